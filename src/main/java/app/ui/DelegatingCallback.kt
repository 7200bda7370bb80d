/*
 * Routes callbacks from four unrelated callback interfaces through one class, with the four
 * constructor values reused differently by each entry point. The image callback casts owner and
 * payload to producer and consumer types, conditionally runs a decode step and reports the start,
 * success or failure to a listener. The purchase-acknowledgement callback uses kind to pick one of
 * four activities, then either posts per-product UI runnables or schedules a retry, falling back
 * to a purchase query after three failed attempts. The analytics and execute entry points forward
 * the stored values to other calls unchanged, except that execute passes attempt plus one.
 */
package app.ui

import actions.DeferredAction
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.telbetro.gif.CakeActivity
import com.telbetro.gif.CreateCardActivity
import com.telbetro.gif.MainActivity
import com.telbetro.gif.PhotoFrameActivity
import com.facebook.imagepipeline.producers.a1_2
import com.facebook.imagepipeline.producers.z0_2
import io.bidmachine.media3.common.MediaItem
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector

/**
 * Each field's type depends on the entry point: owner and payload are cast per callback, attempt
 * is a sample argument, a retry count or a counter, and kind is read only by the acknowledgement
 * callback.
 */
class DelegatingCallback(
    val owner: Any?,
    val payload: Any?,
    val attempt: Int,
    val kind: Int,
) : AcknowledgePurchaseResponseListener,
    com.facebook.imagepipeline.producers.d0_2,
    c7.b_2<Any?>,
    ListenerSet.Event<AnalyticsListener> {

    /**
     * A null image makes this a no-op; otherwise the image is tagged with its format and source
     * URI before any decode decision is made.
     */
    override fun a(image: f6.g_2?, flags: Int) {
        val producer = owner as com.facebook.imagepipeline.producers.p_2
        val consumer = payload as com.facebook.imagepipeline.producers.q_2
        if (image != null) {
            val producerContext: z0_2 = producer.c
            val baseContext = producerContext as com.facebook.imagepipeline.producers.d_2
            val request = baseContext.a
            image.U()
            baseContext.i("image_format", image.d.a)
            val sourceUri = request.b
            // Stores the request URI as text on the image, or null when the request has none.
            image.l = if (sourceUri != null) sourceUri.toString() else null
            // The sample value is computed only if the consumer's e flag is set or bit 16 of flags
            // is clear, and the f flag is set or u4.b_2.c rejects the URI; otherwise image.j keeps
            // its earlier value.
            if ((consumer.e || !com.facebook.imagepipeline.producers.c_2.l(flags, 16)) &&
                (consumer.f || !u4.b_2.c(sourceUri))
            ) {
                val rotation = request.i
                image.j = dh.a_2.s(rotation, image, attempt)
            }
            val decoderOption = producer.i
            val listener: a1_2 = producer.e
            image.U()
            // Decoding proceeds only when the format equals b_2.a or c_2.b(flags) is false, and
            // also producer.g is false and P accepts the image; if this fails, nothing is reported
            // and the finally release below is not reached.
            if ((image.d == com.facebook.imageformat.b_2.a || !com.facebook.imagepipeline.producers.c_2.b(flags)) &&
                (!producer.g && f6.g_2.P(image))
            ) {
                image.U()
                val format: com.facebook.imageformat.d_2? = image.d
                // A null format is reported as "unknown" rather than failing.
                val formatName = if (format != null) format.a else "unknown"
                image.U()
                val width = image.h
                image.U()
                // For example, a width of 640 and an i of 480 give "640x480".
                val dimensions = width.toString() + "x" + image.i
                val sampleSize = image.j.toString()
                val isLast = com.facebook.imagepipeline.producers.c_2.a(flags)
                // lastAndComplete requires the last bit from c_2.a and bit 8 clear; isPlaceholder
                // is bit 4.
                val lastAndComplete = isLast && !com.facebook.imagepipeline.producers.c_2.l(flags, 8)
                val isPlaceholder = com.facebook.imagepipeline.producers.c_2.l(flags, 4)
                try {
                    val scheduler = producer.h
                    // Both scheduler fields are read under the scheduler's own lock so the
                    // difference comes from one consistent snapshot even if another thread updates
                    // them.
                    val queueTime = synchronized(scheduler) {
                        scheduler.i - scheduler.h
                    }
                    val uriString = (producerContext as com.facebook.imagepipeline.producers.d_2).a.b.toString()
                    // When the image is final and complete, or a placeholder, the length comes
                    // from image.r() and the quality from the fixed f6.i_2.d; otherwise both are
                    // asked of the producer.
                    val length = if (!lastAndComplete && !isPlaceholder) producer.n(image) else image.r()
                    val quality = if (!lastAndComplete && !isPlaceholder) producer.o() else f6.i_2.d
                    // The start event uses the same "DecodeProducer" name as the failure and
                    // success events below, so a listener can pair them.
                    listener.d(producerContext, "DecodeProducer")
                    var decoded: f6.d_2? = null
                    var error: Exception? = null
                    try {
                        // If this throws, decoded stays null and that null is later passed to
                        // producer.m for the failure report.
                        decoded = producer.s(image, length, quality)
                    } catch (decodeException: d6.a_2) {
                        try {
                            val failedImage = decodeException.b
                            n4.a_2.l(
                                producer.d,
                                "%s, {uri: %s, firstEncodedBytes: %s, length: %d}",
                                decodeException.message,
                                uriString,
                                failedImage.p(),
                                failedImage.r(),
                            )
                            // The rethrow is caught by the inner catch just below, so after
                            // logging, error holds the same decode exception.
                            throw decodeException
                        } catch (exception: Exception) {
                            error = exception
                        }
                    } catch (exception: Exception) {
                        error = exception
                    }
                    // On failure, the listener hears of it first and then the producer receives
                    // the exception through q; the success calls u and r are skipped.
                    if (error != null) {
                        listener.h(
                            producerContext,
                            "DecodeProducer",
                            error,
                            producer.m(decoded, queueTime, quality, isLast, formatName, dimensions, sampleSize),
                        )
                        producer.q(error)
                    } else {
                        // 0x10 marks the image as already resized when a sample size was applied
                        val resultFlags = if (image.j != 1) flags or 0x10 else flags
                        // Success reports the same metadata built by producer.m, then calls u
                        // before r; for example, image.j of 2 with flags 1 yields resultFlags 17,
                        // while image.j of 1 passes flags through unchanged.
                        listener.k(
                            producerContext,
                            "DecodeProducer",
                            producer.m(decoded, queueTime, quality, isLast, formatName, dimensions, sampleSize),
                        )
                        producer.u(image, decoded, decoderOption)
                        producer.r(decoded, resultFlags)
                    }
                } finally {
                    // Runs after success and after a caught failure alike, so the image is handed
                    // to g_2.b exactly once per decode attempt.
                    f6.g_2.b(image)
                }
            }
        }
    }

    // kind selects the activity whose purchase acknowledgement is being handled
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // Values 0, 1 and 2 select fixed activities; every other value, negative ones included, is
        // treated as the photo-frame case.
        when (kind) {
            0 -> {
                val activity = owner as CakeActivity
                val purchase = payload as Purchase
                val retryCount = attempt
                // Response code 0 is the billing library's OK code; any other code goes to the
                // retry path.
                if (billingResult.responseCode == 0) {
                    Log.e("Billing", "Purchase acknowledged: " + purchase.products)
                    // Each product gets two runnables, with value 1 and then 0, queued in that
                    // order on the UI thread, so for a purchase with two products four runnables
                    // run.
                    for (sku in purchase.products) {
                        activity.runOnUiThread(CakeProductRunnable(activity, sku, 1))
                        Log.e("Billing", "Updating state for purchased product: $sku")
                        activity.runOnUiThread(CakeProductRunnable(activity, sku, 0))
                    }
                } else {
                    Log.e("Billing", "onAcknowledgePurchaseResponse error: " + billingResult.responseCode + " - " + billingResult.debugMessage)
                    // With attempt values 0, 1 and 2 a retry is scheduled; at 3 or more the code
                    // stops retrying and resynchronises instead.
                    if (retryCount < 3) {
                        Log.e("Billing", "Retrying acknowledgment. Attempt " + (retryCount + 1))
                        // Posts to the main looper after 2000 ms, passing the current retryCount
                        // and the code 3; the other activities use 4, 5 and 6, so each retry stays
                        // with its activity.
                        Handler(Looper.getMainLooper()).postDelayed(DeferredAction(activity, purchase, retryCount, 3), 2000L)
                    } else {
                        Log.e("Billing", "Maximum retry attempts reached. Syncing purchases.")
                        // The query runs only on a ready client; otherwise the client is
                        // initialised with an empty string and no query is issued on this path.
                        if (activity.billingClient.isReady()) {
                            val params = QueryPurchasesParams.newBuilder()
                            params.setProductType(BillingClient.ProductType.INAPP)
                            activity.billingClient.queryPurchasesAsync(params.build(), CakeBillingHandler(activity))
                        } else {
                            Log.e("Billing", "BillingClient is not ready")
                            activity.initBillingClient("")
                        }
                    }
                }
            }
            1 -> {
                val activity = owner as CreateCardActivity
                val purchase = payload as Purchase
                val retryCount = attempt
                if (billingResult.responseCode == 0) {
                    Log.e("Billing", "Purchase acknowledged: " + purchase.products)
                    for (sku in purchase.products) {
                        activity.runOnUiThread(CreateCardProductRunnable(activity, sku, 1))
                        Log.e("Billing", "Updating state for purchased product: $sku")
                        activity.runOnUiThread(CreateCardProductRunnable(activity, sku, 0))
                    }
                } else {
                    Log.e("Billing", "onAcknowledgePurchaseResponse error: " + billingResult.responseCode + " - " + billingResult.debugMessage)
                    if (retryCount < 3) {
                        Log.e("Billing", "Retrying acknowledgment. Attempt " + (retryCount + 1))
                        Handler(Looper.getMainLooper()).postDelayed(DeferredAction(activity, purchase, retryCount, 4), 2000L)
                    } else {
                        Log.e("Billing", "Maximum retry attempts reached. Syncing purchases.")
                        if (activity.billingClient.isReady()) {
                            val params = QueryPurchasesParams.newBuilder()
                            params.setProductType(BillingClient.ProductType.INAPP)
                            activity.billingClient.queryPurchasesAsync(params.build(), CreateCardBillingHandler(activity))
                        } else {
                            Log.e("Billing", "BillingClient is not ready")
                            activity.initBilling("")
                        }
                    }
                }
            }
            2 -> {
                val activity = owner as MainActivity
                val purchase = payload as Purchase
                val retryCount = attempt
                if (billingResult.responseCode == 0) {
                    Log.e("Billing", "Purchase acknowledged: " + purchase.products)
                    for (sku in purchase.products) {
                        // Skips both runnables for "remove_watermark" when the helper already
                        // reports it removed, while other products in the same purchase are still
                        // processed.
                        if (activity.entitlementHelper.isWatermarkRemoved() && sku.equals("remove_watermark")) {
                            continue
                        }
                        activity.runOnUiThread(PurchaseResultRunnable(activity, sku, 1))
                        Log.e("Billing", "Updating state for purchased product: $sku")
                        activity.runOnUiThread(PurchaseResultRunnable(activity, sku, 0))
                    }
                } else {
                    Log.e("Billing", "onAcknowledgePurchaseResponse error: " + billingResult.responseCode + " - " + billingResult.debugMessage)
                    if (retryCount < 3) {
                        Log.e("Billing", "Retrying acknowledgment. Attempt " + (retryCount + 1))
                        Handler(Looper.getMainLooper()).postDelayed(DeferredAction(activity, purchase, retryCount, 5), 2000L)
                    } else {
                        Log.e("Billing", "Maximum retry attempts reached. Syncing purchases.")
                        // This activity handles the fallback through its own method, with no
                        // readiness check made here.
                        activity.queryInAppPurchases()
                    }
                }
            }
            else -> {
                val activity = owner as PhotoFrameActivity
                val purchase = payload as Purchase
                val retryCount = attempt
                if (billingResult.responseCode == 0) {
                    Log.e("Billing", "Purchase acknowledged: " + purchase.products)
                    for (sku in purchase.products) {
                        activity.runOnUiThread(PhotoFrameProductRunnable(activity, sku, 1))
                        Log.e("Billing", "Updating state for purchased product: $sku")
                        activity.runOnUiThread(PhotoFrameProductRunnable(activity, sku, 0))
                    }
                } else {
                    Log.e("Billing", "onAcknowledgePurchaseResponse error: " + billingResult.responseCode + " - " + billingResult.debugMessage)
                    if (retryCount < 3) {
                        Log.e("Billing", "Retrying acknowledgment. Attempt " + (retryCount + 1))
                        Handler(Looper.getMainLooper()).postDelayed(DeferredAction(activity, purchase, retryCount, 6), 2000L)
                    } else {
                        Log.e("Billing", "Maximum retry attempts reached. Syncing purchases.")
                        if (activity.billingClient.isReady()) {
                            val params = QueryPurchasesParams.newBuilder()
                            params.setProductType(BillingClient.ProductType.INAPP)
                            activity.billingClient.queryPurchasesAsync(params.build(), PhotoFrameBillingHandler(activity))
                        } else {
                            Log.e("Billing", "BillingClient is not ready")
                            activity.startBillingConnection("")
                        }
                    }
                }
            }
        }
    }

    /**
     * Reuses owner, payload and attempt as the event time, media item and int argument, passing
     * the given listener through unchanged.
     */
    override fun invoke(listener: AnalyticsListener?) {
        DefaultAnalyticsCollector.C(
            owner as AnalyticsListener.EventTime?,
            payload as MediaItem?,
            attempt,
            listener,
        )
    }

    /**
     * Always returns null after calling a on producer.d with the decode context, false and attempt
     * plus one; for example, attempt 2 passes 3.
     */
    override fun execute(): Any? {
        val producer = owner as a7.h_2
        val decodeContext = payload as v6.i_2
        (producer.d as a7.c_2).a(decodeContext, attempt + 1, false)
        return null
    }
}
