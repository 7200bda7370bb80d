/*
 * Runs one of many deferred UI and background jobs chosen by an integer id, so a single Runnable
 * type can be posted to handlers, views, drawables and executors. The constructor stores a target
 * object and an id; run() casts the target to the type that id expects and does that job, so a
 * target of another type fails with a ClassCastException. Some branches repost this same instance:
 * the progress and countdown ticks do, and the inactivity check reschedules through its monitor.
 * The ticking state lives on the target, not here. Ids without a case, 16 included, fall through
 * to setting a thread-local flag.
 */
package app.wishes.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.delegate.DelegateAdapter;
import app.ui.WishesCategoryFragment;
import com.telbetro.gif.CakeActivity;
import com.telbetro.gif.CreateCardActivity;
import com.telbetro.gif.ImagePreviewActivity;
import com.telbetro.gif.MainActivity;
import com.telbetro.gif.PhotoFrameActivity;
import com.telbetro.gif.SplashActivity;
import com.telbetro.gif.TryPremiumActivity;
import com.telbetro.gif.sticker.DrawableSticker;
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import common.LogLevel;
import common.Logs;
import common.PendingUpdate;
import common.ProgressCallback;
import common.ProgressOverlay;
import common.ProgressTimer;
import com.facebook.drawee.components.DeferredReleaser;
import countdown.CountdownView;
import deferred.ReleaseQueue;
import loading.DeferredCall;
import player.TimerCallback;
import player.VideoPlayerView;
import sheet.SettleTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public final class ActionRunnable implements Runnable {

    /**
     * Selects the branch run() takes. It is not final, so changing it between posts makes the same
     * instance do a different job.
     */
    public int taskId;
    /**
     * Receiver of the job. Its expected class depends on taskId and is not checked before each
     * cast.
     */
    public final Object target;

    public ActionRunnable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public void run() {
        switch (taskId) {
            // Runs when a sticker image has finished downloading. The dialog is closed first, then
            // the label decides which editor screen gets the file as a new sticker, and that
            // screen also hides its picker and resets its title. A label matching none of the
            // three only dismisses the dialog.
            case 0: {
                DelegateAdapter delegate = (DelegateAdapter) target;
                MultiMediaAdapter mediaAdapter = (MultiMediaAdapter) delegate.target;
                mediaAdapter.progressDialog.dismiss();
                if (mediaAdapter.label.equals("main")) {
                    Drawable drawable = Drawable.createFromPath(mediaAdapter.downloadedFile.getAbsolutePath());
                    CreateCardActivity.adMode = 1;
                    // The menu is rebuilt so that Save, hidden while the panel was open, shows again.
                    ((android.app.Activity) mediaAdapter.context).invalidateOptionsMenu();
                    CreateCardActivity.stickerView.addSticker(new DrawableSticker(drawable));
                    // Hides the sticker picker once the sticker is placed.
                    CreateCardActivity.stickerLayout.setVisibility(View.GONE);
                    CreateCardActivity.titleText.setText("Create birthday Card");
                } else if (mediaAdapter.label.equals("cake")) {
                    Drawable drawable = Drawable.createFromPath(mediaAdapter.downloadedFile.getAbsolutePath());
                    CakeActivity.bannerPosition = 1;
                    CakeActivity.cakeStickerView.addSticker(new DrawableSticker(drawable));
                    CakeActivity.layoutSticker.setVisibility(View.GONE);
                    CakeActivity.toolbarTitle.setText("Name & Photo on Cake");
                } else if (mediaAdapter.label.equals("frames")) {
                    Drawable drawable = Drawable.createFromPath(mediaAdapter.downloadedFile.getAbsolutePath());
                    PhotoFrameActivity.stickerView.addSticker(new DrawableSticker(drawable));
                    PhotoFrameActivity.frameContainer.setVisibility(View.GONE);
                    PhotoFrameActivity.toolbarTitle.setText("Create Birthday Frame");
                    PhotoFrameActivity.bannerVariant = 1;
                }
                break;
            }
            // Target is a URL string. The request is made only to log its response code, and any
            // failure (malformed URL, timeout, I/O) is logged instead of thrown.
            case 1: {
                String address = (String) target;
                HttpURLConnection conn = null;
                try {
                    Logs.debug("Connection to URL: %s", address);
                    URL url = new URL(address);
                    // This setter is static, so it turns on redirect following for every
                    // HttpURLConnection in the process, not just this one.
                    HttpURLConnection.setFollowRedirects(true);
                    conn = (HttpURLConnection) url.openConnection();
                    // Five seconds to connect. The getResponseCode call below is what actually
                    // sends the GET.
                    conn.setConnectTimeout(5000);
                    conn.setRequestProperty("Connection", "close");
                    conn.setRequestMethod("GET");
                    Logs.debug("Response code: %d, for URL: %s", conn.getResponseCode(), address);
                } catch (Exception e) {
                    Logs.logger.log(LogLevel.error, "Utils", "%s: %s: %s",
                            new Object[]{address, e.getMessage(), e.toString()});
                } finally {
                    // conn stays null when the URL or openConnection fails, so only an opened
                    // connection is disconnected. Errors while closing are swallowed.
                    if (conn != null) {
                        try {
                            conn.disconnect();
                        } catch (Exception ignore) {
                        }
                    }
                }
                break;
            }
            // Hides the progress overlay. The flag changes at once, while the 400 ms fade is
            // skipped when either view is missing, and the end of the fade is left to
            // fadeListener.
            case 2: {
                ProgressOverlay overlay = (ProgressOverlay) target;
                overlay.visible = false;
                if (overlay.view != null && overlay.content != null) {
                    overlay.view.animate().alpha(0f).setDuration(400).setListener(overlay.fadeListener).withLayer();
                }
                break;
            }
            // Timer tick, posted every 16 ms (about 60 a second) on the timer's view. Time only
            // advances while the view is shown, so an off-screen player pauses without ending the
            // loop.
            case 3: {
                ProgressTimer timer = (ProgressTimer) target;
                long elapsed = timer.elapsed;
                if ((timer.view.isShown())) {
                    // Clamped so the last tick lands exactly on the duration. With duration 5000
                    // and elapsed 4990, elapsed becomes 5000, the fraction 100.0 and both second
                    // counts 5.
                    elapsed = Math.min(timer.duration, elapsed + 16);
                    timer.elapsed = elapsed;
                    long total = timer.duration;
                    float progressFraction = (float) 100 * elapsed / total;
                    TimerCallback timerCallback = (TimerCallback) timer.callback;
                    final int totalSec = (int) (total / 1000);
                    int currentSec = (int) (elapsed / 1000);
                    ProgressCallback listener = timerCallback.playerView.progressOverlay;
                    if (listener != null) {
                        listener.onProgress(progressFraction, currentSec, totalSec);
                    }
                }
                // Completion runs once, since no further tick is posted after it. The close button
                // appears only when the player is not already closing, is closable and has a
                // positive close delay.
                if ((elapsed >= timer.duration)) {
                    VideoPlayerView playerView = ((TimerCallback) timer.callback).playerView;
                    ProgressOverlay overlay = playerView.progressOverlay;
                    if (overlay != null) {
                        overlay.onComplete();
                    }
                    if (!playerView.state.closing.get() && playerView.closable && playerView.closeDelay > 0.0f) {
                        playerView.showCloseButton();
                    }
                } else {
                    // Reposts this same instance, which keeps the loop on the view's thread.
                    timer.view.postDelayed(this, 16);
                }
                break;
            }
            case 4: {
                PendingUpdate update = (PendingUpdate) target;
                // The scheduled flag is cleared only after apply() returns, so it reads true until
                // the update has run. If apply throws, it stays true.
                update.apply();
                update.scheduled = false;
                break;
            }
            case 5: {
                DeferredCall call = (DeferredCall) target;
                call.invoke(call.pending);
                break;
            }
            case 6: {
                // Countdown tick every 50 ms. With no progress callback nothing happens and the
                // loop ends without reposting.
                CountdownView countdownView = (CountdownView) target;
                if (countdownView.progressCallback != null) {
                    long elapsed = countdownView.timing.elapsed;
                    if (countdownView.isShown()) {
                        elapsed += 50L;
                        countdown.CountdownTiming timing = countdownView.timing;
                        timing.elapsed = elapsed;
                        ProgressCallback callback = countdownView.progressCallback;
                        long total = timing.duration;
                        // Reports an integer percent and whole seconds left, rounded up: duration
                        // 3000 and elapsed 1250 give 41 and ceil(1.75) = 2. The duration must be
                        // non-zero, because the long division would throw.
                        callback.onCountdown((int) (100L * elapsed / total), (int) Math.ceil((total - elapsed) / 1000.0));
                    }
                    // Unlike the 16 ms timer, elapsed is not clamped and may pass the duration
                    // before the timer stops. The finish listener fires only when closeDelay is
                    // positive.
                    if (elapsed >= countdownView.timing.duration) {
                        countdownView.stopTimer();
                        if (countdownView.timing.closeDelay > 0.0F) {
                            countdown.FinishListener finishListener = countdownView.finishListener;
                            if (finishListener != null) {
                                finishListener.onFinished();
                            }
                        }
                    } else {
                        countdownView.postDelayed(this, 50L);
                    }
                }
                break;
            }
            case 7: {
                // Rebuilds the ad media view from scratch. Its children and old component API are
                // dropped and a new media view API comes from the dynamic loader. That API is
                // attached before it is initialized with the stored constructor parameters.
                MediaView mediaView = (MediaView) target;
                mediaView.removeAllViews();
                mediaView.mAdComponentViewApi = null;
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext())
                        .createMediaViewApi();
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
                break;
            }
            case 8: {
                // One worker run: each worker takes at most one task from the queue.
                executor.SerialWorkerExecutor serialExecutor = (executor.SerialWorkerExecutor) target;
                try {
                    Runnable serialTask = (Runnable) serialExecutor.workQueue.poll();
                    if (serialTask != null) {
                        serialTask.run();
                    } else {
                        com.facebook.common.logging.FLog.v(executor.SerialWorkerExecutor.class, "%s: Worker has nothing to run", serialExecutor.name);
                    }
                } finally {
                    // The finally block keeps the chain going even when the task throws. The
                    // worker count drops, and another worker starts while tasks remain, so the
                    // queue drains one task per worker.
                    int remainingWorkers = serialExecutor.activeWorkers.decrementAndGet();
                    if (!serialExecutor.workQueue.isEmpty()) {
                        serialExecutor.startWorker();
                    } else {
                        com.facebook.common.logging.FLog.d(executor.SerialWorkerExecutor.class, "%s: worker finished; %d workers left", serialExecutor.name, Integer.valueOf(remainingWorkers));
                    }
                }
                break;
            }
            case 9:
                swapAndFlush();
                break;
            case 10:
                // Runs under the monitor's lock. checkScheduled is cleared first because this
                // posted check has now run.
                synchronized ((inactivity.InactivityMonitor) target) {
                    inactivity.InactivityMonitor monitor = (inactivity.InactivityMonitor) target;
                    monitor.checkScheduled = false;
                    // Acts only after more than two seconds without a draw: now 10,000 and last
                    // draw 7,500 give 2,500. Then a retained frame store reports a stop to its
                    // playback listener and any other store drops its frames. Within the window
                    // the check is scheduled again.
                    if (monitor.clock.now() - monitor.lastDrawTime > 2000L) {
                        if (monitor.listener != null) {
                            frames.FrameStore frameStore = (frames.FrameStore) monitor.listener;
                            if (frameStore.retained) {
                                playback.PlaybackListener playbackListener = frameStore.playbackListener;
                                if (playbackListener != null) {
                                    playbackListener.onStop();
                                }
                            } else {
                                frameStore.clear();
                            }
                        }
                    } else {
                        monitor.scheduleCheck();
                    }
                }
                break;
            case 11: {
                animated.FrameDrawable frameDrawable = (animated.FrameDrawable) target;
                // Cancels the pending frame task and invalidates at once, so the drawable redraws
                // now instead of waiting for that task.
                final Runnable nextFrame = frameDrawable.frameTask;
                frameDrawable.unscheduleSelf(nextFrame);
                frameDrawable.invalidateSelf();
                break;
            }
            case 12: {
                Drawable drawable = (animated.ScheduledDrawable) target;
                // Here this runnable is itself the scheduled callback, so it removes itself before
                // asking for a redraw.
                drawable.unscheduleSelf(this);
                drawable.invalidateSelf();
                break;
            }
            case 13: {
                // Wraps a task so any Exception it throws is logged as a warning instead of
                // reaching the executing thread. Errors still propagate.
                Runnable task = (Runnable) target;
                try {
                    task.run();
                } catch (Exception e) {
                    diagnostics.Logger.warn("Executor", "Background execution failure.", e);
                }
                break;
            }
            case 14: {
                SettleTask settleTask = (SettleTask) target;
                // Cleared first so the task can be posted again. While the drag helper is still
                // settling, settling goes on toward targetState. Once it stops, a sheet still in
                // STATE_SETTLING is moved to that state.
                settleTask.posted = false;
                androidx.customview.widget.ViewDragHelper dragHelper = ((sheet.BehaviorState) settleTask.behavior).O;
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    settleTask.settleTo(settleTask.targetState);
                } else {
                    BottomSheetBehavior behavior = (BottomSheetBehavior) settleTask.behavior;
                    if (behavior.getState() == BottomSheetBehavior.STATE_SETTLING) {
                        behavior.setState(settleTask.targetState);
                    }
                }
                break;
            }
            case 15: {
                // Clicks the icon in code, then jumps its drawables to their current state so no
                // pressed or ripple animation is left showing.
                View icon = ((textfield.InputLayoutState) target).d.i;
                icon.performClick();
                icon.jumpDrawablesToCurrentState();
                break;
            }
            // Shows the refresh spinner. Ids 18 and 19 do the same for two other screens.
            case 17:
                ((WishesCategoryFragment) target).swipeRefresh.setRefreshing(true);
                break;
            case 18:
                ((CakeActivity) target).swipeRefreshLayout.setRefreshing(true);
                break;
            case 19:
                ((CreateCardActivity) target).swipeRefresh.setRefreshing(true);
                break;
            case 20: {
                ImagePreviewActivity activity = (ImagePreviewActivity) target;
                // The review flow starts only once the requested review info has arrived.
                if (activity.reviewInfo != null) {
                    activity.reviewManager.launchReviewFlow(activity, activity.reviewInfo);
                }
                break;
            }
            case 21: {
                MainActivity home = (MainActivity) target;
                // Half a second after the home screen opens, the premium offer is shown unless
                // both purchases are owned.
                if (!home.entitlementHelper.c()) {
                    home.startActivity(new Intent(home, TryPremiumActivity.class));
                }
                break;
            }
            case 22:
                ((MainActivity) target).updateMenuVisibility();
                break;
            case 23: {
                // Opens the home screen and finishes the splash so Back does not return to it.
                SplashActivity splash = (SplashActivity) target;
                splash.startActivity(new Intent(splash, MainActivity.class));
                splash.finish();
                break;
            }
            // Any id without its own case, 16 included, lands here. Because ThreadLocal values are
            // per thread, the flag is set to TRUE only for the thread running this.
            default:
                ((ThreadLocal) ((threading.ThreadFlag) target).flag).set(Boolean.TRUE);
                break;
        }

    }

    // Swaps the queued and processing lists under the lock, then releases every item taken out.
    private void swapAndFlush() {
        ReleaseQueue queue;
        // Only the swap happens under the lock, so new items can be queued into the other list
        // while this one is released.
        synchronized (((ReleaseQueue) target).lock) {
            queue = (ReleaseQueue) target;
            ArrayList swap = queue.processing;
            queue.processing = queue.queued;
            queue.queued = swap;
        }
        // size is read once and the items are released outside the lock. The list is cleared
        // afterwards, so it is empty for the next swap.
        int size = queue.processing.size();
        for (int i = 0; i < size; i++) {
            ((DeferredReleaser.Releasable) queue.processing.get(i)).release();
        }
        queue.processing.clear();
    }

    /**
     * Fixed to the countdown tick, id 6.
     */
    public ActionRunnable(CountdownView target) {
        this(target, 6);
    }

    /**
     * Fixed to the serial worker job, id 8.
     */
    public ActionRunnable(executor.SerialWorkerExecutor target) {
        this(target, 8);
    }

}
