/*
 * Drives a progress card. It loads the selected metric definition and its result off the main
 * thread, then pushes the name, pro badge, current value, delta, graph, time range, log button and
 * accent color to the View. The model, formatters, view and accentColor are assigned from outside
 * and must be set before reloadData runs, because the result callback dereferences them. The
 * stored definition, timeframe and last metric stay available to the value-dialog handler, whose
 * listener calls reloadData again when the dialog finishes.
 */
package app.progress.presenter;

import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition;
import velrato.android.common.structure.presentation.widget.card.progress.view.ProgressCard;

import common.AppBase;
import velrato.android.common.structure.domain.branding.AccentColor;
import app.syvevio.model.SyveVio;
import app.android.common.structure.presentation.base.BasePresenter;
import app.android.common.structure.presentation.navigation.IProNavigator;
import app.android.common.structure.presentation.navigation.IProgressNavigator;
import app.progress.detail.SyveVioValueUnitFormatter;
import app.android.common.structure.presentation.progress.detail.model.graph.DeltaValueFormatter;
import app.android.common.structure.presentation.progress.detail.model.graph.GraphDayEntries;
import app.android.common.structure.presentation.progress.detail.model.graph.Timeframe;
import app.android.common.structure.presentation.widget.card.progress.model.FetchDefinitionOnSubscribe;
import app.android.common.structure.presentation.widget.card.progress.model.LoadResultFunc;
import app.android.common.structure.presentation.widget.card.progress.model.ProgressCardModel;
import app.android.common.structure.presentation.widget.card.progress.view.ProgressCardBottomBarPresenter;

import kotlin.collections.CollectionsKt;

