package velrato.android.ui.activity.presentation.widget.activity.injection

import androidx.fragment.app.Fragment
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.ActivityComponent

/** The component of the fragment's screen, which fills the fragment's injected fields. */
fun Fragment.injector(): ActivityComponent = ComponentProvider.provideComponent(this)
