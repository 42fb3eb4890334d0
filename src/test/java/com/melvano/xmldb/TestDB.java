package com.melvano.xmldb;

import com.melvano.xmldb.util.rdb.JDBCAcct;
import com.melvano.xmldb.util.rdb.RDBConnector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Test helpers: a new stand-in database for each test, and the capture of standard output.
 */
public class TestDB
{
    private static int count = 0;

    /**
     * Makes the account of a new database the xmldb account, through the system property that
     * Default.init reads (the mains call it again).
     */
    public static String newAcct()
    {
	String acct = "jdbc:oracle:thin:xmldb/xmldb@localhost:1521:T"
	    + System.currentTimeMillis() + "_" + (count++);
	System.setProperty("xmldb.xmldbacct", acct);
	Default.init();
	return acct;
    }

    public static RDBConnector connect(String acct) throws Exception
    {
	return new RDBConnector(new JDBCAcct(acct));
    }

    /** Returns what the code wrote to standard output. */
    public static String stdout(Runnable code)
    {
	PrintStream old = System.out;
	ByteArrayOutputStream buf = new ByteArrayOutputStream();
	System.setOut(new PrintStream(buf, true));
	try {
	    code.run();
	} finally {
	    System.setOut(old);
	}
	return buf.toString();
    }

    /** Writes text to a new temporary file and returns its file URL. */
    public static String file(String text) throws IOException
    {
	File f = File.createTempFile("xmldb", ".xml");
	f.deleteOnExit();
	FileWriter out = new FileWriter(f);
	out.write(text);
	out.close();
	return f.toURI().toString().replace("file:/", "file:///");
    }

    /** The text with the line breaks that Format writes before each inner element taken out. */
    public static String flat(String xml)
    {
	return xml.replace("\n<", "<").trim();
    }
}
