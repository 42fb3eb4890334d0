package com.melvano.xmldb.store;

public interface DocumentList
{	// return number of documents in DocumentList
	public int getLength();
	// return indexed Document, or NULL if non-existent
	public Document item(int index);
}
