/*
 * Shows a statistics screen. On creation it sets up the toolbar and an ad container, then
 * loadStatistics reads counts from the shared StatisticsDatabase instance on the calling thread.
 * Each count goes into a TextView through formatCountAndPercent. Every figure is shown as a count
 * next to a percentage of some denominator: the game total for North-South wins, the overall deal
 * count, a partnership's deal count, or a seat's declared-deal count. The options menu offers a
 * reset that first asks for confirmation. The done action, the home arrow and the back key all
 * close the screen.
 */
package com.briteren.android.calridex;

import app.stats.GameStatisticsDao;
import app.stats.MultiRoleHolder;

import app.calridex.ui.DialogDismissListener;
import app.calridex.ui.SettingsDialogListener;
import app.calridex.ui.SignInBaseActivity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.briteren.android.calridex.db.StatisticsDatabase;
import com.briteren.android.calridex.db.StatisticsDatabase_Impl;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import cards.BidLevel;
import cards.Partnership;
import cards.Seat;

import java.text.NumberFormat;

public class StatisticsActivity extends SignInBaseActivity {

    public static final int DEFAULT_COUNT = 0;


    /**
     * Order matters here: the content view must be set before findViewById can find the toolbar
     * and ad container. loadStatistics runs last because it looks up views from that same layout.
     */
    @Override
    public final void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_stats );

        final Toolbar toolbar = findViewById( R.id.toolbar );
        adjustToolbarHeight( toolbar );
        setSupportActionBar( toolbar );
        // getSupportActionBar() returns the toolbar only after setSupportActionBar has run, so the
        // up arrow is enabled afterwards. Pressing it arrives in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        final ViewGroup viewGroup = findViewById( R.id.ad_view_container );
        // Passing the container as root makes inflate attach the ad layout to it directly.
        getLayoutInflater().inflate( R.layout.ad_view_layout, viewGroup );

        // Counts are read once per creation; within this class nothing refreshes them later except
        // another call to this public method.
        loadStatistics();

    }


    @Override
    public final boolean onCreateOptionsMenu( Menu menu ) {
        getMenuInflater().inflate( R.menu.done, menu );
        // Returning true makes the inflated menu visible.
        return true;
    }


    @Override
    public final boolean onOptionsItemSelected( MenuItem item ) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if ( id == R.id.action_reset ) {
            // Confirm
            final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder( this );
            // A new confirmation dialog is built on each selection of reset.
            builder.setTitle( R.string.dialog_confirm_reset_title );
            builder.setMessage( R.string.dialog_confirm_reset_message );
            // Not cancelable
            builder.setCancelable( false );
            // The reset itself is not done in this method: yes hands off to SettingsDialogListener
            // with this activity and the value 1, and no to DialogDismissListener with 3; neither
            // value is interpreted here.
            builder.setPositiveButton( R.string.dialog_button_yes, new SettingsDialogListener( this, 1 ) );
            builder.setNegativeButton( R.string.dialog_button_no, new DialogDismissListener( 3 ) );
            builder.create().show();
            // Returning true marks the item as handled, so the superclass does not also process
            // it.
            return true;
        } else if ( id == android.R.id.home || id == R.id.action_done ) {
            // Home and done both close the activity without touching the statistics.
            finish();
            return true;
        }

        // Any other item is passed to SignInBaseActivity.
        return super.onOptionsItemSelected( item );

    }


    @Override
    public final boolean onKeyDown( int keyCode, KeyEvent event ) {

        // Back is handled by finishing directly and consuming the key, so the superclass never
        // sees a back press here.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            finish();
            return true;
        }

        return super.onKeyDown( keyCode, event );

    }


    /**
     * Each figure comes from a separate count query run on the main thread. The database allows
     * this because getInstance builds it with main-thread queries enabled. Views are filled in
     * section order, and each percentage is relative to the denominator chosen for that section.
     */
    public final void loadStatistics() {

        final GameStatisticsDao gameStatisticsDao = StatisticsDatabase
                .getInstance()
                .getGameStatisticsDao();

        // gameCount is shown on its own and is also the denominator for the North-South win
        // percentage.
        final int gameCount = gameStatisticsDao.count();

        // Games won by North-South
        final String winningTeam = Partnership.NORTH_SOUTH.toString();
        // This count is run as a hand-built Room query instead of a DAO method. The partnership's
        // toString is bound as the single parameter; the null branch binds SQL NULL, which no =
        // comparison matches, so the count would then be 0.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire( "SELECT COUNT(*) FROM GameStatistics where winningTeam = ?", 1 );
        if ( winningTeam == null ) {
            query.bindNull( 1 );
        } else {
            query.bindString( 1, winningTeam );
        }
        // The DAO's database field is cast to the generated StatisticsDatabase_Impl to reach the
        // RoomDatabase that runs the query.
        final RoomDatabase database = (StatisticsDatabase_Impl) gameStatisticsDao.database;
        // Room throws here if this blocking query is issued inside a coroutine (suspending)
        // transaction.
        database.assertNotSuspendingTransaction();
        // The null second argument means no cancellation signal.
        final Cursor cursor = database.query( query, null );
        final int gamesWonNS;
        try {
            // An empty cursor yields 0 instead of throwing.
            gamesWonNS = cursor.moveToFirst() ? cursor.getInt( 0 ) : 0;
        } finally {
            // The cursor is closed and the query returned to Room's shared pool even if reading
            // fails. After release the query object must not be used again.
            cursor.close();
            query.release();
        }

        final TextView gameCountTextView = findViewById( R.id.total_games_text_view );
        gameCountTextView.setText( Integer.toString( gameCount ) );

        final TextView gameCountPercentView = findViewById( R.id.total_games_percent_text_view );
        // Example: 12 North-South wins out of 40 games gives 30%.
        gameCountPercentView.setText( formatCountAndPercent( gamesWonNS, gameCount ) );

        // totalDeals is the same countAllDeals figure that later becomes dealCount.
        final int totalDeals = StatisticsDatabase
                .getInstance()
                .getHandStatisticsDao()
                .countAllDeals();

        final TextView dealCountTextView = findViewById( R.id.total_deals_text_view );
        dealCountTextView.setText( Integer.toString( totalDeals ) );

        // The generated database creates this DAO once and caches it, so this call returns the
        // same object as the one just above.
        final MultiRoleHolder handStatisticsDao = StatisticsDatabase
                .getInstance()
                .getHandStatisticsDao();

        // dealCount, dealsNS and dealsEW are the denominators for the partnership rows below.
        final int dealCount = handStatisticsDao.countAllDeals();
        final int dealsNS = handStatisticsDao.countDealsForPartnership( Partnership.NORTH_SOUTH );
        final int dealsEW = handStatisticsDao.countDealsForPartnership( Partnership.EAST_WEST );

        // Team deals taken
        final TextView dealTakenTextViewNS = findViewById( R.id.deals_taken_text_view_ns );
        // Deals taken are divided by dealCount, so this row shows each partnership's share of all
        // deals.
        dealTakenTextViewNS.setText( formatCountAndPercent( dealsNS, dealCount ) );

        final TextView dealTakenTextViewEW = findViewById( R.id.deals_taken_text_view_ew );
        dealTakenTextViewEW.setText( formatCountAndPercent( dealsEW, dealCount ) );

        // Team made contracts
        final TextView contractsMadeTextViewNS = findViewById( R.id.contracts_made_text_view_ns );
        // Made and failed contracts are measured against the partnership's own deals. For example,
        // 15 made out of 20 North-South deals shows 75%, whatever the overall deal total.
        contractsMadeTextViewNS.setText( formatCountAndPercent(
                handStatisticsDao.countMadeContractsForPartnership( Partnership.NORTH_SOUTH ),
                dealsNS
        ) );

        final TextView contractsMadeTextViewEW = findViewById( R.id.contracts_made_text_view_ew );
        contractsMadeTextViewEW.setText( formatCountAndPercent(
                handStatisticsDao.countMadeContractsForPartnership( Partnership.EAST_WEST ),
                dealsEW
        ) );

        // Team failed contracts
        final TextView contractsFailedTextViewNS = findViewById( R.id.contracts_failed_text_view_ns );
        contractsFailedTextViewNS.setText( formatCountAndPercent(
                handStatisticsDao.countFailedContractsForPartnership( Partnership.NORTH_SOUTH ),
                dealsNS
        ) );

        final TextView contractsFailedTextViewEW = findViewById( R.id.contracts_failed_text_view_ew );
        contractsFailedTextViewEW.setText( formatCountAndPercent(
                handStatisticsDao.countFailedContractsForPartnership( Partnership.EAST_WEST ),
                dealsEW
        ) );

        // Grand slams
        final TextView gameSweepTextViewNS = findViewById( R.id.game_sweep_text_view_ns );
        // Grand slams, unlike made or failed contracts, are divided by the overall dealCount.
        gameSweepTextViewNS.setText( formatCountAndPercent(
                handStatisticsDao.countGrandSlamsForPartnership( Partnership.NORTH_SOUTH ),
                dealCount
        ) );

        final TextView gameSweepTextViewEW = findViewById( R.id.game_sweep_text_view_ew );
        gameSweepTextViewEW.setText( formatCountAndPercent(
                handStatisticsDao.countGrandSlamsForPartnership( Partnership.EAST_WEST ),
                dealCount
        ) );

        // Full hands
        final int fullHands_NS = handStatisticsDao.countFullHandsForPartnership( Partnership.NORTH_SOUTH );
        final TextView fullHandsTextView_NS = findViewById( R.id.full_hands_text_view_ns );
        // Full hands also use the overall dealCount.
        fullHandsTextView_NS.setText( formatCountAndPercent( fullHands_NS, dealCount ) );

        final int fullHands_EW = handStatisticsDao.countFullHandsForPartnership( Partnership.EAST_WEST );
        final TextView fullHandsTextView_EW = findViewById( R.id.full_hands_text_view_ew );
        fullHandsTextView_EW.setText( formatCountAndPercent( fullHands_EW, dealCount  ) );

        // These per-seat counts are the denominators for the seat rows on suit, notrump, high and
        // low bids, and on made and failed contracts.
        final int dealsNorth = handStatisticsDao.countDealsByDeclarer( Seat.NORTH );
        final int dealsSouth = handStatisticsDao.countDealsByDeclarer( Seat.SOUTH );
        final int dealsEast = handStatisticsDao.countDealsByDeclarer( Seat.EAST );
        final int dealsWest = handStatisticsDao.countDealsByDeclarer( Seat.WEST );

        // Seat deals taken
        final TextView dealsTakenTextViewN = findViewById( R.id.deals_taken_text_view_n );
        // Seat deals taken query countDealsByDeclarer again and divide by dealCount, so this row
        // shows the seat's share of all deals.
        dealsTakenTextViewN.setText( formatCountAndPercent(
                handStatisticsDao.countDealsByDeclarer( Seat.NORTH ),
                dealCount
        ) );

        final TextView dealsTakenTextViewS = findViewById( R.id.deals_taken_text_view_s );
        dealsTakenTextViewS.setText( formatCountAndPercent(
                handStatisticsDao.countDealsByDeclarer( Seat.SOUTH ),
                dealCount
        ) );

        final TextView dealsTakenTextViewE = findViewById( R.id.deals_taken_text_view_e );
        dealsTakenTextViewE.setText( formatCountAndPercent(
                handStatisticsDao.countDealsByDeclarer( Seat.EAST ),
                dealCount
        ) );

        final TextView dealsTakenTextViewW = findViewById( R.id.deals_taken_text_view_w );
        dealsTakenTextViewW.setText( formatCountAndPercent(
                handStatisticsDao.countDealsByDeclarer( Seat.WEST ),
                dealCount
        ) );


        // Seat played suit
        final TextView suitPlayedTextViewN = findViewById( R.id.suit_contracts_text_view_n );
        // Suit contracts are divided by the seat's own deals. For example, North declaring 10
        // deals, 4 of them suit contracts, shows 40%.
        suitPlayedTextViewN.setText( formatCountAndPercent(
                handStatisticsDao.countSuitContractsByDeclarer( Seat.NORTH ),
                dealsNorth
        ) );

        final TextView suitPlayedTextViewS = findViewById( R.id.suit_contracts_text_view_s );
        suitPlayedTextViewS.setText( formatCountAndPercent(
                handStatisticsDao.countSuitContractsByDeclarer( Seat.SOUTH ),
                dealsSouth
        ) );

        final TextView suitPlayedTextViewE = findViewById( R.id.suit_contracts_text_view_e );
        suitPlayedTextViewE.setText( formatCountAndPercent(
                handStatisticsDao.countSuitContractsByDeclarer( Seat.EAST ),
                dealsEast
        ) );

        final TextView suitPlayedTextViewW = findViewById( R.id.suit_contracts_text_view_w );
        suitPlayedTextViewW.setText( formatCountAndPercent(
                handStatisticsDao.countSuitContractsByDeclarer( Seat.WEST ),
                dealsWest
        ) );

        // Seat played notrump
        final TextView noTrumpPlayedTextViewN = findViewById( R.id.no_trump_contracts_text_view_n );
        // Notrump contracts likewise use the seat's own deal count.
        noTrumpPlayedTextViewN.setText( formatCountAndPercent(
                handStatisticsDao.countNoTrumpContractsByDeclarer( Seat.NORTH ),
                dealsNorth
        ) );

        final TextView noTrumpPlayedTextViewS = findViewById( R.id.no_trump_contracts_text_view_s );
        noTrumpPlayedTextViewS.setText( formatCountAndPercent(
                handStatisticsDao.countNoTrumpContractsByDeclarer( Seat.SOUTH ),
                dealsSouth
        ) );

        final TextView noTrumpPlayedTextViewE = findViewById( R.id.no_trump_contracts_text_view_e );
        noTrumpPlayedTextViewE.setText( formatCountAndPercent(
                handStatisticsDao.countNoTrumpContractsByDeclarer( Seat.EAST ),
                dealsEast
        ) );

        final TextView noTrumpPlayedTextViewW = findViewById( R.id.no_trump_contracts_text_view_w );
        noTrumpPlayedTextViewW.setText( formatCountAndPercent(
                handStatisticsDao.countNoTrumpContractsByDeclarer( Seat.WEST ),
                dealsWest
        ) );

        // Seat high bids
        final TextView highBidTextViewN = findViewById( R.id.high_bids_text_view_n );
        // The high and low rows call the same DAO method with BidLevel.HIGH or BidLevel.LOW, each
        // divided by the seat's own deals.
        highBidTextViewN.setText( formatCountAndPercent(
                handStatisticsDao.countByDeclarerAndWinningDirection( Seat.NORTH, BidLevel.HIGH ),
                dealsNorth
        ) );

        final TextView highBidTextViewS = findViewById( R.id.high_bids_text_view_s );
        highBidTextViewS.setText( formatCountAndPercent(
                handStatisticsDao.countByDeclarerAndWinningDirection( Seat.SOUTH, BidLevel.HIGH ),
                dealsSouth
        ) );

        final TextView highBidTextViewE = findViewById( R.id.high_bids_text_view_e );
        highBidTextViewE.setText( formatCountAndPercent(
                handStatisticsDao.countByDeclarerAndWinningDirection( Seat.EAST, BidLevel.HIGH ),
                dealsEast
        ) );

        final TextView highBidTextViewW = findViewById( R.id.high_bids_text_view_w );
        highBidTextViewW.setText( formatCountAndPercent(
                handStatisticsDao.countByDeclarerAndWinningDirection( Seat.WEST, BidLevel.HIGH ),
                dealsWest
        ) );

        // Seat low bids
        final TextView lowBidTextViewN = findViewById( R.id.low_bids_text_view_n );
        lowBidTextViewN.setText( formatCountAndPercent(
                handStatisticsDao.countByDeclarerAndWinningDirection( Seat.NORTH, BidLevel.LOW ),
                dealsNorth
        ) );

        final TextView lowBidTextViewS = findViewById( R.id.low_bids_text_view_s );
        lowBidTextViewS.setText( formatCountAndPercent(
                handStatisticsDao.countByDeclarerAndWinningDirection( Seat.SOUTH, BidLevel.LOW ),
                dealsSouth
        ) );

        final TextView lowBidTextViewE = findViewById( R.id.low_bids_text_view_e );
        lowBidTextViewE.setText( formatCountAndPercent(
                handStatisticsDao.countByDeclarerAndWinningDirection( Seat.EAST, BidLevel.LOW ),
                dealsEast
        ) );

        final TextView lowBidTextViewW = findViewById( R.id.low_bids_text_view_w );
        lowBidTextViewW.setText( formatCountAndPercent(
                handStatisticsDao.countByDeclarerAndWinningDirection( Seat.WEST, BidLevel.LOW ),
                dealsWest
        ) );

        // Seat contracts made
        final TextView contractsMadeTextViewN = findViewById( R.id.contracts_made_text_view_n );
        // Seat made and failed contracts are divided by that seat's deals, like the suit and
        // notrump rows.
        contractsMadeTextViewN.setText( formatCountAndPercent(
                handStatisticsDao.countMadeContractsByDeclarer( Seat.NORTH ),
                dealsNorth
        ) );

        final TextView contractsMadeTextViewS = findViewById( R.id.contracts_made_text_view_s );
        contractsMadeTextViewS.setText( formatCountAndPercent(
                handStatisticsDao.countMadeContractsByDeclarer( Seat.SOUTH ),
                dealsSouth
        ) );

        final TextView contractsMadeTextViewE = findViewById( R.id.contracts_made_text_view_e );
        contractsMadeTextViewE.setText( formatCountAndPercent(
                handStatisticsDao.countMadeContractsByDeclarer( Seat.EAST ),
                dealsEast
        ) );

        final TextView contractsMadeTextViewW = findViewById( R.id.contracts_made_text_view_w );
        contractsMadeTextViewW.setText( formatCountAndPercent(
                handStatisticsDao.countMadeContractsByDeclarer( Seat.WEST ),
                dealsWest
        ) );

        // Seat contracts failed
        final TextView contractsFailedTextViewN = findViewById( R.id.contracts_failed_text_view_n );
        contractsFailedTextViewN.setText( formatCountAndPercent(
                handStatisticsDao.countFailedContractsByDeclarer( Seat.NORTH ),
                dealsNorth
        ) );

        final TextView contractsFailedTextViewS = findViewById( R.id.contracts_failed_text_view_s );
        contractsFailedTextViewS.setText( formatCountAndPercent(
                handStatisticsDao.countFailedContractsByDeclarer( Seat.SOUTH ),
                dealsSouth
        ) );

        final TextView contractsFailedTextViewE = findViewById( R.id.contracts_failed_text_view_e );
        contractsFailedTextViewE.setText( formatCountAndPercent(
                handStatisticsDao.countFailedContractsByDeclarer( Seat.EAST ),
                dealsEast
        ) );

        final TextView contractsFailedTextViewW = findViewById( R.id.contracts_failed_text_view_w );
        contractsFailedTextViewW.setText( formatCountAndPercent(
                handStatisticsDao.countFailedContractsByDeclarer( Seat.WEST ),
                dealsWest
        ) );

        // Seat game sweep
        final TextView gameSweepTextViewN = findViewById( R.id.game_sweep_text_view_n );
        // Seat grand slams switch back to the overall dealCount, matching the partnership
        // grand-slam rows.
        gameSweepTextViewN.setText( formatCountAndPercent(
                handStatisticsDao.countGrandSlamsByDeclarer( Seat.NORTH ),
                dealCount
        ) );

        final TextView gameSweepTextViewS = findViewById( R.id.game_sweep_text_view_s );
        gameSweepTextViewS.setText( formatCountAndPercent(
                handStatisticsDao.countGrandSlamsByDeclarer( Seat.SOUTH ),
                dealCount
        ) );

        final TextView gameSweepTextViewE = findViewById( R.id.game_sweep_text_view_e );
        gameSweepTextViewE.setText( formatCountAndPercent(
                handStatisticsDao.countGrandSlamsByDeclarer( Seat.EAST ),
                dealCount
        ) );

        final TextView gameSweepTextViewW = findViewById( R.id.game_sweep_text_view_w );
        gameSweepTextViewW.setText( formatCountAndPercent(
                handStatisticsDao.countGrandSlamsByDeclarer( Seat.WEST ),
                dealCount
        ) );

        // Seat full hands
        final int fullHands_N = handStatisticsDao.countFullHandsByDeclarer( Seat.NORTH );
        final TextView fullHandsTextView_N = findViewById( R.id.full_hands_text_view_n );
        // Seat full hands are also divided by the overall dealCount.
        fullHandsTextView_N.setText( formatCountAndPercent( fullHands_N, dealCount ) );

        final int fullHands_S = handStatisticsDao.countFullHandsByDeclarer( Seat.SOUTH );
        final TextView fullHandsTextView_S = findViewById( R.id.full_hands_text_view_s );
        fullHandsTextView_S.setText( formatCountAndPercent( fullHands_S, dealCount ) );

        final int fullHands_E = handStatisticsDao.countFullHandsByDeclarer( Seat.EAST );
        final TextView fullHandsTextView_E = findViewById( R.id.full_hands_text_view_e );
        fullHandsTextView_E.setText( formatCountAndPercent( fullHands_E, dealCount ) );

        final int fullHands_W = handStatisticsDao.countFullHandsByDeclarer( Seat.WEST );
        final TextView fullHandsTextView_W = findViewById( R.id.full_hands_text_view_w );
        fullHandsTextView_W.setText( formatCountAndPercent( fullHands_W, dealCount ) );

    }


    /**
     * Formats with NumberFormat in the device's default locale, so grouping and decimal separators
     * follow that locale. Precision shrinks as the value grows: a value of 10 or more shows no
     * decimals, 1 to under 10 up to one, and below 1 up to two. Trailing zeros are dropped because
     * only the maximum digit count is set.
     */
    public final String formatCountAndPercent(
            final int count, final int total
    ) {

        // The int count is widened to float so it goes through the same thresholds as the percent.
        // Being a whole number, it prints without decimals in every branch.
        final float fCount = count;

        final NumberFormat countFormat = NumberFormat.getNumberInstance();
        if (fCount >= 10.0f)
            countFormat.setMaximumFractionDigits(0);
        else if ( fCount >= 1.0f )
            countFormat.setMaximumFractionDigits(1);
        else
            countFormat.setMaximumFractionDigits(2);
        // Example: 1234 formats as 1,234 in an English locale.
        final String countString = countFormat.format(fCount);

        final float fTotal = total;
        // A total of zero or less gives 0 instead of dividing by zero. Example: 3 out of 7 gives
        // 42.857.
        final float percent = (fTotal > 0) ? fCount / fTotal * 100.0f : 0.0f;

        final NumberFormat percentFormat = NumberFormat.getNumberInstance();
        // Continuing the examples: 42.857 rounds to 43. 1 out of 40 gives 2.5, which keeps one
        // digit. 1 out of 300 gives 0.333, which keeps two and shows 0.33.
        if (percent >= 10.0f)
            percentFormat.setMaximumFractionDigits(0);
        else if ( percent >= 1.0f )
            percentFormat.setMaximumFractionDigits(1);
        else
            percentFormat.setMaximumFractionDigits(2);
        final String percentageString = percentFormat.format(percent);

        // Both pieces are passed as already formatted strings to the format_count_and_percent
        // resource, which sets how count and percentage appear together.
        return getResources().getString( R.string.format_count_and_percent, countString, percentageString );

    }

}
