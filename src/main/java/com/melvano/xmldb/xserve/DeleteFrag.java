package com.melvano.xmldb.xserve;

import com.melvano.xmldb.fgrel.Child;
import com.melvano.xmldb.fgrel.Command;
import com.melvano.xmldb.util.io.Output;
import com.melvano.xmldb.util.rdb.RDB;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
   This class implements deleting an XML document fragment.

*/

public class DeleteFrag extends Command {

/**
   No-arg constructor.
*/

  public DeleteFrag () {
    super ();
  }

/**
   @param rdb Relational database reference.

*/

  public DeleteFrag (RDB rdb) {
    super (rdb);
  }

/**
   @param rdb Relational database reference.
   @param out the output destination.
*/

  public DeleteFrag (RDB rdb, Output out) {
    super (rdb, out);
  }

/**
   Delete cdata from the relational database.

   @param document the document id.
   @param elementId the parent element id.
   @param cdataId the cdata id.
   @param table the table name containing the cdata data.
*/

  protected void deleteCdata (String document, String elementId,
        String cdataId, String table)
        throws SQLException {
    document = sqlId (document);
    elementId = sqlId (elementId);
    cdataId = sqlId (cdataId);
    StringBuffer buf = new StringBuffer ();
    buf.append ("delete from");
    buf.append (" " + table + " ");
    buf.append ("where doc_id = " + document);
    buf.append ("  and ele_id = " + elementId);
    buf.append ("  and cdata_id = " + cdataId);

    rdbExecute (buf.toString ());

  }

/**
   Recursively delete an element and its children from the relational database.

   @param document the document id.
   @param elementId the element id.
*/

  protected void deleteElement (String document, String elementId)
        throws SQLException {
    document = sqlId (document);
    elementId = sqlId (elementId);
    StringBuffer buf = new StringBuffer ();

    buf.append ("select indx, child_class, child_id from");
    buf.append (" XDB_CHILD ");
    buf.append ("where doc_id = " + document);
    buf.append ("  and ele_id = " + elementId);

    // Get all the children.

    ResultSet rset = getRdb ().getData (buf.toString ());
    boolean moreRows = rset.next ();

    Child child;
    Vector vec = new Vector ();
    int index;

    while (moreRows) {
      index = Integer.parseInt (rset.getString (1));

      // Grow the vector when the index lies beyond its end.

      if (index > vec.size ()) {
        vec.setSize (index);
      }

      vec.insertElementAt (new Child (rset.getString (2), rset.getString (3)),
            index);

      moreRows = rset.next ();
    }

    Enumeration e = vec.elements ();

    while (e.hasMoreElements ()) {
      child = (Child) e.nextElement ();

      if (child == null) {

        continue;

      }

      String childClass = child.getClassName ();
      if (childClass.equalsIgnoreCase ("ELE")) {
        deleteElement (document, child.getId ());
      }

      else if (childClass.equalsIgnoreCase ("STR")) {
        deleteCdata (document, elementId, child.getId (), "XDB_STR");
      }

      else if (childClass.equalsIgnoreCase ("TEXT")) {
        deleteCdata (document, elementId, child.getId (), "XDB_TEXT");
      }
    }

    // Delete the children.

    buf = new StringBuffer ();
    buf.append ("delete from");
    buf.append (" XDB_CHILD ");
    buf.append ("where doc_id = " + document);
    buf.append ("  and ele_id = " + elementId);

    rdbExecute (buf.toString ());

    // Delete the attributes.

    buf = new StringBuffer ();
    buf.append ("delete from");
    buf.append (" XDB_ATTR ");
    buf.append ("where doc_id = " + document);
    buf.append ("  and ele_id = " + elementId);

    rdbExecute (buf.toString ());

    // Delete the element.

    buf = new StringBuffer ();
    buf.append ("delete from");
    buf.append (" XDB_ELE ");
    buf.append ("where doc_id = " + document);
    buf.append ("  and ele_id = " + elementId);

    rdbExecute (buf.toString ());

  }

/**
   Delete a fragment from the document.

   <br><br>First the <code>XDB_CHILD</code> row of the parent which refers to the
   element is deleted. Then the element is deleted recursively: the cdata
   (<code>XDB_STR</code>, <code>XDB_TEXT</code>) and child elements below it,
   its <code>XDB_CHILD</code> and <code>XDB_ATTR</code> rows, and finally its
   <code>XDB_ELE</code> row.

   @param document the document id.
   @param element the element id, "1" for the entire document.
   @return true if successful, else false.
*/

  public boolean deleteFrag (String document, String element) {
    boolean status = true;
    try {
      document = sqlId (document);
      element = sqlId (element);
      StringBuffer buf = new StringBuffer ();
      buf.append ("delete from");
      buf.append (" XDB_CHILD ");
      buf.append ("where doc_id = " + document);
      buf.append ("  and child_id = " + element);
      buf.append ("  and child_class = 'ELE'");
      rdbExecute (buf.toString ());

      deleteElement (document, element);

    } catch (SQLException ex) {

      status = false;

      ex.printStackTrace ();

    }

    return status;

  }

  private static String sqlId (String value) throws SQLException {
    if (value == null) {
      throw new SQLException ("Invalid id: null");
    }
    try {
      return Long.toString (Long.parseLong (value.trim ()));
    } catch (NumberFormatException ex) {
      throw new SQLException ("Invalid id: " + value);
    }
  }
}
