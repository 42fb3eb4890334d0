package com.melvano.xmldb.store;

public interface Attribute extends DocItem
{	// Return the Element of which this Attribute is a member
	public Element getElement();

	// Return the name of the Attribute
	public String getName();

	// Return the value of the Attribute
	public String getValue();

	// Set the value of the Attribute
	public String setValue(String data);
}
