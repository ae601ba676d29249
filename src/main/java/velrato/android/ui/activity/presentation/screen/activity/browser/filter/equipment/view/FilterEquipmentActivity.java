package velrato.android.ui.activity.presentation.screen.activity.browser.filter.equipment.view;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The exercise browser's equipment filter (request 2, `extra_selected_equipment_key`). The first
 * commit names it only as that target and holds none of its code, so it is the plainest screen
 * that opens.
 */
public class FilterEquipmentActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }
}
