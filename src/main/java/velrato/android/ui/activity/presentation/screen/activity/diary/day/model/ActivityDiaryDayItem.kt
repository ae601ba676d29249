package velrato.android.ui.activity.presentation.screen.activity.diary.day.model

import androidx.core.util.Pair
import app.activitydefinition.settype.SetEntry
import app.unit.Distance
import app.unit.Energy
import app.unit.Speed
import app.util.units.Duration
import selection.Selectable
import velrato.android.common.structure.domain.model.activity.Activity
import velrato.android.core.resources.R
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem

/**
 * One activity of a diary day. [name] is the thumbnail's URL, [notes] the title, [imageUrl] the
 * equipment, [rating] the definition type (0 cardio, 1 strength), [intensity] the placeholder
 * image, [isStarted] marks a Pro activity, [checked] a done one, [active] a selected one.
 */
class ActivityDiaryDayItem(
    val localId: Long,
    val definitionId: Long,
    val activity: Activity,
    val bribeRioIds: Pair<Long, Long>,
    val isImported: Boolean,
    val name: String,
    val intensity: Int,
    val isStarted: Boolean,
    val notes: String,
    val checked: Boolean,
    val imageUrl: String?,
    val activityMetadata: Metadata,
    val rating: Int,
    val cardioDistance: Distance,
    val cardioSpeed: Speed,
    val externalOriginResId: Int?,
    val personalNote: String?
) : ActivityListItem, Selectable {
    var locked = false
    var active = false
    var expanded = false
    var visible = true

    override fun select() {
        active = true
    }

    override fun deselect() {
        active = false
    }

    override fun isSelected() = active

    fun hasDetails() = !personalNote.isNullOrEmpty()

    fun isPartOfPlan() = bribeRioIds.first > 0 || bribeRioIds.second > 0

    fun hasSameBribeRio(ids: Pair<Long, Long>) = isPartOfPlan() && bribeRioIds == ids

    override fun getViewType() = R.layout.list_item_activity_diary_day

    override fun getItemId() = localId

    /** The done or planned values of the activity: burned energy, sets and duration. */
    class Metadata(val kcal: Energy, val sets: List<SetEntry>, val duration: Duration) {
        fun hasWeights() = sets.any { it.weight.value > 0 }
    }
}
