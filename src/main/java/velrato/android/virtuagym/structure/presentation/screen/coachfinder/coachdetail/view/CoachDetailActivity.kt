/*
 * Shows a coach's detail cards and serves as the View for CoachDetailPresenter, which reads the
 * coach id, an optional preloaded profile, a reload flag and the connected coach ids from this
 * screen's intent extras. onCreate injects dependencies, sets up the shared-element transitions,
 * gives the presenter its view and connected ids, then calls init, holding the enter transition
 * until the first pre-draw. Each onResume resubscribes the child cards and the presenter, then
 * shows a profile. onPause drops those subscriptions. For non-coach users, going back hands the
 * presenter's connected coach ids to presenter.handleIntent before finishing.
 */
package velrato.android.virtuagym.structure.presentation.screen.coachfinder.coachdetail.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.transition.TransitionInflater
import android.transition.TransitionSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.appcompat.widget.Toolbar
import velrato.android.common.structure.domain.UserDetails
import app.ui.view.addTappableBottomMargin
import app.ui.view.fadeIn
import velrato.android.common.structure.domain.model.coachprofile.CoachProfile
import velrato.android.common.structure.presentation.base.BaseActivity
import app.ui.picker.DialogFactory
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.navigation.Navigator
import app.coach.detail.presenter.CoachDetailPresenter
import kotlinx.android.synthetic.main.activity_coach_detail.*
import java.util.ArrayList
import javax.inject.Inject

class CoachDetailActivity : BaseActivity(), CoachDetailPresenter.View {

    @Inject
    lateinit var presenter: CoachDetailPresenter

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var dialogFactory: DialogFactory

    override fun getMyConnectedCoachesIds(): ArrayList<Long> {
        // The caller must supply this extra, because an absent value cannot be cast to the
        // non-null list type.
        return intent.getSerializableExtra(EXTRA_CONNECTED_COACH_IDS) as ArrayList<Long>
    }

    override fun isDataLoaded(): Boolean {
        // Loaded state comes from the cards holder's visibility, which only showCoachDetailCards
        // sets to VISIBLE in this file.
        return cards_holder.visibility == View.VISIBLE
    }

    override fun getCoachUserId(): Long {
        // Yields 0 when the extra is absent.
        return intent.getLongExtra(EXTRA_COACH_ID, 0L)
    }

    override fun getCoachProfile(): CoachProfile? {
        // Null when the caller passed no profile, which makes onResume fall back to
        // presenter.loadData.
        return intent.getSerializableExtra(EXTRA_COACH_PROFILE) as CoachProfile?
    }

    override fun getReloadProfile(): Boolean {
        return intent.getBooleanExtra(EXTRA_RELOAD_COACH_PROFILE, false)
    }

    override fun setToolbarTitle(title: String) {
        supportActionBar?.title = title
    }

    override fun showCoachDetailCards() {
        cards_holder.visibility = View.VISIBLE

        cards_holder.fadeIn()
    }

    override fun showLoader() {
        loader.visibility = View.VISIBLE
    }

    override fun hideLoader() {
        loader.visibility = View.GONE
    }

    override fun fadeInNoInternetError() {
        no_connection.visibility = View.VISIBLE

        no_connection.fadeIn()
    }

    override fun hideNoInternetError() {
        no_connection.visibility = View.GONE
    }

    override fun setProfileHeaderDetails(coachProfile: CoachProfile, myConnectedCoachIds: ArrayList<Long>) {
        // Both values are assigned before loadData is called.
        coach_profile_header_card.presenter.coachProfile = coachProfile
        coach_profile_header_card.presenter.myConnectedCoachIds = myConnectedCoachIds
        coach_profile_header_card.presenter.loadData()
    }

