/*
 * Shows one of three notices about a take-the-rest claim, selected by the ARG_PROMPT_TYPE
 * argument. ACCEPTED and REJECTED use the same layout section and text view and differ only in the
 * string set. WILL_TAKE_THE_REST shows the other section, filled with the claiming player's name
 * from settings. OK dismisses the prompt in every case.
 */
package app.calridex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cards.Seat;
import app.common.DismissClickListener;

import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.calridex.R;

public class ClaimPromptFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_take_the_rest_response, group, false);
        ClaimPromptType promptType = (ClaimPromptType) getArguments().getSerializable("ARG_PROMPT_TYPE");
        SettingsStore settings = CalriDexApplication.settings;
        int claimPlayerIndex = getArguments().getInt("ARG_CLAIM_PLAYER_INDEX");
        // A missing ARG_PROMPT_TYPE makes promptType null, and switching on a null enum throws
        // NullPointerException.
        switch (promptType) {
            case ACCEPTED:
                // Exactly one of the two sections is visible in each handled case; GONE also frees
                // the hidden section's space.
                view.findViewById(R.id.linearLayoutTakeRejected).setVisibility(View.VISIBLE);
                view.findViewById(R.id.linearLayoutWillTakeTheRest).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.textTakeAccepted)).setText(R.string.promptTakeTheRestAccepted);
                break;
            case REJECTED:
                view.findViewById(R.id.linearLayoutTakeRejected).setVisibility(View.VISIBLE);
                view.findViewById(R.id.linearLayoutWillTakeTheRest).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.textTakeAccepted)).setText(R.string.promptTakeTheRestRejected);
                break;
            case WILL_TAKE_THE_REST:
                view.findViewById(R.id.linearLayoutTakeRejected).setVisibility(View.GONE);
                view.findViewById(R.id.linearLayoutWillTakeTheRest).setVisibility(View.VISIBLE);
                // ARG_CLAIM_PLAYER_INDEX is turned into a Seat so the stored name for that seat
                // can be looked up.
                String name = settings.getPlayerName(Seat.get(claimPlayerIndex));
                String text = view.getContext().getString(R.string.promptWillTakeTheRest, name);
                ((TextView) view.findViewById(R.id.textWillTakeTheRest)).setText(text);
                break;
            default:
                break;
        }
        // The OK button is wired after the switch, so it works for every prompt type, including
        // the unhandled default.
        view.findViewById(R.id.buttonOK).setOnClickListener(new DismissClickListener(this, 3));
        return view;
    }
}
