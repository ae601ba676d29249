/*
 * Lets the user write a social post, optionally with one image, and send it to their own feed,
 * another user or a group. onCreate reads the target from intent extras, settles it into the
 * presenter's shared type, groupId and name fields, and then drives the screen through
 * presenter.view. The presenter calls back into the View methods here to fill the spinner, toggle
 * image upload and show progress or errors. An image can come from the camera, the gallery or an
 * incoming ACTION_SEND intent, and is held in pickedImage until send. Picking a user or group
 * through search returns here in onActivityResult, which rewrites the presenter's target and
 * reloads it.
 */
package velrato.android.virtuagym.structure.presentation.screen.composepost.view

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import app.android.common.settings.AppSettings
import velrato.android.common.structure.data.analytics.AnalyticsScreen
import velrato.android.common.structure.domain.api.image.ImageUploadRequester
import app.ui.view.gone
import app.ui.view.show
import velrato.android.common.structure.presentation.image.loader.ImageLoader
import velrato.android.common.structure.presentation.image.loader.ImageSize
import app.activity.cardio.data.ComponentProvider
import velrato.android.features.core.injection.module.activity.screen.compose.post.ComposePostModule
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.structure.presentation.screen.composepost.presenter.ComposePostPresenter
import velrato.android.virtuagym.structure.presentation.screen.composepost.presenter.UploadErrorCallback
import velrato.android.virtuagym.structure.presentation.screen.composepost.presenter.UploadSuccessCallback
import app.groupsearch.model.GroupListItem
import velrato.android.virtuagym.structure.presentation.screen.ixretix.model.IxreTixUserItem
import velrato.android.virtuagym.structure.presentation.widget.imagepicker.ImagePickerController
import java.io.IOException
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_compose_post.*

class ComposePostActivity : FitnessBaseActivity(), ComposePostPresenter.View, ImagePickerController.ActivityStarter, ImagePickerController.Listener {

    companion object {
        /**
         * Request code for the user and group search screens; onActivityResult matches it before
         * it checks the picker's codes.
         */
        const val REQUEST_CODE_SOCIAL_SEARCH = 11
        /**
         * Result codes from the search screen that say whether EXTRA_SOCIAL_SEARCH_ITEM holds a
         * user or a group as a JSON string.
         */
        const val RESULT_CODE_SEARCHED_USER = 601
        const val RESULT_CODE_SEARCHED_GROUP = 602

        const val EXTRA_SOCIAL_SEARCH_ITEM = "extra_social_search_item"
        const val EXTRA_ENTITY_TYPE = "extra_type"
        const val EXTRA_ENTITY_ID = "extra_id"
        const val EXTRA_ENTITY_NAME = "extra_name"
        const val RESULT_EXTRA_ENTITY_TYPE = "result_extra_entity_type"
        const val RESULT_EXTRA_ENTITY_ID = "result_extra_entity_id"
    }

    @Inject
    lateinit var presenter: ComposePostPresenter
    // Replaced wholesale in setTargetsSpinner, and the adapter below wraps that new list, so later
    // inserts must go through this field for the adapter to see them.
    private var arraySpinner: MutableList<String> = ArrayList()
    // Only initialized in setTargetsSpinner; removePreviousSelectedItem would throw if a name is
    // added before the spinner is set up.
    private lateinit var adapter: ArrayAdapter<String>
    @Inject
    lateinit var imagePickerController: ImagePickerController
    @Inject
    lateinit var imageUploadRequester: ImageUploadRequester
    // Shared between onImagePicked, removeImage, onImagePickFailed and getPickedImage; a non-null
    // value makes send upload the image before posting.
    private var pickedImage: Bitmap? = null
    @Inject
    lateinit var imageLoader: ImageLoader
    private var progressDialog: ProgressDialog? = null

