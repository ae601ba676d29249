/*
 * Connects the device to a given Wi-Fi network and reports the outcome through a Listener. Below
 * Android Q, connectToNetwork checks whether the requested SSID is already the active Wi-Fi
 * connection. If it is not, it first requests location enabling and then turns Wi-Fi on through a
 * handler-posted runnable. From Q on, it adds a network suggestion and registers a broadcast
 * receiver for the post-connection event. cancelConnecting resets the shared state: subscriptions,
 * the pending check runnable, the cached network and the receiver.
 */
package app.wifi.connect

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import android.os.Handler
import app.location.bus.LocationEnableOnSubscribe
import app.location.bus.LocationSettingsController
import core.common.data.util.log.Log2 as Log
import app.ui.view.subscribeOnSuccess
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import rx.Single
import rx.subscriptions.CompositeSubscription

class WifiNetworkConnector {

    @Inject
    lateinit var context: Context
    @Inject
    lateinit var wifiManager: WifiManager
    @Inject
    lateinit var connectivityManager: ConnectivityManager
    @Inject
    lateinit var locationSettingsController: LocationSettingsController

    private var hiddenSsid: Boolean = false
    var listener: Listener? = null
    private var checkNetworkRunnable: Runnable? = null

    private var isConnecting: Boolean = false

    private var wifiNetwork: Network? = null

    private var suggestionReceiver: WifiSuggestionReceiver? = null

    private val subscriptions = CompositeSubscription()

    private var ssid: String = ""
    private var wpaKey: String = ""

    interface Listener {
        fun onSuggestionAdded()
        fun onConnected(network: Network)
        fun onConfigNotFound()
        fun onTimeout()
        fun onCancelled()
        fun onWifiDisabled()
        fun onUnsupportedVersion()
    }

    /**
     * Handler() with no Looper argument binds to the constructing thread's looper, so an instance
     * must be created on a thread that has one.
     */
    var enableWifiHandler = Handler()
    /**
     * Placeholder so the first removeCallbacks call in the enable-Wi-Fi lambda has a runnable to
     * pass before any real one exists.
     */
    private var enableWifiRunnable: Runnable = NoOpRunnable
    val handler = Handler()


