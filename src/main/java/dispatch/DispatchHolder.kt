/*
 * Implements many unrelated callback interfaces in one class and routes each callback to a single
 * wrapped object, target, which the callback casts to the type it expects. Menu, swipe-to-refresh,
 * interstitial, VAST player, consent form, content-info and font callbacks all read the same two
 * fields, so a holder only works for the callbacks that match the object it was built with.
 * Several constructors build target themselves: maps, a JSON settings object, a text-view wrapper
 * or a content payload. The companion helpers filter and price ad-network JSON lists and score
 * font entries by weight and italic flag. createFromFontFamily, createFromFontInfo and
 * findBestInfo use that scoring to load a Typeface.
 */
package dispatch

import app.wishes.ui.FrameAdapter
import app.wishes.ui.MultiMediaAdapter
import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.TextView
import com.appodeal.ads.InterstitialCallbacks
import com.appodeal.ads.ext.asSuccess
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.utils.Log
import com.appodeal.consent.ConsentForm
import com.appodeal.consent.OnConsentFormLoadSuccessListener
import com.telbetro.gif.BgImageActivity
import com.telbetro.gif.CakeActivity
import com.telbetro.gif.CakeImagesActivity
import com.telbetro.gif.PhotoFrameActivity
import com.explorestack.iab.vast.activity.VastActivity
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import app.ui.CreateCardOptionListener
import app.ui.WishesCatFragment
import g.y0_2
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import k.g_2
import k.h_2
import k.m_2
import k.o_2
import k.q_2
import k3.x_2
import l.d1_2
import l.j2_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import androidx.appcompat.app.AppCompatDelegate
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import td.c0_2
import app.utils.AppUtils
import y3.i_2
import y5.r_2

