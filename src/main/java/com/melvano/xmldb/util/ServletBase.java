package com.melvano.xmldb.util;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * ServletBase - All servlets of this application extend this base class.
 */
public abstract class ServletBase extends HttpServlet
{
  /** Calls processRequest () */
  public void doGet (HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException
  {
    // GET and POST are handled alike; subclasses override processRequest or the two output hooks.
    processRequest (req, res);
  }

  /** Calls processRequest () */
  public void doPost (HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException
  {
    processRequest (req, res);
  }

  /** Place any clean up that is needed at the end of
    this servlet's operation. Child classes should override
    this method. The default implementation is a no-op. */
  public void endOutput (HttpServletResponse res)
    throws ServletException, IOException
  {
    return;
  }

  /** Initialize the servlet. */
  public void init (ServletConfig config)
    throws ServletException
  {
    // The superclass keeps the config, which getServletConfig() and getInitParameter() rely on.
    super.init (config);
  }

  /** Place the servlet's main body logic here. */
  public void processRequest (HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException
  {
    // startOutput always runs before endOutput, so subclasses can open output in one and finish it
    // in the other.
    startOutput (res);
    endOutput (res);

    return;
  }

  /** Prepare the servlet output for writing. Return a pointer
    to res.getOutputStream (). Child classes should override
    this method. */
  public ServletOutputStream startOutput (HttpServletResponse res)
    throws ServletException, IOException
  {
    // Once the stream is taken, getWriter() on the same response throws IllegalStateException.
    ServletOutputStream out = res.getOutputStream ();

    return out;
  }
}
