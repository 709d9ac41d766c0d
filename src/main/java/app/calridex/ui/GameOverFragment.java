/*
 * The game-over panel: it shows the winner and score lines from its arguments, can start a win
 * animation, and handles New Game or Main Menu. onCreateView wires the buttons, and
 * ARG_SHOW_CONTINUE_BUTTON_ONLY hides New Game and relabels the other button. onStart fills the
 * texts and, when ARG_SHOW_ANIMATION is set, places a CardAnimationFragment in the animation area
 * and posts an AnimationTask with the cards from ARG_CARDS and ARG_DURATION. onGameOverChoice
 * removes the panel and acts on the choice at most once per instance.
 */
package app.calridex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briteren.android.calridex.R;
import com.briteren.android.cards.PlayActivity;

import app.calridex.compat.TypedWrapper;
import cards.CardGroup;
import app.task.MultiTaskRunnable;
import app.cards.ui.BaseGameFragment;

import java.util.ArrayList;

public class GameOverFragment extends Fragment {
    /**
     * Guards onGameOverChoice so only the first click restarts or leaves; a second click before
     * removal finishes only repeats the removal.
     */
    public boolean actionTaken = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.actionTaken = false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_game_over, group, false);
        view.findViewById(R.id.buttonNewGame).setOnClickListener(new GameOverClickListener(this, 0));
        view.findViewById(R.id.buttonMainMenu).setOnClickListener(new GameOverClickListener(this, 1));
        if (getArguments().getBoolean("ARG_SHOW_CONTINUE_BUTTON_ONLY")) {
            // INVISIBLE keeps the button's space in the layout, so the remaining button stays
            // where it was.
            view.findViewById(R.id.buttonNewGame).setVisibility(View.INVISIBLE);
            ((Button) view.findViewById(R.id.buttonMainMenu)).setText(R.string.buttonMoreGames);
        }
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onStart runs on every start, so the texts and, with the animation flag set, the
        // animation fragment are set up again each time.
        String winnerLine = getArguments().getString("ARG_GAME_OVER_WINNER_LINE");
        ((TextView) getView().findViewById(R.id.gameOverTextMessage)).setText(winnerLine);
        String scoreLine = getArguments().getString("ARG_GAME_OVER_SCORE_LINE");
        TextView textView = (TextView) getView().findViewById(R.id.gameTextScore);
        if (scoreLine == null) {
            // A missing score line hides the score view but keeps its space.
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(scoreLine);
        }
        if (getArguments().getBoolean("ARG_SHOW_ANIMATION")) {
            int duration = getArguments().getInt("ARG_DURATION");
            ArrayList cards = new CardGroup(getArguments().getString("ARG_CARDS")).toList();
            CardAnimationFragment winAnimationFragment = new CardAnimationFragment();
            androidx.fragment.app.FragmentManager manager = getParentFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            // replace puts the new CardAnimationFragment, tagged "WinAnimationFragment", in place
            // of any fragment already in that container.
            transaction.replace(R.id.gameOverAnimationArea, winAnimationFragment, "WinAnimationFragment");
            transaction.commitAllowingStateLoss();
            // The animation starts later from the view's message queue, not inside onStart.
            View view = this.getView();
            Runnable runnable = new AnimationTask(winAnimationFragment, cards, duration, 0);
            view.post(runnable);
            // The activity must be a SignInBaseActivity here, or the cast throws.
            Activity activity = (SignInBaseActivity) getActivity();
            activity.runOnUiThread(new MultiTaskRunnable(this, 4, activity));
        }
    }

    /**
     * Closes this fragment and, on the first choice only, restarts the game or leaves to the main menu.
     */
    public final void onGameOverChoice(boolean playAgain) {
        // When the fragment is detached from its activity or has no parent fragment, the click
        // does nothing.
        if (getActivity() != null && getParentFragment() != null) {
            androidx.fragment.app.FragmentManager manager = getParentFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
            if (!this.actionTaken) {
                this.actionTaken = true;
                Fragment game = (BaseGameFragment) getParentFragment();
                if (playAgain) {
                    TypedWrapper.getInstance().logEvent("menu_game_over_play_again");
                    PlayActivity activity = (PlayActivity) game.getActivity();
                    // The running game is marked inactive before the activity is relaunched.
                    activity.gameFragment.gameActive = false;
                    Intent intent = new Intent(activity, activity.getClass());
                    // Starts the same activity class again with NEW_TASK and CLEAR_TOP, then
                    // finishes the current instance, so the new game runs in a fresh activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    TypedWrapper.getInstance().logEvent("menu_game_over_main_menu");
                    // Main Menu simply finishes the activity that hosts the game.
                    game.getActivity().finish();
                }
            }
        }
    }
}
