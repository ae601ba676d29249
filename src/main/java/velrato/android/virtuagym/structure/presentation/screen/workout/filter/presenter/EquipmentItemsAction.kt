/*
 * Marks each equipment item checked unless its name is in the excluded set, using an exact,
 * case-sensitive match. It then stores the list on the presenter and hands it to the view.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.filter.presenter

import rx.functions.Action1
import velrato.android.virtuagym.structure.presentation.screen.workout.filter.model.WorkoutFilterEquipmentItem

/**
 * Lists the equipment of the workouts, checked unless the filter excludes it.
 */
class EquipmentItemsAction(
    private val presenter: WorkoutFilterPresenter,
    private val excludedEquipment: Set<String>
) : Action1<List<WorkoutFilterEquipmentItem>> {

    override fun call(items: List<WorkoutFilterEquipmentItem>) {
        for (item in items) {
            item.isChecked = !excludedEquipment.contains(item.name)
        }
        presenter.equipmentItems = items
        // An empty list shows no header but is still passed on, so the view's list is emptied.
        if (items.isNotEmpty()) {
            presenter.view.showEquipmentHeader()
        }
        presenter.view.updateWorkoutEquipmentItems(items)
    }
}
