/*
 * Wires up the header's pager after a bind. It finds the view_pager in the holder's item view,
 * turns off its state saving and gives it the holder's tabAdapter. It then colors the circle
 * indicator's fill and stroke with the holder's primary color, links the indicator to the pager
 * and selects the first page. It runs as a Runnable posted to the item view, so the holder's
 * tabAdapter and colors must be set before it runs. If either is null, the Kotlin
 * uninitialized-property exception is thrown.
 */
package app.workout.detail.header;

import android.view.View;

import viewpagerindicator.androidx.CirclePageIndicator;

import velrato.android.common.structure.domain.branding.PrimaryColor;
import velrato.android.common.structure.presentation.pager.tabs.TabPagerAdapter;
import velrato.android.common.structure.presentation.widget.resizableviewpager.ResizableViewPager;
import app.ui.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class PagerSetupTask implements Runnable {
    /**
     * The holder's item view and fields are read when the task runs, not when it is built, so
     * values assigned after construction are seen.
     */
    public final WorkoutDetailHeaderItemDelegateAdapter.WorkoutDetailHeaderViewHolder viewHolder;

    public PagerSetupTask(WorkoutDetailHeaderItemDelegateAdapter.WorkoutDetailHeaderViewHolder workoutDetailHeaderViewHolder) {
        this.viewHolder = workoutDetailHeaderViewHolder;
    }

    @Override
    public final void run() {
        WorkoutDetailHeaderItemDelegateAdapter.WorkoutDetailHeaderViewHolder workoutDetailHeaderViewHolder = this.viewHolder;
        View view = workoutDetailHeaderViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view, "itemView");
        ResizableViewPager savedViewPager = (ResizableViewPager) view.findViewById(ViewIds.view_pager);
        Intrinsics.checkExpressionValueIsNotNull((Object) savedViewPager, "itemView.view_pager");
        // With saving off, the pager is left out of saved view state, so its page comes from this
        // setup rather than from a restored one.
        savedViewPager.setSaveEnabled(false);
        View view2 = workoutDetailHeaderViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view2, "itemView");
        ResizableViewPager resizableViewPager = (ResizableViewPager) view2.findViewById(ViewIds.view_pager);
        Intrinsics.checkExpressionValueIsNotNull((Object) resizableViewPager, "itemView.view_pager");
        TabPagerAdapter tabAdapter = workoutDetailHeaderViewHolder.tabAdapter;
        if (tabAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabAdapter");
            throw null;
        }
        resizableViewPager.setAdapter(tabAdapter);
        View view3 = workoutDetailHeaderViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view3, "itemView");
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) view3.findViewById(ViewIds.indicator);
        Intrinsics.checkExpressionValueIsNotNull((Object) circlePageIndicator, "itemView.indicator");
        // colors is declared as BrandingColors and cast to PrimaryColor here. The same color is
        // used for both fill and stroke.
        PrimaryColor primaryColor = (PrimaryColor) workoutDetailHeaderViewHolder.colors;
        if (primaryColor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("primaryColor");
            throw null;
        }
        circlePageIndicator.setFillColor(primaryColor.getColor());
        View view4 = workoutDetailHeaderViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view4, "itemView");
        CirclePageIndicator circlePageIndicator2 = (CirclePageIndicator) view4.findViewById(ViewIds.indicator);
        Intrinsics.checkExpressionValueIsNotNull((Object) circlePageIndicator2, "itemView.indicator");
        PrimaryColor primaryColor2 = (PrimaryColor) workoutDetailHeaderViewHolder.colors;
        if (primaryColor2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("primaryColor");
            throw null;
        }
        circlePageIndicator2.setStrokeColor(primaryColor2.getColor());
        View view5 = workoutDetailHeaderViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view5, "itemView");
        CirclePageIndicator circlePageIndicator3 = (CirclePageIndicator) view5.findViewById(ViewIds.indicator);
        View view6 = workoutDetailHeaderViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view6, "itemView");
        // setViewPager comes after setAdapter because the indicator reads the pager's adapter when
        // it is linked.
        circlePageIndicator3.setViewPager((ResizableViewPager) view6.findViewById(ViewIds.view_pager));
        View view7 = workoutDetailHeaderViewHolder.itemView;
        // Each run resets to page 0, for example after a new item's tabs replace the old ones.
        Intrinsics.checkExpressionValueIsNotNull((Object) view7, "itemView");
        ((CirclePageIndicator) view7.findViewById(ViewIds.indicator)).setCurrentItem(0);
    }
}
