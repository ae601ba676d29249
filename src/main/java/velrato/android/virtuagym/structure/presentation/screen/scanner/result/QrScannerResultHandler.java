package velrato.android.virtuagym.structure.presentation.screen.scanner.result;

import android.content.Intent;

import rx.Single;

/**
 * Handles the result of the QR scanner screen. Minimal version: the home screen only holds it;
 * the diary hands the scanner's result to it.
 */
public class QrScannerResultHandler {

    /** The scanned content the scanner returned, or null when there is none. */
    public Single<String> handle(int requestCode, int resultCode, Intent data, Object origin) {
        return Single.just(data == null ? null : data.getStringExtra("extra_qr_content"));
    }
}
