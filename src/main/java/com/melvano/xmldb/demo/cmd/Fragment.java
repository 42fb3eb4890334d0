/*
 * Holds a document id and an optional fragment id, parsed from or printed as "doc.frag".
 */
package com.melvano.xmldb.demo.cmd;

/**
 * Document or fragment id complete with optional fragment.
 *
 */
public class Fragment {
    protected String doc = null;
    protected String frag = null;

    public Fragment( ) {
        // Do nothing
    }
    
    public Fragment( String newValue ) {
        // Initialize from parsed "doc.frag" string
        setDoc( newValue );
    }

    public Fragment( String doc, String frag ) {
        this.doc = doc;
        this.frag = frag;
    }

    public String getDoc( ) {
        return doc;
    }

    public String getFrag( ) {
        return frag;
    }

    /**
     * Example: "42.7" sets doc 42 and frag 7, while "42" sets doc only and leaves any earlier frag
     * in place. Null input throws.
     */
    public void setDoc( String newValue ) {
        // Parse "doc.frag" into fields
        int dotindex = newValue.indexOf( '.' );

        if ( dotindex == -1 ) {
            this.doc = newValue;
        } else {
            this.doc = newValue.substring( 0, dotindex );
            this.frag = newValue.substring( dotindex + 1 );
        }
    }

    /**
     * A dotted value replaces the document id as well, e.g. "9.3" sets doc 9 and frag 3.
     */
    public void setFrag( String newValue ) {
        // Parse "doc.frag" into fields
        int dotindex = newValue.indexOf( '.' );

        if ( dotindex == -1 ) {
            this.frag = newValue;
        } else {
            this.doc = newValue.substring( 0, dotindex );
            this.frag = newValue.substring( dotindex + 1 );
        }
    }

    /**
     * With only a fragment set, the doc prints as "null", e.g. "null.3"; with neither set, the
     * result is null.
     */
    public String toString( ) {
        if ( this.frag != null ) {
            return new StringBuffer( String.valueOf( this.doc ) ).append( "." )
                .append( this.frag ).toString( );
        } else {
            return this.doc;
        }
    }
}
