/*
 * Tests the rserve FormatXML writer against small EMP and DEPT tables. makeTables, also used by
 * WebTest, makes a new account with these tables and records the keys and the EMP.DEPTNO reference
 * in XDB_RS_TAB_INFO and XDB_RS_COL_INFO. The other path declares keys in the table definitions
 * instead and runs under both the Oracle and DB2 account forms. At depth 1 a reference is written
 * as a proxy element; at depth 2 the referenced row is nested in its place.
 */
package com.melvano.xmldb.rserve;

import static org.junit.Assert.*;

import com.melvano.xmldb.Default;
import com.melvano.xmldb.TestDB;
import com.melvano.xmldb.util.rdb.RDB;

import org.junit.Test;

public class FormatXMLTest
{
    /** EMP rows refer to DEPT rows; the keys are listed in XDB_RS_TAB_INFO and XDB_RS_COL_INFO. */
    public static String makeTables() throws Exception
    {
	String acct = TestDB.newAcct();
	RDB rdb = TestDB.connect(acct);
	// No keys are declared in SQL here; only the XDB_RS rows make EMPNO and DEPTNO ids and point
	// EMP.DEPTNO at DEPT.
	String[] sql = { "create table DEPT (deptno integer, dname varchar(20))",
	    "create table EMP (empno integer, ename varchar(20), deptno integer)",
	    "insert into DEPT values (10, 'Sales')", "insert into EMP values (1, 'Ann', 10)",
	    "insert into EMP values (2, 'Bob', 10)", "insert into XDB_RS_TAB_INFO values ('EMP', 'EMPNO')",
	    "insert into XDB_RS_TAB_INFO values ('DEPT', 'DEPTNO')",
	    "insert into XDB_RS_COL_INFO values ('EMP', 'DEPTNO', 'DEPT', 'DEPTNO')" };
	for (int i = 0; i < sql.length; i++)
	    rdb.executeUpdate(sql[i]);
	return acct;
    }

    @Test
    public void mainWritesTheTableWithReferencesAsProxies() throws Exception
    {
	makeTables();
	// Each DEPTNO is written as a proxy that carries the table, the id column and the value.
	String out = TestDB.stdout(() -> FormatXML.main(new String[] { "EMP" }));
	assertEquals("<?xml version=\"1.0\"?>\n<collection>\n<EMP EMPNO=\"1\">\n  <ENAME>Ann</ENAME>\n"
	    + "  <DEPTNO><proxy tablename=\"DEPT\" idname=\"deptno\" idval=\"10\">10</proxy></DEPTNO>\n</EMP>\n"
	    + "<EMP EMPNO=\"2\">\n  <ENAME>Bob</ENAME>\n"
	    + "  <DEPTNO><proxy tablename=\"DEPT\" idname=\"deptno\" idval=\"10\">10</proxy></DEPTNO>\n</EMP>\n"
	    + "</collection>\n", out);
    }

    /** Bob's EMP row at each depth, over tables whose keys are declared in the database. */
    private void assertDeclaredKeysAreFollowed(String acct) throws Exception
    {
	RDB rdb = TestDB.connect(acct);
	String[] sql = { "create table DEPT (deptno integer primary key, dname varchar(20))",
	    "create table EMP (empno integer primary key, ename varchar(20),"
		+ " deptno integer references DEPT(deptno))",
	    "insert into DEPT values (10, 'Sales')", "insert into EMP values (2, 'Bob', 10)" };
	for (int i = 0; i < sql.length; i++)
	    rdb.executeUpdate(sql[i]);
	String[] rows = new String[2];
	// Each depth gets a new AccessSpec, filled through dispatchArg as from name and value
	// arguments; depth 1 goes to rows[0] and depth 2 to rows[1].
	for (int depth = 1; depth <= 2; depth++) {
	    AccessSpec access = new AccessSpec();
	    FormatXML.dispatchArg(access, "tablename", "EMP");
	    FormatXML.dispatchArg(access, "depth", String.valueOf(depth));
	    FormatXML.dispatchArg(access, "ename", "Bob");
	    rows[depth - 1] = TestDB.stdout(() -> new FormatXML().writeDoc(access));
	}
	assertEquals("<?xml version=\"1.0\"?>\n<collection>\n<EMP EMPNO=\"2\">\n  <ENAME>Bob</ENAME>\n"
	    + "  <DEPTNO><proxy tablename=\"DEPT\" idname=\"deptno\" idval=\"10\">10</proxy></DEPTNO>\n"
	    + "</EMP>\n</collection>\n", rows[0]);
	assertEquals("<?xml version=\"1.0\"?>\n<collection>\n<EMP EMPNO=\"2\">\n  <ENAME>Bob</ENAME>\n"
	    + "  <DEPTNO><DEPT DEPTNO=\"10\">\n  <DNAME>Sales</DNAME>\n</DEPT>\n</DEPTNO>\n</EMP>\n"
	    + "</collection>\n", rows[1]);
    }

    @Test
    public void keysDeclaredInTheOracleCatalogAreFollowed() throws Exception
    {
	assertDeclaredKeysAreFollowed(TestDB.newAcct());
    }

    @Test
    public void keysDeclaredInTheDB2CatalogAreFollowed() throws Exception
    {
	// The DB2 account URL puts the user after the database name, and dbproduct 2 selects the DB2
	// catalog.
	String acct = "jdbc:db2:T" + System.currentTimeMillis() + ":xmldb/xmldb";
	System.setProperty("xmldb.dbproduct", "2");
	System.setProperty("xmldb.xmldbacct", acct);
	Default.init();
	try {
	    assertDeclaredKeysAreFollowed(acct);
	} finally {
	    // The properties are cleared and Default.init is rerun, so later tests return to the
	    // default product and account.
	    System.clearProperty("xmldb.dbproduct");
	    System.clearProperty("xmldb.xmldbacct");
	    Default.init();
	}
    }
}
