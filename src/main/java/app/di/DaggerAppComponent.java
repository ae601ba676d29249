package app.di;

import app.activity.mapper.ActivityMapper;
import app.unit.DistanceUnit;
import app.unit.SpeedUnit;
import app.unit.WeightUnit;
import velrato.android.virtuagym.injection.component.ApplicationComponent;

/**
 * The component the database operations build for themselves (a plain class, no generated code):
 * the activity mapper in the units activities are stored in.
 */
public final class DaggerAppComponent {

    public final ApplicationComponent appModule;

    private DaggerAppComponent(ApplicationComponent appModule) {
        this.appModule = appModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ApplicationComponent appModule;

        public Builder appModule(ApplicationComponent appModule) {
            this.appModule = appModule;
            return this;
        }

        public DaggerAppComponent build() {
            return new DaggerAppComponent(appModule);
        }
    }

    /** The app's context that the operations' objects are made in. */
    public android.content.Context contextDependency() {
        return common.AppBase.instance;
    }

    /** Activities are stored in metric units. */
    public ActivityMapper activityMapper() {
        ActivityMapper mapper = new ActivityMapper();
        mapper.weightUnit = WeightUnit.KG;
        mapper.distanceUnit = DistanceUnit.KM;
        mapper.speedUnit = SpeedUnit.KPH;
        return mapper;
    }
}
