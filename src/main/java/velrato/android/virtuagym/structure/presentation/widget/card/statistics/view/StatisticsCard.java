/*
 * Shows the user's four statistics values inside the shared card frame of BaseCardView. inject
 * fills presenter from the activity component, and presenter must be set before onViewCreated or
 * loadDataOnResume use it. onViewCreated inflates the content, sets the title, wires the error
 * view to reload and hands the card to the presenter. loadDataOnResume shows the loader and
 * restarts the presenter. The presenter then answers through the StatisticsView callbacks: value
 * setters, hideLoader, showStatisticsCard, or showError with its retry. Detaching from the window
 * pauses the presenter.
 */
package velrato.android.virtuagym.structure.presentation.widget.card.statistics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.activity.cardio.data.ComponentProvider;
import app.statistics.presenter.StatisticsCardPresenter;
import velrato.android.common.structure.presentation.widget.card.base.BaseCardView;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The home statistics card: the user's total calories burned, minutes of exercise, distance
 * traveled (in the user's distance unit) and fitness points, from their profile. After a failed
 * load a tap on the error loads again.
 */
public final class StatisticsCard extends BaseCardView implements StatisticsCardPresenter.StatisticsView {

    /**
     * Set by inject through the activity component.
     */
    public StatisticsCardPresenter presenter;

    /**
     * Null until onViewCreated; text and show look up their views inside it.
     */
    private View content;

    public StatisticsCard(Context context) {
        super(context);
    }

    public StatisticsCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean shouldShowView() {
        // The card is shown whatever data the user has.
        return true;
    }

    @Override
    public void inject() {
        ((ActivityComponent) ComponentProvider.getComponent(this)).inject(this);
    }

    @Override
    public void loadDataOnResume() {
        // Each load starts from the loading state, so a retry after an error hides the old
        // message.
        show(R.id.statistics_card_loader, true);
        show(R.id.statistics_card_error, false);
        // a load still in flight is dropped, so only the answer to the newest one shows
        presenter.onPause();
        presenter.onViewResumed();
    }

    @Override
    public void onViewCreated() {
        // Inflated without a parent; setContentView places it in the card frame.
        content = View.inflate(getContext(), R.layout.widget_statistics_card, null);
        setContentView(content);
        setTitle(getResources().getString(R.string.statistics));
        // A tap on the error takes the same path as a resume, loader included.
        content.findViewById(R.id.statistics_card_error).setOnClickListener(error -> loadDataOnResume());
        presenter.onViewCreated(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is paused before the base class detaches the view.
        presenter.onPause();
        super.onDetachedFromWindow();
    }

    private void text(int id, String text) {
        ((TextView) content.findViewById(id)).setText(text);
    }

    private void show(int id, boolean shown) {
        // GONE, so hidden parts of the card take no space.
        content.findViewById(id).setVisibility(shown ? VISIBLE : GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void showStatisticsCard() {
        show(R.id.statistics_card_values, true);
    }

    /** The card draws no charts: its four values are all it shows. */
    @Override
    public void showCharts() {
    }

    /**
     * Takes a string resource id, the label for the user's distance unit.
     */
    @Override
    public void setTotalTraveledLabelText(int labelText) {
        ((TextView) content.findViewById(R.id.statistics_card_distance_label)).setText(labelText);
    }

    @Override
    public void setFitnessPoints(String fitnessPoints) {
        text(R.id.statistics_card_points, fitnessPoints);
    }

    @Override
    public void setMinutesOfExercise(String minutes) {
        text(R.id.statistics_card_minutes, minutes);
    }

    @Override
    public void setCaloriesBurned(String calories) {
        text(R.id.statistics_card_kcal, calories);
    }

    @Override
    public void setTotalTraveled(String distance) {
        text(R.id.statistics_card_distance, distance);
    }

    @Override
    public void hideLoader() {
        show(R.id.statistics_card_loader, false);
    }

    @Override
    public void showRetryButton() {
        show(R.id.statistics_card_error, true);
    }

    @Override
    public void showEmptyState() {
        // An empty result hides the values and offers no retry.
        hideContent();
    }

    @Override
    public void showError(String message) {
        // The message goes into the error view itself, which is also the tap target for a reload.
        text(R.id.statistics_card_error, message);
        hideContent();
        showRetryButton();
    }

    @Override
    public void hideContent() {
        show(R.id.statistics_card_values, false);
    }
}
