package com.melvano.xmldb.store;

public interface CharData extends Node
{	// Return CharData's character data
	public String getData();

	// Sets the character data in the CharData,
	// returning the original data.
	public String setData(String data);
}
