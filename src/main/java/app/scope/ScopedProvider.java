package app.scope;

import source.ValueSource;

/**
 * Caches the first value that the delegate provider produces and returns it on every later call,
 * so that all consumers of the same scope use the same instance.
 *
 * This class is thread-safe
 */
public final class ScopedProvider<T> implements ValueSource<T> {

  // Marks a value that has not been computed yet.
  public static final Object UNSET = new Object();

  // Only nonnull until mValue is initialized.
  public volatile DelegateSource<T> mProvider;

  // "T" or UNSET if it has not been initialized
  public volatile Object mValue;

  /**
   * Wraps the given provider so that its value is computed only once.
   * A provider that is already scoped is returned as is.
   */
  public static <T> ValueSource<T> scopeOf(final DelegateSource<T> provider) {
    // An instance that is already a ScopedProvider is returned unwrapped, so it is never wrapped
    // twice.
    if ((Object) provider instanceof ScopedProvider) {
      return (ValueSource<T>) provider;
    } else {
      final ScopedProvider<T> result = new ScopedProvider<T>();
      // Must precede publishing: a fresh mValue is null, which get() would return as cached
      // without calling the provider.
      result.mValue = UNSET;
      result.mProvider = provider;
      return result;
    }
  }

  @Override
  public final T get() {
    Object result = mValue;
    if (result == UNSET) {
      synchronized (this) {
        // Re-read under the lock so only one thread calls the provider.
        result = mValue;
        if (result == UNSET) {
          result =  mProvider.get();

          // A reentrant get() from the provider may have stored a value already; a different one
          // is rejected.
          Object current = mValue;
          if (current != UNSET && current != result) { // recursive invocation, different value
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                    + "different results: " + current + " & " + result + ". This is likely due "
                    + "to a circular dependency.");
          }

          mValue = result;
          mProvider = null;
        }
      }
    }

    return (T)result;
  }
}
