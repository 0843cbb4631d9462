/*
 * Tests the trace attribute. trace=on writes to the DriverManager log writer, debug=on adds the
 * connection URL, and trace=off stops output even for a connection already open. traceFile writes
 * to a named file, a bad trace value fails URL parsing, and trace=frame shows a window. Because
 * this state lives in static fields, each test ends by turning trace off and clearing the writer,
 * the debug flag and the frame.
 */
package quatatra.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.event.WindowEvent;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TraceTest {
  static final String PLAIN = ":debug=off:unicode=off:fetchSize=-1";
  static final String QUERY = "SELECT 1 FROM INFORMATION_SCHEMA.SYSTEM_USERS";

  @AfterEach
  void traceOff() throws Exception {
    // The writer is taken before the trace=off connection and only closed and cleared afterwards,
    // so the next test starts with no log writer.
    PrintWriter w = DriverManager.getLogWriter();
    StandIn.connect(":trace=off" + PLAIN).close();
    if (w != null) w.close();
    DriverManager.setLogWriter(null);
    jobTrace.debug = false;
    // Disposing and nulling jtf ensures the next frame test finds no window left open.
    if (jobTrace.jtf != null) jobTrace.jtf.dispose();
    jobTrace.jtf = null;
  }

  @Test
  void traceOnWritesToTheDriverManagerLogDebugAddsLinesTraceOffStops() throws Exception {
    StringWriter log = new StringWriter();
    DriverManager.setLogWriter(new PrintWriter(log));
    try (Connection c = StandIn.connect(":trace=on" + PLAIN)) {
      c.createStatement().executeQuery(QUERY).close();
      String t = log.toString();
      assertTrue(t.contains("\nJOB CLIENT 1.5.0") && t.contains("(jdbc_executeQueryX)") && t.contains("sql=" + QUERY), t);
      // PLAIN turns debug off, so the URL line must not appear.
      assertFalse(t.contains("URL: "));

      StandIn.connect(":trace=on:debug=on:unicode=off").close();
      assertTrue(log.toString().contains("\nURL: " + StandIn.URL + ":trace=on:debug=on"));

      // Turning trace off through a new connection also silences the still-open c, so a fresh
      // writer on the same buffer receives nothing from its query.
      StandIn.connect(":trace=off" + PLAIN).close();
      DriverManager.setLogWriter(new PrintWriter(log));
      int before = log.getBuffer().length();
      c.createStatement().executeQuery(QUERY).close();
      assertEquals("", log.getBuffer().substring(before));
    }
  }

  @Test
  void traceFileTakesAnEscapedColonAndABadTraceValueIsRefused(@TempDir Path dir) throws Exception {
    Path f = dir.resolve("trace:1.log");
    // The colon in the file name is written as %3A because a raw colon would split the URL
    // attributes.
    StandIn.connect(":traceFile=" + f.toString().replace(":", "%3A") + PLAIN).close();
    String text = Files.readString(f);
    assertTrue(text.contains("\nJOB CLIENT 1.5.0") && text.contains("(jdbc_close)"), text);

    SQLException e = assertThrows(SQLException.class, () -> StandIn.connect(":trace=maybe" + PLAIN));
    assertTrue(e.getMessage().startsWith("Syntax Error in jdbc url"), e.getMessage());
  }

  @Test
  void traceFrameShowsTheLinesAndClosingItLetsANewOneOpen() throws Exception {
    StandIn.connect(":trace=frame" + PLAIN).close();
    jobTraceFrame first = jobTrace.jtf;
    assertTrue(first.isShowing());
    assertTrue(first.text.getText().contains("\nJOB CLIENT 1.5.0") && first.text.getText().contains("(jdbc_close)"));
    // Closing the window on the event thread clears jobTrace.jtf, so the next trace=frame
    // connection opens a new frame.
    EventQueue.invokeAndWait(() -> first.dispatchEvent(new WindowEvent(first, WindowEvent.WINDOW_CLOSING)));
    assertNull(jobTrace.jtf);
    StandIn.connect(":trace=frame" + PLAIN).close();
    assertNotSame(first, jobTrace.jtf);
    assertTrue(jobTrace.jtf.isShowing());
  }
}
