/*
 * Tests PreparedStatement: round trips through each typed setter, setObject with and without a
 * target type, streams and nulls, metadata before execution, binding while another result
 * prefetches, batches, addBatch=off and unicode=all. open() connects with the given unicode value
 * and creates a table of COLS. row() runs a parameterised SELECT by id and returns the set already
 * on its row. The parameter numbers of INS follow the column order of COLS.
 */
package quatatra.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.math.BigDecimal;
import java.sql.*;
import org.junit.jupiter.api.Test;

class PreparedStatementTest {
  /**
   * Fourteen columns; INS has fourteen markers, so parameter n fills column n.
   */
  static final String COLS = "(id INT, s VARCHAR(40), i INT, l BIGINT, sh SMALLINT, b TINYINT, bo BOOLEAN,"
      + " d DOUBLE, f REAL, bd DECIMAL(10,2), dt DATE, tm TIME, ts TIMESTAMP, bin VARBINARY(20))";
  static final String INS = " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

  /**
   * attrs is the unicode value: "off" gives ":unicode=off:fetchSize=-1".
   */
  static Connection open(String attrs, String table) throws Exception {
    Connection c = StandIn.connect(":unicode=" + attrs + ":fetchSize=-1");
    c.createStatement().executeUpdate("CREATE TABLE " + table + " " + COLS);
    return c;
  }

  /**
   * Fails if no row has the id; the statement stays open and is not closed here.
   */
  static ResultSet row(Connection c, String table, int id) throws Exception {
    PreparedStatement q = c.prepareStatement("SELECT * FROM " + table + " WHERE id = ?");
    q.setInt(1, id);
    ResultSet r = q.executeQuery();
    assertTrue(r.next());
    return r;
  }

  @Test
  void typedSettersRoundTripThroughExecuteQuery() throws Exception {
    try (Connection c = open("off", "pst_a")) {
      PreparedStatement p = c.prepareStatement("INSERT INTO pst_a" + INS);
      p.setInt(1, 1); p.setString(2, "hello"); p.setInt(3, -7); p.setLong(4, 1234567890123L);
      p.setShort(5, (short) 300); p.setByte(6, (byte) -5); p.setBoolean(7, true); p.setDouble(8, 2.5);
      p.setFloat(9, 1.25f); p.setBigDecimal(10, new BigDecimal("12.34"));
      p.setDate(11, Date.valueOf("2001-01-31")); p.setTime(12, Time.valueOf("13:05:09"));
      p.setTimestamp(13, Timestamp.valueOf("2002-12-04 05:06:07.123456"));
      p.setBytes(14, new byte[] {0, 1, (byte) 0xff});
      assertEquals(1, p.executeUpdate());
      ResultSet r = row(c, "pst_a", 1);
      assertEquals("hello", r.getString(2));
      assertEquals(-7, r.getInt(3));
      assertEquals(1234567890123L, r.getLong(4));
      assertEquals(300, r.getShort(5));
      assertEquals(-5, r.getByte(6));
      assertTrue(r.getBoolean(7));
      assertEquals(2.5, r.getDouble(8));
      assertEquals(1.25f, r.getFloat(9));
      assertEquals(new BigDecimal("12.34"), r.getBigDecimal(10));
      assertEquals(Date.valueOf("2001-01-31"), r.getDate(11));
      assertEquals(Time.valueOf("13:05:09"), r.getTime(12));
      // getTimestamp comes back without the fraction, while getString keeps all six digits of
      // .123456.
      assertEquals(Timestamp.valueOf("2002-12-04 05:06:07"), r.getTimestamp(13));
      assertEquals("2002-12-04 05:06:07.123456", r.getString(13));
      assertArrayEquals(new byte[] {0, 1, (byte) 0xff}, r.getBytes(14));
    }
  }

