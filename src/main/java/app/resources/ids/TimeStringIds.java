/*
 * Holds static final int values that other code references by field name. Two fields get their
 * values in the static block instead of inline. Those two are set during class initialization and
 * are not constant expressions, so unlike the inline ones they cannot appear as switch case
 * labels.
 */
package app.resources.ids;

public final class TimeStringIds {
   public static final int add_activities;
   public static final int syvevio_delete_confirm = 2131689474;
   public static final int duration_hours = 2131689483;
   public static final int duration_hours_short = 2131689484;
   public static final int duration_minutes;
   public static final int duration_minutes_only_text = 2131689486;
   public static final int duration_minutes_short = 2131689487;
   public static final int duration_seconds = 2131689488;
   public static final int duration_seconds_short = 2131689489;
   public static final int duration_years = 2131689490;
   public static final int month = 2131689492;
   public static final int over_the_last_month = 2131689495;
   public static final int over_the_last_year = 2131689496;
   public static final int sets_only_text = 2131689500;
   public static final int steps_only_text = 2131689504;
   public static final int year = 2131689511;

   static {
      add_activities = 2131689473;
      duration_minutes = 2131689485;
   }
}
