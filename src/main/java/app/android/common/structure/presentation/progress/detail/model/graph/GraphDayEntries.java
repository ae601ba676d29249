package app.android.common.structure.presentation.progress.detail.model.graph;

import java.util.ArrayList;

import app.unit.Timestamp;

/**
 * The values of one body metric to draw, one entry per day (the day's latest value), oldest first.
 */
public class GraphDayEntries extends ArrayList<GraphDayEntries.Entry> {

    /** One day's value. */
    public static final class Entry {
        public final Timestamp day;
        public final float value;

        public Entry(Timestamp day, float value) {
            this.day = day;
            this.value = value;
        }
    }
}
