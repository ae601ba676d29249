package velrato.android.virtuagym.injection.component;

import app.resources.AndroidResourceProvider;
import app.util.units.DpToPxConverter;
import common.AppBase;
import velrato.android.common.structure.domain.branding.AccentColor;

/**
 * The app-wide component: the objects that live as long as the app, created once by the app object.
 */
public class ApplicationComponent {

    public final AppBase app;

    public ApplicationComponent(AppBase app) {
        this.app = app;
    }

    public AccentColor accentColor() {
        return new AccentColor(app);
    }

    public DpToPxConverter dpToPxConverter() {
        DpToPxConverter converter = new DpToPxConverter();
        converter.context = new AndroidResourceProvider(app);
        return converter;
    }
}
