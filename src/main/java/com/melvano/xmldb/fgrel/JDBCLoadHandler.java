package com.melvano.xmldb.fgrel;

import com.melvano.xmldb.util.rdb.RDB;

import java.sql.SQLException;

public class JDBCLoadHandler extends LoadHandler {
	private RDB rdb = null;

	public JDBCLoadHandler(RDB newRdb) {
		setRdb(newRdb);
	}

	/**
	 * Computed once as max(doc_id)+1, or "1" when XDB_DOC has no rows, and reused after that. For
	 * example, a max of 41 gives 42. Any failure becomes an Error.
	 */
	public String getDocumentId() {
		if (documentId == null) {
			// Get new documentId from database
			StringBuffer sql = new StringBuffer();
			sql.append("select max(doc_id) from ");
			sql.append("XDB_DOC");
			try {
				String maxId = getRdb().getDataItem(sql.toString());
				if (maxId == null)
					documentId = "1";
				else
					documentId = String.valueOf(Integer.parseInt(maxId) + 1);
			}
			catch (Exception ex) {
				ex.printStackTrace();
				throw new Error("Unable to get new DOC_ID from database.");
			}
		}
		return documentId;
	}

	public RDB getRdb() {
		return rdb;
	}

	/**
	 * True only when the update affected at least one row. A SQLException is printed and ends the
	 * load with an Error.
	 */
	public boolean rdbExecute(String sql) {
		try {
			if (getRdb().executeUpdate(sql) > 0) {
				return true;
			}
		}
		catch (SQLException ex) {
			ex.printStackTrace();
			throw new Error("Unable to update database: " + ex.getMessage());
		}
		return false;
	}

	protected void setRdb(RDB newValue) {
		rdb = newValue;
	}
}
