/*
 * Stand-in for the Oracle database server, which cannot be had here: the connection that
 * OracleDriver returns, an H2 connection under the name by which the code tells an Oracle
 * server (its system catalog queries).
 */
package oracle.jdbc.driver;

import java.sql.SQLException;
import java.util.Properties;

import org.h2.jdbc.JdbcConnection;

public class OracleConnection extends JdbcConnection
{
    public OracleConnection(String url, Properties info) throws SQLException
    {
        super(url, info, null, null, false);
    }
}
