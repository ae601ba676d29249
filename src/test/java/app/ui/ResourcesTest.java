/*
 * Checks that a resource provider built on the test application resolves string, drawable, format
 * and plural ids from the id holder classes to the app's resources.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.res.StringIds;
import app.resources.AndroidResourceProvider;
import app.resources.drawable.DrawableIds;
import app.resources.ids.TimeStringIds;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void idHoldersAndNumericIdsResolveToTheAppsResources() {
        AndroidResourceProvider resources = new AndroidResourceProvider(RuntimeEnvironment.getApplication());

        assertEquals("OK", resources.getString(StringIds.dialog_button_ok));
        // The drawable id constant must equal this numeric id, and loading it must yield a
        // GradientDrawable.
        assertEquals(2131231183, DrawableIds.ic_level_1);
        assertEquals(GradientDrawable.class, resources.getDrawable(DrawableIds.ic_level_1).getClass());
        assertEquals("By continuing you agree to the privacy statement and the terms and conditions.",
                resources.formatString(StringIds.privacy_terms_and_conditions_statement,
                        resources.getString(StringIds.privacy_statement), resources.getString(StringIds.terms_and_conditions_title)));
        // getQuantityString must pick the plural form for a count of 2.
        assertEquals("2 hours", resources.getQuantityString(TimeStringIds.duration_hours, 2));
    }
}
