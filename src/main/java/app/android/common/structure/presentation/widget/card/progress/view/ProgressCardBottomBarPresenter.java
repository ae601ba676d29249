package app.android.common.structure.presentation.widget.card.progress.view;

/**
 * The presenter of the progress card's bottom bar. Only held by the code in the build so far.
 */
public class ProgressCardBottomBarPresenter {
}
