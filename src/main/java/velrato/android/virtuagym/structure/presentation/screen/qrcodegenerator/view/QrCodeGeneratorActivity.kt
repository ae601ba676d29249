/*
 * Builds QrCodeGeneratorPresenter from the app component with this activity as its view, then asks
 * it for a fresh code on every resume. The presenter drives the screen through the View calls:
 * loading, club name and colour, countdown, the code itself, or an error. showQrCode turns the
 * encrypted message into a black and white bitmap. Intent extras set the code's size and whether
 * the club member id is used.
 */
package velrato.android.virtuagym.structure.presentation.screen.qrcodegenerator.view

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.activity.cardio.data.ComponentProvider
import app.qrcode.presenter.QrCodeGeneratorPresenter
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import common.structure.domain.encryption.CryptLib
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The QR check-in code screen (opened by the `/fitness/club/qrcheckin` link): shows the code that
 * [QrCodeGeneratorPresenter] makes, afresh each time the screen resumes, at the link's size in pixels.
 */
class QrCodeGeneratorActivity : AppCompatActivity(), QrCodeGeneratorPresenter.View {

    /**
     * Set in onCreate, before onResume first calls createQrCode.
     */
    lateinit var presenter: QrCodeGeneratorPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_code_generator)
        setTitle(R.string.qr_code_title)
        val appComponent = ComponentProvider.provideComponent(this) as AppComponent
        presenter = QrCodeGeneratorPresenter().apply {
            userDetails = appComponent.userDetails()
            clubRepository = appComponent.clubRepository()
            analyticsInteractor = appComponent.analytics()
            primaryColor = appComponent.primaryColor()
            encryptor = CryptLib()
            // The view is set directly, with no separate attach step.
            view = this@QrCodeGeneratorActivity
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the screen makes a new code.
        presenter.createQrCode()
    }

    override fun showLoading() {
        findViewById<View>(R.id.qr_code_loading).visibility = View.VISIBLE
    }

    override fun showQrCode(encryptedMessage: String) {
        // When the extra is absent, the size defaults to 100 pixels, and the code is requested as
        // a size by size square.
        val size = intent.getIntExtra("qr_code_size", 100)
        findViewById<View>(R.id.qr_code_loading).visibility = View.GONE
        val matrix = try {
            // ZXing's QRCodeWriter can return a matrix larger than the size asked for when the
            // code needs more room, so the bitmap below uses the matrix's own width and height.
            QRCodeWriter().encode(encryptedMessage, BarcodeFormat.QR_CODE, size, size)
        } catch (e: IllegalArgumentException) {
            // an empty message or a negative size makes no code
            return showError()
        }
        // Pixels are in row order: index i is column i % width and row i / width, so with width
        // 100, index 250 is column 50, row 2.
        val pixels = IntArray(matrix.width * matrix.height) { if (matrix.get(it % matrix.width, it / matrix.width)) Color.BLACK else Color.WHITE }
        val image = findViewById<ImageView>(R.id.qr_code_image)
        image.setImageBitmap(Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888))
        image.visibility = View.VISIBLE
        // Hides an earlier error, because a new code can follow a failed one.
        findViewById<View>(R.id.qr_code_error).visibility = View.GONE
    }

    override fun setTitleColor(color: Int) {
        findViewById<TextView>(R.id.qr_code_club_name).setTextColor(color)
    }

    override fun showCountdown(secondsRemaining: Int) {
        findViewById<TextView>(R.id.qr_code_countdown).text = secondsRemaining.toString()
    }

    override fun showClubName(name: String) {
        findViewById<TextView>(R.id.qr_code_club_name).text = name
    }

    override fun hideQrCode() {
        findViewById<View>(R.id.qr_code_image).visibility = View.GONE
    }

    /**
     * Returns false when the intent has no such extra.
     */
    override fun isClubMember(): Boolean = intent.getBooleanExtra("use_club_member_id", false)

    override fun showError() {
        // Hides both the code and the loading view, so only the error is visible.
        hideQrCode()
        findViewById<View>(R.id.qr_code_loading).visibility = View.GONE
        findViewById<View>(R.id.qr_code_error).visibility = View.VISIBLE
    }

    companion object
}
