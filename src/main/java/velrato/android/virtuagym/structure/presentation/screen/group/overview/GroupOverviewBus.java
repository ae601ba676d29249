package velrato.android.virtuagym.structure.presentation.screen.group.overview;

import app.common.data.RxBus;
import app.group.cache.row.GroupRow;
import rx.subjects.PublishSubject;

/**
 * Event bus of the group overview.
 */
public class GroupOverviewBus extends RxBus {

    /** The group a user tapped in the overview. */
    public static final PublishSubject<GroupRow> GROUP_CLICKED = PublishSubject.create();
}
