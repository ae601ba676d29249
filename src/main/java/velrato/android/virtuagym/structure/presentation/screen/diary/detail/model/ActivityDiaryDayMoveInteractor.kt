package velrato.android.virtuagym.structure.presentation.screen.diary.detail.model

import androidx.core.util.Pair
import velrato.android.common.structure.presentation.adapter.ListItem

/**
 * The plan rules of a drag on the diary day: an activity may leave the span of a plan it is not
 * part of, but never enter another plan's span nor leave its own.
 */
class ActivityDiaryDayMoveInteractor {
    var items: MutableList<ListItem> = mutableListOf()

    /** Passing a plan's header upwards leaves that plan's span. */
    fun isAllowedToMoveOverHeader(headerIds: Pair<Long, Long>, itemIds: Pair<Long, Long>, toPosition: Int, fromPosition: Int): Boolean {
        return headerIds != itemIds && toPosition < fromPosition
    }

    /** Passing a plan's footer downwards leaves that plan's span. */
    fun isAllowedToMoveOverFooter(footerIds: Pair<Long, Long>, itemIds: Pair<Long, Long>, toPosition: Int, fromPosition: Int): Boolean {
        return footerIds != itemIds && toPosition > fromPosition
    }
}
