package com.melvano.xmldb.demo.cmd;

import com.melvano.xmldb.demo.Demo;

/**
 * Abstract superclass for commands to be executed by Demo.
 */

public abstract class Command {
    protected String acct = null;			// current xmldb database account
    protected Demo demo = null;        // demo controller

    public abstract boolean dispatchArg( String command, String value );
    public abstract boolean execute( );

    public String getAcct( ) {
        return acct;
    }

    public Demo getDemo( ) {
        return demo;
    }

    public String getName( ) {
        return "Unknown";
    }

    public void setAcct( String newValue ) {
        acct = newValue;
    }

    public void setDemo( Demo newValue ) {
        demo = newValue;
    }

    public String toString( ) {
        return getName( );
    }
}
