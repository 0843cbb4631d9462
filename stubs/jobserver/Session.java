/*
 * Stand-in for the JOB server (not the real product): one client connection. It reads the
 * driver's requests, runs them on HSQLDB and writes the replies in the framing that
 * quatatra.rpc.Packet reads (4-byte big-endian length, little-endian numbers inside, no number
 * or string split over two packets, at most 4103 payload bytes a packet).
 */
package jobserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

class Session implements Runnable {
  static final int MAX_PAYLOAD = 4103;
  static final int BLOCK_ROWS = 100;
  static final int BLOCK_BYTES = 64 * 1024;
  static final int MAX_LENGTH = 32768; // SBFM.JOB_MAX_LENGTH
  static final Charset TEXT = Charset.defaultCharset();

  final Socket socket;
  final Properties settings;
  DataInputStream in;
  DataOutputStream out;
  byte[] payload = new byte[0];
  int ppos;
  final ByteArrayOutputStream packet = new ByteArrayOutputStream();

  final Map<Long, Object> handles = new HashMap<>();
  long nextHandle = 1;
  final ArrayDeque<String[]> diagnostics = new ArrayDeque<>();
  String[] lastPopped = {"", "", "0"};
  short status;

  Session(Socket socket, Properties settings) {
    this.socket = socket;
    this.settings = settings;
  }

  public void run() {
    try {
      in = new DataInputStream(socket.getInputStream());
      socket.setTcpNoDelay(true); // the client does the same; without it every reply waits on delayed ACKs
      out = new DataOutputStream(socket.getOutputStream());
      negotiate();
      while (true) {
        if (u8() != 'D') throw new IOException("bad frame");
        dispatch(i2());
      }
    } catch (EOFException e) {
      // client went away
    } catch (IOException e) {
      if (!socket.isClosed()) System.err.println("jobserver: " + e.getMessage());
    } finally {
      for (Object h : handles.values())
        if (h instanceof Conn) ((Conn) h).close();
      try { socket.close(); } catch (IOException e) { }
    }
  }

  // ---------------------------------------------------------------- framing

  int u8() throws IOException {
    while (ppos >= payload.length) {
      payload = new byte[in.readInt()];
      in.readFully(payload);
      ppos = 0;
    }
    return payload[ppos++] & 0xff;
  }

  int i2() throws IOException { return (short) (u8() | (u8() << 8)); }

  int i4() throws IOException { return u8() | (u8() << 8) | (u8() << 16) | (u8() << 24); }

  byte[] mem(int n) throws IOException {
    byte[] b = new byte[n];
    for (int i = 0; i < n; i++) b[i] = (byte) u8();
    return b;
  }

  String str() throws IOException {
    byte[] b = mem(i4());
    int n = b.length;
    while (n > 0 && b[n - 1] == 0) n--;
    return new String(b, 0, n, TEXT);
  }

  void room(int n) throws IOException {
    if (packet.size() + n > MAX_PAYLOAD) flush();
  }

  void flush() throws IOException {
    if (packet.size() == 0) return;
    out.writeInt(packet.size());
    packet.writeTo(out);
    packet.reset();
  }

  void w1(int b) throws IOException { room(1); packet.write(b); }

  void w2(int v) throws IOException { room(2); packet.write(v); packet.write(v >> 8); }

  void w4(long v) throws IOException {
    room(4);
    for (int i = 0; i < 4; i++) packet.write((int) (v >> (8 * i)));
  }

  /** A string and its length always travel in one packet. */
  void wstr(String s, int max) throws IOException {
    byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
    int n = Math.min(b.length, Math.min(max, MAX_PAYLOAD - 4));
    room(4 + n);
    w4(n);
    packet.write(b, 0, n);
  }

  /** Raw memory may run on over several packets. */
  void wmem(byte[] b) throws IOException {
    w4(b.length);
    for (int off = 0; off < b.length; ) {
      if (packet.size() == MAX_PAYLOAD) flush();
      int n = Math.min(MAX_PAYLOAD - packet.size(), b.length - off);
      packet.write(b, off, n);
      off += n;
    }
  }

  void sendPacket(String s) throws IOException {
    packet.write(s.getBytes(StandardCharsets.ISO_8859_1));
    flush();
  }

  void endReply() throws IOException {
    flush();
    out.flush();
  }

