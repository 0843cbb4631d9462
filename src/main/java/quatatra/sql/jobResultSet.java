package quatatra.sql;

import quatatra.rpc.Stub;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringBufferInputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Map;

/** ResultSet read through a statement handle of the RPC stub. */

public class jobResultSet implements ResultSet {

  //------------------------------------------------------------------------
  // Class variables
  //------------------------------------------------------------------------
  Stub rpc;
  jobStatement stmt;
  public long hStmt = 0;
  boolean isClosed = false;
  int numCols = 0;
  public int fetchSize = -1;
  SBFM sbfm = null;
  Hashtable columnNames;
  jobColumn[] columnInfoArray;
  String[] columnStringArray;
  boolean[] isUnicode;
  String traceName = "ResultSet";
  int currentRow = 0;
  int rowBeforeInsert = 0;

  public static final int FETCH_FORWARD = 1000;
  public static final int FETCH_REVERSE = 1001;
  public static final int FETCH_UNKNOWN = 1002;
  public static final int TYPE_FORWARD_ONLY = 1003;
  public static final int TYPE_SCROLL_INSENSITIVE = 1004;
  public static final int TYPE_SCROLL_SENSITIVE = 1005;
  public int CONCUR_READ_ONLY = 1007;
  public int CONCUR_UPDATABLE = 1008;
  boolean onInsertRow = false;
  public jobRow rowData;
  boolean rowUpdated = false;
  public int fetchDirection = FETCH_FORWARD;
  DatabaseMetaData dbmd;
  ResultSetMetaData rsmd = null;
  public byte[] data;
  public short unicodeFlag = 0;
  public BPS bps = null;
  int rowStatus = 0;
  boolean columns_result_set = false;
  int HOLD_CURSORS_OVER_COMMIT = 1;
  int CLOSE_CURSORS_AT_COMMIT = 2;

  //------------------------------------------------------------------------
  // Constructors
  //------------------------------------------------------------------------
  
  public jobResultSet() {
  }

  public jobResultSet(Stub rpc, jobStatement stmt) throws SQLException {
    jobResultSetInt(rpc, stmt, false);
  }
  
  public jobResultSet(Stub rpc, jobStatement stmt, boolean columns)  throws SQLException{
      jobResultSetInt(rpc, stmt, columns);
  }

  public void jobResultSetInt (Stub rpc, jobStatement stmt, boolean columns)
      throws SQLException
  {  
    this.stmt = stmt;
    hStmt = stmt.hStmt;
    this.rpc = rpc;
    // A columns result set may be read with column indexes and names beyond those the server
    // lists. getString fills these in instead of failing.
    if (columns) {
    	this.columns_result_set = true;
    }
    // Column lookup by name is case-insensitive, because every key is stored in lower case.
    columnNames = new Hashtable();    
    fetchSize = stmt.fetchSize;
    dbmd = stmt.conn.getMetaData();  
    unicodeFlag = stmt.conn.unicodeFlag;    
    // The product name is looked up once and kept on the connection for later result sets.
    if (stmt.conn.dbProductName == null)
    {
	dbmd = stmt.conn.getMetaData();   
	stmt.conn.dbProductName = dbmd.getDatabaseProductName();
    }
    // unicodeFlag 2 means character columns are decoded as two-byte characters too. With 1, only
    // the wide types are.
    if (stmt.conn.dbProductName.equals("ACCESS") && unicodeFlag !=0 ) 
    {
	// Access: character columns are read as unicode too
	unicodeFlag = 2;
    }
   
    try {
      // A zero column count skips all column setup, and next() then always returns false.
      numCols = rpc.jdbc_getColumnCount("", "", hStmt);
      stmt.columnCount = numCols;
      if (numCols > 0) {
	  
          // Clear the cached column strings
          reset_row();
          // Create an array of jobColumn objects to hold information about 
	  // all of the columns
	  columnInfoArray = new jobColumn[numCols + 1];
          // With a non-negative fetch size, each column's description is requested from the server
          // on its own. ci[1] to ci[6] hold name, SQL type name, JDBC type, precision, scale and
          // nullability.
          if (fetchSize >= 0) {
            for (int col = 1; col <= numCols; col++) {
              Object[] ci = rpc.job_getColumnInfo("", "", hStmt, (short) col);              
              String columnName = (String) ci[1];
              String sqlType = (String) ci[2];
              short jdbcType = ((Short) ci[3]).shortValue();              
              short precision = ((Short) ci[4]).shortValue();
              short scale = ((Short) ci[5]).shortValue();
              short nullable = ((Short) ci[6]).shortValue();
	      jobColumn colInfo =
			new jobColumn(col, columnName, 
                      sqlType, jdbcType, precision, scale, nullable);
	      columnInfoArray[col] = colInfo;
              // When two columns share a name regardless of case, the first one keeps the name
              // lookup. The later one is reachable only by index.
              if (columnNames.containsKey( columnName.toLowerCase() ))
              {
		jobTrace.debug("Column : "+columnName+
			       "is already in the result set");
                   
		// if the column name  already exists in the result set 
		// do not add the column name again.
              }
              else
	      {
                columnNames.put(columnName.toLowerCase(), colInfo);              
              }
            }
          }
          else {
            // With fetch size -1, the column descriptions arrive as rows of a six-column result
            // through a temporary SBFM. getString and getShort read those rows while sbfm is set.
            sbfm = new SBFM(rpc, stmt, this);
            sbfm.cursor = 0;
            sbfm.rowCountTotal = numCols;
            
            for (int i = sbfm.nextColumn; i < sbfm.rowCountTotal + 1; i++) {
              jobTrace.debug("NEXTCOLUMN: " + i + "  " + sbfm.nextColumn);
              
              // Each description row has six values, so the string cache is sized to six before
              // each row is read.
              reset_row(6);
              sbfm.next();
              String columnName = getString(1);
              String sqlType = getString(2);
              short jdbcType = getShort(3);
              short precision = getShort(4);
              short scale = getShort(5);
              short nullable = getShort(6);
              jobColumn colInfo = 
                  new jobColumn(i, columnName, 
                      sqlType, jdbcType, precision, scale, nullable);
	      columnInfoArray[i] = colInfo;      	      
              if (columnNames.containsKey( columnName.toLowerCase() ))
              {
		jobTrace.debug("Column : "+columnName+
			       "is already in the result set");
                   
		// if the column name  already exists in the result set
		// do not add the column name again.
              }
              else
	      {
                columnNames.put(columnName.toLowerCase(), colInfo);              
              }
            }            
          }

          // The describing SBFM is replaced by one sized to the real column count, and the cache
          // is resized to numCols, before any data rows are read.
          if (fetchSize == -1) {
            sbfm = new SBFM(rpc, stmt, this, numCols);
            reset_row();          
          }

          // A positive fetch size is rejected only here, after the columns have already been
          // described.
          if (fetchSize > 0) {
            throw new SQLException(
                "fetchSize must be 0 or -1");
          }        
          rsmd = getMetaData();
          int cols = rsmd.getColumnCount();
          isUnicode = new boolean[cols];
          for (int i = 0 ; i < cols; i++ ) 
	  {
	      // isUnicode is indexed from 0, one slot behind the 1-based column numbers.
	      if (unicodeFlag==0)
		  isUnicode[i] = false;
	      else
	      {
		  switch( rsmd.getColumnType(i+1) )
		  {
		   case Types.CHAR : case Types.VARCHAR:
		   case Types.LONGVARCHAR:
		      if (unicodeFlag == 2)
			  isUnicode[i] = true;
		      else
			  isUnicode[i] = false;
		      break;
		   // wide character types
		   case -10: case -9: 
		   case -8:
		      isUnicode[i] = true;
		      break;
		  }
	      }
	  }
      }      
    } catch (SQLException e) {
      // Any failure during setup is rethrown with the original exception chained.
      throw jobDriver.extendChain(e, "ResultSet creation failed" + e.getMessage());
    }
  }

  /////////////////////////////////////////////////////////////////////////////
  // JDBC 2.0 Methods
  /////////////////////////////////////////////////////////////////////////////
  
  public boolean absolute(int row) throws SQLException {
    if (stmt.resultSetType == TYPE_FORWARD_ONLY) {
      throw new SQLException(
          "absolute( int row ) called on FORWARD_ONLY result set", "HY000");
    }
    reset_row();
    boolean returnVal = false;
    if (row > 0) {
      // Orientation 5 is an absolute fetch to the given row. The counter is updated only when the
      // fetch succeeds.
      int retCode = rpc.sql_ExtendedFetch(traceName, "absolute",
          this.hStmt, (short) 5, row);
      returnVal = returnExtendedFetch(retCode, "absolute");
      if (returnVal == true) {
        this.currentRow = row;
      }
    }
    else if (row < 0) {

      // If row is negative, move to the last row and
      // work back by row rows.
      returnVal = this.last();
      if (returnVal == true) {
        int retCode = rpc.sql_ExtendedFetch(traceName, "absolute",
            this.hStmt, (short) 5, row);
        returnVal = returnExtendedFetch(retCode, "absolute");
      }
      if (returnVal == true) {
        // this.last will have already moved the current row counter
        // we advance and subtract row
        row++;
        // move row back so add 'row' to current row
        this.currentRow += row;
      }
    }
    else {
      // ERROR. The result of absolute( 0 ) is undefined.
      throw new SQLException(
          "absolute( 0 ) called", "HY000");
    }
    return returnVal;
  }

  public void afterLast()
  throws SQLException {
    final String traceData = "afterLast";
    
    if (stmt.resultSetType == TYPE_FORWARD_ONLY) {
      throw new SQLException(
          "afterLast() called on FORWARD_ONLY result set", "HY000");
    }
    jobTrace.enter(traceName, traceData);
    // absolute(-1) positions on the last row, and relative(1) then steps past it; the counter
    // counts that step too, so previous() comes back to the last row's number. relative throws
    // if currentRow is 0, so an empty result raises an error here.
    absolute(-1);
    if (!relative(1)) currentRow++;
    jobTrace.returnVoid(traceData);
  }

  /**
   * Copies smallBuffer into bigBuffer starting at bufferPosition and returns the position just
   * past the copied bytes. The caller must have sized bigBuffer to hold the result.
   */
  int appendToBuffer(byte[] bigBuffer, byte[] smallBuffer, int dataType, int  bufferPosition)
  {
	  int count = smallBuffer.length;

	  int maxpos = bufferPosition;
	  // For wide data that is not BINARY, an odd-sized chunk loses its last byte so that only
	  // whole two-byte pairs are copied. For example, a 7-byte chunk copies 6 bytes and the
	  // returned position advances by 6.
	  if ( (unicodeFlag == 2 || dataType == -8) && dataType != Types.BINARY && count % 2 != 0 )
	  {
	      count--;
	  }
	  int cnt=0;
	  while ( cnt< count )
	  {
	      	 bigBuffer[maxpos++] = smallBuffer[cnt++];
	  }
	  bufferPosition = maxpos;
	  return bufferPosition;
  }


  /**
   * Joins two buffers into a new array. For unicode, non-binary data the last two bytes of b1 are
   * left out. For example, b1 of 10 bytes and b2 of 4 bytes give a 12-byte result.
   */
  byte[] appendBuffer (byte[] b1, byte[] b2, int dataType)
  {
    int b1len = b1.length;
    int b2len = b2.length;
    // For unicode data other than binary, the last two bytes
    // of the first buffer are dropped.
    if ( unicodeFlag != 0 && dataType != Types.BINARY)
    {
      b1len --;
      b1len --;
    }
    int newlen = b1len + b2len;
    byte newBytes[] = new byte[newlen];
    for (int i = 0; i < b1len; i++)
    {
      newBytes[i] = b1[i];
    }
    for (int i = b1len; i < newlen; i++)
    {
      newBytes[i] = b2[i - b1len];
    }
    return newBytes;
  }

  public  void beforeFirst()
  throws SQLException {
    if (stmt.resultSetType == TYPE_FORWARD_ONLY) {
      throw new SQLException(
          "beforeFirst() called on FORWARD_ONLY result set", "HY000");
    }
    jobTrace.enter(traceName, "beforeFirst");
    // First positions on row 1 and then steps back once. previous() lowers the counter to 0 even
    // when the backward fetch reports no data, because currentRow was 1.
    absolute(1);
    jobTrace.returnBool("beforeFirst", previous());
  }

  /**
   * Discards the pending row changes by replacing the row data with a new,
   * empty row.
   */
  public void cancelRowUpdates() throws SQLException {
    // Staged values are held by bps, so they are dropped there too.
    rowData = null;    
    rowData = new jobRow(this);    
    if (bps != null) bps.resetBatch();
  }

  /**
   * Clears all the warnings reported on the ResultSet
   */
  public void clearWarnings() throws SQLException {
    rpc.jdbc_clearWarnings(traceName, "clearWarnings",
        rpc.cl.jobHandle);
  }

