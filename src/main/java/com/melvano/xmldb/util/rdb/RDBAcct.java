/*
 * Holds an account string that RDBConnector parses via toString().
 */
package com.melvano.xmldb.util.rdb;

//
// Database account information.
//
public interface RDBAcct
{
  public String getAcct ();

  public void setAcct (String acct);

  public String toString ();
}
