/*
 * Runs many unrelated small jobs through one object. The constructor stores an integer tag in kind
 * and fills primary and secondary with whatever that job needs, and every other method casts those
 * two fields to the types its own job expects. Interface callbacks shared by several jobs, such as
 * onBillingSetupFinished, a() and b(), branch on kind to pick the right casts. The array methods
 * (ensureSize, clearArray, invalidateAfter, shiftForAddition, shiftForRemoval) share one IntArray
 * in primary and a nullable list of s1_2 entries in secondary, and the shift methods call
 * ensureSize to make room. A method called on an instance built for another kind fails at its
 * first cast, so callers must use only the methods that match the constructor they chose.
 */
package app.core

import adapter.CallbackHolder
import adrequest.AdLoader
import adrequest.AdType
import adrequest.RequestHandler
import adrequest.RequestOptions
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.ColorSpace
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.b0_2
import androidx.lifecycle.d0_2
import androidx.recyclerview.widget.s1_2
import androidx.viewpager.widget.ViewPager
import backends.BackendRegistry
import backends.ContextFactory
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import okio.Buffer
import okio.ByteString
import collectionutils.EmptySets
import com.appodeal.ads.AdNetworkMediationParams
import com.appodeal.ads.Appodeal
import com.appodeal.ads.RestrictedData
import com.appodeal.ads.c4_2
import com.appodeal.ads.e3
import com.appodeal.ads.j1_2
import com.appodeal.ads.modules.common.internal.service.Service
import com.appodeal.ads.nativead.NativeAdView
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.utils.l_2
import com.appodeal.ads.x7_2
import com.appodeal.ads.z1_2
import com.telbetro.gif.CakeActivity
import com.telbetro.gif.CreateCardActivity
import com.telbetro.gif.PhotoFrameActivity
import com.telbetro.gif.cropimage.CropImageActivity
import common.ResourceUtils
import com.canhub.cropper.CropImageOptions
import kotlinx.coroutines.Dispatchers
import app.emoji.EmojiEditTextHelper as EditTextHelper
import emoji.EmojiTextHelper
import androidx.arch.core.executor.ArchTaskExecutor
import fontload.TypefaceResult
import fontload.TypefaceTask
import future.ResultFuture
import androidx.core.graphics.Insets
import inject.InstanceFactory
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import items.IndexedSource
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.IdentityHashMap
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import json.JsonEscapes
import kotlinx.coroutines.flow.MutableStateFlow
import app.ui.CakeBillingHandler
import app.ui.CreateCardBillingHandler
import app.ui.PhotoFrameBillingHandler
import okio.Options
import org.json.JSONObject
import platform.PlatformInfo
import provision.InstanceProvider
import records.Record
import registry.Registrar
import res.Styleables
import kotlinx.coroutines.CoroutineScope
import com.facebook.imagepipeline.cache.ValueDescriptor
import com.facebook.imagepipeline.cache.CountingMemoryCache
import sizing.SizingConfig
import tasks.DeferredTask
import androidx.core.provider.FontsContractCompat
import tracking.TrackingCallback
import work.FailedState
import work.SucceededState
import work.WorkOperation

/**
 * Shared handler whose behaviour and the meaning of [primary] and [secondary] depend on [kind].
 */
