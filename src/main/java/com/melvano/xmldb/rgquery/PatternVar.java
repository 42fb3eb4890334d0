/*
 * Marks a node as a variable, with type code 'V'.
 */
package com.melvano.xmldb.rgquery;

public class PatternVar extends PatternNode {

    public PatternVar() {
    }

    public PatternVar(String name) {
	super(name);
    }

    public char getType() {
	return 'V';
    }

    /**
     * Prefixes "?", so a variable x prints as "?x".
     */
    public String toString() {
	return (new StringBuffer("?")
		.append(name))
	    .toString();
    }
}
