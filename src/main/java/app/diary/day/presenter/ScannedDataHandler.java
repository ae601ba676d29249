/*
 * Turns scanned text into a Single that parses it as a numeric id and passes that id to the
 * callback held in parser. The callback is read from the shared ObjectRef when the Single runs,
 * not at construction, so it may be set after this handler is made.
 */
package app.diary.day.presenter;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import rx.Single;
import rx.internal.util.ScalarSynchronousSingle;

public final class ScannedDataHandler extends Lambda<Single<? extends Unit>> implements Function1<String, Single<? extends Unit>> {
  public final Ref.ObjectRef parser;

  public ScannedDataHandler(Ref.ObjectRef objectRef) {
    super(1);
    this.parser = objectRef;
  }

  @Override
  public Single<? extends Unit> invoke(String scannedData) {
    if (scannedData != null) {
      Single single = ScalarSynchronousSingle.create(scannedData).map(new ScannedIdParser(this));

      Intrinsics.checkExpressionValueIsNotNull(single, "Single.just(scannedData)\u2026  }\n                    }");
      return single;
    }
    // Null text throws here and no Single is created.
    Intrinsics.checkParameterIsNotNull(scannedData, "scannedData");
    throw null;
  }
}
