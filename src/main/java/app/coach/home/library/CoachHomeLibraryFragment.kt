/*
 * Runs the coach's library tab. It inflates a layout holding a scroll view, a locked-message text,
 * a tip card and two library cards, and lets a presenter decide what to show; the presenter calls
 * back through the View methods to show or hide those parts. The presenter is built and wired in
 * onViewCreated. onResume always runs after that, so it calls the presenter directly, while tab
 * reselection can come earlier and checks first. A selected flag mirrors bottom-navigation state
 * for isScreenSelected.
 */
package app.coach.home.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.model.BottomNavItem
import app.coach.home.library.presenter.CoachHomeLibraryPresenter
import app.coach.data.CoachClientDataMapper
import app.ui.ViewIds
import app.ui.view.gone
import app.ui.view.show
import app.android.fitness.structure.domain.prefs.TabTipPrefsInteractor
import velrato.android.common.structure.presentation.widget.image.BrandAwareImageView
import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.widget.card.coach.activitylibrary.view.ActivityLibraryCard
import velrato.android.virtuagym.structure.presentation.widget.card.coach.clubworkouts.view.WorkoutsLibraryCard
import velrato.android.virtuagym.structure.presentation.widget.card.coach.tabtip.CoachTabTipCard

class CoachHomeLibraryFragment : Fragment(), BottomNavItem.BottomNavItemView, CoachHomeLibraryPresenter.View {

    /**
     * Assigned only in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: CoachHomeLibraryPresenter

    /**
     * Set true on tab select and reselect and false on deselect; only isScreenSelected reads it.
     */
    private var fragmentIsSelected: Boolean = false

    override fun onBottomNavTabSelected() {
        fragmentIsSelected = true
    }

    override fun hideScrollView() {
        gone(requireView().findViewById<ScrollView>(ViewIds.scroll_view))

    }

    override fun hideLockedView() {
        gone(requireView().findViewById<TextView>(ViewIds.portal_locked_text))

    }

    override fun onBottomNavTabReselected() {
        fragmentIsSelected = true
        // Skipped while the fragment is detached; otherwise the host is cast to AppCompatActivity
        // and the layout's toolbar becomes the action bar titled with the library string.
        if (activity != null) {
            (activity as AppCompatActivity).setSupportActionBar(view?.findViewById<BrandAwareToolbar>(ViewIds.toolbar))
            (activity as AppCompatActivity).supportActionBar!!.setTitle(R.string.library)
        }

        // The tab can be selected before the view has been created and the presenter injected
        if (::presenter.isInitialized) {
            // Clears the mapper's selected client before reloading, so the loads that follow run
            // with no client selected.
            presenter.coachClientDataMapper.clearSelectedClient()
            presenter.loadData()
            presenter.loadTabTip()
        }
    }

    override fun animateIn(animation: Int) {

    }

    override fun isScreenSelected(): Boolean {
        return fragmentIsSelected
    }

    override fun showTabTip() {
        // Permanently hiding the tip is delegated to the presenter, which owns the tip preference.
        val listeners = object : CoachTabTipCard.CoachTabTipListeners {
            override fun onPermanentlyHide() {
                presenter.dismissTabTip()
            }
        }

        requireView().findViewById<CoachTabTipCard>(ViewIds.coach_tip_card).setText(resources.getString(R.string.library_tooltip_title), resources.getString(R.string.library_tab_tip_explanation), listeners)
        // The pointer icon inside the tip card is hidden.
        gone(requireView().findViewById<CoachTabTipCard>(ViewIds.coach_tip_card).findViewById<BrandAwareImageView>(ViewIds.pointer_icon))
    }

    override fun showLockedView(membershipClientAmount: Int) {
        show(requireView().findViewById<TextView>(ViewIds.portal_locked_text))
        // The membership client limit is formatted into the warning, e.g. 5 fills the string's
        // number placeholder with 5.
        requireView().findViewById<TextView>(ViewIds.portal_locked_text).text = resources.getString(R.string.freemium_warning_max_clients_for_coaching, membershipClientAmount)
        // Tapping the warning opens the coach membership screen through the activity component's
        // navigator.
        requireView().findViewById<TextView>(ViewIds.portal_locked_text).setOnClickListener { ComponentProvider.provideComponent<ActivityComponent>(this).provideActivityNavigator().openCoachMembership() }
    }

    override fun showScrollView() {
        show(requireView().findViewById<ScrollView>(ViewIds.scroll_view))
    }

    override fun animateOut(animation: Int)  = Unit

    override fun setActionbarTitle(title: String?) = Unit


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets this fragment take part in the host's options menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_coach_home_library, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Data and the tip are reloaded on every resume, not only the first.
        presenter.loadData()
        presenter.loadTabTip()

        // Both cards refresh themselves, apart from the presenter.
        requireView().findViewById<WorkoutsLibraryCard>(ViewIds.club_workouts_card).refresh()
        requireView().findViewById<ActivityLibraryCard>(ViewIds.activities_card).refresh()
    }

    override fun onPause() {
        super.onPause()
        // Stops the workouts card's own presenter.
        requireView().findViewById<WorkoutsLibraryCard>(ViewIds.club_workouts_card).presenter.stop()
    }

    override fun onBottomNavTabDeselected() {
        fragmentIsSelected = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dependencies come from the activity-scoped component resolved for this fragment.
        val component = ComponentProvider.provideComponent<ActivityComponent>(this)
        presenter = CoachHomeLibraryPresenter().apply {
            dataProvider = component.dataProvider()
            settings = component.provideSettings()
            coachClientDataMapper = component.provideCoachClientDataMapper()
            preferences = component.provideDataMapper()
            // A new CoachClientDataMapper instance, apart from the component-provided
            // coachClientDataMapper above.
            interactor = CoachClientDataMapper()
            tabTipPrefsInteractor = TabTipPrefsInteractor()
            userDetails = component.userDetails()
            // Set last, after every other dependency, so the presenter can call back into this
            // fragment.
            this.view = this@CoachHomeLibraryFragment
        }
    }
}
