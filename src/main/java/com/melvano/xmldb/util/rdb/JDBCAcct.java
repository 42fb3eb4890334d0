/*
 * Holds one account string that toString returns unchanged; RDBConnector splits it, so "db:u/p"
 * gives connect string "db", user "u", password "p".
 */
package com.melvano.xmldb.util.rdb;

//
// JDBCAcct holds the JDBC account string.
//
public class JDBCAcct implements RDBAcct
{
    protected String jdbcaccess = null;

    public JDBCAcct ()
    {
        return;
    }

    public JDBCAcct (String acct)
    {
        setAcct (acct);

        return;
    }

    public String getAcct ()
    {
        return jdbcaccess;
    }

    public void setAcct (String acct)
    {
        jdbcaccess = acct;

        return;
    }

    public String toString ()
    {
        return getAcct ();
    }
}
