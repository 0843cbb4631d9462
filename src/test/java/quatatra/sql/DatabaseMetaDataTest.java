/*
 * Tests DatabaseMetaData through the driver: product and driver strings, getTables with one or two
 * types, getColumns, the one-column sets of table types, catalogs and schemas, and the column
 * layout of an empty UDT set. It also tests jobRST4 wrapped around a plain query. rows() drains
 * and closes a result set into strings.
 */
package quatatra.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class DatabaseMetaDataTest {
  /**
   * Reads column a, plus column b after a space unless b is 0, from the current position to the
   * end, then closes the set; a row with DMD_V and VIEW gives "DMD_V VIEW".
   */
  static List<String> rows(ResultSet r, int a, int b) throws Exception {
    List<String> l = new ArrayList<>();
    while (r.next()) l.add(r.getString(a) + (b == 0 ? "" : " " + r.getString(b)));
    r.close();
    return l;
  }

  @Test
  void metaDataDescribesServerDriverTablesAndColumns() throws Exception {
    try (Connection c = StandIn.connect(":unicode=off:fetchSize=-1")) {
      c.createStatement().executeUpdate("CREATE TABLE dmd_t (id INT PRIMARY KEY, name VARCHAR(20), born DATE)");
      c.createStatement().executeUpdate("CREATE VIEW dmd_v AS SELECT id FROM dmd_t");
      DatabaseMetaData md = c.getMetaData();
      assertEquals("HSQL Database Engine", md.getDatabaseProductName());
      assertEquals(StandIn.URL, md.getURL());
      assertEquals("quatatra.sql.jobDriver", md.getDriverName());
      assertEquals("1.7", md.getDriverVersion());

      // null arguments, two types joined, then one type
      ResultSet t = md.getTables(null, null, "DMD_%", new String[] {"TABLE", "VIEW"});
      // The table row is read by hand first, so rows() collects only what is left, the view.
      assertTrue(t.next());
      assertEquals("PUBLIC", t.getString("TABLE_SCHEM"));
      assertEquals("DMD_T", t.getString("TABLE_NAME"));
      assertEquals("TABLE", t.getString("TABLE_TYPE"));
      assertEquals(List.of("DMD_V VIEW"), rows(t, 3, 4));
      assertEquals(List.of("DMD_V VIEW"), rows(md.getTables(null, null, "DMD_%", new String[] {"VIEW"}), 3, 4));

      ResultSet col = md.getColumns(null, "PUBLIC", "DMD_T", null);
      List<String> cols = new ArrayList<>();
      while (col.next()) cols.add(col.getString(4) + " " + col.getInt(5) + " " + col.getString("TYPE_NAME"));
      assertEquals(List.of("ID 4 INTEGER", "NAME 12 VARCHAR", "BORN 91 DATE"), cols);

      // the ODBC special forms of jdbc_getTables, one column each
      ResultSet tt = md.getTableTypes();
      assertEquals("TABLE_TYPE", tt.getMetaData().getColumnName(1));
      assertTrue(rows(tt, 1, 0).containsAll(List.of("SYSTEM TABLE", "TABLE", "VIEW")));
      ResultSet cat = md.getCatalogs();
      assertEquals("TABLE_CAT", cat.getMetaData().getColumnName(1));
      assertEquals(List.of("PUBLIC"), rows(cat, 1, 0));
      ResultSet sch = md.getSchemas();
      assertEquals("TABLE_SCHEM", sch.getMetaData().getColumnName(1));
      assertTrue(rows(sch, 1, 0).containsAll(List.of("INFORMATION_SCHEMA", "PUBLIC")));

      ResultSet u = md.getUDTs(null, null, "%", null);
      ResultSetMetaData um = u.getMetaData();
      // The UDT set has no rows but still has seven columns, DATA_TYPE fifth and BASE_TYPE
      // seventh.
      assertEquals(7, um.getColumnCount());
      assertEquals("DATA_TYPE", um.getColumnName(5));
      assertEquals("BASE_TYPE", um.getColumnName(7));
      assertFalse(u.next());
    }
  }

  @Test
  void oneColumnSetsReadByNameAsByIndex() throws Exception {
    try (Connection c = StandIn.connect(":unicode=off:fetchSize=-1")) {
      Statement s = c.createStatement();
      // Wraps a one-column result named TABLE_TYPE whose value is "T" in double quotes.
      ResultSet t = new jobRST4(s.executeQuery("SELECT '\"T\"' AS TABLE_TYPE FROM (VALUES (0))"), 0);
      assertTrue(t.next());
      assertEquals("T", t.getString("TABLE_TYPE")); // quotes stripped
      t.close();
      // Over an empty result the wrapper still yields a row with TABLE, and the column is found by
      // name in lower case.
      t = new jobRST4(s.executeQuery("SELECT 'x' AS TABLE_TYPE FROM (VALUES (0)) WHERE 1 = 0"), 0); // no rows: made-up ones
      assertTrue(t.next());
      assertEquals("TABLE", t.getString("table_type"));
    }
  }
}
