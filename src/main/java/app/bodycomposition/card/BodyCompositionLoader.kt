/*
 * Loads the latest body measurements and their definitions for a body composition card, then turns
 * them into pie chart slices and list rows. A fetch Single must complete first, because it fills
 * syveVioDefinitions, bodyMetrics, listBodyMetrics and chartBodyMetrics, which the getter methods
 * then read synchronously. Where a measurement is missing, placeholder rows and slices are built
 * on first request and cached in defaultListItems and defaultChartItems. Tissue is whatever share
 * fat, muscle and bone leave of 100, floored at zero.
 */
package app.bodycomposition.card

import android.graphics.Color
import app.syvevio.chart.PieChartItem
import app.syvevio.model.BodyCompositionListItem
import app.syvevio.model.BodyCompositionListItemFactory
import app.syvevio.model.BodyCompositionListItemMapper
import app.syvevio.presenter.PieChartItemMapper
import app.db.syvevio.SyveVioStore
import app.db.bodymetricdefinition.SyveVioDefinitionDataMapper
import app.progress.detail.SyveVioValueUnitFormatter
import app.resources.ResourceProvider
import app.syvevio.model.SyveVio
import app.unit.SyveVioUnitSystemConverter
import velrato.android.common.structure.domain.UserDetails
import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition
import velrato.android.virtuagym.pro.zonazero.R
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Locale

/**
 * Every lateinit dependency must be assigned before any method uses it, otherwise Kotlin throws
 * UninitializedPropertyAccessException.
 */
class BodyCompositionLoader() {

    lateinit var userDetails: UserDetails
    lateinit var syveVioOldRepository: SyveVioStore
    lateinit var resourceRetriever: ResourceProvider
    lateinit var bodyCompositionListItemMapper: BodyCompositionListItemMapper
    lateinit var pieChartItemMapper: PieChartItemMapper
    lateinit var definitionDataMapper: SyveVioDefinitionDataMapper
    lateinit var listItemFactory: BodyCompositionListItemFactory
    /**
     * An empty list marks definitions as not yet loaded, so if every lookup returns null the
     * definitions are fetched again on the next call.
     */
    var syveVioDefinitions: List<SyveVioDefinition?> = ArrayList()
    val defaultListItems = HashMap<String, BodyCompositionListItem>()
    val defaultChartItems = arrayListOf<PieChartItem>()
    lateinit var syveVioValueUnitFormatter: SyveVioValueUnitFormatter
    lateinit var syveVioUnitSystemConverter: SyveVioUnitSystemConverter

    /**
     * bodyMetrics holds every latest measurement, listBodyMetrics only the allCompositionTypes
     * subset, and chartBodyMetrics only the compositionTypes subset, which excludes bodywater.
     */
    var bodyMetrics: List<SyveVio> = ArrayList()
    var listBodyMetrics: List<SyveVio> = ArrayList()
    var chartBodyMetrics: List<SyveVio> = ArrayList()

    /**
     * Loads definitions only on the first call, zipped with the measurement fetch, so true is
     * emitted only after both succeed and an error from either fails the whole Single; later calls
     * refresh only the measurements.
     */
    fun fetchBodyMetricsAndDefinitions(): Single<Boolean> {
        if (syveVioDefinitions.isEmpty()) {
            // One definition lookup per type, combined into a single list
            val definitionQueries = arrayListOf<Single<SyveVioDefinition?>>()
            for (metricId in syveVioTypes) {
                // findByType runs only when the Single is subscribed, on the subscribing thread,
                // which the subscribeOn calls below make an io thread.
                definitionQueries.add(Single.create { subscriber ->
                    subscriber.onSuccess(definitionDataMapper.findByType(metricId))
                })
            }
            // The empty branch emits an empty list directly instead of zipping an empty source
            // list.
            val zippedDefinitions = if (definitionQueries.isNotEmpty()) {
                Single.zip(definitionQueries) { results -> ArrayList(results.map { it as SyveVioDefinition? }) }
            } else {
                Single.just(ArrayList<SyveVioDefinition?>())
            }
            // The final observeOn puts this map on the main thread, so syveVioDefinitions is
            // assigned there, with null lookups dropped.
            val definitionsFetch = zippedDefinitions
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { fetchedDefinitions ->
                        syveVioDefinitions = fetchedDefinitions.filterNotNull()
                        true
                    }
            // Both results are ignored; the zip only signals that both fetches finished.
            return Single.zip(
                definitionsFetch,
                fetchBodyMetrics(),
                { _, _ -> true })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        } else {
            return fetchBodyMetrics()
        }
    }

