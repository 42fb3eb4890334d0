/*
 * Command-line front end that stores, lists, retrieves and deletes XML documents kept in
 * relational tables. main reads its arguments left to right, and each command calls a method here.
 * That method lazily builds the matching Load, Format, Delete or DocumentList object around one
 * shared RDB and Output. The RDB is opened on first use from rdbAccessString, which starts from
 * Default.getXmldbAcct and changes with connect. Status lines go to standard error, apart from the
 * Output that carries document text.
 */
package com.melvano.xmldb.fgrel;

import com.melvano.xmldb.Default;
import com.melvano.xmldb.util.io.Output;
import com.melvano.xmldb.util.rdb.JDBCAcct;
import com.melvano.xmldb.util.rdb.RDB;
import com.melvano.xmldb.util.rdb.RDBConnector;

import java.sql.SQLException;

public class Demo
{
    protected Format format = null;
    protected Load load = null;
    protected Delete delete = null;
    private DocumentList documentList = null;
    private RDB rdb = null;
    /**
     * A null access string makes getRdb return null without trying to connect.
     */
    protected String rdbAccessString = Default.getXmldbAcct();
    protected static final String DOC_TABLE = "XDB_DOC";
    protected static final String USAGE = "demo (help | list | connect <connectstring> | store <url> | retrieve <id> | delete <id>)*";
    protected Output output = null;

    public void connect()
    {
	// An RDB already made is closed and connected to the new account, so the Format, Load,
	// Delete and DocumentList built on it follow. On failure the trace is printed and rdb keeps
	// its old value, so getRdb will try to connect again later.
	if (rdb != null) {
	    rdb.close();
	    rdb.connect(new JDBCAcct(rdbAccessString));
	    return;
	}
	try {
	    setRdb(new RDBConnector(new JDBCAcct(rdbAccessString)));
	} catch (SQLException ex) {
	    ex.printStackTrace();
	}
    }

    public void connect(String connStr)
    {
	setRdbAccessString(connStr);
	connect();
    }

    public boolean deleteDocumentId(String documentId)
    {
	// deleteDoc returns false instead of throwing for a bad id or an SQL failure, so its result
	// alone picks the message.
	boolean status = getDelete().deleteDoc(documentId);
	if (status)
	    status("Deleted document " + documentId);
	else
	    status("Was unable to delete document " + documentId);
	return status;
    }

    /**
     * Unlike main, this also accepts RETRIEVEDOC, which writes an XML declaration before the
     * document, and it sends HELP to the Output instead of standard error. It returns false only
     * for an unrecognized command; whether the command itself succeeded is not returned.
     */
    public boolean dispatchArg(String command, String arg)
    {
	if (command.equalsIgnoreCase("RETRIEVE"))
	    retrieveDocumentId(arg);
	else if (command.equalsIgnoreCase("RETRIEVEDOC")) {
	    getOutput().writeln("<?xml version=\"1.0\"?>");
	    retrieveDocumentId(arg);
	} else if (command.equalsIgnoreCase("STORE"))
	    storeDocument(arg);
	else if (command.equalsIgnoreCase("DELETE"))
	    deleteDocumentId(arg);
	else if (command.equalsIgnoreCase("LIST"))
	    writeDocumentList();
	else if (command.equalsIgnoreCase("CONNECT"))
	    connect(arg);
	else if (command.equalsIgnoreCase("HELP"))
	    getOutput().writeln(USAGE);
	else
	    return false;
	return true;
    }

    public Delete getDelete()
    {
	// Built once with the current RDB, which a later connect() reconnects; Format, Load and
	// DocumentList behave the same way.
	if (delete == null)
	    delete = new Delete(getRdb(), getOutput());
	return delete;
    }

    public DocumentList getDocumentList()
    {
	if (documentList == null)
	    documentList = new DocumentList(getRdb(), getOutput());
	return documentList;
    }

    public Format getFormat()
    {
	if (format == null)
	    format = new Format(getRdb(), getOutput());
	return format;
    }

    /**
     * Without an RDB, the Load is built with neither a database nor the Output.
     */
    public Load getLoad()
    {
	if (load == null)
	    if (getRdb() == null)
		load = new Load();
	    else
		load = new Load(getRdb(), getOutput());
	return load;
    }