  /**
   * Closes this jobResultSet object and releases the resources held by it.
   * 
   * @exception SQLException
   *              if the result set cannot be closed on the server.
   */
  public void close() throws SQLException
  {
    // A second close returns at once, so close may be called more than once.
    if (isClosed)
	return;
    // a block still being fetched in the background is waited for, so that it does not read
    // from whatever the statement runs next
    if (sbfm != null && sbfm.worker_thread != null)
      try { sbfm.worker_thread.join(); } catch (InterruptedException e) { }
    
    // The server-side cursor is closed only while the statement handle is still open. The local
    // state is released in either case.
    if (stmt.hStmt != 0)
	rpc.jdbc_closeResultSetX(traceName, "close", hStmt);
    // numCols -1 marks the result set as closed, and getMetaData checks for it.
    this.numCols = -1;
    columnNames = null;
    if (columnInfoArray != null)
      for (int i=0; i<columnInfoArray.length; i++)
	columnInfoArray[i] = null;
    columnInfoArray = null;
    if (columnStringArray != null)
      for (int i=0; i<columnStringArray.length; i++)
	columnStringArray[i] = null;
    columnStringArray = null;
    sbfm = null;
    isUnicode = null;
    rowData = null;
    dbmd = null;
    rsmd = null;
    isClosed = true;
    // The statement no longer refers to this result set after close.
    stmt.result = null;
  }
  
  /**
   * Deletes the current row of the result set from the underlying database.
   * 
   * @exception SQLException
   */
  
  public void deleteRow() throws SQLException {
    String traceData = "deleteRow";
    // SetPos operation 3 deletes the current row. The returned status is what rowDeleted,
    // rowInserted and rowUpdated test.
    this.rowStatus = rpc.sql_SetPos(traceName, traceData,
        hStmt, (long) 0, (short) 3);
  }
  
  /**
   * Maps the given ResultSet column name to its ResultSet column index.
   * 
   * @param columnName
   *          the name of the column
   * @return the column index of the given column name
   * @exception SQLException
   *              thrown on failure.
   */
  public int findColumn(String columnName)
      throws SQLException
  {
    jobColumn colInfo;
    jobTrace.enter(traceName, "findColumn", "" + columnName);
    // Lookup is case-insensitive. An unknown name throws and never returns a default index.
    if ((colInfo =
         (jobColumn) columnNames.get(columnName.toLowerCase())
        ) == null)
      {
	throw new SQLException("Column name: " + columnName +
			       " cannot be found in result set ");
      }
    return jobTrace.returnInt(colInfo.getIndex());
  }
  
  /**
   * Moves the cursor to the first row in the result set.
   * 
   * @exception SQLException
   */
  public  boolean first() throws SQLException {
    if (stmt.resultSetType == TYPE_FORWARD_ONLY) {
      throw new SQLException("first() called on FORWARD_ONLY result set", "HY000");
    }
    reset_row();
    jobTrace.enter(traceName, "first()");
    return jobTrace.returnBool(absolute(1));
  }
  
  /**
   * Retrieves the value in the designated column of this ResultSet object as a
   * stream of ASCII characters.
   * 
   * @param column
   *          The column number of the column selected.
   * @return An InputStream from which one can obtain the data values in the
   *         selected column.
   * @exception SQLException
   */
  public  InputStream getAsciiStream (int column) throws SQLException {
    jobTrace.enter(traceName, "getAsciiStream(" + column + ")");
    String st = getString(column);
    if (st == null) return null;
    return (InputStream) jobTrace.returnObject (new StringBufferInputStream(st));
  }
  
  /**
   * Retrieves the value in the designated column of this ResultSet object as a
   * stream of ASCII characters.
   * 
   * @param columnName
   *          The name of the column selected.
   * @return An InputStream from which one can obtain the data values in the
   *         selected column.
   * @exception SQLException
   */
  public  InputStream getAsciiStream(String columnName) throws SQLException {
    jobTrace.enter(traceName, "getAsciiStream(" + columnName + ")");    
    return (InputStream) jobTrace.returnObject (getAsciiStream(findColumn(columnName)));
  }
  
  /**
   * Retrieves the value of the designated column as a BigDecimal. If the value
   * in the designated column is NULL, then the BigDecimal value will be null.
   * 
   * @param column
   *          The column number of the column selected.
   * @return A BigDecimal object that represents the value of the designated
   *         column. If the designated column value in this ResultSet is NULL a
   *         null BigDecimal is returned.
   * @exception SQLException
   */
  
  public BigDecimal getBigDecimal(int column)
      throws SQLException
  {
    jobTrace.enter(traceName, "getBigDecimal(" + column + ")");
    String data = "error";
    try {
      data = getString(column );
      // Surrounding blanks are trimmed before parsing. NULL and empty values give null.
      if (data != null && data.equals("") == false) {
          return (BigDecimal) jobTrace.returnObject (new BigDecimal(data.trim()));
      }
      else
        return (BigDecimal) jobTrace.returnObject  (null);      
    }catch (SQLException sqle){
      throw jobDriver.extendChain(sqle,  data+" cannot be read as a BigDecimal");
    }
  }
  
  /**
   * Retrieves the value of the designated column as a BigDecimal. If the value
   * in the designated column is NULL, then the BigDecimal value will be null.
   * 
   * @param column
   *          The column number of the column selected.
   * @param scale
   *          ignored.
   * @exception SQLException
   */
  public BigDecimal getBigDecimal(int column, int scale) throws SQLException {
    jobTrace.enter(traceName, "getBigDecimal(" + column + ", " + scale + ")");
    return (BigDecimal) jobTrace.returnObject  (getBigDecimal(column));
  }
  
  /**
   * Retrieves the value of the designated column as a BigDecimal. If the value
   * in the designated column is NULL, then the BigDecimal value will be null.
   * 
   * @param columnName
   *          The column name of the column selected.
   * @exception SQLException
   */
  public BigDecimal getBigDecimal(String columnName) throws SQLException {
    return getBigDecimal(findColumn(columnName));
  }
  
  /**
   * Retrieves the value of the designated column as a BigDecimal. If the value
   * in the designated column is NULL, then the BigDecimal value will be null.
   * 
   * @param columnName
   *          The column name of the column selected.
   * @exception SQLException
   */
  public   BigDecimal getBigDecimal(String columnName, int scale) throws SQLException {
    jobTrace.enter(traceName, "getBigDecimal(" + columnName + ", " + scale + ")");
    return (BigDecimal) jobTrace.returnObject  (getBigDecimal(columnName) );
  }
  
  /**
   * Retrieves the value of a column in the current row as a stream of
   * uninterpreted bytes.
   * 
   * @param columnIndex
   *          the first column is 1, the second is 2 ...
   * @return A Java input stream that delivers the bytes of the column value as
   *         a stream of uninterpreted bytes.
   * @exception SQLException
   *              if a database access error occurs.
   */
  public  InputStream getBinaryStream(int columnIndex) throws SQLException
  {
    try{
      byte[] bytes = getBytes(columnIndex);
      if (bytes == null) return null;
      return new ByteArrayInputStream(bytes);
    }
    catch (SQLException e)
      {
	throw jobDriver.extendChain(e,
				    "Column "+ columnIndex+" cannot be read as a byte array "+" stream" );
      }
  }
  
  /**
   * Retrieves the value of a column in the current row as a stream of
   * uninterpreted bytes.
   * 
   * @param columnName
   *          is the SQL name of the column
   * @return A Java input stream that delivers the bytes of the column value as
   *         a stream of uninterpreted bytes.
   * @exception SQLException
   *              if a database access error occurs.
   */
  public  InputStream getBinaryStream(String columnName)
      throws SQLException
  {
    return getBinaryStream(findColumn(columnName));
  }
  
  /**
   * Retrieves the value of the designated column in this ResultSet object as a
   * boolean value. NULL, an empty value, "0", "N", "n", "false" and values
   * starting with ".0" or "0.0" return false; "true", values starting with
   * "1.0" and other non-zero integers return true.
   * 
   * @param column
   *          The column number of the column selected.
   * @return The value of designated column as a boolean value.
   * @exception SQLException
   */
  public  boolean getBoolean (int column) throws SQLException
  {
    jobTrace.enter(traceName, "getBoolean(" + column + ")");
    String data = "error";
    try {
      data = getString(column);
      // The checks below are case-sensitive and run in order. For example, "TRUE" is not matched
      // as "true" and goes to the integer parse, which rejects it.
      if (data == null) return jobTrace.returnBool (false);
      data = data.trim();
      if (data.equals("")) return jobTrace.returnBool (false);
      if (data.equals("0")) return jobTrace.returnBool (false);
      if (data.equals("N")) return jobTrace.returnBool (false);
      if (data.equals("n")) return jobTrace.returnBool (false);
      if (data.equals("true")) return jobTrace.returnBool (true);
      if (data.equals("false")) return jobTrace.returnBool (false);
      if (data.length() >= 2 && data.substring(0,2).equals(".0")) return false;
      if (data.length() >= 3 && data.substring(0,3).equals("0.0")) return false;
      if (data.length() >= 3 && data.substring(0,3).equals("1.0")) return true;
      // Any other integer is true unless it is zero. For example, "2" and "-1" give true.
      if ((Integer.valueOf(data.trim())).intValue() == 0) return false;
      return jobTrace.returnBool(true);
    }catch (SQLException sqle){
      throw jobDriver.extendChain(sqle,  data+" cannot be read as a boolean" + sqle.getMessage() + sqle.getSQLState());
    }catch (NumberFormatException e){
      throw new SQLException(data+" cannot be read as a boolean "+ e.getMessage(), "HY000");
    }
  }
  
  /**
   * Retrieves the value of the column in this ResultSet object as a boolean
   * value.
   * 
   * @param columnName
   *          The column name of the column selected.
   * @return The value of designated column as a boolean value.
   * @exception SQLException
   */
  public  boolean getBoolean(String columnName) throws SQLException {
    
    return getBoolean(findColumn(columnName));
  }
  
  /**
   * Retrieves the value of the designated column as a byte. If the value is
   * null, then the value of the byte returned is 0.
   * 
   * @param column
   *          The column number of the column selected.
   * @return The value designated column as a byte. If the value is null, then
   *         the value of the byte returned is 0.
   * @exception SQLException
   */
  public  byte getByte(int column) throws SQLException {
    jobTrace.enter(traceName, "getByte(" + column + ")");
    String data = "error";
    try {
      data = getString(column);
      if (data == null || data.equals(""))
      {
	return (byte) jobTrace.returnInt (0);
      }
      // The int value is narrowed to 8 bits. For example, "300" gives 44. Decimal strings fall
      // back to the double parse below.
      return (byte) jobTrace.returnInt(Integer.valueOf(data).intValue());
    }catch (Exception e){
      try{
        // "7.9" gives 7 through this fallback.
        return (byte) jobTrace.returnInt (Double.valueOf(data.trim()).intValue());
      }catch (Exception e1){
        throw new SQLException(data+" cannot be read as a byte "+ e.getMessage(), "HY000");
      }
    }
  }
  
  /**
   * Retrieves the value of the column in this ResultSet object as a byte. If
   * the value is null, then the value of the byte returned is 0.
   * 
   * @param columnName
   *          The column name of the column selected.
   * @return The value designated column as a byte. If the value is null, then
   *         the value of the byte returned is 0.
   * @exception SQLException
   */
  public  byte getByte(String columnName) throws SQLException {
    return getByte(findColumn(columnName));
  }
  
  /**
   * Retrieves the value of the designated column in this ResultSet object as a
   * byte array. Returns null if the value is SQL NULL.
   * 
   * @param column
   *          The column number of the column selected.
   * @return The value of the designated column in this ResultSet object as a
   *         byte array.
   * @exception SQLException
   */
  public  byte[] getBytes(int column) throws SQLException {
    jobTrace.enter(traceName, "getBytes(" + column + ")");
    byte[] data;
    
    try {
      if (sbfm != null) {
        data = sbfm.getData(column, (short) Types.BINARY);
        if (wasNull())
          return null;
        return data;
      }
      data = getData(column, (short) Types.BINARY);
      if (wasNull() == false) {
        return data;
      }
      else
        return null;
    }catch (SQLException sqle){
      throw jobDriver.extendChain(sqle,  "Column "+column + " cannot be read as an array of bytes");
    }
  }
  
  /**
   * Retrieves the value of the column in this ResultSet object as a byte array.
   * 
   * @param columnName
   *          The column name of the column selected.
   * @return The value of the designated column in this ResultSet object as a
   *         byte array.
   * @exception SQLException
   */
  public  byte[] getBytes(String columnName) throws SQLException {
    return getBytes(findColumn(columnName));
  }
  
