package velrato.android.ui.activity.presentation.screen.musclegroups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * The player's muscle groups tab for the activity it is opened with. A plain page: the activity's
 * muscle map is not in the first commit.
 */
public class ActivityMuscleGroupsFragment extends Fragment {

    public static ActivityMuscleGroupsFragment newInstance(long activityDefinitionRemoteId) {
        ActivityMuscleGroupsFragment page = new ActivityMuscleGroupsFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("extra_activity_definition_remote_id", activityDefinitionRemoteId);
        page.setArguments(arguments);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
