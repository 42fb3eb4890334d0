package com.melvano.xmldb.store;

public interface DocItem
{	// Return the document of which this DocItem is part
	public Document getOwnerDocument();
}