    public Output getOutput()
    {
	if (output == null)
	    setOutput(new Output());
	return output;
    }

    public RDB getRdb()
    {
	if (rdb == null && getRdbAccessString() != null)
	    connect();
	return rdb;
    }

    public String getRdbAccessString()
    {
	return rdbAccessString;
    }

    public static void main(String[] args)
    {
	// With no arguments the usage is printed, and the loop below then ends at once.
	if (args.length == 0)
	    System.err.println(USAGE);
	int ctr = 0;
	Default.init(); // Initialize defaults

	Demo demo = new Demo();
	boolean connected = false;
	while (true) {
	    if (ctr >= args.length)
		break;
	    // CONNECT, STORE, RETRIEVE and DELETE each consume the next argument, which must be
	    // present. For example, "connect A store a.xml list" connects to A, loads a.xml, then
	    // lists the documents. Any other word is skipped.
	    String command = args[ctr++];
	    if (command.equalsIgnoreCase("HELP"))
		System.err.println(USAGE);
	    else if (command.equalsIgnoreCase("LIST"))
		demo.writeDocumentList();
	    else if (command.equalsIgnoreCase("CONNECT")) {
		String connStr = args[ctr++];
		demo.connect(connStr);
		connected = true;
	    } else if (command.equalsIgnoreCase("STORE"))
		demo.storeDocument(args[ctr++]);
	    else if (command.equalsIgnoreCase("RETRIEVE"))
		demo.retrieveDocumentId(args[ctr++]);
	    else if (command.equalsIgnoreCase("DELETE"))
		demo.deleteDocumentId(args[ctr++]);
	}
	// The connection is closed here only when CONNECT appeared in the arguments.
	if (connected)
	    try {
		if (demo.rdb != null)
		    demo.rdb.close();
	    } catch (Throwable th) {
		th.printStackTrace();
	    }
    }

    /**
     * Writes the document through the Format's Output; returns false when the id is not numeric or
     * a query fails.
     */
    public boolean retrieveDocumentId(String documentId)
    {
	return getFormat().writeDoc(documentId);
    }

    /**
     * Command objects keep the Output they were built with, so a later call here does not reach a
     * Format, Load, Delete or DocumentList already made.
     */
    public void setOutput(Output newValue)
    {
	output = newValue;
    }

    protected void setRdb(RDB newValue)
    {
	rdb = newValue;
    }

    public void setRdbAccessString(String newValue)
    {
	rdbAccessString = newValue;
    }

    /**
     * Messages go to standard error, not to the Output.
     */
    public void status(String msg)
    {
	System.err.println(msg);
    }

    /**
     * storeDocText, storeDocument and storeDocUrl catch any Throwable from Load and report its
     * message. They return null on failure, so callers test the result instead of catching.
     */
    public String storeDocText(String document, String docName)
    {
	String documentId = null;
	try {
	    documentId = getLoad().parseText(document, docName);
	} catch (Throwable th) {
	    status("Error: " + th.getMessage());
	}
	if (documentId != null)
	    status("Loaded document " + documentId + " from text");
	else
	    status("Was unable to load document from text");
	return documentId;
    }

    public String storeDocument(String filename)
    {
	return storeDocument(filename, null);
    }

    public String storeDocument(String filename, String docName)
    {
	String documentId = null;
	try {
	    documentId = getLoad().parse(filename, docName);
	} catch (Throwable th) {
	    status("Error: " + th.getMessage());
	}
	if (documentId != null)
	    status("Loaded document " + documentId + " from " + filename);
	else
	    status("Was unable to load document from " + filename);
	return documentId;
    }

    public String storeDocUrl(String urlname, String docName)
    {
	String documentId = null;
	try {
	    documentId = getLoad().parseUrl(urlname, docName);
	} catch (Throwable th) {
	    status("Error: " + th.getMessage());
	}
	if (documentId != null)
	    status("Loaded document " + documentId + " from " + urlname);
	else
	    status("Was unable to load document from " + urlname);
	return documentId;
    }

    public void writeDocumentList()
    {
	getDocumentList().writeDocumentList();
    }
}
