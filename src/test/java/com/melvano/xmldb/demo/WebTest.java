/*
 * Runs the web application in an embedded Jetty against tables made by FormatXMLTest.makeTables,
 * whose account is set as Demo's default. get builds a query string, turns off redirect following
 * so a 302 comes back as "redirect <Location>", and normalises line ends. demo addresses the demo
 * servlet. store stores a document and digs its id out of the XML list. The server and database
 * are shared by all tests in the class, so documents from earlier tests stay listed, and ids are
 * looked up by name rather than assumed.
 */
package com.melvano.xmldb.demo;

import static org.junit.Assert.*;

import com.melvano.xmldb.TestDB;
import com.melvano.xmldb.rserve.FormatXMLTest;
import com.melvano.xmldb.util.rdb.RDB;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web application in an embedded Jetty, with the real web.xml, on a free loopback port.
 */
public class WebTest
{
    /**
     * Shared by every test; start starts it once and stop stops it.
     */
    static Server server;
    static String base;
    /**
     * The account holding the EMP and DEPT tables; a test that changes the demo's default account
     * sets it back to this one.
     */
    static String acct;

    @BeforeClass
    public static void start() throws Exception
    {
	acct = FormatXMLTest.makeTables();
	Demo.setDefaultAcct(acct);
	// Port 0 lets the operating system pick a free port, which is read back from the first
	// connector below.
	server = new Server(new InetSocketAddress("127.0.0.1", 0));
	// Puts annotation configuration ahead of the Jetty web.xml step in this server's configuration
	// list, so the web app's annotations and container initializers are processed.
	Configuration.ClassList.setServerDefault(server).addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
	    "org.eclipse.jetty.annotations.AnnotationConfiguration");
	WebAppContext app = new WebAppContext("src/main/webapp", "/");
	// Only container classpath jars matching the apache-jsp pattern are scanned.
	app.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/apache-jsp-[^/]*\\.jar$");
	// With parent-first loading, the web app uses the test classpath's Demo class, so it sees the
	// default account set above.
	app.setParentLoaderPriority(true);
	server.setHandler(app);
	server.start();
	base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
    }

    @AfterClass
    public static void stop() throws Exception
    {
	server.stop();
    }

    /** The body of the answer to a GET of the page with these names and values, or where it redirects. */
    static String get(String page, String... params) throws Exception
    {
	StringBuffer url = new StringBuffer(base).append(page);
	// Parameters come as name, value pairs: the first pair gets '?' and later pairs '&', and only
	// the values are URL-encoded. For example get("p", "cmd", "list") asks for base +
	// "p?cmd=list"; an odd count runs past the array.
	for (int i = 0; i < params.length; i += 2)
	    url.append(i == 0 ? "?" : "&").append(params[i]).append("=").append(URLEncoder.encode(params[i + 1], "UTF-8"));
	HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
	// A 302 is reported rather than followed, so tests can assert the redirect target.
	conn.setInstanceFollowRedirects(false);
	conn.setRequestProperty("Connection", "close");
	if (conn.getResponseCode() == 302)
	    return "redirect " + conn.getHeaderField("Location");
	// The \A delimiter makes the whole stream one token; an empty body yields no token, and the
	// method returns "".
	Scanner body = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
	return body.hasNext() ? body.next().replace("\r\n", "\n") : "";
    }

    static String demo(String... params) throws Exception
    {
	return get("com.melvano.xmldb.demo.XMLServlet", params);
    }

    static String flat(String xml)
    {
	return com.melvano.xmldb.TestDB.flat(xml);
    }

    /** Stores the text under the name and returns the new document's id. */
    static String store(String text, String name) throws Exception
    {
	assertEquals("", demo("cmd", "store", "text", text, "name", name));
	String list = demo("cmd", "list", "format", "xml");
	// The id is the text between the last quote before '">name</record>' and that marker, so
	// <record id="7">entry</record> gives 7. The first record with that name is used, so names
	// must differ across tests.
	return list.substring(list.lastIndexOf("\"", list.indexOf("\">" + name + "</record>") - 1) + 1,
	    list.indexOf("\">" + name + "</record>"));
    }

    @Test
    public void entryScreenListsTheDocumentsAndSetacctChangesTheAccount() throws Exception
    {
	String id = store("<a/>", "entry");
	String page = demo();
	// The entry screen links each document for retrieval, retrieval with fragment ids, and
	// deletion, and offers the setacct form.
	assertTrue(page, page.contains("doc=" + id + "\">entry</A>") && page.contains("includefragid=1&amp;doc=" + id)
	    && page.contains("cmd=delete&amp;doc=" + id) && page.contains("name=\"setacct\""));
	try {
	    // Account acct + "B" is another database without the "entry" document; the finally
	    // restores the default so later tests use acct.
	    page = demo("setacct", acct + "B", "ignore", "Change");
	    assertTrue(page, page.contains("(" + acct + "B)") && !page.contains("entry"));
	} finally {
	    Demo.setDefaultAcct(acct);
	}
    }

    @Test
    public void storedDocumentsAreListedInEachFormat() throws Exception
    {
	String first = store("<r/>", "first");
	String id = store("<r><i>1</i></r>", "listed");
	// The plain list gives tab-separated id and name per line, and documents stored one after the
	// other appear next to each other.
	assertTrue(demo("cmd", "list").contains(first + "\tfirst\n" + id + "\tlisted\n"));
	assertTrue(demo("cmd", "list", "format", "html").contains("<TD>" + id + "</TD><TD>listed</TD>"));
	assertTrue(demo("cmd", "list", "format", "xml").contains("<record id=\"" + id + "\">listed</record>"));
	assertTrue(demo("cmd", "list", "format", "html_cmd").contains("doc=" + id + "\">listed</A>"));
	// A name holding markup characters must come out entity-quoted in the XML list.
	demo("cmd", "store", "text", "<r/>", "name", "a<b>&\"c");
	assertTrue(demo("cmd", "list", "format", "xml").contains("\">a&lt;b&gt;&amp;&quot;c</record>"));
    }

    @Test
    public void fragmentsAreRetrievedAppendedReplacedAndDeleted() throws Exception
    {
	String id = store("<a n=\"1\"><b>x</b><c>y</c></a>", "frags");
	// Ids follow document order: a is 1, b is 2, c is 3. head=1 adds the declaration, and
	// includefragid adds FRAGID attributes.
	assertEquals("<?xml version=\"1.0\"?><a FRAGID=\"" + id + ".1\" n=\"1\"><b FRAGID=\"" + id + ".2\">x</b>"
	    + "<c FRAGID=\"" + id + ".3\">y</c></a>", flat(demo("cmd", "retrieve", "name", "frags", "head", "1", "includefragid", "1")));
	// An append with no frag goes under element 1, the root. The store with frag 2 then puts e in
	// b's place.
	assertEquals("Appended fragment " + id + ".1", demo("cmd", "append", "doc", id, "text", "<d>z</d>").trim());
	assertEquals("", demo("cmd", "store", "doc", id, "frag", "2", "text", "<e>w</e>"));
	assertEquals("<a n=\"1\"><e>w</e><c>y</c><d>z</d></a>", flat(demo("cmd", "retrieve", "doc", id)));
	// c keeps its id 3 after the replace.
	assertEquals("<c>y</c>", flat(demo("cmd", "retrieve", "doc", id, "frag", "3")));

	demo("cmd", "delete", "doc", id, "frag", "3");
	assertEquals("<a n=\"1\"><e>w</e><d>z</d></a>", flat(demo("cmd", "retrieve", "doc", id)));
	// A delete with no frag removes the whole document from the list.
	demo("cmd", "delete", "doc", id);
	assertFalse(demo("cmd", "list").contains("frags"));
    }

    @Test
    public void storeAndAppendWithNoTextShowTheirForms() throws Exception
    {
	// With no text, store answers with a form that has no Replace button. append on document 4
	// shows its default target 4.1.
	String form = demo("cmd", "store");
	assertTrue(form, form.contains("name=\"name\"") && form.contains("value=\"Store\"") && !form.contains("Replace"));
	form = demo("cmd", "append", "doc", "4");
	assertTrue(form, form.contains("Append Fragment: 4.1") && form.contains("value=\"Append\""));
    }

    @Test
    public void queryGivesTheBindingsInTheNamedDocument() throws Exception
    {
	String id = store("<lib><book><title>Q</title></book></lib>", "queried");
	// The pattern binds b to an element with a title edge to t. In the stored document lib is 1,
	// book 2 and title 3, so the single hit has B = id.2 and T = id.3.
	String out = demo("cmd", "query", "name", "queried", "text", "<pattern name=\"hit\"><edge><source><var name=\"b\"/>"
	    + "</source><label>title</label><dest><var name=\"t\"/></dest></edge></pattern>");
	assertTrue(out, out.contains("<B>" + id + ".2</B>") && out.contains("<T>" + id + ".3</T>"));
	assertEquals(out, 1, out.split("<hit>").length - 1);
    }

    @Test
    public void loginSucceedsOnlyWithTheRightPassword() throws Exception
    {
	// The instance is the part of the account URL after its last colon.
	String sid = acct.substring(acct.lastIndexOf(':') + 1);
	assertEquals("redirect " + base + "done", demo("cmd", "login", "name", "xmldb", "password", "xmldb", "instance", sid,
	    "successurl", "done"));
	assertFalse(demo("cmd", "login", "name", "xmldb", "password", "bad", "instance", sid, "successurl", "done")
	    .startsWith("redirect"));
    }

    @Test
    public void successurlRedirectsOnlyWithinTheSite() throws Exception
    {
	// A relative successurl redirects against the base. An absolute URL and a protocol-relative
	// one must not redirect, for both the servlet and the JSP.
	assertEquals("redirect " + base + "xmldb.jsp", demo("cmd", "list", "successurl", "xmldb.jsp"));
	assertFalse(demo("cmd", "list", "successurl", "http://example.com/").startsWith("redirect"));
	assertFalse(get("xmldb.jsp", "cmd", "list", "successurl", "//example.com/").startsWith("redirect"));
    }

    @Test
    public void requestsCloseTheConnectionsTheyOpen() throws Exception
    {
	String xr = "com.melvano.xmldb.xrserve.XMLServlet?";
	String[] pages = { "com.melvano.xmldb.rserve.XMLServlet?tablename=EMP", "com.melvano.xmldb.demo.XMLServlet?cmd=rdb&tablename=EMP",
	    xr + "tablename=EMP", xr + "document=" + store("<a/>", "closed") };
	RDB rdb = TestDB.connect(acct);
	// Sessions with ids above the last one recorded before the requests are connections still
	// open. After each page is fetched and closed, there must be none.
	String last = rdb.getDataItem("select max(session_id) from information_schema.sessions");
	for (int i = 0; i < pages.length; i++) {
	    new URL(base + pages[i]).openStream().close();
	    assertEquals(pages[i], "0", rdb.getDataItem("select count(*) from information_schema.sessions where session_id > " + last));
	}
    }

    @Test
    public void tablesAreServedAsXml() throws Exception
    {
	String bob = "<EMP EMPNO=\"2\">\n  <ENAME>Bob</ENAME>\n  <DEPTNO>";
	String proxy = "<proxy tablename=\"DEPT\" idname=\"deptno\" idval=\"10\">10</proxy></DEPTNO>\n</EMP>\n";
	String nested = "<DEPT DEPTNO=\"10\">\n  <DNAME>Sales</DNAME>\n</DEPT>\n</DEPTNO>\n</EMP>\n";
	String head = "<?xml version=\"1.0\"?>\n<collection>\n";
	// With depth 2, the demo servlet nests Bob's DEPT row in place of the proxy.
	assertEquals(head + bob + nested + "</collection>\n", demo("cmd", "rdb", "tablename", "EMP", "id", "2", "depth", "2"));
	// The rserve servlet given no depth writes the reference as a proxy; with no tablename it
	// answers an empty body.
	assertEquals(head + bob + proxy + "</collection>\n", get("com.melvano.xmldb.rserve.XMLServlet", "tablename", "EMP", "id", "2"));
	assertEquals("", get("com.melvano.xmldb.rserve.XMLServlet", "id", "2"));

	String xr = "com.melvano.xmldb.xrserve.XMLServlet";
	assertEquals(head + bob + proxy + "</collection>\n", get(xr, "tablename", "EMP", "id", "2", "docheader", "1"));
	// sqlstring runs the given select under the table name x, which is written as X, and the
	// stylesheet value and the column text come out entity-quoted.
	assertEquals("<?xml version=\"1.0\"?>\n<?xml:stylesheet type=\"text/xsl\" href=\"s&quot;1\"?>\n<collection>\n<X>\n"
	    + "  <V>a&lt;b&amp;c</V>\n</X>\n</collection>\n", get("com.melvano.xmldb.rserve.XMLServlet", "tablename", "x",
	    "sqlstring", "select 'a<b&c' as v from dual", "stylesheet", "s\"1"));
	// Without docheader, xrserve writes only the rows, with no declaration or collection wrapper;
	// Ann's row comes first and Bob's last. query restricts the rows to Bob.
	String rows = get(xr, "tablename", "EMP");
	assertTrue(rows, rows.startsWith("<EMP EMPNO=\"1\">") && rows.endsWith(bob + nested));
	assertEquals(bob + nested, get(xr, "tablename", "EMP", "query", "ename = 'Bob'"));
    }

    @Test
    public void storedDocumentsAreServedAsXml() throws Exception
    {
	String id = store("<a n=\"1\"><b>x</b></a>", "served");
	String xr = "com.melvano.xmldb.xrserve.XMLServlet";
	assertEquals("<?xml version=\"1.0\"?><a n=\"1\"><b>x</b></a>", flat(get(xr, "document", id, "docheader", "1")));
	// id picks element 2 of the document, which is b, written without a header.
	assertEquals("<b>x</b>", get(xr, "document", id, "id", "2"));
    }

    @Test
    public void jspPageWritesTheCommandOrTheList() throws Exception
    {
	store("<a><b>j</b></a>", "jsp");
	assertEquals("<a><b>j</b></a>", flat(get("xmldb.jsp", "cmd", "retrieve", "name", "jsp")));
	assertTrue(get("xmldb.jsp").contains("<TD>jsp</TD>"));
    }

    @Test
    public void tagsPageRetrievesTheDocumentOnEachRequest() throws Exception
    {
	String id = store("<a><b>t</b></a>", "tags");
	// The page is asked for twice, to show the second request still retrieves the document.
	assertEquals("<a><b>t</b></a>", flat(get("tags.jsp", "doc", id)));
	assertEquals("<a><b>t</b></a>", flat(get("tags.jsp", "doc", id)));
    }
}
