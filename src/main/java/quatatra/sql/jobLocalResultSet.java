/*
 * Serves as a JDBC ResultSet that carries column descriptions but never any rows. The constructor
 * turns parallel name and type arrays into jobColumn objects, kept in columnInfoArray by 1-based
 * index and in columnNames by lower-cased name, and then builds a jobLocalResultSetMetaData over
 * this set. next() returns false and the plain getters return null, zero or false, while scrolling
 * methods throw with SQLState HY000 and SQL3 and later JDBC methods throw. The name-taking getters
 * that do not throw resolve the name with findColumn and then call their index form. close() drops
 * the column data and clears the owning statement's result field.
 */
package quatatra.sql;

import quatatra.rpc.Stub;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Hashtable;

public class jobLocalResultSet implements ResultSet {
	
    /**
     * Copied from stmt.hStmt by the full constructor; the no-argument constructor leaves it at 0.
     */
    public long hStmt=0;

    // Instance Variables
    jobStatement stmt;
    
    /**
     * Set only by close(), which returns at once when it is already true, so a second close has no
     * effect; isClosed() reports it.
     */
    boolean isClosed=false;
    /**
     * Column count from the constructor; close() sets it to -1.
     */
    int numCols=0;

    /**
     * Keyed by lower-cased column name, so findColumn must lower-case its argument the same way
     * before looking up.
     */
    Hashtable columnNames;
    /**
     * Sized cols+1 so a 1-based JDBC index maps straight to a slot; slot 0 is never filled and
     * stays null.
     */
    jobColumn columnInfoArray[];
    Stub rpc;

    /**
     * Class label that findColumn and getUnicodeStream pass to jobTrace.
     */
    String className = "LocalResultSet";

    /**
     * These redeclare the java.sql.ResultSet constants with the same numbers, so comparing
     * getType() or getFetchDirection() against either set gives the same answer.
     */
    public static final int FETCH_FORWARD =	    1000;
    public static final int FETCH_REVERSE =	    1001;
    public static final int FETCH_UNKNOWN =         1002;
    public static final int TYPE_FORWARD_ONLY =	    1003;
    public static final int TYPE_SCROLL_INSENSITIVE=1004;
    public static final int TYPE_SCROLL_SENSITIVE =	1005;

    /**
     * Plain instance fields holding the same values as the java.sql.ResultSet constants of these
     * names; getConcurrency() returns the first one, 1007.
     */
    public int CONCUR_READ_ONLY = 1007;
    public int CONCUR_UPDATABLE = 1008;
    
    boolean onInsertRow=false;

    // Instance Variables:
    public int fetchDirection = FETCH_FORWARD;

    /**
     * Leaves stmt, columnNames, columnInfoArray and rsmd null, so findColumn, getObject(int),
     * getMetaData and close need an instance built by the full constructor.
     */
    public jobLocalResultSet (){}
    
    /**
     * Built once at the end of the full constructor and handed out by getMetaData, which returns
     * this same instance on every call until close() sets it to null.
     */
    jobLocalResultSetMetaData rsmd = null;


    /**
     * Requires a non-null stmt and names and types holding at least cols entries with non-null
     * names. For example, cols=2, names {"ID","Name"} and types {4,12} fill slots 1 and 2 and map
     * "id" to index 1 and "name" to index 2. With cols=0 the array has one null slot and the map
     * stays empty.
     */
    public jobLocalResultSet (Stub rpc, jobStatement stmt, int cols, String names[], int types[])  throws SQLException {
	this.stmt=stmt;
	this.hStmt=stmt.hStmt;
	this.rpc=rpc;
	columnNames = new Hashtable();
	columnInfoArray= new jobColumn[cols+1];
	numCols = cols;
	for (int i=1; i<=numCols; i++) { // columns start at index 1
            // Every column gets the same fixed 128 and zeros for the last two arguments, whatever
            // its type.
            int FAKEBUFLEN=128;
	    // The same name is passed for both string arguments, and the type code is narrowed to
	    // short before it is stored.
	    jobColumn col = new jobColumn(i, names[i-1], names[i-1], (short)FAKEBUFLEN, (short)types[i-1], (short)0, (short)0);
	    columnInfoArray[i] = col;
	    // Keys are lower-cased so lookups by name ignore case; a later column whose name matches
	    // an earlier one does not replace it in the map, so findColumn returns the first of them.
	    columnNames.putIfAbsent(names[i-1].toLowerCase(), col);
		}

	// Created last, so whatever it reads back from this set, the column array and name map are
	// already complete.
	rsmd = new jobLocalResultSetMetaData(this);
	    } 


