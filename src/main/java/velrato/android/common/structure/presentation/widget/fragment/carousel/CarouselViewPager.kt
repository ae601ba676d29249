/*
 * Gates both touch interception and touch handling on isPagingEnabled.
 */
package velrato.android.common.structure.presentation.widget.fragment.carousel

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * The carousel's pager; while paging is off it ignores swipes.
 */
class CarouselViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    var isPagingEnabled = true

    /**
     * With paging off, the && short-circuits, so super never sees the gesture; returning false
     * leaves touches to the pages.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = isPagingEnabled && super.onInterceptTouchEvent(event)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = isPagingEnabled && super.onTouchEvent(event)
}
