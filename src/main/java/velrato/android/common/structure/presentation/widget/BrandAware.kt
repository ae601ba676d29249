package velrato.android.common.structure.presentation.widget

import android.view.View
import app.activity.cardio.data.ComponentProvider
import velrato.android.common.structure.domain.branding.PrimaryColor
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.injection.component.ApplicationComponent

/**
 * The primary colour from the component of the view's screen (or the app's when it has no screen).
 */
internal fun View.brandPrimaryColor(): PrimaryColor {
    val component = ComponentProvider.getComponent(this)
    val applicationComponent = if (component is AppComponent) component.applicationComponent else component as ApplicationComponent
    return applicationComponent.primaryColor()
}
