/*
 * Stand-in for the Oracle database server, which cannot be had here: a JDBC driver for
 * jdbc:oracle:thin:USER/PASSWORD@HOST:PORT:SID that opens the H2 database named SID in
 * Oracle mode as USER/PASSWORD (see standin.StandInDriver). HOST and PORT are not used.
 */
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import standin.StandInDriver;

public class OracleDriver extends StandInDriver
{
    private static final String PREFIX = "jdbc:oracle:thin:";

    static {
        register(new OracleDriver());
    }

    public boolean acceptsURL(String url)
    {
        return url.startsWith(PREFIX);
    }

    public Connection connect(String url, Properties info) throws SQLException
    {
        if (!acceptsURL(url))
            return null;
        String acct = url.substring(PREFIX.length());
        int slash = acct.indexOf('/');
        int at = acct.lastIndexOf('@');
        if (slash == -1 || at < slash)
            throw new SQLException("Not a user/password@host:port:sid account: " + acct);
        Properties login = new Properties();
        login.setProperty("user", acct.substring(0, slash));
        login.setProperty("password", acct.substring(slash + 1, at));
        return open(acct.substring(acct.lastIndexOf(':') + 1), "Oracle", login);
    }
}
