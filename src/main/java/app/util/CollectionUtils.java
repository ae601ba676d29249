package app.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Collection helpers the code calls statically (the shrinker moved them out of Kotlin's
 * collection functions).
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** The size of a collection, or the default for any other iterable (used as a list capacity). */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }

    /** The activity browser's name for {@link #collectionSizeOrDefault}. */
    public static int computeCapacity(Iterable<?> iterable, int defaultSize) {
        return collectionSizeOrDefault(iterable, defaultSize);
    }

    /** A list of the one element. */
    public static <T> List<T> toList(T element) {
        return java.util.Collections.singletonList(element);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return Arrays.asList(elements);
    }

    /** Compares two values where null comes first. */
    public static <T extends Comparable<?>> int compareValues(T first, T second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
    }

    /** Compares by the first selector, then by the next where they tie. */
    public static <T> java.util.Comparator<T> compareBy(kotlin.jvm.functions.Function1<? super T, ? extends Comparable<?>>[] selectors) {
        return kotlin.comparisons.ComparisonsKt.compareBy(selectors);
    }

    /** The elements of all the iterables, one after the other. */
    public static <T> List<T> flatten(Iterable<? extends Iterable<? extends T>> iterables) {
        List<T> result = new java.util.ArrayList<>();
        for (Iterable<? extends T> iterable : iterables) {
            for (T element : iterable) {
                result.add(element);
            }
        }
        return result;
    }

    /** The last index of the array or list (-1 when empty). */
    public static <T> int getLastIndex(T[] elements) {
        return elements.length - 1;
    }

    public static int getLastIndex(List<?> list) {
        return list.size() - 1;
    }

    /** The array (or the elements) as a fixed-size list. */
    @SafeVarargs
    public static <T> List<T> asList(T... elements) {
        return Arrays.asList(elements);
    }

    /** The collection holds the element. */
    public static <T> boolean contains(Iterable<? extends T> iterable, T element) {
        return kotlin.collections.CollectionsKt.contains(iterable, element);
    }
}
