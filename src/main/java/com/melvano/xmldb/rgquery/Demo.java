package com.melvano.xmldb.rgquery;

import com.melvano.xmldb.Default;
import com.melvano.xmldb.rserve.AccessSpec;
import com.melvano.xmldb.rserve.FormatXML;
import com.melvano.xmldb.rserve.Input;
import com.melvano.xmldb.util.io.Output;

import java.io.IOException;
import java.io.StringReader;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.ParserFactory;

/**
 * <p>Rgquery Demo class; builds element query from graph pattern.</p>
 * 
 */
public class Demo {
    /**
     * Stays null until parseText or parseUrl finishes a parse, because parse errors are only
     * printed and never assigned here.
     */
    GraphPattern pattern = null;
    protected AccessSpec accessSpec = null;
    public String stylesheet = null;

    /**
     * The accessSpec attribute contains all the parameters required
     * to map input parameters to XMLDB database objects in which
     * the query will be searched.
     */
    public AccessSpec getAccessSpec() {
	// Created on first use, so query, setStylesheet and the StatementBuilder all share one
	// instance.
	if (accessSpec == null) {
	    accessSpec = new AccessSpec();
	}
	return accessSpec;
    }

    /**
     * The graph pattern parsed from the query file.
     */
    public GraphPattern getPattern() {
	return pattern;
    }

    /**
     * The stylesheet used to format the output (if any)
     */
    public String getStylesheet() {
	return stylesheet;
    }

    /**
     * Usage: java com.melvano.xmldb.rgquery.Demo queryfile [docname] <br/>
     * Examples: <br/>
     * $ java com.melvano.xmldb.rgquery.Demo query.xml <br/>
     * $ java com.melvano.xmldb.rgquery.Demo query.xml file.xml <br/>
     */
    public static void main(String args[]) {
	String fileName = null;
	String doc = null;

	Default.init();
	// With no query file, prints a message and returns without parsing or querying.
	if (args.length < 1) {
	    System.err.println("Demo: requires < file> as argument");
	    return;
	}
	else {
	    fileName = args[0];
	    if (args.length > 1) {
		doc = args[1];
	    }
	}
	Demo demo = new Demo();
	demo.parseUrl(fileName);

	// A null doc adds no per-document constraint, so all documents are searched.
	demo.query(doc);
    }

    /**
     * Parses XML held in a string into the pattern. On any failure the trace is printed and the
     * previous pattern is kept.
     */
    public void parseText(String xmlText) {
	String parserClass = Default.getParserClass();
	try {
	    Parser parser =  ParserFactory.makeParser( parserClass );
	    PatternHandler handler = new PatternHandler();
	    parser.setDocumentHandler(handler);
	    parser.setErrorHandler(handler);
	    try {
		parser.parse(new InputSource(new StringReader(xmlText)));
		pattern = handler.getPattern();
	    }
	    catch (SAXException se) {
		se.printStackTrace();
	    }
	    catch (IOException ioe) {
		ioe.printStackTrace();
	    }
	}
	catch (ClassNotFoundException ex) {
	    ex.printStackTrace();
	}
	catch (IllegalAccessException ex) {
	    ex.printStackTrace();
	}
	catch (InstantiationException ex) {
	    ex.printStackTrace();
	}
    }

    /**
     * Same as parseText, except the parser resolves the argument as a system identifier, such as a
     * URL or file name.
     */
    public void parseUrl(String xmlUrl) {
	String parserClass = Default.getParserClass();
	try {
	    Parser parser =  ParserFactory.makeParser( parserClass );
	    PatternHandler handler = new PatternHandler();
	    parser.setDocumentHandler(handler);
	    parser.setErrorHandler(handler);
	    try {
		parser.parse(xmlUrl);
		pattern = handler.getPattern();
	    }
	    catch (SAXException se) {
		se.printStackTrace();
	    }
	    catch (IOException ioe) {
		ioe.printStackTrace();
	    }
	}
	catch (ClassNotFoundException ex) {
	    ex.printStackTrace();
	}
	catch (IllegalAccessException ex) {
	    ex.printStackTrace();
	}
	catch (InstantiationException ex) {
	    ex.printStackTrace();
	}
    }

    public boolean query(String doc) {
	return query(doc, null, null);
    }

    /**
     * Build the query string, initialize formatting parameters and
     * then perform the query.
     * @return always true
     */
    public boolean query(String doc, Input input, Output output) {
	// The builder writes its table list, constraints and select list into this demo's AccessSpec,
	// which writeDoc then reads.
	StatementBuilder sbuild = new StatementBuilder();
	sbuild.setPattern(getPattern());
	sbuild.setAccessSpec(getAccessSpec());
	sbuild.build(doc);
	FormatXML format = new FormatXML();
	// A null input falls back to the default XMLDB account, and a null output to a new Output.
	if (input == null) {
	    input = new Input(Default.getXmldbAcct());
	}
	format.setInputSource(input);
	if (output == null) {
	    output = new Output();
	}
	format.setOutputSource(output);
	// The stylesheet is copied onto the shared AccessSpec before writeDoc and stays there for
	// later queries.
	if (getStylesheet() != null) {
	    getAccessSpec().setStyleSheet(getStylesheet());
	}
	format.writeDoc(getAccessSpec());
	return true;
    }

    public void setStylesheet(String newStylesheet) {
	stylesheet = newStylesheet;
    }
}
