/*
 * Implements a JDBC Connection that forwards each call over an RPC Client and Stub to a remote
 * server, which knows the connection by the jobHandle allocated during construction. The full
 * constructor turns the DSN, user and password into an ODBC-style connection string, authenticates
 * and opens the remote connection; when the DSN is empty it opens a jobBrowse dialog instead.
 * Attribute getters and setters go through the Jsql_*_CES_attr_* helpers, which refuse a zero
 * handle. Warnings and exceptions are fetched one message per call until the server returns an
 * empty string. close clears cl, and isClosed treats a null cl as closed.
 */
package quatatra.sql;

import quatatra.rpc.Client;
import quatatra.rpc.Stub;
import quatatra.rpc.rpcException;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * Holds one remote connection handle; statements and metadata objects are handed this instance and
 * share its Stub and Client.
 */
public class jobConnection implements Connection {

  /**
   * dv must be a jobDriver. Its socketTimeout, limit, maxMemory, unicodeFlag and unicodeCount are
   * copied onto this connection and the Client. Any SQLException thrown during the connect closes
   * the connection before it is rethrown; rpcException and runtime failures pass through without
   * that close.
   */
  public jobConnection(String hostname, int port, String userId,
		       String password, String dsn, boolean tracing,
		       String authName, String authSecret, int fetchSize,
		       int  chunkSize, Driver dv) throws SQLException, rpcException {
				       
    jdbcDriver = (jobDriver) dv;
    // An empty or null user becomes "nobody", which later keeps UID out of the connection string.
    if (userId == null || userId.equals(""))
      userId = "nobody";
    try {
      cl = new Client(dsn, hostname, port, null, 
		      ((jobDriver) dv).socketTimeout);
      this.fetchSize = fetchSize;
      this.chunkSize = chunkSize;
      
      if (dv != null)
	     limit = ((jobDriver) dv).limit;
      else
	     limit = 0;
      
      cl.TRACING = tracing;
      cl.packet.maxMemory = ((jobDriver) dv).maxMemory;
      // The JVM vendor decides how the DriverManager log target is read. A name starting with 'M'
      // becomes "MS", and only the log stream is checked; any other name becomes "SUN", which also
      // checks the log writer. A null vendor stays null and so takes the "SUN" path; an empty one
      // makes charAt throw and falls back to "MS".
      String vendor = "MS";
      try {
	      vendor = System.getProperty("java.vendor");
	      if (vendor != null) {
	        if (vendor.charAt(0) == 'M')
		        vendor = "MS";
          else
		        vendor = "SUN";
	      }
      } catch(Exception e) { vendor = "MS"; }

      try {
	     // Tracing is forced on when DriverManager already has a log stream or writer; a
	     // NoSuchMethodError is swallowed and leaves tracing as passed in.
	     ps = DriverManager.getLogStream();
	     if (ps != null) // DriverManager tracing on
	       tracing = true;
	     else if ("MS".equals(vendor) == false) {
	       pw = DriverManager.getLogWriter();
	       if (pw != null) {
	          tracing = true;
	       }
	     } else
	       pw = null;
      } catch(NoSuchMethodError x) {
      };
      
      // When tracing is requested but DriverManager has no log target, System.err becomes its log
      // stream.
      if (tracing && (ps == null && pw == null)) {
        try {
	        DriverManager.setLogStream(System.err);
        }  catch (Exception ee) {}
      }

      jobTrace.setTracing(tracing);
      
      String version = "1.5.0$Id: jobConnection.java,v 1.81 2004/03/22 10:39:44 builder Exp $";
      jobTrace.println("\nJOB CLIENT " + version + "\n");
      // The Stub and the Client point at each other; the Stub's first trace entry is logged and
      // then replaced with className.
      rpc = new Stub(cl);
      cl.rpc = rpc;
      jobTrace.debug(rpc.trace[0]);
      rpc.trace[0] = className;
      
      unicodeFlag = ((jobDriver) dv).unicodeFlag;
      unicodeCount = ((jobDriver) dv).unicodeCount;
      cl.unicodeFlag = unicodeFlag;
      // The handle allocated here identifies this connection in every later RPC, and clearWarnings
      // already sends it.
      jobHandle = rpc.JdbcAllocHandle(className, "alloc", unicodeFlag);
      clearWarnings();
      // A zero handle ends the connect; the catch below closes the connection and rethrows.
      if (jobHandle == 0) {
        jobTrace.error("This beta product has expired");
        throw new SQLException("This beta product has expired");
      }
      cl.jobHandle = jobHandle;
      // An empty dsn stays "" here, and that is what later routes the connect through the browse
      // dialog.
      this.dsn = "";
      if (dsn.equals("") == false)
        this.dsn =  dsn;

      String cs = this.dsn;
      // Anything without a recognised keyword is treated as a plain data source name, e.g. "sales"
      // becomes "DSN=sales". Strings shorter than 8 characters get the prefix unless they begin
      // with "DSN=" or "dsn=".
      if ((this.dsn.length() < 8 && !this.dsn.startsWith("DSN=") && !this.dsn.startsWith("dsn=")) ||
	    ((this.dsn.substring(0,4).equals("DSN=") == false &&
	    this.dsn.substring(0,4).equals("dsn=") == false  &&
	    this.dsn.substring(0,7).equalsIgnoreCase("Driver=") == false &&
	    this.dsn.substring(0,8).equalsIgnoreCase("filedsn=") == false &&
	    this.dsn.substring(0, 8).equals("FILEDSN=") == false )))
	  cs  = "DSN=" + this.dsn;

      // Credentials are appended after the DSN part, e.g. "DSN=sales" with user "user1" and
      // password "pw" becomes "DSN=sales;UID=user1;PWD=pw"; "nobody" and an empty password add
      // nothing.
      if (userId != null && userId.equals("nobody") == false) {
	cs = cs + ";UID=" + userId;
	}
      if (password != null && password.equals("") == false) {
	cs = cs + ";PWD=" + password;
      }
      
      cl.LogTrcMsgStr("Job Handle :" + jobHandle);
      jobTrace.debug("tracing: " + tracing);

      // Tracing is forced on for the authentication call and restored right after, so that call is
      // always traced.
      cl.TRACING = true;
      rpc.s_wauthenticate("", "", cl.faze(authName, true),
				   cl.faze(authSecret, true));
      cl.TRACING = tracing;

      // With no DSN the request is just "DSN=", which replaces any UID and PWD appended above.
      if (this.dsn.equals(""))
	     cs = "DSN=";
   
      // The connection string is sent through cl.faze(..., true) and the reply is read back with
      // cl.faze(..., false), the same pairing used for authName and authSecret.
      String ics = rpc.jdbc_getConnection("", "",
					    jobHandle, cl.faze(cs, true));

      String connectionString = cl.faze(ics, false);
      jobTrace.debug("\n\noutConnectionString Decripted " + hidePassword(connectionString));

	  // The dialog is handed the Stub, the handle, the returned connection string and the
	  // credentials.
	  if (this.dsn.equals("")) {
	    Frame parent = new Frame("Example JDBC-ODBC Bridge Browse Connect");

      jobTrace.debug("OUTCS= " + hidePassword(connectionString));
      jobBrowse b = new jobBrowse(parent, rpc, jobHandle,
	          connectionString, userId, password, authName, authSecret);

      // Centres the dialog; e.g. on a 1920x1080 screen a 400x300 dialog lands at (760, 390).
      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
      b.setLocation(d.width/2 - b.getSize().width/2,
          d.height/2 - b.getSize().height/2);
      // other connects need not wait while the user picks a DSN
      if (jdbcDriver.connecting.isHeldByCurrentThread()) jdbcDriver.connecting.unlock();
      b.show();
      // The parent Frame only hosts the dialog and is disposed once show returns.
      parent.dispose();

      // A stopped dialog and any exception left in cl.browseException both end the connect through
      // the catch below, which closes the connection.
      if (b.wasItStopped())
        throw new SQLException("DSN Selection was closed by the user", "HY000", 0);

      if (cl.browseException != null)
        throw cl.browseException;
     }
  } catch(SQLException e) {
    close(); // catch error, close connection and throw error
    throw e;
  }
  }

/**
 * Connects with only a DSN and no authentication. Only rpcException is turned into an SQLException
 * with SQLState HY000; other failures close the connection and pass through.
 */
public jobConnection(String hostname, int port, String dsn,
			             boolean tracing, Driver dv) throws SQLException {
    try {
      cl = new Client(dsn, hostname, port, null, ((jobDriver) dv).socketTimeout);
      cl.TRACING = tracing;
      rpc = new Stub(cl);
      unicodeFlag = ((jobDriver) dv).unicodeFlag;
      
      jobHandle = rpc.JdbcAllocHandle("", "", unicodeFlag);
      String ds = "";
      if (dsn.equals("") == false)
        ds =  dsn;
      
      // The prefix is always added here, so "sales" becomes "DSN=sales" and an empty dsn becomes
      // "DSN=".
      String cs = "DSN=" + ds;
      cl.LogTrcMsgStr("Job Handle :" + jobHandle);

      // Replaces the Stub's trace array with three labels before the connect call.
      rpc.trace = new String[3];
      rpc.trace[0] = "Connection";
      rpc.trace[1] = "jobHandle";
      rpc.trace[2] = "ConnectionString";
      String ics = rpc.jdbc_getConnection("", "",
					    jobHandle, cl.faze(cs, true));

      jobTrace.debug("outConnectionString Encrypted " + ics);
      String connectionString = cl.faze(ics, false);
      jobTrace.debug("outConnectionString " + hidePassword(connectionString));

      if (connectionString.equals("") == false) {
      }
  } catch(rpcException e) {
    close();
    throw new SQLException(jobDriver.errorPrefix + e.getMessage(), "HY000");
  } catch(SQLException | RuntimeException e) {
    close();
    throw e;
  }
}

/**
 * clearExceptions sends the same RPC as this method; the server sees only a different method
 * label.
 */
public void clearWarnings() throws SQLException {
  rpc.jdbc_clearWarnings(className, "clearWarnings",
				    jobHandle);
  jobTrace.returnVoid("clearWarnings");
}

public void clearExceptions() throws SQLException {
  rpc.jdbc_clearWarnings(className, "clearExceptions", 
				  jobHandle);
	  jobTrace.returnVoid("clearExceptions");
}

/**
 * Safe to call more than once: once cl is null, the remote close is skipped. Any failure during
 * close is ignored; the client socket is closed even when the remote call fails, and cl is cleared
 * when the remote call succeeds.
 */
public void close() throws SQLException {
  // Holding the lock makes a second caller see cl as null and skip the remote close.
  synchronized (this) {
    try {
    	jobTrace.println("Connection close called with cl=" + cl);
    	if (cl != null) {
				try {
					rpc.jdbc_close(className, "close", jobHandle);
				} finally {
					cl.close();
				}
    	}
    	cl = null;
    } catch(Exception e) {}
  }
}

public void commit() throws SQLException {
  rpc.jdbc_commit(className, "commit", jobHandle);
  jobTrace.returnVoid("commit");
}

public Statement createStatement() throws SQLException {
  return new jobStatement(this);
}

public Statement createStatement(int resultSetType, int resultSetConcurrency)
		                                                     throws SQLException {
  jobTrace.enter(className, "createStatement", resultSetType + ", " +
		 resultSetConcurrency);
  return((Statement) jobTrace.
	 returnObject(new jobStatement(this, resultSetType, resultSetConcurrency)));
}

/**
 * Any value other than 1, including an unexpected one, reads as false.
 */
public boolean getAutoCommit() throws SQLException {
  int rInt = Jsql_get_CES_attr_integer("getAutoCommit", jobHandle,
		    (short) 67,
		    102,
		    "Get the current auto-commit state");
		    
  jobTrace.println("rawResult for getAutoCommit " + rInt);
  switch (rInt) {
    case 1 : return true;
    case 0 : return false;
    default : return false;
  }
}
    
public String getCatalog() throws SQLException {
  String catalog = "";
  try {
    catalog = Jsql_get_CES_attr_string("getCatalog", jobHandle,
		    (short) 67,
		    109,
		    "getCatalog()");
  } catch (SQLException e) {
    // When the server answers S1092 there is no catalog, so null is returned. Other errors are
    // rethrown.
    if ((e).getSQLState().equals("S1092"))
      return null;
    throw e;
  }

  // An empty catalog string from the server is reported as null, the same as the S1092 case.
  if (catalog.equals("")) {
    jobTrace.returnObject(null);
    return null;
  }

  return jobTrace.returnString("getCatalog", catalog);
}

public DatabaseMetaData getMetaData() throws SQLException {
  jobTrace.enter(className, "getMetaData");
  return((DatabaseMetaData) jobTrace.returnObject(new jobDatabaseMetaData(rpc, cl, this)));
}

public Map getTypeMap() throws SQLException {
  return null;
}

public void setTypeMap(Map map) throws SQLException {
  // Always throws, as an SQLWarning, which is itself an SQLException.
  throw new SQLWarning("Job setTypeMap JDBC2.0  called.");
}

public Stub getStub(){
  return rpc;
}

/**
 * S1C00 from the server leaves rInt at 0, which is reported as TRANSACTION_NONE; other errors are
 * rethrown with the same message, state and code. Values outside the five levels, e.g. 3, are also
 * reported as TRANSACTION_NONE.
 */
public int getTransactionIsolation() throws SQLException {
  int rInt = 0;
  try {
    rInt = Jsql_get_CES_attr_integer("getTransactionIsolation", jobHandle,
				(short) 67,
				108,
				"Get this Connection's current transaction isolation mode"); 
  } catch (SQLException e) {
    if (!e.getSQLState().equals("S1C00"))
	    throw new SQLException(e.getMessage(),
                 e.getSQLState(), e.getErrorCode());
  }
  switch (rInt) {
  case Connection.TRANSACTION_NONE :
	  jobTrace.debug("TRANSACTION_NONE");
	  break;
  case Connection.TRANSACTION_READ_UNCOMMITTED :
	  jobTrace.debug("TRANSACTION_READ_UNCOMMITTED");
	  break;
  case Connection.TRANSACTION_READ_COMMITTED :
	  jobTrace.debug("TRANSACTION_READ_COMMITTED");
	  break;
  case Connection.TRANSACTION_REPEATABLE_READ :
	  jobTrace.debug("TRANSACTION_REPEATABLE_READ");
	  break;
  case Connection.TRANSACTION_SERIALIZABLE :
	  jobTrace.debug("TRANSACTION_READ_SERIALIZABLE");
	  break;
  default :
	  jobTrace.debug("Value of Connection Attribute SQL_ATTR_TXN_ISOLATION: " + rInt +
		" is invalid");
	  jobTrace.debug("TRANSACTION_NONE");
	  rInt = Connection.TRANSACTION_NONE;
  }
  
  return jobTrace.returnInt(rInt);
}

/**
 * Each jdbc_getWarnings call yields one message, and its state comes from jdbc_getStatusCode.
 * Messages are chained in arrival order until an empty string arrives, e.g. replies "a", "b", ""
 * return warning a whose next warning is b.
 */
public SQLWarning getWarnings() throws SQLException {
  SQLWarning FirstW = null;
  SQLWarning currentW = null;
  SQLWarning oldW = null;

  String w = rpc.jdbc_getWarnings(className, "getWarnings", jobHandle);

  if (w.equals("")) {
    jobTrace.returnNull("getWarnings");
    return null;
  }

  String s = rpc.jdbc_getStatusCode( "Connection", "getsate", jobHandle );
  currentW = new SQLWarning(w, s);
  FirstW = currentW;
  oldW = currentW;
  w = rpc.jdbc_getWarnings(className, "getWarnings", jobHandle);
  
  while (w.equals("") == false) {
    s = rpc.jdbc_getStatusCode( "Connection", "getsate", jobHandle );
    currentW = new SQLWarning(w, s);
    oldW.setNextWarning(currentW);
    oldW = currentW;
    
    w = rpc.jdbc_getWarnings(className, "getWarnings", jobHandle);
  }
  return FirstW;
}

/**
 * Builds an SQLException chain the same way getWarnings builds warnings; only the method label
 * sent differs, and the chain is returned rather than thrown.
 */
public SQLException getExceptions() throws SQLException {
  SQLException FirstW = null;
  SQLException currentW = null;
  SQLException oldW = null;

  String w = rpc.jdbc_getWarnings(className, "getExceptions", jobHandle);
  
  if (w.equals("") ) {
    jobTrace.returnNull("getExceptions");
    return null;
  }
  
  String s = rpc.jdbc_getStatusCode("Connection", "getsate", jobHandle);
  currentW = new SQLException(w, s);
  FirstW = currentW;
  oldW = currentW;
  w = rpc.jdbc_getWarnings(className, "getExceptions", jobHandle);
  
  while ( !w.equals("")) {
    s = rpc.jdbc_getStatusCode("Connection", "getsate", jobHandle);
    currentW = new SQLException(w, s);
    oldW.setNextException(currentW);
    oldW = currentW;
    w = rpc.jdbc_getWarnings(className, "getExceptions", jobHandle);
  }
return FirstW;
}

/**
 * Liveness is checked with a read-only attribute round trip. Any failure marks the connection
 * closed by closing the client socket and clearing cl, without a remote close.
 */
public boolean isClosed() throws SQLException {
  jobTrace.enter(className,"isClosed");
  
  if (cl == null)
    return jobTrace.returnBool("isClosed", true);

  try {
    // the attribute is read directly, as isReadOnly reports its errors as not read-only
    Jsql_get_CES_attr_integer("isClosed", jobHandle, (short) 67, 101, "isClosed()");
	  return (jobTrace.returnBool("isClosed", false));
  } catch (Exception ex) {
	  try { cl.close(); } catch (Exception e) {}
	  cl = null;
	  return (jobTrace.returnBool("isClosed", true));
  }
}

/**
 * Any SQLException while reading reports not read-only. 0 and 1 map to false and true, and any
 * other value throws with state HY024.
 */
public boolean isReadOnly() throws SQLException {
  int rInt;
  try {
	  rInt = Jsql_get_CES_attr_integer("isReadOnly", jobHandle,
	    (short) 67,
	    101,
	    "Test to see if the connection is in read-only mode");
  } catch (SQLException e) {
	  return (jobTrace.returnBool("isReadOnly", false));
  }
  switch (rInt) {
	case 0: return jobTrace.returnBool("isReadOnly", false);
  case 1: return jobTrace.returnBool("isReadOnly", true);
  default : throw new SQLException ("Value of Connection Attribute SQL_ATTR_ACCESS_MODE: " +
					 rInt + " is invalid", "HY024");
  }
}

public String nativeSQL(String sql) throws SQLException {
  return jobTrace.
	  returnString(rpc.Jsql_native_sql(className, "nativeSQL", jobHandle, sql));
}

public CallableStatement prepareCall(String sql) throws SQLException {
  return new jobCallableStatement(this, sql);
}

public CallableStatement prepareCall(String sql, int resultSetType, 
				     int resultSetProperties) throws SQLException {
  return new jobCallableStatement(this, sql, resultSetType, resultSetProperties);
}

public PreparedStatement prepareStatement(String sql) throws SQLException {
  // addBatch starts true, so a jobPreparedStatement2 is created; when it is false the call fails
  // with HY000.
  if (addBatch)
    return new jobPreparedStatement2(this, sql);
  else {
    jobTrace.debug("*** Using old style prepared Statement");
    throw new SQLException("Out of date prepared statement", "HY000");
  }
}

public PreparedStatement prepareStatement(String sql, int resultSetType, 
				   int resultSetConcurrency) throws SQLException {
  // This overload ignores addBatch.
  return new jobPreparedStatement2(this, sql, resultSetType, resultSetConcurrency);
}

public void rollback() throws SQLException {
  jobTrace.enter(className, "rollback");
  rpc.jdbc_rollback(className, "rollback", jobHandle);
  jobTrace.returnVoid("rollback");
}

/**
 * true is sent as 1 and false as 0 on attribute 102, the same attribute getAutoCommit reads.
 */
public void setAutoCommit(boolean autoCommit) throws SQLException {
  jobTrace.println("Calling setAutoCommit with arg=" + autoCommit);
  if (autoCommit == true)
     Jsql_set_CES_attr_integer("setAutoCommit", jobHandle,
			  (short) 67,
			  102,
			  1,
			  "setAutoCommit(" + autoCommit + ")");
  else
    Jsql_set_CES_attr_integer("setAutoCommit", jobHandle,
			  (short) 67,
			  102,
			  0,
			  "setAutoCommit(" + autoCommit + ")");
  jobTrace.returnVoid("setAutoCommit");
}

public void setCatalog(String catalog) throws SQLException {
  // Writes attribute 109, the one getCatalog reads back.
  Jsql_set_CES_attr_string("setCatalog", jobHandle,
			(short) 67,
			109, catalog,
			"setCatalog( " + catalog + ")");
}

/**
 * Writes attribute 101 as 1 or 0, the attribute that isReadOnly and isClosed read.
 */
public void setReadOnly(boolean ro) throws SQLException {
  if (ro == true)
    Jsql_set_CES_attr_integer("setReadOnly", jobHandle,
			  (short) 67,
			  101,
			  1,
			  "setReadOnly(" + ro + ")");
  else
    Jsql_set_CES_attr_integer("setReadOnly", jobHandle,
			  (short) 67,
			  101,
			  0,
			  "setReadOnly(" + ro + ")");
}

/**
 * Each accepted level is sent unchanged, because this class's TRANSACTION_* fields hold the same
 * values as java.sql.Connection's (0, 1, 2, 4, 8); any other level, e.g. 3, fails with HY024
 * before any RPC.
 */
public void setTransactionIsolation(int level) throws SQLException {
  switch (level) {
  case Connection.TRANSACTION_NONE :
	  Jsql_set_CES_attr_integer("setTransactionIsolation", jobHandle,
			  (short) 67,
			  108,
			  TRANSACTION_NONE,
			  "setTransactionIsolation(" + level + ")");
	  break;
  case Connection.TRANSACTION_READ_UNCOMMITTED :
	  Jsql_set_CES_attr_integer("setTransactionIsolation", jobHandle,
			  (short) 67,
			  108,
			  TRANSACTION_READ_UNCOMMITTED,
			  "setTransactionIsolation(" + level + ")");
	  break;
  case Connection.TRANSACTION_READ_COMMITTED :
	  Jsql_set_CES_attr_integer("setTransactionIsolation", jobHandle,
			  (short) 67,
			  108,
			  TRANSACTION_READ_COMMITTED,
			  "setTransactionIsolation(" + level + " )");
	  break;
  case Connection.TRANSACTION_REPEATABLE_READ :
	  Jsql_set_CES_attr_integer("setTransactionIsolation", jobHandle,
			  (short) 67,
			  108,
			  TRANSACTION_REPEATABLE_READ,
			  "setTransactionIsolation(" + level + ")");
	  break;
  case Connection.TRANSACTION_SERIALIZABLE :
	  Jsql_set_CES_attr_integer("setTransactionIsolation", jobHandle,
			  (short) 67,
			  108,
			  TRANSACTION_SERIALIZABLE,
			  "setTransactionIsolation(" + level + ")");
	  break;
  default : throw new SQLException ("Value of Connection Attribute SQL_ATTR_TXN_ISOLATION: " +
					 level + " is invalid", "HY024");
    
}
}

/**
 * When false, prepareStatement(String) throws instead of creating a jobPreparedStatement2.
 */
boolean addBatch = true;
/**
 * A zero handle means the connection is closed, and the call fails with a message built from
 * action. The server's result is cast down to int.
 */
public int Jsql_get_CES_attr_integer(String method, long handle,
				     short resource, int attribute, String action)
                                                        throws SQLException {
  if (handle == 0)
    throw new SQLException("Connection is closed while attempting to " + action);

  return (int) rpc.Jsql_get_CES_attr_integer(className, method, handle, resource, attribute);
}

/**
 * The setter and string helpers share the zero-handle guard, and each checks the handle passed in,
 * not the jobHandle field.
 */
public void Jsql_set_CES_attr_integer(String method, long handle, short resource,
		       int attribute, int value, String action) throws SQLException {
  if (handle == 0)
    throw new SQLException("Connection is closed while attempting to " + action);
  rpc.Jsql_set_CES_attr_integer(className, method, handle, resource, attribute, value);
}

public String Jsql_get_CES_attr_string(String method, long handle, short resource,
			                         int attribute, String action) throws SQLException {
  if (handle == 0) {
    throw new SQLException("Connection is closed while attempting to " + action);
  }

  return rpc.Jsql_get_CES_attr_string(className, method, handle, resource, attribute);
}

public void Jsql_set_CES_attr_string(String method, long handle, short resource,
		       int attribute, String value, String action) throws SQLException {
  if (handle == 0)
    throw new SQLException("Connection is closed while attempting to " + action);
  rpc.Jsql_set_CES_attr_string(className, method, handle, resource, attribute, value);
}

/**
 * Synchronized on this, the same lock close holds.
 */
synchronized String getStatus() throws SQLException {
  return rpc.jdbc_getStatusCode(className, "getStatus", jobHandle );
}

/**
 * close skips the remote call once cl is null, so finalizing a connection that is already closed
 * sends nothing.
 */
protected void finalize() throws SQLException {
  close();
}

public void setSocketTimeout(int secs) throws SQLException {
  // Adds two seconds of slack and converts to milliseconds, so 30 becomes 32000 ms. A null cl
  // after close fails here and is reported as HY000.
  try {
    cl.packet.socket.setSoTimeout((secs + 2) * 1000);
  } catch(Exception e) {
    throw new SQLException("Failed to change socket timeout " +
			   e.getMessage(), "HY000");
  }
}

// Masks the password value of a connection string before it is traced
private static String hidePassword(String cs) {
  if (cs == null)
    return null;
  // Case-insensitive; the key is kept and the value is masked up to the next semicolon, e.g.
  // "DSN=a;pwd=x1;UID=u" becomes "DSN=a;pwd=********;UID=u".
  return cs.replaceAll("(?i)(PWD=)[^;]*", "$1********");
}

/************************ JDBC 3.0 Functions *******************************/
public void setHoldability(int holdability) throws SQLException {
  // Each holdability, savepoint and extended create or prepare method in this group throws without
  // contacting the server.
  throw new SQLException("JDBC 3.0 Method not implemented");
}

public int getHoldability() throws SQLException {
  throw new SQLException("JDBC 3.0 Method not implemented");
}

public Savepoint setSavepoint() throws SQLException {
  throw new SQLException("JDBC 3.0 Method not implemented");
}

public Savepoint setSavepoint(String name) throws SQLException {
  throw new SQLException("JDBC 3.0 Method not implemented");
}

public void rollback(Savepoint savept) throws SQLException {
  throw new SQLException("JDBC 3.0 Method not implemented");
}

public void releaseSavepoint(Savepoint savept) throws SQLException {
  throw new SQLException("JDBC 3.0 Method not implemented");
}

public Statement createStatement(int resultSetType, 
         int resultSetConcurrency, int resultSetHoldability) throws SQLException {
  throw new SQLException("JDBC 3.0 Method not implemented");
}

public PreparedStatement prepareStatement(String sql, int resultSetType,
          int resultSetConcurrency, int resultSetHoldability) throws SQLException {
  throw new SQLException("JDBC 3.0 Method not implemented");
}

public CallableStatement prepareCall(String sql, int resultSetType,
          int resultSetConcurrency, int resultSetHoldability) throws SQLException {
  throw new SQLException("JDBC 3.0 Method not implemented");
}

public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys)
  throws SQLException {
  throw new SQLException("JDBC 3.0 Method not implemented");
}

