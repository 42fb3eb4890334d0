package com.melvano.xmldb.fgrel;

import java.util.Stack;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;

/**
 * This class handles parser callbacks for performing XML document 
 * loading.  This handles storing an element, its attributes,
 * and the character data.
 * This is where the XDB schema is implemented, at least where XML elements
 * are concerned.  Each element can have children that are either other elements
 * or string data (ie. CDATA).  The XDB_CHILD maps these to each other.
 *
 * @see DocumentHandler
 */
public class LoadHandler extends HandlerBase {
  protected static final String DOC_TABLE = "XDB_DOC";
  protected static final String ELE_TABLE = "XDB_ELE";
  protected static final String ATTR_TABLE = "XDB_ATTR";
  protected static final String CHILD_TABLE = "XDB_CHILD";
  protected static final String STR_TABLE = "XDB_STR";
  protected static final String TEXT_TABLE = "XDB_TEXT";

  /**
   * Character runs of up to 255 characters go to XDB_STR and longer ones go to XDB_TEXT. For
   * example, a run of 255 is stored in XDB_STR and a run of 256 in XDB_TEXT.
   */
  protected static final int CDATA_SPLIT_LENGTH = 255;

  private Element currentElement = null;
  private Stack   elementStack = null;
  /**
   * These counters start at 1 for each handler. Element, attribute and text ids therefore only
   * tell rows apart within one document.
   */
  protected int   eleCtr = 1;
  protected int   attrCtr = 1;
  protected int   cdataCtr = 1;
  protected String documentName = null;
  protected String documentId = null;

  public LoadHandler() {
    super();
  }

  public LoadHandler(String documentId) {
    super();
    setDocumentId(documentId);
  }

  /**
   * Doubles single quotes so the value can be placed in a SQL string literal.
   */
  protected static String sqlQuote(String value) {
    if (value == null) {
      return null;
    }
    // For example, it's becomes it''s. A null value stays null.
    return value.replace("'", "''");
  }

/**
 * Stores non-whitespace character data in XDB_STR (or XDB_TEXT when
 * longer than CDATA_SPLIT_LENGTH) and links it to the current element
 * in XDB_CHILD.
 *
  * <!ELEMENT XDB_STR (DOC_ID, CDATA_ID, ELE_ID, VALUE)>
 *
 * @param		chars		The characters being parsed.
 * @param		start		Start position in character array.
 * @param		length		Number of characters to use.
 * @see DocumentHandler
 * @see #elementStack
 */
  public void characters(char[] chars, int start, int length) {
    /* When we're parsing an XML document, we often get runs of whitespace
     * that we'd like to ignore.  This gets rid of it.
     */
    boolean   isWhitespace = true;
    // A SAX parser may deliver one text node in several calls. Each call that is not all
    // whitespace becomes its own row, and the length split applies to each call separately.
    for (int i=start; i < start+length; i = i + 1) {
      if (!Character.isWhitespace(chars[i])) {
        isWhitespace = false;
        break;
      }
    }
    if (isWhitespace) { return; }

    String    table;
    int       currentId;
    boolean   useStr = true;

    if (length <= CDATA_SPLIT_LENGTH) {
      table = STR_TABLE;
    } else {
      table = TEXT_TABLE;
      useStr = false;
    }

    currentId = nextCdataCtrValue();

/* Insert into XDB_STR or XDB_TEXT */
    StringBuffer      buf = new StringBuffer();

    buf.append("insert into");
    buf.append(" ").append(table).append(" ");
    buf.append("(doc_id, cdata_id, ele_id, value)");
    buf.append(" values ");
    // Whitespace-only runs have already returned, and XML allows other character data only inside
    // the root element, so a current element exists here.
    buf.append("(").append(getDocumentId()).append(", ").append(currentId).append(", ").append(getCurrentElement().getId()).append(", ");
    if (useStr) {
      buf.append("'");
      buf.append(sqlQuote(new String(chars, start, length)));
      buf.append("'");
    } else {
      buf.append("'");
      buf.append(sqlQuote(new String(chars, start, length)));
      buf.append("'");
    }
    buf.append(")");
    rdbExecute(buf.toString());

/* Insert into XDB_CHILD */
    buf = new StringBuffer();

    buf.append("insert into");
    buf.append(" XDB_CHILD ");
    buf.append("(doc_id, ele_id, indx, child_class, child_id)");
    buf.append(" values ");
    // Element children in startElement draw on the same counter. Text and element children of one
    // parent therefore share one index sequence, in document order.
    buf.append("(").append(getDocumentId()).append(", ").append(getCurrentElement().getId()).append(", ").append(getCurrentElement().incrIndexCtr()).append(", ");
    if (useStr) {
      buf.append("'STR', ");
    } else {
      buf.append("'TEXT', ");
    }
    buf.append(currentId).append(")");
    rdbExecute(buf.toString());
  } // end characters

/**
 * Receives notification of an end tag.
 *
 * <pre>
 * Operations:
 *   -# Pop the parent element off the element stack and make it current.
 * </pre>
 *
 * @param		name		The element type name.
 * @see DocumentHandler
 * @see #elementStack
 */
public void endElement(String name) {
  // The stack holds only ancestors, never the current element. Popping restores the parent, and
  // after the root ends the current element becomes null.
  if (getElementStack().empty()) {
    currentElement = null;
  } else {
    currentElement = (Element)getElementStack().pop();
  }
} // end endElement

