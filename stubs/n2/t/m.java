// Alias: rx.functions.Actions under the shrunk name the decompiled files call (m.a: the action
// that does nothing).
package n2.t;

import rx.functions.Actions;

public final class m {

    public static final rx.functions.Action1<Object> a = Actions.empty();

    private m() {
    }
}
