package app.group.cache;

import app.android.common.structure.data.RxBus;
import app.group.cache.row.GroupRow;

public class GroupMembersTable extends RxBus {
    /**
     * Static, so every instance and caller shares this single subject.
     */
    public static final n2.z.a<GroupRow> rowSubject = n2.z.a.a();
}
