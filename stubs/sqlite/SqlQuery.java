// Declaration-level stand-in for androidx.sqlite's query interface, used by library-only code.
package sqlite;

import sqlitebinding.SqlProgram;

public interface SqlQuery {
    String getSql();

    void bindTo(SqlProgram program);
}
