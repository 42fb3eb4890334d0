/*
 * Adapts the demo servlet for use from JSP pages. Output goes to a JspWriter, logging is silenced,
 * and the entry screen is a plain table of document ids and names without links or forms.
 * processRequestJSP runs the command through processCommandJSP, which reuses the inherited
 * processCommand, and then applies the same local successurl redirect.
 */
package com.melvano.xmldb.demo;

import com.melvano.xmldb.util.io.JSPOutput;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;

public class XMLServletJSP extends	XMLServlet {
    /**
     * Overrides the servlet log with an empty body, so the argument logging done in processCommand
     * writes nothing.
     */
    public void log (String msgToLog) {
        ;
    }

    public boolean
    processCommandJSP (HttpServletRequest req, HttpServletResponse res, JspWriter out)
        throws ServletException, IOException {

        boolean statusFlag = false;

        // Unlike processRequest, this path does not apply setacct before getDB; processCommand
        // sets it after this connection is open, so a new account takes effect from the next
        // request.
        Demo db = Demo.getDB();

        db.setOutput(new JSPOutput(out));
        db.getStore().setOutput(db.getOutput());

        try {
            statusFlag = processCommand (req, res, db);
        }
        finally {
            // Placed in finally so the store and formatter connections close even if the command
            // throws.
            Demo.freeDB (db);
        }

        return statusFlag;

    }
    public void
    processRequestJSP (HttpServletRequest req, HttpServletResponse res, JspWriter out)
        throws ServletException, IOException	{
        boolean statusFlag = false;

        statusFlag = processCommandJSP (req, res, out);

        if (req.getParameter ("successurl") != null && statusFlag
            && isLocalUrl (req.getParameter ("successurl")))	{
            res.sendRedirect (req.getParameter ("successurl"));
        }

        res.setContentType("text/xml");

        endOutput (res);
    }
    /**
     * processCommand calls writeEntryScreenHtml on this object, so this version replaces the
     * parent's page when no cmd is given.
     */
    public void
    writeEntryScreenHtml(Demo db) {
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
        buf.append("<b>Documents</b> (" + escapeHtml(db.getStore().getRdbAccessString()) + ")<br/>\n");
        buf.append ("<table>\n");

        while (e.hasMoreElements ())	{
            pair  = (String)e.nextElement();
            index = pair.indexOf (' ');
            // As in the parent, an entry without a space ends the method with nothing written.
            if (index == -1) return;
            id    = escapeHtml(pair.substring (0, index));
            name  = escapeHtml(pair.substring (index+1));
            buf.append ("<TR><TD>");
            buf.append (id);
            buf.append ("</TD><TD>");
            buf.append (name);
            buf.append ("</TD></TR>\n");
        }
        buf.append ("</table>\n");

        buf.append("</body>\n</html>\n");

        db.getOutput().writeln(buf.toString());
    }

    /**
     * A copy of the parent's helper, which is private and so cannot be called from this subclass.
     */
    private static String escapeHtml(String s) {
        String str = String.valueOf(s);
        StringBuffer out = new StringBuffer(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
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