    override fun displayBackArrow(toolbar: Toolbar?) {
        super.displayBackArrow(toolbar)
        // The toolbar arrow goes through onBackPressed, so it gets the same result handling and
        // transition as the system back key.
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun enableFabButtonOption() {
        fab_button.visibility = View.VISIBLE

        fab_button.setOnClickListener {
            presenter.showProfile()
        }

        // Scales to 1 with an overshoot after a 200 ms delay, over 200 ms; the pop shows only if
        // the button starts at a smaller scale.
        fab_button
            .animate()
            .setStartDelay(200)
            .setInterpolator(OvershootInterpolator(2f))
            .scaleX(1f)
            .scaleY(1f)
            .duration = 200
    }

    override fun goToProfessionalProfileEditor(profile: CoachProfile?) {
        navigator.openCoachProfile(profile)
    }

    /**
     * Always reports RESULT_OK along with the given intent.
     */
    override fun setResult(intent: Intent) {
        setResult(Activity.RESULT_OK, intent)
    }

    override fun onBackPressed() {
        // Coaches leave with a slide animation and no result is built. Other users send the
        // presenter's connected coach ids to presenter.handleIntent and then finish through the
        // shared-element return transition.
        if (userDetails.isCoach) {
            super.onBackPressed()

            overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
        } else {
            val intent = Intent()
            intent.putExtra(EXTRA_CONNECTED_COACH_IDS, presenter.myConnectedCoachIds)
            presenter.handleIntent(intent)

            supportFinishAfterTransition()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_coach_detail)

        // The enter transition waits until the pre-draw listener at the end of onCreate starts it,
        // once the views are laid out.
        supportPostponeEnterTransition()

        // Injection must come before any use of presenter, userDetails, navigator or
        // dialogFactory.
        val component = ComponentProvider.provideComponent(this) as AppComponent
        component.inject(this)

        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        toolbar.transitionName = resources.getString(R.string.toolbar_transition_name)

        setNonGestureBarColor(R.color.navigation_transparency_light, screen_container)

        fab_button.addTappableBottomMargin()

        getCoachProfile()?.let {
            val profileId = it.id.toString()

            // The header picture's transition name is the profile id as text, so id 42 gives "42".
            coach_profile_header_card.setPictureTransitionName(profileId)
        }

        // A single arc transition, with the navigation bar background excluded, 300 ms long and
        // decelerating, serves as the enter, exit and shared-element enter transition.
        val transition = TransitionInflater.from(this).inflateTransition(R.transition.shared_elements_arc_transition)
        transition.excludeTarget(android.R.id.navigationBarBackground, true)
        val transitionSet = TransitionSet()
        transitionSet.addTransition(transition)
        transitionSet.duration = 300
        transitionSet.interpolator = DecelerateInterpolator(2f)
        window.exitTransition = transitionSet
        window.enterTransition = transitionSet
        window.sharedElementEnterTransition = transitionSet

        // The view and the connected ids are assigned before init.
        presenter.view = this
        presenter.myConnectedCoachIds = getMyConnectedCoachesIds()
        presenter.init()

        val rootView = window.decorView
        rootView.viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // The listener removes itself, so the postponed transition starts only
                        // once.
                        rootView.viewTreeObserver.removeOnPreDrawListener(this)

                        supportStartPostponedEnterTransition()

                        return true // return true so that the frame will be drawn
                    }
                }
        )
    }

    override fun onPause() {
        super.onPause()

        // Child card presenters and the screen presenter drop their subscriptions here, and
        // onResume sets them up again.
        coach_profile_header_card.presenter.clearSubscriptions()
        coach_skills_card.presenter.clearSubscriptions()
        coach_products_card.presenter.clearSubscriptions()
        connect_disconnect_with_coach_card.presenter.clearSubscriptions()

        presenter.clearSubscriptions()
    }

    override fun onResume() {
        super.onResume()

        coach_profile_header_card.onViewResumed()
        coach_skills_card.onViewResumed()
        coach_products_card.onViewResumed()
        coach_contact_info_card.onViewResumed()
        connect_disconnect_with_coach_card.onViewResumed()

        presenter.subscribeToBus()

        // The profile is chosen in this order: one returned by the editor, then one passed in the
        // intent, otherwise a fresh load.
        val loadedCoachProfile = presenter.loadedCoachProfile

        if (loadedCoachProfile != null) {
            presenter.displayProfile(loadedCoachProfile)
        } else {
            if (presenter.view.getCoachProfile() != null) {
                presenter.displayProfile(presenter.view.getCoachProfile()!!)
            } else {
                presenter.loadData()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request 15 with RESULT_OK is handled. The returned profile is stored, and the
        // onResume that follows displays it.
        if (requestCode == 15) {
            if (resultCode == RESULT_OK) {
                val coachProfile = data?.getSerializableExtra(EXTRA_COACH_PROFILE) as CoachProfile?
                presenter.loadedCoachProfile = coachProfile
            }
        }
    }

    companion object {
        /**
         * Intent extra keys shared by the callers that start this screen and by the result intent
         * built in onBackPressed.
         */
        const val EXTRA_COACH_ID = "extra_coach_id"
        const val EXTRA_COACH_PROFILE = "extra_coach_profile"
        const val EXTRA_CONNECTED_COACH_IDS = "extra_connected_coach_ids"
        const val EXTRA_RELOAD_COACH_PROFILE = "extra_reload_coach_profile"
    }
}
