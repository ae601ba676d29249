/*
 * An InputFilter that scans each typed or pasted character range and drops the characters its type
 * rejects.
 */
package velrato.android.common.structure.presentation.widget.input;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Leaves emoji (and, for email fields, white space) out of what is typed or pasted.
 */
public class EmojiInputFilter implements InputFilter {

    private final InputFilterType type;

    public EmojiInputFilter(InputFilterType type) {
        this.type = type;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int charType = Character.getType(c);
            // Each half of a UTF-16 pair is a surrogate, so a character outside the basic plane is
            // dropped whole. OTHER_SYMBOL also catches symbols such as ©.
            boolean emoji = charType == Character.SURROGATE || charType == Character.OTHER_SYMBOL;
            if (emoji || (type == InputFilterType.EMAIL && Character.isWhitespace(c))) {
                changed = true;
            } else {
                kept.append(c);
            }
        }
        // Null keeps the input unchanged. Otherwise the kept text replaces it, without spans: in
        // an email field, "a b😀" becomes "ab".
        return changed ? kept.toString() : null;
    }
}
