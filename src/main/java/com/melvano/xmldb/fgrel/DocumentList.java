package com.melvano.xmldb.fgrel;

import com.melvano.xmldb.util.io.Output;
import com.melvano.xmldb.util.rdb.RDB;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

public class DocumentList extends Command
{
    public DocumentList()
    {
    }

    public DocumentList(RDB rdb)
    {
	super(rdb);
    }

    /**
     * Appends a newline after each entry, e.g. "1 a\n2 b\n". The result is empty when there are no
     * documents, and null when the list cannot be read.
     */
    public String retrieveDocumentList()
    {
	StringBuffer list = new StringBuffer();
	Vector vec = retrieveDocumentListVector();
	if (vec == null)
	    return null;
	for (Enumeration e = vec.elements(); e
		.hasMoreElements();) {
	    list.append(e.nextElement());
	    list.append("\n");
	}
	return list.toString();
    }

    /**
     * Builds one "doc_id name" string per document, in ascending doc_id order. On a database error
     * it returns null rather than an empty Vector.
     */
    public Vector retrieveDocumentListVector()
    {
	Vector vec = new Vector();
	StringBuffer sql = new StringBuffer();
	sql.append("select doc_id, name from ");
	sql.append(DOC_TABLE);
	sql.append(" order by doc_id");
	try {
	    ResultSet rset = getRdb().getData(sql.toString());
	    if (rset == null)
		return null;
	    while (rset.next())
		vec.addElement(rset.getString(1) + " " + rset.getString(2));
	    rset.close();
	} catch (SQLException ex) {
	    ex.printStackTrace();
	    return null;
	}
	return vec;
    }

    public DocumentList(RDB rdb, Output out)
    {
	super(rdb, out);
    }

    public void writeDocumentList()
    {
	Output out = getOutput();
	Vector vec = retrieveDocumentListVector();
	if (vec == null)
	    return;
	for (Enumeration e = vec.elements(); e
		.hasMoreElements();)
	    out.writeln((String) e.nextElement());
    }

    /**
     * Wraps each entry in option tags for an HTML select list.
     */
    public void writeDocumentSelect()
    {
	Output out = getOutput();
	Vector vec = retrieveDocumentListVector();
	if (vec == null)
	    return;
	for (Enumeration e = vec.elements(); e
		.hasMoreElements();)
	    out.writeln("<option>" + Output.xmlQuote((String) e.nextElement()) + "</option>");
    }
}
