/*
 * Gives planning code that runs outside a screen the data component's context and an activity
 * repository. Each activityRepository call builds a new mapper and a new repository, so
 * repositories from separate calls share no mapper.
 */
package app.fitness.common.core.di.component;

import android.content.Context;

import app.activity.mapper.ActivityMapper;
import app.android.common.structure.injection.component.DataComponent;
import app.android.common.structure.injection.module.activity.ActivityModule;
import app.unit.DistanceUnit;
import app.unit.SpeedUnit;
import app.unit.WeightUnit;
import velrato.android.common.structure.domain.db.activity.ActivityRepository;

/**
 * The component of the planning classes made outside a screen: the data component's context and an
 * activity repository reading in metric units.
 */
public class PlanComponent {

    public final DataComponent dataComponent;
    public final ActivityModule activityModule;

    public PlanComponent(DataComponent dataComponent, ActivityModule activityModule) {
        this.dataComponent = dataComponent;
        this.activityModule = activityModule;
    }

    public Context context() {
        return dataComponent.context();
    }

    public ActivityRepository activityRepository() {
        // The units are set on the mapper before the repository gets it, so this repository reads
        // weight in kilograms, distance in kilometres and speed in kilometres per hour.
        ActivityMapper mapper = new ActivityMapper();
        mapper.weightUnit = WeightUnit.KG;
        mapper.distanceUnit = DistanceUnit.KM;
        mapper.speedUnit = SpeedUnit.KPH;
        ActivityRepository repository = new ActivityRepository();
        repository.activityMapper = mapper;
        return repository;
    }
}
