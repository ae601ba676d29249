/*
 * Screen that lets the user pick a muscle group on a front or back body map and returns it to its
 * caller. onCreate wires two presenters: FilterMuscleGroupPresenter gets this activity as its
 * view, while SelectMuscleGroupPresenter handles touches on the body images and calls back into
 * the highlight and side-switching methods here. Picking a group ends the screen with RESULT_OK
 * and the group's key and name as extras.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.view

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import app.android.ui.activity.presentation.screen.activity.browser.filter.muscle.presenter.FilterMuscleGroupPresenter
import app.android.ui.activity.presentation.screen.activity.browser.filter.muscle.view.FilterMuscleGroupClickListener
import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter
import app.resources.AndroidResourceProvider
import app.ui.view.gone
import app.ui.view.show
import kotlinx.android.synthetic.main.activity_filter_muscle_group.*
import musclegroup.presenter.SelectMuscleGroupPresenter
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The exercise browser's muscle-group filter: a tap on the body map picks a group (a tap on the picked
 * one clears it) and hands its key and name back to the browser.
 */
class FilterMuscleGroupActivity : BaseActivity(), FilterMuscleGroupPresenter.View, SelectMuscleGroupPresenter.MuscleGroupView {

    lateinit var presenter: FilterMuscleGroupPresenter
    private val selectPresenter = SelectMuscleGroupPresenter()

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_muscle_group)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        presenter = FilterMuscleGroupPresenter()
        presenter.view = this
        presenter.tooltipPresenter = TooltipPresenter()
        // The resource provider is set before init, so the select presenter already has it when
        // init runs.
        selectPresenter.resourceRetriever = AndroidResourceProvider(this)
        selectPresenter.init(this)
        // The third argument tells the presenter whether the touch came from the front image
        // (true) or the back one (false).
        muscle_man_front.setOnTouchListener { v, event -> selectPresenter.onMuscleManTouch(v, event, true) }
        muscle_man_back.setOnTouchListener { v, event -> selectPresenter.onMuscleManTouch(v, event, false) }
        // The front image's visibility decides the side: a visible front flips to the back,
        // anything else flips to the front.
        turn_button.setOnClickListener { if (muscle_man_front.visibility == android.view.View.VISIBLE) showBackView() else showFrontView() }
        // Highlights the group passed in by the browser; with no such extra the key is null.
        selectMuscleGroup(getSelectedMuscleGroupKey())
    }

    override fun getSelectedMuscleGroupKey(): String? = intent.getStringExtra("extra_selected_muscle_group_key")

    override fun onMuscleGroupClicked(muscleGroupKey: String?, muscleGroupName: String?) {
        // Both extras may be null; the caller reads them from the RESULT_OK intent.
        setResult(Activity.RESULT_OK, Intent().putExtra("extra_muscle_group_key", muscleGroupKey).putExtra("extra_muscle_group_name", muscleGroupName))
        finish()
    }

    override fun selectMuscleGroup(muscleGroupKey: String?) = selectPresenter.selectMuscleGroup(muscleGroupKey)

    override fun setFrontHighlightDrawable(drawable: Drawable?) = highlight_front.setImageDrawable(drawable)
    override fun setBackHighlightDrawable(drawable: Drawable?) = highlight_back.setImageDrawable(drawable)

    override fun clearHighlights() {
        highlight_front.gone()
        highlight_back.gone()
    }

    override fun showFrontView() {
        muscle_man_back.gone(); highlight_back.gone(); muscle_man_front.show(); highlight_front.show()
    }

    override fun showBackView() {
        muscle_man_front.gone(); highlight_front.gone(); muscle_man_back.show(); highlight_back.show()
    }

    override fun getMuscleGroupClickedListener(): SelectMuscleGroupPresenter.MuscleGroupClickedListener = FilterMuscleGroupClickListener(this)
}