  void negotiate() throws IOException {
    sendPacket("JOB stand-in");
    sendPacket("1.0 2001 stand-in");
    sendPacket("1:JOB^6:?^");
    out.flush();
    payload = new byte[in.readInt()]; // the client's parameter string, not needed
    in.readFully(payload);
    sendPacket("A");
    for (int i = 0; i < Functions.LIST.length; i++) sendPacket(Functions.record(i));
    sendPacket("C");
    out.flush();
    ppos = payload.length;
  }

  // ---------------------------------------------------------------- dispatch

  void dispatch(int ordinal) throws IOException {
    switch (ordinal) {
      case 4: getData(); return;
      case 6: setLOB(); return;
      case 10: block(); return;
      case 11: columnInfoBlock(); return;
      case 15: oneGo(false); return;
      case 16: oneGo(true); return;
      default:
    }
    int index = ordinal - Functions.FIRST_ORDINAL;
    if (index < 0 || index >= Functions.LIST.length) throw new IOException("unknown ordinal " + ordinal);
    String[] f = Functions.LIST[index];
    List<Object> args = new ArrayList<>();
    List<String> outTypes = new ArrayList<>();
    for (int i = 1; i < f.length; i++) {
      if (f[i].startsWith(">")) { outTypes.add(f[i].substring(1, f[i].indexOf(':'))); continue; }
      String t = f[i].substring(0, f[i].indexOf(':'));
      args.add(t.equals("s") ? (Object) i2() : t.equals("l") ? (Object) (long) i4() : str());
    }
    List<Integer> bufSizes = new ArrayList<>();
    for (String t : outTypes) if (t.equals("str")) bufSizes.add(i4());
    String name = f[0];
    if (!name.equals("jdbc_getWarnings") && !name.equals("jdbc_getStatusCode")
        && !name.equals("jdbc_getVendorCode")) diagnostics.clear();
    status = 0;
    Object[] outs;
    try {
      outs = call(name, args.toArray());
    } catch (SQLException e) {
      error(e);
      outs = new Object[outTypes.size()];
    } catch (RuntimeException e) {
      error(new SQLException(e.toString(), "HY000"));
      outs = new Object[outTypes.size()];
    }
    w1('D');
    w2(ordinal);
    int s = 0;
    for (int i = 0; i < outTypes.size(); i++) {
      Object v = outs[i];
      switch (outTypes.get(i)) {
        case "s": w2(v == null ? 0 : ((Number) v).intValue()); break;
        case "l": w4(v == null ? 0 : ((Number) v).longValue()); break;
        default: wstr(v == null ? "" : v.toString(), bufSizes.get(s++));
      }
    }
    w2(status);
    endReply();
  }

  void error(SQLException e) {
    for (; e != null; e = e.getNextException())
      diagnostics.add(new String[] {String.valueOf(e.getMessage()),
          e.getSQLState() == null ? "HY000" : e.getSQLState(), String.valueOf(e.getErrorCode())});
    status = -1;
  }

  Conn conn(Object h) throws SQLException {
    Object o = handles.get(h);
    if (o instanceof Conn) return (Conn) o;
    throw new SQLException("Invalid connection handle", "HY000");
  }

  Conn connected(Object h) throws SQLException {
    Conn c = conn(h);
    if (c.db == null) throw new SQLException("Connection not open", "08003");
    return c;
  }

  Stmt stmt(Object h) throws SQLException {
    Object o = handles.get(h);
    if (o instanceof Stmt) return (Stmt) o;
    throw new SQLException("Invalid statement handle", "HY000");
  }

  long register(Object o) {
    long h = nextHandle++;
    handles.put(h, o);
    return h;
  }

  static int i(Object o) { return ((Number) o).intValue(); }

