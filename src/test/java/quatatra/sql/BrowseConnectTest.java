package quatatra.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class BrowseConnectTest {
  /**
   * Attributes placed right after the "/" of the URL, so the DSN part before them is empty; tests
   * that name a DSN put it in front of these.
   */
  static final String PLAIN = ":unicode=off:fetchSize=-1";
  /**
   * Pending connect started by the latest browse() call; a later browse() replaces it.
   */
  FutureTask<Connection> connect;

  /**
   * Connects with an empty DSN on another thread and finds the dialog once that thread waits in its
   * show(): a dialog closed before then leaves show() waiting for good.
   */
  jobBrowse browse() throws Exception {
    StandIn.start();
    connect = new FutureTask<>(() -> DriverManager.getConnection("jdbc:quatatra://localhost:" + StandIn.PORT + "/" + PLAIN));
    Thread t = new Thread(connect);
    t.start();
    // Up to 200 rounds 50 ms apart, about ten seconds. The sleep sits in the loop update, so the
    // first check runs at once. A dialog counts only when the connect thread is WAITING with
    // WaitDispatchSupport on its stack, meaning it is inside the modal event loop.
    for (int i = 0; i < 200; i++, Thread.sleep(50))
      for (Window w : Window.getWindows())
        if (w instanceof jobBrowse && w.isShowing() && t.getState() == Thread.State.WAITING
            && Arrays.toString(t.getStackTrace()).contains("WaitDispatchSupport")) return (jobBrowse) w;
    // Reached when no dialog became ready within the ten seconds.
    throw new AssertionError("no browse dialog");
  }

  /**
   * Depth-first search that returns the first component of the given type whose name equals name,
   * or the first of that type when name is null, and null when there is none.
   */
  static <T extends Component> T find(Container c, Class<T> type, String name) {
    for (Component k : c.getComponents()) {
      if (type.isInstance(k) && (name == null || name.equals(k.getName()))) return type.cast(k);
      // A nested container is searched before later siblings, so the result follows the layout
      // order of the tree.
      T t = k instanceof Container ? find((Container) k, type, name) : null;
      if (t != null) return t;
    }
    return null;
  }

  /**
   * Takes the first Button in the dialog and sends it a primary-button press at (5,5).
   * invokeAndWait makes the press handled on the event thread before press returns.
   */
  static void press(jobBrowse b) throws Exception {
    Button connect = find(b, Button.class, null);
    EventQueue.invokeAndWait(() -> connect.dispatchEvent(new MouseEvent(connect, MouseEvent.MOUSE_PRESSED,
        System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
  }

  /**
   * Waits up to 30 seconds and expects the connect to have failed; a cause other than SQLException
   * makes the cast throw.
   */
  SQLException failure() {
    return (SQLException) assertThrows(ExecutionException.class, () -> connect.get(30, TimeUnit.SECONDS)).getCause();
  }

  @Test
  void emptyDsnListsServerDsnsAndConnectsToThePickedOne() throws Exception {
    jobBrowse b = browse();
    // other connects go on while the dialog waits for the user
    assertTimeoutPreemptively(Duration.ofSeconds(30), () -> StandIn.connect(PLAIN).close());
    // The choice holds the server's DSNs in order, here exactly demo then sales.
    Choice dsns = b.getChoice1();
    assertEquals(2, dsns.getItemCount());
    assertEquals("demo,sales", dsns.getItem(0) + "," + dsns.getItem(1));
    dsns.select("sales");
    press(b);
    // The picked DSN must be sales: a table made through this connection is then read back over a
    // direct URL to /sales.
    try (Connection c = connect.get(30, TimeUnit.SECONDS)) {
      c.createStatement().executeUpdate("CREATE TABLE browse_t (id INT)");
      c.createStatement().executeUpdate("INSERT INTO browse_t VALUES (7)");
    }
    try (Connection s = DriverManager.getConnection("jdbc:quatatra://localhost:" + StandIn.PORT + "/sales" + PLAIN)) {
      ResultSet r = s.createStatement().executeQuery("SELECT id FROM browse_t");
      assertTrue(r.next());
      assertEquals(7, r.getInt(1));
    }
  }

  @Test
  void closingTheDialogOrAFailedConnectEndsInSQLException() throws Exception {
    jobBrowse b = browse();
    // Closing the window without pressing ends the waiting connect with this message.
    EventQueue.invokeAndWait(() -> b.dispatchEvent(new WindowEvent(b, WindowEvent.WINDOW_CLOSING)));
    assertEquals("DSN Selection was closed by the user", failure().getMessage());

    // the server refuses the DB password typed in the dialog (demo is open, SA has none)
    StandIn.connect(PLAIN).close();
    jobBrowse b2 = browse();
    // The first field gets user SA, the second a password the server rejects.
    find(b2, TextField.class, "TextField1").setText("SA");
    find(b2, TextField.class, "TextField2").setText("browse_wrong");
    press(b2);
    SQLException e = failure();
    // The top exception carries SQLSTATE 28000, and the chained one carries the driver's own
    // message.
    assertEquals("28000", e.getSQLState());
    assertEquals("[JOB] Connection failed", e.getNextException().getMessage());
  }

  @Test
  void loadChoicesTakesTheNameBeforeALabelAndEveryListEntry() throws Exception {
    // Runs loadChoices on a dialog that is never shown. For "DSN:Data Source={x,y z,w}" the name
    // before ':' becomes attributeName, and the braced list splits at commas into three entries,
    // keeping the space in "y z". The first text field stays empty.
    jobBrowse b = new jobBrowse(new Frame());
    b.loadChoices(b.getChoice1(), "DSN:Data Source={x,y z,w}", "nobody", null, null, null);
    b.dispose();
    assertEquals("DSN", b.attributeName);
    Choice c = b.getChoice1();
    assertEquals("3 x|y z|w", c.getItemCount() + " " + c.getItem(0) + "|" + c.getItem(1) + "|" + c.getItem(2));
    assertEquals("", find(b, TextField.class, "TextField1").getText());
  }
}
