package com.melvano.xmldb.rserve;

/**
 * metadata associated with a particular table
 */

public class MetaDataRecordTab {
    public String idName; // name of the primary key for the table

    public String getIdName() {
	return idName;
    }

    public void setIdName(String newValue) {
	this.idName = newValue;
    }

    public String toString() {
	return "("+getIdName()+")";
    }
}
