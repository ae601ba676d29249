// Alias: rx.functions.Func1 under the shrunk name the decompiled files implement.
package n2.t;

public interface o<T, R> extends rx.functions.Func1<T, R> {
}
