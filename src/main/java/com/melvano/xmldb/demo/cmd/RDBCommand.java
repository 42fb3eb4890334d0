/*
 * Collects arguments into an AccessSpec and asks the demo's FormatRel object to write a document
 * from it.
 */
package com.melvano.xmldb.demo.cmd;

import com.melvano.xmldb.rserve.AccessSpec;
import com.melvano.xmldb.rserve.FormatXML;

/**
 * Command to control display of RDBFormatRel objects
 *
 */
public class RDBCommand extends Command {
    protected AccessSpec access = null;

    /**
     * Every argument is accepted and passed to FormatXML.dispatchArg; getAccess creates the spec
     * on first use.
     */
    public boolean dispatchArg( String command, String value ) {
        getDemo().getFormatRel( );

        FormatXML.dispatchArg( getAccess( ), command, value );

        return true;
    }

    /**
     * Returns false unless at least one argument has been dispatched or setAccess has supplied a
     * spec.
     */
    public boolean execute( ) {
        if ( access != null ) {
            getDemo().getFormatRel( ).writeDoc( getAccess( ) );

            return true;
        } else {
            return false;
        }
    }

    protected AccessSpec getAccess( ) {
        if ( access == null ) {
            access = new AccessSpec( );
        }

        return access;
    }

    public String getName( ) {
        return "RDB";
    }

    protected void setAccess( AccessSpec newValue ) {
        this.access = newValue;
    }

    public String toString( ) {
        return super.toString( );
    }

    /**
     * Same write as execute, without a result.
     */
    protected void writeAccess( ) {
        if ( access != null ) {
            getDemo().getFormatRel( ).writeDoc( getAccess( ) );
        }
    }

}
