package app.android.common.structure.presentation.base

/**
 * Base of the screens' presenters.
 */
abstract class ScreenPresenter {

    /** The screen's context, set by the screen that creates the presenter. */
    lateinit var context: android.content.Context

    /** The screen's coroutine scope, set by the screen that creates the presenter. */
    lateinit var lifecycleScope: kotlinx.coroutines.CoroutineScope
}
