package velrato.android.ui.activity.presentation.widget.activity.listitem;

import velrato.android.virtuagym.injection.component.AppComponent;

/**
 * The component a view found for itself (see ComponentFinder): its screen's app component.
 */
public class Injector {

    public final AppComponent appComponent;

    public Injector(AppComponent appComponent) {
        this.appComponent = appComponent;
    }
}
