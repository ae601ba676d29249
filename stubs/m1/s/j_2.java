package m1.s;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Alias of Kotlin's CollectionsKt under its shrunk name: a(collection) is toMutableList. */
public final class j_2 {
    private j_2() {
    }

    public static <T> List<T> a(Collection<? extends T> collection) {
        return new ArrayList<>(collection);
    }
}
