/*
 * Lists the devices the presenter hands to showDevices, one inflated row each, and passes a tap on
 * a row back to the presenter with that row's device. Permission requests from the presenter go
 * through a PermissionRequester, which is given the system's permission result in
 * onRequestPermissionsResult. The presenter is attached in onCreate, after injection, and detached
 * in onDestroy. The requester is created before presenter.attach, so a request the presenter makes
 * while attaching already has a requester.
 */
package velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.view

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.activity.cardio.data.ComponentProvider
import app.device.item.DeviceListItem
import app.device.overview.view.DeviceOverviewPresenter
import core.base.ui.permission.PermissionResult
import permission.PermissionRequester
import rx.functions.Action1
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The connected devices overview: a row a device with its state; a tapped row connects the device.
 */
class ConnectionOverviewActivity : AppCompatActivity(), DeviceOverviewPresenter.View {

    /**
     * Filled by inject in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: DeviceOverviewPresenter
    private lateinit var permissionRequester: PermissionRequester

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connection_overview)
        setTitle(R.string.connection_overview_title)
        permissionRequester = PermissionRequester(this)
        ComponentProvider.activityComponent(this).inject(this)
        // Comes after inject because the lateinit presenter is set only there.
        presenter.attach(this)
    }

    override fun onDestroy() {
        // Detached before super.onDestroy, while the view is still whole.
        presenter.detach()
        super.onDestroy()
    }

    /**
     * Each call rebuilds the list: all old rows are removed first, so an empty list leaves the
     * list with no rows.
     */
    override fun showDevices(items: List<DeviceListItem>) {
        val list = findViewById<LinearLayout>(R.id.device_list)
        list.removeAllViews()
        for (item in items) {
            // Inflated against the list but not attached, so the row gets the LinearLayout's
            // layout params and is added once, by addView below.
            val row = LayoutInflater.from(this).inflate(R.layout.item_connection_device, list, false)
            row.findViewById<TextView>(R.id.device_name).setText(item.deviceType)
            row.findViewById<TextView>(R.id.device_status).setText(item.statusRes)
            // The lambda captures this row's item, so each row reports its own device.
            row.setOnClickListener { presenter.onDeviceClicked(item.device) }
            list.addView(row)
        }
    }

    override fun requestPermissions(permissions: Array<String>, callback: Action1<PermissionResult>) {
        permissionRequester.request(permissions, callback)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the request code and grant results to the requester that issued the request in
        // requestPermissions.
        permissionRequester.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun showDialog(dialog: Dialog) {
        dialog.show()
    }

    override fun showInfoDialog(titleRes: Int, messageRes: Int) {
        // The OK button has no listener, so it only dismisses the dialog.
        AlertDialog.Builder(this).setTitle(titleRes).setMessage(messageRes).setPositiveButton(android.R.string.ok, null).show()
    }

    override fun showPermissionDialog(titleRes: Int, messageRes: Int) {
        // A permission dialog looks the same as an info dialog.
        showInfoDialog(titleRes, messageRes)
    }

    companion object
}
