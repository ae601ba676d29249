package app.android.common.structure.presentation.base;

/**
 * Base of the screen presenters. The presenters hold their own state; this base holds nothing the
 * code reads yet.
 */
public class ScreenPresenter {
}
