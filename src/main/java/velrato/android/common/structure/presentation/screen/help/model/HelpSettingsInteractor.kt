package velrato.android.common.structure.presentation.screen.help.model

import android.content.Context
import app.resources.ResourceProvider
import app.unit.WeightUnit
import common.AppBase
import fit.platform.common.core.data.ApiService

/**
 * What the help settings need from the app: the app object, API, resources, units and context.
 */
class HelpSettingsInteractor {
    lateinit var appBase: AppBase
    var apiService: ApiService? = null
    lateinit var resourceRetriever: ResourceProvider
    lateinit var weightUnit: WeightUnit
    lateinit var context: Context
}
