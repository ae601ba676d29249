/*
 * Saves one barcode built by the create screen and closes the screen once the write completes.
 * storeBarcode wraps the barcode in a single-item list and runs a CheckInBarcodeStoring request on
 * the io scheduler. It passes that request through DatabaseQueries.observe and keeps the
 * subscription in the presenter's CompositeSubscription. On success the callback marks the
 * activity result OK and finishes the activity through the navigator; errors go to ErrorLogger.
 */
package app.checkin.create.presenter;

import android.app.Activity;

import app.checkin.create.model.CheckInBarcodeCreateInteractor;
import app.checkin.create.view.CheckInBarcodeCreateView;
import common.structure.data.analytics.AnalyticsInteractor;
import app.common.data.checkin.request.CheckInBarcodeStoring;
import rx.ErrorLogger;
import shared.text.format.helper.DatabaseQueries;
import app.common.model.checkin.CheckInBarcode;
import app.android.common.structure.presentation.base.ScreenPresenter;
import app.deeplink.ActivityNavigator;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class CheckInBarcodeCreatePresenter extends ScreenPresenter {
    public AnalyticsInteractor analyticsInteractor;
    public CheckInBarcodeCreateInteractor checkInBarcodeCreateInteractor;
    public ActivityNavigator navigator;
    public CheckInBarcodeCreateView view;
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * The interactor, its dataMapper and the navigator must be injected first; each missing one
     * ends in an UninitializedPropertyAccessException. A null barcode throws before any write
     * starts.
     */
    public final void storeBarcode(CheckInBarcode checkInBarcode) {
        CheckInBarcodeCreateInteractor checkInBarcodeCreateInteractor = this.checkInBarcodeCreateInteractor;
        if (checkInBarcodeCreateInteractor != null) {
            if (checkInBarcode == null) {
                Intrinsics.checkParameterIsNotNull(null, "barcode");
                throw null;
            }
            if (checkInBarcodeCreateInteractor.dataMapper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCheckInBarcodeDataMapper");
                throw null;
            }
            // The storing request takes a list, so the single barcode becomes a one-element list.
            List singletonList = Collections.singletonList(checkInBarcode);
            // The work runs on the io scheduler, and the callback below runs only after the write
            // emits. A failed save goes to ErrorLogger and leaves the screen open.
            this.subscriptions.add(DatabaseQueries.observe(new CheckInBarcodeStoring(singletonList).execute().subscribeOn(Schedulers.io()),
                    "mCheckInBarcodeDataMappe\u2026dSchedulers.mainThread())").subscribe(new Action1() {
                @Override
                public void call(Object obj) {
                    ActivityNavigator navigator = CheckInBarcodeCreatePresenter.this.navigator;
                    if (navigator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navigator");
                        throw null;
                    }
                    Activity activity = navigator.activity;
                    if (activity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    // Set before finishing so the calling screen receives it.
                    activity.setResult(Activity.RESULT_OK);
                    navigator.finishActivity();
                }
            }, new ErrorLogger()));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("checkInBarcodeCreateInteractor");
        throw null;
    }
}
