package velrato.android.virtuagym.structure.presentation.widget.card.history.presenter;

import common.AppBase;
import velrato.android.virtuagym.structure.presentation.widget.card.history.view.HistoryCard;

/**
 * The history card's period: the last seven days or the last four weeks, as the user picked it
 * from the card's menu (kept in the preferences).
 */
public class HistoryCardPresenter {

    private static final String FOUR_WEEKS_PERIOD = "history_card.four_weeks_period";

    public HistoryCard view;

    public boolean isFourWeeksPeriod() {
        return AppBase.prefs.getBoolean(FOUR_WEEKS_PERIOD, false);
    }

    public void setPeriodToSevenDays() {
        setFourWeeksPeriod(false);
    }

    public void setPeriodToFourWeeks() {
        setFourWeeksPeriod(true);
    }

    public void onResume() {
        view.updatePeriodText();
    }

    private void setFourWeeksPeriod(boolean fourWeeks) {
        AppBase.prefs.sharedPreferences.edit().putBoolean(FOUR_WEEKS_PERIOD, fourWeeks).apply();
        view.updatePeriodText();
    }
}
