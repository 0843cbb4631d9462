package quatatra.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import org.junit.jupiter.api.Test;

class ConnectionSettingsTest {
  /**
   * Attributes shared by all tests here, with limit and queryTimeout both 0.
   */
  static final String ATTRS = ":unicode=off:fetchSize=-1:limit=0:queryTimeout=0";

  /**
   * Returns SELECT COUNT(*) for the table, whose name is pasted into the SQL text.
   */
  static int count(Statement s, String table) throws SQLException {
    ResultSet r = s.executeQuery("SELECT COUNT(*) FROM " + table);
    r.next();
    return r.getInt(1);
  }

  @Test
  void autoCommitCommitAndRollback() throws Exception {
    try (Connection c = StandIn.connect(ATTRS)) {
      Statement s = c.createStatement();
      s.executeUpdate("CREATE TABLE cst_tx (id INT)");
      assertTrue(c.getAutoCommit());
      c.setAutoCommit(false);
      assertFalse(c.getAutoCommit());
      s.executeUpdate("INSERT INTO cst_tx VALUES (1)");
      // Rollback drops the uncommitted row, so the count is 0. After commit, a rollback leaves the
      // one committed row.
      c.rollback();
      assertEquals(0, count(s, "cst_tx"));
      s.executeUpdate("INSERT INTO cst_tx VALUES (2)");
      c.commit();
      c.rollback();
      assertEquals(1, count(s, "cst_tx"));
      c.setAutoCommit(true);
      assertTrue(c.getAutoCommit());
    }
  }

  @Test
  void isolationReadOnlyAndCatalog() throws Exception {
    try (Connection c = StandIn.connect(ATTRS)) {
      c.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
      assertEquals(Connection.TRANSACTION_SERIALIZABLE, c.getTransactionIsolation());
      c.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
      assertEquals(Connection.TRANSACTION_READ_COMMITTED, c.getTransactionIsolation());
      // 3 matches none of the Connection isolation constants, so it is refused with HY024.
      assertEquals("HY024", assertThrows(SQLException.class, () -> c.setTransactionIsolation(3)).getSQLState());
      c.setReadOnly(true);
      assertTrue(c.isReadOnly());
      c.setReadOnly(false);
      assertFalse(c.isReadOnly());
      assertEquals("PUBLIC", c.getCatalog());
      c.setCatalog("PUBLIC");
      assertEquals("PUBLIC", c.getCatalog());
      assertThrows(SQLException.class, () -> c.setCatalog("NO_SUCH_CATALOG"));
    }
  }

  @Test
  void nativeSqlAndWarnings() throws Exception {
    try (Connection c = StandIn.connect(ATTRS)) {
      // The {fn UCASE} escape becomes plain UCASE; runs of spaces are collapsed, so only the words
      // are compared.
      assertEquals("SELECT UCASE('a') FROM cst_none",
          c.nativeSQL("SELECT {fn UCASE('a')} FROM cst_none").replaceAll(" +", " "));
      assertNull(c.getWarnings());
      SQLException e = assertThrows(SQLException.class,
          () -> c.createStatement().executeQuery("SELECT * FROM cst_missing"));
      // The failing query reports 42501 and adds no warning to the connection.
      assertEquals("42501", e.getSQLState());
      assertNull(c.getWarnings());
    }
  }

  @Test
  void isClosedAfterTheLinkFails() throws Exception {
    jobConnection c = (jobConnection) StandIn.connect(ATTRS);
    // Closing the socket under the connection is enough for isClosed to report true, with no close
    // call.
    c.cl.packet.socket.close();
    assertTrue(c.isClosed());
  }

  @Test
  void socketTimeoutAndClose() throws Exception {
    jobConnection c = (jobConnection) StandIn.connect(ATTRS);
    c.setSocketTimeout(1);
    // A timeout of 1 shows up as 3000 on the socket.
    assertEquals(3000, c.cl.packet.socket.getSoTimeout());
    assertFalse(c.isClosed());
    c.close();
    assertTrue(c.isClosed());
    // A second close does not throw. Afterwards createStatement fails with 08003 and
    // setSocketTimeout with HY000.
    c.close();
    assertEquals("08003", assertThrows(SQLException.class, c::createStatement).getSQLState());
    assertEquals("HY000", assertThrows(SQLException.class, () -> c.setSocketTimeout(1)).getSQLState());
  }
}
