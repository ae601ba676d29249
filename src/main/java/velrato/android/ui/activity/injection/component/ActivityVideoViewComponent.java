package velrato.android.ui.activity.injection.component;

import android.view.View;

import app.activity.cardio.data.ComponentProvider;
import app.ui.picker.DialogFactory;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.presentation.image.loader.ImageLoader;
import velrato.android.virtuagym.injection.component.AppComponent;

/**
 * The component of one activity video view: its screen's component and the view itself.
 */
public final class ActivityVideoViewComponent {
    public final AppComponent appComponent;
    public final View view;

    public ActivityVideoViewComponent(View view) {
        this.view = view;
        this.appComponent = (AppComponent) ComponentProvider.getComponent(view);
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
