package velrato.android.features.injection.component.provider.activity.extensions

import android.app.Activity
import app.activity.cardio.data.ComponentProvider

/** The component of the given screen, as ComponentProvider holds it. */
fun provideComponent(activity: Activity): Any = ComponentProvider.getComponent(activity)
