/*
 * Adds the view and three providers to ViewComponent, each reading its object from the
 * AppComponent that the superclass pulls from the view.
 */
package velrato.android.ui.activity.injection.component;

import android.view.View;

import app.ui.picker.DialogFactory;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.presentation.image.loader.ImageLoader;

/**
 * The component of one activity video view: its screen's component and the view itself.
 */
public final class ActivityVideoViewComponent extends ViewComponent {
    public final View view;

    public ActivityVideoViewComponent(View view) {
        // The superclass constructor sets appComponent, which every provider below delegates to.
        super(view);
        this.view = view;
    }

    public DialogFactory dialogFactory() {
        return appComponent.dialogFactory();
    }

    public UserDetails provideUserDetails() {
        return appComponent.userDetails();
    }

    public ImageLoader provideImageLoader() {
        return appComponent.imageLoader();
    }
}
