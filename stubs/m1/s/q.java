// Alias: Kotlin's empty list (kotlin.collections.EmptyList) under the shrunk name the decompiled
// files read: q.f is the shared empty list.
package m1.s;

import java.util.Collections;
import java.util.List;

public final class q {

    public static final List<Object> f = Collections.emptyList();

    private q() {
    }
}
