/*
 * A predicate that accepts every non-null day activity item. A null item throws rather than being
 * rejected, so it never returns false. One shared instance is exposed as INSTANCE.
 */
package app.diary.day.presenter;

import app.diary.day.list.item.DayActivityItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NonNullFilter extends Lambda<Boolean> implements Function1<DayActivityItem, Boolean> {
  public static final NonNullFilter INSTANCE = new NonNullFilter();

  public NonNullFilter() {
    super(1);
  }

  @Override
  public Boolean invoke(DayActivityItem dayActivityItem) {
    if (dayActivityItem != null) {
      return true;
    }
    Intrinsics.checkParameterIsNotNull(dayActivityItem, "it");
    throw null;
  }
}
