/*
 * Implements a JDBC PreparedStatement that turns each parameter value into bytes or text and hands
 * it, with a java.sql.Types code, to the BPS object in bps, which also runs executeUpdate,
 * executeQuery and executeBatch. Some paths skip bps and call rpc directly on the statement handle
 * hStmt: the four-argument setObject, setUnicodeStream, setNullOrig and setStringOrig. Both
 * constructors that take a connection get hStmt from rpc, apply the connection's row limit, and
 * create bps last, so setters and executes work only after that. execute runs the statement as an
 * update and then asks rpc for the column count to decide whether a result exists. Result metadata
 * is cached in rsmd, and many JDBC 3 and later methods throw SQLException.
 */
package quatatra.sql;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;

public class jobPreparedStatement2 extends jobStatement implements PreparedStatement {

    /**
     * Cached metadata. getMetaData fills it lazily, and executeQuery replaces it on every query.
     */
    ResultSetMetaData rsmd;
    /**
     * Receives nearly every parameter and every execute call. It stays null after the no-argument
     * constructor, so a caller must assign it before using any setter that goes through it.
     */
    public BPS bps;
    /**
     * Label passed to jobTrace.enter and as the first argument of rpc calls.
     */
    String o = "PreparedStatement";


    /**
     * Queues the current parameters inside bps. clearBatch and clearParameters both empty that
     * queue with bps.resetBatch.
     */
    public void addBatch() throws SQLException {

        jobTrace.enter(o, "addBatch");
        bps.addBatch();
        jobTrace.returnVoid("addBatch");
    }

    /**
     * Reads the reader to its end and encodes the text as set by rpc.cl.unicodeFlag, not
     * conn.unicodeFlag, then sends it as LONGVARCHAR through setChars. The buffer is sized from
     * length, so the reader must yield no more than length characters. A reader that yields fewer
     * leaves trailing zero bytes.
     */
    public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
        try {
            jobTrace.enter(o, "setCharacterStream(" + parameterIndex + ", " + length + ")");
            byte[] bytes;
            int j;
            if (rpc.cl.unicodeFlag == 0) {
                // one byte per character, zero-terminated
                bytes = new byte[length + 1];
                j = 0;
                for (int ch; (ch = reader.read()) > -1;) {
                    // Keeps only the low 8 bits, so in this branch a character above 255 loses its
                    // high byte; for example, 256 becomes 0.
                    byte lowByte = (byte) (ch%256);
                    bytes[j++] = toUnsignedByte(lowByte);
                }
                // Written after the last character read, so with fewer than length characters the
                // terminator comes early and the remaining slots are already zero.
                bytes[j] = 0;
                setChars(parameterIndex, bytes);
            } else {
                // two bytes per character, low byte first
                bytes = new byte[2 * length];
                j = 0;
                for (int ch; (ch = reader.read()) > -1;) {
                    // For the character 256, high is 1 and low is 0, so the bytes written are 0
                    // then 1. No terminator is added in this branch.
                    byte highByte = (byte) (ch/256);
                    byte lowByte = (byte) (ch%256);
                    bytes[j++] = toUnsignedByte(lowByte);
                    bytes[j++] = toUnsignedByte(highByte);
                }
                setChars(parameterIndex, bytes);
            }
            jobTrace.returnVoid("setCharacterStream");
        } catch (IOException e) {
            throw new SQLException(jobDriver.errorPrefix
                    + e.getMessage(), "HY000");
        }
    }

    byte toUnsignedByte(byte b) {
        return (byte) ((b < 0) ? (256 + b) : b);
    }


    /**
     * setObject sends Ref, Blob, Clob and Array values here, so values of those types always end
     * in an SQLException.
     */
    public void setRef(int i, Ref x) throws SQLException {
        throw new SQLException("SQL 32 Data types are not supported");
    }

    public void setBlob(int i, Blob x) throws SQLException {
        throw new SQLException("SQL 3 Data types are not supported");
    }

    public void setClob(int i, Clob x) throws SQLException {
        throw new SQLException("SQL 3 Data types are not supported");
    }

    public void setArray(int i, Array x) throws SQLException {
        throw new SQLException("Job2 setArray (int i, Array x) not implemented yet");
    }


    /**
     * On the first call, builds a jobResultSet on the current rpc and this statement only to read
     * its metadata. Later calls return the cached value until executeQuery replaces it.
     */
    public ResultSetMetaData getMetaData() throws SQLException {
        jobTrace.enter(o, "getMetaData");

        if (rsmd == null)
            rsmd = ((ResultSet) jobTrace.returnObject(new jobResultSet(rpc, this))).getMetaData();

        return rsmd;
    }

    /**
     * The Calendar is ignored in all three overloads, and the value is encoded exactly as the
     * two-argument setter would encode it.
     */
    public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException {
        setDate(parameterIndex, x);
    }

    public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
        setTime(parameterIndex, x);
    }

    public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
        setTimestamp(parameterIndex, x);
    }



