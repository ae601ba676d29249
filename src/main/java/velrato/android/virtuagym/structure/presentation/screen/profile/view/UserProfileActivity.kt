/*
 * Shows a user's profile as a header-image screen whose scrolling list is filled by
 * UserProfilePresenter, acting as that presenter's View. It forwards lifecycle events, FAB taps,
 * picker choices and activity results back to the presenter. onCreate injects dependencies before
 * handing the activity to the presenter. initScrollingView builds the adapter and pagination
 * handler that updateItems, updateStats, updateHeader and resetPagination later use. Image picking
 * starts in showImagePicker, goes through ImagePickerController, and its result returns via
 * onActivityResult as an upload or a failure call on the presenter.
 */
package velrato.android.virtuagym.structure.presentation.screen.profile.view

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.widget.recyclerview.pagination.PaginationScrollListener
import velrato.android.common.structure.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import app.ui.view.addTappableBottomMargin
import app.ui.picker.DialogFactory
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import app.profile.presenter.UserProfilePresenter
import velrato.android.virtuagym.structure.presentation.widget.imagepicker.ImagePickerController
import app.ui.header.HeaderImageViewActivity

import java.util.Arrays

import javax.inject.Inject

import kotlinx.android.synthetic.main.user_profile_button_layout.*

class UserProfileActivity : HeaderImageViewActivity(), UserProfilePresenter.View, ImagePickerController.ActivityStarter {
    @Inject
    lateinit var presenter: UserProfilePresenter
    @Inject
    lateinit var dialogFactory: DialogFactory
    private lateinit var adapter: UserProfileAdapter
    @Inject
    lateinit var imagePickerController: ImagePickerController

    private lateinit var paginationHandler: RecyclerViewPaginationHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (ComponentProvider.getComponent(this) as ActivityComponent).inject(this)
        presenter.onCreate(this)
    }

    override fun headerImageDimensionRatio(): HeaderImageViewActivity.DimensionRatio = HeaderImageViewActivity.DimensionRatio.TWO_BY_ONE

    override fun initButtons() {
        // The button layout is set before the two helpers that look up button_container and
        // fab_button by id.
        setButtonLayout(R.layout.user_profile_button_layout)
        addButtonBottomMargin()
        setFabListener()
    }

    private fun addButtonBottomMargin() {
        button_container.addTappableBottomMargin()
    }

    private fun setFabListener() {
        fab_button.setOnClickListener { presenter.onFabClicked() }
    }

    override fun initScrollingView() {
        val layoutManager = LinearLayoutManager(this)
        val recyclerView = getList()
        recyclerView.layoutManager = layoutManager
        // The adapter and the pagination handler are created only here, so presenter calls such as
        // updateItems or resetPagination must not run before initScrollingView.
        this.adapter = UserProfileAdapter()
        recyclerView.adapter = adapter

        paginationHandler = RecyclerViewPaginationHandler(recyclerView, layoutManager, 10)
        // The handler decides which page number to request, and the presenter only receives that
        // number to load social updates.
        paginationHandler.pageListener = object : RecyclerViewPaginationHandler.PageListener {
            override fun onLoadNextPage(page: Int) {
                presenter.loadNextPageOfSocialUpdates(page)
            }
        }
        // Wrapping the handler in a PaginationScrollListener is what lets scrolling trigger
        // onLoadNextPage.
        paginationHandler.recyclerView.setOnScrollListener(PaginationScrollListener(paginationHandler))
    }

    override fun goToImageGallery() {
        imagePickerController.openGallery(this)
    }

    override fun setName(userDisplayname: String) {
        setToolbarTitle(userDisplayname)
    }

    override fun showFab() {
        fab_button.show()
    }

    override fun goToCamera() {
        imagePickerController.openCamera(this)
    }

    override fun updateItems(items: MutableList<ListItem>) {
        adapter.setItems(items)
    }

    override fun getProfileUserId(): Int {
        // Falls back to 0 when the intent carries no "extra_user_id" extra.
        return intent.getIntExtra("extra_user_id", 0)
    }

    override fun loadCoverImage(imageId: String) {
        loadCoverImageWithFallBack(imageId, R.drawable.workout_fallback_image)
    }

    override fun resetPagination() {
        paginationHandler.reset()
    }

    override fun showImagePicker() {
        val pickerOptions = resources.getStringArray(R.array.image_pick_options)
        // The spread copies the string-array resource into a mutable ArrayList, the form passed to
        // createListDialog.
        val options = ArrayList(Arrays.asList(*pickerOptions))
        dialogFactory.createListDialog(options, DialogInterface.OnClickListener { dialog, which ->
            if (which == 0) {
                presenter.onCameraOptionClicked()
            } else {
                presenter.onGalleryOptionClicked()
            }
            dialog.dismiss()
        }, null).show()
    }

    override fun showUploadingImageErrorMessage() {
        Toast.makeText(this, R.string.upload_profile_image_error, Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both request codes lead to reloading the profile
        when (requestCode) {
            12 -> presenter.loadUserProfile()
            21 -> presenter.loadUserProfile()
            else -> if (imagePickerController.isImagePickerRequestCode(requestCode)) {
                imagePickerController.handleActivityResult(requestCode, resultCode, data, object : ImagePickerController.Listener {

                    // A picked bitmap goes straight to the presenter for upload, while a failed
                    // pick is reported so the presenter can react, for example with
                    // showUploadingImageErrorMessage.
                    override fun onImagePicked(bitmap: Bitmap) {
                        presenter.uploadProfileImage(bitmap)
                    }

                    override fun onImagePickFailed() {
                        presenter.onImagePickFailed()
                    }

                })
            }
        }
    }

    override fun finish() {
        super.finish()
        // The transition is overridden right after super.finish so the closing screen slides out
        // to the right.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun onResume() {
        super.onResume()
        // Each presenter lifecycle call runs after the matching super call, keeping the presenter
        // in step with the activity.
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun hideFab() = fab_button.hide()

    // Stats and header updates both redraw the whole list rather than specific rows.
    override fun updateStats() = adapter.notifyDataSetChanged()

    override fun updateHeader() = adapter.notifyDataSetChanged()

    // Updating the cover image reloads the whole profile instead of only the image.
    override fun updateCoverImage() = presenter.loadUserProfile()

    companion object {
        /** The navigator reads the companion under this name. */
        @JvmField val companion = this
    }
}
