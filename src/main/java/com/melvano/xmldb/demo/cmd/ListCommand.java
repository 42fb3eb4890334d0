/*
 * Lists the documents in the store's document list in one of four formats. dispatchArg picks the
 * format from a FORMAT argument. execute fetches a vector of "id name" strings and hands their
 * enumeration to the matching writer. Each writer splits every entry at its first space and
 * appends to one buffer, which execute then writes to the demo's output. The HTML_CMD writer adds
 * per-document links back to the servlet and a form for storing a new document.
 */
package com.melvano.xmldb.demo.cmd;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Command to list documents in current collection.
 *
 */
public class ListCommand extends Command {
    /**
     * Set by dispatchArg; defaults to plain text.
     */
    public int format = TEXT;

    static final public int TEXT = 1;
    static final public int HTML = 2;
    static final public int XML = 3;
    static final public int HTML_CMD = 4;

    /**
     * Format values match case-insensitively, and HTML_CMD also accepts a hyphen. An unknown value
     * or key returns false and leaves the format unchanged.
     */
    public boolean dispatchArg( String command, String value ) {
        if ( command.equalsIgnoreCase( "FORMAT" ) ) {
            if ( value.equalsIgnoreCase( "TEXT" ) ) {
                setFormat( TEXT );
                return true;
            } else if ( value.equalsIgnoreCase( "HTML" ) ) {
                setFormat( HTML );
                return true;
            } else if ( value.equalsIgnoreCase( "XML" ) ) {
                setFormat( XML );
                return true;
            } else if ( value.equalsIgnoreCase( "HTML_CMD" )
                || value.equalsIgnoreCase( "HTML-CMD" ) ) {
                setFormat( HTML_CMD );
                return true;
            }
        }

        return false;
    }

    /**
     * Returns false only when the store gives no vector. A writer's false result is not checked,
     * so a buffer that stopped early at an entry without a space is still written.
     */
    public boolean execute( ) {
        String msg = null;
        Vector vec = getDemo().getStore( ).getDocumentList().
            retrieveDocumentListVector( );

        // The vector holds String entries, which each writer casts.
        if ( vec == null ) {
            return false;
        }

        StringBuffer buf = new StringBuffer( );
        Enumeration e = vec.elements( );

        // A format value outside the four constants matches no case, and an empty line is written.
        switch ( getFormat( ) ) {
        case TEXT:
            writeText( buf, e );
            break;

        case HTML:
            writeHtml( buf, e );
            break;

        case XML:
            writeXml( buf, e );
            break;

        case HTML_CMD:
            writeHtmlCmd( buf, e );
            break;
        }

        msg = buf.toString( );
        getDemo().getOutput().writeln( msg );

        return true;
    }

    public int getFormat( ) {
        return format;
    }

    public String getName( ) {
        return "List";
    }

    public void setFormat( int newValue ) {
        format = newValue;
    }

    /**
     * Each entry splits at its first space, e.g. "42 my doc.xml" gives id 42 and name "my
     * doc.xml". An entry with no space stops output mid-table and returns false.
     */
    public boolean writeHtml( StringBuffer buf, Enumeration docEnum ) {
        String pair;
        int index;
        String id;
        String name;

        buf.append( "<html>\n<body>\n" );
        buf.append( "<b>Documents</b><br/>\n" );
        buf.append( "<table>\n" );

        while ( docEnum.hasMoreElements( ) ) {
            pair = (String)docEnum.nextElement( );
            index = pair.indexOf( ' ' );

            if ( index == -1 ) {
                return false;
            }

            id = pair.substring( 0, index );
            name = pair.substring( index + 1 );

            buf.append( "<TR><TD>" );
            buf.append( escapeHtml( id ) );
            buf.append( "</TD><TD>" );
            buf.append( escapeHtml( name ) );
            buf.append( "</TD></TR>\n" );
        }

        buf.append( "</table>\n" );
        buf.append( "</html>\n</body>\n" );
        return true;
    }

