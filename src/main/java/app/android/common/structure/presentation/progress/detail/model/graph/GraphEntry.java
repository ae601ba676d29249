package app.android.common.structure.presentation.progress.detail.model.graph;

/**
 * One point of a graph: its place on the x axis and its value.
 */
public class GraphEntry {
    public final float x;
    public final float value;

    public GraphEntry(float x, float value) {
        this.x = x;
        this.value = value;
    }
}
