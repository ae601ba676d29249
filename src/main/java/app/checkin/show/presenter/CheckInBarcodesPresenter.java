/*
 * Loads the saved check-in barcodes for the list screen and decides what to show.
 * loadCheckinBarcodes queries the barcode table, ordered by its order column descending, and runs
 * the query on the io scheduler. It maps the rows to entities with the repository's mapper and
 * caches the result in the get interactor through BarcodesStoringFunc. It then shows the list, or
 * opens the barcode screen through the navigator if the list is empty. The delete listener calls
 * back in through reloadBarcodes after each successful delete.
 */
package app.checkin.show.presenter;

import app.checkin.show.list.CheckInBarcodesListView;
import app.checkin.show.model.CheckInBarcodeDeleteInteractor;
import common.structure.data.analytics.AnalyticsInteractor;
import app.common.data.checkin.CheckInBarcodeRepository;
import app.common.data.checkin.CheckInBarcodeTable;
import app.android.common.structure.data.db.MapEntitiesFunction;
import app.android.common.structure.data.db.SqlQueryBuilder;
import rx.ErrorLogger;
import shared.text.format.helper.DatabaseQueries;
import app.android.common.structure.presentation.base.ScreenPresenter;
import app.deeplink.ActivityNavigator;
import app.ui.picker.DialogFactory;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class CheckInBarcodesPresenter extends ScreenPresenter {
    public AnalyticsInteractor analyticsInteractor;
    public CheckInBarcodeDeleteInteractor checkInBarcodeDeleteInteractor;
    public CheckInBarcodeGetInteractor checkInBarcodeGetInteractor;
    public DialogFactory dialogFactory;
    public ActivityNavigator navigator;
    /**
     * Every load, and every delete started from this screen, adds its subscription here.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    public CheckInBarcodesListView view;

    /**
     * The get interactor and its repository are needed up front. The navigator and the view are
     * needed only when results arrive, so a missing one fails inside the callback instead of here.
     */
    public final void loadCheckinBarcodes() {
        Action1 showBarcodesAction = new Action1() {
            @Override
            public void call(Object obj) {
                List list = (List) obj;
                // An empty result, such as after deleting the last barcode, sends the user to the
                // barcode screen instead of showing an empty list.
                if (list.isEmpty()) {
                    ActivityNavigator activityNavigator = CheckInBarcodesPresenter.this.navigator;
                    if (activityNavigator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navigator");
                        throw null;
                    }
                    activityNavigator.openCheckInBarcode();
                    return;
                }
                CheckInBarcodesListView barcodesView = CheckInBarcodesPresenter.this.view;
                if (barcodesView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
                Intrinsics.checkExpressionValueIsNotNull(list, "barcodes");
                barcodesView.showBarcodes(list);
            }
        };
        CompositeSubscription compositeSubscription = this.subscriptions;
        CheckInBarcodeGetInteractor checkInBarcodeGetInteractor = this.checkInBarcodeGetInteractor;
        if (checkInBarcodeGetInteractor != null) {
            CheckInBarcodeRepository repository = checkInBarcodeGetInteractor.repository;
            if (repository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCheckInBarcodeRepository");
                throw null;
            }
            SqlQueryBuilder queryBuilder = DatabaseQueries.createQueryBuilder();
            String[] tables = new String[1];
            tables[0] = CheckInBarcodeTable.TABLE;
            queryBuilder.append("FROM", tables);
            String[] orderColumns = new String[1];
            StringBuilder builder = new StringBuilder();
            // Builds the ORDER BY term from the column name plus " DESC", so the highest order
            // values come first.
            orderColumns[0] = DatabaseQueries.concat(builder, CheckInBarcodeTable.ORDER_COLUMN, " DESC");
            queryBuilder.append("ORDER BY", orderColumns);
            // Order matters here: entities are cached in the interactor before they reach
            // showBarcodesAction. The positions the view reports therefore index the same list the
            // delete listener reads.
            compositeSubscription.add(DatabaseQueries.observe(DatabaseQueries.runQuery(queryBuilder.build()).map(new MapEntitiesFunction(repository.mapper)).map(new BarcodesStoringFunc(checkInBarcodeGetInteractor)).subscribeOn(Schedulers.io()),
                    "mCheckInBarcodeRepositor\u2026dSchedulers.mainThread())").subscribe(showBarcodesAction, new ErrorLogger()));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("checkInBarcodeGetInteractor");
            throw null;
        }
    }

    // Lets the delete dialog listener reload the list.
    public static final void reloadBarcodes(CheckInBarcodesPresenter checkInBarcodesPresenter) {
        checkInBarcodesPresenter.loadCheckinBarcodes();
    }
}
