/*
 * Prints an indented outline of a SAX parse to standard output. Each start tag prints its name and
 * pushes it on a stack, nonblank trimmed text prints in quotes, and each end tag pops the stack
 * when its name matches the top name, ignoring case. The stack size sets the indent, so nesting in
 * the output follows nesting in the document.
 */
package com.melvano.xmldb.ui.test2;

import java.util.EmptyStackException;
import java.util.Stack;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.HandlerBase;

/**
 * 
 * TreeHandler - Demo parse output tree.
 */

class TreeHandler extends HandlerBase implements DocumentHandler
{

  /**
   * Names of the open elements, innermost on top; created on first use by getParentStack.
   */
  protected Stack parentStack = null;

  // Default constructor.
  public
    TreeHandler ()

  {
    return;
  }

  /** Handle character data. */
  public
    void characters (char ch[], int start, int length)
  {
    String s = new String (ch, start, length);

    // Trim the leading and trailing white blank.
    s = s.trim ();

    if (s.length () == 0)
    {
      return;
    }

    int depth = getParentStack ().size ();

    // Prints one space more than the depth: text inside <a><b> sees depth 2 and gets 3 spaces.
    for (int i = 0; i <= depth; i++)
    {
      System.out.print (' ');
    }

    System.out.println ('"' + s + '"');

    return;
  }

  /** Handle element end. */
  public
    void endElement (String name)
  {
    String currentParent = getCurrentParent ();

    // On an empty stack currentParent is null, so the test is false and the error names null; on a
    // mismatch the stack stays unchanged.
    if (name.equalsIgnoreCase (currentParent))
    {
      getParentStack ().pop ();
    }
    else
    {
      System.err.println ("Error at end tag: expected " +
        currentParent + " found " + name);
    }

    return;
  }

  /** Return the current parent. */
  public String getCurrentParent ()
  {

    String currentParent = null;

    try
    {
      currentParent = (String) getParentStack ().peek ();
    }
    catch (EmptyStackException e)
    {
      currentParent = null;
    }

    return currentParent;
  }

  /** Return the parent stack. */
  public Stack getParentStack ()
  {
    if (parentStack == null)
    {
      parentStack = new Stack ();
    }

    return parentStack;
  }

  /** Handle element start. */
  public
    void startElement (String name, AttributeList atts)
  {

    getCurrentParent ();

    int depth = getParentStack ().size ();

    for (int i = 0; i <= depth; i++)
    {
      System.out.print (' ');
    }

    System.out.println (name);

    getParentStack ().push (name);

    return;
  }
}
