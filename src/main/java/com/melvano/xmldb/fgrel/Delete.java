/*
 * Removes all rows of one document from the six XDB tables. deleteDoc normalizes the id, clears
 * the document's root reference, then issues one delete per table in the order of tables. It
 * reports the outcome as a boolean rather than throwing.
 */
package com.melvano.xmldb.fgrel;

import com.melvano.xmldb.util.io.Output;
import com.melvano.xmldb.util.rdb.RDB;

import java.sql.SQLException;

public class Delete extends Command
{
    /**
     * deleteDoc walks this array in order, so XDB_DOC is removed last, after the rows stored under
     * the same doc_id.
     */
    protected static String[] tables = { "XDB_STR", "XDB_TEXT", "XDB_CHILD",
	    "XDB_ATTR", "XDB_ELE", "XDB_DOC", };

    public Delete()
    {
    }

    public Delete(RDB rdb)
    {
	setRdb(rdb);
    }

    public boolean deleteDoc(String docId)
    {
	boolean status = true;
	try {
	    // Parsing as a long turns " 42 " into "42" and "007" into "7". A null or non-numeric id
	    // throws NumberFormatException and yields false before any SQL runs.
	    docId = toNumericId(docId);
	    StringBuffer sql = new StringBuffer();
	    sql.append("update");
	    sql.append(" " + DOC_TABLE + " ");
	    sql.append("set root = null");
	    sql.append(" where doc_id = " + docId);
	    rdbExecute(sql.toString());
	    int last = getTables().length;
	    for (int i = 0; i < last; ++i) {
		String table = getTables()[i];
		String cmd = "delete from " + table + " where doc_id = "
			+ docId;
		// A failing statement ends the loop with false; statements already run are not undone
		// here.
		rdbExecute(cmd);
	    }
	} catch (SQLException ex) {
	    status = false;
	    ex.printStackTrace();
	} catch (NumberFormatException ex) {
	    status = false;
	    ex.printStackTrace();
	}
	return status;
    }

    private static String toNumericId(String id)
    {
	return String.valueOf(Long.parseLong(id == null ? null : id.trim()));
    }

    public String[] getTables()
    {
	return tables;
    }

    public Delete(RDB rdb, Output output)
    {
	super(rdb, output);
    }
}
