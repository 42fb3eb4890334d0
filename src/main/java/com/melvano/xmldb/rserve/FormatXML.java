package com.melvano.xmldb.rserve;

import com.melvano.xmldb.Default;
import com.melvano.xmldb.util.io.Output;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

/**
 * format relational data (as XML) for access by MelvaNo apps.
 * Cursor-based processing.
 * This is used for getting data from the database server (hence it uses Input)
 */

public class FormatXML {
	public Input inputSource=null;
	public Output outputSource=null;
	protected MetaDataRepositoryCol colData=null;
	protected MetaDataRepositoryTab tableData=null;
    public String defaultAcct=Default.getReldbAcct();

    public FormatXML() {
    }

    public FormatXML(Input input,Output output) {
	setInputSource(input);
	setOutputSource(output);
    }

/**
 * push argument to appropriate object depending on keyword
 */
    static public void dispatchArg(AccessSpec access,String name,String value) {
	ReportSpec rep=access.getReportSpec();
	QuerySpec query=access.getQuerySpec();

	if (name.equalsIgnoreCase("TABLENAME")) {
	    query.setTableName(value);
	}
	else if (name.equalsIgnoreCase("ID")) {
	    query.setId(value);
	}
	else if (name.equalsIgnoreCase("ACCT")) { // set database account
	    access.setAcct(value);
	}
	else if (name.equalsIgnoreCase("DEPTH")) {
	    rep.setMaxDepth(Integer.parseInt(value));
	}
	else if (name.equalsIgnoreCase("REPORTARGS")) {
	    rep.setReportArgs(value);
	}
	else if (name.equalsIgnoreCase("CONSTRAINTSTR")) {
	    query.setConstraintString(value);
	}
	else if (name.equalsIgnoreCase("SQLSTRING")) { // specify full query
	    // create an SQLQuerySpec instead of a QuerySpec
	    query=new SQLQuerySpec();
	    query.setTableName(access.getQuerySpec().getTableName());
	    access.setQuerySpec(query);
	    ((SQLQuerySpec)query).setSqlString(value);
	}
	else if (name.equalsIgnoreCase("STYLESHEET")) { // ooh.. bad to hardcode
	    access.setStyleSheet(value);
	}
	else if (name.equalsIgnoreCase("SUBMIT")) {
	    // do nothing
	}
	else if (name.equalsIgnoreCase("ORDERBY")) {
	    query.setOrderby(value);
	}
	else if (name.equalsIgnoreCase("ELEMENTNAME")) {
	    rep.setElementName(value);
	}
	else { // it's a keyword=value pair for the select
	    query.addConstraint(name,value);
        }
    }

    protected MetaDataRepositoryCol getColData() {
	if (colData==null)
	    colData=new MetaDataRepositoryCol(getInputSource());
	return colData;
    }

    public String getDefaultAcct() {
	return defaultAcct;
    }

    public Input getInputSource() {
	if (inputSource==null) 
	    setInputSource(new Input(getDefaultAcct()));
	return inputSource;
    }

    public Output getOutputSource() {
	if (outputSource==null)
	    setOutputSource(new Output());
	return outputSource;
    }

    protected MetaDataRepositoryTab getTableData() {
	if (tableData==null)
	    tableData=new MetaDataRepositoryTab(getInputSource());
	return tableData;
    }

/**
 * is the word passed in a reserved word (i.e., cannot be a tablename) in situations where a tablename
 * or other argument may be placed.
 * See dispatchArg for list.
 */
    public boolean isReserved(String word) {
	if (word.equalsIgnoreCase("TABLENAME")) {
	    return true;
	}
	else if (word.equalsIgnoreCase("ID")) {
	    return true;
	}
	else if (word.equalsIgnoreCase("ACCT")) { // set database account
	    return true;
	}
	else if (word.equalsIgnoreCase("DEPTH")) {
	    return true;
	}
	else if (word.equalsIgnoreCase("REPORTARGS")) {
	    return true;
	}
	else if (word.equalsIgnoreCase("CONSTRAINTSTR")) {
	    return true;
	}
	else if (word.equalsIgnoreCase("SQLSTRING")) {
	    return true;
	}
	else if (word.equalsIgnoreCase("STYLESHEET")) { 
	    return true;
	}
	else if (word.equalsIgnoreCase("SUBMIT")) {
	    return true;
	}
	else if (word.equalsIgnoreCase("ORDERBY")) {
	    return true;
	}
	else if (word.equalsIgnoreCase("ELEMENTNAME")) {
	    return true;
	}
	else 
	    return false;
    }

