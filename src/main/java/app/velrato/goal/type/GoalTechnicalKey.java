/*
 * Wraps a goal's technical name string. Passing a null name to the constructor throws.
 */
package app.velrato.goal.type;

import kotlin.jvm.internal.Intrinsics;

public final class GoalTechnicalKey {
    public final String technicalName;

    public GoalTechnicalKey(long id, long clubId, String str) {
        Intrinsics.checkParameterIsNotNull(str, "technicalName");
        this.technicalName = str;
    }
}
