package velrato.android.virtuagym.structure.presentation.screen.scanner

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Point
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.WindowManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.crashlytics.android.Crashlytics
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.google.android.material.snackbar.Snackbar

import velrato.android.common.structure.data.analytics.AnalyticsScreen
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor
import velrato.android.common.structure.data.api.RetrofitApiClient
import app.unit.Timestamp
import core.common.data.util.log.Log2
import app.activitydefinition.repository.ActivityDefinitionRepository
import elralor.query.ElraLorRepository
import velrato.android.common.structure.presentation.camera.AutoFocusCallback
import velrato.android.common.structure.presentation.camera.AutoFocusRunnable
import velrato.android.common.structure.presentation.camera.CameraSource
import velrato.android.common.structure.presentation.camera.CameraSourcePreview
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.base.FitnessBaseActivity

import kotlinx.android.synthetic.main.activity_qr_capture.*
import kotlinx.coroutines.launch

import rx.subscriptions.CompositeSubscription

import javax.inject.Inject

class QrCaptureActivity : FitnessBaseActivity() {
    @Inject
    lateinit var activityDefinitionRepository: ActivityDefinitionRepository

    @Inject
    lateinit var elraLorRepository: ElraLorRepository

    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient

    @Inject
    lateinit var analyticsInteractor: FirebaseAnalyticsInteractor

    private var cameraSource: CameraSource? = null
    private var scaleGestureDetector: ScaleGestureDetector? = null
    /**
     * Used as a map from barcode display value to sighting count, shared by every tracker of this
     * activity.
     */
    private val foundQrCodesAmount = ContentValues()
    /**
     * Starting at epoch zero lets the first qualifying code pass the throttle at once.
     */
    private var timeLastValidated = Timestamp.ofMillis(0L)

    private val mSubscriptions = CompositeSubscription()

    @SuppressLint("InlinedApi")
    private fun createCameraSource() {
        val context = applicationContext
        val barcodeDetector = BarcodeDetector.Builder(context).build()
        val barcodeFactory = BarcodeTrackerFactory()
        barcodeDetector.setProcessor(MultiProcessor.Builder<Barcode>(barcodeFactory).build())
        // A detector that is not yet operational is only logged; the camera source is still built
        // with it.
        if (!barcodeDetector.isOperational) {
            d2.e.a.e.d0.e.b("Detector dependencies are not yet available.")
        }
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)

