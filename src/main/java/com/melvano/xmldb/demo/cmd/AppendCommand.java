/*
 * Appends XML, given as a URL or as text, after a fragment of a stored document. execute resolves
 * the target document id and defaults the fragment to 1. It then calls the store's URL or text
 * append and reports a message to both status and output. On success it stores "docId.newId" as
 * the result value. With neither text nor URL it instead writes an HTML form that posts back to
 * the servlet, carrying any known ids as hidden inputs.
 */
package com.melvano.xmldb.demo.cmd;

/**
 * Command to append an XML document fragment.
 * Document may be specified as a URL or as XML text.
 *
 */
public class AppendCommand extends StoreCommand {
    /**
     * Adds no arguments of its own; every key goes to the superclass.
     */
    public boolean dispatchArg( String command, String value ) {
        if ( super.dispatchArg( command, value ) ) {
            return true;
        }
        return false;
    }

    public boolean execute( ) {
        String msg = null;
        boolean resultFlag = false;
        String newId = null;

        // The prompt form is written and its true result returned, so a call without data counts
        // as success.
        if ( getText() == null && getUrl() == null ) {
            // No text or URL specfied. Prompt for parms
            return promptArgsHtml();
        }

        // A document id without a fragment defaults to fragment 1; getDocId may have resolved that
        // id from NAME.
        if ( ( getDocId() != null ) && ( getFragId() == null ) ) {
            setFragId( "1" );
        }

        if ( getDocId() != null ) {

            // When both URL and text are set, the URL wins and the text is ignored.
            if ( getUrl() != null ) {
                // Append document from URL
                newId = getDemo().getStore( ).appendFragmentUrl( 
                    getDocId(), getFragId(), getUrl() );

                if ( newId != null ) {
                    resultFlag = true;
                }

                if ( resultFlag ) {
                    msg = new StringBuffer( "Appended fragment " ).append(
                            getFrag() ).append( " from " ).append(
                            getUrl() ).toString();
                } else {
                    msg = new StringBuffer( "Error in appending fragment " )
                        .append( getFrag() ).append( " from " )
                        .append( getUrl() ).toString();
                }
            } else if ( getText() != null ) {
                // Append document from text
                newId = getDemo().getStore( ).appendFragmentText( 
                    getDocId(), getFragId(), getFullText() );

                if ( newId != null ) {
                    resultFlag = true;
                }

                if ( resultFlag ) {
                    msg = new StringBuffer( "Appended fragment " )
                        .append( getFrag() ).toString();
                } else {
                    msg = new StringBuffer( "Error in appending fragment " )
                        .append( getFrag() ).toString();
                }
            } else {
                // No data specified
                msg = new StringBuffer( 
                    "No data specified to append to fragment " )
                    .append( getFrag() ).toString();
            }
        } else {
            // Reached when getDocId is null, whether no id was given or the name lookup failed.
            msg = "Not enough information specified for append.";
        }

        getDemo().setStatus( msg );
        getDemo().getOutput().writeln( msg );
        if ( resultFlag ) {
            // Example: document 42 with new fragment id 5 gives the result value "42.5".
            getDemo().setResultValue( new StringBuffer( String.valueOf( getDocId() ) )
                .append( "." ).append( newId ).toString() );
        }

        return resultFlag;
    }

    public String getName() {
        return "Append";
    }

    public boolean promptArgsHtml() {

        // Same defaulting as execute, so a known document id always leads to the hidden-field
        // branch below.
        if ( ( getDocId() != null ) && ( getFragId() == null ) ) {
            setFragId( "1" );
        }

        StringBuffer buf = new StringBuffer( );
        buf.append( "<html>\n<body>\n" );
        buf.append( "<form action =\"com.melvano.xmldb.demo.XMLServlet\" " 
            + "method=\"POST\">\n" );
        buf.append( "<input type=\"hidden\" name=\"cmd\" value=\"Append\"" 
            + "/>\n" );
        buf.append( "<b>Append document text (or URL) to fragment</b><br/>\n" );
        buf.append( "Paste text:<br/>\n" );
        buf.append( "<textarea name=\"text\" rows=\"6\" cols=\"60\">" +
            "</textarea></br>\n" );

        // The text tag is shown to the user and also carried as a hidden texttag field, so the
        // posted request keeps it.
        if ( getTextTag() != null ) {
            buf.append(
                new StringBuffer( "(Text will be wrapped in &lt;" )
                    .append( escapeHtml( getTextTag() ) )
                    .append( "&gt; element)</br>\n" ).toString()
            );
            buf.append( 
                new StringBuffer( "<input type=\"hidden\" name=\"texttag\"" 
                    + " value=\"" )
                    .append( escapeHtml( getTextTag() ) )
                    .append( "\"/>\n" ).toString() 
            );
        }

        buf.append( "URL: <input type=\"input\" name=\"url\" size=\"60\"/>" 
            + "<br/>\n" );

        // Visible doc and frag inputs appear only when no fragment id is known. Otherwise both ids
        // go in as hidden inputs, and a null document id is written as the text "null".
        if ( getFragId() == null ) {
            buf.append( "Append Fragment: " );
            buf.append( "Document ID: <input type=\"input\" name=\"doc\"" 
                + " size=\"10\"/>\n" );
            buf.append( "Fragment ID: <input type=\"input\" name=\"frag\"" 
                + " size=\"10\"/></br>\n" );
        } else {
            buf.append(
                new StringBuffer( 
                    "Append Fragment: " ).append( escapeHtml( String.valueOf( getFrag() ) ) ).toString() );
            buf.append( 
                new StringBuffer( "<input type=\"hidden\" name=\"doc\"" 
                    + " value=\"" )
                    .append( escapeHtml( getDocId() ) ).append( "\"/>\n" ).toString() );
            buf.append(
                new StringBuffer( "<input type=\"hidden\" name=\"frag\"" 
                    + " value=\"" )
                    .append( escapeHtml( getFragId() ) )
                    .append( "\"/></br>\n" ).toString() );
        }

        buf.append( 
            "<input type=\"submit\" name=\"ignore\" value=\"Append\"" 
                + "/>\n" );
        buf.append( "</form>\n</body>\n</html>\n" );

        // Returns true once the form is written; nothing is sent to the store.
        getDemo().getOutput().writeln( buf.toString() );
        return true;
    }

    /**
     * Replaces the five HTML-special characters with entities, e.g. a<b & "c" becomes a&lt;b &amp;
     * &quot;c&quot;; null becomes the text "null".
     */
    private static String escapeHtml( String value ) {
        String s = String.valueOf( value );
        StringBuffer out = new StringBuffer( s.length() );
        for ( int i = 0; i < s.length(); i++ ) {
            char c = s.charAt( i );
            switch ( c ) {
            case '&': out.append( "&amp;" ); break;
            case '<': out.append( "&lt;" ); break;
            case '>': out.append( "&gt;" ); break;
            case '"': out.append( "&quot;" ); break;
            case '\'': out.append( "&#39;" ); break;
            default: out.append( c );
            }
        }
        return out.toString();
    }
}
