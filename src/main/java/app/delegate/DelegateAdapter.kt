package app.delegate

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import accessibility.NodeProviderApi26
import accessibility.NodeProviderCompat
import actionbar.AppCompatActivityDelegate
import androidx.appcompat.app.ActionBarDrawerToggle
import actionbar.TagChangeListener
import androidx.appcompat.widget.TintTypedArray
import actionbar.WindowCallbackHolder
import android.app.ActionBar
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.webkit.WebView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.profileinstaller.ProfileInstallReceiver
import animated.FrameBackend
import animated.FrameBackendProvider
import animatedimage.AnimatedImageData
import backpress.OnBackPressedListener
import boundary.BoundaryReflection
import cache.CacheDirProvider
import callbacks.ConsentUpdateCallbackHolder
import androidx.appcompat.R
import com.airbnb.lottie.network.FileExtension
import com.amazon.device.ads.DTBAdSize
import com.appodeal.ads.InterstitialCallbacks
import com.appodeal.ads.context.h_2
import com.appodeal.ads.e0_2
import com.appodeal.ads.ext.asList
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.ext.toMap
import com.appodeal.consent.ConsentManager
import com.appodeal.consent.parameters.ConsentUpdateRequestParametersAsync
import com.telbetro.gif.CakeActivity
import com.telbetro.gif.PhotoFrameActivity
import com.telbetro.gif.QuotesPreviewActivity
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import diagnostics.DiagnosticsCallback
import diagnostics.ProfileDiagnostics
import dialogs.DownloadProgressDialog
import downloader.DownloadStatus
import downloader.OnDownloadListener
import extractors.StateExtractor
import imagerequest.ImageRequestListener
import items.ItemState
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.Locale
import java.util.Objects
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import lifecycle.LifecycleObserver
import media.MediaItem
import androidx.appcompat.view.menu.MenuBuilder
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONObject
import progress.DownloadProgress
import progress.ProgressListener
import signing.SignatureHelper
import app.utils.AppUtils
import viewcompat.ContentBuilderApi31
import viewcompat.ContentBuilderCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.provider.FontRequest
import app.ui.ValueListener
import app.ui.WishesCategoryFragment
import app.ui.QuotesCategoryFragment
import app.wishes.ui.ItemClickListener
import app.wishes.ui.MultiMediaAdapter
import android.util.Log
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.telbetro.gif.BgImageActivity
import com.telbetro.gif.CreateCardActivity
import com.telbetro.gif.ImagePreviewActivity
import com.telbetro.gif.cropimage.CropImageActivity
import com.telbetro.gif.sticker.OnStickerOperationListener
import com.telbetro.gif.sticker.Sticker
import com.telbetro.gif.sticker.TextStickerEditor
import cropper.AspectRatio

/**
 * Each instance plays one role, chosen by kind, and keeps the object for that role in target.
 * Methods cast target to the type their role expects, so calling a method that belongs to another
 * kind throws ClassCastException.
 */
