package velrato.android.core.injection

import android.content.Context
import android.view.View

/**
 * Builds the component of a view's own scope: a component class whose constructor takes the
 * view's context.
 */
inline fun <reified T> View.buildScopedComponent(): T {
    return T::class.java.getConstructor(Context::class.java).newInstance(context)
}
