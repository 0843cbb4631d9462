/*
 * Runs one round trip against the database at the first argument, or at a local default URL:
 * creates a three-column table, inserts three rows through one reused prepared statement, prints
 * them in id order, lists tables through the connection's metadata, then drops the table. The
 * connection closes when the try block ends, even on failure, but an exception before the end
 * skips the DROP.
 */
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/** Plain JDBC through the Quatatra driver: java -cp target/classes examples/Example.java [url] */
public class Example {
  public static void main(String[] args) throws Exception {
    Class.forName("quatatra.sql.jobDriver");
    String url = args.length > 0 ? args[0] : "jdbc:quatatra://localhost:8831/demo";
    try (Connection c = DriverManager.getConnection(url)) {
      Statement s = c.createStatement();
      s.executeUpdate("CREATE TABLE example_fruit (id INT PRIMARY KEY, name VARCHAR(20), price DECIMAL(6,2))");
      PreparedStatement insert = c.prepareStatement("INSERT INTO example_fruit VALUES (?, ?, ?)");
      String[] names = {"apple", "banana", "cherry"};
      for (int i = 0; i < names.length; i++) {
        insert.setInt(1, i + 1);
        insert.setString(2, names[i]);
        // Price is 1.25 times the id, so apple 1.25, banana 2.50 and cherry 3.75; the product
        // keeps scale 2, so the 2 prints as "2.50".
        insert.setBigDecimal(3, new java.math.BigDecimal("1.25").multiply(new java.math.BigDecimal(i + 1)));
        insert.executeUpdate();
      }
      ResultSet r = s.executeQuery("SELECT id, name, price FROM example_fruit ORDER BY id");
      while (r.next())
        System.out.println(r.getInt(1) + " " + r.getString(2) + " " + r.getBigDecimal(3));
      r.close();
      DatabaseMetaData md = c.getMetaData();
      ResultSet t = md.getTables(null, null, "%", new String[] {"TABLE"});
      while (t.next())
        System.out.println("table " + t.getString("TABLE_SCHEM") + "." + t.getString("TABLE_NAME"));
      t.close();
      s.executeUpdate("DROP TABLE example_fruit");
    }
  }
}
