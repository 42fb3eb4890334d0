package com.melvano.xmldb.mgrel;

/**
 * This implements the command line processing and user interface for MelvaNo demonstration.
 */
public class Demo extends com.melvano.xmldb.fgrel.Demo {

  /** Adds the specified element name to the slice.
    */
  public boolean addSlicePoint(String name) {
    // The cast holds because getLoad in this class always creates the Load of this package. A
    // space-separated list adds several names.
    return ((Load)getLoad()).getSlice().add(name);
  }

  /** Clears the slice list.
    */
  public void clearSlicePoint() {
    ((Load)getLoad()).setSlice(null);
  }

  /**
   * Looks at an argument and dispatches it to 
   * the most appropriate command.  This extends dispatchArg
   * from the Demo parent.
   *
   * @see Demo#dispatchArg
   *
   * @param		command		The command or flag to be processed.
   * @param		value		The command and flag value.
   */
  public boolean dispatchArg(String command, String value) {
    // Slice commands match in any letter case. Anything else falls through to the parent's
    // dispatch.
    if (command.equalsIgnoreCase("ADDSLICE")) {
      addSlicePoint(value);
      return true;
    }
    if (command.equalsIgnoreCase("SETSLICE")) {
      setSlicePoint(value);
      return true;
    }
    if (command.equalsIgnoreCase("CLEARSLICE")) {
      clearSlicePoint();
      return true;
    }
    return super.dispatchArg(command, value);
  }

  public com.melvano.xmldb.fgrel.Delete getDelete() { // use fully-qualified class name to avoid ambiguity when compiling
    if (delete == null) {
      delete = new Delete(getRdb(), getOutput());
    }
    return delete;
  }

  public com.melvano.xmldb.fgrel.Format getFormat() { // use fully-qualified class name to avoid ambiguity when compiling
    if (format == null) {
      format = new Format(getRdb(), getOutput());
    }
    return format;
  }

  public com.melvano.xmldb.fgrel.Load getLoad() { // use fully-qualified class name to avoid ambiguity when compiling
    if (load == null) {
      if (getRdb() == null) {
        // Created once and reused. Without a database, loading prints the SQL statements instead.
        load = new Load();
      } else {
        load = new Load(getRdb(), getOutput());
      }
    }
    return load;
  }

  /** Sets the slice list to the specified element name.
    */
  public boolean setSlicePoint(String name) {
    // Clearing sets the slice to null, and getSlice then makes an empty one, so this replaces the
    // whole list.
    clearSlicePoint();
    return addSlicePoint(name);
  }
} // end class
