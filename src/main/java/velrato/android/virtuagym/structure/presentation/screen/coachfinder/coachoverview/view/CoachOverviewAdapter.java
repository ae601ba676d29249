/*
 * Binds each coach finder item to a card from item_coach_overview: the name, a connected marker
 * shown only for connected coaches, and a picture named for the shared-element transition. Tapping
 * a card hands the item and its picture view to the listener. The public items list is read by
 * position at bind time, so whoever replaces it must also tell the adapter of the change.
 */
package velrato.android.virtuagym.structure.presentation.screen.coachfinder.coachoverview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.coachfinder.coachoverview.model.CoachOverviewItem;

/** The coach finder's cards: the coach's picture and name, and whether the user is connected. */
public class CoachOverviewAdapter extends RecyclerView.Adapter<CoachOverviewAdapter.CoachViewHolder> {
    private final CoachOverviewItemListener listener;
    public List<CoachOverviewItem> items = new ArrayList<>();

    public CoachOverviewAdapter(CoachOverviewItemListener listener) {
        this.listener = listener;
    }

    @Override
    public CoachViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the card to the parent itself.
        return new CoachViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coach_overview, parent, false));
    }

    @Override
    public void onBindViewHolder(CoachViewHolder holder, int position) {
        CoachOverviewItem item = items.get(position);
        holder.name.setText(item.coachProfile.name);
        holder.connected.setVisibility(item.isConnected ? View.VISIBLE : View.GONE);
        // The detail's picture takes the profile id as its transition name, so the two pair.
        ViewCompat.setTransitionName(holder.picture, String.valueOf(item.coachProfile.id));
        // The item and holder are captured at bind time, and a reused card gets a new listener
        // when it is rebound.
        holder.itemView.setOnClickListener(view -> listener.onCoachClicked(item, holder.picture));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class CoachViewHolder extends RecyclerView.ViewHolder {
        /**
         * The three views are looked up once per holder and reused across binds.
         */
        final View picture;
        final TextView name;
        final View connected;

        CoachViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.coach_picture);
            name = itemView.findViewById(R.id.coach_name);
            connected = itemView.findViewById(R.id.coach_connected);
        }
    }
}
