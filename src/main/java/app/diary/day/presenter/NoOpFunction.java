/*
 * A shared function that ignores its argument and returns Unit. It fits wherever a one-argument
 * handler is required but nothing should happen.
 */
package app.diary.day.presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpFunction extends Lambda<Unit> implements Function1<Object, Unit> {
  public static final NoOpFunction INSTANCE = new NoOpFunction();

  public NoOpFunction() {
    super(1);
  }

  @Override
  public Unit invoke(Object it) {
    return Unit.INSTANCE;
  }
}
