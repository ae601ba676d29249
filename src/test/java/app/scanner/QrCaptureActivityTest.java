/*
 * Tests the QR scanner screen by reaching through its camera preview to the BarcodeDetector and
 * calling report with made-up barcodes, each call counting as one frame, then checking whether the
 * activity finishes with a result. start grants camera permission and builds a fresh activity, and
 * detector follows the preview's camera source to its frame processor's detector. The first test
 * reads a code in the app's own link scheme directly. The second runs a local BackendServer with
 * one code mapping and an account, signs in, and scans codes that need a server lookup. The third
 * reports another barcode format.
 */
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

import android.preference.PreferenceManager;

import app.auth.model.AuthApi;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import backend.AccountEndpoints;
import backend.ActivityDefinitionEndpoints;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import velrato.android.networking.api.auth.LoginRequestBody;
import backend.BackendServer;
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
        // The permission is granted before setup, so the activity creates the camera source that
        // detector() reaches into.
        shadowOf(AppBase.instance).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<QrCaptureActivity> controller = Robolectric.buildActivity(QrCaptureActivity.class).setup();
        return controller.get();
    }

    private static BarcodeDetector detector(QrCaptureActivity activity) {
        CameraSourcePreview preview = activity.findViewById(R.id.preview);
        // A ClassCastException here would mean the preview's frame processor holds a different
        // kind of detector.
        return (BarcodeDetector) preview.cameraSource.frameProcessor.detector;
    }

    @Test
    public void aCodeSeenInThreeFramesIsReturned() {
        QrCaptureActivity activity = start();
        BarcodeDetector detector = detector(activity);

        // Two identical frames are not yet enough to accept the code.
        detector.report(new Barcode(Barcode.QR_CODE, "virtuagym://activity/42"));
        detector.report(new Barcode(Barcode.QR_CODE, "virtuagym://activity/42"));
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the activity still runs, so two frames did not finish the scan.
        assertFalse(activity.isFinishing());

        detector.report(new Barcode(Barcode.QR_CODE, "virtuagym://activity/42"));
        shadowOf(Looper.getMainLooper()).idle();

        // The third identical frame accepts the code: the activity finishes with RESULT_OK and
        // returns the number at the end of the link.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("42", shadowOf(activity).getResultIntent().getStringExtra("extra_qr_content"));
    }

    /** Three frames of a code, then the scanner's validation (the mapping call runs off the main thread). */
    private static void scan(QrCaptureActivity activity, String code) throws Exception {
        for (int i = 0; i < 3; i++) {
            detector(activity).report(new Barcode(Barcode.QR_CODE, code));
        }
        // Up to 250 rounds of 20 ms, about five seconds, because the lookup runs off the main
        // thread; the loop stops early once the activity finishes, and it asserts nothing itself,
        // leaving the checks to the caller.
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void anExternalCodeIsLookedUpAndAnUnknownOneRefused() throws Exception {
        BackendServer server = new BackendServer();
        // Only the code "EQ-17" is mapped, to activity 42; "EQ-99" has no mapping on the server.
        new ActivityDefinitionEndpoints().register(server).addMapping("EQ-17", "activity", 42);
        new AccountEndpoints().register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        // The session keeps its state in the default shared preferences under the given account
        // name.
        StoredSession session = new StoredSession(PreferenceManager.getDefaultSharedPreferences(AppBase.instance), "test account");
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
        // a signed-in member: an account and its bearer token
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "v0/user")
                .put(RequestBody.create(MediaType.get("application/json"), "{\"email\":\"anna@example.org\",\"password\":\"secret12\"}")).build()).execute().close();
        // Logs in with the credentials just registered, through AuthApi on the secondary Retrofit
        // client, and stores the bearer token so the scanner's lookup is made as a signed-in
        // member.
        session.setAccessToken(NetworkClients.getCurrent().retrofitClients.secondary.create(AuthApi.class)
                .login(new LoginRequestBody("anna@example.org", "secret12")).execute().body().getAccessToken());
        try {
            QrCaptureActivity unknown = start();
            scan(unknown, "EQ-99");
            // An unmapped code leaves the activity open even after the whole wait in scan().
            assertFalse(unknown.isFinishing());

            QrCaptureActivity mapped = start();
            scan(mapped, "EQ-17");
            // A mapped code finishes with RESULT_OK and returns the activity id taken from the
            // server mapping.
            assertEquals(Activity.RESULT_OK, shadowOf(mapped).getResultCode());
            assertEquals("42", shadowOf(mapped).getResultIntent().getStringExtra("extra_qr_content"));
        } finally {
            // Stopping the server and clearing the property run even when an assertion fails, so
            // later tests do not reach a stopped server.
            server.stop();
            System.clearProperty(NetworkSettings.API_BASE_URL);
        }
    }

    @Test
    public void otherBarcodeFormatsAreIgnored() {
        QrCaptureActivity activity = start();
        BarcodeDetector detector = detector(activity);

        for (int i = 0; i < 4; i++) {
            // A format value other than Barcode.QR_CODE is reported four times, more than the
            // three frames that finish a QR scan.
            detector.report(new Barcode(32, "virtuagym://activity/42"));
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
    }
}