  /**
   * Retrieves the value of a column in the current row as a character stream.
   * 
   * @param column
   *          the first column is 1, the second is 2 ...
   * @return A reader over the column value. The value returned is null, if the
   *         SQL value is SQL NULL.
   * @exception SQLException
   *              if a database access error occurs.
   */
  public  Reader getCharacterStream(int column) throws SQLException
  {
    jobTrace.enter(traceName, "getCharacterStream(" + column + ")");
    try {
	  String st = getString(column);
      if (st == null) return null;
      return new StringReader(st);
    } catch (SQLException e) 
      {
	throw jobDriver. extendChain(e,  "column: "
				     +column+" cannot be read as a characterStram " +" stream" );
      }
  }
  
  /**
   * Retrieves the value of a column in the current row as a character stream.
   * 
   * @param columnName
   *          is the SQL name of the column
   * @return A reader over the column value. The value returned is null, if the
   *         SQL value is SQL NULL.
   * @exception SQLException
   *              if a database access error occurs.
   */
  public  Reader getCharacterStream (String columnName) throws SQLException {
    return getCharacterStream(findColumn(columnName));
  }
  
  /**
   * Returns the concurrency mode of this ResultSet object, as set on the
   * statement.
   * 
   * @return the concurrency type
   */
  public int getConcurrency() throws SQLException {
      jobTrace.enter(traceName, "getConcurrency()");
      return jobTrace.returnInt(stmt.resultSetConcurrency);
  }
  
  /**
   * Gets the name of the SQL cursor used by this result set.
   * 
   * @return The cursor name for usage in positioned delete and update
   *         statements.
   * @exception SQLException
   */
  public String getCursorName() throws SQLException
  {
    return rpc.Jsql_get_cursor_name( traceName,
                                     "getCursorName", 
                                     hStmt ); 
    
  }
  
  /**
   * Retrieves the data of a column, reading it in chunks when it is larger
   * than the connection's chunk size.
   */
  public synchronized byte[] getData(int index, short columnType)
      throws SQLException
  {
    long chunkSize = stmt.conn.chunkSize;
    long available;
    boolean moreAvailable = false;
    // getData always leaves its last result in the public field data.
    data = new byte[0];
    
    // wide character data: read half a chunk at a time
    if ( (unicodeFlag == 2 ) || 
	 ( (unicodeFlag != 0) && columnType == -8 ) )
    {
        chunkSize = stmt.conn.chunkSize /2;           
    }
    if (rpc.cl.TRACING == true)
	jobTrace.debug("===> getData 0:"+index+" 1: "+columnType);
    
    try
    {
      // The first request asks for at most chunkSize bytes; the reply holds the bytes in reply[0]
      // and, in reply[1], the total length still available for this column before this read.
      Object[] reply = rpc.cl.getDataXLOK(hStmt, columnType, (short) index, chunkSize);
      jobTrace.debug("getDataXLOL");
      data = (byte[]) reply[0];
      available = ((Long) reply[1]).longValue();
      jobTrace.debug("available Length: "+available);
      // Check whether the first call returned all of the data
      if (available < chunkSize)
      { // We got it all!
	if (rpc.cl.TRACING == true)
	{
		String test = new String(data);
		jobTrace.debug("<== |" + test + "|==>");
	}
	return data;
      }
      // The buffer is sized from the length reported by the first reply, so every later chunk must
      // fit within that total. Any unused tail is trimmed off after the loop.
      byte buffer[] = new byte[(int)available]; // a nice chunk of memory
      int bufferpos = 0;
      bufferpos = appendToBuffer(buffer, data, columnType, bufferpos);
      do {
	if (rpc.cl.TRACING == true)
	{
	  jobTrace.debug("Available: " + available +
			 "chunkSize: " + chunkSize +"\ndata: ");
	}
	// more data to be read.
	// the next chunk size is what is still left to be consumed,
	// limited to the connection's chunk size.
	int leftOver = 2;
        if (unicodeFlag != 0) leftOver = 4;
	// The next request size is what is still unread, plus the terminator allowance (2 bytes, or 4
	// for unicode), minus what the first chunk delivered. It is then capped below. For example,
	// with chunkSize 1000, available 2500 and no unicode: 2500 + 2 - 1000 = 1502, which is capped
	// to 1000.
	chunkSize = available + leftOver - chunkSize;
        // Wide data is requested at no more than half the connection chunk size, matching the
        // halved first request above.
        if ( unicodeFlag == 2 || (unicodeFlag != 0 && columnType == -8 ) )
        {
          
          if ( chunkSize  >  stmt.conn.chunkSize /2)
          {
            chunkSize = stmt.conn.chunkSize /2;
            
          }
             
        }
        if (chunkSize > stmt.conn.chunkSize) 
        {
          chunkSize = stmt.conn.chunkSize;
        }
	      
	reply = rpc.cl.getDataXLOK(hStmt,
				   columnType, (short) index, chunkSize);
	available = ((Long) reply[1]).longValue();
	// The loop keeps reading while more bytes were unread before this call than it could return
	// (char data gives at most chunkSize - 1 bytes a call).
	moreAvailable = available > chunkSize -1;

	bufferpos =
	  appendToBuffer(buffer, (byte[])reply[0], columnType, bufferpos);

	  jobTrace.debug("moreAvailable: "+moreAvailable);
	
      } while (moreAvailable);
      // Chunks that dropped an odd trailing byte leave the buffer short of its allocated length.
      // In that case a copy of exactly bufferpos bytes is returned instead.
      if (buffer.length == bufferpos)
      {

	return data = buffer;
      }
      else
      {
        byte bufferCopy[] = new byte[ bufferpos ]; // a smaller piece of memory
        for (int i=0; i<bufferpos; i++) bufferCopy[i] = buffer[i];
	return data = bufferCopy;
      }
    }
    catch (SQLException e) 
    { throw jobDriver.extendChain(e,
	"ResultSet.getData("+index+") failed");
    }
  }
  
  /**
   * Retrieves the value of the designated column in this ResultSet object as a
   * date in Java programming language. If the value in the designated column is
   * NULL, a null object reference is returned.
   * 
   * @param column
   *          specifies the column. Column numbers start at 1.
   * @return the date value of the designated column in this ResultSet object as
   *         a date in Java programming language. If the designated column value
   *         in the database is null, a null reference to the Date object is
   *         returned.
   * @exception SQLException
   *              if the value cannot be read.
   */
  public  Date getDate(int column) throws SQLException {
    jobTrace.enter(traceName, "getDate(" + column + ")");
    String data = getString(column);
    if (data == null || data.equals("")) return null;
    if (wasNull()) return null;
    // The value must be laid out as yyyy-mm-dd in its first ten characters. Year, month and day
    // are read from fixed offsets 0-4, 5-7 and 8-10.
    Integer year = new Integer(data.substring(0, 4));
    Integer month = new Integer(data.substring(5, 7));
    Integer day = new Integer(data.substring(8, 10));
    // The deprecated Date constructor takes the year minus 1900 and a 0-based month.
    return (Date) jobTrace.returnObject (new Date(year.intValue()-1900, month.intValue()-1, day.intValue()));
  }
  
  /**
   * Not supported: SQL 3 type mapping.
   * 
   * @exception SQLException
   *              always.
   */
  public  Object getObject(int index, Map map) throws SQLException{
    throw new SQLException("SQL 3 Data types are not supported");
  }
  public  Ref getRef(int i) throws SQLException{
    throw new SQLException("SQL 3 Data Types are not supported");
  }
  
  public  Blob getBlob(int i) throws SQLException{
    throw new SQLException("Job2 getBlob(int i)  not implemented yet");
  }
  
  public  Clob getClob(int i) throws SQLException{
    throw new SQLException("CLOBs are  not supported");
  }
  
  public  Array getArray(int i) throws SQLException{
    throw new SQLException("SQL 3 Datatype ARRAY is not supported");
  }
  
  /**
   * Not supported: SQL 3 type mapping.
   * 
   * @exception SQLException
   *              always.
   */
  public  Object getObject(String columnName, Map map) throws SQLException{
    throw new SQLException ("SQL 3 Datatype JAVA_OBJECT is not supported   not implemented yet");
  }
  
  public  Ref getRef(String columnName) throws SQLException{
    throw new SQLException("SQL 3 Data types are not supported");
  }
  
  public  Blob getBlob(String columnName) throws SQLException{
    throw new SQLException("SQL 3 Data types are not supported");
  }
  
  public  Clob getClob(String columnName) throws SQLException{
    throw new SQLException("SQL 3 Data types are not supported");
  }
  
  public  Array getArray(String columnName) throws SQLException{
    throw new SQLException("SQL 3 Data types are not supported");
  }
  
  /**
   * Gets the value of designated column in the current row of the result set
   * as a date object, passing it through the given calendar. If the value in
   * the designated column is NULL, a null object reference is returned.
   * 
   * @param columnIndex
   *          specifies the column. Column numbers start at 1.
   * @param cal
   *          the calendar the date is set on.
   */
  public  Date getDate(int columnIndex, Calendar cal) throws SQLException{
    jobTrace.enter(traceName, "getDate(" + columnIndex + ")");
    Date date1 = getDate(columnIndex);
    if (date1 == null)
      return date1;
    long millis = date1.getTime();
    // The value is passed through the calendar and read back as an instant. The calendar's time
    // zone is not used to shift it.
    cal.setTime(new Date(millis));
    return (Date) jobTrace.returnObject (new Date(cal.getTime().getTime()));
  }
  
  /**
   * Gets the value of designated column in the current row of the result set
   * as a date object. If the value in the designated column is NULL, a null
   * object reference is returned.
   * 
   * @param columnName
   *          specifies the column denoted by its label.
   */
  public  Date getDate(String columnName) throws SQLException{
    return getDate(findColumn(columnName));
  }
  
  /**
   * Gets the value of designated column in the current row of the result set
   * as a date object, passing it through the given calendar. If the value in
   * the designated column is NULL, a null object reference is returned.
   * 
   * @param columnName
   *          specifies the column denoted by its label.
   * @param cal
   *          the calendar the date is set on.
   */
  public  Date getDate(String columnName, Calendar cal) throws SQLException{
    return getDate(findColumn(columnName), cal);
  }
  
  /**
   * Retrieves the value in the designated column of this ResultSet object as a
   * double value. If the value in the designated column of the database is a
   * null, 0.0 is returned.
   * 
   * @param column
   *          The SQL first column is 1, the second is 2 ...
   * @return The value of the designated column in this ResultSet object as a
   *         double value.
   * @exception SQLException
   *              if a database access error occurs.
   */
  public  double getDouble(int column) throws SQLException {
    final String traceData = "getDouble";  
    jobTrace.enter(traceName, "getDouble", column+"");
    String data = "error";
    try {
      data = getString(column);
      // NULL and empty values read as 0.0.
      if (data == null || data.equals("")) {
        return jobTrace.returnDouble(traceData, 0);
      }
      return jobTrace.returnDouble(traceData, Double.valueOf(data).doubleValue());
    }catch (SQLException sqle){
      throw jobDriver.extendChain(sqle,  "data: "+data+" cannot be read as a double");
    }
  }
  
  /**
   * Retrieves the value in the column in this ResultSet object as a double
   * value. If the value in the designated column of the database is a null,
   * 0.0 is returned.
   * 
   * @param columnName
   *          The column name of the column selected.
   * @return The value of the designated column in this ResultSet object as a
   *         double value.
   * @exception SQLException
   *              if a database access error occurs.
   */
  public double getDouble(String columnName) throws SQLException {
    return getDouble(findColumn(columnName));
  }
  
  /**
   * Retrieves the fetch direction that the method setFetchDirection can set.
   * @exception SQLException 
   */
  public  int getFetchDirection() throws SQLException {
    jobTrace.enter(traceName, "getFetchDirection");
    return jobTrace.returnInt(fetchDirection);
  }
  
  /**
   * Retrieves the fetch size of this ResultSet; 0 is returned for the
   * internal value -1.
   * 
   * @return the fetch size.
   */
  public  int getFetchSize() throws SQLException{
    jobTrace.enter(traceName, "getFetchSize");
    // Internally -1 selects SBFM streaming, and callers see it as 0.
    if (fetchSize == -1) return jobTrace.returnInt(0);
    return jobTrace.returnInt(fetchSize);
  }
  
  /**
   * Retrieves the value in the designated column of this ResultSet object as a
   * float value. If the value in the designated column of the database is a
   * null, 0.0 is returned.
   * 
   * @param column
   *          specifies the column. Column numbers start at 1.
   * @return the value of the designated column in this ResultSet object as a
   *         float value.
   * @exception SQLException
   *              if the value cannot be read.
   */
  public  float getFloat(int column) throws SQLException {
    jobTrace.enter(traceName, "getFloat(" + column + ")");
    String data = "error";
    try {
      data = getString (column);
      if (data == null || data.equals("")) return jobTrace.returnFloat("getFloat", 0);
      // A value starting with ".0" gets a leading "0" before parsing. For example, ".05" becomes
      // "0.05".
      if (data.length() >= 2 && data.substring(0,2).equals(".0")) data = "0"+data;
      return jobTrace.returnFloat("getFloat", (Float.valueOf(data)).floatValue());
    }catch (SQLException sqle){
      throw jobDriver. extendChain(sqle,  data + " cannot be read as a float");
    }
  }
  
