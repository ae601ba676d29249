/*
 * Shows the live heart rate on a zone bar. Once the view exists, it subscribes to the heart-rate
 * stream of the host activity's presenter. It pushes each reading, and the percentage the
 * presenter's zone provider gives for it, into the bar. The subscription is dropped when the view
 * goes.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view.pager.first.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import kotlinx.android.synthetic.main.fragment_heart_rate_first_page.*
import rx.Subscription
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view.HeartRateMeasureActivity

/** The first page: the measured heart rate on the zone bar. */
class HeartRateFirstPageFragment : Fragment() {
    private var subscription: Subscription? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_heart_rate_first_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This works only inside HeartRateMeasureActivity; any other host makes the cast throw.
        val presenter = (requireActivity() as HeartRateMeasureActivity).presenter
        subscription = presenter.storage.heartRates.subscribe { heartRate ->
            zone_bar.setHeartRate(heartRate)
            zone_bar.setPercentage(presenter.zoneProvider.percentageOf(heartRate))
        }
    }

    override fun onDestroyView() {
        // Unsubscribing before the view is destroyed stops readings from reaching zone_bar after
        // the view is gone.
        subscription?.unsubscribe()
        super.onDestroyView()
    }
}
