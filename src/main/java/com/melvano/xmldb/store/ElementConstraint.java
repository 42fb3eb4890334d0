package com.melvano.xmldb.store;

public interface ElementConstraint extends Constraint
{	// Append an hasAttribute constraint
	// to this ElementConstraint's list.
	public ElementConstraint hasAttribute(String name);

	// Append an hasCharData constraint
	// to this ElementConstraint's list which
	// should be on this level, but may be
	// on further descendent levels depending
	// on optimization.
	public ElementConstraint hasCharData(CharDataConstraint constraint);

	// Append an hasChild constraint
	// to this ElementConstraint's list which
	// should be on this level, but may be
	// on further descendent levels depending
	// on optimization.
	public ElementConstraint hasChild(Constraint constraint);

	// Append an hasChild constraint
	// to this ElementConstraint's list; 
	// specified Constraint may appear in any element
	// in any numbered level of descent optionally provided.
	public ElementConstraint hasChild(Constraint constraint, int levels);

	// Append an hasDescendent constraint
	// to this ElementConstraint's list which
	// should be on this or deeper level, but may be
	// on same level depending on optimization.
	public ElementConstraint hasDescendent(Constraint constraint);

	// Append a hasMaxNumChildren constraint
	// to this ElementConstraint's list which
	// specifies a maximum number of direct
	// children.
	public ElementConstraint hasMaxNumChildren(int max);

	// Append a hasMinNumChildren constraint
	// to this ElementConstraint's list which
	// specifies a minimum number of direct
	// children.
	public ElementConstraint hasMinNumChildren(int min);

	// Append an tagNameEquals constraint
	// to this ElementConstraint's list.
	public ElementConstraint tagNameEquals(String tagName);
}