  /**
   * Retrieves the value in the column in this ResultSet object as a float
   * value. If the value in the designated column of the database is a null,
   * 0.0 is returned.
   * 
   * @param columnName
   *          The column name of the column selected.
   * @return The value of the designated column in this ResultSet object as a
   *         float value.
   * @exception SQLException
   *              if a database access error occurs.
   */
  public float getFloat(String columnName) throws SQLException {
    
    return getFloat(findColumn(columnName));
  }
  
  /**
   * Retrieves the value in the designated column of this ResultSet object as an
   * int. If the value in the designated column of the database is a null, 0 is
   * returned.
   * 
   * @param column
   *          specifies the column. Column numbers start at 1.
   * @return the value of the designated column in this ResultSet object as an
   *         int.
   * @exception SQLException
   *              if the value cannot be read as an int.
   */
  
  public  int getInt(int column) throws SQLException {
    // Fast path for plain SBFM data rows: the value is parsed directly without building a string.
    // Any failure falls through to the string path below.
    if (!columns_result_set && sbfm != null && sbfm.columnInfo == false && unicodeFlag == 0) {
	try {
	  return sbfm.getDataAsInt(column, (short) Types.CHAR);
	} catch (Exception sqle) {
	  // fall back to reading the value as a string
	}
    }
    String data = null;
    try {      
      data = getString (column);
      // NULL and empty values read as 0. Callers that need to tell them apart must use wasNull.
      if (data == null || data.length() == 0) return 0;
      return Integer.valueOf(data.trim()).intValue(); 
    } catch (Exception e1) {
	try	{
	    // A value that is not an integer is parsed as a double and truncated toward zero. For
	    // example, "12.9" gives 12 and "-3.7" gives -3.
	    return jobTrace.returnInt((int)Double.valueOf(data).doubleValue());
	} catch (Exception e) {
	    throw new SQLException(
	jobDriver.errorPrefix+ data + " cannot be read as an int " +  e.getMessage(), "HYOOO");
	}
    }
  }
  
  /**
   * Retrieves the value in the column in this ResultSet object as an int. If
   * the value in the designated column of the database is a null, 0 is
   * returned.
   * 
   * @param columnName
   *          The column name of the column selected.
   * @return The value of the designated column in this ResultSet object as an
   *         int.
   * @exception SQLException
   *              if a database access error occurs.
   */
  public  int getInt(String columnName) throws SQLException {
    return getInt(findColumn(columnName));
  }
  
  /**
   * Retrieves the value in the designated column of this ResultSet object as a
   * long value. If the value in the designated column of the database is a
   * null, 0 is returned.
   * 
   * @param column
   *          The SQL first column is 1, the second is 2 ...
   * @return The value of the designated column in this ResultSet object as a
   *         long value.
   * @exception SQLException
   *              if a database access error occurs.
   */
  public  long getLong(int column) throws SQLException {
    jobTrace.enter(traceName, "getLong(" + column + ")");
    String data = "error";
    try {
      data = getString(column);
      if (data != null  &&  data.equals("") == false) {
        try{  
          // A decimal value falls back to a double parse and is truncated. For example, "12.7"
          // gives 12.
          return jobTrace.returnLong (Long.valueOf(data).longValue());
        }catch (NumberFormatException e){
          return jobTrace.returnLong (Double.valueOf(data).longValue());
        }     
      }else{
        return 0;
      }
    }catch (SQLException sqle){
      throw jobDriver.extendChain(sqle,  "data: "+data+" cannot be read as a long");
    }
  }
  
  /**
   * Retrieves the value in the column in this ResultSet object as a long value.
   * If the value in the designated column of the database is a null, 0 is
   * returned.
   * 
   * @param columnName
   *          The column name of the column selected.
   * @return The value of the designated column in this ResultSet object as a
   *         long value.
   * @exception SQLException
   *              if a database access error occurs.
   */
  public  long getLong(String columnName) throws SQLException {
    return getLong(findColumn(columnName));
  }
  
  public ResultSetMetaData getMetaData()
  throws SQLException
  {
    // numCols is -1 only after close.
    if (numCols == -1) { // the resultSet is closed
	throw new SQLException("Result set is not valid",
				"S1010");
    }
    jobTrace.enter(traceName, "getMetaData");
    // The metadata object is built once and reused. It shares the column map and array of this
    // result set.
    if (rsmd == null)
	rsmd = (ResultSetMetaData)jobTrace.returnObject(new jobResultSetMetaData(rpc, columnNames,
						 columnInfoArray, hStmt, this.columns_result_set));
    return rsmd;
  }
  
  /**
   * Gets the value of the designated column in the current row of this
   * ResultSet object as an Object in the Java programming language.
   * 
   * @param column
   *          The column number of the column selected.
   * @return An object containing the value; if the value is SQL NULL, a null
   *         reference is returned.
   * @exception SQLException
   *              if a database access error occurs.
   */
  public  Object getObject(int column) throws SQLException
  {  
    // columnInfoArray is indexed from 1. The type recorded when the result set was set up selects
    // the conversion.
    return getObject(column, columnInfoArray[column].getType());
  }
  
  /**
   * Gets the value of the designated column in the current row of this
   * ResultSet object as an Object in the Java programming language.
   * 
   * @param column
   *          The column number of the column selected.
   * @param type
   *          The SQL Type of the value to return.
   * @return An object containing the value; if the value is SQL NULL, the value
   *         returned is null in the Java programming language.
   * @exception SQLException
   *              if a database access error occurs.
   */
  public  Object getObject(int column, int type) throws SQLException{
    jobTrace.enter(traceName, "getObject(" + column + ", " + type + ")");
    try{
      switch (type) {
        case (Types.BINARY) :
          return jobTrace.returnObject (getBytes(column));
        case (Types.LONGVARBINARY) :    
          return jobTrace.returnObject  (getBytes(column));          
        case (Types.VARBINARY) :
          return jobTrace.returnObject  (getBytes(column) );
        case (Types.BIT):
          Boolean bool = new Boolean(getBoolean(column));
          return jobTrace.returnObject (bool);
        case (Types.TINYINT):
          int ti = getInt(column);
          // The numeric getters return 0 for NULL, so a zero is checked with wasNull to return
          // null instead.
          if (0 == ti && this.wasNull() == true)
            return jobTrace.returnObject  (null);
          Integer tiObj = new Integer(ti);
          return jobTrace.returnObject (tiObj);
        case (Types.SMALLINT):
          short smi = getShort(column);
          if (0 == smi && this.wasNull() == true)
            return jobTrace.returnObject  (null);
          Integer smiObj = new Integer(smi);
          return jobTrace.returnObject(smiObj);
        case (Types.INTEGER):
          int ii = getInt(column);
          if (0 == ii && this.wasNull() == true)
            return jobTrace.returnObject  (null);
          Integer iiObj = new Integer(ii);
          return jobTrace.returnObject  (iiObj);
        case (Types.BIGINT):
          long bi = getLong(column);
          if (0 == bi && this.wasNull() == true)
            return jobTrace.returnObject(null);
          Long biObj = new Long(bi);
          return jobTrace.returnObject  (biObj);
        case (Types.REAL):
          double real = getFloat(column);
          if (0 == real && this.wasNull() == true)
            return jobTrace.returnObject  (null);
          Float realobj = new Float(real);
          return realobj;
        case (Types.FLOAT):
        case (Types.DOUBLE):
          double fl = getDouble(column);
          if (0 == fl && this.wasNull() == true)
            return jobTrace.returnObject (null);
          Double flObj = new Double(fl);
          return flObj;          
        // -10 and -9 are the wide character types
        case -10:
        case -9:
        case (Types.VARCHAR):
        case (Types.CHAR):
        case (Types.LONGVARCHAR):
          String st = getString(column);
          if (st == null)
            return jobTrace.returnObject(null);
          // An empty string that the server reports as NULL is returned as null.
          if (st.equals("") && this.wasNull() == true)
            return jobTrace.returnObject(null);          
          return jobTrace.returnObject  (st);
        case(Types.TIME):
          return jobTrace.returnObject  (getTime(column));
        case (Types.DATE):
          return jobTrace.returnObject  (getDate(column));
        case (Types.TIMESTAMP):
          return jobTrace.returnObject  (getTimestamp(column));
        case(Types.DECIMAL):
          return jobTrace.returnObject(getBigDecimal(column));
        case(Types.NUMERIC):
          return jobTrace.returnObject (getBigDecimal(column));
      }
      // SQL types not listed above yield null, not an exception.
      return jobTrace.returnObject (null);
    }catch(SQLException sqle){
      jobTrace.debug(sqle.getMessage());
      throw jobDriver.extendChain(sqle,  "getObject Failed"+ sqle.getMessage());
    }
  }
  
  /**
   * Gets the value of the designated column in the current row of this
   * ResultSet object as an Object in the Java programming language.
   * 
   * @param columnName
   *          The column name of the column selected.
   * @return An object containing the value; if the value is SQL NULL, a null
   *         reference is returned.
   * @exception SQLException
   *              if a database access error occurs.
   */
  public  Object getObject(String columnName) throws SQLException {
    return getObject(findColumn(columnName));
  }
  
  /**
   * Returns the number of the current row. The first row is number 1, the
   * second number 2, and so on.
   * 
   * @return The current row number.
   */
  
  public int getRow() throws SQLException {
    
    return currentRow;
  }
  
  /**
   * Retrieves the value of the designated column in this ResultSet object as a
   * short value. If the value in the designated column of the database is a
   * null, 0 is returned.
   * 
   * @param column
   *          The SQL first column is 1, the second is 2 ...
   * @return The value of the designated column in this ResultSet object as a
   *         short value.
   * @exception SQLException
   *              if a database access error occurs.
   */
  public  short getShort(int column) throws SQLException {
    jobTrace.enter(traceName, "getShort", column + "");
    // The int value is narrowed to 16 bits. For example, 70000 becomes 4464.
    return (short) jobTrace.returnInt(getInt (column));
  }
  
  /**
   * Retrieves the value of the column in this ResultSet object as a short
   * value. If the value in the designated column of the database is a null, 0
   * is returned.
   * 
   * @param columnName
   *          The column name of the column selected.
   * @return The value of the designated column in this ResultSet object as a
   *         short value.
   * @exception SQLException
   *              if a database access error occurs.
   */
  public  short getShort(String columnName) throws SQLException {
    return getShort(findColumn(columnName));
  }
  
  /**
   * Returns the Statement object that produced this ResultSet object.
   * 
   * @return The java.sql.statement that produces this ResultSet.
   */
  public  Statement getStatement() throws SQLException {
    return (Statement) jobTrace.returnObject(stmt);
  }
  
  /**
   * Retrieves the value of the designated column in this ResultSet object as a
   * String value. If the value in the designated column of the database is a
   * null, the operation returns a null.
   * 
   * @param column
   *          The SQL first column is 1, the second is 2 ...
   * @return The value of the designated column in this ResultSet object as a
   *         String value.
   * @exception SQLException
   *              if a database access error occurs.
   */
  public  String getString(int column)
      throws SQLException
  {
    // columns past the server's column list of a columns result set
    if (columns_result_set && column > columnInfoArray.length-1) {
      switch (column) {
        case (1) :
          return "";
        case (2) :
          return "";
        case (3) :
          return "";
        case (4) :
          return "";
        case (5) :
          return "";
        case (6) :
          return "";
        case (7) :
          return "";
        case (8) :
          return "";
        case (9) :
          return "";
        case (10) :
          return "";
        case (11) :
          return "";
        case (12) :
          return "";
        case (13) :
          return "";
        case (14) :
          return "";
        case (15) :
          return "";
        case (16) :
          return "";
        case (17) :
          return "";
        case (18) :
	    // Column 11 holds the nullability code: 0 maps to "NO", 1 maps to "YES", and any other
	    // value to an empty string.
	    int isnullable = this.getInt(11);
	    if ( isnullable == 0 )
		return "NO";
	    else if ( isnullable == 1)
		return "YES";
	    else 
		return "";
        default :
      }
    }
    // Values are cached per column for the current row. A repeated read does not go back to the
    // server, and cursor moves clear the cache through reset_row.
    if (columnStringArray[column] != null) {
        return columnStringArray[column];
      } else {
    	  
        String st = null;
        try{ 
	  byte[] buffer;
          if (sbfm != null) {
	      // The SBFM path picks a decoding as follows. Column-info reads are plain strings. Wide
	      // types (-10 to -8) with unicode on are read as binary and decoded as pairs. With
	      // unicodeFlag 2 all other columns are also read as pairs. Otherwise columns are read as
	      // CHAR.
	      if (sbfm.columnInfo)
	      {
		 st = sbfm.getDataAsString(column, ((short)Types.CHAR));
	      }	      
	      else if ( unicodeFlag != 0 && 
			    getMetaData().getColumnType(column) <= -8 && 
			    getMetaData().getColumnType(column) >= -10 )
	      {
		  jobTrace.debug("calling patchUniode");
		  buffer = data = sbfm.getData(column, (short)Types.BINARY).clone();
		  st = patchUnicode(buffer);
	      }
	      else if (sbfm.columnInfo == false && unicodeFlag == 2)
	      {
		  buffer = data = sbfm.getData(column, (short)Types.CHAR).clone();
		  st = patchUnicode(buffer);
	      }
	      else
	      {//unicodeFlag may be 0 or 1 so just use CHAR type 
		  st = sbfm.getDataAsString(column, ((short)Types.CHAR));
	      }
          }
          else
          {
              if (unicodeFlag == 0)
              {
		  // Without unicode the bytes are decoded with the platform default charset.
		  st = new String(getData(column, (short)Types.CHAR));
              }
              else
              { // unicodeFlag can be 1 or 2
		  
		  switch (getMetaData().getColumnType(column))
		  {		  
		   // wide character types
		   case -10:
		   case -9:
		   case -8:
		      buffer = getData(column, (short) -8);
		      st = patchUnicode(buffer);
		      break;
		   // Binary columns are read here but st stays null. They are therefore read again as CHAR
		   // below.
		   case Types.LONGVARBINARY:
		   case Types.VARBINARY:	
		   case Types.BINARY:
		      getData(column, (short)Types.BINARY);
		      break;
		  }
		  // wide character columns have been read above
		  if (st == null)
		  {
		      buffer = getData(column, (short)Types.CHAR);
		      
		      if (unicodeFlag == 2)
		      {
			  st = new String(patchUnicode(buffer)); 
		      }
		      else
			  st = new String(buffer);
		  }
            }
          }
          if (st == null)
          {
	    columnStringArray[column] = null;
            return jobTrace.returnString  (null);
          }
          
          // An empty string that the server reports as NULL is returned and cached as null. An
          // empty value that is not NULL stays as "".
          if (st.length() == 0 && this.wasNull()) st = null;          
          columnStringArray[column] = st;
          return st;
        }catch (SQLException sqle){  
	  throw jobDriver.extendChain(sqle,  "ResultSet.getString("+column+") failed");
        }
      }
  }  
  
