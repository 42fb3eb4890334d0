/*
 * Holds the state of one demo request: an output target, a lazily made Store and relational
 * formatter that write to it, the command being assembled, a status log and a result value.
 * Request parameters arrive one at a time through dispatchArg. A cmd argument creates the command
 * and links it back to this object, and later arguments go to that command, so cmd must be
 * dispatched first. getDB builds an instance connected with the static default account, and freeDB
 * closes the store connection and any formatter input connection.
 */
package com.melvano.xmldb.demo;

import com.melvano.xmldb.Default;
import com.melvano.xmldb.demo.cmd.AppendCommand;
import com.melvano.xmldb.demo.cmd.Command;
import com.melvano.xmldb.demo.cmd.DeleteCommand;
import com.melvano.xmldb.demo.cmd.ListCommand;
import com.melvano.xmldb.demo.cmd.LoginCommand;
import com.melvano.xmldb.demo.cmd.QueryCommand;
import com.melvano.xmldb.demo.cmd.RDBCommand;
import com.melvano.xmldb.demo.cmd.RetrieveCommand;
import com.melvano.xmldb.demo.cmd.StoreCommand;
import com.melvano.xmldb.util.io.Output;

public class Demo {
    protected   Output             output        = null;
    protected   com.melvano.xmldb.rserve.Demo     formatRel       = null;
    private     Store              store         = null;
    private	    StringBuffer       status        = null;
    private     Command            currentCommand = null;
    /**
     * Static, so it is read from Default when the class loads, which runs Default.init if needed,
     * and a setDefaultAcct call changes the account for every later Demo.
     */
    private static String          defaultAcct   = Default.getXmldbAcct();
    public      String             resultValue   = null;

    public boolean
    dispatchArg (String argName, String argValue)  {
        // An empty value is accepted and ignored before the name is examined, so even cmd with an
        // empty value creates no command.
        if (argValue.equals("")) return true;
        if (argName.equalsIgnoreCase("IGNORE"))
            return (true);
        else if (argName.equalsIgnoreCase("SUBMIT"))
            return (true);
        else if (argName.equalsIgnoreCase("SS"))
            return (true);
        // the cmd argument initializes a command
        else if (argName.equalsIgnoreCase("CMD")) {
            // An unknown command name returns false and leaves any earlier command in place.
            if (argValue.equalsIgnoreCase("RETRIEVE"))
                setCurrentCommand(new RetrieveCommand());
            else  if (argValue.equalsIgnoreCase("STORE"))
                setCurrentCommand(new StoreCommand());
            else  if (argValue.equalsIgnoreCase("APPEND"))
                setCurrentCommand(new AppendCommand());
            else  if (argValue.equalsIgnoreCase("QUERY"))
                setCurrentCommand(new QueryCommand());
            else  if (argValue.equalsIgnoreCase("RDB"))
                setCurrentCommand(new RDBCommand());
            else  if (argValue.equalsIgnoreCase("DELETE"))
                setCurrentCommand(new DeleteCommand());
            else  if (argValue.equalsIgnoreCase("LIST"))
                setCurrentCommand(new ListCommand());
            else  if (argValue.equalsIgnoreCase("LOGIN"))
                setCurrentCommand(new LoginCommand());
            else
                return(false);
            // While the various commands themselves may need additional args,
            // they all need a pointer to the main Demo structure for output.
            getCurrentCommand().setDemo(this);
            return (true);
        }
        //
        // Anything else is assumed to be part of the command
        //
        else if (getCurrentCommand() != null)
            return (getCurrentCommand().dispatchArg(argName, argValue));
        // Reached for an argument that arrives before any command exists.
        return (false);
    }
    public static void freeDB(Demo db) {
        // Each connection is closed only if it is open, so this can follow an entry-screen request
        // that has already closed the store connection.
        if (!db.getStore().getRdb().isClosed())
            db.getStore().getRdb().close();
        if (db.formatRel != null && db.formatRel.inputSource != null)
            db.formatRel.inputSource.getRDB().close();
    }
    public Command getCurrentCommand() {
        return currentCommand;
    }
    public static Demo getDB() {
        Demo db = new Demo();
        // getStore has already set the default account when it created the store; connect then
        // opens the connection that freeDB later closes.
        db.getStore().setRdbAccessString(Demo.getDefaultAcct());
        db.getStore().connect();
        return db;
    }
    public static String getDefaultAcct() {
        return defaultAcct;
    }
    public com.melvano.xmldb.rserve.Demo getFormatRel() {
        // The formatter is made on first use with the output current at that moment; a later
        // setOutput does not reach it.
        if (formatRel == null) {
            formatRel = new com.melvano.xmldb.rserve.Demo();
            formatRel.setOutputSource(this.getOutput());
        }
        return formatRel;
    }
    public Output
    getOutput() {
        if (output == null)
            this.setOutput(new Output());
        return(output);
    }
    public String getResultValue() {
        return resultValue;
    }
    public String
    getStatus() {
        // Reading the status clears it: after setStatus("a") and setStatus("b") this returns a,
        // newline, b, newline, and the next call returns an empty string.
        String s = (status == null) ? "" : status.toString();
        status = null;
        return(s);
    }
    public Store getStore() {
        // The store is bound to the output current when it is created, so callers that replace the
        // output afterwards must also set it on the store.
        if (store == null) {
            store = new Store();
            store.setRdbAccessString(Demo.getDefaultAcct());
            store.setOutput(getOutput());
        }
        return store;
    }
    public void setCurrentCommand(Command newValue) {
        currentCommand = newValue;
    }
    public static void setDefaultAcct(String newValue) {
        defaultAcct = newValue;
    }
    public void setFormatRel(com.melvano.xmldb.rserve.Demo newValue) {
        formatRel = newValue;
    }
    public void
    setOutput(Output newOutput)  {
        output = newOutput;
    }
    public void setResultValue(String newResultValue) {
        resultValue = newResultValue;
    }
    public void
    setStatus(String s) {
        if (status == null)
            status = new StringBuffer();
        status.append(s);
        status.append("\n");
    }

    public void setStore(Store newValue) {
        store = newValue;
    }

}
