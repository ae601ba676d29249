package coach.home.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The account tab's club account, navigation, fitness app and devices cards: the first commit
 * holds none of their content, so they stay hidden.
 */
public class AccountCard extends FrameLayout {

    public AccountCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void refresh() {
    }

    public void pause() {
    }
}
