/*
 * Shows the club's name from its contact item as the header text.
 */
package velrato.android.virtuagym.structure.presentation.screen.club.detail.view.contact

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The club detail's header: the club's name. */
class ClubNameHeader(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /**
     * Only the name is used here.
     */
    fun setData(contact: ClubContactItem) {
        text = contact.name
    }
}