  Object[] call(String name, Object[] a) throws SQLException {
    switch (name) {
      case "JdbcAllocHandle": {
        Conn c = new Conn();
        c.unicode = i(a[0]);
        return new Object[] {register(c)};
      }
      case "s_wauthenticate": {
        String user = settings.getProperty("logon.user", "");
        if (!user.isEmpty() && !(user.equals(decode(a[0]))
            && settings.getProperty("logon.secret", "").equals(decode(a[1]))))
          throw new SQLException("Server logon failed for user '" + decode(a[0]) + "'", "28000");
        return new Object[0];
      }
      case "jdbc_getConnection":
      case "job_browseConnect":
        return new Object[] {connect(conn(a[0]), (String) a[1])};
      case "jdbc_close":
        conn(a[0]).close();
        handles.remove(a[0]);
        return new Object[0];
      case "jdbc_commit": connected(a[0]).db.commit(); return new Object[0];
      case "jdbc_rollback": connected(a[0]).db.rollback(); return new Object[0];
      case "jdbc_clearWarnings": return new Object[0];
      case "jdbc_getWarnings":
        lastPopped = diagnostics.isEmpty() ? new String[] {"", "", "0"} : diagnostics.poll();
        return new Object[] {lastPopped[0]};
      case "jdbc_getStatusCode": return new Object[] {lastPopped[1]};
      case "jdbc_getVendorCode": return new Object[] {Long.parseLong(lastPopped[2])};
      case "Jsql_get_CES_attr_integer": return new Object[] {getAttr(a[0], i(a[1]), i(a[2]))};
      case "Jsql_set_CES_attr_integer": setAttr(a[0], i(a[1]), i(a[2]), i(a[3])); return new Object[0];
      case "Jsql_get_CES_attr_string":
        checkCatalogAttr(i(a[1]), i(a[2]));
        return new Object[] {connected(a[0]).db.getCatalog()};
      case "Jsql_set_CES_attr_string":
        checkCatalogAttr(i(a[1]), i(a[2]));
        connected(a[0]).db.setCatalog((String) a[3]);
        return new Object[0];
      case "Jsql_get_info_string": {
        Connection db = connected(a[0]).db;
        switch (i(a[1])) {
          case 17: return new Object[] {db.getMetaData().getDatabaseProductName()};
          case 18: return new Object[] {db.getMetaData().getDatabaseProductVersion()};
          default: throw new SQLException("Information type out of range", "HY096");
        }
      }
      case "Jsql_native_sql": return new Object[] {connected(a[0]).db.nativeSQL((String) a[1])};
      case "jdbc_createStatementX": return new Object[] {register(new Stmt(connected(a[0])))};
      case "jdbc2_createStatement": {
        Stmt s = stmt(a[0]);
        s.cursorType = i(a[1]);
        s.concurrency = i(a[2]);
        return new Object[0];
      }
      case "jdbc_prepareStatement": {
        Stmt s = new Stmt(connected(a[0]));
        s.prepare((String) a[1]);
        return new Object[] {register(s)};
      }
      case "jdbc2_prepareStatement": stmt(a[0]).prepare((String) a[1]); return new Object[0];
      case "jdbc_closeStatementX": stmt(a[0]).close(); handles.remove(a[0]); return new Object[0];
      case "jdbc_closeResultSetX": stmt(a[0]).closeResult(); return new Object[0];
      case "jdbc_cancel": {
        Stmt s = stmt(a[0]);
        if (s.jdbc() != null) s.jdbc().cancel();
        return new Object[0];
      }
      case "jdbc_executeQueryX": stmt(a[0]).execute((String) a[1]); return new Object[0];
      case "jdbc_executeUpdateX": {
        Stmt s = stmt(a[0]);
        s.execute((String) a[1]);
        return new Object[] {s.updateCount};
      }
      case "Jsql_execute": stmt(a[0]).executePrepared(); return new Object[0];
      case "Jsql_row_count": return new Object[] {stmt(a[0]).updateCount};
      case "jdbc_getColumnCount": return new Object[] {stmt(a[0]).columnCount()};
      case "jdbc_getMoreResults": {
        Stmt s = stmt(a[0]);
        if (!s.moreResults()) status = 100;
        return new Object[0];
      }
      case "jdbc_executeBatch": return new Object[] {stmt(a[0]).batch((String) a[1])};
      case "jdbc_nextX": {
        Stmt s = stmt(a[0]);
        if (!s.move(1, 0)) status = 100;
        return new Object[0];
      }
      case "jdbc_wasNull": return new Object[] {stmt(a[0]).lastNull ? 0 : 1};
      case "job_getColumnInfo": {
        String[] d = stmt(a[0]).describe(i(a[1]));
        return new Object[] {d[0], d[1], Integer.parseInt(d[2]), Integer.parseInt(d[3]),
            Integer.parseInt(d[4]), Integer.parseInt(d[5])};
      }
      case "Jsql_col_attribute_int": return new Object[] {stmt(a[0]).attributeInt(i(a[1]), i(a[2]))};
      case "Jsql_col_attribute_string": return new Object[] {stmt(a[0]).attributeString(i(a[1]), i(a[2]))};
      case "Jsql_set_cursor_name": {
        Stmt s = stmt(a[0]);
        s.cursorName = (String) a[1];
        return new Object[0];
      }
      case "Jsql_get_cursor_name": {
        Stmt s = stmt(a[0]);
        return new Object[] {s.cursorName != null ? s.cursorName : "SQL_CUR" + a[0]};
      }
      case "sql_ExtendedFetch": {
        if (!stmt(a[0]).move(i(a[1]), i(a[2]))) status = 100;
        return new Object[0];
      }
      case "sql_MoveLast": return new Object[] {stmt(a[0]).moveLast()};
      case "sql_SetPos": return new Object[] {stmt(a[0]).setPos(i(a[2]))};
      case "jdbc_clearParameters": stmt(a[0]).params.clear(); return new Object[0];
      case "jdbc_setParam":
        stmt(a[0]).params.put(i(a[1]), new Param(i(a[3]), Values.fromText((String) a[2], i(a[3]), i(a[4]))));
        return new Object[0];
      case "jdbc_setString":
        stmt(a[0]).params.put(i(a[1]), new Param(java.sql.Types.VARCHAR, a[2]));
        return new Object[0];
      case "jdbc_setDouble":
        stmt(a[0]).params.put(i(a[1]), new Param(java.sql.Types.DOUBLE, Double.valueOf((String) a[2])));
        return new Object[0];
      case "jdbc_setBytes":
        stmt(a[0]).params.put(i(a[1]), new Param(java.sql.Types.VARBINARY, ((String) a[2]).getBytes(TEXT)));
        return new Object[0];
      case "jdbc_setNull":
        stmt(a[0]).params.put(i(a[1]), new Param(i(a[2]), null));
        return new Object[0];
      case "jdbc_getOutParameterAsString": return new Object[] {stmt(a[0]).outParameter(i(a[1]), i(a[2]), i(a[3]))};
      case "jdbc_getTables": stmt(a[0]).tables(a); return new Object[0];
      case "jdbc_getColumns": stmt(a[0]).columns(a); return new Object[0];
      case "job2_ShipDataStrings": stmt(a[0]).shippedRow = (String) a[1]; return new Object[0];
      default: throw new SQLException("Function " + name + " is not served", "IM001");
    }
  }

