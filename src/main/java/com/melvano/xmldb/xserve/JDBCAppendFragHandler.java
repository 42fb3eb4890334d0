package com.melvano.xmldb.xserve;

import com.melvano.xmldb.fgrel.Element;
import com.melvano.xmldb.util.rdb.RDB;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.xml.sax.AttributeList;

/**
   This class implements an SAX1 parser handler to append an XML fragment
   into a document stored in a relational database.

*/

public class JDBCAppendFragHandler extends JDBCFragLoadHandler {

  /** The id of the first element appended, the new top level element. */
  protected String newToplevelElementId = null;

/**
   Constructor for a specified relational database.

   @param rdb the target relational database.
*/

  public JDBCAppendFragHandler (RDB rdb) {
    super (rdb);
  }

/**
    @return The id of the new top level element.
*/

  public String getNewToplevelElementId () {

    return newToplevelElementId;

  }

/**
   Implement abstract SAX1 Parser startElement event.

   @param name The element type name.
   @param attrList The specified or defaulted attributes.
*/

  public void startElement (String name, AttributeList attrList) {

    Element parent = getCurrentElement ();
    String indexNum = null;
    String parentId;

    if (parent == null) {

      parentId = "NULL";

    } else {

      parentId = parent.getId ();

    }

    if (parent == null) {

      parentId = getFragmentId ();

      StringBuffer buf = new StringBuffer ();
      buf.append ("select max(indx) from ");
      buf.append ("XDB_CHILD");
      buf.append (" where doc_id = " + getDocumentId ());
      buf.append (" and ele_id = " + parentId);

      try {
        ResultSet resultSet = getRdb ().getData (buf.toString ());

        if (resultSet == null) {

          throw new Error ("Unable to get INDX from database for: "
                + getDocumentId () + "." + parentId + "/n" + buf.toString ());
        }

        resultSet.next ();
        String maxIndex = resultSet.getString (1);

        if (maxIndex == null) {

          indexNum = "1";

        } else {

          indexNum = String.valueOf (Integer.parseInt (maxIndex) + 1);

        }

      } catch (SQLException ex) {

        ex.printStackTrace ();

        throw new Error ("Unable to get INDX from database for: "
              + getDocumentId () + "." + parentId + "/n" + buf.toString ());
      }
    }

    setCurrentElement (Integer.toString (nextEleCtrValue ()));
    String currentId = getCurrentElement ().getId ();

    StringBuffer buf = new StringBuffer ();
    buf.append ("insert into");
    buf.append (" XDB_ELE ");
    buf.append ("(doc_id, ele_id, parent_id, tag)");
    buf.append (" values ");
    buf.append ("(" + getDocumentId () + ", " +
          currentId + ", " +
          parentId + ", " +
          "'" + name + "')");

    rdbExecute (buf.toString ());

    // The first element is set to be the top level.
    if (newToplevelElementId == null) {

      newToplevelElementId = currentId;

    }

    buf = new StringBuffer ();
    buf.append ("insert into");
    buf.append (" XDB_CHILD ");
    buf.append ("(doc_id, ele_id, indx, child_class, child_id)");
    buf.append (" values ");
    buf.append ("(" + getDocumentId () + ", " +
          parentId + ", ");

    if (parent == null) {
      buf.append (indexNum);
    } else {
      buf.append (parent.incrIndexCtr ());
    }

    buf.append (", 'ELE', " +
          currentId + ")");

    if (!rdbExecute (buf.toString ())) {

      throw new Error ("Unable to update child table in database: "
   + getDocumentId () + "." + parentId + " with element " + currentId + "/n"
   + buf.toString ());

    }

    // Add the attributes to the attribute list table.

    for (int i = 0; i < attrList.getLength (); i++) {
      buf = new StringBuffer ();
      buf.append ("insert into");
      buf.append (" XDB_ATTR ");
      buf.append ("(doc_id, attr_id, ele_id, name, value)");
      buf.append (" values ");
      // Quotes in the attribute value are doubled for the SQL literal.
      buf.append ("(" + getDocumentId () + ", " +
            nextAttrCtrValue () + ", " +
            currentId + ", " +
            "'" + attrList.getName (i) + "', " +
            "'" + attrList.getValue (i).replace ("'", "''") + "')");

      rdbExecute (buf.toString ());

    }
  }
}
