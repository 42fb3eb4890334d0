package com.melvano.xmldb.fgrel;

import com.melvano.xmldb.Default;
import com.melvano.xmldb.util.io.Output;
import com.melvano.xmldb.util.rdb.RDB;

import java.io.IOException;
import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.ParserFactory;

/**
 * Implements XML loading for individual relational database operations.
 * This is a parent for modular XML loading.  
 * Derived classes can implement specific database storage methods.  
 * In general this parses an XML document into the database.
 *
 * Operations:
 *   -# parse -- Parses an XML document (a URL or XML text) into the database.
 *   -# parseText -- Parses a string into the database.
 *   -# parseUrl -- Parses a URL into the database.
 *
 * Modulators:
 *   -# getOutput -- The output object to send parser errors to.
 *   -# getRdb -- The database to load the XML into.  
 *      Without one, the handler prints out the corresponding SQL statements.
 *   -# newHandler -- Returns the next SAX handler object.
 *        Looks at getRdb and instantiates a JDBC load handler.
 *
 * @see Output
 */
public class Load extends Command {

  /**
   * Resolves every external entity and external DTD subset to empty text,
   * so documents with a DOCTYPE still parse without reading outside sources.
   */
  private static final EntityResolver EMPTY_ENTITY_RESOLVER = new EntityResolver() {
    public InputSource resolveEntity(String publicId, String systemId) {
      return new InputSource(new StringReader(""));
    }
  };

  public Load() {
    super();
  }

  public Load(RDB rdb) {
    super(rdb);
  }

  public Load(RDB rdb, Output output) {
    super(rdb, output);
  }

  /**
   * Returns a new LoadHandler which is used in parsing an XML document and
   * creating elements for it.  Without a database this is a handler
   * which prints the SQL statements; otherwise a JDBC load handler.
   *
   * Operations:
   *   -# characters -- Called when parsing characters.
   *   -# endElement -- Called when parsing an end tag.
   *   -# startElement -- Called when parsing a start tag.
   *
   * @see LoadHandler
   */
  public LoadHandler newHandler() {
    if (getRdb() == null) {
      return new LoadHandler();
    } else {
      return new JDBCLoadHandler(getRdb());
    }
  }

  /**
   * Parses the specified XML source and loads the parsed data into the database.
   *
   * Error Handling:
   *   This handles exceptions caught from the parser and writes out the
   *   problem to the output object.  This is used from the command line.
   *
   * @param		xmlFile		The XML URL or XML text.
   * @return 			The resulting document ID, or null if error.
   *
   * @see HandlerBase
   * @see Parser
   */
  public String parse(String xmlFile) {
    // A null name lets parse pick the document name from the source.
    return parse(xmlFile, null);
  }

  /**
   * Parses the specified XML source and loads the parsed data into the database.
   * Sources starting with http://, file:// or ftp:// are parsed as URLs,
   * anything else is parsed as XML text.
   * If no name is given, a URL source is named by its URL.
   *
   * Error Handling:
   *   This handles exceptions caught from the parser and writes out the
   *   problem to the output object.  This is used from the command line.
   *
   * @param		xmlFile		The XML URL or XML text.
   * @param		name		The document name.
   * @return 			The resulting document ID, or null if error.
   *
   * @see HandlerBase
   * @see Parser
   */
  public String parse(String xmlFile, String name) {
    Parser parser;
    String parserClass;
    LoadHandler handler;
    String  resultValue = null;
    String  testUrl;

    // The parser class comes from Default. A bad class name fails in makeParser and is caught by
    // the outer handlers.
    parserClass = Default.getParserClass();
    try {
      parser = ParserFactory.makeParser(parserClass);
      // A new handler is made for every parse, so element, attribute and text counters and the
      // element stack start fresh for each document.
      handler = newHandler();
      parser.setDocumentHandler(handler);
      parser.setErrorHandler(handler);
      // Set before parsing so a DOCTYPE that names an external DTD or entity reads empty text
      // instead of opening it.
      parser.setEntityResolver(EMPTY_ENTITY_RESOLVER);
      try {
        testUrl = xmlFile.length() < 7 ? xmlFile : xmlFile.substring(0, 7);
        if (testUrl.startsWith("http://") ||
            testUrl.startsWith("file://") ||
            testUrl.startsWith("ftp://") ) {
          // A URL source with no name is named by its URL. A text source with no name keeps the
          // handler's default, "NoName" followed by the document id.
          if (name == null) {
            handler.setDocumentName(xmlFile);
          } else {
            handler.setDocumentName(name);
          }
          parser.parse(xmlFile);
        } else {

          if (name != null) {
            // Set user desired name instead of default handler name. 
            handler.setDocumentName(name); 
          }

          parser.parse(new InputSource(new StringReader(xmlFile)));
        }
        // Read after parsing. The id is fixed during startDocument, so this is the same value used
        // in every statement of the load.
        resultValue = handler.getDocumentId();
      } catch (SAXException se) {
        // Only parser errors reach the output object. I/O and parser-creation failures are only
        // printed as stack traces, and every failure leaves the result null.
        getOutput().writeln(se.toString());
        se.printStackTrace();
      } catch (IOException ioe) {
        ioe.printStackTrace();
      }
    } catch (java.lang.ClassNotFoundException ex) {
      ex.printStackTrace();
    } catch (java.lang.IllegalAccessException ex) {
      ex.printStackTrace();
    } catch (java.lang.InstantiationException ex) {
      ex.printStackTrace();
    }

    return resultValue;
  }

