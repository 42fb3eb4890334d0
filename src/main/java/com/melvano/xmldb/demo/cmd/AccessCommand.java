/*
 * Base for commands that name one stored document or fragment. dispatchArg turns DOC, FRAG and
 * NAME arguments into a lazily created Fragment plus an optional name. getDocId takes the document
 * id from that fragment or, failing that, looks the name up in the demo's store.
 */
package com.melvano.xmldb.demo.cmd;

/**
 * Abstract superclass for commands that access a document fragment.
 */

public abstract class AccessCommand extends Command {
    protected String docName = null;  // document name
    protected Fragment frag = null;   // document or fragment id

    /**
     * Returns false for any other key, so a subclass can try its own arguments after this one.
     */
    public boolean dispatchArg( String command, String value ) {
        if (    command.equalsIgnoreCase( "DOC" ) ) {
            setDocId( value );
            return true;
        } else if ( command.equalsIgnoreCase( "FRAG" ) ) {
            setFragId( value );
            return true;
        } else if ( command.equalsIgnoreCase( "NAME" ) ) {
            setDocName( value );
            return true;
        } else {
            return false;
        }
    }

    /**
     * The name lookup runs on every call and is not cached. A result that doesn't parse as an int,
     * or any exception, gives null.
     */
    public String getDocId() {
        if (    ( ( frag == null ) || ( frag.getDoc() == null ) )
             && ( docName != null ) ) {
            // Don't have the doc ID, but we have the name
            String id = null;

            try {
                id = getDemo().getStore().getDocIdForName( docName );
                Integer.parseInt( id );
                return id;
            } catch ( Exception e ) {
                return null;
            }

        } else {
            return getFrag().getDoc();
        }
    }

    public String getDocName() {
        return docName;
    }

    public Fragment getFrag() {
        if ( frag == null ) {
            frag = new Fragment();
        }
        return frag;
    }

    public String getFragId() {
        return getFrag().getFrag();
    }

    public String maybeStripDocumentId( String documentId ) {
        String did = documentId;

        // Example: "42.7 notes" becomes "42.7", which setDoc then splits into doc 42 and fragment
        // 7; expects a non-null id.
        if ( did.indexOf( ' ' ) != -1 ) {
            // Disregard everything after first space.
            did = did.substring( 0, did.indexOf( ' ' ) );
        }

        return did;
    }

    public void setDocId( String newValue ) {
        getFrag().setDoc( maybeStripDocumentId( newValue ) );
    }

    public void setDocName( String newValue ) {
        docName = newValue;
    }

    public void setFragId( String newValue ) {
        getFrag().setFrag( newValue );
    }
}