    /**
     * Scrolling is refused with SQLState HY000, matching getType(), which reports
     * TYPE_FORWARD_ONLY.
     */
    public boolean absolute( int row ) throws SQLException
        { throw new SQLException ("absolute( int row ) called on FORWARD_ONLY result set", "HY000"); }
    public void afterLast() throws SQLException
        { throw new SQLException ("afterLast() called on FORWARD_ONLY result set", "HY000"); }
    public void beforeFirst() throws SQLException
        { throw new SQLException ("beforeFirst() called on FORWARD_ONLY result set", "HY000"); }


/**
 * Row-editing calls such as this one return without doing anything or throwing, so callers cannot
 * tell that nothing happened.
 */
public void cancelRowUpdates() throws SQLException{
}

    public void clearWarnings() throws SQLException {
    }

    /**
     * Once closed, numCols is -1 and the map, column array and metadata are null, so getMetaData
     * returns null and findColumn can no longer look names up.
     */
    public void close() throws SQLException {
	if ( isClosed ) 
	    return;
	
	numCols = -1;
	columnNames = null;

	if(columnInfoArray != null ) {
	    for( int i = 0 ; i < columnInfoArray.length ; i++ )
		columnInfoArray[i] = null;}
	columnInfoArray = null;

	rsmd = null;

	isClosed = true;
	// Clears the owning statement's reference to this set; it runs after isClosed is set, so it is
	// reached on the first close only.
	stmt.result = null;
    }

    
public void deleteRow() throws SQLException{
}
    /**
     * Lower-cases the name and reads the map filled by the constructor, so "NAME" and "name" both
     * give index 2 in the constructor's example. An unknown name throws a SQLException without
     * SQLState, and a null name fails on toLowerCase before the lookup. The entry and returned
     * index go through jobTrace.
     */
    public int findColumn(String columnName) throws SQLException {
	jobTrace.enter(className, "findColumn" , columnName+"");
	jobColumn col = (jobColumn) columnNames.get(columnName.toLowerCase());
	if ( col == null )
	    throw new SQLException ( "Column name: " + columnName + " cannot be found in result set " );
	return jobTrace.returnInt(col.getIndex());
    }
    
    public boolean first() throws SQLException 
        { throw new SQLException ("first() called on FORWARD_ONLY result set", "HY000"); }
    
    /**
     * The index-based typed getters ignore their index and return a fixed null, zero or false, so
     * even an index out of range returns without error.
     */
    public java.io.InputStream getAsciiStream(int i) throws SQLException { return null; }

    /**
     * Name-based getters check the name first, so an unknown name throws from findColumn even
     * though the index form would just return null.
     */
    public java.io.InputStream getAsciiStream(String s) throws SQLException {
	return getAsciiStream(findColumn(s)); }
    
    public java.math.BigDecimal getBigDecimal(int i) throws SQLException { 
	return null; }
    
    /**
     * Returns null for any index and scale, like the one-argument form.
     */
    public java.math.BigDecimal getBigDecimal(int i, int j) 
	throws SQLException 
	{ return null; }

    public java.math.BigDecimal getBigDecimal(String s) throws SQLException{
	return getBigDecimal(findColumn(s)); }

    public java.math.BigDecimal getBigDecimal(String s, int i) throws SQLException {
	return getBigDecimal(findColumn(s)); }

    public java.io.InputStream getBinaryStream(int i) throws SQLException { return null; }

    public java.io.InputStream getBinaryStream(String s) throws SQLException {
	return getBinaryStream(findColumn(s)); }
    
    public boolean getBoolean(int i) throws SQLException { return false; }

    public boolean getBoolean(String s) throws SQLException {
	return getBoolean(findColumn(s)); }
    
    public byte getByte(int i) throws SQLException { return 0; }

    public byte getByte(String s) throws SQLException {
	return getByte(findColumn(s)); }

	
    public byte[] getBytes(int i) throws SQLException { return null; }

    public byte[] getBytes(String s) throws SQLException {
	return getBytes(findColumn(s)); }
    
    public java.io.Reader getCharacterStream(int i) throws SQLException { return null; }

    public java.io.Reader getCharacterStream(String s)throws SQLException { 
	return getCharacterStream(findColumn(s)); }
	
