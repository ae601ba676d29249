package club.calvoria

import app.common.data.RxBus
import club.calvoria.list.ClubFinderListItemClicked
import club.calvoria.searchdialog.ClubFinderSearchDialog
import club.calvoria.searchdialog.ClubFinderSearchServiceItemViewHolder
import velrato.android.virtuagym.structure.presentation.screen.club.finder.view.ClubFinderActivity

class ClubFinderBus : RxBus() {

    companion object {
        /**
         * Each event type gets its own stream held in the companion object. Every poster and
         * subscriber shares one instance per event type.
         */
        val stateChanged = n2.z.a.a<ClubFinderStateHandler.StateChanged>()
        val clubListItemClicked = n2.z.a.a<ClubFinderListItemClicked>()
        val footerDraggedUp = n2.z.a.a<Unit>()
        val footerSingleTapUp = n2.z.a.a<Unit>()
        val serviceCheckChanged = n2.z.a.a<ClubFinderSearchServiceItemViewHolder.ServiceCheckChanged>()
        val clubDataUpdated = n2.z.a.a<ClubFinderActivity.ClubDataUpdated>()
        val searchDialogResult = n2.z.a.a<ClubFinderSearchDialog.SearchResult>()
    }
}