  public Element getCurrentElement() {
    return currentElement;
  }

  public String getDocumentId() {
    return documentId;
  }

  /**
   * Returns the document name.  If document name is null
   * a default name is created:
   *
   * Procedure:
   *   -# Compute the default name
   *      "NoName" followed by getDocumentId()
   *   -# Store it as the document name.
   *      setDocumentName(...)
   *
   * @see #getDocumentId
   */
  public String getDocumentName() {
    // The default name includes the document id, so this can trigger the JDBC handler's id lookup.
    if (documentName == null)
      setDocumentName("NoName" + getDocumentId());
    return documentName;
  }

  private java.util.Stack getElementStack() {
    if (elementStack == null) {
      elementStack = new Stack();
    }
    return elementStack;
  }

  protected int nextAttrCtrValue() {
    return attrCtr++;
  }

  protected int nextCdataCtrValue() {
    return cdataCtr++;
  }

  protected int nextEleCtrValue() {
    return eleCtr++;
  }

  /**
   * Database operation to execute the XML inserts.
   * This may return a boolean true or false if the statement worked.
   * Base prints the statement and returns true.
   */
  public boolean rdbExecute(String value) {
    // Each statement ends with a semicolon so the printed output reads as an SQL script.
    System.out.println(value + ";");
    return true;
  }

  /**
   * The old current element is pushed before it is replaced, so endElement can restore it. Nothing
   * is pushed for the root.
   */
  protected void setCurrentElement(String newValue) {
    if (getCurrentElement() != null) {
      getElementStack().push(getCurrentElement());
    }
    currentElement = new Element(newValue);
  }

  public void setDocumentId(String newValue) {
    this.documentId = newValue;
  }

  /**
   * Sets the new value for documentName.
   *
   * @param   newValue     The desired name for the document.
   * @see #getDocumentName
   */
  public void setDocumentName(String newValue) {
    documentName = newValue;
  }

  private void setElementStack(Stack newValue) {
    elementStack = newValue;
  }

