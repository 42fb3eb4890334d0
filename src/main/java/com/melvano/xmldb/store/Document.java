package com.melvano.xmldb.store;

public interface Document
{	// creates and returns the document's root Element with
	//	the given tag;  overwrites any preexisting root Element
	public Element createDocumentElement(String tag);

	// constructs and return the document.
	public StringBuffer generateDocument();

	// Return the root (document) Element.
	public Element getDocumentElement();

	// Return the name of the Document
	public String getName();

	// return Element meeting constraint
	public Element selectElement(ElementConstraint constraint);
}