open class DelegateAdapter : ActionBarDrawerToggle.Delegate, MenuBuilder.Callback, OnApplyWindowInsetsListener,
    StateExtractor, DiagnosticsCallback, OnBackPressedListener, LifecycleObserver, SwipeRefreshLayout.OnRefreshListener, ValueListener,
    InterstitialCallbacks, ProgressListener, FrameBackendProvider, ImageRequestListener, OnStickerOperationListener,
    OnDownloadListener, OnCompleteListener<ReviewInfo> {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    /**
     * Kind 9. The target implementation depends on whether the device runs API 28 or later.
     */
    constructor() {
        kind = 9
        target = if (Build.VERSION.SDK_INT >= 28) {
            androidx.emoji2.text.e_2()
        } else {
            androidx.emoji2.text.d_2()
        }
    }
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    open fun getFallbackItem(id: Int): AccessibilityNodeInfoCompat? = null

    open fun getDefaultItem(id: Int): AccessibilityNodeInfoCompat? = null

    /**
     * Kind 7. On API 31 and later the platform-backed builder is used; older devices get the
     * compat builder.
     */
    constructor(data: ClipData, flags: Int) {
        kind = 7
        target = if (Build.VERSION.SDK_INT >= 31) {
            ContentBuilderApi31(data, flags)
        } else {
            ContentBuilderCompat(data, flags)
        }
    }

    /**
     * Kind 10. This changes the byte order of the caller's own buffer, and readUnsignedInt and
     * skipBytes rely on that order.
     */
    constructor(buffer: ByteBuffer) {
        kind = 10
        target = buffer
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    /**
     * Kind 15. Only appContext is kept as the target.
     */
    constructor(manager: ConsentManager, appContext: h_2) {
        kind = 15
        target = appContext
    }

    /**
     * Kind 14. The target is always e0_2.a, whatever is passed in, and fetchNetworkConfig casts it
     * back to e0_2.
     */
    constructor(target: Any?) {
        val instance = e0_2.a
        kind = 14
        this.target = instance
    }

    /**
     * Kind 13 leaves target null. Any other kind wraps this adapter in a node provider, picked by
     * API level 26, so the open item and callback methods here are what that provider consults.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            13 -> {
            }
            else ->
                target = if (Build.VERSION.SDK_INT >= 26) {
                    NodeProviderApi26(this)
                } else {
                    NodeProviderCompat(this)
                }
        }
    }

    final override fun createWebView(view: WebView): WebViewProviderBoundaryInterface {
        return BoundaryReflection.castToSupportLibClass(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(view)
        ) as WebViewProviderBoundaryInterface
    }

    final override fun getSupportedFeatures2(): kotlin.Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    final override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return BoundaryReflection.castToSupportLibClass(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface
    }

    final override fun getFlags(item: Any?): Int {
        return (item as MediaItem).getFlags()
    }

    /**
     * Kind 1 means target is a framework Activity. Every other kind means an
     * AppCompatActivityDelegate. With no action bar, the activity itself is the context.
     */
    final override fun getActionBarThemedContext(): Context {
        return when (kind) {
            1 -> {
                val actionBar: ActionBar? =
                    (target as Activity).actionBar
                actionBar?.themedContext ?: (target as Activity)
            }
            else -> {
                (target as AppCompatActivityDelegate).getThemedContext()
            }
        }
    }

    final override fun isNavigationVisible(): Boolean {
        return when (kind) {
            1 -> {
                val actionBar: ActionBar? =
                    (target as Activity).actionBar
                // A missing action bar counts as home not enabled.
                actionBar != null && (actionBar.displayOptions and ActionBar.DISPLAY_HOME_AS_UP) != 0
            }
            else -> {
                val delegate: AppCompatActivityDelegate = target as AppCompatActivityDelegate
                delegate.initActionBar()
                val supportActionBar = delegate.actionBar
                supportActionBar != null && (supportActionBar.getDisplayOptions() and ActionBar.DISPLAY_HOME_AS_UP) != 0
            }
        }
    }

    final override fun setActionBarUpIndicator(indicator: Drawable?, description: Int) {
        when (kind) {
            1 -> {
                val actionBar: ActionBar? =
                    (target as Activity).actionBar
                if (null != actionBar) {
                    actionBar.setHomeAsUpIndicator(indicator)
                    actionBar.setHomeActionContentDescription(description)
                }
            }
            else -> {
                val delegate: AppCompatActivityDelegate = target as AppCompatActivityDelegate
                delegate.initActionBar()
                val supportActionBar = delegate.actionBar
                if (supportActionBar != null) {
                    supportActionBar.setHomeAsUpIndicator(indicator)
                    supportActionBar.setHomeActionContentDescription(description)
                }
            }
        }
    }

    final override fun getThemeUpIndicator(): Drawable? {
        return when (kind) {
            1 -> {
                // The TypedArray is recycled before returning. The drawable is null when the theme
                // sets no indicator.
                val array: TypedArray = getActionBarThemedContext().obtainStyledAttributes(null, intArrayOf(android.R.attr.homeAsUpIndicator), android.R.attr.actionBarStyle, 0)
                val drawable: Drawable? = array.getDrawable(0)
                array.recycle()
                drawable
            }
            else -> {
                val context = getActionBarThemedContext()
                val attributes = TintTypedArray.obtainStyledAttributes(context, null, intArrayOf(R.attr.homeAsUpIndicator))
                val drawable: Drawable? = attributes.getDrawable(0)
                attributes.recycle()
                drawable
            }
        }
    }

    final override fun setActionBarDescription(description: Int) {
        when (kind) {
            1 -> {
                val actionBar: ActionBar? =
                    (target as Activity).actionBar
                if (null != actionBar) {
                    actionBar.setHomeActionContentDescription(description)
                }
            }
            else -> {
                val delegate: AppCompatActivityDelegate = target as AppCompatActivityDelegate
                delegate.initActionBar()
                val supportActionBar = delegate.actionBar
                supportActionBar?.setHomeActionContentDescription(description)
            }
        }
    }

    final override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat? {
        val layout = target as coordinator.CoordinatorState
        // Identical insets skip the update, so repeated dispatches of the same value don't cause a
        // relayout.
        if (!Objects.equals(layout.p, insets)) {
            layout.p = insets
            val insetTop: Int = insets.systemWindowInsetTop
            val hasTopInset: Boolean = insetTop > 0
            layout.q = hasTopInset
            // The layout only needs to draw when it has a top inset to paint or its own
            // background.
            layout.setWillNotDraw(!hasTopInset && layout.getBackground() == null)

            if (!insets.isConsumed()) {
                val childCount: Int = layout.getChildCount()
                for (i in 0 until childCount) {
                    val child: View = layout.getChildAt(i)
                    if (child.getFitsSystemWindows()) {
                        val lp: CoordinatorLayout.LayoutParams = child.getLayoutParams() as CoordinatorLayout.LayoutParams
                        if (lp.behavior != null) {
                            if (insets.isConsumed()) {
                                // Scanning stops as soon as the insets are consumed. A child without
                                // fitsSystemWindows or without a behavior never stops it.
                                break
                            }
                        }
                    }
                }
            }
            layout.requestLayout()
        }
        return insets
    }

    final override fun onResult(code: Int, data: Any?) {
        // The result is logged before it is stored on the receiver.
        ProfileDiagnostics.LOGGER.onResult(code, data)
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    final override fun onDetached() {
        ProfileDiagnostics.LOGGER.onDetached()
    }

    final override fun onCreateView() {
    }

    open fun handleCallback(id: Int, action: Int, bundle: Bundle?): Boolean {
        return false
    }

    final override fun onDestroy() {
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun createEmojiFontRequest(info: ProviderInfo, manager: PackageManager): FontRequest {
        val authority = info.authority
        val packageName = info.packageName
        // All signatures go into one inner list, so certificates always holds exactly one entry.
        // An empty signature array gives one empty inner list.
        val signatures: Array<Signature> = (target as SignatureHelper).getSigningSignatures(manager, packageName)
        val list = ArrayList<ByteArray>()
        for (signature in signatures) {
            list.add(signature.toByteArray())
        }
        val certificates = Collections.singletonList<List<ByteArray>>(list)
        return FontRequest(authority, packageName, "emojicompat-emoji-font", certificates)
    }

    fun getCacheDirectory(): File {
        val provider = target as CacheDirProvider
        val file = File(provider.context.cacheDir, "lottie_network_cache")
        // A plain file at the cache path is deleted first, so mkdirs can create a directory there.
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    // Reads a big-endian 32-bit value as unsigned.
    fun readUnsignedInt(): Long {
        // The mask keeps the 32 bits without sign extension. Bytes FF FF FF FE read as int -2
        // become 4294967294.
        return (target as ByteBuffer).int.toLong() and 0xffffffffL
    }

    /**
     * The cast makes this call Buffer.position(int). A negative count moves backwards, and a
     * result outside 0..limit throws IllegalArgumentException.
     */
    fun skipBytes(count: Int) {
        val buffer = target as ByteBuffer
        (buffer as Buffer).position(buffer.position() + count)
    }

    @Throws(IOException::class)
    fun writeTempCacheFile(taskKey: String, stream: InputStream, fileType: FileExtension): File {
        // The file gets the temp form of the name. The input is copied in 1024-byte chunks. The
        // output is closed before the input, and both are closed even when a read or write throws.
        val fileName = buildCacheFileName(taskKey, fileType, true)
        val file = File(getCacheDirectory(), fileName)
        try {
            val output: OutputStream = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    final override fun onRefresh() {
        when (kind) {
            22 -> {
                val home = target as QuotesCategoryFragment
                // Same rule as kind 16, on the home screen's quote categories.
                if (home.categories.size == 0) {
                    if (AppUtils.isOnline) {
                        home.loadCategories(1)
                    } else {
                        home.refreshLayout.isRefreshing = false
                        home.errorText.setText("Can't Connect to server. Please check your internet connection")
                        home.errorLayout.setVisibility(View.VISIBLE)
                        home.retryButton.isEnabled = true
                    }
                } else {
                    home.refreshLayout.isRefreshing = false
                }
                return
            }
        }
        val fragment = target as WishesCategoryFragment
        // An empty list reloads the current page when online, or shows the error view with retry
        // enabled when offline. A non-empty list only stops the refresh spinner.
        if (fragment.items!!.size == 0) {
            if (AppUtils.isOnline) {
                fragment.loadPage(fragment.page);
            } else {
                fragment.swipeRefresh!!.isRefreshing = false;
                fragment.errorText!!.setText("Can't Connect to server. Please check your internet connection");
                fragment.errorLayout!!.setVisibility(View.VISIBLE);
                fragment.retryButton!!.isEnabled = true;
            }
        } else {
            fragment.swipeRefresh!!.isRefreshing = false;
        }

    }

    final override fun onMenuModeChange(menu: MenuBuilder) {
        val callback = (target as actionbar.MenuViewState).x
        callback?.onMenuModeChange(menu)
    }

    /**
     * False when no listener is set. True when either the toolbar's menu host or the window
     * callback handles the item.
     */
    final override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        if ((target as actionbar.MenuViewState).C == null) {
            return false
        }
        val listener = (target as actionbar.MenuViewState).C as TagChangeListener
        val menuHost = (listener.toolbar as actionbar.ToolbarState).I
        if (!menuHost.a(item)) {
            val toolbarListener = (listener.toolbar as actionbar.ToolbarState).K
            if (toolbarListener == null ||
                !((toolbarListener as DelegateAdapter).target as WindowCallbackHolder).windowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item)
            ) {
                return false
            }
        }
        return true
    }

    final override fun onProgressUpdate(progress: DownloadProgress) {
        // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 25. A
        // totalBytes of zero throws ArithmeticException.
        val percent = (progress.currentBytes * 100L / progress.totalBytes).toInt()
        (target as DownloadProgressDialog).progressBar.progress = percent
    }

    final override fun onInterstitialLoaded(isPrecache: Boolean) {
        println("Appodeal loaded")
    }

    final override fun onInterstitialFailedToLoad() {
        println("Appodeal fail to load")
    }

    final override fun onInterstitialShown() {
        println("Appodeal displayed")
    }

    /**
     * A failed show ends the ad flow the same way a close does.
     */
    final override fun onInterstitialShowFailed() {
        (target as QuotesPreviewActivity).proceed()
    }

    final override fun onInterstitialClicked() {

    }

    final override fun onInterstitialClosed() {
        (target as QuotesPreviewActivity).proceed()
    }

    final override fun onInterstitialExpired() {

    }

    // The first loaded result is kept and returned by every later call.
    suspend fun fetchAmazonAd(adSize: DTBAdSize, timeout: Long): Pair<*, *>? {
        // A stored pair is returned without loading again. A null result, for example after a
        // timeout, is stored too, so the next call loads again.
        if ((target as Pair<*, *>?) != null) {
            logInternal(
                "AmazonAdLoader",
                "all load calls except the first one are ignored"
            )
            return target as Pair<*, *>?
        }
        // withTimeoutOrNull gives null when the load doesn't finish within timeout milliseconds.
        val pair = withTimeoutOrNull(
            timeout,
            com.appodeal.ads.adapters.applovin_max.mediation.amazon.d_2(adSize, null)
                as suspend CoroutineScope.() -> Pair<*, *>?
        )
        target = pair
        return pair
    }

    suspend fun requestConsentInfo(
        appKey: String,
        underAgeOfConsent: Boolean,
        sdk: String,
        sdkVersion: String
    ): Result<Unit> {
        // Suspends until the callback holder resumes the continuation. Cancelling the caller
        // cancels the wait.
        return suspendCancellableCoroutine { continuation ->
            ConsentManager.requestConsentInfoUpdate(ConsentUpdateRequestParametersAsync(
                appKey, underAgeOfConsent, sdk, sdkVersion, com.appodeal.ads.regulator.usecases.c_2(
                    this, null
                )
            ), ConsentUpdateCallbackHolder(
                continuation, 17
            )
            )
        }
    }

    suspend fun fetchNetworkConfig(): Result<com.appodeal.ads.networking.f_2> {
        val outcome = (target as e0_2).c()
        // mapCatching turns a missing JSON body or missing "services" object, both of which throw
        // in requireNotNull, into a failed Result instead of an exception.
        return outcome.mapCatching { json ->
            val services = requireNotNull(json).optJSONObject("services")
            parseNetworkConfig(requireNotNull(services))
        }
    }

    final override fun createAnimatedImage(image: AnimatedImageData, bounds: Rect): FrameBackend {
        (target as AnimatedFactoryV2Impl).g ?: run {
            (target as AnimatedFactoryV2Impl).g = io.sentry.hints.i_2(23)
        }
        return FrameBackend((target as AnimatedFactoryV2Impl).g,
            image, bounds, (target as AnimatedFactoryV2Impl).d)

    }

    final override fun onItemLoaded(status: DownloadStatus) {

    }

    final override fun onValueChanged(position: Int) {
        when (kind) {
            18 -> {
                val activity = target as CreateCardActivity
                // The tapped emoji goes on the card as a text sticker and the emoji panel closes.
                val sticker = TextStickerEditor(activity)
                sticker.text = activity.emojiStrings.get(position) as String
                sticker.resizeText()
                CreateCardActivity.stickerView.addSticker(sticker)
                activity.emojiLayout.setVisibility(View.GONE)
                return
            }
            25 -> {
                val activity = target as CropImageActivity
                val ratio: AspectRatio = activity.aspectRatios.get(position)
                if (ratio.label.equals("FREE")) {
                    activity.cropImageView.setFixedAspectRatio(false)
                } else {
                    activity.cropImageView.setAspectRatio(ratio.ratioX, ratio.ratioY)
                    activity.cropImageView.setFixedAspectRatio(true)
                }
                return
            }
            26 -> {
                val activity = target as CreateCardActivity
                activity.cardType = (activity.stickerList.get(position) as String).lowercase(Locale.getDefault())
                if (activity.cardType.equals("all")) activity.cardType = ""
                activity.mainCards.clear()
                activity.selectedTab = 1
                activity.scrollListener.resetState()
                if (AppUtils.isOnline) {
                    CreateCardActivity.requestNativeAdsAndLoad(activity, 1)
                } else {
                    CreateCardActivity.loadStickers(activity)
                }
                return
            }
            27 -> {
                val activity = target as BgImageActivity
                activity.cancelLoading()
                activity.currentPage = 1
                activity.initialLoad = true
                activity.categoryId = (activity.tags.get(position) as String).lowercase(Locale.getDefault())
                if (activity.categoryId.equals("all")) activity.categoryId = ""
                activity.scrollListener.resetState()
                activity.items.clear()
                if (AppUtils.isOnline) {
                    activity.loadPage(1)
                } else {
                    activity.loadLocalImages()
                }
                return
            }
            29 -> {
                val activity = target as CakeActivity
                activity.stickerCategory = (activity.stickerItems.get(position) as String).lowercase(Locale.getDefault())
                if (activity.stickerCategory.equals("all")) activity.stickerCategory = ""
                activity.currentPage = 1
                activity.scrollListener.resetState()
                activity.stickerList.clear()
                if (AppUtils.isOnline) {
                    CakeActivity.loadStickers(activity, 1)
                } else {
                    CakeActivity.loadDownloadedStickers(activity)
                }
                return
            }
        }
        (target as PhotoFrameActivity).pageNumber = 1
        (target as PhotoFrameActivity).reset()
        (target as PhotoFrameActivity).category = ((target as PhotoFrameActivity).categoryNames.get(position) as String).lowercase(
            Locale.getDefault()
        )
        if ((target as PhotoFrameActivity).category.equals("all")) (target as PhotoFrameActivity).category =
            ""

        (target as PhotoFrameActivity).stickerList!!.clear()

        PhotoFrameActivity.fetchStickerPage(
            target as PhotoFrameActivity,
            (target as PhotoFrameActivity).pageNumber
        )
    }

    final override fun resetCakeState() {
        (target as CakeActivity).textContent = null
        (target as CakeActivity).textColor = Color.BLACK
        (target as CakeActivity).textStyle = 0
    }

    final override fun onCancel() {
    }

    final override fun onDragEnd() {
    }

    final override fun onDragStart() {
    }

    final override fun onReset() {
    }

    final override fun onStickerDoubleTap() {
        when (kind) {
            28 -> {
                // Only text stickers open the edit dialog on double tap.
                if (CakeActivity.cakeStickerView.getCurrentSticker() is TextStickerEditor) {
                    val activity = target as CakeActivity
                    activity.selectedCategory = "text"
                    CakeActivity.showTextDialog(activity, "edit")
                }
            }
        }
    }

    final override fun onStickerRemoved() {
        when (kind) {
            17, 28 -> resetCakeState()
        }
    }

    final override fun onStickerChanged() {
        when (kind) {
            28 -> {
                val activity = target as CakeActivity
                if (CakeActivity.cakeStickerView.getCurrentSticker() is TextStickerEditor) {
                    activity.selectedCategory = "text"
                } else {
                    activity.selectedCategory = "image"
                }
            }
        }
    }

    final override fun onStickerSelected(sticker: Sticker?) {
        when (kind) {
            21 -> {
                // Selecting a sticker unlocks the view after a save locked it.
                PhotoFrameActivity.stickerView.setLocked(false)
                PhotoFrameActivity.stickerView.refresh()
            }
            28 -> {
                CakeActivity.cakeStickerView.setLocked(false)
                CakeActivity.cakeStickerView.refresh()
                val activity = target as CakeActivity
                if (sticker is TextStickerEditor) {
                    // The text sticker's state is copied so that later colour and font edits
                    // start from it.
                    activity.textContent = sticker.text.toString()
                    activity.textColor = sticker.paint.getColor()
                    activity.shadowColor = sticker.shadowColor
                    CakeActivity.selectedTypeface = sticker.typeface
                    activity.selectedCategory = "text"
                } else {
                    activity.selectedCategory = "image"
                }
            }
        }
    }

    final override fun onDownloadSuccess() {
        val adapter = target as MultiMediaAdapter
        // The file is now stored, so it is used the same way as a file found on a tap.
        adapter.progressDialog.dismiss()
        adapter.notifyDataSetChanged()
        ItemClickListener.applyFile(adapter)
    }

    final override fun onDownloadFailure() {
        val adapter = target as MultiMediaAdapter
        adapter.progressDialog.dismiss()
        Toast.makeText(adapter.context, "Failed to download image", Toast.LENGTH_SHORT).show()
    }

    final override fun onComplete(task: Task<ReviewInfo>) {
        // The review info is kept for the review flow launched later; a failed request only logs.
        if (task.isSuccessful) {
            (target as ImagePreviewActivity).reviewInfo = task.getResult()
        } else {
            Log.e("Review", "requestReviewFlow failed")
        }
    }

    final override fun resume() {
    }

    final override fun pause() {
    }

    final override fun onStart() {
    }

    final override fun onStop() {
    }

    final override fun getCount(item: Any?): Int {
       return  (item as ItemState).count
    }

    final override fun isChecked(item: Any?): Boolean {
        return (item as ItemState).checked
    }

    companion object {

        @JvmStatic
        fun parseNetworkConfig(config: JSONObject): com.appodeal.ads.networking.f_2 {
            val appsflyer = config.optJSONObject("appsflyer")?.let {
                com.appodeal.ads.networking.b_2(
                    it.optString("dev_key"),
                    it.optString("app_id"),
                    it.optString("ad_id"),
                    it.optJSONArray("conversion_keys").asList(),
                    it.optBoolean("event_tracking", false),
                    it.optBoolean("ad_revenue_tracking", false),
                    it.optLong("tmax", 15000L),
                    it.optString("mode")
                )
            }

            val adjust = config.optJSONObject("adjust")?.let {
                com.appodeal.ads.networking.a_2(
                    it.optString("app_token"),
                    it.optString("environment"),
                    it.optJSONObject("events").toMap(),
                    it.optBoolean("event_tracking", false),
                    it.optBoolean("ad_revenue_tracking", false),
                    it.optLong("tmax", 15000L),
                    it.optString("mode")
                )
            }

            val facebookAnalytics = config.optJSONObject("facebook_analytics")?.let {
                com.appodeal.ads.networking.c_2(
                    it.optBoolean("event_tracking", false),
                    it.optBoolean("ad_revenue_tracking", false),
                    it.optLong("tmax", 15000L)
                )
            }

            val firebase = config.optJSONObject("firebase")?.let {
                com.appodeal.ads.networking.d_2(
                    it.optJSONArray("config_keys").asList(),
                    it.optLong("expiration_duration").takeIf { duration ->
                        duration != 0L
                    },
                    it.optBoolean("event_tracking", false),
                    it.optBoolean("ad_revenue_tracking", false),
                    it.optBoolean("internal_event_tracking", false),
                    it.optString("ad_revenue_key", "custom_ad_impression"),
                    it.optLong("tmax", 15000L),
                    it.optString("mode")
                )
            }

            // A missing environment becomes "production", missing breadcrumbs becomes "off", and
            // max_breadcrumbs defaults to 100.
            val sentry = config.optJSONObject("sentry_analytics")?.let {
                com.appodeal.ads.networking.e_2(
                    it.optString("sentry_dsn"),
                    it.optString("sentry_environment", "production"),
                    it.optBoolean("sentry_collect_threads", false),
                    it.optBoolean("sentry_event_tracking", false),
                    it.optBoolean("attach_view_hierarchy", false),
                    it.optString("breadcrumbs", "off"),
                    it.optInt("max_breadcrumbs", 100),
                    it.optLong("tmax", 15000L)
                )
            }

            return com.appodeal.ads.networking.f_2(
                appsflyer,
                adjust,
                facebookAnalytics,
                firebase,
                sentry
            )
        }

        @JvmStatic
        fun buildCacheFileName(
            taskKey: String,
            fileType: FileExtension,
            isTemp: Boolean
        ): String {
            val builder = StringBuilder()
            builder.append("lottie_cache_")
            builder.append(taskKey.replace("\\W+".toRegex(), ""))
            // For the key above with extension ".json", the temp name is
            // "lottie_cache_httpsabc.temp.json" and the final name is
            // "lottie_cache_httpsabc.json".
            builder.append(if (isTemp) ".temp${fileType.extension}" else fileType.extension)
            return builder.toString()
        }
    }
}
