/*
 * Tests the fgrel Demo command-line main, switching accounts with connect, and the Load classes
 * run with no database, each on a new account. main reads a list of commands with their arguments;
 * store takes a file URL or literal text, naming the document by its URL or by NoName plus its id.
 * Failures show as false or null results and as nothing written.
 */
package com.melvano.xmldb.fgrel;

import static org.junit.Assert.*;

import com.melvano.xmldb.TestDB;

import org.junit.Test;

public class DemoTest
{
    /**
     * The attribute and text values hold apostrophes and entity references, to check quoting on
     * both store and retrieve.
     */
    static final String BOOK = "<book id=\"b1\" note=\"Tom's &amp; &quot;Jo&quot;\"><title>Tom's &lt;Book&gt;</title>"
	+ "<chapter n=\"1\"><para>First</para><para>Second</para></chapter></book>";

    @Test
    public void mainStoresListsRetrievesAndDeletes() throws Exception
    {
	TestDB.newAcct();
	String url = TestDB.file("<?xml version=\"1.0\"?>\n" + BOOK);
	// 30 times ten digits gives a 300-character text node.
	StringBuffer longText = new StringBuffer();
	for (int i = 0; i < 30; i++)
	    longText.append("0123456789");
	final String text = "<doc a=\"x\"><p>" + longText + "</p></doc>";
	final String[] args = { "store", url, "store", text, "list", "retrieve", "1" };

	String out = TestDB.stdout(() -> Demo.main(args));
	// This is the output of list followed by retrieve 1, with line breaks removed; the retrieved
	// BOOK has no XML declaration.
	assertEquals("1 " + url + "\n2 NoName2" + BOOK, TestDB.flat(out));
	out = TestDB.stdout(() -> Demo.main(new String[] { "retrieve", "2", "delete", "1", "list" }));
	assertEquals(text + "2 NoName2", TestDB.flat(out));

	Demo demo = new Demo();
	// Non-numeric ids make retrieve and delete return false.
	assertFalse(demo.retrieveDocumentId("x"));
	assertFalse(demo.deleteDocumentId("x"));
	assertEquals("2 NoName2\n", demo.getDocumentList().retrieveDocumentList());
	out = TestDB.stdout(() -> Demo.main(new String[] { "store", "<y>" }));
	assertTrue(out, out.startsWith("org.xml.sax.SAXParseException; lineNumber: 1; columnNumber: 4;"));
    }

    @Test
    public void connectSwitchesTheAccountOfTheListAndAFailedConnectStoresNothing() throws Exception
    {
	String acct = TestDB.newAcct();
	new Demo().storeDocText("<a/>", "first");
	String other = acct + "B";
	Demo demo = new Demo();
	demo.connect(other);
	demo.storeDocText("<a/>", "second");
	String out = TestDB.stdout(() -> Demo.main(new String[] { "list", "connect", other, "list" }));
	// Each account numbers its documents from 1, so both lists show id 1.
	assertEquals("1 first\n1 second\n", out);

	String bad = acct.replace("xmldb/xmldb", "xmldb/wrong");
	demo.connect(bad);
	// With a wrong password, storeDocText returns null and the list writes nothing.
	assertNull(demo.storeDocText("<b/>", "lost"));
	assertEquals("", TestDB.stdout(() -> demo.writeDocumentList()));
    }

    @Test
    public void loadWithNoDatabasePrintsTheStatements()
    {
	// With no database, Load prints the SQL instead; doc_id is null and the apostrophe is doubled.
	String out = TestDB.stdout(() -> new Load().parse("<a x=\"it's\">hi</a>"));
	assertTrue(out, out.contains("insert into XDB_ELE (doc_id, ele_id, parent_id, tag) values (null, 1, NULL, 'a');"));
	assertTrue(out, out.contains("values (null, 1, 1, 'x', 'it''s');"));
	assertTrue(out, out.contains("insert into XDB_STR (doc_id, cdata_id, ele_id, value) values (null, 1, 1, 'hi');"));
	out = TestDB.stdout(() -> new com.melvano.xmldb.mgrel.Load().parse("<a><b>1</b></a>"));
	// In the mgrel Load, child b gets element id 2 with parent 1.
	assertTrue(out, out.contains("insert into XDB_ELE (doc_id, ele_id, parent_id, tag) values (null, 2, 1, 'b');"));
    }
}