/**
 * Sets only the trace label. conn, rpc, hStmt and bps keep their default values.
 */
public jobPreparedStatement2() throws SQLException {
o = "PreparedStatement";
}

/**
 * Copies rpc and fetchSize from the connection and forces forward-only results before preparing.
 */
public jobPreparedStatement2(jobConnection conn, String sql) throws SQLException {
this.conn = conn;
o = "PreparedStatement";
rpc = conn.rpc;
fetchSize = conn.fetchSize;
resultSetType = ResultSet.TYPE_FORWARD_ONLY;

// Checked before the prepare call, so no RPC is sent without a live connection.
if (conn.cl == null)
  throw new SQLException("Connection is not available to create PreparedStatement");

// The handle returned here is used by every later rpc call and by bps through this statement.
hStmt = rpc.jdbc_prepareStatement("Connection", "prepareStatement", conn.jobHandle, sql);

// A positive connection limit becomes the statement's maxRows. Zero or negative leaves maxRows
// unset.
if (conn.limit > 0)
  setMaxRows(conn.limit);

// Created last because it receives this statement, which by now has hStmt and maxRows set.
bps=new BPS(this);
}

/**
 * Uses rpc and hStmt as left by the jobStatement constructor. Unlike the other constructor, it
 * prepares the SQL on that existing handle with jdbc2_prepareStatement instead of receiving a new
 * handle.
 */
public jobPreparedStatement2(jobConnection conn, String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
super(conn, resultSetType, resultSetConcurrency);
o = "PreparedStatement";
fetchSize = 0;

if (resultSetType != ResultSet.TYPE_FORWARD_ONLY) {
  fetchSize = 0;
}

rpc.jdbc2_prepareStatement("Connection", "prepareStatement", hStmt, sql);

if (conn.limit > 0)
  setMaxRows(conn.limit);

bps=new BPS(this);
}

/**
 * Clears the parameters held on the server for hStmt and also resets bps. Because resetBatch is
 * the same call clearBatch makes, queued batch entries are dropped as well.
 */
public void clearParameters() throws SQLException {
rpc.jdbc_clearParameters(o, "clearParameters", hStmt);
bps.resetBatch();
jobTrace.returnVoid();
}

/**
 * Runs the statement through executeUpdate and then asks the server how many columns it produced.
 * The count is kept in columnCount, so a count of 3 returns true and 0 returns false.
 */
public boolean execute() throws SQLException {
executeUpdate();
columnCount = rpc.jdbc_getColumnCount("", "", hStmt);

if (columnCount > 0)
  return jobTrace.returnBool(true);
else
  return jobTrace.returnBool(false);
}

public ResultSet executeQuery() throws SQLException {
// Closes any earlier result before bps runs the query again, so only one open result is tied to
// this statement.
closeResult();

bps.executeQuery(1);
// The new result set is stored in result, and its metadata replaces the cached rsmd.
ResultSet tmp = (ResultSet) jobTrace.returnObject(result = new jobResultSet(rpc, this));
rsmd = tmp.getMetaData();
return tmp;
}

public int executeUpdate() throws SQLException {
jobTrace.enter(o, "executeUpdate");

// Kept in updateCount as well as returned, so the parent statement can report it later.
updateCount = bps.executeUpdate(1);
return jobTrace.returnInt("executeUpdate", (int) updateCount);
}

/**
 * Reads until length bytes have come or the stream ends; if it ends early, the rest of the buffer
 * stays zero and is still sent.
 */
