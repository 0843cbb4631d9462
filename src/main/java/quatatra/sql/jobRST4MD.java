/*
 * Metadata for a single VARCHAR column named "Varchar" by type name, whose column name comes from
 * column i+offset of the wrapped set's metadata; with offset 2, column 1 takes its name from
 * wrapped column 3. The wrapped set must be a jobResultSet, because the constructor casts it.
 */
package quatatra.sql;

public class jobRST4MD extends jobResultSetMetaData {

    java.sql.ResultSet rs;
    java.sql.ResultSetMetaData rsmd;
    int nextCount = 0;
    boolean fakeResultSet = false;
    int offset = 0;

    jobRST4MD(java.sql.ResultSet rs,int offset)
	throws java.sql.SQLException {
	this.rs=rs;
	this.offset=offset;
	this.rsmd=rs.getMetaData();
	this.hStmt=((jobResultSet)rs).hStmt;
	this.rpc=((jobResultSet)rs).rpc;
    }

    public int getColumnCount() {return 1;}

    public String getColumnName(int i)
	throws java.sql.SQLException {
	return rsmd.getColumnName(i+offset);
    }

    public int getColumnType(int i)
	throws java.sql.SQLException {
	return java.sql.Types.VARCHAR;
    }

    public String getColumnTypeName(int i)
	throws java.sql.SQLException {
	return "Varchar";
    }

}
