/*
 * Answers JDBC column metadata for a result set backed by a remote statement handle. Display size,
 * label, name, type, scale and nullability come from the locally held column array. The other
 * attributes are fetched over the Stub by attribute number with the statement handle hStmt. When
 * built as a columns result set, any column number past the array's last index is answered from
 * fixed tables that follow the eighteen-column layout TABLE_CAT through IS_NULLABLE, with no
 * remote call. Entries in columnInfoArray are read at the JDBC column number itself, so slot 0 is
 * not a column.
 */
package quatatra.sql;

import quatatra.rpc.Stub;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Hashtable;

public class jobResultSetMetaData implements ResultSetMetaData
{
	/**
	 * Set only by the constructors that take a Stub.
	 */
	Stub rpc;
	Hashtable columnNames;
	/**
	 * Column descriptors indexed by JDBC column number. Slot 0 is left out of the count, so an
	 * array of length 4 describes 3 columns.
	 */
	jobColumn columnInfoArray[];
    /**
     * Statement handle sent with every remote attribute query.
     */
    public long hStmt;
	String className = "RSMetaData";
	/**
	 * Values returned by isNullable, equal to the JDBC constants columnNoNulls (0), columnNullable
	 * (1) and columnNullableUnknown (2).
	 */
	int columnNoNulls=0;
	int columnNullable=1;
	int columnNullableUnknown=2;
	/**
	 * When true, column numbers past the end of columnInfoArray are answered from fixed tables
	 * instead of the array or the remote side.
	 */
	boolean columns_result_set=false;
	jobResultSet local_result_set;
	boolean is_local_result_set=false;

	public jobResultSetMetaData(){
	}
	
	public jobResultSetMetaData(Stub rpc,
								Hashtable columnNames,
								jobColumn columnInfoArray[],
                                long hStmt){
		jobResultSetMetaDataCols(rpc, columnNames,
								 columnInfoArray, hStmt, false);
	}
	public jobResultSetMetaData(Stub rpc,
								Hashtable columnNames,
								jobColumn columnInfoArray[],
                                long hStmt, boolean columns_result_set)	{
		jobResultSetMetaDataCols(rpc, columnNames,
								 columnInfoArray, hStmt, columns_result_set);
	}
	/**
	 * Keeps only the given result set and sets is_local_result_set. No column array, name table or
	 * Stub is stored.
	 */
	public jobResultSetMetaData(jobResultSet local_result_set) { 
		System.out.println("local");
		is_local_result_set = true;
		this.local_result_set = local_result_set;
	}
	/**
	 * Shared body of the two Stub constructors. The four-argument form passes false for
	 * columns_result_set.
	 */
	private void jobResultSetMetaDataCols(Stub rpc,
										  Hashtable columnNames, 
										  jobColumn columnInfoArray[],
										  long hStmt,
										  boolean columns_result_set)	
	{
		this.rpc = rpc;
		this.columnNames = columnNames;
		this.columns_result_set = columns_result_set;
		this.columnInfoArray = columnInfoArray;
		this.hStmt = hStmt;
	}
	public String getCatalogName(int column)
		throws SQLException {
		// A column past the array has no remote column to query, so it gets an empty catalog name.
		// Other columns fetch attribute 17 for hStmt.
		if (columns_result_set && column > columnInfoArray.length-1)
			return "";
		return rpc.Jsql_col_attribute_string(className, "getCatalogName",
											 hStmt, column, (short) 17);
	}

