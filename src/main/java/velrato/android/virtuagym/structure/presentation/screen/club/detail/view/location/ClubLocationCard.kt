package velrato.android.virtuagym.structure.presentation.screen.club.detail.view.location

import android.content.Context
import android.util.AttributeSet
import kotlinx.android.synthetic.main.view_holder_club_location_item.view.*
import velrato.android.common.structure.presentation.widget.card.base.BaseCardView

/** The club's location card: the map (set up by the screen) and the address under it. */
class ClubLocationCard(context: Context, attrs: AttributeSet?) : BaseCardView(context, attrs) {

    override fun shouldShowView() = true

    override fun inject() {
    }

    override fun loadDataOnResume() {
    }

    override fun onViewCreated() {
    }

    fun resumeMap() {
        map.onResume()
    }

    fun setData(item: ClubLocationItem) {
        location_address.text = item.address
        map.contentDescription = "${item.latitude}, ${item.longitude}"
    }
}
