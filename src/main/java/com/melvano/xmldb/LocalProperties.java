/*
 * Reads XML DB settings from a resource bundle named xmldb, located on the class path by
 * ResourceBundle.getBundle, and caches both the bundle and each value in static fields. fileExists
 * loads the bundle once and reports whether it was found. Each getter looks up its key through
 * setLocalProperty on first use and keeps any non-null result. Default.init calls fileExists
 * before it calls the getters.
 */
package com.melvano.xmldb;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocalProperties {
    /**
     * The loaded bundle, shared by fileExists and setLocalProperty; once set, this class does not
     * load it again.
     */
    static ResourceBundle rbConnect = null;
    static String propertiesFileName = "xmldb";

    static String DbDriverKey  = "DbDriver";
    static String DbDriver; // e.g., oracle.jdbc.driver.OracleDriver

    static String DbProductKey = "DbProduct";
    static String DbProduct;

    static String ParserClassKey = "ParserClass";
    static String ParserClass;

    static String XmlDbAcctKey = "XmlDbAcct";
    static String XmlDbAcct;

    static String RelDbAcctKey = "RelDbAcct";
    static String RelDbAcct;

    public static boolean fileExists() {
        // After one successful load the bundle is reused; a failed load leaves it null, so each
        // later call tries again and prints the warning again.
        if (rbConnect != null)
            return true;
        try  {
            rbConnect = java.util.ResourceBundle.getBundle (propertiesFileName);
            return true;
        }
        catch (MissingResourceException e) {
            System.err.println("Warning: Resource File Missing: "+propertiesFileName);
            return false;
        }
    }
    public static String getDBDriver ()  {
        // The value is cached only when it is found: a missing key leaves the field null, so each
        // call repeats the lookup and its error output.
        if (DbDriver == null) {
            try {
                DbDriver = setLocalProperty(DbDriverKey);
            }
            catch (java.util.MissingResourceException e)  {
                System.err.println("Default database drivers will be used.");
            }
        }
        return DbDriver;
    }
    public static String getDbProduct() {
        if (DbProduct == null)  {
            try {
                DbProduct = setLocalProperty(DbProductKey);
            }
            catch (java.util.MissingResourceException e)  {
                ;
            }
        }
        return DbProduct;
    }
    public static String getParserClass() {
        if (ParserClass == null)  {
            try {
                ParserClass = setLocalProperty(ParserClassKey);
            }
            catch (java.util.MissingResourceException e)  {
                ;
            }
        }
        return ParserClass;
    }
    public static String getRelDbAcct() {
        if (RelDbAcct == null)  {
            try {
                RelDbAcct = setLocalProperty(RelDbAcctKey);
            }
            catch (java.util.MissingResourceException e)  {
                ;
            }
        }
        return RelDbAcct;
    }
    public static String getXmlDbAcct() {
        if (XmlDbAcct == null)  {
            try {
                XmlDbAcct = setLocalProperty(XmlDbAcctKey);
            }
            catch (java.util.MissingResourceException e)  {
                ;
            }
        }
        return XmlDbAcct;
    }

    public static String setLocalProperty (String theKey)
        throws MissingResourceException {
        try {
            if (rbConnect == null)
                rbConnect = java.util.ResourceBundle.getBundle(propertiesFileName);
            // getString throws MissingResourceException for an absent key; the catch below turns
            // that, and an absent bundle, into printed messages and a null result, so callers get
            // null for a missing setting.
            return (rbConnect.getString (theKey));
        }
        catch (java.util.MissingResourceException mre) {
            System.err.println("ResourceBundle problem for "+propertiesFileName);
            System.err.println("Specific error: " + mre.getMessage());
            return null;
        }
    }

}
