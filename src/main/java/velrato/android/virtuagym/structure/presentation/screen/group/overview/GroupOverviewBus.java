package velrato.android.virtuagym.structure.presentation.screen.group.overview;

import app.common.data.RxBus;

/**
 * Event bus of the group overview.
 */
public class GroupOverviewBus extends RxBus {
}
