package app.android.fitness.structure.presentation.screen.group.cache.list;

/**
 * View types of the rows of the group lists.
 */
public final class RowType {
    public static final int SUB_HEADER = 0;
    public static final int GROUP = 1;

    private RowType() {
    }
}
