package com.melvano.xmldb.xserve;

import com.melvano.xmldb.Default;
import com.melvano.xmldb.fgrel.Command;
import com.melvano.xmldb.util.io.Output;
import com.melvano.xmldb.util.rdb.RDB;

import java.io.IOException;

import org.xml.sax.Parser;
import org.xml.sax.helpers.ParserFactory;

/**
   This class implements appending a new XML document fragment
   into an existing XML document.

*/

public class AppendFrag extends Command {

/**
   No-arg constructor.
*/

  public AppendFrag () {
    super ();
  }

/**
   @param rdb Relational database reference.

*/

  public AppendFrag (RDB rdb) {
    super (rdb);
  }

/**
   @param rdb Relational database reference.
   @param out the output destination.
*/

  public AppendFrag (RDB rdb, Output out) {
    super (rdb, out);
  }

/**
   Parse XML Text.

   @param xmlText The XML text string to parse.
   @param documentId The document id.
   @param elementId Append element id.
   @return the new toplevel element id, or null for error.
*/

  public String parseText (String xmlText, String documentId,
        String elementId) {
    String parserClass = Default.getParserClass ();
    Parser parser;

    if (!isId (documentId) || !isId (elementId)) {
      return null;
    }

    try {
      // Create parser
      parser = ParserFactory.makeParser (
            parserClass);

      if (getRdb () == null)
      {
        return null;
      }

      // Create a Handler Base.
      JDBCAppendFragHandler handler = new JDBCAppendFragHandler (getRdb ());

      // Register the Handler Base object as the document and error
      // handler for the parser.
      parser.setDocumentHandler (handler);
      parser.setErrorHandler (handler);

      try {
        // Set the current document and element ids
        handler.setDocumentName ("Frag" + documentId
              + "." + elementId);
        handler.setDocumentId (documentId);
        handler.setFragmentId (elementId);

        // Do the Parse.
        parser.parse (new org.xml.sax.InputSource (
              new java.io.StringReader (xmlText)));
        return handler.getNewToplevelElementId ();

      } catch (org.xml.sax.SAXException se) {

        getOutput ().writeln (se.toString ());
        se.printStackTrace ();

      } catch (IOException ioe) {

        ioe.printStackTrace ();

      }
    } catch (java.lang.ClassNotFoundException ex) {

      ex.printStackTrace ();
    } catch (java.lang.IllegalAccessException ex) {

      ex.printStackTrace ();
    } catch (java.lang.InstantiationException ex) {

      ex.printStackTrace ();
    }

    return null;
  }

/**
   Parse XML URL.

   @param xmlFile The XML URL to parse.
   @param documentId The document id.
   @param elementId Append element id.
   @return the new toplevel element id, or null for error.
*/

  public String parseUrl (String xmlFile, String documentId,
        String elementId) {
    String parserClass = Default.getParserClass ();
    Parser parser;

    if (!isId (documentId) || !isId (elementId)) {
      return null;
    }

    try {
      // Create parser
      parser = ParserFactory.makeParser (
            parserClass);

      if (getRdb () == null)
      {
        return null;
      }


      // Create a Handler Base.
      JDBCAppendFragHandler handler = new JDBCAppendFragHandler (getRdb ());

      // Register the Handler Base object as the document and error
      // handler for the parser.
      parser.setDocumentHandler (handler);
      parser.setErrorHandler (handler);

      try {
        // Set the current document name and id.
        handler.setDocumentName (xmlFile);
        handler.setDocumentId (documentId);
        handler.setFragmentId (elementId);

        // Do the Parse.
        parser.parse (xmlFile);

        return handler.getNewToplevelElementId ();

      } catch (org.xml.sax.SAXException se) {

        getOutput ().writeln (se.toString ());
        se.printStackTrace ();

      } catch (IOException ioe) {

        ioe.printStackTrace ();

      }
    } catch (java.lang.ClassNotFoundException ex) {

      ex.printStackTrace ();

    } catch (java.lang.IllegalAccessException ex) {

      ex.printStackTrace ();

    } catch (java.lang.InstantiationException ex) {

      ex.printStackTrace ();

    }

    return null;
  }

  private static boolean isId (String value) {
    if (value == null) {
      return false;
    }
    try {
      Long.parseLong (value.trim ());
      return true;
    } catch (NumberFormatException ex) {
      return false;
    }
  }
}
