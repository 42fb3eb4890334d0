/*
 * Parses the XML file named by the first argument with the SAX1 parser class that Default.init
 * sets up, sending both document and error events to one TreeHandler; with no argument it prints
 * usage to standard error and returns.
 */
package com.melvano.xmldb.ui.test2;

import com.melvano.xmldb.Default;

import org.xml.sax.Parser;
import org.xml.sax.helpers.ParserFactory;

/**
 * 
 * Print the element tree of an xml file.
 */

public class Runner
{
  public static void main (String[] args) throws Exception
  {
    if (args.length < 1)
    {
      System.err.println ("Runner: requires < file> as argument");

      return;
    }

    Default.init ();

    Parser parser = ParserFactory.makeParser (Default.getParserClass ());
    TreeHandler handler = new TreeHandler ();

    parser.setDocumentHandler (handler);
    parser.setErrorHandler (handler);
    parser.parse (args[0]);

    return;
  }
}
