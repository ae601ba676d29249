/*
 * Shows a strength card as one row per set. The constructor inflates a LinearLayout into the card.
 * bind clears it and adds a row for each element of either the reps or the seconds array,
 * depending on the item's set type. Each row shows a 1-based set label, the amount, and the weight
 * with a metric or imperial unit taken from app settings.
 */
package app.activity.browser.filter.muscle.view;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import velrato.android.virtuagym.pro.zonazero.R;

import shared.ui.common.settings.language.Language;

import app.android.common.settings.AppSettings;
import app.activitydefinition.settype.SetType;

import java.util.Locale;

/**
 * A {@link StatisticsViewHolder} for strength activities.
 */
public class StrengthViewHolder extends StatisticsViewHolder {

    public final LinearLayout setsContainer;

    public StrengthViewHolder(View itemView) {
        super(itemView);
        ViewGroup container = (ViewGroup) itemView.findViewById(R.id.card);
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        setsContainer = (LinearLayout)
                inflater.inflate(R.layout.view_holder_activity_statistics_list_item_card_content_strength, container, false);
        container.addView(setsContainer);
    }

    @Override
    public void bind(StatisticsItem item) {
        StrengthItem strengthItem = (StrengthItem) item;
        // Rows are rebuilt on every bind because a recycled holder still holds the previous item's
        // rows; without this, sets would pile up.
        setsContainer.removeAllViews();
        // A set type other than REPS or SECONDS adds no rows, so the card's set list stays empty.
        if (strengthItem.unit == SetType.REPS) {
            for (int i = 0; i < strengthItem.reps.length; i++) {
                addSet(strengthItem, i);
            }
        } else if (strengthItem.unit == SetType.SECONDS) {
            for (int i = 0; i < strengthItem.seconds.length; i++) {
                addSet(strengthItem, i);
            }
        }
    }

    /**
     * i is the set index. The reps or seconds array, whichever matches the type, must have an
     * element at i.
     */
    public final void addSet(StrengthItem item, int i) {
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        View set = inflater.inflate(R.layout.view_holder_activity_statistics_list_item_set, setsContainer, false);
        setsContainer.addView(set);

        TextView setNumberTextView = (TextView) set.findViewById(R.id.set_number);
        TextView amountView = (TextView) set.findViewById(R.id.set_amount);
        TextView weightView = (TextView) set.findViewById(R.id.set_weight);

        Resources resources = set.getContext().getResources();
        // The label uses i + 1, so index 0 shows as set 1.
        setNumberTextView.setText(resources.getString(R.string.edit_set, i + 1));
        if (item.unit == SetType.REPS) {
            // Locale.ENGLISH keeps these counts in Western digits: 12 reps shows "12 x" and 30
            // seconds shows "30 s".
            amountView.setText(String.format(Locale.ENGLISH, "%d x", item.reps[i]));
        } else if (item.unit == SetType.SECONDS) {
            amountView.setText(String.format(Locale.ENGLISH, "%d s", item.seconds[i]));
        }
        // When weights is shorter, the extra rows keep the weight text as inflated. For example, 4
        // sets with 3 weights write no weight on set 4.
        if (i < item.weights.length) {
            // Formatted in the supported device locale, so the separator may be a comma, which
            // trimDecimal strips too: 20.0 becomes "20".
            String weight = String.format(Language.getSupportedDeviceLocale(), "%.1f", item.weights[i]);
            weight = trimDecimal(weight);
            String unit = resources.getString(AppSettings.isMetric() ? R.string.weight_unit_metric : R.string.weight_unit_imperial);
            weightView.setText(String.format("%s %s", weight, unit));
        }
        // Visibility follows the item flag even when no weight was written. INVISIBLE keeps the
        // row's layout space.
        weightView.setVisibility(item.weightVisible ? View.VISIBLE : View.INVISIBLE);
    }
}
