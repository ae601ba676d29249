/*
 * An account tab screen inside a bottom navigation: the fragment inflates its layout, builds and
 * wires its presenter from the activity's dependency component once the view exists, and then
 * serves as the presenter's view. Tab callbacks record whether this screen is selected, and
 * reselection reapplies the toolbar and refreshes the presenter. On resume the profile, club,
 * navigation, app and device cards refresh, the presenter refreshes and a profile image
 * subscription is added; on pause the presenter and most cards pause. Photo picking runs through a
 * list dialog, and activity results go back through the presenter's image picker controller.
 */
package coach.home.account.view

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import coach.home.account.presenter.CoachHomeAccountPresenter
import coach.home.account.presenter.ImagePickedCallback
import bitmap.BitmapScaler
import app.ui.picker.DialogFactory
import app.ui.picker.MessageDialog
import app.ui.dialog.OkDialog
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.injection.component.ActivityComponent
import kotlinx.android.synthetic.main.fragment_coach_home_account.*
import app.profile.picker.ProfileImageBus
import velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.model.BottomNavItem as NavigationItem

class CoachHomeAccountFragment : Fragment(), CoachHomeAccountPresenter.CoachHomeAccountPresenterView, NavigationItem.BottomNavItemView {

    /**
     * Assigned in onViewCreated; other callbacks touch it directly, so they rely on the view
     * having been created first.
     */
    lateinit var presenter: CoachHomeAccountPresenter
    lateinit var dialogFactory: DialogFactory
    /**
     * Starts false, becomes true on tab select or reselect and false on deselect; isScreenSelected
     * reports it.
     */
    private var fragmentIsSelected: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_coach_home_account, container, false)
    }

    override fun onBottomNavTabDeselected() {
        this.fragmentIsSelected = false
    }

    override fun onBottomNavTabSelected() {
        this.fragmentIsSelected = true
    }

    /**
     * Reselection reapplies the toolbar, then refreshes only if the presenter exists, because
     * reading an unassigned lateinit property would throw.
     */
    override fun onBottomNavTabReselected() {
        this.fragmentIsSelected = true
        this.initToolbar()
        if (::presenter.isInitialized) {
            this.presenter.refresh()
        }
    }

    override fun isScreenSelected(): Boolean {
        return this.fragmentIsSelected
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws ClassCastException if the provided component is not an
        // ActivityComponent.
        val activityComponent = ComponentProvider.getComponent(this) as ActivityComponent
        // The presenter is built by hand and each dependency is set as a field before it is stored
        // in the fragment's property.
        val accountPresenter = CoachHomeAccountPresenter()
        accountPresenter.coachRepository = activityComponent.coachRepositoryProvider.get()
        accountPresenter.navigator = activityComponent.activityNavigator()
        activityComponent.injectDependencies()
        accountPresenter.accountRepository = activityComponent.accountRepository()
        accountPresenter.imagePickerController = activityComponent.imagePickerController()
        accountPresenter.bitmapScaler = BitmapScaler()
        accountPresenter.proNavigator = activityComponent.proNavigator()
        // The result is not kept; the check throws NullPointerException with this message if
        // userDetails returns null.
        dagger.internal.Preconditions.checkNotNull(activityComponent.applicationComponent.userDetails(), "Cannot return null from a non-@Nullable component method")
        accountPresenter.profileRepository = activityComponent.profileRepository()
        accountPresenter.profilePickerBus = ProfileImageBus()
        presenter = accountPresenter
        activityComponent.injectFragment()
        dialogFactory = activityComponent.dialogFactory()
        this.initToolbar()
        // The view is attached last, after every dependency and the toolbar are in place.
        presenter.view = this
    }

    /**
     * Uses the fragment's toolbar as the activity's action bar and sets the account title.
     */
    private fun initToolbar() {
        // Skipped while the fragment has no activity; otherwise the cast assumes an
        // AppCompatActivity host.
        activity?.let {
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
            (activity as AppCompatActivity).supportActionBar!!.setTitle(R.string.account)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked, so the settings item would not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_settings, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the settings item is consumed here; any other item goes to the default handling.
        if (item.itemId == R.id.settings) {
            presenter.openSettings()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setActionbarTitle(title: String?) {
        // Not needed in this screen
    }

    override fun onResume() {
        super.onResume()

        // The cards refresh before the presenter, and the profile image subscription is added
        // again on every resume.
        user_profile_card.refresh()
        club_account_card.refresh()
        navigation_card.refresh()
        fitnessapp_card.refresh()
        devices_card.refresh()

        presenter.refresh()
        presenter.addSubscription(presenter.subscribeProfileImageRequest())
    }

    override fun onPause() {
        super.onPause()

        // Four cards are paused here, while onResume refreshes five.
        user_profile_card.pause()
        club_account_card.pause()
        navigation_card.pause()
        fitnessapp_card.pause()

        presenter.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun animateIn(animation: Int) {
        // Not needed in this screen
    }

    override fun animateOut(animation: Int) {
        // Not needed in this screen
    }

    override fun showImagePicker() {
        // The option list comes from resources: index 0 takes a photo and any other index opens
        // the gallery, with the presenter passed as the callback.
        val editOptions: ArrayList<String> = ArrayList(resources.getStringArray(R.array.image_pick_options).asList())

        dialogFactory.createItemListDialog(editOptions, DialogInterface.OnClickListener { dialog, index ->
            if (index == 0) {
                presenter.imagePickerController.takePhoto(presenter)
            } else {
                presenter.imagePickerController.pickFromGallery(presenter)
            }
            dialog.dismiss()
        }, null).show()
    }

    override fun updateProfilePicture() {
        user_profile_card.refresh()
    }

    override fun showUploadingImageErrorMessage() {
        Toast.makeText(context, resources.getString(R.string.upload_image_error), Toast.LENGTH_LONG).show()
    }

    override fun showRequiredInternetDialog() {
        val requiredInternetDialog = dialogFactory.createMessageDialog(resources.getString(R.string.error_action_requires_network))
        // The listener closes the message dialog when OK is pressed.
        requiredInternetDialog.listener = DialogDismissListener(requiredInternetDialog)
        requiredInternetDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded only for request codes the controller claims, wrapped in an
        // ImagePickedCallback around the presenter.
        if (presenter.imagePickerController.isRequestCodeHandled(requestCode)) {
            presenter.imagePickerController.handleActivityResult(requestCode, resultCode, data, ImagePickedCallback(presenter))
        }
    }

    /**
     * Keeps the dialog it must close and ignores the dialog argument passed to onOk.
     */
    private class DialogDismissListener(val messageDialog: MessageDialog) : OkDialog.OkListener {
        override fun onOk(dialog: Dialog?) {
            messageDialog.dismiss()
        }

    }
}
