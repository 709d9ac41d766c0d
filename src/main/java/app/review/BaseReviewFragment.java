/*
 * Base fragment for reviewing a played card game. In onCreate a subclass-made GameCoordinator
 * becomes the presenter, an empty board goes into bottomFragment, and any saved phase is restored.
 * Menu actions step presenter.phaseHandler backward or forward by a movement type read from
 * settings, toggle review preferences, or open a trick history built from the subclass's
 * getGameHistory. onResume binds the card table to the player index and redraws it. Every later
 * callback dereferences presenter, so it relies on onCreate having run first.
 */
package app.review;

import game.state.DealPhase;
import game.state.GameCoordinator;
import game.state.GameScreen;
import game.state.GamePhase;
import game.state.HandOverPhase;

import listeners.FragmentClickListener;

import app.calridex.ui.TrickHistoryFragment;
import app.calridex.compat.TypedWrapper;
import app.cards.ui.CardTableView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.cards.layout.TrickLayout;

import java.util.List;

public abstract class BaseReviewFragment extends Fragment implements GameScreen {

    public GameCoordinator presenter;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        TypedWrapper.getInstance();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enable the options menu
        if (!hasOptionsMenu()) {
            // The menu is rebuilt at once only when the fragment is added and visible; otherwise
            // the flag takes effect when the menu is next built.
            setHasOptionsMenu(true);
            if (isAdded() && !isHidden()) {
                requireActivity().invalidateOptionsMenu();
            }
        }

        // Instantiate the correct presenter
        presenter = createPresenter();
        // Runs before any state restore, so the bottom slot is reset to the empty board even after
        // recreation.
        addReviewFragment();

