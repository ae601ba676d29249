/*
 * An Rx map step that stores the loaded barcode list in the get interactor and passes the same
 * list on unchanged. Later position lookups by the delete listener therefore read the list that is
 * displayed. A null list throws before anything is stored.
 */
package app.checkin.show.presenter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

public final class BarcodesStoringFunc<T, R> implements Func1<T, R> {
    public final CheckInBarcodeGetInteractor interactor;

    public BarcodesStoringFunc(CheckInBarcodeGetInteractor checkInBarcodeGetInteractor) {
        this.interactor = checkInBarcodeGetInteractor;
    }

    @Override
    public R call(T obj) {
        List list = (List) obj;
        CheckInBarcodeGetInteractor checkInBarcodeGetInteractor = this.interactor;
        Intrinsics.checkExpressionValueIsNotNull(list, "barcodes");
        checkInBarcodeGetInteractor.barcodes = list;
        return (R) list;
    }
}
