/*
 * Exposes one static PublishSubject of GroupRow items; subscribers get only rows emitted after
 * subscribing.
 */
package app.group.cache;

import app.common.data.RxBus;
import app.group.cache.row.GroupRow;
import rx.subjects.PublishSubject;

public class GroupMembersTable extends RxBus {
    public static final PublishSubject<GroupRow> rowSubject = PublishSubject.create();
}
