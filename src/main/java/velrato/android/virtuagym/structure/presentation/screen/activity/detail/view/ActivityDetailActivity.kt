/*
 * Shows one activity in three tabs: player page, statistics and muscle groups, all keyed by the
 * local id and definition remote id taken from the launching intent. onCreate builds the presenter
 * and interactor by hand from the app component and fills the pager. It then starts a repository
 * lookup, maps the result with ActivityInfoMapper and hands it to ActivityDetailLoadSubscriber on
 * the main thread. Results for request codes 9 and 14 carry an ActivityInfo as JSON, which is
 * either saved through the exercise repository or passed to the activity updater. Every
 * subscription goes into the presenter's subscriptions, which onPause clears.
 */
package velrato.android.virtuagym.structure.presentation.screen.activity.detail.view

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import rx.ErrorLogger
import app.fitness.base.platform.domain.activity.model.ActivityInfo
import app.instruction.model.Instruction as ActivityInstruction
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.widget.pager.TabPagerAdapter
import app.activity.browser.filter.muscle.view.StatisticsFragment as ActivityStatistics
import velrato.android.ui.activity.presentation.screen.musclegroups.ActivityMuscleGroupsFragment
import velrato.android.ui.activity.presentation.widget.activity.formatter.ActivityValueFormatter
import app.activity.cardio.data.ComponentProvider
import velrato.android.ui.activity.presentation.widget.activity.model.ActivityModelMapper
import j.a.f.a.c.c.c.ui.ActivityInstructionsDialog
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import app.activity.detail.page.view.ActivityDetailPageFragment
import velrato.android.virtuagym.structure.presentation.screen.activity.detail.model.ActivityDetailInteractor
import velrato.android.virtuagym.structure.presentation.screen.activity.detail.presenter.ActivityDetailLoadSubscriber
import velrato.android.virtuagym.structure.presentation.screen.activity.detail.presenter.ActivityDetailPresenter
import velrato.android.virtuagym.structure.presentation.screen.activity.detail.presenter.ActivityDetailRetrySubscriber
import velrato.android.virtuagym.structure.presentation.screen.activity.detail.presenter.ActivityDetailSubscriber
import velrato.android.virtuagym.structure.presentation.widget.dialog.FitnessDialogFactory
import kotlinx.android.synthetic.main.activity_activity_detail.*
import rx.android.schedulers.AndroidSchedulers

class ActivityDetailActivity : BaseActivity(), ActivityDetailView {

    /**
     * Read only by onPrepareOptionsMenu; starts false, so the instructions item stays hidden until
     * the presenter calls showInstructionsAsMenuOption.
     */
    private var mShowInstructionsAsMenuOption = false

    lateinit var mPresenter: ActivityDetailPresenter

    lateinit var mDialogFactory: FitnessDialogFactory

    override fun showInstructionsAsMenuOption() {
        mShowInstructionsAsMenuOption = true
        // Invalidating makes the framework call onPrepareOptionsMenu again, so the new flag value
        // reaches the menu item.
        supportInvalidateOptionsMenu()
    }

    override fun hideInstructionsAsMenuOptions() {
        mShowInstructionsAsMenuOption = false
        supportInvalidateOptionsMenu()
    }