  /**
   * Similar to parse, except it always parses the value as XML text.
   *
   * Error Handling:
   *   This handles exceptions caught from the parser and writes out the
   *   problem to the output object.  This is used from the command line.
   *
   * @param		xmlText		The XML text.
   * @param		name		The document name.
   * @return 			The resulting document ID, or null if error.
   *
   * @see HandlerBase
   * @see Parser
   */
  public String parseText(String xmlText, String name) {
    Parser parser;
    String parserClass;
    LoadHandler handler;
    String  resultValue = null;

    parserClass = Default.getParserClass();
    try {
      parser = ParserFactory.makeParser(parserClass);
      handler = newHandler();
      parser.setDocumentHandler(handler);
      parser.setErrorHandler(handler);
      parser.setEntityResolver(EMPTY_ENTITY_RESOLVER);
      try {
        handler.setDocumentName(name);
        parser.parse(new InputSource(new StringReader(xmlText)));
        resultValue = handler.getDocumentId();
      } catch (SAXException se) {
        getOutput().writeln(se.toString());
        se.printStackTrace();
      } catch (IOException ioe) {
        ioe.printStackTrace();
      }
    } catch (java.lang.ClassNotFoundException ex) {
      ex.printStackTrace();
    } catch (java.lang.IllegalAccessException ex) {
      ex.printStackTrace();
    } catch (java.lang.InstantiationException ex) {
      ex.printStackTrace();
    }

    return resultValue;
  }

  /**
   * Opens the specified XML URL and starts the process of parsing it.
   *
   * Error Handling:
   *   This handles exceptions caught from the parser and writes out the
   *   problem to the output object.  This is used from the command line.
   *
   * @param		xmlUrl		The XML URL.
   * @param		name		The document name.
   * @return 			The resulting document ID, or null if error.
   *
   * @see HandlerBase
   * @see Parser
   */
  public String parseUrl(String xmlUrl, String name) {
    Parser parser;
    String parserClass;
    LoadHandler handler;
    String  resultValue = null;

    parserClass = Default.getParserClass();
    try {
      parser = ParserFactory.makeParser(parserClass);
      handler = newHandler();
      parser.setDocumentHandler(handler);
      parser.setErrorHandler(handler);
      parser.setEntityResolver(EMPTY_ENTITY_RESOLVER);
      try {
        handler.setDocumentName(name);
        // No prefix check is made here; the string is handed to the parser as a system id.
        parser.parse(xmlUrl);
        resultValue = handler.getDocumentId();
      } catch (SAXException se) {
        getOutput().writeln(se.toString());
        se.printStackTrace();
      } catch (IOException ioe) {
        ioe.printStackTrace();
      }
    } catch (java.lang.ClassNotFoundException ex) {
      ex.printStackTrace();
    } catch (java.lang.IllegalAccessException ex) {
      ex.printStackTrace();
    } catch (java.lang.InstantiationException ex) {
      ex.printStackTrace();
    }

    return resultValue;
  }
} // end class
