/*
 * Checks that a connection opened with fetchSize 0 reads result rows one at a time and returns
 * correct values for every column type, for NULLs and for empty values. It also checks that values
 * longer than the chunkSize attribute arrive whole. Each test opens its own connection through
 * StandIn, with its attributes appended to the URL, and a teardown connection sets those
 * attributes back for the test classes that run later.
 */
package quatatra.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.*;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** Job 6: reading a row at a time (fetchSize=0) through jdbc_nextX and chunked getData. */
class RowReadTest {
  @AfterAll
  static void defaults() throws Exception {
    // The connection is closed at once, because only its URL attributes matter: they put chunkSize
    // back to 32000 and fetchSize back to -1.
    StandIn.connect(":chunkSize=32000:fetchSize=-1").close();
  }

  @Test
  void rowAtATimeReadsEveryType() throws Exception {
    try (Connection c = StandIn.connect(":unicode=off:fetchSize=0:chunkSize=32000")) {
      Statement s = c.createStatement();
      s.executeUpdate("CREATE TABLE rowr_t (id INT, v VARCHAR(9), i INT, b BIGINT, d DECIMAL(6,2), f DOUBLE,"
          + " bo BOOLEAN, dt DATE, tm TIME, ts TIMESTAMP, vb VARBINARY(9))");
      // Row 1 fills every column, row 2 leaves every column but id NULL, and row 3 holds an empty
      // string, zeros, FALSE and an empty binary, so the three rows tell a value, a NULL and an
      // empty value apart.
      s.executeUpdate("INSERT INTO rowr_t VALUES (1,'hello',42,9000000000,12.34,2.5,TRUE,'2021-03-04',"
          + "'05:06:07','2021-03-04 05:06:07',X'0102FF'), (2,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL),"
          + " (3,'',0,0,0,0,FALSE,NULL,NULL,NULL,X'')");
      ResultSet r = s.executeQuery("SELECT * FROM rowr_t ORDER BY id");
      assertTrue(r.next());
      assertEquals("hello", r.getString("v"));
      assertEquals(42, r.getInt(3));
      assertEquals(9000000000L, r.getLong(4));
      assertEquals(new BigDecimal("12.34"), r.getBigDecimal(5));
      assertEquals(2.5, r.getDouble(6));
      assertTrue(r.getBoolean(7));
      assertEquals(Date.valueOf("2021-03-04"), r.getObject(8));
      assertEquals(Time.valueOf("05:06:07"), r.getTime(9));
      assertEquals(Timestamp.valueOf("2021-03-04 05:06:07"), r.getTimestamp(10));
      // The byte 0xFF comes back as -1 because Java bytes are signed.
      assertArrayEquals(new byte[] {1, 2, -1}, r.getBytes(11));
      assertFalse(r.wasNull());
      assertTrue(r.next()); // NULLs, reported by jdbc_wasNull
      // Columns 2 to 11 are every nullable column, and wasNull is checked after each read, so it
      // must reflect the column fetched last.
      for (int k = 2; k <= 11; k++) {
        if (k != 7) assertNull(r.getObject(k), "column " + k); // BIT: Boolean.FALSE
        assertTrue(r.wasNull(), "column " + k);
      }
      // Reading a NULL column a second time, here through getString, still gives null.
      assertNull(r.getString(2));
      assertTrue(r.next()); // empty is not NULL
      assertEquals("", r.getString(2));
      assertFalse(r.wasNull());
      // An empty VARBINARY gives a zero-length array, not null.
      assertArrayEquals(new byte[0], r.getBytes(11));
      assertFalse(r.wasNull());
      assertFalse(r.next());
    }
  }

  @Test
  void valuesLongerThanTheChunk() throws Exception {
    int[] lengths = {49, 200, 201}; // chunks of 99 bytes (char), 100 (binary), 48 (wide)
    try (Connection c = StandIn.connect(":unicode=off:fetchSize=0:chunkSize=100")) {
      c.createStatement().executeUpdate("CREATE TABLE rowr_c (n INT, a VARCHAR(600), u VARCHAR(600), b VARBINARY(600))");
      PreparedStatement p = c.prepareStatement("INSERT INTO rowr_c VALUES (?,?,?,?)");
      for (int n : lengths) {
        p.setInt(1, n);
        p.setString(2, BlockReadTest.text(n, "abc"));
        p.setString(3, BlockReadTest.text(n, BlockReadTest.INTL));
        p.setBytes(4, BlockReadTest.bin(n));
        p.executeUpdate();
      }
    }
    // The rows are written once with unicode off, then read back under each unicode mode, so every
    // decoding path has to join the multi-chunk values.
    for (String mode : new String[] {"off", "on", "all"}) {
      try (Connection c = StandIn.connect(":unicode=" + mode + ":fetchSize=0:chunkSize=100")) {
        ResultSet r = c.createStatement().executeQuery("SELECT * FROM rowr_c ORDER BY n");
        for (int n : lengths) {
          assertTrue(r.next());
          String m = mode + " " + n;
          if (mode.equals("all")) // before getString caches the column
            assertArrayEquals(BlockReadTest.text(n, "abc").getBytes(StandardCharsets.UTF_16BE), r.getUnicodeStream(2).readAllBytes(), m);
          assertEquals(BlockReadTest.text(n, "abc"), r.getString(2), m);
          assertEquals(BlockReadTest.text(n, BlockReadTest.INTL), r.getString(3), m);
          // The binary column is compared byte for byte whatever the unicode mode.
          assertArrayEquals(BlockReadTest.bin(n), r.getBytes(4), m);
        }
        // After the three lengths, the cursor must be past the last row.
        assertFalse(r.next());
      }
    }
  }
}
