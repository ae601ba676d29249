package app.android.common.structure.presentation.widget.card.progress.model;

import java.util.List;

import app.android.common.structure.presentation.progress.detail.model.graph.GraphDayEntries;
import app.android.common.structure.presentation.progress.detail.model.graph.Timeframe;
import app.db.bodymetricdefinition.SyveVioDefinitionDataMapper;
import app.db.syvevio.SyveVioStore;
import app.syvevio.model.SyveVio;
import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition;

/**
 * What the progress card shows: the chosen metric's definition and its values within the chosen
 * timeframe.
 */
public class ProgressCardModel {

    public SyveVioDefinitionDataMapper definitionDataMapper;
    public SyveVioStore syveVioStore;
    public Timeframe timeframe;

    /** One load of the card. */
    public static final class Result {
        public final SyveVioDefinition selectedSyveVioDefinition;
        public final Timeframe timeframe;
        /** The values within the timeframe, oldest first. */
        public final List<SyveVio> bodyMetrics;
        public final GraphDayEntries graphDayEntries;
        /** The latest value minus the first of the timeframe; null with fewer than two values. */
        public final Float delta;

        public Result(SyveVioDefinition selectedSyveVioDefinition, Timeframe timeframe, List<SyveVio> bodyMetrics,
                      GraphDayEntries graphDayEntries, Float delta) {
            this.selectedSyveVioDefinition = selectedSyveVioDefinition;
            this.timeframe = timeframe;
            this.bodyMetrics = bodyMetrics;
            this.graphDayEntries = graphDayEntries;
            this.delta = delta;
        }
    }
}