  static void checkCatalogAttr(int resource, int attribute) throws SQLException {
    if (resource != 67 || attribute != 109) throw new SQLException("Invalid attribute " + attribute, "HY092");
  }

  long getAttr(Object h, int resource, int attribute) throws SQLException {
    if (resource == 67) {
      Connection db = connected(h).db;
      switch (attribute) {
        case 101: return db.isReadOnly() ? 1 : 0;
        case 102: return db.getAutoCommit() ? 1 : 0;
        case 108: return db.getTransactionIsolation();
        default:
      }
    } else if (resource == 83) {
      Integer v = stmt(h).attributes.get(attribute);
      if (v != null) return v;
      if (attribute == 6) return stmt(h).cursorType;
      if (attribute <= 3) return 0;
    }
    throw new SQLException("Invalid attribute " + attribute, "HY092");
  }

  void setAttr(Object h, int resource, int attribute, int value) throws SQLException {
    if (resource == 67) {
      Connection db = connected(h).db;
      switch (attribute) {
        case 101: db.setReadOnly(value == 1); return;
        case 102: db.setAutoCommit(value == 1); return;
        case 108: db.setTransactionIsolation(value); return;
        default:
      }
    } else if (resource == 83 && attribute >= 0 && attribute <= 3) {
      Stmt s = stmt(h);
      s.attributes.put(attribute, value);
      s.applyAttributes();
      return;
    }
    throw new SQLException("Invalid attribute " + attribute, "HY092");
  }

  // ---------------------------------------------------------------- connection strings

  /** Undoes the connection-string encoding of Client.faze when the text starts with "XX". */
  String decode(Object o) {
    String s = (String) o;
    if (!s.startsWith("XX")) return s;
    byte[] b = s.substring(2).getBytes(StandardCharsets.ISO_8859_1);
    byte[] r = new byte[b.length / 2];
    int mask = 1;
    for (int i = 0; i < r.length; i++) {
      int e = b[2 * i];
      r[i] = (byte) (e == mask ? e : e ^ mask);
      mask = mask == 64 ? 1 : mask << 1;
    }
    return new String(r, TEXT);
  }

  String encode(String s) {
    byte[] b = s.getBytes(TEXT);
    byte[] r = new byte[b.length * 2];
    int mask = 1;
    for (int i = 0; i < b.length; i++) {
      int e = (b[i] ^ mask) & 0xff;
      r[2 * i] = (byte) (e == 0 ? b[i] : e);
      r[2 * i + 1] = (byte) (1 + i % 120);
      mask = mask == 64 ? 1 : mask << 1;
    }
    return new String(r, StandardCharsets.ISO_8859_1);
  }

