/*
 * Binds cursor rows to bars of a history graph inside a RecyclerView, and leaves to subclasses how
 * a row becomes a GraphValue and what the largest value is for the current mode. For each
 * position, the row is turned into a value and scaled against that maximum to at most 80dp of bar
 * height. It is then coloured by whether it is the selected position. selectedPosition is set from
 * outside, and -1 means no bar is selected.
 */
package app.activity.browser.filter.muscle.view;

import android.animation.ValueAnimator;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import velrato.android.virtuagym.pro.zonazero.R;

import app.main.common.ui.adapter.CursorRecyclerAdapter;

public abstract class HistoryGraphAdapter extends CursorRecyclerAdapter {


  /**
   * When highlighted is set, binding animates bars to their new height instead of setting it at
   * once.
   */
  public abstract void setHighlighted(boolean highlight);

  public abstract boolean isHighlighted();

  public abstract float getMaxValue();

  public abstract GraphValue createValue(Cursor cursor);

  public abstract void setMode(int mode);

  public abstract int getMode();

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      GraphViewHolder graphViewHolder = (GraphViewHolder) holder;
      // The value must be built before getMaxValue runs, since the subclasses' scans walk the same
      // cursor past its last row.
      cursor.moveToPosition(position);

      GraphValue graphValue = createValue(cursor);

      // Rounding the float maximum up keeps the divisor at least as large, so 92.4 becomes 93.
      final int maxValue = (int) Math.ceil(getMaxValue());
      final int selectedPosition = this.selectedPosition;
      final int mode = getMode();
      final boolean highlighted = isHighlighted();

      graphViewHolder.itemView.setOnClickListener((view) -> graphViewHolder.onClick(view));

      int valueInt = graphValue.getValueInt(mode);
      String valueText = graphValue.getValueText(mode);

      // With value 45, maximum 90 and a density of 2, 80dp is 160px and the bar gets 80px. A value
      // and maximum that are both 0 give NaN, which Math.round turns into 0.
      float _px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
          graphViewHolder.itemView.getResources().getDisplayMetrics());

      // bar height is the value's share of the maximum, scaled to 80dp
      int height = Math.round(((float) valueInt / (float) maxValue) * _px);

      if (highlighted) {
          // Animates from the bar's current measured height over 400ms and hands each frame to the
          // holder's onAnimationUpdate.
          ValueAnimator valueAnimator = ValueAnimator.ofInt(graphViewHolder.barView.getMeasuredHeight(), height);
          valueAnimator.setDuration(400);
          valueAnimator.addUpdateListener(animation -> graphViewHolder.onAnimationUpdate(animation));
          valueAnimator.start();
      }
      else {
          graphViewHolder.barView.getLayoutParams().height = height;
          graphViewHolder.barView.requestLayout();
      }

      graphViewHolder.valueText.setText(valueText);
      graphViewHolder.dateText.setText(String.format("%s %s", graphValue.getDay(), graphValue.getMonth()));


      int color;
      // While the holder's state is active, every bar takes the colour source and the selected one
      // stands out by full opacity. Otherwise fixed colours are used, and the selected bar gets
      // its own colour.
      if (graphViewHolder.state.isActive()) {
          color = graphViewHolder.colorSource.getColor();
          if (selectedPosition == graphViewHolder.getAdapterPosition()) {
              graphViewHolder.barView.setAlpha(1f);
          }
          else {
              graphViewHolder.barView.setAlpha(0.3f);
          }
      }
      else {
          color = graphViewHolder.itemView.getResources().getColor(
              R.color.activity_statistics_history_date_graph);
          if (selectedPosition == graphViewHolder.getAdapterPosition()) {
              color = graphViewHolder.itemView.getResources().getColor(
                  R.color.activity_statistics_history_date_graph_selected);

          }
      }

      graphViewHolder.barView.setBackgroundColor(color);

      // The selected bar's labels use the primary text colour and all others use the secondary
      // one.
      if (selectedPosition == graphViewHolder.getAdapterPosition()) {
          graphViewHolder.valueText.setTextColor(graphViewHolder.itemView.getResources().getColor(
              R.color.fg_text_primary));
          graphViewHolder.dateText.setTextColor(graphViewHolder.itemView.getResources().getColor(
              R.color.fg_text_primary));
      }
      else {
          graphViewHolder.valueText.setTextColor(graphViewHolder.itemView.getResources().getColor(
              R.color.fg_text_secondary));
          graphViewHolder.dateText.setTextColor(graphViewHolder.itemView.getResources().getColor(
              R.color.fg_text_secondary));
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_activity_statistics_graph_item,
            parent, false);
        return new GraphViewHolder(view);
    }

    public int selectedPosition = -1;

}
