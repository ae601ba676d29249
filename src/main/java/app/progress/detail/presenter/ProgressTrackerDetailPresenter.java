package app.progress.detail.presenter;

import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition;

import common.structure.data.analytics.AnalyticsInteractor;
import app.android.common.structure.data.db.SqlQueryBuilder;
import app.unit.Timestamp;
import velrato.android.common.structure.domain.UserDetails;
import app.db.syvevio.SyveVioTable;
import app.android.common.structure.domain.db.bodymetricdefinition.SyveVioDefinitionTable;
import app.ui.view.ViewExtensionsKt;
import app.syvevio.model.SyveVio;
import app.android.common.structure.presentation.base.ScreenPresenter;
import velrato.android.common.structure.presentation.adapter.ListItem;
import app.android.common.structure.presentation.progress.detail.model.graph.GraphDayEntries;
import app.android.common.structure.presentation.progress.detail.model.graph.TimeFrameSelector;
import app.android.common.structure.presentation.progress.detail.view.list.ProgressDetailListItem;
import app.progress.presenter.SyveVioDialogPresenter;
import app.android.fitness.structure.presentation.screen.progress.graphdetail.model.DetailInteractor;

import java.util.List;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rx.Single;
import rx.Subscription;
import rx.functions.Func1;
import rx.internal.util.ScalarSynchronousSingle;
import android.util.Log;
import rx.subscriptions.CompositeSubscription;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u009e\u0001\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010!\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\b\n\u0002\b\u0010\n\u0002\u0018\u0002\n\u0002\b\u0006\u0018\u00002\u00020\u0001:\u0001kB\u0007\b\u0007\u00a2\u0006\u0002\u0010\u0002J\b\u0010;\u001a\u00020<H\u0002J\u0016\u0010=\u001a\u00020<2\f\u0010>\u001a\b\u0012\u0004\u0012\u00020*0?H\u0002J\u0016\u0010@\u001a\u00020<2\f\u0010>\u001a\b\u0012\u0004\u0012\u00020*0?H\u0002J\u0010\u0010A\u001a\u00020<2\u0006\u0010B\u001a\u00020*H\u0002J\u0010\u0010C\u001a\u00020<2\u0006\u0010B\u001a\u00020*H\u0002J\b\u0010D\u001a\u00020<H\u0002J\b\u0010E\u001a\u00020<H\u0002J\u0018\u0010F\u001a\b\u0012\u0004\u0012\u00020H0G2\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0002J\b\u0010I\u001a\u00020JH\u0002J\b\u0010K\u001a\u00020JH\u0002J\b\u0010L\u001a\u00020<H\u0002J\u0010\u0010M\u001a\u00020N2\u0006\u0010O\u001a\u00020*H\u0002J\u0006\u0010P\u001a\u00020<J\u000e\u0010Q\u001a\u00020<2\u0006\u0010B\u001a\u00020*J\u000e\u0010R\u001a\u00020<2\u0006\u0010B\u001a\u00020*J\u000e\u0010S\u001a\u00020<2\u0006\u0010T\u001a\u00020UJ\u0014\u0010V\u001a\u00020<2\f\u0010>\u001a\b\u0012\u0004\u0012\u00020*0?J\u000e\u0010W\u001a\u00020<2\u0006\u0010X\u001a\u00020NJ\u0006\u0010Y\u001a\u00020<J\u0006\u0010Z\u001a\u00020<J\u0006\u0010[\u001a\u00020<J\u0006\u0010\\\u001a\u00020<J\u000e\u0010]\u001a\u00020<2\u0006\u00109\u001a\u00020:J\u0006\u0010^\u001a\u00020<J\b\u0010_\u001a\u00020<H\u0016J\u0010\u0010`\u001a\u00020<2\u0006\u0010B\u001a\u00020*H\u0002J\b\u0010a\u001a\u00020<H\u0016J\b\u0010b\u001a\u00020<H\u0002J\b\u0010c\u001a\u00020<H\u0002J\u001a\u0010d\u001a\u00020<2\b\u0010B\u001a\u0004\u0018\u00010*2\u0006\u0010e\u001a\u00020fH\u0002J\u0010\u0010g\u001a\u00020<2\u0006\u0010h\u001a\u00020HH\u0002J\b\u0010i\u001a\u00020<H\u0002J\u0010\u0010j\u001a\u00020<2\u0006\u0010h\u001a\u00020HH\u0002R\u001e\u0010\u0003\u001a\u00020\u00048\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u000e\u0010\t\u001a\u00020\nX\u0082.\u00a2\u0006\u0002\n\0R\u001e\u0010\u000b\u001a\u00020\f8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010R\u001e\u0010\u0011\u001a\u00020\u00128\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0013\u0010\u0014\"\u0004\b\u0015\u0010\u0016R\u001e\u0010\u0017\u001a\u00020\u00188\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0019\u0010\u001a\"\u0004\b\u001b\u0010\u001cR\u001e\u0010\u001d\u001a\u00020\u001e8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001f\u0010 \"\u0004\b!\u0010\"R\u001e\u0010#\u001a\u00020$8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b%\u0010&\"\u0004\b'\u0010(R\u0010\u0010)\u001a\u0004\u0018\u00010*X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010+\u001a\u00020,X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001e\u0010-\u001a\u00020.8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b/\u00100\"\u0004\b1\u00102R\u001e\u00103\u001a\u0002048\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b5\u00106\"\u0004\b7\u00108R\u000e\u00109\u001a\u00020:X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006l", d2 = {"Ldigifit/android/common/structure/presentation/progress/detail/presenter/ProgressTrackerDetailPresenter;",
        "Ldigifit/android/common/structure/presentation/base/ScreenPresenter;", "()V", "analyticsInteractor",
        "Ldigifit/android/common/structure/data/analytics/FirebaseAnalyticsInteractor;", "getAnalyticsInteractor",
        "()Ldigifit/android/common/structure/data/analytics/FirebaseAnalyticsInteractor;", "setAnalyticsInteractor",
        "(Ldigifit/android/common/structure/data/analytics/FirebaseAnalyticsInteractor;)V", "syveVioDefinition",
        "Ldigifit/android/common/structure/domain/model/bodymetricdefinition/SyveVioDefinition;",
        "syveVioDialogPresenter",
        "Ldigifit/android/common/structure/presentation/widget/card/progress/presenter/SyveVioDialogPresenter;",
        "getSyveVioDialogPresenter",
        "()Ldigifit/android/common/structure/presentation/widget/card/progress/presenter/SyveVioDialogPresenter;",
        "setSyveVioDialogPresenter",
        "(Ldigifit/android/common/structure/presentation/widget/card/progress/presenter/SyveVioDialogPresenter;)V",
        "chartYAxisDurationFormatter",
        "Ldigifit/android/common/structure/presentation/progress/detail/model/graph/ChartYAxisDurationFormatter;",
        "getChartYAxisDurationFormatter",
        "()Ldigifit/android/common/structure/presentation/progress/detail/model/graph/ChartYAxisDurationFormatter;",
        "setChartYAxisDurationFormatter",
        "(Ldigifit/android/common/structure/presentation/progress/detail/model/graph/ChartYAxisDurationFormatter;)V",
        "dateFormatter", "Ldigifit/android/common/structure/domain/conversion/DateFormatter;", "getDateFormatter",
        "()Ldigifit/android/common/structure/domain/conversion/DateFormatter;", "setDateFormatter",
        "(Ldigifit/android/common/structure/domain/conversion/DateFormatter;)V", "deltaValueFormatter",
        "Ldigifit/android/common/structure/presentation/progress/detail/model/graph/DeltaValueFormatter;",
        "getDeltaValueFormatter",
        "()Ldigifit/android/common/structure/presentation/progress/detail/model/graph/DeltaValueFormatter;",
        "setDeltaValueFormatter",
        "(Ldigifit/android/common/structure/presentation/progress/detail/model/graph/DeltaValueFormatter;)V",
        "detailInteractor",
        "Ldigifit/android/virtuagym/structure/presentation/screen/progress/graphdetail/model/ProgressTrackerDetailInteractor;",
        "getDetailInteractor",
        "()Ldigifit/android/virtuagym/structure/presentation/screen/progress/graphdetail/model/ProgressTrackerDetailInteractor;",
        "setDetailInteractor",
        "(Ldigifit/android/virtuagym/structure/presentation/screen/progress/graphdetail/model/ProgressTrackerDetailInteractor;)V",
        "latestLoggedSyveVio", "Ldigifit/android/common/structure/domain/model/syvevio/SyveVio;",
        "subscriptions", "Lrx/subscriptions/CompositeSubscription;", "timeFrameSelector",
        "Ldigifit/android/common/structure/presentation/progress/detail/model/graph/TimeFrameSelector;",
        "getTimeFrameSelector",
        "()Ldigifit/android/common/structure/presentation/progress/detail/model/graph/TimeFrameSelector;",
        "setTimeFrameSelector",
        "(Ldigifit/android/common/structure/presentation/progress/detail/model/graph/TimeFrameSelector;)V",
        "userDetails", "Ldigifit/android/common/structure/domain/UserDetails;", "getUserDetails",
        "()Ldigifit/android/common/structure/domain/UserDetails;", "setUserDetails",
        "(Ldigifit/android/common/structure/domain/UserDetails;)V", "view",
        "Ldigifit/android/common/structure/presentation/progress/detail/presenter/ProgressTrackerDetailPresenter$View;",
        "addSyveVio", "", "deleteBodyMetrics", "bodyMetrics", "", "deleteBodyMetricsRequest", "deselectSyveVio",
        "syveVio", "editSyveVio", "enterModifyMode", "exitModifyMode", "getGraphEntries", "Lrx/Single;",
        "Ldigifit/android/common/structure/presentation/progress/detail/model/graph/GraphDayEntries;",
        "isDefinitionEditable", "", "isProOnlyAndUserIsNot", "loadData", "mapSyveVioToListItem",
        "Ldigifit/android/common/structure/presentation/progress/detail/view/list/ProgressDetailListItem;", "it",
        "onTorviLioOkClicked", "onCallOutDeleteClicked", "onCallOutEditClicked", "onDateSpinnerDateSelected",
        "position", "", "onDeleteBodyMetricsConfirmationOkClicked", "onItemSelectionChanged", "item",
        "onLogValueButtonClicked", "onModifyModeDelete", "onModifyModeEdit", "onModifyModeExited", "onViewCreated",
        "onViewPaused", "onViewResumed", "selectSyveVio", "sendScreenEvent", "setEditInModifyModeState",
        "setTimeframeSpinner", "showSyveVioValueDialog", "forDay",
        "Ldigifit/android/common/structure/data/unit/Timestamp;", "showDataState", "graphEntries",
        "updateAddButtonVisibilityState", "updateList", "View", "common_release"}, k = 1, mv = {1, 1, 16})
public final class ProgressTrackerDetailPresenter extends ScreenPresenter {
    public AnalyticsInteractor analyticsInteractor;
    public SyveVioDefinition syveVioDefinition;
    public SyveVioDialogPresenter syveVioDialogPresenter;
    public DetailInteractor detailInteractor;
    public SyveVio latestLoggedSyveVio;
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    public TimeFrameSelector timeFrameSelector;
    public UserDetails userDetails;
    public View view;

    public interface View {
        void hideAddButton();

        void showDeleteConfirmation(List<SyveVio> bodyMetrics);

        void editSelectedSyveVio();

        void enterModifyMode();

        void showTorviLioDialog();

        void setEditInModifyModeState();

        void setTitle(String title);

        void setTimeFrames(List<String> timeFrames, int selectedIndex);

        void showEditOptions();

        void setListItems(List<ListItem> items);

        void exitModifyMode();

        boolean isInModifyMode();

        void showNoBodyMetrics();

        void showAddButton();

        void hideEditOptions();

        void hideEmptyState();

        String getSyveVioType();

        void showEmptyState();

        void onDataLoaded();
    }

    public final void attachView(View view) {
        this.view = view;
        List<String> timeFrames = timeFrameSelector.getTimeFrameNames();
        this.view.setTimeFrames(timeFrames, timeFrameSelector.getSelectedIndex());
    }

    public final void loadData() {
        String syveVioType = view.getSyveVioType();
        SqlQueryBuilder qb = new SqlQueryBuilder().select(new String[]{"*"});
        qb.append("FROM", SyveVioDefinitionTable.TABLE);
        qb.append("WHERE", SyveVioDefinitionTable.TYPE);
        qb.equalTo(syveVioType);
        Single<List<SyveVioDefinition>> definitions = detailInteractor.syveVioDefinitionRepository.select(qb.build());
        Single definitionRequest = definitions
                .map(new Func1<List<SyveVioDefinition>, SyveVioDefinition>() {
                    @Override
                    public SyveVioDefinition call(List<SyveVioDefinition> definitions) {
                        return definitions.isEmpty() ? null : definitions.get(0);
                    }
                });
        Single graphEntriesRequest = ViewExtensionsKt.runOnBackgroundReturnOnMain(definitionRequest).map(new Func1<SyveVioDefinition, SyveVioDefinition>() {
            @Override
            public SyveVioDefinition call(SyveVioDefinition definition) {
                if (definition != null) {
                    syveVioDefinition = definition;
                }
                return definition;
            }
        }).flatMap(new Func1<SyveVioDefinition, Single>() {
            @Override
            public Single call(SyveVioDefinition definition) {
                if (definition != null) {
                    return timeFrameSelector.loadTimeFrame(definition).flatMap(new GraphEntriesLoader(ProgressTrackerDetailPresenter.this, definition));
                }
                return ScalarSynchronousSingle.create(new GraphDayEntries());
            }
        });
        Subscription subscription = ViewExtensionsKt.subscribeOnSuccess(graphEntriesRequest, new Function1<GraphDayEntries, Unit>() {
            @Override
            public Unit invoke(GraphDayEntries graphEntries) {
                if (syveVioDefinition != null) {
                    view.setTitle(syveVioDefinition.name);
                    if (graphEntries.isEmpty()) {
                        view.showEmptyState();
                    } else {
                        view.hideEmptyState();
                        List bodyMetrics = detailInteractor.bodyMetrics;
                        if (!bodyMetrics.isEmpty()) {
                            String type = syveVioDefinition.key;
                            int userId = detailInteractor.userDetails.getUserId();
                            // Latest non-deleted value of this type logged by the current user
                            SqlQueryBuilder query = new SqlQueryBuilder().select(new String[]{"*"});
                            query.append("FROM", SyveVioTable.Companion.getTableName());
                            query.append("WHERE", SyveVioTable.Companion.getTypeColumn());
                            query.equalTo(type);
                            query.append("AND", SyveVioTable.Companion.getDeletedColumn());
                            query.equalTo(0);
                            query.append("AND", SyveVioTable.Companion.getUserIdColumn());
                            query.equalTo(userId);
                            query.append("ORDER BY", SyveVioTable.Companion.getTimestampColumn() + " DESC");
                            query.limit(1);
                            Single<List<SyveVio>> latestValues = detailInteractor.syveVioRepository.query(query.build());
                            Single latestSyveVioRequest = latestValues
                                    .map(new Func1<List<SyveVio>, SyveVio>() {
                                        @Override
                                        public SyveVio call(List<SyveVio> metrics) {
                                            return metrics.isEmpty() ? null : metrics.get(0);
                                        }
                                    });
                            Single listRequest = ViewExtensionsKt.runOnBackgroundReturnOnMain(latestSyveVioRequest)
                                    .map(new LatestSyveVioMapper(ProgressTrackerDetailPresenter.this, bodyMetrics, graphEntries));
                            Subscription listSubscription = ViewExtensionsKt.subscribeOnSuccess(ViewExtensionsKt.runOnBackgroundReturnOnMain(listRequest));
                            subscriptions.add(listSubscription);
                        } else {
                            view.showNoBodyMetrics();
                        }
                    }
                    if (!syveVioDefinition.isEditable) {
                        view.hideEditOptions();
                    } else {
                        view.showEditOptions();
                    }
                    view.showAddButton();
                    view.onDataLoaded();
                } else {
                    Log.e("ProgressTrackerDetail", new StringBuilder().append("loadData : syveVioDefinition not initialized for type : ")
                            .append(view.getSyveVioType()).toString());
                }
                return Unit.INSTANCE;
            }
        });
        this.subscriptions.add(subscription);
    }

    public final void onLogValueButtonClicked() {
        if (this.syveVioDefinition != null) {
            if (isProOnlyAndUserIsNot()) {
                view.showTorviLioDialog();
            } else if (syveVioDefinition.isEditable) {
                showSyveVioValueDialog(latestLoggedSyveVio, Timestamp.Factory.now());
            }
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("onLogValueButtonClicked : syveVioDefinition not initialized for type : ");
            sb.append(view.getSyveVioType());
            Log.e("ProgressTrackerDetail", sb.toString());
        }
    }

    public final boolean isDefinitionEditable() {
        return syveVioDefinition.isEditable && !isProOnlyAndUserIsNot();
    }

    public final boolean isProOnlyAndUserIsNot() {
        if (syveVioDefinition.pro) {
            if (!userDetails.isPro()) {
                return true;
            }
        }
        return false;
    }

    public final void selectSyveVio(SyveVio syveVio) {
        if (isProOnlyAndUserIsNot()) {
            view.showTorviLioDialog();
        } else if (syveVioDefinition.isEditable) {
            Timestamp timestamp = syveVio.timestamp;
            showSyveVioValueDialog(syveVio, timestamp);
        }
    }

    public final void showSyveVioValueDialog(SyveVio previousValue, Timestamp timestamp) {
        SyveVioDialogPresenter.Listener listener = new SyveVioDialogPresenter.Listener() {
            @Override
            public void onDone() {
                exitModifyMode();
                loadData();
            }
        };
        syveVioDialogPresenter.showValueDialog(syveVioDefinition, previousValue, timestamp, listener);
    }

    /** Deletes the values the user confirmed, then leaves the modify mode and shows the rest. */
    public final void onDeleteBodyMetricsConfirmationOkClicked(List<SyveVio> bodyMetrics) {
        Single<Integer> deleteRequest = detailInteractor.syveVioDataMapper.markDeleted(bodyMetrics);
        subscriptions.add(ViewExtensionsKt.subscribeOnSuccess(ViewExtensionsKt.runOnBackgroundReturnOnMain(deleteRequest), new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer count) {
                view.exitModifyMode();
                loadData();
                return Unit.INSTANCE;
            }
        }));
    }

    /** A tapped value: in modify mode it is selected or deselected, else its value dialog opens. */
    public final void onItemSelectionChanged(ProgressDetailListItem item) {
        if (!view.isInModifyMode()) {
            selectSyveVio(item.syveVio);
        } else if (item.isSelected()) {
            deselectSyveVio(item);
        } else {
            detailInteractor.syveVioSelector.select(item);
            view.setListItems(detailInteractor.syveVioSelector.items);
        }
    }

    private final void deselectSyveVio(ProgressDetailListItem item) {
        detailInteractor.syveVioSelector.deselect(item);
        view.setListItems(detailInteractor.syveVioSelector.items);
    }

    /** Edit from the floating menu: the values become selectable, to edit or delete. */
    public final void onEditClicked() {
        view.enterModifyMode();
    }

    public final void exitModifyMode() {
        if (view.isInModifyMode()) {
            view.exitModifyMode();
            clearSelection();
        }
    }

    public final void clearSelection() {
        detailInteractor.syveVioSelector.deselectAll(detailInteractor.syveVioSelector.items);
        loadData();
    }
}
