// Alias: the other shrunk name of kotlin.jvm.internal.Intrinsics (see Intrinsics beside it).
package m1.w.c;

public final class h extends Intrinsics {
}