public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {


// A negative length throws NegativeArraySizeException here, before the try, so it does not become
// an SQLException.
byte[] b = new byte[length];
try {
  jobTrace.enter(o, "setAsciiStream(" + parameterIndex + ", " + x + ", " + length + ")");
  // The number of bytes actually read is not used. Any shortfall shows only as zero bytes at the
  // end of b.
  x.readNBytes(b, 0, length);
  // Decoded with the platform charset only for the trace. The bytes themselves go out as BINARY
  // through setBytes, not as characters.
  String tmp = new String(b);
  jobTrace.debug("data as string" + tmp + "|End of In STring!");
  jobTrace.debug("length: " + tmp.length());
  setBytes(parameterIndex, b);
  jobTrace.returnVoid("setAsciiStream");
}
catch (IOException e) {
  throw new SQLException(jobDriver.errorPrefix + "setAsciiStream failed " + e.getMessage(), "HY000");
}
}

public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
jobTrace.enter(o, "setBigDecimal", "index=" + parameterIndex + "x=" + x);
// With unicodeFlag 2, the decimal text goes through setString and therefore the character-stream
// encoding. Otherwise its default-charset bytes are sent as CHAR. A null x throws
// NullPointerException at toString.
if (conn.unicodeFlag == 2) {
  setString(parameterIndex, x.toString());
} else {
    bps.setParam(parameterIndex,Types.CHAR , x.toString().getBytes());
}
jobTrace.returnVoid("setBigDecimal");
}

/**
 * As with setAsciiStream, reads fill the buffer until the stream ends, and unfilled bytes stay zero.
 */
public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {
byte[] b = new byte[length];

try {
  jobTrace.enter(o, "setBinaryStream(" + parameterIndex + ", " + x + ")");
  x.readNBytes(b, 0, length);
  setBytes(parameterIndex, b);
  jobTrace.returnVoid();
} catch (IOException e) {
  throw new SQLException(jobDriver.errorPrefix + "setBinaryStream failed: " + e.getMessage(), "HY000");
}
}

public void setBoolean(int parameterIndex, boolean x) throws SQLException {
int tmp = 0;
if(x)
   tmp = 1;
jobTrace.enter(o, "setBoolean", "index=" + parameterIndex + ", x=" + x);
// Sent as the text "1" or "0" under BIT.
bps.setParam(parameterIndex,Types.BIT, new Integer(tmp).toString().getBytes());

jobTrace.returnVoid("setBoolean");
}

public void setByte(int parameterIndex, byte x) throws SQLException {
jobTrace.enter(o, "setByte", "index=" + parameterIndex + ", x=" + x);

// Sent as signed decimal text, so the byte 0xFF becomes "-1".
bps.setParam(parameterIndex,Types.TINYINT, new Integer(x).toString().getBytes());
jobTrace.returnVoid("setByte");
}

public void setBytes(int parameterIndex, byte[] x) throws SQLException {
try {
  jobTrace.enter(o, "setBytes(" + parameterIndex + ", " + x + ")");
  // Each byte is traced as a signed decimal followed by "|". A null x fails here, and the catch
  // wraps that in an SQLException.
  for(int i=0;i<x.length;i++)
       jobTrace.print(new Byte(x[i]).toString() + "|");
  jobTrace.println("\nEnd of Bytes\n");
  bps.setParam(parameterIndex,Types.BINARY, x);
  jobTrace.returnVoid("setBytes");
}
catch (Exception e) {
  throw new SQLException(jobDriver.errorPrefix + "PreparedStatement.setBytes("
                         + x + ")  failed: " + e.getMessage(), "HY000");
}
}
/**
 * Same tracing and error wrapping as setBytes, but tagged LONGVARCHAR. setCharacterStream uses it
 * for encoded text.
 */
private void setChars(int parameterIndex, byte[] x) throws SQLException {
try {
  jobTrace.enter(o, "setChars(" + parameterIndex + ", " + x + ")");
  for(int i=0;i<x.length;i++)
       jobTrace.print(new Byte(x[i]).toString() + "|");
  jobTrace.println("\nEnd of Chars\n");
  bps.setParam(parameterIndex,Types.LONGVARCHAR, x);

  jobTrace.returnVoid("setChars");
}
catch (Exception e) {
  throw new SQLException(jobDriver.errorPrefix + "PreparedStatement.setBytes("
                         + x + ")  failed: " + e.getMessage(), "HY000");
}
}

