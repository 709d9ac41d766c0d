/*
 * Packs many unrelated callback roles into one class: the integer kind picks the role, and payload
 * holds the object that role reads or drives. Each overridden method casts payload to the type its
 * role expects, so calling a method meant for another kind fails at that cast. The ContentInfo
 * constructor sets kind 4, which the ContentInfo getters and toString rely on. Kind 19 and the
 * other kinds split the menu callbacks between a MoveCallback and an ActionMenuHandler, and kinds
 * 16, 26 and 27 choose how o and provide build their results. The callbacks m and p share one
 * SignalGenerator's webViewInitialized flag and initAttempts counter, so failures keep retrying
 * only until a success is recorded or the attempt limit is reached.
 */
package app.calridex.compat

import actionmenu.ActionMenuHandler
import actionmenu.CardPainter
import adcallbacks.LoadListener
import adformats.AdRequestConfig
import adformats.AdType
import adloading.AdLoadRunnable
import adruntime.AdRuntime
import adutil.AdLog
import adutil.BackgroundExecutors
import android.content.ClipData
import android.content.Context
import android.os.Bundle
import android.util.Pair
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.fragment.app.E_2
import androidx.fragment.app.U_2
import apicalls.ApiManager
import apierrors.ApiCallException
import app.stats.GameStatisticsDao
import appset.AppSetClient
import cancellation.CancelListener
import cards.Card
import cards.Cardholder
import cards.PlayerAction
import cards.Rank
import cards.Suit
import cards.TrumpSuit
import clients.ServiceClient
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.android.gms.internal.ads.E7
import com.google.android.gms.internal.ads.cc
import com.google.android.gms.internal.ads.d8
import com.google.android.gms.internal.ads.lw
import com.google.android.gms.internal.measurement.r0_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.internal.k_2
import com.google.gson.internal.s_2
import com.google.gson.m_2
import com.google.android.gms.common.api.internal.RemoteCall
import com.briteren.android.calridex.CalriDexApplication
import contentcompat.ContentInfoAccess
import encoders.SessionEventEncoder
import events.EventLogger
import handlers.MultiHandler
import inject.LazyProvider
import mediation.MediaAdapter
import menus.MenuCallback
import menus.MenuModel
import menus.MenuPresenterCallback
import menus.SubMenuModel
import panels.MoveCallback
import panels.ToolbarPanel
import providers.CachingProvider
import providers.CardBackStyle
import providers.DefaultScopes
import providers.ProviderChecks
import providers.ProviderHolder
import providers.ScopedProvider
import providers.SignInActivity
import providers.ValueProvider
import runners.ActionRunnable
import sessions.SessionEvent
import settings.GameStore
import signals.SignalGenerator
import signals.WebViewHolder
import streamblocks.CollectBlock
import streams.ValueCollector
import streams.ValueStream
import streamsafety.GuardedCollector
import suppliers.ValueSupplier
import tasks.SettableTask
import tasks.Task
import tasks.TaskContinuation
import tasks.TaskResultSource
import text.CardResourceRegistry
import transport.EventPriority
import transport.PayloadEncoding
import transport.TransportEvent
import transportimpl.DefaultTransportSource
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext

// Multi-purpose wrapper: what [payload] holds and which callbacks apply depend on [kind].
@Suppress("UNCHECKED_CAST")
class TypedWrapper(@JvmField var payload: Any?, @JvmField val kind: Int) : lw, ContentInfoAccess, MediaViewListener, androidx.activity.result.b_2, ValueSupplier, CancelListener, k_2, MenuPresenterCallback, MenuCallback, ValueStream, TaskContinuation, CardPainter, SignInActivity, CardBackStyle, RemoteCall {

    /**
     * Kind 14 starts with an empty AtomicReference, kind 28 with no payload, and every other kind
     * with an empty HashSet.
     */
    constructor(kind: Int) : this(
        when (kind) {
            // A new container is built on every call, so two wrappers made this way never share
            // their starting payload.
            14 -> AtomicReference<Any?>()
            28 -> null
            else -> HashSet<Any?>()
        },
        kind
    )


    /**
     * The EditText is wrapped in a new GameStatisticsDao, and kind 10 is fixed. then() casts
     * payload to GameStatisticsDao and reads its client, so it needs a wrapper built this way.
     */
    constructor(text: EditText) : this(GameStatisticsDao(text), 10)

    /**
     * getClip, getFlags, getSource and getWrapped all read this ContentInfo, and toString gives
     * its ContentInfoCompat text only for this kind 4.
     */
    constructor(info: ContentInfo) : this(info, 4)

        @Volatile
        @JvmField
        var sharedInstance: TypedWrapper? = null

