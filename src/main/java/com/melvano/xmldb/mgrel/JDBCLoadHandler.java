package com.melvano.xmldb.mgrel;

import com.melvano.xmldb.util.rdb.RDB;

import java.sql.SQLException;

/**
 * This class implements a JDBC based LoadHandler.
 *
 * @see LoadHandler
 */
public class JDBCLoadHandler extends LoadHandler {
  private RDB rdb = null;

  public JDBCLoadHandler(RDB rdb) {
    super();
    setRdb(rdb);
  }

  /**
   * Returns the document id.
   * Queries the XDB_DOC table and gets a new ID based on max(doc_id)+1.
   *
   * @see LoadHandler#getDocumentId
   */
  public String getDocumentId() {
    // The id is computed once and cached, so every statement of one load uses the same doc_id.
    if (documentId == null) {
      StringBuffer buf = new StringBuffer();
      String  maxId;

      buf.append("select max(doc_id) from ");
      buf.append(DOC_TABLE);
      try {
        maxId = getRdb().getDataItem(buf.toString());
        // An empty XDB_DOC gives a null max, so the first document is 1. A max of 7 gives "8".
        if (maxId == null) {
          documentId = "1";
        } else {
          documentId = String.valueOf(Integer.parseInt(maxId) + 1);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
        // An Error is not caught by Load's parse methods, so a failed lookup ends the load.
        throw new Error("Unable to get new DOC_ID from database.");
      }
    }
    return documentId;
  }

  public RDB getRdb() {
    return rdb;
  }

  /* Database operations */
  public boolean rdbExecute(String value) {
    try {
      // Returns true only when at least one row changed. An update that matches no rows gives
      // false; a failed one ends the load with an Error.
      if (getRdb().executeUpdate(value) > 0) {
        return true;
      } else {
        return false;
      }
    } catch (SQLException ex) {
      ex.printStackTrace();
      throw new Error("Unable to update database: " + ex.getMessage());
    }
  }

  protected void setRdb(RDB newValue) {
    this.rdb = newValue;
  }
} // end class
