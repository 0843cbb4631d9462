/*
 * Answers JDBC metadata questions for one connection. Product name and version come from
 * Jsql_get_info_string on the connection handle; tables and columns, and the table-type, catalog
 * and schema lists built from the tables query, each open a new statement, run a remote catalog
 * function on its handle and wrap the reply in a result set recorded on that statement. Driver
 * name, version and URL come from local objects without a remote call. Each remote call carries
 * the class name and the JDBC method name, and null patterns are turned into the text "null"
 * before sending.
 */
package quatatra.sql;

import quatatra.rpc.Client;
import quatatra.rpc.Stub;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.Types;

/**
 * DatabaseMetaData of a jobConnection. Making one asks the server nothing, since every new
 * jobResultSet makes one; the catalog calls run on a new statement of the connection, which is
 * left open for the result set they return.
 */
public class jobDatabaseMetaData implements java.sql.DatabaseMetaData {

	/**
	 * Every remote call here goes through this object, and the same object is handed on to each
	 * result set built from a catalog reply.
	 */
	Stub rpc;
	/**
	 * Read only by getURL.
	 */
	Client cl;
	/**
	 * Owning connection: it supplies jobHandle for info queries, jdbcDriver for version numbers
	 * and createStatement for catalog calls, and getConnection returns it.
	 */
	jobConnection conn;
	/**
	 * Sent as the o argument of each remote call and passed to jobTrace.enter, so requests from
	 * here are tagged "DatabaseMetaData".
	 */
	String className = "DatabaseMetaData";

	/**
	 * Only stores its three arguments without checking for null, so a null conn shows up at the
	 * first method that reads it.
	 */
	public jobDatabaseMetaData(Stub rpc, Client cl, jobConnection conn) {
		this.rpc = rpc;
		this.cl = cl;
		this.conn = conn;
	}

	// The server reads the string "null" as a missing argument.
	static String arg(String s) {
		// For example, arg(null) gives "null" and arg("%") gives "%". Keeping nulls out also
		// matters because the stubs copy each string with new String(s), which throws
		// NullPointerException on null.
		return (s == null) ? "null" : s;
	}

	/**
	 * Runs jdbc_getTables on a new statement and reads its answer as a jobResultSet. If that
	 * fails, the statement is closed again.
	 */
	jobResultSet tablesResult(String method, String catalog, String schema, String table,
			String types) throws SQLException {
		// Each call creates its own statement; the cast to jobStatement gives access to its hStmt
		// and result fields and throws ClassCastException for any other statement type.
		jobStatement s = (jobStatement) conn.createStatement();
		try {
			// method goes out as the m argument, for example "getCatalogs", so the request names
			// the JDBC method that asked, not tablesResult.
			rpc.jdbc_getTables(className, method, s.hStmt, catalog, schema, table, types);
			// Recording the reply on s.result ties the statement to the result set built on it,
			// and that same object is returned.
			s.result = new jobResultSet(rpc, s);
			return s.result;
		} catch (SQLException e) {
			// Errors from closing are swallowed so the caller sees the original failure, not the
			// cleanup's.
			try { s.close(); } catch (SQLException x) {}
			// The rethrown exception is what jobDriver.extendChain builds from e and a message
			// such as "getSchemas failed".
			throw jobDriver.extendChain(e, method + " failed");
		}
	}

	public String getDatabaseProductName() throws SQLException {
		// Asks with the connection handle, so info queries create no statement; whatever
		// jobTrace.returnString gives back is returned.
		jobTrace.enter(className, "getDatabaseProductName");
		// 17 is SQL_DBMS_NAME
		return jobTrace.returnString(rpc.Jsql_get_info_string(className, "getDatabaseProductName",
				conn.jobHandle, (short) 17));
	}

	public String getDatabaseProductVersion() throws SQLException {
		// Same path as getDatabaseProductName, differing only in the info code and the method name
		// sent.
		jobTrace.enter(className, "getDatabaseProductVersion");
		// 18 is SQL_DBMS_VER
		return jobTrace.returnString(rpc.Jsql_get_info_string(className, "getDatabaseProductVersion",
				conn.jobHandle, (short) 18));
	}

	public String getURL() throws SQLException {
		// Taken from the Client given at construction, not asked of the server.
		return cl.getURL();
	}

	public Connection getConnection() throws SQLException {
		// The same connection the catalog statements are created on.
		return conn;
	}

	public String getDriverName() throws SQLException {
		// The fully qualified class name, "quatatra.sql.jobDriver"; no remote call.
		return jobDriver.class.getName();
	}

	public String getDriverVersion() throws SQLException {
		// Joins the two numbers below with a dot, so major 2 and minor 1 would give "2.1", and the
		// string always agrees with getDriverMajorVersion and getDriverMinorVersion.
		return conn.jdbcDriver.getMajorVersion() + "." + conn.jdbcDriver.getMinorVersion();
	}

