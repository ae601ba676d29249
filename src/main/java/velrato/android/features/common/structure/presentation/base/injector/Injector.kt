package velrato.android.features.common.structure.presentation.base.injector

import app.activity.cardio.data.ComponentProvider

/** The component of the screen (or the app) that this activity, fragment or view belongs to. */
fun getInjector(owner: Any): Any = ComponentProvider.getComponent(owner)
