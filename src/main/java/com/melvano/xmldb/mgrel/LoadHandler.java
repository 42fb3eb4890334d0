package com.melvano.xmldb.mgrel;

import com.melvano.xmldb.fgrel.Element;
import com.melvano.xmldb.util.io.Output;

import org.xml.sax.AttributeList;

/**
 * This class handles parser callbacks for performing XML document 
 * loading.  Elements named in the slice are collected with their
 * content as text and stored as a fragment in XDB_FRAG; all other
 * elements are stored as in the parent class.
 *
 * @see com.melvano.xmldb.fgrel.LoadHandler
 */
public class LoadHandler extends com.melvano.xmldb.fgrel.LoadHandler {
  protected static final String FRAG_TABLE = "XDB_FRAG";

  protected Slice slice;
  private boolean inSlice = false;
  private int sliceDepth = 0;
  protected StringBuffer sliceBuf = null;
  protected int fragCtr = 1;

  /**
   * This is a simple representation of an attribute list, and is also
   * very useful for debugging.
   */
  public static String attrListToString(AttributeList attrList) {
    StringBuffer buf = new StringBuffer();
    int length = attrList.getLength();
    for (int i = 0; i < length; i++) {
      // Each attribute is rendered with a leading space so it can follow the tag name directly.
      // For example, a=1 gives  a="1", and a=x"y gives  a="x&quot;y".
      buf.append(" ").append(attrList.getName(i)).append("=\"").append(Output.xmlQuote(attrList.getValue(i))).append("\"");
    }
    return buf.toString();
  }

  /**
   * Inside a slice, collects the character data in getSliceBuf;
   * otherwise stores it as in the parent class.
   *
   * @param		chars		The characters being parsed.
   * @param		start		Start position in character array.
   * @param		length		Number of characters to use.
   * @see com.melvano.xmldb.fgrel.LoadHandler#characters
   */
  public void characters(char[] chars, int start, int length) {
    if (inSlice) {
      // Inside a slice, all text is kept, including whitespace, with no length split; & < > and "
      // are quoted again so the fragment stays XML.
      getSliceBuf().append(Output.xmlQuote(new String(chars, start, length)));
      return;
    } else {
      super.characters(chars, start, length);
      return;
    }
  } // end characters

  /**
   * Empties sliceBuf by setting it (back) to a new string buffer.
   */
  public void clearSliceBuf() {
    sliceBuf = new StringBuffer();
  } // end clearSliceBuf

/**
 * Receives notification of an end tag.
 * Outside a slice this is handled by the parent class.
 * Inside a slice the end tag is added to the slice buffer; when the
 * element that started the slice ends, the fragment is stored:
 *
 * <pre>
 *      insert into XDB_FRAG(doc_id, frag_id, ele_id, body)
 *      insert into XDB_CHILD(doc_id, ele_id, indx, child_class, child_id)
 *      with child class FRAG
 * </pre>
 *
 * @param		name		The element type name.
 * @see DocumentHandler
 */
public void endElement(String name) {
  if (!inSlice) {
    super.endElement(name);
    return;
  }

  // sliceDepth counts the open elements inside the slice. A value of 1 means the element that
  // started the slice is closing.
  if (sliceDepth > 1) {
    getSliceBuf().append("</").append(name).append(">");
    sliceDepth--;
    return;
  }

  getSliceBuf().append("</").append(name).append(">");

  // Cleared first so events after this end tag take the normal path.
  setInSlice(false);

/* Insert Frag */
    String      currentId;
    // The slice element was never made current, so this is its nearest stored ancestor.
    Element     parent = getCurrentElement();
    String      parentId;

    if (parent == null) {
      parentId = "NULL";
    } else {
      parentId = parent.getId();
    }

    // Fragment ids start at 1 for each handler.
    currentId = Integer.toString(nextFragCtrValue());

    /* Insert into XDB_FRAG */
    StringBuffer      buf = new StringBuffer();

    buf.append("insert into");
    buf.append( " XDB_FRAG " );
    buf.append("(doc_id, frag_id, ele_id, body)");
    buf.append(" values ");
    buf.append("(").append(getDocumentId()).append(", ").append(currentId).append(", ").append(parentId).append(", ");
    buf.append("'").append(sqlQuote(sliceBuf.toString())).append("')");
    rdbExecute(buf.toString());

    /* Insert into XDB_CHILD */
    buf = new StringBuffer();

    buf.append("insert into");
    buf.append( " XDB_CHILD " );
    buf.append("(doc_id, ele_id, indx, child_class, child_id)");
    buf.append(" values ");
    buf.append("(").append(getDocumentId()).append(", ").append(parentId).append(", ").append(parent.incrIndexCtr()).append(", ");
    buf.append("'FRAG', ").append(currentId).append(")");
    rdbExecute(buf.toString());
  // Cleared only after both inserts, because the XDB_FRAG insert reads sliceBuf directly.
  clearSliceBuf();

} // end endElement

  public boolean getInSlice() {
    return inSlice;
  }

  public Slice getSlice() {
    if (slice == null) {
      slice = new Slice();
    }
    return slice;
  }

  public StringBuffer getSliceBuf() {
    if (sliceBuf == null) {
      sliceBuf = new StringBuffer();
    }
    return sliceBuf;
  }

  protected int nextFragCtrValue() {
    return fragCtr++;
  }

  protected void setInSlice(boolean newValue) {
    inSlice = newValue;
  }

/**
 * Assigns the object to be used for determining
 * element slices.  
 * This is called from Load when setting up the new handler.
 * Argument is a new slice object.
 */
  public void setSlice(Slice newValue) {
    slice = newValue;
  }

/**
 * Receives notification of a start tag.
 * Inside a slice the start tag is added to the slice buffer.
 * Otherwise, if the element is a slice point a new slice is started,
 * else the element is stored as in the parent class.
 *
 * @param		name		The element type name.
 * @param		attrList	An AttributeList containing the attributes of the element.
 * @see DocumentHandler
 */
public void startElement(String name, AttributeList attrList) {
  if (inSlice) {
    // Nested elements are copied as text, even ones named in the slice, and only deepen the
    // current slice.
    getSliceBuf().append("<").append(name).append(attrListToString(attrList)).append(">");
    sliceDepth++;
    return;
  }

  // A slice element gets no XDB_ELE row of its own; its whole content is stored as one fragment.
  // The root is never sliced, as a fragment is stored under its parent element.
  if (getCurrentElement() == null || !getSlice().sliceElement(name, attrList)) {
    super.startElement(name, attrList);
    return;
  }

  setInSlice(true);
  sliceDepth = 1;
  getSliceBuf().append("<").append(name).append(attrListToString(attrList)).append(">");
}
} // end class
