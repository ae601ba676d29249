package velrato.android.virtuagym.structure.presentation.screen.schedule.detail.presenter

import android.content.Intent
import app.schedule.overview.model.ScheduleRetrieveInteractor
import app.ui.view.runOnBackgroundReturnOnMain
import domain.api.schedule.request.ScheduleEventRequest

/**
 * The health check before booking a class: once the member confirms, it books the class of the
 * screen's intent (extra_event_id) and returns; the class screen then shows the class as it is.
 */
class CovidConfirmationPresenter {

    lateinit var interactor: ScheduleRetrieveInteractor
    lateinit var view: View

    fun onActionButtonClicked() {
        val eventId = view.getIntent().getStringExtra("extra_event_id")!!
        val request = ScheduleEventRequest(eventId, interactor.userDetails.getUserId().toLong(), "POST", "/join")
        interactor.scheduleRequester.executeApiRequest(request).runOnBackgroundReturnOnMain()
                .subscribe({ view.finishWithResult() }, { core.common.data.util.log.Log2.error(it); view.finishWithResult() })
    }

    interface View {
        fun finishWithResult()
        fun getIntent(): Intent
    }
}
