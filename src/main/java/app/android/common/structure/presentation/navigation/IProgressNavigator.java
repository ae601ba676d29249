package app.android.common.structure.presentation.navigation;

/**
 * Opens the progress screens. Only held by the code in the build so far.
 */
public interface IProgressNavigator {
}
