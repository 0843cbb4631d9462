package quatatra.sql;

import jobserver.JobServer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

/** Starts the JOB server stand-in of stubs/ once, on port 8831 (or -Djobserver.port), for all tests. */
final class StandIn {
  static final int PORT = Integer.getInteger("jobserver.port", 8831);
  static final String URL = "jdbc:quatatra://localhost:" + PORT + "/demo";
  private static JobServer server;

  private StandIn() {}

  /**
   * Synchronized with a null check, so the server starts only once per JVM even when test classes
   * share it.
   */
  static synchronized void start() throws Exception {
    if (server == null) {
      Properties settings = JobServer.load("stubs/jobserver.properties");
      // The port from the file is overridden so the server listens where URL points.
      settings.setProperty("port", String.valueOf(PORT));
      server = JobServer.start(settings);
    }
    // Loading jobDriver on every call makes sure DriverManager can find it before getConnection.
    Class.forName("quatatra.sql.jobDriver");
  }

  /** A connection to the demo DSN; the attributes follow the DSN, e.g. ":unicode=off". */
  static Connection connect(String attributes) throws Exception {
    start();
    return DriverManager.getConnection(URL + attributes);
  }
}
