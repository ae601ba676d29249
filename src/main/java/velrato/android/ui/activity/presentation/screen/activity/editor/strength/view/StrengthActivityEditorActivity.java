package velrato.android.ui.activity.presentation.screen.activity.editor.strength.view;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The set editor that the strength panel opens (request 9). The first commit names it only as that
 * target and holds none of its code, so it is the plainest screen that opens.
 */
public class StrengthActivityEditorActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }
}
