/*
 * Opens a DB2 JDBC connection to a fixed local URL, overriding RDBConnector's account-based
 * connect; the inherited connect(RDBAcct) also reaches this version.
 */
package com.melvano.xmldb.util.rdb;

import java.sql.DriverManager;
import java.sql.SQLException;

//
// DB2DB connects to DB2 via JDBC.
//
public class DB2DB extends RDBConnector implements RDB
{
    public DB2DB () throws SQLException
    {
       return;
    }

    /**
     * The implicit super() registers the drivers before the account is saved and connect() runs.
     */
    public DB2DB (RDBAcct acct) throws SQLException
    {
        setAcct (acct);
        connect ();

        return;
    }

    public boolean connect ()
    {
        try
        {
            // An existing connection is kept; a failure prints the trace and returns false.
            if (conn != null) return true;

            // Connect to the local xmldb DB2 database.
            conn = DriverManager.getConnection ("jdbc:db2:xmldb", "" , "");

            return true;
       }
       catch (SQLException ex)
       {
           ex.printStackTrace ();

           return false;
       }
    }
}