	/**
	 * Returns the instance field CONCUR_READ_ONLY, 1007, rather than the interface constant, which
	 * has the same value.
	 */
	public int getConcurrency() throws SQLException {
		return CONCUR_READ_ONLY;
	}

    /**
     * No cursor name is kept, so this is always null.
     */
    public String getCursorName() throws SQLException 
        { return null; }
    
    
/**
 * Ignores both arguments and returns null; the synchronized lock is taken on this set.
 */
public synchronized byte[] getData(int columnIndex, short dataType) throws SQLException {
		return null;
}

    public java.sql.Date getDate(int i) throws SQLException { return null; }

    /**
     * The SQL3 object getters throw for every argument, both index and name forms, unlike the
     * plain getters, which return defaults; the name forms do not call findColumn.
     */
    public Object getObject(int i, java.util.Map map)  throws SQLException { throw new SQLException("SQL 3 Data types are not supported");}
    public java.sql.Ref getRef(int i)  throws SQLException {throw new SQLException("SQL 3 Data Types are not supported");};
    public java.sql.Blob getBlob(int i) throws SQLException {throw new SQLException("Job2 getBlob(int i)  not implemented yet");}
    public java.sql.Clob getClob(int i)  throws SQLException{ throw new SQLException("CLOBs are  not supported");}
    public java.sql.Array getArray(int i) throws SQLException {throw new SQLException ("SQL 3 Datatype ARRAY is not supported");};
    public Object getObject(String colname ,java.util.Map map) throws SQLException {throw new SQLException("SQL 3 Datatype JAVA_OBJECT is not supported   not implemented yet");}
    public java.sql.Ref getRef(String colname)  throws SQLException {throw new SQLException("SQL 3 Data types are not supported");};
    public java.sql.Blob getBlob(String colname) throws SQLException {throw new SQLException("SQL 3 Data types are not supported");}
    public java.sql.Clob getClob(String colname)  throws SQLException{throw new SQLException("SQL 3 Data types are not supported");}
    public java.sql.Array getArray(String colname) throws SQLException {throw new SQLException ("SQL 3 Data types are not supported");};


    public java.sql.Date getDate(int i,java.util.Calendar cal) throws SQLException 
	{ return null; }

    public java.sql.Date getDate(String columnName) throws SQLException {
	return getDate(findColumn(columnName)); }

    public java.sql.Date getDate(String columnName,java.util.Calendar cal) throws SQLException {
	return getDate(findColumn(columnName),cal); }
    
    public double getDouble(int i) throws SQLException { return 0.0; }

    public double getDouble(String s) throws SQLException { 
	return getDouble(findColumn(s)); }

    /**
     * Reads the public fetchDirection field, which starts at FETCH_FORWARD (1000);
     * setFetchDirection does not change it, so only a direct assignment to the field alters the
     * result.
     */
    public int getFetchDirection() throws SQLException {return fetchDirection;}

    /**
     * Fixed at 1; setFetchSize has no effect on it.
     */
    public int getFetchSize() throws SQLException {return 1;}

    public float getFloat(int i) throws SQLException {return 0.0f;}

    public float getFloat(String s) throws SQLException {
	return getFloat(findColumn(s));}

    public int getInt(int i) throws SQLException {
	return 0;}

    public int getInt(String s) throws SQLException {
	return getInt(findColumn(s));}

    public long getLong(int i) throws SQLException {return 0;}

    public long getLong(String s) throws SQLException {
	return getLong(findColumn(s));}
    
    /**
     * Hands back the same metadata object on every call, or null once close() has run.
     */
    public java.sql.ResultSetMetaData getMetaData() throws SQLException {
	return rsmd;}

    /**
     * Unlike the other index getters, this one reads columnInfoArray[i], so i must lie in
     * 1..numCols. With two columns, getObject(3) throws ArrayIndexOutOfBoundsException, and
     * getObject(0) fails on the empty slot 0. The type it reads is then passed to the two-argument
     * form, which returns null.
     */
    public Object getObject(int i) throws SQLException 
	{return getObject(i,columnInfoArray[i].getType());}

    /**
     * Returns null whatever the index or type code.
     */
    public Object getObject(int i,int type) throws SQLException {return null;}

    public Object getObject(String s) throws SQLException { 
	return getObject(findColumn(s));}

    /**
     * No row is ever current, so the row number stays 0.
     */
    public int getRow() throws SQLException {return 0;}

