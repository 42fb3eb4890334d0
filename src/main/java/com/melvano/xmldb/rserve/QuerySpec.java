/*
 * Describes one table query: a table name, an id column with its value, an order-by clause, and
 * constraints given either as a raw SQL fragment or as a list of ConstraintSpec items.
 * getConstraintString merges both kinds of constraint into one WHERE fragment.
 */
package com.melvano.xmldb.rserve;

import java.util.Enumeration;

public class QuerySpec
{
	public String tableName    = null;
	public String id           = null;
	public String constraintString = null;
	private java.util.Vector constraintSpecVector = null;
	protected String orderby   = null;
	public String idColName    = null;
	public QuerySpec ()
	{
	}
	public QuerySpec (String tableName)
	{
		this();
		setTableName(tableName);
	}
	/**
	 * The id value comes last, after its column name.
	 */
	public QuerySpec (String tableName, String idColName, String id)
	{
		this();
		setTableName(tableName);
		setId(id);
		setIdColName(idColName);
	}
	public void addConstraint(ConstraintSpec constraint)
	{
		getConstraintSpecVector().addElement(constraint);
	}
	public void addConstraint(String field, String value)
	{
		ConstraintSpec constraint = new ConstraintSpec(field, value);
		addConstraint(constraint);
	}
	public java.util.Vector getConstraintSpecVector()
	{
		// Created on first use with room for one item.
		if (constraintSpecVector == null)
			constraintSpecVector = new java.util.Vector(1);
		return constraintSpecVector;
	}
	/**
	 * produce sql constraint string from ConstraintSpec items, and
	 * simple constraintString
	 */
	 public String getConstraintString() {
	 	StringBuffer buf = new StringBuffer();
	 	if (constraintString != null)
	 		buf.append(constraintString);
	 	Enumeration enumeration = getConstraintSpecVector().elements();
	 	ConstraintSpec constraint = null;
	 	while (enumeration.hasMoreElements()) {
	 		// The raw constraintString goes first and each spec is joined with " AND ". For
	 		// example, "a=1" plus two specs gives "a=1 AND <spec1> AND <spec2>". With no input at
	 		// all the method returns null, not an empty string.
	 		if (buf.length() > 0)
	 			buf.append(" AND ");
	 		constraint =  (ConstraintSpec)enumeration.nextElement();
	 		buf.append(constraint.toString());
	 	}
	 	if (buf.length() > 0)
	 		return buf.toString();
	 	else
	 		return null;
	 }
	public String getId()
	{
		return id;
	}
	public String getIdColName()
	{
		return idColName;
	}

	public String getOrderby() {
		return orderby;
	}

	public String getTableName()
	{
		return tableName;
	}
	public void setConstraintString(String newValue) {
		this.constraintString = newValue;
	}
	public void setId(String newValue)
	{
		this.id = newValue;
	}
	public void setIdColName(String newValue)
	{
		this.idColName = newValue;
	}
	public void setOrderby(String newValue) {
		// A leading minus means descending, so "-name" becomes "name DESC". newValue must not be
		// null.
		if (newValue.startsWith("-")) {
			newValue = newValue.substring(1) + " DESC";
		}
		this.orderby = newValue;
	}
	public void setTableName(String newValue)
	{
		this.tableName = newValue;
	}
	/**
	 * With nothing set this gives "null:null=null:null".
	 */
	public String toString() {
		return this.getTableName() + ":" + this.getIdColName() + "="
			+ this.getId() + ":" +  this.getConstraintString();
	}
}
