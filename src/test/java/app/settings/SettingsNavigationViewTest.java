/*
 * Builds a SettingsNavigationView inside a plain AppCompatActivity from an attribute set that
 * gives only a title and turns the chevron off. It checks which child views the attributes leave
 * visible, then checks that disable() dims the title.
 */
package app.settings;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.widget.settings.SettingsNavigationView;

@RunWith(RobolectricTestRunner.class)
public class SettingsNavigationViewTest {

    @Test
    public void rowShowsItsAttributesAndDimsWhenDisabled() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.settingsNavigationTitle, "Privacy")
                .addAttribute(R.attr.settingsNavigationShowChevron, "false")
                .build();

        SettingsNavigationView row = new SettingsNavigationView(activity, attrs);

        assertEquals("Privacy", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The subtitle and the icon are gone because the attribute set gives no value for either
        // of them.
        assertEquals(View.GONE, row.findViewById(R.id.subtitle).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.chevron).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.icon).getVisibility());

        row.disable();
        // disable() sets the title's alpha to 0.25, which is compared within 0.001 to allow for
        // float rounding.
        assertEquals(0.25f, row.findViewById(R.id.title).getAlpha(), 0.001f);
    }
}
