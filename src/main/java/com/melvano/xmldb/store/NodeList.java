package com.melvano.xmldb.store;

public interface NodeList
{	// Return number of Node's in NodeList
	public int getLength();

	// Returns the indexed Node in the NodeList
	public Node item(int index);
}