    /**
     * Derives the class from getColumnType, so fixed-table columns map too. For example, column 5
     * gives INTEGER and therefore java.lang.Integer.
     */
    public String getColumnClassName(int column) throws SQLException
    {
        switch (getColumnType(column))
        {
        case java.sql.Types.BIT:  return "java.lang.Boolean";
        case java.sql.Types.TINYINT: return "java.lang.Integer";
        case java.sql.Types.SMALLINT:return "java.lang.Short";
        case java.sql.Types.INTEGER: return "java.lang.Integer";
        case java.sql.Types.BIGINT:  return "java.lang.Long";
        case java.sql.Types.FLOAT:   return "java.lang.Double";
        case java.sql.Types.REAL:    return "java.lang.Float";
        case java.sql.Types.DOUBLE:  return "java.lang.Double";
        case java.sql.Types.NUMERIC: return "java.math.BigDecimal";
        case java.sql.Types.DECIMAL: return "java.math.BigDecimal";
        case java.sql.Types.CHAR:    return "java.lang.String";
        case java.sql.Types.VARCHAR: return "java.lang.String";
        case java.sql.Types.LONGVARCHAR:    return "java.lang.String";
        case java.sql.Types.DATE:    return "java.sql.Date";
        case java.sql.Types.TIME:    return "java.sql.Time";
        case java.sql.Types.TIMESTAMP: return "java.sql.Timestamp";
        // [B is the JVM class name of byte[].
        case java.sql.Types.BINARY:  return "[B";
        case java.sql.Types.VARBINARY: return "[B";
        case java.sql.Types.LONGVARBINARY:  return "[B";
        // Types without a mapped class, and any type not listed, give the string java.lang.null.
        case java.sql.Types.NULL:    return "java.lang.null";
        case java.sql.Types.OTHER:   return "java.lang.null";
        case java.sql.Types.BLOB:   return "java.lang.null";
        case java.sql.Types.CLOB:   return "java.lang.null";
        case java.sql.Types.REF:   return "java.lang.null";
        case java.sql.Types.STRUCT:   return "java.lang.null";
        default:
            return "java.lang.null";
        }
    }
        
