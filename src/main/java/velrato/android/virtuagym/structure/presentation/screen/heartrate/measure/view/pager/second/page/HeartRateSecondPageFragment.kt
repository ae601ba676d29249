/*
 * Shows the live heart rate as a percentage and the name of its zone. When the view is created, it
 * subscribes to the heart-rate stream of the host activity's presenter. For each reading it asks
 * the zone provider for both values. The subscription ends with the view.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view.pager.second.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import kotlinx.android.synthetic.main.fragment_heart_rate_second_page.*
import rx.Subscription
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view.HeartRateMeasureActivity
import java.util.Locale

/** The second page: the heart rate as a percentage of the maximum, and its zone. */
class HeartRateSecondPageFragment : Fragment() {
    private var subscription: Subscription? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_heart_rate_second_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This works only inside HeartRateMeasureActivity; any other host makes the cast throw.
        val presenter = (requireActivity() as HeartRateMeasureActivity).presenter
        subscription = presenter.storage.heartRates.subscribe { heartRate ->
            percentage.text = String.format(Locale.ENGLISH, "%d %%", presenter.zoneProvider.percentageOf(heartRate))
            // The zone's name comes from a string resource id.
            zone_name.setText(presenter.zoneProvider.zoneOf(heartRate).nameResId)
        }
    }

    override fun onDestroyView() {
        // Stops updates to percentage and zone_name before the view is torn down.
        subscription?.unsubscribe()
        super.onDestroyView()
    }
}