    /**
     * Queries the repository for the latest measurement of each type, then sorts them into three
     * lists, which replace the fields together in one main-thread step so the getters read lists
     * from the same fetch.
     */
    fun fetchBodyMetrics(): Single<Boolean> {
        // One latest-measurement query per type, combined into a single list
        val nodes = arrayListOf<Single<SyveVio>>()
        for (metricId in syveVioTypes) {
            nodes.add(syveVioOldRepository.getLatestForType(metricId))
        }

        val zippedMetrics = if (nodes.isNotEmpty()) {
            // Null results are dropped, but an error from any single query fails the zipped
            // Single.
            Single.zip(nodes) { results -> ArrayList(results.filterNotNull().map { it as SyveVio }) }
        } else {
            Single.just(ArrayList<SyveVio>())
        }

        return zippedMetrics
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { syveVioReference ->
                    val bodyMetrics = arrayListOf<SyveVio>()
                    val listItemBodyMetrics = arrayListOf<SyveVio>()
                    val chartBodyMetrics = arrayListOf<SyveVio>()
                    // Example: a fetch returning weight, fat and bodywater gives bodyMetrics all
                    // three, listBodyMetrics fat and bodywater, and chartBodyMetrics only fat,
                    // each in syveVioTypes order.
                    syveVioReference.map { syveVio ->
                        if (allCompositionTypes.contains(syveVio.type)) {
                            listItemBodyMetrics.add(syveVio)
                        }
                        if (compositionTypes.contains(syveVio.type)) {
                            chartBodyMetrics.add(syveVio)
                        }
                        bodyMetrics.add(syveVio)
                    }
                    this.bodyMetrics = bodyMetrics
                    this.listBodyMetrics = listItemBodyMetrics
                    this.chartBodyMetrics = chartBodyMetrics
                    true
                }
    }

    /**
     * Prefers the latest weight measurement formatted with its definition; with no measurement or
     * definition it falls back to user details, giving pro users a dash and their tier name, and
     * others their profile weight and unit name.
     */
    fun getWeightText(): String {
        // Check if a weight metric is available
        val userWeight = getWeightSyveVio()
        if (userWeight != null) {
            // This definition is looked up through the mapper on the calling thread, not taken
            // from syveVioDefinitions.
            val weight = definitionDataMapper.findByType("weight")
            if (weight != null) {
                return syveVioValueUnitFormatter.format(userWeight, weight)
            }
        }

        if (userDetails.isPro()) {
            return " - ${resourceRetriever.getString(userDetails.tier.nameResId)}"
        } else {
            val weight = userDetails.weight
            return "${weight.formattedValue} ${resourceRetriever.getString(weight.unit.nameResId)}"
        }
    }

    /**
     * Null before a fetch has completed or when no weight measurement exists.
     */
    fun getWeightSyveVio(): SyveVio? {
        return bodyMetrics.find {
            it.type == "weight"
        }
    }

    /**
     * Shows grey placeholder slices when there is no fat, muscle or bone measurement, otherwise
     * the mapped slices plus one tissue slice for the remainder.
     */
    fun getPieChartItemsForBodyMetrics(): List<PieChartItem> {
        fun getDefaultChartItems(): ArrayList<PieChartItem> {
            // Built once, so later calls return the same list instance.
            if (defaultChartItems.isNotEmpty()) {
                return defaultChartItems
            }

            // The four placeholder values add up to 100.
            defaultChartItems.add(PieChartItem(15f, Color.parseColor("#EEF0F1")))
            defaultChartItems.add(PieChartItem(55f, Color.parseColor("#E9EAEB")))
            defaultChartItems.add(PieChartItem(5f, Color.parseColor("#DCDDDE")))
            defaultChartItems.add(PieChartItem(25f, Color.parseColor("#E7E8E9")))
            return defaultChartItems
        }

        fun getUserChartItems(): List<PieChartItem> {
            val pieChartItems = pieChartItemMapper.map(chartBodyMetrics).toMutableList()
            // Tissue is 100 minus the mapped slice values; for slices of 20, 40 and 4 it is 36.
            pieChartItems.add(PieChartItem(getTissueText(), calculateRemainingPercentage(pieChartItems.map { it.value }), resourceRetriever.getColor(R.color.tissue)))
            return pieChartItems
        }

        if (chartBodyMetrics.isEmpty()) {
            return getDefaultChartItems()
        } else {
            return getUserChartItems()
        }
    }

    /**
     * Returns the converted value of the first bodywater measurement, or 0 when there is none,
     * which looks the same as a real zero reading.
     */
    fun getLatestBodyWaterPercentage(): Float {
        bodyMetrics.forEach {
            if (it.type == "bodywater") {
                return syveVioUnitSystemConverter.convert(it)
            }
        }
        return 0f
    }

