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
import com.google.android.material.textfield.TextInputLayout;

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

/**
 * Runs one of several unrelated actions, chosen by taskId; target must have the type its case
 * casts to, or run() throws ClassCastException.
 */
public final class ActionRunnable implements Runnable {

    public int taskId;
    public final Object target;

    public ActionRunnable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public void run() {
        switch (taskId) {
            case 0: {
                DelegateAdapter target0 = (DelegateAdapter) target;
                MultiMediaAdapter download = (MultiMediaAdapter) target0.target;
                download.progressDialog.dismiss();
                // The label decides which screen's static views receive the sticker; any other
                // label only dismisses the dialog.
                if (download.label.equals("main")) {
                    Drawable target6 = Drawable.createFromPath(download.downloadedFile.getAbsolutePath());
                    CreateCardActivity.adMode = 1;
                    // The menu is rebuilt so that Save, hidden while the panel was open, shows again.
                    ((android.app.Activity) download.context).invalidateOptionsMenu();
                    CreateCardActivity.stickerView.addSticker(new DrawableSticker(target6));
                    // 8 is View.GONE, which hides the sticker picker once the sticker is placed.
                    CreateCardActivity.stickerLayout.setVisibility(8);
                    CreateCardActivity.titleText.setText("Create birthday Card");
                } else if (download.label.equals("cake")) {
                    Drawable target7 = Drawable.createFromPath(download.downloadedFile.getAbsolutePath());
                    CakeActivity.bannerPosition = 1;
                    CakeActivity.cakeStickerView.addSticker(new DrawableSticker(target7));
                    CakeActivity.layoutSticker.setVisibility(8);
                    CakeActivity.toolbarTitle.setText("Name & Photo on Cake");
                } else if (download.label.equals("frames")) {
                    Drawable target8 = Drawable.createFromPath(download.downloadedFile.getAbsolutePath());
                    PhotoFrameActivity.stickerView.addSticker(new DrawableSticker(target8));
                    PhotoFrameActivity.frameContainer.setVisibility(8);
                    PhotoFrameActivity.toolbarTitle.setText("Create Birthday Frame");
                    PhotoFrameActivity.bannerVariant = 1;
                }
                break;
            }
            case 1: {
                String target1 = (String) target;
                HttpURLConnection conn = null;
                try {
                    Logs.debug("Connection to URL: %s", target1);
                    URL url = new URL(target1);
                    // This is a static setting, so it affects every HttpURLConnection in the
                    // process.
                    HttpURLConnection.setFollowRedirects(true);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setRequestProperty("Connection", "close");
                    conn.setRequestMethod("GET");
                    // getResponseCode() sends the request; the code is only logged, and failures
                    // of any kind are logged, not thrown.
                    Logs.debug("Response code: %d, for URL: %s", conn.getResponseCode(), target1);
                } catch (Exception e) {
                    Logs.logger.log(LogLevel.error, "Utils", "%s: %s: %s",
                            new Object[]{target1, e.getMessage(), e.toString()});
                } finally {
                    // The connection is released on both success and failure.
                    if (conn != null) {
                        try {
                            conn.disconnect();
                        } catch (Exception ignore) {
                        }
                    }
                }
                break;
            }
            case 2: {
                ProgressOverlay target2 = (ProgressOverlay) target;
                target2.visible = false;
                if (target2.view != null && target2.content != null) {
                    // The fade runs only when both views exist; visible is cleared either way.
                    target2.view.animate().alpha(0f).setDuration(400).setListener(target2.fadeListener).withLayer();
                }
                break;
            }
            case 3: {
                ProgressTimer target3 = (ProgressTimer) target;
                long duration = target3.elapsed;
                // Time advances only while the view is on screen, so a hidden player pauses the
                // count but keeps rescheduling.
                if ((target3.view.isShown())) {
                    // One tick is 16 ms, capped at duration. With a 5000 ms duration at 2500 ms
                    // elapsed, the callback gets 50.0, 2 and 5.
                    duration = Math.min(target3.duration, duration + 16);
                    target3.elapsed = duration;
                    long total = target3.duration;
                    float progressFraction = (float) 100 * duration / total;
                    TimerCallback target5 = (TimerCallback) target3.callback;
                    final int totalSec = (int) (total / 1000);
                    int currentSec = (int) (duration / 1000);
                    ProgressCallback listener = target5.playerView.progressOverlay;
                    if (listener != null) {
                        listener.onProgress(progressFraction, currentSec, totalSec);
                    }
                }
                // Completion is checked even when hidden, so an already full timer finishes
                // without another tick.
                if ((duration >= target3.duration)) {
                    VideoPlayerView playerView = ((TimerCallback) target3.callback).playerView;
                    ProgressOverlay overlay = playerView.progressOverlay;
                    if (overlay != null) {
                        overlay.onComplete();
                    }
                    if (!playerView.state.closing.get() && playerView.closable && playerView.closeDelay > 0.0f) {
                        playerView.showCloseButton();
                    }
                } else {
                    // Reposts itself until elapsed reaches duration, one tick per frame interval.
                    target3.view.postDelayed(this, 16);
                }
                break;
            }
            case 4: {
                PendingUpdate target4 = (PendingUpdate) target;
                target4.apply();
                // The flag is cleared only after apply() returns.
                target4.scheduled = false;
                break;
            }
            case 5: {
                DeferredCall target5 = (DeferredCall) target;
                target5.invoke(target5.pending);
                break;
            }
            case 6: {
                CountdownView target6 = (CountdownView) target;
                // Without a progress callback, nothing is updated and the timer is not reposted.
                if (target6.progressCallback != null) {
                    long elapsed = target6.timing.elapsed;
                    if (target6.isShown()) {
                        elapsed += 50L;
                        countdown.CountdownTiming timing = target6.timing;
                        timing.elapsed = elapsed;
                        ProgressCallback callback = target6.progressCallback;
                        long total = timing.duration;
                        // The percent is integer-truncated and the seconds left are rounded up.
                        // With a 3000 ms duration at 1050 ms elapsed, the values are 35 and 2.
                        callback.onCountdown((int) (100L * elapsed / total), (int) Math.ceil((total - elapsed) / 1000.0));
                    }
                    if (elapsed >= target6.timing.duration) {
                        target6.stopTimer();
                        // The finish listener fires only when a close delay is configured.
                        if (target6.timing.closeDelay > 0.0F) {
                            countdown.FinishListener finishListener = target6.finishListener;
                            if (finishListener != null) {
                                finishListener.onFinished();
                            }
                        }
                    } else {
                        target6.postDelayed(this, 50L);
                    }
                }
                break;
            }
            case 7: {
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
                executor.SerialWorkerExecutor target9 = (executor.SerialWorkerExecutor) target;
                try {
                    // Each run takes at most one queued task.
                    Runnable serialTask = (Runnable) target9.workQueue.poll();
                    if (serialTask != null) {
                        serialTask.run();
                    } else {
                        int workerId = executor.SerialWorkerExecutor.workerId;
                        com.facebook.common.logging.FLog.v(executor.SerialWorkerExecutor.class, "%s: Worker has nothing to run", target9.name);
                    }
                } finally {
                    // Runs in finally, so a task that throws still frees its worker slot and lets
                    // remaining work be picked up.
                    int remainingWorkers = target9.activeWorkers.decrementAndGet();
                    if (!target9.workQueue.isEmpty()) {
                        target9.startWorker();
                    } else {
                        int workerId = executor.SerialWorkerExecutor.workerId;
                        com.facebook.common.logging.FLog.d(executor.SerialWorkerExecutor.class, "%s: worker finished; %d workers left", target9.name, Integer.valueOf(remainingWorkers));
                    }
                }
                break;
            }
            case 9:
                swapAndFlush();
                break;
            case 10:
                synchronized ((inactivity.InactivityMonitor) target) {
                    inactivity.InactivityMonitor target11 = (inactivity.InactivityMonitor) target;
                    target11.checkScheduled = false;
                    // More than 2000 ms without a draw counts as inactive; otherwise the check is
                    // scheduled again.
                    if (target11.clock.now() - target11.lastDrawTime > 2000L) {
                        if (target11.listener != null) {
                            frames.FrameStore frameStore = (frames.FrameStore) target11.listener;
                            // A retained store is only told to stop playback, while a non-retained
                            // one drops its frames.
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
                        target11.scheduleCheck();
                    }
                }
                break;
            case 11: {
                animated.FrameDrawable target12 = (animated.FrameDrawable) target;
                final Runnable nextFrame = target12.frameTask;
                // Removes the pending frame callback before invalidating, so the redraw does not
                // leave a second copy scheduled.
                target12.unscheduleSelf(nextFrame);
                target12.invalidateSelf();
                break;
            }
            case 12: {
                Drawable target13 = (animated.ScheduledDrawable) target;
                target13.unscheduleSelf(this);
                target13.invalidateSelf();
                break;
            }
            case 13: {
                Runnable task = (Runnable) target;
                try {
                    task.run();
                } catch (Exception e) {
                    diagnostics.Logger.warn("Executor", "Background execution failure.", e);
                }
                break;
            }
            case 14: {
                SettleTask target15 = (SettleTask) target;
                // Cleared first so a new settle pass can be posted while this one runs.
                target15.posted = false;
                androidx.customview.widget.ViewDragHelper dragHelper = ((sheet.BehaviorState) target15.behavior).O;
                // Settling continues frame by frame while the helper reports more movement.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    target15.settleTo(target15.targetState);
                } else {
                    BottomSheetBehavior behavior = (BottomSheetBehavior) target15.behavior;
                    if (behavior.getState() == 2) {
                        behavior.setState(target15.targetState);
                    }
                }
                break;
            }
            case 15: {
                View icon = ((textfield.InputLayoutState) target).d.i;
                // The pressed-state animation is skipped so the icon shows its final state at
                // once.
                icon.performClick();
                icon.jumpDrawablesToCurrentState();
                break;
            }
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
                if (activity.inAppReviewHelper != null) {
                    activity.reviewManager.launchReviewFlow(activity, activity.inAppReviewHelper);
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
                SplashActivity splash = (SplashActivity) target;
                splash.startActivity(new Intent(splash, MainActivity.class));
                splash.finish();
                break;
            }
            default:
                ((ThreadLocal) ((threading.ThreadFlag) target).flag).set(Boolean.TRUE);
                break;
        }

    }

    // Swaps the queued and processing lists under the lock, then releases every item taken out.
    private void swapAndFlush() {
        ReleaseQueue queue;
        // Only the swap holds the lock, so items queued during release go into the other list and
        // wait for the next flush.
        synchronized (((ReleaseQueue) target).lock) {
            queue = (ReleaseQueue) target;
            ArrayList swap = queue.processing;
            queue.processing = queue.queued;
            queue.queued = swap;
        }
        // The size is read once, so items added to processing during the loop are not released.
        int size = queue.processing.size();
        for (int i = 0; i < size; i++) {
            ((DeferredReleaser.Releasable) ((ReleaseQueue) target).processing.get(i)).release();
        }
        ((ReleaseQueue) target).processing.clear();
    }

    /**
     * Shortcut constructors that fix the task id to the countdown tick (6) and the serial worker
     * step (8).
     */
    public ActionRunnable(CountdownView target) {
        this(target, 6);
    }

    public ActionRunnable(executor.SerialWorkerExecutor target) {
        this(target, 8);
    }

}
