/*
 * Implements the index-based out-parameter side of a JDBC CallableStatement over the rpc stub held
 * in rpc. Each getter asks the remote side for one parameter as a string, sending the statement
 * handle hStmt, a java.sql.Types code and a scale, then parses that string into the Java type,
 * turning null or empty text into null, false or zero. registerOutParameter must run before
 * getObject, since it stores the type that getObject dispatches on and also passes it to bps.
 * Checking whether a value was SQL NULL takes a separate remote call, wasNull. The Calendar
 * variants ignore the calendar, and the SQL3, name-based and stream methods throw SQLException.
 */
package quatatra.sql;

import java.io.Reader;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.SQLException;

public class jobCallableStatement extends jobPreparedStatement2 implements CallableStatement {

	/**
	 * Object name passed as the first argument of every rpc call and trace entry in this class;
	 * the initializer sets it even when the second constructor runs, because field initializers
	 * run after super returns.
	 */
	String o="CallableStatement";
	int MAX_PARAMETERS=24;
	/**
	 * Slots 0 through 24 exist, so indices 1 to 24 can be registered; a larger index throws
	 * ArrayIndexOutOfBoundsException in registerOutParameter or getObject. An unregistered slot
	 * stays 0, which equals java.sql.Types.NULL, so getObject reads it as a string.
	 */
	int ParameterTypes[]= new int [MAX_PARAMETERS + 1];
	
