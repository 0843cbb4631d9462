/*
 * Tests reading OUT parameters of a stored procedure through CallableStatement. call() creates a
 * procedure with one IN int and eleven OUT values derived from it, registers the OUT types in
 * TYPES order from parameter 2 and executes it. The tests read the results by typed getters, by
 * getObject and wasNull, and again after binding a new IN value and executing once more. Each test
 * passes its own procedure name, since call() creates the procedure each time.
 */
package quatatra.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.sql.*;
import org.junit.jupiter.api.Test;

class CallableStatementTest {
  /**
   * JDBC types of parameters 2 through 12 in declaration order; index k belongs to parameter k +
   * 2.
   */
  static final int[] TYPES = {Types.VARCHAR, Types.DECIMAL, Types.DATE, Types.DOUBLE, Types.BIT, Types.TIME,
      Types.TIMESTAMP, Types.BINARY, Types.BIGINT, Types.SMALLINT, Types.INTEGER};

  static CallableStatement call(Connection c, String name, int a) throws Exception {
    // With a = 3 the procedure sets b = 'v3', c = 3.75, d = 2001-07-04, e = 0.75, f = true, g =
    // 13:05:03, h = 05:09:07 on the same day, i three bytes, j = 30000000000, k = 300 and n =
    // NULL.
    c.createStatement().executeUpdate("CREATE PROCEDURE " + name + "(IN a INT, OUT b VARCHAR(20), OUT c DECIMAL(10,2),"
        + " OUT d DATE, OUT e DOUBLE, OUT f BOOLEAN, OUT g TIME, OUT h TIMESTAMP, OUT i VARBINARY(8), OUT j BIGINT,"
        + " OUT k SMALLINT, OUT n INT) READS SQL DATA BEGIN ATOMIC SET b = 'v' || CAST(a AS VARCHAR(10));"
        + " SET c = a * 1.25; SET d = DATE '2001-07-01' + a DAY; SET e = a / 4E0; SET f = a > 2;"
        + " SET g = TIME '13:05:00' + a SECOND; SET h = TIMESTAMP '2002-03-04 05:06:07' + a MINUTE;"
        + " SET i = X'00FF0A'; SET j = a * 10000000000; SET k = a * 100; SET n = NULL; END");
    CallableStatement cs = c.prepareCall("{call " + name + "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
    cs.setInt(1, a);
    for (int k = 0; k < TYPES.length; k++) cs.registerOutParameter(k + 2, TYPES[k]);
    // The procedure yields no result set, so execute returns false.
    assertFalse(cs.execute());
    return cs;
  }

  @Test
  void procedureOutParametersThroughTypedGetters() throws Exception {
    try (Connection c = StandIn.connect(":unicode=off:fetchSize=-1")) {
      CallableStatement cs = call(c, "cst_p1", 3);
      assertEquals("v3", cs.getString(2));
      // Scale 1 turns 3.75 into 3.7, dropping the second decimal, and getInt and getByte give the
      // whole part 3.
      assertEquals(new BigDecimal("3.7"), cs.getBigDecimal(3, 1));
      assertEquals(3, cs.getInt(3));
      assertEquals(3, cs.getByte(3));
      assertEquals(Date.valueOf("2001-07-04"), cs.getDate(4));
      assertEquals(0.75, cs.getDouble(5));
      assertEquals(0.75f, cs.getFloat(5));
      assertTrue(cs.getBoolean(6));
      assertEquals(Time.valueOf("13:05:03"), cs.getTime(7));
      assertEquals(Timestamp.valueOf("2002-03-04 05:09:07"), cs.getTimestamp(8));
      assertArrayEquals(new byte[] {0, (byte) 0xff, 10}, cs.getBytes(9));
      assertEquals(30000000000L, cs.getLong(10));
      assertEquals(300, cs.getShort(11));
    }
  }

  @Test
  void getObjectByRegisteredTypeAndWasNull() throws Exception {
    try (Connection c = StandIn.connect(":unicode=off:fetchSize=-1")) {
      CallableStatement cs = call(c, "cst_p2", 3);
      // Null entries are skipped in the loop: the DECIMAL is compared by compareTo, so its scale
      // does not matter, the bytes by array equality, and n is checked for NULL below.
      Object[] expected = {"v3", null, Date.valueOf("2001-07-04"), 0.75, true, Time.valueOf("13:05:03"),
          Timestamp.valueOf("2002-03-04 05:09:07"), null, 30000000000L, (short) 300, null};
      for (int k = 0; k < expected.length; k++)
        if (expected[k] != null) assertEquals(expected[k], cs.getObject(k + 2), "parameter " + (k + 2));
      assertEquals(0, new BigDecimal("3.75").compareTo((BigDecimal) cs.getObject(3)));
      assertArrayEquals(new byte[] {0, (byte) 0xff, 10}, (byte[]) cs.getObject(9));
      assertNull(cs.getObject(12));
      // A SQL NULL read as int comes back as 0, and only wasNull tells it apart. wasNull follows
      // the latest getter, so after getString(2) it is false.
      assertEquals(0, cs.getInt(12));
      assertTrue(cs.wasNull());
      assertNull(cs.getString(12));
      assertEquals("v3", cs.getString(2));
      assertFalse(cs.wasNull());
      // run again with a new IN value, the OUT parameters registered afresh
      cs.setInt(1, 1);
      for (int k = 0; k < TYPES.length; k++) cs.registerOutParameter(k + 2, TYPES[k]);
      assertFalse(cs.execute());
      assertEquals("v1", cs.getString(2));
      assertFalse(cs.getBoolean(6));
      // Executes again without registering the OUT parameters anew; the earlier registrations
      // still apply, and a = 2 gives 2001-07-03.
      cs.setInt(1, 2);
      cs.execute();
      assertEquals(Date.valueOf("2001-07-03"), cs.getObject(4));
    }
  }
}
