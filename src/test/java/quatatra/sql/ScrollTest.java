/*
 * Tests cursor movement over scrollable read-only results on a five-row table, ids 1 to 5, which
 * is created once. Each test opens its own connection and statement, then checks the id and the
 * row number after each move. Asking where the cursor is must not move it, and moves past either
 * end or on an empty result return false. A forward-only result must throw on every move except
 * next.
 */
package quatatra.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 7: scrollable results (sql_ExtendedFetch / sql_MoveLast on a fetchSize 0 statement). */
class ScrollTest {
  static final String ATTRS = ":unicode=off:fetchSize=-1:limit=0";

  @BeforeAll
  static void table() throws Exception {
    try (Connection c = StandIn.connect(ATTRS)) {
      Statement s = c.createStatement();
      s.executeUpdate("CREATE TABLE scroll_t (id INT PRIMARY KEY)");
      s.executeUpdate("INSERT INTO scroll_t VALUES (1), (2), (3), (4), (5)");
    }
  }

  /**
   * The where text is pasted into the SQL as is, so "" gives all five rows and "WHERE id < 0"
   * gives none.
   */
  static ResultSet scroll(Connection c, String where) throws SQLException {
    return c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)
        .executeQuery("SELECT id FROM scroll_t " + where + " ORDER BY id");
  }

  @Test
  void movesByAMultipleOf256Back() throws Exception {
    try (Connection c = StandIn.connect(ATTRS)) {
      // Unnesting SEQUENCE_ARRAY(1, 300, 1) gives the values 1 to 300, one per row, so moving back
      // 256 from row 300 lands on value 44 (300 - 256 = 44).
      ResultSet r = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY).executeQuery(
          "SELECT * FROM UNNEST(SEQUENCE_ARRAY(1, 300, 1))");
      assertTrue(r.absolute(300));
      assertTrue(r.relative(-256));
      assertEquals(44, r.getInt(1));
    }
  }

  @Test
  void movesAroundTheResult() throws Exception {
    try (Connection c = StandIn.connect(ATTRS)) {
      ResultSet r = scroll(c, "");
      assertTrue(r.isBeforeFirst());
      assertTrue(r.absolute(3));
      assertEquals(3, r.getInt(1));
      assertEquals(3, r.getRow());
      // absolute(-2) counts from the end: with five rows, -2 is row 4.
      assertTrue(r.absolute(-2));
      assertEquals(4, r.getInt(1));
      assertEquals(4, r.getRow());
      // relative(-2) from row 4 reaches row 2, and relative(1) then reaches row 3.
      assertTrue(r.relative(-2));
      assertEquals(2, r.getInt(1));
      assertTrue(r.relative(1));
      assertEquals(3, r.getRow());
      assertTrue(r.first());
      assertTrue(r.isFirst());
      assertEquals(1, r.getInt(1));
      assertTrue(r.last());
      assertTrue(r.isLast());
      assertEquals(5, r.getRow());
      assertTrue(r.previous());
      assertEquals(4, r.getInt(1));
      r.beforeFirst();
      assertTrue(r.isBeforeFirst());
      // Before the first row, getRow reports 0.
      assertEquals(0, r.getRow());
      assertTrue(r.next());
      assertEquals(1, r.getInt(1));
      r.afterLast();
      // Walks backward from after the last row and records "row:id" at each step, so the string
      // shows that the cursor visits 5 down to 1 and that row numbers match ids.
      StringBuilder back = new StringBuilder();
      while (r.previous()) back.append(r.getRow()).append(':').append(r.getInt(1)).append(' ');
      assertEquals("5:5 4:4 3:3 2:2 1:1 ", back.toString());
      r.afterLast();
      assertTrue(r.isAfterLast());
      assertTrue(r.previous());
      assertEquals(5, r.getInt(1));
    }
  }

  /** isBeforeFirst, isLast and isAfterLast move the cursor to find out and must put it back. */
  @Test
  void positionQueriesLeaveTheCursorWhereItWas() throws Exception {
    try (Connection c = StandIn.connect(ATTRS)) {
      ResultSet r = scroll(c, "");
      assertTrue(r.next());
      assertFalse(r.isBeforeFirst());
      assertFalse(r.isLast());
      assertEquals(1, r.getInt(1));
      assertEquals(1, r.getRow());
      assertTrue(r.absolute(3));
      assertFalse(r.isFirst());
      assertFalse(r.isLast());
      assertFalse(r.isAfterLast());
      assertFalse(r.isBeforeFirst());
      assertEquals(3, r.getInt(1));
      assertEquals(3, r.getRow());
      assertTrue(r.last());
      assertFalse(r.isAfterLast());
      assertTrue(r.isLast());
      assertEquals(5, r.getInt(1));
    }
  }

  @Test
  void lastAfterTheEndOnEmptyAndOutOfRange() throws Exception {
    try (Connection c = StandIn.connect(ATTRS)) {
      ResultSet r = scroll(c, "");
      // Reading forward until next returns false leaves the cursor after the last row, and last
      // must still reach row 5 from there.
      while (r.next()) { }
      assertTrue(r.last());
      assertEquals(5, r.getRow());
      assertEquals(5, r.getInt(1));
      // Row 9 lies past the five rows, so absolute returns false instead of throwing, while
      // absolute(0) is refused with an exception.
      assertFalse(r.absolute(9));
      assertThrows(SQLException.class, () -> r.absolute(0));
      ResultSet empty = scroll(c, "WHERE id < 0");
      // On an empty result, both last and first return false.
      assertFalse(empty.last());
      assertFalse(empty.first());
    }
  }

  @Test
  void forwardOnlyRefusesToScroll() throws Exception {
    try (Connection c = StandIn.connect(ATTRS)) {
      // createStatement with no arguments gives a forward-only result.
      ResultSet r = c.createStatement().executeQuery("SELECT id FROM scroll_t ORDER BY id");
      assertThrows(SQLException.class, () -> r.absolute(1));
      assertThrows(SQLException.class, () -> r.relative(1));
      assertThrows(SQLException.class, r::first);
      assertThrows(SQLException.class, r::last);
      assertThrows(SQLException.class, r::previous);
      assertThrows(SQLException.class, r::beforeFirst);
      assertThrows(SQLException.class, r::afterLast);
      // The refused moves leave the cursor untouched, so next still yields row 1.
      assertTrue(r.next());
      assertEquals(1, r.getInt(1));
    }
  }
}
