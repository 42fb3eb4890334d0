package com.melvano.xmldb;

public class Default {
    private static boolean initialized               = false;

    public  static final int ORACLE                  = 1;
    public  static final int DB2                     = 2;
    public  static       int DBProduct               = ORACLE;
    public  static       String xmldbAcct            = "jdbc:oracle:thin:xmldb/xmldb@127.0.0.1:1521:ORCL";
    public  static       String reldbAcct            = null;
    public  static       String parserClass          = "org.apache.xerces.parsers.SAXParser";

    /**
     * What relational database are we connecting to?
     * @return either ORACLE or DB2.
     */
    public static int getDBProduct() {
        if (!initialized) //-- call init first
            init();

        return DBProduct;
    }

    /**
     * Current SAX Parser class name.
     *
     * @return The class name of the SAX Parser.
     */
    public static String getParserClass() {
        if (!initialized) //-- call init first
            init();

        return parserClass;
    }
    /**
     * Get the relational database access string.
     *
     * @return The relational database access string.
     */
    public static String getReldbAcct() {
        if (!initialized) //-- call init first
            init();

        if (reldbAcct == null)
            return getXmldbAcct();
        else
            return reldbAcct;
    }
    /**
     * Get the xmldb access string.
     */
    public static String getXmldbAcct() {
        if (!initialized) //-- call init first
            init();

        return xmldbAcct;
    }
    /**
     * Loads the settings from the xmldb properties file, then from the
     * system properties.
     */
    public static void init() {
        // Allow initialization from the xmldb.properties file
        try {
            if (LocalProperties.fileExists()) {
                if (LocalProperties.getParserClass() != null)
                    setParserClass(LocalProperties.getParserClass());
                if (LocalProperties.getXmlDbAcct() != null)
                    setXmldbAcct(LocalProperties.getXmlDbAcct());
                if (LocalProperties.getRelDbAcct() != null)
                    setReldbAcct(LocalProperties.getRelDbAcct());
                if (LocalProperties.getDbProduct() != null) {
                    if (LocalProperties.getDbProduct().equalsIgnoreCase("DB2"))
                        setDBProduct(DB2);
                    else if (LocalProperties.getDbProduct().equalsIgnoreCase("ORACLE"))
                        setDBProduct(ORACLE);
                }
            }
        }
        catch (Exception e) {
            ;
        }
        // xmldb.properties can be overriden by preset system properties.
        try {
            Integer   intvalue = null;
            String    value    = null;

            intvalue = Integer.getInteger("xmldb.dbproduct", null);
            if (intvalue != null)
                setDBProduct(intvalue.intValue());

            value = System.getProperty("xmldb.saxparser", null);
            if (value != null)
                setParserClass(value);

            value = System.getProperty("xmldb.xmldbacct", null);
            if (value != null)
                setXmldbAcct(value);

            value = System.getProperty("xmldb.reldbacct", null);
            if (value != null)
                setReldbAcct(value);
        }
        catch(Exception e) {
            ;
        }
        initialized = true;
    }
    public static boolean isInitialized() {
        return initialized;
    }
    /**
     * Set the Database product we are connecting to.
     *
     * @param newDBProduct An integer indicating the product (Default.ORACLE, etc.)
     */
    public static void setDBProduct(int newDBProduct) {
        DBProduct = newDBProduct;
    }
    /**
     * Set the Sax parser class as a string (default
     * "org.apache.xerces.parsers.SAXParser").
     *
     * @param newValue The string representing the Java class of the Sax parser
     * (package + class name).
     */
    public static void setParserClass(String newValue) {
        parserClass = newValue;
    }
    /**
     * Sets the relational database access string (also known as the JDBC
     * URL).  For Oracle, this would look like:
     * jdbc:oracle:thin:xxxxxx/xxxxxx@000.000.000.000:0000:ORCL where
     * xxxxxx/xxxxxx is the username/password, and 000.000.000.000 is the IP
     * address of the server, :0000 is the port number of the DB listener,
     * and ORCL is the named instance of the database on the server.  If it
     * is not set, the XML DB access string is used.
     *
     * @param newValue A string representing the relational database access
     * string (JDBC URL).
     */
    public static void setReldbAcct(String newValue) {
        reldbAcct = newValue;
    }
    /**
     * Sets the access string (also known as the JDBC URL) for XML DB itself.
     * For Oracle, this would look like:
     * jdbc:oracle:thin:xmldb/xmldb@000.000.000.000:0000:ORCL where
     * xmldb/xmldb is the username/password, and 000.000.000.000 is the IP
     * address of the server, :0000 is the port number of the DB listener,
     * and ORCL is the named instance of the database on the server.
     *
     * @param newValue A string representing XML DB access string (JDBC URL).
     */
    public static void setXmldbAcct(String newValue) {
        xmldbAcct = newValue;
    }
}
