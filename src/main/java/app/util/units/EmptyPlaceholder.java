/*
 * Declares an empty class with no fields or methods beyond the implicit constructor.
 */
package app.util.units;

public class EmptyPlaceholder {
}
