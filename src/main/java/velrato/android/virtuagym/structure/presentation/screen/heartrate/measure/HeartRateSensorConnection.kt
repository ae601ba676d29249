package velrato.android.virtuagym.structure.presentation.screen.heartrate.measure

import android.os.Handler
import android.os.Looper
import common.AppBase
import hardware.ble.heartrate.HeartRateStrap

/**
 * The connection to the paired heart-rate sensor (Pulse), whose Bluetooth address the device set-up
 * stored; its heart rates arrive on the main thread.
 */
class HeartRateSensorConnection {
    private var strap: HeartRateStrap? = null

    /** False when no sensor is paired. */
    fun connect(onHeartRate: (Int) -> Unit): Boolean {
        val address = AppBase.prefs.sharedPreferences.getString("device.neo_health_pulse.mac_address", null)
        if (address.isNullOrEmpty()) {
            return false
        }
        val handler = Handler(Looper.getMainLooper())
        strap = HeartRateStrap.at(address).also { strap ->
            strap.connect(HeartRateStrap.Listener { value -> handler.post { onHeartRate(value) } })
        }
        return true
    }

    fun disconnect() {
        strap?.disconnect()
        strap = null
    }
}
