/*
 * Connects the device sync service for one device model to its dependency graph. getComponent
 * builds the graph lazily on first use and caches it. inject copies its collaborators into the
 * inherited fields and assembles a device object by hand. onSyncCompleted passes the current time
 * with a device-specific key and the shared preferences. inject must run before onSyncCompleted,
 * which needs the device object it creates.
 */
package velrato.android.features.zallafen.domain.model.jstyle.device.one;

import android.content.pm.PackageManager;

import common.AppBase;
import app.core.base.Preferences;
import app.core.base.platform.injection.component.DataComponent;
import app.unit.Timestamp;
import app.ui.view.ViewExtensionsKt;
import app.core.feature.neohealth.domain.model.jstyle.data.one.NeoHealthOneDevice;
import app.core.feature.neohealth.domain.model.jstyle.device.service.JStyleDeviceController;
import app.core.feature.neohealth.domain.model.jstyle.device.service.JStyleDeviceService;
import app.core.feature.neohealth.injection.component.NeoHealthComponent;
import app.core.feature.neohealth.injection.component.NeoHealthComponentImpl;
import app.core.feature.neohealth.injection.module.NeoHealthModule;
import app.core.feature.training.device.domain.model.mapper.ActivityDataMapperFactory;

import dagger.internal.Preconditions;

public class ZallaFenOneService extends JStyleDeviceService {

    public NeoHealthComponent appComponent;
    public NeoHealthOneDevice deviceComponent;

    @Override
    public void inject() {
        super.inject();

        // The cast to the implementation gives access to its module and dataComponent fields, used
        // below.
        NeoHealthComponentImpl component = (NeoHealthComponentImpl) getComponent();

        this.deviceInteractor = component.getDeviceInteractor();
        this.deviceController = (JStyleDeviceController) component.getDeviceController();
        this.accountDetails = component.getAccountDetails();
        this.resourceRetriever = component.getResourceRetriever();
        this.syncBus = component.getSyncBus();
        this.activityInteractor = component.getActivityInteractor();
        this.activityDataMapper = ActivityDataMapperFactory.provide(component.module);
        this.notificationSender = component.getNotificationSender();

        // The device's dependencies are filled in by hand.
        NeoHealthOneDevice device = new NeoHealthOneDevice();
        device.deviceInfo = component.getDeviceInfo();
        PackageManager packageManager = component.dataComponent.getPackageManager();
        // checkNotNull throws NullPointerException with this message if the package manager is
        // null, so no device is built without one.
        Preconditions.checkNotNull(packageManager, "Cannot return null from a non-@Nullable component method");
        device.packageManager = packageManager;
        device.userDetails = component.getUserDetails();
        Preconditions.checkNotNull(component.dataComponent.getApplicationContext(), "Cannot return null from a non-@Nullable component method");
        deviceComponent = device;
    }

    @Override
    public void onSyncCompleted() {
        NeoHealthOneDevice device = this.deviceComponent;
        Timestamp timestamp = Timestamp.factory.now();
        // deviceComponent stays null until inject has run; throw null then raises a
        // NullPointerException.
        if (device == null) {
            throw null;
        }
        // Remember when the device was last synced.
        Preferences preferences = AppBase.prefs;
        long millis = timestamp.getMillis();
        d2.a.c.a.a.a(preferences.sharedPreferences, "device.neo_health_one.last_sync", millis);
    }

    @Override
    public NeoHealthComponent getComponent() {
        // Built once and reused, so later calls return the same graph even if the data component
        // changes.
        if (appComponent == null) {
            DataComponent dataComponent = ViewExtensionsKt.provideDataComponent();
            if (dataComponent == null) {
                throw null;
            }
            NeoHealthModule module = new NeoHealthModule();
            // Raises an exception if the data component is missing, before the graph is
            // constructed.
            Preconditions.checkBuilderRequirement(dataComponent, DataComponent.class);

            appComponent = new NeoHealthComponentImpl(module, dataComponent, null);

        }

        return appComponent;
    }

}
