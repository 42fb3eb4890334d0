package com.melvano.xmldb.store;

public interface Comment extends Node
{	// Return Comment's comment data
	public String getData();
}
