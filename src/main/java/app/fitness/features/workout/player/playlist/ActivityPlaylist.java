package app.fitness.features.workout.player.playlist;

import android.util.Pair;

import java.util.List;

/**
 * The items of a workout in playing order and the index of the one playing.
 */
public class ActivityPlaylist {
    public final List<PlaylistItem> items;
    public int index;

    public ActivityPlaylist(List<PlaylistItem> items, int index) {
        this.items = items;
        this.index = index;
    }

    public PlaylistItem getCurrent() {
        return items.get(index);
    }

    public boolean hasNext() {
        return index + 1 < items.size();
    }

    /**
     * Moves to the next item and returns the (previous, new current) pair.
     */
    public Pair<PlaylistItem, PlaylistItem> moveToNext() {
        PlaylistItem current = getCurrent();
        index++;
        return new Pair<>(current, getCurrent());
    }
}