// kind selects which wrapped object this holder acts for.
open class DispatchHolder : m_2, j2_2, d1_2, l0.f_2, com.appodeal.ads.adapters.iab.utils.c_2,
    OnConsentFormLoadSuccessListener, SwipeRefreshLayout.OnRefreshListener, InterstitialCallbacks, q3.d_2, x_2, a4.m_2, i_2, w5.b_2, r_2 {
    /**
     * Mutable, and read on every call by f, onRefresh and toString, so changing it after
     * construction redirects later callbacks to a different branch without changing target.
     */
    @JvmField
    var kind: Int
    /**
     * Each callback casts this to the type its kind implies. Pairing a kind with the wrong object
     * throws ClassCastException when that callback runs.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * These helpers never read kind or target, so they can be called without a holder.
     */
    companion object {
        // Copies the eCPM value of each listed network, unless it is capped or shares its key with another entry.
        @JvmStatic
        @Throws(JSONException::class)
        fun applyNetworkEcpm(list: ArrayList<JSONObject>, set: HashSet<String>, ecpmValues: JSONObject) {
            // An empty set means no network qualifies, so the list is left untouched.
            if (set.isEmpty()) {
                return
            }
            val iterator = list.iterator()
            outer@ while (iterator.hasNext()) {
                val network = iterator.next()
                // An entry's key is its "name" when that is non-empty, otherwise its "status";
                // only entries whose key is in set are considered further.
                var status: String? = network.optString("status", null)
                val name: String? = network.optString("name", null)
                if (name != null && !name.isEmpty()) {
                    status = name
                }
                if (status != null && !status.isEmpty() && set.contains(status)) {
                    // When "cap" is present, true removes the entry through the iterator so the
                    // outer walk can continue, and false skips the duplicate check and goes
                    // straight to the ecpm write.
                    if (network.has("cap")) {
                        if (network.getBoolean("cap")) {
                            iterator.remove()
                            continue
                        }
                    } else {
                        val id: String? = network.optString("id")
                        var key: String? = network.optString("status")
                        val keyName: String? = network.optString("name", null)
                        if (keyName != null && !keyName.isEmpty()) {
                            key = keyName
                        }
                        // Without "cap", every other entry (any entry with a different id) is
                        // checked for the same key. For example, {id "1", name "a"} and {id "2",
                        // status "a"} share key "a", so neither receives an ecpm.
                        for (other in list) {
                            val otherId: String? = other.optString("id")
                            if (otherId != null && otherId.equals(id)) {
                                continue
                            }
                            var otherKey: String? = other.optString("status")
                            val otherName: String? = other.optString("name", null)
                            if (otherName != null && !otherName.isEmpty()) {
                                otherKey = otherName
                            }
                            if (otherKey != null && otherKey.equals(key)) {
                                // Leaves this entry unpriced and moves to the next outer entry.
                                continue@outer
                            }
                        }
                    }
                    // getDouble throws JSONException when ecpmValues has no number under the key.
                    // That aborts the whole call, and entries already priced or removed stay that
                    // way.
                    network.put("ecpm", ecpmValues.getDouble(status))
                }
            }
        }

        // Picks the entry closest to the requested weight and italic flag.
        @JvmStatic
        fun findBestMatch(items: Array<out Any?>, style: Int, extractor: e0.m_2): Any? {
            // Bit 1 of style asks for weight 700 instead of 400, and bit 2 asks for italic.
            val targetWeight = if ((style and 1) == 0) 400 else 700
            val italic = (style and 2) != 0
            var best: Any? = null
            var bestScore = Int.MAX_VALUE
            for (item in items) {
                // The score is twice the distance between extractor.v(item) and the target weight,
                // plus 1 when extractor.k(item) differs from the italic flag, so weight dominates.
                // For style 3 (700, italic), an item at 400 italic scores 600 and one at 700
                // upright scores 1, so the second wins.
                val score = Math.abs(extractor.v(item) - targetWeight) * 2 + (if (extractor.k(item) == italic) 0 else 1)
                // The comparison is strict, so on equal scores the earlier item is kept. An empty
                // array returns null.
                if (best == null || bestScore > score) {
                    best = item
                    bestScore = score
                }
            }
            return best
        }
    }

    final override fun a_6() {}

    final override fun b() {}

    /**
     * c, getSource, h and k all cast target to ContentInfo, so they only work on holders made by
     * the ContentInfo constructor.
     */
    final override fun c(): ContentInfo {
        return target as ContentInfo
    }

    /**
     * The cast checks only that target is a one-argument function; its parameter type is not
     * checked here.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun d(event: com.appodeal.ads.adapters.iab.utils.b_2?) {
        (target as (Any?) -> Any?).invoke(event)
    }

    /**
     * Cancels the pending callbacks posted with menu as their token, which are the ones m
     * schedules.
     */
    final override fun e(menu: o_2?, item: MenuItem?) {
        (target as k.i_2).i.removeCallbacksAndMessages(menu)
    }

    /**
     * Shows the adapter's progress dialog and sets its status text before a download proceeds.
     */
    final override fun f() {
        // Kind 22 holds a FrameAdapter. Every other kind that reaches this method is treated as a
        // MultiMediaAdapter.
        when (kind) {
            22 -> {
                (target as FrameAdapter).progressDialog.show()
                (target as FrameAdapter).downloadText.setText("Downloading..")
                return
            }
            else -> {
                (target as MultiMediaAdapter).progressDialog.show()
                (target as MultiMediaAdapter).downloadText.setText("Downloading..")
                return
            }
        }
    }

    override fun g(position: Int, offset: Float) {}

    final override fun getSource(): Int {
        return (target as ContentInfo).getSource()
    }

    final override fun h(): ClipData {
        return (target as ContentInfo).getClip()
    }

    final override fun i(image: h4.c_2?) {}

    /**
     * Each branch follows the same rule. An empty list reloads, either the current page when
     * online or local data when offline. A non-empty list only stops the refresh indicator. In the
     * online branches the indicator is left running.
     */
    final override fun onRefresh() {
        when (kind) {
            16 -> {
                if ((target as CakeActivity).stickerList.size == 0) {
                    if (AppUtils.isOnline) {
                        val activity = target as CakeActivity
                        CakeActivity.loadStickers(activity, activity.currentPage)
                    } else {
                        (target as CakeActivity).swipeRefreshLayout.setRefreshing(false)
                        CakeActivity.loadDownloadedStickers(target as CakeActivity)
                    }
                } else {
                    (target as CakeActivity).swipeRefreshLayout.setRefreshing(false)
                }
                return
            }
            17 -> {
                if ((target as CakeImagesActivity).items.size == 0) {
                    if (AppUtils.isOnline) {
                        val activity = target as CakeImagesActivity
                        activity.loadPage(activity.currentPage)
                    } else {
                        (target as CakeImagesActivity).swipeRefresh.setRefreshing(false)
                        (target as CakeImagesActivity).loadLocalImages()
                    }
                } else {
                    (target as CakeImagesActivity).swipeRefresh.setRefreshing(false)
                }
                return
            }
            19 -> {
                // A selectedType of "frames" refreshes frames; any other value refreshes stickers,
                // each with its own page fetch and local fallback.
                if ((target as PhotoFrameActivity).selectedType.equals("frames")) {
                    if ((target as PhotoFrameActivity).frameList.size == 0) {
                        if (AppUtils.isOnline) {
                            val activity = target as PhotoFrameActivity
                            PhotoFrameActivity.fetchFramePage(activity, activity.pageNumber)
                        } else {
                            (target as PhotoFrameActivity).swipeRefresh.setRefreshing(false)
                            PhotoFrameActivity.loadLocalFrames(target as PhotoFrameActivity)
                        }
                    } else {
                        (target as PhotoFrameActivity).swipeRefresh.setRefreshing(false)
                    }
                } else if ((target as PhotoFrameActivity).stickerList.size == 0) {
                    if (AppUtils.isOnline) {
                        val activity = target as PhotoFrameActivity
                        PhotoFrameActivity.fetchStickerPage(activity, activity.pageNumber)
                    } else {
                        (target as PhotoFrameActivity).swipeRefresh.setRefreshing(false)
                        PhotoFrameActivity.loadLocalStickers(target as PhotoFrameActivity)
                    }
                } else {
                    (target as PhotoFrameActivity).swipeRefresh.setRefreshing(false)
                }
                return
            }
            else -> {
                // Every kind not listed above lands here and is cast to WishesCatFragment.
                // Offline, this branch loads nothing local; it shows an error message, reveals the
                // error layout and enables the retry button.
                if ((target as WishesCatFragment).items.size == 0) {
                    if (AppUtils.isOnline) {
                        val fragment = target as WishesCatFragment
                        fragment.loadWishes(fragment.startPage)
                    } else {
                        (target as WishesCatFragment).swipeRefresh.setRefreshing(false)
                        (target as WishesCatFragment).errorText.setText("Can't Connect to server. Please check your internet connection")
                        (target as WishesCatFragment).errorLayout.setVisibility(View.VISIBLE)
                        (target as WishesCatFragment).retryButton.setEnabled(true)
                    }
                } else {
                    (target as WishesCatFragment).swipeRefresh.setRefreshing(false)
                }
                return
            }
        }
    }

    final override fun k(): Int {
        return (target as ContentInfo).getFlags()
    }

    override fun l(state: Int) {}

    // Schedules the submenu of the entry following the hovered menu.
    final override fun m(menu: o_2?, item: q_2?) {
        val handler: Handler = (target as k.i_2).i
        // A null token clears every pending callback on the handler, so at most one scheduled
        // submenu stays pending after each hover.
        handler.removeCallbacksAndMessages(null)
        val size = (target as k.i_2).k_3.size
        var index = 0
        // Linear search of k_3 for the entry whose b is the hovered menu; if none matches, index
        // becomes -1 and nothing is scheduled.
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === ((target as k.i_2).k_3[index] as h_2).b) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // Moves to the following entry; when the match is last (for example index 2 of 3 entries),
        // next is null and is still passed to g_2.
        index++
        val next: h_2? = if (index < (target as k.i_2).k_3.size) (target as k.i_2).k_3[index] as h_2 else null
        val runnable = g_2(this, next, item, menu, 0)
        // The runnable runs 200 ms of uptime later and carries menu as its token, so e can cancel
        // it by that token.
        val time = SystemClock.uptimeMillis() + 200L
        (target as k.i_2).i.postAtTime(runnable, menu, time)
    }

    /**
     * The first call stores factory.g, and later calls reuse it; the result combines that
     * executor, the caller's result and rect, and the factory's d.
     */
    final override fun n(result: u5.a_2?, rect: Rect?): w5.a_2 {
        val factory = target as AnimatedFactoryV2Impl
        if (factory.g == null) {
            factory.g = io.sentry.hints.i_2(23)
        }
        val executor = factory.g
        val downscale = factory.d
        return w5.a_2(executor, result, rect, downscale)
    }

    final override fun o(image: h4.c_2?) {}

    /**
     * onClick, onComplete, onShown and the three-argument onShowFailed forward to VastActivity.d
     * only when it is set; otherwise the event is dropped.
     */
    final override fun onClick(vastView: b4.q_2?, request: a4.i_2?, callback: z3.c_2?, url: String?) {
        val activity = target as VastActivity
        if (activity.d != null) {
            activity.d.onVastClick(activity, request, callback, url)
        }
    }

    final override fun onClose(controller: y3.h_2?) {
        (target as b4.q_2).x()
    }

    final override fun onComplete(vastView: b4.q_2?, request: a4.i_2?) {
        val activity = target as VastActivity
        if (activity.d != null) {
            activity.d.onVastComplete(activity, request)
        }
    }

    final override fun onConsentFormLoadSuccess(form: ConsentForm) {
        // target is cast to cg.h_2 and then to cg.i_2, so it must be of both types. The loaded
        // form is wrapped in a success result before resuming.
        val continuation = target as cg.h_2
        val success = form.asSuccess()
        (continuation as cg.i_2).resumeWith(cd.k_2(success))
    }

    /**
     * Logs the error first, then reports a4.k_2.k to the view's request v if one exists. Only when
     * s is set does it call H and then n(true).
     */
    final override fun onExpired(controller: y3.h_2?, error: v3.b_2?) {
        val vastView = target as b4.q_2
        val args = arrayOf<Any?>(error)
        a4.c_2.b(vastView.b, "handleCompanionExpired - %s", *args)
        val expired = a4.k_2.k
        val request = vastView.v
        if (request != null) {
            request.l(expired)
        }
        if (vastView.s != null) {
            vastView.H()
            vastView.n(true)
        }
    }

    final override fun onFinish(vastView: b4.q_2?, request: a4.i_2?, finished: Boolean) {
        val activity = target as VastActivity
        activity.b(request, finished)
    }

    final override fun onInterstitialClicked() {}

    /**
     * Marks the ad as closed before dismissing the dialog and opening BgImageActivity.
     */
    final override fun onInterstitialClosed() {
        val listener = target as CreateCardOptionListener
        listener.activity.adClosed = true
        listener.dialog.dismiss()
        val intent = Intent(listener.activity, BgImageActivity::class.java)
        intent.putExtra("openfrom", "")
        listener.activity.startActivity(intent)
    }

    final override fun onInterstitialExpired() {
        println("Appodeal expired")
    }

    final override fun onInterstitialFailedToLoad() {
        println("Appodeal fail to load")
    }

    final override fun onInterstitialLoaded(isPrecache: Boolean) {
        println("Appodeal loaded")
    }

    /**
     * Same navigation as onInterstitialClosed, but adClosed is not set.
     */
    final override fun onInterstitialShowFailed() {
        (target as CreateCardOptionListener).dialog.dismiss()
        val intent = Intent((target as CreateCardOptionListener).activity, BgImageActivity::class.java)
        intent.putExtra("openfrom", "")
        (target as CreateCardOptionListener).activity.startActivity(intent)
    }

    final override fun onInterstitialShown() {
        println("Appodeal displayed")
    }

    final override fun onLoadFailed(controller: y3.h_2?, error: v3.b_2?) {
        (target as b4.q_2).p(error)
    }

    final override fun onLoaded(controller: y3.h_2) {
        val vastView = target as b4.q_2
        // Nothing happens unless vastView.w.l is true. When it is, the static s step runs before
        // the controller receives the view.
        if (vastView.w.l) {
            b4.q_2.s(vastView)
            controller.e(target as b4.q_2)
        }
    }

    final override fun onOpenBrowser(controller: y3.h_2?, url: String?, callback: z3.c_2?) {
        (callback as y3.t_2).setLoadingVisible(false)
        val vastView = target as b4.q_2
        b4.q_2.i(vastView, vastView.s, url)
    }

    final override fun onOrientationRequested(vastView: b4.q_2?, request: a4.i_2, fallback: Int) {
        // A requested value above -1 wins, so t = 0 keeps 0 and t = -1 uses fallback.
        val requested = request.t
        val orientation = if (requested > -1) requested else fallback
        val activity = target as VastActivity
        activity.a(orientation)
    }

    final override fun onPlayVideo(controller: y3.h_2?, url: String?) {}

    final override fun onShowFailed(controller: y3.h_2?, error: v3.b_2?) {
        (target as b4.q_2).p(error)
    }

    final override fun onShown(controller: y3.h_2?) {}

    /**
     * target must be a JSONObject, as the JSONObject constructor provides. The set comes from
     * disable_networks under the key c0_2.d(type). When that object or array is missing or empty,
     * the list is returned unchanged.
     */
    fun removeDisabledNetworks(list: ArrayList<JSONObject>, type: AdType?) {
        try {
            val disabled = (target as JSONObject).optJSONObject("disable_networks")
            var array: JSONArray?
            if (disabled != null) {
                array = disabled.optJSONArray(c0_2.d(type))
            } else {
                array = null
            }
            if (array == null) {
                array = JSONArray()
            }
            if (array.length() == 0) {
                return
            }
            val set = HashSet<String>(array.length())
            for (index in 0 until array.length()) {
                set.add(array.getString(index))
            }
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val network = iterator.next()
                val status: String? = network.optString("status", null)
                val name: String? = network.optString("name", null)
                // Unlike applyNetworkEcpm, a match on either status or name removes the entry; &&
                // binds tighter than ||, so each side is checked separately.
                if (status != null && !status.isEmpty() && set.contains(status) || name != null && !name.isEmpty() && set.contains(name)) {
                    iterator.remove()
                }
            }
        } catch (e: Exception) {
            // Any exception is logged and swallowed, and entries already removed stay removed.
            Log.log(e)
        }
    }

    /**
     * Always reports the item as not handled.
     */
    final override fun r(menu: o_2?, item: MenuItem?): Boolean {
        return false
    }

    final override fun s(menu: o_2?) {
        // When target.a.a.p() is true, the panel is reported closed. Otherwise the menu is
        // reported opened only if onPreparePanel accepts it.
        if ((target as y0_2).a.a.p()) {
            (target as y0_2).b.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu)
        } else if ((target as y0_2).b.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            (target as y0_2).b.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu)
        }
    }

    /**
     * Reads the disable_type array from the JSONObject target; a missing array means the type is
     * not disabled.
     */
    fun isAdTypeDisabled(type: AdType?): Boolean {
        val array = (target as JSONObject).optJSONArray("disable_type")
        if (array != null) {
            // A substring search of the array's JSON text, with quotes added so that "x" does not
            // match inside "xy". If c0_2.d(type) returns "x", the text ["x","y"] contains "x" with
            // its quotes, giving true.
            return array.toString().contains(String.format("\"%s\"", c0_2.d(type)))
        }
        return false
    }

    override fun toString(): String {
        when (kind) {
            // Only kind 6 holds a ContentInfo to print.
            6 -> return "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> return super.toString()
        }
    }

    @Suppress("UNCHECKED_CAST")
    open fun createFromFontFamily(context: Context?, family: d0.f_2, resources: Resources?, style: Int): Typeface? {
        val extractor = x2.c_2(this, 6)
        // Null when family.a is empty, and the method then returns null before loading anything.
        val entry = findBestMatch(family.a, style, extractor) as d0.g_2?
        if (entry == null) {
            return null
        }
        val resourceId = entry.f
        val fileName = entry.a
        val typeface = e0.g_2.a.createFromResourceFile(context, resources, resourceId, fileName, style)
        // Only a successfully loaded typeface is stored in the e0.g_2.b cache.
        if (typeface != null) {
            val key = e0.g_2.b(resources, resourceId, fileName, 0, style)
            e0.g_2.b.put(key, typeface)
        }
        var nativeInstance: Long
        if (typeface != null) {
            try {
                // Reads a private Typeface field by reflection. If that fails, the error is logged
                // and the handle is treated as 0, and the typeface is still returned.
                val declaredField: Field = Typeface::class.java.getDeclaredField("native_instance")
                declaredField.isAccessible = true
                nativeInstance = (declaredField.get(typeface) as Number).toLong()
            } catch (e: NoSuchFieldException) {
                android.util.Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e)
                nativeInstance = 0L
            } catch (e: IllegalAccessException) {
                android.util.Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e)
                nativeInstance = 0L
            }
        } else {
            nativeInstance = 0L
        }
        // Only a non-zero handle is mapped to its family. This needs target to be a
        // ConcurrentHashMap, as made by the Int constructor for any kind except 10.
        if (nativeInstance != 0L) {
            (target as ConcurrentHashMap<Long, d0.f_2>).put(nativeInstance, family)
        }
        return typeface
    }

    open fun createFromFontInfo(context: Context, fonts: Array<i0.i_2>, style: Int): Typeface? {
        var stream: InputStream? = null
        // An empty array returns null before any stream is opened.
        if (fonts.size < 1) {
            return null
        }
        val font = findBestInfo(style, fonts)
        try {
            // IOException while opening or reading returns null. The stream, null if opening
            // failed, is passed to b_2.n in the finally block in every case.
            stream = context.getContentResolver().openInputStream(font!!.a)
            return createFromInputStream(context, stream)
        } catch (e: IOException) {
            return null
        } finally {
            com.facebook.imagepipeline.nativecode.b_2.n(stream)
        }
    }

    // The font is copied to a temporary file, which is deleted in every case.
    open fun createFromInputStream(context: Context?, stream: InputStream?): Typeface? {
        // No file means no typeface. A false result from b_2.p or a RuntimeException from
        // createFromFile also yields null instead of throwing.
        val file = com.facebook.imagepipeline.nativecode.b_2.z(context)
        if (file == null) {
            return null
        }
        try {
            if (!com.facebook.imagepipeline.nativecode.b_2.p(stream, file)) {
                return null
            }
            return Typeface.createFromFile(file.getPath())
        } catch (e: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

    open fun createFromResourceFile(context: Context?, resources: Resources?, resourceId: Int, fileName: String?, style: Int): Typeface? {
        // Same flow as createFromInputStream, except the file is filled from resourceId by b_2.o;
        // the fileName and style parameters are not used here.
        val file = com.facebook.imagepipeline.nativecode.b_2.z(context)
        if (file == null) {
            return null
        }
        try {
            if (!com.facebook.imagepipeline.nativecode.b_2.o(file, resources, resourceId)) {
                return null
            }
            return Typeface.createFromFile(file.getPath())
        } catch (e: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

    open fun findBestInfo(style: Int, fonts: Array<i0.i_2>): i0.i_2? {
        // Uses the same weight and italic scoring as createFromFontFamily, with a different
        // extractor.
        return findBestMatch(fonts, style, k2.g_2(this, 7)) as i0.i_2?
    }

    constructor(config: JSONObject) {
        // Kind 15 holds the "settings" object, or an empty JSONObject when it is absent. This lets
        // removeDisabledNetworks and isAdTypeDisabled always cast target to JSONObject.
        kind = 15
        val settings = config.optJSONObject("settings")
        target = settings ?: JSONObject()
    }

    override fun a(state: Int) {}

    final override fun b(image: h4.c_2?) {}

    final override fun onShowFailed(vastView: b4.q_2?, request: a4.i_2?, error: v3.b_2?) {
        val activity = target as VastActivity
        val listener = activity.d
        if (listener != null) {
            listener.onVastShowFailed(request, error)
        }
    }

    final override fun onShown(vastView: b4.q_2?, request: a4.i_2?) {
        val activity = target as VastActivity
        if (activity.d != null) {
            activity.d.onVastShown(activity, request)
        }
    }

    /**
     * Kind 27 with the view as target, for the callbacks that cast target to b4.q_2.
     */
    constructor(vastView: b4.q_2?) : this(vastView, 27)

    /**
     * target is always a new empty map here, never an object passed in.
     */
    constructor(kind: Int) {
        this.kind = kind
        // Kind 10 gets a HashMap, which accepts null keys and values. Every other kind gets a
        // ConcurrentHashMap, which rejects them.
        if (kind != 10) {
            target = ConcurrentHashMap<Any, Any>()
            return
        }
        target = HashMap<Any?, Any?>()
    }

    constructor(view: TextView?) {
        kind = 9
        // The null check runs before target is assigned, so no holder is created for a null
        // view.
        if (view == null) {
            throw NullPointerException("textView cannot be null")
        }
        target = a1.i_2(view)
    }

    constructor(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?) {
        kind = 7
        // From API 25 the payload is built as q0.f_2; earlier versions use g.f_2 with the extra
        // argument 5.
        if (Build.VERSION.SDK_INT >= 25) {
            target = q0.f_2(contentUri, description, linkUri)
        } else {
            target = g.f_2(contentUri, description, linkUri, 5)
        }
    }

    /**
     * Kind 6 is what makes toString print the wrapped ContentInfo.
     */
    constructor(info: ContentInfo) {
        kind = 6
        target = info
    }
}
