/*
 * Declares integer lookups by key under a Context; the second variant also takes a displayError
 * flag.
 */
package app.config;

import android.content.Context;

public interface ValueProvider
{
	public abstract int getIntValue(Context context, String key);
	public abstract int getIntValueOrDefault(Context context, String key, boolean displayError);
}
