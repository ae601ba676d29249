/*
 * Fills a cardio card. The constructor inflates the cardio content layout into the card container
 * and keeps its three text views. bind then formats the item's duration, distance and speed into
 * them, and a single flag decides whether distance and speed are shown.
 */
package app.activity.browser.filter.muscle.view;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * A {@link StatisticsViewHolder} for cardio activities.
 */
public class CardioViewHolder extends StatisticsViewHolder {
    public TextView durationView;
    public TextView distanceView;
    public TextView speedView;

    public CardioViewHolder(View itemView) {
        super(itemView);

        ViewGroup container = (ViewGroup) itemView.findViewById(R.id.card);
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        View inflatedView = inflater.inflate(R.layout.view_holder_activity_statistics_list_item_card_content_cardio, container, false);
        container.addView(inflatedView);

        durationView = (TextView) inflatedView.findViewById(R.id.duration);
        distanceView = (TextView) inflatedView.findViewById(R.id.distance_value);
        speedView = (TextView) inflatedView.findViewById(R.id.speed);
    }

    @Override
    public void bind(StatisticsItem item) {
        CardioItem cardioItem = (CardioItem) item;

        // formatElapsedTime reads the value as seconds, so a duration of 125 shows as 2:05.
        durationView.setText(DateUtils.formatElapsedTime(cardioItem.duration));

        // The value is rounded to one decimal and a zero fraction is then stripped: 5.04 becomes
        // "5.0" and then "5", while 5.26 stays "5.3". The default locale may use a comma, which
        // trimDecimal also handles.
        String distance = String.format("%.1f", cardioItem.distance);
        distance = trimDecimal(distance);
        String unit = itemView.getResources().getString(R.string.distance_unit_metric);
        distance = String.format("%s %s", distance, unit);
        distanceView.setText(distance);
        // INVISIBLE rather than GONE keeps the space the view takes in the layout while hiding it.
        distanceView.setVisibility(cardioItem.useDistance ? View.VISIBLE : View.INVISIBLE);

        String speed = String.format("%.1f", cardioItem.speed);
        speed = trimDecimal(speed);
        String speedUnit = itemView.getResources().getString(R.string.speed_unit_metric);
        speed = String.format("%s %s", speed, speedUnit);
        speedView.setText(speed);
        speedView.setVisibility(cardioItem.useDistance ? View.VISIBLE : View.INVISIBLE);

    }
}
