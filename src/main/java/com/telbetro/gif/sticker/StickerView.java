/*
 * Keeps a list of stickers, draws a border and a delete icon around the selected one, and turns
 * touches into drag, zoom-rotate, delete and double-tap gestures. ACTION_DOWN picks the mode from
 * what lies under the finger. Later events act on currentSticker by resetting its matrix to the
 * snapshot in downMatrix and applying the whole change since the gesture began. Stickers added
 * before layout wait in unplaced until onSizeChanged gives the view a size, and the listener hears
 * of selection, removal, changes and gesture edges as they happen.
 */
package com.telbetro.gif.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its stickers in the order they were added. One finger moves the sticker under it, two
 * fingers zoom and rotate it, and the round icon on the selected sticker's top-left corner removes
 * it. A touch on empty space clears the selection and is left to the views below.
 *
 * While locked no border or icon is drawn and stickers do not move; a touch on a sticker still
 * selects it, which is where the listeners unlock the view again.
 */
public class StickerView extends View {
    /**
     * mode is set on ACTION_DOWN or on a second finger and goes back to MODE_NONE on up, cancel,
     * or a zoom's pointer-up.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    private static final int MODE_DELETE = 3;

    /**
     * Read only by constrain(); when false, a sticker can be moved entirely off the view.
     */
    public boolean constrained;
    /**
     * May stay null; every call site checks it first.
     */
    public OnStickerOperationListener onStickerOperationListener;

