/*
 * Connects the demo to a database. dispatchArg fills in account name, password, machine, port and
 * instance, which start at preset defaults. execute builds a thin-driver JDBC URL from them,
 * installs a new Store on the demo wired to its output, connects it and reports whether the
 * connection is open. promptHtml writes a login form, prefilled with the current values, that
 * posts back to the servlet.
 */
package com.melvano.xmldb.demo.cmd;

import com.melvano.xmldb.demo.Demo;
import com.melvano.xmldb.demo.Store;

/**
 * Command to log into database.
 *
 */
public class LoginCommand extends Command {
    /**
     * Defaults used until dispatchArg or a setter replaces them; all five feed getAcct.
     */
    public String acctName = "xmldb";
    public String password = "PASSWORD";
    public String machine = "127.0.0.1";
    public String port = "1521";
    public String instance = "ORCL";

    public LoginCommand( ) {
    }

    /**
     * Binds the demo at construction instead of through setDemo.
     */
    public LoginCommand( Demo db ) {
        setDemo( db );
    }

    /**
     * Keys match case-insensitively; any other key returns false.
     */
    public boolean dispatchArg( String command, String value ) {
        if ( command.equalsIgnoreCase( "NAME" ) ) {
            setAcctName( value );
            return true;
        } else if ( command.equalsIgnoreCase( "PASSWORD" ) ) {
            setPassword( value );
            return true;
        } else if ( command.equalsIgnoreCase( "MACHINE" ) ) {
            setMachine( value );
            return true;
        } else if ( command.equalsIgnoreCase( "PORT" ) ) {
            setPort( value );
            return true;
        } else if ( command.equalsIgnoreCase( "INSTANCE" ) ) {
            setInstance( value );
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any store already on the demo is replaced, not reused. getAcct here is the overriding method
     * below, so the inherited acct field is ignored.
     */
    public boolean execute( ) {
        getDemo().setStore( new Store( ) );
        getDemo().getStore( ).setOutput( getDemo().getOutput() );
        getDemo().getStore().setRdbAccessString( getAcct( ) );
        getDemo().getStore().connect( );

        // Success is judged only by whether the store's connection is still open after connect().
        return !getDemo().getStore().getRdb().isClosed( );
    }

    /**
     * Builds the URL as a prefix followed by name/password@machine:port:instance; e.g. name u,
     * password p, machine h, port 1 and instance i give the prefix plus u/p@h:1:i.
     */
    public String getAcct( ) {
        return new StringBuffer( "jdbc:oracle:thin:" ).append( getAcctName( ) ).append( "/" )
            .append( getPassword( ) ).append( "@" )
            .append( getMachine( ) ).append( ":" )
            .append( getPort( ) ).append( ":" )
            .append( getInstance( ) ).toString( );
    }

    public String getAcctName( ) {
        return acctName;
    }

    /**
     * Same fields without the password and URL prefix, e.g. u@h:1:i; String.valueOf turns a null
     * name into "null".
     */
    public String getAcctWOPassword( ) {
        return new StringBuffer( String.valueOf( getAcctName( ) ) ).append( "@" )
            .append( getMachine( ) ).append( ":" )
            .append( getPort( ) ).append( ":" )
            .append( getInstance( ) ).toString( );
    }

    public String getInstance( ) {
        return instance;
    }

    public String getMachine( ) {
        return machine;
    }

    public String getName( ) {
        return "Login";
    }

    public String getPassword( ) {
        return password;
    }

    public String getPort( ) {
        return port;
    }

    /**
     * Every field, including the password, is prefilled with its current escaped value. The hidden
     * successurl points to the list command in HTML_CMD format. Always returns true.
     */
    public boolean promptHtml( ) {
        StringBuffer buf = new StringBuffer( );
        buf.append( "<html>\n<body>\n" );
        buf.append( "<form action =\"com.melvano.xmldb.demo.XMLServlet\" " 
            + "method=\"POST\">\n" );
        buf.append( "<input type=\"hidden\" name=\"cmd\" value=\"Login\"" 
            + "/>\n" );
        buf.append( "<h1>Login to XML DB</h1><br/>\n" );

        buf.append( "Name: <input type=\"input\" name=\"name\" " 
            + "size=\"15\" value=\"" + escapeHtml( getAcctName( ) ) 
            + "\"/></br>\n" );
        buf.append( "Password: <input type=\"password\" name=\"password\" " 
            + "size=\"15\" value=\"" + escapeHtml( getPassword( ) ) 
            + "\"/><br/>\n" );
        buf.append( "Machine: <input type=\"input\" name=\"machine\" " 
            + "size=\"15\" value=\"" + escapeHtml( getMachine( ) ) 
            + "\"/><br/>\n" );
        buf.append( "Port: <input type=\"input\" name=\"port\" " 
            + "size=\"6\" value=\"" + escapeHtml( getPort( ) ) 
            + "\"/><br/>\n" );
        buf.append( "Instance: <input type=\"input\" name=\"instance\" " 
            + "size=\"15\" value=\"" + escapeHtml( getInstance( ) ) 
            + "\"/><br/>\n" );

        buf.append( "<input type=\"hidden\" name=\"successurl\" " 
            + "value=\"com.melvano.xmldb.demo.XMLServlet?" 
            + "cmd=list&format=html_cmd\"" 
            + "/><br/>\n" );

        buf.append( "<input type=\"submit\" name=\"ignore\" " 
            + "value=\"Login\"/>\n" );
        buf.append( "</form>\n</body>\n</html>\n" );

        getDemo().getOutput().writeln( buf.toString() );
        return true;
    }

    public void setAcctName( String newValue ) {
        acctName = newValue;
    }

    public void setInstance( String newValue ) {
        instance = newValue;
    }

    public void setMachine( String newValue ) {
        machine = newValue;
    }

    public void setPassword( String newValue ) {
        password = newValue;
    }

    public void setPort( String newValue ) {
        port = newValue;
    }

    /**
     * Entity-escapes the five HTML-special characters so that a quote in a value doesn't end its
     * value attribute early; null becomes "null".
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
