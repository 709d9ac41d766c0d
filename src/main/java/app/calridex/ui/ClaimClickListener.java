/*
 * Click handler for the claim prompt's buttons: index 0 accepts the claim, and any other index
 * rejects it, both through ClaimDecisionFragment.respondToClaim.
 */
package app.calridex.ui;

import android.view.View;

public final class ClaimClickListener implements View.OnClickListener {
    public final int index;
    public final ClaimDecisionFragment owner;

    public ClaimClickListener(ClaimDecisionFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                owner.respondToClaim(true);
                return;
            default:
                owner.respondToClaim(false);
                return;
        }
    }
}
