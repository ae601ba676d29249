/*
 * Runs the detail screen for one challenge: a collapsing header with title, cover image, time left
 * and progress, above a tabbed pager. onCreate reads a challenge id and an optional serialized
 * Challenge from the intent. It then either hands that challenge to the presenter or asks the
 * presenter to fetch details. The presenter drives the screen through the View callbacks below.
 * showChallenge stores the challenge before the pager adapter is rebuilt, because the adapter
 * reads that stored value with !!. Pausing stops the countdown and clears subscriptions, and
 * resuming calls presenter.onResume.
 */
package velrato.android.virtuagym.structure.presentation.screen.challenge.detail.view

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.viewpager.widget.PagerAdapter

import com.google.android.material.appbar.AppBarLayout

import velrato.android.common.structure.domain.UserDetails
import velrato.android.common.structure.domain.branding.PrimaryColor
import app.ui.view.getNavigationBarHeight
import app.ui.view.gone
import app.ui.view.show
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.image.loader.ImageLoader
import velrato.android.common.structure.presentation.image.loader.ImageSize
import app.ui.picker.DialogFactory
import app.ui.dialog.TwoButtonDialog.TwoButtonListener
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.pro.zonazero.R
import app.android.fitness.structure.domain.model.challenge.Challenge
import velrato.android.virtuagym.injection.component.AppComponent
import app.challenge.detail.presenter.ChallengeDetailPresenter
import velrato.android.virtuagym.structure.presentation.screen.challenge.detail.tabs.information.ChallengeInformationFragment
import app.challenge.leaderboard.view.ChallengeLeaderboardFragment
import velrato.android.virtuagym.structure.presentation.screen.challenge.detail.tabs.updates.view.ChallengeUpdatesFragment

import javax.inject.Inject

import kotlin.math.abs
import kotlin.math.max

import kotlinx.android.synthetic.main.activity_challenge_detail.*

class ChallengeDetailActivity : BaseActivity(), ChallengeDetailPresenter.View {

    // Injected in onCreate. Its view is assigned there before any populate or fetch call.
    @Inject
    lateinit var presenter: ChallengeDetailPresenter

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var userDetails: UserDetails

    // Set by the pager adapter each time it builds the matching tab, so it holds the most recently
    // created instance. It is uninitialized until the pager first asks for that page.
    private lateinit var challengeUpdatesFragment: ChallengeUpdatesFragment
    private lateinit var challengeLeaderboardFragment: ChallengeLeaderboardFragment
    private lateinit var challengeInformationFragment: ChallengeInformationFragment

    // Null until the intent supplies a Challenge or showChallenge stores one. The pager adapter
    // dereferences it with !!, so it must be set before an adapter is attached.
    private var challenge: Challenge? = null

    // Defaults to 0 when the intent has no "extra_challenge_id".
    private var challengeId: Long = 0
    private var pagerAdapter: ChallengePagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (ComponentProvider.getComponent(this) as AppComponent).inject(this)

        setContentView(R.layout.activity_challenge_detail)
        val toolbar = findViewById<android.view.View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        setNonGestureBarColor(R.color.navigation_transparency_light, screen_container)

        swipe_refresh.setOnRefreshListener(ChallengeRefreshListener(this))
        // Keeps up to two pages alive on each side of the current one, so with at most three tabs
        // every tab fragment stays created.
        pager.offscreenPageLimit = 2
        pager.addOnPageChangeListener(ChallengePageChangeListener(this))
        join_challenge_button.setOnClickListener(ChallengeJoinClickListener(this))

        // For logged-out users the join button's bottom margin grows by the navigation bar height.
        // Logged-in users keep the layout margin.
        if (!userDetails.isLoggedIn) {
            val params = join_challenge_button.layoutParams as FrameLayout.LayoutParams
            params.bottomMargin += getNavigationBarHeight(this)
            join_challenge_button.layoutParams = params
        }

        val collapsingToolbar = collapsing_toolbar
        // The visible name is written to toolbar_title and image_title by setTitle, not to the
        // collapsing toolbar's own title.
        collapsingToolbar.title = " "

        challengeId = intent.getLongExtra("extra_challenge_id", 0)

        // A missing extra gives null. An extra of another Serializable type throws
        // ClassCastException and is also treated as null, which leads to the fetch path below.
        try {
            challenge = intent.getSerializableExtra("extra_challenge") as Challenge?
        } catch (e: ClassCastException) {
            challenge = null
        }