class MultiTypeHandler : WorkOperation, BillingClientStateListener, OnApplyWindowInsetsListener,
    com.appodeal.ads.adapters.iab.utils.c_2, com.appodeal.ads.analytics.breadcrumbs.c_2, l_2,
    AdNetworkMediationParams, IndexedSource, ValueDescriptor<Any?>, InstanceFactory {

    /**
     * Tag set by the constructor. It decides how primary and secondary are typed and which branch
     * the shared callbacks take; in the billing callbacks, 14 selects the card activity, 13 the
     * cake activity and any other value the photo-frame activity.
     */
    @JvmField
    var kind = 0
    /**
     * First payload slot, typed by kind. Examples are the product id String in the billing kinds,
     * the IntArray in the position-array methods, and a Rect in insets handling.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second payload slot, typed by kind like primary. Some kinds fill it lazily or leave it null;
     * initPlatformInfo, for example, takes null to mean detection has not run yet.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Sets only the tag, so primary and secondary stay null; the array methods read a null primary
     * as no array allocated yet.
     */
    constructor(kind: Int, extra: Int) {
        this.kind = kind
    }

    /**
     * Takes the tag and both payloads exactly as given, with nothing derived or checked.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Kind 11 holds the ad mediation parameters: getRestrictedData reads primary and getSessionId
     * reads secondary.
     */
    constructor(restrictedData: j1_2, sessionManager: com.appodeal.ads.utils.session.f_2) {
        this.kind = 11
        this.primary = restrictedData
        this.secondary = sessionManager
    }

    /**
     * Same as the (kind, primary, secondary) constructor with the arguments in reverse order.
     */
    constructor(secondary: Any?, primary: Any?, kind: Int) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Kind 10 with a caller-supplied scope. The service set in secondary starts empty and grows
     * only through a(vararg).
     */
    constructor(scope: kotlinx.coroutines.internal.e_2) {
        this.kind = 10
        this.primary = scope
        this.secondary = MutableStateFlow(EmptySets.INSTANCE)
    }

    /**
     * Kind 17 always builds its request options for interstitial ads; attachContext later wires
     * these options to the loader kept in secondary.
     */
    constructor(loader: AdLoader) {
        this.kind = 17
        this.secondary = loader
        this.primary = RequestOptions(AdType.INTERSTITIAL)
    }

    constructor(width: Int, height: Int, colorSpace: ColorSpace?) {
        this.kind = 20
        // -1 in either dimension means no target size. For example, (-1, 300) stores null, while
        // (200, 300) stores the pair 200, 300.
        this.primary = if (width != -1 && height != -1) Pair(Integer.valueOf(width), Integer.valueOf(height)) else null
        this.secondary = colorSpace
    }

    /**
     * Kind 29 starts with secondary null, so initPlatformInfo detects and caches the platform on
     * its first call.
     */
    constructor(context: Context) {
        this.kind = 29
        this.primary = context
        this.secondary = null
    }

    /**
     * Tag-only constructor that prepares default payloads for the kinds listed below. Any tag not
     * listed falls to the last branch and gets a concurrent map plus a counter.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                primary = d0_2<Any?>()
                secondary = ResultFuture<Any?>()
                // Kind 7 records the in-progress state at construction through updateState, which
                // stores it in the live value in primary. The future in secondary is completed
                // only by a later success or failure state.
                updateState(WorkOperation.IN_PROGRESS)
            }
            10 -> {
                primary = CoroutineScope(Dispatchers.Default)
                secondary = MutableStateFlow(EmptySets.INSTANCE)
            }
            // Kinds 21 and 22 need no payload, so both slots stay null.
            21, 22 -> {}
            24 -> primary = HashMap<Any?, Any?>()
            // Kind 25 keeps two rectangles ready for reuse.
            25 -> {
                primary = Rect()
                secondary = Rect()
            }
            else -> {
                // Default branch, also taken by getInstance with kind 0.
                primary = ConcurrentHashMap<Any, Any>()
                secondary = AtomicInteger()
            }
        }
    }

    constructor(registrar: Registrar) {
        this.kind = 5
        // Kind 5 uses a set that compares elements by identity, so two distinct but equal objects
        // are both kept. The registrar is kept in secondary.
        this.primary = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
        this.secondary = registrar
    }

    /**
     * Kind 1 wraps an EditText with an emoji helper, which wrapKeyListener, wrapInputConnection
     * and applyStyleAttributes later reach through secondary.
     */
    constructor(editText: EditText?) {
        this.kind = 1
        this.primary = editText
        val emojiHelper = EmojiTextHelper()
        // Sets no limit on how many emoji are processed.
        emojiHelper.maxEmojiCount = Int.MAX_VALUE
        emojiHelper.replaceStrategy = 0
        // A null view fails here, after the helper is configured but before the helper is bound to
        // a view or stored in secondary.
        if (editText == null) {
            throw NullPointerException("editText cannot be null")
        }
        emojiHelper.internalHelper = EditTextHelper(editText)
        this.secondary = emojiHelper
    }

    /**
     * Kind 6 keeps a rect in primary as scratch space, reused by every onApplyWindowInsets call
     * instead of allocating a new one per pass.
     */
    constructor(viewPager: ViewPager) {
        this.kind = 6
        this.secondary = viewPager
        this.primary = Rect()
    }

    /**
     * Kind 2 sets only secondary, which setCardPadding reads.
     */
    constructor(cardView: CardView) {
        this.kind = 2
        this.secondary = cardView
    }

    constructor(uri: Uri, flags: Int) : this(uri)

    /**
     * Kind 16 holds the source image and a default CropImageOptions; openCropImage later packs
     * both into the intent.
     */
    constructor(uri: Uri) {
        this.kind = 16
        this.primary = uri
        this.secondary = CropImageOptions()
    }

    companion object{

        /**
         * Volatile, so a thread that reads a non-null value also sees the fully built object.
         */
        @JvmField
        @Volatile
        var instance: MultiTypeHandler? = null

        /**
         * Uses double-checked locking. The lock is taken only while the instance is still null,
         * and the second null check inside stops two racing threads from each creating one.
         */
        @JvmStatic
        fun getInstance(): MultiTypeHandler {
            return instance ?: synchronized(MultiTypeHandler::class.java) {
                instance ?: MultiTypeHandler(0).also { instance = it }
            }
        }

        /**
         * Builds a kind 8 handler that holds a copy of the input names in primary and, in
         * secondary, an okio Options set of their JSON-quoted UTF-8 forms. Both are in the same
         * order, so a position in one matches the same position in the other.
         */
        @JvmStatic
        fun quoteAll(vararg strings: String): MultiTypeHandler {
            try {
                // Has one slot per input string; every slot is set before Options.of is called.
                val jsonStrings = arrayOfNulls<ByteString>(strings.size)
                val buffer = Buffer()
                for (i in strings.indices) {
                    val value = strings[i]
                    with(buffer) {
                        val replacements = JsonEscapes.REPLACEMENT_CHARS
                        // 34 is the double-quote byte, which opens the quoted form.
                        writeByte(34)
                        var last = 0
                        val length = value.length

                        // last marks where the not-yet-written run of plain characters begins, so
                        // plain characters are copied in bulk rather than one at a time.
                        for (index in 0..<length) {
                            val c = value[index]
                            // An ASCII character is escaped only when the table holds a
                            // replacement for it. The line and paragraph separators become
                            // six-character escapes. Every other character is passed over here and
                            // copied later as part of a run.
                            val replacement: String = if (c.code < 128) {
                                replacements[c.code] ?: continue
                            } else if (c == '\u2028') {
                                "\\u2028"
                            } else if (c == '\u2029') {
                                "\\u2029"
                            } else {
                                continue
                            }
                            if (last < index) {
                                writeUtf8(value, last, index)
                            }
                            writeUtf8(replacement)
                            last = index + 1
                        }

                        // Copies whatever plain text follows the last escape; a string that needed
                        // no escapes is written in full here.
                        if (last < length) {
                            writeUtf8(value, last, length)
                        }

                        writeByte(34)
                        // One byte is read off before readByteString drains the rest, so the buffer is
                        // empty again for the next string.
                        readByte()

                        // The stored bytes start after the opening quote and end with the closing
                        // quote. For example, the input x is stored as the two bytes x and a
                        // double quote.
                        jsonStrings[i] = readByteString(size())
                    }
                }
                // strings.clone means later changes to the caller's array do not alter the stored
                // names.
                return MultiTypeHandler(8, strings.clone(), Options.of(*jsonStrings))
            } catch (e: IOException) {
                // Buffer work stays in memory, so an IOException is not expected; if one does
                // occur, it is rethrown as an AssertionError.
                throw AssertionError(e)
            }
        }
    }

    /**
     * Kind 10 adds services to the shared set without a lock. If another thread changes the value
     * between the read and compareAndSet, the loop reads again and retries. Returns this so calls
     * can be chained.
     */
    override fun a(vararg services: Service<*>): MultiTypeHandler {
        val secondary = this.secondary
                as MutableStateFlow<Set<Service<*>>>
        var current: Set<Service<*>>
        do {
            current = secondary.value
        } while (!secondary.compareAndSet(current, current.plus(services.asList())))
        return this
    }

    /**
     * Completion callback. Kind 9 forwards it to the tracking callback's onComplete; every other
     * kind expects an e3 in primary and invokes its g.
     */
    override fun b() {
        when(kind){
            9 -> {
                val collector = this.primary
                        as TrackingCallback
                collector.onComplete()
            }
            else -> {
                val collector = this.primary
                        as e3
                collector.g.invoke()
            }
        }
    }

    /**
     * Kind 17 copies the loader's listener into the request options, builds a RequestHandler for
     * the given context from those options, stores the handler on the loader, and returns that
     * same loader from secondary.
     */
    fun attachContext(context: Context?): AdLoader {
        val options = this.primary as RequestOptions
        val loader = this.secondary
                as AdLoader
        // The listener is copied before the handler is created, so the options object given to
        // RequestHandler already carries it.
        options.listener = loader.listener
        loader.requestHandler = RequestHandler(context, options)
        return this.secondary as AdLoader
    }

    /**
     * Forwards the click and its info to the UnifiedAdCallback held inside the callback holder in
     * secondary.
     */
    override fun d(impClickInfo: com.appodeal.ads.adapters.iab.utils.b_2) {
        val wrappedCallback = ((secondary as CallbackHolder).callback as UnifiedAdCallback)
        wrappedCallback.onAdClicked(impClickInfo)
    }

    /**
     * Resets the position array to all -1 in place, keeping its size, and drops the entry list; a
     * null array is left null.
     */
    fun clearArray() {
        val keys = primary as IntArray?
        if (keys != null) {
            Arrays.fill(keys, -1)
        }
        secondary = null
    }

    /**
     * Play Billing setup callback. Response code 0 (OK) is handled; any other code is ignored. An
     * empty product id in primary means only look up product details, while a non-empty id starts
     * a purchase of that id. The three branches do the same steps against the card, cake or
     * photo-frame activity.
     */
    override fun onBillingSetupFinished(result: BillingResult) {
        when(kind){

            14->{
                if (result.responseCode == 0) {
                    Log.e("Billing", "onBillingSetupFinished success")
                    // Lookup path: the activity's id list is reset to the single watermark-removal
                    // product, and a details query for that product is sent, with the activity's
                    // own billing handler receiving the response.
                    if (primary as String == "") {

                        val productList = ArrayList<QueryProductDetailsParams.Product>()
                        (secondary as CreateCardActivity).apply {
                            // If the client is not ready, a short toast is shown instead of
                            // sending the query.
                            if (billingClient.isReady()) {
                                pendingPurchases.apply {
                                    clear()
                                    add("remove_watermark")
                                }
                                for (key in pendingPurchases) {
                                    println("Key=$key")
                                    val product = QueryProductDetailsParams.Product.newBuilder()
                                    product.setProductId(key as String)
                                    product.setProductType(BillingClient.ProductType.INAPP)
                                    productList.add(product.build())
                                }
                                val queryBuilder = QueryProductDetailsParams.newBuilder()
                                queryBuilder.setProductList(productList)
                                billingClient.queryProductDetailsAsync(
                                    queryBuilder.build(),
                                    CreateCardBillingHandler(this)
                                )

                            } else Toast.makeText(
                                applicationContext,
                                "Failed to initialize Google Play Billing",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    // This cannot run in the same call as the lookup above, since the id is either
                    // empty or not.
                    if ((primary as String).isNotEmpty()) {
                        CreateCardActivity.startPurchase(secondary as CreateCardActivity, primary as String)
                    }
                }
            }

            // Kind 13 follows the same flow as kind 14 but uses the cake activity's list, billing
            // handler and launchPurchase.
            13 ->{
                if (result.responseCode == 0) {
                    Log.e("Billing", "onBillingSetupFinished success")
                    if (primary as String == "") {

                        val productList = ArrayList<QueryProductDetailsParams.Product>()
                        (secondary as CakeActivity).apply {
                            if (billingClient.isReady()) {
                                purchaseList.apply {
                                    clear()
                                    add("remove_watermark")
                                }
                                for (key in purchaseList) {
                                    println("Key=$key")
                                    val product = QueryProductDetailsParams.Product.newBuilder()
                                    product.setProductId(key as String)
                                    product.setProductType(BillingClient.ProductType.INAPP)
                                    productList.add(product.build())
                                }
                                val queryBuilder = QueryProductDetailsParams.newBuilder()
                                queryBuilder.setProductList(productList)
                                billingClient.queryProductDetailsAsync(
                                    queryBuilder.build(),
                                    CakeBillingHandler(this)
                                )

                            } else Toast.makeText(
                                applicationContext,
                                "Failed to initialize Google Play Billing",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    if ((primary as String).isNotEmpty()) {
                        CakeActivity.launchPurchase(secondary as CakeActivity, primary as String)
                    }
                }
            }

            else ->{
                // Any other kind is treated as the photo-frame activity, using its productIds list
                // and buyProduct.
                if (result.responseCode == 0) {
                    Log.e("Billing", "onBillingSetupFinished success")
                    if (primary as String == "") {
                        val productList = ArrayList<QueryProductDetailsParams.Product>()
                        (secondary as PhotoFrameActivity).apply {
                            if (billingClient.isReady()) {
                                productIds.apply {
                                    clear()
                                    add("remove_watermark")
                                }
                                for (key in productIds) {
                                    println("Key=$key")
                                    val product = QueryProductDetailsParams.Product.newBuilder()
                                    product.setProductId(key as String)
                                    product.setProductType(BillingClient.ProductType.INAPP)
                                    productList.add(product.build())
                                }
                                val queryBuilder = QueryProductDetailsParams.newBuilder()
                                queryBuilder.setProductList(productList)
                                billingClient.queryProductDetailsAsync(
                                    queryBuilder.build(),
                                    PhotoFrameBillingHandler(this)
                                )

                            } else Toast.makeText(
                                applicationContext,
                                "Failed to initialize Google Play Billing",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    if ((primary as String).isNotEmpty()) {
                        PhotoFrameActivity.buyProduct(secondary as PhotoFrameActivity, primary as String)
                    }
                }
            }
        }
    }

    /**
     * Makes sure the position array in primary can hold index, filling every new slot with -1 so
     * it reads as unset. A missing array is created with at least 11 slots; an existing array that
     * is too short doubles until index fits. For example, size 11 with index 30 grows to 22 and
     * then 44, and slots 11 to 43 become -1.
     */
    fun ensureSize(index: Int) {
        var keys = this.primary as IntArray?
        if (keys == null) {
            // For example, index 3 gives max(3, 10) + 1 = 11 slots, and index 40 gives 41.
            keys = IntArray(maxOf(index, 10) + 1)
            Arrays.fill(keys, -1)
            primary = keys
        } else {
            if (index >= keys.size) {
                val oldSize = keys.size
                var newSize = oldSize
                // grow by doubling until the index fits
                while (newSize <= index) {
                    newSize *= 2
                }
                val newKeys = IntArray(newSize)
                System.arraycopy(keys, 0, newKeys, 0, keys.size)
                primary = newKeys
                // Only the newly added tail is filled; the copied prefix keeps its values.
                Arrays.fill(newKeys, oldSize, newKeys.size, -1)
            }
        }
    }

    /**
     * Builds a new BackendRegistry on every call from the context and the context factory supplied
     * by the two providers.
     */
    override fun get(): Any? {
        return BackendRegistry(
            (this.primary as InstanceProvider).get() as Context,
            (secondary as InstanceProvider).get() as ContextFactory
        )
    }

    /**
     * Framework name, engine version and segment id are read from the Appodeal static calls each
     * time they are asked for.
     */
    override fun getFramework(): String {
        return Appodeal.getFrameworkName()
    }

    override fun getFrameworkVersion(): String {
        return Appodeal.getEngineVersion()
    }

    /**
     * Kind 11 casts the j1_2 passed to its constructor to RestrictedData here, so that object must
     * implement RestrictedData.
     */
    override fun getRestrictedData(): RestrictedData {
        return primary as RestrictedData
    }

    override fun getSegmentId(): Long {
        return Appodeal.getSegmentId()
    }

    /**
     * Returns null when e() returns null or its b is null; otherwise returns the nested b value.
     */
    override fun getSessionId(): String? {
        return (secondary as com.appodeal.ads.utils.session.f_2).e()?.b?.b
    }

    override fun getToken(): JSONObject {
        return z1_2.c()
    }

    override fun h() {

    }

    /**
     * A value set in the debug holder takes priority; only when it is null does c4_2.c decide.
     */
    override fun isTestMode(): Boolean {
        val value = com.appodeal.ads.utils.debug.j_2.b.value as Boolean?
        return value ?: c4_2.c
    }

    /**
     * Kind 1 returns number key listeners unchanged. Any other listener, including null, is passed
     * to the emoji helper's n.
     */
    fun wrapKeyListener(listener: KeyListener?): KeyListener? {
        return if (listener !is NumberKeyListener) {
            ((secondary as EmojiTextHelper).internalHelper as io.sentry.hints.i_2)
                .n(listener)
        } else {
            listener
        }
    }

    /**
     * Kind 29 detects the app's development platform once and caches the result in secondary;
     * later calls return the cached object without touching resources or assets. Unity is checked
     * first, by a string resource; then Flutter, by an asset. If neither is found, name and
     * version are null.
     */
    fun initPlatformInfo(): PlatformInfo {
        if (secondary == null) {
            val platformInfo = PlatformInfo()
            platformInfo.owner = this
            // An id of 0 is treated as no such resource and leads to the Flutter check.
            val unityVersionId = ResourceUtils.getResourceId(
                primary as Context,
                "com.google.firebase.crashlytics.unity_version",
                "string"
            )
            if (unityVersionId != 0) {
                platformInfo.name = "Unity"
                platformInfo.version = (primary as Context).resources.getString(unityVersionId)
                val message = "Unity Editor version is: " + platformInfo.version
                // The message is only written when verbose logging is turned
                // on for that tag.
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", message, null as Throwable?)
                }
            } else {
                var isFlutter = false
                // The app counts as Flutter when that asset opens. The stream is closed at once
                // because only the asset's existence matters, and an IOException means the asset
                // is absent.
                if ((primary as Context).assets != null) {
                    try {
                        val stream =
                            (primary as Context).assets.open("flutter_assets/NOTICES.Z")
                        stream?.close()
                        isFlutter = true
                    } catch (e: IOException) {
                        // no Flutter assets, so not a Flutter app
                    }
                }
                if (isFlutter) {
                    platformInfo.name = "Flutter"
                    platformInfo.version = null
                    if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                        Log.v("FirebaseCrashlytics", "Development platform is: Flutter", null as Throwable?)
                    }
                } else {
                    // Neither platform was found, so name and version are both null.
                    platformInfo.name = null
                    platformInfo.version = null
                }
            }
            // From here on secondary is non-null, which is the only sign that detection has
            // already run.
            secondary = platformInfo
        }
        return secondary as PlatformInfo
    }

    /**
     * Kind 6 first lets the view itself handle the insets. If they were not consumed, it
     * dispatches the same insets to every child and reports, for each side, the smallest
     * system-window inset returned by the parent or any child. The rect in primary holds the
     * running minimums.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val initialCompatInsets = ViewCompat.onApplyWindowInsets(
            v,
            insets
        )
        // Consumed insets are returned unchanged, and the children are not dispatched to.
        return if (!initialCompatInsets.isConsumed()) {
            val paddings = primary as Rect
            paddings.left = initialCompatInsets.systemWindowInsetLeft
            paddings.top = initialCompatInsets.systemWindowInsetTop
            paddings.right = initialCompatInsets.systemWindowInsetRight
            paddings.bottom = initialCompatInsets.systemWindowInsetBottom

            // keep the smallest inset consumed by any child
            val childCount = (this.secondary as ViewPager).childCount
            // Each child gets the same original insets, not the previous child's result. For
            // example, a parent top of 24, with one child returning top 0 and another top 24,
            // gives a reported top of 0.
            for (i in 0 until childCount) {
                val child =
                    (this.secondary as ViewPager).getChildAt(i)
                val compat = ViewCompat.dispatchApplyWindowInsets(
                    child,
                    initialCompatInsets
                )
                paddings.left = minOf(
                    compat.systemWindowInsetLeft,
                    paddings.left
                )
                paddings.top = minOf(
                    compat.systemWindowInsetTop,
                    paddings.top
                )
                paddings.right = minOf(
                    compat.systemWindowInsetRight,
                    paddings.right
                )
                paddings.bottom = minOf(
                    compat.systemWindowInsetBottom,
                    paddings.bottom
                )
            }

            // The builder starts from the original insets, so only the system-window values are
            // replaced.
            val builder = WindowInsetsCompat.Builder(
                initialCompatInsets
            )
            builder.setSystemWindowInsets(
                Insets.of(
                    paddings.left,
                    paddings.top,
                    paddings.right,
                    paddings.bottom
                )
            )
            builder.build()
        } else {
            initialCompatInsets
        }
    }

    /**
     * Indexes the list in primary, so an index outside the list throws. Returns Record.copyOf of
     * the stored element.
     */
    override fun itemAt(index: Int): Record {
        val record = (primary as List<*>)[index] as Record
        return Record.copyOf(record)
    }

    /**
     * Clears cached positions from index onward and returns the end of the cleared range. Returns
     * -1 when there is no array or index is past its end. Otherwise it first drops an entry whose
     * b equals index. It then removes the first remaining entry with b at or above index, which
     * bounds the clear; if there is no such entry, the whole tail is cleared and the array size is
     * returned.
     */
    fun invalidateAfter(index: Int): Int {
        val keys = primary as IntArray? ?: return -1
        if (index >= keys.size) {
            return -1
        } else {
            // secondary may be null, in which case no entry bounds the clear.
            val batchInfos: MutableList<s1_2>? = secondary as MutableList<s1_2>?

            var lastPosition = -1
            if (batchInfos != null) {
                var exactMatch: s1_2? = null
                // The scan runs from the end, so among entries whose b equals index, the last one
                // is the one picked.
                for (i in batchInfos.indices.reversed()) {
                    val item = batchInfos[i]
                    if (item.b == index) {
                        exactMatch = item
                        break
                    }
                }

                if (exactMatch != null) {
                    batchInfos.remove(exactMatch)
                }

                // Only the first entry in list order with b at or above index is removed, and its
                // b ends the clear.
                for (i in batchInfos.indices) {
                    if (batchInfos[i].b >= index) {
                        val removedBatchInfo = batchInfos[i]
                        batchInfos.removeAt(i)
                        lastPosition = removedBatchInfo.b
                        break
                    }
                }
            }

            // Example: with 20 slots, index 5 and a remaining entry whose b is 8, slots 5 to 8
            // become -1 and 9 is returned. With no such entry, slots 5 to 19 are cleared and 20 is
            // returned.
            return if (lastPosition == -1) {
                Arrays.fill(primary as IntArray, index, keys.size, -1)
                keys.size
            } else {
                val position = lastPosition + 1
                // The min keeps the fill inside the array when b points past its end.
                val end = minOf(position, keys.size)
                Arrays.fill(primary as IntArray, index, end, -1)
                end
            }
        }
    }

    /**
     * Kind 1 reads one boolean from the AppCompat text view styleable and passes it to the emoji
     * helper's s.
     */
    fun applyStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {

        val styledAttrs = (primary as EditText).context.obtainStyledAttributes(
            attrs, Styleables.APP_COMPAT_TEXT_VIEW, defStyleAttr, 0
        )

        val enabled: Boolean

        try {
            // When the attribute at index 14 has no value, enabled stays true.
            enabled = if (styledAttrs.hasValue(14)) {
                styledAttrs.getBoolean(14, true)
            } else {
                true
            }
        } finally {
            // recycle runs in finally, so the typed array is released even if reading throws.
            styledAttrs.recycle()
        }

        ((secondary as EmojiTextHelper).internalHelper as io.sentry.hints.i_2).s(
            enabled
        )
    }

    /**
     * When the billing service drops, a non-empty product id reconnects through the matching
     * activity's init method with that id; an empty id only logs.
     */
    override fun onBillingServiceDisconnected() {
        when(kind){
            14->{
                Log.e("Billing", "onBillingServiceDisconnected")
                if ((primary as String).isNotEmpty()) {
                    (secondary as CreateCardActivity).initBilling(primary as String)
                }
            }
            13->{
                Log.e("Billing", "onBillingServiceDisconnected")
                if ((primary as String).isNotEmpty()) {
                    (secondary as CakeActivity).initBillingClient(primary as String)
                }
            }
            else->{
                Log.e("Billing", "onBillingServiceDisconnected")
                if ((primary as String).isNotEmpty()) {
                    (secondary as PhotoFrameActivity).startBillingConnection(primary as String)
                }
            }
        }
    }

    /**
     * Opens itemCount slots set to -1 at positionStart and moves later values up by itemCount;
     * entries with b at or after positionStart move up too. Nothing happens when there is no array
     * or positionStart is past its end.
     */
    fun shiftForAddition(positionStart: Int, itemCount: Int) {

        val keys = primary as IntArray?

        if (keys != null) {

            if (positionStart < keys.size) {

                // Example: with 20 slots, positionStart 4 and itemCount 3, end is 7. Values 4 to
                // 16 move to 7 to 19, the old values 17 to 19 drop off, and slots 4 to 6 become
                // -1.
                val end = positionStart + itemCount

                // After this call the array is read again through primary, since ensureSize may
                // have replaced it with a larger copy.
                ensureSize(end)

                System.arraycopy(
                    (primary as IntArray),
                    positionStart,
                    (primary as IntArray),
                    end,
                    (primary as IntArray).size - positionStart - itemCount
                )

                Arrays.fill(
                    primary as IntArray,
                    positionStart,
                    end,
                    -1
                )
                val batchInfos =
                    secondary as MutableList<s1_2>?

                if (batchInfos != null) {

                    for (i in batchInfos.indices.reversed()) {

                        val batchInfo = batchInfos[i]

                        // An entry at positionStart itself is shifted too; in the example above, b
                        // 4 becomes 7.
                        if (batchInfo.b >= positionStart) {

                            batchInfo.b += itemCount
                        }
                    }
                }
            }
        }
    }

    /**
     * Closes the gap left by removing itemCount positions at positionStart. Later values move down
     * and the freed tail becomes -1. Entries inside the removed range are dropped, and those after
     * it move down by itemCount.
     */
    fun shiftForRemoval(positionStart: Int, itemCount: Int) {

        val keys = primary as IntArray?

        if (keys != null) {

            if (positionStart < keys.size) {

                val end = positionStart + itemCount

                ensureSize(end)

                // Example: with 20 slots, positionStart 4 and itemCount 3, values 7 to 19 move to
                // 4 to 16, and slots 17 to 19 are then set to -1.
                System.arraycopy(
                    (primary as IntArray),
                    end,
                    (primary as IntArray),
                    positionStart,
                    (primary as IntArray).size - positionStart - itemCount
                )

                Arrays.fill(
                    primary as IntArray,
                    (primary as IntArray).size - itemCount,
                    (primary as IntArray).size,
                    -1
                )
                val batchInfos =
                    secondary as MutableList<s1_2>?

                if (batchInfos != null) {

                    // Walking backwards keeps removeAt from shifting entries that have not been
                    // visited yet.
                    for (i in batchInfos.indices.reversed()) {

                        val batchInfo = batchInfos[i]

                        if (batchInfo.b >= positionStart) {

                            // With the example numbers, an entry with b 5 is removed, while one
                            // with b 10 becomes 7.
                            if (batchInfo.b < end) {
                                batchInfos.removeAt(i)
                            } else {
                                batchInfo.b -= itemCount
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Kind 1 leaves a null connection null; otherwise the emoji helper's q wraps the connection
     * using the editor info.
     */
    fun wrapInputConnection(
        connection: InputConnection?,
        outAttrs: EditorInfo
    ): InputConnection? {
        return if (connection == null) {
            null
        } else {
            ((this.secondary as EmojiTextHelper).internalHelper as io.sentry.hints.i_2)
                .q(connection, outAttrs)
        }
    }

    /**
     * Expects a Handler in secondary and a FontRequestCallback in primary. Result code 0 posts a
     * TypefaceTask carrying the typeface; any other code posts a DeferredTask carrying that code.
     * Both outcomes are posted rather than handled inline, so the work runs on the handler's
     * thread.
     */
    fun postMessage(result: TypefaceResult) {

        val resultCode = result.resultCode

        if (resultCode == 0) {
            val typeface = result.typeface
            (this.secondary as Handler)
                .post(
                    TypefaceTask(
                        0,
                        this,
                        (primary as FontsContractCompat.FontRequestCallback),
                        typeface
                    )
                )
        } else {
            (this.secondary as Handler)
                .post(
                    DeferredTask(
                        this, (primary as FontsContractCompat.FontRequestCallback),
                        resultCode, 5, 0
                    )
                )
        }
    }

    /**
     * Kind 2 stores the requested padding in the state's f rect, then calls CardState.a with each
     * side enlarged by the matching side of d. For example, padding 8 with a left value of 3 in d
     * gives 11 on the left.
     */
    fun setCardPadding(left: Int, top: Int, right: Int, bottom: Int) {
        (secondary as cardview.CardState).f.set(left, top, right, bottom)
        val cardView = secondary as cardview.CardState
        val shadowBounds = cardView.d
        cardview.CardState.a(
            cardView,
            left + shadowBounds.left,
            top + shadowBounds.top,
            right + shadowBounds.right,
            bottom + shadowBounds.bottom
        )
    }

    /**
     * Kind 7 swaps the state stored in the live value under its lock and posts its j runnable to
     * the main thread only when the previous value was the b0_2.k marker. It then completes the
     * future in secondary on success or failure; any other state leaves the future pending.
     */
    fun updateState(state: com.facebook.imagepipeline.nativecode.b_2) {
        val liveData: b0_2<*> = primary as d0_2<*>

        var wasNotSet: Boolean
        // The marker check and the replacement of f happen in one locked step, so two threads
        // cannot both see the marker and post twice.
        synchronized(
            liveData.a
        ) {
            wasNotSet = liveData.f == b0_2.k
            liveData.f = state
        }

        // An update that arrives while a real value is already stored only replaces f and posts
        // nothing.
        if (wasNotSet) {

            ArchTaskExecutor
                .getInstance().postToMainThread(liveData.j)
        }

        if (state is SucceededState) {

            (secondary as ResultFuture<Any?>).set(state)
        } else if (state is FailedState) {

            (secondary as ResultFuture<Any?>).setException(state.throwable)
        }
    }

    /**
     * Kind 16 packs the source uri and the crop options into a bundle under fixed extra keys and
     * attaches the bundle to an explicit intent for CropImageActivity. It starts that activity for
     * a result with request code 203, which is delivered back to the given activity.
     */
    fun openCropImage(activity: Activity) {


        val intent = Intent().apply {

            setClass(activity,CropImageActivity::class.java)

            val bundle = Bundle().apply {

                // primary is cast as nullable, so a null uri is put into the bundle as it is.
                putParcelable(
                    "CROP_IMAGE_EXTRA_SOURCE",
                    primary as Uri?
                )

                putParcelable(
                    "CROP_IMAGE_EXTRA_OPTIONS",
                    secondary as CropImageOptions
                )
            }

            putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
        }

        activity.startActivityForResult(intent, 203)
    }

    /**
     * Shown callback. Kind 9 forwards it to onShown. Every other kind marks the e3 in primary
     * (sets h to true, then invokes d) and collects the native ad view's six asset views.
     */
    override fun a() {
        when(this.kind){
            9->{

                val collector = this.primary
                        as TrackingCallback
                collector.onShown()
            }
            else->{
                val impressionInterceptor = this.primary as e3
                impressionInterceptor.h = true
                impressionInterceptor.d.invoke()
                val nativeAdView = this.secondary as NativeAdView
                // Present views go into the map, keyed by view, with their role name; missing ones
                // go into the list by name. The map keeps insertion order.
                val map = LinkedHashMap<View, String>()
                val list = ArrayList<String>()
                val titleView = nativeAdView.titleView
                if (titleView == null) {
                    list.add("TitleView")
                } else {
                    map[titleView] = "TitleView"
                }

                val descriptionView = nativeAdView.descriptionView
                if (descriptionView == null) {
                    list.add("DescriptionView")
                } else {
                    map[descriptionView] = "DescriptionView"
                }

                val callToActionView = nativeAdView.callToActionView
                if (callToActionView == null) {
                    list.add("CallToActionView")
                } else {
                    map[callToActionView] = "CallToActionView"
                }

                val iconView = nativeAdView.iconView
                if (iconView == null) {
                    list.add("IconView")
                } else {
                    map[iconView] = "IconView"
                }

                val mediaView = nativeAdView.mediaView
                if (mediaView == null) {
                    list.add("MediaView")
                } else {
                    map[mediaView] = "MediaView"
                }

                val adAttributionView = nativeAdView.adAttributionView
                if (adAttributionView == null) {
                    list.add("AdAttributionView")
                } else {
                    map[adAttributionView] = "AdAttributionView"
                }

                // The collected views are passed on, with x7_2.a of the ad view, only when e3.d
                // returns true for the list of missing names.
                if (e3.d(list)) {
                    e3.b(x7_2.a(nativeAdView), nativeAdView, map)
                    e3.d(map.values)
                }
            }
        }
    }

    /**
     * Memory-cache sizing: when the config in secondary sets useStoredSize, the entry's recorded
     * size is returned; otherwise the wrapped descriptor in primary measures the value the entry
     * references.
     */
    override fun getSizeInBytes(value: Any?): Int {

        val entry = value as CountingMemoryCache.Entry<*, *>
        return if (
            (secondary as SizingConfig)
                .useStoredSize
        ) {

            entry.size
        } else {

            (primary as ValueDescriptor<Any?>)
                .getSizeInBytes(entry.valueRef.get())
        }
    }
}
