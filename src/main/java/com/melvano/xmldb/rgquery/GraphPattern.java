/*
 * Holds a named pattern as an ordered list of edges, kept in the order they were added.
 * StatementBuilder walks them in that order, joining one view alias per edge.
 */
package com.melvano.xmldb.rgquery;

import java.util.Enumeration;
import java.util.Vector;

public class GraphPattern {
    public String name = null;
    private Vector edges = null;

    public GraphPattern() {
    }

    public GraphPattern(String name) {
	setName(name);
    }

    protected void addEdge(EdgePattern edge) {
	getEdges().addElement(edge);
    }

    /**
     * Creates the list lazily, so callers never see null; a pattern with no edges yields an empty
     * list.
     */
    protected Vector getEdges() {
	if (edges == null) {
	    edges = new Vector();
	}
	return edges;
    }

    public String getName() {
	return name;
    }

    public void setName(String newValue) {
	name = newValue;
    }

    /**
     * Joins the edge strings with no separator, e.g. "(?x a ?y)(?y b C)".
     */
    public String toString() {
	Enumeration e = getEdges().elements();
	StringBuffer buf = new StringBuffer();
	while (e.hasMoreElements()) {
	    buf.append(e.nextElement().toString());
	}
	return buf.toString();
    }
}