    public short getShort(int i) throws SQLException {return 0;}

    public short getShort(String s) throws SQLException {return getShort(findColumn(s));}

    /**
     * Returns the statement given to the full constructor, or null for an instance built with no
     * arguments.
     */
    public java.sql.Statement getStatement() throws SQLException {return stmt;}

    public String getString(int i) throws SQLException {return null;}

    public String getString(String s) throws SQLException 
	{return getString(findColumn(s));}

    public java.sql.Time getTime(int i) throws SQLException 
	{return null;}

    public java.sql.Time getTime(int i, java.util.Calendar cal) throws SQLException
    {return null;}


    public java.sql.Time getTime(String s) throws SQLException {
	return getTime(findColumn(s));}
    public java.sql.Time getTime(String s, java.util.Calendar cal) throws SQLException{
    	return getTime(findColumn(s));
    }

    public java.sql.Timestamp getTimestamp(int i) throws SQLException 
	{return null;}

    public java.sql.Timestamp getTimestamp(int i, java.util.Calendar cal) throws SQLException{
    	return null;
    }

    public java.sql.Timestamp getTimestamp(String s) throws SQLException {
	return getTimestamp(findColumn(s));}
public java.sql.Timestamp getTimestamp(String s,java.util.Calendar cal) throws SQLException {
	return getTimestamp(findColumn(s));}

    /**
     * Fixed at TYPE_FORWARD_ONLY (1003), which is why the positioning methods throw.
     */
    public int getType() throws SQLException 
	{return TYPE_FORWARD_ONLY;}

    public java.io.InputStream getUnicodeStream(int i) throws SQLException {return null;}
    
    /**
     * Goes through getBinaryStream(String), so findColumn checks the name and the traced result is
     * null.
     */
    public java.io.InputStream getUnicodeStream(String s) throws SQLException {
	jobTrace.enter(className,"getUnicodeStream("+s+")");
	return (java.io.InputStream)jobTrace.returnObject(getBinaryStream(s));}
    
    public java.sql.SQLWarning getWarnings() throws SQLException {return null;}


public void insertRow() throws SQLException{
}

    /**
     * With no rows ever present, every position query answers false.
     */
    public boolean isAfterLast() throws SQLException {return false;}

    public boolean isBeforeFirst() throws SQLException {return false;}
	
    public boolean isFirst() throws SQLException {return false;}
	
    public boolean isLast() throws SQLException {return false;}
    
    public boolean last() throws SQLException {
        throw new SQLException ("last() called on FORWARD_ONLY result set", "HY000");}
    
public void moveToCurrentRow() throws SQLException{
}
public void moveToInsertRow() throws SQLException{
}
    
    /**
     * Always false, so a while(next()) loop over this set runs zero times and no getter is ever
     * reached inside it.
     */
    public boolean next() throws SQLException {return false;}
    
    public boolean previous() throws SQLException {
        throw new SQLException ("previous() called on FORWARD_ONLY result set", "HY000"); }
    
public void refreshRow() throws SQLException{
}

    /**
     * Refused like the other scrolling calls, whatever the offset.
     */
    public boolean relative( int row ) throws SQLException {
	throw new SQLException ("relative( int row ) called on FORWARD_ONLY result set", "HY000"); }
    
/**
 * With nothing ever inserted, updated or deleted, these three report false.
 */
public boolean rowDeleted() throws SQLException{return false;}

public boolean rowInserted() throws SQLException{return false;}

public boolean rowUpdated() throws SQLException{return false;}

    /**
     * Accepts any value without checking it and stores nothing.
     */
    public void setFetchDirection(int i) throws SQLException {
    }
    
