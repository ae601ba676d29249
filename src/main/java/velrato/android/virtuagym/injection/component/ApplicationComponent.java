package velrato.android.virtuagym.injection.component;

import app.resources.AndroidResourceProvider;
import app.resources.ResourceProvider;
import app.util.units.DpToPxConverter;
import common.AppBase;
import velrato.android.common.structure.domain.branding.AccentColor;
import velrato.android.common.structure.domain.branding.PrimaryColor;

/**
 * The app-wide component: the objects that live as long as the app, created once by the app object.
 */
public class ApplicationComponent {

    public final AppBase app;

    public ApplicationComponent(AppBase app) {
        this.app = app;
    }

    public ResourceProvider resourceProvider() {
        return new AndroidResourceProvider(app);
    }

    public AccentColor accentColor() {
        return new AccentColor(resourceProvider(), AppBase.prefs);
    }

    public PrimaryColor primaryColor() {
        return new PrimaryColor(resourceProvider(), AppBase.prefs);
    }

    public DpToPxConverter dpToPxConverter() {
        DpToPxConverter converter = new DpToPxConverter();
        converter.context = resourceProvider();
        return converter;
    }
}
