/*
 * Packs many unrelated roles into one class: an integer kind picks the role, and two untyped
 * slots, first and second, hold whatever that role needs. Each constructor sets kind and fills the
 * slots for one role, and each interface method or helper casts the slots to the types its role
 * expects. Calling a method meant for another role typically throws ClassCastException, so callers
 * must pair every instance with the methods of the role it was built for. Roles shown here include
 * a SQL query with bind arguments, Play Billing listeners, window-inset handling, a Fresco
 * memory-cache wrapper, transport backend lookup and color-picker callbacks. A lazily created
 * shared instance is kept in the companion object.
 */
package io.sentry

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.BaseBundle
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsAnimation
import android.webkit.WebMessagePort
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.s0_2
import androidx.recyclerview.widget.u0_2
import androidx.recyclerview.widget.v1_2

import billing.BillingCallback
import billing.ProductInfo
import billing.ProductParams
import boundary.BoundaryReflection
import com.facebook.cache.common.CacheKey
import callbacks.MainThreadCallback
import cct.Destinations
import app.colorpicker.ColorSelectionListener
import common.FlaggedHolder
import control.Controller
import dialogs.DownloadDialog
import diskstorage.FileStorage
import diskstorage.StoredEntry
import encoding.PayloadEncoding
import com.facebook.common.file.FileTreeVisitor
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import com.facebook.imagepipeline.debug.CloseableReferenceLeakTracker
import com.facebook.common.logging.FLog
import com.facebook.imagepipeline.cache.MemoryCacheTracker
import memcache.ReferenceCache
import app.ui.BillingListener
import ranges.RangeBound
import com.facebook.common.references.CloseableReference
import references.LeakReporter
import com.facebook.common.references.SharedReference
import sqlite.SqlQuery
import sqlitebinding.SqlProgram
import com.telbetro.gif.sticker.TextStickerEditor
import tasks.TaskListener
import transformers.PayloadTransformer
import transport.RuntimeHolder

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.appodeal.ads.AdNetworkBuilder
import com.appodeal.ads.AdNetworkInitializationListener
import com.appodeal.ads.networking.LoadingError
import com.telbetro.gif.CakeActivity
import com.telbetro.gif.CreateCardActivity
import com.telbetro.gif.MainActivity
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.internal.play_billing.zzaa
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzga
import com.google.android.gms.internal.play_billing.zzge
import com.google.android.gms.internal.play_billing.zzgu
import com.google.android.gms.internal.play_billing.zzhd
import com.google.android.gms.internal.play_billing.zzhe
import com.google.android.material.internal.ViewUtils

import java.io.File
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.Continuation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface

/**
 * Implements every listener, cache and callback interface at once, and dispatches on kind only in
 * equals, hashCode, toString and onColorSelected. Every other member reads first and second
 * directly, with no kind check.
 */
