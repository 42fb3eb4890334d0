/*
 * Extends the parent formatter so that a child of class FRAG is written as its stored fragment
 * body, read from XDB_FRAG by document, element and fragment ID. Every other child class is passed
 * on to the parent's writeChild unchanged.
 */
package com.melvano.xmldb.mgrel;

import com.melvano.xmldb.util.io.Output;
import com.melvano.xmldb.util.rdb.RDB;

import java.sql.SQLException;

/**
 * Implements XML formatting for individual relational database operations.
 *
 *
 * @see com.melvano.xmldb.fgrel.Format
 */
public class Format extends com.melvano.xmldb.fgrel.Format {
  protected static final String FRAG_TABLE = "XDB_FRAG";

  public Format() {
    super();
  }

  public Format(RDB rdb) {
    super(rdb);
  }

  public Format(RDB rdb, Output output) {
    super(rdb, output);
  }

  protected void writeChild(final String childClass, final String elementId, final String childId, final int childDepth) throws SQLException {
    // The class test ignores case, so both 'frag' and 'FRAG' take the fragment path.
    if (childClass.equalsIgnoreCase("FRAG")) {
      writeFragmentSlice(elementId, childId, childDepth);
    } else {
      super.writeChild(childClass, elementId, childId, childDepth);
    }
  }

  protected void writeFragmentSlice(final String elementId, final String childId, final int childDepth) throws SQLException {
    StringBuffer buf = new StringBuffer();
    String value;

    buf.append("select body from");
    buf.append(" XDB_FRAG ");
    buf.append("where doc_id = ").append(document);
    buf.append("  and ele_id = ").append(elementId);
    buf.append("  and frag_id = ").append(childId);
    // The body comes back as one string and is written at the child's depth without being parsed
    // again.
    value = getRdb().getDataItem(buf.toString());
    writeln(value, childDepth);
  }
}
