/*
 * Declares the database operations that RDBConnector implements: connecting by account or by an
 * adopted connection, queries, updates, single-value reads and closing.
 */
package com.melvano.xmldb.util.rdb;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public interface RDB
{
    public void close ();

    public boolean connect (RDBAcct acct);

    public boolean connect (Connection conn);

    public ResultSet executeQuery (String query)
        throws SQLException;

    public int executeUpdate (String query) throws SQLException;

    public ResultSet getData (String query);

    public String getDataItem (String query);

    public boolean isClosed ();
}
