/*
 * Runs a query, parsed from a URL or from text, against a stored document through the store's JDBC
 * connection and writes the result to the demo's output. A stylesheet can optionally be applied.
 * Demo in this file is the imported rgquery class that parses and queries, while getDemo() still
 * returns the command framework's controller.
 */
package com.melvano.xmldb.demo.cmd;

import com.melvano.xmldb.rgquery.Demo;
import com.melvano.xmldb.rserve.Input;
import com.melvano.xmldb.util.rdb.RDBConnector;

import java.sql.Connection;

/**
 * Command to execute a query against a stored document.
 *
 */
public class QueryCommand extends AccessCommand {
    public String text = null;
    public String doc = null;
    public String url = null;
    public String stylesheet = null;

    /**
     * DOC is taken here as a raw id, without the base class's space stripping or dot parsing. NAME
     * and FRAG still go to the superclass.
     */
    public boolean dispatchArg( String command, String value ) {
        if ( command.equalsIgnoreCase( "DOC" ) ) {
            setDoc( value );
            return true;
        } else if ( command.equalsIgnoreCase( "TEXT" ) ) {
            setText( value );
            return true;
        } else if ( command.equalsIgnoreCase( "URL" ) ) {
            setUrl( value );
            return true;
        } else if ( command.equalsIgnoreCase( "STYLESHEET" ) ||
            command.equalsIgnoreCase( "SS" ) ) {
            setStylesheet( value );
            return true;
        } else {
            return super.dispatchArg( command, value );
        }
    }

    public boolean execute( ) {

        // A fresh instance is created per execution, so nothing carries over between runs.
        Demo rgdemo = new Demo( );

        if ( getStylesheet() != null ) {
            rgdemo.setStylesheet( getStylesheet() );
        }

        try {
            // URL takes precedence over text. With neither, execute returns false without touching
            // status.
            if ( getUrl( ) != null ) {
                rgdemo.parseUrl( getUrl( ) );
            } else if ( getText( ) != null ) {
                rgdemo.parseText( getText( ) );
            } else {
                return false;
            }

            // Casts the store's rdb object to RDBConnector. A failed cast reaches the catch like
            // any other exception, and its text becomes the status.
            Connection conn = ((RDBConnector) getDemo().getStore()
                    .getRdb()).getConnection();

            rgdemo.query( getDoc( ), new Input( conn ),
                getDemo().getOutput() );

        } catch ( Exception e ) {
            getDemo().setStatus( e.toString( ) );
            return false;
        }

        return true;
    }

    /**
     * Unlike getDocId, a name resolved here is cached in doc, so the lookup runs once. A
     * non-numeric result or any exception gives null.
     */
    public String getDoc( ) {
        if ( ( doc == null ) && ( getDocName() != null ) ) {

            String id = null;

            try {
                id = getDemo().getStore( ).getDocIdForName( docName );
                Integer.parseInt( id );
                doc = id;
                return id;
            } catch ( Exception e ) {
                return null;
            }
        }
        return doc;
    }

    public String getStylesheet( ) {
        return stylesheet;
    }

    public String getText( ) {
        return text;
    }

    public String getUrl( ) {
        return url;
    }

    public void setDoc( String newDoc ) {
        doc = newDoc;
    }

    public void setStylesheet( String newStylesheet ) {
        stylesheet = newStylesheet;
    }

    public void setText( String newText ) {
        text = newText;
    }

    public void setUrl( String newUrl ) {
        url = newUrl;
    }
}
