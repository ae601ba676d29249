package velrato.android.virtuagym.structure.presentation.widget.statuslabel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import velrato.android.virtuagym.pro.zonazero.R

/**
 * A coloured label with an icon and a message; its owner fills label_icon, label_message and
 * label_bg from the status it sets.
 */
class StatusLabelWidget(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    enum class StatusIcon(val iconId: Int) {
        CHECK(R.drawable.ic_status_check),
        WAITING(R.drawable.ic_status_waiting),
        WARNING(R.drawable.ic_status_warning)
    }

    enum class StatusColor(val colorId: Int) {
        POSITIVE(R.color.status_label_positive),
        NEUTRAL(R.color.status_label_neutral),
        NEGATIVE(R.color.status_label_negative)
    }

    var statusIcon = StatusIcon.WARNING
    var statusColor = StatusColor.NEUTRAL
    var statusMessage = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_status_label, this, true)
    }
}
