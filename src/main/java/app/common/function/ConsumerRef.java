/*
 * Pairs two untyped objects, an owner and a consumer, in an immutable holder; users cast them
 * back.
 */
package app.common.function;

/**
 * A consumer together with the object it acts for; LongInputClickListener hands the entered
 * value to consumer.
 */
public final class ConsumerRef {

    public final Object owner;
    public final Object consumer;

    public ConsumerRef(Object owner, Object consumer) {
        this.owner = owner;
        this.consumer = consumer;
    }
}
