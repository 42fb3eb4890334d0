package com.melvano.xmldb.store;

public interface Constraint
{	// Perform an AND operation with two Constraints, none of which
	// may belong to any Constraint list
	public Constraint and(Constraint intersect, Constraint constraint);

	// Perform a NOT operation on occurance in list
	public Constraint not(Constraint constraint);

	// Perform an OR operation with two Constraints, both of which
	// must belong to the same Constraint list; remove the union
	// from the list and return the result.
	public Constraint or(Constraint union, Constraint constraint);
}
