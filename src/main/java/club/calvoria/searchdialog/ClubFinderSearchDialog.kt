/*
 * A dialog fragment that lets the user type a search term and tick club services, then publishes
 * both as an event. onCreate gets the API client from the activity component and subscribes to
 * service check-change events. onCreateDialog inflates the layout, wires the list and the editor
 * action, and launches a fetch of the primary club's services. onServiceResponse checks the
 * services whose keys were passed in the arguments, hands them to the adapter and sizes the list.
 * The positive button gathers the checked keys into a SearchResult and publishes it.
 */
package club.calvoria.searchdialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.ActivityComponent
import app.ui.view.publishEvent
import app.ui.view.subscribeOnEvent
import club.calvoria.ClubFinderBus
import common.AppBase
import velrato.android.common.structure.data.api.RetrofitApiClient
import velrato.android.virtuagym.pro.zonazero.R
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import core.common.data.util.log.Log2

class ClubFinderSearchDialog : DialogFragment() {

    /**
     * Holds the subscription made in onCreate; onDestroy clears it so no more events reach this
     * fragment.
     */
    private val subscriptions = CompositeSubscription()

    private var serviceAdapter: ClubFinderSearchServiceAdapter? = null
    private lateinit var serviceRecyclerView: RecyclerView
    private lateinit var editText: EditText

    lateinit var clubFinderBus: ClubFinderBus
    lateinit var retrofitApiClient: RetrofitApiClient

    /**
     * Starts empty so the adapter built in onCreateDialog has a list before the response arrives;
     * onServiceResponse replaces it, and the search button reads it.
     */
    private var services: List<ClubFinderSearchServiceItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = ComponentProvider.provideActivityComponent(this) as ActivityComponent
        clubFinderBus = ClubFinderBus()
        retrofitApiClient = component.retrofitApiClient()

        // Registered before the dialog is built, so check-change events are received until
        // onDestroy.
        subscriptions.add(subscribeOnEvent(ClubFinderBus.sOnServiceCheckChanged, ServiceCheckChangedListener(this)))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = this.activity!!
        val view = activity.layoutInflater.inflate(R.layout.dialog_club_calvoria_search, null)

        serviceRecyclerView = view.findViewById(R.id.club_services_list)
        editText = view.findViewById(R.id.search_field)
        serviceAdapter = ClubFinderSearchServiceAdapter(services)

        serviceRecyclerView.layoutManager = LinearLayoutManager(activity)
        serviceRecyclerView.adapter = serviceAdapter

        editText.setOnEditorActionListener(SearchEditorActionListener(this))

        // Runs in the fragment's lifecycle scope. Any exception, including a missing response body
        // hitting the non-null assertion, is logged and leaves the list empty.
        lifecycleScope.launch {
            try {
                val clubId = AppBase.prefs.primaryClubId
                val response = retrofitApiClient.clubServicesApi.getClubServices(clubId)
                val services = response.body()!!.result.map { ClubFinderSearchServiceItem(it) }
                onServiceResponse(services)
            } catch (e: Exception) {
                Log2.e(e)
            }
        }

        val dialog = AlertDialog.Builder(activity, R.style.club_services_dialog)
                .setView(view)
                .setPositiveButton(getString(R.string.search), SearchClickListener())
                .setNegativeButton(getString(R.string.dialog_button_cancel), null).create()
        dialog.window!!.setBackgroundDrawableResource(android.R.color.white)

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.clear()
    }

    /**
     * Event payload for the search button: the typed text plus the keys of the checked services.
     */
    inner class SearchResult(val searchValue: String, val selectedServiceKeys: ArrayList<String>)

    private fun onServiceResponse(services: List<ClubFinderSearchServiceItem>) {
        this.services = services

        /**
         * The argument holds service keys, matched against each service's key. A missing argument
         * throws here. Keys that match no service are ignored, and duplicates just set the same
         * flag again.
         */
        val preSelected = arguments!!.getStringArrayList("selected_service_positions")!!
        for (key in preSelected) {
            for (service in this.services) {
                if (service.key == key) {
                  service.checked = true
                }
            }
        }

        /**
         * The adapter was created in onCreateDialog, which launched this fetch, so it is set by
         * now.
         */
        val serviceAdapter = serviceAdapter!!
        serviceAdapter.items = this.services
        serviceAdapter.notifyDataSetChanged()

        // Long lists get a fixed height; shorter ones fill the parent.
        if (this.services.size >= 5) {
            val px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 340F, resources.displayMetrics))
            val layoutParams = serviceRecyclerView.layoutParams
            layoutParams.height = px
            serviceRecyclerView.layoutParams = layoutParams
        } else {
            val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            serviceRecyclerView.layoutParams= params
        }
    }

    inner class SearchClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // Unchecked services are skipped, so nothing checked gives an empty key list, and the
            // text is sent as typed, even if blank.
            val searchValue = editText.text.toString()
            val selectedServiceKeys = arrayListOf<String>()

            for (service in this@ClubFinderSearchDialog.services) {
                if (service.checked) selectedServiceKeys.add(service.key)
            }

            val request = SearchResult(searchValue, selectedServiceKeys)
            publishEvent(ClubFinderBus.sOnSearchClicked, request)
        }
    }

    companion object
}
