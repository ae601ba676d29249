/*
 * Base screen that shows a cover image above a scrolling list or scroll view, fading a large
 * header title out and a toolbar title in as content scrolls. onCreate gets dependencies, sets up
 * swipe refresh and the toolbar, and feeds both scroll sources into one accumulated offset. It
 * calls the subclass hooks in a fixed order: initScrollingView before the scroll listeners are
 * attached, and initButtons last. Subclasses supply the cover's aspect ratio and may override the
 * refresh callback.
 */
package app.ui.header

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.activity.cardio.data.ComponentProvider
import velrato.android.common.structure.domain.UserDetails
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.image.loader.ImageLoader
import velrato.android.common.structure.presentation.image.loader.ImageSize
import velrato.android.virtuagym.injection.component.AppComponent
import app.ui.view.show
import velrato.android.virtuagym.pro.zonazero.R
import kotlinx.android.synthetic.main.header_image_view_layout.*

abstract class HeaderImageViewActivity : BaseActivity() {
    // Each value is a constraint-layout width:height ratio string that onCreate applies to the
    // cover image.
    enum class DimensionRatio(val ratio: String) { FOUR_BY_THREE("4:3"), TWO_BY_ONE("2:1") }

    abstract fun headerImageDimensionRatio(): DimensionRatio

    lateinit var imageLoader: ImageLoader
    lateinit var userDetails: UserDetails
    // Running total of scroll deltas from both scroll_view and list; both sources add to this one
    // value and nothing resets it.
    private var listScrollPositionY: Float = 0f

    abstract fun initButtons()
    abstract fun initScrollingView()

    open fun onSwipeToRefresh() {

    }

    /**
     * Returns the list and marks it as visible.
     */
    fun getList() = list.also { it.show() }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.header_image_view_layout)

        val component = ComponentProvider.getComponent(this) as AppComponent
        imageLoader = component.imageLoader()
        userDetails = component.userDetails()

        setStatusBarTransparent()

        // Refresh starts disabled, so onSwipeToRefresh can only be reached after something enables
        // swipe_refresh.
        swipe_refresh.isEnabled = false

        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)

        setNonGestureBarColor(R.color.navigation_transparency_light, screen_container)

        swipe_refresh.setProgressViewOffset(false,
                swipe_refresh.progressViewStartOffset,
                swipe_refresh.progressViewEndOffset)
        swipe_refresh.setOnRefreshListener {
            onSwipeToRefresh()
            // The spinner is cleared as soon as the callback returns, so asynchronous work started
            // there shows no indicator.
            swipe_refresh.isRefreshing = false
        }

        initScrollingView()

        // The scroll view reports absolute positions, so their difference gives the same kind of
        // delta the list listener receives as dy.
        scroll_view.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY -> onScrollLayoutScrolled(scrollY - oldScrollY) }
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                onScrollLayoutScrolled(dy)
            }
        })

        val layoutParams: ConstraintLayout.LayoutParams = cover_image.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = headerImageDimensionRatio().ratio
        cover_image.layoutParams = layoutParams
        // Posted so the first alpha pass runs after layout, when view heights are known; a dy of 0
        // only reapplies the current offset.
        cover_image.post { onScrollLayoutScrolled(0) }
        initButtons()
    }

    fun setToolbarTitle(title: String) {
        toolbar_title.text = title
    }

    fun setHeaderTitle(title: String) {
        image_title.text = title
    }

    fun setButtonLayout(layoutResId: Int) {
        button_stub.layoutResource = layoutResId
        // Inflating removes the stub from the hierarchy, so only the first call per screen
        // succeeds.
        button_stub.inflate()
    }

    fun loadCoverImageWithFallBack(imageId: String, fallBackImageResId: Int?) {
        val request = imageLoader.load(imageId, ImageSize.IMAGE_1280_720)
        request.crop()
        // Without a fallback, the request gets no placeholder.
        if (fallBackImageResId != null) {
            request.placeholder(fallBackImageResId)
        }
        request.into(cover_image)
        picture_overlay.show()
    }

    /**
     * Sets the resource for a cover image.
     */
    fun setCoverImage(imageResId: Int) {
        cover_image.setImageResource(imageResId)
        picture_overlay.show()
    }

    /**
     * Updates the alphas of the title views while scrolling.
     *
     * @param dy The change of the scroll position. This can be positive or negative.
     */
    private fun onScrollLayoutScrolled(dy: Int) {
        // For example, scrolling down 30 and then up 10 leaves 20.
        listScrollPositionY += dy
        if (listScrollPositionY > 0) {
            if (image_title.text.isNullOrBlank()) {
                // No header title: fade in the toolbar title over the height of the cover image.
                toolbar_title.alpha = Math.min(1.0f, listScrollPositionY / cover_image.height)
            } else {
                // With a 60 px header title and an offset of 30, both titles get alpha 0.5; from
                // 60 on, they stay at 1 and 0.
                toolbar_title.alpha = Math.min(1.0f, listScrollPositionY / image_title.height)
                image_title.alpha = Math.max(0.0f, 1.0f - (listScrollPositionY / image_title.height))
            }
        } else {
            // A zero or negative offset restores the initial state, with the header title fully
            // shown and the toolbar title hidden.
            image_title.alpha = 1.0f
            toolbar_title.alpha = 0.0f
        }
    }
}
