/*
 * Pairs an element id with a counter that starts at 1. incrIndexCtr returns the value before
 * advancing it, so successive calls yield 1, 2, 3.
 */
package com.melvano.xmldb.fgrel;

public class Element {
	protected String id = null;
	protected int indexCtr = 1;
	
	// Constructor
	public Element(String newId) {
		id = newId;
	}	
	public String getId() {
		return id;
	}
	public int getIndexCtr() {
		return indexCtr;
	}
	public int incrIndexCtr() {
		return indexCtr++;
	}
	protected void setIndexCtr(int newValue) {
		indexCtr = newValue;
	}
}
