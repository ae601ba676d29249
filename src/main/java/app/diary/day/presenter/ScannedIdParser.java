/*
 * Parses the scanned string as a long and passes it to the callback held in the handler's
 * ObjectRef, returning the callback's result.
 */
package app.diary.day.presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import rx.functions.Func1;

public final class ScannedIdParser implements Func1<String, Unit> {
  public final ScannedDataHandler parser;

  public ScannedIdParser(ScannedDataHandler scannedDataHandler) {
    this.parser = scannedDataHandler;
  }

  @Override
  public Unit call(String it) {
    Intrinsics.checkExpressionValueIsNotNull(it, "it");
    Long toLongOrNull = StringsKt.toLongOrNull(it);
    if (toLongOrNull != null) {
      long itemId = toLongOrNull.longValue();
      Function1 callback = (Function1) this.parser.parser.element;
      if (callback != null) {
        Unit result = (Unit) callback.invoke(itemId);
        return result;
      }
    }
    // Text that is not a valid long, such as "12a" or an out-of-range number, or an unset callback
    // yields null instead of an error.
    return null;
  }
}
