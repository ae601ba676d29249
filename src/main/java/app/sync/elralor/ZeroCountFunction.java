package app.sync.elralor;

import n2.t.s;

public final class ZeroCountFunction<R> implements s<Integer> {
  public static final ZeroCountFunction INSTANCE = new ZeroCountFunction();

  /**
   * Discards every zipped result and always yields 0.
   */
  public final Integer call(Object[] it) {
    return Integer.valueOf(0);
  }
}