  @Test
  void setObjectByJavaTypeAndTargetType() throws Exception {
    try (Connection c = open("off", "pst_b")) {
      PreparedStatement p = c.prepareStatement("INSERT INTO pst_b" + INS);
      // The target type converts the value: 2.9f as INTEGER stores 2, 12.0 as BIGINT stores 12,
      // 9.87 as NUMERIC keeps two decimals, a timestamp as TIME keeps 05:06:07, and a date as
      // TIMESTAMP becomes midnight.
      p.setObject(1, 1); p.setObject(2, "obj"); p.setObject(3, Float.valueOf(2.9f), Types.INTEGER);
      p.setObject(4, Double.valueOf(12.0), Types.BIGINT); p.setObject(5, Short.valueOf((short) 4), Types.SMALLINT);
      p.setObject(6, Long.valueOf(6)); p.setObject(7, Boolean.FALSE, Types.BIT); p.setObject(8, Double.valueOf(1.5));
      p.setObject(9, Float.valueOf(0.5f)); p.setObject(10, Double.valueOf(9.87), Types.NUMERIC);
      p.setObject(11, Date.valueOf("1644-12-31"));
      p.setObject(12, Timestamp.valueOf("2002-03-04 05:06:07"), Types.TIME);
      p.setObject(13, Date.valueOf("2003-01-02"), Types.TIMESTAMP);
      // A Bytes wrapper is stored as binary, like a byte array.
      p.setObject(14, new Bytes(new byte[] {9, 8}));
      assertEquals(1, p.executeUpdate());
      ResultSet r = row(c, "pst_b", 1);
      assertEquals("obj", r.getString(2));
      assertEquals(2, r.getInt(3));
      assertEquals(12, r.getLong(4));
      assertEquals(4, r.getShort(5));
      assertEquals(6, r.getByte(6));
      assertFalse(r.getBoolean(7));
      assertEquals(1.5, r.getDouble(8));
      assertEquals(0.5f, r.getFloat(9));
      assertEquals(new BigDecimal("9.87"), r.getBigDecimal(10));
      assertEquals(Date.valueOf("1644-12-31"), r.getDate(11));
      assertEquals(Time.valueOf("05:06:07"), r.getTime(12));
      assertEquals(Timestamp.valueOf("2003-01-02 00:00:00"), r.getTimestamp(13));
      assertArrayEquals(new byte[] {9, 8}, r.getBytes(14));
    }
  }

  @Test
  void streamsNullsAndClearParameters() throws Exception {
    try (Connection c = open("off", "pst_c")) {
      c.createStatement().executeUpdate("ALTER TABLE pst_c ADD COLUMN txt VARCHAR(20)");
      PreparedStatement p = c.prepareStatement("INSERT INTO pst_c (id, s, txt, bin, i) VALUES (?,?,?,?,?)");
      p.setInt(1, 1);
      p.setAsciiStream(2, new ByteArrayInputStream("ascii".getBytes()), 5);
      p.setCharacterStream(3, new StringReader("chars"), 5);
      p.setBinaryStream(4, new ByteArrayInputStream(new byte[] {1, 2, 3}), 3);
      p.setNull(5, Types.INTEGER);
      assertEquals(1, p.executeUpdate());
      // clearParameters unbinds every value, so after rebinding only 1 and 4 the statement cannot
      // run.
      p.clearParameters();
      p.setInt(1, 2);
      p.setUnicodeStream(4, new ByteArrayInputStream(new byte[] {0, 'u', 0, 'n', 0, 'i'}), 6);
      assertThrows(SQLException.class, p::executeUpdate); // 2, 3 and 5 no longer bound
      p.setString(2, null); p.setString(3, "t"); p.setInt(5, 5);
      assertEquals(1, p.executeUpdate());
      ResultSet r = row(c, "pst_c", 1);
      assertEquals("ascii", r.getString("s"));
      assertEquals("chars", r.getString("txt"));
      assertArrayEquals(new byte[] {1, 2, 3}, r.getBytes("bin"));
      // The value set by setNull reads as 0, with wasNull true.
      assertEquals(0, r.getInt("i"));
      assertTrue(r.wasNull());
      r = row(c, "pst_c", 2);
      assertNull(r.getString("s"));
      // The bytes of setUnicodeStream are stored exactly as sent, as six raw bytes.
      assertArrayEquals(new byte[] {0, 'u', 0, 'n', 0, 'i'}, r.getBytes("bin"));
      p.close(); // the server refuses the bytes of a closed statement
      // Once the statement is closed, binding a stream throws.
      assertThrows(SQLException.class, () -> p.setUnicodeStream(4, new ByteArrayInputStream("u".getBytes()), 1));
    }
  }

