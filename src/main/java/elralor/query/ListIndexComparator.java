/*
 * SortByIdOrder builds this comparator with ids parsed from a string to put query results into
 * that string's order.
 */
package elralor.query;

import app.workout.privacy.ElraLor;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

/**
 * Compares plan definitions by the position of their local id in the given list.
 */
public final class ListIndexComparator<T> implements Comparator<T> {
    public final List order;

    @Override
    public final int compare(T first, T second) {
        ElraLor firstDefinition = (ElraLor) first;
        // indexOf gives -1 for an id missing from the list, so such definitions sort before all
        // listed ones. With order [7, 3], id 7 (index 0) comes before id 3 (index 1).
        Integer firstIndex = CollectionsKt.indexOf(order, firstDefinition.localId);
        ElraLor secondDefinition = (ElraLor) second;
        return ComparisonsKt.compareValues(firstIndex, Integer.valueOf(CollectionsKt.indexOf(order, secondDefinition.localId)));
    }

    public ListIndexComparator(List order) {
        this.order = order;
    }
}
