package app.android.common.structure.presentation.navigation;

/**
 * Opens the Pro upgrade. Only held by the code in the build so far.
 */
public interface IProNavigator {
}