        // Assigned before populateView or getChallengeDetails so the presenter already has its
        // view when those calls run.
        presenter.view = this

        // A challenge passed in the intent is shown at once. Otherwise only the id is available,
        // and the details are requested.
        val localChallenge = getChallenge()
        if (localChallenge != null) {
            presenter.populateView(localChallenge)
        } else {
            presenter.getChallengeDetails()
        }

        // Both scrims are transparent so collapsing paints no colour over the header. The fade is
        // done by the offset listener below instead.
        collapsing_toolbar.setStatusBarScrimColor(Color.TRANSPARENT)
        collapsing_toolbar.setContentScrimColor(Color.TRANSPARENT)

        tab_layout.setSelectedTabIndicatorColor(primaryColor.color)

        // Fade the header out and the toolbar title in while the app bar collapses
        appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                val offset = abs(verticalOffset).toFloat()
                // Example: with a 400px header and verticalOffset -100, modifier is 0.25, so the
                // title alpha is 0.25 and the header alpha is 0.75. At -400 or beyond, the title
                // is fully shown and the header hidden.
                val modifier = offset / header_container.height.toFloat()
                toolbar_title.alpha = Math.min(1f, modifier)
                header_container.alpha = Math.max(0f, 1f - modifier)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Re-runs onPrepareOptionsMenu so the leave item reflects the current challenge.isJoined.
        invalidateOptionsMenu()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Undone on the next resume through presenter.onResume.
        presenter.stopRemainingTimeCountdown()
        presenter.clearSubscriptions()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_challenge, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Hidden both when the challenge is not joined and when no challenge is loaded yet.
        menu.findItem(R.id.menu_leave_challenge).isVisible = challenge?.isJoined == true
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_leave_challenge) {
            // Personal challenges need confirmation through showLeaveDialog, while other
            // challenges are left immediately. This check reads the presenter's challenge, not
            // this activity's field.
            if (presenter.challenge.isPersonal) {
                presenter.view.showLeaveDialog()
            } else {
                presenter.leaveChallenge()
            }
            // The leave item is consumed here. Home calls onBackPressed and then still falls
            // through to super.
            return true
        } else if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun showRemainingTimeText(timeRemaining: String) {
        time_remaining.show()
        time_remaining.text = timeRemaining
    }

    override fun showRemainingDays(days: Int) {
        time_remaining.show()
        // days is passed both as the plural quantity and as the format argument, so 1 picks the
        // singular form.
        time_remaining.text = resources.getQuantityString(R.plurals.x_days_left, days, days)
    }

    override fun showChallengeEnded() {
        time_remaining.gone()
    }

    override fun showJoinButton() {
        join_challenge_button.show()
    }

    // The animated path clones the header's current constraints, hides the three progress views
    // and shrinks the title's bottom margin to keyline1. It runs them as one 200ms AutoTransition.
    // beginDelayedTransition must come before applyTo so the change is captured and animated.
    fun hideProgress(animate: Boolean) {
        if (animate) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(header_container)
            constraintSet.setVisibility(R.id.challenge_progress_perc, android.view.View.GONE)
            constraintSet.setVisibility(R.id.challenge_progress_value, android.view.View.GONE)
            constraintSet.setVisibility(R.id.challenge_progress_bar, android.view.View.GONE)

            val transition = AutoTransition()
            transition.ordering = TransitionSet.ORDERING_TOGETHER
            transition.duration = 200
            TransitionManager.beginDelayedTransition(header_container, transition)

            constraintSet.setMargin(R.id.image_title, ConstraintSet.BOTTOM, resources.getDimensionPixelSize(
                R.dimen.keyline1))

            // The constraint changes take effect only here, inside the transition that has already
            // started.
            constraintSet.applyTo(header_container)
        } else {
            (image_title.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = resources.getDimensionPixelSize(
                R.dimen.keyline1)
            challenge_progress_perc.gone()
            challenge_progress_value.gone()
            challenge_progress_bar.gone()
        }
    }

    // Jumps to page 1 (the updates tab) only for joined challenges. Otherwise the current page is
    // left as it is.
    fun selectActivityTab() {
        if (challenge?.isJoined == true) {
            pager.currentItem = 1
        }
    }

    // Mirrors hideProgress: it shows the three progress views and restores the title's bottom
    // margin to content_spacing, animated or immediately.
    fun showProgress(animate: Boolean) {
        if (animate) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(header_container)
            constraintSet.setVisibility(R.id.challenge_progress_perc, android.view.View.VISIBLE)
            constraintSet.setVisibility(R.id.challenge_progress_value, android.view.View.VISIBLE)
            constraintSet.setVisibility(R.id.challenge_progress_bar, android.view.View.VISIBLE)

            // animate change
            val transition = AutoTransition()
            transition.ordering = TransitionSet.ORDERING_TOGETHER
            transition.duration = 200
            TransitionManager.beginDelayedTransition(header_container, transition)


            constraintSet.setMargin(R.id.image_title, ConstraintSet.BOTTOM, resources.getDimensionPixelSize(
                R.dimen.content_spacing))

            constraintSet.applyTo(header_container)
        } else {
            (image_title.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = resources.getDimensionPixelSize(
                R.dimen.content_spacing)
            challenge_progress_perc.show()
            challenge_progress_value.show()
            challenge_progress_bar.show()
        }
    }

    override fun setChallengeProgress(percentage: Int) {
        // Any progress above zero shows at least a small part of the bar
        challenge_progress_bar.progress = if (percentage > 0) max(percentage, 4) else 0
    }

    fun setProgressPercentageText(progressPercText: String) {
        challenge_progress_perc.text = progressPercText
    }

    fun setProgressText(progressText: String) {
        challenge_progress_value.text = progressText
    }

    // Writes both the collapsed toolbar title and the large header title so they show the same
    // name.
    override fun setTitle(name: String) {
        toolbar_title.text = name
        image_title.text = name
    }

    override fun getChallengeId(): Long = challengeId

    override fun setImageUrl(thumb: String) {
        // Requests the 600x600 thumbnail size, cropped into cover_image. The overlay over the
        // picture is shown only once an image URL arrives.
        val imageRequest = imageLoader.load(thumb, ImageSize.CHALLENGE_THUMB_600_600)
        imageRequest.crop()
        imageRequest.into(cover_image)
        picture_overlay.show()
    }

    override fun getChallenge(): Challenge? = challenge

    /**
     * Attaches the tabs to the pager and sets their titles
     */
    fun setupViewPager() {
        // Deferred with post so it runs after the adapter change already queued.
        // setupWithViewPager builds tabs from the adapter, whose page titles are empty, so the
        // real titles are applied here from tabTitles. With two tabs the information and activity
        // titles are used, and with three the leaderboard title is added. Any other count leaves
        // the tabs untitled.
        tab_layout.post {
            tab_layout.setupWithViewPager(pager)

            if (tab_layout.tabCount == 2) {
                tab_layout.getTabAt(0)?.setText(tabTitles[0])
                tab_layout.getTabAt(1)?.setText(tabTitles[1])
            } else if (tab_layout.tabCount == 3) {
                tab_layout.getTabAt(0)?.setText(tabTitles[0])
                tab_layout.getTabAt(1)?.setText(tabTitles[1])
                tab_layout.getTabAt(2)?.setText(tabTitles[2])
            }
        }
    }

    /**
     * Hides the loader and stops the swipe refresh indicator
     */
    override fun hideLoader() {
        progress_loader.gone()
        // Also ends a pull-to-refresh so the spinner does not stay visible after loading.
        swipe_refresh.isRefreshing = false
    }

    override fun finish() {
        super.finish()
        // Applies the slide-out animation to every finish, including back navigation and
        // finishScreen.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun showChallengeName(name: String) {
        setTitle(name)
    }

    override fun setDescription(description: String) {
        challenge_description.text = description
    }

    override fun clearProgress() {
        // Only empties the texts. The progress views keep their current visibility.
        setProgressPercentageText("")
        setProgressText("")
    }

    override fun hideProgress() {
        // Always hides without animation.
        hideProgress(false)
    }

    override fun setJoinButtonState(enabled: Boolean) {
        join_challenge_button.isEnabled = enabled
    }

    override fun setLeaveButtonState(enabled: Boolean) {
        // Rebuilds the options menu, so the leave item's visibility is recomputed from
        // challenge.isJoined.
        invalidateOptionsMenu()
    }

    override fun showJoinedBadge() {
        joined_badge.show()
    }

    override fun showLoader() {
        progress_loader.show()
    }

    override fun hideJoinButton() {
        join_challenge_button.gone()
    }

    override fun showChallenge(challenge: Challenge) {
        // Must be stored before refreshView, because the new adapter reads this field for its
        // count and tabs.
        this.challenge = challenge
        refreshView()
        setupViewPager()
    }

    override fun refreshView() {
        // Re-create the adapter so that all fragments are rebuilt
        val currentItem = pager.currentItem

        // A fresh adapter on every refresh drops the old pages. Combined with POSITION_NONE, every
        // tab fragment is created again with the new challenge.
        pagerAdapter = ChallengePagerAdapter(supportFragmentManager)
        pager.adapter = pagerAdapter
        pagerAdapter!!.notifyDataSetChanged()
        // Keeps the user on the same tab across a refresh. Example: currentItem 1 with a count of
        // 3 stays 1.
        pager.currentItem = Math.min(currentItem, pagerAdapter!!.count)
    }

    override fun showLeaveDialog() {
        val confirmDialog = dialogFactory.createConfirmDialog(resources.getString(R.string.leave_personal_challenge_confirm))

        // Positive leaves the challenge and then closes the dialog. Negative only closes it.
        confirmDialog.listener = object : TwoButtonListener {
            override fun onPositiveClick(dialog: Dialog?) {
                presenter.leaveChallenge()
                dialog?.cancel()
            }

            override fun onNegativeClick(dialog: Dialog?) {
                dialog?.cancel()
            }
        }
        confirmDialog.show()
    }

    fun finishScreen() {
        finish()
    }

    override fun showError(statusMessage: String) {
        // A message dialog without a title that shows the error text.
        dialogFactory.createMessageDialog(null, statusMessage).show()
    }

    // An inner class so it reads the activity's challenge. Positions map 0 to information, 1 to
    // updates and anything else to leaderboard.
    inner class ChallengePagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

        /**
         * Personal challenges get only information and updates. Other challenges also get the
         * leaderboard.
         */
        override fun getCount(): Int  = if (challenge!!.isPersonal) 2 else 3

        override fun getItemPosition(`object`: Any): Int {
            // Makes notifyDataSetChanged destroy and recreate every page instead of keeping
            // existing fragments.
            return PagerAdapter.POSITION_NONE
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> getInformationTab(challenge!!)
                1 -> getUpdatesTab(challenge!!)
                else -> getLeaderboardTab(challenge!!)
            }
        }

        /**
         * Tab titles are set later in setupViewPager from tabTitles.
         */
        override fun getPageTitle(position: Int): CharSequence  = ""

        /**
         * No fragment state is saved, and restoreState ignores whatever it receives, so pages are
         * always built anew from the current challenge.
         */
        override fun saveState(): Parcelable? {
            return null
        }

        override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
            // do nothing
        }

        /**
         * Each tab gets its own Bundle holding the challenge under "extra_challenge", the same key
         * used for the activity's intent extra.
         */
        private fun getUpdatesTab(challenge: Challenge): Fragment {
            val fragment = ChallengeUpdatesFragment()
            val arguments = Bundle()
            arguments.putSerializable("extra_challenge", challenge)
            fragment.arguments = arguments
            challengeUpdatesFragment = fragment
            return challengeUpdatesFragment
        }

        private fun getInformationTab(challenge: Challenge): Fragment {
            val fragment = ChallengeInformationFragment()
            val arguments = Bundle()
            arguments.putSerializable("extra_challenge", challenge)
            fragment.arguments = arguments
            challengeInformationFragment = fragment
            return challengeInformationFragment
        }

        private fun getLeaderboardTab(challenge: Challenge): Fragment {
            val fragment = ChallengeLeaderboardFragment()
            val arguments = Bundle()
            arguments.putSerializable("extra_challenge", challenge)
            fragment.arguments = arguments
            challengeLeaderboardFragment = fragment
            return challengeLeaderboardFragment
        }
    }

    companion object {

        /**
         * The order matches pager positions: information, activity (the updates tab), then
         * leaderboard.
         */
        val tabTitles = arrayOf(
            R.string.dialog_activity_info_title,
            R.string.challenge_tab_activity,
            R.string.challenge_tab_leaderboard)
    }
}
