package velrato.android.ui.base.presentation.injection.component.extension

import android.view.View
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.ActivityComponent

/** The component of the screen this view is shown on. */
val View.activityComponent: ActivityComponent
    get() = ComponentProvider.provideComponent(this)
