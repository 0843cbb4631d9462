/*
 * Checks that result sets read on the block path return the values written. It covers every
 * getter, NULL and empty values, long values that span chunks and blocks, the unicode on and all
 * modes, the mb size limit, and streams of columns already read. Each test opens its own
 * connection through StandIn.connect with an option string, creates its own table and reads it
 * back. The helpers text and bin build predictable values, so the expected content of any row can
 * be recomputed while reading.
 */
package quatatra.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.*;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

/** Job 5: reading results on the default block path (fetchSize -1). */
class BlockReadTest {
  /**
   * Holds characters outside ASCII, some outside Latin-1, so the unicode modes have something to
   * convert.
   */
  static final String INTL = "Gr\u00fc\u00dfe \u0141\u00d3D\u0179 \u65e5\u672c"; // Grüße ŁÓDŹ 日本

  /**
   * Repeats a cyclically up to length n; text(5, "abc") gives "abcab".
   */
  static String text(int n, String a) {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < n; i++) b.append(a.charAt(i % a.length()));
    return b.toString();
  }

  static byte[] bin(int n) {
    byte[] b = new byte[n];
    // Byte i is the low eight bits of i*7+3, so i = 36 gives 255, stored as -1.
    for (int i = 0; i < n; i++) b[i] = (byte) (i * 7 + 3);
    return b;
  }

  @Test
  void everyTypeThroughEveryGetter() throws Exception {
    try (Connection c = StandIn.connect(":unicode=off:fetchSize=-1")) {
      Statement s = c.createStatement();
      s.executeUpdate("CREATE TABLE blkr_t (id INT, c CHAR(4), v VARCHAR(9), i INT, s SMALLINT, b BIGINT,"
          + " d DECIMAL(6,2), f DOUBLE, r REAL, bo BOOLEAN, dt DATE, tm TIME, ts TIMESTAMP, vb VARBINARY(9),"
          + " cl CLOB, bl BLOB)");
      // Row 1 holds a value in each column, row 2 is NULL everywhere but id, and row 3 holds empty
      // strings, zeros, FALSE and empty binaries.
      s.executeUpdate("INSERT INTO blkr_t VALUES (1,'ab','hello',42,-7,9000000000,12.34,2.5,1.25,TRUE,"
          + "'2021-03-04','05:06:07','2021-03-04 05:06:07',X'0102FF','clob',X'CAFE'),"
          + "(2,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL),"
          + "(3,'','',0,0,0,0,0,0,FALSE,NULL,NULL,NULL,X'','',X'')");
      ResultSet r = s.executeQuery("SELECT * FROM blkr_t ORDER BY id");
      jobResultSet j = (jobResultSet) r;
      assertTrue(r.next());
      // CHAR(4) pads 'ab' with two spaces.
      assertEquals("ab  ", r.getString(2));
      // Column labels match regardless of case, as findColumn("Ts") below also shows.
      assertEquals("hello", r.getString("V"));
      assertEquals(42, r.getInt(4));
      assertEquals(-7, r.getShort(5));
      assertEquals(-7, r.getByte(5));
      assertEquals(9000000000L, r.getLong(6));
      assertEquals(new BigDecimal("12.34"), r.getBigDecimal(7));
      assertEquals(2.5, r.getDouble(8));
      assertEquals(1.25f, r.getFloat(9));
      assertTrue(r.getBoolean(10));
      assertEquals(Date.valueOf("2021-03-04"), r.getDate(11));
      assertEquals(Time.valueOf("05:06:07"), r.getTime(12));
      assertEquals(Timestamp.valueOf("2021-03-04 05:06:07"), r.getTimestamp(13));
      // X'FF' reads back as the signed byte -1, and X'CAFE' below reads back as -54 and -2.
      assertArrayEquals(new byte[] {1, 2, -1}, r.getBytes(14));
      assertEquals("clob", new BufferedReader(r.getCharacterStream(15)).readLine());
      assertEquals('c', r.getAsciiStream(15).read());
      assertArrayEquals(new byte[] {-54, -2}, r.getBinaryStream(16).readAllBytes());
      // wasNull reports only on the last getter, here the BLOB.
      assertFalse(r.wasNull());
      // getObject gives Integer for INT and SMALLINT, Long for BIGINT, and BigDecimal, Double and
      // Boolean for the others.
      assertEquals(Arrays.asList(1, "ab  ", 42, -7, 9000000000L, new BigDecimal("12.34"), 2.5, true,
          Date.valueOf("2021-03-04"), Time.valueOf("05:06:07")),
          Arrays.asList(r.getObject(1), r.getObject(2), r.getObject(4), r.getObject(5), r.getObject(6),
              r.getObject(7), r.getObject(8), r.getObject(10), r.getObject(11), r.getObject(12)));
      assertArrayEquals(new byte[] {-54, -2}, (byte[]) r.getObject("bl"));
      // The driver's own getObject(column, type) converts: DECIMAL 12.34 read as BIGINT drops the
      // fraction to 12, and DOUBLE 2.5 read as VARCHAR gives "2.5".
      assertEquals(12L, j.getObject(7, Types.BIGINT));
      assertEquals("2.5", j.getObject(8, Types.VARCHAR));
      assertEquals(13, r.findColumn("Ts"));
      assertThrows(SQLException.class, () -> r.findColumn("nope"));

      assertTrue(r.next()); // every value NULL
      for (int k = 2; k <= 16; k++) {
        if (k != 10) assertNull(r.getObject(k), "column " + k); // BIT: Boolean.FALSE
        assertTrue(r.wasNull(), "column " + k);
      }
      // A NULL INT reads as 0 and is told apart from a real 0 only by wasNull; row 3 checks the
      // opposite case.
      assertEquals(0, r.getInt(4));
      assertTrue(r.wasNull());
      assertNull(r.getBytes(14));

      assertTrue(r.next()); // empty and zero values are not NULL
      assertEquals("", r.getString(3));
      assertFalse(r.wasNull());
      assertEquals(0, r.getInt(4));
      assertFalse(r.wasNull());
      assertFalse(r.getBoolean(10));
      assertArrayEquals(new byte[0], r.getBytes(14));
      assertFalse(r.wasNull());
      // An empty CLOB comes back as an empty String, not null.
      assertEquals("", r.getObject(15));
      assertFalse(r.next());
    }
  }

  /** Long text in rows 50, 51 (96768 = 32768 + 2 chunks of 32000), long binary in 120, 121, else NULL. */
  static String longText(int k) {
    // Rows 50 and 51 get 40000 and 96768 characters; every other row keeps the 't' plus id value
    // from the INSERT.
    return k == 50 ? text(40000, "abc") : k == 51 ? text(96768, "abc") : "t" + k;
  }

  static byte[] longBin(int k) {
    // Rows 120 and 121 get 70000 and 33000 bytes; all other rows keep the NULL from the INSERT.
    return k == 120 ? bin(70000) : k == 121 ? bin(33000) : null;
  }

  @Test
  void longValuesAndManyBlocks() throws Exception {
    try (Connection c = StandIn.connect(":unicode=off:fetchSize=-1:chunkSize=32000")) {
      Statement s = c.createStatement();
      s.executeUpdate("CREATE TABLE blkr_l (id INT, t CLOB, v VARCHAR(9), b BLOB)");
      // Fills ids 0 to 229, which is 230 rows, so the result needs at least three blocks of 100.
      s.executeUpdate("INSERT INTO blkr_l SELECT x, 't' || x, 'r' || x, NULL FROM UNNEST(SEQUENCE_ARRAY(0, 229, 1)) q(x)");
      PreparedStatement p = c.prepareStatement("UPDATE blkr_l SET t = ? WHERE id = ?");
      PreparedStatement q = c.prepareStatement("UPDATE blkr_l SET b = ? WHERE id = ?");
      // Each pass writes one long text row and the long binary row 70 ids later.
      for (int k : new int[] {50, 51}) {
        p.setString(1, longText(k));
        p.setInt(2, k);
        p.executeUpdate();
        q.setBytes(1, longBin(k + 70));
        q.setInt(2, k + 70);
        q.executeUpdate();
      }
      ResultSet r = s.executeQuery("SELECT * FROM blkr_l ORDER BY id");
      int k = 0;
      for (; r.next(); k++) { // blocks of at most 100 rows; a long value ends its block
        assertEquals(k, r.getInt(1));
        assertEquals(longText(k), r.getString(2), "row " + k);
        assertEquals("r" + k, r.getString(3));
        assertArrayEquals(longBin(k), r.getBytes(4), "row " + k);
        // wasNull must be true exactly on the rows whose BLOB stayed NULL.
        assertEquals(longBin(k) == null, r.wasNull());
      }
      assertEquals(230, k);
      r = s.executeQuery("SELECT b FROM blkr_l WHERE b IS NOT NULL ORDER BY id"); // one column: rows prefetched
      // Starts at 120 because only rows 120 and 121 have a BLOB, so the loop ends at 122.
      for (k = 120; r.next(); k++) assertArrayEquals(longBin(k), r.getBytes(1), "row " + k);
      assertEquals(122, k);
    }
  }

  @Test
  void unicodeModes() throws Exception {
    // Data is written once with unicode=off; each mode below must read the same strings back.
    try (Connection c = StandIn.connect(":unicode=off:fetchSize=-1")) {
      c.createStatement().executeUpdate("CREATE TABLE blkr_u (v VARCHAR(20), l CLOB, n INT)");
      PreparedStatement p = c.prepareStatement("INSERT INTO blkr_u VALUES (?,?,?)");
      p.setString(1, INTL);
      // 75000 characters of INTL, so the CLOB spans several chunks at chunkSize=32000.
      p.setString(2, text(75000, INTL));
      p.setInt(3, -12);
      p.executeUpdate();
    }
    for (String mode : new String[] {"on", "all"}) {
      try (Connection c = StandIn.connect(":unicode=" + mode + ":fetchSize=-1:chunkSize=32000")) {
        ResultSet r = c.createStatement().executeQuery("SELECT * FROM blkr_u");
        assertTrue(r.next());
        if (mode.equals("all")) // before getString caches the column; the same bytes as on the row path
          assertArrayEquals(INTL.getBytes(StandardCharsets.UTF_16BE), r.getUnicodeStream(1).readAllBytes());
        assertEquals(INTL, r.getString(1), mode);
        assertEquals(text(75000, INTL), r.getString(2), mode);
        assertEquals(-12, r.getInt(3), mode);
        assertFalse(r.next());
      }
    }
  }

  @Test
  void mbRefusesBlockOverLimit() throws Exception {
    try (Connection c = StandIn.connect(":unicode=off:fetchSize=-1:mb=0.01")) { // 10000 bytes
      c.createStatement().executeUpdate("CREATE TABLE blkr_m (t CLOB)");
      // A 40000-character value makes its block larger than the 10000-byte limit. The error comes
      // from next, when the block is read, and not from executeQuery.
      c.createStatement().executeUpdate("INSERT INTO blkr_m VALUES ('" + text(40000, "x") + "')");
      ResultSet r = c.createStatement().executeQuery("SELECT t FROM blkr_m");
      SQLException e = assertThrows(SQLException.class, r::next);
      assertTrue(e.getMessage().contains("maximum"), e.getMessage());
    } finally {
      // Opening a connection with mb=0 in finally resets the option for later tests, even when an
      // assertion fails.
      StandIn.connect(":mb=0").close();
    }
  }

  @Test
  void nullIntInPartlyDeliveredLastRow() throws Exception { // the long value ends the block inside its row
    try (Connection c = StandIn.connect(":unicode=off:fetchSize=-1")) {
      c.createStatement().executeUpdate("CREATE TABLE blkr_n (t CLOB, n INT)");
      c.createStatement().executeUpdate("INSERT INTO blkr_n VALUES ('" + text(40000, "x") + "', NULL)");
      jobResultSet r = (jobResultSet) c.createStatement().executeQuery("SELECT t, n FROM blkr_n");
      assertTrue(r.next());
      // Reads column 2 straight from sbfm, passing Types.CHAR as the second argument. The NULL INT
      // in the partly delivered row gives 0 and sets sbfm's own wasNull.
      assertEquals(0, r.sbfm.getDataAsInt(2, (short) Types.CHAR));
      assertTrue(r.sbfm.wasNull());
      assertEquals(0, r.getInt(2));
      assertTrue(r.wasNull());
    }
  }

  /** Streams of a column already read, and of a NULL. */
  @Test
  void streamsOfAReadColumnAndOfNull() throws Exception {
    try (Connection c = StandIn.connect(":unicode=off:fetchSize=-1")) {
      Statement s = c.createStatement();
      s.executeUpdate("CREATE TABLE blkr_s (v VARCHAR(9), w VARCHAR(9), n VARBINARY(9))");
      s.executeUpdate("INSERT INTO blkr_s VALUES ('abcd', 'xyzw', NULL)");
      ResultSet r = s.executeQuery("SELECT * FROM blkr_s");
      assertTrue(r.next());
      assertEquals("abcd", r.getString(1));
      assertEquals("xyzw", r.getString(2));
      // The expected stream content is "abcd" in UTF-16BE, two bytes per character, so 8 bytes.
      byte[] wide = "abcd".getBytes(StandardCharsets.UTF_16BE);
      assertArrayEquals(wide, r.getUnicodeStream(1).readAllBytes());
      // Reading the stream again, now by label, must give the same bytes, so a stream of an
      // already read column can be taken more than once.
      assertArrayEquals(wide, r.getUnicodeStream("v").readAllBytes());
      // A NULL column yields a null stream and sets wasNull.
      assertNull(r.getBinaryStream(3));
      assertTrue(r.wasNull());
    }
  }
}
