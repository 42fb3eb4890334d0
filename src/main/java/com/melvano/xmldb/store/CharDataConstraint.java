package com.melvano.xmldb.store;

public interface CharDataConstraint extends Constraint
{	// Append a dataContains constraint
	// to this CharDataConstraint
	public CharDataConstraint dataContains(String data);

	// Append a dataEnds constraint
	// to this CharDataConstraint
	public CharDataConstraint dataEndsWith(String data);

	// Append a dataEquals constraint
	// to this CharDataConstraint
	public CharDataConstraint dataEquals(String data);

	// Append a dataMatches constraint
	// to this CharDataConstraint
	public CharDataConstraint dataMatches(String match);

	// Append a dataStarts constraint
	// to this CharDataConstraint
	public CharDataConstraint dataStartsWith(String data);
}
