/*
 * Runs one of thirty calls chosen by an integer code, so a single Runnable type can carry many
 * different deferred actions to whatever executes it. The constructor stores the code with a
 * target and an argument, and run casts both to the types the selected case expects before it
 * makes the call. Nothing is checked ahead of time: a code that does not match its objects only
 * shows up when run executes, as a failed cast. Codes 0 to 28 each have their own case, and every
 * other value, negatives included, falls through to the last call.
 */
package app.ads.dispatch

import app.analytics.WishesClickHandler
import app.async.PendingValue
import app.async.ValueTarget
import app.callback.ResultListener
import app.events.MessageReceiver
import app.payload.PayloadHandler
import app.tasks.IndexedTask
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.ld_2
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.sdk.controller.m_2
import com.ironsource.sdk.controller.v_2
import com.ironsource.yc_2
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.UnityAdsSDK
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.store.core.api.Store
import com.vungle.ads.d1_2
import com.vungle.ads.internal.load.a_2
import com.vungle.ads.internal.load.j_2
import com.vungle.ads.internal.network.l_2
import com.vungle.ads.internal.ui.o_2
import com.vungle.ads.internal.z0_2
import com.vungle.ads.p0_2
import com.vungle.ads.p3_2
import com.vungle.ads.q1_2
import com.vungle.ads.s0_2
import com.vungle.ads.t0_2
import com.vungle.ads.w1_2
import io.bidmachine.analytics.entity.Event
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.Util
import io.bidmachine.media3.exoplayer.`ExoPlayerImplInternal$PlaybackInfoUpdate`
import io.bidmachine.media3.exoplayer.c0_2
import io.bidmachine.media3.exoplayer.k0_2
import java.util.concurrent.CountDownLatch

/**
 * kind picks the case. target is usually the receiver or listener of the call and argument its
 * single parameter, though case 11 takes an Int as target and case 1 runs target itself as a
 * Runnable.
 */
class DispatchTask(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
): Runnable {
    @Suppress("UNCHECKED_CAST", "FunctionNaming")
    override fun run() {
        // Each cast to a non-null type fails on a null value, so only case 0, whose argument is
        // cast to String?, accepts a null argument.
        when (kind) {
            0 -> InMobiSdk.c(
                target as SdkInitializationListener,
                argument as String?
            )
            1 -> {
                (target as Runnable).run()
                // The target runs to completion first; only then is the latch wrapped in an
                // IndexedTask with code 26 and run on this same thread.
                IndexedTask(argument as CountDownLatch, 26).run()
            }
            // The argument is prefixed with the javascript: scheme before loadUrl, so "f()"
            // becomes "javascript:f()".
            2 -> (target as ld_2).c.loadUrl("javascript:" + (argument as String))
            3 -> LevelPlayNativeAd.b(
                target as LevelPlayNativeAd,
                argument as IronSourceError
            )
            4 -> {
                val controller = target as v_2
                // The message is built from both the argument and controller.r(), and the result
                // is then passed on through controller.T.
                val message = m_2.b_2(argument as String, controller.r()).a()
                controller.T.a(message)
            }
            5 -> {
                val holder = target as yc_2
                val activity = argument as TestSuiteActivity
                // The safe call skips the inner addView when holder.c is null; the inner view is
                // attached before holder.c is added to the activity's container.
                holder.c?.addView(holder.d)
                activity.container.addView(holder.c)
            }
            6 -> UnityAdsSDK.a(
                target as IUnityAdsTokenListener,
                argument as String
            )
            7 -> BiddingBaseManager.b(
                target as BiddingBaseManager,
                argument as String
            )
            8 -> BiddingBaseManager.c(
                target as BiddingBaseManager,
                argument as BiddingSignals
            )
            9 -> ShowOperationState.a(
                target as ShowOperationState,
                argument as UnityAds.UnityAdsShowCompletionState
            )
            10 -> ShowOperationState.b(
                target as ShowOperationState,
                argument as String
            )
            // Here the target is an Int rather than an object, so a boxed Integer must have been
            // stored as target.
            11 -> Store.a(
                target as Int,
                argument as String
            )
            12 -> p0_2.a(
                target as p0_2,
                argument as p3_2
            )
            13 -> s0_2.f(
                target as t0_2,
                argument as p3_2
            )
            14 -> q1_2.b(
                target as w1_2,
                argument as p3_2
            )
            15 -> z0_2.d(
                target as d1_2,
                argument as p3_2
            )
            16 -> j_2.b(
                target as j_2,
                argument as a_2
            )
            17 -> l_2.b(
                target as l_2,
                argument as String
            )
            18 -> PayloadHandler.onPayload(
                target as PayloadHandler,
                argument as java.io.Serializable
            )
            19 -> com.vungle.ads.internal.platform.b_2.a(
                target
                    as com.vungle.ads.internal.platform.b_2,
                argument as ResultListener
            )
            20 -> MessageReceiver.onMessage(
                target as MessageReceiver,
                argument as String
            )
            21 -> o_2.b(
                target as o_2,
                argument as android.webkit.WebView
            )
            22 -> WishesClickHandler.onEvent(
                target as WishesClickHandler,
                argument as Event
            )
            23 -> io.bidmachine.media3.common.SimpleBasePlayer.L(
                target
                    as SimpleBasePlayer,
                argument as PendingValue
            )
            24 -> io.bidmachine.media3.common.util.NetworkTypeObserver.a(
                target
                    as io.bidmachine.media3.common.util.NetworkTypeObserver,
                argument
                    as io.bidmachine.media3.common.util.NetworkTypeObserver.Listener
            )
            25 -> Util.e(
                target as ValueTarget,
                argument as PendingValue
            )
            26 -> c0_2.t(
                target as c0_2,
                argument
                    as `ExoPlayerImplInternal$PlaybackInfoUpdate`
            )
            27 -> k0_2.a(
                target as k0_2,
                argument as io.bidmachine.media3.exoplayer.PlayerMessage
            )
            28 -> io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher.i(
                target
                    as io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher,
                argument as String
            )
            else -> io.bidmachine.media3.exoplayer.audio.DefaultAudioSink.a(
                target as android.media.AudioTrack,
                argument as io.bidmachine.media3.common.util.ConditionVariable
            )
        }
    }
}
