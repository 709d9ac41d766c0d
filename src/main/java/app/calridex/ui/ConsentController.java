/*
 * Drives the ad-consent steps of the app through one untyped host. It is read as a View when
 * checking the ads or no-ads radio pair, and as a ConsentInformation for the consent flow, so each
 * method needs a host of the matching type. requestConsent builds a form loader from the
 * activity's ConsentComponent graph and hands it a ConsentFormListener. That listener shows the
 * form and, once it is dismissed, calls saveAdConsentType and then the caller's runnable.
 * saveAdConsentType writes adConsentType, the same key and enum names
 * SettingsStore.getAdConsentType reads.
 */
package app.calridex.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import callbacks.RunnableCallback;

import com.google.android.gms.internal.measurement.W1_2;
import com.google.android.ump.ConsentInformation;
import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.calridex.R;

import consent.ConsentComponent;
import consent.ConsentException;
import consent.ConsentFormManager;
import consent.FormComponentFactory;
import consent.FormLoader;
import consent.FormRequest;
import consent.MainThread;
import consent.ProviderAdapter;
import consent.ScopedProvider;
import delegates.DelegateProvider;
import factories.CompositeFactory;
import providers.PairProvider;
import util.ValueHolder;

public final class ConsentController {

    /**
     * Cast at each use, so a host of the wrong type fails with ClassCastException only when a
     * method that needs the other type is called.
     */
    public Object host;

    /**
     * Index 0 and 1 of this array are the only positions selectOption reads.
     */
    public static final int[] radioIds = {R.id.no_ads_radio, R.id.ads_radio};
    public static final int[] nameFieldIds = {R.id.custom_name_1, R.id.custom_name_2};

    /**
     * Checks the button at index n and unchecks the other. Any n outside 0..1 leaves both
     * unchecked. host must be a View here.
     */
    public void selectOption(int n) {
        for (int i = 0; i < 2; ++i) {
            // Looked up again on every pass; if the id is not in host's view tree, findViewById
            // returns null and setChecked throws.
            RadioButton rb = ((View) host).findViewById(radioIds[i]);
            rb.setChecked(i == n);
        }
    }

    /**
     * host must be a ConsentInformation here. When no form is pending, runnable runs at once on the
     * calling thread and nothing else happens.
     */
    public void requestConsent(final Activity activity, final Runnable runnable) {
        // no form is pending, so continue directly
        if (((ConsentInformation) host).formState.pendingForm.get() == null) {
            runnable.run();
            return;
        }

        // The listener and the loader both receive the caller's runnable; the listener runs it
        // after saving the consent type once the form is dismissed.
        ConsentFormListener listener = new ConsentFormListener(this, activity, runnable, 0);

        RunnableCallback loader = new RunnableCallback(runnable, 4);

        // The form manager is fetched before the thread check, so a call off the main thread still
        // reaches into the component graph before it throws.
        ConsentFormManager formManager = (ConsentFormManager) ((ScopedProvider) ConsentComponent.from(activity).formManagerProvider).get();
        Handler mainHandler = MainThread.handler;
        // The main-thread check comes after the no-pending-form shortcut, so only the form-loading
        // path throws off the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }
        FormRequest request = (FormRequest) formManager.cachedForm.get();
        // A missing cached form is reported through loader with code 3 instead of being thrown.
        if (request == null) {
            // Returns right after reporting, so listener never sees this path and the runnable can
            // only be reached through loader.
            loader.onFailure(new ConsentException(3, "No available form can be built.").toError());
            return;
        }

        // wire up the providers needed to build and load the form
        FormComponentFactory factory = (FormComponentFactory) formManager.componentProvider.get();
        ConsentComponent component = factory.component;
        ValueHolder contextHolder = (ValueHolder) component.contextHolder;
        ScopedProvider contextProvider = ScopedProvider.of(new ProviderAdapter(contextHolder, 1));
        // The cached request is wrapped once and given only to the form factory, so the loaded
        // form is built from this request; contextHolder, by contrast, feeds both factories
        // through contextProvider.
        ValueHolder requestHolder = new ValueHolder(request, 1);
        // The delegate breaks a cycle. innerFactory needs the loader provider before it exists,
        // and formProvider, built from pairProvider and innerFactory, becomes that loader.
        DelegateProvider loaderDelegate = new DelegateProvider(28);
        ScopedProvider executorProvider = (ScopedProvider) component.executorProvider;
        CompositeFactory innerFactory = new CompositeFactory(contextHolder, contextProvider, (ScopedProvider) component.handlerProvider, (W1_2) component.threadHelper, loaderDelegate, executorProvider, 6);
        PairProvider pairProvider = new PairProvider(contextProvider, 21, innerFactory);
        // formProvider is scoped and combines the application provider, the context, the executor,
        // the request and pairProvider, which carries innerFactory, so everything innerFactory
        // needs hangs off this one provider.
        ScopedProvider formProvider = ScopedProvider.of(new CompositeFactory(contextHolder, (ScopedProvider) component.appProvider, contextProvider, executorProvider, requestHolder, pairProvider, 5));
        // A delegate may be assigned only once. A second assignment throws.
        if ((ScopedProvider) loaderDelegate.delegate != null) {
            throw new IllegalStateException();
        }
        // Only after this assignment does loaderDelegate point at formProvider; the get() that
        // follows then yields the FormLoader on which load is called with the listener and loader.
        loaderDelegate.delegate = formProvider;
        ((FormLoader) loaderDelegate.get()).load(listener, loader);
    }

    /**
     * Called by ConsentFormListener and ConsentUpdateListener once their part of the flow ends;
     * needs host to be a ConsentInformation and the application's settings object to exist.
     */
    public void saveAdConsentType() {
        // save the consent type
        AdConsentType type = AdConsentType.UNKNOWN;
        // Maps status 2 to REQUIRED, 1 to NOT_REQUIRED and 3 to OBTAINED. Status 0 or any other
        // value stays UNKNOWN.
        if (((ConsentInformation) host).getConsentStatus() != 0) {
            if (((ConsentInformation) host).getConsentStatus() == 2) {
                type = AdConsentType.REQUIRED;
            }
            else if (((ConsentInformation) host).getConsentStatus() == 1) {
                type = AdConsentType.NOT_REQUIRED;
            }
            else if (((ConsentInformation) host).getConsentStatus() == 3) {
                type = AdConsentType.OBTAINED;
            }
        }
        // Written asynchronously with apply(), as the string form of the type under
        // "adConsentType".
        CalriDexApplication.settings.prefs.edit().putString("adConsentType", type.toString()).apply();
    }

}
