/*
 * Deletes a whole stored document when no fragment id is set, otherwise only that fragment, using
 * the id resolution of the access base class. The outcome goes to the demo's status and, on
 * success, the deleted id becomes the result value.
 */
package com.melvano.xmldb.demo.cmd;

/**
 * Command to delete document or fragment.
 *
 */
public class DeleteCommand extends AccessCommand {
    public boolean dispatchArg( String command, String value ) {
        if ( super.dispatchArg( command, value ) ) {
            return true;
        }
        return false;
    }

    public boolean execute( ) {
        String msg = null;
        boolean resultFlag = false;

        // getDocId may be null here when NAME could not be resolved; it is passed to the store
        // unchanged.
        if ( getFragId( ) == null ) {
            // No fragment id, so delete whole document
            resultFlag = getDemo().getStore( )
                .deleteDocumentId( getDocId( ) );

            if ( resultFlag ) {
                msg = new StringBuffer( "Deleted document " )
                    .append( getFrag( ) ).toString( );
            } else {
                msg = new StringBuffer( "Error in deleting document " )
                    .append( getFrag( ) ).toString( );
            }
        } else {
            // Fragment id was specified, so delete fragment
            resultFlag = getDemo().getStore( )
                .deleteFragment( getDocId( ), getFragId( ) );

            if ( resultFlag ) {
                msg = new StringBuffer( "Deleted fragment " )
                    .append( getFrag( ) ).toString( );
            } else {
                msg = new StringBuffer( "Error in deleting fragment " )
                    .append( getFrag( ) ).toString( );
            }

        }

        getDemo().setStatus( msg );
        if ( resultFlag ) {
            // Example: document 42 fragment 7 gives "42.7", and a whole document gives "42".
            // Unlike append, no message is written to output.
            getDemo().setResultValue( getFrag( ).toString() );
        }

        return resultFlag;
    }

    public String getName( ) {
        return "Delete";
    }
}