	public int getDriverMajorVersion() {
		// Read from the connection's driver object, like the minor version below.
		return conn.jdbcDriver.getMajorVersion();
	}

	public int getDriverMinorVersion() {
		// Paired with getDriverMajorVersion in getDriverVersion.
		return conn.jdbcDriver.getMinorVersion();
	}

	/**
	 * The types are sent joined with ","; null arguments are sent as "null".
	 */
	public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern,
			String[] types) throws SQLException {
		// The patterns are traced through plain concatenation, so nulls appear there as "null"
		// too; types is not included in the trace text.
		jobTrace.enter(className, "getTables", catalog + ", " + schemaPattern + ", " + tableNamePattern);
		// For example, {"TABLE", "VIEW"} becomes "TABLE,VIEW" and an empty array becomes an empty
		// string, while a null array is sent as "null", like the patterns.
		String t = (types == null) ? "null" : String.join(",", types);
		// Each null catalog or pattern becomes "null" through arg before tablesResult sends all
		// four in this order.
		return jobTrace.returnRS(tablesResult("getTables", arg(catalog), arg(schemaPattern),
				arg(tableNamePattern), t));
	}

	/**
	 * Read as a jobColumnsResultSet, which maps the ODBC date and time codes in DATA_TYPE (column
	 * 5) to the JDBC ones.
	 */
	public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern,
			String columnNamePattern) throws SQLException {
		// Traces all four patterns, each null shown as "null" by the concatenation.
		jobTrace.enter(className, "getColumns", catalog + ", " + schemaPattern + ", "
				+ tableNamePattern + ", " + columnNamePattern);
		// Repeats the statement, call and cleanup sequence of tablesResult here because the reply
		// is read as a jobColumnsResultSet after a different remote function.
		jobStatement s = (jobStatement) conn.createStatement();
		try {
			// Each of the four patterns passes through arg, so a null pattern is sent as "null"
			// and never reaches new String as null.
			rpc.jdbc_getColumns(className, "getColumns", s.hStmt, arg(catalog), arg(schemaPattern),
					arg(tableNamePattern), arg(columnNamePattern));
			s.result = new jobColumnsResultSet(rpc, s, 5);
			// As in tablesResult, the result set is recorded on the statement before it is passed
			// through jobTrace.returnRS and returned.
			return jobTrace.returnRS(s.result);
		} catch (SQLException e) {
			// Close failures are dropped so the original SQLException is the one rethrown,
			// extended with "getColumns failed".
			try { s.close(); } catch (SQLException x) {}
			throw jobDriver.extendChain(e, "getColumns failed");
		}
	}

	// The next three read one column of a jdbc_getTables answer through jobRST4: column 1 +
	// offset, that is TABLE_TYPE (4), TABLE_CAT (1) and TABLE_SCHEM (2).
	public ResultSet getTableTypes() throws SQLException {
		jobTrace.enter(className, "getTableTypes");
		// Each of these three puts "%" in the argument matching the column it reads, here types
		// with offset 3. The other arguments are literal empty strings and skip arg, since none is
		// null.
		return jobTrace.returnRS(new jobRST4(tablesResult("getTableTypes", "", "", "", "%"), 3));
	}

	public ResultSet getCatalogs() throws SQLException {
		jobTrace.enter(className, "getCatalogs");
		// "%" goes in the catalog position, paired with offset 0, so the column read is TABLE_CAT.
		return jobTrace.returnRS(new jobRST4(tablesResult("getCatalogs", "%", "", "", ""), 0));
	}

	public ResultSet getSchemas() throws SQLException {
		jobTrace.enter(className, "getSchemas");
		// "%" goes in the schema position with offset 1; a failure here reads "getSchemas failed".
		return jobTrace.returnRS(new jobRST4(tablesResult("getSchemas", "", "%", "", ""), 1));
	}

	/**
	 * No user-defined types are reported: the result is empty, with the columns JDBC names.
	 */
	public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern,
			int[] types) throws SQLException {
		// Only the class and method name are traced, not the patterns.
		jobTrace.enter(className, "getUDTs");
		// Seven names in the getUDTs column order; colTypes gives each one's java.sql.Types code
		// at the same index, and the 7 passed below must equal both array lengths.
		String names[] = { "TYPE_CAT", "TYPE_SCHEM", "TYPE_NAME", "CLASS_NAME", "DATA_TYPE",
				"REMARKS", "BASE_TYPE" };
		// DATA_TYPE is INTEGER and BASE_TYPE SMALLINT; the other five are VARCHAR.
		int colTypes[] = { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
				Types.INTEGER, Types.VARCHAR, Types.SMALLINT };
		// No remote catalog function is called; this statement is created only to be handed to
		// jobLocalResultSet together with the layout.
		jobStatement s = (jobStatement) conn.createStatement();
		// The value jobTrace.returnObject hands back is cast to ResultSet, so that call must
		// return the jobLocalResultSet it was given or another ResultSet.
		return (ResultSet) jobTrace.returnObject(new jobLocalResultSet(rpc, s, 7, names, colTypes));
	}

	public <T> T unwrap(Class<T> iface) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public ResultSet getClientInfoProperties() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public ResultSet getTypeInfo() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public RowIdLifetime getRowIdLifetime() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public String getCatalogSeparator() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public String getCatalogTerm() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public String getExtraNameCharacters() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public String getIdentifierQuoteString() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public String getNumericFunctions() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public String getProcedureTerm() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public String getSQLKeywords() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public String getSchemaTerm() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public String getSearchStringEscape() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public String getStringFunctions() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public String getSystemFunctions() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public String getTimeDateFunctions() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public String getUserName() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean allProceduresAreCallable() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean allTablesAreSelectable() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean autoCommitFailureClosesAllResultSets() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean dataDefinitionIgnoredInTransactions() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean deletesAreDetected(int type) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean generatedKeyAlwaysReturned() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean insertsAreDetected(int type) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean isCatalogAtStart() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean isReadOnly() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean locatorsUpdateCopy() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean nullPlusNonNullIsNull() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean nullsAreSortedAtEnd() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean nullsAreSortedAtStart() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean nullsAreSortedHigh() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean nullsAreSortedLow() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean othersDeletesAreVisible(int type) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean othersInsertsAreVisible(int type) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean othersUpdatesAreVisible(int type) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean ownDeletesAreVisible(int type) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean ownInsertsAreVisible(int type) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean ownUpdatesAreVisible(int type) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean storesLowerCaseIdentifiers() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean storesMixedCaseIdentifiers() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean storesUpperCaseIdentifiers() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsANSI92EntryLevelSQL() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsANSI92FullSQL() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsANSI92IntermediateSQL() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsAlterTableWithAddColumn() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsAlterTableWithDropColumn() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsBatchUpdates() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsCatalogsInDataManipulation() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsCatalogsInProcedureCalls() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsCatalogsInTableDefinitions() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsColumnAliasing() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsConvert() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsConvert(int fromType, int toType) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsCoreSQLGrammar() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsCorrelatedSubqueries() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsDifferentTableCorrelationNames() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsExpressionsInOrderBy() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsExtendedSQLGrammar() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsFullOuterJoins() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsGetGeneratedKeys() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsGroupBy() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsGroupByBeyondSelect() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsGroupByUnrelated() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsIntegrityEnhancementFacility() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsLikeEscapeClause() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsLimitedOuterJoins() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsMinimumSQLGrammar() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsMixedCaseIdentifiers() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsMultipleOpenResults() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsMultipleResultSets() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsMultipleTransactions() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsNamedParameters() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsNonNullableColumns() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsOrderByUnrelated() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsOuterJoins() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsPositionedDelete() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsPositionedUpdate() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsResultSetHoldability(int holdability) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsResultSetType(int type) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsSavepoints() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsSchemasInDataManipulation() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsSchemasInIndexDefinitions() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsSchemasInProcedureCalls() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsSchemasInTableDefinitions() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsSelectForUpdate() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsStatementPooling() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsStoredProcedures() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsSubqueriesInComparisons() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsSubqueriesInExists() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsSubqueriesInIns() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsSubqueriesInQuantifieds() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsTableCorrelationNames() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsTransactionIsolationLevel(int level) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsTransactions() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsUnion() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean supportsUnionAll() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean updatesAreDetected(int type) throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean usesLocalFilePerTable() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public boolean usesLocalFiles() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getDatabaseMajorVersion() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getDatabaseMinorVersion() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getDefaultTransactionIsolation() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getJDBCMajorVersion() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getJDBCMinorVersion() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getMaxBinaryLiteralLength() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getMaxCatalogNameLength() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getMaxCharLiteralLength() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getMaxColumnNameLength() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getMaxColumnsInGroupBy() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getMaxColumnsInIndex() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getMaxColumnsInOrderBy() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getMaxColumnsInSelect() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getMaxColumnsInTable() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getMaxConnections() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getMaxCursorNameLength() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getMaxIndexLength() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getMaxProcedureNameLength() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getMaxRowSize() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getMaxSchemaNameLength() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getMaxStatementLength() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getMaxStatements() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getMaxTableNameLength() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getMaxTablesInSelect() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getMaxUserNameLength() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getResultSetHoldability() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
	public int getSQLStateType() throws SQLException { throw new SQLException("JDBC 3.0 Method not implemented"); }
}
