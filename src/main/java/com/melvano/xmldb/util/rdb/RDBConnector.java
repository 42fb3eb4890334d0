package com.melvano.xmldb.util.rdb;

import com.melvano.xmldb.Default;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

//
//  RDBConnector is the generic JDBC connector.  OracleDB and DB2DB
//  specialize it.
//
public class RDBConnector implements RDB
{
   /**
    * Statements are cached per slot and reused. Valid slot numbers are 0..31; others throw
    * ArrayIndexOutOfBoundsException.
    */
   protected Statement[]   statement = new Statement [32];
   protected RDBAcct         acct = null;
   protected Connection    conn = null;

   public  String    connectStringPrefix = "";
   public  String    connectStringSuffix = "";
    
   /**
    * Each class is loaded by register(); absent ones are skipped.
    */
   public String[] driverArray = {
      "oracle.jdbc.driver.OracleDriver",
      "COM.ibm.db2.jdbc.app.DB2Driver",
      "COM.ibm.db2.jdbc.net.DB2Driver"
      };

   //  Default constructor.
   public RDBConnector () throws SQLException
   {
      // Drivers must be loaded before DriverManager can find them in connect().
      register ();

      return;
   }

   //  Give RDBConnector the name,password of the database you want to use.
   public RDBConnector (RDBAcct acct) throws SQLException
   {
      setAcct (acct);
      register ();
      connect ();

      return;
   }

   //  Close the connection and the RDBConnector object.
   public void close ()
   {
      try
      {
         // A null or already closed connection is left alone.
         if (conn == null || conn.isClosed ())
         {
            return;
         }

         // conn and the statements of the closed connection are dropped, so a later connect()
         // opens a new one.
         conn.close ();
         conn = null;
         statement = new Statement [statement.length];
      }
      catch (SQLException ex)
      {
         ex.printStackTrace ();
      }

      return;
   }

   //  Initialize the database connection.
   public boolean connect ()
   {

      try
      {
         // An existing connection is reused as is; close() drops it.
         if (conn != null)
         {
            return true;
         }

         // For this product the URL, user and password are split out of the account string, e.g.
         // "jdbc:db2:mydb:usr/pw".
         if (Default.getDBProduct () == Default.DB2) {

           conn = DriverManager.getConnection (
             this.getDBConnectString (), getUsername (), getPassword ());

           return true;

         }
         else if (Default.getDBProduct () == Default.ORACLE) {

           // For this product the whole URL is prefix + account + suffix, with credentials
           // expected inside it.
           conn = DriverManager.getConnection (
             this.getConnectString ());

           return true;

         }
         else
         {
            System.err.println ("xmldb: Error: DBProduct is not defined.");

            return false;
         }
      }
      catch (SQLException ex)
      {
         ex.printStackTrace ();

         return false;
      }
   }

   //  Connect to the database.
   public boolean connect (RDBAcct acct)
   {
      setAcct (acct);

      return connect ();
   }

   //  Connect to the database.
   public boolean connect (Connection newconn)
   {
      // The caller's connection is adopted and not checked; cached statements from an earlier
      // connection are dropped.
      conn = newconn;
      statement = new Statement [statement.length];

      return true;
   }

   //  Execute the query and return a reference to the result set.
   public ResultSet executeQuery (String query)
      throws SQLException
   {
      return executeQuery (query, 0);
   }

   //  Execute the query and return a reference to the result set.
   public ResultSet executeQuery (String query, int statnum)
      throws SQLException
   {
      // A JDBC Statement has at most one open ResultSet, so a new query on the same slot closes
      // the previous slot result. Use another statnum to keep two open.
      if (statement [statnum] == null)
      {
         if (conn == null)
         {
            System.err.println ("Database is closed for " + query);

            // Returns null, not an exception, when no connection exists and this slot has no
            // statement yet.
            return null;
         }

         statement [statnum] = conn.createStatement ();
      }

      return statement [statnum].executeQuery (query.trim ());
   }

   //  Execute the given SQL statement, which may be an INSERT, UPDATE,
   //  or DELETE statement or an SQL statement that
   //  returns nothing, such as an SQL DDL statement.
   public int executeUpdate (String sql) throws SQLException
   {
      try
      {
         // Updates always use slot 0, so an update closes any open result set from slot 0.
         if (statement [0] == null)
         {
            if (conn == null)
            {
                throw new SQLException ("Database is closed for " + sql);
            }

            statement [0] = conn.createStatement ();
         }

         // Errors are printed and passed on, so callers can tell a failure from an update of no
         // rows.
         return statement [0].executeUpdate (sql.trim ());
      }
      catch (SQLException ex)
      {
         ex.printStackTrace ();

         throw ex;
      }
   }

   //  Retrieve the database name,password.
   public RDBAcct getAcct ()
   {
      return acct;
   }

   //  Return a reference to the connection.
   public Connection getConnection ()
   {
      return conn;
   }

