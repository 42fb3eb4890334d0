package com.melvano.xmldb.util.io;

import javax.servlet.ServletOutputStream;

/**
 * 
 * ServletOutput - Servlet implementation of output wrappers. Enables a generic
 *   interface that allows any file or stream to be used.
 */

public class ServletOutput extends Output
{
  /**
   * Stays null after the default constructor until setOut is called.
   */
  protected ServletOutputStream out = null;

  /** Default constructor */
  public ServletOutput ()
  {
    return;
  }

  /** Construct with the given output stream. */
  public ServletOutput (ServletOutputStream newValue)
  {
    setOut (newValue);

    return;
  }

  /** Retrieve out. */
  public ServletOutputStream getOut ()
  {
    return out;
  }

  /** Save the value of the output object. */
  public void setOut (ServletOutputStream newValue)
  {
    out = newValue;

    return;
  }

  /** Print out a string. */
  public void write (String s)
  {
    try
    {
      // Failures, including a null stream, are printed and swallowed, so callers never see an
      // exception.
      out.print (s);
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
    }

    return;
  }

  /** Print out a string. */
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
