/*
 * A holder whose integer kind picks one of many unrelated roles, all kept in the two untyped slots
 * primary and secondary. The roles are a multi-producer linked queue, a preference lookup and a
 * transactional insert on a Room database, and window-insets padding for a bottom sheet. Others
 * are a child-bounds search, action-mode callback forwarding, and constraint-set XML parsing. It
 * also persists an installation record as JSON, and builds providers, factories and flow
 * operators. Each constructor fills the slots for one role, and callers must call only the methods
 * of that role. Most methods cast the slots without checking kind, so a mismatched call fails with
 * ClassCastException.
 */
package app.stats

import actionmode.ModeHandle
import android.animation.Animator
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.XmlResourceParser
import android.os.Handler
import android.text.TextUtils
import android.util.SparseArray
import android.util.Xml
import android.view.ActionMode
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.emoji2.text.m_2
import androidx.work.impl.WorkDatabase_Impl
import apis.ApiBase
import appconfig.AppConfig
import builders.EntryBuilder
import cardui.CardViewSource
import cardui.ViewModelHolder
import checks.Requirements
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.internal.ads.k2_2
import com.google.android.gms.internal.ads.pd
import com.google.android.gms.internal.measurement.B_2
import com.google.android.gms.internal.measurement.E_2
import com.google.android.gms.internal.measurement.S_2
import com.google.android.gms.internal.measurement.W1_2
import com.google.android.gms.internal.measurement.s_2
import com.google.android.gms.internal.play_billing.N_2
import com.google.android.gms.internal.play_billing.u_2
import com.google.android.gms.internal.play_billing.x_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.briteren.android.calridex.db.StatisticsDatabase_Impl
import com.briteren.android.cards.PlayActivity
import com.briteren.android.cards.billing.BillingDataSource
import com.briteren.android.cards.layout.HandLayout
import compat.ActivityHolder
import compat.AnimatorListenerHolder
import constraints.ConstraintEntry
import constraints.ConstraintGroup
import constraints.CustomAttributes
import crash.CoreController
import engine.GameState
import eventstore.EventStore
import eventstore.SchemaHelper
import eventstore.StoreConfig
import flows.FlowErrors
import flows.ValueCollector
import flows.ValueFlow
import game.BidLevel
import game.Card
import game.Partnership
import game.Seat
import gamesapi.ApiClient
import geometry.Position
import handlayout.LayoutSpec
import host.ProviderHolder
import inject.FactoryDependency
import inject.FactoryHolder
import inject.FactoryHolderN
import inject.MainHandlers
import inject.ValueProvider
import inject.Verify
import inject.ViewModelFactory
import installations.InstallStatus
import installations.InstallationEntry
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import lazyvalues.LazySource
import logging.AppLogger
import lookup.SimpleMap
import materialutil.LayoutDirection
import materialutil.RelativePaddingState
import menus.MenuModel
import menus.MenuWrapper
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException
import params.ParamsHolder
import app.calridex.ui.DialogHelper
import providers.ObjectSupplier
import app.billing.BillingHelper
import queuenodes.NodeHolder
import queues.NodeQueue
import recycler.BoundsCallback
import remote.ResultCallable
import remote.TextCall
import remote.TextRequest
import roomdb.DatabaseBase
import roomdb.RoomQuery
import scripting.Scope
import sheets.InsetsCallback
import signin.SignInState
import solver.SolverRow
import statements.ChangeRecord
import statements.SharedStatement
import statements.StatisticsStatement
import support.KeyHolder
import taskapi.TaskBuilder
import tasks.CompletionListener
import tasks.CompletionSource
import tasks.ListenerHolder
import tasks.SuccessStep
import tasks.TaskExecutor
import tasks.TaskRegistry
import tasks.Work
import tasks.WorkImpl
import taskutil.TaskResults
import textutil.TextJoin
import timers.UptimeClock
import timing.WallClock
import tracking.SessionTracker
import tracking.TrackerState
import transport.ContextSettings
import transport.InstanceSupplier
import transport.TransportSettings
import viewcompat.InsetsListener
import viewcompat.ViewCompatHolder
import viewcompat.ViewGroupInsets
import viewcompat.WindowInsetsHolder
import wiring.ContextRef
import wiring.ResultListener

/**
 * Holder whose behaviour is chosen by [kind]; [primary] and [secondary]
 * are read differently for each kind.
 */
