package app.cardio.formatter;

/**
 * Formats the cardio panel's values. The cardio presenter holds one; none of its members is called
 * in the first commit.
 */
public class CardioFormatter {
}
