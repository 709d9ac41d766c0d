/*
 * onClick switches on kind and casts owner to the type that kind needs: DialogFragment for 5 to 7,
 * BaseReviewFragment for 10. An owner of the wrong type throws ClassCastException. Any other kind
 * makes the click do nothing.
 */
package listeners;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.review.BaseReviewFragment;

/**
 * A fragment's click handler, chosen by kind: 5, 6 and 7 close the round scores, the info panel
 * and the trick history; 10 steps the play review forward.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public FragmentClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 5:
            case 6:
            case 7:
                ((DialogFragment) owner).dismiss();
                break;
            case 10:
                ((BaseReviewFragment) owner).stepForward();
                break;
            default:
                break;
        }
    }
}
