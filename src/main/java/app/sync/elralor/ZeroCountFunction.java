/*
 * Discards every zipped result and returns 0, so zip only signals that all sources succeeded.
 */
package app.sync.elralor;

import rx.functions.FuncN;

public final class ZeroCountFunction<R> implements FuncN<Integer> {
  public static final ZeroCountFunction INSTANCE = new ZeroCountFunction();

  public final Integer call(Object[] it) {
    return Integer.valueOf(0);
  }
}
