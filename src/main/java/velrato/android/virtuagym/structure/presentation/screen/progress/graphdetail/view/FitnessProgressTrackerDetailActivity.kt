/*
 * Adds a floating action menu for logging fitness values to the generic progress tracker detail
 * screen. After injection in onCreate, the menu is tinted with the accent color and each item is
 * wired either to the fitness presenter or to manual logging for the selected date. The screen
 * then attaches itself to the inherited presenter and the fitness presenter. When data loads, it
 * shows either the full menu or a single collapsed add button.
 */
package velrato.android.virtuagym.structure.presentation.screen.progress.graphdetail.view

import android.os.Bundle
import app.ui.view.setOnClickListenerWithClickGuard
import app.ui.view.show
import app.progress.detail.view.ProgressTrackerDetailActivity
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.progress.graphdetail.presenter.FitnessProgressTrackerDetailPresenter
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_progress_tracker_detail.*

class FitnessProgressTrackerDetailActivity : ProgressTrackerDetailActivity(), FitnessProgressTrackerDetailPresenter.View {
    @Inject
    lateinit var fitnessPresenter: FitnessProgressTrackerDetailPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (ComponentProvider.provideComponent(this) as AppComponent).inject(this)

        fab_menu.setMenuButtonColorNormal(accentColor.getColor())
        fab_menu.setMenuButtonColorPressed(accentColor.getColor())
        fab_menu.setMenuButtonColorRipple(accentColor.getColor())
        menu_item_log_scale.setOnClickListenerWithClickGuard { fitnessPresenter.onLogWithScaleClicked() }
        // The manual-log menu item and the plain add button share one handler, using whichever
        // date is currently selected on screen.
        menu_item_log_manually.setOnClickListenerWithClickGuard { selectFitnessOption(getSelectedDate()) }
        fab_add.setOnClickListenerWithClickGuard { selectFitnessOption(getSelectedDate()) }
        menu_item_settings.setOnClickListenerWithClickGuard { unnamed.FitnessTrackerClickFunction(0, this).invoke(it) }
        menu_item_edit.setOnClickListenerWithClickGuard { unnamed.FitnessTrackerClickFunction(1, this).invoke(it) }

        presenter.attachView(this)
        fitnessPresenter.view = this
    }

    override fun closeFabMenu() {
        fab_menu.close(false)
    }

    override fun showFabMenu() {
        fab_menu.show()
    }

    override fun showCollapsedFab() {
        fab_add.showCollapsed()
    }

    override fun finish() {
        super.finish()
        // The exit animation is set right after finish so that it replaces the default transition
        // for this close.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    // The menu with the scale option is only offered when Onyx is enabled and tracks this metric type
    override fun onDataLoaded() {
        // If the tracked types lack this metric type, the collapsed add button is shown even when
        // Onyx is enabled.
        val imSupported = fitnessPresenter.zallaFenOnyx.trackingSyveVioTypes.contains(syveVioType)
        if (fitnessPresenter.zallaFenOnyx.isEnabled() && imSupported) {
            fitnessPresenter.view.showFabMenu()
        } else {
            fitnessPresenter.view.showCollapsedFab()
        }
    }

    companion object {
        @JvmField
        val companion = this
    }
}
