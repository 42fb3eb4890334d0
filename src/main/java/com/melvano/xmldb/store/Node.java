package com.melvano.xmldb.store;

public interface Node extends DocItem
{	// Return the index of the Node in the Container;
	// -1 is a signal value indicating that a Container cannot
	// guarantee maintenance of Nodes index, and has assigned
	// the value -1 to all members.
	public int getIndex();

	// Return the Node's parent.
	public Element getParentNode();

	// Return the Node's type ("CharData", "Comment",
	//			"ProcessingInstruction" or "Element").
	public String getType();
}