public PreparedStatement prepareStatement(String sql, int [] columnIndexes)
  throws SQLException {
  throw new SQLException("JDBC 3.0 Method not implemented");
}

public PreparedStatement prepareStatement(String sql, String [] columnNames)
  throws SQLException {
  throw new SQLException("JDBC 3.0 Method not implemented");
}

/************************ JDBC 4.0 Functions *******************************/
public Clob createClob() throws SQLException
{ 
   // These creators and both getClientInfo forms throw, while the two setClientInfo overloads do
   // nothing.
   throw new SQLException("JDBC 3.0 Method not implemented");
}

public Struct createStruct(String typeName, Object[] attributes)
         throws SQLException 
{
   throw new SQLException("JDBC 3.0 Method not implemented");
} 

public Array createArrayOf(String typeName, Object[] elements)
         throws SQLException 
{
   throw new SQLException("JDBC 3.0 Method not implemented");
}

public Properties getClientInfo() throws SQLException 
{
  throw new SQLException("JDBC 3.0 Method not implemented");
}

public String getClientInfo(String name)  throws SQLException 
{
   throw new SQLException("JDBC 3.0 Method not implemented");
}

public void setClientInfo(String name, String value) 
{
}

public void setClientInfo(Properties properties) 
{
}

/**
 * Reports the connection as valid while isClosed finds it open.
 */
