/*
 * Draws a muscle map. For each name in muscleGroupWeights it looks up the matching MuscleGroup
 * entries in the MuscleGroupsUsed view's availableMuscleGroups, adds up the weights per group id,
 * and highlights each group with a strength relative to the heaviest one. muscleGroupWeights must
 * be assigned before the view is created: onViewCreated reads it once and draws nothing when it is
 * null. The muscle avatar view is found through _$_findViewCache, which onDestroyView empties so a
 * later view never gets views from an old hierarchy.
 */
package app.workout.detail.header;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsUsed;
import velrato.android.virtuagym.pro.zonazero.R;
import app.ui.ViewIds;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MuscleGroupsFragment extends Fragment {
    /**
     * Maps a view id to the view found for it. It is created on the first lookup in onViewCreated
     * and emptied in onDestroyView.
     */
    public HashMap _$_findViewCache;
    /**
     * Weights keyed by names that are matched against availableMuscleGroups. The bound header item
     * sets it before the view exists, and null means nothing is highlighted.
     */
    public HashMap<String, Integer> muscleGroupWeights;

    /**
     * Inflates without attaching to the container. A null inflater fails the Kotlin parameter
     * check and throws.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            return layoutInflater.inflate(R.layout.fragment_workout_detail_header_muscle, viewGroup, false);
        }
        Intrinsics.checkParameterIsNotNull(null, "inflater");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is only emptied if it was ever created, and the map object is kept for reuse.
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        MuscleGroupsUsed.MuscleGroupWeight heaviestGroupWeight;
        int i;
        if (view != null) {
            super.onViewCreated(view, bundle);
            HashMap<String, Integer> hashMap = this.muscleGroupWeights;
            if (hashMap != null) {
                int muscleAvatarId = ViewIds.muscle_avatar;
                if (_$_findViewCache == null) {
                    _$_findViewCache = new HashMap();
                }
                // Keys are boxed ints. A miss falls through to findViewById on the fragment root,
                // and a result is stored only when the root was non-null.
                View cachedView = (View) _$_findViewCache.get(muscleAvatarId);
                if (cachedView == null) {
                    View rootView = getView();
                    if (rootView == null) {
                        cachedView = null;
                    } else {
                        cachedView = rootView.findViewById(muscleAvatarId);
                        _$_findViewCache.put(muscleAvatarId, cachedView);
                    }
                }
                MuscleGroupsUsed muscleGroupsUsed = (MuscleGroupsUsed) cachedView;
                if (muscleGroupsUsed != null) {
                    // The linked map keeps groups in the order they are first met, which decides
                    // ties in the heaviest search and the order of highlighting.
                    LinkedHashMap<Integer, MuscleGroupsUsed.MuscleGroupWeight> linkedHashMap = new LinkedHashMap<>();
                    Iterator<Map.Entry<String, Integer>> it = hashMap.entrySet().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Map.Entry entry = (Map.Entry) it.next();
                        // A name with no entry in availableMuscleGroups adds nothing, through the
                        // empty-list fallback.
                        List<MuscleGroupsUsed.MuscleGroup> list = (List<MuscleGroupsUsed.MuscleGroup>) muscleGroupsUsed.availableMuscleGroups.get(entry.getKey());
                        if (list == null) {
                            list = (List) CollectionsKt.emptyList();
                        }
                        Intrinsics.checkExpressionValueIsNotNull((Object) list, "availableMuscleGroups[weightEntry.key] ?: listOf()");
                        for (MuscleGroupsUsed.MuscleGroup muscleGroup : list) {
                            // Several names can share a group id, and their weights add up. For
                            // example, names weighted 3 and 2 that both list group 7 give group 7
                            // a weight of 5. Putting an existing key again keeps its original
                            // position.
                            MuscleGroupsUsed.MuscleGroupWeight groupWeight = (MuscleGroupsUsed.MuscleGroupWeight) linkedHashMap.get(muscleGroup.id);
                            if (groupWeight != null) {
                                groupWeight.weight += ((Number) entry.getValue()).intValue();
                            } else {
                                groupWeight = muscleGroupsUsed.new MuscleGroupWeight(muscleGroup, ((Number) entry.getValue()).intValue());
                            }
                            linkedHashMap.put(muscleGroup.id, groupWeight);
                        }
                    }
                    // Pick the entry with the highest weight; groups that are not countable weigh 0
                    Iterator it2 = linkedHashMap.entrySet().iterator();
                    // With one entry, that entry is the heaviest outright, countable or not. With
                    // more, a later entry wins only when strictly heavier, so ties and a map with
                    // no countable group keep the first entry.
                    if (!it2.hasNext()) {
                        heaviestGroupWeight = null;
                    } else {
                        Object next = it2.next();
                        if (!it2.hasNext()) {
                            heaviestGroupWeight = (MuscleGroupsUsed.MuscleGroupWeight) ((Map.Entry) next).getValue();
                        } else {
                            Map.Entry entry2 = (Map.Entry) next;
                            if (muscleGroupsUsed.isCountable(((MuscleGroupsUsed.MuscleGroupWeight) entry2.getValue()).muscleGroup)) {
                                i = ((MuscleGroupsUsed.MuscleGroupWeight) entry2.getValue()).weight;
                            } else {
                                i = 0;
                            }
                            while (true) {
                                Object next2 = it2.next();
                                Map.Entry entry3 = (Map.Entry) next2;
                                // i2 holds the best score so far and i holds the candidate's
                                // score. After a swap i2 takes the new best, and i is reset to it
                                // before the next round.
                                int i2 = i;
                                if (muscleGroupsUsed.isCountable(((MuscleGroupsUsed.MuscleGroupWeight) entry3.getValue()).muscleGroup)) {
                                    i = ((MuscleGroupsUsed.MuscleGroupWeight) entry3.getValue()).weight;
                                } else {
                                    i = 0;
                                }
                                if (i2 < i) {
                                    entry2 = entry3;
                                    i2 = i;
                                }
                                if (!it2.hasNext()) {
                                    break;
                                }
                                i = i2;
                            }
                            heaviestGroupWeight = (MuscleGroupsUsed.MuscleGroupWeight) entry2.getValue();
                        }
                    }
                    int maxWeight;
                    if (heaviestGroupWeight != null) {
                        // maxWeight is the chosen entry's real weight, not its countable score, so
                        // a lone or first non-countable group can set the scale.
                        maxWeight = heaviestGroupWeight.weight;
                    } else {
                        maxWeight = 0;
                    }
                    if (linkedHashMap.isEmpty()) {
                        i = 0;
                    } else {
                        // i is reused to count countable groups: 3 countable out of 5 gives 3.
                        i = 0;
                        for (Map.Entry entry4 : linkedHashMap.entrySet()) {
                            if (muscleGroupsUsed.isCountable(((MuscleGroupsUsed.MuscleGroupWeight) entry4.getValue()).muscleGroup)) {
                                i++;
                            }
                        }
                    }
                    for (MuscleGroupsUsed.MuscleGroupWeight groupWeight2 : linkedHashMap.values()) {
                        // Ratio to the heaviest: weight 3 with a max of 6 gives 0.5, while weight
                        // 1 gives about 0.17 and is skipped below. With maxWeight 0, a zero weight
                        // gives NaN, which fails the 0.2 test.
                        float f = ((float) groupWeight2.weight) / ((float) maxWeight);
                        MuscleGroupsUsed.MuscleGroup muscleGroup2 = groupWeight2.muscleGroup;
                        int groupId = muscleGroup2.id;
                        // The general groups fade as more countable groups are shown
                        if (groupId == muscleGroupsUsed.generalGroupId || groupId == muscleGroupsUsed.secondGeneralGroupId) {
                            // The general groups ignore their ratio. One countable group gives
                            // 0.5, three give 0.3, and five or more hit the 0.2 floor. With no
                            // countable group they show fully at 1.0.
                            if (i > 0) {
                                f = Math.max(0.2f, 0.6f - (((float) i) * 0.1f));
                            } else {
                                f = 1.0f;
                            }
                        }
                        // Groups under 0.2 stay unhighlighted.
                        if (f >= 0.2f) {
                            muscleGroupsUsed.highlight(muscleGroup2, f);
                        }
                    }
                    return;
                }
                // A missing muscle avatar view reaches this throw null, which raises a
                // NullPointerException.
                throw null;
            }
            return;
        }
        Intrinsics.checkParameterIsNotNull(null, "view");
        throw null;
    }
}