public void setDate(int parameterIndex, Date x) throws SQLException {
byte[] buf=new byte[12];

jobTrace.enter(o, "setDate", "index=" + parameterIndex + "x=" + x);
// Three 4-byte integers at offsets 0, 4 and 8. getYear counts from 1900 and getMonth from 0, so
// the buffer holds year minus 1900, a month from 1 to 12, and the day.
rpc.cl.packet.write4Bytes(x.getYear(),0,buf);
rpc.cl.packet.write4Bytes(x.getMonth()+1L,4,buf);
rpc.cl.packet.write4Bytes(x.getDate(),8,buf);
bps.setParam(parameterIndex,Types.DATE, buf);

jobTrace.returnVoid("setDate");
}

public void setDouble(int parameterIndex, double x) throws SQLException {

jobTrace.enter(o, "setDouble", "index=" + parameterIndex + "x=" + x);

// As with the other numeric setters, unicodeFlag 2 sends the decimal text through setString.
// Double.toString can give exponent form; for example, 1e10 becomes "1.0E10".
if (conn.unicodeFlag == 2)
  setString(parameterIndex, (new Double(x)).toString());
else
  bps.setParam(parameterIndex,Types.DOUBLE, (new Double(x)).toString().getBytes());

jobTrace.returnVoid("setDouble");
}

public void setFloat(int parameterIndex, float x) throws SQLException {
jobTrace.enter(o, "setFloat", "index=" + parameterIndex + ", " + "x=" + x);

// Float.toString gives the shortest text that maps back to the same float, so 0.1f is sent as
// "0.1".
if (conn.unicodeFlag == 2)
  setString(parameterIndex, (new Float(x)).toString());
else
  bps.setParam(parameterIndex,Types.FLOAT, (new Float(x)).toString().getBytes());

jobTrace.returnVoid("setFloat");
}

public void setInt(int parameterIndex, int x) throws SQLException {
jobTrace.enter(o, "setInt", "index=" + parameterIndex + ", " + "x=" + x);


// For example, 42 goes out as the bytes of "42" under INTEGER.
if (conn.unicodeFlag == 2)
  setString(parameterIndex, (new Integer(x)).toString());
else {

  bps.setParam(parameterIndex,Types.INTEGER,(new Integer(x)).toString().getBytes());
  
  }

jobTrace.returnVoid("setInt");
}


public void setLong(int parameterIndex, long x) throws SQLException {
jobTrace.enter(o, "setLong", "index=" + parameterIndex + "x=" + x);

// The full long range is kept because the value travels as decimal text, for example
// "-9223372036854775808".
if (conn.unicodeFlag == 2)
  setString(parameterIndex, (new Long(x)).toString());
else
  bps.setParam(parameterIndex,Types.BIGINT, (new Long(x)).toString().getBytes());

jobTrace.returnVoid("setLong");
}

public void setNull(int parameterIndex, int sqlType) {
jobTrace.enter(o, "setNull", "index=" + parameterIndex + "sqlType=" + sqlType);
byte[] buf = new byte[4];
// write4Bytes returns the buffer it filled, so the payload is the caller's sqlType in 4 bytes,
// tagged NULL. setString(null) reaches this with CHAR.
bps.setParam(parameterIndex,Types.NULL, rpc.cl.packet.write4Bytes(sqlType,0,buf));
jobTrace.returnVoid("setNull");
}

/**
 * Sends the null straight to the server, reporting DATE as TIMESTAMP. The index and type are
 * narrowed to short.
 */
public void setNullOrig(int parameterIndex, int sqlType) throws SQLException {
if (sqlType == java.sql.Types.DATE)
  sqlType = java.sql.Types.TIMESTAMP;

rpc.jdbc_setNull(o, "setNull", hStmt, (short) parameterIndex, (short) sqlType);
}

public void setNull(int paramIndex, int sqlType, String typeName) throws SQLException {
throw new SQLException("Job  setNull (int parameIndex, int sqlType, String typeName) not implemented yet");
}


/**
 * Dispatches on the Java type of the object to the matching setter;
 * any other type is passed on with Types.OTHER.
 */
