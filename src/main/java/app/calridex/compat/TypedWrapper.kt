/*
 * Wraps one payload whose type depends on `kind`. A View payload serves `accept`, which registers
 * the view with the client's service and then completes the task with null. A FirebaseAnalytics
 * payload serves the logging methods, and one instance of it is shared through `getInstance`. An
 * array of suit labels serves the card text methods, which `formatCardSlot` uses to build one
 * fixed-width cell for a seat in a trick.
 */
package app.calridex.compat

import android.content.Context
import android.os.Bundle
import android.view.View
import app.cards.CardFaceMaps
import app.cards.ui.CardFace
import cards.Card
import cards.Cardholder
import cards.PlayerAction
import cards.Rank
import cards.Suit
import cards.TrumpSuit
import clients.ServiceClient
import com.google.android.gms.internal.measurement.r0_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.gms.common.api.internal.RemoteCall
import com.briteren.android.calridex.CalriDexApplication

// Multi-purpose wrapper: what [payload] holds and which callbacks apply depend on [kind].
@Suppress("UNCHECKED_CAST")
class TypedWrapper(@JvmField var payload: Any?, @JvmField val kind: Int) : RemoteCall {

    /**
     * Always pairs the analytics payload with kind 11, so the logging casts succeed on instances
     * built here.
     */
    constructor(context: Context) : this(FirebaseAnalytics.getInstance(context), 11)
    companion object {
        @JvmField
        var analyticsInstance: TypedWrapper? = null

        @JvmStatic
        fun getInstance(): TypedWrapper {
            // Built from the application context on the first call and reused on every later call.
            if (analyticsInstance == null) {
                analyticsInstance = TypedWrapper(CalriDexApplication.instance.applicationContext)
            }
            return analyticsInstance!!
        }
    }

    /**
     * Throws ClassCastException unless the client, the completion and the payload have the types
     * cast here.
     */
    override fun accept(client: Any?, completion: Any?) {
        val serviceClient = client as ServiceClient
        val resultSource = completion as TaskCompletionSource
        serviceClient.service.registerView(payload as View)
        resultSource.a.setResult(null)
    }

    fun formatCardSlot(cardholder: Cardholder?, slot: Int): String {
        var symbol = "-"
        var card: Card? = null
        if (cardholder != null) {
            val trick = cardholder as PlayerAction
            val reversed = trick.reversed
            val leader = trick.leader
            // With a player count of 4, leader 3 and slot 2 not reversed, the offset is -1. Adding
            // the count first gives (−1+4)%4 = 3, so the slot maps to the fourth card played.
            val offset = if (!reversed) slot - leader else leader - slot
            val playerCount = PlayerAction.PLAYER_COUNT
            val index = (offset + playerCount) % playerCount
            val cards = trick.cards
            // A seat that has not played yet keeps a null card, so its symbol stays "-".
            if (index < cards.size) {
                card = cards[index] as Card
            }
            if (card != null) {
                TrumpSuit.fromSuit(trick.suit)
                val rank = card.rank
                symbol = if (rank.isGreaterThan(Rank.ACE)) {
                    // Ranks above the ace are shown as the card they stand for
                    describeCard(
                        if (rank == Rank.RANK_THIRTEEN) Card.twoOfSpades
                        else if (rank == Rank.RANK_FOURTEEN) Card.threeOfJokers
                        else Card.twoOfJokers
                    )
                } else {
                    // Cards are held as they rank; the contract's face map gives the card shown.
                    if (card.suit == Suit.JOKERS) describeJoker(CardFaceMaps.defaultFaces[card] == CardFace.blackJoker) else describeCard(Card.get((CardFaceMaps.defaultFaces[card] as CardFace).code))
                }
            }
        }

        var arrow: String
        // The leader's cell gets a ">" arrow. If the leader has no card yet, ">" takes the
        // symbol's place.
        if (cardholder != null && slot == (cardholder as PlayerAction).leader) {
            arrow = ">"
            if (card == null) {
                symbol = ">"
                arrow = " "
            }
        } else {
            arrow = " "
        }

        var star: String
        // A star appears only once every seat has played. The !! throws if no winner index is
        // returned.
        if (cardholder != null && (cardholder as PlayerAction).cards.size == PlayerAction.PLAYER_COUNT && slot == cardholder.getWinnerIndex()!!) {
            star = "*"
        } else {
            star = " "
        }

        // Pad short symbols so every slot has the same width
        if (symbol.length == 2) {
            // With a 1-char arrow and star, a 3-char symbol gives width 5. A 2-char symbol gets
            // 2+2+1 and a 1-char symbol gets 2+1+2, which are also 5.
            arrow = " " + arrow
        } else if (symbol.length == 1) {
            star = star + " "
            arrow = " " + arrow
        }

        return arrow + symbol + star
    }

    fun logEvent(event: String) {
        // Sends the event with an empty parameter Bundle.
        logEventWithParams(event, Bundle())
    }

    fun logEventWithParams(event: String, params: Bundle) {
        val measurement = (payload as FirebaseAnalytics).a_4
        measurement.f(r0_2(measurement, null, event, params, false))
    }

    fun logMenuEvent(content: String) {
        val params = Bundle()
        // Menu actions are all logged under the single event "menu", with the item in the
        // "content" parameter.
        params.putString("content", content)
        logEventWithParams("menu", params)
    }

    fun describeCard(card: Card): String {
        val suit = card.suit
        // For jokers, rank TWO marks the black one. Ranks above the ace also map to jokers, with
        // RANK_THIRTEEN as black.
        return if (suit == Suit.JOKERS) {
            describeJoker(card.rank == Rank.TWO)
        } else {
            val rank = card.rank
            if (rank.isGreaterThan(Rank.ACE)) {
                describeJoker(rank == Rank.RANK_THIRTEEN)
            } else {
                // The suit label comes from the payload array at the card's suit index and is
                // written after the rank text.
                val suitLabel = (payload as Array<String>)[card.suitIndex]
                card.rank.toPrettyString() + suitLabel
            }
        }
    }

    fun describeJoker(isBlack: Boolean): String {
        val index = Suit.JOKERS.index
        // The colour letter is prefixed to the label stored at the jokers' suit index.
        return (if (isBlack) "B" else "R") + (payload as Array<String>)[index]
    }
}