class TaggedHolder :
    SqlQuery,
    BillingClientStateListener,
    com.appodeal.ads.adapters.iab.utils.c_2,
    AdNetworkInitializationListener,
    com.appodeal.ads.initializing.a_2,
    TaskListener,
    BillingCallback,
    ColorSelectionListener,
    FileTreeVisitor,
    ReferenceCache,
    LeakReporter,
    OnApplyWindowInsetsListener {

    // Selects which of the merged roles this instance plays.
    @JvmField
    var kind: Int = 0

    /**
     * Primary slot. Its type depends on kind: for example SQL text for kind 5, an IntArray of
     * colors for kind 2, a TextView for kind 1, or a Context for kind 25.
     */
    @JvmField
    var first: Any? = null

    /**
     * Secondary slot, typed by kind in the same way. Some roles fill it later: getFactory fills it
     * with the backend map, and setProductDetails fills it with the offer token.
     */
    @JvmField
    var second: Any? = null

    /**
     * Kind 8, with both slots left null.
     */
    constructor() {
        kind = 8
    }

    /**
     * Takes kind, first, second in that order. The constructor below takes the same three values
     * in reverse order, so a call must use the matching order.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    constructor(port: WebMessagePort) {
        kind = 6
        first = port
    }

    constructor(sessionManager: com.appodeal.ads.utils.session.p_2) {
        kind = 13
        first = sessionManager
        second = MutableStateFlow(emptyList<com.appodeal.ads.initializing.c_2>())
    }

    /**
     * Reverse argument order of the (kind, first, second) constructor. second comes first and kind
     * comes last.
     */
    constructor(second: Any?, first: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Kind 6 built from a raw invocation handler. The handler is cast to the boundary interface
     * and stored in second, and first stays null. The port constructor above does the opposite and
     * leaves second null.
     */
    constructor(handler: InvocationHandler) {
        kind = 6
        second = BoundaryReflection.castTo(
            WebMessagePortBoundaryInterface::class.java,
            handler
        ) as WebMessagePortBoundaryInterface
    }

    /**
     * Kind 9 billing logger. A failure while setting up the transport runtime is caught and only
     * marks the FlaggedHolder's flag. Construction therefore never throws, and logEvent later
     * sends through whatever target was set.
     */
    constructor(context: Context, event: zzgu) {
        kind = 9
        val logger = FlaggedHolder()
        try {
            RuntimeHolder.initialize(context)
            logger.target = RuntimeHolder.getInstance()
                .newFactory(Destinations.DEFAULT)
                .getTransport("PLAY_BILLING_LIBRARY", PayloadEncoding("proto"), PayloadTransformer(14))
        } catch (e: Throwable) {
            // Any Throwable counts here, including errors from RuntimeHolder.initialize, so the
            // logger can end up without a target.
            logger.flag = true
        }
        second = logger
        first = event
    }

    /**
     * The Handler is bound to the main looper at construction. Work posted through it runs on the
     * main thread whichever thread built this instance.
     */
    constructor(callback: MainThreadCallback) {
        kind = 29
        second = Handler(Looper.getMainLooper())
        first = callback
    }

    constructor(textView: TextView) {
        kind = 1
        first = textView
    }

    /**
     * Kinds 7 and 24 keep both slots null. Kind 26 gets an empty String and an ArrayList. Every
     * other kind gets two empty CopyOnWriteArraySets, so TaggedHolder(0) from singleInstance holds
     * two sets.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind != 7 && kind != 24) {
            if (kind != 26) {
                first = CopyOnWriteArraySet<Any>()
                second = CopyOnWriteArraySet<Any>()
            } else {
                first = ""
                second = ArrayList<Any>()
            }
        }
    }

    /**
     * Kind 5 query with no bind arguments. second is null, so bindTo binds nothing.
     */
    constructor(sql: String) : this(5, sql, null)

    constructor(context: Context) {
        kind = 25
        second = null
        first = context
    }

    /**
     * Kind 4. The v1_2 object created here is reused and overwritten by every findViewWithinBounds
     * and isViewWithinBounds call, so one instance must not be used from two threads at once.
     */
    constructor(callback: s0_2) {
        kind = 4
        first = callback
        val boundFlags = v1_2()
        boundFlags.a = 0
        second = boundFlags
    }

    /**
     * Kind 2 gradient built from parallel lists. The array length comes from indices, so offsets
     * must hold at least that many entries or the copy throws IndexOutOfBoundsException.
     */
    constructor(indices: ArrayList<Int>, offsets: ArrayList<Float>) {
        kind = 2
        val length = indices.size
        first = IntArray(length)
        second = FloatArray(length)
        for (index in 0..<length) {
            (first as IntArray)[index] = indices[index]
            (second as FloatArray)[index] = offsets[index]
        }
    }

    /**
     * Two-stop kind 2: inactiveColor at position 0.0 and activeColor at 1.0.
     */
    constructor(inactiveColor: Int, activeColor: Int) {
        kind = 2
        first = intArrayOf(inactiveColor, activeColor)
        second = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Kind 3. Stores the platform lower and upper bounds as compat Insets, which toString prints
     * as Bounds{lower=... upper=...}.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) {
        kind = 3
        first = Insets.toCompatInsets(bounds.lowerBound)
        second = Insets.toCompatInsets(bounds.upperBound)
    }

    /**
     * Three-stop kind 2 with positions 0.0, 0.5 and 1.0, so midColor sits exactly halfway.
     */
    constructor(
        inactiveColor: Int,
        midColor: Int,
        activeColor: Int
    ) {
        kind = 2
        first = intArrayOf(inactiveColor, midColor, activeColor)
        second = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * Kind 20 file visitor. visitFile fills first, the result list, and second is the storage used
     * to parse each file.
     */
    constructor(storage: FileStorage) {
        kind = 20
        second = storage
        first = ArrayList<StoredEntry>()
    }

    /**
     * flags is accepted but not used. This is the same as the single-argument storage constructor.
     */
    constructor(storage: FileStorage, flags: Int) : this(storage)

    /**
     * Kind 27 range holding the start bound in first and the end bound in second.
     */
    constructor(start: RangeBound, end: RangeBound) {
        kind = 27
        if (!(0.0f <= 0.0f)) {
            throw IllegalArgumentException()
        }
        first = start
        second = end
    }

    /**
     * Exposes the mutable flow in second as a read-only StateFlow. It starts as the empty list set
     * by the session-manager constructor.
     */
    override fun a(): StateFlow<List<com.appodeal.ads.initializing.c_2>> {
        return second as MutableStateFlow<List<com.appodeal.ads.initializing.c_2>>
    }

    override fun onResumed() {
        (first as Controller).resume()
    }

    override fun onPaused() {
        (first as Controller).pause()
    }

    /**
     * The toast uses the dialog's host context rather than the dialog itself, and the dialog stays
     * open on failure.
     */
    override fun onDownloadFailure() {
        Toast.makeText(
            (second as DownloadDialog).hostContext,
            "Failed to download image",
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onDownloadSuccess() {
        (second as DownloadDialog).statusText.text = "Download Successfully"
        // Handler() binds to the calling thread's looper, so this must run on a thread with a
        // Looper. The dialog closes about 500 ms after the success text appears.
        Handler().postDelayed({ onDownloadSuccessDismiss() }, 500L)
    }

    private fun onDownloadSuccessDismiss() {
        (second as DownloadDialog).dismiss()
    }

    /**
     * Forwards the click event to the listener held by the object in second.
     */
    override fun d(event: com.appodeal.ads.adapters.iab.utils.b_2) {
        (second as com.appodeal.ads.adapters.iab.vast.unified.a_2).a.onAdClicked(event)
    }

    /**
     * Builds one c_2 per (network, builder) pair in input order, all sharing the session object
     * from first. An empty input publishes an empty list.
     */
    override fun e(networks: ArrayList<Pair<com.appodeal.ads.initializing.h_2, AdNetworkBuilder>>) {
        val state = second as MutableStateFlow<List<com.appodeal.ads.initializing.c_2>>
        val results = ArrayList<com.appodeal.ads.initializing.c_2>(networks.size)
        for (pair in networks) {
            val network = pair.first
            val builder = pair.second
            results.add(
                com.appodeal.ads.initializing.c_2(
                    network,
                    builder,
                    first as com.appodeal.ads.utils.session.f_2
                )
            )
        }
        // Assigning a new list replaces the previous state, and collectors of a() receive it.
        state.value = results
    }

    /**
     * Only kind 7 compares by value, and only against an androidx.core Pair. Every other kind uses identity.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            7 -> other is androidx.core.util.Pair<*, *> && other.first == first && other.second == second
            else -> super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return when (kind) {
            7 -> (first?.hashCode() ?: 0) xor (second?.hashCode() ?: 0)
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (kind) {
            3 -> "Bounds{lower=" + (first as Insets) + " upper=" + (second as Insets) + "}"
            7 -> "Pair{$first $second}"
            else -> super.toString()
        }
    }

    /**
     * Response code 0 is the billing library's OK code. Any other result is ignored here. first
     * holds a product id or an empty string, and second holds the MainActivity.
     */
    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode == 0) {
            Log.e("Billing", "onBillingSetupFinished success")
            // An empty product id means no purchase is pending, so the setup is used to query
            // details for the known in-app products.
            if ((first as String).isEmpty()) {
                val activity = second as MainActivity
                if (activity.billingClient.isReady()) {
                    val productList = ArrayList<QueryProductDetailsParams.Product>()
                    val productIds = activity.pendingPurchases as ArrayList<String>
                    // The activity's list is cleared and refilled, so repeated setups never
                    // duplicate ids. Afterwards it holds exactly the two product ids added here.
                    productIds.clear()
                    productIds.add("remove_watermark")
                    productIds.add("remove_ads")
                    for (key in productIds) {
                        println("Key=$key")
                        val entry = QueryProductDetailsParams.Product.newBuilder()
                        entry.setProductId(key)
                        entry.setProductType(BillingClient.ProductType.INAPP)
                        productList.add(entry.build())
                    }
                    val listBuilder = QueryProductDetailsParams.newBuilder()
                    listBuilder.setProductList(productList)
                    val params = listBuilder.build()
                    // The query runs asynchronously, and its results arrive at a BillingListener
                    // bound to the same activity.
                    activity.billingClient.queryProductDetailsAsync(params, BillingListener(activity))
                } else {
                    Toast.makeText(
                        activity.applicationContext,
                        "Failed to initialize Google Play Billing",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
            // Only one of the two branches can run: with an empty id the query above runs, and
            // with a non-empty id the purchase flow for that id starts.
            if (!(first as String).isEmpty()) {
                MainActivity.launchPurchaseFlow(second as MainActivity, first as String)
            }
        }
    }

    /**
     * Reconnects only when a product id is pending, passing the id so the next setup resumes that
     * purchase. With an empty id nothing is retried.
     */
    override fun onBillingServiceDisconnected() {
        Log.e("Billing", "onBillingServiceDisconnected")
        if (!(first as String).isEmpty()) {
            val activity = second as MainActivity
            activity.connectBillingClient(first as String)
        }
    }

    override fun onInitializationFinished() {
        // compareAndSet lets only the first of finished or failed resume the continuation.
        // Resuming a continuation twice throws IllegalStateException.
        if ((first as AtomicBoolean).compareAndSet(false, true)) {
            (second as Continuation<Unit>).resumeWith(Result.success(Unit))
        }
    }

    /**
     * A failure resumes the waiting coroutine with an IllegalStateException that carries the
     * loading error's text. It is skipped if the guard was already set.
     */
    override fun onInitializationFailed(cause: LoadingError) {
        if ((first as AtomicBoolean).compareAndSet(false, true)) {
            (second as Continuation<Unit>).resumeWith(
                Result.failure(IllegalStateException(cause.toString()))
            )
        }
    }

    override fun preVisitDirectory(directory: File) {}

    /**
     * Adds a StoredEntry, built from the parsed info and the file, to first for each file whose
     * parsed info passes the .cnt check. Files readFileInfo cannot parse (null) are skipped.
     */
    override fun visitFile(file: File) {
        val info = FileStorage.readFileInfo(second as FileStorage, file)
        if (info != null && info.first === ".cnt") {
            (first as MutableList<StoredEntry>).add(StoredEntry(info.second, file))
        }
    }

    override fun postVisitDirectory(directory: File) {}

    override fun get(key: Any?): CloseableReference<Any>? {
        // Every lookup is counted as a hit or a miss. The key must be a CacheKey or null, or the
        // cast throws.
        val closeableReference = (first as ReferenceCache).get(key)
        if (closeableReference == null) {
            (second as MemoryCacheTracker<CacheKey?>).onCacheMiss(key as CacheKey?)
        } else {
            (second as MemoryCacheTracker<CacheKey?>).onCacheHit(key as CacheKey?)
        }
        return closeableReference
    }

    /**
     * The put is recorded before delegating, whatever the inner cache returns.
     */
    override fun cache(key: CacheKey, newResult: CloseableReference<Any>?): CloseableReference<Any>? {
        (second as MemoryCacheTracker<CacheKey?>).onCachePut(key)
        return (first as ReferenceCache).cache(key, newResult)
    }

    override fun checkTracker() {
        first as CloseableReferenceLeakTracker
    }

    /**
     * Logs instead of throwing. The message prints the identity hashes of this reporter and the
     * reference in hex, the held value's class name, and the stack trace when one was captured.
     */
    override fun reportLeak(reference: SharedReference<Any>, error: Throwable?) {
        first as CloseableReferenceLeakTracker
        val value = reference.get()
        // A reference that was already cleared logs the placeholder rather than failing on null.
        val typeName = if (value != null) value.javaClass.name else "<value is null>"
        FLog.w(
            "Fresco",
            "Finalized without closing: %x %x (type = %s).\nStack:\n%s",
            System.identityHashCode(this),
            System.identityHashCode(reference),
            typeName,
            if (error == null) "" else Log.getStackTraceString(error)
        )
    }

    override fun getSql(): String {
        return first as String
    }

    /**
     * Binds each element of the optional array in second to the program by runtime type. For
     * example, [null, 3, "x"] gives bindNull(1), bindLong(2, 3) and bindString(3, "x"). Any other
     * type throws IllegalArgumentException at its position.
     */
    override fun bindTo(program: SqlProgram) {
        val bindArgs = second as Array<Any?>?
        if (bindArgs != null) {
            val length = bindArgs.size
            var i = 0
            while (i < length) {
                val arg = bindArgs[i]
                // Bind positions are 1-based.
                i++
                when (arg) {
                    // Float is widened to double, Int, Short and Byte to long, and Boolean to 1 or
                    // 0, so the program receives only null, blob, double, long and string values.
                    null -> program.bindNull(i)
                    is ByteArray -> program.bindBlob(i, arg)
                    is Float -> program.bindDouble(i, arg.toDouble())
                    is Double -> program.bindDouble(i, arg)
                    is Long -> program.bindLong(i, arg)
                    is Int -> program.bindLong(i, arg.toLong())
                    is Short -> program.bindLong(i, arg.toLong())
                    is Byte -> program.bindLong(i, arg.toLong())
                    is String -> program.bindString(i, arg)
                    is Boolean -> program.bindLong(i, if (arg) 1L else 0L)
                    else -> throw IllegalArgumentException(
                        "Cannot bind " + arg + " at index " + i +
                                " Supported types: null, byte[], float, double, long, int, short, byte, string"
                    )
                }
            }
        }
    }

    /**
     * Pads and margins the view from the system-bar insets, using the padding saved in second as
     * the base. Only the sides whose flags are set on the behavior are changed. The insets are
     * returned unconsumed, so child views still receive them.
     */
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val callback = first as FlaggedHolder
        val initialPadding = second as ViewUtils.RelativePadding
        val initialStart = initialPadding.start
        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val gestureInsets = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures())
        val behavior = callback.target as sheet.BehaviorState
        // The top system-bar inset is stored on the behavior for every call, whatever the flags.
        behavior.y = systemBarInsets.top
        val isRtl: Boolean = com.appodeal.ads.t3_2.L(view)
        var bottomPadding: Int = view.paddingBottom
        var startPadding = view.paddingLeft
        var endPadding = view.paddingRight
        // When q is set, the bottom padding becomes the bottom system-window inset plus the saved
        // bottom padding. For example, an inset of 48 and a saved 16 give 64.
        if (behavior.q) {
            behavior.x = insets.systemWindowInsetBottom
            bottomPadding = behavior.x + initialPadding.bottom
        }
        val initialEnd = initialPadding.end
        val leftInset = systemBarInsets.left
        if (behavior.r) {
            // Which saved value starts the left side depends on isRtl. With isRtl true, a saved
            // end of 8 and a left inset of 24 give a left padding of 32. Otherwise the saved start
            // is used.
            startPadding = (if (isRtl) initialEnd else initialStart) + leftInset
        }
        val rightInset = systemBarInsets.right
        if (behavior.s) {
            endPadding = (if (!isRtl) initialEnd else initialStart) + rightInset
        }
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var maintainBox = false
        // Margins are rewritten only when they differ, and maintainBox records whether
        // layoutParams must be reassigned.
        if (behavior.u && layoutParams.leftMargin != leftInset) {
            layoutParams.leftMargin = leftInset
            maintainBox = true
        }
        if (behavior.v && layoutParams.rightMargin != rightInset) {
            layoutParams.rightMargin = rightInset
            maintainBox = true
        }
        // Reassigning layoutParams triggers a new layout, so it is done at most once per call,
        // either here or in the else branch.
        if (behavior.w && layoutParams.topMargin != systemBarInsets.top) {
            layoutParams.topMargin = systemBarInsets.top
            view.layoutParams = layoutParams
        } else if (maintainBox) {
            view.layoutParams = layoutParams
        }
        view.setPadding(startPadding, view.paddingTop, endPadding, bottomPadding)
        // The FlaggedHolder's flag decides whether the mandatory gesture inset bottom is copied to
        // o.
        val handleGestureInsets = callback.flag
        if (handleGestureInsets) {
            behavior.o = gestureInsets.bottom
        }
        // P runs only when the bottom inset or the gesture inset could have changed.
        if (behavior.q || handleGestureInsets) {
            behavior.P()
        }
        return insets
    }

    /**
     * Kind 15 edits the cake screen and any other kind edits the card screen. first names the
     * target ("shadow", "color", "frame" or "overlay"), and second is the activity. A target name
     * not handled for that screen does nothing.
     */
    override fun onColorSelected(color: Int) {
        when (kind) {
            // Each text change builds a fresh TextStickerEditor, stores it in the activity's
            // static field, restyles it at size 32 with center alignment, and swaps it into the
            // sticker view.
            15 -> if ((first as String) == "shadow") {
                val activity = second as CakeActivity
                activity.shadowColor = color
                val sticker = TextStickerEditor(activity)
                CakeActivity.textSticker = sticker
                sticker.text = activity.textContent
                sticker.setShadowColor(activity.shadowColor)
                CakeActivity.textSticker.alignment = Layout.Alignment.ALIGN_CENTER
                CakeActivity.textSticker.setTextColor((second as CakeActivity).textColor)
                CakeActivity.textSticker.setTypeface(CakeActivity.selectedTypeface)
                CakeActivity.textSticker.setTextSize(32.0f)
                CakeActivity.textSticker.resizeText()
                CakeActivity.cakeStickerView.updateSticker(CakeActivity.textSticker)
                (second as CakeActivity).textContent = CakeActivity.textSticker.text.toString()
                (second as CakeActivity).textStyle = 1
            } else if ((first as String) == "color") {
                val activity = second as CakeActivity
                activity.textColor = color
                val sticker = TextStickerEditor(activity)
                CakeActivity.textSticker = sticker
                sticker.text = (second as CakeActivity).textContent
                sticker.setTextColor(color)
                CakeActivity.textSticker.alignment = Layout.Alignment.ALIGN_CENTER
                CakeActivity.textSticker.setTypeface(CakeActivity.selectedTypeface)
                CakeActivity.textSticker.setTextColor((second as CakeActivity).textColor)
                CakeActivity.textSticker.setShadowColor((second as CakeActivity).shadowColor)
                CakeActivity.textSticker.setTextSize(32.0f)
                CakeActivity.textSticker.resizeText()
                CakeActivity.cakeStickerView.updateSticker(CakeActivity.textSticker)
            }

            else -> if ((first as String) == "frame") {
                // Picking a frame color hides the background image, paints the layout and clears
                // the stored image uri, so the solid color replaces any image.
                val activity = second as CreateCardActivity
                activity.bgColor = color
                activity.bgImage.visibility = View.INVISIBLE
                (second as CreateCardActivity).bgLayout.setBackgroundColor(color)
                CreateCardActivity.bgColorSet = true
                CreateCardActivity.useColorBg = false
                CreateCardActivity.bgImageUri = ""
            } else if ((first as String) == "shadow") {
                // Same rebuild as the cake branch, but with the card's typeface and no fixed text
                // size. The text and edit marker are written back afterwards.
                val activity = second as CreateCardActivity
                activity.shadowColor = color
                val sticker = TextStickerEditor(activity)
                CreateCardActivity.activeText = sticker
                sticker.text = activity.quote
                sticker.setShadowColor(activity.shadowColor)
                CreateCardActivity.activeText.alignment = Layout.Alignment.ALIGN_CENTER
                CreateCardActivity.activeText.setTextColor((second as CreateCardActivity).textColor)
                CreateCardActivity.activeText.setTypeface(CreateCardActivity.textTypeface)
                CreateCardActivity.activeText.setShadowColor((second as CreateCardActivity).shadowColor)
                CreateCardActivity.activeText.resizeText()
                CreateCardActivity.stickerView.updateSticker(CreateCardActivity.activeText)
                (second as CreateCardActivity).quote = CreateCardActivity.activeText.text.toString()
                (second as CreateCardActivity).textEdited = 1
            } else if ((first as String) == "color") {
                val activity = second as CreateCardActivity
                activity.textColor = color
                val sticker = TextStickerEditor(activity)
                CreateCardActivity.activeText = sticker
                sticker.text = (second as CreateCardActivity).quote
                sticker.setTextColor(color)
                CreateCardActivity.activeText.alignment = Layout.Alignment.ALIGN_CENTER
                CreateCardActivity.activeText.setTypeface(CreateCardActivity.textTypeface)
                CreateCardActivity.activeText.setTextColor((second as CreateCardActivity).textColor)
                CreateCardActivity.activeText.setShadowColor((second as CreateCardActivity).shadowColor)
                CreateCardActivity.activeText.resizeText()
                CreateCardActivity.stickerView.updateSticker(CreateCardActivity.activeText)
            } else if ((first as String) == "overlay") {
                (second as CreateCardActivity).overlayLayout.setBackgroundColor(color)
            }
        }
    }

    /**
     * Before building, the product details in first are checked with zzaa.zzc. When the details
     * carry subscription offers, the offer token in second is checked as well.
     */
    fun build(): ProductParams {
        zzaa.zzc(first as ProductInfo?, "ProductDetails is required for constructing ProductDetailsParams.")
        if ((first as ProductInfo).subscriptionOffers != null) {
            zzaa.zzc(
                second as String?,
                "offerToken is required for constructing ProductDetailsParams for subscriptions."
            )
        }
        return ProductParams(this)
    }

    /**
     * Call before build. second changes only when the details have offer details with a non-null
     * token, so otherwise the previous token stays in place.
     */
    fun setProductDetails(details: ProductInfo) {
        first = details
        if (details.getOfferDetails() != null) {
            val offerToken = details.getOfferDetails()!!.offerToken
            if (offerToken != null) {
                second = offerToken
            }
        }
    }

    /**
     * Walks children from fromIndex toward toIndex, excluding toIndex. It returns the first child
     * whose bounds pass the preferred flags, or else the last child visited that passed the
     * acceptable flags, or null.
     */
    fun findViewWithinBounds(
        fromIndex: Int,
        toIndex: Int,
        preferredBoundFlags: Int,
        acceptableBoundFlags: Int,
    ): View? {
        val startCallback = first as s0_2
        // The parent's start and end edges are chosen by the a field of the s0_2 in first: one
        // pair of layout-manager values for 0 and another for any other value.
        val parentStart = when (startCallback.a) {
            0 -> (startCallback.b as u0_2).F()
            else -> (startCallback.b as u0_2).H()
        }
        val endCallback = first as s0_2
        val parentEnd = when (endCallback.a) {
            0 -> {
                val layoutManager = endCallback.b as u0_2
                layoutManager.n - layoutManager.G()
            }

            else -> {
                val layoutManager = endCallback.b as u0_2
                layoutManager.o - layoutManager.E()
            }
        }
        // The step follows direction. For example, from 0 to 3 visits 0, 1 and 2, and from 4 to -1
        // visits 4, 3, 2, 1 and 0.
        val next = if (toIndex > fromIndex) 1 else -1
        var acceptableMatch: View? = null
        var i = fromIndex
        while (i != toIndex) {
            val child = ((first as s0_2).b as u0_2).u(i)
            val childStart = (first as s0_2).c(child)
            val childEnd = (first as s0_2).b(child)
            val boundFlags = second as v1_2
            boundFlags.b = parentStart
            boundFlags.c = parentEnd
            boundFlags.d = childStart
            boundFlags.e = childEnd
            // A flag set of 0 skips that check entirely. With both set to 0, the method returns
            // null.
            if (preferredBoundFlags != 0) {
                boundFlags.a = preferredBoundFlags
                if (boundFlags.a()) {
                    return child
                }
            }
            // Later matches overwrite earlier ones, so a backward walk returns the acceptable
            // child nearest the start of the list.
            if (acceptableBoundFlags != 0) {
                boundFlags.a = acceptableBoundFlags
                if (boundFlags.a()) {
                    acceptableMatch = child
                }
            }
            i += next
        }
        return acceptableMatch
    }

    /**
     * Uses the same parent-edge computation as findViewWithinBounds, but for a single view and
     * with a fixed flag set.
     */
    fun isViewWithinBounds(view: View): Boolean {
        val boundFlags = second as v1_2
        val startCallback = first as s0_2
        val parentStart = when (startCallback.a) {
            0 -> (startCallback.b as u0_2).F()
            else -> (startCallback.b as u0_2).H()
        }
        val endCallback = first as s0_2
        val parentEnd = when (endCallback.a) {
            0 -> {
                val layoutManager = endCallback.b as u0_2
                layoutManager.n - layoutManager.G()
            }

            else -> {
                val layoutManager = endCallback.b as u0_2
                layoutManager.o - layoutManager.E()
            }
        }
        val childStart = (first as s0_2).c(view)
        val childEnd = (first as s0_2).b(view)
        boundFlags.b = parentStart
        boundFlags.c = parentEnd
        boundFlags.d = childStart
        boundFlags.e = childEnd
        // Fixed flag set checked against the parent bounds.
        boundFlags.a = 24579
        return boundFlags.a()
    }

    /**
     * Returns a new factory instance for the backend name, or null when the name is unknown or its
     * class cannot be loaded or created. Failures are logged, not thrown.
     */
    fun getFactory(name: String): CctBackendFactory? {
        // The name-to-class map is built once from the discovery service's metadata and cached in
        // second. A missing package manager, service info or metadata caches an empty map.
        if (second == null) {
            val context = first as Context
            var metadata: BaseBundle?
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    metadata = null
                } else {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        PackageManager.GET_META_DATA
                    )
                    if (serviceInfo != null) {
                        metadata = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        metadata = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                metadata = null
            }
            val backends: Map<String, String>
            if (metadata == null) {
                Log.w(
                    "BackendRegistry",
                    "Could not retrieve metadata, returning empty list of transport backends."
                )
                backends = Collections.emptyMap()
            } else {
                val found = HashMap<String, String>()
                for (key in metadata.keySet()) {
                    val value = metadata.get(key)
                    if (value is String && key.startsWith("backend:")) {
                        for (part in value.split(",")) {
                            val backendName = part.trim()
                            if (!backendName.isEmpty()) {
                                // A metadata entry "backend:com.example.Factory" with value "cct,
                                // other" maps both cct and other to com.example.Factory.
                                // substring(8) drops the "backend:" prefix, and blank names from
                                // the split are skipped.
                                found[backendName] = key.substring(8)
                            }
                        }
                    }
                }
                backends = found
            }
            second = backends
        }
        // An unknown name returns null without any logging.
        val className = (second as Map<*, *>)[name] as String? ?: return null
        try {
            // The class must extend CctBackendFactory and have a no-argument constructor.
            // asSubclass throws ClassCastException otherwise, and that exception is not among the
            // caught ones.
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor()
                .newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", String.format("Class %s is not found.", className), e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s.", className), e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s.", className), e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s", className), e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s", className), e)
        }
        return null
    }

    /**
     * A null event is ignored. Otherwise the event is wrapped with the stored zzgu from first and
     * sent through the logger from the kind 9 constructor. Any Throwable is caught and logged, so
     * logging never fails the caller.
     */
    fun logEvent(event: zzga?) {
        if (event == null) {
            return
        }
        try {
            val builder: zzhd = zzhe.zzy()
            builder.zzn(first as zzgu)
            builder.zzl(event)
            (second as FlaggedHolder).send(builder.zzf() as zzhe)
        } catch (e: Throwable) {
            zzb.zzl("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Same as the overload above, but the event is attached with zzm instead of zzl.
     */
    fun logEvent(event: zzge?) {
        if (event == null) {
            return
        }
        try {
            val builder: zzhd = zzhe.zzy()
            builder.zzn(first as zzgu)
            builder.zzm(event)
            (second as FlaggedHolder).send(builder.zzf() as zzhe)
        } catch (e: Throwable) {
            zzb.zzl("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Holds one shared instance, created on first access to singleInstance.
     */
    companion object {
        @Volatile
        @JvmField
        var instance: TaggedHolder? = null

        @JvmStatic
        val singleInstance: TaggedHolder
            get() {
                // Double-checked locking. The @Volatile field lets the unsynchronized first check
                // see a fully built instance, and the lock keeps two threads from each creating
                // one.
                if (instance == null) {
                    synchronized(TaggedHolder::class.java) {
                        if (instance == null) {
                            instance = TaggedHolder(0)
                        }
                    }
                }
                return instance!!
            }
    }
}
