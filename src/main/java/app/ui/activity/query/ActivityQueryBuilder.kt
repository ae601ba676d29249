/*
 * Assembles one SELECT statement over the activity-entry table, aliased def, by appending
 * fragments to a single StringBuilder in a fixed order: the column list picked by resultType, an
 * optional last-used subquery, FROM with fixed deleted, enabled and club filters, then optional
 * search, equipment, muscle-group, cardio and caller-supplied conditions. Only ACTIVITY_DEFINITION
 * results get an ORDER BY and paging. The public fields are read at build time, so they must be
 * set before build or toString runs, and each build rereads the club settings from shared
 * preferences.
 */
package app.ui.activity.query

import common.AppBase
import app.db.TableDefinitions
import app.activity.db.ActivityColumns
import app.db.activityentry.ActivityEntryColumns

/**
 * Builds (in single-string format) query to be executed on activities table
 * Supports only `select` queries
 */
class ActivityQueryBuilder(val resultType: ResultType) {

    /**
     * Picks the column list: a single count, the equipment names and keys pair, or the full
     * nine-column definition row.
     */
    enum class ResultType {
        COUNT, ACTIVITY_DEFINITION, EQUIPMENT_LIST
    }

    var searchQuery: String? = null
    var muscleGroupKey: String? = null
    var onlyCardio = false

    /**
     * Adds a last_used column and sorts by it, but only for ACTIVITY_DEFINITION; other result
     * types ignore it.
     */
    var includeUserUsageInOrder = false
    /**
     * Paging applies only when both page and pageMax are non-null; page counts from 1.
     */
    var page: Int? = null
    var pageMax: Int? = null

    /**
     * Null, empty, or containing all_equipment means no equipment filter, so the default empty set
     * matches all equipment.
     */
    var equipmentKeys: Set<String>? = setOf()
    /**
     * Fragments appended verbatim after the built-in filters, so each must bring its own leading
     * AND and spacing.
     */
    val andCustom: MutableList<String> = mutableListOf()

