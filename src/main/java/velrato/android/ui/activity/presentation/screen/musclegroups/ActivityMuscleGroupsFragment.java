package velrato.android.ui.activity.presentation.screen.musclegroups;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import common.AppBase;
import j.a.f.a.c.c.b.binding.MuscleGroupBinder;
import rx.subscriptions.CompositeSubscription;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The player's muscle groups tab for the activity it is opened with: the body map of the
 * muscle-group filter, front and back side by side, with the activity's groups highlighted.
 */
public class ActivityMuscleGroupsFragment extends Fragment implements MuscleGroupBinder.View {

    public ViewGroup frontMap;
    public ViewGroup backMap;
    private final List<String> frontKeys = new ArrayList<>();
    private final List<String> backKeys = new ArrayList<>();
    private TypedArray frontImages;
    private TypedArray backImages;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public static ActivityMuscleGroupsFragment newInstance(long activityDefinitionRemoteId) {
        ActivityMuscleGroupsFragment page = new ActivityMuscleGroupsFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("extra_activity_definition_remote_id", activityDefinitionRemoteId);
        page.setArguments(arguments);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_muscle_groups, container, false);
        frontMap = view.findViewById(R.id.muscle_map_front);
        backMap = view.findViewById(R.id.muscle_map_back);
        // "colour,key" entries in the order of the highlight images, as the filter's body map reads them
        readKeys(R.array.muscle_group_colours_front, frontKeys);
        readKeys(R.array.muscle_group_colours_back, backKeys);
        frontImages = getResources().obtainTypedArray(R.array.muscle_group_images_front);
        backImages = getResources().obtainTypedArray(R.array.muscle_group_images_back);
        subscriptions.add(new MuscleGroupBinder().bind(this, AppBase.instance.applicationComponent.activityDefinitionRepository(),
                requireArguments().getLong("extra_activity_definition_remote_id")));
        return view;
    }

    private void readKeys(int arrayId, List<String> keys) {
        for (String entry : getResources().getStringArray(arrayId)) {
            keys.add(entry.split(",")[1]);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subscriptions.clear();
        frontImages.recycle();
        backImages.recycle();
    }

    /** Removes the highlights, leaving each side's body image (child 0). */
    @Override
    public void clear() {
        frontMap.removeViews(1, frontMap.getChildCount() - 1);
        backMap.removeViews(1, backMap.getChildCount() - 1);
    }

    /** Lays the group's highlight image over the side(s) that show it, at the given opacity. */
    @Override
    public void highlight(String muscleGroupKey, float alpha) {
        addHighlight(frontMap, frontImages, frontKeys.indexOf(muscleGroupKey), alpha);
        addHighlight(backMap, backImages, backKeys.indexOf(muscleGroupKey), alpha);
    }

    private void addHighlight(ViewGroup map, TypedArray images, int index, float alpha) {
        if (index < 0) {
            return;
        }
        ImageView image = new ImageView(map.getContext());
        image.setImageResource(images.getResourceId(index, 0));
        image.setAlpha(alpha);
        map.addView(image);
    }
}
