/*
 * Runs one page of the activity player and serves as its presenter's view. onCreate builds the
 * presenter, model and buses by hand from a component found through ComponentProvider. Each
 * onResume re-wires the metadata widget, reloads the activity unless the model already holds the
 * one whose ids are in the fragment arguments, and subscribes presenter handlers to four buses.
 * Each onPause clears those subscriptions and pauses cardio or strength state. presenter.view is
 * assigned only in onViewCreated, so onResume and onPause depend on it having run first. The
 * arguments bundle holds the current activity ids and is rewritten whenever a 2D video is prepared
 * or played.
 */
package velrato.android.virtuagym.structure.presentation.screen.activity.player._page.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import activity.video.listeners.IActivityVideoView.Listener as ActivityVideoListener
import app.activity.cardio.data.ComponentProvider
import app.activity.cardio.presenter.ActivityCardioBus as ActivityPlayerViewBus
import app.activity.metadata.ActivityMetadataController.ActivityKind.CARDIO
import app.activity.metadata.ActivityMetadataController.ActivityKind.STRENGTH
import app.activity.metadata.CardioStrengthSlideAction
import app.activity.metadata.DataViewSkipRevealAction
import app.activity.strength.presenter.ActivityInfoBus
import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter
import velrato.android.common.structure.presentation.transition.TransitionType
import app.ui.activity.player.ActivityPlayerBus
import app.ui.view.getNavigationBarHeight
import app.ui.view.subscribeOnSuccess
import velrato.android.common.structure.domain.UserDetails
import app.exercise.loader.ExerciseViewModel as ActivityInfo
import velrato.android.common.structure.domain.tooltip.Tooltip
import app.fitness.features.workout.screens.activity.player.flow.page.ActivityPlayerPageBus
import app.activity.player.page.model.ActivityPlayerPageModel
import app.activity.player.page.model.ActivityPlayerRestPeriodInteractor
import app.activity.player.page.presenter.ActivityInfoAction
import app.activity.player.page.presenter.ActivityInfoSaveHandler
import app.activity.player.page.presenter.ActivityLoadAction
import app.activity.player.page.presenter.ActivityPlayerPagePresenter
import app.activity.player.page.presenter.ActivityUpdateAction
import app.activity.player.page.presenter.CardioDataSaveSubscriber
import app.activity.player.page.presenter.TooltipShowSubscriber
import velrato.android.ui.activity.presentation.screen.activity.player._page.view.ActivityPlayerPageView
import velrato.android.ui.activity.presentation.widget.activity.cardio.ActivityCardioDataView
import velrato.android.virtuagym.pro.zonazero.R
import app.deeplink.ActivityNavigator as Navigator
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.view.HeartRateMeasurementActivity
import kotlinx.android.synthetic.main.fragment_activity_player.*
import javax.inject.Inject
import velrato.android.virtuagym.injection.component.ActivityComponent

class ActivityPlayerPageFragment : Fragment(), ActivityPlayerPageView, ActivityCardioDataView.Listener {

    /**
     * Overwritten in onCreate by a presenter assembled there, so it is set before any other
     * callback below reads it.
     */
    @Inject lateinit var presenter: ActivityPlayerPagePresenter
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var userDetails: UserDetails

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activityComponent = ComponentProvider.provideComponent<ActivityComponent>(this)

        // The buses are new instances per fragment, but onResume subscribes them to subjects
        // reached through the bus types (activityInfoSubject, INSTANCE.subject, ACTIVITY_CHANGED),
        // not through these instances.
        presenter = ActivityPlayerPagePresenter().apply {
            model = ActivityPlayerPageModel().apply {
                activityInfoLoader = activityComponent.activityInfoLoader()
                repository = activityComponent.retrieveInteractor().activityDataMapper
            }
            cardioDataBus = ActivityPlayerViewBus()
            strengthDataBus = ActivityInfoBus()
            activityPlayerPageBus = ActivityPlayerPageBus()
            tooltipPresenter = activityComponent.tooltipPresenter()
            activityPlayerBus = ActivityPlayerBus()
            this.resourceRetriever = activityComponent.appComponent.resourceProvider()
            this.weightUnit = activityComponent.appComponent.weightUnit()
            // Requested from the component without keeping the results
            activityComponent.analyticsInteractor()
            this.playerRestPeriodInteractor = ActivityPlayerRestPeriodInteractor()
        }

