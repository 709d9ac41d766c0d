package consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * Stand-in for the UMP consent SDK's callback interfaces, in one: consent info update success/failure, form
 * loaded, form load failure (onFailure) and form dismissed. Implementers take what they need.
 */
public interface ConsentListener {
    default void onConsentInfoUpdateSuccess() {
    }

    default void onConsentInfoUpdateFailure(FormError error) {
    }

    default void onConsentFormLoadSuccess(ConsentForm form) {
    }

    default void onFailure(FormError error) {
    }

    default void onConsentFormDismissed(FormError error) {
    }
}
