package velrato.android.virtuagym.structure.presentation.screen.measurement.measure.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.activity.cardio.data.ComponentProvider
import app.zallafen.onyx.bus.ZallaFenOnyxMeasurementBus
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The scale's measuring screen: asks the user to step on the scale and waits for its measurement
 * on [ZallaFenOnyxMeasurementBus], then opens the result in its place.
 */
class ZallaFenOnyxMeasureActivity : AppCompatActivity() {

    private var measurement: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zallafen_onyx_measure)
        val navigator = ComponentProvider.activityComponent(this).provideActivityNavigator()
        measurement = ZallaFenOnyxMeasurementBus.bus.observeOn(AndroidSchedulers.mainThread()).subscribe {
            navigator.openZallaFenOnyxMeasurement(it.measurement)
            finish()
        }
    }

    override fun onDestroy() {
        measurement?.unsubscribe()
        super.onDestroy()
    }

    companion object
}