    /**
     * The transition is set after super.finish so that the closing screen uses these animations
     * instead of the default ones.
     */
    override fun finish() {
        super.finish()

        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun showInstructionsDialog(instructions: List<ActivityInstruction>) {
        // The dialog is built on the dialog factory's context, not on this activity.
        ActivityInstructionsDialog(mDialogFactory.context, instructions).show()
    }

    override fun getActivityLocalId(): Long {
        // Returns -1 when the extra is absent; onRestoreInstanceState writes the saved value back
        // into the intent, so this getter also works after recreation.
        return intent.getLongExtra("extra_activity_local_id", -1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // For both request codes, a non-OK result is ignored. An OK result must carry data
            // holding the ActivityInfo JSON, because data is dereferenced with !!.
            9 -> {
                // Keeps the returned activity info and saves its activity
                if (resultCode != RESULT_OK) return
                val presenter = mPresenter
                val activityJson = data!!.getStringExtra("extra_activity_info_json")
                val activityInfo = Gson().fromJson(activityJson, ActivityInfo::class.java)
                val onSaved = ActivityDetailSubscriber(presenter, activityInfo)
                val interactor = presenter.interactor
                // The parsed info is stored on the interactor before the save starts, so the
                // instructions menu reads its definition even if the save has not finished.
                interactor.activityInfo = activityInfo
                val subscription = interactor.exerciseRepository.save(activityInfo.activity)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onSaved, ErrorLogger())
                // Registering the subscription lets onPause cancel the save callback along with
                // the other work.
                presenter.subscriptions.add(subscription)
            }
            14 -> {
                // Updates the activity from the returned activity info
                if (resultCode != RESULT_OK) return
                val presenter = mPresenter
                val activityJson = data!!.getStringExtra("extra_activity_info_json")
                val activityInfo = Gson().fromJson(activityJson, ActivityInfo::class.java)
                val onUpdated = ActivityDetailRetrySubscriber(presenter, activityInfo)
                // Unlike case 9 there is no observeOn here, so the retry subscriber runs on
                // whatever thread update emits on.
                val subscription = presenter.activityUpdater.update(activityInfo)
                    .subscribe(onUpdated, ErrorLogger())
                presenter.subscriptions.add(subscription)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_activity_detail)

        // The cast throws ClassCastException if the provider returns a component that is not an
        // AppComponent.
        val appComponent = ComponentProvider.getComponent(this) as AppComponent

        // The presenter's view is not set here. It is assigned only after the pager is built,
        // below.
        val presenter = ActivityDetailPresenter()
        presenter.appSettings = appComponent.appSettingsProvider.get()
        presenter.activityUpdater = appComponent.activityUpdater()
        val interactor = ActivityDetailInteractor()
        interactor.activityRepository = appComponent.activityRepository()
        interactor.exerciseRepository = appComponent.exerciseRepository()
        presenter.interactor = interactor
        presenter.activityModelMapper = ActivityModelMapper()
        // Both mapper fields get separate instances of the same ActivityModelMapper class.
        presenter.activityInfoModelMapper = ActivityModelMapper()
        presenter.valueFormatter = ActivityValueFormatter()
        mPresenter = presenter

        mDialogFactory = appComponent.fitnessDialogFactory()

        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)

        setNonGestureBarColor(R.color.navigation_transparency_light, screen_container)

        val pagerAdapter = TabPagerAdapter(supportFragmentManager)
        val playerTitle = getString(R.string.activity_tab_player)
        val activityLocalId = activityLocalId
        // Both flags default to true when the launching intent omits them; onSaveInstanceState
        // uses the same defaults.
        val readOnly = intent.getBooleanExtra("extra_read_only", true)
        val weightsEditable = intent.getBooleanExtra("weights_editable", true)
        val playerArguments = Bundle()
        playerArguments.putLong("extra_activity_local_id", activityLocalId)
        playerArguments.putBoolean("extra_read_only", readOnly)
        playerArguments.putBoolean("weights_editable", weightsEditable)
        val playerFragment: Fragment = ActivityDetailPageFragment()
        playerFragment.arguments = playerArguments
        pagerAdapter.addFragment(playerTitle, playerFragment)
        val statisticsTitle = getString(R.string.statistics)
        // Statistics gets both the definition remote id and the local id, while the muscle-groups
        // tab gets only the definition remote id.
        val statisticsFragment = ActivityStatistics.newInstance(activityDefinitionRemoteId, this.activityLocalId)
        pagerAdapter.addFragment(statisticsTitle, statisticsFragment)
        pagerAdapter.addFragment(getString(R.string.activity_tab_musclegroups),
            ActivityMuscleGroupsFragment.newInstance(activityDefinitionRemoteId))

        // A limit of 2 keeps both neighbours of any tab alive, so with three tabs none of the
        // pages is destroyed while swiping.
        pager.offscreenPageLimit = 2
        pager.adapter = pagerAdapter
        tab_layout.setupWithViewPager(pager)

        val detailPresenter = mPresenter
        // This must come before the lookup below, which reads the definition id through
        // presenter.view.
        detailPresenter.view = this
        // Loads the activity and shows it once mapped to its activity info
        val localId = this.activityLocalId
        val definitionRemoteId = detailPresenter.view.activityDefinitionRemoteId
        val detailInteractor = detailPresenter.interactor
        // find emits the stored activity. ActivityInfoMapper turns it into an ActivityInfo, and
        // observeOn delivers it to the load subscriber on the main thread.
        val subscription = detailInteractor.activityRepository.find(localId, definitionRemoteId)
            .map(detailInteractor.ActivityInfoMapper())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ActivityDetailLoadSubscriber(detailPresenter), ErrorLogger())
        detailPresenter.subscriptions.add(subscription)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_activity_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_instructions -> {
                // Reads interactor.activityInfo, so the item only works once that field holds an
                // info, for example the one stored by the request-code-9 branch.
                val instructions = mPresenter.interactor.activityInfo.activityDefinition.instructions
                mPresenter.view.showInstructionsDialog(instructions)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the subscriptions unsubscribes them, so a lookup, save or update still running
        // at pause no longer reaches its subscriber.
        mPresenter.subscriptions.clear()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.menu_item_instructions)
        // The instructions item's visibility follows the flag on every menu preparation, including
        // those triggered by supportInvalidateOptionsMenu.
        item.isVisible = mShowInstructionsAsMenuOption
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRestoreInstanceState(inState: Bundle) {
        // Saved values are copied into the intent before super runs, so the intent-backed getters
        // return them. For example, a saved local id of 42 becomes the extra that
        // getActivityLocalId then returns as 42.
        intent.putExtra("extra_activity_local_id", inState.getLong("extra_activity_local_id"))
        intent.putExtra("extra_activity_definition_remote_id",
            inState.getLong("extra_activity_definition_remote_id"))
        intent.putExtra("extra_read_only", inState.getBoolean("extra_read_only"))
        intent.putExtra("weights_editable", inState.getBoolean("weights_editable"))

        super.onRestoreInstanceState(inState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The ids come from the intent getters, so an id that was never supplied is saved as -1
        // and restored as -1.
        outState.putLong("extra_activity_local_id", activityLocalId)
        outState.putLong("extra_activity_definition_remote_id", activityDefinitionRemoteId)
        outState.putBoolean("extra_read_only", intent.getBooleanExtra("extra_read_only", true))
        outState.putBoolean("weights_editable", intent.getBooleanExtra("weights_editable", true))

        super.onSaveInstanceState(outState)
    }

    override fun getActivityDefinitionRemoteId(): Long {
        // Returns -1 when the extra is absent, like getActivityLocalId.
        return intent.getLongExtra("extra_activity_definition_remote_id", -1)
    }

    override fun setTitle(title: String) {
        // The safe call leaves the title unchanged when no support action bar is set.
        supportActionBar?.title = title
    }

    companion object
}