    public static void main(String[] args) {
	if (args.length<1) {
	    System.err.println("FormatXML: requires <table> as argument");
	    return;
	}
	Default.init();
	new FormatXML().writeDoc(args[0]);
    }

    public void setInputSource(Input newValue) {
	this.inputSource = newValue;
    }

    public void setOutputSource(Output newValue) {
	this.outputSource = newValue;
    }

/**
 * write XML document: header, optional stylesheet and a collection root around the table data
 */
    public void writeDoc(AccessSpec access) {
	getOutputSource().writeln("<?xml version=\"1.0\"?>");
	if (access.getStyleSheet()!=null)
	    getOutputSource().writeln("<?xml:stylesheet type=\"text/xsl\" href=\""+Output.xmlQuote(access.getStyleSheet())+"\"?>");
	getOutputSource().writeln("<collection>");
	writeTable(access,1);
	getOutputSource().writeln("</collection>");
    }

/**
 * write XML document derived from single relational table
 */
    public void writeDoc(String tableName) {
	writeDoc(tableName,null,null);
    }

/**
 * write XML document derived from single relational table
 */
    public void writeDoc(String tableName,String idColName,String id) {
	AccessSpec access=new AccessSpec();
	QuerySpec query=new QuerySpec(tableName,idColName,id);
	ReportSpec rep=new ReportSpec();
	access.setQuerySpec(query);
	access.setReportSpec(rep);
	writeDoc(access);
    }

/**
 * write XML element derived from relational table 
 * @param access structure passed in from (e.g.) the web subclass (i.e., app args)  
 * @param depth depth of recursive descent (1==data from this table only)
 */
    public void writeTable(AccessSpec access,int depth) {

	String name=null;
	boolean rowOpen=false;
	try {
	    QuerySpec query=access.getQuerySpec();
	    ReportSpec rep=access.getReportSpec();
	    String tableName=query.getTableName();
	    if (tableName!=null) tableName=tableName.toUpperCase();
	    if (rep.getElementName()==null)
		if (tableName==null)
		    name="RECORD";
		else
		    name=tableName;
	    else
		name=rep.getElementName();

	    String idColName=getTableData().getIdName(tableName);
	    if (query.getIdColName()==null) query.setIdColName(idColName);
	    // read the column metadata before the query: its own queries would close a result set
	    // open on the same statement (slot 0)
	    getColData();

	    ResultSet res=getInputSource().getData(access,depth);

	    // case: bad query
	    if (res==null) {
		getOutputSource().writeln( 
		      "<error msg=\"No data available\" acct=\"" 
		      +Output.xmlQuote(String.valueOf(getInputSource().getCurrentAcct()))
		      + "\" query=\""+Output.xmlQuote(String.valueOf(query))+"\"/>");
		return;
	    }

	    ResultSetMetaData res_meta=res.getMetaData();

	    // case: call is okay
	    int numCols=res_meta.getColumnCount();
	    String[] columnLabel=new String[numCols+1];
	    int idColNum=-1;
	    for (int colnum=1; colnum<=numCols; colnum++)  {
		columnLabel[colnum]=res_meta.getColumnLabel(colnum);
		if (columnLabel[colnum].equalsIgnoreCase(idColName))
		    idColNum=colnum;
	    }

            Vector[] rowCache=new Vector[numCols+1];
            for (int colnum=1; colnum<=numCols; colnum++) {
		rowCache[colnum]=new Vector();
	    }
		
	    String nextId=null;
	    boolean moreRows=res.next();
	    boolean repeatRowWrite=false;
	    int colnum;
	    String[] currRow=new String[numCols+1];
	    while (moreRows) { // this is the main row-at-a-time loop
		for (colnum=1; colnum<=numCols; colnum++) {
		    currRow[colnum]=res.getString(colnum);
		}

		moreRows=res.next();

		if (idColNum == -1)
		    getOutputSource().writeln("<"+name+">");
		else {
		    if (moreRows)
			nextId=res.getString(idColNum);
		    else
			nextId=null;
		    getOutputSource().writeln(
			  "<"+name+" "+idColName+"="+'"'+Output.xmlQuote(currRow[idColNum])+'"'+">");
		}
		rowOpen=true;

		// look-ahead to see if this is a repeating field

		if (idColNum != -1 && (currRow[idColNum].equals(nextId))) { // repeating field: rel -> tree
		    repeatRowWrite=true;
		    for (colnum=1; colnum<=numCols; colnum++) {
			rowCache[colnum].addElement(currRow[colnum]);
			if (colnum != idColNum)
			    writeValue(tableName,columnLabel[colnum],currRow[colnum],access,depth+1);
		    }
		
		    while (repeatRowWrite) {
			// this is a loop to write repeating row, until a new rel table id found
			for (colnum=1; colnum<=numCols; colnum++) {
			    currRow[colnum]=res.getString(colnum);
			}
						
			for (colnum=1; colnum<=numCols; colnum++) {
			    // skip values already written for this id

			    if ((currRow[colnum] != null) && (!rowCache[colnum].contains(currRow[colnum]))) {
				rowCache[colnum].addElement(currRow[colnum]);
				writeValue(tableName,columnLabel[colnum],currRow[colnum],access,depth+1);
			    }
			}
			moreRows=res.next(); 
			if (moreRows) { 
			    nextId=res.getString(idColNum);
			    repeatRowWrite=(currRow[idColNum].equals(nextId)); 
			} 
			else {
			    nextId=null;
			    repeatRowWrite=false; 
			}
		    }
		    for (colnum=1; colnum<=numCols; colnum++) {
			rowCache[colnum].removeAllElements();
		    }
		}

		else { // not a repeating field
		    for (colnum=1; colnum<=numCols; colnum++) {
			if (colnum != idColNum) 
			    writeValue(tableName,columnLabel[colnum],currRow[colnum],access,depth+1);
		    }
		}
		getOutputSource().writeln("</"+name+">");
		rowOpen=false;
	    } // end row-at-a-time loop 
	    res.close();

	}
	catch (SQLException Ex) {
	    System.err.println("Exception: "+Ex.getMessage());
	    // the error is reported in the output, and an open row element is closed
	    getOutputSource().writeln("<error msg=\""+Output.xmlQuote(Ex.getMessage())+"\"/>");
	    if (rowOpen)
		getOutputSource().writeln("</"+name+">");
	}
    }
		

/**
 * write XML value for a single table column
 */
    public void writeValue(String tableName,String colName,String value,AccessSpec access,int depth) {

	if (value==null) {
	    getOutputSource().write("  <"+colName+"/>");
	}
	else { 
	    getOutputSource().write("  <"+colName+">");
	    String recurse=getColData().getRecurse(tableName,colName);
	    String idName=getColData().getIdName(tableName,colName);

	    if ((recurse!=null) && (idName!=null)) { // there is a relationship to recurse off
		if (depth > access.getReportSpec().getMaxDepth()) {
		    getOutputSource().write("<proxy tablename=\""+recurse+"\"");
		    if (idName != null) {
			getOutputSource().write(" idname=\""+idName.toLowerCase()+"\" idval=\""+Output.xmlQuote(value)+"\"");
		    }
		    getOutputSource().write(">");
		    getOutputSource().write(Output.xmlQuote(value));
		    getOutputSource().write("</proxy>");
		}
		else {
		    AccessSpec newaccess=new AccessSpec();
		    newaccess.setQuerySpec(new QuerySpec(recurse,idName,value));
	// TODO: inherits params of outer query (e.g., URL args) as-is should default be changed?
		    newaccess.setReportSpec(access.getReportSpec());
		    newaccess.setAcct(access.getAcct());
		    writeTable(newaccess,depth);
		}
	    }
	    else {
		getOutputSource().write(Output.xmlQuote(value));
	    }
	    getOutputSource().write("</"+colName+">\n");
	}
    }
}
