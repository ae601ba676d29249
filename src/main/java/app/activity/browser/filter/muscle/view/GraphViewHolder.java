package app.activity.browser.filter.muscle.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fitness.shared.platform.injection.view.component.lookup.ComponentFinder;
import velrato.android.common.structure.domain.branding.AccentColor;
import velrato.android.ui.activity.presentation.widget.activity.listitem.Injector;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * One bar of the statistics graph: the bar, its value and its date. A tap is sent on
 * ActivityStatisticsBus.graphItemSubject.
 */
public class GraphViewHolder extends RecyclerView.ViewHolder {

    /** A tap on the bar at this adapter position. */
    public static class GraphItemClicked {
        public final int position;

        public GraphItemClicked(int position) {
            this.position = position;
        }
    }

    /** Whether the user picked a bar: then the bars take the accent colour. */
    public static class State {
        public boolean active;

        public boolean isActive() {
            return active;
        }
    }

    public static final State state = new State();

    public final View barView;
    public final TextView valueText;
    public final TextView dateText;
    public final AccentColor colorSource;

    public GraphViewHolder(View itemView) {
        super(itemView);
        barView = itemView.findViewById(R.id.graph_bar);
        valueText = itemView.findViewById(R.id.graph_value);
        dateText = itemView.findViewById(R.id.graph_date);
        colorSource = ((Injector) ComponentFinder.from(itemView)).appComponent.theme();
    }

    public void onClick(View view) {
        ActivityStatisticsBus.Companion.getGraphItemSubject().onNext(new GraphItemClicked(getAdapterPosition()));
    }

    /** Grows or shrinks the bar with the animation. */
    public void onAnimationUpdate(ValueAnimator animation) {
        barView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        barView.requestLayout();
    }
}
