/*
 * Holds process-wide Rx PublishSubjects through which the club finder screen, its list and its
 * search dialog exchange events. Because the subjects live in a companion object, every publisher
 * and subscriber shares the same instances, and subscribers only get events emitted after they
 * subscribe. No event is stored for late subscribers.
 */
package club.calvoria

import app.common.data.RxBus
import club.calvoria.list.ClubFinderListItemClicked
import club.calvoria.searchdialog.ClubFinderSearchDialog
import club.calvoria.searchdialog.ClubFinderSearchServiceItemViewHolder
import rx.subjects.PublishSubject
import velrato.android.virtuagym.structure.presentation.screen.club.finder.view.ClubFinderActivity

class ClubFinderBus : RxBus() {

    companion object {
        val stateChanged = PublishSubject.create<ClubFinderStateHandler.StateChanged>()
        val clubListItemClicked = PublishSubject.create<ClubFinderListItemClicked>()
        val footerDraggedUp = PublishSubject.create<Unit>()
        val footerSingleTapUp = PublishSubject.create<Unit>()
        val serviceCheckChanged = PublishSubject.create<ClubFinderSearchServiceItemViewHolder.ServiceCheckChanged>()
        val clubDataUpdated = PublishSubject.create<ClubFinderActivity.ClubDataUpdated>()
        val searchDialogResult = PublishSubject.create<ClubFinderSearchDialog.SearchResult>()

        /** The search dialog's names for the same two streams. */
        val sOnServiceCheckChanged get() = serviceCheckChanged
        /**
         * This returns the same instance as searchDialogResult, so events sent under either name
         * reach subscribers of both.
         */
        val sOnSearchClicked get() = searchDialogResult
    }
}
