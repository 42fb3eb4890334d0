/*
 * Gives the parent deletion command a table list that adds the fragment tables XDB_FRAG and
 * XDB_FRAG_REF to the element tables.
 */
package com.melvano.xmldb.mgrel;

import com.melvano.xmldb.util.io.Output;
import com.melvano.xmldb.util.rdb.RDB;

/**
 * Implements XML deletion for individual relational database operations.
 *
 *
 * @see com.melvano.xmldb.fgrel.Delete
 */
public class Delete extends com.melvano.xmldb.fgrel.Delete {
  /**
   * getTables returns this static array itself, so a change to it affects every Delete instance.
   */
  protected static String[] tables = {"XDB_FRAG", "XDB_FRAG_REF", "XDB_STR", "XDB_TEXT", "XDB_CHILD", "XDB_ATTR", "XDB_ELE", "XDB_DOC"};


  public Delete() {
    super();
  }

  public Delete(RDB rdb) {
    super(rdb);
  }

  public Delete(RDB rdb, Output output) {
    super(rdb, output);
  }

  public String[] getTables() {
    return tables;
  }
}
