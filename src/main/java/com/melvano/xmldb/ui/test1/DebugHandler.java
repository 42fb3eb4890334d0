package com.melvano.xmldb.ui.test1;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.HandlerBase;

/**
 * 
 * DebugHandler - Output various handler connect.
 */

class DebugHandler extends HandlerBase implements DocumentHandler
{

  // Default constructor.
  public
    DebugHandler ()
  {
    // Nothing to set up; the handler only prints the parse events it receives.
    return;
  }

  /** Handle character data. */
  public
    void characters (char ch[], int start, int length)
  {
    String s = new String (ch, start, length);

    // The "!" marks the end of the chunk, so trailing whitespace in the text stays visible.
    System.out.println ("chars=" + s + "!");

    return;
  }

  /** Handle document end. */
  public
    void endDocument ()
  {
    System.out.println ("end document");

    return;
  }

  /** Handle element end. */
  public
    void endElement (String name)
  {
    System.out.println ("end: " + name);

    return;
  }

  /** Handle document start. */
  public
    void startDocument ()
  {
    System.out.println ("start document");

    return;
  }

  /** Handle element start. */
  public
    void startElement (String name, AttributeList atts)
  {
    // Attributes are ignored; only the element name is printed.
    System.out.println ("start: " + name);

    return;
  }
}
