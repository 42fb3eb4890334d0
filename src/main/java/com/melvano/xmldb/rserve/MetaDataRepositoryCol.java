package com.melvano.xmldb.rserve;

import com.melvano.xmldb.util.rdb.RDB;
import com.melvano.xmldb.util.rdb.RDBConnector;

import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * maps table names to metadata about relationships to other tables.
 * searches foreignkeys, and has a hardcoded table-check for the XDB_RS_COL_INFO table for additional keys.
 */

public class MetaDataRepositoryCol extends Hashtable {

    public static MetaDataRepositoryCol defaultInstance=null;
    public String foreignKeyQuery=null;
    public static final String COLUMN_INFO_TABLE = "XDB_RS_COL_INFO";

    public MetaDataRepositoryCol(int initialCapacity) {
	super(initialCapacity);
    }

    public MetaDataRepositoryCol(int initialCapacity,float loadFactor) {
	super(initialCapacity,loadFactor);
    }

    public MetaDataRepositoryCol(Input in) {
	init(in.getRDB());
    }

    public void addRecurse(String table,String col,String parent,String id) {
	get(table,col).setRecurse(parent,id);
    }

    public boolean exists(String table,String col) {
	if (get((table.toUpperCase())+"."+(col.toUpperCase())) != null) {
	    return true;
	}
	else {
	    return false;
	}
    }

/**
 * get the record for a table column, creating an empty one if none exists
 */
    public MetaDataRecordCol get(String table,String col) {
	MetaDataRecordCol rec=(MetaDataRecordCol)get((table.toUpperCase())+"."+(col.toUpperCase()));
	if (rec==null) {
	    rec=new MetaDataRecordCol();
	    put(table,col,rec);
	}
	return rec;
    }

/**
 * choose the foreign key query by the connection's driver class (oracle or db2)
 */
    public String getForeignKeyQuery(RDB rdb) {
	RDBConnector rdbconn=(RDBConnector)rdb;
	if (rdb.isClosed()) {
	    System.err.println("Repository is not open for "+rdbconn.getAcct());
	    return null;
	}
	if (foreignKeyQuery!=null)
	    return foreignKeyQuery;
	String dbclass=rdbconn.getConnection().getClass().getName();
	if (dbclass.indexOf("oracle")!=-1) {
	    return getForeignKeyQueryOracle();
	}
	else if (dbclass.indexOf("db2")!=-1) {
	    return getForeignKeyQueryDB2();
	}
	else {
	    return null;
	}
    }

/**
 * return the query string for obtaining all foreign keys defined in the repository
 */
    public String getForeignKeyQueryDB2() {
	StringBuffer buf=new StringBuffer();
	buf.append("select c.tabname child_table,") ;
	buf.append("       c.colname child_column,") ;
	buf.append("       p.tabname parent_table,") ; 
	buf.append("       p.colname parent_column") ;
	buf.append("  from syscat.references l,") ;
	buf.append("       syscat.keycoluse c,") ;
	buf.append("       syscat.keycoluse p") ;
	buf.append(" where l.constname = c.constname") ;
	buf.append("   and l.refkeyname = p.constname") ;
	buf.append("   and l.tabschema = c.tabschema") ;
	buf.append("   and l.reftabschema = p.tabschema") ;
	buf.append("   and c.colseq = p.colseq");
	return buf.toString();
    }

/**
 * return the query string for obtaining all foreign keys defined in the repository
 */
    public String getForeignKeyQueryOracle() {
	StringBuffer buf=new StringBuffer();
	buf.append("select c.table_name child_table,        ") ;
	buf.append("       c.column_name child_column,      ") ;
	buf.append("       p.table_name parent_table,       ") ; 
	buf.append("       p.column_name parent_column      ") ;
	buf.append("  from sys.all_constraints l,           ") ;
	buf.append("       sys.all_cons_columns c,          ") ; 
	buf.append("       sys.all_cons_columns p           ") ; 
	buf.append(" where l.constraint_type = 'R'          ") ;
	buf.append("   and l.constraint_name = c.constraint_name") ;
	buf.append("   and l.r_constraint_name = p.constraint_name") ;
	buf.append("   and l.owner = c.owner                ") ;
	buf.append("   and l.r_owner = p.owner              ") ;
	buf.append("   and c.position = p.position          ") ;
	return buf.toString();
    }

    /**
     * get the idcolumn associated with the current column.
     * Returns null if none is recorded or in the unestablished table top level.
     */
    public String getIdName(String table,String col) {
	if (table==null)
	    return null;
	String val=get(table,col).getIdName();
	if (val!=null)
	    return val;
	else
	return null;
    }

/**
 * find the relational table one level down from the current column. 
 * Returns null at the unestablished table top level. 
 */
    public String getRecurse(String table,String col) {
	if (table==null)
	    return null;
	String val=get(table,col).getRecurse();
	if (val!=null)
	    return val;
	// search in case we were passed a fully-qualified table name like "ora/scott.dept".
	int index=table.indexOf('.');
	String owner=null;
	if (index!=-1) {
	    owner=table.substring(0,index);
	    table=table.substring(index+1);
	    val=get(table,col).getRecurse();
	    if (val!=null) {
		if (owner!=null)
		    return owner+"."+val;
		return val;
	    }
	}
	// search in case this is a view, whose columns are the same as the base table columns for a table named e.g. foo_v
	if (table.endsWith("_V")) {
	    val=get(table.substring(0,table.length()-2),col).getRecurse();
	    if (val!=null) {
		if (owner!=null)
		    return owner+"."+val;
		return val;
	    }
	}
	// search in case this is a view, whose columns are the same as the base table columns for a table named e.g. foo_v_whatever
	index=table.indexOf("_V_");
	if (index!=-1) {
	    val=get(table.substring(0,index),col).getRecurse();
	    if (val!=null) {
		if (owner!=null)
		    return owner+"."+val;
		return val;
	    }
	}
	return null;
    }

/**
 * read the contents of the repository and populate the object from the results of the query
 */
    public void init(RDB rdb) {
	try {
	    ResultSet res=rdb.getData(getForeignKeyQuery(rdb));

	    String tab,col;
	    while (res.next())  {
		tab=res.getString(1);
		col=res.getString(2);
		// key not defined for column either in view or table
		if (exists(tab,col)) {
		    addRecurse(tab,col,null,null);
		}
		else {
		    addRecurse(tab,col,res.getString(3),res.getString(4));
		}
	    }
	    res.close();
	}
	catch (Exception Ex) {
	    System.err.println("Exception: "+Ex.getMessage());
	}
	try {
	    String queryStr = "select * from "+COLUMN_INFO_TABLE;
	    ResultSet res=rdb.executeQuery(queryStr);
	    while (res.next())  {
		addRecurse(res.getString(1),res.getString(2),res.getString(3),res.getString(4));
	    }
	    res.close();
	} catch (Throwable t) {
	}
    }

    public void print() {
	Enumeration e=keys();
	while (e.hasMoreElements()) {
	    String key=(String)e.nextElement();
	    MetaDataRecordCol col=(MetaDataRecordCol)get(key);
	}
    }

    public Object put(String table,String col,Object value) {
	return put((table.toUpperCase())+"."+(col.toUpperCase()),value);
    }

    public void setForeignKeyQuery(String newValue) {
	this.foreignKeyQuery = newValue;
    }
}
