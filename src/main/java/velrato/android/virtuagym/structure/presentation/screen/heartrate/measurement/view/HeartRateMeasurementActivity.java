package velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.view;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity's measured heart rate (opened with its local id as "extra_activity_local_id"). The
 * plainest screen that opens: its graph, view contract and session mappers are not in the build.
 */
public class HeartRateMeasurementActivity extends AppCompatActivity {
}
