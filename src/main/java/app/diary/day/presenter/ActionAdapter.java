/*
 * Adapts a Kotlin one-argument function into an RxJava Action1: each call invokes it and discards
 * the result, throwing if that result is null.
 */
package app.diary.day.presenter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;

public final class ActionAdapter implements Action1 {
   public final Function1 action;

   public ActionAdapter(Function1 function) {
      action = function;
   }

   @Override
   public final void call(Object p1) {
      Intrinsics.checkExpressionValueIsNotNull(action.invoke(p1), "invoke(...)");
   }
}
