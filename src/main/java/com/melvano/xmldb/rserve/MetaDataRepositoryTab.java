/*
 * Caches a primary-key column name for each table, loading it first from the database catalog (an
 * Oracle or DB2 query chosen by the driver class) and then from the XDB_RS_TAB_INFO table. Keys
 * are upper-cased on store and lookup, so table names match regardless of case. A get on a missing
 * table creates and stores an empty record, so lookups also grow the table. getIdName adds
 * owner-prefix stripping and view-name fallbacks on top of get.
 */
package com.melvano.xmldb.rserve;

import com.melvano.xmldb.util.rdb.RDB;
import com.melvano.xmldb.util.rdb.RDBConnector;

import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;

/*
 *  Maps upper-cased table names to their MetaDataRecordTab (primary key info).
 */
public class MetaDataRepositoryTab extends Hashtable {
    
    public static MetaDataRepositoryTab defaultInstance = null;
    /**
     * When set, getPrimaryKeyQuery returns this instead of choosing a driver-specific query, but
     * only after its open-connection check passes.
     */
    public String primaryKeyQuery = null;
    public final static String TABLE_INFO_TABLE = "XDB_RS_TAB_INFO";
    
    /**
     * Constructor for MetaDataRepositoryTab
     */
    public MetaDataRepositoryTab(int initialCapacity) {
        super(initialCapacity);
    }
    
    /**
     * Constructor for MetaDataRepositoryTab
     */
    public MetaDataRepositoryTab(int initialCapacity, float loadFactor) {
        super(initialCapacity,loadFactor);
    }
    
    /**
     * Uses Hashtable's default capacity and loads the repository straight away from the input's
     * connection.
     */
    public MetaDataRepositoryTab(Input in) {
        init(in.getRDB());
    }
    
    /**
     * Goes through get, so the record is created if absent; a null idName marks a table that has
     * no single-column key.
     */
    public void addPK(String table, String idName) {
        get(table).setIdName(idName);
    }
    /**
     * Uses super.get, so unlike get a miss here does not insert an empty record.
     */
    public boolean exists(String table) {
        if (super.get(table.toUpperCase()) != null )
            return true;
        else
            return false;
    }
    /**
     * Never returns null: a missing table gets a new empty record stored under the upper-cased
     * name.
     */
    public MetaDataRecordTab get(String table) {
        MetaDataRecordTab rec = (MetaDataRecordTab) super.get(table.toUpperCase());
        if (rec == null) {
            rec = new MetaDataRecordTab();
            put(table,rec);
        }
        return rec;
    }
    /**
     * Every probe goes through get, so each miss leaves an empty record behind. Example:
     * "HR.EMP_V_ROOT" tries the full name, then "EMP_V_ROOT"; it lacks the "_V" suffix, so the
     * text before "_V_", "EMP", is tried last.
     */
    public String getIdName(String table) {
        if (table == null) return null;
        String val = get(table).getIdName();
        if (val != null) return val;
        // Not found; strip any owner prefix and retry.
        int index = table.indexOf('.');
        if (index != -1) {
            table = table.substring(index+1);
            val = get(table).getIdName();
            if (val != null) return val;
        }
        // If view, lookup primary table
        if (table.endsWith("_V")) {
            val = get(table.substring(0, table.length() - 2)).getIdName();
            if (val != null) return val;
        }
        // If "root" view, lookup primary table
        if ((index = table.indexOf("_V_")) != -1) {
            val = get(table.substring(0,index)).getIdName();
            if (val != null) return val;
        }
        return null;
    }
    /**
     * rdb must be an RDBConnector. The driver is matched by case-sensitive substrings of the
     * connection's class name, and any other driver yields null.
     */
    public String getPrimaryKeyQuery(RDB rdb) {
        RDBConnector rdbconn = (RDBConnector)rdb;
        if (rdb.isClosed()) {
            System.err.println("Repository is not open for "+rdbconn.getAcct());
            return null;
        }
        if (primaryKeyQuery != null) return primaryKeyQuery;
        String dbclass = rdbconn.getConnection().getClass().getName();
        if (dbclass.indexOf("oracle") != -1) {
            return getPrimaryKeyQueryOracle();
        } else if (dbclass.indexOf("db2") != -1) {
            return getPrimaryKeyQueryDB2();
        } else {
            return null;
        }
    }
    public String getPrimaryKeyQueryDB2() {
        StringBuffer buf = new StringBuffer();
        buf.append("select k.tabname as TABLE, ");
        buf.append("       k.colname as PRIMARY_KEY");
        buf.append("  from syscat.tabconst t,");
        buf.append("       syscat.keycoluse k");
        buf.append(" where t.tabname = k.tabname");
        buf.append("   and t.tabschema = k.tabschema");
        buf.append("   and t.constname = k.constname");
        buf.append("   and t.type = 'P'");
        return buf.toString();
    }
    public String getPrimaryKeyQueryOracle() {
        StringBuffer buf = new StringBuffer();
        buf.append("select c.table_name,                    ");
        buf.append("       c.column_name                    ");
        buf.append("  from sys.all_constraints l,           ");
        buf.append("       sys.all_cons_columns c           ");
        buf.append(" where l.constraint_type = 'P'          ");
        buf.append("   and l.constraint_name = c.constraint_name");
        buf.append("   and l.owner = c.owner                ");
        return buf.toString();
    }
    /**
     * puts meta data for tables in database into Table.
     */
    public void init(RDB rdb) {
        try {
             ResultSet res = rdb.getData(getPrimaryKeyQuery(rdb));
             String tab;
             while(res.next())
             {
                 tab = res.getString(1);
                 // The catalog returns one row per key column, so the second and later rows for a
                 // table reset its id name to null. Example: EMP keyed on ID keeps "ID", while
                 // DEPT keyed on A and B ends with null.
                 if (exists(tab))
                    // table has multiple fields indexed together in primary key
                    addPK(tab, null);

                 else
                    addPK(tab, res.getString(2));
             }
             res.close();
        }
        catch(Exception Ex) {
            System.err.println("Exception: "+Ex.getMessage());
        }
        // Now see if there are any tables to add to the repository
        // that are not in the system catalog (may be a view).
        try {
             // Column 1 is the table and column 2 its key column. These rows override catalog
             // values and name keys for tables the catalog lacks. Any Throwable here is ignored,
             // leaving the catalog results in place.
             String queryStr = "select * from "+TABLE_INFO_TABLE;
             ResultSet res = rdb.executeQuery(queryStr);
             while(res.next())
             {
                    addPK(res.getString(1), res.getString(2));
             }
             res.close();
        }
        catch(Throwable e) {
        }
    }
    public void print() {
        String key;
        MetaDataRecordTab rec;
        // Only walks the keys and writes no output, though each get may still insert nothing new
        // because every key already exists.
        for (Enumeration e = this.keys();e.hasMoreElements();) {
            key = (String) e.nextElement();
            rec = get(key);
        }
    }
    /**
     * Overloads rather than replaces Hashtable.put, so stored keys match the upper-casing in get
     * and exists; a caller whose key has static type Object reaches the inherited put and skips
     * upper-casing.
     */
    public Object put(String table, Object value) {
        return super.put(table.toUpperCase(), value);
    }
    public void setPrimaryKeyQuery(String newValue) {
        primaryKeyQuery = newValue;
    }
}
