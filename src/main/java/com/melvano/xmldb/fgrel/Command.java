/*
 * Base for the database commands, holding the table names that subclasses build SQL from. It also
 * keeps the RDB that statements run against and the Output that rendered text goes to. Subclasses
 * send statements through rdbExecute or getRdb and write results through write and writeln.
 */
package com.melvano.xmldb.fgrel;

import com.melvano.xmldb.util.io.Output;
import com.melvano.xmldb.util.rdb.RDB;

import java.sql.SQLException;

public abstract class Command
{
    protected static final String DOC_TABLE = "XDB_DOC";
    protected static final String ELE_TABLE = "XDB_ELE";
    protected static final String ATTR_TABLE = "XDB_ATTR";
    protected static final String CHILD_TABLE = "XDB_CHILD";
    protected static final String STR_TABLE = "XDB_STR";
    protected static final String TEXT_TABLE = "XDB_TEXT";
    private RDB rdb = null;
    private Output output = null;

    public Command()
    {
    }

    public Command(RDB rdb)
    {
	setRdb(rdb);
    }

    public Command(RDB rdb, Output out)
    {
	setRdb(rdb);
	setOutput(out);
    }

    public Output getOutput()
    {
	return output;
    }

    protected RDB getRdb()
    {
	return rdb;
    }

    public void rdbExecute(String cmd) throws SQLException
    {
	// With no RDB set, the statement is printed to standard output with a trailing semicolon
	// instead of being run, giving a script of what would have executed.
	if (getRdb() == null)
	    System.out.println(cmd + ";");
	else
	    getRdb().executeUpdate(cmd);
    }

    public void setOutput(Output newValue)
    {
	output = newValue;
    }

    protected void setRdb(RDB newValue)
    {
	rdb = newValue;
    }

    /**
     * Requires an Output from the two-argument constructor or from setOutput.
     */
    public void write(String str)
    {
	getOutput().write(str);
    }

    public void writeln(String str)
    {
	getOutput().writeln(str);
    }
}
