/*
 * Runs three jobs on one holder, chosen by constructor: COUNT queries over the DealStatistics
 * table plus a transactional insert, achievement calls made only while a Google account is signed
 * in, and the remove-ads purchase flow. Every query method binds its arguments, asserts it is not
 * inside a suspending transaction, reads column 0 of the first row, and then closes the cursor and
 * releases the query in finally. Each partnership method turns the partnership into two seat
 * strings and hands them to the matching two-declarer query. Methods cast primary and secondary
 * without checking, so calling a method meant for another role throws ClassCastException.
 */
package app.stats

import android.app.Activity
import android.text.TextUtils
import remote.m_2
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.internal.play_billing.N_2
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.auth.api.signin.internal.Storage
import com.google.android.gms.common.api.GoogleApi
import com.briteren.android.calridex.db.StatisticsDatabase_Impl
import com.briteren.android.cards.PlayActivity
import com.briteren.android.cards.billing.BillingDataSource
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.core.StateHolder
import cards.BidLevel
import cards.Partnership
import cards.Seat
import game.GameState
import params.ParamsHolder
import app.calridex.ui.DialogHelper
import app.billing.BillingHelper
import remote.TextCall
import remote.TextRequest
import statements.SharedStatement
import statements.StatisticsStatement
import wiring.ResultListener

/**
 * Holder whose behaviour is chosen by [kind]; [primary] and [secondary]
 * are read differently for each kind.
 */
class MultiRoleHolder {
    /**
     * Fixed at construction: 0 for the database role, 9 for the dialog-helper role, otherwise the
     * value the caller passes.
     */
    @JvmField val kind: Int
    /**
     * Holds the StatisticsDatabase_Impl for the query and insert methods, or the DialogHelper for
     * the achievement methods.
     */
    @JvmField var primary: Any? = null
    /**
     * Holds the StatisticsStatement that insert writes through, or a StateHolder wrapping the game
     * state.
     */
    @JvmField var secondary: Any? = null
    /**
     * No constructor sets this, so it must be assigned before launchRemoveAdsPurchase runs; while
     * it is null, that method's cast throws.
     */
    @JvmField var billingDataSource: BillingDataSource? = null
    @JvmField var adsRemoved: LiveData<Boolean>? = null

    /**
     * Leaves primary and secondary null, so a holder built this way supports only
     * launchRemoveAdsPurchase, and only once billingDataSource is set.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }
    /**
     * The achievement methods read only primary; the game state is wrapped in a new StateHolder
     * kept in secondary.
     */
    constructor(helper: DialogHelper, game: GameState) {
        this.kind = 9
        this.primary = helper
        val holder = StateHolder()
        holder.state = game
        this.secondary = holder
    }
    /**
     * The statement in secondary is built on the same database that runs insert's transaction, so
     * the write takes part in that transaction.
     */
    constructor(database: StatisticsDatabase_Impl) {
        this.kind = 0
        this.primary = database
        this.secondary = StatisticsStatement(database, 7)
        SharedStatement(database, 11)
    }
    /**
     * Sends the text of resId, wrapped in a TextCall, through the GoogleApi in helper.app. The
     * returned task is not kept, so neither completion nor failure is observed.
     */
    fun incrementAchievement(resId: Int) {
        val helper = primary as DialogHelper
        var account: GoogleSignInAccount? = null
        // The helper's owner must be a PlayActivity. If it is not, this cast throws
        // ClassCastException before the signed-in check is reached.
        val cache = Storage.getInstance(helper.owner as PlayActivity)
        // The account is read under the cache's lock. Each of these calls does nothing when no one
        // is signed in, and a NullPointerException while building or sending the call is
        // swallowed.
        synchronized(cache) { account = cache.s as GoogleSignInAccount? }

        if (account != null) {
            try {
                // This cast is inside the try, but only NullPointerException is caught, so a wrong
                // client type still throws ClassCastException to the caller.
                val client: GoogleApi = helper.app as GoogleApi
                val text = (helper.owner as PlayActivity).getString(resId)
                val builder = O1.l_2.b()
                builder.e = TextCall(text, 7)
                builder.d = 6607
                client.c(1, builder.a())
            } catch (ignored: NullPointerException) {
            }
        }
    }

