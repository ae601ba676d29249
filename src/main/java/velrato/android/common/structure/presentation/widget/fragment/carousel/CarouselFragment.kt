/*
 * Hosts a ViewPager of text-over-image pages and an AutoScrollTimer that advances it on the main
 * thread. The host fills titles, subtitles and backgroundImages before the view is created. The
 * adapter reads them as pages are built, and titles alone decide the page count. onViewCreated
 * attaches the adapter and the touch gate and starts the timer; onDestroyView stops the timer.
 */
package velrato.android.common.structure.presentation.widget.fragment.carousel

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import kotlinx.android.synthetic.main.fragment_carousel.*
import velrato.android.virtuagym.pro.zonazero.R

/**
 * Pages through titles and subtitles over background images, moving on by itself every few
 * seconds.
 */
class CarouselFragment : Fragment() {

    var titles: List<String> = emptyList()
    var subtitles: List<String> = emptyList()
    var backgroundImages: List<Drawable> = emptyList()
    var isBigTitleSupported = true
    var isPagingEnabled = true
    val autoScrollTimer = AutoScrollTimer()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_carousel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pager.adapter = CarouselAdapter()
        // While paging is disabled this returns true and consumes every touch, so the pager never
        // sees a swipe. Otherwise it returns false and the pager handles the touch.
        pager.setOnTouchListener { _, _ -> !isPagingEnabled }
        startCarousel()
    }

    override fun onDestroyView() {
        autoScrollTimer.stop()
        super.onDestroyView()
    }

    fun startCarousel() {
        autoScrollTimer.start()
    }

    private inner class CarouselAdapter : PagerAdapter() {
        override fun getCount() = titles.size

        override fun isViewFromObject(view: View, item: Any) = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = LayoutInflater.from(container.context).inflate(R.layout.item_carousel_page, container, false)
            // getOrNull lets subtitles and images be shorter than titles; a missing one leaves
            // that page without an image or subtitle.
            page.findViewById<ImageView>(R.id.carousel_background).setImageDrawable(backgroundImages.getOrNull(position))
            val title = page.findViewById<TextView>(R.id.carousel_title)
            title.text = titles[position]
            if (!isBigTitleSupported) {
                // This only shrinks the title; when big titles are supported, the layout's size is
                // kept.
                title.textSize = 20f
            }
            page.findViewById<TextView>(R.id.carousel_subtitle).text = subtitles.getOrNull(position)
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }

    /** Moves the carousel one page on every few seconds, back to the first after the last. */
    inner class AutoScrollTimer : Runnable {
        private val handler = Handler(Looper.getMainLooper())

        fun start() {
            // Cancelling first keeps repeated start calls from queueing two callbacks, which would
            // advance two pages per period.
            stop()
            handler.postDelayed(this, 5000)
        }

        fun stop() {
            handler.removeCallbacks(this)
        }

        override fun run() {
            val pages = titles.size
            // Stops rescheduling once the fragment has no view or no pages, so the loop then ends
            // by itself.
            if (view != null && pages > 0) {
                // Wraps to the first page: with 3 pages, item 2 moves to (2 + 1) % 3 = 0.
                pager.currentItem = (pager.currentItem + 1) % pages
                handler.postDelayed(this, 5000)
            }
        }
    }
}
