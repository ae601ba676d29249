package app.android.fitness.structure.presentation.screen.measurement.result.model;

import java.util.Map;

import app.db.bodymetricdefinition.SyveVioDefinitionDataMapper;
import app.db.syvevio.SyveVioDataMapper;
import app.fit.device.structure.domain.model.onyx.measurement.OnyxMeasurement;
import app.unit.Timestamp;
import rx.Single;
import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition;
import velrato.android.common.structure.domain.model.syvevio.SyveVioFactory;

/**
 * The scale measurement result screen's model: the measurement, and its values stored as the
 * user's body metric values.
 */
public class MeasurementResultModel {
    public final OnyxMeasurement measurement;
    public SyveVioDefinitionDataMapper definitionDataMapper = new SyveVioDefinitionDataMapper();
    public SyveVioDataMapper syveVioDataMapper = new SyveVioDataMapper();
    public SyveVioFactory syveVioFactory = new SyveVioFactory();

    public MeasurementResultModel(OnyxMeasurement measurement) {
        this.measurement = measurement;
    }

    /**
     * Stores each value whose metric has a definition as today's value of that metric, measured
     * rather than logged by hand and marked for the next body metric sync; gives how many.
     */
    public Single<Integer> save() {
        return Single.fromCallable(() -> {
            int stored = 0;
            for (Map.Entry<String, Float> value : measurement.values.entrySet()) {
                SyveVioDefinition definition = definitionDataMapper.findByType(value.getKey());
                if (definition != null) {
                    syveVioDataMapper.insertUniquelyByTypeForDay(
                            syveVioFactory.create(definition, value.getValue(), Timestamp.Factory.now(), false)).toBlocking().value();
                    stored++;
                }
            }
            return stored;
        });
    }
}
