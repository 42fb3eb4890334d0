package com.melvano.xmldb.xserve;

import com.melvano.xmldb.fgrel.Command;
import com.melvano.xmldb.util.io.Output;
import com.melvano.xmldb.util.rdb.RDB;
import com.melvano.xmldb.util.rdb.RDBConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
   This class implements replacing an XML document fragment:
   the new fragment takes the place of the element, under the same parent.

*/

public class ReplaceFrag extends Command {

/**
   @param rdb Relational database reference.
   @param out the output destination.
*/

  public ReplaceFrag (RDB rdb, Output out) {
    super (rdb, out);
  }

/**
   Find the parent and the position of an element.

   @param documentId the document id.
   @param elementId the element id.
   @return the parent element id and the index under it, or null if the
   element has no parent (the root, or an unknown id).
*/

  protected String[] findPlace (String documentId, String elementId) {
    try {
      PreparedStatement stmt = ((RDBConnector) getRdb ()).getConnection ()
            .prepareStatement ("select ele_id, indx from XDB_CHILD"
            + " where doc_id = ? and child_class = 'ELE' and child_id = ?");

      try {
        stmt.setLong (1, Long.parseLong (documentId.trim ()));
        stmt.setLong (2, Long.parseLong (elementId.trim ()));
        ResultSet rset = stmt.executeQuery ();

        if (rset.next ()) {

          return new String[] { rset.getString (1), rset.getString (2) };

        }
      } finally {
        stmt.close ();
      }
    } catch (SQLException ex) {

      ex.printStackTrace ();

    } catch (RuntimeException ex) {

      // A missing or non-numeric id.
      ex.printStackTrace ();

    }

    return null;
  }

/**
   Parse XML Text in place of an element.

   @param xmlText The XML text string to parse.
   @param documentId The document id.
   @param elementId The element id to replace.
   @return true if successful, else false.
*/

  public boolean parseText (String xmlText, String documentId,
        String elementId) {
    String[] place = findPlace (documentId, elementId);

    if (place == null) {
      return false;
    }

    return replace (documentId, elementId, place, new AppendFrag (getRdb (),
          getOutput ()).parseText (xmlText, documentId, place[0]));
  }

/**
   Parse XML URL in place of an element.

   @param xmlFile The XML URL to parse.
   @param documentId The document id.
   @param elementId The element id to replace.
   @return true if successful, else false.
*/

  public boolean parseUrl (String xmlFile, String documentId,
        String elementId) {
    String[] place = findPlace (documentId, elementId);

    if (place == null) {
      return false;
    }

    return replace (documentId, elementId, place, new AppendFrag (getRdb (),
          getOutput ()).parseUrl (xmlFile, documentId, place[0]));
  }

/**
   Delete the old element and give the new one its position.

   @param documentId The document id.
   @param elementId The element id to replace.
   @param place the parent element id and index of the old element.
   @param newId the id of the appended element, null if the append failed.
   @return true if successful, else false.
*/

  protected boolean replace (String documentId, String elementId,
        String[] place, String newId) {

    if (newId == null
          || !new DeleteFrag (getRdb (), getOutput ()).deleteFrag (documentId, elementId)) {
      return false;
    }

    try {
      PreparedStatement stmt = ((RDBConnector) getRdb ()).getConnection ()
            .prepareStatement ("update XDB_CHILD set indx = ?"
            + " where doc_id = ? and ele_id = ? and child_class = 'ELE' and child_id = ?");

      try {
        stmt.setLong (1, Long.parseLong (place[1]));
        stmt.setLong (2, Long.parseLong (documentId.trim ()));
        stmt.setLong (3, Long.parseLong (place[0]));
        stmt.setLong (4, Long.parseLong (newId));

        return stmt.executeUpdate () > 0;

      } finally {
        stmt.close ();
      }
    } catch (SQLException ex) {

      ex.printStackTrace ();

      return false;
    }
  }
}
