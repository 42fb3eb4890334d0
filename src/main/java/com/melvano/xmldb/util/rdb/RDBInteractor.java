/*
 * Base for classes that reach the database through a lazily built RDBConnector and write results
 * through an Output. The access string starts from Default.getXmldbAcct and can be replaced
 * through connect(String), which reconnects at once.
 */
package com.melvano.xmldb.util.rdb;

import com.melvano.xmldb.Default;
import com.melvano.xmldb.util.io.Output;

import java.sql.SQLException;

/**
 * 
 * Abstract base class.  Performs database access.
 */

public abstract class RDBInteractor
{
  private RDB         rdb = null;

  /**
   * Read once, when the object is constructed.
   */
  protected String    rdbAccessString = Default.getXmldbAcct ();
  protected Output    output = null;

  public void connect ()
  {
    try
    {
      // Every call builds a new connector and replaces the previous one, which is closed first.
      if (rdb != null)
      {
        rdb.close ();
      }
      setRdb (new RDBConnector (new JDBCAcct (rdbAccessString)));
    }
    catch (SQLException ex)
    {
      ex.printStackTrace ();
    }

    return;
  }

  public void connect (String value)
  {
    setRdbAccessString (value);
    connect ();

    return;
  }

  public Output getOutput ()
  {
    // A plain Output is created on first use unless one was set.
    if (output == null)
    {
      setOutput (new Output ());
    }

    return output;
  }

  public RDB getRdb ()
  {
    // Connects on first use only when an access string is set; otherwise it returns null.
    if (rdb == null  &&  getRdbAccessString () != null)
    {
      connect ();
    }

    return rdb;
  }

  public String getRdbAccessString ()
  {
    return rdbAccessString;
  }

  public void setOutput (Output newValue)
  {
    output = newValue;

    return;
  }

  protected void setRdb (RDB newValue)
  {
    rdb = newValue;

    return;
  }

  public void setRdbAccessString (String newValue)
  {
    rdbAccessString = newValue;

    return;
  }
}