        /**
         * E7.a(context) runs first on every path. After it, the two flag reads choose between
         * posting an AdLoadRunnable of mode 2 to the background executor and building the cc
         * request on the calling thread.
         */
        @JvmStatic
        fun loadAd(context: Context, adType: AdType, config: AdRequestConfig, listener: LoadListener) {
            E7.a(context)
            // Both flags must be on for the load to move to a background executor. Otherwise the
            // load starts directly on the calling thread.
            if (d8.j.q() as Boolean) {
                val flag = E7.ia
                // Each flag is read with a Boolean cast, so a null or non-Boolean value throws
                // here instead of counting as off.
                if (GameStore.instance.flags.get(flag) as Boolean) {
                    // The return stops the direct load below from also running, so each call
                    // starts one load path only.
                    BackgroundExecutors.background.execute(AdLoadRunnable(context, adType, config, listener, 2))
                    return
                }
            }
            // Reached when either flag is off. It passes config.request and 0, then calls h with
            // the listener, all on the calling thread.
            cc(context, adType, config.request, 0).h(listener)
        }


    override fun provide(): Any? {
        when (kind) {
            // Kind 26 wraps the holder's delegate and kind 27 scopes this payload with the default
            // scope. Any other kind forwards to a ValueProvider payload.
            26 -> return CachingProvider((payload as ProviderHolder).delegate as ProviderHolder)
            // Kind 26 needs a ProviderHolder payload whose delegate is also a ProviderHolder. A
            // new CachingProvider wraps that delegate on every call.
            27 -> {
                val scope = DefaultScopes.DEFAULT
                // The default scope is checked before the ScopedProvider is built, so a null scope
                // fails here rather than inside the provider.
                ProviderChecks.checkNotNull(scope)
                // Kind 27 expects its payload to be another TypedWrapper, and that wrapper is what
                // gets scoped. A new ScopedProvider is made on each call.
                return ScopedProvider(payload as TypedWrapper, scope)
            }
            else -> {
                // A null provider fails with IllegalStateException rather than yielding null.
                val provider = payload as ValueProvider?
                if (provider == null) {
                    throw IllegalStateException()
                }
                // The provider is asked again on every call, and nothing is cached here.
                return provider.obtain()
            }
        }
    }


    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        when (kind) {
            // Kind 19 only asks the MoveCallback payload to close its action menu.
            // allMenusAreClosing is not used on this path.
            19 -> {
                (payload as MoveCallback).closeActionMenu(menu)
                return
            }
            else -> {
                // Closing a submenu first closes its whole root menu, before the callback is told.
                if (menu is SubMenuModel) {
                    menu.parentMenu.getRootMenu().close(false)
                }
                // With a null callback, the root menu is still closed but the close is not
                // forwarded.
                val callback = (payload as ActionMenuHandler).callback
                if (callback != null) {
                    callback.onCloseMenu(menu, allMenusAreClosing)
                }
                return
            }
        }
    }

    override fun getClip(): ClipData {
        return (payload as ContentInfo).clip
    }

    override fun d(result: Any?) {
        // The keys and values come from the same map in the same iteration order, which keeps each
        // name beside its result. For {A=true, B=false} this gives names [A, B] and results [0,
        // -1]. A non-Boolean value fails at the cast.
        val grants = result as Map<String, Any?>
        val permissions = grants.keys.toTypedArray()
        val values = ArrayList(grants.values)
        // An empty map gives empty arrays, and the loop body never runs.
        val grantResults = IntArray(values.size)
        for (index in 0 until values.size) {
            // Each granted entry becomes 0 and each denied one -1, in the same order as the keys.
            grantResults[index] = if (values[index] as Boolean) 0 else -1
        }
        val host = payload as androidx.fragment.app.H_2
        // Takes the oldest pending request. When none is queued, nothing is forwarded.
        val request = host.D.pollFirst() as E_2?
        if (request != null) {
            val who = request.q
            host.c.f(who)
        }
    }

    override fun then(task: Task): Any? {
        val dao = payload as GameStatisticsDao
        // result starts as the incoming task, so every branch that does not replace it returns the
        // original.
        var result = task
        // Successful and canceled tasks are returned unchanged.
        if (!task.isSuccessful() && !(task as SettableTask).canceled) {
            // A failed task whose exception is not an ApiCallException, including a null
            // exception, is returned unchanged. For example, code 15 yields the timeout task,
            // while code 16 returns the original failed task.
            val exception = task.getException()
            if (exception is ApiCallException) {
                val code = exception.status.code
                // These four codes make the client ask again for the app set ID, and that new task
                // replaces the failed one.
                if (code != 43001 && code != 43002 && code != 43003 && code != 17) {
                    // Code 43000 becomes a generic internal-error task and code 15 becomes a
                    // timeout task. Any other status code passes the original failed task through.
                    if (code == 43000) {
                        val error = Exception("Failed to get app set ID due to an internal error. Please try again later.")
                        // A fresh SettableTask carries the new exception, so callers see this
                        // message in place of the ApiCallException.
                        val failed = SettableTask()
                        failed.setException(error)
                        result = failed
                    } else if (code == 15) {
                        val error = Exception("The operation to get app set ID timed out. Please try again later.")
                        val failed = SettableTask()
                        failed.setException(error)
                        return failed
                    }
                } else {
                    // The client is cast to AppSetClient, and its new task is returned without
                    // being checked here, so a failure of the retry reaches the caller unchanged.
                    result = (dao.client as AppSetClient).getAppSetIdInfo()
                }
            }
        }
        return result
    }

    override fun onCancel() {
        (payload as U_2).a()
    }

    /**
     * Returns payload whatever the kind. For the kind-only constructor this is the empty HashSet,
     * the AtomicReference or null.
     */
    override fun get(): Any? = payload

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        when (kind) {
            // Kind 19 passes the menu to the window callback with 108 and always returns true,
            // even when there is no callback.
            19 -> {
                val callback = (payload as MoveCallback).window.callback
                if (callback != null) {
                    callback.onMenuOpened(108, menu)
                }
                return true
            }
            else -> {
                val handler = payload as ActionMenuHandler
                val currentMenu = handler.menu
                var opened = false
                // The handler's own menu is never reported as an opened submenu, so false is
                // returned for it.
                if (menu !== currentMenu) {
                    // checkNotNull throws IllegalStateException for a submenu without an item,
                    // before the callback is asked. A menu that is not a SubMenuModel fails at the
                    // cast.
                    checkNotNull((menu as SubMenuModel).item)
                    val callback = handler.callback
                    if (callback != null) {
                        // The callback's answer becomes the result. With no callback, the result
                        // stays false.
                        opened = callback.onOpenSubMenu(menu)
                    }
                }
                return opened
            }
        }
    }

    override fun getFlags(): Int {
        return (payload as ContentInfo).flags
    }

    override suspend fun collect(collector: ValueCollector) {
        // The CollectBlock payload runs against a GuardedCollector bound to the caller's coroutine
        // context. The finally releases the guard even when the block throws or is cancelled.
        val safeCollector = GuardedCollector(collector, coroutineContext)
        try {
            (payload as CollectBlock).run(safeCollector)
        } finally {
            safeCollector.release()
        }
    }

    /**
     * Always returns false, so this wrapper never reports a menu item selection as handled.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        return false
    }

    override fun getWrapped(): ContentInfo = payload as ContentInfo

    override fun m(result: Any?) {
        // The result is only cast, so a value of another type throws before anything is logged.
        result as WebViewHolder
        AdLog.debug("Initialized webview successfully for SDKCore.")
        val flag = E7.M8
        if (GameStore.instance.flags.get(flag) as Boolean) {
            val generator = payload as SignalGenerator
            val reporter = generator.reporter
            // These are the same fixed pairs the failure event in p sends, without sgf_reason. The
            // attempt count is read without changing it.
            val pairs = arrayOf<Pair<*, *>>(
                Pair("se", "query_g"),
                Pair("ad_format", AdType.BANNER.name),
                Pair("rtype", Integer.toString(6)),
                Pair("scar", "true"),
                Pair("sgi_rn", Integer.toString(generator.initAttempts.get()))
            )
            EventLogger.log(reporter, "sgs", *pairs)
            // Marks success so that a later failure callback in p does not start another
            // initialization.
            generator.webViewInitialized.set(true)
        }
    }

    override fun getSource(): Int {
        return (payload as ContentInfo).source
    }

    override fun o(): Any {
        return when (kind) {
            // Kind 16 holds a Class to instantiate. Every other kind reaching this method holds
            // the requested EnumSet Type.
            16 -> {
                val type = payload as Class<*>
                // The try is the value of this branch, so whatever s_2.a.a returns is what o
                // returns. Any Exception becomes a RuntimeException that names the class and keeps
                // the cause.
                try {
                    s_2.a.a(type)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " + type + ". " +
                                "Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args " +
                                "constructor may fix this problem.", e
                    )
                }
            }
            else -> {
                // For a type such as EnumSet<Color>, the first type argument is Color, and the
                // result is an empty EnumSet of Color.
                val type = payload as Type
                // A raw EnumSet carries no element type, so there is nothing to build the empty
                // set from.
                if (type !is ParameterizedType) {
                    throw m_2(
                        "Invalid EnumSet type: $type",
                        11
                    )
                }
                val elementType = type.actualTypeArguments[0]
                // Rejects type arguments that are not plain classes, such as wildcards or type
                // variables.
                if (elementType !is Class<*>) {
                    throw m_2(
                        "Invalid EnumSet type: $type",
                        11
                    )
                }
                // A new empty set is built on each call. A plain class that is not an enum makes
                // noneOf throw.
                EnumSet.noneOf(elementType as Class<Nothing>)
            }
        }
    }

    /**
     * Completion is the only MediaView event passed on, as onVideoEnd. Nothing happens when the
     * adapter's listener is null.
     */
    override fun onComplete(p0: MediaView?) {
        val listener = (payload as MediaAdapter).listener
        if (listener != null) {
            listener.onVideoEnd()
        }
    }

    /**
     * The remaining MediaView events are accepted and ignored.
     */
    override fun onEnterFullscreen(p0: MediaView?) = Unit
    override fun onExitFullscreen(p0: MediaView?) = Unit
    override fun onFullscreenBackground(p0: MediaView?) = Unit
    override fun onFullscreenForeground(p0: MediaView?) = Unit
    override fun onPause(p0: MediaView?) = Unit
    override fun onPlay(p0: MediaView?) = Unit
    override fun onVolumeChange(p0: MediaView?, p1: Float) = Unit

    override fun p(error: Throwable) {
        // The error is reported and the sgf event logged on every failure, before the flag and
        // retry checks.
        AdRuntime.instance.errorReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", error)
        val generator = payload as SignalGenerator
        val reporter = generator.reporter
        val attempts = generator.initAttempts
        // sgi_rn is read before the getAndIncrement below, so the logged number is the count
        // before this failure. The first failure logs 0.
        val pairs = arrayOf<Pair<*, *>>(
            Pair("sgf_reason", error.message),
            Pair("se", "query_g"),
            Pair("ad_format", AdType.BANNER.name),
            Pair("rtype", Integer.toString(6)),
            Pair("scar", "true"),
            Pair("sgi_rn", Integer.toString(attempts.get()))
        )
        EventLogger.log(reporter, "sgf", *pairs)
        AdLog.logFailure()
        val flag = E7.M8
        val settings = GameStore.instance
        // A success in m sets webViewInitialized, which stops any further retries here.
        if (settings.flags.get(flag) as Boolean && !generator.webViewInitialized.get()) {
            // getAndIncrement returns the count before this failure is added. With a limit of 3,
            // retries follow attempts 0, 1 and 2 and stop once the count reaches 3.
            val attempt = attempts.getAndIncrement()
            // The limit is read again on each failure, so a change to it applies to the next
            // retry. A limit of 0 allows no retry.
            val maxAttemptsFlag = E7.N8
            // Retry the webview initialization until the configured limit is reached
            if (attempt < settings.flags.get(maxAttemptsFlag) as Int) {
                generator.initializeWebView()
            }
        }
    }

    override fun onMenuModeChange(menu: MenuModel) {
        val toolbarPanel = payload as ToolbarPanel
        val overflowShowing = toolbarPanel.toolbarWrapper.toolbar.isOverflowMenuShowing()
        val windowCallback = toolbarPanel.windowCallback
        // While the overflow menu is showing, the panel is closed. Otherwise it opens only if
        // onPreparePanel accepts the menu.
        if (overflowShowing) {
            // Both branches report to the same window callback with 108. onPreparePanel is asked
            // with panel 0 and no view.
            windowCallback.onPanelClosed(108, menu)
        } else if (windowCallback.onPreparePanel(0, null, menu)) {
            windowCallback.onMenuOpened(108, menu)
        }
    }


    /**
     * Each event is wrapped at DEFAULT priority and sent together with a new MultiHandler(19). A
     * new encoding and encoder are built on every send.
     */
    fun sendSessionQuality(event: SessionEvent) {
        // The transport is looked up on each send, and events are encoded as JSON.
        val transportSource = (payload as LazyProvider).get()
        val encoding = PayloadEncoding("json")
        val encoder = SessionEventEncoder(this, 1)
        (transportSource as DefaultTransportSource).getTransport("FIREBASE_APPQUALITY_SESSION", encoding, encoder)
            .send(TransportEvent(event, EventPriority.DEFAULT), MultiHandler(19))
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 4 gets a descriptive string, and its payload is a ContentInfo.
            4 -> "ContentInfoCompat{" + (payload as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    /**
     * An ActionRunnable of mode 2 holding this wrapper is posted to the owner's handler, so the
     * work is queued rather than run inside this call.
     */
    fun postUpdate() {
        (payload as ApiManager).owner.handler.post(ActionRunnable(this, 2))
    }





}
