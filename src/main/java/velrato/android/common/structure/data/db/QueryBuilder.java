/*
 * Builds a SELECT statement clause by clause; compared values become parameters of the query.
 */
package velrato.android.common.structure.data.db;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    public QueryBuilder selectAll() {
        sql.append("SELECT *");
        return this;
    }

    /** Adds a clause, e.g. append("FROM", "activity"). */
    public QueryBuilder append(String keyword, String clause) {
        sql.append(' ').append(keyword).append(' ').append(clause);
        return this;
    }

    public QueryBuilder equalTo(Object value) {
        sql.append(" = ?");
        args.add(String.valueOf(value));
        return this;
    }

    public Query build() {
        return new Query(sql.toString(), args.toArray(new String[0]));
    }

    /** A statement with the values of its parameters. */
    public static final class Query {
        public final String sql;
        public final String[] args;

        Query(String sql, String[] args) {
            this.sql = sql;
            this.args = args;
        }
    }
}
