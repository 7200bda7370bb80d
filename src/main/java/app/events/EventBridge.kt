/*
 * Holds one untyped target object and implements many unrelated callback interfaces; most methods
 * cast target to the type they need and delegate to it, so whichever constructor or setter filled
 * target decides which methods can run without a ClassCastException. The paths are separate. A
 * ParcelFileDescriptor becomes a FileChannel. Class supertypes map to Java analogues. Analytics
 * events become JSON queued as Crashlytics log entries. Window insets go to an app bar. Navigation
 * drawer selections are dispatched on a MainActivity, objects are encoded to JSON, and listener
 * set membership is toggled. The companion builds Sentry exceptions and the event JSON the
 * breadcrumb path uses.
 */
package app.events

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import analytics.AnalyticsEventReceiver

import app.databinding.DialogViewBinding

import com.android.billingclient.api.ProductDetails

import builtins.JvmBuiltInsCustomizer

import com.telbetro.gif.CakeImagesActivity
import com.telbetro.gif.CreateCardActivity
import com.telbetro.gif.MainActivity
import com.telbetro.gif.PhotoFrameActivity
import com.telbetro.gif.R
import androidx.core.view.GravityCompat
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import app.ui.AboutFragment
import app.ui.WishesCategoryFragment
import app.ui.HelpFragment
import app.ui.MainActivityClickHandler
import app.ui.PrivacyPolicyFragment
import app.ui.QuotesCategoryFragment
import app.ui.SavedImagesFragment
import app.ui.WishesCatFragment
import app.ui.sheet.CustomDialog

import crashlytics.BreadcrumbHandler
import crashlytics.WriteLogTask

import descriptors.ClassDescriptor
import descriptors.ClassifierDescriptor

import entries.Entry

import fileaccess.FileChannelOpener

import indexing.EntryIndex

import io.sentry.protocol.Mechanism
import io.sentry.protocol.SentryException
import io.sentry.protocol.SentryStackFrame
import io.sentry.protocol.SentryStackTrace
import io.sentry.s3_2

import java.io.IOException
import java.io.StringWriter
import java.io.Writer
import java.nio.channels.FileChannel

import jsonencoding.JsonDataEncoder
import jsonencoding.JsonValueEncoderContext

import lazyjava.LazyJavaClassDescriptor

import androidx.appcompat.view.menu.MenuBuilder
import menus.MenuCallback

import observers.ChangeListener

import org.json.JSONException
import org.json.JSONObject

import registry.ListenerRegistry

import reporting.ReportListener

import traversal.NeighborProvider

import types.KotlinType

import app.utils.AppUtils

import androidx.core.view.OnApplyWindowInsetsListener

