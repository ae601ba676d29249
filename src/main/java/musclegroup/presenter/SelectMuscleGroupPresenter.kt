/*
 * Maps touches on a body image to muscle groups by reading the colour of the touched pixel and
 * looking it up in colour tables read from string array resources, then shows that group's
 * highlight image on the front and back views. resourceRetriever must be set and init called
 * first, because init fills the tables and image arrays that onMuscleManTouch and
 * selectMuscleGroup read. A touch-down selects the touched group, or clears the selection when the
 * same group is touched again, and the view's listener gets the key and display name.
 * selectedMuscleGroupKey and isFrontViewActive track what the view currently shows.
 */
package musclegroup.presenter

import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import app.android.common.structure.presentation.base.BasePresenter
import app.resources.ResourceProvider
import velrato.android.virtuagym.pro.zonazero.R

class SelectMuscleGroupPresenter : BasePresenter() {

    /**
     * Position i holds the highlight image for the group at position i of muscleGroupIndexFront;
     * the back array pairs with muscleGroupIndexBack the same way.
     */
    private var muscleGroupImagesFront: TypedArray? = null
    private var muscleGroupImagesBack: TypedArray? = null

    lateinit var resourceRetriever: ResourceProvider
    private var muscleGroupNames = HashMap<String, String>()
    private val muscleGroupColoursFront = HashMap<String, String>()
    /**
     * Group keys in resource order, so indexOf(key) gives the position of that group's image in
     * muscleGroupImagesFront, or -1 if the group has no front image.
     */
    private val muscleGroupIndexFront = mutableListOf<String>()
    private val muscleGroupColoursBack = HashMap<String, String>()
    private val muscleGroupIndexBack = mutableListOf<String>()
    private lateinit var view: MuscleGroupView
    private var selectedMuscleGroupKey: String? = null
    /**
     * Decides which colour table a touch uses when onMuscleManTouch gets no showFrontView value.
     */
    private var isFrontViewActive = true

    interface MuscleGroupView {
        fun setFrontHighlightDrawable(drawable: Drawable?)
        fun setBackHighlightDrawable(drawable: Drawable?)
        fun clearHighlights()
        fun showFrontView()
        fun showBackView()
        fun getMuscleGroupClickedListener(): MuscleGroupClickedListener?
    }

    interface MuscleGroupClickedListener {
        fun onMuscleGroupClicked(muscleGroupKey: String?, muscleGroupName: String?)
    }

    // takes the view and reads the body map's names, colours and highlight images
    fun init(view: MuscleGroupView) {
        this.view = view
        // Name entries are read as key to display name, so onMuscleManTouch can pass a name along
        // with the key.
        arrayToStringMaps(R.array.muscle_group_names, null, null, muscleGroupNames)
        // Colour entries are read as colour to group key, and the key column is also kept in order
        // for the image lookup.
        arrayToStringMaps(R.array.muscle_group_colours_front, null, muscleGroupIndexFront, muscleGroupColoursFront)
        arrayToStringMaps(R.array.muscle_group_colours_back, null, muscleGroupIndexBack, muscleGroupColoursBack)
        // Releases the arrays from an earlier init before new ones are obtained.
        muscleGroupImagesFront?.recycle()
        muscleGroupImagesBack?.recycle()
        muscleGroupImagesFront = resourceRetriever.obtainTypedArray(R.array.muscle_group_images_front)
        muscleGroupImagesBack = resourceRetriever.obtainTypedArray(R.array.muscle_group_images_back)
    }

    // each array entry is "key,value"; keys and values are collected in order and put into the map
    private fun arrayToStringMaps(viewId: Int, keys: MutableList<String>?, values: MutableList<String>?, map: MutableMap<String,String>) {
        val muscleGroups = resourceRetriever.getStringArray(viewId)
        for (element in muscleGroups) {
            // For example "ffff0000,chest" gives key "ffff0000" and value "chest"; an entry with
            // no comma has no split[1] and throws.
            val split = element.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            keys?.add(split[0])
            values?.add(split[1])
            map[split[0]] = split[1]
        }
    }

