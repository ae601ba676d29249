/*
 * Base for one bar of the history graph: a date label split into day and month, and a value read
 * as text or as an int for a mode.
 */
package app.activity.browser.filter.muscle.view;

public abstract class GraphValue {

  /**
   * Drops a trailing one-decimal zero in either separator style, so 7.0 and 7,0 both become 7.
   */
  public String trimTrailingZeros(String s) {
      if (s.endsWith(".0")) {
          s = s.replace(".0", "");
      }
      if (s.endsWith(",0")) {
          s = s.replace(",0", "");
      }
      return s;
  }

  abstract public String getDay();

  abstract public String getMonth();

  abstract public String getValueText(int mode);

  abstract public int getValueInt(int mode);
}