  /**
   * With unicodeFlag 0 the bytes are decoded with the platform default charset. Otherwise they are
   * decoded as little-endian two-byte characters.
   */
  public String patchUnicode(byte b[])
  {
    if (unicodeFlag == 0) 
    {
       return new String(b);
    }
    return doPatchUnicode(b);
  }
  
  /**
   * Swaps each pair of bytes in place and returns the same array. The length must be even; an odd
   * length makes the last step index past the end and throw.
   */
  byte[] swapHighLowBytes(byte[] b)  {
    int i = 0;
    byte temp;
    for ( i=0 ; i < b.length; i+=2) {
      temp = b[i];
      b[i] = b[i+1];
      b[i+1] = temp;
    }
    return b;
  }

  /**
   * Builds a string from little-endian byte pairs; falls back to one
   * character per byte if the pairs cannot be read.
   */
  String doPatchUnicode(byte b[]) {
    jobTrace.debug("doPatchUnicode(b.length="+b.length);
    boolean isUnicode =  true;
    int count, length;
    int value;
    length = count = b.length ;
    
    // With an odd length the last byte has no partner and is not decoded. For example, 5 bytes
    // give 2 characters.
    if (count % 2 == 1 ) 
    {
	length--;   
    }
    char c[] = new char[length / 2];
    try 
    {
	for (count=0; count < length  ; count = count  + 2)
	{	    
          jobTrace.debug(b[count] + " " + b[count+1]);
          value = rpc.cl.packet.ub(b[count+1]) * 256 + rpc.cl.packet.ub(b[count]);
	  c[count / 2] = (char) value;
	  if (value >256) 
	  {
		isUnicode = true; // we have a unicode 
		// Widening length to the full array length can make the next pair read run past the end.
		// The resulting index exception switches the result to the byte-per-character fallback
		// below.
		length = b.length;
	  } 
	
	}
     }	
     catch ( ArrayIndexOutOfBoundsException  e) 
     {
	isUnicode = false;
     }
     
     if (isUnicode) 
        return ( new String(c) );	
     // In the fallback, the raw bytes are decoded with the platform default charset.
     return (new String(b));
    }           
  
  
  /**
   * Retrieves the value in the designated column of this ResultSet object as a
   * String value. If the value in the designated column of the database is a
   * null, the operation returns a null.
   * 
   * @param columnName
   *          The column name of the column selected.
   * @return The value of the designated column in this ResultSet object as a
   *         String value.
   * @exception SQLException
   *              if a database access error occurs.
   */
  public  String getString(String columnName) throws SQLException {
    // In a columns result set, a name that cannot be found does not throw. IS_NULLABLE is derived
    // from column 11, and any other unknown name reads as an empty string.
    if (columns_result_set) {
    	String st;
    	try {
    		st = getString(findColumn(columnName));
    	} catch (SQLException sqle) {
    		// a known column whose read failed passes the error on
    		if (columnNames.get(columnName.toLowerCase()) != null) throw sqle;
    		if (columnName.equals("IS_NULLABLE")) {
    			int isnullable = this.getInt(11);
    			if ( isnullable == 0 )
    				st = "NO";
    			else if ( isnullable == 1)
    				st = "YES";
    			else 
    				st = "";
    		} else {
    			st = "";
    		}
    	}
    	return st;
    } else {
    return getString(findColumn(columnName));
    }
  }
  
  /**
   * Retrieves the value of the designated column in this ResultSet object as a
   * Time value. If the value in the designated column of the database is a
   * null, the operation returns a null.
   * 
   * @param column
   *          specifies the column. Column numbers start at 1.
   * @return the value of the designated column in this ResultSet object as a
   *         Time value.
   * @exception SQLException
   *              if the value cannot be read.
   */
  public  Time getTime(int column) throws SQLException {
    jobTrace.enter(traceName, "getTime", column + "");
    String data  = "error";
    try{
      data = getString(column);
      if (data == null )
        return null;
      if (this.wasNull())
        return null;      

      // if we have a long date-time stamp string, just take
      // the back 12 characters.
      if (data.length() == 23)	data = data.substring(11);
      else
	  // if we have a date-time string such as
	  // "2001-07-17 18:25:30", drop the date part.
	  if (data.length() > 11 && data.charAt(4) == '-')  
	      data = data.substring(11);

      Integer hour = new Integer(data.substring(0, 2));
      Integer minute,second;
      // Minutes and seconds are read from offsets 3-5 and 6-8 when the value is long enough, and
      // default to 0 otherwise. For example, "18" alone gives 18:00:00.
      if (data.length() > 3) {
        minute = new Integer(data.substring(3, 5));
        if (data.length() > 6) {
          second = new Integer(data.substring(6, 8));
        }
        else {
          second = new Integer(0);
        }
      }
      else {
        minute = new Integer(0);
        second =  new Integer(0); 
      }
      return (Time) jobTrace.returnObject  (new Time(hour.intValue(), minute.intValue(), second.intValue()));
    }catch (SQLException sqle){
      throw jobDriver. extendChain(sqle, data+" Cannot be read as Time");
    }
  }
  
  /**
   * Gets the value of designated column in the current row of the result set
   * as a Time object, passing it through the given calendar. If the value in
   * the designated column is NULL, a null object reference is returned.
   * 
   * @param columnIndex
   *          specifies the column. Column numbers start at 1.
   * @param cal
   *          the calendar the time is set on.
   */
  public  Time getTime(int columnIndex, Calendar cal) throws SQLException{
    jobTrace.enter(traceName, "getTime(" + columnIndex + ")");
    Time timeObj = getTime(columnIndex);
    if (timeObj == null)
      return timeObj;
    long millis = timeObj.getTime();
    cal.setTime(new Date(millis));
    return (Time) jobTrace.returnObject (new Time(cal.getTime().getTime()));
  }
  
  /**
   * Gets the value of the designated column as a Time for the given column
   * label
   */
  public  Time getTime (String columnName) throws SQLException{
    return getTime(findColumn(columnName));
  }
  
  /**
   * Gets the value of the designated column as a Time for the given column
   * label; the calendar is not used.
   */
  public  Time getTime(String columnlabel, Calendar cal) throws SQLException{
    return getTime(findColumn(columnlabel));
  }
  
  /**
   * Retrieves the value of the designated column in this ResultSet object as a
   * Timestamp value. If the value in the designated column of the database is
   * a null, the operation returns a null.
   * 
   * @param column
   *          specifies the column. Column numbers start at 1.
   * @return the value of the designated column in this ResultSet object as a
   *         Timestamp Value.
   * @exception SQLException
   *              if the value cannot be read.
   */
  public  Timestamp getTimestamp(int column) throws SQLException {
    jobTrace.enter(traceName, "getTimeStamp", column + "");
    String data = "error";
    try {
      data = getString (column);
      if (data == null || data.equals("")) return null;
      if (this.wasNull())  return null;
      Integer year = new Integer(data.substring(0, 4));
      Integer month = new Integer(data.substring(5, 7));
      Integer day = new Integer(data.substring(8, 10));
      Integer hour, minute, second;
      // Hour, minute and second are read from offsets 11, 14 and 17 when the value is long enough,
      // and missing parts become 0. Fractions of a second are never read, so nanos are always 0.
      if (data.length() >= 13) {
        hour = new Integer(data.substring(11, 13));
        if (data.length() > 15) {
          minute = new Integer(data.substring(14, 16));
	  if (data.length() > 16) 
	  {
            second = new Integer(data.substring(17, 19));
	  }
	  else 
	  {
	    second = new Integer(0);
	  }         
        } else {
          minute = new Integer(0);
          second = new Integer(0);
        }
        
      }
      else {
        hour = new Integer(0);
        minute = new Integer(0);
        second =  new Integer(0); 
      }
      return (Timestamp) jobTrace.returnObject  (new Timestamp(year.intValue()-1900,  month.intValue()-1, day.intValue(), hour.intValue(),
					      minute.intValue(), second.intValue(), 0));
    } catch (SQLException sqle) {  
      throw jobDriver.  extendChain(sqle, data  +" cannot be read as TimeStamp, getTimeStamp("+column+") failed");
    }
  }
  
  /**
   * Gets the value of designated column in the current row of the result set
   * as a Timestamp object, passing it through the given calendar. If the value
   * in the designated column is NULL, a null object reference is returned.
   * 
   * @param columnIndex
   *          specifies the column. Column numbers start at 1.
   * @param cal
   *          the calendar the timestamp is set on.
   */
  public  Timestamp getTimestamp(int columnIndex, Calendar  cal) throws SQLException
  { 
    jobTrace.enter(traceName, "getTimeStamp(" + columnIndex + ")");
    Timestamp timeObj = getTimestamp(columnIndex);
    if (timeObj == null)
      return timeObj;
    long millis = timeObj.getTime();
    cal.setTime(new Date(millis));
    return (Timestamp) jobTrace.returnObject (new Timestamp(cal.getTime().getTime()));
  }
  
  /**
   * Retrieves the value of the designated column in the current row of this
   * ResultSet object as a java.sql.Timestamp Object in java programming
   * language.
   */
  public  Timestamp getTimestamp(String columnName) throws SQLException {    
    return getTimestamp (findColumn(columnName));
  }
  
  /**
   * Retrieves the value of the designated column in the current row of this
   * ResultSet object as a java.sql.Timestamp Object in java programming
   * language; the calendar is not used.
   */  
  public  Timestamp getTimestamp(String columnName,
			Calendar cal) throws SQLException{
    return getTimestamp (findColumn(columnName));
  }
  
  /**
   * Returns the result set type of the statement.
   * 
   * @return The ResultSet type.
   */
  public  int getType() throws SQLException{
    jobTrace.enter(traceName, "getType()");
    return jobTrace.returnInt(stmt.resultSetType);
  }
  
  public  InputStream getUnicodeStream(int column) throws SQLException{
    // Reads the column as unicode and returns its characters
    // as two-byte pairs, high byte first.
    jobTrace.enter(traceName, "getUnicodeStream", column + "");
    try {
      // unicodeFlag is forced to 2 so that getString reads and decodes the column as two-byte
      // characters. A column already read comes from getString's cache, so the bytes are taken
      // from the string it returns, not from the data field of the last read.
      short oldUnicodeFlag = unicodeFlag;
      unicodeFlag = 2;
      String st;
      try {
        st = getString(column);
      } finally {
        unicodeFlag = oldUnicodeFlag;
      }
      if (st == null) return null;
      return new ByteArrayInputStream(st.getBytes(StandardCharsets.UTF_16BE));
    } catch (SQLException sqle)  {
      throw jobDriver.extendChain(sqle, "column + "+column+" cannot be read as a unicode stream" + sqle.getMessage());
    }
  }
  
