package velrato.android.common.structure.domain.model.club;

/**
 * The features the user's club has switched on. Nothing of it is read yet by the code in the build.
 */
public class ClubFeatures {
}
