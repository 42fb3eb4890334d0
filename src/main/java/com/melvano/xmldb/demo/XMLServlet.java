/*
 * Serves the XML DB demo over HTTP. Each request gets a fresh Demo connected with the default
 * account, the request parameters are fed to it as command arguments, and the command's output
 * goes to the response stream. Without a cmd parameter the servlet writes an entry screen that
 * lists stored documents, with links back to itself and forms for storing a document or changing
 * the account. After a successful command, processRequest redirects to successurl only when
 * isLocalUrl accepts it, and connections are released through Demo.freeDB.
 */
package com.melvano.xmldb.demo;

import com.melvano.xmldb.Default;
import com.melvano.xmldb.util.ServletBase;
import com.melvano.xmldb.util.io.ServletOutput;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

 /*****************************************************************
  * @define: The purpose of XMLServlet is to define the default servlet
  *          for running XML DB.
  *****************************************************************/

public class XMLServlet extends ServletBase
{
    public void init() throws ServletException   {
        // Runs once when the container starts the servlet; Default.init reads the properties file
        // first and then lets the xmldb.* system properties override it.
        Default.init();  // otherwise the command line switches don't take
    }

    /******************************************************
    *
    * Runs the command given by the request parameters, or
    * writes the entry screen if there is none.
    *
    * @return true if the command succeeded
    *
    *****************************************************/
    
    public boolean
    processCommand (HttpServletRequest req,
                    HttpServletResponse res,
                    Demo db) {

        // The enumeration covers every parameter name, including cmd, setacct and successurl; the
        // loop below skips those three.
        Enumeration pnames = req.getParameterNames ();
        String pname  = null;
        String pvalue = null;

        // The account is stored in a static field, so it applies to every later request in this
        // JVM, not to the connection already open in db.
        if (req.getParameter("setacct") != null)
            Demo.setDefaultAcct(req.getParameter("setacct"));

        if (req.getParameter("cmd") != null) {
            //
            // First, init and setup the command...
            //
            pvalue = req.getParameter ("cmd");
			log ("Initializing Command: " + pvalue);
            // cmd is dispatched ahead of the other parameters because Demo.dispatchArg hands
            // arguments to the current command, and this call creates that command.
            boolean statusFlag = db.dispatchArg ("cmd", pvalue);
            if (statusFlag == false)
                log ("...was in error.");
            //
            // Now, go thru the rest of the parameters...
            //
            while (pnames.hasMoreElements ()) {
                pname = (String)pnames.nextElement ();
                pvalue = req.getParameter (pname);
                if (pname.equalsIgnoreCase("cmd")
                    || pname.equalsIgnoreCase("setacct")
                    || pname.equalsIgnoreCase("successurl"))
                    continue;
                // Long values are logged as their first 119 characters plus their length: a
                // 500-character text field logs as "[truncated from 500 chars]" followed by 119
                // characters and "...".
                if (pvalue.length() < 120)
                    log ("  arg " + pname + " = " + pvalue);
                else
                    log ("  arg " + pname + "[truncated from "
                        + pvalue.length ()+ " chars] = "
                        + pvalue.substring(0, 119) + "...");
                // A false result is only logged; the loop goes on and the command still executes.
                statusFlag = db.dispatchArg (pname, pvalue);
                if (statusFlag == false)
                    log ("...was in error.");
            }
        	log ("Executing " + db.getCurrentCommand ());
            statusFlag = db.getCurrentCommand().execute();

            // The outcome and result value are stored as request attributes named Status and
            // Result; Result is null if the command set no result.
            if (statusFlag)
                req.setAttribute ("Status", Boolean.TRUE);
            else
                req.setAttribute ("Status", Boolean.FALSE);
            req.setAttribute ("Result", db.getResultValue ());
            return statusFlag;
        }
        else  {

            // View the entry screen
            writeEntryScreenHtml(db);

            // The entry screen only reads the document list, so the connection is closed here;
            // freeDB later finds it closed and skips it.
            if (!db.getStore().getRdb().isClosed())
                db.getStore().getRdb().close();

            return true;
        }

    }
    /******************************************************
    *
    * Handles a request, redirecting to successurl on success.
    *
    *****************************************************/

