package velrato.android.ui.structure.presentation.injection.component.view

import android.view.View
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.AppComponent

/** The component that injects a view: its screen's. */
fun View.getViewComponent(): AppComponent = ComponentProvider.provideComponent(this)