    // True only when the send feature is enabled and the activity was started by ACTION_SEND with
    // a MIME type; the presenter reads it through isIntentOpenendWithSendIntent.
    private var openedBySendIntent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_compose_post)

        // Dependency injection
        ComposePostModule(this)
        val activityComponent = ComponentProvider.getComponent(this) as AppComponent
        activityComponent.inject(this)

        // Set up the toolbar.
        setSupportActionBar(toolbar)
        displayCancel(toolbar)
        supportActionBar!!.setTitle(R.string.social_post_title)

        setNavigationBarColor(R.color.bg_screen_secondary)

        // Load your own avatar.
        val avatarRequest = imageLoader
                        .load(userDetails.imageUrl, ImageSize.ACTIVITY_STREAM_THUMB_64_64)
        avatarRequest.circleCrop()
        avatarRequest.into(image)
        username.text = userDetails.name

        val action = intent.action
        val type = intent.type

        // If this activity was opened by an external app via an intent.
        if (AppSettings.isSendIntentEnabled() && Intent.ACTION_SEND == action && type != null) {

            openedBySendIntent = true

            if ("text/plain" == type) {
                // Copy text from the external text to the input post field.
                val sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
                if (sharedText != null && sharedText.length != 0) {
                    post.setText(sharedText)
                }
            } else if (type.startsWith("image/")) {
                // Get the image from the external source and add it to the post.
                val mImageUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)

                if (mImageUri != null) {
                    try {
                        // Decodes the shared content URI synchronously on the main thread; a read
                        // failure shows the image error snackbar and leaves the post without an
                        // image.
                        val bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, mImageUri)
                        onImagePicked(bitmap)
                    } catch (ex: IOException) {
                        showUploadingImageErrorMessage()
                    }

                }
            }
        }

        camera_button.setOnClickListener { _: View? -> presenter.onCameraClicked() }
        gallery_button.setOnClickListener { _: View? -> presenter.onGalleryButtonClicked() }
        close_image.setOnClickListener { _: View? -> presenter.onCloseImageClicked() }

        // Must come before the target logic below, which calls back into the view through
        // presenter.view.
        presenter.view = this

        // A missing id extra yields 0, which the following check treats as no target and turns
        // into a post to the current user.
        presenter.groupId = intent.getIntExtra(EXTRA_ENTITY_ID, 0)
        presenter.type = getEntityType()
        presenter.name = getEntityName()
        // Without a valid id, or when the target is the own user, post to own user
        if (presenter.groupId <= 0 || presenter.type == Type.OWN_USER) {
            presenter.type = Type.OWN_USER
            presenter.groupId = presenter.userDetails.userId
            presenter.name = presenter.userDetails.name
        }

        // If the target is a group
        if (presenter.type == Type.GROUP) {
            // A group target is fixed: it shows the name as plain text instead of the spinner and
            // allows images at once.
            presenter.view.setForSingleTarget(presenter.name)
            presenter.view.enableImageUploadFeature()
        } else {
            presenter.view.setTargetsSpinner()
            val profileType = presenter.type
            if (profileType == Type.GROUP) {
                // Type cannot be GROUP inside this branch, so only ANOTHER_USER triggers a load
                // here.
                presenter.loadGroup()
            } else if (profileType == Type.ANOTHER_USER) {
                presenter.loadAnotherUser()
            }
        }
    }

    override fun getEntityType(): Type {
        // A missing extra falls back to posting to the own user; the extra is the enum written as
        // a Serializable.
        val entityType = intent.getSerializableExtra(EXTRA_ENTITY_TYPE) as Type?
        return entityType ?: Type.OWN_USER
    }

    override fun getEntityName() = intent.getStringExtra(EXTRA_ENTITY_NAME)

    private fun removePreviousSelectedItem() {
        // Remove the previously added target, which has moved to position 1.
        if (arraySpinner.size > 4) {
            arraySpinner.removeAt(1)
        }
        adapter.notifyDataSetChanged()
        to_spinner.setSelection(0)
    }

    override fun openCameraForImage() {
        imagePickerController.startCamera(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_compose, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // If there is a progressDialog and is shown then block to double post/send image click
        if (item.itemId == R.id.send && (progressDialog == null || !progressDialog!!.isShowing)) {
            // An empty message consumes the click without sending anything.
            if (post.text != null && post.text.isNotEmpty()) {
                val bitmap = presenter.view.getPickedImage()
                if (bitmap != null) {
                    try {
                        // The upload's success and error callbacks hand control back to the
                        // presenter, which posts or reports the failure.
                        presenter.imageUploadRequester.post(
                                bitmap
                        ).subscribe(UploadSuccessCallback(presenter), UploadErrorCallback(presenter))
                    } catch (e: Exception) {
                        core.common.data.util.log.Log2.error(e)
                        presenter.view.showUploadingImageErrorMessage()
                        // Returning here skips the progress dialog, since nothing was started.
                        return true
                    }

                } else {
                    presenter.postWithoutImage()
                }
                // Shown after the request starts and stays up until the presenter hides it,
                // blocking repeat sends through the check above.
                presenter.view.showProgressDialog()
                presenter.view.hideInputKeyboard()
            }
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.COMPOSE_POST)
    }

    override fun getLifecycleScope(): LifecycleCoroutineScope {
        return lifecycleScope
    }

    override fun openGalleryForImage() {
        imagePickerController.startGallery(this)
    }

    override fun getSelectedSpinnerPosition(): Int {
        return to_spinner.selectedItemPosition
    }

    override fun getEntityId(): Int {
        return intent.getIntExtra(EXTRA_ENTITY_ID, 0)
    }

    override fun removeImage() {
        image_holder.gone()
        pickedImage = null
    }

    override fun setForSingleTarget(targetName: String) {
        to_text_view.show()
        to_text_view.text = targetName
    }

    override fun onImagePicked(bitmap: Bitmap) {
        image_holder.show()
        post_image.setImageBitmap(bitmap)
        pickedImage = bitmap
    }

    override fun onImagePickFailed() {
        image_holder.gone()
        pickedImage = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_SOCIAL_SEARCH) {
            // No data means the search was left without a pick, so the spinner goes back to its
            // first entry.
            if (data != null) {
                if (resultCode == RESULT_CODE_SEARCHED_USER) {
                    // The search screen returns the picked item as a JSON string that Gson maps
                    // back onto the model class.
                    val item = Gson().fromJson(
                            data.getStringExtra(EXTRA_SOCIAL_SEARCH_ITEM), IxreTixUserItem::class.java
                    )
                    // Overwrites the presenter's target in the same way onCreate does, then loads
                    // it; the load is expected to call addUserToSpinner or addGroupToSpinner.
                    presenter.type = Type.ANOTHER_USER
                    presenter.groupId = item.userId
                    presenter.name = item.name
                    presenter.loadAnotherUser()

                } else if (resultCode == RESULT_CODE_SEARCHED_GROUP) {
                    val item = Gson().fromJson(
                            data.getStringExtra(EXTRA_SOCIAL_SEARCH_ITEM), GroupListItem::class.java
                    )
                    presenter.type = Type.GROUP
                    presenter.groupId = item.groupId
                    presenter.name = item.name
                    presenter.loadGroup()
                }
            } else {
                to_spinner.setSelection(0)
            }

        } else if (imagePickerController.handles(requestCode)) {
            // The picker reports through onImagePicked or onImagePickFailed; the upload buttons
            // are re-shown either way.
            imagePickerController.handleResult(requestCode, resultCode, data, this)
            presenter.view.enableImageUploadFeature()
        }
    }

    override fun addUserToSpinner(userName: String) {
        // Puts the new target at the top so that spinner position 0 selects it.
        arraySpinner.add(0, userName)
        removePreviousSelectedItem()
    }

    override fun addGroupToSpinner(groupname: String) {
        arraySpinner.add(0, groupname)
        removePreviousSelectedItem()
    }

    override fun getPostMessage(): String {
        return post.text.toString()
    }

    override fun showUploadingImageErrorMessage() {
        Snackbar.make(post, R.string.upload_image_error, Snackbar.LENGTH_LONG).show()
    }

    override fun getPickedImage(): Bitmap? {
        return pickedImage
    }

    override fun showApiErrorMessage(statusMessage: String?) {
        // The API status message is appended as is, so a null status shows the text "null".
        Snackbar.make(post, resources.getString(R.string.social_sending_post_error) + " Error: " + statusMessage, Snackbar.LENGTH_LONG).show()
    }

    override fun showProgressDialog() {
        // Indeterminate dialog; the reference is kept so the send guard and hideProgressDialog can
        // check and dismiss it.
        progressDialog = ProgressDialog.show(
                this, resources.getString(R.string.please_wait), resources.getString(R.string.social_sending_post), true
        )
    }

    override fun hideProgressDialog() {
        // Safe to call before any send, when no dialog exists yet.
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
    }

    override fun hideInputKeyboard() {
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 hides the keyboard whether it was opened implicitly or explicitly.
        inputManager.hideSoftInputFromWindow(post.windowToken, 0)
    }

    override fun setIntentData(entityType: Type, entityId: Int) {
        val intent = Intent()
        // Type is an enum and thus Serializable, so the caller can read it back with
        // getSerializableExtra.
        intent.putExtra(RESULT_EXTRA_ENTITY_TYPE, entityType)
        intent.putExtra(RESULT_EXTRA_ENTITY_ID, entityId)
        setResult(Activity.RESULT_OK, intent)
    }

    override fun isIntentOpenendWithSendIntent(): Boolean {
        return openedBySendIntent
    }

    override fun enableImageUploadFeature() {
        image_pick_holder.show()
    }

    override fun disableImageUploadFeature() {
        image_pick_holder.gone()
    }

    override fun setTargetsSpinner() {
        to_spinner.show()
        // Self-only users see the spinner but cannot pick another target.
        if (userDetails.isSelfOnly) {
            to_spinner.isEnabled = false
        }
        // Resetting the list from resources drops any names added earlier.
        arraySpinner = resources.getStringArray(R.array.post_to_options).toMutableList()

        adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, arraySpinner)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        to_spinner.adapter = adapter

        to_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Positions shift by one depending on presenter.isOwnTarget(). With the own user as
            // target: 0 is self, 1 enables images, 2 opens user search and 3 opens group search.
            // With another target inserted on top: 0 is that target, 1 opens user search and 2
            // opens group search.
            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Post to yourself
                if (position == 0 && presenter.isOwnTarget()) {
                    // Posting to self allows an image only when the type is still GROUP; for a
                    // user target the image buttons are hidden.
                    if (presenter.type == Type.GROUP) {
                        presenter.view.enableImageUploadFeature()
                    } else {
                        presenter.view.disableImageUploadFeature()
                    }
                } else if (position == 0 && !presenter.isOwnTarget() || position == 1 && presenter.isOwnTarget()) {
                    presenter.view.enableImageUploadFeature()
                    // Search for a user to post to
                } else if (position == 1 && !presenter.isOwnTarget() || position == 2 && presenter.isOwnTarget()) {
                    // The result comes back through onActivityResult under
                    // REQUEST_CODE_SOCIAL_SEARCH.
                    presenter.navigator.openSearchUsers(true)
                    // Search for a group to post to
                } else if (position == 2 && !presenter.isOwnTarget() || position == 3 && presenter.isOwnTarget()) {
                    presenter.navigator.openIxreTix(true, true)
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {}
        }
    }

    enum class Type {
        /**
         * Stored in the presenter and passed through intents as a Serializable extra, so renaming
         * constants changes what callers must send.
         */
        OWN_USER, ANOTHER_USER, GROUP
    }
}
