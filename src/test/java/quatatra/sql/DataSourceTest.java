/*
 * Tests jobDataSource: connecting by server, port and database name or by URL, and rebuilding a
 * data source from its naming Reference through jobDataSourceFactory. rebuilt() makes that round
 * trip, so a copy can connect only if every needed setting went into the Reference.
 */
package quatatra.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import javax.naming.Reference;
import org.junit.jupiter.api.Test;
import quatatra.sql.optional.jobDataSource;
import quatatra.sql.optional.jobDataSourceFactory;

class DataSourceTest {
  static jobDataSource rebuilt(jobDataSource ds) throws Exception {
    // Passes null for name, context and environment; only the Reference is used.
    return (jobDataSource) new jobDataSourceFactory().getObjectInstance(ds.getReference(), null, null, null);
  }

  @Test
  void dataSourceByServerPortDatabaseOrUrlConnectsAndSurvivesItsReference() throws Exception {
    StandIn.start();
    jobDataSource ds = new jobDataSource();
    ds.setServerName("localhost");
    ds.setPort(StandIn.PORT);
    ds.setDatabaseName("demo");
    ds.setUser("SA");
    try (Connection c = ds.getConnection()) {
      c.createStatement().executeUpdate("CREATE TABLE ds_t (id INT)");
      c.createStatement().executeUpdate("INSERT INTO ds_t VALUES (3)");
    }
    jobDataSource copy = rebuilt(ds);
    // The copy keeps server, port, database and user, and its URL is StandIn.URL followed by
    // ":user=SA".
    assertEquals("localhost|" + StandIn.PORT + "|demo|SA|" + StandIn.URL + ":user=SA",
        copy.getServerName() + "|" + copy.getPort() + "|" + copy.getDatabaseName() + "|"
            + copy.getUser() + "|" + copy.getUrl());

    jobDataSource byUrl = new jobDataSource();
    byUrl.setURL(StandIn.URL + ":unicode=off:fetchSize=-1");
    jobDataSource urlCopy = rebuilt(byUrl);
    assertEquals(byUrl.getURL(), urlCopy.getURL());
    // Both rebuilt sources, one from parts and one from a URL, reach the row written through the
    // original.
    for (jobDataSource d : new jobDataSource[] {copy, urlCopy}) {
      try (Connection c = d.getConnection()) {
        ResultSet r = c.createStatement().executeQuery("SELECT id FROM ds_t");
        assertTrue(r.next());
        assertEquals(3, r.getInt(1));
      }
    }
  }

  @Test
  void missingServerOrDatabaseNameIsRefusedAndForeignReferencesAreLeft() throws Exception {
    jobDataSource ds = new jobDataSource();
    ds.setDatabaseName("demo");
    // A missing server name or database name fails only at getConnection, with a message naming
    // the missing part.
    assertTrue(assertThrows(SQLException.class, ds::getConnection).getMessage().contains("without serverName"));
    ds = new jobDataSource();
    ds.setServerName("localhost");
    assertTrue(assertThrows(SQLException.class, ds::getConnection).getMessage().contains("without databaseName"));
    // The factory returns null for a Reference of another class name.
    assertNull(new jobDataSourceFactory().getObjectInstance(new Reference("other.DataSource"), null, null, null));
  }
}
