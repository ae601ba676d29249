package velrato.android.activity.cardio.data.injection.view.provider

import android.view.View
import app.activity.cardio.data.ComponentProvider

/** The component of the screen that shows this view. */
val View.componentProvider: Any
    get() = ComponentProvider.getComponent(this)
