/*                              
 * Easy RPC                                            
 *                                                     
 * Client RPC stubs generated during function import   
 *                                                     
 * $Id: Client.java,v 1.66 2004/03/23 12:56:04 jdoe Exp jdoe $                                                
 *                                                     
 * (c)                                                 
 *                                                     
 *                                               
 *                                                     
 */                                                    
package quatatra.rpc;                                  
import java.sql.SQLException;


 /** 
     * an array of strings which specifies the name of the JDBC method  
     * corresponding to the remote call about to be made                
     * and the names of the input arguments.                            
     */ 
 public class Stub {                                    
       /**
        * The client every method below forwards to, set by the constructor; being public, it can
        * be replaced later, and each call reads it afresh.
        */
       public Client cl;                    
    /**
     * Twenty slots; the constructor writes a placeholder into slot 0 and the other nineteen start
     * as null.
     */
    public String [] trace = new String[20]; 
                                                       
  /**
   * Only stores the client; no remote call happens here.
   */
  public Stub (Client cl) {                            
   this.cl=cl;                                         
 trace[0] = "No Trace Info";                                  
  }                                                    

    /**
     * Every method below follows one pattern: o and m name the calling class and JDBC method
     * (jobDatabaseMetaData passes "DatabaseMetaData" and, for example, "getTables"), functionName
     * names the remote function, args holds the boxed arguments and argNames their names, and the
     * reply of cl.callRemote is cast to the declared type. This one sends only unicode, as a
     * Short, and unboxes a Long reply into the returned handle.
     */
    public long JdbcAllocHandle(String o, String m, short unicode) throws SQLException { 
        String  functionName = "JdbcAllocHandle"; 
        // Arguments are boxed by declared width, handles as Long and short codes as Short, so
        // changing a parameter's Java type also changes the type callRemote receives.
        Object [] args = {  new Short( unicode) }; 
        // argNames must keep the same length and order as args; adding an argument to one array
        // without the other pairs values with the wrong names.
        String [] argNames = { "unicode"}
// A reply that is not a Long throws ClassCastException here, and a null reply throws
// NullPointerException at longValue(); any SQLException from callRemote propagates unchanged.
;     long handle  = (long)  ((Long)cl.callRemote(o, m, functionName,args,argNames)).longValue(); 
        return handle;
    }

    /**
     * Sends user and secret to s_wauthenticate and returns its short reply; new String(x)
     * dereferences its argument, so a null user or secret throws NullPointerException before
     * anything is sent.
     */
    public short s_wauthenticate(String o, String m, String user, String secret) throws SQLException { 
        String  functionName = "s_wauthenticate"; 
        Object [] args = {  new String( user), new String( secret) }; 
        String [] argNames = { "user", "secret"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * Sends the connection handle and connection string to jdbc_getConnection and returns the
     * string reply; unlike the numeric stubs, a null reply comes back as null instead of failing.
     */
    public String jdbc_getConnection(String o, String m, long hDbc, String connStr) throws SQLException { 
        String  functionName = "jdbc_getConnection"; 
        Object [] args = {  new Long( hDbc), new String( connStr) }; 
        String [] argNames = { "hDbc", "connStr"}
;     String outConnStr  = (String)  ((String)cl.callRemote(o, m, functionName,args,argNames));
        return outConnStr;
    }

    /**
     * Same arguments and reply type as jdbc_getConnection but addressed to job_browseConnect; both
     * reuse the argument names hDbc and connStr.
     */
    public String job_browseConnect(String o, String m, long hDbc, String connStr) throws SQLException { 
        String  functionName = "job_browseConnect"; 
        Object [] args = {  new Long( hDbc), new String( connStr) }; 
        String [] argNames = { "hDbc", "connStr"}
;     String outConnStr  = (String)  ((String)cl.callRemote(o, m, functionName,args,argNames));
        return outConnStr;
    }

    /**
     * Sends only the connection handle to jdbc_close; the short reply is passed back unchecked, so
     * callers decide what counts as failure.
     */
    public short jdbc_close(String o, String m, long hDbc) throws SQLException { 
        String  functionName = "jdbc_close"; 
        Object [] args = {  new Long( hDbc) }; 
        String [] argNames = { "hDbc"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * Takes the same single hDbc argument as jdbc_close and jdbc_rollback; only functionName
     * differs among the three.
     */
    public short jdbc_commit(String o, String m, long hDbc) throws SQLException { 
        String  functionName = "jdbc_commit"; 
        Object [] args = {  new Long( hDbc) }; 
        String [] argNames = { "hDbc"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * Same shape as jdbc_commit; the reply is unboxed from Short, so a Long or Integer reply fails
     * the cast instead of being narrowed.
     */
    public short jdbc_rollback(String o, String m, long hDbc) throws SQLException { 
        String  functionName = "jdbc_rollback"; 
        Object [] args = {  new Long( hDbc) }; 
        String [] argNames = { "hDbc"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * The handle argument is named just handle, not hDbc or hStmt, so the same method serves
     * whichever handle the caller passes; returns the Short reply.
     */
    public short jdbc_clearWarnings(String o, String m, long handle) throws SQLException { 
        String  functionName = "jdbc_clearWarnings"; 
        Object [] args = {  new Long( handle) }; 
        String [] argNames = { "handle"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * Reads text for the given handle from jdbc_getWarnings; a null reply passes both String casts
     * and reaches the caller as null.
     */
    public String jdbc_getWarnings(String o, String m, long handle) throws SQLException { 
        String  functionName = "jdbc_getWarnings"; 
        Object [] args = {  new Long( handle) }; 
        String [] argNames = { "handle"}
;     String message  = (String)  ((String)cl.callRemote(o, m, functionName,args,argNames));
        return message;
    }

    /**
     * Same shape as jdbc_getWarnings, asking jdbc_getStatusCode; the String reply is returned
     * without any parsing.
     */
    public String jdbc_getStatusCode(String o, String m, long handle) throws SQLException { 
        String  functionName = "jdbc_getStatusCode"; 
        Object [] args = {  new Long( handle) }; 
        String [] argNames = { "handle"}
;     String sqlState  = (String)  ((String)cl.callRemote(o, m, functionName,args,argNames));
        return sqlState;
    }

    /**
     * Returns the Long reply of jdbc_getVendorCode as a long; same handle argument as the two
     * methods above.
     */
    public long jdbc_getVendorCode(String o, String m, long handle) throws SQLException { 
        String  functionName = "jdbc_getVendorCode"; 
        Object [] args = {  new Long( handle) }; 
        String [] argNames = { "handle"}
;     long vendorCode  = (long)  ((Long)cl.callRemote(o, m, functionName,args,argNames)).longValue(); 
        return vendorCode;
    }

    /**
     * Sends three arguments in the order handle, resource, attribute, boxed as Long, Short and
     * Long; the reply must be a Long.
     */
    public long Jsql_get_CES_attr_integer(String o, String m, long handle, short resource, long attribute) throws SQLException { 
        String  functionName = "Jsql_get_CES_attr_integer"; 
        Object [] args = {  new Long( handle), new Short( resource), new Long( attribute) }; 
        String [] argNames = { "handle", "resource", "attribute"}
;     long value  = (long)  ((Long)cl.callRemote(o, m, functionName,args,argNames)).longValue(); 
        return value;
    }

    /**
     * Like the integer getter plus a fourth Long, value; the reply is a Short rc, not the value
     * read back.
     */
    public short Jsql_set_CES_attr_integer(String o, String m, long handle, short resource, long attribute, long value) throws SQLException { 
        String  functionName = "Jsql_set_CES_attr_integer"; 
        Object [] args = {  new Long( handle), new Short( resource), new Long( attribute), new Long( value) }; 
        String [] argNames = { "handle", "resource", "attribute", "value"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * String-valued twin of Jsql_get_CES_attr_integer: the same three arguments, with the reply
     * returned as a String, null included.
     */
    public String Jsql_get_CES_attr_string(String o, String m, long handle, short resource, long attribute) throws SQLException { 
        String  functionName = "Jsql_get_CES_attr_string"; 
        Object [] args = {  new Long( handle), new Short( resource), new Long( attribute) }; 
        String [] argNames = { "handle", "resource", "attribute"}
;     String value  = (String)  ((String)cl.callRemote(o, m, functionName,args,argNames));
        return value;
    }

    /**
     * String-valued twin of Jsql_set_CES_attr_integer; value goes through new String, so a null
     * value throws NullPointerException before the call.
     */
    public short Jsql_set_CES_attr_string(String o, String m, long handle, short resource, long attribute, String value) throws SQLException { 
        String  functionName = "Jsql_set_CES_attr_string"; 
        Object [] args = {  new Long( handle), new Short( resource), new Long( attribute), new String( value) }; 
        String [] argNames = { "handle", "resource", "attribute", "value"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * jobDatabaseMetaData calls this with conn.jobHandle and info codes 17 and 18; infoType
     * travels as a Short and the reply comes back as a String.
     */
    public String Jsql_get_info_string(String o, String m, long hDbc, short infoType) throws SQLException { 
        String  functionName = "Jsql_get_info_string"; 
        Object [] args = {  new Long( hDbc), new Short( infoType) }; 
        String [] argNames = { "hDbc", "infoType"}
;     String value  = (String)  ((String)cl.callRemote(o, m, functionName,args,argNames));
        return value;
    }

    /**
     * Sends the connection handle and SQL text to Jsql_native_sql and returns the text reply; sql
     * must be non-null because of new String(sql).
     */
    public String Jsql_native_sql(String o, String m, long hDbc, String sql) throws SQLException { 
        String  functionName = "Jsql_native_sql"; 
        Object [] args = {  new Long( hDbc), new String( sql) }; 
        String [] argNames = { "hDbc", "sql"}
;     String nativeSql  = (String)  ((String)cl.callRemote(o, m, functionName,args,argNames));
        return nativeSql;
    }

    /**
     * Sends the connection handle to jdbc_createStatementX and returns the Long reply as the
     * statement handle hStmt.
     */
    public long jdbc_createStatementX(String o, String m, long hDbc) throws SQLException { 
        String  functionName = "jdbc_createStatementX"; 
        Object [] args = {  new Long( hDbc) }; 
        String [] argNames = { "hDbc"}
;     long hStmt  = (long)  ((Long)cl.callRemote(o, m, functionName,args,argNames)).longValue(); 
        return hStmt;
    }

    /**
     * Takes a statement handle plus two Short codes, cursorType and concurrency, and returns rc;
     * its first argument is hStmt, not hDbc.
     */
    public short jdbc2_createStatement(String o, String m, long hStmt, short cursorType, short concurrency) throws SQLException { 
        String  functionName = "jdbc2_createStatement"; 
        Object [] args = {  new Long( hStmt), new Short( cursorType), new Short( concurrency) }; 
        String [] argNames = { "hStmt", "cursorType", "concurrency"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * Like jdbc_createStatementX but also carries the SQL text; the reply is a statement handle as
     * a long.
     */
    public long jdbc_prepareStatement(String o, String m, long hDbc, String sql) throws SQLException { 
        String  functionName = "jdbc_prepareStatement"; 
        Object [] args = {  new Long( hDbc), new String( sql) }; 
        String [] argNames = { "hDbc", "sql"}
;     long hStmt  = (long)  ((Long)cl.callRemote(o, m, functionName,args,argNames)).longValue(); 
        return hStmt;
    }

    /**
     * Sends an existing statement handle with SQL text and returns a short rc, whereas
     * jdbc_prepareStatement returns a handle.
     */
    public short jdbc2_prepareStatement(String o, String m, long hStmt, String sql) throws SQLException { 
        String  functionName = "jdbc2_prepareStatement"; 
        Object [] args = {  new Long( hStmt), new String( sql) }; 
        String [] argNames = { "hStmt", "sql"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * Sends the statement handle to jdbc_closeStatementX and returns rc.
     */
    public short jdbc_closeStatementX(String o, String m, long hStmt) throws SQLException { 
        String  functionName = "jdbc_closeStatementX"; 
        Object [] args = {  new Long( hStmt) }; 
        String [] argNames = { "hStmt"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * Takes the statement handle rather than any result set handle, the same single argument as
     * jdbc_closeStatementX.
     */
    public short jdbc_closeResultSetX(String o, String m, long hStmt) throws SQLException { 
        String  functionName = "jdbc_closeResultSetX"; 
        Object [] args = {  new Long( hStmt) }; 
        String [] argNames = { "hStmt"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * Sends hStmt to jdbc_cancel and returns the Short reply unboxed.
     */
    public short jdbc_cancel(String o, String m, long hStmt) throws SQLException { 
        String  functionName = "jdbc_cancel"; 
        Object [] args = {  new Long( hStmt) }; 
        String [] argNames = { "hStmt"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * Sends the statement handle and query text; the reply carries only a short rc, no row data.
     */
    public short jdbc_executeQueryX(String o, String m, long hStmt, String sql) throws SQLException { 
        String  functionName = "jdbc_executeQueryX"; 
        Object [] args = {  new Long( hStmt), new String( sql) }; 
        String [] argNames = { "hStmt", "sql"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * Same arguments as jdbc_executeQueryX, but unboxes a Long reply named rowCount.
     */
    public long jdbc_executeUpdateX(String o, String m, long hStmt, String sql) throws SQLException { 
        String  functionName = "jdbc_executeUpdateX"; 
        Object [] args = {  new Long( hStmt), new String( sql) }; 
        String [] argNames = { "hStmt", "sql"}
;     long rowCount  = (long)  ((Long)cl.callRemote(o, m, functionName,args,argNames)).longValue(); 
        return rowCount;
    }

    /**
     * Takes no SQL text, only hStmt, and returns rc.
     */
    public short Jsql_execute(String o, String m, long hStmt) throws SQLException { 
        String  functionName = "Jsql_execute"; 
        Object [] args = {  new Long( hStmt) }; 
        String [] argNames = { "hStmt"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * Returns the Long reply of Jsql_row_count for the statement handle.
     */
    public long Jsql_row_count(String o, String m, long hStmt) throws SQLException { 
        String  functionName = "Jsql_row_count"; 
        Object [] args = {  new Long( hStmt) }; 
        String [] argNames = { "hStmt"}
;     long rowCount  = (long)  ((Long)cl.callRemote(o, m, functionName,args,argNames)).longValue(); 
        return rowCount;
    }

    /**
     * The column count is unboxed from Short, so it is limited to what a short holds, at most
     * 32767.
     */
    public short jdbc_getColumnCount(String o, String m, long hStmt) throws SQLException { 
        String  functionName = "jdbc_getColumnCount"; 
        Object [] args = {  new Long( hStmt) }; 
        String [] argNames = { "hStmt"}
;     short columnCount  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return columnCount;
    }

    /**
     * Sends hStmt to jdbc_getMoreResults; the short reply is returned unchanged for the caller to
     * interpret.
     */
    public short jdbc_getMoreResults(String o, String m, long hStmt) throws SQLException { 
        String  functionName = "jdbc_getMoreResults"; 
        Object [] args = {  new Long( hStmt) }; 
        String [] argNames = { "hStmt"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * Sends the whole batch as one String and gets the counts back as one String; splitting or
     * joining them is left to callers.
     */
    public String jdbc_executeBatch(String o, String m, long hStmt, String batch) throws SQLException { 
        String  functionName = "jdbc_executeBatch"; 
        Object [] args = {  new Long( hStmt), new String( batch) }; 
        String [] argNames = { "hStmt", "batch"}
;     String counts  = (String)  ((String)cl.callRemote(o, m, functionName,args,argNames));
        return counts;
    }

    /**
     * Sends hStmt to jdbc_nextX and returns the short rc, one remote round trip per call.
     */
    public short jdbc_nextX(String o, String m, long hStmt) throws SQLException { 
        String  functionName = "jdbc_nextX"; 
        Object [] args = {  new Long( hStmt) }; 
        String [] argNames = { "hStmt"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * Returns the short reply of jdbc_wasNull, named indicator, for the statement handle.
     */
    public short jdbc_wasNull(String o, String m, long hStmt) throws SQLException { 
        String  functionName = "jdbc_wasNull"; 
        Object [] args = {  new Long( hStmt) }; 
        String [] argNames = { "hStmt"}
;     short indicator  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return indicator;
    }

    /**
     * The only method here that returns an array: the reply is cast to Object[], which any
     * reference-type array such as String[] passes, while a primitive array or scalar throws
     * ClassCastException. column is sent as a Short here, while the Jsql_col_attribute methods
     * send a Long.
     */
    public Object [] job_getColumnInfo(String o, String m, long hStmt, short column) throws SQLException { 
        String  functionName = "job_getColumnInfo"; 
        Object [] args = {  new Long( hStmt), new Short( column) }; 
        String [] argNames = { "hStmt", "column"}
;  Object [] outParams = (Object []) cl.callRemote(o, m, functionName,args,argNames); 
        return outParams;
    }

    /**
     * Sends hStmt, column as a Long and attribute as a Short, in that order, and returns a Long
     * reply.
     */
    public long Jsql_col_attribute_int(String o, String m, long hStmt, long column, short attribute) throws SQLException { 
        String  functionName = "Jsql_col_attribute_int"; 
        Object [] args = {  new Long( hStmt), new Long( column), new Short( attribute) }; 
        String [] argNames = { "hStmt", "column", "attribute"}
;     long value  = (long)  ((Long)cl.callRemote(o, m, functionName,args,argNames)).longValue(); 
        return value;
    }

    /**
     * Text twin of Jsql_col_attribute_int, with the same three arguments.
     */
    public String Jsql_col_attribute_string(String o, String m, long hStmt, long column, short attribute) throws SQLException { 
        String  functionName = "Jsql_col_attribute_string"; 
        Object [] args = {  new Long( hStmt), new Long( column), new Short( attribute) }; 
        String [] argNames = { "hStmt", "column", "attribute"}
;     String value  = (String)  ((String)cl.callRemote(o, m, functionName,args,argNames));
        return value;
    }

    /**
     * Sends hStmt and cursorName; a null name throws NullPointerException in new String before the
     * call.
     */
    public short Jsql_set_cursor_name(String o, String m, long hStmt, String cursorName) throws SQLException { 
        String  functionName = "Jsql_set_cursor_name"; 
        Object [] args = {  new Long( hStmt), new String( cursorName) }; 
        String [] argNames = { "hStmt", "cursorName"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * Reads the cursor name back for the statement handle as a String.
     */
    public String Jsql_get_cursor_name(String o, String m, long hStmt) throws SQLException { 
        String  functionName = "Jsql_get_cursor_name"; 
        Object [] args = {  new Long( hStmt) }; 
        String [] argNames = { "hStmt"}
;     String cursorName  = (String)  ((String)cl.callRemote(o, m, functionName,args,argNames));
        return cursorName;
    }

    /**
     * Sends hStmt, orientation as a Short and offset as a Long; returns rc.
     */
    public short sql_ExtendedFetch(String o, String m, long hStmt, short orientation, long offset) throws SQLException { 
        String  functionName = "sql_ExtendedFetch"; 
        Object [] args = {  new Long( hStmt), new Short( orientation), new Long( offset) }; 
        String [] argNames = { "hStmt", "orientation", "offset"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * Sends hStmt to sql_MoveLast and returns the Long reply as rowsMoved.
     */
    public long sql_MoveLast(String o, String m, long hStmt) throws SQLException { 
        String  functionName = "sql_MoveLast"; 
        Object [] args = {  new Long( hStmt) }; 
        String [] argNames = { "hStmt"}
;     long rowsMoved  = (long)  ((Long)cl.callRemote(o, m, functionName,args,argNames)).longValue(); 
        return rowsMoved;
    }

    /**
     * Sends hStmt, row as a Long and operation as a Short; the short reply is named rowStatus.
     */
    public short sql_SetPos(String o, String m, long hStmt, long row, short operation) throws SQLException { 
        String  functionName = "sql_SetPos"; 
        Object [] args = {  new Long( hStmt), new Long( row), new Short( operation) }; 
        String [] argNames = { "hStmt", "row", "operation"}
;     short rowStatus  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rowStatus;
    }

    /**
     * Sends hStmt to jdbc_clearParameters and returns rc.
     */
    public short jdbc_clearParameters(String o, String m, long hStmt) throws SQLException { 
        String  functionName = "jdbc_clearParameters"; 
        Object [] args = {  new Long( hStmt) }; 
        String [] argNames = { "hStmt"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * Sends the parameter value as text together with its sqlType and scale as Shorts; the five
     * arguments keep this order in both arrays.
     */
    public short jdbc_setParam(String o, String m, long hStmt, short parameter, String value, short sqlType, short scale) throws SQLException { 
        String  functionName = "jdbc_setParam"; 
        Object [] args = {  new Long( hStmt), new Short( parameter), new String( value), new Short( sqlType), new Short( scale) }; 
        String [] argNames = { "hStmt", "parameter", "value", "sqlType", "scale"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * Like jdbc_setParam without type and scale; value cannot be null because new String(value)
     * throws, whereas jdbc_setNull sends no value at all.
     */
    public short jdbc_setString(String o, String m, long hStmt, short parameter, String value) throws SQLException { 
        String  functionName = "jdbc_setString"; 
        Object [] args = {  new Long( hStmt), new Short( parameter), new String( value) }; 
        String [] argNames = { "hStmt", "parameter", "value"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * The double travels as a String, as in jdbc_setString, so the caller turns the number into
     * text first.
     */
    public short jdbc_setDouble(String o, String m, long hStmt, short parameter, String value) throws SQLException { 
        String  functionName = "jdbc_setDouble"; 
        Object [] args = {  new Long( hStmt), new Short( parameter), new String( value) }; 
        String [] argNames = { "hStmt", "parameter", "value"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * Bytes also travel as one String argument, so the caller has to encode them as text first.
     */
    public short jdbc_setBytes(String o, String m, long hStmt, short parameter, String value) throws SQLException { 
        String  functionName = "jdbc_setBytes"; 
        Object [] args = {  new Long( hStmt), new Short( parameter), new String( value) }; 
        String [] argNames = { "hStmt", "parameter", "value"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * Sends the parameter index and sqlType without any value argument; returns rc.
     */
    public short jdbc_setNull(String o, String m, long hStmt, short parameter, short sqlType) throws SQLException { 
        String  functionName = "jdbc_setNull"; 
        Object [] args = {  new Long( hStmt), new Short( parameter), new Short( sqlType) }; 
        String [] argNames = { "hStmt", "parameter", "sqlType"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * Sends parameter, sqlType and scale and returns the out parameter's value as a String reply,
     * which may be null.
     */
    public String jdbc_getOutParameterAsString(String o, String m, long hStmt, short parameter, short sqlType, short scale) throws SQLException { 
        String  functionName = "jdbc_getOutParameterAsString"; 
        Object [] args = {  new Long( hStmt), new Short( parameter), new Short( sqlType), new Short( scale) }; 
        String [] argNames = { "hStmt", "parameter", "sqlType", "scale"}
;     String value  = (String)  ((String)cl.callRemote(o, m, functionName,args,argNames));
        return value;
    }

    /**
     * jobDatabaseMetaData.tablesResult calls this with a fresh statement's handle, passing
     * patterns already run through arg() and types joined with commas, so none of the four strings
     * is null when new String copies them.
     */
    public short jdbc_getTables(String o, String m, long hStmt, String catalog, String schema, String table, String types) throws SQLException { 
        String  functionName = "jdbc_getTables"; 
        Object [] args = {  new Long( hStmt), new String( catalog), new String( schema), new String( table), new String( types) }; 
        String [] argNames = { "hStmt", "catalog", "schema", "table", "types"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * Called by jobDatabaseMetaData.getColumns; like jdbc_getTables, it sends the statement handle
     * and four strings, each run through arg() by that caller, and returns rc.
     */
    public short jdbc_getColumns(String o, String m, long hStmt, String catalog, String schema, String table, String column) throws SQLException { 
        String  functionName = "jdbc_getColumns"; 
        Object [] args = {  new Long( hStmt), new String( catalog), new String( schema), new String( table), new String( column) }; 
        String [] argNames = { "hStmt", "catalog", "schema", "table", "column"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }

    /**
     * Sends hStmt and data as one String to job2_ShipDataStrings and returns rc.
     */
    public short job2_ShipDataStrings(String o, String m, long hStmt, String data) throws SQLException { 
        String  functionName = "job2_ShipDataStrings"; 
        Object [] args = {  new Long( hStmt), new String( data) }; 
        String [] argNames = { "hStmt", "data"}
;     short rc  = (short)  ((Short)cl.callRemote(o, m, functionName,args,argNames)).shortValue(); 
        return rc;
    }
  } 
