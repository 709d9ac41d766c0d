/*
 * Logs a load_deal_sequence event, then asks the host to start a new game with the accepted
 * sequence number passed as its second argument.
 */
package app.calridex.ui;

import java.util.function.Consumer;

import app.calridex.compat.TypedWrapper;

/**
 * Starts a new game with the given deal sequence.
 */
public final class DealLoadConsumer implements Consumer<Long> {

    public final GameOptionsActivity host;

    public DealLoadConsumer(GameOptionsActivity host) {
        this.host = host;
    }

    @Override
    public void accept(Long seq) {
        TypedWrapper.getInstance().logEvent("load_deal_sequence");
        host.startGame(true, seq);
    }
}
