/*
 * Stand-in for the DB2 database server, which cannot be had here: a JDBC driver for
 * jdbc:db2:NAME that opens the H2 database NAME in DB2 mode with the user and password
 * given to getConnection (see standin.StandInDriver).
 */
package COM.ibm.db2.jdbc.app;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import standin.StandInDriver;

public class DB2Driver extends StandInDriver
{
    private static final String PREFIX = "jdbc:db2:";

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
        return open(url.substring(PREFIX.length()), "DB2", info);
    }
}
