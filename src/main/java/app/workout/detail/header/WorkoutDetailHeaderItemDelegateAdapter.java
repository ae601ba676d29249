/*
 * Supplies the workout detail header row to a delegating RecyclerView adapter. onCreateViewHolder
 * inflates the header layout, and the holder pulls the activity and branding colors from the
 * PresentationComponent reached through its view. onBindViewHolder fills the level and duration
 * labels and builds a Details tab and a Muscles tab when a different item is bound. It then posts
 * a PagerSetupTask to hook up the pager, and either hides the calories or shows their number. The
 * holder's tabAdapter and colors are the state shared with PagerSetupTask.
 */
package app.workout.detail.header;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import dagger.internal.Preconditions;

import app.branding.BrandingColors;
import app.ui.view.ViewExtensionsKt;
import app.model.difficulty.Difficulty;
import app.workout.privacy.ElraLor;
import app.util.units.Duration;
import velrato.android.common.structure.presentation.adapter.ListItem;
import velrato.android.common.structure.presentation.adapter.ViewTypeDelegateAdapter;
import velrato.android.common.structure.presentation.pager.tabs.TabItem;
import velrato.android.common.structure.presentation.pager.tabs.TabPagerAdapter;
import app.activity.cardio.data.ComponentProvider;
import velrato.android.features.core.structure.presentation.workout.detail.model.WorkoutDetailHeaderItem;
import velrato.android.virtuagym.injection.component.PresentationComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.widget.labeledimage.LabeledImageView;
import app.ui.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class WorkoutDetailHeaderItemDelegateAdapter implements ViewTypeDelegateAdapter {

    /**
     * The holder also keeps the last item its tabs were built for, so rebinding an equal item
     * skips rebuilding the fragments.
     */
    public final class WorkoutDetailHeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Read by PagerSetupTask, which casts it to PrimaryColor for the indicator.
         */
        public BrandingColors colors;
        /**
         * Null until the first successful tab build, and compared with equals on each bind.
         */
        public WorkoutDetailHeaderItem boundItem;
        /**
         * Source of the support FragmentManager used by each new TabPagerAdapter.
         */
        public AppCompatActivity activity;
        /**
         * Replaced on each tab rebuild and read later by the posted PagerSetupTask.
         */
        public TabPagerAdapter tabAdapter;

        public WorkoutDetailHeaderViewHolder(View view) {
            super(view);
            if (view != null) {
                // The component is taken from the inflated view. Dagger's checkNotNull throws a
                // NullPointerException with its message if brandingColors() returns null.
                PresentationComponent presentationComponent = (PresentationComponent) ComponentProvider.getComponent(view);
                this.activity = ViewExtensionsKt.provideAppCompatActivity(presentationComponent.activityContext);
                BrandingColors brandingColors = presentationComponent.applicationComponent.brandingColors();
                Preconditions.checkNotNull(brandingColors, "Cannot return null from a non-@Nullable component method");
                this.colors = brandingColors;
                return;
            }
            Intrinsics.checkParameterIsNotNull(null, "header");
            throw null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        if (viewGroup != null) {
            // Creates the holder from the inflated header layout. A null parent throws before
            // inflation.
            View inflateWithDefaults = ViewExtensionsKt.inflate(viewGroup, R.layout.view_holder_workout_detail_header, false);
            return new WorkoutDetailHeaderViewHolder(inflateWithDefaults);
        }
        Intrinsics.checkParameterIsNotNull(null, "parent");
        throw null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, ListItem listItem) {
        if (viewHolder == null) {
            Intrinsics.checkParameterIsNotNull(null, "holder");
            throw null;
        } else if (listItem != null) {
            // The casts assume this delegate only receives its own holder type and
            // WorkoutDetailHeaderItem items.
            WorkoutDetailHeaderViewHolder workoutDetailHeaderViewHolder = (WorkoutDetailHeaderViewHolder) viewHolder;
            WorkoutDetailHeaderItem workoutDetailHeaderItem = (WorkoutDetailHeaderItem) listItem;
            Difficulty difficulty = workoutDetailHeaderItem.difficulty;
            View view = workoutDetailHeaderViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull((Object) view, "itemView");
            ((LabeledImageView) view.findViewById(ViewIds.level)).setIcon(difficulty.getAlternativeIconResId());
            View view2 = workoutDetailHeaderViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull((Object) view2, "itemView");
            ((LabeledImageView) view2.findViewById(ViewIds.level)).setValue(difficulty.getTitleResId());
            ElraLor elraLor = workoutDetailHeaderItem.elraLor;
            String str;
            // The duration label text is chosen by priority: repeatNr above 1 wins, then more than
            // one day name, then the rounded length. For example, repeatNr 3 shows the weeks
            // plural for 3, and repeatNr 1 with 4 day names shows x_days with 4.
            if (elraLor.repeatNr > 1) {
                int i = elraLor.repeatNr;
                View view3 = workoutDetailHeaderViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) view3, "itemView");
                // The count is passed both to pick the plural form and as the format argument.
                String quantityString = view3.getResources().getQuantityString(R.plurals.workoutdetails_repeat_weeks, i, new Object[]{Integer.valueOf(i)});
                Intrinsics.checkExpressionValueIsNotNull((Object) quantityString, "itemView.resources.getQu…peat_weeks, weeks, weeks)");
                str = quantityString;
            } else if (elraLor.dayNames.size() > 1) {
                int size = workoutDetailHeaderItem.elraLor.dayNames.size();
                View view4 = workoutDetailHeaderViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) view4, "itemView");
                String string = view4.getResources().getString(R.string.x_days, new Object[]{Integer.valueOf(size)});
                Intrinsics.checkExpressionValueIsNotNull((Object) string, "itemView.resources.getSt…ng(R.string.x_days, days)");
                str = string;
            } else {
                // The seconds are wrapped in a Duration, replaced by roundMinutes(15, 5) read as
                // minutes, and shown as totalMinutes in the shortest minute format.
                Duration duration = new Duration(workoutDetailHeaderItem.seconds, TimeUnit.SECONDS);
                duration.setDuration(duration.roundMinutes(15, 5), TimeUnit.MINUTES);
                View view5 = workoutDetailHeaderViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) view5, "itemView");
                String string2 = view5.getResources().getString(R.string.duration_minute_shortest, new Object[]{Integer.valueOf(duration.totalMinutes())});
                Intrinsics.checkExpressionValueIsNotNull((Object) string2, "itemView.resources.getSt…test, duration.inMinutes)");
                str = string2;
            }
            View view6 = workoutDetailHeaderViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull((Object) view6, "itemView");
            ((LabeledImageView) view6.findViewById(ViewIds.duration)).setValue(str);
            // Tabs are only rebuilt when a different item gets bound
            if (!Intrinsics.areEqual(workoutDetailHeaderViewHolder.boundItem, workoutDetailHeaderItem)) {
                // Tabs are built from scratch: a new adapter on the activity's support
                // FragmentManager, plus new Details and Muscles fragments, each handed this item's
                // data before being added.
                AppCompatActivity appCompatActivity = workoutDetailHeaderViewHolder.activity;
                if (appCompatActivity != null) {
                    FragmentManager supportFragmentManager = appCompatActivity.getSupportFragmentManager();
                    workoutDetailHeaderViewHolder.tabAdapter = new TabPagerAdapter(supportFragmentManager);
                    ArrayList arrayList = new ArrayList();
                    DetailsFragment detailsFragment = new DetailsFragment();
                    detailsFragment.headerItem = workoutDetailHeaderItem;
                    MuscleGroupsFragment muscleGroupsFragment = new MuscleGroupsFragment();
                    HashMap<String, Integer> hashMap = workoutDetailHeaderItem.muscleGroupWeights;
                    // muscleGroupWeights must be non-null or the Kotlin check throws. In that case
                    // boundItem keeps its old value, so the next bind tries again.
                    if (hashMap != null) {
                        muscleGroupsFragment.muscleGroupWeights = hashMap;
                        View view7 = workoutDetailHeaderViewHolder.itemView;
                        Intrinsics.checkExpressionValueIsNotNull((Object) view7, "itemView");
                        String string3 = view7.getResources().getString(R.string.details);
                        // Tab order is Details then Muscles, so page 0, which PagerSetupTask
                        // opens, is the Details tab.
                        arrayList.add(new TabItem(string3, detailsFragment));
                        View view8 = workoutDetailHeaderViewHolder.itemView;
                        Intrinsics.checkExpressionValueIsNotNull((Object) view8, "itemView");
                        String string4 = view8.getResources().getString(R.string.muscles);
                        arrayList.add(new TabItem(string4, muscleGroupsFragment));
                        TabPagerAdapter tabAdapter = workoutDetailHeaderViewHolder.tabAdapter;
                        if (tabAdapter != null) {
                            tabAdapter.setTabs(arrayList);
                            // Posting defers pager setup until the item view's message queue runs
                            // it, after this bind returns. tabAdapter is already set above, which
                            // run() requires.
                            workoutDetailHeaderViewHolder.itemView.post(new PagerSetupTask(workoutDetailHeaderViewHolder));
                            // Stored last, only once the tabs and the posted task are in place.
                            workoutDetailHeaderViewHolder.boundItem = workoutDetailHeaderItem;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tabAdapter");
                            throw null;
                        }
                    } else {
                        Intrinsics.checkParameterIsNotNull(null, "muscleGroupWeights");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
            }
            // With more than one day name, the calories label is gone and the information row gets
            // a weight sum of 2. This uses the same size test as the duration branch.
            if (workoutDetailHeaderItem.elraLor.dayNames.size() > 1) {
                View view9 = workoutDetailHeaderViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) view9, "itemView");
                LabeledImageView labeledImageView = (LabeledImageView) view9.findViewById(ViewIds.calories);
                Intrinsics.checkExpressionValueIsNotNull((Object) labeledImageView, "itemView.calories");
                ViewExtensionsKt.gone(labeledImageView);
                View view10 = workoutDetailHeaderViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) view10, "itemView");
                LinearLayout linearLayout = (LinearLayout) view10.findViewById(ViewIds.workout_information_holder);
                Intrinsics.checkExpressionValueIsNotNull((Object) linearLayout, "itemView.workout_information_holder");
                linearLayout.setWeightSum(2.0f);
                return;
            }
            // Otherwise the calories label shows the item's calories as plain number text.
            View view11 = workoutDetailHeaderViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull((Object) view11, "itemView");
            ((LabeledImageView) view11.findViewById(ViewIds.calories)).setValue(String.valueOf(workoutDetailHeaderItem.calories));
        } else {
            // A null item fails the Kotlin parameter check and throws.
            Intrinsics.checkParameterIsNotNull(null, "item");
            throw null;
        }
    }
}
