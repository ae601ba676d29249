package velrato.android.virtuagym.structure.presentation.screen.club.detail.view.contact

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The club's address, phone, e-mail and website, one a line. */
class ClubContactCard(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun setData(item: ClubContactItem) {
        text = listOf(item.address, item.phone, item.email, item.website).filter { it.isNotEmpty() }.joinToString("\n")
    }
}