    /**
     * Like writeHtml, but the heading shows the store's access string. Each name links to a
     * retrieve with headers and is followed by Inspect, Text and Delete links for that id.
     */
    public boolean writeHtmlCmd( StringBuffer buf, Enumeration docEnum ) {
        String pair;
        int index;
        String id;
        String name;

        buf.append( "<html>\n<body>\n" );
        buf.append( 
            new StringBuffer( "<b>Documents</b> (" )
                .append( escapeHtml( getDemo().getStore( ).getRdbAccessString( ) ) )
                .append( ")<br/>\n" ).toString() );
        buf.append( "<table>\n" );

        while ( docEnum.hasMoreElements( ) ) {
            pair = (String)docEnum.nextElement( );
            index = pair.indexOf( ' ' );

            if ( index == -1 ) {
                return false;
            }

            id = pair.substring( 0, index );
            name = pair.substring( index + 1 );

            // Display the document id and name
            // then show some commands for the document:
            // Inspect
            // Text
            // Delete
            //  etc.
            buf.append( "<TR><TD>" );
            buf.append( escapeHtml( id ) );
            buf.append( "</TD><TD>" );
            // The & separators are written as &amp; because they sit inside an HTML attribute.
            buf.append( 
                "<A HREF=\"com.melvano.xmldb.demo.XMLServlet?" 
                + "cmd=retrieve&amp;head=1&amp;doc=" );
            buf.append( escapeHtml( id ) );
            buf.append( "\">" );
            buf.append( escapeHtml( name ) );
            buf.append( "</A>" );

            buf.append( " (" );

            // includefragid=1 is the only difference from the name link above.
            buf.append( "<A HREF=\"com.melvano.xmldb.demo.XMLServlet?" 
                + "cmd=retrieve&amp;head=1&amp;includefragid=1&amp;doc=" );
            buf.append( escapeHtml( id ) );
            buf.append( "\">Inspect</A>" );

            buf.append( " <A HREF=\"com.melvano.xmldb.demo.XMLServlet?" 
                + "cmd=retrieve&amp;doc=" );
            buf.append( escapeHtml( id ) );
            buf.append( "\">Text</A>" );

            buf.append( " <A HREF=\"com.melvano.xmldb.demo.XMLServlet?" 
                + "cmd=delete&amp;doc=" );
            buf.append( escapeHtml( id ) );
            buf.append( "\">Delete</A>" );

            buf.append( ")" );
            buf.append( "</TD></TR>\n" );
        }

        buf.append( "</table>\n" );

        // Add 'form" to store new document
        buf.append( 
            "<form action=\"com.melvano.xmldb.demo.XMLServlet\" "
            + "method=\"POST\">" );
        buf.append( 
            "<b>Store XML document from text or URL "
            + "[must be valid XML document]</b><br/>" );
        buf.append(  "Paste text:<br/>" );
        buf.append( "<textarea name=\"text\" rows=\"6\" cols=\"60\">"
            + "</textarea><br/>" );
        buf.append( "URL: <input type=\"input\" name=\"url\" "
            + "size=\"60\"><br/>" );
        buf.append( "Name: <input type=\"input\" name=\"name\" "
            + "size=\"30\"><br/>" );
        // The submit button itself carries cmd=Store, so the form needs no hidden command field.
        buf.append( 
            "<input type=\"submit\" name=\"cmd\" value=\"Store\">" );
        buf.append( "</form>" );
        buf.append( "</html>\n</body>\n" );
        return true;
    }

    /**
     * Writes tab-separated id and name, one per line, with no escaping.
     */
    public boolean writeText( StringBuffer buf, Enumeration docEnum ) {
        String pair;
        int index;
        String id;
        String name;

        while ( docEnum.hasMoreElements( ) ) {
            pair = (String)docEnum.nextElement( );
            index = pair.indexOf( ' ' );

            if ( index == -1 ) {
                return false;
            }

            id = pair.substring( 0, index );
            name = pair.substring( index + 1 );

            // Names may contain spaces, since only the first space splits the entry.
            buf.append( id );
            buf.append( "\t" );
            buf.append( name );
            buf.append( "\n" );
        }

        return true;
    }

    /**
     * Uses the same entity escaping as the HTML writers, which is also valid in XML. Each entry
     * becomes a record element whose id attribute holds the document id.
     */
    public boolean writeXml( StringBuffer buf, Enumeration docEnum ) {
        String pair;
        int index;
        String id;
        String name;

        buf.append( "<?xml version=\"1.0\"?>\n" );
        buf.append( "<collection>\n" );

        while ( docEnum.hasMoreElements( ) ) {
            pair = (String)docEnum.nextElement( );
            index = pair.indexOf( ' ' );

            if ( index == -1 ) {
                return false;
            }

            id = pair.substring( 0, index );
            name = pair.substring( index + 1 );

            buf.append( "<record id=\"" );
            buf.append( escapeHtml( id ) );
            buf.append( "\">" );
            buf.append( escapeHtml( name ) );
            buf.append( "</record>\n" );
        }

        buf.append( "</collection>\n" );
        return true;
    }

    /**
     * Replaces &, <, > and double and single quotes with entities; null becomes the text "null".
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