        // Restore state if bundle exists
        if (savedInstanceState != null) {
            // The bundle must hold the phase name that onSaveInstanceState saves under this key; the
            // handler is fetched only after setPhase.
            presenter.setPhase(GamePhase.valueOf(savedInstanceState.getString("SAVED_INSTANCE_STATE_STATE_NAME")));
            presenter.phaseHandler.restoreState(savedInstanceState);
        }
    }

    /**
     * Called once per onCreate; every menu action works on the result.
     */
    public abstract GameCoordinator createPresenter();

    /**
     * Puts an EmptyBoardFragment in bottomFragment; runs on every onCreate, also when state is
     * restored.
     */
    public void addReviewFragment() {
        EmptyBoardFragment emptyBoardFragment = new EmptyBoardFragment();
        FragmentManager fm = getParentFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes whatever fragment is currently in bottomFragment.
        // commitAllowingStateLoss lets this commit even after state has been saved, and the change
        // may then be lost.
        ft.replace(com.briteren.android.calridex.R.id.bottomFragment, emptyBoardFragment, null);
        ft.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false; the container adds the returned view itself.
        View playerTable = inflater.inflate(com.briteren.android.calridex.R.layout.cards_tabletop_fragment, container, false);

        final TrickLayout topTrick = playerTable.findViewById(com.briteren.android.calridex.R.id.topTable);
        topTrick.setOnClickListener(new FragmentClickListener(this, 10));

        return playerTable;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Read on every menu press, so a changed movement type applies to the next backward step.
        ReviewMovementType reviewMoveType = CalriDexApplication.settings.getPlayReviewMovementType();
        if (id == com.briteren.android.calridex.R.id.action_play_backward) {
            TypedWrapper.getInstance().logMenuEvent("menu_play_review_backward");

            // Stepping back is skipped in DealPhase, but true is still returned, so the press is
            // consumed. The log event above fires even when no step is taken.
            if (!(presenter.phaseHandler instanceof DealPhase)) {
                // Perform backward move
                presenter.phaseHandler.stepBack(reviewMoveType);

                // Refresh the UI
                presenter.refreshTable();
            }

            return true;
        }

        else if (id == com.briteren.android.calridex.R.id.action_play_forward) {
            stepForward();
            return true;

        } else if (id == com.briteren.android.calridex.R.id.action_switch_movement_type) {
            // The check state is flipped first, so isChecked below reads the new value; the table
            // is not refreshed because only later steps use it.
            item.setChecked(!item.isChecked());
            // Checked means BY_TRICK, matching how onPrepareOptionsMenu sets the check mark.
            ReviewMovementType movementType = item.isChecked() ? ReviewMovementType.BY_TRICK : ReviewMovementType.BY_CARD;
            // Stored as the constant's name, for example "BY_TRICK".
            CalriDexApplication.settings.prefs.edit().putString("playReviewMovementType", movementType.toString()).apply();
            return true;

        } else if (id == com.briteren.android.calridex.R.id.action_show_all_hands) {
            item.setChecked(!item.isChecked());
            // onPrepareOptionsMenu reads this key with default true, so the item shows checked until
            // first turned off.
            CalriDexApplication.settings.prefs.edit().putBoolean("playReviewShowAllHands", item.isChecked()).apply();
            // Unlike the movement switch, this affects the current view, so the table is redrawn
            // at once.
            presenter.refreshTable();
            return true;

        } else if (id == com.briteren.android.calridex.R.id.action_trick_history) {
            // The list comes from the subclass and is passed on unchanged with the presenter's
            // review options and player names.
            List gameHistory = getGameHistory();
            final TrickHistoryFragment trickHistoryFragment = TrickHistoryFragment.newInstance(
                    presenter.reviewData.options, null, gameHistory, CalriDexApplication.settings.getPlayerNames()
            );

            FragmentManager sfm = getParentFragmentManager();
            FragmentTransaction ft = sfm.beginTransaction();
            // Replaces the content of fragmentContainer, with no back-stack entry added.
            ft.replace(com.briteren.android.calridex.R.id.fragmentContainer, trickHistoryFragment, "IndividualGameScoreFragment");
            ft.commitAllowingStateLoss();
            return true;
        }

        // Returning false leaves unknown items to other handlers.
        return false;
    }

    public abstract List getGameHistory();

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        ReviewMovementType movementType = CalriDexApplication.settings.getPlayReviewMovementType();
        menu.findItem(com.briteren.android.calridex.R.id.action_switch_movement_type).setChecked(movementType == ReviewMovementType.BY_TRICK);

        boolean showAllHands = CalriDexApplication.settings.prefs.getBoolean("playReviewShowAllHands", true);
        menu.findItem(com.briteren.android.calridex.R.id.action_show_all_hands).setChecked(showAllHands);
    }

    /**
     * Like the backward branch, it logs before the phase check. In HandOverPhase nothing moves, so
     * forward stepping stops at the end of the hand.
     */
    public final void stepForward() {
        ReviewMovementType movementType = CalriDexApplication.settings.getPlayReviewMovementType();
        TypedWrapper.getInstance().logMenuEvent("menu_play_review_forward");
        if (!(presenter.phaseHandler instanceof HandOverPhase)) {
            // Perform forward move
            presenter.phaseHandler.stepForward(movementType);

            // Refresh the UI
            presenter.refreshTable();
        }
    }

    @Override
    public final void onResume() {
        // Mark the lifecycle call as handled
        super.onResume();

        CardTableView playerTable = getCardTable();
        // The player index is set before refreshTable, so the redraw uses that seat.
        playerTable.setMyPlayerIndex(getMyPlayerIndex());
        presenter.refreshTable();

        // Applies the hand display setting to this player's hand layout after each resume, so
        // changes made elsewhere show on return.
        getCardTable().getHandLayoutForPlayer(getMyPlayerIndex()).setHandDisplayType(CalriDexApplication.settings.getHandDisplay());
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The saved name is read back in onCreate with GamePhase.valueOf, so it must be a
        // constant's name.
        outState.putString("SAVED_INSTANCE_STATE_STATE_NAME", presenter.currentPhase.toString());
        // The phase handler adds its own state to the same bundle; onCreate restores it only after
        // setting the phase from the name above.
        presenter.phaseHandler.saveState(outState);
    }

    public final CardTableView getCardTable() {
        // Looks the table up in the activity's views by id, so the activity layout must contain
        // playerTable.
        return ((CardTableView) getActivity().findViewById(com.briteren.android.calridex.R.id.playerTable));
    }

    public final int getMyPlayerIndex() {
        // Requires an arguments bundle. Without the key, the play-as direction's ordinal is used:
        // for example, the enum's third constant gives index 2.
        return getArguments().containsKey("ARG_MY_PLAYER_INDEX") ?
                getArguments().getInt("ARG_MY_PLAYER_INDEX") : CalriDexApplication.settings.getPlayAsDirectionType().ordinal();
    }

    /**
     * Public, static and with an empty public constructor, as the fragment framework needs to
     * recreate it.
     */
    public static class EmptyBoardFragment extends Fragment {
        public EmptyBoardFragment() {
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(com.briteren.android.calridex.R.layout.fragment_empty_board, container, false);
        }
    }
}