    public void
    processRequest (HttpServletRequest req,
                    HttpServletResponse res)
        throws ServletException, IOException	{

        ServletOutputStream out = startOutput (res);

        // Applied before getDB so the account from this request is the one connected to.
        if (req.getParameter("setacct") != null)
            Demo.setDefaultAcct(req.getParameter("setacct"));
        Demo db = Demo.getDB();

        // getDB already created the store with a default Output, so the store is bound to the
        // servlet stream explicitly.
        db.setOutput(new ServletOutput(out));
        db.getStore().setOutput(db.getOutput());

        try {
            boolean statusFlag = processCommand (req, res, db);

            // Redirects only when the command succeeded and the target is relative to this site.
            if (req.getParameter ("successurl") != null && statusFlag
                && isLocalUrl (req.getParameter ("successurl")))	{
                res.sendRedirect (req.getParameter ("successurl"));
            }
        }
        finally {
            // Placed in finally so the connections close even when processCommand throws.
            Demo.freeDB(db);
        }
        endOutput (res);
    }

    /******************************************************
    *
    * True for a successurl on this site: a relative URL,
    * with no scheme and no host of its own.
    *
    *****************************************************/

    protected static boolean
    isLocalUrl (String url) {
        try {
            return !new URI (url).isAbsolute () && !url.startsWith ("//");
        }
        catch (URISyntaxException ex) {
            return false;
        }
    }

    /******************************************************
    *
    * Handles a request, doing all the work in this method.
    *
    *****************************************************/

    public void
    processRequestOrig (HttpServletRequest req,
                    HttpServletResponse res)
        throws ServletException, IOException	{

        // Does the work of processRequest and processCommand in one method: it creates and
        // connects the Demo itself and closes the store connection on each path before endOutput.
        ServletOutputStream out = startOutput (res);

        Enumeration pnames = req.getParameterNames ();
        String pname  = null;
        String pvalue = null;

        if (req.getParameter("setacct") != null)
            Demo.setDefaultAcct(req.getParameter("setacct"));

        Demo db = new Demo();

        db.getStore().setRdbAccessString(Demo.getDefaultAcct());
        db.getStore().connect();

        db.setOutput(new ServletOutput (out));
        db.getStore().setOutput(db.getOutput());

        if (req.getParameter("cmd") != null) {
            //
            // First, init and setup the command...
            //
            pvalue = req.getParameter ("cmd");
			log ("Initializing Command: " + pvalue);
            boolean statusFlag = db.dispatchArg ("cmd", pvalue);
            if (statusFlag == false)
                log ("...was in error.");
            //
            // Now, go thru the rest of the parameters...
            //
            while (pnames.hasMoreElements ()) {
                pname = (String)pnames.nextElement ();
                pvalue = req.getParameter (pname);
                if (pname.equalsIgnoreCase("cmd")
                    || pname.equalsIgnoreCase("setacct")
                    || pname.equalsIgnoreCase("successurl"))
                    continue;
                if (pvalue.length() < 120)
                    log ("  arg " + pname + " = " + pvalue);
                else
                    log ("  arg " + pname + "[truncated from "
                        + pvalue.length ()+ " chars] = "
                        + pvalue.substring(0, 119) + "...");
                statusFlag = db.dispatchArg (pname, pvalue);
                if (statusFlag == false)
                    log ("...was in error.");
            }
        	log ("Executing " + db.getCurrentCommand ());
            statusFlag = db.getCurrentCommand().execute();
            if (req.getParameter ("successurl") != null && statusFlag)	{
                res.sendRedirect (req.getParameter ("successurl"));
            }

            if (!db.getStore().getRdb().isClosed())
                db.getStore().getRdb().close();

            endOutput (res);
        }
        else  {

            // View the entry screen
            writeEntryScreenHtml(db);

            if (!db.getStore().getRdb().isClosed())
                db.getStore().getRdb().close();

            endOutput (res);
            return;
        }

    }
    /******************************************************
    *
    * Writes the document list and the store form.
    *
    *****************************************************/

