// Alias: rx.functions.Func2 under the shrunk name the decompiled files implement (a = call).
package n2.t;

public interface p<T1, T2, R> extends rx.functions.Func2<T1, T2, R> {

    R a(T1 t1, T2 t2);

    @Override
    default R call(T1 t1, T2 t2) {
        return a(t1, t2);
    }
}
