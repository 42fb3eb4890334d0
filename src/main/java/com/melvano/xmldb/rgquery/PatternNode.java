/*
 * Base for the terms of an edge: a name plus a one-character type code that StatementBuilder
 * switches on.
 */
package com.melvano.xmldb.rgquery;

public abstract class PatternNode {
    public String name;

    public PatternNode() {
    }

    public PatternNode(String name) {
	setName(name);
    }

    public String getName() {
	return name;
    }

    public abstract char getType();

    public void setName(String newValue) {
	name = newValue;
    }

    public String toString() {
	return name;
    }
}
