package com.melvano.xmldb.util.io;

/**
 * 
 * Output - Plain implementation of output wrappers, writing to standard
 *   output. ServletOutput and JSPOutput override it for their streams.
 */

public class Output
{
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