    public void
    writeEntryScreenHtml (Demo db) {

        // Each entry is a string holding an id, a space and a name; a null list ends the method
        // with nothing written.
        Vector vec = db.getStore().getDocumentList().retrieveDocumentListVector();

        if (vec == null)
            return;

        StringBuffer buf  = new StringBuffer();
        Enumeration  e    = vec.elements();
        String       pair = null;
        String       id    = null;
        String       name  = null;
        int          index = 0;

        buf.append ("<html>\n<body>\n");
        buf.append("<b>Documents</b> ("
            + escapeHtml(db.getStore().getRdbAccessString())
            + ")<br/>\n");
        buf.append ("<table>\n");


        while (e.hasMoreElements ())	{
            pair  = (String)e.nextElement();
            index = pair.indexOf (' ');
            // An entry without a space ends the method at once and discards the partly built page,
            // so nothing is written.
            if (index == -1) return;
            // Splits at the first space only, so names may contain spaces: "42 my doc.xml" gives
            // id "42" and name "my doc.xml". Both parts are escaped before they go into markup.
            id    = escapeHtml(pair.substring (0, index));
            name  = escapeHtml(pair.substring (index+1));
            buf.append ("<TR><TD>");
            buf.append (id);
            // Each link calls this servlet with cmd=retrieve or cmd=delete and doc set to the id,
            // and the retrieve variants differ in head=1 and includefragid=1; the & is written as
            // &amp; because it sits inside an HTML attribute.
            buf.append ("</TD><TD>"
                + "<A HREF=\"com.melvano.xmldb.demo.XMLServlet?cmd=retrieve&amp;head=1&amp;doc="
                + id + "\">" + name + "</A>");
            buf.append (" (<A HREF=\"com.melvano.xmldb.demo.XMLServlet?"
                + "cmd=retrieve&amp;head=1&amp;includefragid=1&amp;doc="
                + id + "\">Inspect</A>");
            buf.append (" <A HREF=\"com.melvano.xmldb.demo.XMLServlet?"
                + "cmd=retrieve&amp;doc="
                + id + "\">Text</A>");
            buf.append (" <A HREF=\"com.melvano.xmldb.demo.XMLServlet?"
                + "cmd=delete&amp;doc="
                + id + "\">Delete</A>");
            buf.append (")</TD></TR>\n");
        }
        buf.append ("</table>\n");

        buf.append("<form action=\"com.melvano.xmldb.demo.XMLServlet\" method=\"POST\">");
        buf.append("<b>Store XML document from text or URL (must be valid XML document)</b><br/>");
        buf.append("Paste text:<br/>");
        buf.append("<textarea name=\"text\" rows=\"6\" cols=\"60\"></textarea><br/>");
        buf.append("URL: <input type=\"input\" name=\"url\" size=60><br/>");
        buf.append("Name: <input type=\"input\" name=\"name\" size=30><br/>");
        buf.append("Slice Points: <input type=\"input\" name=\"addslice\" size=30> (space delimited)</br>");
        // The button submits cmd=Store, which Demo.dispatchArg matches without regard to case; the
        // text, url, name and addslice fields then go to the created command.
        buf.append("<input type=\"submit\" name=\"cmd\" value=\"Store\">");
        buf.append("</form>");
        // This form sends setacct with no cmd, so processRequest applies the account before
        // connecting and, with no cmd, shows this screen again.
        buf.append("<form action=\"com.melvano.xmldb.demo.XMLServlet\" method=\"GET\">"); // to wipe out the other parms
        buf.append("Change account: <input type=\"input\" name=\"setacct\" size=40 value=\""
            + escapeHtml(db.getStore().getRdbAccessString())
            + "\">");
        buf.append ("<input type=\"submit\" name=\"ignore\" value=\"Change\"><br/>");
        buf.append("</form>");
        buf.append("</body>\n</html>\n");

        db.getOutput().writeln(buf.toString());
    }

    private static String escapeHtml(String s) {
        // String.valueOf turns null into the text "null", so a missing account string shows as
        // that word.
        String str = String.valueOf(s);
        StringBuffer out = new StringBuffer(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Replaces the five characters that HTML reads as markup or as quote delimiters, so
            // the result fits in element text and in double- or single-quoted attributes: a<b&'c
            // becomes a&lt;b&amp;&#39;c.
            switch (c) {
                case '<':  out.append("&lt;");   break;
                case '>':  out.append("&gt;");   break;
                case '&':  out.append("&amp;");  break;
                case '"':  out.append("&quot;"); break;
                case '\'': out.append("&#39;");  break;
                default:   out.append(c);
            }
        }
        return out.toString();
    }

}