        // Requested from the component without keeping the result
        activityComponent.imageLoader()
        // navigator and userDetails are also taken straight from the component, so they are ready
        // before onViewCreated reads userDetails.
        navigator = activityComponent.provideActivityNavigator()
        userDetails = activityComponent.userDetails()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_activity_player, container, false)
    }

    override fun onPause() {
        super.onPause()

        presenter.view.disableKeepScreenOn()
        // Clearing here undoes every subscription added in onResume, including a pending activity
        // load, so a pause/resume cycle does not stack duplicate handlers.
        presenter.subscriptions.clear()
        presenter.tooltipPresenter.dismiss()

        // Only CARDIO and STRENGTH have paused state; any other kind is left untouched.
        when (activity_metadata.presenter.kind) {
            CARDIO -> activity_metadata.presenter.metadataView.pauseCardio()
            STRENGTH -> activity_metadata.presenter.metadataView.pauseStrength()
            else -> Unit
        }
        video.disableCountdown()
    }

    override fun onResume() {
        super.onResume()

        // Re-set on every resume, together with both gesture actions built around the widget's
        // current presenter.
        activity_metadata.playerView = this
        activity_metadata.presenter.gestureView.setOnSlideAction(CardioStrengthSlideAction(activity_metadata.presenter))
        activity_metadata.presenter.gestureView.setOnSkipRevealAction(DataViewSkipRevealAction(activity_metadata.presenter))
        if (activity_metadata.presenter.kind == CARDIO) {
            activity_metadata.presenter.metadataView.resumeCardio()
        } else if (activity_metadata.presenter.kind == STRENGTH) {
            activity_metadata.presenter.metadataView.resumeStrength()
        }

        // Example: the model holds an activity with localId 7 and definition id 42, and the
        // arguments carry 7 and 42, so isLoaded is true. With no activityInfo yet, as on first
        // resume, the result is false. Missing argument keys read as -1.
        val isLoaded = presenter.model.activityInfo?.let { activityInfo ->
            activityInfo.exercise.localId == presenter.view.getActivityLocalId() &&
                    activityInfo.exerciseDetails.id == presenter.view.getActivityDefinitionRemoteId()
        } ?: false

        // Auto-play forces a reload even when the same activity is loaded. The load is added to
        // subscriptions so onPause cancels it if it has not finished, and its result goes to
        // ActivityInfoAction.
        if (!isLoaded || presenter.view.isInitialAutoPlayEnabled()) {
            presenter.subscriptions.add(
                    presenter.model.loadActivity(presenter.view.getActivityLocalId(), presenter.view.getActivityDefinitionRemoteId())
                            .subscribeOnSuccess(ActivityInfoAction<Any>(presenter))
            )
        }

        presenter.view.enableKeepScreenOn()
        presenter.view.showCurrentSet()
        presenter.view.enableHeartRate()

        // Each handler wraps the presenter, so bus events reach it only between onResume and the
        // next onPause.
        presenter.subscriptions.add(presenter.activityPlayerPageBus.subscribe(ActivityPlayerPageBus.INSTANCE.subject, TooltipShowSubscriber<Any>(presenter)))
        presenter.subscriptions.add(presenter.cardioDataBus.subscribe(ActivityPlayerViewBus.activityInfoSubject, CardioDataSaveSubscriber(ActivityInfoSaveHandler(presenter))))
        presenter.subscriptions.add(presenter.strengthDataBus.subscribe(ActivityInfoBus.activityInfoSubject, ActivityUpdateAction<Any>(presenter)))
        presenter.subscriptions.add(presenter.activityPlayerBus.subscribe(ActivityPlayerBus.ACTIVITY_CHANGED, ActivityLoadAction<Any>(presenter)))

        // Replaced on each resume; the only callback handled opens the pro upgrade through the
        // navigator.
        video.setInfoListener(
                object : ActivityVideoListener {
                    override fun onGoToProPage() {
                        navigator.openProUpgrade()
                    }
                }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets the cardio view work even when no video is playing.
        video.cardioWithoutVideoPlayingEnabled = true

        // For non-pro users the metadata widget's bottom margin is raised by the navigation bar
        // height. Each inflated view starts from the layout's own params, so the margin grows only
        // once per view.
        if (!userDetails.isPro()) {
            activity_metadata.layoutParams = (activity_metadata.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomMargin += getNavigationBarHeight(context!!)
            }
        }
        // Must come before onResume, which calls presenter.view. The fragment lifecycle runs
        // onViewCreated first.
        presenter.view = this
    }

    override fun enableKeepScreenOn() {
        // Uses the root view; after the view is gone the null check makes this a no-op.
        view?.keepScreenOn = true
    }

    override fun disableKeepScreenOn() {
        view?.keepScreenOn = false
    }

    override fun enableHeartRate() {
        // The flag alone does not redraw; updateCardioIndicators applies it.
        activity_metadata.presenter.pulseEnabled = true
        activity_metadata.presenter.updateCardioIndicators()
    }

    override fun setActivityNote(isWorkoutNoteEditable: Boolean, isPersonalNoteEditable: Boolean) {
        activity_metadata.setControlsEnabled(isWorkoutNoteEditable, isPersonalNoteEditable)
    }

    override fun loadMetadata(activityInfo: ActivityInfo) {
        activity_metadata.showActivityInfo(activityInfo)
    }

    override fun onGoToHeartRateMeasure(activityLocalId: Long) {
        navigator.openHeartRateMeasure(activityLocalId)
    }

    override fun prepare3DActivity(activityInfo: ActivityInfo) {
        // No 3D video player on this view
    }

    override fun getActivityDefinitionRemoteId(): Long {
        // Throws if the fragment has no arguments bundle; a missing key gives -1.
        return arguments!!.getLong(EXTRA_ACTIVITY_DEFINITION_REMOTE_ID, -1)
    }

    override fun onGoToDevicesOverview() {
        navigator.openConnectionOverview()
    }

    override fun prepare2DVideo(activityInfo: ActivityInfo) {
        // Storing the ids first means the next onResume's isLoaded check compares against this
        // activity rather than the one the page opened with.
        updateArguments(activityInfo)

        video.presenter.log("onPrepareActivityInfo")
        video.presenter.prepareActivityInfoForPlay(activityInfo, false, false, false)
    }

    /**
     * Writes into the existing bundle; with no bundle nothing is stored.
     */
    private fun updateArguments(activityInfo: ActivityInfo) {
        arguments?.let {
            it.putLong(EXTRA_ACTIVITY_LOCAL_ID, activityInfo.exercise.localId)
            it.putLong(EXTRA_ACTIVITY_DEFINITION_REMOTE_ID, activityInfo.exerciseDetails.id)
        }
    }

    override fun play3DActivity(activityInfo: ActivityInfo, countDownBeforePlay: Boolean) {
        // No 3D video player on this view
    }

    /**
     * Records the ids the same way as prepare2DVideo before starting playback.
     */
    override fun play2DVideo(activityInfo: ActivityInfo, countDownBeforePlay: Boolean?) {
        updateArguments(activityInfo)

        video.playActivityInfo(activityInfo, true, false)
    }

    override fun getTooltips(): ArrayList<Tooltip> {
        return activity_metadata.tooltips
    }

    override fun showCurrentSet() {
        // Sets the flag, then asks the widget to apply it.
        activity_metadata.presenter.mainStatVisible = true
        activity_metadata.presenter.updateMainStatVisibility()
    }

    override fun getActivityLocalId(): Long {
        return arguments!!.getLong(EXTRA_ACTIVITY_LOCAL_ID, -1)
    }

    /**
     * Both a missing bundle and a missing key give false.
     */
    override fun isInitialAutoPlayEnabled(): Boolean {
        return arguments?.getBoolean(EXTRA_IS_AUTO_PLAY_ENABLED) ?: false
    }

    override fun onGoToHeartRateMeasurementScreen(activityLocalId: Long) {
        // Unlike onGoToHeartRateMeasure, this builds the intent here. It puts the local id under
        // the same key the fragment uses for its arguments.
        val intent = Intent(navigator.activity, HeartRateMeasurementActivity::class.java)
        intent.putExtra(EXTRA_ACTIVITY_LOCAL_ID, activityLocalId)
        navigator.startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT)
    }

    override fun hide3DVideoPlayer() {
        // No 3D video player on this view
    }

    override fun show3DVideoPlayer() {
        // No 3D video player on this view
    }

    /**
     * Returns false, matching the empty 3D methods in this view.
     */
    override fun are3DAnimationsSupported(): Boolean {
        // No 3D video player on this view
        return false
    }

    override fun hide2DVideoPlayer() {
        // Not needed on this view
    }

    override fun show2DVideoPlayer() {
        // Not needed on this view
    }

    /**
     * These keys name both the fragment argument entries and the heart rate intent extra.
     */
    companion object {

        private const val EXTRA_ACTIVITY_LOCAL_ID = "extra_activity_local_id"
        private const val EXTRA_ACTIVITY_DEFINITION_REMOTE_ID = "extra_activity_definition_remote_id"
        private const val EXTRA_IS_AUTO_PLAY_ENABLED = "extra_is_auto_play_enabled"
    }

}
