/*
 * Turns touch drags into sheet movement: canCaptureView decides whether a touch may grab the sheet
 * view, each new top offset is forwarded to sheet.z, horizontal movement is frozen and vertical
 * movement clamped, and onReleased picks one of four target states from velocity and position and
 * hands it to sheet.L.
 */
package app.ui.sheet

import android.view.View
import app.widget.ApiClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import kotlin.math.abs
import sheet.SheetBehavior

/**
 * Drag callback that moves the sheet of a [BottomSheetBehavior] and settles it when it is released.
 */
class SheetCallback(val sheet: SheetBehavior): ApiClient() {
    /**
     * Capture is refused while a drag is already under way or sheet.d0 is set; otherwise it is
     * granted only when sheet.W holds this exact view, compared by identity.
     */
    override fun canCaptureView(pointerId: Int, capturedChild: View): Boolean {
        if (sheet.state == STATE_DRAGGING) {
            return false
        }
        if (sheet.d0) {
            return false
        }
        // When the sheet is expanded and the pointer matches sheet.b0, a view in sheet.X that can
        // still scroll upward keeps the gesture, so capture is refused.
        if (sheet.state == STATE_EXPANDED && sheet.b0 == pointerId) {
            // Let the NestedScrollChild scroll up.
            val scroll = sheet.X?.get() as View?
            if (scroll != null && scroll.canScrollVertically(-1)) {
                return false
            }
        }
        System.currentTimeMillis()
        return sheet.W != null && sheet.W?.get() === capturedChild
    }

    override fun onPositionChanged(changedView: View?, left: Int, top: Int) {
        sheet.z(top)
    }

    /**
     * Only the start of a drag is forwarded, and only while sheet.M is set; other states are
     * ignored.
     */
    override fun onDragStateChanged(state: Int) {
        if (state == STATE_DRAGGING && sheet.M) {
            sheet.J(STATE_DRAGGING)
        }
    }

    override fun onReleased(xVelocity: Float, yVelocity: Float, releasedChild: View) {
        // Half-expanded is the fallback whenever no branch below picks another state.
        var targetState = STATE_HALF_EXPANDED
        if (!(yVelocity < 0)) {
            if (sheet.K && sheet.K(releasedChild, yVelocity)) {
                // Hide the sheet on a fast downward fling or when it was dragged below the middle.
                if (!(abs(xVelocity) < abs(yVelocity)) || !(yVelocity > sheet.f)) {
                    val currentTop: Int = releasedChild.top
                    // Position decides here: with sheet.D() at 100 and sheet.V at 900 the midpoint
                    // is 500, so a top of 600 hides the sheet, while a top of 300 expands it only
                    // if sheet.c is set or it is nearer sheet.D() than sheet.G.
                    if (currentTop <= (sheet.D() + sheet.V) / 2) {
                        if (sheet.c || abs(releasedChild.top - sheet.D()) < abs(releasedChild.top - sheet.G)) {
                            targetState = STATE_EXPANDED
                        }
                    } else {
                        targetState = STATE_HIDDEN
                    }
                } else {
                    targetState = STATE_HIDDEN
                }
            } else if (yVelocity != 0f && !(abs(xVelocity) > abs(yVelocity))) {
                // Moving down
                val currentTop: Int = releasedChild.top
                // For example, with sheet.G at 400 and sheet.I at 800, a top of 650 is 250 from G
                // and 150 from I, so the sheet collapses.
                if (sheet.c || abs(currentTop - sheet.G) >= abs(currentTop - sheet.I)) {
                    targetState = STATE_COLLAPSED
                }
            } else {
                // Settle to the nearest state.
                val currentTop: Int = releasedChild.top
                if (sheet.c) {
                    if (abs(currentTop - sheet.F)
                        < abs(currentTop - sheet.I)
                    ) {
                        targetState = STATE_EXPANDED
                    } else {
                        targetState = STATE_COLLAPSED
                    }
                } else {
                    if (currentTop
                        < sheet.G
                    ) {
                        // This compares the top offset itself with its distance to sheet.I: a top
                        // of 200 with sheet.I at 800 gives 200 < 600, so the sheet expands.
                        if (currentTop < abs(currentTop - sheet.I)) {
                            targetState = STATE_EXPANDED
                        }
                    } else if (abs(currentTop - sheet.G)
                        >= abs(currentTop - sheet.I)
                    ) {
                        targetState = STATE_COLLAPSED
                    }
                }
            }
        } else if (!sheet.c) { // Moving up
            val currentTop: Int = releasedChild.top
            System.currentTimeMillis()
            // Without sheet.c, an upward release expands only when the top is at most sheet.G;
            // otherwise the sheet stays half-expanded.
            if (currentTop <= sheet.G) {
                targetState = STATE_EXPANDED
            }
        } else {
            targetState = STATE_EXPANDED
        }
        sheet.L(releasedChild, targetState, true)
    }

    override fun clampHorizontal(child: View, left: Int): Int {
        return child.left
    }

    /**
     * coerceIn throws if sheet.D() exceeds the drag range; with 100 and 900, a top of 50 becomes
     * 100 and a top of 950 becomes 900.
     */
    override fun clampVertical(child: View, top: Int): Int {
        return top.coerceIn(
            sheet.D(),
            verticalDragRange()
        )
    }

    override fun verticalDragRange(): Int {
        return if (sheet.K) sheet.V else sheet.I
    }
}