  public  InputStream getUnicodeStream(String columnName) throws SQLException{
    jobTrace.enter(traceName, "getUnicodeStream(" + columnName + ")");
    return (InputStream) jobTrace.returnObject (getUnicodeStream(findColumn(columnName)));
  }
  
  /**
   * Reports the warnings of the ResultSet.
   * 
   * @return The SQL warning(s) for the ResultSet.
   */
  public  SQLWarning getWarnings() throws SQLException
  {
    String connErrors = rpc.jdbc_getWarnings(traceName, "getWarnings", rpc.cl.jobHandle);
    // An empty warning text means no warnings, and null is returned.
    if (connErrors.equals("")) return (SQLWarning) jobTrace.returnObject (null);      
    return (SQLWarning) jobTrace.returnObject (new SQLWarning("RESULTSET: " + connErrors));
  }
  
  /**
   * Inserts the contents of the insert row into the resultset and the database.
   * The cursor must be on the insert row when this method is called.
   */
  public void insertRow()
  throws SQLException {
    jobTrace.enter(traceName, "insertRow");
    if (bps == null) 
      bps = new BPS(this);    
    bps.insertRow();
    // SetPos operation 4 inserts a row. The values staged through the update methods are sent
    // first by bps.insertRow.
    this.rowStatus = rpc.sql_SetPos(traceName, "insertRow",
        hStmt, 0, (short) 4);
  }
  
  /**
   * Indicates whether the cursor is after the last row in the result set.
   * 
   * @exception SQLException
   *              if a database access error occurs.
   */
  public boolean isAfterLast() throws SQLException
  {
    jobTrace.enter(traceName, "isAfterLast");
    // The check steps back one row. If that fails, the cursor is taken as not after the last row.
    if (previous() == false) {
      return jobTrace.returnBool(false);
    }
    //Must reset the rs to the current row 
    //to return it to initial state;
    int currentRow = getRow();
    if (currentRow == 0) 
      return jobTrace.returnBool(false);
    // last() moves the cursor. The code then steps or repositions and calls next(), which again
    // changes the row counter.
    this.last();
    if (currentRow == getRow()) {
      // we are last , so just move past last
      next();
      return jobTrace.returnBool(true);
    }
    absolute(currentRow);
    // we are b4 the last row. so just move past last.
    next();
    return jobTrace.returnBool(false);
  }
  
  /**
   * Indicates whether the cursor is before the first row in the result set.
   * 
   * @return true if the cursor is before the first row; false otherwise.
   * 
   * @exception SQLException
   *              if a database access error occurs.
   */
  public boolean isBeforeFirst() throws SQLException {
    
    String traceData = "isBeforeFirst";
    jobTrace.enter(traceName, traceData);
    // The check steps forward one row. If that fails, the cursor is taken as not before the first
    // row.
    if (next() == false) return jobTrace.returnBool(false);
    // we can now use getRow() to obtain valid current row
    int currentRow = getRow();
    if (currentRow == 0) {
      previous();
      return jobTrace.returnBool(false);
    }
    // first() moves the cursor. The code then repositions with absolute and steps back, so the
    // cursor ends where the check started.
    first();
    if (currentRow == getRow()) {
      // we are first, so just move b4 first
      previous();
      return jobTrace.returnBool(true);
    }
    // Must reset the rs to the current row 
    //to return it to initial state;
    absolute(currentRow);
    previous();
    return jobTrace.returnBool(false);
  }
  
  /**
   * Indicates whether the cursor is on the first row in the result set.
   * 
   * @return true if the cursor is on the first row false otherwise.
   * 
   * @exception SQLException
   */
  public boolean isFirst() throws SQLException {
    jobTrace.enter(traceName, "isFirst");
    try {
      if (this.getRow() == 1) return jobTrace.returnBool(true);
      else return jobTrace.returnBool(false);
    } catch (SQLException sqle) {
      // SQLSTATE 24000 (invalid cursor state) is reported as false rather than thrown.
      if ((rpc.jdbc_getStatusCode("", "", rpc.cl.jobHandle)).equals("24000")) {
        return jobTrace.returnBool(false);
      } else {
        throw sqle;  // pass along unexpected SQLExceptions.
      }
    } 
  }
  
  /**
   * Indicates whether the cursor is on the last row in the result set. It
   * moves to the last row and back to find out.
   * 
   * @return true if the cursor is on the last row; false otherwise.
   * @exception SQLException
   *               if a database access error occurs.
   */
  public boolean isLast() throws SQLException {
    String traceData = "isLast";
    jobTrace.enter(traceName, traceData);
    try {
      int currentRow = getRow();
      if (currentRow == 0) {
        return jobTrace.returnBool(false);
      }
      // The check moves to the last row and back with absolute(currentRow).
      this.last();
      if (currentRow == this.getRow()) {
        // we are last
        return jobTrace.returnBool(true);
      }
      // Must reset the rs to the current row 
      //to return it to initial state;
      absolute(currentRow);
      // we are not the last row 
      return jobTrace.returnBool(false);
    } catch (SQLException sqle) {
      if ((rpc.jdbc_getStatusCode("", "", rpc.cl.jobHandle)).equals("24000")) {
        return jobTrace.returnBool(false);
      } else {
        throw sqle;  // pass along unexpected SQLExceptions.
      }
    } 
  }
  
  /**
   * Moves the cursor to the last row in the result set.
   * 
   * @exception SQLException
   */
  
  public  boolean last() throws SQLException {
    if (stmt.resultSetType == TYPE_FORWARD_ONLY) {
      throw new SQLException(
          "last() called on FORWARD_ONLY result set", "HY000");
    }
    reset_row();
    // sql_MoveLast returns the number of rows moved forward. A negative value carries a fetch
    // return code minus 1000. For example, -900 maps back to 100 (no data) and yields false.
    long relativeRowMove = rpc.sql_MoveLast(traceName, "last",hStmt);
    if (relativeRowMove < 0) {
      // a negative value carries a fetch return code offset by -1000
      relativeRowMove += 1000;
      // After a failed move, the row counter is set to -1, the marker for no known position.
      currentRow = -1;
      return returnExtendedFetch((int) relativeRowMove, "last()");
    }
    // relativeRowMove is >= 0, return true,
    // and update the current row counter
    currentRow += relativeRowMove;
    return true;
  }
  
  /**
   * Moves the cursor back to the row remembered by moveToInsertRow. This
   * method has no effect if no row is remembered.
   */
  public  void moveToCurrentRow ()
  throws SQLException {
    // Only a position stored by moveToInsertRow, which is above 0, is returned to.
    if (this.rowBeforeInsert>0) {
      absolute(this.rowBeforeInsert);
    }
  }
  
  /**
   * Moves the cursor to the last row and remembers the row it was on for
   * moveToCurrentRow.
   */
  public void moveToInsertRow ()
  throws SQLException
  {
    // The remembered position is the row the cursor was on. Before the first row, or with no rows
    // (currentRow is then not positive), the position is 0, which moveToCurrentRow ignores.
    int row = this.getRow();
    this.last();
    if (this.currentRow>0) {
      this.rowBeforeInsert = row;
    }
    else {
      this.rowBeforeInsert = 0;
    }
  }
  
  
  // Clears the cached column strings.
  private void reset_row()
  {
    reset_row(numCols);
  }
  
  private void reset_row(int numCols)
  {
    // The cache is rebuilt only when its size differs from numCols + 1. Otherwise the existing
    // array is reused and cleared.
    if (columnStringArray != null && columnStringArray.length != numCols+1)
    {
      for (int i=0; i<columnStringArray.length; i++)
       columnStringArray[i] = null;
      columnStringArray = null;
    }
    if (columnStringArray == null) 
    {
       columnStringArray = new String[numCols+1]; 
    }
    for (int i=0; i<numCols+1; i++)
       columnStringArray[i] = null;
  }
  
  
  /** @return false if there are no rows left. */
  public boolean next() throws SQLException {
    // Cached column strings belong to the previous row and must be cleared before the cursor
    // moves. Otherwise getString would return stale values.
    reset_row();
    boolean retval = nextInternal();
    // Now we need to increment the row counter since we
    // were able to move forward ONE row.
    if (retval == true) currentRow++;
    return jobTrace.returnBool(retval);
  }
  
  /** @return false if there are no rows left. */
  public boolean nextInternal()  throws SQLException {
    jobTrace.enter(traceName, "next");
    // A result with no columns has no rows to move to.
    if (numCols == 0) return false;
    if (stmt.fetchSize == 0) {
      // 1003 is TYPE_FORWARD_ONLY. Scrollable cursors advance with an extended fetch (orientation
      // 1, next), and forward-only cursors use jdbc_nextX.
      if (stmt.resultSetType != TYPE_FORWARD_ONLY) {
        // scrollable
        return jobTrace.returnBool(returnExtendedFetch(
                rpc.sql_ExtendedFetch(traceName, "next", hStmt, (short) 1, 0),
                "next()"));
      } else {
        // forward only
        int rc = rpc.jdbc_nextX(traceName, "next", hStmt);
        // jdbc_nextX returns 0 when a row was fetched. Any other value means no more rows.
        if (rc == 0) {
          return jobTrace.returnBool("next", true);
        } else  {
          return jobTrace.returnBool("next", false);
        }
      }
    } else if (fetchSize == -1) {
      return sbfm.next();
    }
    throw new SQLException("JOB client Error 101");
  }
  
  /**
   * Moves the cursor to the previous row in the result set. Calling previous
   * with a forward only cursor will generate an error.
   */
  public  boolean previous() throws SQLException {
    if (stmt.resultSetType == TYPE_FORWARD_ONLY) {
      throw new SQLException(
          "previous() called on FORWARD_ONLY result set", "HY000");
    }
    reset_row();
    // Orientation 4 is a fetch of the prior row.
    int retCode =
      rpc.sql_ExtendedFetch(traceName, "previous", hStmt,
			    (short) 4, 0);
    boolean retVal = returnExtendedFetch(retCode, "previous");
    // The counter also drops when the cursor was on row 1 and the fetch found no earlier row. This
    // leaves the position at 0, meaning before the first row.
    if (retVal == true || currentRow == 1) {
      // Move back ONE row, and
      // update the current row counter
      currentRow--;
    }
    return retVal;
  }
  
  public void refreshRow()  throws SQLException {
    reset_row();
    // SetPos operation 1 reloads the current row. The string cache is cleared first so the
    // reloaded values are read again.
    rpc.sql_SetPos(traceName, "refreshRow", hStmt, 0, (short) 1);
  }
  
  
  
  /**
   * Moves the cursor the relative number of rows, either positive or
   * negative. The method raises an exception if the cursor is not currently
   * on a row.
   * 
   * @param rows
   *          The relative number of rows to move. A positive number moves the
   *          cursors forward; a negative number moves it backward.
   * @return true if the cursor in on a row; false otherwise.
   * 
   * @exception SQLException
   *              if the cursor cannot be moved.
   */
  public  boolean relative (int rows) throws SQLException {
    if (stmt.resultSetType == TYPE_FORWARD_ONLY) {
      throw new SQLException(
          "relative( int row ) called on FORWARD_ONLY result set", "HY000");
    }
    if (currentRow == 0) {
      throw new SQLException("There is no current row");
    }
    reset_row();
    // Orientation 6 is a relative fetch by rows. currentRow must be non-zero, so a relative move
    // from before the first row is rejected above.
    int retCode = rpc.sql_ExtendedFetch(traceName, "relative",
        hStmt, (short) 6, rows);
    boolean  retval = returnExtendedFetch(retCode, "relative");
    // Now we need to increment the row counter by row since we
    // were able to move relative "rows" rows.
    if (retval == true) {
      currentRow+=rows;
    }
    return retval;
  }
  
  /** Gives the column found under oldName the name newName. */
  public void renameColumn(String newName, String oldName) {
    // The column is looked up under oldName and given the name newName. Afterwards both
    // lower-cased names map to it, unless newName was already taken by another column.
    String oldKey = oldName.toLowerCase();
    String newKey = newName.toLowerCase();
    jobColumn col = (jobColumn) columnNames.get(
        oldKey);
    if (col != null)
    {
      col.setName(newName);
      columnNames.put(oldKey, col);
      if (columnNames.containsKey( newKey ))
      {
         jobTrace.println("Column : "+newName+ "is already in the result set");
       // if the column name  already exists in the result set 
       // do not add the column name again.
      }
      else {
         columnNames.put(newKey, col);
      }    
      // The column array slot is refreshed so that index and name lookups return the same column
      // object.
      columnInfoArray[col.getIndex()] = col;
    }
  }
  
  /**
   * Indicates whether the current row has been deleted.
   * 
   * @return true if the last positioned operation reported a deleted row.
   * 
   * @exception SQLException
   */
  public boolean rowDeleted()
  throws SQLException
  {
    // A row status of 1 is taken as deleted, 4 as inserted and 2 as updated. The status comes from
    // the most recent SetPos call.
    return this.rowStatus == 1;
  }
  