public void setObject(int parameterIndex, Object x) throws SQLException {
// A null x fails every check and reaches the four-argument setObject, where x.toString() throws
// and is reported as SQLException HY000. Types not listed, such as Short, also take that
// Types.OTHER path.
if (x instanceof String)
  setString(parameterIndex, (String) x);
else if (x instanceof BigDecimal){
  setBigDecimal(parameterIndex, (BigDecimal) x);}
else if (x instanceof Boolean)
  setBoolean(parameterIndex, (Boolean) x);
else if (x instanceof Bytes)
  setBytes(parameterIndex, ((Bytes) x).getBytes());
else if (x instanceof Integer)
  setInt (parameterIndex, (Integer) x);
else if (x instanceof Long)
  setLong (parameterIndex, (Long) x);
else if (x instanceof Float)
  setFloat (parameterIndex, (Float) x);
else if (x instanceof Double)
  setDouble (parameterIndex, (Double) x);
else if (x instanceof byte[])
  setBytes (parameterIndex, (byte[]) x);
else if (x instanceof Blob)
  setBlob (parameterIndex, (Blob) x);
else if (x instanceof Clob)
  setClob (parameterIndex, (Clob) x);
else if (x instanceof Ref)
  setRef (parameterIndex, (Ref) x);
else if (x instanceof Array)
  setArray (parameterIndex, (Array) x);
else if (x instanceof Date)
  setDate (parameterIndex, (Date) x);
else if (x instanceof Time)
  setTime (parameterIndex, (Time) x);
else if (x instanceof Timestamp)
  setTimestamp (parameterIndex, (Timestamp) x);
else
  setObject(parameterIndex, x, Types.OTHER);
}

public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
jobTrace.enter(o, "setObject(" + parameterIndex + ", " + x + ", " + targetSqlType + ")");
// Delegates with scale 0.
setObject(parameterIndex, x, targetSqlType, 0);
jobTrace.returnVoid();
}

/**
 * Values are turned into text and sent through rpc directly, except Strings, which go through
 * setString, and byte arrays, which go through setBytes. Parse failures and any other exception
 * come back as SQLException with state HY000.
 */
