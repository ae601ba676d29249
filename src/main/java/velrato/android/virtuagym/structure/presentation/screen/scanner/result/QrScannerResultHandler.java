package velrato.android.virtuagym.structure.presentation.screen.scanner.result;

import android.app.Activity;
import android.content.Intent;

import app.diary.day.presenter.ScannedDataHandler;
import app.unit.Timestamp;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import rx.Single;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;

/**
 * Handles the result of the QR scanner screen. A caller that handles the scanned id itself (the
 * diary day) passes itself as the origin; for the others (home, the diary overview) a scanned
 * activity id opens that activity's planner for today.
 */
public class QrScannerResultHandler {
    public Navigator navigator;

    /** The scanned content the scanner returned, or null when there is none. */
    public Single<String> handle(int requestCode, int resultCode, Intent data, Object origin) {
        String content = data == null ? null : data.getStringExtra("extra_qr_content");
        if (origin != null || navigator == null || resultCode != Activity.RESULT_OK || content == null) {
            return Single.just(content);
        }
        Ref.ObjectRef<Function1<Long, Unit>> onScannedId = new Ref.ObjectRef<>();
        onScannedId.element = id -> {
            navigator.openActivity(id, false, Timestamp.Factory.now(), null);
            return Unit.INSTANCE;
        };
        return new ScannedDataHandler(onScannedId).invoke(content).map(done -> content);
    }
}