  /**
   * Indicates whether a row has been inserted.
   * 
   * @return true if the last positioned operation reported an inserted row.
   * 
   * @exception SQLException
   */
  public boolean rowInserted()
  throws SQLException
  {
    return this.rowStatus == 4;
  }
  

  public boolean rowUpdated ()
  throws SQLException
  {
    return this.rowStatus == 2;
  }
  
  
  
  /**
   * Sets the fetch direction for the ResultSet object to the given direction.
   * 
   * @param direction
   *          An integer constant, FETCH_FORWARD,FETCH_REVERSE or
   *          FETCH_UNKNOWN, indicating the direction for fetching rows.
   * 
   * @exception SQLException
   *              If the given fetch direction is not one of these
   *              constants.
   */
  public void setFetchDirection(int direction)
  throws SQLException {
    // 1000, 1001 and 1002 are FETCH_FORWARD, FETCH_REVERSE and FETCH_UNKNOWN. Only the stored
    // value changes; fetching does not read it.
    switch (direction) {
      case FETCH_REVERSE :
      case FETCH_UNKNOWN :
      case FETCH_FORWARD :
        fetchDirection = direction;
        break;
      default :
        throw new SQLException("Invalid value for FetchDirection:" + direction);
    }
  }
  
  /**
   * Checks the fetch size for this ResultSet object; the value is not used.
   * 
   * @param rows
   *          An integer indicating the number of rows to fetch
   * 
   * @exception SQLException
   *              If the number of rows is less than zero.
   */
  public void setFetchSize(int rows) throws SQLException{
    // Only negative values are rejected. The value is not stored, so getFetchSize keeps reporting
    // the statement's size.
    if (rows < 0) {
      throw new SQLException(
          "Attempt to set FetchSize value to invalid value: " + rows);
    }
  }
  
  
  /**
   * Updates the designated column with a stream of ASCII characters.
   * 
   * @param columnIndex -
   *          The first column is 1, the second is 2
   * @param x -
   *          The new column value.
   * @param length -
   *          number of bytes in the stream
   */
  public  void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException{
    byte buffer[] = new byte[length];
    try{
      jobTrace.enter(traceName,  "updateAsciiStream("+columnIndex+", "+x+", "+length+")");
      // Reads until length bytes or the end of the stream. If the stream ends sooner, the rest of
      // the buffer stays zero and is sent as part of the value.
      x.readNBytes(buffer , 0, length);
      String value = new String( buffer);
      jobTrace.debug("data as string" +  value + "|End of In STring!");
      jobTrace.debug("length: " + value.length());
      updateString(columnIndex, value);
      jobTrace.returnVoid("updateAsciiStream");
    }catch (IOException ioe){
      throw new SQLException(jobDriver.errorPrefix+"updateAsciiStream failed: "+ioe.getMessage(), "HY000");
    }
  }
  
  /**
   * Updates the designated column with a stream of ASCII characters.
   * 
   * @param columnName -
   *          The name of the column
   * @param x -
   *          The new column value.
   * @param length -
   *          number of bytes in the stream
   */
  public  void updateAsciiStream( String columnName, InputStream x, int length) throws SQLException{
    updateAsciiStream(findColumn(columnName), x, length);
  }
  
  /**
   * Updates the designated column with a java.math.BigDecimal value.
   * 
   * @param columnIndex -
   *          The first column is 1, the second is 2
   * @param x -
   *          The new column value.
   */
  public  void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException{
    updateString(columnIndex, x.toString() );
  }
  
  /**
   * Updates the designated column with a java.math.BigDecimal value.
   * 
   * @param columnName -
   *          The name of the column
   * @param x -
   *          The new column value.
   */
  public  void updateBigDecimal(String columnName, BigDecimal x) throws SQLException{
    updateBigDecimal(findColumn(columnName), x);
  }
  
  /**
   * Updates the designated column with a binary stream value.
   * 
   * @param columnIndex -
   *          The first column is 1, the second is 2
   * @param x -
   *          The new column value.
   * @param length -
   *          number of bytes in the stream
   */
  public  void updateBinaryStream (
      int columnIndex,
      InputStream x,
      int length)
  throws SQLException {
    byte buffer[] = new byte[length];
    try {
      
      jobTrace.enter(traceName,  "updateBinaryStream("+columnIndex+", "+x+")");
      // Reads until length bytes or the end of the stream. If the stream ends sooner, the rest of
      // the buffer stays zero and is sent as part of the value.
      x.readNBytes(buffer, 0, length);
      updateBytes (columnIndex, buffer);   
      jobTrace.returnVoid();
    } catch (IOException ioe) {  throw new SQLException(
          jobDriver.errorPrefix+ "updateBinaryStream("+columnIndex+") failed: "+ioe.getMessage()); }
  }
  
  /**
   * Updates the designated column with a binary stream value.
   * 
   * @param columnName -
   *          The name of the column
   * @param x -
   *          The new column value.
   * @param length -
   *          number of bytes in the stream
   */
  public  void updateBinaryStream(String columnName, InputStream x, int length) throws SQLException{
    updateBinaryStream(findColumn(columnName), x, length);
  }
  
  
  /**
   * Updates the designated column with a boolean value, written as "1" or
   * "0".
   * 
   * @param columnIndex -
   *          The first column is 1, the second is 2
   * @param x -
   *          The new column value.
   */
  public  void updateBoolean(int columnIndex, boolean x) throws SQLException{
    String val;
    // Booleans are staged as the strings "1" and "0", which getBoolean reads back as true and
    // false.
    val = x ? "1" : "0";
    updateString(columnIndex, val); 
  }
  
  /**
   * Updates the designated column with a boolean value.
   * 
   * @param columnName -
   *          The name of the column
   * @param x -
   *          The new column value.
   */
  public  void updateBoolean(String columnName, boolean x) throws SQLException{
    updateBoolean(findColumn(columnName), x);
  }
  
  /**
   * Updates the designated column with a byte value.
   * 
   * @param columnIndex -
   *          The first column is 1, the second is 2
   * @param x -
   *          The new column value.
   */
  public  void updateByte(int columnIndex, byte x) throws SQLException{
    updateString(columnIndex, new Byte(x).toString());
  }
  
  /**
   * Updates the designated column with a byte value.
   * 
   * @param columnName -
   *          The name of the column
   * @param x -
   *          The new column value.
   */
  public  void updateByte(String columnName, byte x) throws SQLException{
    updateByte(findColumn(columnName), x);
  }
  
  /**
   * Updates the designated column with a byte array value.
   * 
   * @param columnIndex -
   *          The first column is 1, the second is 2
   * @param x -
   *          The new column value.
   */
  public  void updateBytes(int columnIndex, byte x[]) throws SQLException{
    jobTrace.enter(traceName, "updateBytes("+columnIndex+ ", " + x + ")");
    if (bps == null) 
      bps = new BPS(this);

    bps.setParam(columnIndex, Types.BINARY, x);    
  }
  
  /**
   * Updates the designated column with a byte array value.
   * 
   * @param columnName -
   *          The name of the column
   * @param x -
   *          The new column value.
   */
  public  void updateBytes(String columnName, byte x[]) throws SQLException{
    updateBytes(findColumn(columnName), x);
  }
  
  /**
   * Updates the designated column with a stream of characters.
   * 
   * @param columnIndex -
   *          The first column is 1, the second is 2
   * @param x -
   *          The new column value.
   * @param length -
   *          number of characters in the stream
   */
  public  void updateCharacterStream (
      int columnIndex,
      Reader x,
      int length)
  throws SQLException {
    try {
      jobTrace.enter(traceName, "updateCharacterStream("+columnIndex+", "+length+")");
      int c;
      int i = 0;
      byte bytes[];
      // The bytes are staged as LONGVARCHAR, the type the server reads character stream data as.
      if (bps == null)
        bps = new BPS(this);
      // Without unicode, each character contributes only its low byte, kept by tub. A zero byte
      // is appended after the characters. The array holds length + 1 bytes, so the reader must
      // yield no more than length characters.
      if (rpc.cl.unicodeFlag == 0) {
        bytes = new byte[length+1];
        while ( (c = x.read()) > -1 ) {
          byte b = (byte)(c % 256);

          bytes[i] = tub(b);
          i++;
        }
        bytes[i] = 0;
        bps.setParam(columnIndex, Types.LONGVARCHAR, bytes);
      }
      else {
        // With unicode, each character is written low byte first and then high byte, both through
        // tub. The array holds 2 * length bytes, so the reader must yield no more than length
        // characters. Unused trailing slots stay zero.
        bytes = new byte[2*length];
        while ( (c = x.read()) > -1 ) {
          byte highByte = (byte)(c / 256);
          byte lowByte = (byte)(c % 256);
          
          lowByte = tub(lowByte);
          highByte = tub(highByte);
          
          bytes[i] = lowByte;
          i++;
          bytes[i] = highByte;
          i++;
        }
        bps.setParam(columnIndex, Types.LONGVARCHAR, bytes);
      }
      jobTrace.returnVoid("updateCharacterStream");
    } catch (IOException ioe) {  throw new SQLException(jobDriver.errorPrefix+ "updateCharacterStream("+columnIndex+") failed: "+ioe.getMessage()); }
  }
  
  /** Maps a negative byte b to 256 + b, the same 8 bits. */
  byte tub(byte b) {
    // A negative byte keeps its 8 bits. For example, -4 goes out as 0xFC, the low byte of the
    // character 0xFC.
    return (byte) ((b<0)? (256+b): b);
  }
  
  /**
   * Updates the designated column with a stream of characters.
   * 
   * @param columnName -
   *          The name of the column
   * @param x -
   *          The new column value.
   * @param length -
   *          number of characters in the stream
   */
  public  void updateCharacterStream(String columnName, Reader x, int length) throws SQLException{
    updateCharacterStream(findColumn(columnName), x, length);
  }
  
  /**
   * Updates the designated column with a java.sql.Date value.
   * 
   * @param columnIndex -
   *          The first column is 1, the second is 2
   * @param x -
   *          The new column value.
   */
  public  void updateDate(int columnIndex, Date x) throws SQLException{
    updateString(columnIndex, x.toString());
  }
  
  /**
   * Updates the designated column with a java.sql.Date value.
   * 
   * @param columnName -
   *          The name of the column
   * @param x -
   *          The new column value.
   */
  public  void updateDate(String columnName, Date x) throws SQLException{
    updateDate(findColumn(columnName), x);
  }
  
  /**
   * Updates the designated column with a double value.
   * 
   * @param columnIndex -
   *          The first column is 1, the second is 2
   * @param x -
   *          The new column value.
   */
  public  void updateDouble(int columnIndex, double x) throws SQLException{
    updateString(columnIndex, new Double(x).toString());
  }
  
  /**
   * Updates the designated column with a double value.
   * 
   * @param columnName -
   *          The name of the column
   * @param x -
   *          The new column value.
   */
  public  void updateDouble(String columnName, double x) throws SQLException{
    updateDouble(findColumn(columnName), x);
  }
  
  /**
   * Updates the designated column with a float value.
   * 
   * @param columnIndex -
   *          The first column is 1, the second is 2
   * @param x -
   *          The new column value.
   */
  public  void updateFloat(int columnIndex, float x) throws SQLException{
    updateString(columnIndex, new Float(x).toString());
  }
  
  /**
   * Updates the designated column with a float value.
   * 
   * @param columnName -
   *          The name of the column
   * @param x -
   *          The new column value.
   */
  public  void updateFloat(String columnName, float x) throws SQLException{
    updateFloat(findColumn(columnName), x);
  }
  /**
   * Updates the designated column with a int value.
   * 
   * @param columnIndex -
   *          The first column is 1, the second is 2
   * @param x -
   *          The new column value.
   */
  public  void updateInt(int columnIndex, int x) throws SQLException
  { 
    updateString(columnIndex, new Integer(x).toString());
  }
  
  /**
   * Updates the designated column with a int value.
   * 
   * @param columnName -
   *          The name of the column
   * @param x -
   *          The new column value.
   */
  public  void updateInt(String columnName, int x) throws SQLException {
    updateInt(findColumn(columnName), x);
  }
  
  /**
   * Updates the designated column with a long value.
   * 
   * @param columnIndex -
   *          The first column is 1, the second is 2
   * @param x -
   *          The new column value.
   */
  public  void updateLong(int columnIndex, long x) throws SQLException{
    updateString(columnIndex, new Long(x).toString());
  }
  
  /**
   * Updates the designated column with a long value.
   * 
   * @param columnName -
   *          The name of the column
   * @param x -
   *          The new column value.
   */
  public  void updateLong(String columnName, long x) throws SQLException{
    updateLong(findColumn(columnName), x);
  }
  
