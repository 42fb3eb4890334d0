package com.melvano.xmldb.store;

// Description: Database modeled as peer of Document.

public interface Database
{	// delete a Document from Database; true==deleted
	public Boolean deleteDocument(Document delete);

	// get list of all Documents from Database
	public DocumentList getAllDocuments();

	// returns a distinct Database object.  Existence of this
	// database is irrelevant to operation.
	public Database newDatabase();

	// creates new, empty, Document with given name; overwrites preexistant
	// Document with that name if it exists, otherwise adds Document to Database.
	public Database newDocument(String name);

	// retrieve a named Document, or NULL if does not exist
	public Document retreiveDocumentName(String name);

	// return DocumentList of Documents meeting constraint
	public DocumentList selectDocument(Constraint constraint);

	// store named Document with provided content.  Like newDocument,
	// overwrites exists Document with given name, or adds new Document
	// to Database if no name match was made.
	public Document storeDocument(String name, String content);
}
