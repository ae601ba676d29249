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

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return Arrays.asList(elements);
    }
}
