package velrato.android.library.structure.presentation.injection.view.extensions

import android.view.View
import app.activity.cardio.data.ComponentProvider

/** The component of the view's screen, read as the type the view needs. */
val View.injector: Any
    get() = ComponentProvider.getComponent(this)