   //  Retrieve the connectString, which should be set by the
   //  instantiating class since it is database-specific.
   public String getConnectString ()
   {
     // A null account is concatenated as "null". Example: prefix "jdbc:oracle:thin:" and account
     // "X" give "jdbc:oracle:thin:X".
     return getConnectStringPrefix () +
       getAcct () + getConnectStringSuffix ();
   }

   //  Retrieve the connectStringPrefix should be set by the
   //  instantiating class since it is database-specific.
   public String getConnectStringPrefix ()
   {
      return connectStringPrefix;
   }

   //  Retrieve the connectStringSuffix, which should be set by the
   //  instantiating class since it is database-specific.
   public String getConnectStringSuffix ()
   {
      return connectStringSuffix;
   }

   //  Get the result set for a query.
   public ResultSet getData (String query)
   {
      return getData (query, 0);
   }

   //  Get the result set for a query.
   public ResultSet getData (String query, int statnum)
   {
      try
      {
         return executeQuery (query, statnum);
      }
      catch (SQLException ex)
      {
         // Errors are printed and turned into null, so callers must null-check the result.
         ex.printStackTrace ();

         return null;
      }
      catch (Exception ex)
      {
         ex.printStackTrace ();

         return null;
      }
   }// getData

   //  Return a string holding a single data item as determined by
   //  the query. 
   public String getDataItem (String query)
   {
      try
      {
         String      answer;
         ResultSet   dataset = getData (query);

         if (dataset == null)
         {
            return null;
         }

         // The return value is unchecked. With no rows, getString throws SQLException, which is
         // caught below and gives null.
         dataset.next ();

         ResultSetMetaData   meta = dataset.getMetaData ();
         // Only column 1 of the first row is read.
         int      type = meta.getColumnType (1);
         answer = dataset.getString (1);

         // Closing the result set here means slot 0 holds no open result after this call.
         dataset.close ();

         // If the answer is a LONGVARCHAR.
         if (type == Types.LONGVARCHAR)
         {
            // Close the statement after reading the value.
            getStatement ().close ();

            // Dereference that statement.
            statement [0] = null;
         }

         return answer;
      }
      catch (SQLException ex)
      {
         ex.printStackTrace ();

         return null;
      }
   }

   //  Build the connect string for DB2 by dropping the trailing
   //  ':username/password'.
   public String getDBConnectString ()
   {
      // Everything before the last ':' is kept; "jdbc:db2:mydb:usr/pw" gives "jdbc:db2:mydb".
      // Without a ':' substring throws StringIndexOutOfBoundsException.
      return getAcct ().toString ().substring (0,
        getAcct ().toString ().lastIndexOf (":"));
   }

   //  Return the password from the account string.
   public String getPassword ()
   {
      String    acctstring = getAcct ().toString ();

      // Text after the last '/'; "...:usr/pw" gives "pw". Without a '/' the whole string is
      // returned.
      return acctstring.substring (acctstring.lastIndexOf ("/") + 1);
   }

   //  Return a reference to the SQL statement.

   //@todo This assumes that statement 0 is always used from any
   //   calling method, and that no other statements are ever used.
   public Statement getStatement ()
   {
      return statement [0];
   }

   //  Return a reference to the SQL statement.
   public Statement getStatement (int statnum)
   {
      // Null until executeQuery has used this slot.
      return statement [statnum];
   }

   //  Return the user name from the account string.
   public String getUsername ()
   {
      String    acctstring = getAcct ().toString ();

      // Text between the last ':' and the last '/'; "...:usr/pw" gives "usr". The ':' must come
      // before the '/', or substring throws.
      return acctstring.substring (acctstring.lastIndexOf (":") + 1,
        acctstring.lastIndexOf ("/"));
   }

   //  Return boolean value indicating whether the connection is closed.
   public boolean isClosed ()
   {
      if (conn == null)
      {
         // No connection counts as closed.
         return true;
      }

      try
      {
         return conn.isClosed ();
      }
      catch (SQLException ex)
      {
         ex.printStackTrace ();

         // A failed check also counts as closed.
         return true;
      }
   }

   //  Loops through the drivers to load them.
   public void register ()
   {
      for (int i = 0; i < driverArray.length; i++)
      {
         try
         {
            // Loading a JDBC driver class registers it with DriverManager through its static
            // initializer.
            Class.forName (driverArray [i]);
         }
         catch (Exception e)
         {
            // Do nothing.  The driver is not present.
         }
      }

      return;
   }

   //  Save the the acct object.
   public void setAcct (JDBCAcct newvalue)
   {
      // Chosen when the argument's static type is JDBCAcct; it stores the same field as the
      // RDBAcct overload.
      acct = newvalue;

      return;
   }

   //  Save the the acct object.
   public void setAcct (RDBAcct newvalue)
   {
      acct = newvalue;

      return;
   }

   //  Save the connectStringPrefix value.
   public void setConnectStringPrefix (String newvalue)
   {
      connectStringPrefix = newvalue;

      return;
   }

   //  Save the connectStringSuffix value.
   public void setConnectStringSuffix (String newvalue)
   {
      connectStringSuffix = newvalue;

      return;
   }
}// RDBConnector