        // Back camera with continuous autofocus, preview sized to the screen
        val cameraContext = applicationContext
        val source = CameraSource()
        if (cameraContext == null) {
            throw IllegalArgumentException("No context supplied.")
        }
        source.context = cameraContext
        source.facing = Camera.CameraInfo.CAMERA_FACING_BACK
        source.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        // Width and height are swapped: a 1080x1920 portrait display requests a 1920x1080 preview.
        val previewWidth = size.y
        val previewHeight = size.x
        // Each dimension must lie in 1..1000000, otherwise creation throws.
        if (previewWidth <= 0 || previewWidth > 1000000 || previewHeight <= 0 || previewHeight > 1000000) {
            throw IllegalArgumentException("Invalid preview size: ${previewWidth}x$previewHeight")
        }
        source.requestedPreviewWidth = previewWidth
        source.requestedPreviewHeight = previewHeight
        source.requestedFps = 15.0f
        source.frameProcessor = source.FrameProcessor(barcodeDetector)
        cameraSource = source
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_qr_capture)
        (ComponentProvider.getComponent(this) as AppComponent).inject(this)

        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, request permission.
        val rc = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        if (rc == PackageManager.PERMISSION_GRANTED) {
            createCameraSource()
        } else {
            d2.e.a.e.d0.e.b("Camera permission is not granted. Requesting permission")
            val permissions = arrayOf(Manifest.permission.CAMERA)

            ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_CAMERA_PERM)
        }


        setStatusBarColor()
        val rootView = findViewById<View>(R.id.cameraPreview)
        setNonGestureBarColor(R.color.black, rootView)

        scaleGestureDetector = ScaleGestureDetector(this, ScaleListener())

        Snackbar.make(graphicOverlay, R.string.qrcode_pinch_to_zoom, Snackbar.LENGTH_LONG).show()
    }

    /**
     * The preview holds the source handed to it in onResume, so releasing it through the preview
     * frees the camera.
     */
    override fun onDestroy() {
        super.onDestroy()
        val sourcePreview: CameraSourcePreview? = preview
        if (sourcePreview != null) {
            val source = sourcePreview.cameraSource
            if (source != null) {
                source.release()
                sourcePreview.cameraSource = null
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The source is only stopped here, so onResume can restart the same instance; release
        // happens in onDestroy.
        preview?.cameraSource?.stop()
        mSubscriptions.clear()
    }

    /**
     * Handles the result of the camera permission request.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            d2.e.a.e.d0.e.b("Got unexpected permission result: $requestCode")
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }

        // An empty result, as from a cancelled request, counts as a denial.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            d2.e.a.e.d0.e.b("Camera permission granted - initialize the camera source")
            createCameraSource()
            return
        }

        d2.e.a.e.d0.e.b("Permission not granted: results len = " + grantResults.size +
                " Result code = " + if (grantResults.isNotEmpty()) grantResults[0] else "(empty)")
        // Denial leaves the screen unusable, so confirming the dialog closes the activity.
        val listener = DialogInterface.OnClickListener { dialog, id -> finish() }

        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.no_camera_permission)
                .setPositiveButton(R.string.dialog_button_ok, listener)
                .show()
    }

    override fun onResume() {
        super.onResume()

        val code = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(applicationContext)
        // A Play Services problem only shows the error dialog; startup continues.
        if (code != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS).show()
        }

        // Without a granted permission no source exists yet, so the preview is not started here.
        if (cameraSource != null) {
            try {
                val sourcePreview: CameraSourcePreview = preview!!
                val source = cameraSource
                sourcePreview.graphicOverlay = graphicOverlay
                if (source == null) {
                    sourcePreview.cameraSource?.stop()
                }
                sourcePreview.cameraSource = source
                if (source != null) {
                    sourcePreview.startRequested = true
                    sourcePreview.startIfReady()
                }
            } catch (e: Exception) {
                core.common.data.util.log.Log2.error(e)
                cameraSource!!.release()
                cameraSource = null
            }
        }
        analyticsInteractor.trackScreen(AnalyticsScreen.QR_SCANNER)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The scale detector sees every touch first, and its result is returned whatever the focus
        // handling does.
        val scaleResult = scaleGestureDetector!!.onTouchEvent(event)
        val cs = cameraSource ?: return scaleResult

        try {
            val params = cs.camera.parameters
            val focusModes = params.supportedFocusModes
            // A touch refocuses. Outside continuous mode it runs one autofocus. In continuous mode
            // it cancels, switches to auto, and runs AutoFocusRunnable after AUTO_FOCUS_DELAY ms.
            // Either path needs auto focus in the supported modes.
            if (params.focusMode != Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) {
                if (null != focusModes && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    cs.camera.autoFocus(AutoFocusCallback(cs))
                }
            } else {
                cs.camera.cancelAutoFocus()
                if (null != focusModes && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    params.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                    cs.camera.parameters = params
                    Handler().postDelayed(AutoFocusRunnable(cs), AUTO_FOCUS_DELAY)
                }
            }
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }

        return scaleResult
    }

    private inner class ScaleListener : ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Responds to scaling events for a gesture in progress.
         * Reported by pointer motion.
         *
         * @param detector The detector reporting the event - use this to
         * retrieve extended info about event state.
         * @return Whether or not the detector should consider this event
         * as handled. If an event was not handled, the detector
         * will continue to accumulate movement until an event is
         * handled. This can be useful if an application, for example,
         * only wants to update scaling factors if the change is
         * greater than 0.01.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Returning false keeps the detector accumulating span, so the factor read in
            // onScaleEnd covers the whole gesture. For example, fingers spread from 200 px to 400
            // px apart give 2.0, applied once as a single zoom step.
            return false
        }

        /**
         * Responds to the beginning of a scaling gesture. Reported by
         * new pointers going down.
         *
         * @param detector The detector reporting the event - use this to
         * retrieve extended info about event state.
         * @return Whether or not the detector should continue recognizing
         * this gesture. For example, if a gesture is beginning
         * with a focal point outside of a region where it makes
         * sense, onScaleBegin() may return false to ignore the
         * rest of the gesture.
         */
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            return true
        }

        /**
         * Responds to the end of a scale gesture. Reported by existing
         * pointers going up.
         *
         *
         * Once a scale has ended, [ScaleGestureDetector.getFocusX]
         * and [ScaleGestureDetector.getFocusY] will return focal point
         * of the pointers remaining on the screen.
         *
         * @param detector The detector reporting the event - use this to
         * retrieve extended info about event state.
         */
        override fun onScaleEnd(detector: ScaleGestureDetector) {
            cameraSource?.doZoom(detector.scaleFactor)
        }
    }

    /**
     * Factory for creating a tracker for a new barcode.  The multi-processor uses this
     * factory to create barcode trackers as needed -- one for each barcode.
     */
    private inner class BarcodeTrackerFactory : MultiProcessor.Factory<Barcode> {

        override fun create(barcode: Barcode): Tracker<Barcode> {
            return MyQrCodeTracker()
        }
    }

    /**
     * Tracker for QrCodes (which are a particular type of barcode).
     */
    private inner class MyQrCodeTracker : Tracker<Barcode>() {

        /**
         * A code is validated only after being seen in at least three updates: the first stores 1,
         * the second 2, and the third or later may trigger validation. Counts stop at 2 and are
         * never cleared, so a code seen before keeps qualifying on every later update.
         */
        override fun onUpdate(detectionResults: Detector.Detections<Barcode>, barcode: Barcode) {
            val imageUrl = barcode.displayValue
            if (supportedBarcodeFormats.toList().contains(barcode.format)) {
                val imageAlreadyFound = foundQrCodesAmount.getAsInteger(imageUrl)
                if (imageAlreadyFound == null) {
                    foundQrCodesAmount.put(imageUrl, 1)
                } else if (imageAlreadyFound < 2) {
                    foundQrCodesAmount.put(imageUrl, imageAlreadyFound + 1)
                } else if (Timestamp.now().getSeconds() > timeLastValidated.getSeconds() + 3) {
                    val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    v.vibrate(60)
                    timeLastValidated = Timestamp.now()

                    // The validation coroutine is bound to this activity's lifecycle.
                    lifecycleScope.launch {
                        validateQrCode(this@QrCaptureActivity, imageUrl)
                    }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_QR_CONTENT = "extra_qr_content"
        private const val RC_HANDLE_CAMERA_PERM = 2
        private const val RC_HANDLE_GMS = 9001
        private const val AUTO_FOCUS_DELAY = 100L

        // Only QR codes are accepted
        private val supportedBarcodeFormats = arrayOf(256)

        @JvmStatic
        fun onValidCodeFound(activity: QrCaptureActivity, content: String?, resultQrCodeSuccess: Int) {
            // The content is written into this activity's own launch intent, which is then
            // returned as the result data with the given result code.
            activity.intent.putExtra(EXTRA_QR_CONTENT, content)
            activity.setResult(resultQrCodeSuccess, activity.intent)
            activity.finish()
        }

        @JvmStatic
        fun showInvalidCode(activity: QrCaptureActivity, msgIdOfError: Int) {
            try {
                Snackbar.make(activity.graphicOverlay, msgIdOfError, Snackbar.LENGTH_LONG).show()
            } catch (e: Exception) {
                // The message is simply not shown when the snackbar cannot be made.
            }
        }
    }
}
