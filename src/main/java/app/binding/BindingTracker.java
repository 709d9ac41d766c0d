/*
 * Tracks service bindings through one shared instance so that a later unbind can find the
 * connection that was registered. bind refuses explicit intents aimed at a stopped package. It
 * records each non-exempt connection in bindings before calling Context.bindService, and drops the
 * record again if binding fails or throws. unbind removes the record after unbinding and ignores
 * the exceptions the platform raises for a connection that is not bound. Connections implementing
 * ExemptConnection skip the map in both methods, so bind and unbind must be given the same
 * connection object for the record to be cleared.
 */
package app.binding;

import common.ExemptConnection;
import common.Guards;

import wrappers.PackageRegistry;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Keeps track of bound service connections and unbinds them without
 * throwing when a connection is no longer bound.
 */
public final class BindingTracker {

    /**
     * Created lazily by getInstance; volatile so that the read outside lock sees a fully
     * constructed object.
     */
    public static volatile BindingTracker instance;
    public static final Object lock = new Object();

    /**
     * Maps each tracked connection to itself; putIfAbsent keeps the first instance registered, and
     * unbind passes that stored instance to unbindService.
     */
    public final ConcurrentHashMap<ServiceConnection, ServiceConnection> bindings =
            new ConcurrentHashMap<>();

    // --------------------------------------------------------------------
    // Construction
    // --------------------------------------------------------------------

    public static BindingTracker getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new BindingTracker();
                }
            }
        }
        final BindingTracker current = instance;
        Guards.checkNotNull(current);
        return current;
    }
	
	// --------------------------------------------------------------------
	// Public API
	// --------------------------------------------------------------------

	public final void unbind(@NonNull final Context context,
			@NonNull final ServiceConnection serviceConnection) {
		// Exempt connections, and connections that were never recorded, skip the lookup and go
		// straight to unbindService.
		final boolean shouldUnbind =
				!(serviceConnection instanceof ExemptConnection)
						&& this.bindings.containsKey(serviceConnection);
		if (shouldUnbind) {
			try {
				final ServiceConnection mappedConnection =
						this.bindings.get(serviceConnection);
				unbindServiceIfPossible(context, mappedConnection);
			} finally {
				this.bindings.remove(serviceConnection);
			}
		} else {
			unbindServiceIfPossible(context, serviceConnection);
		}
	}

	public final boolean bind(
			@NonNull final Context context,
			@NonNull final String reason,
			@NonNull final Intent intent,
			@NonNull final ServiceConnection serviceConnection,
			final int flags,
			@Nullable final Executor executor
	) {
		// Don't bind to a package that is in the stopped state.
		final int stoppedFlag = ApplicationInfo.FLAG_STOPPED;
		final ComponentName component = intent.getComponent();
		// Only explicit intents are checked; an intent without a component skips the stopped check
		// and goes on to bind.
		if (component != null) {
			final String packageName = component.getPackageName();
			final String gmsPackageName = "com.google.android.gms";
			if (gmsPackageName.equals(packageName)) {
			}
			try {
				final ApplicationInfo applicationInfo =
						PackageRegistry.forContext(context)
								.getPackageInfo(0, packageName);
				// A package with FLAG_STOPPED set gets no bind call at all, and the method returns
				// false. A package name that cannot be found falls through, and binding is
				// attempted.
				if ((applicationInfo.flags & stoppedFlag) != 0) {
					// Package is stopped, do not bind.
					return false;
				}
			} catch (final PackageManager.NameNotFoundException nameNotFoundException) {
				// continue
			}
		}
		final boolean bound;
		if (!(serviceConnection instanceof ExemptConnection)) {
			final ConcurrentHashMap<ServiceConnection, ServiceConnection> map =
					this.bindings;
			// The connection is registered before the bind call; when the key is already tracked,
			// putIfAbsent returns the existing value and leaves the first entry in place.
			final ServiceConnection conn = map.putIfAbsent(
					serviceConnection, serviceConnection);
			if ((conn != null) && (serviceConnection != conn)) {
				final String format =
						"Duplicate binding with the same ServiceConnection:"
								+ " %s, %s, %s.";
				final String action = intent.getAction();
				String.format(format, serviceConnection, reason, action);
			}
			final Executor execToUse;
			if (executor == null) {
				execToUse = null;
			} else {
				execToUse = executor;
			}
			boolean ok = false;
			try {
				// The executor overload of bindService exists only from API 29; below that, or
				// with a null executor, the three-argument form is used.
				if (Build.VERSION.SDK_INT >= 29 && (execToUse != null)) {
					ok = context.bindService(
							intent, flags,
							execToUse, serviceConnection);
				} else {
					ok = context.bindService(
							intent, serviceConnection, flags);
				}
				bound = ok;
			} catch (final Throwable e) {
				// The two-argument remove deletes the entry only while it still maps to this
				// connection; the original error is then rethrown to the caller.
				map.remove(serviceConnection, serviceConnection);
				throw e;
			}
			// A false result means nothing was bound, so the record is dropped and false is
			// returned.
			if (!bound) {
				map.remove(serviceConnection, serviceConnection);
				return false;
			}
		} else {
			// Exempt connections bind the same way but are never recorded, so unbind does not look
			// them up.
			final Executor execToUse;
			if (executor == null) {
				execToUse = null;
			} else {
				execToUse = executor;
			}
			if (Build.VERSION.SDK_INT >= 29 && (execToUse != null)) {
				bound = context.bindService(
						intent, flags,
						execToUse, serviceConnection);
			} else {
				bound = context.bindService(
						intent, serviceConnection, flags);
			}
		}
		return bound;
    }

    // --------------------------------------------------------------------
    // Internal
    // --------------------------------------------------------------------

	private void unbindServiceIfPossible(@NonNull final Context context,
			@NonNull final ServiceConnection serviceConnection) {
		// unbindService rejects a connection that is not registered by throwing
		// IllegalArgumentException; these exceptions are ignored so that unbinding an unbound
		// connection is harmless.
		try {
			context.unbindService(serviceConnection);
		} catch (final IllegalArgumentException
				| IllegalStateException
				| NoSuchElementException runtimeException) {
			// Not bound; nothing to do.
		}
	}
}
