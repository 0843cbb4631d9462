package quatatra.sql;

import jobserver.JobServer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/** Starts the JOB server stand-in of stubs/ once, on port 8831, for all tests. */
final class StandIn {
  static final String URL = "jdbc:quatatra://localhost:8831/demo";
  private static JobServer server;

  private StandIn() {}

  static synchronized void start() throws Exception {
    if (server == null) server = JobServer.start(JobServer.load("stubs/jobserver.properties"));
    Class.forName("quatatra.sql.jobDriver");
  }

  /** A connection to the demo DSN; the attributes follow the DSN, e.g. ":unicode=off". */
  static Connection connect(String attributes) throws Exception {
    start();
    return DriverManager.getConnection(URL + attributes);
  }
}
