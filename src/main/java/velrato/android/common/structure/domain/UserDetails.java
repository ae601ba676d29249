package velrato.android.common.structure.domain;

/**
 * The signed-in user's details and settings.
 */
public class UserDetails {
}
