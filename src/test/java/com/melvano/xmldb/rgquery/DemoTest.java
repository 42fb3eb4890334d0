/*
 * Stores two library documents, then runs the rgquery Demo main with a pattern file, optionally
 * limited to one document id, and counts the hit bindings it writes. The patterns match edges by
 * label from a bound source element, by a label variable, and by a literal destination value.
 */
package com.melvano.xmldb.rgquery;

import static org.junit.Assert.*;

import com.melvano.xmldb.TestDB;

import org.junit.Test;

public class DemoTest
{
    @Test
    public void mainWritesTheBindingsOfThePatternInTheDocument() throws Exception
    {
	TestDB.newAcct();
	com.melvano.xmldb.fgrel.Demo store = new com.melvano.xmldb.fgrel.Demo();
	store.storeDocText("<lib><book lang=\"en\"><title>A</title></book><book><title>B</title></book></lib>", "one");
	store.storeDocText("<lib><book lang=\"de\"><title>C</title></book></lib>", "two");
	final String pattern = TestDB.file("<pattern name=\"hit\"><edge><source><var name=\"b\"/></source>"
	    + "<label>title</label><dest><var name=\"t\"/></dest></edge>"
	    + "<edge><source><var name=\"t\"/></source><label>CDATA</label><dest><var name=\"v\"/></dest></edge></pattern>");

	// Only document 2 is searched: book 2, title 3 and its text C give one hit.
	String out = TestDB.stdout(() -> Demo.main(new String[] { pattern, "2" }));
	assertEquals(out, 1, out.split("<hit>").length - 1);
	assertTrue(out, out.contains("<B>2.2</B>") && out.contains("<T>2.3</T>") && out.contains("<V>C</V>"));
	// All documents are searched: two titles in document one and one in two give three hits; in
	// document one the second book is 1.4 and its title 1.5.
	out = TestDB.stdout(() -> Demo.main(new String[] { pattern }));
	assertEquals(out, 3, out.split("<hit>").length - 1);
	assertTrue(out, out.contains("<B>1.4</B>") && out.contains("<T>1.5</T>") && out.contains("<V>B</V>"));

	final String byLabel = TestDB.file("<pattern name=\"hit\"><edge><source><var name=\"b\"/></source>"
	    + "<label><var name=\"l\"/></label><dest><var name=\"t\"/></dest></edge></pattern>");
	out = TestDB.stdout(() -> Demo.main(new String[] { byLabel }));
	// A variable in the label position yields no hits.
	assertFalse(out, out.contains("<hit>"));

	final String byValue = TestDB.file("<pattern name=\"hit\"><edge><source><var name=\"b\"/></source>"
	    + "<label>lang</label><dest>e&#110;</dest></edge></pattern>");
	out = TestDB.stdout(() -> Demo.main(new String[] { byValue }));
	assertTrue(out, out.contains("<B>1.2</B>") && out.split("<hit>").length == 2);
    }
}
