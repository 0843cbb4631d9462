/*
 * Answers JDBC metadata questions for a local result set from a copy of its column array and
 * column count, both taken once in the constructor. Every per-column method first passes its
 * 1-based index through col, so a bad index fails the same way everywhere. Name, label, type,
 * display size and scale come from the stored jobColumn. Most other properties are fixed answers,
 * such as read-only, not searchable and nullability unknown. Traced methods log entry and result
 * through jobTrace, which writes only while tracing is on.
 */
package quatatra.sql;

import java.sql.JDBCType;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Metadata of a jobLocalResultSet, built from its own column names and types; the server is not
 * asked anything.
 */
public class jobLocalResultSetMetaData implements ResultSetMetaData
{
	jobColumn columnInfoArray[];
	int numCols;
	String className = "LocalRSMetaData";

	public jobLocalResultSetMetaData(jobLocalResultSet rs) {
		// The arrays are kept here, so closing the result set does not clear them.
		this.numCols = rs.numCols;
		// An array clone is shallow: the array itself is new, but the jobColumn objects in it are
		// still shared with the result set.
		this.columnInfoArray = (jobColumn[]) rs.columnInfoArray.clone();
	}

	/**
	 * Rejects 0, negatives and numbers above numCols with SQLState 07009 before the array is read;
	 * with numCols 0, every index fails.
	 */
	jobColumn col(int column) throws SQLException {
		if (column < 1 || column > numCols)
			throw new SQLException("Invalid column index: " + column, "07009");
		return columnInfoArray[column];
	}

	public int getColumnCount() throws SQLException {
		jobTrace.enter(className, "getColumnCount");
		return jobTrace.returnInt(numCols);
	}
	public String getColumnName(int column) throws SQLException {
		jobTrace.enter(className, "getColumnName(" + column + ")");
		return jobTrace.returnString(col(column).getName());
	}
	public String getColumnLabel(int column) throws SQLException {
		jobTrace.enter(className, "getColumnLabel(" + column + ")");
		return jobTrace.returnString(col(column).getLabel());
	}
	public int getColumnType(int column) throws SQLException {
		jobTrace.enter(className, "getColumnType(" + column + ")");
		return jobTrace.returnInt(col(column).getType());
	}
	public String getColumnTypeName(int column) throws SQLException {
		jobTrace.enter(className, "getColumnTypeName(" + column + ")");
		int type = col(column).getType();
		// JDBCType.valueOf maps a java.sql.Types code to its name, so 4 gives INTEGER. A code it
		// does not know throws IllegalArgumentException, which is turned here into an SQLException
		// with state HY000.
		try {
			return jobTrace.returnString(JDBCType.valueOf(type).getName());
		} catch (IllegalArgumentException e) {
			throw new SQLException("Unknown JDBC type " + type + " of column " + column, "HY000");
		}
	}
	public int getColumnDisplaySize(int column) throws SQLException {
		return col(column).getDisplaySize();
	}
	public int getScale(int column) throws SQLException {
		return col(column).getScale();
	}
	public int isNullable(int column) throws SQLException {
		// Called only for its index check; the answer is the same for every column.
		col(column);
		return columnNullableUnknown;
	}
	public boolean isAutoIncrement(int column) throws SQLException {
		col(column);
		return false;
	}
	public boolean isCurrency(int column) throws SQLException {
		col(column);
		return false;
	}
	public boolean isSigned(int column) throws SQLException {
		// Only the integer, floating and exact numeric types count as signed; character, date,
		// binary and any other type give false.
		switch (col(column).getType()) {
		case java.sql.Types.TINYINT: case java.sql.Types.SMALLINT:
		case java.sql.Types.INTEGER: case java.sql.Types.BIGINT:
		case java.sql.Types.REAL: case java.sql.Types.FLOAT: case java.sql.Types.DOUBLE:
		case java.sql.Types.NUMERIC: case java.sql.Types.DECIMAL:
			return true;
		default:
			return false;
		}
	}
	public boolean isSearchable(int column) throws SQLException {
		col(column);
		return false;
	}
	public boolean isReadOnly(int column) throws SQLException {
		col(column);
		return true;
	}
	public boolean isWritable(int column) throws SQLException {
		col(column);
		return false;
	}
	public boolean isDefinitelyWritable(int column) throws SQLException {
		col(column);
		return false;
	}
	public String getCatalogName(int column) throws SQLException {
		col(column);
		return "";
	}
	public String getSchemaName(int column) throws SQLException {
		col(column);
		return "";
	}
	public String getTableName(int column) throws SQLException {
		col(column);
		return "";
	}

	public boolean isCaseSensitive(int column) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}
	public int getPrecision(int column) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}
	public String getColumnClassName(int column) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}
	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw new SQLException("JDBC 3.0 Method not implemented");
	}
}