public boolean isValid(int timeout) throws SQLException 
{
   return !isClosed();
} 

public Blob createBlob() throws SQLException 
{
  throw new SQLException("JDBC 3.0 Method not implemented");

}

public NClob createNClob() throws SQLException 
{
   throw new SQLException("JDBC 3.0 Method not implemented");

}

public SQLXML createSQLXML() throws SQLException  
{
   throw new SQLException("JDBC 3.0 Method not implemented");
}


/**
 * Answers true for the interfaces this connection implements, and unwrap returns the connection
 * itself for them.
 */
public boolean isWrapperFor(java.lang.Class<?> interfaces) 
                            throws java.sql.SQLException 
{
  return interfaces.isInstance(this);
}

public <T> T unwrap (java.lang.Class<T>type) throws java.sql.SQLException
{
  if (type.isInstance(this))
    return type.cast(this);
  throw new SQLException("Not a wrapper for " + type.getName());
}

/**
 * abort, the network timeout methods and the schema methods have no effect; the getters return 0
 * and null.
 */
public void abort(Executor executor) throws SQLException {
}

public int getNetworkTimeout(  ) throws SQLException {
    return 0;
}

public String getSchema(  ) throws SQLException {
    return null;
}

public void setNetworkTimeout(Executor executor,
                              int milliseconds) throws SQLException {
}

