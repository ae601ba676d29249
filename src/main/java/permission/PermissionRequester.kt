package permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import core.base.ui.permission.PermissionResult
import rx.functions.Action1

/**
 * Asks the user for runtime permissions on behalf of an activity and reports the outcome. Answers at
 * once when all are granted already; otherwise the activity hands its onRequestPermissionsResult on.
 */
class PermissionRequester(private val activity: Activity) {
    private val callbacks = mutableMapOf<Int, Action1<PermissionResult>>()
    private var nextRequestCode = 1

    fun request(permissions: Array<String>, callback: Action1<PermissionResult>) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback.call(PermissionResult(true))
            return
        }
        val requestCode = nextRequestCode++
        callbacks[requestCode] = callback
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        val callback = callbacks.remove(requestCode) ?: return
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        callback.call(PermissionResult(granted))
    }
}
