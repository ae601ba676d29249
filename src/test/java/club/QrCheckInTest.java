/*
 * Signs a member up and in against a local BackendServer, then opens the QR check-in deep link and
 * checks the code drawn on screen. shownPayload sends a link through home to the QR screen, reads
 * the bitmap, decodes its QR text and decrypts the ciphertext with AES-CBC under club 12's key.
 * The test then asserts the payload's fields. The order of steps matters: the server starts and
 * the system properties point at it before the HTTP clients are created, the membership is added
 * after sign-up, and the clock offset is planted just before sign-in.
 */
package club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.network.NetworkSettings;
import backend.AccountEndpoints;
import backend.BackendServer;
import common.AppBase;
import common.structure.domain.encryption.CryptLib;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;
import velrato.android.virtuagym.structure.presentation.screen.qrcodegenerator.view.QrCodeGeneratorActivity;

/**
 * A club member signed in with member ids at the primary club opens the check-in link: the screen
 * shows a QR code of the link's size whose ciphertext, under the club's key, holds the member ids
 * and the time corrected by the server's clock (an offset kept from an earlier session is replaced
 * by the one the sign-in's answers give).
 */
@RunWith(RobolectricTestRunner.class)
public class QrCheckInTest {

    /**
     * The same credentials are used for registration and for the later login.
     */
    private static final String EMAIL = "ana@example.com";
    private static final String PASSWORD = "secret123";

    /**
     * Each test gets its own server, which is started inside the test once its endpoints are
     * registered.
     */
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
        // Both properties the test sets are cleared, so other tests do not inherit them.
        System.clearProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org");
    }

    /** Opens the link as home does and gives the decrypted payload of the code shown. */
    private static JSONObject shownPayload(String link) throws Exception {
        Intent intent = HomeActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), false);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        home.pause().stop().destroy();
        // Home may start several screens, so intents are drained until the QR screen's appears;
        // that intent carries the link's size query.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!QrCodeGeneratorActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        ActivityController<QrCodeGeneratorActivity> screen = Robolectric.buildActivity(QrCodeGeneratorActivity.class, next).setup();
        // The image is read right after setup with no wait, so the code must already be drawn
        // while the screen is created.
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.get().findViewById(R.id.qr_code_image)).getDrawable()).getBitmap();
        screen.pause().stop().destroy();
        // The link's size=300 query gives a 300-pixel-wide bitmap.
        assertEquals(300, code.getWidth());
        // getPixels fills ARGB ints row by row, which is the form RGBLuminanceSource takes.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // the bitmap is the code as drawn, not a photo: read its modules directly, as a search for
        // the finder patterns mistakes some random ciphertexts' modules for one
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
        // The text is this prefix followed by Base64 of the IV and the ciphertext together.
        assertTrue(text.startsWith("vg_checkin_qr="));
        // The first 16 bytes are the AES-CBC IV and the rest are the ciphertext.
        byte[] sealed = Base64.getDecoder().decode(text.substring("vg_checkin_qr=".length()));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The AES key is the SHA-256 digest of the UTF-8 bytes of club 12's key string, which
        // gives a 256-bit key.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(
                new CryptLib().getEncryptionKey(12L).getBytes(StandardCharsets.UTF_8)), "AES"),
                new IvParameterSpec(Arrays.copyOf(sealed, 16)));
        // doFinal strips the PKCS5 padding, and the plain text is parsed as JSON.
        return new JSONObject(new String(cipher.doFinal(Arrays.copyOfRange(sealed, 16, sealed.length)), StandardCharsets.UTF_8));
    }

    @Test
    public void theCheckInLinkShowsTheMemberIdsEncryptedForTheClub() throws Exception {
        // Account endpoints are registered on the server before it starts.
        AccountEndpoints accounts = new AccountEndpoints().register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        // This host's URL is remapped to the server's ipify/ path, so sign-in's lookup of it is
        // answered locally.
        System.setProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org", server.baseUrl() + "ipify/");
        // The clients are created again after the base URL property is set, so they use the local
        // server.
        AppBase.instance.applicationComponent.sessionHandler.createHttpClients();
        // toBlocking().value() waits for the result, so registration is finished before the
        // membership is added.
        AppBase.instance.applicationComponent.provideAccessModel().registerWithEmail(EMAIL, PASSWORD).toBlocking().value();
        // Membership at club 12 with member id 345 and the two club-side ids M-7 and EXT-9.
        accounts.addMembership(EMAIL, 12, 345, "M-7", "EXT-9");
        // A 30-second offset is planted; the 5-second check below only holds if login replaces it.
        AppBase.prefs.sharedPreferences.edit().putLong("device_server_time_offset_seconds", 30).commit();
        AppBase.instance.applicationComponent.provideAccessModel().loginWithEmail(EMAIL, PASSWORD, null).toBlocking().value();

        // The club_member_id path segment selects the M-7 id for the payload.
        JSONObject payload = shownPayload("fitnessapp://app.fitnessapp.example/fitness/club/qrcheckin/club_member_id?size=300");
        assertEquals(345L, payload.getLong("vg_member_id"));
        assertEquals("M-7", payload.getString("club_member_id"));
        // Had the stale 30 s offset been used, the timestamp would be 30 s off, past the 5 s
        // tolerance.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - payload.getLong("timestamp")) <= 5);

        // Without the path segment, the code carries EXT-9 instead.
        assertEquals("EXT-9", shownPayload("fitnessapp://app.fitnessapp.example/fitness/club/qrcheckin?size=300").getString("club_member_id"));
    }
}
