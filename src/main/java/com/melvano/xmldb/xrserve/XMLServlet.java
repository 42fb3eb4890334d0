/*
 * Answers an HTTP request by passing each request parameter to Demo.dispatchArg, which fills one
 * AccessSpec. It then picks the relational access string, writes the result to the servlet output
 * through writeAccess, and closes the database connection that the chosen branch opened.
 */
package com.melvano.xmldb.xrserve;

import com.melvano.xmldb.Default;
import com.melvano.xmldb.util.ServletBase;
import com.melvano.xmldb.util.io.ServletOutput;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
   This servlet implements access to XML and relational data.

*/


public class XMLServlet extends ServletBase {

  public void processRequest (HttpServletRequest req, HttpServletResponse res)
        throws ServletException, IOException {

    ServletOutputStream out = startOutput (res);

    Enumeration parameterNames = req.getParameterNames ();
    String pname, pvalue = null;
    Demo db = new Demo ();
    db.setOutput (new ServletOutput (out));
    // This is the fallback; since acct starts from the XML database default, it is replaced below
    // whenever that default is non-null.
    db.setRdbAccessString (Default.getReldbAcct ());
    AccessSpec access = new AccessSpec ();

    while (parameterNames.hasMoreElements ()) {
      pname = (String) parameterNames.nextElement ();
      pvalue = req.getParameter (pname);
      log ("Dispatching " + pname + " " + pvalue);

      // getParameter yields only the first value of a repeated parameter, and later parameters
      // overwrite earlier settings with the same name.
      db.dispatchArg (access, pname, pvalue);
    }

    if (access.getAcct () != null) {

      db.setRdbAccessString (access.getAcct ());

    }

    // Only logged; the request still goes on to writeAccess.
    if (db.getRdbAccessString () == null) {

      log ("Error in processRequest: access string not defined for:\n  "
           + req.getPathTranslated ());

    }

    db.writeAccess (access);

    // The connection this request opened is not used again.
    if (access.getDocument () != null) {

      // The document branch used the inherited connection; the table branch used the one behind
      // formatRel, which is null if no table was written.
      db.getRdb ().close ();

    } else if (db.formatRel != null && db.formatRel.inputSource != null) {

      db.formatRel.inputSource.getRDB ().close ();

    }

    endOutput (res);

  }
}
