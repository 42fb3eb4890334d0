/*
 * Holds one column's link to another table: the linked table's name and its id column, with
 * getRecurse and getTableName reading the same field.
 */
package com.melvano.xmldb.rserve;

/**
 * metadata associated with a particular table column
 */

public class MetaDataRecordCol {
    public String idName;
    public String tableName;

    public String getIdName() {
	return idName;
    }

    public String getRecurse() {
	return tableName;
    }

    public String getTableName() {
	return tableName;
    }

    public void setIdName(String newValue) {
	this.idName = newValue;
    }

    /**
     * Overwrites both fields, so passing two nulls clears any existing link.
     */
    public void setRecurse(String table,String id) {
	tableName = table;
	idName=id;
    }

    public void setTableName(String newValue) {
	this.tableName = newValue;
    }

    public String toString() {
	return getRecurse()+"("+getIdName()+")";
    }
}
