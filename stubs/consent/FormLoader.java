package consent;

import android.content.Context;

import com.google.android.ump.ConsentForm;

/** Stand-in for the UMP consent SDK's form loader: the form is local, so loading gives it at once. */
public class FormLoader {
    final Context context;
    final FormRequest request;

    public FormLoader(Context context, FormRequest request) {
        this.context = context;
        this.request = request;
    }

    public void load(ConsentListener successListener, ConsentListener failureListener) {
        if (request == null) {
            failureListener.onFailure(new ConsentException(3, "No available form can be built.").toError());
            return;
        }
        successListener.onConsentFormLoadSuccess(new ConsentForm(ConsentComponent.instance.info));
    }
}
