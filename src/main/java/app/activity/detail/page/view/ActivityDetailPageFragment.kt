/*
 * Shows the detail page for one activity and connects it to its presenter. onCreate builds the
 * presenter, its interactor and two buses from the injection component. onViewCreated makes the
 * fragment the presenter's view and loads the activity by the local id in the arguments, sending
 * the result to ActivityDetailPageLoader on the main thread. onResume subscribes the presenter's
 * observers to both buses, and onPause clears every presenter subscription. The remaining
 * overrides pass presenter calls on to the `video` and `activity_metadata` views.
 */
package app.activity.detail.page.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.activity.cardio.data.ComponentProvider
import app.activity.cardio.presenter.ActivityCardioBus as ActivityPlayerViewBus
import app.activity.detail.page.interactor.ActivityDetailPageInteractor
import app.activity.detail.page.presenter.ActivityDetailPageLoader
import app.activity.detail.page.presenter.ActivityDetailPagePresenter
import app.activity.detail.page.presenter.ActivityDetailPageResumeListener
import velrato.android.virtuagym.injection.component.ActivityComponent
import app.activity.strength.presenter.ActivityInfoBus
import velrato.android.virtuagym.structure.presentation.navigation.Navigator
import app.exercise.loader.ExerciseViewModel as ActivityInfo
import rx.ErrorLogger
import app.ui.view.getNavigationBarHeight
import velrato.android.common.structure.domain.UserDetails
import activity.video.listeners.IActivityVideoView.ActivityVideoListener
import velrato.android.virtuagym.pro.zonazero.R
import kotlinx.android.synthetic.main.fragment_activity_detail.*

class ActivityDetailPageFragment : Fragment(), ActivityDetailPageView {

    // Set in onCreate, which runs before onViewCreated, onResume and onPause read it.
    lateinit var presenter: ActivityDetailPagePresenter

    lateinit var navigator: Navigator

    lateinit var userDetails: UserDetails

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the provided component is not an
        // ActivityComponent.
        val component =
                ComponentProvider.provideComponent(this) as ActivityComponent
        // Each fragment creation builds a new presenter, interactor and pair of buses, so no
        // subscription state carries over from an earlier instance.
        presenter =
                ActivityDetailPagePresenter().apply {
                    pageData = component.pageDataProvider.get()
                    interactor = ActivityDetailPageInteractor().apply {
                        repository = component.provideRepository()
                        dataSource = component.provideDataSource()
                    }
                    activityPlayerViewBus = ActivityPlayerViewBus()
                    activityInfoBus = ActivityInfoBus()
                }
        // The image loader is requested from the component but not kept
        component.provideImageLoader()
        navigator = component.provideNavigator()
        userDetails = component.provideUserDetails()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_activity_detail, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Clearing unsubscribes and empties the composite, so the next onResume can add its
        // subscriptions again without duplicates. It also drops the load subscription added in
        // onViewCreated, and onResume re-adds only the two bus subscriptions.
        presenter.subscriptions.clear()
        video.disableCountdown()
    }

    override fun onResume() {
        super.onResume()
        // Added on every resume and removed by the clear in onPause.
        presenter.subscriptions.add(
                presenter.activityPlayerViewBus.subscribe(
                        ActivityPlayerViewBus.activityInfoSubject,
                        presenter.ActivityDetailPageObserver()
                )
        )
        presenter.subscriptions.add(
                presenter.activityInfoBus.subscribe(
                        ActivityInfoBus.activityInfoSubject,
                        ActivityDetailPageResumeListener(presenter)
                )
        )
        video.setInfoListener(object : ActivityVideoListener {
            override fun goToProPage() {
                navigator.openProUpgrade()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The margin is added only when needsNavBarMargin() returns false. For example, a bottom
        // margin of 16 px with a 48 px navigation bar becomes 64 px.
        if (!userDetails.needsNavBarMargin()) {
            with(activity_metadata.layoutParams as ConstraintLayout.LayoutParams) {
                bottomMargin += context!!.getNavigationBarHeight()
                // Assigning the params back makes the view apply the changed margin.
                activity_metadata.layoutParams = this
            }
        }

        // The view is attached before the load starts, so the loader can call back into this
        // fragment.
        presenter.view = this
        // Returns -1 when the argument is absent.
        val activityLocalId = getActivityLocalId()

        presenter.subscriptions.add(
                presenter.interactor.repository.getActivity(activityLocalId)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(ActivityDetailPageLoader(presenter), ErrorLogger()))
    }

    override fun playActivityInfo(activityInfo: ActivityInfo) {
        video.playActivityInfo(activityInfo, false, false)
    }

    override fun loadMetadata(activityInfo: ActivityInfo) {
        activity_metadata.loadActivityInfo(activityInfo)
    }

    override fun getActivityLocalId(): Long {
        // Throws if the fragment has no arguments bundle.
        return arguments!!.getLong("extra_activity_local_id", -1)
    }

    override fun getIsEditable(): Boolean {
        // Editable unless opened read-only; without the flag the page is read-only.
        return !arguments!!.getBoolean("extra_read_only", true)
    }

    override fun setActivityNote(isWorkoutNoteEditable: Boolean, isPersonalNoteEditable: Boolean) {
        activity_metadata.setNoteEditability(isWorkoutNoteEditable, isPersonalNoteEditable)
    }

    // Sets the flag on the metadata presenter first and then refreshes, so the refresh reads the
    // new value.
    override fun showWeights() {
        with(activity_metadata.presenter) {
            showStats = true
            updateInteractivity()
        }
    }

    override fun hideWeights() {
        with(activity_metadata.presenter) {
            showStats = false
            updateInteractivity()
        }
    }

    // Only the sets' interactivity is refreshed here, not the stats display.
    override fun enableEditing() {
        with(activity_metadata.presenter) {
            areSetsInteractive = true
            updateSetsInteractivity()
        }
    }

    override fun disableEditing() {
        with(activity_metadata.presenter) {
            areSetsInteractive = false
            updateSetsInteractivity()
        }
    }

    override fun getShowWeights(): Boolean {
        // Defaults to true when the key is missing.
        return arguments!!.getBoolean("weights_editable", true)
    }

    companion object

}