    /**
     * Differs from unlockAchievement in three ways: the client comes from helper.callback, the
     * returned task is kept, and a ResultListener built from the helper and the text is attached
     * with the main-thread executor before task.m() is called.
     */
    fun unlockAchievementImmediate(resId: Int) {
        val helper = primary as DialogHelper
        var account: GoogleSignInAccount? = null
        val cache = Storage.getInstance(helper.owner as PlayActivity)
        synchronized(cache) { account = cache.s as GoogleSignInAccount? }

        if (account != null) {
            val activity = helper.owner as PlayActivity
            // The text is resolved before the try, so a NullPointerException from getString here
            // is not swallowed.
            val text = activity.getString(resId)
            try {
                val client: GoogleApi = helper.callback as GoogleApi
                val builder = O1.l_2.b()
                builder.e = m_2(text, false)
                builder.d = 6633
                val task = client.c(0, builder.a())
                val callback = ResultListener(helper, text)
                val listenerHolder = t2.m_2(TaskExecutors.MAIN_THREAD as java.util.concurrent.Executor, callback)
                task.b.f(listenerHolder)
                t2.o_2.i(activity).j(listenerHolder)
                task.m()
            } catch (ignored: NullPointerException) {
            }
        }
    }

    /**
     * Follows the same path as incrementAchievement, but wraps the text in a TextRequest and uses
     * its own builder code. The returned task is ignored.
     */
    fun unlockAchievement(resId: Int) {
        val helper = primary as DialogHelper
        var account: GoogleSignInAccount? = null
        val cache = Storage.getInstance(helper.owner as PlayActivity)
        synchronized(cache) { account = cache.s as GoogleSignInAccount? }

        if (account != null) {
            try {
                val client: GoogleApi = helper.app as GoogleApi
                val text = (helper.owner as PlayActivity).getString(resId)
                val builder = O1.l_2.b()
                builder.e = TextRequest(text, 5)
                builder.d = 6605
                client.c(1, builder.a())
            } catch (ignored: NullPointerException) {
            }
        }
    }

