package quatatra.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import jobserver.JobServer;
import org.junit.jupiter.api.Test;
import quatatra.rpc.Client;

class ConnectTest {
  @Test
  void connectCreatesInsertsAndReadsBack() throws Exception {
    try (Connection c = StandIn.connect(":unicode=off:fetchSize=-1")) {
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

  /** SQLSTATEs of the whole chain, space separated. */
  private static String states(SQLException e) {
    // Walks the getNextException chain and appends each SQLSTATE and a space; a chain 08001 then
    // 28000 gives "08001 28000 ", and a missing state shows as "null ".
    String s = "";
    for (; e != null; e = e.getNextException()) s += e.getSQLState() + " ";
    return s;
  }

  @Test
  void urlAttributesAndHostDatabaseProperties() throws Exception {
    // user/password and a DSN-specific pair (HSQLDB's get_column_name) reach the connection string
    try (Connection demo = StandIn.connect(":unicode=off:fetchSize=-1:user=SA:password=:get_column_name=false")) {
      // With get_column_name=false, getColumnName returns the label ONE_LABEL instead of the
      // column name C.
      ResultSet r = demo.createStatement().executeQuery("SELECT c AS one_label FROM (VALUES (0)) AS v(c)");
      assertEquals("ONE_LABEL", r.getMetaData().getColumnName(1));
      // host and database properties use the driver's port field, as the demo URL set it
      Properties p = new Properties();
      p.setProperty("host", "localhost");
      p.setProperty("database", "sales");
      p.setProperty("user", "SA");
      p.setProperty("password", "");
      // The bare "jdbc:quatatra:" URL takes host and database from the properties and reaches
      // sales, so the table created there is not found through demo.
      try (Connection sales = DriverManager.getConnection("jdbc:quatatra:", p)) {
        sales.createStatement().executeUpdate("CREATE TABLE connect_sales (id INT)");
      }
      assertThrows(SQLException.class, () -> demo.createStatement().executeQuery("SELECT * FROM connect_sales"));
    }
    // A wrong password for SA is refused at connect.
    assertThrows(SQLException.class, () -> StandIn.connect(":unicode=off:user=SA:password=wrong"));
    // a URL without attributes does not reuse those of the last URL
    StandIn.connect("").close();
  }

  @Test
  void serverLogonIsChecked() throws Exception {
    StandIn.start();
    Properties settings = JobServer.load("stubs/jobserver.properties");
    settings.setProperty("port", String.valueOf(StandIn.PORT + 1));
    settings.setProperty("logon.user", "admin");
    settings.setProperty("logon.secret", "s3cret");
    JobServer server = JobServer.start(settings);
    String url = "jdbc:quatatra://localhost:" + (StandIn.PORT + 1) + "/demo:unicode=off:logonuser=admin:logonpassword=";
    jobDriver d = (jobDriver) DriverManager.getDriver(StandIn.URL);
    try {
      SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(url + "wrong"));
      // 28000 may sit anywhere in the chain, so the whole chain is searched.
      assertTrue(states(e).contains("28000"), states(e));
      DriverManager.getConnection(url + "s3cret").close();
    } finally {
      server.stop();
      // The driver holds the logon values in its own fields, so they are cleared for the tests
      // that follow.
      d.logonuser = "";
      d.logonpassword = "";
    }
  }

  @Test
  void unknownDsnAndBadUrlsFail() throws Exception {
    StandIn.start();
    Driver d = DriverManager.getDriver(StandIn.URL);
    String server = "jdbc:quatatra://localhost:" + StandIn.PORT;
    SQLException e = assertThrows(SQLException.class, () -> d.connect(server + "/nosuch", null));
    // An unknown DSN gives IM002 somewhere in the chain.
    assertTrue(states(e).contains("IM002"), states(e));
    // No "//" part, a port with a letter, a server without DSN, a non-numeric fetchSize and an
    // unknown trace value each fail with SQLException.
    for (String bad : new String[] {"jdbc:quatatra", "jdbc:quatatra://localhost:88x1/demo", server,
        StandIn.URL + ":fetchSize=x", StandIn.URL + ":trace=maybe"})
      assertThrows(SQLException.class, () -> d.connect(bad, new Properties()), bad);
    // A URL of another scheme is not accepted, and connect returns null for it, with or without
    // host and database properties.
    assertFalse(d.acceptsURL("jdbc:hsqldb:mem:demo"));
    assertNull(d.connect("jdbc:hsqldb:mem:demo", new Properties()));
    Properties p = new Properties();
    p.setProperty("host", "localhost");
    p.setProperty("database", "demo");
    assertNull(d.connect("jdbc:hsqldb:mem:demo", p));
  }

  @Test
  void concurrentConnectsKeepTheirOwnDsn() throws Exception {
    StandIn.start();
    // Two threads connect 40 times each, one to demo and one to sales; every connection's dsn must
    // be the one its thread asked for, so a DSN from one connect never shows up in the other's.
    ExecutorService pool = Executors.newFixedThreadPool(2);
    try {
      Future<?>[] runs = new Future<?>[2];
      String[] dsns = {"demo", "sales"};
      for (int t = 0; t < 2; t++) {
        String dsn = dsns[t];
        runs[t] = pool.submit(() -> {
          for (int i = 0; i < 40; i++)
            try (Connection c = DriverManager.getConnection("jdbc:quatatra://localhost:" + StandIn.PORT + "/" + dsn + ":unicode=off")) {
              assertEquals(dsn, ((jobConnection) c).dsn);
            }
          return null;
        });
      }
      // Waits up to 60 seconds for each run; a failed assertion inside comes back wrapped in
      // ExecutionException.
      for (Future<?> f : runs) f.get(60, TimeUnit.SECONDS);
    } finally {
      pool.shutdownNow();
    }
  }

  @Test
  void propertyValuesAndDriverStyleUrls() throws Exception {
    try (Connection c = StandIn.connect(":unicode=off")) {
      // A password containing ':' shows that a password given in Properties is not split like a
      // URL attribute.
      c.createStatement().executeUpdate("CREATE USER colon_user PASSWORD 'a:b' ADMIN");
    }
    Properties p = new Properties();
    p.setProperty("user", "SA");
    p.setProperty("password", "");
    // properties are split at the Driver= string's ';', and the next plain URL at ':' again
    DriverManager.getConnection("jdbc:quatatra://localhost:" + StandIn.PORT + "/Driver={stand-in};DSN=demo", p).close();
    p.setProperty("user", "COLON_USER");
    p.setProperty("password", "a:b");
    DriverManager.getConnection(StandIn.URL + ":unicode=off", p).close();
  }

  @Test
  void mbAbove214MegabytesIsKept() throws Exception {
    try (Connection c = StandIn.connect(":unicode=off:mb=512")) {
      // mb=512 gives a maxMemory of 512000000, that is 512 times 1000000. The finally block
      // connects again with mb=0.
      assertEquals(512000000, ((jobConnection) c).cl.packet.maxMemory);
    } finally {
      StandIn.connect(":mb=0").close();
    }
  }

  @Test
  void unwrapGivesWhatIsWrapperForAnswers() throws Exception {
    try (Connection c = StandIn.connect(":unicode=off")) {
      assertTrue(c.isWrapperFor(jobConnection.class));
      assertSame(c, c.unwrap(jobConnection.class));
    }
  }

  @Test
  void connectionStringEncodingAndClearText() throws Exception {
    try (Connection c = StandIn.connect(":unicode=off:fetchSize=-1")) {
      // A connection is encrypted by default and queries work; clearText=on turns cl.encryption
      // off. The finally block resets the static jobTrace.clearText flag.
      assertTrue(((jobConnection) c).cl.encryption);
      assertTrue(c.createStatement().executeQuery("VALUES (1)").next());
    }
    try (Connection c = StandIn.connect(":unicode=off:fetchSize=-1:clearText=on")) {
      assertFalse(((jobConnection) c).cl.encryption);
      assertTrue(c.createStatement().executeQuery("VALUES (1)").next());
    } finally {
      jobTrace.clearText = false;
    }
  }

  @Test
  void closeClosesTheConnection() throws Exception {
    Connection c = StandIn.connect(":unicode=off:fetchSize=-1");
    // After close, isClosed is true, isValid is false and any further statement fails.
    assertFalse(c.isClosed());
    c.close();
    assertTrue(c.isClosed());
    assertFalse(c.isValid(0));
    assertThrows(SQLException.class, () -> c.createStatement().executeQuery("VALUES (1)"));
  }

  /** A server for one connection: the three opening packets, then the given function import packets. */
  static int server(String... imports) throws IOException {
    // Port 0 lets the system pick a free port, which is returned to the caller.
    ServerSocket ss = new ServerSocket(0);
    new Thread(() -> {
      // Serves a single connection; try-with-resources closes both sockets when the thread ends.
      try (ss; Socket s = ss.accept()) {
        DataOutputStream out = new DataOutputStream(s.getOutputStream());
        DataInputStream in = new DataInputStream(s.getInputStream());
        // Each packet is a four-byte big-endian length followed by the bytes. Before the first
        // import packet the client's own length-prefixed parameter string is read and dropped.
        // writeBytes keeps only the low byte of each char, enough for the ASCII strings used here.
        for (int i = 0; i < 3 + imports.length; i++) {
          if (i == 3) in.readFully(new byte[in.readInt()]); // the client's parameter string
          String p = i < 3 ? new String[] {"magic", "1.0 2000", "6:?"}[i] : imports[i - 3];
          out.writeInt(p.length());
          out.writeBytes(p);
        }
      } catch (IOException e) {
      }
    }).start();
    return ss.getLocalPort();
  }

  @Test
  void badFunctionImportFails() throws Exception {
    // The first import list lets the Client connect and close. "X" alone, and a list whose third
    // field is x instead of digits, make the constructor throw IOException.
    new Client("localhost", server("A", "20!f!1026!1!h!2049!2!rc", "C"), false, false).close();
    assertThrows(IOException.class, () -> new Client("localhost", server("X"), false, false));
    assertThrows(IOException.class, () -> new Client("localhost", server("A", "20!f!x!1!h", "C"), false, false));
  }
}
