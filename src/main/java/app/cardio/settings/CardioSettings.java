package app.cardio.settings;

/**
 * The cardio player's settings. The cardio presenter holds them; none of their members is called
 * in the first commit.
 */
public class CardioSettings {
}