    /**
     * Returns true for down and up events and false for all others; showFrontView, when given,
     * overrides isFrontViewActive.
     */
    fun onMuscleManTouch(muscleManView: View, motionEvent: MotionEvent, showFrontView: Boolean? = null): Boolean {

        var touchHandled = true

        when (motionEvent.actionMasked) {

            MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_UP -> {

                // get touch point
                var touchX = motionEvent.x.toInt() - muscleManView.left
                val touchY = motionEvent.y.toInt()

                var touchedMuscleGroup: String? = null

                // calculate view's bitmap to filter x,y to
                // ignore part of view that is transparent
                muscleManView.isDrawingCacheEnabled = true
                // The cache is copied so its pixels can still be read after caching is turned off
                // on the next line.
                val bitmapCache = Bitmap.createBitmap(muscleManView.drawingCache)
                muscleManView.isDrawingCacheEnabled = false

                // Touches on or past the bitmap edges leave touchedMuscleGroup null, so nothing is
                // selected.
                if (touchX > 0 && touchX < bitmapCache.width && touchY > 0 && touchY < bitmapCache.height) {
                    // look up the muscle group key from the hex colour code
                    val clickedColour = Integer.toHexString(bitmapCache.getPixel(touchX, touchY)).toLowerCase()

                    // A fully opaque red pixel reads as "ffff0000"; a colour missing from the
                    // table gives null.
                    if (showFrontView ?: isFrontViewActive)
                        touchedMuscleGroup = muscleGroupColoursFront [clickedColour]
                    else
                        touchedMuscleGroup = muscleGroupColoursBack [clickedColour]
                }

                // Only a touch-down changes the selection; a touch-up does the lookup but has no
                // effect.
                if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN && touchedMuscleGroup != null) {
                    var touchedMuscleGroupName = muscleGroupNames[touchedMuscleGroup]

                    // Touching the selected group again clears the selection and sends nulls to
                    // the listener.
                    if (selectedMuscleGroupKey == touchedMuscleGroup) {
                        touchedMuscleGroup = null
                        touchedMuscleGroupName = null
                    }

                    // change image to highlighted group
                    selectMuscleGroup(touchedMuscleGroup)

                    // notify listener of change
                    view.getMuscleGroupClickedListener()?.onMuscleGroupClicked(touchedMuscleGroup, touchedMuscleGroupName)
                }
            }
            else -> touchHandled = false
        }
        return touchHandled
    }

    fun selectMuscleGroup(muscleGroupKey: String?) {

        selectedMuscleGroupKey = muscleGroupKey

        // make invisible if key null
        if (selectedMuscleGroupKey == null) {
            view.setFrontHighlightDrawable(null)
            view.setBackHighlightDrawable(null)
        }
        else {
            // A group may appear on the front, the back, or both sides.
            val frontIndex = muscleGroupIndexFront.indexOf(selectedMuscleGroupKey)
            val backIndex = muscleGroupIndexBack.indexOf(selectedMuscleGroupKey)

            if (frontIndex >= 0) {
                // An entry that is not a resource gives -1 as its id.
                val imgId = muscleGroupImagesFront!!.getResourceId(frontIndex, -1)
                view.setFrontHighlightDrawable(resourceRetriever.getDrawable(imgId))
            }
            else
                view.setFrontHighlightDrawable(null)

            if (backIndex >= 0) {
                val imgId = muscleGroupImagesBack!!.getResourceId(backIndex, -1)
                view.setBackHighlightDrawable(resourceRetriever.getDrawable(imgId))
            }
            else
                view.setBackHighlightDrawable(null)

            // A group found only on the back while the front is showing switches to the back; a
            // group on both sides leaves the current side unchanged.
            val switchToBackView = frontIndex < 0 && backIndex >= 0
            val switchToFrontView = backIndex < 0 && frontIndex >= 0

            // switch to the correct view if required
            if (switchToBackView && isFrontViewActive) {
                // The old highlights are cleared before the other side is shown.
                view.clearHighlights()
                view.showBackView()
                isFrontViewActive = false
            }
            else if (switchToFrontView && !isFrontViewActive) {
                view.clearHighlights()
                view.showFrontView()
                isFrontViewActive = true
            }
        }
    }
}