  /**
   * The driver must keep reading until it holds the stated length; taking one read would give only
   * 2 of 5 bytes.
   */
  static InputStream chunks(byte[] b) { // hands out at most 2 bytes a read, as a network stream may
    return new FilterInputStream(new ByteArrayInputStream(b)) {
      public int read(byte[] d, int off, int len) throws IOException { return super.read(d, off, Math.min(len, 2)); }
    };
  }

  @Test
  void streamsReadInChunksAndRawBytesKeepTheirData() throws Exception {
    try (Connection c = open("off", "pst_h")) {
      PreparedStatement p = c.prepareStatement("INSERT INTO pst_h (id, s, bin) VALUES (?,?,?)");
      p.setInt(1, 1); p.setAsciiStream(2, chunks("ascii".getBytes()), 5);
      p.setBinaryStream(3, chunks(new byte[] {1, 2, 3, 4, 5}), 5);
      assertEquals(1, p.executeUpdate());
      // Bytes with the high bit set, sent by setObject as VARBINARY, are stored unchanged.
      p.setInt(1, 2); p.setObject(3, new byte[] {(byte) 0xff, (byte) 0x80, 'A'}, Types.VARBINARY);
      assertEquals(1, p.executeUpdate());
      ResultSet r = row(c, "pst_h", 1);
      assertEquals("ascii", r.getString("s"));
      assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, r.getBytes("bin"));
      assertArrayEquals(new byte[] {(byte) 0xff, (byte) 0x80, 'A'}, row(c, "pst_h", 2).getBytes("bin"));
    }
  }

  @Test
  void executeKindsAndMetaDataBeforeExecution() throws Exception {
    try (Connection c = open("off", "pst_d")) {
      PreparedStatement q = c.prepareStatement("SELECT id, s AS label FROM pst_d WHERE id > ? ORDER BY id");
      // Column count and labels are known right after prepare, before any execute.
      ResultSetMetaData md = q.getMetaData();
      assertEquals(2, md.getColumnCount());
      assertEquals("LABEL", md.getColumnLabel(2));
      PreparedStatement p = c.prepareStatement("INSERT INTO pst_d (id, s) VALUES (?, ?)");
      p.setInt(1, 1); p.setString(2, "a");
      assertFalse(p.execute());
      assertEquals(1, p.getUpdateCount());
      p.setInt(1, 2);
      // Only the id is rebound, so the second row also gets s = 'a'.
      assertEquals(1, p.executeUpdate()); // s stays bound
      q.setInt(1, 0);
      assertTrue(q.execute());
      ResultSet r = q.getResultSet();
      // Both rows have id > 0, and the second carries the 'a' kept from the first insert.
      assertTrue(r.next() && r.next());
      assertEquals("a", r.getString(2));
      assertFalse(r.next());
    }
  }

  @Test
  void bindWhileAnotherResultPrefetchesItsNextBlock() {
    assertTimeoutPreemptively(java.time.Duration.ofSeconds(30), () -> { // a lost reply hangs
      Connection c = open("off", "pst_g");
      PreparedStatement q = c.prepareStatement("SELECT id FROM pst_g WHERE id > ?");
      c.createStatement().executeUpdate("INSERT INTO pst_g (id) VALUES (0)");
      // Each round leaves a result open whose next block is being fetched, then prepares and runs
      // an insert on the same connection. The preemptive timeout turns a lost reply into a failure
      // instead of a hang.
      for (int k = 1; k <= 10; k++) {
        q.setInt(1, -1);
        assertTrue(q.executeQuery().next()); // the next block is now fetched in the background
        PreparedStatement p = c.prepareStatement("INSERT INTO pst_g (id) VALUES (?)");
        p.setInt(1, k);
        assertEquals(1, p.executeUpdate());
      }
      c.close();
    });
  }

  @Test
  void batchOfParameterSets() throws Exception {
    try (Connection c = open("off", "pst_e")) {
      PreparedStatement p = c.prepareStatement("INSERT INTO pst_e (id, s, i, l, sh, b, d, f) VALUES (?,?,?,?,?,?,?,?)");
      for (int k = 1; k <= 12; k++) {
        p.setInt(1, k); p.setString(2, "r" + k); p.setInt(3, k); p.setLong(4, k); p.setShort(5, (short) k);
        p.setByte(6, (byte) k); p.setDouble(7, k); p.setFloat(8, k);
        p.addBatch();
      }
      int[] counts = p.executeBatch();
      assertEquals(12, counts.length);
      for (int n : counts) assertEquals(1, n);
      ResultSet r = c.createStatement().executeQuery("SELECT COUNT(*), SUM(f + i + l + sh + b + d) FROM pst_e");
      r.next();
      assertEquals(12, r.getInt(1));
      // Six summed columns all equal k, and 1 through 12 add up to 78, so the sum is 6 * 78 = 468.
      assertEquals(6 * 78, r.getInt(2));
      p.setInt(1, 13); p.setString(2, "r13"); p.addBatch();
      // 41 characters exceed VARCHAR(40): the first entry counts 1 and the second EXECUTE_FAILED.
      p.setInt(1, 14); p.setString(2, "x".repeat(41)); p.addBatch();
      BatchUpdateException e = assertThrows(BatchUpdateException.class, p::executeBatch);
      assertEquals(1, e.getUpdateCounts()[0]);
      assertEquals(Statement.EXECUTE_FAILED, e.getUpdateCounts()[1]);
    }
  }

  @Test
  void addBatchOffRefusesOneArgumentPrepareStatement() throws Exception {
    try (Connection c = StandIn.connect(":unicode=off:fetchSize=-1:addBatch=off")) {
      // With addBatch=off the one-argument prepareStatement is refused. The finally block sets the
      // driver's addBatch field back to true, since that field outlives the connection.
      assertThrows(SQLException.class, () -> c.prepareStatement("VALUES 1"));
    } finally {
      ((jobDriver) DriverManager.getDriver(StandIn.URL)).addBatch = true;
    }
  }

  @Test
  void unicodeAllSendsStringsAndNumbersAsWideText() throws Exception {
    try (Connection c = open("all", "pst_f")) {
      PreparedStatement p = c.prepareStatement("INSERT INTO pst_f (id, s, i, l, sh, d, f, bd) VALUES (?,?,?,?,?,?,?,?)");
      // With unicode=all, characters beyond Latin-1 and the numeric values are sent as wide text
      // and come back unchanged.
      p.setInt(1, 1); p.setString(2, "h\u00e9llo \u0141\u20ac"); p.setInt(3, 7); p.setLong(4, -8L);
      p.setShort(5, (short) 9); p.setDouble(6, 0.25); p.setFloat(7, 1.5f); p.setBigDecimal(8, new BigDecimal("3.21"));
      assertEquals(1, p.executeUpdate());
      ResultSet r = row(c, "pst_f", 1);
      assertEquals("h\u00e9llo \u0141\u20ac", r.getString(2));
      assertEquals(7, r.getInt(3));
      assertEquals(-8L, r.getLong(4));
      assertEquals(9, r.getShort(5));
      assertEquals(0.25, r.getDouble("d"));
      assertEquals(1.5f, r.getFloat("f"));
      assertEquals(new BigDecimal("3.21"), r.getBigDecimal("bd"));
    }
  }
}
