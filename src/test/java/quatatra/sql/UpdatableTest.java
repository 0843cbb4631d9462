/*
 * Tests changes made through updatable scroll-insensitive results: column updates, NULLs, inserted
 * and deleted rows, a refresh after an outside change, cancelled staged values, and streams as
 * values. Each change is checked by reading the table with a separate query. A read-only result
 * must refuse updateRow and leave the table unchanged. Each test creates its own table on a
 * connection with ATTRS.
 */
package quatatra.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import org.junit.jupiter.api.Test;

/** Job 8: updatable results (values staged by ordinal 16, then sql_SetPos). */
class UpdatableTest {
  static final String ATTRS = ":unicode=off:fetchSize=-1:limit=0";

  /**
   * Lists every row of upd_t as "id:name:qty " in id order, and getString prints a NULL qty as
   * "null".
   */
  static String rows(Connection c) throws SQLException {
    ResultSet r = c.createStatement().executeQuery("SELECT id, name, qty FROM upd_t ORDER BY id");
    StringBuilder b = new StringBuilder();
    while (r.next()) b.append(r.getInt(1)).append(':').append(r.getString(2)).append(':').append(r.getString(3)).append(' ');
    return b.toString();
  }

  @Test
  void updatesInsertsDeletesAndRefreshes() throws Exception {
    try (Connection c = StandIn.connect(ATTRS)) {
      Statement s = c.createStatement();
      s.executeUpdate("CREATE TABLE upd_t (id INT PRIMARY KEY, name VARCHAR(20), qty INT)");
      s.executeUpdate("INSERT INTO upd_t VALUES (1, 'a', 10), (2, 'b', 20), (3, 'c', 30)");
      // no ORDER BY: HSQLDB makes an ordered query read-only
      ResultSet r = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE)
          .executeQuery("SELECT id, name, qty FROM upd_t");
      assertEquals(ResultSet.CONCUR_UPDATABLE, r.getConcurrency());
      assertTrue(r.next());
      assertEquals("a", r.getString(2));
      r.updateString(2, "aa");
      // Columns can be named or numbered, and both staged values go out in one updateRow.
      r.updateInt("qty", 11);
      r.updateRow();
      assertTrue(r.rowUpdated());
      assertFalse(r.rowInserted() || r.rowDeleted());
      // The row shows the new values right after updateRow, without a fresh query.
      assertEquals(11, r.getInt(3));
      assertEquals("aa", r.getString(2));
      assertTrue(r.next());
      r.updateNull(3);
      r.updateRow();
      // getInt gives 0 for the NULL, and wasNull tells it apart from a real 0.
      assertEquals(0, r.getInt(3));
      assertTrue(r.wasNull());
      // All three columns are set on the insert row before insertRow sends it.
      r.moveToInsertRow();
      r.updateInt(1, 9);
      r.updateString(2, "new");
      r.updateInt(3, 90);
      r.insertRow();
      assertTrue(r.rowInserted());
      // Row 3 is still id 3 after the insert, so the insert doesn't shift the rows this result
      // holds.
      assertTrue(r.absolute(3));
      assertEquals(3, r.getInt(1));
      r.deleteRow();
      assertTrue(r.rowDeleted());
      // Row 1 is updated, row 2's qty is NULL, row 3 is deleted and row 9 is added.
      assertEquals("1:aa:11 2:b:null 9:new:90 ", rows(c));

      assertTrue(r.first());
      assertEquals("aa", r.getString(2));
      // The change comes from a separate statement, so refreshRow must reload it, and refreshed
      // values don't count as an update.
      assertEquals(1, s.executeUpdate("UPDATE upd_t SET name = 'ext' WHERE id = 1"));
      r.refreshRow();
      assertEquals("ext", r.getString(2));
      assertFalse(r.rowUpdated());
    }
  }

  @Test
  void updateRowOnAReadOnlyResultFails() throws Exception {
    try (Connection c = StandIn.connect(ATTRS)) {
      c.createStatement().executeUpdate("CREATE TABLE upd_ro (id INT PRIMARY KEY, name VARCHAR(20))");
      c.createStatement().executeUpdate("INSERT INTO upd_ro VALUES (1, 'a')");
      ResultSet r = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)
          .executeQuery("SELECT id, name FROM upd_ro");
      assertTrue(r.next());
      r.updateString(2, "zz");
      // updateRow throws, rowUpdated stays false, and the table still holds 'a'.
      assertThrows(SQLException.class, r::updateRow);
      assertFalse(r.rowUpdated());
      ResultSet check = c.createStatement().executeQuery("SELECT name FROM upd_ro");
      assertTrue(check.next());
      assertEquals("a", check.getString(1));
    }
  }

  @Test
  void moveToCurrentRowCancelRowUpdatesAndStreams() throws Exception {
    try (Connection c = StandIn.connect(ATTRS)) {
      Statement s = c.createStatement();
      s.executeUpdate("CREATE TABLE upd_s (id INT PRIMARY KEY, name VARCHAR(20), b VARBINARY(9))");
      s.executeUpdate("INSERT INTO upd_s VALUES (1, 'a', X'01'), (2, 'b', X'02')");
      ResultSet r = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE)
          .executeQuery("SELECT id, name, b FROM upd_s");
      assertTrue(r.next());
      r.moveToInsertRow();
      r.updateInt(1, 3);
      r.updateString(2, "c");
      r.updateNull(3);
      r.insertRow();
      // moveToCurrentRow returns to row 1, where the cursor was before moveToInsertRow.
      r.moveToCurrentRow();
      assertEquals(1, r.getRow());
      assertEquals(1, r.getInt(1));
      r.updateString(2, "dropped");
      // cancelRowUpdates drops the staged name, so the next updateRow writes only the bytes and
      // the name stays 'a'.
      r.cancelRowUpdates();
      r.updateBytes(3, new byte[] {7});
      r.updateRow();
      ResultSet check = s.executeQuery("SELECT name FROM upd_s WHERE id = 1");
      assertTrue(check.next());
      assertEquals("a", check.getString(1));

      // The length 5 counts the characters of "Grüße", two of which are non-ASCII.
      r.updateCharacterStream(2, new StringReader("Gr\u00fc\u00dfe"), 5);
      r.updateRow();
      check = s.executeQuery("SELECT name FROM upd_s WHERE id = 1");
      assertTrue(check.next());
      assertEquals("Gr\u00fc\u00dfe", check.getString(1));
      assertTrue(r.next());
      // PreparedStatementTest.chunks wraps the bytes as a stream, and both stream updates go out
      // in one updateRow.
      r.updateAsciiStream(2, PreparedStatementTest.chunks("hello".getBytes()), 5);
      r.updateBinaryStream(3, PreparedStatementTest.chunks(new byte[] {5, 6, 7, 8}), 4);
      r.updateRow();
      check = s.executeQuery("SELECT name, b FROM upd_s WHERE id = 2");
      assertTrue(check.next());
      assertEquals("hello", check.getString(1));
      assertArrayEquals(new byte[] {5, 6, 7, 8}, check.getBytes(2));
    }
  }
}
