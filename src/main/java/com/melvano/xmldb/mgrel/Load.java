package com.melvano.xmldb.mgrel;

import com.melvano.xmldb.util.io.Output;
import com.melvano.xmldb.util.rdb.RDB;

/**
 * Implements XML loading for individual relational database operations.
 * Elements named in the slice are stored as whole fragments.
 *
 * @see com.melvano.xmldb.fgrel.Load
 */
public class Load extends com.melvano.xmldb.fgrel.Load {
  protected Slice slice = null;

  public Load() {
    super();
  }

  public Load(RDB rdb) {
    super(rdb);
  }

  public Load(RDB rdb, Output output) {
    super(rdb, output);
  }

  public Slice getSlice() {
    if (slice == null) {
      slice = new Slice();
    }
    return slice;
  }

  public com.melvano.xmldb.fgrel.LoadHandler newHandler() { // use fully-qualified class name to avoid ambiguity when compiling
    // Refers to the LoadHandler of this package, which has setSlice.
    LoadHandler handler;

    if (getRdb() == null) {
      handler = new LoadHandler();
    } else {
      handler = new JDBCLoadHandler(getRdb());
    }
    // Every handler shares this Load's slice, so later slice changes affect later loads. getSlice
    // never returns null.
    handler.setSlice(getSlice());
    return handler;
  }

  public void setSlice(Slice newValue) {
    slice = newValue;
  }
} // end class
