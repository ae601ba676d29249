package app.android.common.structure.presentation.base

/**
 * Base of the screens' presenters.
 */
abstract class ScreenPresenter