class MultiRoleHolder :
    NodeQueue,
    InsetsListener,
    ValueFlow,
    CompletionListener,
    CardViewSource,
    ObjectSupplier,
    B_2,
    SuccessStep,
    ValueProvider {
    /**
     * Set once per constructor. Only provide, collect, get and toString branch on it. Every other
     * method trusts that the slots hold the types it casts to.
     */
    @JvmField val kind: Int
    /**
     * Meaning depends on the role. For the queue it is the producer end. For the installation file
     * it is a lazily filled File cache. Elsewhere it holds a database, a callback, a layout spec,
     * or a handler map.
     */
    @JvmField var primary: Any? = null
    /**
     * Meaning depends on the role. For the queue it is the consumer end. Elsewhere it holds a
     * statement, a flags object, a padding state, an AppConfig, a SparseArray of parsed groups, or
     * a default handler.
     */
    @JvmField var secondary: Any? = null

    /**
     * Leaves primary null. getPersistedInstallationFile is the one method here that assigns
     * primary later.
     */
    constructor(v: Any?, kind: Int) {
        this.kind = kind
        this.secondary = v
    }
    constructor(v1: Any?, kind: Int, v2: Any?) {
        this.kind = kind
        this.primary = v1
        this.secondary = v2
    }
    /**
     * The argument order is crossed: v1 lands in secondary and v2 in primary. The flag is never
     * read and only selects this overload.
     */
    constructor(v1: Any?, v2: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.secondary = v1
        this.primary = v2
    }
    /**
     * Kind 7 describes an object. addParameter appends "name=value" strings to primary, and
     * toString prints them after the simple class name of the object in secondary.
     */
    constructor(v: Any?) {
        this.kind = 7
        Requirements.checkNotNull(v)
        this.secondary = v
        this.primary = ArrayList<String>()
    }
    /**
     * Kind 5 pairs a database with a statement bound to that same database. getLongPreference and
     * insert both rely on this pairing.
     */
    constructor(database: WorkDatabase_Impl) {
        this.kind = 5
        this.primary = database
        this.secondary = StatisticsStatement(database, 1)
    }
    /**
     * Kind 20 gets two fresh counters. Every other kind number builds an empty linked queue
     * instead.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            20 -> {
                this.primary = AtomicInteger()
                this.secondary = AtomicInteger()
            }
            else -> {
                // Linked queue: primary is the producer end, secondary the consumer end.
                val head = AtomicReference<NodeHolder>(null)
                this.primary = head
                val tail = AtomicReference<NodeHolder>(null)
                this.secondary = tail
                // Both ends start on one shared empty sentinel, so isEmpty is true at once. poll
                // always reads the node after the consumer end, never the sentinel itself.
                val sentinel = NodeHolder()
                tail.lazySet(sentinel)
                head.getAndSet(sentinel)
            }
        }
    }
    /**
     * Kind 23. The single flags object is reused and overwritten by every bounds check, so two
     * checks on one holder must not run at the same time.
     */
    constructor(callback: BoundsCallback) {
        this.kind = 23
        this.primary = callback
        val flags = k2_2()
        flags.a = 0
        this.secondary = flags
    }
    /**
     * Kind 12 from an Animation keeps it in primary and leaves secondary null. The Animator
     * constructor below does the reverse.
     */
    constructor(animation: Animation) {
        this.kind = 12
        this.primary = animation
        this.secondary = null
    }
    constructor(animator: Animator) {
        this.kind = 12
        this.primary = null
        this.secondary = animator
    }

    /**
     * Returns null both when no row matches the key and when the stored long_value is SQL NULL.
     * Otherwise it returns the first row's value.
     */
    fun getLongPreference(str: String): Long? {
        val acquire = RoomQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        acquire.bindString(1, str)
        val database: DatabaseBase = primary as WorkDatabase_Impl
        // Room refuses synchronous queries from inside a suspending transaction. This check fails
        // early instead of deadlocking.
        database.assertNotSuspendingTransaction()
        val missing: Long? = null
        val query = database.query(acquire, null)
        try {
            return if (query.moveToFirst() && !query.isNull(0)) query.getLong(0) else missing
        } finally {
            query.close()
            acquire.release()
        }
    }

    /**
     * Kind 21 builds a ViewModelFactory from the factory in primary, the main-thread handler and
     * the owner taken from secondary. Any other kind falls through to createFactory.
     */
    override fun provide(): Any {
        when (kind) {
            21 -> {
                val obj2 = (primary as FactoryHolder).provide() as FactoryHolderN
                val handler: Handler = MainHandlers.main
                // A missing main handler fails here, before any factory is built.
                Verify.notNull(handler)
                val savedStateRegistryOwner = (secondary as ViewModelHolder).owner()
                return ViewModelFactory(obj2, handler, savedStateRegistryOwner)
            }

            else -> {
                return createFactory()
            }
        }
    }

    /**
     * Expects primary to hold the Application and secondary to supply the dependency. The fixed 21
     * is passed through to W1_2 unchanged.
     */
    fun createFactory(): W1_2 {
        val application = (primary as ProviderHolder).value as Application
        val factoryDependency = (secondary as FactoryHolder).provide() as FactoryDependency
        return W1_2(application, 21, factoryDependency)
    }

    /**
     * A null result skips all work. Otherwise the controller is prepared, its reports are
     * submitted on the executor in primary, and its resultSource is completed. Both paths return
     * an already completed task holding null. The next step therefore never waits for the
     * submitted reports.
     */
    override fun then(result: Any?): WorkImpl {
        val task: WorkImpl
        if (result == null) {
            task = TaskResults.completed(null)
        } else {
            val callable = secondary as ResultCallable
            CoreController.prepare((callable.target as ValueHolder).value as CoreController)
            val holder = callable.target as ValueHolder
            (holder.value as CoreController).reports.submit(primary as ExecutorService?, null)
            (holder.value as CoreController).resultSource.complete(null)
            task = TaskResults.completed(null)
        }
        return task
    }

    /**
     * Kind 4 wraps the downstream collector in a SessionTracker and makes the upstream holder in
     * primary collect into it. Any other kind acts as a catch operator over the flow in primary.
     */
    override suspend fun collect(collector: ValueCollector) {
        when (kind) {
            4 -> {
                val tracker = SessionTracker(collector, secondary as TrackerState, 0)
                (primary as MultiRoleHolder).collect(tracker)
            }

            else -> {
                // catchErrors returns the upstream failure instead of throwing it. A null result
                // means the upstream completed normally and the handler is skipped.
                val failure = FlowErrors.catchErrors(primary as ValueFlow, collector)
                if (failure != null) {
                    // The handler receives the same collector, so it can still emit replacement
                    // values after the failure.
                    val action = secondary as suspend (ValueCollector, Throwable) -> Unit
                    action(collector, failure)
                }
            }
        }
    }

    /**
     * Consumer side of the queue. secondary points at the last consumed node, and the next value
     * lives in that node's link. Example: after offer(A) and offer(B), the chain is sentinel→A→B.
     * Polls return A, then B, then null once both ends meet. The end advances with a plain lazySet
     * and no compare-and-set, so only one thread may poll at a time.
     */
    override fun poll(): Any? {
        val s = secondary as AtomicReference<NodeHolder>
        val reference = s.get()
        val next = reference.get()
        if (next != null) {
            val value = next.value
            // Clears the value in the node that becomes the new consumer end. Without this, the
            // queue would keep the last polled value alive.
            next.value = null
            s.lazySet(next)
            return value
        }
        // The link is still null, but the producer end has moved on. offer has swapped the head
        // but not yet linked the old node, so poll spins until that link appears.
        if (reference !== (primary as AtomicReference<NodeHolder>).get()) {
            var following: NodeHolder?
            do {
                following = reference.get()
            } while (following == null)
            val value = following.value
            following.value = null
            s.lazySet(following)
            return value
        } else {
            return null
        }
    }

    /**
     * The queue is empty exactly when both ends point at the same node.
     */
    override fun isEmpty(): Boolean {
        val ref1 = secondary as AtomicReference<NodeHolder?>
        val ref2 = primary as AtomicReference<NodeHolder?>
        return ref1.get() === ref2.get()
    }

    /**
     * Null is rejected because poll returns null to mean empty. getAndSet lets any number of
     * producers claim the head atomically. The following lazySet then links the previous head to
     * the new node.
     */
    override fun offer(value: Any?): Boolean {
        if (value == null) throw NullPointerException("Null is not a valid element")
        val node = NodeHolder()
        node.value = value
        val s = primary as AtomicReference<NodeHolder>
        val old = s.getAndSet(node)
        old.lazySet(node)
        return true
    }

    /**
     * Discards queued values by polling. It stops when poll returns null or when the queue reports
     * empty after a poll.
     */
    override fun clear() {
        while (poll() != null && !isEmpty()) {
        }
    }

    /**
     * Recomputes the sheet's padding and margins from the relative padding saved in secondary plus
     * the current insets. It never builds on the view's current padding, so repeated insets passes
     * do not add up. Example: in a left-to-right layout with start 16, end 8 and a left inset of
     * 24, left padding becomes 40. In a right-to-left layout it becomes 8 + 24 = 32.
     */
    override fun onApplyInsets(view: View, t0: WindowInsetsHolder): WindowInsetsHolder {
        val padding = secondary as RelativePaddingState
        val start = padding.start
        val callback = primary as InsetsCallback
        val impl = t0.impl
        // insets1 supplies the top, left and right values used below. insets2 is only read for its
        // bottom, in the gesture-insets step.
        val insets1 = impl.getInsets(7)
        val insets2 = impl.getInsets(32)
        val top = insets1.top
        val behavior = callback.behavior as BottomSheetBehavior<*>
        // The top inset is always written to the behaviour's w field, whatever the padding flags
        // say.
        behavior.w = top
        val usingRtlLayout = LayoutDirection.isRtl(view)
        var savedPaddingBottom = view.paddingBottom
        var resultPaddingLeft = view.paddingLeft
        var resultPaddingRight = view.paddingRight
        val paddingBottomFromInsets = behavior.o
        // When the bottom flag is set, bottom padding is the system window inset plus the saved
        // bottom padding, and the inset is also stored in v. Otherwise the view's current bottom
        // padding is kept.
        if (paddingBottomFromInsets) {
            val insetBottom = t0.systemWindowInsetBottom()
            behavior.v = insetBottom
            savedPaddingBottom = insetBottom + padding.bottom
        }
        val end = padding.end
        val paddingLeftFromInsets = behavior.p
        val left = insets1.left
        if (paddingLeftFromInsets) {
            // Left padding takes the saved end padding in right-to-left layouts and the saved
            // start padding otherwise. The left inset is added in both cases.
            resultPaddingLeft = (if (usingRtlLayout) end else start) + left
        }
        val paddingRightFromInsets = behavior.q
        val right = insets1.right
        if (paddingRightFromInsets) {
            resultPaddingRight = (if (!usingRtlLayout) end else start) + right
        }
        // shouldApply ends true only when at least one margin was actually changed. Reassigning
        // layoutParams requests a new layout, so unchanged margins skip it.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        val marginLeftFromInsets = behavior.s
        var shouldApply = true
        var marginsChanged: Boolean
        if (marginLeftFromInsets && layoutParams.leftMargin != left) {
            layoutParams.leftMargin = left
            marginsChanged = true
        } else {
            marginsChanged = false
        }
        if (behavior.t && layoutParams.rightMargin != right) {
            layoutParams.rightMargin = right
            marginsChanged = true
        }
        // When the top-margin flag is set and the margin differs, the margin is updated and
        // shouldApply stays true. In every other case shouldApply falls back to whether the left
        // or right margin changed.
        if (behavior.u) {
            val topMargin = layoutParams.topMargin
            val insetTop = insets1.top
            if (topMargin != insetTop) {
                layoutParams.topMargin = insetTop
            } else {
                shouldApply = marginsChanged
            }
        } else {
            shouldApply = marginsChanged
        }
        if (shouldApply) {
            view.layoutParams = layoutParams
        }
        view.setPadding(resultPaddingLeft, view.paddingTop, resultPaddingRight, savedPaddingBottom)
        val updateGestureInsets = callback.updateGestureInsets
        if (updateGestureInsets) {
            behavior.m = insets2.bottom
        }
        // J is only called when the bottom padding inset or the gesture inset may have been
        // updated in this pass.
        if (paddingBottomFromInsets || updateGestureInsets) {
            behavior.J()
        }
        return t0
    }

    /**
     * Walks children from fromIndex toward toIndex, excluding toIndex, in steps of +1 or -1. It
     * returns the first child that passes the preferredFlags test immediately. Failing that, it
     * returns the last child that passed the acceptableFlags test. A zero mask skips its test, and
     * equal indices return null without looking at any child. Example: walking from 0 to 3 where
     * children 1 and 2 pass only the acceptable test, the result is child 2.
     */
    fun findViewWithinBounds(fromIndex: Int, toIndex: Int, preferredFlags: Int, acceptableFlags: Int): View? {
        val callback = primary as BoundsCallback
        val parentStart = callback.parentStart()
        val parentEnd = callback.parentEnd()
        val step = if (toIndex > fromIndex) 1 else -1
        var acceptable: View? = null
        var index = fromIndex
        while (index != toIndex) {
            val child = callback.childAt(index)
            val childStart = callback.childStart(child)
            val childEnd = callback.childEnd(child)
            // The four positions are written into the shared flags object before each test. Each
            // result comes from flags.a() after the mask field a is set.
            val flags = secondary as k2_2
            flags.b = parentStart
            flags.c = parentEnd
            flags.d = childStart
            flags.e = childEnd
            if (preferredFlags != 0) {
                flags.a = preferredFlags
                if (flags.a()) {
                    return child
                }
            }
            if (acceptableFlags != 0) {
                flags.a = acceptableFlags
                if (flags.a()) {
                    acceptable = child
                }
            }
            index += step
        }
        return acceptable
    }

    /**
     * Same position setup as findViewWithinBounds, for one view and a fixed mask. The result comes
     * from flags.a().
     */
    fun isViewWithinBounds(view: View): Boolean {
        val callback = primary as BoundsCallback
        val parentStart = callback.parentStart()
        val parentEnd = callback.parentEnd()
        val childStart = callback.childStart(view)
        val childEnd = callback.childEnd(view)
        val flags = secondary as k2_2
        flags.b = parentStart
        flags.c = parentEnd
        flags.d = childStart
        flags.e = childEnd
        flags.a = 24579
        return flags.a()
    }

    /**
     * Tells the wrapped callback about the destroyed mode before the activity holder's state is
     * cleared. The callback still sees the mode while the holder refers to it.
     */
    fun onActionModeFinished(mode: ModeHandle) {
        val r1 = primary as pd
        val actionModeHolder = r1.l(mode)
        (r1.r as ActionMode.Callback).onDestroyActionMode(actionModeHolder)
        val activityHolder = secondary as ActivityHolder
        if (activityHolder.actionModePopup != null) {
            val decorView = activityHolder.window.decorView
            // Drops a popup show that is still pending, so it cannot appear after the mode has
            // ended.
            decorView.removeCallbacks(activityHolder.showPopupRunnable)
        }
        if (activityHolder.actionModeView != null) {
            // Cancels any running fade before starting the fade-out. The new animation is kept in
            // fadeAnimation so a later call can cancel it in turn.
            activityHolder.fadeAnimation?.cancel()
            val objAnim = ViewCompatHolder.animate(activityHolder.actionModeView)
            objAnim.alpha(0.0f)
            activityHolder.fadeAnimation = objAnim
            val animListener = AnimatorListenerHolder(this, 2)
            objAnim.setListener(animListener)
        }
        // actionMode is cleared before insets are requested and before onActionModeDestroyed runs.
        // Both therefore see no active mode.
        activityHolder.actionMode = null
        val cm = activityHolder.subDecor
        val viewState = ViewCompatHolder.propertyAnimators
        ViewGroupInsets.requestApplyInsets(cm)
        activityHolder.onActionModeDestroyed()
    }

    /**
     * Requests new insets on the sub-decor first. It then forwards to the wrapped callback with a
     * Menu wrapper for the given menu.
     */
    fun prepareActionMode(mode: ModeHandle, menu: MenuModel): Boolean {
        val cm = (secondary as ActivityHolder).subDecor
        val viewState = ViewCompatHolder.propertyAnimators
        ViewGroupInsets.requestApplyInsets(cm)
        val r1 = primary as pd
        val actionModeHolder = r1.l(mode)
        val menus = r1.u as SimpleMap
        // Wrappers are cached per menu in the map held by primary. Repeated prepare calls
        // therefore pass the callback the same Menu object.
        var orDefault = menus.getOrDefault(menu, null) as Menu?
        if (orDefault == null) {
            orDefault = MenuWrapper(r1.s as Context, menu)
            menus.put(menu, orDefault)
        }
        return (r1.r as ActionMode.Callback).onPrepareActionMode(actionModeHolder, orDefault)
    }

    fun loadConstraintSet(context: Context, parser: XmlResourceParser) {
        val group = ConstraintGroup()
        val attributeCount = parser.attributeCount
        var index = 0
        while (index < attributeCount) {
            val attributeName = parser.getAttributeName(index)
            val attributeValue = parser.getAttributeValue(index)
            if (attributeName == null || attributeValue == null || "id" != attributeName) {
                index++
                continue
            }
            var identifier: Int
            if (attributeValue.contains("/")) {
                val name = attributeValue.substring(attributeValue.indexOf('/') + 1)
                identifier = context.resources.getIdentifier(name, "id", context.packageName)
            } else {
                identifier = -1
            }
            if (identifier == -1 && attributeValue.length > 1) {
                identifier = Integer.parseInt(attributeValue.substring(1))
            }
            try {
                var eventType = parser.eventType
                var entry: ConstraintEntry? = null
                // Event codes follow XmlPullParser: 0 START_DOCUMENT, 1 END_DOCUMENT, 2 START_TAG,
                // 3 END_TAG. Parsing ends at the document end or at a closing constraintset tag.
                while (eventType != 1) {
                    if (eventType != 0) {
                        if (eventType != 2) {
                            if (eventType == 3) {
                                // End tag names are lowercased before matching, but start tag
                                // names below are matched case-sensitively.
                                val endTag =
                                    when (parser.name.lowercase(Locale.ROOT)) {
                                        "guideline" -> 3
                                        "constraint" -> 1
                                        "constraintoverride" -> 2
                                        "constraintset" -> 0
                                        else -> -1
                                    }
                                if (endTag == 0) {
                                    break
                                }
                                // Closing a Constraint, ConstraintOverride or Guideline files the
                                // entry under its view id. A later entry with the same id replaces
                                // the earlier one. Clearing entry makes later child tags outside
                                // any constraint throw.
                                if (endTag == 1 || endTag == 2 || endTag == 3) {
                                    group.constraints.put(entry!!.viewId, entry)
                                    entry = null
                                }
                            }
                        } else {
                            val startTag =
                                when (parser.name) {
                                    "Layout" -> 6
                                    "Motion" -> 7
                                    "ConstraintOverride" -> 1
                                    "PropertySet" -> 4
                                    "Transform" -> 5
                                    "Guideline" -> 2
                                    "CustomMethod" -> 9
                                    "Barrier" -> 3
                                    "CustomAttribute" -> 8
                                    "Constraint" -> 0
                                    else -> -1
                                }
                            when (startTag) {
                                0 -> {
                                    entry = ConstraintGroup.fromAttributes(context, Xml.asAttributeSet(parser), false)
                                }
                                1 -> {
                                    entry = ConstraintGroup.fromAttributes(context, Xml.asAttributeSet(parser), true)
                                }
                                2 -> {
                                    entry = ConstraintGroup.fromAttributes(context, Xml.asAttributeSet(parser), false)
                                    // Guideline and Barrier reuse the plain constraint parsing and
                                    // then mark the layout block. isGuideline is set for a
                                    // Guideline, and helperType is set to 1 for a Barrier.
                                    entry!!.layout.isGuideline = true
                                }
                                3 -> {
                                    entry = ConstraintGroup.fromAttributes(context, Xml.asAttributeSet(parser), false)
                                    entry!!.layout.helperType = 1
                                }
                                4 -> {
                                    if (entry == null) {
                                        // PropertySet, Transform, Layout, Motion and custom tags
                                        // must appear inside an open constraint. The error names
                                        // the parser's line number.
                                        throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                    }
                                    entry.propertySet.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                }
                                5 -> {
                                    if (entry == null) {
                                        throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                    }
                                    entry.transform.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                }
                                6 -> {
                                    if (entry == null) {
                                        throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                    }
                                    entry.layout.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                }
                                7 -> {
                                    if (entry == null) {
                                        throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                    }
                                    entry.motion.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                }
                                8, 9 -> {
                                    if (entry == null) {
                                        throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                    }
                                    CustomAttributes.parse(context, parser, entry.customAttributes)
                                }
                                else -> {
                                }
                            }
                        }
                    } else {
                        parser.name
                    }
                    eventType = parser.next()
                }
            } catch (e: XmlPullParserException) {
                // Parse and I/O errors are only printed. The group built so far is still stored
                // under the identifier.
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            (secondary as SparseArray<ConstraintGroup>).put(identifier, group)
            break
        }
    }

    /**
     * S_2.f runs on the scope first. A q_2 command goes to the handler registered under its name
     * in primary, or to the default handler in secondary when none matches. Any other command is
     * returned unchanged.
     */
    fun evaluate(
        scope: Scope,
        command: com.google.android.gms.internal.measurement.n_2,
    ): com.google.android.gms.internal.measurement.n_2 {
        S_2.f(scope)
        if (command is com.google.android.gms.internal.measurement.q_2) {
            val arguments = command.r
            val handlers = primary as HashMap<Any?, Any?>
            val name = command.q
            return (if (handlers.containsKey(name)) handlers[name] as s_2 else secondary as s_2).b(name, scope, arguments)
        }
        return command
    }

    /**
     * Binds the name held in secondary to n in the scope held in primary. It returns that same
     * scope, so calls can be chained.
     */
    override fun e(n: com.google.android.gms.internal.measurement.n_2): Scope {
        val name = this.secondary as String
        val scope = this.primary as Scope
        scope.define(name, n)
        return scope
    }

    /**
     * Whatever positionOf returns for a card missing from the layout is passed back unchanged.
     */
    override fun indexOfCard(card: Card?): Int = (secondary as HandLayout).cards.positionOf(card)

    /**
     * Turns a layout-relative position into parent coordinates by adding the layout's left and
     * top. Example: a card at (10, 20) in a layout at left 100, top 50 gives (110, 70).
     */
    override fun cardPositionInParent(index: Int): Position {
        val position = cardPosition(index)
        val v: View = secondary as HandLayout
        return position.offsetBy(v.left, v.top)
    }

    /**
     * This source never hands out card views, so every call throws.
     */
    override fun cardViewAt(index: Int): View {
        throw UnsupportedOperationException()
    }

    /**
     * Double-checked lazy creation: only the first caller builds the File, and later calls return
     * the File cached in primary. The name embeds the persistence key, so each key gets its own
     * file. ensureActive is called before the application context is read.
     */
    fun getPersistedInstallationFile(): File {
        if (primary as File? == null) {
            synchronized(this) {
                if (primary as File? == null) {
                    val config = secondary as AppConfig
                    config.ensureActive()
                    val filesDir = config.applicationContext.filesDir
                    val str = "PersistedInstallation." + (secondary as AppConfig).persistenceKey() + ".json"
                    primary = File(filesDir, str)
                }
            }
        }
        return primary as File
    }

    /**
     * Serialises every field to JSON, writes it to a temporary file in filesDir, then renames it
     * onto the persisted file. The persisted file is therefore only replaced by a complete write.
     * Status is stored by ordinal, so reordering InstallStatus changes what existing files mean.
     * JSON and I/O failures are swallowed, and the previous file stays in place.
     */
    fun writePersistedInstallation(entry: InstallationEntry) {
        try {
            val json = JSONObject()
            json.put("Fid", entry.fid)
            json.put("Status", entry.status.ordinal)
            json.put("AuthToken", entry.authToken)
            json.put("RefreshToken", entry.refreshToken)
            json.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs)
            json.put("ExpiresInSecs", entry.expiresInSecs)
            json.put("FisError", entry.fisError)
            val config = secondary as AppConfig
            config.ensureActive()
            val file = File.createTempFile("PersistedInstallation", "tmp", config.applicationContext.filesDir)
            // use closes the stream when the write throws too.
            FileOutputStream(file).use { it.write(json.toString().toByteArray(charset("UTF-8"))) }
            if (!file.renameTo(getPersistedInstallationFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (ignored: JSONException) {
        } catch (ignored: IOException) {
        }
    }

    /**
     * A missing file, a read error or invalid JSON all fall back to an empty object. The result is
     * then an entry with null fid and tokens, zero times, and status ATTEMPT_MIGRATION. The file
     * is read in 16384-byte chunks until read returns -1.
     */
    fun readPersistedInstallation(): InstallationEntry {
        val stream = ByteArrayOutputStream()
        val buffer = ByteArray(16384)
        val json: JSONObject =
            try {
                FileInputStream(getPersistedInstallationFile()).use { input ->
                    while (true) {
                        val read = input.read(buffer, 0, 16384)
                        if (read < 0) {
                            break
                        }
                        stream.write(buffer, 0, read)
                    }
                    JSONObject(stream.toString())
                }
            } catch (e: IOException) {
                JSONObject()
            } catch (e: JSONException) {
                JSONObject()
            }
        val fid = json.optString("Fid", null)
        val migration = InstallStatus.ATTEMPT_MIGRATION
        val status = json.optInt("Status", migration.ordinal)
        val authToken = json.optString("AuthToken", null)
        val refreshToken = json.optString("RefreshToken", null)
        val tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L)
        val expiresInSecs = json.optLong("ExpiresInSecs", 0L)
        val fisError = json.optString("FisError", null)
        val schemaVersion = InstallationEntry.schemaVersion
        val builder = EntryBuilder(0)
        builder.tokenCreationEpochInSecs = 0L
        // The builder is first given the defaults for time, status and expiry, then overwritten
        // with the stored values. The stored status ordinal indexes InstallStatus.values()
        // directly.
        builder.setStatus(migration)
        builder.expiresInSecs = 0L
        builder.fid = fid
        builder.setStatus(InstallStatus.values()[status])
        builder.authToken = authToken
        builder.refreshToken = refreshToken
        builder.tokenCreationEpochInSecs = tokenCreationEpochInSecs
        builder.expiresInSecs = expiresInSecs
        builder.fisError = fisError
        return builder.build()
    }

    /**
     * Positions come from the layout spec in primary, relative to the hand layout itself.
     * cardPositionInParent shifts them into parent coordinates.
     */
    override fun cardPosition(index: Int): Position {
        val layoutSpec = primary as LayoutSpec
        return layoutSpec.positionAt(index, false)
    }

    /**
     * Kind 13 builds ContextSettings from the context in primary and the settings supplier in
     * secondary. Any other kind builds an EventStore with fresh wall and uptime clocks, the
     * default config, the schema helper from primary, and the possibly null lazy source in
     * secondary.
     */
    override fun get(): Any {
        when (kind) {
            13 -> {
                val context = (primary as ContextRef).context as Context
                val settings = (secondary as InstanceSupplier).get()
                return ContextSettings(context, settings as TransportSettings)
            }

            else -> {
                val wallClock = WallClock(1)
                val uptimeClock = UptimeClock(0)
                val config = StoreConfig.DEFAULT
                val schemaHelper = (primary as InstanceSupplier).get()
                return EventStore(wallClock, uptimeClock, config, schemaHelper as SchemaHelper, secondary as LazySource?)
            }
        }
    }


    /**
     * The insert commits only if it returns normally. When it throws, endTransaction runs without
     * setTransactionSuccessful and the transaction is rolled back.
     */
    fun insert(p: ChangeRecord) {
        val workDatabaseImpl: DatabaseBase = primary as WorkDatabase_Impl
        workDatabaseImpl.assertNotSuspendingTransaction()
        workDatabaseImpl.beginTransaction()
        try {
            val statementStatement = secondary as StatisticsStatement
            statementStatement.insert(p)
            workDatabaseImpl.setTransactionSuccessful()
        } finally {
            workDatabaseImpl.endTransaction()
        }
    }

    /**
     * A null value becomes the text "null". Entries keep insertion order, which toString relies
     * on.
     */
    fun addParameter(value: Any?, name: String?) {
        val entry = TextJoin.concat(name, "=", value.toString())
        (primary as ArrayList<String>).add(entry)
    }

    /**
     * Every command of the handler is keyed by its string form. A later registration for the same
     * key replaces the earlier handler.
     */
    fun registerHandlers(handler: s_2) {
        for (command in handler.a as ArrayList<E_2>) {
            val key = command.toString()
            (primary as HashMap<Any?, Any?>).put(key, handler)
        }
    }

    /**
     * Removes the completion source in primary from the map held by the ValueHolder in secondary.
     * The map entry therefore lasts only until its task completes.
     */
    override fun onComplete(task: Work) {
        ((secondary as ValueHolder).value as MutableMap<Any?, Any?>).remove(primary as CompletionSource?)
    }

    /**
     * Kind 7 prints the simple class name, then the parameters in order. Example: after
     * addParameter(3, "x") and addParameter(true, "y") on a Foo, the text is "Foo{x=3, y=true}".
     * Kind 25 prints the row's first nine weights, then the row itself, and a null row gives "[ ]
     * null".
     */
    override fun toString(): String {
        when (kind) {
            7 -> {
                val builder = StringBuilder(100)
                builder.append(secondary!!.javaClass.simpleName)
                builder.append('{')
                val parts = primary as ArrayList<*>
                val size = parts.size
                for (i in 0 until size) {
                    builder.append(parts[i] as String)
                    if (i < size - 1) {
                        builder.append(", ")
                    }
                }
                return builder.append('}').toString()
            }

            25 -> {
                val row = primary as SolverRow?
                var text = "[ "
                if (row != null) {
                    for (i in 0 until 9) {
                        text = text + (primary as SolverRow).weights[i] + " "
                    }
                }
                return text + "] " + (primary as SolverRow?)
            }

            else -> return super.toString()
        }
    }
}
