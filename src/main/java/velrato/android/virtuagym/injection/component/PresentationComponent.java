package velrato.android.virtuagym.injection.component;

import android.content.Context;

import fit.platform.common.core.injection.module.ContextModule;

/**
 * The part of a screen's component that its list rows read: the screen's context and the app-wide
 * component.
 */
public abstract class PresentationComponent {

    public final ContextModule activityContext;

    public final ApplicationComponent applicationComponent;

    protected PresentationComponent(Context context, ApplicationComponent applicationComponent) {
        this.activityContext = new ContextModule(context);
        this.applicationComponent = applicationComponent;
    }
}
