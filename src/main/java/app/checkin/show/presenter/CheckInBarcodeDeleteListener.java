/*
 * Reacts to the buttons of the delete-confirmation dialog on the barcodes list. The negative
 * button cancels the dialog. The positive button looks up the barcode at the view's current
 * position in the list cached by the get interactor and runs a CheckInBarcodeDeleteRequest for it
 * on the io scheduler. On success it dismisses the dialog and reloads the list through the
 * presenter. It uses the presenter's CompositeSubscription, view and interactors.
 */
package app.checkin.show.presenter;

import android.app.Dialog;

import app.checkin.show.list.CheckInBarcodesListView;
import app.checkin.show.model.CheckInBarcodeDeleteInteractor;
import app.common.data.checkin.request.CheckInBarcodeDeleteRequest;
import rx.ErrorLogger;
import shared.text.format.helper.DatabaseQueries;
import app.common.model.checkin.CheckInBarcode;
import app.ui.dialog.TwoButtonDialog.TwoButtonListener;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class CheckInBarcodeDeleteListener implements TwoButtonListener {
    public final CheckInBarcodesPresenter presenter;

    public CheckInBarcodeDeleteListener(CheckInBarcodesPresenter checkInBarcodesPresenter) {
        this.presenter = checkInBarcodesPresenter;
    }

    @Override
    public void onNegativeClick(Dialog dialog) {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void onPositiveClick(Dialog dialog) {
        CheckInBarcodesPresenter checkInBarcodesPresenter = this.presenter;
        CompositeSubscription compositeSubscription = checkInBarcodesPresenter.subscriptions;
        CheckInBarcodeGetInteractor checkInBarcodeGetInteractor = checkInBarcodesPresenter.checkInBarcodeGetInteractor;
        if (checkInBarcodeGetInteractor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("checkInBarcodeGetInteractor");
            throw null;
        }
        CheckInBarcodesListView barcodesView = checkInBarcodesPresenter.view;
        if (barcodesView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        // The position indexes the list cached by the last load, so it must match what the view
        // shows. With three cached barcodes, position 3 or -1 finds nothing.
        int position = barcodesView.getCurrentPosition();
        CheckInBarcode barcode = null;
        try {
            barcode = checkInBarcodeGetInteractor.barcodes.get(position);
        } catch (IndexOutOfBoundsException e) {
            // no barcode at this position: nothing to delete
            return;
        }
        CheckInBarcodeDeleteInteractor checkInBarcodeDeleteInteractor = checkInBarcodesPresenter.checkInBarcodeDeleteInteractor;
        if (checkInBarcodeDeleteInteractor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("checkInBarcodeDeleteInteractor");
            throw null;
        }
        // The mapper must be injected before any delete is issued.
        if (checkInBarcodeDeleteInteractor.dataMapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCheckInBarcodeDataMapper");
            throw null;
        }
        // The delete request takes a list, so the single barcode is wrapped in one.
        List list = Arrays.asList(new CheckInBarcode[]{barcode});
        compositeSubscription.add(DatabaseQueries.observe(new CheckInBarcodeDeleteRequest(list).execute().subscribeOn(Schedulers.io()),
                "mCheckInBarcodeDataMappe\u2026dSchedulers.mainThread())").subscribe(new Action1() {
            @Override
            public void call(Object obj) {
                // Dismissing and reloading happen only after the delete emits. A failure is logged
                // and leaves the dialog open.
                if (dialog != null) {
                    dialog.dismiss();
                }
                CheckInBarcodesPresenter.reloadBarcodes(CheckInBarcodeDeleteListener.this.presenter);
            }
        }, new ErrorLogger()));
    }
}
