package velrato.android.injection

import android.view.View
import app.activity.cardio.data.ComponentProvider

/** The component of the screen this view is shown on, as the type the caller reads it. */
fun <T> View.component(): T = ComponentProvider.provideComponent(this)