  /**
   * Overrides parent class to insert into the XDB_DOC table.
   * This stores a document reference.
   *
  * <!ELEMENT XDB_DOC (DOC_ID, NAME)>
   *
   * @see #getDocumentId
   */
  public void startDocument() {
    StringBuffer      buf = new StringBuffer();

    buf.append("insert into");
    buf.append(" XDB_DOC ");
    buf.append("(doc_id, name)");
    buf.append(" values ");
    // startDocument runs before any element, so this row exists before startElement updates its
    // root. The name is read here, so setDocumentName must be called before parsing starts.
    buf.append("(").append(getDocumentId()).append(", '").append(sqlQuote(getDocumentName())).append("')");
    rdbExecute(buf.toString());
  }

/**
 * Receives notification of a start tag.
 * <pre>
 * Operations:
 *   -# Take the previous element as the parent if there is one.
 *   -# Push the parent and make a new current element.
 * </pre>
 *
 * <pre>
 * Implementation:
 *   -# Structure definition:
 *      <!ELEMENT XDB_ELE (DOC_ID, ELE_ID, PARENT_ID, TAG)>
 *      <!ELEMENT XDB_ATTR (DOC_ID, ATTR_ID, ELE_ID, NAME, VALUE)>
 *      <!ELEMENT XDB_DOC (DOC_ID, ROOT)>
 *   -# Syntax:
 *      insert into XDB_ELE(doc_id, ele_id, parent_id, tag) values(value, value, value, 'value');
 *      if parentId is null then
 *        update XDB_DOC set root = value
 *      else
 *        insert into XDB_CHILD(doc_id, ele_id, indx, child_class, child_id)
 *        values (value, value, value, 'ELE', value)
 *      end if;
 *      insert into XDB_ATTR(doc_id, attr_id, ele_id, name, value) values(value, value, value, 'value', 'value');
 * </pre>
 *
 * @param		name		The element type name.
 * @param		attrList	An AttributeList containing the attributes of the element.
 * @see DocumentHandler
 * @see #elementStack
 */
public void startElement(String name, AttributeList attrList) {
  String    parentId;
  String    currentId;
  Element   parent = getCurrentElement();

  if (parent == null) {
    // Left unquoted so the column receives SQL NULL.
    parentId = "NULL";
  } else {
    parentId = parent.getId();
  }

/* Make a new current element, pushing the parent */
  setCurrentElement(Integer.toString(nextEleCtrValue()));
  currentId = getCurrentElement().getId();

/* Insert into XDB_ELE */
  StringBuffer      buf = new StringBuffer();

  buf.append("insert into");
  buf.append(" XDB_ELE ");
  buf.append("(doc_id, ele_id, parent_id, tag)");
  buf.append(" values ");
  buf.append("(").append(getDocumentId()).append(", ").append(currentId).append(", ");
  buf.append(parentId).append(", ").append("'").append(sqlQuote(name)).append("')");
  rdbExecute(buf.toString());

/* If no parent, then update the XDB_DOC table. */
  if (parent == null) {
    buf = new StringBuffer();
    buf.append("update");
    buf.append(" XDB_DOC ");
    buf.append("set root = ").append(currentId);
    buf.append(" where doc_id = ").append(getDocumentId());
    rdbExecute(buf.toString());
  } else { /* Insert into XDB_CHILD */
    buf = new StringBuffer();
    buf.append("insert into");
    buf.append(" XDB_CHILD ");
    buf.append("(doc_id, ele_id, indx, child_class, child_id)");
    buf.append(" values ");
    buf.append("(").append(getDocumentId()).append(", ").append(parentId).append(", ");
    buf.append(parent.incrIndexCtr()).append(", ").append("'ELE', ").append(currentId).append(")");
    rdbExecute(buf.toString());
  }

  // Attribute ids come from their own counter and run across all elements of the document.
  for (int i=0; i < attrList.getLength(); i = i + 1) {
    buf = new StringBuffer();
    buf.append("insert into");
    buf.append(" XDB_ATTR ");
    buf.append("(doc_id, attr_id, ele_id, name, value)");
    buf.append(" values ");
    buf.append("(").append(getDocumentId()).append(", ").append(nextAttrCtrValue()).append(", ");
    buf.append(currentId).append(", ").append("'").append(sqlQuote(attrList.getName(i))).append("', ");
    buf.append("'").append(sqlQuote(attrList.getValue(i))).append("')");
    rdbExecute(buf.toString());
  }
} // end startElement
} // end class
