package com.melvano.xmldb.demo;

/**
 * Provides a representation for the (<i>xdb_doc</i> table).
 */

public class Store extends com.melvano.xmldb.xserve.Demo
{
    private String docName = null;

    public boolean dispatchArg(String argName, String argValue)
    {
        if (argName.equalsIgnoreCase("RETRIEVE")) {
            argValue = maybeStripDocumentId(argValue);
            retrieveDocumentId(argValue);
            return true;
        }
        else if (argName.equalsIgnoreCase("RETRIEVEDOC")) {
            // need to output a declaration so it can be treated as an XML file
            this.getOutput().writeln("<?xml version=\"1.0\"?>");
            argValue = maybeStripDocumentId(argValue);
            retrieveDocumentId(argValue);
            return true;
        }
        else if (argName.equalsIgnoreCase("STORE")) {
            storeDocument(argValue, getDocName());
            return true;
        }
        else if (argName.equalsIgnoreCase("STOREDOCTEXT")) {
            storeDocument(argValue, getDocName());
            return true;
        }
        else if (argName.equalsIgnoreCase("STOREURL")) {
            storeDocument(argValue, getDocName());
            return true;
        }
        else if (argName.equalsIgnoreCase("NAME")) {
            setDocName(argValue);
            return true;
        }

        else if (argName.equalsIgnoreCase("DELETE")) {
            argValue = maybeStripDocumentId(argValue);
            deleteDocumentId(argValue);
            return true;
        }
        else if (argName.equalsIgnoreCase("LISTSELECT")) {
           writeDocumentSelect();
           return true;
        }
        //
        // If the command isn't specific to the Store class,
        // then see if it's a command of its superclasses
        return super.dispatchArg (argName, argValue);
    }

    /**
    * @param doc_name - a string containing the document name
    * @return a string containing the internal document ID.
    */
    public String
    getDocIdForName (String doc_name) {
        // quotes are doubled so the name stays a single SQL literal
        return getRdb().getDataItem(
            "select doc_id from XDB_DOC where name='" +
            String.valueOf(doc_name).replace("'", "''") + "'");
    }

    protected String getDocName() {
        return docName;
    }

    public String
    maybeStripDocumentId(String documentId) {
        //
        // Keep only the part before the first space, which is the id.
        //
        if (documentId.indexOf (' ')
            != -1)  {
            documentId = documentId.substring (0
                , documentId.indexOf (' '));
        }

        return documentId;
    }
    protected void setDocName(String newValue) {
        docName = newValue;
    }
    public void
    writeDocumentSelect() {
        getDocumentList().writeDocumentSelect();
    }


}
