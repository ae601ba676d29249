package velrato.android.virtuagym.structure.presentation.screen.scanner

import android.app.Activity
import app.branding.QRCodeParser
import velrato.android.common.structure.domain.api.mapping.client.MappingApiClient
import velrato.android.virtuagym.pro.zonazero.R

/**
 * Reads a scanned code and ends the scanner with it: an activity code gives the activity's id, any
 * other known code its content; a code that stands for nothing the app knows is shown as invalid.
 */
suspend fun validateQrCode(activity: QrCaptureActivity, code: String?) {
    val content = QRCodeParser.parse(code, MappingApiClient(activity.retrofitApiClient.mappingApi))
    if (content == null) {
        QrCaptureActivity.showInvalidCode(activity, R.string.qrcode_invalid)
    } else if ("activity" == content.type) {
        QrCaptureActivity.onValidCodeFound(activity, content.id.toString(), Activity.RESULT_OK)
    } else {
        QrCaptureActivity.onValidCodeFound(activity, content.result ?: code, Activity.RESULT_OK)
    }
}
