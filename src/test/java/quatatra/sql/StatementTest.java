/*
 * Exercises Statement calls against a three-row table that is created once. The tests cover update
 * counts, the sequence of results from execute and getMoreResults (including a procedure that
 * returns two result sets), and batches with their partial counts on failure. They also cover row
 * and field limits set on the statement or in the URL, escape processing, cursor names and use
 * after close. Each test opens its own connection, and names drains a result set into a list for
 * comparison.
 */
package quatatra.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StatementTest {
  /**
   * queryTimeout=0 here is what maxRowsAndUrlLimits contrasts with a URL value of 9.
   */
  static final String ATTRS = ":unicode=off:fetchSize=-1:limit=0:queryTimeout=0";

  @BeforeAll
  static void table() throws Exception {
    try (Connection c = StandIn.connect(ATTRS)) {
      Statement s = c.createStatement();
      s.executeUpdate("CREATE TABLE stt_n (id INT, name VARCHAR(40))");
      s.executeUpdate("INSERT INTO stt_n VALUES (1, 'one'), (2, 'two'), (3, 'three')");
    }
  }

  /**
   * Consumes every remaining row of r and collects the given column as strings.
   */
  static List<String> names(ResultSet r, int column) throws SQLException {
    List<String> l = new ArrayList<>();
    while (r.next()) l.add(r.getString(column));
    return l;
  }

  @Test
  void executeUpdateAndQuery() throws Exception {
    try (Connection c = StandIn.connect(ATTRS)) {
      Statement s = c.createStatement();
      // CREATE returns 0, the insert counts its three rows, and the update touches only ids 2 and
      // 3.
      assertEquals(0, s.executeUpdate("CREATE TABLE stt_u (id INT)"));
      assertEquals(3, s.executeUpdate("INSERT INTO stt_u VALUES (1), (2), (3)"));
      assertEquals(2, s.executeUpdate("UPDATE stt_u SET id = id + 10 WHERE id > 1"));
      assertEquals(List.of("1", "12", "13"), names(s.executeQuery("SELECT id FROM stt_u ORDER BY id"), 1));
      // A query passed to executeUpdate and an update passed to executeQuery each raise
      // SQLException.
      assertThrows(SQLException.class, () -> s.executeUpdate("SELECT id FROM stt_u"));
      assertThrows(SQLException.class, () -> s.executeQuery("DELETE FROM stt_u WHERE id = 0"));
      // The text "tables" is sent as a statement, and its third column holds table names, upper
      // case because the CREATE left the name unquoted.
      assertTrue(names(s.executeQuery("tables"), 3).contains("STT_U"));
    }
  }

  @Test
  void executeWithMoreResults() throws Exception {
    try (Connection c = StandIn.connect(ATTRS)) {
      Statement s = c.createStatement();
      assertTrue(s.execute("SELECT name FROM stt_n WHERE id = 2"));
      // After a query, getUpdateCount is -1 because the current result is a result set.
      assertEquals(-1, s.getUpdateCount());
      assertEquals(List.of("two"), names(s.getResultSet(), 1));
      // The update touches ids 1 and 2, so execute returns false and the count is 2.
      assertFalse(s.execute("UPDATE stt_n SET name = name WHERE id < 3"));
      assertNull(s.getResultSet());
      assertEquals(2, s.getUpdateCount());
      s.executeUpdate("CREATE PROCEDURE stt_two() READS SQL DATA DYNAMIC RESULT SETS 2 BEGIN ATOMIC"
          + " DECLARE c1 CURSOR WITH RETURN FOR SELECT name FROM stt_n WHERE id = 1;"
          + " DECLARE c2 CURSOR WITH RETURN FOR SELECT name FROM stt_n WHERE id > 1 ORDER BY id;"
          + " OPEN c1; OPEN c2; END");
      // HSQLDB answers a CALL with an update count 0 first, then the procedure's result sets
      assertFalse(s.execute("CALL stt_two()"));
      assertEquals(0, s.getUpdateCount());
      assertTrue(s.getMoreResults());
      assertEquals(List.of("one"), names(s.getResultSet(), 1));
      assertTrue(s.getMoreResults());
      assertEquals(List.of("two", "three"), names(s.getResultSet(), 1));
      // After the procedure's two result sets, getMoreResults returns false, and the null result
      // with count -1 marks the end of the results.
      assertFalse(s.getMoreResults());
      assertNull(s.getResultSet());
      assertEquals(-1, s.getUpdateCount());
    }
  }

  @Test
  void executeBatch() throws Exception {
    try (Connection c = StandIn.connect(ATTRS)) {
      Statement s = c.createStatement();
      s.addBatch("CREATE TABLE stt_b (id INT PRIMARY KEY)");
      s.addBatch("INSERT INTO stt_b VALUES (1), (2)");
      s.addBatch("DELETE FROM stt_b WHERE id = 2");
      // The counts follow batch order: 0 for the CREATE, 2 inserted rows, 1 deleted row.
      assertArrayEquals(new int[] {0, 2, 1}, s.executeBatch());
      s.addBatch("INSERT INTO stt_b VALUES (5)");
      s.addBatch("INSERT INTO stt_b VALUES (1)");
      s.addBatch("INSERT INTO stt_b VALUES (6)");
      // Inserting id 1 again breaks the primary key, so the batch stops there: only the first
      // insert's count comes back, and the SQL state is 23505, a unique constraint violation.
      BatchUpdateException e = assertThrows(BatchUpdateException.class, s::executeBatch);
      assertEquals("23505", e.getSQLState());
      assertArrayEquals(new int[] {1}, e.getUpdateCounts());
      s.clearBatch();
      s.addBatch("SELECT id FROM stt_b");
      s.addBatch("DELETE FROM stt_b WHERE id = 5");
      e = assertThrows(BatchUpdateException.class, s::executeBatch);
      // The SELECT fails as a batch item and is reported as EXECUTE_FAILED, yet the DELETE after
      // it still runs and counts 1 row.
      assertArrayEquals(new int[] {Statement.EXECUTE_FAILED, 1}, e.getUpdateCounts());
      s.clearBatch(); // batch text that fills the request's second packet to its last bytes
      s.addBatch("DELETE FROM stt_b WHERE id = 7 /*" + "x".repeat(8124) + "*/");
      assertArrayEquals(new int[] {0}, s.executeBatch());
    }
  }

  @Test
  void maxRowsAndUrlLimits() throws Exception {
    try (Connection c = StandIn.connect(ATTRS)) {
      Statement s = c.createStatement();
      // setMaxRows(2) caps the three-row query at two rows, and a negative limit is refused.
      s.setMaxRows(2);
      assertEquals(2, s.getMaxRows());
      assertEquals(2, names(s.executeQuery("SELECT id FROM stt_n"), 1).size());
      assertThrows(SQLException.class, () -> s.setMaxRows(-1));
    }
    // limit and queryTimeout given in the URL give new statements a timeout of 9 and cap a query
    // at one row.
    try (Connection c = StandIn.connect(":unicode=off:fetchSize=-1:limit=1:queryTimeout=9")) {
      Statement s = c.createStatement();
      assertEquals(9, s.getQueryTimeout());
      assertEquals(1, names(s.executeQuery("SELECT id FROM stt_n"), 1).size());
    } finally {
      // The finally block resets these fields on the registered jobDriver directly, so later
      // connections don't keep limit 1 and timeout 9.
      jobDriver d = (jobDriver) DriverManager.getDriver(StandIn.URL);
      d.limit = 0;
      d.queryTimeout = 0;
    }
  }

  @Test
  void statementAttributes() throws Exception {
    try (Connection c = StandIn.connect(ATTRS)) {
      Statement s = c.createStatement();
      s.setQueryTimeout(7);
      assertEquals(7, s.getQueryTimeout());
      // A max field size of 2 cuts 'three' to "th", and setting 0 removes the cap again.
      s.setMaxFieldSize(2);
      assertEquals(2, s.getMaxFieldSize());
      assertEquals(List.of("th"), names(s.executeQuery("SELECT name FROM stt_n WHERE id = 3"), 1));
      s.setMaxFieldSize(0);
      String escaped = "SELECT {fn UCASE(name)} FROM stt_n WHERE id = 1";
      // With escape processing off, the {fn ...} escape reaches the database unchanged and is
      // rejected; with it on, UCASE runs and returns ONE.
      s.setEscapeProcessing(false);
      assertThrows(SQLException.class, () -> s.executeQuery(escaped));
      s.setEscapeProcessing(true);
      assertEquals(List.of("ONE"), names(s.executeQuery(escaped), 1));
      assertEquals(ResultSet.FETCH_FORWARD, s.getFetchDirection());
      s.setCursorName("STT_CUR");
      assertEquals("STT_CUR", s.executeQuery("SELECT id FROM stt_n").getCursorName());
      // cancel with nothing running and a second close don't throw, while any execute after close
      // fails with HY010.
      s.cancel();
      s.close();
      s.close();
      assertEquals("HY010", assertThrows(SQLException.class, () -> s.executeQuery("SELECT 1 FROM stt_n")).getSQLState());
    }
  }
}
