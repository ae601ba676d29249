/*
 * Builds the payload for a check-in QR code and hands it to the view in encrypted form.
 * createQrCode first builds a JSON string from stored preferences and user details, then encrypts
 * it with a key picked by club id, and finally passes the result to View.showQrCode. The view,
 * userDetails and encryptor must be set before createQrCode runs, because view and userDetails are
 * lateinit. When encryptor is null, the view receives showError and then showQrCode with an empty
 * string.
 */
package app.qrcode.presenter

import common.AppBase
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor
import app.unit.Timestamp
import velrato.android.common.structure.domain.UserDetails
import velrato.android.common.structure.domain.branding.PrimaryColor
import common.structure.domain.db.club.ClubRepository
import common.structure.domain.encryption.CryptLib
import app.api.error.QrJsonObject
import app.android.common.structure.presentation.base.ScreenPresenter
import rx.subscriptions.CompositeSubscription

class QrCodeGeneratorPresenter : ScreenPresenter() {

    lateinit var view: View

    private val subscriptions = CompositeSubscription()

    lateinit var userDetails: UserDetails

    lateinit var clubRepository: ClubRepository

    lateinit var analyticsInteractor: FirebaseAnalyticsInteractor

    lateinit var primaryColor: PrimaryColor

    var encryptor: CryptLib? = null

    private fun buildQrCodeJsonObject(): String {
        // If no member id is stored, the preference read falls back to 0.
        val vgMemberId = AppBase.prefs.sharedPreferences.getLong("member.member_id", 0L)
        val externalMemberId: String
        // The view decides which user id goes into the code: the club member id for club members,
        // and the external member id for everyone else.
        if (view.isClubMember()) {
            externalMemberId = userDetails.getClubMemberId()
        } else {
            externalMemberId = userDetails.getExternalMemberId()
        }

        val timeStamp = Timestamp.factory.now()

        val obj = QrJsonObject()

        val serverTimeOffset = AppBase.prefs.sharedPreferences.getLong(
                "device_server_time_offset_seconds", 0)
        // The stored offset is subtracted from device time to get server time; for example, a
        // device time of 1000 seconds with an offset of 30 gives 970.
        val adjustedDeviceTimeStamp = timeStamp.seconds - serverTimeOffset

        obj.put("timestamp", adjustedDeviceTimeStamp)
        obj.put("vg_member_id", vgMemberId)
        obj.putOpt("club_member_id", externalMemberId)


        return obj.toString()
    }


    fun createQrCode() {
        val message = buildQrCodeJsonObject()
        val encryptedMessage = encryptData(message)
        view.showQrCode(encryptedMessage)
    }

    private fun encryptData(jsonString: String): String {
        var encryptedMessage: String = ""
        if (encryptor != null) {
            encryptedMessage = "vg_checkin_qr="

            val encryptor = this!!.encryptor
            // A stored superclub id above zero picks the key; when it is 0 or missing,
            // prefs.primaryClubId is used instead.
            val currentClubId = AppBase.prefs.sharedPreferences.getLong("primary_club.superclub_id", 0L)
            encryptedMessage += this!!.encryptor!!.encrypt(jsonString, encryptor!!.getEncryptionKey(if (currentClubId > 0L) currentClubId else AppBase.prefs.primaryClubId))
        } else {
            view.showError()
        }
        return encryptedMessage
    }

    interface View {

        fun showLoading()

        fun showQrCode(encryptedMessage: String)

        fun setTitleColor(color: Int)

        fun showCountdown(secondsRemaining: Int)

        fun showClubName(name: String)

        fun hideQrCode()

        fun isClubMember(): Boolean

        fun showError()
    }

    companion object {
    }

}
