/*
 * Turns scanned QR text into a QRCodeContent holding a type label, a numeric id and an optional
 * result string. URIs with the recognized custom scheme are sorted by host without any network
 * call. Links that contain the expected domain and an l query parameter pass through whole. Any
 * other text is looked up through the mapping API, and only an "activity" mapping is accepted.
 * Null input, a failed response, an empty or non-activity result, or a thrown exception all give
 * null.
 */
package app.branding

import android.net.Uri
import core.common.data.util.log.Log2
import velrato.android.common.structure.domain.api.mapping.client.MappingApiClient

object QRCodeParser {

    /**
     * Suspends only on the fallback branch, which waits for the mapping API response.
     */
    suspend fun parse(qrCode: String?, api: MappingApiClient): QRCodeContent? {
        if (qrCode == null) {
            return null
        }

        val uri = Uri.parse(qrCode)
        val scheme = uri.scheme
        // These defaults survive in branches that set only result, so those branches return id 1,
        // and an unrecognized host keeps type "deeplink".
        var type = "deeplink"
        var id: Long = 1
        var result: String? = null

        if ("virtuagym" == scheme) {
            type = "deeplink"

            val host = uri.host
            if ("activity" == host) {
                type = "activity"

                var path: String? = uri.path

                id = parseIdFromPath(path)
            } else if ("plan" == host) {
                type = "plan"

                var path: String? = uri.path

                id = parseIdFromPath(path)
            } else if ("bodymeasurement" == host) {
                type = "neo_health_scale_measurement"

                result = uri.lastPathSegment
            } else if (uri.toString().contains("qrcontent/json")) {
                type = "/qrcontent/json/"

                result = uri.lastPathSegment
            } else {
                // Keep default
                result = uri.path
            }
        } else if (qrCode.contains("lfconnect.com") && (qrCode.contains("&l=") || qrCode.contains("?l="))) {
            type = "lfconnect"

            result = qrCode
        } else {
            // Any text that matched nothing above, including text that is not a URI, is sent as
            // the lookup id.
            val response = api.getMappingForId(qrCode)
            if (response.isSuccessful) {
                try {
                    // A null body makes !! throw, and the catch below turns that into a null
                    // return.
                    val bodyResponse = response.body()!!
                    if (bodyResponse.result.isNotEmpty()) {
                        // Only the first mapping is considered; any further entries are ignored.
                        val jsonObject = bodyResponse.result.first()
                        if ("activity" == jsonObject.type) {
                            type = "activity"
                            id = jsonObject.id
                        } else {
                            return null
                        }
                    } else {
                        return null
                    }
                } catch (e: Exception) {
                    core.common.data.util.log.Log2.error(e)
                    return null
                }
            } else {
                return null
            }
        }

        return QRCodeContent(type, id, result)
    }

    private fun parseIdFromPath(path: String?): Long {
        var id: Long = 0
        // Drops the leading character: "/42" gives 42. A null path, a lone "/", or "/abc" (which
        // is logged) gives 0, not the default 1.
        if (path != null && path.length >= 2) {
            try {
                id = path.substring(1).toLong()
            } catch (e: NumberFormatException) {
                core.common.data.util.log.Log2.error(e)
            }

        }
        return id
    }

    data class QRCodeContent(var type: String, var id: Long = 1, var result: String? = null)
}
