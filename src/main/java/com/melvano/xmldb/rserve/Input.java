package com.melvano.xmldb.rserve;

import com.melvano.xmldb.Default;
import com.melvano.xmldb.util.rdb.JDBCAcct;
import com.melvano.xmldb.util.rdb.RDB;
import com.melvano.xmldb.util.rdb.RDBAcct;
import com.melvano.xmldb.util.rdb.RDBConnector;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * provides access to relational database contents
 */

public class Input {
	protected RDB rdb;
	public String defaultAcct="scott/tiger@127.0.0.1:1521:ORCL";
	public RDBAcct currentAcct=null;

    public Input() {
	init(new JDBCAcct(Default.getReldbAcct()));
    }

    public Input(RDBAcct acct) {
	init(acct);
    }

    public Input(String acct) {
	init(new JDBCAcct(acct));
    }

    public Input(Connection conn) {
	init(conn);
    }

    public RDBAcct getCurrentAcct() {
	return currentAcct;
    }

/**
 * get handle to query result.
 * Recognized keywords are used to create the query.
 * @param access query and report settings
 * @param depth depth of recursive descent
 * @return query result or null if not available
 */
    public ResultSet getData(AccessSpec access,int depth) {
	// this first block of code switches over a database account if one is requested, and is different from the
	// current one

	if ((currentAcct==null || !currentAcct.getAcct().equalsIgnoreCase(access.getAcct())) && access.getAcct()!=null) {
	    swapAcct(access.getAcct());
	}
	QuerySpec query=access.getQuerySpec();
	if (query.getClass()==SQLQuerySpec.class) {
	    return submitQuery(((SQLQuerySpec)query).getSqlString(),depth);
	}
	String table=query.getTableName();
	String id=query.getId();
	String idColName=query.getIdColName();
	String constraint=query.getConstraintString();
	String reportargs=access.getReportSpec().getReportArgs();

	String where=null;
	if (constraint!=null) 
	    where=constraint;
	
	// an id replaces any constraint string
	if (id!=null) {
	    if (idColName==null)
		System.err.println("getData: no idColName for id "+id);
	    where=idColName+" = "+id;
	}

	String orderby="";
	if (query.getOrderby() != null)
	    orderby=" ORDER BY "+query.getOrderby();

	if (where==null)
	    return submitQuery("select "+reportargs+" from "+table+orderby,depth);
	else
	    return submitQuery("select "+reportargs+" from "+table+" where "+ where+orderby,depth);
    }

    public ResultSet getData(String table,int depth) {
	return submitQuery("select * from "+table,depth);
    }
    /**
     * get data where id matches in input table
     */
    public ResultSet getData(String table,String id,int depth) {
	if (id==null) return getData(table,depth);
	return submitQuery("select * from "+table+" where id = "+id,depth);
    }

    public RDB getRDB() {
	return rdb;
    }

    private void init(RDBAcct acct) {
	try {
	    rdb=new RDBConnector();
	    rdb.connect(acct);
	} catch (SQLException ex) {
	    ex.printStackTrace(); 
	}
    }

    private void init(Connection conn) {
	try {
	    rdb=new RDBConnector();
	    rdb.connect(conn);
	} catch (SQLException ex) {
	    ex.printStackTrace(); 
	}
    }

    public ResultSet submitQuery(String query,int depth) {
	return ((RDBConnector)getRDB()).getData(query,depth);
    }

    public boolean swapAcct(String acctstring) {
	if (acctstring==null)
	    return false;
    	if (getRDB()!=null && !getRDB().isClosed()) 
    	    getRDB().close();
    	try {
	    RDB newdb=new RDBConnector();
	    RDBAcct acct=new JDBCAcct(acctstring);
	    // the switch is recorded only once connected, so a later getData tries again
	    if (!newdb.connect(acct))
		return false;
	    currentAcct=acct;
	    rdb=newdb;
	} catch (SQLException ex) {
	    ex.printStackTrace(); 
	    return false;
	}
	return true;
    }
}
