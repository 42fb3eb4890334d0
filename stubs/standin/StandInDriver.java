/*
 * Stand-in for the database server (Oracle or DB2), which cannot be had here.
 * The base of the stand-in JDBC drivers: each opens, for its product's URL, an H2
 * file database in the folder named by the system property xmldb.standin.dir
 * (target/standin when unset), and hands on to H2 through a connection named for the
 * product. A database that has no XDB_DOC table yet first gets the schema script
 * xmldb.sql from the classpath, and the product's system catalog views.
 */
package standin;

import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Scanner;
import java.util.logging.Logger;

public abstract class StandInDriver implements Driver
{
    static {
        // H2's server for AUTO_SERVER stays on loopback.
        if (System.getProperty("h2.bindAddress") == null)
            System.setProperty("h2.bindAddress", "127.0.0.1");
    }

    protected static void register(Driver driver)
    {
        try {
            DriverManager.registerDriver(driver);
        } catch (SQLException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    /**
     * Opens the H2 database of that name in the given compatibility mode, as the user and
     * password of info. When it has no schema, loads the schema into it and then the catalog:
     * the SQL, statements separated by ';', of the views of the product's system catalog that
     * the code reads keys from, over H2's INFORMATION_SCHEMA.
     */
    protected Connection open(String name, String mode, String catalog, Properties info)
        throws SQLException
    {
        File dir = new File(System.getProperty("xmldb.standin.dir", "target/standin"));
        Connection conn = newConnection("jdbc:h2:"
            + new File(dir, name).getAbsolutePath() + ";MODE=" + mode
            + ";AUTO_SERVER=TRUE;NON_KEYWORDS=VALUE,TABLE", info);
        ResultSet tables = conn.getMetaData().getTables(null, null, "XDB_DOC", null);
        boolean hasSchema = tables.next();
        tables.close();
        if (!hasSchema) {
            InputStream in = StandInDriver.class.getResourceAsStream("/xmldb.sql");
            String script = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            Statement stmt = conn.createStatement();
            for (String sql : (script + ";" + catalog).split(";"))
                if (sql.trim().length() > 0)
                    stmt.execute(sql);
            stmt.close();
        }
        return conn;
    }

    /**
     * Returns a connection to the H2 database of that URL whose class is named for the
     * product, as the code tells the server by the connection's class name.
     */
    protected abstract Connection newConnection(String url, Properties info) throws SQLException;

    public int getMajorVersion()
    {
        return 1;
    }

    public int getMinorVersion()
    {
        return 0;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
        return new DriverPropertyInfo[0];
    }

    public boolean jdbcCompliant()
    {
        return false;
    }
}
