package consent;

import android.content.Context;

import util.ValueHolder;

import com.google.android.ump.ConsentInformation;

/** Stand-in for the UMP consent SDK's component for an app: its context, providers and consent information. */
public class ConsentComponent {
    static ConsentComponent instance;
    public final Object contextHolder;
    public final Object appProvider;
    public final Object executorProvider;
    public final Object handlerProvider;
    public final Object threadHelper = null;
    public final Object formManagerProvider;
    public final ConsentInformation info;

    ConsentComponent(Context context) {
        contextHolder = new ValueHolder(context.getApplicationContext(), 1);
        appProvider = ScopedProvider.of(() -> context.getApplicationContext());
        executorProvider = ScopedProvider.of(() -> (java.util.concurrent.Executor) MainThread.handler::post);
        handlerProvider = ScopedProvider.of(() -> MainThread.handler);
        ConsentFormManager.instance.componentProvider = ScopedProvider.of(() -> new FormComponentFactory(this));
        formManagerProvider = ScopedProvider.of(() -> ConsentFormManager.instance);
        info = new ConsentInformation(new l2.b_2(this));
    }

    public static synchronized ConsentComponent from(Context context) {
        if (instance == null) {
            instance = new ConsentComponent(context);
        }
        return instance;
    }
}
