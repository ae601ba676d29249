/*
 * Turns a SQL query into the list of club_feature values of its rows, run as an Rx Single through
 * SelectDatabaseOperation.
 */
package velrato.android.common.structure.domain.db.clubfeatures;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.data.db.SqlQueryBuilder;
import rx.Single;
import velrato.android.common.structure.data.db.operation.SelectDatabaseOperation;

/**
 * Reads the club feature table: the names of the features a query selects.
 */
public class ClubFeatureRepository {

    public Single<List<String>> select(SqlQueryBuilder.SqlQuery query) {
        // A query given only from its FROM clause, such as "FROM t WHERE club_id = ?", becomes
        // "SELECT * FROM t WHERE club_id = ?" with the same args. Any other query runs unchanged,
        // and the check is case-sensitive.
        SqlQueryBuilder.SqlQuery select = query.sql.startsWith("FROM") ? new SqlQueryBuilder.SqlQuery("SELECT * " + query.sql, query.args) : query;
        return new SelectDatabaseOperation(select).execute().map(cursor -> {
            List<String> features = new ArrayList<>();
            // Closes the cursor once all rows are read, also when getColumnIndexOrThrow throws for
            // a result without a club_feature column.
            try (Cursor rows = cursor) {
                while (rows.moveToNext()) {
                    features.add(rows.getString(rows.getColumnIndexOrThrow(ClubFeatureTable.COLUMN_CLUB_FEATURE)));
                }
            }
            return features;
        });
    }
}
