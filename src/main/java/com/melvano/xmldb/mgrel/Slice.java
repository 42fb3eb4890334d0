package com.melvano.xmldb.mgrel;

import java.util.Hashtable;

import org.xml.sax.AttributeList;

/**
 * This is an object for constructing a slice table.
 * An element is a slice point when its name is in the name list.
 */
public class Slice {
  private Hashtable sliceHash = null;

  public Slice() {
    super();
  }

  public Slice(String name) {
    super();
    add(name);
  }

  /**
   * Adds an element type specification to the slice object.
   * This can be a list.
   *
   * @param     name  The element type (or list) to slice on load.
   * @see #addList
   */
  public boolean add(String name) {
    return addList(name);
  }

  /**
   * Adds a list specification to the hashtable.
   * Lists are simply space separated names.
   * There is no comma.
   *
   * @param     nameList  Space separated list of element types to slice on load.
   * @see #addName
   */
  public boolean addList(String nameList) {
    // Splits on single spaces. "a b c" adds a, b and c, while "a  b" also adds an empty name
    // between the two spaces.
    int spacePos = nameList.indexOf(' ');
    if (spacePos == -1) {
      return addName(nameList);
    }
    int currentPos = 0;
    while (spacePos != -1) {
      addName(nameList.substring(currentPos, spacePos));
      currentPos = spacePos + 1;
      spacePos = nameList.indexOf(' ', currentPos);
    }
    addName(nameList.substring(currentPos));
    // The list form returns true. A single name returns the result of addName.
    return true;
  }

  /** 
   * Adds a specific element name to the slice point hashtable.
   *
   * @param		name		The element name to use for determining slice points.
   * @see #addList
   * @see #sliceElement
   */ 
  public boolean addName(String name) {
    // The table is used as a set, so adding a name twice has no further effect.
    getSliceHash().put(name, Boolean.TRUE);
    return false;
  }

  protected Hashtable getSliceHash() {
    if (sliceHash == null) {
      sliceHash = new Hashtable();
    }
    return sliceHash;
  }

  protected void setSliceHash(Hashtable newValue) {
    sliceHash = newValue;
  }

/**
 * Determines if an element is a slice point.
 *
 * @param		name		The element name to check.
 * @param		attrList	The attributes to check.
 */
  public boolean sliceElement(String name, AttributeList attrList) {
    // Only the name decides a slice point; the attributes are not checked.
    return getSliceHash().containsKey(name);
  }
}
