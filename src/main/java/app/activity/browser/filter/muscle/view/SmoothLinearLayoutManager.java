/*
 * Lays out a RecyclerView as LinearLayoutManager does, but replaces its smooth scrolling with a
 * fixed-speed scroller that snaps the target item to the start edge. The scroll is posted on the
 * RecyclerView and starts 100 ms after the request.
 */
package app.activity.browser.filter.muscle.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Smooth scroller for recycler view
 */
public class SmoothLinearLayoutManager extends LinearLayoutManager {

    public SmoothLinearLayoutManager(Context context) {
        super(context);
    }

    public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, final RecyclerView.State state, final int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            private static final float MILLISECONDS_PER_INCH = 75f;

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The result is time per pixel. On a 480 dpi screen, 75 / 480 is about 0.156 ms
                // per pixel, so 1000 pixels take about 156 ms. Denser screens get less time per
                // pixel, so the physical speed is the same.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Returns null when no child is attached, because there is no first position to
                // compare the target with.
                if (getChildCount() == 0) {
                    return null;
                }
                final int firstChildPos = getPosition(getChildAt(0));
                // A target before the first child scrolls back (-1), and reversed layouts flip the
                // sign. For example, target 2 with first child 5 gives -1 in a normal layout and 1
                // in a reversed one.
                final int direction = targetPosition < firstChildPos != getReverseLayout() ? -1 : 1;
                if (getOrientation() == HORIZONTAL) {
                    return new PointF(direction, 0);
                } else { // VERTICAL
                    return new PointF(0, direction);
                }
            }

            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            public int getHorizontalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        smoothScroller.setTargetPosition(position);

        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // An IllegalArgumentException from starting the scroll is ignored, so that request
                // is simply dropped.
                try {
                    startSmoothScroll(smoothScroller);
                } catch (IllegalArgumentException ignored) {
                }
            }
        }, 100L);
    }
}
