package com.melvano.xmldb.store;

public interface Element extends Node
{	// Creates a named Attribute with given value,
	//	overwriting any similarly-named Attribute
	public Attribute createAttribute(String name, String data);

	// Creates and appends a piece of CharData to
	//	Element
	public CharData createCharData(String data);

	// Creates and inserts a piece of CharData to Element
	public CharData createCharData(String data, int index);

	// Creates and appends a new named Element child
	//	to Element
	public Element createElement(String tag);

	// Creates and inserts a new named Element child to
	//	Element
	public Element createElement(String tag, int index);

	// Retrieves a named Attribute; returns NULL if
	//	the given Attribute does not exist.
	public Attribute getAttribute(String name);

	// Returns all of the Element's Attributes
	public AttributeSet getAttributes();

	// Returns Element's child at given index, null if
	// illegal index.
	public Node getChild(int index);

	// Returns all of Element's children
	public NodeList getChildren();

	// Returns Element's tag name
	public String getTag();

	// Move child to given position in NodeList.
	public Node moveChild(Node child, int newPosition);

	// Remove the named Attribute; TRUE if deleted or previously nonexistant,
	//	FALSE if failure in deletion operation.
	public boolean removeAttribute(String name);

	// Remove child at given position in NodeList,
	// must exist.
	public void removeChild(int index);

	// Remove the named child node.
	public void removeChild(Node child);

	// Replace child at given position in NodeList w/ new Node.
	public Node replaceChild(Node replace, int index);

	// Returns NodeList representing all children meeting
	//	constraint
	public NodeList selectChildren(Constraint constraint);
}
