package com.melvano.xmldb.util.io;

import javax.servlet.jsp.JspWriter;

/**
 * 
 * JSPOutput - JSP implementation of output wrappers. Enables a generic
 *   interface that allows any file or stream to be used.
 */

public class JSPOutput extends Output
{
  /**
   * Stays null after the default constructor until setOut is called.
   */
  protected JspWriter out = null;

  /** Default constructor. */
  public JSPOutput ()
  {
    return;
  }

  /** Construct with the given writer. */
  public JSPOutput (JspWriter newValue)
  {
    setOut (newValue);

    return;
  }

  /** Retrieve out. */
  public JspWriter getOut ()
  {
    return out;
  }

  /** Save the value of the output object. */
  public void setOut (JspWriter newOut)
  {
    out = newOut;

    return;
  }

  /** Write out a string. */
  public void write (String s)
  {
    try
    {
      // Failures, including a null writer, are printed and swallowed, so callers never see an
      // exception.
      out.print (s);
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
    }

    return;
  }

  /** Write out a string. */
  public void writeln (String s)
  {
    try
    {
      // Same handling as write: errors are printed, not passed on.
      out.println (s);
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
    }

    return;
  }
}
