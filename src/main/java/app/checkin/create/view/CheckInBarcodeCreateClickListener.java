/*
 * Handles the save button on the create screen. It reads the name and note from the presenter's
 * view, has the create interactor generate a CheckInBarcode from them, and hands that barcode to
 * the presenter's storeBarcode. Any exception raised while reading, generating or starting the
 * save is caught, and its message is shown through the view's showError. The presenter and the
 * view must already be set on the activity.
 */
package app.checkin.create.view;

import android.view.View;

import app.checkin.create.model.CheckInBarcodeCreateInteractor;
import app.checkin.create.presenter.CheckInBarcodeCreatePresenter;
import velrato.android.virtuagym.structure.presentation.screen.checkinbarcode.create.view.CheckInCheckInBarcodeCreateActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CheckInBarcodeCreateClickListener implements View.OnClickListener {
    public final CheckInCheckInBarcodeCreateActivity activity;

    public CheckInBarcodeCreateClickListener(CheckInCheckInBarcodeCreateActivity checkInCheckInBarcodeCreateActivity) {
        this.activity = checkInCheckInBarcodeCreateActivity;
    }

    @Override
    public final void onClick(View view) {
        // A missing presenter is checked outside the try, so it throws straight out of onClick.
        CheckInBarcodeCreatePresenter checkInBarcodeCreatePresenter = this.activity.presenter;
        if (checkInBarcodeCreatePresenter != null) {
            // Intrinsics throws an UninitializedPropertyAccessException, which is a
            // RuntimeException. A missing view or interactor inside this block, or a null
            // generated barcode rejected by storeBarcode, therefore lands in the catch and is
            // shown as an error.
            try {
                CheckInBarcodeCreateView checkInBarcodeCreateView = checkInBarcodeCreatePresenter.view;
                if (checkInBarcodeCreateView != null) {
                    String barcodeName = checkInBarcodeCreateView.getBarcodeName();
                    CheckInBarcodeCreateView checkInBarcodeCreateView2 = checkInBarcodeCreatePresenter.view;
                    if (checkInBarcodeCreateView2 != null) {
                        String barcodeNote = checkInBarcodeCreateView2.getBarcodeNote();
                        CheckInBarcodeCreateInteractor checkInBarcodeCreateInteractor = checkInBarcodeCreatePresenter.checkInBarcodeCreateInteractor;
                        if (checkInBarcodeCreateInteractor != null) {
                            checkInBarcodeCreatePresenter.storeBarcode(checkInBarcodeCreateInteractor.generate(barcodeName, barcodeNote));
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("checkInBarcodeCreateInteractor");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            } catch (Exception e) {
                // If the view itself is missing, the catch has nowhere to report, so it throws
                // again from here.
                CheckInBarcodeCreateView checkInBarcodeCreateView3 = checkInBarcodeCreatePresenter.view;
                if (checkInBarcodeCreateView3 != null) {
                    checkInBarcodeCreateView3.showError(e.getMessage());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }
}
