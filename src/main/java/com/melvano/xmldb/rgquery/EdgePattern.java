/*
 * Holds one pattern edge as a source, label and destination node. StatementBuilder requires the
 * source to be a variable and the label a constant, while the destination may be either.
 */
package com.melvano.xmldb.rgquery;

public class EdgePattern {
    public PatternNode source = null;
    public PatternNode dest = null;
    public PatternNode label = null;

    public PatternNode getDest() {
	return dest;
    }

    public PatternNode getLabel() {
	return label;
    }

    public PatternNode getSource() {
	return source;
    }

    public void setDest(PatternNode newValue) {
	dest = newValue;
    }

    public void setLabel(PatternNode newValue) {
	label = newValue;
    }

    public void setSource(PatternNode newValue) {
	source = newValue;
    }

    /**
     * Wraps the three nodes in parentheses with single spaces, e.g. "(?x title Intro)"; an unset
     * node prints as "null".
     */
    public String toString() {
	return (new StringBuffer("(")
		.append(getSource())
		.append(" ")
		.append(getLabel())
		.append(" ")
		.append(getDest())
		.append(")"))
	    .toString();
    }
}
