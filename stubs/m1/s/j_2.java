package m1.s;

import java.util.Collection;
import java.util.List;

/**
 * Alias of a shrunk name: Kotlin's collection functions (CollectionsKt) that the code calls
 * statically; each hands on to Kotlin's own.
 */
public final class j_2 {

    private j_2() {
    }

    /** toList */
    public static <T> List<T> a(Collection<? extends T> collection) {
        return kotlin.collections.CollectionsKt.toList(collection);
    }
}
