/*
 * Built through a builder that must be given a data component, then creates a new settings object
 * on every getter call. Those objects read preferences or ask a band device object each time their
 * methods run, so callers see current values without rebuilding.
 */
package app.core.feature.neohealth.injection.component;

import app.android.common.structure.injection.component.DataComponent;
import app.core.feature.neohealth.domain.model.jstyle.data.go.UserSettings;
import app.core.feature.neohealth.domain.model.jstyle.data.go.reminder.ReminderSettings;
import app.core.feature.neohealth.settings.model.FeatureSettings;

/**
 * Hands the band's reminder receivers their settings.
 */
public class NeoHealthReminderComponent {

    public static final class Builder {
        private DataComponent dataComponent;

        public Builder dataComponent(DataComponent dataComponent) {
            this.dataComponent = dataComponent;
            return this;
        }

        public NeoHealthReminderComponent build() {
            // Throws if dataComponent was never set or was set to null, so dataComponent(...) must
            // be called with a non-null value first.
            dagger.internal.Preconditions.checkBuilderRequirement(dataComponent, DataComponent.class);
            return new NeoHealthReminderComponent();
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public ReminderSettings getReminderSettings() {
        return new ReminderSettings();
    }

    public FeatureSettings getFeatureSettings() {
        return new FeatureSettings();
    }

    public UserSettings getUserSettings() {
        return new UserSettings();
    }
}
