package app.ui.numberpicker;

/**
 * The step of a number picker. Only held by the code in the build so far.
 */
public final class Increment {

    public static Increment create() {
        return new Increment();
    }
}
