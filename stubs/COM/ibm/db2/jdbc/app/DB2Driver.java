/*
 * Stand-in for the DB2 database server, which cannot be had here: a JDBC driver for
 * jdbc:db2:NAME that opens the H2 database NAME in DB2 mode with the user and password
 * given to getConnection (see standin.StandInDriver). Its connections are DB2Connections,
 * and a new database gets the catalog views syscat.tabconst, syscat.keycoluse and
 * syscat.references.
 */
package COM.ibm.db2.jdbc.app;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import standin.StandInDriver;

public class DB2Driver extends StandInDriver
{
    private static final String PREFIX = "jdbc:db2:";
    private static final String CATALOG = "create schema syscat;"
        + "create view syscat.tabconst as select table_schema tabschema, table_name tabname,"
        + " constraint_name constname, case constraint_type when 'PRIMARY KEY' then 'P'"
        + " when 'FOREIGN KEY' then 'F' when 'UNIQUE' then 'U' else 'K' end type"
        + " from information_schema.table_constraints;"
        + "create view syscat.keycoluse as select table_schema tabschema, table_name tabname,"
        + " constraint_name constname, column_name colname, ordinal_position colseq"
        + " from information_schema.key_column_usage;"
        + "create view syscat.references as select constraint_schema tabschema,"
        + " constraint_name constname, unique_constraint_schema reftabschema,"
        + " unique_constraint_name refkeyname from information_schema.referential_constraints";

    static {
        register(new DB2Driver());
    }

    public boolean acceptsURL(String url)
    {
        return url.startsWith(PREFIX);
    }

    public Connection connect(String url, Properties info) throws SQLException
    {
        if (!acceptsURL(url))
            return null;
        return open(url.substring(PREFIX.length()), "DB2", CATALOG, info);
    }

    protected Connection newConnection(String url, Properties info) throws SQLException
    {
        return new DB2Connection(url, info);
    }
}
