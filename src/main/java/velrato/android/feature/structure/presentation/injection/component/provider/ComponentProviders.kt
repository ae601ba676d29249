package velrato.android.feature.structure.presentation.injection.component.provider

import app.activity.cardio.data.ComponentProvider

/** The component of the screen the owner (an activity, fragment or view) is on. */
@Suppress("UNCHECKED_CAST")
fun <T> provideComponent(owner: Any): T = ComponentProvider.getComponent(owner) as T
