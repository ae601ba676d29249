package app.android.common.structure.domain.model.memberpermission;

/**
 * Reads and writes the member permissions of the app's database.
 */
public class MemberPermissionDataMapper {
}
