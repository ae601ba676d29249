/*
 * Checks the starting state of a screen with a header image. A minimal subclass supplies a
 * two-by-one image ratio, the same title for header and toolbar, and its scrolling list. Before
 * any scroll, the title over the image must be fully opaque, the toolbar title fully transparent
 * and the list visible.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.ui.header.HeaderImageViewActivity;
import velrato.android.virtuagym.pro.zonazero.R;

@RunWith(RobolectricTestRunner.class)
public class HeaderImageViewActivityTest {

    public static class EventDetailActivity extends HeaderImageViewActivity {
        @Override
        public DimensionRatio headerImageDimensionRatio() {
            return DimensionRatio.TWO_BY_ONE;
        }

        @Override
        public void initButtons() {
            setHeaderTitle("Yoga class");
            setToolbarTitle("Yoga class");
        }

        @Override
        public void initScrollingView() {
            getList();
        }
    }

    @Test
    public void headerShowsTheTitleOverTheCoverImageUntilTheListScrolls() {
        ActivityController<EventDetailActivity> controller = Robolectric.buildActivity(EventDetailActivity.class);
        // The no-action-bar theme is set before setup() runs onCreate, because a theme applied
        // after the views are inflated would not style them.
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        EventDetailActivity activity = controller.setup().get();
        // Runs work posted to the main looper during setup before the alpha values are read.
        ShadowLooper.idleMainLooper();

        TextView imageTitle = activity.findViewById(R.id.image_title);
        TextView toolbarTitle = activity.findViewById(R.id.toolbar_title);
        assertEquals("Yoga class", imageTitle.getText().toString());
        assertEquals(1f, imageTitle.getAlpha(), 0f);
        assertEquals(0f, toolbarTitle.getAlpha(), 0f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list).getVisibility());
    }
}
