package velrato.android.ui.activity.presentation.widget.activity.cardio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The cardio data panel of the player (timer, distance, speed, kcal). Only its listener, which the
 * player page implements, is in the build; the panel's presenter and views are not.
 */
public class ActivityCardioDataView extends FrameLayout {

    /** Where the panel sends the user: heart-rate measuring, a measured activity's graph, devices. */
    public interface Listener {
        void onGoToHeartRateMeasure(long activityLocalId);

        void onGoToHeartRateMeasurementScreen(long activityLocalId);

        void onGoToDevicesOverview();
    }

    public ActivityCardioDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