	public int getColumnCount() throws SQLException
	{
		jobTrace.enter(className,"getColumnCount");
		// A columns result set reports at least 18 columns, so every fixed-table column lies
		// within the count. An array of length 6 (5 real columns) reports 18, and one of length 21
		// reports 20.
		if (columns_result_set) {
			int cols =  columnInfoArray.length-1;
			if (cols < 18)
				return 18;
			return cols;
		}
		// Slot 0 of the array is not a column, hence the minus one.
		return jobTrace.returnInt(columnInfoArray.length-1);
	}
	public int getColumnDisplaySize(int column)
		throws SQLException {
		jobTrace.enter(className,"getColumnDisplaySize("+column+")");
		// FOR Columns RESULT SET
		if (columns_result_set && 
			column > columnInfoArray.length-1){
			switch (column){
			case 1:
				return 128;
			case 2:
				return 128;
			case 3:
				return 128;
			case 4:
				return 128;
			case 5:
				return 5;
			case 6:
				return 128;
			case 7:
				return 5;
			case 8:
				return 9;
			case 9:
				return 9;
			case 10:
				return 9;
			case 11:
				return 9;
			case 12:
				return 255;
			case 13:
				return 128;
			case 14:
				return 9;
			case 15:
				return 9;
			case 16:
				return 9;
			case 17:
				return 9;
			case 18:
				return 3;
			}
		}

		// Array-backed columns take their width from the local descriptor, not from the remote
		// side.
		return jobTrace.returnInt(columnInfoArray[column].getDisplaySize());
	}
	public String getColumnLabel(int column)
		throws SQLException {
		jobTrace.enter(className,"getColumnLabel("+column+")");
		// FOR Columns RESULT SET
		if (columns_result_set && column > columnInfoArray.length-1){
			switch (column){
			case 1:
				return "TABLE_CAT";
			case 2:
				return "TABLE_SCHEM";
			case 3:
				return "TABLE_NAME";
			case 4:
				return "COLUMN_NAME";
			case 5:
				return "DATA_TYPE";
			case 6:
				return "TYPE_NAME";
			case 7:
				return "COLUMN_SIZE";
			case 8:
				return "BUFFER_LENGTH";
			case 9:
				return "DECIMAL_DIGITS";
			case 10:
				return "NUM_PREC_RADIX";
			case 11:
				return "NULLABLE";
			case 12:
				return "REMARKS";
			case 13:
				return "COLUMN_DEF";
			case 14:
				return "SQL_DATA_TYPE";
			case 15:
				return "SQL_DATETIME_SUB";
			case 16:
				return "CHAR_OCTET_LENGTH";
			case 17:
				return "ORDINAL_POSITION";
			case 18:
				return "IS_NULLABLE";

			}
		}

		// Any failure reading the descriptor, including an index outside the array, is turned into
		// an SQLException that carries no cause.
		try{
			return jobTrace.returnString(columnInfoArray[column].getLabel());
		}catch (Exception e){
			throw new SQLException("getColumnLabel failed");
		}
	}
	public String getColumnName(int column)
		throws SQLException {
		jobTrace.enter(className,"getColumnName("+column+")");

		// FOR Columns RESULT SET
		if (columns_result_set && column > columnInfoArray.length-1){
			switch (column){
			case 1:
				return "TABLE_CAT";
			case 2:
				return "TABLE_SCHEM";
			case 3:
				return "TABLE_NAME";
			case 4:
				return "COLUMN_NAME";
			case 5:
				return "DATA_TYPE";
			case 6:
				return "TYPE_NAME";
			case 7:
				return "COLUMN_SIZE";
			case 8:
				return "BUFFER_LENGTH";
			case 9:
				return "DECIMAL_DIGITS";
			case 10:
				return "NUM_PREC_RADIX";
			case 11:
				return "NULLABLE";
			case 12:
				return "REMARKS";
			case 13:
				return "COLUMN_DEF";
			case 14:
				return "SQL_DATA_TYPE";
			case 15:
				return "SQL_DATETIME_SUB";
			case 16:
				return "CHAR_OCTET_LENGTH";
			case 17:
				return "ORDINAL_POSITION";
			case 18:
				return "IS_NULLABLE";

			}
		}

		try{
			return jobTrace.returnString(columnInfoArray[column].getName());
		}catch (Exception e){
			throw new SQLException("getColumnName failed");
		}
	}
	public int getColumnType(int column)
		throws SQLException {

		// FOR Columns RESULT SET
		if (columns_result_set && column > columnInfoArray.length-1){
			switch (column){
			case 1:
				return java.sql.Types.VARCHAR;
			case 2:
				return java.sql.Types.VARCHAR;
			case 3:
				return java.sql.Types.VARCHAR;
			case 4:
				return java.sql.Types.VARCHAR;
			case 5:
				return java.sql.Types.INTEGER;
			case 6:
				return java.sql.Types.VARCHAR;
			case 7:
				return java.sql.Types.INTEGER;
			case 8:
				return java.sql.Types.INTEGER;
			case 9:
				return java.sql.Types.INTEGER;
			case 10:
				return java.sql.Types.INTEGER;
			case 11:
				return java.sql.Types.INTEGER;
			case 12:
				return java.sql.Types.VARCHAR;
			case 13:
				return java.sql.Types.VARCHAR;
			case 14:
				return java.sql.Types.INTEGER;
			case 15:
				return java.sql.Types.INTEGER;
			case 16:
				return java.sql.Types.INTEGER;
			case 17:
				return java.sql.Types.INTEGER;
			case 18:
				return java.sql.Types.VARCHAR;
			}
		}
		

		// The type comes from the local descriptor. getColumnClassName and getCType both build on
		// this result.
		return columnInfoArray[column].getType();
	}
	public String getColumnTypeName(int column)
		throws SQLException {

		// FOR Columns RESULT SET
		if (columns_result_set && column > columnInfoArray.length-1){
			switch (column){
			case 1:
				return "VARCHAR";
			case 2:
				return "VARCHAR";
			case 3:
				return "VARCHAR";
			case 4:
				return "VARCHAR";
			case 5:
				return "INTEGER";
			case 6:
				return "VARCHAR";
			case 7:
				return "INTEGER";
			case 8:
				return "INTEGER";
			case 9:
				return "INTEGER";
			case 10:
				return "INTEGER";
			case 11:
				return "INTEGER";
			case 12:
				return "VARCHAR";
			case 13:
				return "VARCHAR";
			case 14:
				return "INTEGER";
			case 15:
				return "INTEGER";
			case 16:
				return "INTEGER";
			case 17:
				return "INTEGER";
			case 18:
				return "VARCHAR";
			}
		}
		

		// Other columns ask the remote side for attribute 14.
		return jobTrace.returnString(rpc.Jsql_col_attribute_string(className,
																   "getColumnTypeName",
																   hStmt, column, (short) 14));
	}
	public int getNumPrecRadix(int column)
		throws SQLException {
		jobTrace.enter(className,"getNumPrecRadix("+column+")");

		// FOR Columns RESULT SET
		if (columns_result_set && column > columnInfoArray.length-1){
			// Radix is 10 for every INTEGER entry in the fixed table and 0 for every VARCHAR
			// entry.
			switch (column){
			case 1:
				return 0;
			case 2:
				return 0;
			case 3:
				return 0;
			case 4:
				return 0;
			case 5:
				return 10;
			case 6:
				return 0;
			case 7:
				return 10;
			case 8:
				return 10;
			case 9:
				return 10;
			case 10:
				return 10;
			case 11:
				return 10;
			case 12:
				return 0;
			case 13:
				return 0;
			case 14:
				return 10;
			case 15:
				return 10;
			case 16:
				return 10;
			case 17:
				return 10;
			case 18:
				return 0;
			}
		}			
		try{
			// The remote value is a long narrowed to int. A failure becomes an SQLException naming
			// the column, for example "getNumPrecRadix 3 failed".
			return jobTrace.returnInt((int)rpc.Jsql_col_attribute_int(className,
																	  "getNumPrecRadix",
																	  hStmt, column, (short) 32));
		}catch (Exception e){
			throw new SQLException("getNumPrecRadix "+column+" failed");
		}
	}
	public int getPrecision(int column)
		throws SQLException {

		// FOR Columns RESULT SET
		if (columns_result_set && column > columnInfoArray.length-1){
			// Fixed precision is 128 for the text entries except column 18, which gives 3, and 9
			// for every INTEGER entry.
			switch (column){
			case 1:
				return 128;
			case 2:
				return 128;
			case 3:
				return 128;
			case 4:
				return 128;
			case 5:
				return 9;
			case 6:
				return 128;
			case 7:
				return 9;
			case 8:
				return 9;
			case 9:
				return 9;
			case 10:
				return 9;
			case 11:
				return 9;
			case 12:
				return 128;
			case 13:
				return 128;
			case 14:
				return 9;
			case 15:
				return 9;
			case 16:
				return 9;
			case 17:
				return 9;
			case 18:
				return 3;
			}
		}
		

		// Attribute 4 from the remote side, narrowed from long to int.
		return jobTrace.returnInt((int)rpc.Jsql_col_attribute_int(className,
																  "getPrecision",
																  hStmt, column, (short) 4));
	}
	public int getScale(int column)
		throws SQLException {
		jobTrace.enter(className,"getScale("+column+")");

		// FOR Columns RESULT SET
		if (columns_result_set && column > columnInfoArray.length-1)
			return 0;
		// Columns past the array have scale 0. Other columns read the local descriptor.
		return jobTrace.returnInt(columnInfoArray[column].getScale());
	}
	public String getSchemaName(int column)
		throws SQLException {

		// FOR Columns RESULT SET
		if (columns_result_set && column > columnInfoArray.length-1)
			return "";

		// Attribute 16 from the remote side. Columns past the array get an empty string.
		return jobTrace.returnString(rpc.Jsql_col_attribute_string(className,
																   "getSchemaName",
																   hStmt, column, (short) 16));
	}
	public String getTableName(int column)
		throws SQLException {

		// FOR Columns RESULT SET
		if (columns_result_set && column > columnInfoArray.length-1)
			return "";

		// Attribute 15 from the remote side. Columns past the array get an empty string.
		return jobTrace.returnString(rpc.Jsql_col_attribute_string(className,
																   "getTableName",
																   hStmt, column, (short) 15));
	}
	public boolean isAutoIncrement(int column)
		throws SQLException {

		// FOR Columns RESULT SET
		if (columns_result_set && column > columnInfoArray.length-1)
			return false;


		// For attribute 11, 0 means false and any other value means true.
		if (rpc.Jsql_col_attribute_int(className,
											 "isAutoIncrement",
											 hStmt, column, (short) 11)==0)
			return jobTrace.returnBool(false);
		return jobTrace.returnBool(true);
	}
	public boolean isCaseSensitive(int column)
		throws SQLException {

		// For A Columns Result Set
		if (columns_result_set && column > columnInfoArray.length-1)
			return false;
		

		// For attribute 12, 0 means false and any other value means true.
		if (rpc.Jsql_col_attribute_int(className,
											 "isCaseSensitive",
											 hStmt, column, (short) 12)==0)
			return jobTrace.returnBool(false);
		return jobTrace.returnBool(true);
	}
	public boolean isCurrency(int column)
		throws SQLException {

		// FOR A Columns Result Set
		if (columns_result_set && column > columnInfoArray.length-1)
			return false;

		// For attribute 9, 0 means false and any other value means true.
		if (rpc.Jsql_col_attribute_int(className,
											 "isCurrency",
											 hStmt, column, (short) 9)==0)
			return jobTrace.returnBool(false);
		return jobTrace.returnBool(true);
	}
	public boolean isDefinitelyWritable(int column)
		throws SQLException {

		// FOR A Columns Result Set
		if (columns_result_set && column > columnInfoArray.length-1)
			return false;

		// isDefinitelyWritable, isReadOnly and isWritable all query attribute 10, and each reads
		// the value differently. Only 1 counts as definitely writable. Only 0 counts as read-only.
		// Any nonzero value counts as writable.
		if (rpc.Jsql_col_attribute_int(className,
											 "isDefinitelyWritable",
											 hStmt, column, (short) 10)==1)
			return jobTrace.returnBool(true);
		return jobTrace.returnBool(false);
	}
	public int isNullable(int column)
		throws SQLException {

		// FOR A Columns Result Set
		if (columns_result_set && column > columnInfoArray.length-1)
			return columnNullableUnknown;

		// The trace entry is recorded only for array-backed columns, after the fixed-table check
		// has passed.
		jobTrace.enter(className,"isNullable("+column+")");
		return jobTrace.returnInt(columnInfoArray[column].getNullable());
	}
	public boolean isReadOnly(int column)
		throws SQLException {

		// FOR A Columns Result Set
		if (columns_result_set && column > columnInfoArray.length-1)
			return true;

		long value =rpc.Jsql_col_attribute_int(className,
											   "isReadOnly",
											   hStmt, column, (short) 10);
		if (value !=0)
			return jobTrace.returnBool(false);
		return jobTrace.returnBool(true);

	}
	public boolean isSearchable(int column)
		throws SQLException {
		// FOR A Columns Result Set
		if (columns_result_set && column > columnInfoArray.length-1)
			return false;

		// Only attribute value 3 counts as searchable. Values 0, 1, 2 or anything else give false.
		if (rpc.Jsql_col_attribute_int(className,
											 "isSearchable",
											 hStmt, column, (short) 13)==3)
			return jobTrace.returnBool(true);
        return jobTrace.returnBool(false);
	}
	public boolean isSigned(int column)
		throws SQLException {

		// FOR A Columns Result Set
		if (columns_result_set && column > columnInfoArray.length-1)
			return false;

		// Returns true when attribute 8 is 0 and false for any other value.
		if (rpc.Jsql_col_attribute_int(className,
											 "isSigned",
											 hStmt, column, (short) 8)==0)
			return jobTrace.returnBool(true);
		return jobTrace.returnBool(false);
	}
	public boolean isWritable(int column)
		throws SQLException {
		// FOR A Columns Result Set
		if (columns_result_set && column > columnInfoArray.length-1)
			return false;

		if (rpc.Jsql_col_attribute_int(className,
											 "isWritable",
											 hStmt, column, (short) 10)==0)
			return jobTrace.returnBool(false);
		return jobTrace.returnBool(true);
	}

    public short getCType(int column) throws SQLException
    {
        // Gives -2 for the three binary JDBC types and 1 for every other type returned by
        // getColumnType.
        switch (getColumnType(column))
        {
        case java.sql.Types.BINARY:  
        case java.sql.Types.VARBINARY: 
        case java.sql.Types.LONGVARBINARY:
            return -2;
        default:
            return 1;
        }
        
    }

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}
}
