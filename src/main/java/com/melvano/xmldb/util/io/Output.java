package com.melvano.xmldb.util.io;

/**
 * 
 * Output - Plain implementation of output wrappers, writing to standard
 *   output. ServletOutput and JSPOutput override it for their streams.
 */

public class Output
{
  /** Quote a string for XML text or an attribute value: & < > and "
    become entity references. A null value stays null. */
  public static String xmlQuote (String s)
  {
    if (s == null)
    {
      return null;
    }

    return s.replace ("&", "&amp;").replace ("<", "&lt;")
      .replace (">", "&gt;").replace ("\"", "&quot;");
  }

  /** Write out a string. */
  public void write (String s)
  {
    System.out.print (s);

    return;
  }

  /** Write out a string and end the line. */
  public void writeln (String s)
  {
    System.out.println (s);

    return;
  }
}
