/*
 * Stand-in for the JOB server (not the real product): how values travel. Result values go out as
 * text (binary raw), types as the ODBC codes the driver's switches know, and parameter sets
 * (ordinals 15 and 16) are read in the layout of quatatra.sql.BPS.setupBindings.
 */
package jobserver;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Map;

final class Values {
  private Values() {}

  /** The ODBC type code reported for a JDBC type of HSQLDB. */
  static int odbcType(int jdbcType) {
    switch (jdbcType) {
      case Types.BOOLEAN: return Types.BIT;
      case Types.CLOB: case Types.NCLOB: return Types.LONGVARCHAR;
      case Types.BLOB: return Types.LONGVARBINARY;
      case Types.TIME_WITH_TIMEZONE: return Types.TIME;
      case Types.TIMESTAMP_WITH_TIMEZONE: return Types.TIMESTAMP;
      case Types.ARRAY: case Types.OTHER: case Types.JAVA_OBJECT: case Types.STRUCT: return Types.VARCHAR;
      default: return jdbcType;
    }
  }

  static boolean binary(int odbcType) {
    return odbcType == Types.BINARY || odbcType == Types.VARBINARY || odbcType == Types.LONGVARBINARY;
  }

  static boolean character(int type) {
    return type == Types.CHAR || type == Types.VARCHAR || type == Types.LONGVARCHAR || type == Types.CLOB
        || (type <= -8 && type >= -10);
  }

  /** Whether text asked for with this C type travels as UTF-16LE. */
  static boolean wide(int cType, int unicode) {
    return cType == -8 || (unicode == 2 && cType != -2);
  }

  /** A column value as the server sends it: String, byte[] or null. */
  static Object read(ResultSet rs, int c, int odbcType) throws SQLException {
    if (binary(odbcType)) return rs.getBytes(c);
    if (odbcType == Types.LONGVARCHAR) return rs.getString(c);
    Object o = rs.getObject(c);
    return o == null ? null : format(o);
  }

  static String format(Object o) {
    if (o instanceof Boolean) return ((Boolean) o) ? "1" : "0";
    if (o instanceof BigDecimal) return ((BigDecimal) o).toPlainString();
    if (o instanceof byte[]) return hex((byte[]) o);
    return o.toString();
  }

  static String hex(byte[] b) {
    StringBuilder sb = new StringBuilder();
    for (byte x : b) sb.append(String.format("%02X", x & 0xff));
    return sb.toString();
  }

  /** A parameter given as text, converted for its SQL type. */
  static Object fromText(String v, int sqlType, int scale) {
    if (v == null) return null;
    String t = v.trim();
    switch (sqlType) {
      case Types.BIT: case Types.BOOLEAN:
        return t.equals("1") || t.equalsIgnoreCase("true");
      case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: return new BigDecimal(t).intValue();
      case Types.BIGINT: return new BigDecimal(t).longValue();
      case Types.REAL: return Float.valueOf(t);
      case Types.FLOAT: case Types.DOUBLE: return Double.valueOf(t);
      case Types.NUMERIC: case Types.DECIMAL: return new BigDecimal(t);
      case Types.DATE: return Date.valueOf(t.substring(0, 10));
      case Types.TIME: return Time.valueOf(t);
      case Types.TIMESTAMP: return Timestamp.valueOf(t);
      case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: return v.getBytes(Session.TEXT);
      default: return v;
    }
  }

  static int le4(byte[] b, int off) {
    return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
  }

  /** Reads a parameter set: count, then index, type, isOutput, length and the data of each. */
  static void unpack(byte[] b, int unicode, Map<Integer, Session.Param> target) throws SQLException {
    int count = le4(b, 0);
    int off = 4;
    for (int n = 0; n < count; n++) {
      int index = le4(b, off);
      int type = le4(b, off + 4);
      boolean output = le4(b, off + 8) == 1;
      // a length of -1 (a null string) is followed by one reserved byte
      boolean none = le4(b, off + 12) == -1;
      int len = none ? 0 : le4(b, off + 12);
      int data = off + 16;
      off += none ? 17 : 16 + len;
      if (output) {
        Session.Param in = target.get(index);
        Session.Param p = in != null ? in : new Session.Param(type, null);
        p.in = in != null && in.in;
        p.out = true;
        p.outType = type;
        target.put(index, p);
        continue;
      }
      if (none) {
        target.put(index, new Session.Param(type, null));
        continue;
      }
      target.put(index, new Session.Param(type == Types.NULL ? le4(b, data) : type, value(b, data, len, type, unicode)));
    }
  }

  static Object value(byte[] b, int off, int len, int type, int unicode) throws SQLException {
    switch (type) {
      case Types.NULL: return null;
      case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY:
        return java.util.Arrays.copyOfRange(b, off, off + len);
      case Types.LONGVARCHAR: {
        String s = unicode != 0 ? new String(b, off, len, StandardCharsets.UTF_16LE)
            : new String(b, off, len, StandardCharsets.ISO_8859_1);
        int end = s.indexOf('\0');
        return end < 0 ? s : s.substring(0, end);
      }
      case Types.DATE:
        return Date.valueOf(LocalDate.of(le4(b, off) + 1900, le4(b, off + 4), le4(b, off + 8)));
      case Types.TIME:
        return Time.valueOf(LocalTime.of(le4(b, off), le4(b, off + 4), le4(b, off + 8)));
      case Types.TIMESTAMP:
        return Timestamp.valueOf(LocalDateTime.of(le4(b, off) + 1900, le4(b, off + 4), le4(b, off + 8),
            le4(b, off + 12), le4(b, off + 16), le4(b, off + 20), le4(b, off + 24)));
      default:
        try {
          return fromText(new String(b, off, len, Session.TEXT), type, 0);
        } catch (IllegalArgumentException e) {
          throw new SQLException("Invalid character value for cast specification", "22018");
        }
    }
  }
}
