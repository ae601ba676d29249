// Alias: rx.functions.Action1 under the shrunk name the decompiled files implement.
package n2.t;

public interface b<T> extends rx.functions.Action1<T> {
}