  String connect(Conn c, String text) throws SQLException {
    boolean encoded = text.startsWith("XX");
    String cs = decode(text);
    Map<String, String> attrs = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    for (String part : cs.split(";")) {
      int eq = part.indexOf('=');
      if (eq > 0) attrs.put(part.substring(0, eq).trim(), part.substring(eq + 1));
    }
    String dsn = attrs.getOrDefault("DSN", "");
    String answer;
    if (dsn.isEmpty()) {
      StringBuilder list = new StringBuilder();
      for (String key : new TreeMap<>(settings).keySet().toArray(new String[0]))
        if (key.startsWith("dsn.")) list.append(list.length() == 0 ? "" : ",").append(key.substring(4));
      answer = "DSN={" + list + "}";
    } else {
      String url = settings.getProperty("dsn." + dsn);
      if (url == null) throw new SQLException("Data source name not found: " + dsn, "IM002");
      Properties props = new Properties();
      for (Map.Entry<String, String> e : attrs.entrySet())
        if (!e.getKey().equalsIgnoreCase("DSN") && !e.getKey().equalsIgnoreCase("UID")
            && !e.getKey().equalsIgnoreCase("PWD")) props.put(e.getKey(), e.getValue());
      props.put("user", attrs.getOrDefault("UID", settings.getProperty("db.user", "SA")));
      props.put("password", attrs.containsKey("UID") ? attrs.getOrDefault("PWD", "")
          : settings.getProperty("db.password", ""));
      c.close();
      c.db = DriverManager.getConnection(url, props);
      answer = cs;
    }
    return encoded ? encode(answer) : answer;
  }

  // ---------------------------------------------------------------- hand-written ordinals

  void replyStatus(int ordinal, SQLException e) throws IOException {
    status = 0;
    if (e != null) error(e);
    w1('D');
    w2(ordinal);
    w2(status);
    endReply();
  }

  void setLOB() throws IOException {
    long h = i4();
    int parameter = i2();
    int sqlType = i2();
    byte[] data = mem(i4());
    diagnostics.clear();
    SQLException failure = null;
    try {
      stmt(h).params.put(parameter, new Param(sqlType, data));
    } catch (SQLException e) {
      failure = e;
    }
    replyStatus(6, failure);
  }

  void oneGo(boolean stage) throws IOException {
    long h = i4();
    byte[] data = mem(i4());
    diagnostics.clear();
    SQLException failure = null;
    try {
      Stmt s = stmt(h);
      Map<Integer, Param> target = stage ? s.staged : s.params;
      if (stage) target.clear();
      Values.unpack(data, s.conn.unicode, target);
    } catch (SQLException e) {
      failure = e;
    }
    replyStatus(stage ? 16 : 15, failure);
  }

  void getData() throws IOException {
    long h = i4();
    int cType = i2();
    int column = i2();
    int bufLen = i4();
    i4();
    diagnostics.clear();
    status = 0;
    byte[] chunk = new byte[0];
    long indicator = 0;
    try {
      Stmt s = stmt(h);
      boolean carried = column == 1 && s.types.length == 1 && !s.carried.isEmpty();
      byte[] all = carried ? s.carried.peek() : s.data(column, cType);
      if (all != null) {
        int off = carried ? s.carriedOffset : s.consumed.getOrDefault(column, 0);
        int max = cType == -2 ? bufLen : Values.wide(cType, s.conn.unicode) ? (bufLen - 2) & ~1 : bufLen - 1;
        int n = Math.max(0, Math.min(max, all.length - off));
        chunk = java.util.Arrays.copyOfRange(all, off, off + n);
        indicator = all.length - off;
        if (!carried) s.consumed.put(column, off + n);
        else if (off + n < all.length) s.carriedOffset = off + n;
        else {
          s.carried.poll();
          s.carriedOffset = MAX_LENGTH;
        }
      }
    } catch (SQLException e) {
      error(e);
    }
    w1('D');
    w2(4);
    wmem(chunk);
    w4(indicator);
    w2(status);
    endReply();
  }

