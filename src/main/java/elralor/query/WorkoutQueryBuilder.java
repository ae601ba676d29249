/*
 * Assembles one SQL string from the public filter fields and from the origins given to setOrigins,
 * reading them at the moment build is called. Clauses are ANDed in a fixed order: deleted = 0, the
 * ORed origin conditions, name search, goal ids, difficulty, one exclusion per equipment name,
 * then ORDER BY for plan rows and finally LIMIT. The COUNT result type selects count(*) under the
 * same filters.
 */
package elralor.query;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.client.common.structure.domain.db.plandefinition.PlanDefinitionTable;
import app.model.difficulty.Difficulty;
import app.velrato.goal.filter.Goal;

/**
 * Builds the select statement of the workout list: the workouts of the chosen origins that are not
 * deleted, narrowed by search text, goals, level and excluded equipment, in their stored order. Text values
 * are quoted with DatabaseUtils.sqlEscapeString.
 */
public final class WorkoutQueryBuilder {

    public enum ResultType {
        PLAN_DEFINITION,
        COUNT
    }

    /** Where a workout comes from: made by the user, from the platform or from the user's club. */
    public enum Origin {
        CREATED_BY_USER,
        PLATFORM,
        CLUB
    }

    private final ResultType resultType;
    public String searchQuery;
    /** Equipment names: a workout whose equipment names any of them is left out. */
    public Collection<String> equipmentNames;
    public List<Goal> goals;
    public Difficulty difficulty;
    public int maxAmountOfItems;
    /**
     * Both sets start empty. With no origins build emits AND (0), which matches no row, so
     * setOrigins must be called first for a useful query.
     */
    private Set<Origin> origins = Collections.emptySet();
    private Set<Long> subscribedContentIds = Collections.emptySet();

    public WorkoutQueryBuilder(ResultType resultType) {
        this.resultType = resultType;
    }

    public void setOrigins(Set<Origin> origins, Set<Long> subscribedContentIds) {
        this.origins = origins;
        this.subscribedContentIds = subscribedContentIds;
    }

    public String build() {
        StringBuilder sql = new StringBuilder("SELECT ");
        sql.append(resultType == ResultType.COUNT ? "count(*) AS count" : "*");
        sql.append(" FROM ").append(ElraLorTable.TABLE);
        sql.append(" WHERE ").append(ElraLorTable.DELETED).append(" = 0");

        List<String> originConditions = new ArrayList<>();
        for (Origin origin : origins) {
            switch (origin) {
                case CREATED_BY_USER:
                    originConditions.add(ElraLorTable.IS_USER_PLAN + " = 1");
                    break;
                case PLATFORM:
                    // IS NOT 1 also holds when is_user_plan is NULL, where a plain <> 1 would not.
                    // For example, PLATFORM alone gives AND ((is_user_plan IS NOT 1 AND club_id IS
                    // NULL)).
                    originConditions.add("(" + ElraLorTable.IS_USER_PLAN + " IS NOT 1 AND " + ElraLorTable.CLUB_ID + " IS NULL)");
                    break;
                case CLUB:
                    originConditions.add("(" + ElraLorTable.IS_USER_PLAN + " IS NOT 1 AND " + ElraLorTable.CLUB_ID + " IS NOT NULL)");
                    if (!subscribedContentIds.isEmpty()) {
                        // The subscribed ids are ORed in as an alternative of their own, so a row
                        // whose remote id is listed matches whatever its club_id or user flag. The
                        // ids are numbers and go in unquoted.
                        originConditions.add(ElraLorTable.REMOTE_ID + " IN (" + TextUtils.join(",", subscribedContentIds) + ")");
                    }
                    break;
            }
        }
        sql.append(" AND (").append(originConditions.isEmpty() ? "0" : TextUtils.join(" OR ", originConditions)).append(")");

        if (!TextUtils.isEmpty(searchQuery)) {
            sql.append(" AND ").append(PlanDefinitionTable.name).append(" LIKE ")
                    .append(DatabaseUtils.sqlEscapeString("%" + searchQuery + "%"));
        }
        if (goals != null && !goals.isEmpty()) {
            List<Long> goalIds = new ArrayList<>();
            for (Goal goal : goals) {
                goalIds.add(goal.getId());
            }
            // Goal ids are numeric and joined without quotes, so goals with ids 1 and 3 give IN
            // (1,3).
            sql.append(" AND ").append(PlanDefinitionTable.goal).append(" IN (").append(TextUtils.join(",", goalIds)).append(")");
        }
        if (difficulty != null) {
            sql.append(" AND ").append(PlanDefinitionTable.difficulty).append(" = ").append(difficulty.getId());
        }
        if (equipmentNames != null) {
            for (String equipmentName : equipmentNames) {
                // ifnull turns a NULL equipment value into '' so the row still passes. Without it,
                // NOT LIKE on NULL yields NULL and the workout would drop out. With the names
                // bench and mat, a workout stays only if neither word appears in its equipment
                // text.
                sql.append(" AND ifnull(").append(PlanDefinitionTable.equipment).append(", '') NOT LIKE ")
                        .append(DatabaseUtils.sqlEscapeString("%" + equipmentName + "%"));
            }
        }
        if (resultType == ResultType.PLAN_DEFINITION) {
            sql.append(" ORDER BY ").append(ElraLorTable.ORDER);
        }
        // Zero or a negative count adds no LIMIT. COUNT queries get the LIMIT too.
        if (maxAmountOfItems > 0) {
            sql.append(" LIMIT ").append(maxAmountOfItems);
        }
        return sql.toString();
    }
}
