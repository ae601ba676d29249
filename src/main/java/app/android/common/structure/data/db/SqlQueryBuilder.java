package app.android.common.structure.data.db;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a select statement part by part; values are passed as parameters ("?"), in the order
 * they are added.
 */
public class SqlQueryBuilder {

    /** A built statement and its parameter values. */
    public static final class SqlQuery {
        public final String sql;
        public final String[] args;

        public SqlQuery(String sql, String[] args) {
            this.sql = sql;
            this.args = args;
        }
    }

    /** Whole statements put before the built parts. */
    public final List<String> statements = new ArrayList<>();
    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    public SqlQueryBuilder select(String[] columns) {
        return appendAll("SELECT", columns);
    }

    /** Appends the keyword and the parts, separated by commas. */
    public SqlQueryBuilder appendAll(String keyword, String[] parts) {
        return append(keyword, String.join(", ", parts));
    }

    /** The workout editor's name for appendAll. */
    public SqlQueryBuilder appendList(String keyword, String[] parts) {
        return appendAll(keyword, parts);
    }

    public SqlQueryBuilder append(String keyword, String part) {
        if (sql.length() > 0) {
            sql.append(' ');
        }
        sql.append(keyword).append(' ').append(part);
        return this;
    }

    public SqlQueryBuilder append(String keyword, String... parts) {
        return appendAll(keyword, parts);
    }

    public SqlQueryBuilder equalTo(Object value) {
        sql.append(" = ?");
        args.add(String.valueOf(value));
        return this;
    }

    /** The value that the column before must equal, as {@link #equalTo}. */
    public SqlQueryBuilder value(Object value) {
        return equalTo(value);
    }

    public SqlQueryBuilder greaterThanOrEqual(Object value) {
        sql.append(" >= ?");
        args.add(String.valueOf(value));
        return this;
    }

    public SqlQueryBuilder lessThanOrEqual(Object value) {
        sql.append(" <= ?");
        args.add(String.valueOf(value));
        return this;
    }

    /** The column before is one of the values. */
    public SqlQueryBuilder isIn(List<?> values) {
        sql.append(" IN (");
        for (int i = 0; i < values.size(); i++) {
            sql.append(i == 0 ? "?" : ", ?");
            args.add(String.valueOf(values.get(i)));
        }
        sql.append(')');
        return this;
    }

    public SqlQueryBuilder isNull() {
        sql.append(" IS NULL");
        return this;
    }

    public SqlQueryBuilder isNotNull() {
        sql.append(" IS NOT NULL");
        return this;
    }

    public SqlQueryBuilder limit(int count) {
        sql.append(" LIMIT ").append(count);
        return this;
    }

    public SqlQuery build() {
        List<String> parts = new ArrayList<>(statements);
        if (sql.length() > 0) {
            parts.add(sql.toString());
        }
        return new SqlQuery(String.join(" ", parts), args.toArray(new String[0]));
    }
}
