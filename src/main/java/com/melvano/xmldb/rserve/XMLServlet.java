package com.melvano.xmldb.rserve;

import com.melvano.xmldb.util.ServletBase;
import com.melvano.xmldb.util.io.ServletOutput;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class XMLServlet extends ServletBase {
/**
 * Process incoming HTTP request: reads the parameters, runs the query
 * and writes the result as XML.
 */
public void processRequest (HttpServletRequest req, HttpServletResponse res)
	throws ServletException, IOException
{
	startOutput(res);

	// get parms from request
	Enumeration parameterNames = req.getParameterNames();
	String pname = null;
	AccessSpec access = new AccessSpec();
	while (parameterNames.hasMoreElements()) {
		pname = (String) parameterNames.nextElement();
		FormatXML.dispatchArg(access, pname, req.getParameter(pname));
	}
	// End of getting parms from request

	if (access.getQuerySpec().getTableName() == null) {
		this.log("Error in processRequest: table not defined for:\n  " + 
			req.getPathTranslated());
		endOutput(res);
		return;
	}
	this.log("Querying "+access.getQuerySpec().toString());

// **
// ** Now do the query
// **
	// Construct a FormatXML to provide database access & xml folding.
	
	FormatXML proc = new FormatXML();
	proc.setOutputSource(new ServletOutput());
	((ServletOutput)proc.getOutputSource()).setOut(startOutput(res));
	res.setContentType("text/xml");
	proc.writeDoc(access);
	// the connection of this request's Input is not used again
	proc.getInputSource().getRDB().close();

	endOutput(res);
}
}
