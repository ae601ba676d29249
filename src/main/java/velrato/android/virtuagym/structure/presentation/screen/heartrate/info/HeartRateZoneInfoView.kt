/*
 * Shows a legend of heart-rate zones with one row per zone, highest zone first. Each row gives the
 * zone's name, description, percentage range and BPM range, worked out from the user's maximum
 * heart rate. The outer view inflates its layout, gets user details from the injector and then
 * adds a ZoneView row for each zone, and each row reads those details while it builds itself.
 * setCurrentZone animates the pulse of the row whose zone matches and stops every other row.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.info

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import velrato.android.common.structure.domain.UserDetails
import velrato.android.library.structure.presentation.injection.view.extensions.injector
import velrato.android.virtuagym.injection.component.ActivityComponent2
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model.HeartRateZone
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view.pager.pulse.view.HeartRatePulseView

import kotlinx.android.synthetic.main.widget_heart_rate_zone_info.view.*
import kotlinx.android.synthetic.main.widget_heart_rate_zone_info_row.view.*

import java.util.Locale

class HeartRateZoneInfoView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    lateinit var userDetails: UserDetails

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_heart_rate_zone_info, this, true)
        // This must run before the rows are built, because each ZoneView init reads userDetails,
        // and reading a lateinit property before it is assigned throws.
        userDetails = (injector as ActivityComponent2).userDetails()

        // Rows are listed from the highest zone down to the lowest
        for (zone in mutableListOf(*HeartRateZone.values()).asReversed()) {
            container.addView(ZoneView(context, zone))
        }
        // Each row has height 0 and weight 1, so setting weightSum to the row count makes the rows
        // share the container height equally.
        container.weightSum = container.childCount.toFloat()
    }

    /**
     * Passing null stops the pulse of every row.
     */
    fun setCurrentZone(zone: HeartRateZone?) {
        for (i in 0 until container.childCount) {
            (container.getChildAt(i) as ZoneView).let {
                if (zone != null && it.zone == zone) {
                    // Assigning the zone goes through the setter, which pushes it to the pulse
                    // view again before the animation starts.
                    it.zone = zone
                    it.pulse.startAnimating()
                } else {
                    it.pulse.stopAnimating()
                }
            }
        }
    }

    inner class ZoneView(context: Context, zone: HeartRateZone?) : LinearLayout(context) {

        var zone: HeartRateZone? = zone
            set(value) {
                field = value
                pulse.zone = value
            }

        init {
            LayoutInflater.from(context).inflate(R.layout.widget_heart_rate_zone_info_row, this, true)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
            pulse.zone = this.zone
            // Rows built in the outer init always get a zone from HeartRateZone.values(), so the
            // !! holds for them.
            circle.setColorFilter(this.zone!!.color, PorterDuff.Mode.SRC_ATOP)
            range_title.text = String.format(Locale.ENGLISH, "%s: %s", resources.getString(this.zone!!.nameResId), resources.getString(this.zone!!.descriptionResId))
            range_percentage.text = resources.getString(this.zone!!.rangeResId)
            val hrMax = userDetails.calculateMaxHeartRate()
            // The REST row shows only an upper bound, in the form "< N BPM". Every other zone
            // shows "start - end BPM".
            val bpmRange = if (this.zone == HeartRateZone.REST) {
                String.format(Locale.ENGLISH, "< %d BPM", this.zone!!.getRangeEndBPM(hrMax))
            } else {
                String.format(Locale.ENGLISH, "%d - %d BPM", this.zone!!.getRangeStartBPM(hrMax), this.zone!!.getRangeEndBPM(hrMax))
            }
            range_bpm.text = bpmRange
        }
    }
}
