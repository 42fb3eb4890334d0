/*
 * Holds one child reference of an element as two strings: the class name that Format dispatches on
 * (ELE, STR or TEXT) and the child's id.
 */
package com.melvano.xmldb.fgrel;

public class Child {
	private String className = null;
	private String id = null;
	
	// Constructor
	public Child() {
	}
	public Child(String newClassName, String newId) {
		setClassName(newClassName);
		setId(newId);
	}
	public String getClassName() {
		return className;
	}
	public String getId() {
		return id;
	}
	public void setClassName(String newValue) {
		className = newValue;
	}
	public void setId(String newValue) {
		id = newValue;
	}
}
