package com.melvano.xmldb.xserve;

import com.melvano.xmldb.fgrel.JDBCLoadHandler;
import com.melvano.xmldb.util.rdb.RDB;
import com.melvano.xmldb.util.rdb.RDBConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
   This class implements an SAX1 parser handler to load an XML fragment
   into a document already stored in a relational database.

*/

public class JDBCFragLoadHandler extends JDBCLoadHandler {

  /** The id of the element the fragment goes under. */
  protected String fragmentId = null;

/**
   Constructor for a specified relational database.

   @param rdb the target relational database.
*/

  public JDBCFragLoadHandler (RDB rdb) {
    super (rdb);
  }

/**
    @return The id of the element the fragment goes under.
*/

  public String getFragmentId () {

    return fragmentId;

  }

/**
   The largest id of a column in the rows of this document.

   @param table the table name.
   @param column the id column name.
   @return the largest id, or 0 when the document has no rows there.
*/

  protected int maxId (String table, String column) throws SQLException {
    PreparedStatement stmt = ((RDBConnector) getRdb ()).getConnection ()
          .prepareStatement ("select max(" + column + ") from " + table
          + " where doc_id = ?");

    try {
      stmt.setLong (1, Long.parseLong (getDocumentId ().trim ()));
      ResultSet rset = stmt.executeQuery ();
      rset.next ();

      return rset.getInt (1);

    } finally {
      stmt.close ();
    }
  }

  public void setFragmentId (String newValue) {

    fragmentId = newValue;

  }

/**
   Implement SAX1 Parser startDocument event.
   <br>The document is already stored, so no XDB_DOC row is inserted;
   the element, attribute and text counters start after the largest
   ids the document holds, so appended rows never reuse an id.
*/

  public void startDocument () {
    try {
      eleCtr = maxId ("XDB_ELE", "ele_id") + 1;
      attrCtr = maxId ("XDB_ATTR", "attr_id") + 1;
      cdataCtr = Math.max (maxId ("XDB_STR", "cdata_id"),
            maxId ("XDB_TEXT", "cdata_id")) + 1;

    } catch (SQLException ex) {

      ex.printStackTrace ();

      throw new Error ("Unable to get ids from database for document: "
            + getDocumentId ());
    }
  }
}
