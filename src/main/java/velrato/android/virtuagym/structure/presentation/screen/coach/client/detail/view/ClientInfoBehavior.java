/*
 * Slides the attached view up as a sibling ViewPager, RecyclerView or NestedScrollView scrolls
 * vertically, keeping its translationY between 0 and -maxTranslation. Scrolls move the view at
 * once, while flings animate it toward a clamped target.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.client.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class ClientInfoBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Zero means not yet measured. The first nested scroll sets it to 96dp in pixels, so a fling
     * before any scroll is clamped to the range 0..0.
     */
    public int maxTranslation = 0;
    public int scrollOffset = 0;
    public ClientInfoBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
    public ClientInfoBehavior() {
        super();
    }
    public final void animateTranslation(View view, float f, int i) {
        view.animate().translationY(f).setDuration(i).setInterpolator(new DecelerateInterpolator());
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout coordinatorLayout, View view, View view2) {
        if (super.layoutDependsOn(coordinatorLayout, view, view2) || (view2 instanceof ViewPager) || (view2 instanceof RecyclerView) || (view2 instanceof NestedScrollView)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View view, View view2, float f, float f2, boolean z) {
        // Duration in ms is 600000 / |velocityY|, capped at 300. Velocity 4000 gives 150 ms,
        // velocity 1000 gives 600 capped to 300, and zero velocity gives infinity, which also
        // becomes 300.
        float min = Math.min(600000.0f / Math.abs(f2), 300.0f);
        // Target is the current offset minus an eighth of the velocity, for example -20 - 400/8 =
        // -70.
        float y = view.getTranslationY() - (f2 / 8.0f);
        // A target of exactly 0 matches none of these branches, so no animation starts.
        if (y >= ((float) (-this.maxTranslation)) && y < 0.0f) {
            animateTranslation(view, y, (int) min);
        }
        if (y > 0.0f) {
            animateTranslation(view, 0.0f, (int) min);
        } else if (y < ((float) (-this.maxTranslation))) {
            animateTranslation(view, (float) (-this.maxTranslation), (int) min);
        }
        // The fling is not consumed here; the base behavior's result is returned.
        return super.onNestedFling(coordinatorLayout, view, view2, f, f2, z);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View view, View view2, int i, int i2, int i3, int i4) {
        super.onNestedScroll(coordinatorLayout, view, view2, i, i2, i3, i4);
        // Measured once, from the child's display density.
        if (this.maxTranslation == 0) {
            // 96dp converted to pixels
            this.maxTranslation = (int) ((96.0f * view.getContext().getResources().getDisplayMetrics().density) + 0.5);
        }
        // Sums every vertical delta received.
        this.scrollOffset += i2;
        // Positive dy moves the view up, for example -10 - 30 = -40. A result of exactly 0 matches
        // no branch and leaves the translation unchanged.
        float y = view.getTranslationY() - ((float) i2);
        if (y >= ((float) (-this.maxTranslation)) && y < 0.0f) {
            view.setTranslationY(y);
        } else if (y > 0.0f) {
            view.setTranslationY(0.0f);
        } else if (y < ((float) (-this.maxTranslation))) {
            view.setTranslationY((float) (-this.maxTranslation));
        }
    }

    /**
     * Returning true is what lets the later nested scroll and fling callbacks reach this behavior.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View view, View view2, View view3, int i) {
        // Vertical nested scrolls are always accepted.
        if (i == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, view, view2, view3, i)) {
            return true;
        }
        return false;
    }
}