    /**
     * Order matters: every filter below begins with AND and relies on the WHERE opened by the
     * deleted check.
     */
    fun build(): String {
        val typeId = resultType
        val queryBuilder = StringBuilder()
        when (typeId) {
            ResultType.COUNT -> queryBuilder.append("SELECT COUNT(0) AS count")
            ResultType.EQUIPMENT_LIST -> {
                val prefix = StringBuilder().append("SELECT ").append("def.")
                prefix.append(ActivityEntryColumns.equipmentNames).append(", ").append("def.")
                queryBuilder
                        .append(prefix.append(ActivityEntryColumns.equipmentKeys).toString())
            }
            ResultType.ACTIVITY_DEFINITION -> {
                val prefix = StringBuilder()
                        .append("SELECT ").append("def.")
                prefix
                        .append(ActivityEntryColumns.remoteId).append(", ").append("def.")
                prefix
                        .append(ActivityEntryColumns.thumbnailUrl).append(", ").append("def.")
                prefix
                        .append(ActivityEntryColumns.stillImageUrl).append(", ").append("def.")
                prefix
                        .append(ActivityEntryColumns.type).append(", ").append("def.")
                prefix
                        .append(ActivityEntryColumns.name).append(", ").append("def.")
                prefix
                        .append(ActivityEntryColumns.muscleGroupNames).append(", ").append("def.")
                prefix
                        .append(ActivityEntryColumns.equipmentNames).append(", ").append("def.")
                prefix
                        .append(ActivityEntryColumns.PRO).append(", ").append("def.")
                queryBuilder
                        .append(prefix.append(ActivityEntryColumns.difficulty).toString())
            }
        }
        // Correlated subquery giving, per definition, the newest lastUsedAt among non-deleted
        // activity rows whose definitionId equals def.remoteId, or NULL if none exist.
        if (resultType == ResultType.ACTIVITY_DEFINITION && includeUserUsageInOrder) {
            val innerQueryBuilder = StringBuilder().append(" ,(").append(" SELECT MAX(i.")
            innerQueryBuilder.append(ActivityColumns.lastUsedAt).append(") FROM ")
            innerQueryBuilder
                    .append(ActivityColumns.tableName).append(" AS i").append(" WHERE i.")
            innerQueryBuilder
                    .append(ActivityColumns.isDeleted).append(" = 0").append(" AND i.")
            innerQueryBuilder.append(ActivityColumns.definitionId).append(" = def.")
            queryBuilder.append(innerQueryBuilder.append(ActivityEntryColumns.remoteId).append(" ) as last_used").toString())
        }

        var queryClause = StringBuilder(" FROM ")
        queryBuilder.append(queryClause.append(ActivityEntryColumns.tableName).append(" AS def").toString())
        queryBuilder.append(StringBuilder()
                .append(" WHERE def.").append(ActivityEntryColumns.isDeleted)
                .append(" = 0")
                .toString())
        queryBuilder.append(StringBuilder()
                .append(" AND def.").append(ActivityEntryColumns.isEnabled)
                .append(" = 1")
                .toString())
        run {
            // handle superclubs
            val superClubId = AppBase.prefs.sharedPreferences.getLong("primary_club.superclub_id", 0)
            val hasSuperClub = superClubId != 0L
            queryClause = StringBuilder(" AND (")
            queryClause.append(StringBuilder()
                    .append(ActivityEntryColumns.clubId).append(" IS NULL OR ")
                    .toString())
                    .append(StringBuilder()
                            .append(ActivityEntryColumns.clubId).append(" = ")
                            .append(AppBase.prefs.primaryClubId)
                            .toString())
            if (hasSuperClub) {
                queryClause.append(StringBuilder(" OR ")
                        .append(ActivityEntryColumns.clubId)
                        .append(" = ").append(superClubId).toString())
            }
            queryBuilder.append(queryClause.append(") ").toString())
        }


        val escapedQuery = searchQuery
        val query = StringBuilder()
        // Every whitespace-separated word must match at least one of four columns: bench press
        // yields two parenthesised OR groups joined by AND.
        if (!escapedQuery.isNullOrEmpty()) {
            val searchQuery = TableDefinitions.escape(escapedQuery!!)
            val splitQuery = searchQuery.split("\\s+".toRegex())
            if (splitQuery.isNotEmpty()) {
                query.append(" AND (")
                splitQuery.forEachIndexed { i, queryPart ->
                    if (i > 0) {
                        query.append(" AND ")
                    }
                    query.append("(")
                    query.append(StringBuilder().append(ActivityEntryColumns.searchName).append(" LIKE '%").append(queryPart).append("%'").toString())
                    query.append(" OR ")
                    query.append(StringBuilder().append(ActivityEntryColumns.tags).append(" LIKE '%").append(queryPart).append("%'").toString())
                    query.append(" OR ")
                    query.append(StringBuilder().append(ActivityEntryColumns.equipmentNames).append(" LIKE '%").append(queryPart).append("%'").toString())
                    query.append(" OR ")
                    query.append(StringBuilder().append(ActivityEntryColumns.muscleGroupNames).append(" LIKE '%").append(queryPart).append("%'").toString())
                    query.append(")")
                }
                query.append(") ")
            }
        }
        queryBuilder.append(query.toString())

        // Listed keys are ORed, so an entry matching any one of them passes.
        val clause = if (equipmentKeys.isNullOrEmpty() || equipmentKeys!!.contains("all_equipment")) "" else {
            StringBuilder(" AND (").run {
                equipmentKeys!!.forEachIndexed { index, equipmentKey ->
                    if (index > 0) {
                        append(" OR ")
                    }
                    // without_equipment selects entries with no equipment keys at all.
                    if ("without_equipment" == equipmentKey) {
                        append(StringBuilder().append(ActivityEntryColumns.equipmentKeys).append(" IS NULL").toString())
                    } else {
                        val escapedKey = TableDefinitions.escape(equipmentKey)
                        // A key may sit first, last, in the middle or alone in the comma-separated
                        // column, hence four patterns; for key bar: 'bar,%', '%,bar', '%,bar,%'
                        // and = 'bar'.
                        append(StringBuilder().append(ActivityEntryColumns.equipmentKeys).append(" LIKE '").append(escapedKey).append(",%'").toString());
                        append(" OR ")
                        append(StringBuilder().append(ActivityEntryColumns.equipmentKeys).append(" LIKE '%,").append(escapedKey).append("'").toString());
                        append(" OR ")
                        append(StringBuilder().append(ActivityEntryColumns.equipmentKeys).append(" LIKE '%,").append(escapedKey).append(",%'").toString());
                        append(" OR ")
                        append(StringBuilder().append(ActivityEntryColumns.equipmentKeys).append(" = '").append(escapedKey).append("'").toString());
                    }
                }
                append(") ").toString()
            }
        }
        queryBuilder.append(clause)



        val muscleGroupKey = this.muscleGroupKey
        queryBuilder.append(if (muscleGroupKey.isNullOrEmpty()) {
            ""
        } else {
            // The filter widens one key into related keys: shoulders_front gives shoulders_front,
            // fullbody_all, shoulders_all and shoulders_deltoidsmiddle, while a key without an
            // underscore adds only itself and fullbody_all.
            val muscleGroups = mutableListOf<String>().apply {
                add(muscleGroupKey)
                add("fullbody_all")
                if (muscleGroupKey.contains("_")) {
                    val pos = muscleGroupKey.indexOf("_") + 1;
                    val joint = muscleGroupKey.substring(0, pos);
                    add(joint + "all")
                }
                if (muscleGroupKey.contains("shoulders_")) {
                    add("shoulders_deltoidsmiddle")
                }
            }
            val clause = StringBuilder(" AND (")
            muscleGroups.forEachIndexed { i, muscleGroupKeyPart ->
                if (i > 0) {
                    clause.append(" OR ")
                }
                // fullbody_all must equal the whole column, so entries listing it beside other
                // groups don't match through this term; the other keys match as substrings.
                if ("fullbody_all" == muscleGroupKeyPart) {
                    clause.append(StringBuilder().append(ActivityEntryColumns.muscleGroupKeys).append(" = '").append(TableDefinitions.escape(muscleGroupKeyPart)).append("'").toString())
                } else {
                    clause.append(StringBuilder().append(ActivityEntryColumns.muscleGroupKeys).append(" LIKE '%").append(TableDefinitions.escape(muscleGroupKeyPart)).append("%'").toString())
                }
            }
            clause.append(") ").toString()
        })

        // Keeps only entries whose type column is 0.
        queryBuilder.append(if (onlyCardio) {
            val clause = StringBuilder(" AND ")
            clause.append(ActivityEntryColumns.type).append(" = 0 ").toString()
        } else {
            ""
        })


        queryBuilder.append("")
        for (excludePart in andCustom) {
            queryBuilder.append(excludePart)
        }


        // Sort keys in precedence: muscle-group rank, then last use if requested, then
        // def.priority descending, with name ascending as the final tiebreak.
        if (resultType == ResultType.ACTIVITY_DEFINITION) {
            queryBuilder.append(" ORDER BY ")

            val muscleGroupKey = this.muscleGroupKey
            queryBuilder.append(if (muscleGroupKey.isNullOrEmpty()) {
                ""
            } else {
                // The ranking list drops fullbody_all and puts the exact key last: for
                // shoulders_front it is shoulders_all, shoulders_deltoidsmiddle, shoulders_front.
                val muscleGroups = mutableListOf<String>().apply {
                    if (muscleGroupKey.contains("_")) {
                        val pos = muscleGroupKey.indexOf("_") + 1;
                        val joint = muscleGroupKey.substring(0, pos);
                        add(joint + "all")
                    }
                    if (muscleGroupKey.contains("shoulders_")) {
                        add("shoulders_deltoidsmiddle")
                    }
                    add(muscleGroupKey)
                }
                val sqlMuscleJointClause = StringBuilder()
                sqlMuscleJointClause.append(" CASE")
                // CASE takes the first matching WHEN, so an entry containing shoulders_all scores
                // 1 even if it also holds shoulders_front; entries with only shoulders_front score
                // 3 and lead under DESC, and entries matching no WHEN get NULL.
                for ((i, keyPrefix) in muscleGroups.withIndex()) {
                    sqlMuscleJointClause.append(" WHEN");
                    sqlMuscleJointClause.append(StringBuilder().append(" def.")
                            .append(ActivityEntryColumns.muscleGroupKeys).append(" LIKE '%").append(TableDefinitions.escape(keyPrefix)).append("%'").toString())
                    sqlMuscleJointClause.append(" THEN " + (i + 1))
                }
                sqlMuscleJointClause.append(" END DESC, ")
                sqlMuscleJointClause.toString()
            })

            if (includeUserUsageInOrder) {
                queryBuilder.append(" last_used DESC, ")
            }
            queryBuilder.append(StringBuilder(" def.")
                    .append(ActivityEntryColumns.priority).append(" DESC, ")
                    .toString())
            queryBuilder.append(StringBuilder().append(" def.").append(ActivityEntryColumns.name).append(" ASC ").toString())

            val page = page;
            val pageMax = pageMax;
            if (page != null && pageMax != null) {
                // Zero or negative pages clamp to the first: page 3 with pageMax 20 gives LIMIT 20
                // OFFSET 40, page 0 gives OFFSET 0.
                val offset = Math.max(0, page - 1) * pageMax

                queryBuilder.append(StringBuilder(" LIMIT ").append(pageMax).toString())
                queryBuilder.append(" OFFSET " + offset)
            }
        }

        return queryBuilder.toString()
    }

    /**
     * Rebuilds the statement on each call, so it reflects the fields and preferences at that
     * moment.
     */
    override fun toString(): String {
        return this.build()
    }

    companion object {


    }

}
