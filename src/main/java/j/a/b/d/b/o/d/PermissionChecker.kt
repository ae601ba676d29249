/*
 * Grants a goal action only if its name, lowercased, appears among the permission strings stored
 * in shared preferences under "member.permissions".
 */
package j.a.b.d.b.o.d

import common.AppBase
import app.velrato.goal.type.GoalAction
import java.util.LinkedHashSet
import java.util.Locale

class PermissionChecker {

    fun hasPermission(permissionsOption: GoalAction): Boolean {
        // A missing key returns the empty default set, so the check yields false.
        val grantedPermissions = AppBase.prefs.sharedPreferences.getStringSet("member.permissions", LinkedHashSet<String>())

        for (permission in grantedPermissions) {
            if (permission == permissionsOption.name.lowercase(Locale.ENGLISH))
                return true
        }
        return false
    }

}