  /**
   * Give a column a null value. The updateXXX methods do not update the
   * underlying database; the updateRow or insertRow methods are called to
   * update the database.
   * 
   * @param columnIndex -
   *          The SQL first column is 1, the second is 2
   */
  public  void updateNull(int columnIndex) throws SQLException{    
    jobTrace.enter(traceName, "updateNull", "index="+columnIndex);
    // For a NULL value, the column's SQL type is sent as the 4-byte parameter value.
    byte nullArray[] = new byte[4];
    int columnType = getMetaData().getColumnType(columnIndex);
    
    if (bps == null)
      bps = new BPS(this);
    bps.setParam(columnIndex, Types.NULL,
        rpc.cl.packet.write4Bytes(columnType, 0, nullArray));
    jobTrace.returnVoid("updateNull");    
  }
  
  /**
   * Give a column a null value.
   * 
   * @param columnName -
   *          The name of the column
   */
  public  void updateNull(String columnName) throws SQLException{
    updateNull(findColumn(columnName));
  }
  
  /**
   * Updates the designated column with the string form of an Object value.
   * 
   * @param columnIndex -
   *          The first column is 1, the second is 2
   * @param x -
   *          The new column value.
   */
  public  void updateObject(int columnIndex, Object x) throws SQLException{
    updateString(columnIndex, x.toString());
  }
  
  /**
   * Updates the designated column with the string form of an Object value.
   * 
   * @param columnIndex -
   *          The first column is 1, the second is 2
   * @param x -
   *          The new column value.
   * @param scale -
   *          ignored.
   */
  public  void updateObject(int columnIndex, Object x, int scale) throws SQLException {
    updateObject(columnIndex, x);
  }
  
  /**
   * Updates the designated column with the string form of an Object value.
   * 
   * @param columnName -
   *          The name of the column
   * @param x -
   *          The new column value.
   */
  public  void updateObject(String columnName, Object x) throws SQLException{
    updateObject(findColumn(columnName), x);
  }
  
  /**
   * Updates the designated column with the string form of an Object value.
   * 
   * @param columnName -
   *          The name of the column
   * @param x -
   *          The new column value.
   * @param scale -
   *          ignored.
   */
  public  void updateObject(String columnName, Object x, int scale) throws SQLException{
    updateObject(findColumn(columnName), x, scale);
  }
  
/**
* Writes the updated column values of the current row to the database.
*/
  public void updateRow() throws SQLException {
    jobTrace.enter(traceName, "updateRow");
    rowUpdated = false;
    if (bps == null)
      bps = new BPS(this);
    bps.updateRow();
    // SetPos operation 2 updates the current row with the values staged through the update
    // methods. rowUpdated is set true only if both calls return without an exception.
    this.rowStatus = rpc.sql_SetPos(traceName, "updateRow",
        hStmt, (long)0, (short) 2);
    reset_row();
    rowUpdated = true;
    
  }
    
  /**
   * Updates the designated column with a short value.
   * 
   * @param columnIndex -
   *          The first column is 1, the second is 2
   * @param x -
   *          The new column value.
   */
  public  void updateShort(int columnIndex, short x) throws SQLException{
    updateString(columnIndex, new Short(x).toString());  
  }
  
  /**
   * Updates the designated column with a short value.
   * 
   * @param columnName -
   *          The name of the column
   * @param x -
   *          The new column value.
   */
  public  void updateShort(String columnName, short x) throws SQLException{
    updateShort(findColumn(columnName), x);
  }
  
  /**
   * Updates the designated column with a String value.
   * 
   * @param columnIndex -
   *          The first column is 1, the second is 2
   * @param x -
   *          The new column value.
   */
  public  void updateString(int columnIndex, String x) throws SQLException
  {
    jobTrace.enter(traceName, "updateString", "index="+columnIndex 
		   + ", "+ "x=" + x );
    if (bps == null)
      bps = new BPS(this);
    // The string is encoded with the platform default charset and staged as a CHAR parameter. It
    // is sent only by updateRow or insertRow.
    bps.setParam(columnIndex, Types.CHAR, x.getBytes());
    jobTrace.returnVoid("updateString");
  }
  
  /**
   * Updates the designated column with a String value.
   * 
   * @param columnName -
   *          The name of the column
   * @param x -
   *          The new column value.
   */
  public  void updateString(String columnName, String x) throws SQLException{
    updateString(findColumn(columnName), x);
  }
  
  /**
   * Updates the designated column with a Time value.
   * 
   * @param columnIndex -
   *          The first column is 1, the second is 2
   * @param x -
   *          The new column value.
   */
  public  void updateTime(int columnIndex, Time x) throws SQLException{
    updateString(columnIndex, x.toString());
  }
  
  /**
   * Updates the designated column with a Time value.
   * 
   * @param columnName -
   *          The name of the column
   * @param x -
   *          The new column value.
   */
  public  void updateTime(String columnName, Time x) throws SQLException{
    updateTime(findColumn(columnName), x);
  }
  
  /**
   * Updates the designated column with a Timestamp value.
   * 
   * @param columnIndex -
   *          The first column is 1, the second is 2
   * @param x -
   *          The new column value.
   */
  public  void updateTimestamp(int columnIndex, Timestamp x)
  throws SQLException {
    if (bps == null) bps = new BPS(this);
    updateString(columnIndex, x.toString());
  }
  
  /**
   * Updates the designated column with a Timestamp value.
   * 
   * @param columnName -
   *          The name of the column
   * @param x -
   *          The new column value.
   */
  public  void updateTimestamp(String columnName,  Timestamp x)
  throws SQLException {
    updateTimestamp(findColumn(columnName), x );
  }
  
  /**
   * Reports whether the last column read had a value of SQL NULL.
   * 
   * @return true if the last column value read was SQL NULL and false otherwise
   * 
   * @exception SQLException
   *              if a database access error occurs.
   */
  public  boolean wasNull() throws SQLException
  {
    jobTrace.enter(traceName, "wasNull");
    jobTrace.debug("Fetch size tested in wasNull: " + fetchSize);
    // With SBFM streaming, the null state comes from the streamer. Otherwise it is asked from the
    // server, where a reply of 0 means the last value read was NULL.
    if (fetchSize == -1) return jobTrace.returnBool("wasNull", sbfm.wasNull());
    try {
      if (rpc.jdbc_wasNull(traceName, "wasNull",
            hStmt) == 0) {
        return jobTrace.returnBool("wasNull", true);
      } else {
        return jobTrace.returnBool("wasNull", false);
      }
    } catch (SQLException sqle){
      throw jobDriver.extendChain(sqle, "ResultSet.wasNull() failed");
    }
  }
  
  void checkHandle() throws SQLException {
    // A handle of 0 marks a closed statement.
    if (hStmt== 0) throw new SQLException("Statement is closed");
  }
  
  /****************************************************************
   * Private methods
   ****************************************************************/

  /**
   * Maps a fetch return code: 0 and 1 (success) give true, 100 (no data)
   * gives false, anything else throws.
   */
  private boolean returnExtendedFetch(int cursorReturnCode, String direction)
  throws SQLException
  {
    // Codes 0 and 1 both count as a successful fetch. 100 means no row at that position. -1, -2
    // and 2 map to specific errors, and anything else throws.
    switch (cursorReturnCode)     
    {
      case 0 :
      case 1 :
        return true;
      case -1 :
        throw new SQLException("Error in executing " + direction);
      case -2 :
        throw new SQLException("Invalid handle while calling " + direction);
      case 100 :
        return false;
      case 2 :
        throw new SQLException("Statement is still executing while calling " + 
			       direction);
      default :
        throw new SQLException("Unknown return value for  " + direction);
    }
    
  }
  
  
  public boolean isClosed() 
  {
     return this.isClosed;
  }
  
  
  /**
   * Method Makes an array of characters out of byte array 
   */
  public char[] makeCharArray (byte[] bytes)
  {
    int i;
    char chars[] = new char[bytes.length];
    jobTrace.debug("Calling makeCharacterArray" + new String(bytes));
    for (i=0; i<bytes.length; i++)
    {      
       // Bytes are read as unsigned, so -1 becomes the character 255 and 65 stays 'A'.
       char p = (char) bytes[i];
       int byteVal = (int) bytes[i];
       if (byteVal < 0)  
         p = (char) (256 + byteVal);
       chars[i] = p;
    }
    jobTrace.debug("Returning makeCharacterArray" + new String(chars));
    return chars;
  }
  
  /*
   * JDBC 3.0 methods
   *
   */

  /* (non-Javadoc)
   * @see java.sql.ResultSet#getURL(int)
   */
  public URL getURL(int columnIndex) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  /* (non-Javadoc)
   * @see java.sql.ResultSet#getURL(java.lang.String)
   */
  public URL getURL(String columnName) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  /* (non-Javadoc)
   * @see java.sql.ResultSet#updateRef(int, java.sql.Ref)
   */
  public void updateRef(int columnIndex, Ref x) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");

  }

  /* (non-Javadoc)
   * @see java.sql.ResultSet#updateRef(java.lang.String, java.sql.Ref)
   */
  public void updateRef(String columnName, Ref x) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");

  }

  /* (non-Javadoc)
   * @see java.sql.ResultSet#updateBlob(int, java.sql.Blob)
   */
  public void updateBlob(int columnIndex, Blob x) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");

  }

  /* (non-Javadoc)
   * @see java.sql.ResultSet#updateBlob(java.lang.String, java.sql.Blob)
   */
  public void updateBlob(String columnName, Blob x) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");

  }

  /* (non-Javadoc)
   * @see java.sql.ResultSet#updateClob(int, java.sql.Clob)
   */
  public void updateClob(int columnIndex, Clob x) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");

  }

  /* (non-Javadoc)
   * @see java.sql.ResultSet#updateClob(java.lang.String, java.sql.Clob)
   */
  public void updateClob(String columnName, Clob x) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");

  }

  /* (non-Javadoc)
   * @see java.sql.ResultSet#updateArray(int, java.sql.Array)
   */
  public void updateArray(int columnIndex, Array x) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");

  }

  /* (non-Javadoc)
   * @see java.sql.ResultSet#updateArray(java.lang.String, java.sql.Array)
   */
  public void updateArray(String columnName, Array x) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");

  }

 
  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public int getHoldability() throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public java.io.Reader getNCharacterStream(int columnIndex) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public java.io.Reader getNCharacterStream(String columnLabel) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public String getNString(int columnIndex) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public String getNString(String columnLabel) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public java.sql.NClob getNClob(int columnIndex) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public java.sql.NClob getNClob(String columnLabel) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public java.sql.RowId getRowId(int columnIndex) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public java.sql.RowId getRowId(String columnLabel) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public java.sql.SQLXML getSQLXML(int columnIndex) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public java.sql.SQLXML getSQLXML(String columnLabel) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateAsciiStream(int columnIndex, java.io.InputStream x) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateAsciiStream(int columnIndex, java.io.InputStream x, long length) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateAsciiStream(String columnLabel, java.io.InputStream x) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateAsciiStream(String columnLabel, java.io.InputStream x, long length) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateBinaryStream(int columnIndex, java.io.InputStream x) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateBinaryStream(int columnIndex, java.io.InputStream x, long length) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateBinaryStream(String columnLabel, java.io.InputStream x) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateBinaryStream(String columnLabel, java.io.InputStream x, long length) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateBlob(int columnIndex, java.io.InputStream inputStream) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateBlob(int columnIndex, java.io.InputStream inputStream, long length) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateBlob(String columnLabel, java.io.InputStream inputStream) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateBlob(String columnLabel, java.io.InputStream inputStream, long length) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateCharacterStream(int columnIndex, java.io.Reader reader) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateCharacterStream(int columnIndex, java.io.Reader reader, long length) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateCharacterStream(String columnLabel, java.io.Reader reader) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateCharacterStream(String columnLabel, java.io.Reader reader, long length) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateClob(int columnIndex, java.io.Reader reader) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateClob(int columnIndex, java.io.Reader reader, long length) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateClob(String columnLabel, java.io.Reader reader) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateClob(String columnLabel, java.io.Reader reader, long length) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateNCharacterStream(int columnIndex, java.io.Reader reader) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateNCharacterStream(int columnIndex, java.io.Reader reader, long length) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateNCharacterStream(String columnLabel, java.io.Reader reader) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateNCharacterStream(String columnLabel, java.io.Reader reader, long length) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateNClob(int columnIndex, java.io.Reader reader) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateNClob(int columnIndex, java.io.Reader reader, long length) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateNClob(int columnIndex, java.sql.NClob nClob) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateNClob(String columnLabel, java.io.Reader reader) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateNClob(String columnLabel, java.io.Reader reader, long length) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateNClob(String columnLabel, java.sql.NClob nClob) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateNString(int columnIndex, String nString) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateNString(String columnLabel, String nString) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateRowId(int columnIndex, java.sql.RowId x) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateRowId(String columnLabel, java.sql.RowId x) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateSQLXML(int columnIndex, java.sql.SQLXML xmlObject) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }

  public void updateSQLXML(String columnLabel, java.sql.SQLXML xmlObject) throws SQLException {
    throw new SQLException("JDBC 3.0 Method not implemented");
  }
}