public void setSchema(String schema) throws SQLException {
}

/**
 * Held so that the browse path can release the driver's connecting lock.
 */
jobDriver jdbcDriver;
/**
 * volatile because isClosed clears it without the lock that close holds; null means closed.
 */
public volatile Client cl;
public Stub rpc;
/**
 * jobHandle stays 0 until JdbcAllocHandle returns, and the attribute helpers treat 0 as closed.
 */
public long jobHandle = 0, hJdbc = 0;
public String dbProductName = null;

/**
 * Both sizes are overwritten by the full constructor with the values passed to it.
 */
public int fetchSize = -1;
public int chunkSize = 32000;
/**
 * Sent as the class label on each RPC and written into the Stub's first trace slot.
 */
static String className = "Connection";


// Runtime Limit for Query
public int limit = 0;
public int queryTimeout = 0;

/**
 * Instance copies of the java.sql.Connection isolation values, passed on the wire by
 * setTransactionIsolation.
 */
public final int TRANSACTION_NONE = 0,
	      	 TRANSACTION_READ_UNCOMMITTED = 1,
	      	 TRANSACTION_READ_COMMITTED = 2,
	      	 TRANSACTION_REPEATABLE_READ = 4,
                 TRANSACTION_SERIALIZABLE = 8;
 
/**
 * Copied from the driver onto the Client and sent with JdbcAllocHandle.
 */
public short unicodeFlag = 0;
public short unicodeCount = 12;

/**
 * The DriverManager log stream or writer found at connect; pw stays null on the "MS" path.
 */
public PrintStream ps;
public PrintWriter  pw;
public String dsn = "";

}
