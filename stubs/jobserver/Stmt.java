/*
 * Stand-in for the JOB server (not the real product): a statement handle, run on HSQLDB. It keeps
 * the result, the current row that SQLGetData-style reads (ordinal 4) work on, the bound
 * parameters and the column values staged for sql_SetPos.
 */
package jobserver;

import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Stmt {
  final Session.Conn conn;
  int cursorType = 0;
  int concurrency = 1;
  Statement st;
  PreparedStatement ps;
  boolean executed;
  Statement producer;
  final List<Statement> queries = new ArrayList<>();
  ResultSet rs;
  int[] types = new int[0];
  long updateCount = -1;
  Object[] row;
  Object[] pending;
  boolean lastNull;
  final Map<Integer, byte[]> rowBytes = new HashMap<>();
  final Map<Integer, Integer> consumed = new HashMap<>();
  /** Long values of a one-column result whose rest is still to be read, oldest first. */
  final ArrayDeque<byte[]> carried = new ArrayDeque<>();
  int carriedOffset = Session.MAX_LENGTH;
  final Map<Integer, Session.Param> params = new TreeMap<>();
  final Map<Integer, Session.Param> staged = new TreeMap<>();
  final Map<Integer, Integer> attributes = new HashMap<>();
  String cursorName;
  String shippedRow;

  Stmt(Session.Conn conn) {
    this.conn = conn;
  }

  int resultSetType() {
    return cursorType == 0 ? ResultSet.TYPE_FORWARD_ONLY : ResultSet.TYPE_SCROLL_INSENSITIVE;
  }

  int resultSetConcurrency() {
    return concurrency == 2 ? ResultSet.CONCUR_UPDATABLE : ResultSet.CONCUR_READ_ONLY;
  }

  Statement jdbc() {
    return ps != null ? ps : st;
  }

  Statement plain() throws SQLException {
    if (st == null) {
      st = conn.db.createStatement(resultSetType(), resultSetConcurrency());
      applyAttributes();
    }
    return st;
  }

  void prepare(String sql) throws SQLException {
    closeResult();
    if (ps != null) ps.close();
    String head = sql.trim().toLowerCase();
    ps = head.startsWith("{") || head.startsWith("call ")
        ? conn.db.prepareCall(sql, resultSetType(), resultSetConcurrency())
        : conn.db.prepareStatement(sql, resultSetType(), resultSetConcurrency());
    executed = false;
    applyAttributes();
  }

  /** Statement attributes 0 query timeout, 1 max rows, 2 no-scan, 3 max length. */
  void applyAttributes() throws SQLException {
    for (Statement s : new Statement[] {st, ps}) {
      if (s == null) continue;
      for (Map.Entry<Integer, Integer> a : attributes.entrySet()) {
        switch (a.getKey()) {
          case 0: s.setQueryTimeout(a.getValue()); break;
          case 1: s.setMaxRows(a.getValue()); break;
          case 2: s.setEscapeProcessing(a.getValue() == 0); break;
          default: s.setMaxFieldSize(a.getValue());
        }
      }
    }
  }

  void execute(String sql) throws SQLException {
    closeResult();
    Statement s = plain();
    take(s, s.execute(sql));
  }

  void executePrepared() throws SQLException {
    if (ps == null) throw new SQLException("Function sequence error", "HY010");
    closeResult();
    bind();
    take(ps, ps.execute());
    executed = true;
  }

  void bind() throws SQLException {
    ParameterMetaData pmd = ps.getParameterMetaData();
    ps.clearParameters();
    for (Map.Entry<Integer, Session.Param> e : params.entrySet()) {
      int i = e.getKey();
      Session.Param p = e.getValue();
      if (p.out) ((CallableStatement) ps).registerOutParameter(i, jdbcType(p.outType));
      if (!p.in) continue;
      Object v = p.value;
      int target = pmd.getParameterType(i);
      if (v == null) ps.setNull(i, target);
      else {
        if (v instanceof byte[] && Values.character(target)) v = new String((byte[]) v, Session.TEXT);
        else if (v instanceof String && Values.binary(target)) v = ((String) v).getBytes(Session.TEXT);
        ps.setObject(i, v);
      }
    }
  }

  static int jdbcType(int odbcType) {
    return odbcType == Types.BIT ? Types.BOOLEAN : odbcType;
  }

  void take(Statement s, boolean isResultSet) throws SQLException {
    producer = s;
    closeResult();
    if (isResultSet) {
      rs = s.getResultSet();
      ResultSetMetaData md = rs.getMetaData();
      types = new int[md.getColumnCount()];
      for (int c = 1; c <= types.length; c++) types[c - 1] = Values.odbcType(md.getColumnType(c));
      updateCount = -1;
    } else {
      updateCount = s.getUpdateCount();
    }
  }

  void closeResult() throws SQLException {
    if (rs != null) rs.close();
    rs = null;
    types = new int[0];
    setRow(null);
    pending = null;
    carried.clear();
    carriedOffset = Session.MAX_LENGTH;
  }

  void close() throws SQLException {
    closeResult();
    for (Statement s : queries) s.close();
    if (st != null) st.close();
    if (ps != null) ps.close();
  }

  int columnCount() throws SQLException {
    if (rs != null) return types.length;
    if (ps != null && !executed && ps.getMetaData() != null) return ps.getMetaData().getColumnCount();
    return 0;
  }

  ResultSetMetaData meta() throws SQLException {
    if (rs != null) return rs.getMetaData();
    if (ps != null && ps.getMetaData() != null) return ps.getMetaData();
    throw new SQLException("No result set", "24000");
  }

  static short clamp(int v) {
    return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
  }

  /** name, label, display size, SQL type, scale, nullable, as job_getColumnInfo gives them. */
  String[] describe(int c) throws SQLException {
    ResultSetMetaData md = meta();
    if (c < 1 || c > md.getColumnCount()) throw new SQLException("Invalid descriptor index " + c, "07009");
    return new String[] {md.getColumnName(c), md.getColumnLabel(c), "" + clamp(md.getColumnDisplaySize(c)),
        "" + Values.odbcType(md.getColumnType(c)), "" + clamp(md.getScale(c)), "" + md.isNullable(c)};
  }

  long attributeInt(int c, int attribute) throws SQLException {
    ResultSetMetaData md = meta();
    switch (attribute) {
      case 4: return clamp(md.getPrecision(c));
      case 8: return md.isSigned(c) ? 0 : 1;
      case 9: return md.isCurrency(c) ? 1 : 0;
      case 10: return md.isReadOnly(c) ? 0 : md.isDefinitelyWritable(c) ? 1 : 2;
      case 11: return md.isAutoIncrement(c) ? 1 : 0;
      case 12: return md.isCaseSensitive(c) ? 1 : 0;
      case 13: return md.isSearchable(c) ? 3 : 0;
      case 32: {
        int t = Values.odbcType(md.getColumnType(c));
        return t >= Types.NUMERIC && t <= Types.DOUBLE || t == Types.TINYINT || t == Types.BIGINT ? 10 : 0;
      }
      default: throw new SQLException("Invalid descriptor field identifier " + attribute, "HY091");
    }
  }

  String attributeString(int c, int attribute) throws SQLException {
    ResultSetMetaData md = meta();
    switch (attribute) {
      case 14: return md.getColumnTypeName(c);
      case 15: return md.getTableName(c);
      case 16: return md.getSchemaName(c);
      case 17: return md.getCatalogName(c);
      default: throw new SQLException("Invalid descriptor field identifier " + attribute, "HY091");
    }
  }

  boolean moreResults() throws SQLException {
    if (producer == null) return false;
    boolean isResultSet = producer.getMoreResults();
    if (!isResultSet && producer.getUpdateCount() == -1) {
      rs = null;
      types = new int[0];
      updateCount = -1;
      return false;
    }
    take(producer, isResultSet);
    return true;
  }

  /** Statements packed as "0x<hex len> <sql>; " and ended by "0x000 "; answers "n|" each. */
  String batch(String packed) throws SQLException {
    StringBuilder counts = new StringBuilder();
    int pos = 0;
    while (packed.startsWith("0x", pos)) {
      int space = packed.indexOf(' ', pos);
      int len = Integer.parseInt(packed.substring(pos + 2, space), 16);
      if (len == 0) break;
      String sql = packed.substring(space + 1, space + len).trim();
      if (sql.endsWith(";")) sql = sql.substring(0, sql.length() - 1);
      pos = space + len + 1;
      closeResult();
      Statement s = plain();
      counts.append(s.execute(sql) ? -1 : s.getUpdateCount()).append('|');
    }
    return counts.toString();
  }

  Object[] readRow(ResultSet from) throws SQLException {
    Object[] r = new Object[types.length];
    int max = attributes.getOrDefault(3, 0); // max length: HSQLDB ignores setMaxFieldSize
    for (int c = 1; c <= types.length; c++) {
      Object v = Values.read(from, c, types[c - 1]);
      if (max > 0 && v instanceof byte[] && ((byte[]) v).length > max) v = java.util.Arrays.copyOf((byte[]) v, max);
      if (max > 0 && Values.character(types[c - 1]) && v instanceof String && ((String) v).length() > max)
        v = ((String) v).substring(0, max);
      r[c - 1] = v;
    }
    return r;
  }

  void setRow(Object[] r) {
    row = r;
    rowBytes.clear();
    consumed.clear();
  }

  /** A value in the encoding the blocks use. */
  byte[] natural(int c, Object v) {
    if (v == null) return null;
    if (v instanceof byte[]) return (byte[]) v;
    int t = types[c - 1];
    boolean wide = conn.unicode == 2 || (conn.unicode == 1 && t <= -8 && t >= -10);
    return ((String) v).getBytes(wide ? StandardCharsets.UTF_16LE : Session.TEXT);
  }

  /** The bytes ordinal 4 reads for a column of the current row, or null for NULL. */
  byte[] data(int c, int cType) throws SQLException {
    if (row == null) throw new SQLException("Invalid cursor state", "24000");
    if (c < 1 || c > row.length) throw new SQLException("Invalid descriptor index " + c, "07009");
    Object v = row[c - 1];
    lastNull = v == null;
    if (v == null) return null;
    byte[] b = rowBytes.get(c);
    if (b == null) {
      b = v instanceof byte[] ? (byte[]) v : cType == -2 ? natural(c, v)
          : ((String) v).getBytes(Values.wide(cType, conn.unicode) ? StandardCharsets.UTF_16LE : Session.TEXT);
      rowBytes.put(c, b);
    }
    return b;
  }

  /** Fetch orientations 1 next, 2 first, 3 last, 4 prior, 5 absolute, 6 relative. */
  boolean move(int orientation, int offset) throws SQLException {
    if (rs == null) throw new SQLException("Invalid cursor state", "24000");
    boolean on;
    switch (orientation) {
      case 1: on = rs.next(); break;
      case 2: on = rs.first(); break;
      case 3: on = rs.last(); break;
      case 4: on = rs.previous(); break;
      case 5: on = rs.absolute(offset); break;
      case 6: on = rs.relative(offset); break;
      default: throw new SQLException("Fetch type out of range", "HY106");
    }
    setRow(on ? readRow(rs) : null);
    return on;
  }

  long moveLast() throws SQLException {
    if (rs == null) throw new SQLException("Invalid cursor state", "24000");
    int before = rs.isAfterLast() ? -1 : rs.getRow();
    if (!rs.last()) return 100 - 1000;
    setRow(readRow(rs));
    return before < 0 ? 0 : rs.getRow() - before;
  }

  /** Operations 1 refresh, 2 update, 3 delete, 4 add; answers the row status. */
  int setPos(int operation) throws SQLException {
    if (rs == null) throw new SQLException("Invalid cursor state", "24000");
    switch (operation) {
      case 1:
        setRow(reread());
        return 0;
      case 2:
        applyStaged();
        rs.updateRow();
        setRow(readRow(rs));
        return 2;
      case 3:
        rs.deleteRow();
        return 1;
      case 4:
        rs.moveToInsertRow();
        applyStaged();
        rs.insertRow();
        rs.moveToCurrentRow();
        return 4;
      default: throw new SQLException("Invalid operation " + operation, "HY092");
    }
  }

  /** The current row read again from its table by primary key; HSQLDB's refreshRow keeps old values. */
  Object[] reread() throws SQLException {
    ResultSetMetaData md = rs.getMetaData();
    String table = '"' + md.getSchemaName(1) + "\".\"" + md.getTableName(1) + '"';
    StringBuilder sql = new StringBuilder("SELECT ");
    for (int c = 1; c <= types.length; c++)
      sql.append(c == 1 ? "" : ", ").append('"').append(md.getColumnName(c)).append('"');
    sql.append(" FROM ").append(table);
    List<Object> keys = new ArrayList<>();
    try (ResultSet pk = conn.db.getMetaData().getPrimaryKeys(null, md.getSchemaName(1), md.getTableName(1))) {
      while (pk.next()) {
        sql.append(keys.isEmpty() ? " WHERE \"" : " AND \"").append(pk.getString("COLUMN_NAME")).append("\" = ?");
        keys.add(rs.getObject(pk.getString("COLUMN_NAME")));
      }
    }
    if (keys.isEmpty()) throw new SQLException("Table " + table + " has no primary key to refresh by", "HY000");
    try (PreparedStatement q = conn.db.prepareStatement(sql.toString())) {
      for (int i = 0; i < keys.size(); i++) q.setObject(i + 1, keys.get(i));
      ResultSet fresh = q.executeQuery();
      if (!fresh.next()) throw new SQLException("Row not found", "HY109");
      return readRow(fresh);
    }
  }

  void applyStaged() throws SQLException {
    for (Map.Entry<Integer, Session.Param> e : staged.entrySet()) {
      Object v = e.getValue().value;
      int c = e.getKey();
      if (v instanceof byte[] && !Values.binary(types[c - 1])) v = new String((byte[]) v, Session.TEXT);
      if (v == null) rs.updateNull(c);
      else rs.updateObject(c, v);
    }
    staged.clear();
  }

  /** An OUT value as text, binary as upper-case hex; "" for NULL, which jdbc_wasNull reports. */
  String outParameter(int index, int sqlType, int scale) throws SQLException {
    if (!(ps instanceof CallableStatement)) throw new SQLException("Not a procedure call", "HY000");
    CallableStatement cs = (CallableStatement) ps;
    Object v = cs.getObject(index);
    lastNull = v == null;
    if (v == null) return "";
    switch (sqlType) {
      case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
        return v instanceof Number ? String.valueOf(((Number) v).longValue()) : Values.format(v);
      case Types.DECIMAL: case Types.NUMERIC:
        return v instanceof Number ? new java.math.BigDecimal(v.toString()).setScale(scale,
            java.math.RoundingMode.DOWN).toPlainString() : Values.format(v);
      case Types.DATE: return cs.getDate(index).toString();
      case Types.TIME: return cs.getTime(index).toString();
      case Types.TIMESTAMP: return cs.getTimestamp(index).toString();
      case Types.BINARY: return Values.hex(cs.getBytes(index));
      default: return Values.format(v);
    }
  }

  static String filter(Object o) {
    String s = (String) o;
    return s == null || s.equals("null") || s.isEmpty() ? null : s;
  }

  void query(String sql, Object... args) throws SQLException {
    closeResult();
    PreparedStatement q = conn.db.prepareStatement(sql, resultSetType(), ResultSet.CONCUR_READ_ONLY);
    queries.add(q);
    for (int i = 0; i < args.length; i++) q.setObject(i + 1, args[i]);
    take(q, q.execute());
  }

  static final String NONE = "CAST(NULL AS VARCHAR(128))";

  /** jdbc_getTables with the ODBC special forms for catalogs, schemas and table types. */
  void tables(Object[] a) throws SQLException {
    String catalog = (String) a[1], schema = (String) a[2], table = (String) a[3], types = (String) a[4];
    if ("%".equals(catalog) && "".equals(schema) && "".equals(table)) {
      query("SELECT DISTINCT TABLE_CAT, " + NONE + " AS TABLE_SCHEM, " + NONE + " AS TABLE_NAME, "
          + NONE + " AS TABLE_TYPE, " + NONE + " AS REMARKS FROM INFORMATION_SCHEMA.SYSTEM_TABLES ORDER BY TABLE_CAT");
    } else if ("%".equals(schema) && "".equals(catalog) && "".equals(table)) {
      query("SELECT " + NONE + " AS TABLE_CAT, TABLE_SCHEM, " + NONE + " AS TABLE_NAME, " + NONE
          + " AS TABLE_TYPE, " + NONE + " AS REMARKS FROM INFORMATION_SCHEMA.SYSTEM_SCHEMAS ORDER BY TABLE_SCHEM");
    } else if ("%".equals(types) && "".equals(catalog) && "".equals(schema) && "".equals(table)) {
      query("SELECT DISTINCT " + NONE + " AS TABLE_CAT, " + NONE + " AS TABLE_SCHEM, " + NONE
          + " AS TABLE_NAME, TABLE_TYPE, " + NONE + " AS REMARKS FROM INFORMATION_SCHEMA.SYSTEM_TABLES ORDER BY TABLE_TYPE");
    } else {
      String typeList = null;
      if (filter(types) != null) {
        StringBuilder sb = new StringBuilder(",");
        for (String t : types.split(",")) sb.append(t.replace("'", "").trim()).append(',');
        typeList = sb.toString();
      }
      query("SELECT TABLE_CAT, TABLE_SCHEM, TABLE_NAME, TABLE_TYPE, REMARKS FROM INFORMATION_SCHEMA.SYSTEM_TABLES"
          + " WHERE " + like("TABLE_CAT") + " AND " + like("TABLE_SCHEM") + " AND " + like("TABLE_NAME")
          + " AND (CAST(? AS VARCHAR(1000)) IS NULL OR POSITION(',' || TABLE_TYPE || ',' IN CAST(? AS VARCHAR(1000))) > 0)"
          + " ORDER BY TABLE_TYPE, TABLE_CAT, TABLE_SCHEM, TABLE_NAME",
          filter(catalog), filter(catalog), filter(schema), filter(schema), filter(table), filter(table),
          typeList, typeList);
    }
  }

  static String like(String column) {
    return "(CAST(? AS VARCHAR(128)) IS NULL OR " + column + " LIKE CAST(? AS VARCHAR(128)))";
  }

  /** The columns listing in the shape of ODBC's SQLColumns, DATA_TYPE in ODBC codes. */
  void columns(Object[] a) throws SQLException {
    query("SELECT TABLE_CAT, TABLE_SCHEM, TABLE_NAME, COLUMN_NAME, CASE DATA_TYPE WHEN 16 THEN -7"
        + " WHEN 2005 THEN -1 WHEN 2004 THEN -4 ELSE DATA_TYPE END AS DATA_TYPE, TYPE_NAME, COLUMN_SIZE,"
        + " BUFFER_LENGTH, DECIMAL_DIGITS, NUM_PREC_RADIX, NULLABLE, REMARKS, COLUMN_DEF, SQL_DATA_TYPE,"
        + " SQL_DATETIME_SUB, CHAR_OCTET_LENGTH, ORDINAL_POSITION, IS_NULLABLE"
        + " FROM INFORMATION_SCHEMA.SYSTEM_COLUMNS WHERE " + like("TABLE_CAT") + " AND " + like("TABLE_SCHEM")
        + " AND " + like("TABLE_NAME") + " AND " + like("COLUMN_NAME")
        + " ORDER BY TABLE_SCHEM, TABLE_NAME, ORDINAL_POSITION",
        filter(a[1]), filter(a[1]), filter(a[2]), filter(a[2]), filter(a[3]), filter(a[3]), filter(a[4]), filter(a[4]));
  }
}
