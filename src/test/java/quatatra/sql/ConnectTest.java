package quatatra.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import org.junit.jupiter.api.Test;

class ConnectTest {
  @Test
  void connectCreatesInsertsAndReadsBack() throws Exception {
    try (Connection c = StandIn.connect("")) {
      Statement s = c.createStatement();
      s.executeUpdate("CREATE TABLE connect_t (id INT PRIMARY KEY, name VARCHAR(20))");
      assertEquals(2, s.executeUpdate("INSERT INTO connect_t VALUES (1, 'one'), (2, 'two')"));
      ResultSet r = s.executeQuery("SELECT name FROM connect_t ORDER BY id");
      r.next();
      assertEquals("one", r.getString(1));
      r.next();
      assertEquals("two", r.getString(1));
    }
  }
}
