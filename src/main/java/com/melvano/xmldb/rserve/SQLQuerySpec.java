/*
 * A QuerySpec that carries raw SQL text; toString returns only that text, which is null if it was
 * never set.
 */
package com.melvano.xmldb.rserve;

public class SQLQuerySpec extends QuerySpec {
	protected String sqlString = null;
public String getSqlString() {
	return sqlString;
}
public void setSqlString(String newSqlString) {
	sqlString = newSqlString;
}
public String toString() {
	return getSqlString();
}
}
