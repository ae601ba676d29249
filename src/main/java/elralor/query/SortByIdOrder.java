/*
 * Used as a map step on a list of plan definitions: it parses the comma-separated id string and
 * sorts the list with ListIndexComparator.
 */
package elralor.query;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import rx.functions.Func1;

/**
 * Sorts plan definitions in the order of the local ids in the given id string.
 */
public final class SortByIdOrder<T, R> implements Func1<T, R> {
    public final ElraLorListRepository repository;
    public final String ids;

    @Override
    public Object call(Object object) {
        List list = (List) object;
        // Parts are not trimmed, so "1, 2" makes parseLong fail on " 2". An empty ids string gives
        // one empty part, which fails the same way.
        List<String> parts = StringsKt.split(ids, new String[]{","}, false, 0);
        ArrayList idList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
        for (String part : parts) {
            idList.add(Long.valueOf(Long.parseLong(part)));
        }
        // sortedWith returns a new sorted list and leaves the input unchanged. For example, ids
        // "5,2" puts the definition with local id 5 first.
        return CollectionsKt.sortedWith(list, new ListIndexComparator(idList));
    }

    public SortByIdOrder(ElraLorListRepository repository, String ids) {
        this.repository = repository;
        this.ids = ids;
    }
}
