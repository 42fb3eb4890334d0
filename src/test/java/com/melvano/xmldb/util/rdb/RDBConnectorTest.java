/*
 * Checks that a document can be stored and read back with DB2 as the product. Also checks that
 * Oracle accounts connect only with the right password and read what was written.
 */
package com.melvano.xmldb.util.rdb;

import static org.junit.Assert.*;

import com.melvano.xmldb.Default;
import com.melvano.xmldb.TestDB;
import com.melvano.xmldb.fgrel.Demo;

import org.junit.After;
import org.junit.Test;

public class RDBConnectorTest
{
    /**
     * The product setting is global, so resetting it here keeps the DB2 setting out of later
     * tests.
     */
    @After
    public void backToOracle()
    {
	Default.setDBProduct(Default.ORACLE);
    }

    @Test
    public void db2ProductStoresAndRetrieves() throws Exception
    {
	Default.setDBProduct(Default.DB2);
	Demo demo = new Demo();
	// The time in the name gives a fresh database each run, so the first stored document gets id
	// "1".
	demo.connect("jdbc:db2:D" + System.currentTimeMillis() + ":db2user/secret");
	String id = demo.storeDocText("<a n=\"1\"><b>x</b></a>", "d");
	assertEquals("1", id);
	// The printed document is flattened before it is compared with the stored text.
	assertEquals("<a n=\"1\"><b>x</b></a>", TestDB.flat(TestDB.stdout(() -> demo.retrieveDocumentId(id))));

	DB2DB db2 = new DB2DB(new JDBCAcct("unused"));
	assertFalse(db2.isClosed());
	assertEquals("0", db2.getDataItem("select count(*) from XDB_DOC where doc_id = 0"));
    }

    @Test
    public void oracleAccountsConnectOnlyWithTheRightPassword() throws Exception
    {
	String acct = TestDB.newAcct();
	RDBConnector rdb = TestDB.connect(acct);
	assertFalse(rdb.isClosed());
	rdb.executeUpdate("insert into XDB_DOC (doc_id, name) values (7, 'n')");

	// The SID is the text after the account's last colon.
	String sid = acct.substring(acct.lastIndexOf(':') + 1);
	// A wrong password leaves the connector closed; it does not throw.
	assertTrue(TestDB.connect("jdbc:oracle:thin:xmldb/wrong@localhost:1521:" + sid).isClosed());
	OracleDB oracle = new OracleDB(new JDBCAcct("xmldb/xmldb@localhost:1521:" + sid));
	assertEquals("n", oracle.getDataItem("select name from XDB_DOC where doc_id = 7"));
	oracle.close();
	assertTrue(oracle.isClosed());
    }
}
