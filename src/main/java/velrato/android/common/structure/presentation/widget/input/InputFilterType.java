package velrato.android.common.structure.presentation.widget.input;

/** What an input field accepts besides leaving out emoji. */
public enum InputFilterType {
    /** An email address: no emoji and no white space. */
    EMAIL,
    /** Any text without emoji. */
    NO_EMOJI
}
