/*
 * Serves XML documents and relational tables from one set of name/value arguments. Each argument
 * goes through dispatchArg into an AccessSpec; once all arguments are in, writeAccess picks the
 * document branch, which uses the inherited formatter, or the table branch, which uses a
 * relational Demo created on first use. Both branches write to the same output.
 */
package com.melvano.xmldb.xrserve;

import com.melvano.xmldb.fgrel.Format;
import com.melvano.xmldb.rserve.QuerySpec;
import com.melvano.xmldb.util.io.Output;

/**
   This class implements services for retrieving XML and relational data.

*/

public class Demo extends com.melvano.xmldb.xserve.Demo {

  /**
   * Stays null until a table request calls getFormatRel; the servlet reads this field directly to
   * close the connection.
   */
  protected com.melvano.xmldb.rserve.Demo formatRel = null;


/**
   Dispatch method to choose action for command line argument.

   @param access the AccessSpec reference.
   @param command the command tag.
   @param value the command value.
*/

  public void dispatchArg (AccessSpec access, String command, String value) {

    if (command.equalsIgnoreCase ("TABLENAME")) {

      access.setTablename (value);

    } else if (command.equalsIgnoreCase ("ID")) {

      access.setId (value);

    } else if (command.equalsIgnoreCase ("QUERY")) {

      access.setQuery (value);

    } else if (command.equalsIgnoreCase ("DOCUMENT")) {

      access.setDocument (value);

    } else if (command.equalsIgnoreCase ("ACCT")) {

      access.setAcct (value);

    } else if (command.equalsIgnoreCase ("STYLESHEET")) {

      access.setStyleSheet (value);

    } else if (command.equalsIgnoreCase ("DOCHEADER")) {

      access.setDocHeader (value);

    } else if (command.equalsIgnoreCase ("IGNORE")) {

      // Ignore

    } else if (command.equalsIgnoreCase ("SUBMIT")) {

      // Ignore

    } else {

      // Names are matched ignoring case; any name not listed above becomes a query constraint, so
      // "price"="10" calls addConstraint("price", "10"). IGNORE and SUBMIT are dropped, keeping
      // form buttons out of the constraints.
      access.getQuerySpec ().addConstraint (command, value);

    }

  }

  public com.melvano.xmldb.rserve.Demo getFormatRel () {
    if (formatRel == null) {

      formatRel = new com.melvano.xmldb.rserve.Demo ();

    }

    return formatRel;

  }

  public void setFormatRel (com.melvano.xmldb.rserve.Demo newValue) {

    formatRel = newValue;

  }

/**
   Write the specified XML document or table.

   @param access table or element specification.
   @return true if successful, or false on error.
*/

  public boolean writeAccess (AccessSpec access) {

    // A document takes precedence: when both a document and a tablename are set, the table is
    // ignored.
    if (access.getDocument () != null) {
      Format formatxml = getFormat ();
      formatxml.setOutput (getOutput ());

      // Any non-null header value, even an empty one, adds the declaration, and it is written
      // before the stylesheet instruction.
      if (access.getDocHeader () != null) {

        getOutput ().writeln ("<?xml version=\"1.0\"?>");

      }

      if (access.getStyleSheet () != null) {

        // The href is passed through xmlQuote so that special characters in the value do not break
        // the attribute.
        getOutput ().writeln ("<?xml:stylesheet type=\"text/xsl\" href=\""
              + Output.xmlQuote (access.getStyleSheet ()) + "\"?>");

      }

      // An id narrows the output to that element's fragment; without one the whole document is
      // written.
      if (access.getId () != null) {
        return formatxml.writeFrag (access.getDocument (), access.getId ());
      }
      else {
        return formatxml.writeDoc (access.getDocument ());
      }
    }

    else if (access.getTablename () != null) {
      com.melvano.xmldb.rserve.Demo formatrel = getFormatRel ();
      formatrel.setOutputSource (getOutput ());

      // The same QuerySpec object is passed on, so constraints gathered by dispatchArg and the
      // table name and id set below all reach the relational writer.
      QuerySpec query = access.getQuerySpec ();
      com.melvano.xmldb.rserve.AccessSpec relaccess
            = new com.melvano.xmldb.rserve.AccessSpec ();
      relaccess.setQuerySpec (query);
      relaccess.setAcct (access.getAcct ());
      if (access.getStyleSheet () != null) {
        relaccess.setStyleSheet (access.getStyleSheet ());
      }

      query.setTableName (access.getTablename ());

      // An id takes precedence over a free-form query string, which is used only when no id was
      // given.
      if (access.getId () != null) {
        query.setId (access.getId ());
      }

      else if (access.getQuery () != null) {
        query.setConstraintString (access.getQuery ());
      }

      // Without a header only the table is written; with one the full document form is written.
      if (access.getDocHeader () == null) {
        formatrel.writeTable (relaccess, 0);
      }

      else {
        formatrel.writeDoc (relaccess);
      }

      // This branch reports success without checking what the writers did.
      return true;
    }

    else {

      // Neither a document nor a table was requested.
      return false;

    }

  }
}
