/*
 * Stand-in for the JOB server (not the real product): the list of functions it exports.
 * Each record is "ordinal!name!type!pos!pname..." with the decimal IDL types that
 * quatatra.rpc.Function parses: 1025 int2 in, 1026 int4 in, 1028 string in,
 * 2049 int2 out, 2050 int4 out, 2052 string out. The last output is always the status.
 */
package jobserver;

final class Functions {
  private Functions() {}

  /** name, then in/out parameters as "type:name", e.g. "l:hStmt" (in) or ">str:value" (out). */
  static final String[][] LIST = {
    {"JdbcAllocHandle", "s:unicode", ">l:handle"},
    {"s_wauthenticate", "str:user", "str:secret"},
    {"jdbc_getConnection", "l:hDbc", "str:connStr", ">str:outConnStr"},
    {"job_browseConnect", "l:hDbc", "str:connStr", ">str:outConnStr"},
    {"jdbc_close", "l:hDbc"},
    {"jdbc_commit", "l:hDbc"},
    {"jdbc_rollback", "l:hDbc"},
    {"jdbc_clearWarnings", "l:handle"},
    {"jdbc_getWarnings", "l:handle", ">str:message"},
    {"jdbc_getStatusCode", "l:handle", ">str:sqlState"},
    {"jdbc_getVendorCode", "l:handle", ">l:vendorCode"},
    {"Jsql_get_CES_attr_integer", "l:handle", "s:resource", "l:attribute", ">l:value"},
    {"Jsql_set_CES_attr_integer", "l:handle", "s:resource", "l:attribute", "l:value"},
    {"Jsql_get_CES_attr_string", "l:handle", "s:resource", "l:attribute", ">str:value"},
    {"Jsql_set_CES_attr_string", "l:handle", "s:resource", "l:attribute", "str:value"},
    {"Jsql_get_info_string", "l:hDbc", "s:infoType", ">str:value"},
    {"Jsql_native_sql", "l:hDbc", "str:sql", ">str:nativeSql"},
    {"jdbc_createStatementX", "l:hDbc", ">l:hStmt"},
    {"jdbc2_createStatement", "l:hStmt", "s:cursorType", "s:concurrency"},
    {"jdbc_prepareStatement", "l:hDbc", "str:sql", ">l:hStmt"},
    {"jdbc2_prepareStatement", "l:hStmt", "str:sql"},
    {"jdbc_closeStatementX", "l:hStmt"},
    {"jdbc_closeResultSetX", "l:hStmt"},
    {"jdbc_cancel", "l:hStmt"},
    {"jdbc_executeQueryX", "l:hStmt", "str:sql"},
    {"jdbc_executeUpdateX", "l:hStmt", "str:sql", ">l:rowCount"},
    {"Jsql_execute", "l:hStmt"},
    {"Jsql_row_count", "l:hStmt", ">l:rowCount"},
    {"jdbc_getColumnCount", "l:hStmt", ">s:columnCount"},
    {"jdbc_getMoreResults", "l:hStmt"},
    {"jdbc_executeBatch", "l:hStmt", "str:batch", ">str:counts"},
    {"jdbc_nextX", "l:hStmt"},
    {"jdbc_wasNull", "l:hStmt", ">s:indicator"},
    {"job_getColumnInfo", "l:hStmt", "s:column", ">str:name", ">str:label", ">s:displaySize",
        ">s:sqlType", ">s:scale", ">s:nullable"},
    {"Jsql_col_attribute_int", "l:hStmt", "l:column", "s:attribute", ">l:value"},
    {"Jsql_col_attribute_string", "l:hStmt", "l:column", "s:attribute", ">str:value"},
    {"Jsql_set_cursor_name", "l:hStmt", "str:cursorName"},
    {"Jsql_get_cursor_name", "l:hStmt", ">str:cursorName"},
    {"sql_ExtendedFetch", "l:hStmt", "s:orientation", "l:offset"},
    {"sql_MoveLast", "l:hStmt", ">l:rowsMoved"},
    {"sql_SetPos", "l:hStmt", "l:row", "s:operation", ">s:rowStatus"},
    {"jdbc_clearParameters", "l:hStmt"},
    {"jdbc_setParam", "l:hStmt", "s:parameter", "str:value", "s:sqlType", "s:scale"},
    {"jdbc_setString", "l:hStmt", "s:parameter", "str:value"},
    {"jdbc_setDouble", "l:hStmt", "s:parameter", "str:value"},
    {"jdbc_setBytes", "l:hStmt", "s:parameter", "str:value"},
    {"jdbc_setNull", "l:hStmt", "s:parameter", "s:sqlType"},
    {"jdbc_getOutParameterAsString", "l:hStmt", "s:parameter", "s:sqlType", "s:scale", ">str:value"},
    {"jdbc_getTables", "l:hStmt", "str:catalog", "str:schema", "str:table", "str:types"},
    {"jdbc_getColumns", "l:hStmt", "str:catalog", "str:schema", "str:table", "str:column"},
    {"job2_ShipDataStrings", "l:hStmt", "str:data"},
  };

  static final int FIRST_ORDINAL = 20;

  /** The function record sent during negotiation; every function ends with the status "rc". */
  static String record(int index) {
    String[] f = LIST[index];
    StringBuilder sb = new StringBuilder();
    sb.append(FIRST_ORDINAL + index).append('!').append(f[0]);
    int pos = 1;
    for (int i = 1; i < f.length; i++) {
      boolean out = f[i].startsWith(">");
      String[] tn = f[i].substring(out ? 1 : 0).split(":");
      sb.append('!').append(typeCode(tn[0], out)).append('!').append(pos++).append('!').append(tn[1]);
    }
    sb.append('!').append(typeCode("s", true)).append('!').append(pos).append("!rc");
    return sb.toString();
  }

  static int typeCode(String t, boolean out) {
    int base = out ? 0x0800 : 0x0400;
    switch (t) {
      case "s": return base | 1;
      case "l": return base | 2;
      default: return base | 4;
    }
  }
}