    /**
     * The arguments are stored in fields before branching, so later callbacks, receivers and
     * getCurrentConfig all read the SSID and key of the latest call.
     */
    fun connectToNetwork(ssid: String, wpaKey: String, hiddenSsid: Boolean, connectionListener: Listener) {
        this.ssid = ssid
        this.hiddenSsid = hiddenSsid
        this.wpaKey = wpaKey
        this.listener = connectionListener

        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                if (!this.isConnecting || ssid != this.ssid) {
                    cancelConnecting()
                }

                // A true result also stores the matched Network in wifiNetwork, which
                // handleConnectionSuccess dereferences with !!.
                if (isWifiConnected()) {
                    handleConnectionSuccess()
                } else {
                    if (!isConnecting) {
                        val enableWifi = {
                            val callback = WifiEnableCallback(this)
                            Log.debug("Wifi : enabling wifi")
                            wifiManager.isWifiEnabled = true
                            val counter = Ref.IntRef()
                            counter.element = 0
                            enableWifiHandler.removeCallbacks(this.enableWifiRunnable)
                            enableWifiRunnable = EnableWifiRunnable(this, callback, counter)
                            enableWifiHandler.post(enableWifiRunnable)
                        }
                        // Drops any earlier pending location request, so only the newest one can
                        // trigger the Wi-Fi enabling lambda.
                        subscriptions.clear()
                        Log.debug("Wifi : enabling location")
                        val single = Single.create<Boolean>(LocationEnableOnSubscribe(locationSettingsController))
                        val subscription = single.subscribeOnSuccess(EnableWifiOnSuccess(enableWifi))
                        subscriptions.add(subscription)
                    }
                }
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                // Wi-Fi is not switched on here; the listener is told instead, and no suggestion
                // is added.
                if (!this.wifiManager.isWifiEnabled) {
                    this.listener?.onWifiDisabled()
                    return
                }
                val proposal = WifiNetworkSuggestion.Builder()
                    .setIsHiddenSsid(this.hiddenSsid)
                    .setSsid(this.ssid)
                    .setWpa2Passphrase(this.wpaKey)
                    .setIsAppInteractionRequired(true)
                    .build()

                val status = wifiManager.addNetworkSuggestions(listOf(proposal))

                // The status code is only logged through a recorded exception. onSuggestionAdded
                // below fires whatever the status is.
                Log.recordException(SuggestionException("WifiManager addNetworkSuggestions result: $status"))
                listener?.onSuggestionAdded()

                val intentFilter = IntentFilter(WifiManager.ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION)
                unregisterSuggestionReceiver()
                val receiver = WifiSuggestionReceiver(this)
                // A new receiver is registered on every call on this path, in place of the last one.
                context.registerReceiver(receiver, intentFilter)
                suggestionReceiver = receiver
            }
            else -> {
                this.listener?.onUnsupportedVersion()
            }
        }
    }

    /**
     * Valid only right after isWifiConnected returned true; it then calls cancelConnecting, which
     * clears wifiNetwork again.
     */
    fun handleConnectionSuccess() {
        Log.debug("Wifi : CONNECTION SUCCESSFUL!")
        this.listener?.onConnected(wifiNetwork!!)
        cancelConnecting()
    }

    /**
     * Removes the pending connection check and the suggestion receiver and resets the connection
     * fields. This makes it usable before a new attempt as well as after success.
     */
    fun cancelConnecting() {
        subscriptions.clear()
        checkNetworkRunnable?.let { handler.removeCallbacks(it) }
        checkNetworkRunnable = null
        isConnecting = false
        wifiNetwork = null
        unregisterSuggestionReceiver()
    }

    /**
     * Nulling the field after unregistering prevents a second unregister of the same receiver on a
     * later call.
     */
    fun unregisterSuggestionReceiver() {
        suggestionReceiver?.let { context.unregisterReceiver(it) }
        suggestionReceiver = null
    }

    @SuppressLint("MissingPermission")
    private fun getCurrentConfig(): WifiConfiguration? {
        var currentConfig: WifiConfiguration? = null
        val configuredNetworks = wifiManager.configuredNetworks
        configuredNetworks?.forEach { network ->
            if (currentConfig == null && network.SSID != null && (
                    network.SSID == ssid
                        || network.SSID == "\"$ssid\"")) {
                currentConfig = network
            }
        }
        return currentConfig
    }

    @SuppressLint("MissingPermission")
    fun isWifiConnected(): Boolean {
        Log.debug("Wifi : -----------------------")
        if (wifiManager.isWifiEnabled) {
            for (network in connectivityManager.allNetworks) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        val ssid = wifiManager.connectionInfo.ssid
                        Log.debug("Wifi : ssid : " + ssid)
                        if (ssid == "\"${this.ssid}\"") {
                            wifiNetwork = network
                            return true
                        }
                        Log.debug("Wifi : connected to different network")
                        return false
                    }
                }
            }
        }
        Log.debug("Wifi : no active wifi connection")
        return false
    }

    @SuppressLint("MissingPermission")
    fun enableSavedNetwork() {
        val config = getCurrentConfig()

        if (config != null) {
            Log.debug("Wifi : enable network " + config.SSID)
            wifiManager.disconnect()
            wifiManager.enableNetwork(config.networkId, true)
            Log.debug("Wifi : start interval check for connection")
            val startTime = System.currentTimeMillis()

            // An existing check runnable is reused and keeps the start time it was created with,
            // so a repeated call does not restart its timing.
            if (checkNetworkRunnable == null) {
                checkNetworkRunnable = CheckNetworkRunnable(this, startTime)
            }

            // The first connection check runs 250 ms after the network is enabled.
            handler.postDelayed(checkNetworkRunnable!!, 250)
        } else {
            Log.debug("Wifi : no config found")
            this.listener?.onConfigNotFound()
        }
    }

    companion object

    /**
     * Used only to carry the suggestion status text into Log.recordException.
     */
    class SuggestionException(override val message: String) : Throwable(message)

    private object NoOpRunnable : Runnable {
        override fun run() {}
    }

}
