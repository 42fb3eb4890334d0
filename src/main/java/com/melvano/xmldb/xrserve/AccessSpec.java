/*
 * Holds the parameters of one request for either a stored XML document or a relational table
 * query, filled in one setter at a time by a dispatcher and then read by the writer. The account
 * starts from the XML database default when the object is built, and the query spec is created on
 * first use, so constraints can be collected before anything else is known.
 */
package com.melvano.xmldb.xrserve;

import com.melvano.xmldb.Default;
import com.melvano.xmldb.rserve.QuerySpec;

/**
   This class specifies an xml/rdb query or object to be
   retrieved from the system.

*/

public class AccessSpec {

  public String document = null;
  public String tablename = null;
  public String id = null;
  public String query = null;
  /**
   * Read from Default once per instance; a caller may replace it, including with null.
   */
  public String acct = Default.getXmldbAcct ();
  public String styleSheet = null;
  public String docHeader = null;

  public QuerySpec querySpec = null;


  public String getAcct () {

    return acct;

  }

  public String getDocHeader () {

    return docHeader;

  }

  public String getDocument () {

    return document;

  }

  public String getId () {

    return id;

  }

  public String getQuery () {

    return query;

  }

  public QuerySpec getQuerySpec () {
    // Created lazily, so this never returns null, and repeated calls return the same object,
    // letting constraints build up across calls.
    if (querySpec == null) {

      querySpec = new QuerySpec ();

    }

    return querySpec;

  }

  public String getStyleSheet () {

    return styleSheet;

  }

  public String getTablename () {

    return tablename;

  }

  public void setAcct (String newValue) {

    acct = newValue;

  }

  public void setDocHeader (String newValue) {

    docHeader = newValue;

  }

  public void setDocument (String newValue) {

    document = newValue;

  }

  public void setId (String newValue) {

    id = newValue;

  }

  public void setQuery (String newValue) {

    query = newValue;

  }

  public void setQuerySpec (QuerySpec newValue) {

    querySpec = newValue;

  }

  public void setStyleSheet (String newValue) {

    styleSheet = newValue;

  }

  public void setTablename (String newValue) {

    tablename = newValue;

  }
}