  /** Ordinal 11: one row of six text values for each column from the asked one on. */
  void columnInfoBlock() throws IOException {
    long h = i4();
    int first = Math.max(1, i2());
    i4();
    i4();
    diagnostics.clear();
    status = 0;
    Block b = new Block(6);
    try {
      Stmt s = stmt(h);
      for (int c = first; c <= s.columnCount(); c++) {
        String[] d = s.describe(c);
        byte[][] values = new byte[6][];
        for (int i = 0; i < 6; i++) values[i] = d[i].getBytes(TEXT);
        b.add(values, 6, null);
      }
    } catch (SQLException e) {
      error(e);
    }
    w1('D');
    w2(11);
    w2(b.rows);
    wmem(b.startPositions.toByteArray());
    wmem(b.table.toByteArray());
    w2(status);
    endReply();
  }

  /** Ordinal 10: the next rows of the result, as SBFM reads them. */
  void block() throws IOException {
    long h = i4();
    i2();
    i4();
    i4();
    i4();
    diagnostics.clear();
    status = 0;
    int readColumn = 0;
    Block b = null;
    try {
      Stmt s = stmt(h);
      if (s.rs == null) throw new SQLException("No result set", "24000");
      int cols = s.columnCount();
      b = new Block(cols);
      while (b.rows < BLOCK_ROWS) {
        Object[] row = s.pending != null ? s.pending : s.rs.next() ? s.readRow(s.rs) : null;
        s.pending = null;
        if (row == null) break;
        byte[][] values = new byte[cols][];
        int size = 4 * cols;
        int longColumn = 0;
        for (int c = 1; c <= cols; c++) {
          values[c - 1] = s.natural(c, row[c - 1]);
          int len = values[c - 1] == null ? 0 : values[c - 1].length;
          size += Math.min(len, MAX_LENGTH);
          if (len > MAX_LENGTH && longColumn == 0) longColumn = c;
        }
        if (b.rows > 0 && b.table.size() + size > BLOCK_BYTES) {
          s.pending = row;
          break;
        }
        s.setRow(row);
        // a long last column is left to ordinal 4 whole: readColumn = cols would make the client prefetch
        readColumn = longColumn == 0 ? cols : longColumn == cols && cols > 1 ? cols - 1 : longColumn;
        b.add(values, readColumn, row);
        if (longColumn != 0) {
          // readColumn 1 of 1 makes the client prefetch, which moves the current row: the rest waits in order
          if (cols == 1) s.carried.add(values[0]);
          else if (readColumn == longColumn) {
            // the rest of the long value and the later columns are read with ordinal 4
            s.rowBytes.put(longColumn, values[longColumn - 1]);
            s.consumed.put(longColumn, MAX_LENGTH);
          }
          break;
        }
      }
    } catch (SQLException e) {
      error(e);
      b = new Block(0);
      readColumn = 0;
    }
    w1('D');
    w2(10);
    w2(readColumn);
    wmem(b.startPositions.toByteArray());
    wmem(b.table.toByteArray());
    wmem(b.wasNull.toByteArray());
    w2(status);
    endReply();
  }

  /** Table data, start positions and was-null bytes of a block. */
  static class Block {
    final int cols;
    int rows;
    final ByteArrayOutputStream table = new ByteArrayOutputStream();
    final ByteArrayOutputStream startPositions = new ByteArrayOutputStream();
    final ByteArrayOutputStream wasNull = new ByteArrayOutputStream();

    Block(int cols) { this.cols = cols; }

    /** Adds a row whose columns after `whole` are left for ordinal 4. */
    void add(byte[][] values, int whole, Object[] row) {
      int end = 0;
      for (int c = 0; c < cols; c++) {
        if (c < whole && values[c] != null) end += values[c].length;
        le4(table, end);
      }
      for (int c = 0; c < whole; c++) {
        if (values[c] != null)
          table.write(values[c], 0, Math.min(values[c].length, MAX_LENGTH));
        if (row != null) wasNull.write(row[c] == null ? 1 : 0);
      }
      if (row != null) for (int c = whole; c < cols; c++) wasNull.write(row[c] == null ? 1 : 0);
      rows++;
      le4(startPositions, table.size());
    }

    static void le4(ByteArrayOutputStream o, int v) {
      for (int i = 0; i < 4; i++) o.write(v >> (8 * i));
    }
  }

  // ---------------------------------------------------------------- handles

  static class Conn {
    Connection db;
    int unicode;

    void close() {
      try {
        if (db != null) db.close();
      } catch (SQLException e) {
        // already gone
      }
      db = null;
    }
  }

  static class Param {
    final int sqlType;
    final Object value;
    boolean in = true;
    boolean out;
    int outType;

    Param(int sqlType, Object value) {
      this.sqlType = sqlType;
      this.value = value;
    }
  }
}