class EventBridge : FileChannelOpener, OnApplyWindowInsetsListener, MenuCallback, AnalyticsEventReceiver, ReportListener,
    SuccessContinuation<Void, Boolean>, EntryIndex, NeighborProvider, org.chromium.net.c_2 {
    @JvmField
    var target : Any? = null

    /**
     * Keeps the receiver exactly as passed, with no type check; a wrong type only fails later, at
     * the first method that casts it.
     */
    constructor(receiver: Any?) {
        target = receiver
    }

    /**
     * A s3_2 argument selects this overload rather than the Any? one, but both end up storing the
     * argument unchanged.
     */
    constructor(source: s3_2) {
        target = source
    }

    /**
     * Leaves target null until setAnalyticsReceiver or a direct field write fills it.
     */
    constructor() {
        this.target = null
    }

    /**
     * Only kind 15 creates a target, an empty LinkedHashMap; any other value, for example 0,
     * leaves target null.
     */
    constructor(kind: Int) {
        when (kind) {
            15 -> {
                this.target = LinkedHashMap<Any, Any>()
            }

            else -> {
            }
        }
    }

    /**
     * No body, so target keeps its null initial value and both arguments are ignored.
     */
    constructor(first: Int, second: Int)

    /**
     * Requires target to be a ParcelFileDescriptor. A statSize of -1 means it is not a regular
     * file, so the descriptor is closed before throwing rather than left open. Otherwise ownership
     * passes to AutoCloseInputStream, and closing the returned channel closes that stream and with
     * it the descriptor.
     */
    override fun openFileChannel(): FileChannel? {
        if ((target as ParcelFileDescriptor).statSize == -1L) {
            (target as ParcelFileDescriptor).close()
            throw IllegalArgumentException("Not a file: $target")
        }
        return ParcelFileDescriptor.AutoCloseInputStream(target as ParcelFileDescriptor).channel
    }

    /**
     * Requires target to be a JvmBuiltInsCustomizer and o a ClassDescriptor. It walks the direct
     * supertypes in order and keeps the non-null Java analogue of each class supertype, so a class
     * with no matching supertypes yields an empty list.
     */
    override fun getSupertypeDescriptors(o: Any): Iterable<LazyJavaClassDescriptor?>? {
        val customizer : JvmBuiltInsCustomizer = target as JvmBuiltInsCustomizer
        val classDescriptor: ClassifierDescriptor = o as ClassDescriptor
        val supertypes = classDescriptor.getTypeConstructor().getSupertypes()
        val analogues = ArrayList<LazyJavaClassDescriptor?>()
        for (supertype in supertypes as Iterable<KotlinType>) {
            val declaration: ClassifierDescriptor? = supertype.getConstructor().getDeclarationDescriptor()
            val original: ClassifierDescriptor? = declaration?.getOriginal()
            // A classifier that is not a ClassDescriptor becomes null here and is skipped without
            // asking the customizer.
            val supertypeClassDescriptor = original as? ClassDescriptor
            val analogue: LazyJavaClassDescriptor? =
                if (supertypeClassDescriptor != null) customizer.getJavaAnalogue(
                    supertypeClassDescriptor
                ) else null
            if (analogue != null) {
                analogues.add(analogue)
            }
        }
        return analogues
    }

    /**
     * Requires target to be a BreadcrumbHandler or null; when null the event is silently dropped.
     * For name "purchase" and a bundle {value=3}, the message is the signal prefix followed by
     * {"name":"purchase","parameters":{"value":3}}.
     */
    override fun recordAnalyticsBreadcrumb(data: Bundle, name: String) {
        val receiver = target as BreadcrumbHandler?
        if (receiver != null) {
            try {
                val breadcrumbJson = buildEventJson(data, name)
                val message = CRASHLYTICS_ANALYTICS_BREADCRUMB_SIGNAL + breadcrumbJson

                val crashController = receiver.core
                // The timestamp is relative, in milliseconds since the controller's startTime, not
                // wall-clock time.
                val crashlyticsLog =
                    WriteLogTask(
                        crashController.controller,
                        System.currentTimeMillis() - crashController.startTime,
                        message
                    )
                // The write is handed to the controller's background worker, so this call returns
                // before the log entry is stored.
                crashController.controller.backgroundWorker.submit(crashlyticsLog)
            } catch (e: JSONException) {
                // Only buildEventJson can raise JSONException here; the event is then dropped
                // after this warning.
                Log.w(
                    "FirebaseCrashlytics",
                    "Unable to serialize Firebase Analytics event to breadcrumb.",
                    null
                )
            }
        }
    }

    /**
     * Replacing target also changes what every other method will cast, so this bridge should serve
     * only the breadcrumb path once registered.
     */
    override fun setAnalyticsReceiver(receiver: BreadcrumbHandler) {
        target = receiver
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d(
                "FirebaseCrashlytics",
                "Registered Firebase Analytics event receiver for breadcrumbs",
                null
            )
        }
    }

    /**
     * Requires target to be an AppBarState. Insets are kept only when the view fits system
     * windows; otherwise null is stored. The original insets are always returned unconsumed.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat? {
        val appBarLayout = target as appbar.AppBarState
        val insetsToUse =
            if (appBarLayout.fitsSystemWindows) insets else null
        // Comparing first skips the draw-flag update and relayout when the stored insets are
        // unchanged.
        if (appBarLayout.i != insetsToUse) {
            appBarLayout.i = insetsToUse
            // Drawing is enabled only when w is non-null and topInset is above zero; in any other
            // case the view is marked as not drawing.
            appBarLayout.setWillNotDraw(
                !(appBarLayout.w != null && appBarLayout.topInset > 0)
            )
            appBarLayout.requestLayout()
        }
        return insets
    }

    /**
     * Intentionally empty; this bridge holds nothing of its own to free.
     */
    override fun releaseResources() {}

    /**
     * Requires target to be an EntryTable; index range and the result for a missing entry are
     * whatever entryAt decides.
     */
    override fun getItem(index: Int): Entry? {
        return (target as EntryTable).entries.entryAt(index)
    }

    /**
     * Intentionally empty; mode changes need no response.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {}

    /**
     * Requires target to be a MainActivity or null. A null target returns false; otherwise every
     * item, known or not, returns true. Items that show content set selectedTab and the title,
     * then produce a fragment. Items that launch an activity, dialog or chooser leave fragment
     * null.
     */
    override fun onMenuItemSelected(menu: MenuBuilder?, menuItem: MenuItem): Boolean {
        val listener = target
        var handled = false
        if (listener != null) {
            val activity = listener as MainActivity
            val itemId = menuItem.itemId
            val productDetailsList = activity.productDetailsList
            val fragment: Fragment?
            when (itemId) {
                R.id.nav_about -> {
                    // Tab numbers used by the branches: quotes 1, GIF 2, wishes 3, downloads 4,
                    // about 5, privacy 6, help 7.
                    activity.selectedTab = 5
                    activity.titleText.setText("About")
                    fragment = AboutFragment()
                }

                R.id.nav_apps -> {
                    // The market: URI is tried first; if no activity handles it, the web store URL
                    // is opened instead.
                    if (AppUtils.isPlayStoreInstalled(activity)) {
                        try {
                            activity.startActivity(
                                Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse("market://search?q=pub:ExampleStudio")
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            activity.startActivity(
                                Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse("http://play.google.com/store/apps/developer?id=ExampleStudio")
                                )
                            )
                        }
                    } else {
                        Toast.makeText(
                            activity.applicationContext,
                            "Please install Play Store app to continue.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    fragment = null
                }

                R.id.nav_crate_card -> {
                    activity.startActivity(Intent(activity, CreateCardActivity::class.java))
                    fragment = null
                }

                R.id.nav_fav -> {
                    activity.selectedTab = 4
                    activity.titleText.setText("Downloads")
                    fragment = SavedImagesFragment()
                }

                R.id.nav_frames -> {
                    activity.startActivity(Intent(activity, PhotoFrameActivity::class.java))
                    fragment = null
                }

                // The category id is passed as the string "3" under the cat_id argument key.
                R.id.nav_gif -> {
                    activity.selectedTab = 2
                    activity.titleText.setText("Birthday GIF")
                    fragment = WishesCategoryFragment()
                    val bundle = Bundle()
                    bundle.putString("cat_id", "3")
                    fragment.arguments = bundle
                }

                R.id.nav_help -> {
                    activity.selectedTab = 7
                    activity.titleText.setText("Help")
                    fragment = HelpFragment()
                }

                R.id.nav_photo_on_cake -> {
                    // The openfrom extra is set to "card" for the started activity.
                    activity.startActivity(
                        Intent(activity, CakeImagesActivity::class.java).putExtra("openfrom", "card")
                    )
                    fragment = null
                }

                R.id.nav_privacy -> {
                    activity.selectedTab = 6
                    activity.titleText.setText("Privacy policy")
                    fragment = PrivacyPolicyFragment()
                }

                R.id.nav_quotes -> {
                    activity.selectedTab = 1
                    activity.titleText.setText("Birthday Wishes & Editor")
                    fragment = QuotesCategoryFragment()
                }

                R.id.nav_rate -> {
                    if (AppUtils.isPlayStoreInstalled(activity)) {
                        val intent = Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + activity.packageName)
                        )
                        // NEW_TASK makes the store page start in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                    } else {
                        Toast.makeText(
                            activity.applicationContext,
                            "Please install Play Store app to continue.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    fragment = null
                }

                R.id.nav_remove_ads -> {
                    // The drawer is closed before the bottom sheet dialog is built and shown.
                    if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        activity.drawerLayout.closeDrawer(GravityCompat.START)
                    }
                    val sheetView = activity.layoutInflater.inflate(R.layout.bottom_sheet_remove_ads, null, false)
                    // Tracks which required view is looked up, for the error message below
                    var missingId = R.id.btnClose
                    // Becomes true only after every required view is found; missingId advances
                    // before each lookup, so a failure reports the first view not found, for
                    // example btnPay when btnClose exists but btnPay does not.
                    var viewsBound = false
                    val btnClose: View? = sheetView.findViewById<View>(R.id.btnClose) as ImageButton?
                    if (btnClose != null) {
                        missingId = R.id.btnPay
                        val btnPay = sheetView.findViewById<View>(R.id.btnPay) as AppCompatButton?
                        if (btnPay != null) {
                            missingId = R.id.btnUnlock
                            // btnUnlock and layoutDetails must exist for the sheet to open,
                            // although neither is used after the check.
                            if ((sheetView.findViewById<View>(R.id.btnUnlock) as AppCompatButton?) != null) {
                                missingId = R.id.layoutDetails
                                if ((sheetView.findViewById<View>(R.id.layoutDetails) as LinearLayoutCompat?) != null) {
                                    missingId = R.id.txtClose
                                    val txtClose = sheetView.findViewById<View>(R.id.txtClose) as TextView?
                                    if (txtClose != null) {
                                        val sheetRoot = sheetView as CardView
                                        txtClose.paintFlags = Paint.UNDERLINE_TEXT_FLAG
                                        // Takes the price from the first product with id
                                        // remove_ads; if none matches, the button keeps its layout
                                        // text, and a match with no one-time offer throws at the
                                        // non-null assertion.
                                        for (product in productDetailsList as ArrayList<ProductDetails>) {
                                            if (product.productId == "remove_ads") {
                                                btnPay.setText("Pay " + product.oneTimePurchaseOfferDetails!!.formattedPrice)
                                                break
                                            }
                                        }
                                        activity.removeAdsDialog = CustomDialog(activity)
                                        activity.removeAdsDialog.setCancelable(true)
                                        activity.removeAdsDialog.setCanceledOnTouchOutside(false)
                                        activity.removeAdsDialog.setContentView(sheetRoot)
                                        activity.removeAdsDialog.show()
                                        // Codes 4, 5 and 6 here, and 1, 2 and 3 in the watermark
                                        // dialog, let MainActivityClickHandler tell the buttons
                                        // apart.
                                        btnPay.setOnClickListener(MainActivityClickHandler(activity, 4))
                                        btnClose.setOnClickListener(MainActivityClickHandler(activity, 5))
                                        txtClose.setOnClickListener(MainActivityClickHandler(activity, 6))
                                        viewsBound = true
                                    }
                                }
                            }
                        }
                    }
                    // A missing view is reported by its resource name as a NullPointerException
                    // instead of crashing at a later use.
                    if (!viewsBound) {
                        val resourceName = sheetView.resources.getResourceName(missingId)
                        throw NullPointerException("Missing required view with ID: " + resourceName)
                    }
                    fragment = null
                }

                R.id.nav_remove_watermark -> {
                    if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        activity.drawerLayout.closeDrawer(GravityCompat.START)
                    }
                    val binding = DialogViewBinding.inflate(activity.layoutInflater)
                    (binding.dismissText as TextView).paintFlags = Paint.UNDERLINE_TEXT_FLAG
                    activity.removeWatermarkDialog = CustomDialog(activity)
                    activity.removeWatermarkDialog.setCancelable(true)
                    activity.removeWatermarkDialog.setCanceledOnTouchOutside(false)
                    activity.removeWatermarkDialog.setContentView(binding.root as CardView)
                    activity.removeWatermarkDialog.show()
                    // The price label is filled after show(), from the first product with id
                    // remove_watermark; with no match the button keeps its layout text.
                    for (product in productDetailsList as ArrayList<ProductDetails>) {
                        if (product.productId == "remove_watermark") {
                            (binding.payButton as AppCompatButton).setText(
                                "Pay " + product.oneTimePurchaseOfferDetails!!.formattedPrice
                            )
                            break
                        }
                    }
                    (binding.payButton as AppCompatButton).setOnClickListener(MainActivityClickHandler(activity, 1))
                    (binding.closeButton as ImageButton).setOnClickListener(MainActivityClickHandler(activity, 2))
                    (binding.dismissText as TextView).setOnClickListener(MainActivityClickHandler(activity, 3))
                    fragment = null
                }

                R.id.nav_share -> {
                    // A plain-text SEND intent wrapped in a chooser lets the user pick any sharing
                    // app.
                    val intent = Intent("android.intent.action.SEND")
                    intent.setType("text/plain")
                    intent.putExtra(
                        "android.intent.extra.TEXT",
                        "Wish Happy Birthday to your friends by sending Birthday Wishes Messages and Birthday Wishes Cards.\nDownload the app from https://play.google.com/store/apps/details?id="
                                + activity.packageName
                    )
                    activity.startActivity(Intent.createChooser(intent, "Share App"))
                    fragment = null
                }

                R.id.nav_wishes -> {
                    activity.selectedTab = 3
                    activity.titleText.setText(activity.resources.getString(R.string.app_name))
                    fragment = WishesCatFragment()
                }

                else -> {
                    fragment = null
                }
            }
            // Only a non-null fragment closes the drawer and replaces the frame_container content.
            // Any exception from the transaction is swallowed, leaving the previous fragment in
            // place. The error log runs for every other item, including those that opened an
            // activity or dialog.
            if (fragment != null) {
                activity.findViewById<DrawerLayout>(R.id.drawer_layout)!!.closeDrawer(GravityCompat.START)
                val supportFragmentManager = activity.supportFragmentManager
                try {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.frame_container, fragment)
                    transaction.commit()
                } catch (e: Exception) {
                }
            } else {
                Log.e("MainActivity", "Error in creating fragment")
            }
            // Set whenever target is non-null, regardless of which branch ran.
            handled = true
        }
        return handled
    }

    /**
     * Returns the encoded JSON text of o; the result is never null in practice, since
     * StringWriter.toString always yields a string.
     */
    fun serializeToString(o: Any): String? {
        val stringWriter = StringWriter()
        try {
            writeTo(o, stringWriter)
        } catch (ignored: IOException) {
            // ignored because StringWriter won't throw
        }
        return stringWriter.toString()
    }

    /**
     * Requires target to be a JsonDataEncoder; the context copies its encoders and null-value
     * setting. closeNesting must follow add so open arrays or objects are closed, and the flush
     * pushes buffered JSON into writer. The caller keeps ownership of writer, which is not closed
     * here.
     */
    fun writeTo(o: Any, writer: Writer) {
        val encoder : JsonDataEncoder = target as JsonDataEncoder
        val encoderContext = JsonValueEncoderContext(
            writer, encoder.objectEncoders, encoder.valueEncoders, encoder.fallbackEncoder, encoder.ignoreNullValues
        )
        encoderContext.add(o)
        encoderContext.closeNesting()
        encoderContext.jsonWriter.flush()
    }

    /**
     * Requires target to be a ListenerRegistry and the listener a ChangeListener or null. Adding a
     * listener already present and removing one that is absent both leave the set unchanged.
     */
    fun setListenerRegistered(
        listener: Any?,
        isRegistered: Boolean
    ) {
        val changeListener = listener as ChangeListener?
        val registry = target as ListenerRegistry
        // Locking the registry object serializes this update with any other code that synchronizes
        // on the same registry.
        synchronized(registry) {
            if (isRegistered) {
                (registry.listeners as LinkedHashSet<ChangeListener?>).add(changeListener)
            } else {
                (registry.listeners as LinkedHashSet<ChangeListener?>).remove(changeListener)
            }
        }
    }

    /**
     * Ignores the incoming result and returns an already-completed task holding true.
     */
    override fun then(result: Void?): Task<Boolean> = Tasks.forResult(true);

    companion object {

        /**
         * The type name drops the package prefix, so java.lang.IllegalStateException becomes
         * IllegalStateException, while a nested class keeps its Outer$Inner form; module holds the
         * package name, or null when the class has none.
         */
        @JvmStatic
        fun toSentryException(
            e: Throwable,
            mechanism : Mechanism?,
            threadId: Long?,
            frames: List<SentryStackFrame>?,
            snapshot: Boolean
        ) : SentryException {
            val pkg = e::class.java.`package`
            var name = e::class.java.name
            if (pkg != null) {
                name = name.replace(pkg.name + ".", "")
            }

            return SentryException().apply {
                // A stack trace is attached only when there is at least one frame, and snapshot is
                // set only when requested, so false leaves the trace's own default.
                if (frames != null && frames.isNotEmpty()) {
                    val stackTrace = SentryStackTrace(frames)
                    if (snapshot) {
                        stackTrace.snapshot = true
                    }
                    stacktrace = stackTrace
                }
                this.threadId = threadId
                type = name
                this.mechanism = mechanism
                module = pkg?.name
                value = e.message
            }
        }
        /**
         * Prepended to every breadcrumb message built in recordAnalyticsBreadcrumb.
         */
        internal const val CRASHLYTICS_ANALYTICS_BREADCRUMB_SIGNAL = "\$A$:"

        /**
         * Each bundle key becomes a field of parameters. A null value removes that key in
         * org.json, and a non-finite double makes put throw JSONException, which the breadcrumb
         * caller turns into a warning.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(eventData: Bundle, name: String): String? {
            val parameters = JSONObject()
            for (key in eventData.keySet()) {
                parameters.put(key, eventData[key])
            }
            val eventJson = JSONObject()
            eventJson.put("name", name)
            eventJson.put("parameters", parameters)
            return eventJson.toString()
        }
    }
}
