package app.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import common.AppBase;
import velrato.android.common.structure.presentation.camera.CameraSourcePreview;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.scanner.QrCaptureActivity;

/**
 * The QR scanner screen: with camera access it wires the barcode detector to the camera, and a
 * code seen in three frames in a row is read and returned to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCaptureActivityTest {

    private QrCaptureActivity start() {
        shadowOf(AppBase.instance).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<QrCaptureActivity> controller = Robolectric.buildActivity(QrCaptureActivity.class).setup();
        return controller.get();
    }

    private static BarcodeDetector detector(QrCaptureActivity activity) {
        CameraSourcePreview preview = activity.findViewById(R.id.preview);
        return (BarcodeDetector) preview.cameraSource.frameProcessor.detector;
    }

    @Test
    public void aCodeSeenInThreeFramesIsReturned() {
        QrCaptureActivity activity = start();
        BarcodeDetector detector = detector(activity);

        detector.report(new Barcode(Barcode.QR_CODE, "virtuagym://activity/42"));
        detector.report(new Barcode(Barcode.QR_CODE, "virtuagym://activity/42"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        detector.report(new Barcode(Barcode.QR_CODE, "virtuagym://activity/42"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("42", shadowOf(activity).getResultIntent().getStringExtra("extra_qr_content"));
    }

    @Test
    public void otherBarcodeFormatsAreIgnored() {
        QrCaptureActivity activity = start();
        BarcodeDetector detector = detector(activity);

        for (int i = 0; i < 4; i++) {
            detector.report(new Barcode(32, "virtuagym://activity/42"));
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
    }
}
