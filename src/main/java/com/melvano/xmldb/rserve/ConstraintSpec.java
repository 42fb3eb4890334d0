package com.melvano.xmldb.rserve;

/**
 * one field = value term of a where clause.
 * A value starting with '@' is an expression (e.g., a column bound to a pattern variable)
 * and is written as is; any other value is written as a quoted literal.
 */

public class ConstraintSpec {
	public String field = null;
	public String value = null;
public ConstraintSpec(String field, String value) {
	this.field = field;
	this.value = value;
}
public String toString() {
	if (value.startsWith("@"))
		return field + " = " + value.substring(1);
	return field + " = '" + value.replace("'", "''") + "'";
}
}
