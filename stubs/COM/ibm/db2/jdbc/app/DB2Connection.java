/*
 * Stand-in for the DB2 database server, which cannot be had here: the connection that
 * DB2Driver returns, an H2 connection under the name by which the code tells a DB2 server
 * (its system catalog queries).
 */
package COM.ibm.db2.jdbc.app;

import java.sql.SQLException;
import java.util.Properties;

import org.h2.jdbc.JdbcConnection;

public class DB2Connection extends JdbcConnection
{
    public DB2Connection(String url, Properties info) throws SQLException
    {
        super(url, info, null, null, false);
    }
}
