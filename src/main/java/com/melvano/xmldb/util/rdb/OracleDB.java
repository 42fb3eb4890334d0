package com.melvano.xmldb.util.rdb;

import java.sql.SQLException;

//
// OracleDB connects to Oracle via JDBC.
//
public class OracleDB extends RDBConnector implements RDB
{
    public OracleDB () throws SQLException
    {
      // The implicit super() call has already loaded the drivers in driverArray.
      this.setConnectStringPrefix ("jdbc:oracle:thin:");

      return;
    }

    // Give OracleDB the name,password of the database you want to use.
    public OracleDB (RDBAcct acct) throws SQLException
    {
        setAcct (acct);
        // The prefix must be set before connect(), because connect() builds the URL from prefix +
        // account + suffix.
        this.setConnectStringPrefix ("jdbc:oracle:thin:");
        connect ();

        return;
    }
}