	// CallableStatement
  	public java.math.BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
		// Asks for scale 15, so the value is cut to 15 decimals: remote text 2.5 comes back as
		// 2.500000000000000.
		return getBigDecimal(parameterIndex,15);
	}
	
	/**
	 * This overload and getRef, getBlob, getClob and getArray below throw SQLException without any
	 * remote call.
	 */
	public java.lang.Object getObject(int parameterIndex, java.util.Map map) throws SQLException {	
		throw new SQLException("SQL 3 Datatypes are not supported");
	}

	public java.sql.Ref getRef(int parameterIndex) throws SQLException {
		throw new SQLException("SQL 3 Datatypes are not supported");
	}
	public java.sql.Blob getBlob(int parameterIndex) throws SQLException {
		throw new SQLException("SQL 3 Datatypes are not supported");
	}
	public java.sql.Clob getClob(int parameterIndex) throws SQLException {
		throw new SQLException("SQL 3 Datatypes are not supported");
	}
	public java.sql.Array getArray(int i) throws SQLException {
		throw new SQLException("Job2  getArray (int i) not implemented yet");
	}
	/**
	 * This and the Time and Timestamp overloads below ignore cal and delegate to the one-argument
	 * getters, so the parsing there decides the time zone.
	 */
	public java.sql.Date getDate(int parameterIndex, java.util.Calendar cal) throws SQLException {
		return getDate(parameterIndex);
	}
	public java.sql.Time getTime(int parameterIndex, java.util.Calendar cal) throws SQLException {
		return getTime(parameterIndex);
	}
	public java.sql.Timestamp getTimestamp(int parameterIndex, java.util.Calendar cal) throws SQLException {
		return getTimestamp(parameterIndex);
	}
	
	/**
	 * Sets up the statement through the connection's rpc stub instead of a superclass constructor
	 * with arguments: the null check must come before the first rpc call, prepareCall returns the
	 * handle hStmt that every getter sends back, and bps is created last, once the handle exists.
	 */
	public jobCallableStatement(jobConnection conn,String sql) throws SQLException {		
		this.conn=conn;
		o="CallableStatement";
		this.rpc=conn.rpc;
		if (rpc==null)
			throw new SQLException("Connection is not available to create CallableStatement");
		hStmt=rpc.jdbc_prepareStatement("Connection","prepareCall",conn.jobHandle,sql);
		// A positive connection limit becomes the max row count; zero or negative leaves it unset.
		if(conn.limit>0)
			setMaxRows(conn.limit);
		bps= new BPS(this);
	}

	/**
	 * Delegates all setup, including getting the rpc stub and the handle, to the superclass
	 * constructor with the result set type and concurrency.
	 */
	public jobCallableStatement(jobConnection con, String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		super(con,sql,resultSetType, resultSetConcurrency);
    }

	/**
	 * Sends scale to the remote side and also applies it locally with ROUND_DOWN, which truncates
	 * toward zero: text 12.349 with scale 2 gives 12.34, and -12.349 gives -12.34. Blanks around
	 * the text are trimmed first, and text that is not a number throws NumberFormatException. Null
	 * or empty text gives null without a wasNull call.
	 */
	public BigDecimal getBigDecimal(int  index, int scale) throws SQLException 
	{
		String Result=rpc.jdbc_getOutParameterAsString (o,"getBigDecimal",hStmt,(short) index,(short) java.sql.Types.DECIMAL, (short) scale);        
		if(Result!=null && !Result.equals("")){
			BigDecimal d= new BigDecimal(Result.trim());
			d=d.setScale(scale,BigDecimal.ROUND_DOWN);
			return d;
		}
		else
			return null;
	}

   	/**
   	 * Requested as SMALLINT. Null, empty, 0, N and n mean false; any other text, such as 1, Y or
   	 * even false, means true, so SQL NULL also reads as false.
   	 */
   	public boolean getBoolean(int index) throws SQLException{
		String Result=rpc.jdbc_getOutParameterAsString (o,"getBoolean",hStmt,(short) index,(short) java.sql.Types.SMALLINT, (short) 0);
		if(Result==null)
		 return false;
		if(Result.equals(""))
		 return false;
		if(Result.equals("0"))
		 return false;
		if(Result.equals("N"))
		 return false;
		if(Result.equals("n"))
		 return false;
		return true;
	}
	
	/**
	 * The text is trimmed, parsed as an int and narrowed to its low eight bits, so text 200 gives
	 * -56; null or empty text gives 0.
	 */
	public byte getByte(int index) throws SQLException{
		String Result=rpc.jdbc_getOutParameterAsString (o,"getByte",hStmt,(short) index,(short) java.sql.Types.SMALLINT, (short) 0);
		if(Result==null)
			return 0;
		else if(Result.equals(""))
			return 0;
		else{
			int i= Integer.valueOf(Result.trim()).intValue();
			return (byte)i;
		}
	}

	// The value arrives as a hex string; two characters per byte
	public byte[] getBytes(int index) throws SQLException{
		String Result=rpc.jdbc_getOutParameterAsString (o,"getBytes",hStmt,(short) index,(short) java.sql.Types.BINARY, (short) 0);
        
		if(Result==null)
		 return null;
		else if(Result.equals(""))
		 return null;
		else{
			// Decodes each pair of characters as high and low nibble: a digit subtracts 0x30 and
			// any other character subtracts 0x37, so A to F map to 10 to 15. Example: 1F gives
			// 1*16+15 = 31. An odd-length string runs past the end on its last pair and throws
			// ArrayIndexOutOfBoundsException.
			byte[] b=Result.getBytes();
			byte[] r=new byte[b.length/2];
			int k=0;
			// i steps by two while k steps by one, so r holds half as many bytes as the text has
			// characters.
			for(int i=0;i<b.length;i+=2){
				int a=b[i];
				int c=b[i+1];
				if(a>=0x30 && a<=0x39)
					a=a-0x30;
				else
					a=a-0x37;
				if(c>=0x30 && c<=0x39)
					c=c-0x30;
				else
					c=c-0x37;
				r[k++]=(byte)((a*0x10)+c);
			}
			return r;
		}
	} 
	
	public java.sql.Date getDate(int index) throws SQLException {
		String Result=rpc.jdbc_getOutParameterAsString (o,"getDate",hStmt,(short) index,(short) java.sql.Types.DATE, (short) 0);
		// Only non-empty text costs the extra wasNull round trip; null or empty text returns null
		// directly.
		if(Result!=null && !Result.equals("")){
			if (wasNull()) {
				return null;
			}
			try {			
				// First tries the yyyy-mm-dd form that Date.valueOf accepts.
				return java.sql.Date.valueOf(Result);
			} catch (Exception e) {
				// Otherwise reads fixed positions, characters 0-1 as month, 3-4 as day and 6-9 as
				// year, so the separators may be any character. Shorter text throws
				// StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
				Integer month = new Integer(Result.substring(0,2));
				Integer day = new Integer(Result.substring(3,5));
				Integer year = new Integer(Result.substring(6,10));
				// The deprecated Date constructor wants the year minus 1900 and a zero-based
				// month, hence the two subtractions: month 12 becomes 11.
				return (java.sql.Date) jobTrace.returnObject (new java.sql.Date (year.intValue() - 1900, month.intValue() - 1, day.intValue ()));
			}
		}
		else
			return null;
	}
	public double getDouble(int index) throws SQLException
	{
		// Requested with scale 15. Null or empty text gives 0.0, the same as a real zero, so
		// callers need wasNull to tell them apart, as getObject does.
		String Result=rpc.jdbc_getOutParameterAsString (o,"getDouble",hStmt,(short) index,(short) java.sql.Types.DOUBLE, (short) 15);
		if(Result!=null && !Result.equals(""))
			return Double.valueOf(Result).doubleValue();
		else
			return 0.0;
	}
	public float getFloat(int index) throws SQLException{
		String Result=rpc.jdbc_getOutParameterAsString (o,"getFloat",hStmt,(short) index,(short) java.sql.Types.FLOAT, (short)0);
		if(Result!=null&& !Result.equals(""))
			return Float.valueOf(Result).floatValue();
		else
			return 0.0f;
	}
	/**
	 * Trims before parsing; null or empty text gives 0, and text that is not an int throws
	 * NumberFormatException.
	 */
	public int getInt(int index) throws SQLException{
		String Result=rpc.jdbc_getOutParameterAsString (o,"getInt",hStmt,(short) index,(short) java.sql.Types.INTEGER,(short)0);
		if(Result!=null && !Result.equals(""))
			return new Integer (Result.trim()).intValue();
		else
			return 0;
	}
	/**
	 * Same rules as getInt but parsed as a long, so values beyond the int range come through
	 * whole.
	 */
	public long getLong(int index) throws SQLException{
		String Result=rpc.jdbc_getOutParameterAsString (o,"getLong",hStmt,(short) index,(short) java.sql.Types.BIGINT,(short)0);
		if(Result!=null && !Result.equals(""))
			return new Long (Result.trim()).longValue();
		else
			return 0;
	}
	/**
	 * Dispatches on the type that registerOutParameter stored for this index. For the numeric
	 * kinds a zero result triggers one wasNull call, so a real 0 is boxed and a SQL NULL becomes
	 * null; nonzero results skip that call.
	 */
	public Object getObject(int index) throws SQLException{
			jobTrace.enter(o, "getObject(" + index + ")"+"PType=" + ParameterTypes[index]);
			int n=0;
			switch (ParameterTypes[index]) {
			// No null check here: SQL NULL reads as Boolean.FALSE through getBoolean.
			case java.sql.Types.BIT:
				return new Boolean(getBoolean(index));
			case java.sql.Types.TINYINT:
				byte b=getByte(index);
				if (b == 0 && wasNull())
					return  null;
				else
					return new Byte(b);
			case java.sql.Types.SMALLINT:
				short r=getShort(index);
				if (r == 0 && wasNull())
					return  null;
				else
					return new Short(r);
			case java.sql.Types.INTEGER:
				n = getInt(index);
				if (n == 0 && wasNull()) {
					return  null;
				} else {
					return new Integer(n);
				}
			case java.sql.Types.BIGINT:
				long l=getLong(index);
				if (l == 0 && wasNull()) {
					return  null;
				} else {
					return new Long(l);
				}
			case java.sql.Types.FLOAT:
			// FLOAT and REAL share the float path, so a REAL parameter comes back as a Float.
			case java.sql.Types.REAL:
				float f = getFloat(index);
				if (f == 0.0 && wasNull()) {
					return null;
				} else {
					return new Float(f);
				}
			case java.sql.Types.DOUBLE:
				double d = getDouble(index);
				if (d == 0.0 && wasNull()) {
					return null;
				} else {
					return new Double(d);
				}
			// Uses the fixed scale 15 of getBigDecimal(int), not the scale given to
			// registerOutParameter.
			case java.sql.Types.NUMERIC:
			case java.sql.Types.DECIMAL:
				return getBigDecimal(index);
			case java.sql.Types.CHAR:
			// CHAR and VARCHAR share getString, so an empty value that is not NULL comes back as
			// an empty string.
			case java.sql.Types.VARCHAR:
				return getString(index);
			case java.sql.Types.DATE:
				return getDate(index);
			case java.sql.Types.TIME:
				return getTime(index);
			case java.sql.Types.TIMESTAMP:
				return getTimestamp(index);
			// All three binary kinds decode the hex text through getBytes.
			case java.sql.Types.VARBINARY:
			case java.sql.Types.BINARY:
			case java.sql.Types.LONGVARBINARY:
				return getBytes(index);
			// NULL covers any index never registered, since the array starts zeroed; these and
			// unknown types fall back to the string form.
			case java.sql.Types.NULL:
			case java.sql.Types.OTHER:
			default:
				return getString(index);
			}
	}
	
	public short getShort(int index) throws SQLException{
		// Unlike the other numeric getters, the literal text null also yields 0; the text is not
		// trimmed before parsing.
		String Result=rpc.jdbc_getOutParameterAsString (o,"getShort",hStmt,(short) index,(short) java.sql.Types.SMALLINT, (short)0);
		if(Result!=null && !Result.equals("") && !Result.equals("null"))
			return (short)Integer.valueOf(Result).intValue();
		else
			return 0;
	}
	public String getString(int index) throws SQLException 
	{
		// Requested as CHAR with scale 15. Empty text becomes null only when wasNull confirms it,
		// so a real empty string stays empty; non-empty text skips the wasNull call.
		String Result=rpc.jdbc_getOutParameterAsString (o,"getString",hStmt,(short) index,(short) java.sql.Types.CHAR, (short) 15);
		if (Result.equals("") && wasNull ())
			return null;
		else
			return Result;
	}

	public java.sql.Time getTime(int index) throws SQLException{
		String Result=rpc.jdbc_getOutParameterAsString (o,"getTime",hStmt,(short) index,(short) java.sql.Types.TIME, (short) 0);
		if(Result!=null && !Result.equals("")){
			if (wasNull()) {
				return null;
			}
			// Reads fixed positions hh?mm?ss, characters 0-1, 3-4 and 6-7: text 13:05:09 gives
			// hour 13, minute 5 and second 9 for the deprecated Time constructor.
			Integer hour = new Integer(Result.substring(0,2));
			Integer min = new Integer(Result.substring(3,5));
			Integer sec = new Integer(Result.substring(6,8));	
			return new java.sql.Time(hour.intValue(),min.intValue(),sec.intValue());
		}
		else
			return null;
	}

	public java.sql.Timestamp getTimestamp(int index) throws SQLException{
		String Result=rpc.jdbc_getOutParameterAsString (o,"getTimestamp",hStmt,(short) index,(short) java.sql.Types.TIMESTAMP, (short) 0);
		if(Result!=null && !Result.equals("")){
			if (wasNull()) {
				return null;
			}
			
			// Reads fixed positions of yyyy-mm-dd hh:mm:ss, characters 0-3, 5-6, 8-9, 11-12, 14-15
			// and 17-18; anything after character 18, such as fractional seconds, is ignored.
			Integer year = new Integer(Result.substring(0,4));
			Integer month = new Integer(Result.substring(5,7));
			Integer day = new Integer(Result.substring(8,10));
			Integer hour = new Integer(Result.substring(11,13));
			Integer min = new Integer(Result.substring(14,16));
			Integer sec = new Integer(Result.substring(17,19));
			// The deprecated Timestamp constructor expects the year minus 1900 and a zero-based
			// month; nanos is always 0 here.
			return new java.sql.Timestamp(year.intValue() - 1900, month.intValue() - 1, day.intValue(),hour.intValue(),min.intValue(),sec.intValue(),0);

		}
		else
		 return null;

	}

	/**
	 * The stored type drives getObject, and bps gets the same type with scale 0. The index must be
	 * 0 to 24 or the array store throws before bps is called.
	 */
	public void registerOutParameter(int index, int type) throws SQLException{
		ParameterTypes[index]=type;
		bps.setOutputParam(index,type,0);
	}
       	/**
       	 * Same as the two-argument form but forwards scale to bps; getObject still reads DECIMAL
       	 * at scale 15.
       	 */
       	public void registerOutParameter(int index, int type, int scale) throws SQLException{
		ParameterTypes[index]=type;
		bps.setOutputParam(index,type,scale);
	}
	public boolean wasNull() throws SQLException{
		// Each call is a separate remote request on this handle; 0 from jdbc_wasNull is taken as
		// NULL and any other result as not NULL.
		int Result=rpc.jdbc_wasNull (o,"wasNull",hStmt);
		if(Result==0)
			return jobTrace.returnBool ("wasNull",true);
		else
			return jobTrace.returnBool ("wasNull",false);
	}


	/**
	 * From here to the end every method, whether it takes an index or a name, throws SQLException
	 * without contacting the remote side.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType, java.lang.String typeName) throws SQLException{
		throw new SQLException("SQL 3 Datatypes are not supported");
	}

	public void registerOutParameter(java.lang.String parameterName, int sqlType) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}   

	public void registerOutParameter(java.lang.String parameterName, int sqlType, int scale) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void registerOutParameter(java.lang.String parameterName, int sqlType, java.lang.String typeName) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}
	
	public java.net.URL getURL(int parameterIndex) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setURL(java.lang.String parameterName, java.net.URL val) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}   

	public void setNull(java.lang.String parameterName, int sqlType) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setBoolean(java.lang.String parameterName, boolean x) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setByte(java.lang.String parameterName, byte x) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setShort(java.lang.String parameterName, short x) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setInt(java.lang.String parameterName, int x) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setLong(java.lang.String parameterName, long x) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setFloat(java.lang.String parameterName, float x) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setDouble(java.lang.String parameterName, double x) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setBigDecimal(java.lang.String parameterName, java.math.BigDecimal x) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setString(java.lang.String parameterName, java.lang.String x) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
		}

	public void setBytes(java.lang.String parameterName, byte[] x) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setDate(java.lang.String parameterName, java.sql.Date x) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setTime(java.lang.String parameterName, java.sql.Time x) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setTimestamp(java.lang.String parameterName, java.sql.Timestamp x) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setAsciiStream(java.lang.String parameterName, java.io.InputStream x, int length) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setBinaryStream(java.lang.String parameterName, java.io.InputStream x, int length) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setObject(java.lang.String parameterName, java.lang.Object x, int targetSqlType, int scale) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setObject(java.lang.String parameterName, java.lang.Object x, int targetSqlType) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setObject(java.lang.String parameterName, java.lang.Object x) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setCharacterStream(java.lang.String parameterName, java.io.Reader reader, int length) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setDate(java.lang.String parameterName, java.sql.Date x, java.util.Calendar cal) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setTime(java.lang.String parameterName, java.sql.Time x, java.util.Calendar cal) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setTimestamp(java.lang.String parameterName, java.sql.Timestamp x, java.util.Calendar cal) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setNull(java.lang.String parameterName, int sqlType, java.lang.String typeName) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.lang.String getString(java.lang.String parameterName) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public boolean getBoolean(java.lang.String parameterName) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public byte getByte(java.lang.String parameterName) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public short getShort(java.lang.String parameterName) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public int getInt(java.lang.String parameterName) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public long getLong(java.lang.String parameterName) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public float getFloat(java.lang.String parameterName) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public double getDouble(java.lang.String parameterName) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public byte[] getBytes(java.lang.String parameterName) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.sql.Date getDate(java.lang.String parameterName) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.sql.Time getTime(java.lang.String parameterName) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.sql.Timestamp getTimestamp(java.lang.String parameterName) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.lang.Object getObject(java.lang.String parameterName) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.math.BigDecimal getBigDecimal(java.lang.String parameterName) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.lang.Object getObject(java.lang.String parameterName, java.util.Map map) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.sql.Ref getRef (java.lang.String parameterName) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.sql.Blob getBlob(java.lang.String parameterName) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.sql.Clob getClob(java.lang.String parameterName) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.sql.Array getArray(java.lang.String parameterName) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.sql.Date getDate(java.lang.String parameterName, java.util.Calendar cal) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.sql.Time getTime(java.lang.String parameterName, java.util.Calendar cal) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.sql.Timestamp getTimestamp(java.lang.String parameterName, java.util.Calendar cal) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.net.URL getURL (java.lang.String parameterName) throws SQLException { 
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setNCharacterStream( String parameterName, Reader reader, long length ) throws SQLException
	{
		throw new SQLException("JDBC 3.0 Method not implemented");
	}
	
	public java.io.Reader getCharacterStream(int parameterIndex) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.io.Reader getCharacterStream(String parameterName) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.io.Reader getNCharacterStream(int parameterIndex) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.io.Reader getNCharacterStream(String parameterName) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public String getNString(int parameterIndex) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public String getNString(String parameterName) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.sql.NClob getNClob(int parameterIndex) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.sql.NClob getNClob(String parameterName) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.sql.RowId getRowId(int parameterIndex) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.sql.RowId getRowId(String parameterName) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.sql.SQLXML getSQLXML(int parameterIndex) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public java.sql.SQLXML getSQLXML(String parameterName) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setAsciiStream(String parameterName, java.io.InputStream x) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setAsciiStream(String parameterName, java.io.InputStream x, long length) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setBinaryStream(String parameterName, java.io.InputStream x) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setBinaryStream(String parameterName, java.io.InputStream x, long length) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setBlob(String parameterName, java.sql.Blob x) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setCharacterStream(String parameterName, java.io.Reader reader) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setCharacterStream(String parameterName, java.io.Reader reader, long length) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setClob(String parameterName, java.io.Reader reader, long length) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setClob(String parameterName, java.sql.Clob x) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setNCharacterStream(String parameterName, java.io.Reader reader) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setNClob(String parameterName, java.io.Reader reader) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setNClob(String parameterName, java.io.Reader reader, long length) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setNClob(String parameterName, java.sql.NClob value) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setNString(String parameterName, String value) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setRowId(String parameterName, java.sql.RowId x) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public void setSQLXML(String parameterName, java.sql.SQLXML xmlObject) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}
}
