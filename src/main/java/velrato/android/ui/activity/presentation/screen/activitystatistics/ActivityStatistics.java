package velrato.android.ui.activity.presentation.screen.activitystatistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * The player's statistics tab for the activity it is opened with. A plain page: the statistics of
 * one activity are not in the first commit.
 */
public class ActivityStatistics extends Fragment {

    public static ActivityStatistics newInstance(long activityDefinitionRemoteId, long activityLocalId) {
        ActivityStatistics page = new ActivityStatistics();
        Bundle arguments = new Bundle();
        arguments.putLong("extra_activity_definition_remote_id", activityDefinitionRemoteId);
        arguments.putLong("extra_activity_local_id", activityLocalId);
        page.setArguments(arguments);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
