/*
 * Shows a dialog that scans for Bluetooth LE devices and lists each distinct named device whose
 * name matches an optional regex, using BleDeviceScannerResultsAdapter, which is handed the
 * listener. On attach it creates the scan callback and draws the empty list. On Android M and
 * newer it then checks the location mode: if location is off it shows LocationSettingsDialog and
 * does not subscribe to scan results. Otherwise it subscribes to bluetoothController.scanResults()
 * with BluetoothStateAction. The scan methods reuse the one scanCallback, so they must run after
 * attach; detach cancels the scan and clears subscriptions.
 */
package app.bluetooth.scanner

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.widget.ListView
import android.widget.ProgressBar
import app.activity.cardio.data.ComponentProvider
import app.dialog.LocationSettingsDialog
import velrato.android.virtuagym.injection.component.ActivityComponent
import app.bluetooth.BluetoothController
import app.ui.ViewIds
import app.ui.dialog.CancelDialog
import app.ui.view.setTint
import app.ui.view.subscribeOnNext
import d2.e.a.e.d0.e
import velrato.android.virtuagym.pro.zonazero.R
import rx.subscriptions.CompositeSubscription
import java.util.Arrays
import javax.inject.Inject

class BleDeviceScannerDialog(
        context: Context,
        private val scanFilter: String,
        private val listener: BleDeviceScannerResultsAdapter.Listener
) : CancelDialog(context) {

    /**
     * Filled in by initViews through the ActivityComponent; it must be injected before scanning,
     * attach or dismiss touch it.
     */
    @Inject
    lateinit var bluetoothController: BluetoothController

    /**
     * Devices found in this dialog, in arrival order, unique by MAC address and never cleared
     * here; it is the list the adapter shows.
     */
    private val deviceItems: ArrayList<DeviceItem> = ArrayList()
    /**
     * Created in onAttachedToWindow; calling scanForDevices or cancelScanForDevices before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var scanCallback: BleDeviceScanCallback
    /**
     * Lets dismiss cancel only a scan that was started and not yet cancelled.
     */
    private var scanning = false
    /**
     * Holds the scanResults subscription; cleared on detach.
     */
    private val subscriptions = CompositeSubscription()

    init {
        setTitle(R.string.device_scanning_title)
    }

    /**
     * Inner class so results can be added to the dialog's deviceItems and redrawn.
     */
    inner class BleDeviceScanCallback(private val scanFilter: String) : ScanCallback() {

        override fun onScanResult(callbackType:Int, result: ScanResult?) {
            result?.let { handleScanResult( it ) }
        }

        private fun handleScanResult(result: ScanResult) {
            val device = result.device

            e.b("name :" + device.name)
            e.b("address :" + device.address)
            e.b("bluetoothClass :" + device.bluetoothClass)
            e.b("bondState :" + device.bondState)
            e.b("type :" + device.type)
            e.b("uuids :" + Arrays.toString(device.uuids))
            e.b("----------------")

            val hasScanFilter = !TextUtils.isEmpty(scanFilter)
            // Devices with no name, or whose name is the literal text "null", are dropped before
            // the filter is tried.
            if (TextUtils.isEmpty(device.name) || device.name == "null") {
                return
            }
            // matches needs the whole name to fit, e.g. filter "HR.*" accepts "HR-200" but not
            // "MyHR"; an empty filter accepts every named device.
            if (hasScanFilter && !device.name.matches(scanFilter.toRegex())) {
                return
            }
            // A repeated advertisement from a known address returns here without redrawing the
            // list.
            for (i in 0 until deviceItems.size) {
                if (deviceItems[i].macAddress == device.address) { // so the device doesn't get added twice
                    return
                }
            }
            val item = DeviceItem(device.name, device.address)
            deviceItems.add(item)
            updateDevicesList()

        }

        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            // Each batch entry passes through the same name, filter and duplicate checks as a
            // single result.
            results?.let { res -> res.forEach {handleScanResult(it) } }
            super.onBatchScanResults(results)
        }

    }

    /**
     * Tints both the button text and the progress spinner with getColor.
     */
    public override fun applyButtonColors() {
        button.setTextColor(getColor());
        val progressBar = findViewById<ProgressBar>(ViewIds.progress);

        val drawable = progressBar.indeterminateDrawable;
        setTint(drawable, getColor())
    }

    override fun dismiss() {
        if (scanning )
            cancelScanForDevices();
        // The disconnect runs 3000 ms later on the calling thread's looper, while the dialog is
        // dismissed right away.
        Handler().postDelayed({ bluetoothController.disconnect() }, 3000)

        super.dismiss()
    }

    override fun initViews() {
        // Throws ClassCastException if the component found for the content view is not an
        // ActivityComponent.
        val component = ComponentProvider.getComponent(contentView) as ActivityComponent
        component.inject(this)
    }

    fun scanForDevices() {
        scanning = true
        bluetoothController.scanForDevices(scanCallback)
    }

    fun cancelScanForDevices() {
        scanning = false
        bluetoothController.cancelScanForDevices(scanCallback);
    }

    private fun updateDevicesList() {
        // Builds a new adapter over the whole list on every call, so each new device redraws every
        // row.
        val adapter = BleDeviceScannerResultsAdapter(context, R.layout.dialog_devices_scanner_item, deviceItems, listener)
        val deviceScannerListView = findViewById<ListView>(ViewIds.device_scanner_list)
        deviceScannerListView.setAdapter(adapter)
    }

    override fun getContentLayoutResId(): Int =
        R.layout.dialog_devices_scanner;

    override fun onAttachedToWindow() {
        // A fresh callback is made on each attach, bound to this dialog's scanFilter.
        scanCallback = BleDeviceScanCallback(scanFilter);
        updateDevicesList();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A missing setting is treated as location off.
            val locationMode: Int = try {
                Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace();
                Settings.Secure.LOCATION_MODE_OFF
            }

            if (locationMode == Settings.Secure.LOCATION_MODE_OFF) {
                val locationListener = EnableLocationListener(this)
                val dialog = LocationSettingsDialog(context);
                dialog.listener = locationListener;
                dialog.show();
                // The early return still calls super, but leaves scan results unsubscribed for
                // this attach.
                super.onAttachedToWindow()
                return
            }
        }

        subscriptions.add(bluetoothController.scanResults()
                .subscribeOnNext(BluetoothStateAction(this)))
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Runs even if no scan was started, and resets scanning to false.
        cancelScanForDevices()
        subscriptions.clear()
    }

    companion object
}
