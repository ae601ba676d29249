package velrato.android.common.structure.presentation.widget.card.progress.view;

/**
 * The home progress card. Only where a tap on it leads is in the build so far.
 */
public final class ProgressCard {

    /** The screen a tap on the card opens. */
    public enum Destination {
        PROGRESS_DETAIL, PROGRESS_OVERVIEW
    }
}
