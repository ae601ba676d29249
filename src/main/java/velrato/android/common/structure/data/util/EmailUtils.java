/*
 * Validates email addresses against Android's email pattern, treating null as invalid.
 */
package velrato.android.common.structure.data.util;

import android.util.Patterns;

/** Checks on email addresses. */
public final class EmailUtils {
    private EmailUtils() {
    }

    public static boolean isValidEmail(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
