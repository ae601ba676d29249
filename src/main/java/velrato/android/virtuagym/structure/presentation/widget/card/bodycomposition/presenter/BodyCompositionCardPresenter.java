package velrato.android.virtuagym.structure.presentation.widget.card.bodycomposition.presenter;

import java.util.ArrayList;
import java.util.List;

import app.bodycomposition.card.BodyCompositionLoader;
import app.deeplink.ActivityNavigator;
import app.syvevio.chart.PieChartItem;
import app.syvevio.model.BodyCompositionListItem;
import rx.subscriptions.CompositeSubscription;

/**
 * The body composition card: the latest stored fat, muscle, bone and water values as a pie and a
 * list, the body water level and the weight. A tap opens the progress overview.
 */
public class BodyCompositionCardPresenter {

    public interface BodyCompositionCardView {
        void hideBodyCompositionCard();

        void loadWater(float bodyWaterPercentage);

        void loadListData(List<BodyCompositionListItem> listData);

        void loadChartData(List<PieChartItem> chartData);

        void setWeightText(String weightText);
    }

    public BodyCompositionLoader bodyCompositionLoader;
    public ActivityNavigator navigator;
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    private BodyCompositionCardView view;

    public void setBodyCompositionCardView(BodyCompositionCardView view) {
        this.view = view;
    }

    /** Reads the latest values and shows them; the card hides when they can't be read. */
    public void onResume() {
        subscriptions.add(bodyCompositionLoader.fetchBodyMetricsAndDefinitions().subscribe(loaded -> {
            view.loadChartData(bodyCompositionLoader.getPieChartItemsForBodyMetrics());
            view.loadListData(new ArrayList<>(bodyCompositionLoader.getListItemsForBodyMetrics()));
            view.loadWater(bodyCompositionLoader.getLatestBodyWaterPercentage());
            view.setWeightText(bodyCompositionLoader.getWeightText());
        }, error -> view.hideBodyCompositionCard()));
    }

    public void onCardClicked() {
        navigator.openProgressOverview();
    }
}