    /**
     * Matches rows whose declarer and winningRankDirection equal the toString forms of seat and
     * bidLevel. Changing either toString changes which stored rows match.
     */
    fun countByDeclarerAndWinningDirection(
        seat: Seat,
        bidLevel: BidLevel,
    ): Int {
        val declarerSeat = seat.toString()
        val direction = bidLevel.toString()
        val roomQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM DealStatistics where declarer = ? AND winningRankDirection = ?", 2)
        // A null binding never matches under SQL "=", so a null declarer yields a count of 0.
        if (declarerSeat == null) {
            roomQuery.bindNull(1)
        } else {
            roomQuery.bindString(1, declarerSeat)
        }
        if (direction == null) {
            roomQuery.bindNull(2)
        } else {
            roomQuery.bindString(2, direction)
        }
        val database: RoomDatabase = primary as StatisticsDatabase_Impl
        // Room throws here when the calling thread is inside a suspending transaction, so these
        // blocking queries must not be called from one.
        database.assertNotSuspendingTransaction()
        // The null cancellation signal means the query cannot be cancelled once it has started.
        val cursor = database.query(roomQuery, null)
        try {
            // COUNT(*) always returns one row; the 0 branch only covers a cursor that returns no
            // rows.
            return if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                0
            }
        } finally {
            // The cursor is closed before the query goes back to Room's pool. After release the
            // query object must not be used again.
            cursor.close()
            roomQuery.release()
        }
    }

    /**
     * The 'NT' literal is compared case-sensitively under SQLite's default collation. A stored
     * 'nt' would therefore be counted by countSuitContractsByDeclarer instead.
     */
    fun countNoTrumpContractsByDeclarer(seat: Seat): Int {
        val declarerSeat = seat.toString()
        val roomQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM DealStatistics where declarer = ? AND trumpSuit = 'NT'", 1)
        if (declarerSeat == null) {
            roomQuery.bindNull(1)
        } else {
            roomQuery.bindString(1, declarerSeat)
        }
        val database: RoomDatabase = primary as StatisticsDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor = database.query(roomQuery, null)
        try {
            return if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                0
            }
        } finally {
            cursor.close()
            roomQuery.release()
        }
    }

    fun countSuitContractsByDeclarer(seat: Seat): Int {
        val declarerSeat = seat.toString()
        // Under SQL comparison rules, rows whose trumpSuit is NULL match neither this query nor
        // the 'NT' one.
        val roomQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM DealStatistics where declarer = ? AND NOT trumpSuit = 'NT'", 1)
        if (declarerSeat == null) {
            roomQuery.bindNull(1)
        } else {
            roomQuery.bindString(1, declarerSeat)
        }
        val database: RoomDatabase = primary as StatisticsDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor = database.query(roomQuery, null)
        try {
            return if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                0
            }
        } finally {
            cursor.close()
            roomQuery.release()
        }
    }

    /**
     * Counts every deal with this declarer whatever the contract or result. It is therefore never
     * smaller than any other single-declarer count for the same seat.
     */
    fun countDealsByDeclarer(seat: Seat): Int {
        val declarerSeat = seat.toString()
        val roomQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM DealStatistics where declarer = ?", 1)
        if (declarerSeat == null) {
            roomQuery.bindNull(1)
        } else {
            roomQuery.bindString(1, declarerSeat)
        }
        val database: RoomDatabase = primary as StatisticsDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor = database.query(roomQuery, null)
        try {
            return if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                0
            }
        } finally {
            cursor.close()
            roomQuery.release()
        }
    }

    fun countDealsForPartnership(partnership: Partnership): Int {
        // Any partnership other than NORTH_SOUTH is counted as East plus West.
        if (partnership == Partnership.NORTH_SOUTH) {
            // Example: 4 North rows and 3 South rows give 7, because each row matches the OR once.
            return this.countDealsForDeclarers(Seat.NORTH.toString(), Seat.SOUTH.toString())
        }
        return this.countDealsForDeclarers(
            Seat.EAST.toString(),
            Seat.WEST.toString(),
        )
    }

    /**
     * Each row is counted at most once under OR, so for two different strings the result is the
     * sum of the two single-declarer counts. A null argument matches nothing, which leaves only
     * the other declarer's rows.
     */
    fun countDealsForDeclarers(declarer: String?, otherDeclarer: String?): Int {
        val roomQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM DealStatistics where declarer = ? OR declarer = ?", 2)
        if (declarer == null) {
            roomQuery.bindNull(1)
        } else {
            roomQuery.bindString(1, declarer)
        }
        if (otherDeclarer == null) {
            roomQuery.bindNull(2)
        } else {
            roomQuery.bindString(2, otherDeclarer)
        }
        val database: RoomDatabase = primary as StatisticsDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor = database.query(roomQuery, null)
        try {
            return if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                0
            }
        } finally {
            cursor.close()
            roomQuery.release()
        }
    }

    /**
     * Counts rows of every declarer, including rows whose declarer is NULL, which none of the
     * declarer queries can reach.
     */
    fun countAllDeals(): Int {
        val roomQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM DealStatistics", 0)
        val database: RoomDatabase = primary as StatisticsDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor = database.query(roomQuery, null)
        try {
            return if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                0
            }
        } finally {
            cursor.close()
            roomQuery.release()
        }
    }

    fun countGrandSlamsByDeclarer(seat: Seat): Int {
        val declarerSeat = seat.toString()
        // Counts only deals at level 7 in which all 13 tricks were taken.
        val roomQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM DealStatistics where declarer = ? AND totalTricks = 13 AND level = 7", 1)
        if (declarerSeat == null) {
            roomQuery.bindNull(1)
        } else {
            roomQuery.bindString(1, declarerSeat)
        }
        val database: RoomDatabase = primary as StatisticsDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor = database.query(roomQuery, null)
        try {
            return if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                0
            }
        } finally {
            cursor.close()
            roomQuery.release()
        }
    }

    /**
     * Any partnership other than NORTH_SOUTH is counted as East plus West, the same split
     * countDealsForPartnership uses.
     */
    fun countGrandSlamsForPartnership(partnership: Partnership): Int {
        if (partnership == Partnership.NORTH_SOUTH) {
            return this.countGrandSlamsForDeclarers(Seat.NORTH.toString(), Seat.SOUTH.toString())
        }
        return this.countGrandSlamsForDeclarers(
            Seat.EAST.toString(),
            Seat.WEST.toString(),
        )
    }

    fun countGrandSlamsForDeclarers(declarer: String?, otherDeclarer: String?): Int {
        // The parentheses are needed because AND binds tighter than OR. Without them, every deal
        // of the first declarer would count regardless of tricks or level.
        val roomQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM DealStatistics where (declarer = ? OR declarer = ?) AND totalTricks = 13 AND level = 7", 2)
        if (declarer == null) {
            roomQuery.bindNull(1)
        } else {
            roomQuery.bindString(1, declarer)
        }
        if (otherDeclarer == null) {
            roomQuery.bindNull(2)
        } else {
            roomQuery.bindString(2, otherDeclarer)
        }
        val database: RoomDatabase = primary as StatisticsDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor = database.query(roomQuery, null)
        try {
            return if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                0
            }
        } finally {
            cursor.close()
            roomQuery.release()
        }
    }

    fun countFailedContractsByDeclarer(seat: Seat): Int {
        val declarerSeat = seat.toString()
        // A contract fails when tricks fall below level + 6. Example: level 3 needs 9 tricks, so 8
        // counts as failed.
        val roomQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM DealStatistics where declarer = ? AND  totalTricks < level + 6", 1)
        if (declarerSeat == null) {
            roomQuery.bindNull(1)
        } else {
            roomQuery.bindString(1, declarerSeat)
        }
        val database: RoomDatabase = primary as StatisticsDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor = database.query(roomQuery, null)
        try {
            return if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                0
            }
        } finally {
            cursor.close()
            roomQuery.release()
        }
    }

    fun countFailedContractsForPartnership(partnership: Partnership): Int {
        if (partnership == Partnership.NORTH_SOUTH) {
            return this.countFailedContractsForDeclarers(Seat.NORTH.toString(), Seat.SOUTH.toString())
        }
        return this.countFailedContractsForDeclarers(
            Seat.EAST.toString(),
            Seat.WEST.toString(),
        )
    }

    fun countFailedContractsForDeclarers(declarer: String?, otherDeclarer: String?): Int {
        // A row with NULL totalTricks or level makes the comparison NULL, so that row is counted
        // neither here nor in the made-contract query.
        val roomQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM DealStatistics where (declarer = ? OR declarer = ?) AND totalTricks < level + 6", 2)
        if (declarer == null) {
            roomQuery.bindNull(1)
        } else {
            roomQuery.bindString(1, declarer)
        }
        if (otherDeclarer == null) {
            roomQuery.bindNull(2)
        } else {
            roomQuery.bindString(2, otherDeclarer)
        }
        val database: RoomDatabase = primary as StatisticsDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor = database.query(roomQuery, null)
        try {
            return if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                0
            }
        } finally {
            cursor.close()
            roomQuery.release()
        }
    }

    /**
     * The level is not checked, so any contract that took all 13 tricks counts. Every row counted
     * by countGrandSlamsByDeclarer is also counted here.
     */
    fun countFullHandsByDeclarer(seat: Seat): Int {
        val declarerSeat = seat.toString()
        val roomQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM DealStatistics where declarer = ? AND totalTricks = 13", 1)
        if (declarerSeat == null) {
            roomQuery.bindNull(1)
        } else {
            roomQuery.bindString(1, declarerSeat)
        }
        val database: RoomDatabase = primary as StatisticsDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor = database.query(roomQuery, null)
        try {
            return if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                0
            }
        } finally {
            cursor.close()
            roomQuery.release()
        }
    }

    fun countFullHandsForPartnership(partnership: Partnership): Int {
        if (partnership == Partnership.NORTH_SOUTH) {
            return this.countFullHandsForDeclarers(Seat.NORTH.toString(), Seat.SOUTH.toString())
        }
        return this.countFullHandsForDeclarers(
            Seat.EAST.toString(),
            Seat.WEST.toString(),
        )
    }

    fun countFullHandsForDeclarers(declarer: String?, otherDeclarer: String?): Int {
        // Uses the same parenthesised OR-then-AND grouping as the other two-declarer queries, so
        // the trick test applies to both declarers.
        val roomQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM DealStatistics where (declarer = ? OR declarer = ?) AND totalTricks = 13", 2)
        if (declarer == null) {
            roomQuery.bindNull(1)
        } else {
            roomQuery.bindString(1, declarer)
        }
        if (otherDeclarer == null) {
            roomQuery.bindNull(2)
        } else {
            roomQuery.bindString(2, otherDeclarer)
        }
        val database: RoomDatabase = primary as StatisticsDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor = database.query(roomQuery, null)
        try {
            return if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                0
            }
        } finally {
            cursor.close()
            roomQuery.release()
        }
    }

    fun countMadeContractsByDeclarer(seat: Seat): Int {
        val declarerSeat = seat.toString()
        // Made is the complement of failed: tricks at least level + 6. Level 4 with 10 tricks
        // counts as made.
        val roomQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM DealStatistics where declarer = ? AND  totalTricks >= level + 6", 1)
        if (declarerSeat == null) {
            roomQuery.bindNull(1)
        } else {
            roomQuery.bindString(1, declarerSeat)
        }
        val database: RoomDatabase = primary as StatisticsDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor = database.query(roomQuery, null)
        try {
            return if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                0
            }
        } finally {
            cursor.close()
            roomQuery.release()
        }
    }

    fun countMadeContractsForPartnership(partnership: Partnership): Int {
        if (partnership == Partnership.NORTH_SOUTH) {
            return this.countMadeContractsForDeclarers(Seat.NORTH.toString(), Seat.SOUTH.toString())
        }
        return this.countMadeContractsForDeclarers(
            Seat.EAST.toString(),
            Seat.WEST.toString(),
        )
    }

    fun countMadeContractsForDeclarers(declarer: String?, otherDeclarer: String?): Int {
        // For the same pair, made plus failed equals countDealsForDeclarers only when no matching
        // row has a NULL level or totalTricks.
        val roomQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM DealStatistics where (declarer = ? OR declarer = ?) AND totalTricks >= level + 6", 2)
        if (declarer == null) {
            roomQuery.bindNull(1)
        } else {
            roomQuery.bindString(1, declarer)
        }
        if (otherDeclarer == null) {
            roomQuery.bindNull(2)
        } else {
            roomQuery.bindString(2, otherDeclarer)
        }
        val database: RoomDatabase = primary as StatisticsDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor = database.query(roomQuery, null)
        try {
            return if (cursor.moveToFirst()) {
                cursor.getInt(0)
            } else {
                0
            }
        } finally {
            cursor.close()
            roomQuery.release()
        }
    }

    /**
     * An exception from the statement's insert still reaches the caller, after endTransaction has
     * run in finally.
     */
    fun insert(deal: DealStatisticsEntity) {
        val database: RoomDatabase = primary as StatisticsDatabase_Impl
        database.assertNotSuspendingTransaction()
        // endTransaction in finally rolls the insert back unless setTransactionSuccessful was
        // reached.
        database.beginTransaction()
        try {
            (secondary as StatisticsStatement).insert(deal)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Reads the current SkuDetails for "remove_ads", checks the one-item list, fills a
     * BillingHelper and asks the billing client to launch the flow from activity. A missing map
     * entry makes the cast throw. An entry whose value is still unset simply returns.
     */
    fun launchRemoveAdsPurchase(activity: Activity) {
        val billingDataSource = this.billingDataSource as BillingDataSource
        // No details yet means no purchase flow starts.
        val data = (billingDataSource.skuDetailsLiveDatas.get("remove_ads") as LiveData<*>).value
        val details = data as SkuDetails?
        if (details != null) {
            // The list holds exactly the one non-null details object, so with size 1 the type and
            // package-name loops below do not run.
            val list = ArrayList<SkuDetails?>()
            list.add(details)
            val empty = list.isEmpty()
            if (empty) {
                throw IllegalArgumentException("Details of the products must be provided.")
            }
            if (empty) {
                throw NullPointerException()
            }
            if (list.contains(null)) {
                throw IllegalArgumentException("SKU cannot be null.")
            }
            if (list.size > 1) {
                val first = list[0]!!
                val type = first.a()
                val size = list.size
                for (j in 0 until size) {
                    val other = list[j]!!
                    if (!type.equals("play_pass_subs") && !other.a().equals("play_pass_subs") && !type.equals(other.a())) {
                        throw IllegalArgumentException("SKUs should have the same type.")
                    }
                }
                val packageName = first.b.optString("packageName")
                val size2 = list.size
                for (k in 0 until size2) {
                    val other = list[k]!!
                    if (!type.equals("play_pass_subs") && !other.a().equals("play_pass_subs") &&
                        !packageName.equals(other.b.optString("packageName"))
                    ) {
                        throw IllegalArgumentException("All SKUs must have the same package name.")
                    }
                }
            }
            val flowParams = BillingHelper()
            // enabled is true only when the first SKU's packageName field is a non-empty string.
            flowParams.enabled = !empty && !list[0]!!.b.optString("packageName").isEmpty()
            val hasOldSkuInfo = if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) 0 else 1
            val noExternalTransaction = TextUtils.isEmpty(null)
            if (hasOldSkuInfo != 0 && !noExternalTransaction) {
                throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
            }
            flowParams.primaryValue = ParamsHolder(8)
            flowParams.delegate = ArrayList(list)
            flowParams.secondaryValue = N_2.u
            // connected (the billing flow in process) is set to true only when the launch call
            // returns code 0.
            if (billingDataSource.billingClient.d(activity, flowParams).a == 0) {
                billingDataSource.connected.postValue(true)
            }
        }
    }
}
