/*
 * Declares a factory that builds a LoadTask for a key, given a Context and a ValueProvider.
 */
package app.config;

import task.LoadTask;

import android.content.Context;

public interface LoaderFactory
{
	public abstract LoadTask createLoader(Context context, String key, ValueProvider validator);
}
