/*
 * Marks a node as a fixed value, with type code 'C'.
 */
package com.melvano.xmldb.rgquery;

public class PatternConstant extends PatternNode {
    public PatternConstant() {
    }

    public PatternConstant(String name) {
	super(name);
    }

    public char getType() {
	return 'C';
    }
}
