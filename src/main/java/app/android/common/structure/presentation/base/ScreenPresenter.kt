package app.android.common.structure.presentation.base

/**
 * Base of the screens' presenters.
 */
abstract class ScreenPresenter {

    /** The screen's context, set by the screen that creates the presenter. */
    lateinit var context: android.content.Context
}