    public void setFetchSize(int i) throws SQLException {
    }
    
/**
 * The older update methods in this run accept and discard their arguments without throwing; the
 * overloads further down that take Ref, Blob, Clob, Array, streams with lengths or N-types throw
 * instead.
 */
public void updateAsciiStream(int i, java.io.InputStream stream, int i1) throws SQLException{
}

public void updateAsciiStream(String s, java.io.InputStream stream, int i) throws SQLException{
}

public void updateBigDecimal(int i, BigDecimal decimal) throws SQLException{
}

public void updateBigDecimal(String s, BigDecimal decimal) throws SQLException{
}

public void updateBinaryStream(int i, java.io.InputStream stream, int i1) throws SQLException{
}

public void updateBinaryStream(String s, java.io.InputStream stream, int i) throws SQLException{
}

public void updateBoolean(int i, boolean b) throws SQLException{
}

public void updateBoolean(String s, boolean b) throws SQLException{
}

public void updateByte(int i, byte b) throws SQLException{
}

public void updateByte(String s, byte b) throws SQLException{
}

public void updateBytes(int i, byte[] bytes) throws SQLException{
}

public void updateBytes(String s, byte[] bytes) throws SQLException{
}

public void updateCharacterStream(int i, java.io.Reader reader, int i1) throws SQLException{
}

public void updateCharacterStream(String s, java.io.Reader reader, int i) throws SQLException{
}

public void updateDate(int i, Date date) throws SQLException{
}

public void updateDate(String s, Date date) throws SQLException{
}

public void updateDouble(int i, double v) throws SQLException{
}

public void updateDouble(String s, double v) throws SQLException{
}

public void updateFloat(int i, float v) throws SQLException{
}

public void updateFloat(String s, float v) throws SQLException{
}

public void updateInt(int i, int i1) throws SQLException{
}

public void updateInt(String s, int i) throws SQLException{
}

public void updateLong(int i, long l) throws SQLException{
}

public void updateLong(String s, long l) throws SQLException{
}

    public void updateNull(int i) throws SQLException {
    }

public void updateNull(String s) throws SQLException{
}

public void updateObject(int i, Object obj) throws SQLException{
}

public void updateObject(int i, Object obj, int i1) throws SQLException{
}

public void updateObject(String s, Object obj) throws SQLException{
}

public void updateObject(String s, Object obj, int i) throws SQLException{
}

public void updateRow() throws SQLException{
}

public void updateShort(int i, short i1) throws SQLException{
}

public void updateShort(String s, short i) throws SQLException{
}

public void updateString(int i, String s) throws SQLException{
}

public void updateString(String s, String s1) throws SQLException{
}

public void updateTime(int i, Time time) throws SQLException{
}

public void updateTime(String s, Time time) throws SQLException{
}

public void updateTimestamp(int i, Timestamp timestamp) throws SQLException{
}

public void updateTimestamp(String s, Timestamp timestamp) throws SQLException{
}

/**
 * Answers true on every call, in line with getters that only ever return null, zero or false.
 */
public boolean wasNull() throws SQLException{return true;}

	/**
	 * Reads the flag set by close(); unlike most methods here it declares no SQLException.
	 */
	public boolean isClosed() {
		return isClosed;
	}

    /**
     * From here on, each method throws a SQLException with the same message for every argument, so
     * a caller gets an exception rather than a default value.
     */
    public java.net.URL getURL(int i) throws SQLException {
        throw new SQLException("JDBC 3.0 Method not implemented");
    }

    public java.net.URL getURL(String s) throws SQLException {
        throw new SQLException("JDBC 3.0 Method not implemented");
    }

    public void updateRef(int i, java.sql.Ref ref) throws SQLException {
        throw new SQLException("JDBC 3.0 Method not implemented");
    }

    public void updateRef(String s, java.sql.Ref ref) throws SQLException {
        throw new SQLException("JDBC 3.0 Method not implemented");
    }

    public void updateBlob(int i, java.sql.Blob blob) throws SQLException {
        throw new SQLException("JDBC 3.0 Method not implemented");
    }

    public void updateBlob(String s, java.sql.Blob blob) throws SQLException {
        throw new SQLException("JDBC 3.0 Method not implemented");
    }

    public void updateClob(int i, java.sql.Clob clob) throws SQLException {
        throw new SQLException("JDBC 3.0 Method not implemented");
    }

    public void updateClob(String s, java.sql.Clob clob) throws SQLException {
        throw new SQLException("JDBC 3.0 Method not implemented");
    }

    public void updateArray(int i, java.sql.Array array) throws SQLException {
        throw new SQLException("JDBC 3.0 Method not implemented");
    }

    public void updateArray(String s, java.sql.Array array) throws SQLException {
        throw new SQLException("JDBC 3.0 Method not implemented");
    }

	/**
	 * Same values as java.sql.ResultSet's holdability constants, held as package-private instance
	 * fields; getHoldability throws instead of returning either one.
	 */
	int HOLD_CURSORS_OVER_COMMIT = 1;
	int CLOSE_CURSORS_AT_COMMIT = 2;

    /**
     * Wrapper probing throws here, so a caller using isWrapperFor or unwrap gets an exception
     * rather than false or a cast.
     */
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