    private final List<Sticker> stickers = new ArrayList<>();
    // Stickers added before the view had a size; they are placed in onSizeChanged.
    private final List<Sticker> unplaced = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * For example, 12 dp at density 2 is a 24 px radius, and onDeleteIcon accepts touches within
     * 36 px of the corner.
     */
    private final float iconRadius;
    private final int touchSlop;
    /**
     * The matrix at the start of the gesture. Each move rebuilds from it, so offsets do not pile
     * up from event to event.
     */
    private final Matrix downMatrix = new Matrix();
    private Sticker currentSticker;
    private boolean locked;
    private int mode = MODE_NONE;
    /**
     * True once the finger has moved past touchSlop in the current drag; a drag that never gets
     * there counts as a tap.
     */
    private boolean moved;
    private float downX, downY;
    /**
     * Finger distance, angle and midpoint taken when the second finger lands; the whole zoom is
     * measured against them.
     */
    private float oldDistance, oldRotation, midX, midY;
    /**
     * The sticker and time of the last plain tap, used to spot a second tap.
     */
    private Sticker lastTapSticker;
    private long lastTapTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        iconRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        iconPaint.setStrokeWidth(2 * density);
    }

    /**
     * Adding the same sticker twice puts it in the list twice. The new sticker always becomes the
     * selected one.
     */
    public void addSticker(Sticker sticker) {
        if (getWidth() > 0 && getHeight() > 0) {
            place(sticker);
        } else {
            unplaced.add(sticker);
        }
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerSelected(sticker);
        }
    }

    /** Puts the new sticker where the current one is (or the top one, when none is selected). */
    public void updateSticker(Sticker sticker) {
        // The last sticker in the list is the one drawn on top.
        Sticker old = currentSticker != null ? currentSticker : stickers.isEmpty() ? null : stickers.get(stickers.size() - 1);
        if (old == null) {
            return;
        }
        // The whole matrix is copied, so the new sticker keeps the old one's position, scale and
        // rotation from its top-left corner. Example: old 100x100 at scale 2 and new 50x50 means
        // the new one covers 100x100 px from the same corner.
        sticker.matrix.set(old.matrix);
        // indexOf finds the first occurrence, so only that slot is replaced if the old sticker was
        // added twice.
        stickers.set(stickers.indexOf(old), sticker);
        // A replacement for a sticker still waiting for layout keeps waiting in its place, so
        // onSizeChanged places the new one.
        int index = unplaced.indexOf(old);
        if (index >= 0) {
            unplaced.set(index, sticker);
        }
        if (currentSticker == old) {
            currentSticker = sticker;
        }
        invalidate();
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerChanged();
        }
    }

    /**
     * Does not redraw; call refresh() to show or hide the border at once.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void refresh() {
        invalidate();
    }

    /**
     * The listener is not told.
     */
    public void clearSelection() {
        currentSticker = null;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /** Centres the sticker and shrinks it to fit inside the view. */
    private void place(Sticker sticker) {
        // The scale is capped at 1, so stickers only shrink. Example: a 1000x400 sticker in a
        // 500x800 view gives min(0.5, 2) = 0.5, which makes it 500x200 at offset (0, 300).
        float scale = Math.min(1.0f, Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()));
        sticker.matrix.reset();
        sticker.matrix.postScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a real size places the waiting stickers; stickers placed earlier are not moved when
        // the size changes again.
        if (w > 0 && h > 0) {
            for (Sticker sticker : unplaced) {
                place(sticker);
            }
            unplaced.clear();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Later stickers are drawn over earlier ones, matching findSticker, which searches from
        // the end.
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || currentSticker == null) {
            return;
        }
        float[] c = currentSticker.getMappedCorners();
        // j wraps 3 back to 0, which closes the box with the left edge.
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], borderPaint);
        }
        iconPaint.setColor(Color.DKGRAY);
        // The icon sits on the mapped top-left corner, so it follows the sticker's rotation.
        canvas.drawCircle(c[0], c[1], iconRadius, iconPaint);
        iconPaint.setColor(Color.WHITE);
        // With a 24 px radius the cross arms reach 9.6 px from the centre.
        float d = iconRadius / 2.5f;
        canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, iconPaint);
        canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, iconPaint);
    }

    private boolean onDeleteIcon(float x, float y) {
        float[] c = currentSticker.getMappedCorners();
        return Math.hypot(x - c[0], y - c[1]) <= iconRadius * 1.5f;
    }

    private Sticker findSticker(float x, float y) {
        // Searched from the top-most sticker down, so the one drawn on top wins where they
        // overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_NONE;
                moved = false;
                downX = x;
                downY = y;
                // The delete icon is tested before any sticker, so it wins even over another
                // sticker lying under it.
                if (!locked && currentSticker != null && onDeleteIcon(x, y)) {
                    mode = MODE_DELETE;
                    return true;
                }
                Sticker touched = findSticker(x, y);
                if (touched == null) {
                    if (!locked) {
                        currentSticker = null;
                        invalidate();
                        if (onStickerOperationListener != null) {
                            onStickerOperationListener.onCancel();
                        }
                    }
                    // Returning false declines the rest of this touch sequence, so the views below
                    // can take it.
                    return false;
                }
                currentSticker = touched;
                invalidate();
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerSelected(touched);
                }
                // The listener may have unlocked the view.
                if (locked) {
                    return false;
                }
                downMatrix.set(touched.matrix);
                mode = MODE_DRAG;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a drag that gets exactly two pointers becomes a zoom; a press on the delete
                // icon or a third finger is ignored.
                if (mode == MODE_DRAG && event.getPointerCount() == 2) {
                    // A drag that had already started is ended before the zoom begins.
                    if (moved && onStickerOperationListener != null) {
                        onStickerOperationListener.onDragEnd();
                    }
                    oldDistance = distance(event);
                    oldRotation = rotation(event);
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    // Taken again because the drag may already have moved the sticker.
                    downMatrix.set(currentSticker.matrix);
                    mode = MODE_ZOOM;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                        moved = true;
                        if (onStickerOperationListener != null) {
                            onStickerOperationListener.onDragStart();
                        }
                    }
                    if (moved) {
                        // getX() and getY() belong to pointer 0, and the whole offset since
                        // ACTION_DOWN is applied to the snapshot.
                        currentSticker.matrix.set(downMatrix);
                        currentSticker.matrix.postTranslate(x - downX, y - downY);
                        constrain();
                        invalidate();
                    }
                } else if (mode == MODE_ZOOM && event.getPointerCount() >= 2 && oldDistance > 0) {
                    // Example: fingers 100 px apart at the start and 150 px now give a scale of
                    // 1.5 about the starting midpoint, which stays fixed while the fingers move.
                    float scale = distance(event) / oldDistance;
                    currentSticker.matrix.set(downMatrix);
                    currentSticker.matrix.postScale(scale, scale, midX, midY);
                    currentSticker.matrix.postRotate(rotation(event) - oldRotation, midX, midY);
                    constrain();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == MODE_ZOOM) {
                    // The gesture ends here; lifting the other finger does not move the sticker.
                    mode = MODE_NONE;
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerChanged();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == MODE_DELETE) {
                    // The sticker is deleted only if the finger is lifted still over the icon;
                    // lifting elsewhere leaves the sticker in place.
                    if (currentSticker != null && onDeleteIcon(x, y)) {
                        stickers.remove(currentSticker);
                        unplaced.remove(currentSticker);
                        currentSticker = null;
                        invalidate();
                        if (onStickerOperationListener != null) {
                            onStickerOperationListener.onStickerRemoved();
                        }
                    }
                } else if (mode == MODE_DRAG && moved) {
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onDragEnd();
                    }
                } else if (mode == MODE_DRAG) {
                    // A second plain tap on the same sticker within the double-tap timeout counts.
                    // Clearing lastTapSticker makes a third tap start a new pair instead of firing
                    // again.
                    if (currentSticker == lastTapSticker && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                        lastTapSticker = null;
                        if (onStickerOperationListener != null) {
                            onStickerOperationListener.onStickerDoubleTap();
                        }
                    } else {
                        lastTapSticker = currentSticker;
                        lastTapTime = event.getEventTime();
                    }
                }
                mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
        }
        // Other actions are not consumed.
        return false;
    }

    /** Keeps the centre of the moved sticker inside the view when constrained is set. */
    private void constrain() {
        if (!constrained) {
            return;
        }
        // Example: in a 400 px wide view a centre at x = -30 is clamped to 0, so dx = 30 shifts
        // the sticker right; a centre already inside gives 0.
        float[] center = currentSticker.getMappedCenter();
        float dx = Math.max(0, Math.min(getWidth(), center[0])) - center[0];
        float dy = Math.max(0, Math.min(getHeight(), center[1])) - center[1];
        currentSticker.matrix.postTranslate(dx, dy);
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float rotation(MotionEvent event) {
        // atan2 gives -180 to 180 degrees, so a jump from 179 to -179 yields -358. Rotating by
        // that looks the same as rotating by 2, because rotation repeats every 360 degrees.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
