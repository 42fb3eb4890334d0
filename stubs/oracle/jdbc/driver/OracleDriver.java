/*
 * Stand-in for the Oracle database server, which cannot be had here: a JDBC driver for
 * jdbc:oracle:thin:USER/PASSWORD@HOST:PORT:SID that opens the H2 database named SID in
 * Oracle mode as USER/PASSWORD (see standin.StandInDriver). HOST and PORT are not used.
 * Its connections are OracleConnections, and a new database gets the catalog views
 * sys.all_constraints and sys.all_cons_columns.
 */
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import standin.StandInDriver;

public class OracleDriver extends StandInDriver
{
    private static final String PREFIX = "jdbc:oracle:thin:";
    private static final String CATALOG = "create schema sys;"
        + "create view sys.all_constraints as select t.constraint_schema owner, t.constraint_name,"
        + " case t.constraint_type when 'PRIMARY KEY' then 'P' when 'FOREIGN KEY' then 'R'"
        + " else t.constraint_type end constraint_type, t.table_name,"
        + " r.unique_constraint_schema r_owner, r.unique_constraint_name r_constraint_name"
        + " from information_schema.table_constraints t"
        + " left join information_schema.referential_constraints r"
        + " on r.constraint_schema = t.constraint_schema and r.constraint_name = t.constraint_name;"
        + "create view sys.all_cons_columns as select constraint_schema owner, constraint_name,"
        + " table_name, column_name, ordinal_position position"
        + " from information_schema.key_column_usage";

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
        return open(acct.substring(acct.lastIndexOf(':') + 1), "Oracle", CATALOG, login);
    }

    protected Connection newConnection(String url, Properties info) throws SQLException
    {
        return new OracleConnection(url, info);
    }
}