import app.ui.view.ViewExtensionsKt;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public final class ProgressCardPresenter extends BasePresenter {

    public ProgressCardModel model;
    public AccentColor accentColor;
    public SyveVioValueUnitFormatter valueUnitFormatter;
    /**
     * Only PROGRESS_OVERVIEW changes rendering: it makes every result also call showOverviewState.
     */
    public ProgressCard.Destination targetDestination = ProgressCard.Destination.PROGRESS_DETAIL;
    public DeltaValueFormatter deltaValueFormatter;
    public SyveVioDialogPresenter syveVioDialogPresenter;
    public ProgressCardBottomBarPresenter bottomBarPresenter;
    public IProNavigator proNavigator;
    public IProgressNavigator progressNavigator;

    public View view;

    /**
     * Type key handed to FetchDefinitionOnSubscribe. While showFirstOfMetricsOrder is true, each
     * reload overwrites it with the first saved selected type, so a value set from outside only
     * survives when that flag is false.
     */
    public String selectType;

    public boolean showFirstOfMetricsOrder = true;

    /**
     * Holds the metric from the latest result. It is null until the first result arrives, and
     * SyveVioDefinitionHandler passes it to the dialog.
     */
    public SyveVio lastSyveVio;
    public SyveVioDefinition selectedSyveVioDefinition;
    public Timeframe selectedTimeframe;
    /**
     * Every reload adds one subscription here and removes the one from the previous reload.
     * Unsubscribing the composite cancels every pending load together.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Subscription of the most recent reload, or null before the first one; it is kept so the next
     * reload can remove it from the composite.
     */
    private Subscription currentLoad;

    /**
     * Each call starts a new load and cancels the earlier one, so only the latest load updates
     * the view when it delivers.
     */
    public final void reloadData() {

        // CollectionsKt.first throws NoSuchElementException if the saved selected types are empty.
        if (showFirstOfMetricsOrder) {
            selectType = CollectionsKt.first(AppBase.prefs.getSelectedTypes());
        }//end if

        // Runs once the result arrives. It stores the timeframe, definition and last metric before
        // touching the view, so helpers such as showTimeRange read the fresh selectedTimeframe and
        // not the previous load's.
        Action1<ProgressCardModel.Result> action = new Action1<ProgressCardModel.Result>() {
            @Override
            public void call(ProgressCardModel.Result result) {
                selectedTimeframe = result.timeframe;
                selectedSyveVioDefinition = result.selectedSyveVioDefinition;
                // lastOrNull gives null when the result has no body metrics.
                lastSyveVio = CollectionsKt.lastOrNull(result.bodyMetrics);
                view.setMetricName(result.selectedSyveVioDefinition.name);
                ProgressCardPresenter.this.updatProState(result);
                ProgressCardPresenter.this.showMetricValues(result);
                ProgressCardPresenter.this.updateActionButtonVisibility(result);
                ProgressCardPresenter.this.showTimeRange(result);
                if (targetDestination == ProgressCard.Destination.PROGRESS_OVERVIEW) {
                    ProgressCardPresenter.this.view.showOverviewState();
                }//end if
                // accentColor must be non-null here, or the callback throws after the rest of the
                // card is already updated.
                ProgressCardPresenter.this.view.setAccentColor(accentColor.getColor());
            }
        };

        // Fetches the definition of the selected type and turns it into the card's result.
        FetchDefinitionOnSubscribe onSubscribe = new FetchDefinitionOnSubscribe(model, selectType);
        rx.Single<SyveVioDefinition> definitionSingle = rx.Single.create(onSubscribe);
        // flatMap runs the second step only after the definition arrives: LoadResultFunc turns
        // that definition into the full card result.
        rx.Single<ProgressCardModel.Result> resultSingle = definitionSingle.flatMap(new LoadResultFunc(model));
        // In RxJava, removing a subscription from a CompositeSubscription also unsubscribes it, so
        // an older load still in flight never reaches the action.
        if (currentLoad != null) {
            subscriptions.remove(currentLoad);
        }//end if
        Subscription subscription = ViewExtensionsKt.subscribeOnSuccess(ViewExtensionsKt.runOnBackgroundReturnOnMain(resultSingle), action);
        currentLoad = subscription;
        subscriptions.add(subscription);
    }

    private void updateActionButtonVisibility(ProgressCardModel.Result result) {
        // Only editable definitions get the log-value button.
        if (!result.selectedSyveVioDefinition.isEditable) {
            view.hideLogValueButton();
        } else {
            view.showLogValueButton();
        }//end if

    }

    private void showTimeRange(ProgressCardModel.Result result) {
        // With no graph entries there is no range to describe, so the time range is hidden rather
        // than shown empty.
        if (result.graphDayEntries.isEmpty()) {
            view.hideTimeRange();
        } else {
            view.showTimeRange(selectedTimeframe);
        }//end if
    }

    private void showMetricValues(ProgressCardModel.Result result) {
        // The newest metric is the last in the list. With no metrics, the current value shows as
        // an empty string instead of null.
        SyveVio syveVio = CollectionsKt.lastOrNull(result.bodyMetrics);
        String value = syveVio != null ? valueUnitFormatter.format(syveVio, result.selectedSyveVioDefinition) : null;
        view.setCurrentValue(value == null ? "" : value);
        showOrHideDelta(result);
        view.showMetricValues(result.graphDayEntries, result.timeframe);
    }

    private void updatProState(ProgressCardModel.Result result) {
        if (result.selectedSyveVioDefinition.pro) {
            view.showProBadge();
        } else {
            view.hideProBadge();
        }//end if
    }

    private void showOrHideDelta(ProgressCardModel.Result result) {
        // A null delta hides the delta text and uses the neutral style. Otherwise the sign picks
        // the style: for example, 1.5 shows as positive, -0.2 as negative and 0 as neutral.
        Float delta = result.delta;

        if (delta != null) {
            String deltaValue = deltaValueFormatter.format(delta, result.selectedSyveVioDefinition);
            view.setDelta(deltaValue);
        } else {
            view.hideDelta();
        }//end if

        if (delta != null) {
            if (delta > 0) {
                view.showPositiveDelta();
            } else if (delta < 0) {
                view.showNegativeDelta();
            } else {
                view.showNeutralDelta();
            }//end if
        } else {
            view.showNeutralDelta();
        }//end if
    }

    /**
     * Every call the presenter makes on the card; the presenter holds one instance in its view
     * field.
     */
    public interface View {
        void showPositiveDelta();

        void showProBadge();

        void hideProBadge();

        void showOverviewState();

        void setCurrentValue(String str);

        void setDelta(String str);

        void setAccentColor(int i);

        void showTimeRange(Timeframe timeframe);

        void hideDelta();

        void showNegativeDelta();

        void showNeutralDelta();

        void hideTimeRange();

        void hideLogValueButton();

        void showLogValueButton();

        void refresh();

        void setMetricName(String str);

        void showMetricValues(GraphDayEntries graphDayEntries, Timeframe timeframe);
    }

}
