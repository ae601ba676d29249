package app.android.common.structure.domain.db.memberpermissions.operation;

/**
 * Maps the member permissions of the API; the repository does the mapping in place and only needs
 * an instance to be set.
 */
public class MemberPermissionsMapper {
}