public void setObject(int parameterIndex, Object x, int targetSqlType, int scale) throws SQLException {
try {
jobTrace.enter(o, "setObject(" + parameterIndex + ", " + x + ", " + targetSqlType + ", " + scale + ")");
String str;
// Sent as "1" or "0" with the caller's type, unlike setBoolean, which always uses BIT.
if (x instanceof Boolean) {
  if (((Boolean) x).booleanValue())
    rpc.jdbc_setParam(o, "setObject", hStmt,  (short) parameterIndex, "1", (short) targetSqlType, (short) scale);
  else
    rpc.jdbc_setParam(o, "setObject", hStmt, (short) parameterIndex, "0", (short) targetSqlType, (short) scale);
}
else if (x instanceof Float) {
Float f = (Float) x;

switch (targetSqlType) {
  case Types.BIGINT:
  case Types.NUMERIC:
	// The text is parsed into BigDecimal, so 1.0E10f is sent as "1.0E+10". NaN or infinity makes
	// the parse throw NumberFormatException, which the catch below reports.
	BigDecimal bd = new BigDecimal(f.toString().trim());
	
    rpc.jdbc_setParam(o, "setObject", hStmt, (short) parameterIndex,  bd.toString(), (short) targetSqlType, (short) scale);

    break;
  case Types.INTEGER:
    // intValue truncates toward zero, so 2.9f sends "2" and -2.9f sends "-2".
    Integer i = new Integer(f.intValue());
    rpc.jdbc_setParam(o, "setObject", hStmt, (short) parameterIndex, i.toString(), (short) targetSqlType, (short) scale);

    break;
  default:
    rpc.jdbc_setParam(o, "setObject", hStmt, (short) parameterIndex, f.toString(), (short) targetSqlType, (short) scale);

    break;
}
}
else if (x instanceof Double) {
Double d = (Double) x;

switch (targetSqlType) {
  case Types.BIGINT:
  case Types.NUMERIC:
	// Same handling as the Float case: BigDecimal text for BIGINT and NUMERIC, truncated integer
	// text for INTEGER, and Double.toString for any other type.
	BigDecimal bd = new BigDecimal(d.toString().trim());
	
    rpc.jdbc_setParam(o, "setObject", hStmt, (short) parameterIndex,  bd.toString(), (short) targetSqlType, (short) scale);

    break;
  case Types.INTEGER:
    Integer i = new Integer(d.intValue());
    rpc.jdbc_setParam(o, "setObject", hStmt, (short) parameterIndex, i.toString(), (short) targetSqlType, (short) scale);

    break;
  default:
    rpc.jdbc_setParam(o, "setObject", hStmt, (short) parameterIndex, d.toString(), (short) targetSqlType, (short) scale);

    break;
}
}
else if (x instanceof byte[]) {
byte[] b = (byte[]) x;
// Bytes go unchanged through setBytes, as binary.
setBytes(parameterIndex, b);
}

else if (x instanceof Timestamp) {
Timestamp ts = (Timestamp) x;

switch (targetSqlType) {
  // Only the time of day is kept; the date and the nanoseconds are dropped. Padding adds "00" and
  // keeps the last two characters, so hour 7 gives "007" and then "07".
  case Types.TIME:
    str = "";
    str += ("00" + ts.getHours()).substring(("00" + ts.getHours()).length() - 2, ("00" + ts.getHours()).length());
    str += ":";
    str += ("00" + ts.getMinutes()).substring(("00" + ts.getMinutes()).length() - 2, ("00" + ts.getMinutes()).length());
    str += ":";
    str += ("00" + ts.getSeconds()).substring(("00" + ts.getSeconds()).length() - 2, ("00" + ts.getSeconds()).length());
    rpc.jdbc_setParam(o, "setObject", hStmt, (short) parameterIndex, str, (short) targetSqlType, (short) scale);

    break;

  default:
    // Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.fffffffff form.
    rpc.jdbc_setParam(o, "setObject", hStmt, (short) parameterIndex, x.toString(), (short) targetSqlType, (short) scale);

    break;
}
}
else if (x instanceof Time) {
Time time = (Time) x;

switch (targetSqlType) {
  // The hh:mm:ss text is sent tagged TIME, not the TIMESTAMP the caller asked for.
  case Types.TIMESTAMP:
    str = "";
    str += ("00" + time.getHours()).substring(("00" + time.getHours()).length() - 2, ("00" + time.getHours()).length());
    str += ":";
    str += ("00" + time.getMinutes()).substring(("00" + time.getMinutes()).length() - 2, ("00" + time.getMinutes()).length());
    str += ":";
    str += ("00" + time.getSeconds()).substring(("00" + time.getSeconds()).length() - 2, ("00" + time.getSeconds()).length());
    rpc.jdbc_setParam(o, "setObject", hStmt, (short) parameterIndex, str, (short) Types.TIME, (short) scale);

    break;
  default:
    rpc.jdbc_setParam(o, "setObject", hStmt, (short) parameterIndex,
                      x.toString(), (short) targetSqlType, (short) scale);
    break;
}
}
else if (x instanceof Date) {
Date date = (Date) x;

switch (targetSqlType) {
  case Types.TIMESTAMP:
    str = "";
    // getYear is offset by 1900 and padded to four digits, so a year of 987 gives "0000987" and
    // then "0987". Midnight is appended to form a timestamp.
    str += ("0000" + (date.getYear() + 1900)).substring(("0000" + (date.getYear() + 1900)).length() - 4, ("0000" + (date.getYear() + 1900)).length());
    str += "-";
    str += ("00" + (date.getMonth() + 1)).substring(("00" + (date.getMonth() + 1)).length() - 2, ("00" + (date.getMonth() + 1)).length());		
    str += "-";
    str += ("00" + date.getDate()).substring(("00" + date.getDate()).length()  - 2, ("00" + date.getDate()).length());		
    str+=" 00:00:00.0";

    rpc.jdbc_setParam(o, "setObject", hStmt, (short) parameterIndex, str, (short) Types.TIMESTAMP, (short) scale);

    break;
  default:
    rpc.jdbc_setParam(o, "setObject", hStmt, (short) parameterIndex,
                      x.toString(), (short) targetSqlType, (short) scale);
    break;
}
}
else if (x instanceof String) {
 // targetSqlType and scale are ignored, and the value is sent as setString would send it.
 setString(parameterIndex,(String) x);
}
else
  rpc.jdbc_setParam(o, "setObject", hStmt, (short) parameterIndex, x.toString(), (short) targetSqlType, (short) scale);

jobTrace.returnVoid("setObject");
}
catch (NumberFormatException e) {
// Parse failures from the BigDecimal conversions are reported with their own message. Everything
// else goes to the general catch.
throw new SQLException(jobDriver.errorPrefix
                       + "Job setObject failed: NumberFormatException: " + e.getMessage(), "HY000");
}
catch (Exception e) {
throw new SQLException(jobDriver.errorPrefix + "Job setObject failed: "
                       + e.getMessage(), "HY000");
}
}

