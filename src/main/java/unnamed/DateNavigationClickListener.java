/*
 * Click listener for a ScheduleFragment that, depending on variant, moves the presenter's selected
 * date back or forward by one day, or tells the presenter a date was selected. The day steps work
 * in seconds. The selected Timestamp's seconds are shifted by the presenter's SECONDS_IN_DAY,
 * turned back into a Timestamp through Timestamp.factory, and passed to onDatePicked.
 */
package unnamed;

import android.view.View;

import app.unit.Timestamp;
import app.schedule.overview.presenter.SchedulePresenter;
import schedule.overview.view.ScheduleFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DateNavigationClickListener implements View.OnClickListener {
    // Selects which of the shared click handlers this instance runs.
    public final int variant;
    /**
     * Must be a ScheduleFragment; each variant casts to it.
     */
    public final Object target;

    public DateNavigationClickListener(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                SchedulePresenter presenter = ((ScheduleFragment) this.target).getPresenter();
                Timestamp.Factory companion = Timestamp.factory;
                Timestamp selectedDate = presenter.selectedDate;
                if (selectedDate == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedDate");
                }
                // Variant 0 steps back one day: with SECONDS_IN_DAY at 86400, a selectedDate of
                // 172800 seconds becomes 86400. selectedDate must already be set or this throws.
                presenter.onDatePicked(companion.ofSeconds(selectedDate.getSeconds() - presenter.SECONDS_IN_DAY));
                return;
            case 1:
                SchedulePresenter presenter2 = ((ScheduleFragment) this.target).getPresenter();
                Timestamp.Factory companion2 = Timestamp.factory;
                Timestamp selectedDate2 = presenter2.selectedDate;
                if (selectedDate2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedDate");
                }
                // Variant 1 is the mirror step forward, adding the same amount.
                presenter2.onDatePicked(companion2.ofSeconds(selectedDate2.getSeconds() + presenter2.SECONDS_IN_DAY));
                return;
            case 2:
                ((ScheduleFragment) this.target).getPresenter().onDateSelected();
                return;
            default:
                throw null;
        }
    }
}
