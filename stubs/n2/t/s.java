// Alias: rx.functions.FuncN under the shrunk name the decompiled files implement.
package n2.t;

public interface s<R> extends rx.functions.FuncN<R> {
}
