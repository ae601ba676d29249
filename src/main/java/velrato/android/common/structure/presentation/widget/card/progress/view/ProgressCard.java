/*
 * Shows one progress metric on a home card and routes the card's two interactions. inject() fills
 * the public presenter, definitionPicker and navigator fields. onViewCreated inflates the layout,
 * wires the log button to the definition picker and the card tap to the navigator, and then
 * registers the card as the presenter's view. From then on the presenter drives the display
 * through the View callbacks below, which set texts, the delta colour, visibility and graph
 * entries. Both loadDataOnResume and refresh only ask the presenter to reload, so new data reaches
 * the card through those callbacks.
 */
package velrato.android.common.structure.presentation.widget.card.progress.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.activity.cardio.data.ComponentProvider;
import app.android.common.structure.presentation.progress.detail.model.graph.GraphDayEntries;
import app.android.common.structure.presentation.progress.detail.model.graph.GraphEntry;
import app.android.common.structure.presentation.progress.detail.model.graph.Timeframe;
import app.deeplink.ActivityNavigator;
import app.progress.presenter.ProgressCardPresenter;
import app.progress.presenter.SyveVioDefinitionHandler;
import app.syvevio.picker.SyveVioDefinitionPicker;
import velrato.android.common.structure.presentation.widget.card.base.BaseCardView;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.view.HeartRateGraphView;

/**
 * The home progress card: the chosen metric's latest value, its change and graph over the
 * timeframe. Its log button logs a value (manually or, where the scale measures the metric, with
 * the scale); a tap on the card opens the metric's tracker or the progress overview.
 */
public final class ProgressCard extends BaseCardView implements ProgressCardPresenter.View {

    /** The screen a tap on the card opens. */
    public enum Destination {
        PROGRESS_DETAIL, PROGRESS_OVERVIEW
    }

    /**
     * Filled by inject(). onViewCreated and the click handlers dereference these, so injection has
     * to happen before the view is created.
     */
    public ProgressCardPresenter presenter;
    public SyveVioDefinitionPicker definitionPicker;
    public ActivityNavigator navigator;

    /**
     * The inflated layout, which is null until onViewCreated. Every callback below looks its views
     * up in it, so none may run before then.
     */
    private View content;

    public ProgressCard(Context context) {
        super(context);
    }

    public ProgressCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean shouldShowView() {
        return true;
    }

    @Override
    public void inject() {
        ((ActivityComponent) ComponentProvider.getComponent(this)).inject(this);
    }

    @Override
    public void loadDataOnResume() {
        presenter.reloadData();
    }

    @Override
    public void onViewCreated() {
        content = View.inflate(getContext(), R.layout.widget_progress_card, null);
        setContentView(content);
        setTitle(getResources().getString(R.string.progress_card_title));
        // Opens the picker preselected with the presenter's current definition; the chosen one
        // goes back to the presenter through the handler.
        content.findViewById(R.id.progress_card_log).setOnClickListener(button ->
                definitionPicker.pickSyveVioDefinition(presenter.selectedSyveVioDefinition, new SyveVioDefinitionHandler(presenter)));
        setCardClickListener(() -> {
            // Any destination other than PROGRESS_OVERVIEW, null included, opens the tracker
            // detail for the presenter's selected type.
            if (presenter.targetDestination == Destination.PROGRESS_OVERVIEW) {
                navigator.openProgressOverview();
            } else {
                navigator.openProgressTrackerDetail(presenter.selectType);
            }
        });
        // Set last, once content exists, so the presenter's calls to the view find the inflated
        // layout.
        presenter.view = this;
    }

    /**
     * The id must name a TextView in the card layout, since the generic findViewById casts to the
     * expected type.
     */
    private TextView text(int id) {
        return content.findViewById(id);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden part frees its space in the layout.
     */
    private void show(int id, boolean shown) {
        content.findViewById(id).setVisibility(shown ? VISIBLE : GONE);
    }

    @Override
    public void showPositiveDelta() {
        text(R.id.progress_card_delta).setTextColor(getResources().getColor(R.color.progress_delta_positive));
    }

    @Override
    public void showNegativeDelta() {
        text(R.id.progress_card_delta).setTextColor(getResources().getColor(R.color.progress_delta_negative));
    }

    @Override
    public void showNeutralDelta() {
        text(R.id.progress_card_delta).setTextColor(getResources().getColor(R.color.progress_delta_neutral));
    }

    @Override
    public void showProBadge() {
        show(R.id.progress_card_pro, true);
    }

    @Override
    public void hideProBadge() {
        show(R.id.progress_card_pro, false);
    }

    @Override
    public void showOverviewState() {
        show(R.id.progress_card_log, false);
    }

    @Override
    public void setCurrentValue(String value) {
        text(R.id.progress_card_value).setText(value);
    }

    @Override
    public void setDelta(String delta) {
        // Makes the delta visible again in case hideDelta hid it earlier.
        show(R.id.progress_card_delta, true);
        text(R.id.progress_card_delta).setText(delta);
    }

    @Override
    public void hideDelta() {
        show(R.id.progress_card_delta, false);
    }

    @Override
    public void setAccentColor(int color) {
        ((HeartRateGraphView) content.findViewById(R.id.progress_card_graph)).setColor(color);
    }

    @Override
    public void showTimeRange(Timeframe timeframe) {
        show(R.id.progress_card_range, true);
        text(R.id.progress_card_range).setText(timeframe.getTitle());
    }

    @Override
    public void hideTimeRange() {
        show(R.id.progress_card_range, false);
    }

    @Override
    public void hideLogValueButton() {
        show(R.id.progress_card_log, false);
    }

    @Override
    public void showLogValueButton() {
        show(R.id.progress_card_log, true);
    }

    @Override
    public void refresh() {
        presenter.reloadData();
    }

    @Override
    public void setMetricName(String name) {
        text(R.id.progress_card_name).setText(name);
    }

    @Override
    public void showMetricValues(GraphDayEntries graphDayEntries, Timeframe timeframe) {
        // Each day becomes one point whose x is its position in the list: 0, 1, 2 and so on.
        List<GraphEntry> entries = new ArrayList<>();
        for (int i = 0; i < graphDayEntries.size(); i++) {
            entries.add(new GraphEntry(i, graphDayEntries.get(i).value));
        }
        HeartRateGraphView graph = content.findViewById(R.id.progress_card_graph);
        float min = Float.MAX_VALUE;
        for (GraphEntry entry : entries) {
            min = Math.min(min, entry.value);
        }
        // The graph's lower bound is the smallest value rounded down, or 0 with no entries,
        // because min would still be Float.MAX_VALUE then. For example, values 72.4, 70.8 and 71.5
        // give min 70.8 and graph.min 70, and a value of -2.3 would give -3.
        graph.min = entries.isEmpty() ? 0 : (int) Math.floor(min);
        graph.setEntries(entries);
    }
}
