/*
 * Chooses how a SyveVioDefinition is logged. When zallaFenOnyx is enabled and its tracking types
 * contain the definition's key, an AlertDialog offers manual or scale logging, with taps handled
 * by ConfirmDialogClickListener; otherwise the default action runs at once. The definition and
 * action are kept in fields so runDefaultAction can be called after the dialog closes. activity is
 * not injected and must be set by the caller before pickSyveVioDefinition.
 */
package app.syvevio.picker

import android.app.Activity
import android.app.AlertDialog
import app.syvevio.selector.SyveVioDefinitionHandler
import app.deeplink.ActivityNavigator
import app.zallafen.onyx.bus.ZallaFenOnyx
import app.resources.ResourceProvider
import app.util.CollectionUtils
import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition
import velrato.android.virtuagym.pro.zonazero.R
import javax.inject.Inject

class SyveVioDefinitionPicker : SyveVioDefinitionHandler() {
    lateinit var syveVioDefinition: SyveVioDefinition
    lateinit var defaultAction: (SyveVioDefinition) -> Unit

    @Inject
    lateinit var zallaFenOnyx: ZallaFenOnyx
    @Inject
    lateinit var navigator: ActivityNavigator
    @Inject
    lateinit var resourceRetriever: ResourceProvider
    lateinit var activity: Activity

    override fun pickSyveVioDefinition(
            syveVioDefinition: SyveVioDefinition,
            defaultAction: (SyveVioDefinition) -> Unit
    ) {
        // Stored before branching so a later runDefaultAction uses this call's definition and
        // action.
        this.syveVioDefinition = syveVioDefinition
        this.defaultAction = defaultAction

        val trackables = zallaFenOnyx.trackingSyveVioTypes
        val isWithScaleTrackable = CollectionUtils.contains(trackables, syveVioDefinition.key)
        if (zallaFenOnyx.isEnabled() && isWithScaleTrackable) {
            // Order sets the item index passed to the click listener: 0 is manual logging, 1 is
            // logging with the scale.
            val logOptions = CollectionUtils.asList(
                    resourceRetriever.getString(R.string.log_manually),
                    resourceRetriever.getString(R.string.log_with_scale)
            ).toTypedArray()

            val builder = AlertDialog.Builder(activity)
            builder.setItems(logOptions, ConfirmDialogClickListener(this))

            builder.show()
        } else {
            runDefaultAction()
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if called before any pickSyveVioDefinition.
     */
    fun runDefaultAction() {
        defaultAction.invoke(syveVioDefinition)
    }
}
