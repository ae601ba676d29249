/*
 * Parses club home JSON into LoganSquare models and serializes them back, checking field values
 * and that absent or null fields are left out of the output.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bluelinelabs.logansquare.LoganSquare;

import org.junit.Test;

import velrato.android.common.structure.domain.api.banner.jsonmodel.BannerJsonModel;
import velrato.android.common.structure.domain.api.clubsettings.jsonmodel.NavigationItemJsonModel;

public class ClubHomeModelsTest {

    @Test
    public void clubNavigationItemIsReadAndAbsentTextsStayAbsent() throws Exception {
        NavigationItemJsonModel item = LoganSquare.parse(
                "{\"navigation_item_id\":12345678901,\"menu_item_label\":\"Classes\",\"menu_item_visible\":true,\"pro_only\":1}",
                NavigationItemJsonModel.class);
        // 12345678901 is beyond the int range, so the id must survive as a long.
        assertEquals(12345678901L, item.navigation_item_id);
        assertEquals("Classes", item.menu_item_label);
        assertTrue(item.menu_item_visible);
        assertEquals(1, item.pro_only);

        String json = LoganSquare.serialize(item);
        assertTrue(json.contains("\"menu_item_visible\":true"));
        // ios_link was never given, so serialization must omit it rather than write null.
        assertFalse(json.contains("ios_link"));
    }

    @Test
    public void bannerWithoutValidityKeepsNoValidity() throws Exception {
        BannerJsonModel banner = LoganSquare.parse(
                "{\"id\":3,\"title\":\"Summer\",\"valid_from\":null,\"valid_till\":1700000000}", BannerJsonModel.class);
        // An explicit null valid_from stays null and is then left out when serialized.
        assertEquals(null, banner.valid_from);
        assertEquals(Long.valueOf(1700000000L), banner.valid_till);

        String json = LoganSquare.serialize(banner);
        assertFalse(json.contains("valid_from"));
        assertTrue(json.contains("\"title\":\"Summer\""));
    }
}
