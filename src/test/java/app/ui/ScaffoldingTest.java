/*
 * Tests two layout scaffolds: a home-screen card widget that swaps its content for a promotion and
 * back, and a custom dialog fragment whose buttons report to a listener. CardWidget and
 * ConfirmFragment are minimal subclasses of the base classes. Every assertion goes through views
 * found by id or through fields the base classes expose.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.dialog.fragment.CustomDialogFragment;
import app.res.IdResources;
import app.widget.base.BaseWidgetLayout;
import kotlin.Unit;
import velrato.android.virtuagym.pro.zonazero.R;

@RunWith(RobolectricTestRunner.class)
public class ScaffoldingTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /**
     * The hooks are left empty and shouldShowWidget returns true, so only the base layout's
     * behaviour is exercised.
     */
    public static class CardWidget extends BaseWidgetLayout {
        public CardWidget(android.content.Context context) {
            super(context);
        }

        @Override
        public void onContentShown() {
        }

        @Override
        public void setupViews() {
        }

        @Override
        public boolean shouldShowWidget() {
            return true;
        }
    }

    @Test
    public void homeCardShowsTitleAndContentAndSwapsContentForAPromotion() {
        CardWidget card = new CardWidget(activity);
        card.setTitle("Activities");
        card.setTopAction("See all", v -> { });
        TextView content = new TextView(activity);
        // The content view must end up as the first child of the frame with id content.
        card.setContentView(content);

        assertEquals("Activities", ((TextView) card.findViewById(IdResources.content_title)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(IdResources.top_button).getVisibility());
        FrameLayout frame = card.findViewById(IdResources.content);
        assertEquals(content, frame.getChildAt(0));

        // Showing a promotion must hide both the content frame and the top action, and must fill
        // the promotion text from the string resource.
        card.showPromotion(R.color.branding_primary_default, R.string.become_pro_track_heart_rate, null);
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(View.GONE, card.findViewById(IdResources.top_button).getVisibility());
        assertEquals("Become Pro to track your heart rate.", card.promotionText.getText().toString());

        // showContent must undo the promotion: the frame and the top action become visible again
        // and the promotion holder becomes gone.
        card.showContent();
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(View.GONE, card.promotionHolder.getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(IdResources.top_button).getVisibility());
    }

    /**
     * Sets its title and a positive button after the base class has built the view. Its own click
     * action is recorded separately, so the test can tell it apart from the listener's events.
     */
    public static class ConfirmFragment extends CustomDialogFragment {
        final List<String> extraActions = new ArrayList<>();

        @Override
        public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setTitle("Cancel membership?");
            setPositiveButton("Yes", () -> {
                extraActions.add("positive");
                // The button action is a Kotlin function returning Unit, so the Java lambda has to
                // return Unit.INSTANCE.
                return Unit.INSTANCE;
            });
        }
    }

    @Test
    public void customDialogTellsItsListenerWhichButtonWasClicked() {
        FrameLayout container = new FrameLayout(activity);
        // The container gets an id so the fragment transaction can add the fragment into it.
        container.setId(View.generateViewId());
        activity.setContentView(container);
        ConfirmFragment fragment = new ConfirmFragment();
        final List<String> events = new ArrayList<>();
        fragment.listener = new CustomDialogFragment.Listener() {
            @Override public void onPositiveClicked() { events.add("positive"); }
            @Override public void onNegativeClicked() { events.add("negative"); }
            @Override public void onNeutralClicked() { events.add("neutral"); }
            @Override public void dialogClosed() { events.add("closed"); }
        };
        // commitNow adds the fragment synchronously, so its view exists when show() and
        // requireView() are called.
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        fragment.show();

        View root = fragment.requireView();
        assertEquals("Cancel membership?", ((TextView) root.findViewById(R.id.title)).getText().toString());
        TextView positive = root.findViewById(R.id.positive_button);
        assertEquals(View.VISIBLE, positive.getVisibility());
        // No negative button was set, so that button must stay hidden.
        assertEquals(View.GONE, root.findViewById(R.id.negative_button).getVisibility());
        positive.performClick();

        // The click must reach both the listener and the fragment's own action exactly once. No
        // closed, negative or neutral event may be recorded.
        assertEquals("[positive]", events.toString());
        assertEquals("[positive]", fragment.extraActions.toString());
    }
}
