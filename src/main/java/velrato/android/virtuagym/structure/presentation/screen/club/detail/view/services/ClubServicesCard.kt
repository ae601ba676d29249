/*
 * Shows a ClubServicesItem as plain text: setData joins its names with newlines, so an empty list
 * leaves the view blank.
 */
package velrato.android.virtuagym.structure.presentation.screen.club.detail.view.services

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The services the club offers, one a line. */
class ClubServicesCard(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun setData(item: ClubServicesItem) {
        text = item.names.joinToString("\n")
    }
}
