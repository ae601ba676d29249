/*
 * Writes each day's opening hours on its own line, labeled from a week-day string array.
 */
package velrato.android.virtuagym.structure.presentation.screen.club.detail.view.openinghours

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import velrato.android.virtuagym.pro.zonazero.R

/** The club's opening hours, a day a line. */
class ClubOpeninghoursCard(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun setData(item: ClubOpeninghoursItem) {
        val names = resources.getStringArray(R.array.club_week_days)
        // Days are one-based: day 1 takes names[0]. A day of 0, or one past the array's size,
        // throws.
        text = item.days.joinToString("\n") { names[it.day - 1] + "  " + it.hours }
    }
}