public void setShort(int parameterIndex, short x) throws SQLException {
jobTrace.enter(o, "setShort", "index=" + parameterIndex + ", " + "x=" + x);
// Unlike the other integer setters, the decimal text is tagged CHAR, not SMALLINT.
if (conn.unicodeFlag == 2)
  setString(parameterIndex, (new Short(x)).toString());
else
  bps.setParam(parameterIndex,Types.CHAR, (new Short(x)).toString().getBytes());

jobTrace.returnVoid("setShort");
}

public void setString(int parameterIndex, String x) throws SQLException {
jobTrace.enter(o, "setString", "index=" + parameterIndex + ", " + "x=" + x);
// A null string becomes a NULL parameter of type CHAR.
if (x == null) {
  setNull(parameterIndex, java.sql.Types.CHAR);
}
else {
  jobTrace.println("unicodeFlag is=" + conn.unicodeFlag);
  // Flag 0 never uses the character stream, and flag 2 always does. Any other flag uses it only
  // when isUnicode finds a character above 127. With unicodeCount 3, "abcé" checks only "abc" and
  // is sent as CHAR. The stream encoding then depends on rpc.cl.unicodeFlag.
  if (conn.unicodeFlag != 0 && (conn.unicodeFlag == 2 || isUnicode(x))) {
    StringReader sr=new StringReader(x);
    // x.length() counts UTF-16 units, which is exactly what the StringReader yields, so the buffer
    // in setCharacterStream fits.
    setCharacterStream(parameterIndex, sr, x.length());
  } else
  bps.setParam(parameterIndex,Types.CHAR,x.getBytes());
}

}

/**
 * Makes the same choice as setString, but plain text goes straight to the server through
 * rpc.jdbc_setString instead of bps.
 */
public void setStringOrig(int parameterIndex, String x) throws SQLException {
if (x == null) {
  setNull(parameterIndex, java.sql.Types.CHAR);

}

else {
  if (conn.unicodeFlag != 0 && (conn.unicodeFlag == 2 || isUnicode(x))) {
    StringReader sr=new StringReader(x);
    setCharacterStream(parameterIndex, sr, x.length());
  } else
    rpc.jdbc_setString(o, "setString", hStmt, (short) parameterIndex, x);
}

}

boolean isUnicode(String x) {
jobTrace.enter(o, "isUnicode(" + x + ")");
// A non-positive unicodeCount means the whole string is checked, and a count longer than the
// string is capped at its length. An empty string checks nothing and returns false.
int chkLen = conn.unicodeCount;

if (chkLen <= 0)
  chkLen = x.length();

if (x.length() <= chkLen)
  chkLen = x.length();

char[] ca = new char[chkLen];

x.getChars(0, chkLen, ca, 0);

for (int i = 0; i < chkLen; i++) {
  // Returns at the first character outside 7-bit ASCII. For example, 'é' (233) gives true.
  if (ca[i] > 127)
        return true;
}

return false;
}

public void setTime(int parameterIndex, Time x) throws SQLException {
byte[] buf=new byte[12];

jobTrace.enter(o, "setTime", "index=" + parameterIndex + "x=" + x);
// Same 12-byte layout as setDate: hours, minutes and seconds at offsets 0, 4 and 8.
rpc.cl.packet.write4Bytes(x.getHours(),0,buf);
rpc.cl.packet.write4Bytes(x.getMinutes(),4,buf);
rpc.cl.packet.write4Bytes(x.getSeconds(),8,buf);


bps.setParam(parameterIndex,Types.TIME, buf);

jobTrace.returnVoid("setTime");
}

public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
jobTrace.enter(o, "setTimeStamp", "index=" + parameterIndex + "x=" + x);
byte[] buf;
// bps does the encoding of the timestamp bytes, and they are then set under TIMESTAMP.
buf=bps.setTimestamp(x);
bps.setParam(parameterIndex,Types.TIMESTAMP, buf);

jobTrace.returnVoid("setTimeStamp");
}

public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException {

try {
  jobTrace.enter(o, "setUnicodeStream(" + parameterIndex + ", " + length + ")");
  // The stream already holds length bytes of two-byte characters, high byte first, so each byte
  // read is kept as it is. The data bypasses bps and goes straight to setLOB as LONGVARBINARY.
  byte[] bytes = new byte[length];
  int j = 0;
  // Stream bytes arrive as values from 0 to 255 and are stored by a plain cast. More than length
  // bytes overrun the buffer, and fewer leave trailing zeros.
  for (int ch; (ch = x.read()) > -1;) {
    bytes[j++] = (byte) ch;
  }
  // Goes straight to the server for hStmt instead of through bps.
  rpc.cl.setLOB(hStmt, (short) parameterIndex, bytes, Types.LONGVARBINARY);

  jobTrace.returnVoid();
}
catch (Exception e) {
  throw new SQLException(jobDriver.errorPrefix + "setUnicodeStream failed: "
                         + e.getMessage(), "HY000");
}

}


