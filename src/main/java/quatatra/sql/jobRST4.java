/*
 * Wraps a result set of this package and shows it as a single text column. getString(1) reads
 * column 1+offset with double quotes blanked and trimmed. If the wrapped set has no rows, the
 * first next() switches to two made-up rows reading "TABLE", then "SYSTEM TABLE". getMetaData
 * describes the same column through jobRST4MD.
 */
package quatatra.sql;

public class jobRST4 extends jobResultSet {
    java.sql.ResultSet rs;
    int nextCount = 0;
    boolean fakeResultSet = false;
    int offset = 0;
    String o = "ResultSet";

    jobRST4(java.sql.ResultSet rs,int offset) {
	this.rs=rs;
	this.offset = offset;
	this.stmt=((jobResultSet)rs).stmt;
	this.hStmt=((jobResultSet)rs).hStmt;
	this.rpc=((jobResultSet)rs).rpc;
    }

    public String getString(int i) throws java.sql.SQLException {
	String rc="";
	if (fakeResultSet) {
	    if (nextCount==1) rc="TABLE";
	    if (nextCount==2) rc="SYSTEM TABLE";
	    return rc;
	}
	
	// Any index above 1 is read unshifted and also zeroes offset for later calls: with offset 2,
	// getString(1) reads column 3, but after one getString(2) it reads column 1.
	if (i>1) offset=0;
	rc = rs.getString(i+offset);
	if (rc == null) return rc;
	// strip quotes around table names
	rc = rc.replace('"',' ');
	
	rc = rc.trim();
	return rc;
    }

	public String getString(String colName) throws java.sql.SQLException {
		jobTrace.enter(o, "getString", colName);
		try {
			int i = rs.findColumn(colName);
			// this set's one column reads as getString(1) does: made-up rows, quotes stripped
			return (String) jobTrace.returnObject(i == 1 + offset ? getString(1) : rs.getString(i));
		} catch (java.sql.SQLException e) {
			throw jobDriver.extendChain(e, "getString("+colName+") failed");
		}
	}

    public boolean wasNull() throws java.sql.SQLException {
	return !fakeResultSet && rs.wasNull();
    }

    public boolean next() throws java.sql.SQLException {
	// The first call decides between passing rows through and the two made-up rows.
	if (nextCount==0) {
	    jobTrace.debug("first time");
	    if (rs.next()) {
		jobTrace.debug("RS true");
		nextCount++;
		return true;
	    } else {
		fakeResultSet=true;
		nextCount++;
		return true;
	    }
	    
	}
	
	if (fakeResultSet) {
	    nextCount++;
	    if (nextCount<=2) return true;
	    return false;
	} else {
	    return rs.next();
	}
    }

    public java.sql.ResultSetMetaData getMetaData() throws java.sql.SQLException {
	return new jobRST4MD (rs,offset);
    }
}