    /**
     * Measured rows come first in the order fat, muscle, bone, tissue, bodywater, followed by
     * defaults for the missing types; with only muscle and bodywater measured the result is
     * muscle, tissue, bodywater, default fat, default bone.
     */
    fun getListItemsForBodyMetrics(): List<BodyCompositionListItem> {
        val items = mutableListOf<BodyCompositionListItem>()
        val notCompositionItems = mutableListOf<BodyCompositionListItem>()
        val bodyMetricsIds = listBodyMetrics.map {
            it.type
        }

        // Fat
        if (bodyMetricsIds.contains("fat")) {
            // indexOf picks the first measurement of the type; if the mapper returns null, neither
            // a row nor a default is added.
            bodyCompositionListItemMapper.map(listBodyMetrics[bodyMetricsIds.indexOf("fat")])?.let {
                items.add(it)
            }
        } else {
            getDefaultListItems()["fat"]?.let {
                notCompositionItems.add(it)
            }
        }

        // Muscle
        if (bodyMetricsIds.contains("muscle_perc")) {
            bodyCompositionListItemMapper.map(listBodyMetrics[bodyMetricsIds.indexOf("muscle_perc")])?.let {
                items.add(it)
            }
        } else {
            getDefaultListItems()["muscle"]?.let {
                notCompositionItems.add(it)
            }
        }

        // Bone
        if (bodyMetricsIds.contains("bonemass_percent")) {
            bodyCompositionListItemMapper.map(listBodyMetrics[bodyMetricsIds.indexOf("bonemass_percent")])?.let {
                items.add(it)
            }
        } else {
            getDefaultListItems()["bonemass"]?.let {
                notCompositionItems.add(it)
            }
        }

        // Create the tissue list item
        val tissueListItem = getTissueListItem(bodyMetricsIds)

        // Add the tissue list item to the correct list
        tissueListItem?.let {
            if (bodyMetricsIds.contains("fat") || bodyMetricsIds.contains("muscle_perc") || bodyMetricsIds.contains("bonemass_percent")) {
                // Tissue is part of the composition list which means this data exists
                items.add(it)
            } else {
                // Tissue is part of the other data list which means this is "default" data and tissue should be added for that reason
                notCompositionItems.add(it)
            }
        }

        // Body Water
        if (bodyMetricsIds.contains("bodywater")) {
            bodyCompositionListItemMapper.map(listBodyMetrics[bodyMetricsIds.indexOf("bodywater")])?.let {
                items.add(it)
            }
        } else {
            getDefaultListItems()["bodywater"]?.let {
                notCompositionItems.add(it)
            }
        }

        // Add the not composition items to the items
        items.addAll(notCompositionItems)

        return items
    }

    /**
     * The map keys are "muscle" and "bonemass", not the measurement types, and the lookups above
     * rely on those keys.
     */
    fun getDefaultListItems(): Map<String, BodyCompositionListItem> {
        if (defaultListItems.isEmpty()) {
            // Names come from syveVioDefinitions at first build, so items built before definitions
            // load keep empty names in the cache.
            defaultListItems["fat"] = listItemFactory.create("fat", getNameForType("fat"), resourceRetriever.getColor(R.color.fat))
            defaultListItems["muscle"] = listItemFactory.create("muscle_perc", getNameForType("muscle_perc"), resourceRetriever.getColor(R.color.muscle))
            defaultListItems["bonemass"] = listItemFactory.create("bonemass_percent", getNameForType("bonemass_percent"), resourceRetriever.getColor(R.color.bonemass))
            defaultListItems["bodywater"] = listItemFactory.create("bodywater", getNameForType("bodywater"), resourceRetriever.getColor(R.color.bodywater))
        }

        return defaultListItems
    }

    /**
     * Linear search by key, returning an empty string when no definition matches or none are
     * loaded yet.
     */
    fun getNameForType(metricType: String): String {
        syveVioDefinitions.forEach { syveVioDefinition ->
            syveVioDefinition?.let {
                if (it.key == metricType) {
                    return it.name
                }
            }
        }
        return ""
    }

    /**
     * Uses the unit-converted fat, muscle and bone values, whereas the pie tissue slice subtracts
     * the mapped slice values.
     */
    private fun getTissueListItem(bodyMetricsIds: List<String>): BodyCompositionListItem? {
        val tissueColor = resourceRetriever.getColor(R.color.tissue)
        // With no composition measurement the remainder is 100, so a tissue row is still produced
        // and joins the defaults.
        val metrics = listBodyMetrics.filter { compositionTypes.contains(it.type) }
        val tissuePercentage = calculateRemainingPercentage(metrics.map { syveVioUnitSystemConverter.convert(it) })
        if (tissuePercentage > 0) {
            // Example: fat 25.5, muscle 40 and bone 4 leave 30.5, shown with one decimal in the
            // default locale as "30.5 %".
            return BodyCompositionListItem("tissue", getTissueText(), String.format(Locale.getDefault(), "%.1f %s", tissuePercentage, "%"), tissueColor, false)
        } else {
            // Null when the measured shares reach or pass 100.
            return null
        }
    }

    /**
     * An empty list yields 100; values of 60 and 50 yield minus 10, which is clamped to 0.
     */
    fun calculateRemainingPercentage(list: List<Float>): Float {
        var tissuePercentage = 100f
        list.forEach { tissuePercentage -= it }
        return if (tissuePercentage < 0) 0f else tissuePercentage
    }

    fun getTissueText(): String {
        return resourceRetriever.getString(R.string.body_composition_tissue)
    }

    companion object {
        /**
         * This array fixes the query order and so the order of every measurement list.
         */
        val syveVioTypes = arrayOf("weight", "fat", "muscle_perc", "bonemass_percent", "bodywater")
        val compositionTypes = listOf("fat", "muscle_perc", "bonemass_percent")
        val allCompositionTypes = listOf("fat", "muscle_perc", "bonemass_percent", "bodywater")
    }
}