public int[] executeBatch() throws SQLException {

   jobTrace.enter(o, "executeBatch()");
		// The update counts come straight from bps, and no return trace is written.
		return bps.executeBatch();

}

public void clearBatch() throws SQLException{
	// The same reset that clearParameters performs, without clearing the server-side parameters.
	bps.resetBatch();
}

/**
 * This and every method below reject the call with an SQLException, including the stream overloads
 * without a length or with a long length.
 */
public void setURL(int parameterIndex, URL x)throws SQLException {
	throw new SQLException("JDBC 3.0 Method not implemented");
}

public ParameterMetaData getParameterMetaData()throws SQLException{
	throw new SQLException("JDBC 3.0 Method not implemented");
}
public void setBlob(int parameterIndex, InputStream inputStream)throws SQLException{
	throw new SQLException("JDBC 3.0 Method not implemented");
}

public void setBlob(int parameterIndex, Reader reader)throws SQLException{
	throw new SQLException("JDBC 3.0 Method not implemented");
}
public void setClob(int parameterIndex, Reader reader)throws SQLException{
	throw new SQLException("JDBC 3.0 Method not implemented");
}
public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException{
	throw new SQLException("JDBC 3.0 Method not implemented");
}
public void setCharacterStream(int parameterIndex,Reader reader)throws SQLException{
	throw new SQLException("JDBC 3.0 Method not implemented");
}
public void setBinaryStream(int parameterIndex, InputStream x)throws SQLException{
	throw new SQLException("JDBC 3.0 Method not implemented");
}
public void setAsciiStream(int parameterIndex, InputStream x)throws SQLException{
	throw new SQLException("JDBC 3.0 Method not implemented");
}
public void setCharacterStream(int parameterIndex,Reader reader, long length)throws SQLException{
	throw new SQLException("JDBC 3.0 Method not implemented");
}
public void setBinaryStream(int parameterIndex, InputStream x, long length)throws SQLException{
	throw new SQLException("JDBC 3.0 Method not implemented");
}
public void setAsciiStream(int parameterIndex, InputStream x, long length)throws SQLException{
	throw new SQLException("JDBC 3.0 Method not implemented");
}
public void setBlob(int parameterIndex, InputStream inputStream, long length)throws SQLException{
	throw new SQLException("JDBC 3.0 Method not implemented");
}
public void setClob(int parameterIndex, Reader reader,long length)throws SQLException{
	throw new SQLException("JDBC 3.0 Method not implemented");
}
public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException{
	throw new SQLException("JDBC 3.0 Method not implemented");
}
public void setNString(int parameterIndex, String value) throws SQLException{
	throw new SQLException("JDBC 3.0 Method not implemented");
}
/**
 * The named-parameter overloads are rejected as well.
 */
public void setBlob(String parameterName, InputStream inputStream)throws SQLException{
	throw new SQLException("JDBC 3.0 Method not implemented");
}
public void setBlob(String parameterName, InputStream inputStream, long length)throws SQLException{
	throw new SQLException("JDBC 3.0 Method not implemented");
}
public void setClob(String parameterName, Reader reader)throws SQLException{
	throw new SQLException("JDBC 3.0 Method not implemented");
}

public void setNClob(int parameterIndex, Reader reader) throws SQLException{
	throw new SQLException("JDBC 3.0 Method not implemented");
}
public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException{
	throw new SQLException("JDBC 3.0 Method not implemented");
}
/**
 * NClob, RowId and SQLXML parameters are always rejected.
 */
public void setNClob(int parameterIndex, java.sql.NClob value) throws SQLException{
	throw new SQLException("JDBC 3.0 Method not implemented");
}
public void setRowId(int parameterIndex, java.sql.RowId x) throws SQLException{
	throw new SQLException("JDBC 3.0 Method not implemented");
}
public void setSQLXML(int parameterIndex, java.sql.SQLXML xmlObject) throws SQLException{
	throw new SQLException("JDBC 3.0 Method not implemented");
}
}
