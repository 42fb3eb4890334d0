/*
 * Tests the demo Store command dispatcher on a new database per test. run feeds one command
 * through dispatchArg, asserts it returned true, and gives back the captured standard output with
 * the line breaks before elements removed. rows counts element, child, string and attribute rows,
 * so a test can show that failed calls added or removed nothing. The tests cover slicing, where
 * listed elements are kept whole in XDB_FRAG, as well as name quoting and fragment read, append,
 * replace and delete by "doc.element" ids.
 */
package com.melvano.xmldb.demo;

import static org.junit.Assert.*;

import com.melvano.xmldb.TestDB;
import com.melvano.xmldb.util.rdb.RDB;

import org.junit.Test;

public class StoreTest
{
    static final String BOOK = "<book><title>T</title><chapter n=\"1\"><para>A</para></chapter>"
	+ "<chapter n=\"2\"><para>B</para></chapter></book>";

    private String run(Store store, String command, String value)
    {
	// The assertion runs inside the captured block; if it fails, the error leaves stdout only
	// after the finally there has restored System.out.
	return TestDB.flat(TestDB.stdout(() -> assertTrue(store.dispatchArg(command, value))));
    }

    private String rows(Store store)
    {
	RDB rdb = store.getRdb();
	// The counts cover all documents, not just one, so any row left by a failed call changes the
	// returned string.
	return rdb.getDataItem("select count(*) from XDB_ELE") + " " + rdb.getDataItem("select count(*) from XDB_CHILD")
	    + " " + rdb.getDataItem("select count(*) from XDB_STR") + " " + rdb.getDataItem("select count(*) from XDB_ATTR");
    }

    @Test
    public void slicedElementsAreStoredWholeAndRetrievedInPlace()
    {
	TestDB.newAcct();
	Store store = new Store();
	run(store, "addslice", "para title");
	// setslice replaces the list that addslice built. The title count below shows this: title is
	// stored as an element, not as a slice.
	run(store, "setslice", "chapter");
	run(store, "store", BOOK);
	// The second chapter is the second slice of document 1, so its frag_id is 2.
	assertEquals("<chapter n=\"2\"><para>B</para></chapter>",
	    store.getRdb().getDataItem("select body from XDB_FRAG where doc_id = 1 and frag_id = 2"));
	assertEquals("1", store.getRdb().getDataItem("select count(*) from XDB_ELE where doc_id = 1 and tag = 'title'"));
	assertEquals(BOOK, run(store, "retrieve", "1"));

	// With the slice list cleared, document 2 gets no XDB_FRAG rows but is still retrieved
	// unchanged.
	run(store, "clearslice", "");
	run(store, "store", BOOK);
	assertNull(store.getRdb().getDataItem("select body from XDB_FRAG where doc_id = 2"));
	assertEquals(BOOK, run(store, "retrieve", "2"));

	// the root is stored as an element; markup characters in a slice stay quoted
	run(store, "setslice", "book s");
	run(store, "store", BOOK);
	assertEquals(BOOK, run(store, "retrieve", "3"));
	String quoted = "<r><s k=\"a&quot;b\">x &amp; y &lt;z&gt;</s></r>";
	run(store, "store", quoted);
	assertEquals(quoted, run(store, "retrieve", "4"));
    }

    @Test
    public void aFailedInsertFailsTheStoreAndNamesAreQuotedInTheSelectList() throws Exception
    {
	TestDB.newAcct();
	Store store = new Store();
	// The name holds '<', which the select list must write as &lt;.
	run(store, "name", "a<b");
	run(store, "store", "<a/>");
	assertEquals("<option>1 a&lt;b</option>", run(store, "listselect", ""));

	StringBuffer tooLong = new StringBuffer();
	for (int i = 0; i < 500; i++)
	    tooLong.append("0123456789");
	// A 500 times 10 = 5000 character attribute value makes an insert fail, and storeDocText then
	// returns null instead of an id.
	assertNull(store.storeDocText("<c v=\"" + tooLong + "\"/>", "long"));
    }

    @Test
    public void fragmentsAreReadAppendedReplacedAndDeleted() throws Exception
    {
	TestDB.newAcct();
	Store store = new Store();
	run(store, "name", "book");
	run(store, "store", BOOK);
	assertEquals("1", store.getDocIdForName("book"));
	// Element ids follow document order in BOOK: book 1, title 2, chapter 3, para 4, chapter 5,
	// para 6. So 1.5 is the second chapter.
	assertEquals("<chapter n=\"2\"><para>B</para></chapter>", run(store, "getfrag", "1.5"));
	// getfragiddoc adds the XML declaration and a FRAGID attribute on every element.
	assertEquals("<?xml version=\"1.0\"?><chapter FRAGID=\"1.3\" n=\"1\"><para FRAGID=\"1.4\">A</para></chapter>",
	    run(store, "getfragiddoc", "1.3"));

	// The appended para and b take ids 7 and 8, so the note appended under the root next is 1.9,
	// which is deleted below.
	run(store, "appendfrag", "1.3 " + TestDB.file("<para x=\"y\">C<b>D</b></para>"));
	assertEquals("<chapter n=\"1\"><para>A</para><para x=\"y\">C<b>D</b></para></chapter>", run(store, "getfrag", "1.3"));
	// with no element id, the fragment goes under the root, and the root is not replaced
	String url = TestDB.file("<note/>");
	run(store, "appendfrag", "1 " + url);
	assertFalse(store.replaceFragment("1 " + url));
	assertTrue(run(store, "retrieve", "1").endsWith("</chapter><note/></book>"));
	run(store, "deletefrag", "1.9");

	// The part takes chapter 1.3's old index under book. The count of 5 left afterwards is book,
	// title, chapter 5, para 6 and part, since chapter 3 went with its paras 4, 7 and 8.
	run(store, "setfrag", "1.3 " + TestDB.file("<part>New</part>"));
	assertEquals("<book><title>T</title><part>New</part><chapter n=\"2\"><para>B</para></chapter></book>",
	    run(store, "retrieve", "1"));
	assertEquals("5", store.getRdb().getDataItem("select count(*) from XDB_ELE"));

	run(store, "deletefrag", "1.5");
	assertEquals("<book><title>T</title><part>New</part></book>", run(store, "retrieve", "1"));

	String before = rows(store);
	// With a non-numeric element id, append returns null and replace returns false. Replacing the
	// root 1 fails because it has no parent place. The row counts must then match those taken
	// before.
	assertNull(store.appendFragmentText("1", "x", "<p>1</p>"));
	assertFalse(store.replaceFragmentText("1", "x", "<p>1</p>"));
	assertFalse(store.replaceFragmentText("1", "1", "<p>1</p>"));
	assertEquals(before, rows(store));
	assertEquals("<book><title>T</title><part>New</part></book>", run(store, "retrieve", "1"));
	// a failed append leaves the old element
	assertFalse(store.replaceFragmentText("1", "2", "<p>unclosed"));
	// Title is still element 2, which shows the failed parse never reached the delete.
	assertEquals("<title>T</title>", run(store, "getfrag", "1.2"));
    }
}
