/*
 * Rebuilds XML text from the relational tables. writeDoc or writeFrag normalizes the ids, stores
 * the document id in the document field and calls writeElement. writeElement reads one element's
 * tag, attributes and ordered child list, then recurses through writeChild into child elements or
 * into writeCdata for text held in XDB_STR or XDB_TEXT. Every query in the recursion reads the
 * shared document field, so it must be set before writeElement runs.
 */
package com.melvano.xmldb.fgrel;

import com.melvano.xmldb.util.io.Output;
import com.melvano.xmldb.util.rdb.RDB;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

public class Format extends Command
{
    protected static final int CDATA_SPLIT_LENGTH = 255;
    /**
     * Numeric document id used by every query; only writeDoc and writeFrag set it.
     */
    protected String document;
    /**
     * When true, each start tag gets a FRAGID attribute of the form document.element, e.g.
     * FRAGID="3.17".
     */
    protected boolean writeElementId = false;

    public Format()
    {
    }

    public Format(RDB rdb)
    {
	super(rdb);
    }

    public Format(RDB rdb, Output output)
    {
	super(rdb, output);
    }

    public boolean getWriteElementId()
    {
	return writeElementId;
    }

    public void setWriteElementId(boolean newValue)
    {
	writeElementId = newValue;
    }

    /**
     * Writes str as is; depth does not change the output.
     */
    public void write(String str, int depth)
    {
	write(str);
    }

    protected void writeCdata(String elemId, String childId, String table,
	    int depth) throws SQLException
    {
	// The text row is keyed by document, parent element and the child id taken from XDB_CHILD, and
	// its value is XML-escaped before writing.
	StringBuffer sql = new StringBuffer();
	sql.append("select value from");
	sql.append(" " + table + " ");
	sql.append("where doc_id = " + document);
	sql.append("  and ele_id = " + elemId);
	sql.append("  and cdata_id = " + childId);
	String value = getRdb().getDataItem(sql.toString());
	write(Output.xmlQuote(value), depth);
    }

    protected void writeChild(String className, String elemId, String childId,
	    int depth) throws SQLException
    {
	// The class name, matched case-insensitively, picks the source. ELE recurses, STR and TEXT
	// read from their own tables, and anything else becomes an empty unknown element naming the
	// class and id.
	if (className.equalsIgnoreCase("ELE"))
	    writeElement(childId, depth);
	else if (className.equalsIgnoreCase("STR"))
	    writeCdata(elemId, childId, STR_TABLE, depth);
	else if (className.equalsIgnoreCase("TEXT"))
	    writeCdata(elemId, childId, TEXT_TABLE, depth);
	else
	    writeln("<unknown class=\"" + className + "\" id=\"" + childId
		    + "\"/>", depth);
    }

    public boolean writeDoc(String documentId)
    {
	try {
	    document = toNumericId(documentId);
	} catch (NumberFormatException ex) {
	    ex.printStackTrace();
	    return false;
	}
	StringBuffer sql = new StringBuffer();
	sql.append("select root from");
	sql.append(" " + DOC_TABLE + " ");
	sql.append(" where doc_id = " + document);
	try {
	    // The root column gives the id of the top element, which is written at depth 0 with no
	    // leading newline.
	    String elemId = getRdb().getDataItem(sql.toString());
	    writeElement(elemId, 0);
	} catch (SQLException ex) {
	    ex.printStackTrace();
	    return false;
	}
	return true;
    }

    protected void writeElement(String id, int depth) throws SQLException
    {
	StringBuffer sql = new StringBuffer();
	sql.append("select tag from");
	sql.append(" " + ELE_TABLE + " ");
	sql.append("where doc_id = " + document);
	sql.append("  and ele_id = " + id);
	String tag = getRdb().getDataItem(sql.toString());
	if (depth > 0)
	    write("\n");
	write("<" + tag, depth);
	if (getWriteElementId())
	    write(" FRAGID=\"" + document + "." + id + "\"");

	sql = new StringBuffer();
	sql.append("select name, value from");
	sql.append(" " + ATTR_TABLE + " ");
	sql.append("where doc_id = " + document);
	sql.append("  and ele_id = " + id);
	ResultSet rset = getRdb().getData(sql.toString());
	if (rset != null) {
	    while (rset.next())
		write(" " + rset.getString(1) + "=\"" + Output.xmlQuote(rset.getString(2))
			+ "\"");
	    rset.close();
	}

	sql = new StringBuffer();
	sql.append("select indx, child_class, child_id from");
	sql.append(" " + CHILD_TABLE + " ");
	sql.append("where doc_id = " + document);
	sql.append("  and ele_id = " + id);

	rset = getRdb().getData(sql.toString());
	// With no child rows the element closes as "/>"; otherwise the start tag is closed and the
	// children follow.
	boolean moreRows = rset != null && rset.next();
	if (moreRows) {
	    write(">");
	    Vector vec = new Vector();
	    while (moreRows) {
		int indx = Integer.parseInt(rset.getString(1));
		// The Vector is indexed by indx and padded with nulls when indx lies past its end. Rows 2
		// then 1 give [null,null,c2], then [null,c1,null,c2], so the children come out in indx
		// order and the nulls are skipped below.
		if (indx > vec.size())
		    vec.setSize(indx);
		vec.insertElementAt(new Child(rset.getString(2), rset
			.getString(3)), indx);
		moreRows = rset.next();
	    }
	    if (rset != null)
		rset.close();
	    Enumeration e = vec.elements();
	    int childDepth = depth + 1;
	    while (e.hasMoreElements()) {
		Child child = (Child) e.nextElement();
		if (child == null)
		    continue;
		writeChild(child.getClassName(), id, child.getId(), childDepth);
	    }
	    write("</" + tag + ">");
	} else
	    write("/>");
    }

    public boolean writeFrag(String documentId, String elemId)
    {
	try {
	    document = toNumericId(documentId);
	    writeElement(toNumericId(elemId), 0);
	} catch (SQLException ex) {
	    ex.printStackTrace();
	    return false;
	} catch (NumberFormatException ex) {
	    ex.printStackTrace();
	    return false;
	}
	return true;
    }

    private static String toNumericId(String id)
    {
	return String.valueOf(Long.parseLong(id == null ? null : id.trim()));
    }

    public void writeln(String str, int depth)
    {
	writeln(str);
    }
}
