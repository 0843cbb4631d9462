/*
 * Stand-in for the JOB server (not the real product). It speaks the driver's RPC protocol on a
 * TCP port (8831 unless the settings say otherwise) and hands all SQL work to HSQLDB. The DSNs,
 * the default database user and the optional server logon come from a settings file
 * (stubs/jobserver.properties unless another path is given).
 */
package jobserver;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

public class JobServer {
  final Properties settings;
  final ServerSocket serverSocket;

  JobServer(Properties settings) throws IOException {
    this.settings = settings;
    serverSocket = new ServerSocket(Integer.parseInt(settings.getProperty("port", "8831")));
  }

  /** Loads a settings file. */
  public static Properties load(String path) throws IOException {
    Properties p = new Properties();
    try (InputStream in = new FileInputStream(path)) {
      p.load(in);
    }
    return p;
  }

  /** Starts serving in background threads and returns at once. */
  public static JobServer start(Properties settings) throws IOException {
    JobServer server = new JobServer(settings);
    Thread t = new Thread(server::serve, "jobserver-accept");
    t.setDaemon(true);
    t.start();
    return server;
  }

  void serve() {
    while (!serverSocket.isClosed()) {
      try {
        Socket s = serverSocket.accept();
        Thread t = new Thread(new Session(s, settings), "jobserver-session");
        t.setDaemon(true);
        t.start();
      } catch (IOException e) {
        if (!serverSocket.isClosed()) System.err.println("jobserver: " + e.getMessage());
      }
    }
  }

  public void stop() throws IOException {
    serverSocket.close();
  }

  public static void main(String[] args) throws Exception {
    Properties settings = load(args.length > 0 ? args[0] : "stubs/jobserver.properties");
    JobServer server = new JobServer(settings);
    System.out.println("JOB server stand-in listening on port " + server.serverSocket.getLocalPort());
    server.serve();
  }
}
