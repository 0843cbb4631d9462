/*
 * Implements a JDBC driver that registers one instance with DriverManager when the class
 * initializes and opens jobConnection objects for URLs whose characters 5 to 12 read "quatatra".
 * connect either parses the URL through processURL, which sets host, port, database and the
 * attribute text, and then applies the URL attributes and the caller's properties through
 * processTags, or it takes host and database straight from the properties when both are given.
 * Parsed settings live in the driver's own fields, which persist from one connect to the next and
 * are read when the connection is built, so the connecting lock keeps concurrent connects from
 * mixing them. findJobColon and replaceSpecial split and decode attribute text, and extendChain
 * appends messages to SQLException chains.
 */
package quatatra.sql;

import quatatra.rpc.rpcException;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.concurrent.locks.ReentrantLock;

public class jobDriver implements java.sql.Driver {

    /**
     * Passed to every new jobConnection; set by the "trace" and "traceFile" attributes and not
     * reset between connects.
     */
    boolean tracing = false;
    String logonuser = "";
    String logonpassword = "";
    /**
     * Set by the "fetchSize" attribute; -1 unless an attribute sets it.
     */
    int fetchSize = -1;
    int chunkSize = 32000;
    /**
     * Set by the "unicode" attribute: 0 for off, 1 for on, 2 for all; any other value leaves it
     * unchanged.
     */
    short unicodeFlag = 0;
    short unicodeCount;

    boolean addBatch = true;
    int limit = 0;
    int queryTimeout = 0;
    public int socketTimeout = 0;
    
    String database = "";
    String attributes = "";
    String host = "localhost";
    int port = 8831;
    // held by the one connect that fills these fields; a browse dialog lets go of it (jobConnection)
    final ReentrantLock connecting = new ReentrantLock();

    public int maxMemory = 0;
    /**
     * Either ":" or ";"; processURL switches it to ";" for "Driver=" style URLs, and processTags,
     * processInfo and findJobColon all split on it.
     */
    String jobAttributeSeparator = ":";
    static String errorPrefix = "[JOB] ";

    static {
        // Registering at class initialization means loading the class is enough to make the driver
        // known to DriverManager; a failure is printed, not thrown.
        try {
            DriverManager.registerDriver(new jobDriver());
        } catch (Exception e) {
            System.err.println(e.getMessage());
            e.printStackTrace();
        }
    }

    public jobDriver() throws SQLException {
    }

    /**
     * Only the length and characters 5 to 12 are compared, so the first five characters are not
     * checked.
     */
    public boolean acceptsURL(String url) throws SQLException {
        if (url.length() < 13) {
            return false;
        }

        // Characters 5 to 12 must read "quatatra", so a URL such as "jdbc:quatatra:dsn" is
        // accepted; anything shorter than 13 characters is rejected before the substring call.
        if (!url.substring(5, 13).equals("quatatra")) {
            return false;
        }

        return true;

    }

    public Connection connect(String url, Properties props) throws SQLException {

        if (!acceptsURL(url)) {
            // Returning null for a URL this driver does not accept lets DriverManager try other
            // drivers.
            return null;
        }

        // The URL fills the driver's host, port, database and attribute fields, so one connect runs
        // at a time.
        connecting.lock();
        try {

        Connection connection = null;
        String dsn = "";

        if (props == null) {
            props = new Properties();
        }

        jobTrace.println("databas= " + database);

        // URL parsing runs unless the properties supply both host and database.
        if (props.getProperty("host") == null || props.getProperty("database") == null) {
            try {

                // Spaces written as %20 are decoded before parsing, so a data source name may
                // contain them.
                url = replaceSpecial(url, "%20", " ");

                // Port, database, attributes and separator go back to their defaults and host ends
                // as "localhost", so an earlier connect's URL values do not carry over; other
                // fields such as tracing or fetchSize keep whatever earlier connects set.
                port = 8831;
                host = "buildhost.example";
                database = "";
                attributes = "";
                jobAttributeSeparator = ":";

                host = "localhost";

                if (url.length() < 13) {
                    return null;
                }

                if (!url.substring(5, 13).equals("quatatra")) {
                    return null;
                }

                // processURL also sets host, port, attributes and the separator as side effects.
                database = processURL(url);

                // URL attributes run first and the properties second, so driver fields named in
                // both end with the property value; user and password from the URL are written
                // into props first, so those come from the URL.
                processTags(attributes, props);
                processInfo(props);

                // keep password values out of the trace output
                jobTrace.debug("URL: " + url.replaceAll("(?i)(password=)[^:;]*", "$1****"));

                // With no host in the URL, the host part of the class loader's "ez.class" resource
                // URL is used; without that resource jobCheckHost supplies the host.
                if (host.equals("localhost")) {

                    ClassLoader CL = getClass().getClassLoader();

                    if (CL == null) {
                        jobTrace.debug("Class loader is null");
                    } else {

                        URL u = CL.getResource("ez.class");

                        if (u == null) {
                            jobTrace.debug("Resource URL is null");
                            host = new jobCheckHost().getHost();
                        } else {
                            jobTrace.debug("RURL: " + u);
                            host = u.getHost();
                            jobTrace.debug("HOST: " + host);
                        }
                    }
                }

                connection = new jobConnection(host, port, props.getProperty("user"),
                        props.getProperty("password"), database, tracing, logonuser,
                        logonpassword, fetchSize, chunkSize, this);

                ((jobConnection) connection).queryTimeout = queryTimeout;
                ((jobConnection) connection).addBatch = addBatch;

                // A connection that reports unicodeFlag 1 against a database product named
                // "ACCESS" is raised to 2, both on the connection and on its cl.
                if (((jobConnection) connection).unicodeFlag == 1) {
                    if (((jobConnection) connection).getMetaData().getDatabaseProductName()
                            .equals("ACCESS")) {
                        ((jobConnection) connection).unicodeFlag = 2;
                        ((jobConnection) connection).cl.unicodeFlag = 2;
                    }
                }

                return connection;

            } catch (SQLException e) {
                // A connection built before the failure is closed so it is not left open, then
                // "Connection failed" is appended to the end of the exception chain.
                if (connection != null) {
                    connection.close();
                }
                throw extendChain(e, "Connection failed");

            } catch (rpcException e) {
                throw new SQLException(errorPrefix + "Connection failed" + e.getMessage(), "HY000");
            }

        } else {

            try {
                // This branch skips URL parsing and processTags, so port and every other driver
                // field keep their current values.
                host = props.getProperty("host");
                database = props.getProperty("database");

                connection = new jobConnection(host, port, props.getProperty("user"),
                        props.getProperty("password"), database, tracing, logonuser,
                        logonpassword, fetchSize, chunkSize, this);

                ((jobConnection) connection).queryTimeout = queryTimeout;
                ((jobConnection) connection).addBatch = addBatch;

                if (((jobConnection) connection).unicodeFlag == 1) {
                    if (((jobConnection) connection).getMetaData().getDatabaseProductName()
                            .equals("ACCESS")) {
                        ((jobConnection) connection).unicodeFlag = 2;
                        ((jobConnection) connection).cl.unicodeFlag = 2;
                    }
                }

                return connection;

            } catch (SQLException e) {
                if (connection != null) {
                    connection.close();
                }
                throw extendChain(e, "Connection failed");

            } catch (rpcException e) {
                throw new SQLException(errorPrefix + "Connection failed" + e.getMessage(), "HY000");
            }

        }

        } finally {
            if (connecting.isHeldByCurrentThread()) connecting.unlock();
        }
    }

    private String processURL(String url) throws SQLException {

        String errStr = errorPrefix + "JDBC Url syntax Error: ";

        // Index where the text after "jdbc:quatatra:" starts when no "//" server part follows.
        final int length = 14;

        String portstr = "8831";
        String hoststr = "";
        String hostportstr = "";
        String params = "";
        int nColon = 0;

        {

            // Any colon at or after index 13 passes this check; its position is not used further.
            nColon = url.indexOf(':', 13);

            if (nColon == -1) {
                throw new SQLException(errStr + "A colon `:' must follow jdbc:quatatra"
                        + " URL passed in " + url, "HY000");
            }

            if (url.length() >= 16 && url.substring(14, 16).equals("//")) {

                int begin = 16;

                int n, n1;

                n1 = url.indexOf('/', begin);
                // A server part must end with '/'; everything after that slash is the database and
                // attribute text.
                if (n1 == -1 && url.length() >= begin) {
                    throw new SQLException(errorPrefix + "<server spec> must end with '/'"
                            + " URL passed in " + url);
                }

                hostportstr = url.substring(begin, n1);
                params = url.substring(++n1, url.length());

                // Without ":port" the port stays 8831 from portstr.
                n = hostportstr.indexOf(':', 0);
                if (n == -1) {
                    hoststr = hostportstr;
                } else {
                    hoststr = hostportstr.substring(0, n);
                    portstr = hostportstr.substring(n + 1, hostportstr.length());
                }

                // An empty host or "appletHost" leaves host unchanged, so connect can still pick
                // one from the class loader resource.
                if (hoststr.length() > 0 && hoststr.equals("appletHost") == false) {
                    host = hoststr;
                }

                try {

                    port = Integer.valueOf(portstr).intValue();
                } catch (NumberFormatException e) {
                    throw new SQLException(errorPrefix + "Invalid port in URL: " + e.getMessage()
                            + " URL passed in " + url, "HY000");
                }

            } else {
                params = url.substring(length, url.length());
            }

        }
        int braceStart = params.indexOf("{");
        int braceEnd = params.indexOf("}");
        int nColon2 = -1;

        // Text starting with "Driver=" (any case) and longer than 10 characters switches the
        // separator to ";" for the rest of this connect.
        if (params.length() > 10 && params.substring(0, 7).equalsIgnoreCase("Driver=")) {
            jobAttributeSeparator = ";";
        }

        // a brace after the first separator belongs to an attribute, not to the database part
        if (params.indexOf(jobAttributeSeparator) != -1
                && params.indexOf(jobAttributeSeparator) < braceStart) {
            braceStart = -1;
        }

        // a braced part may contain separators, so search for the separator after it
        if (braceStart > 0 && braceEnd > 0 && braceEnd > braceStart) {

            // The search starts at the closing brace, so separators inside the braces are skipped;
            // the offset is added back to index into params.
            nColon2 = params.substring(braceEnd).indexOf(jobAttributeSeparator);

            if (nColon2 > 0) {
                nColon2 += braceEnd;
            }
        } else {
            nColon2 = params.indexOf(jobAttributeSeparator);
        }

        // For params "Driver={A;B};DBQ=x", nColon2 is 12, so the database part is "Driver={A;B}"
        // and attributes is "DBQ=x".
        if (nColon2 == -1) {
            database = params;
        } else {
            database = params.substring(0, nColon2);

            // A trailing separator with nothing after it leaves attributes as the empty string set
            // in connect.
            if (params.length() > nColon2 + 1) {
                this.attributes = params.substring(nColon2 + 1, params.length());
            }
        }

        // The braces are dropped but their content kept, so "Driver={A;B}" becomes "Driver=A;B".
        // braceStart must be above 0, so a brace in the first position is left in place.
        if (braceStart > 0 && braceEnd > 0 && braceEnd > braceStart) {
            database = database.substring(0, braceStart) + database.substring(braceStart + 1, braceEnd);
        }

        return database;
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 7;
    }

    /**
     * Returns the same five entries whatever the URL and properties hold.
     */
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties props) throws SQLException {

        DriverPropertyInfo[] DPA;

        DPA = new DriverPropertyInfo[5];

        {
            DPA[0] = new DriverPropertyInfo("user", "guest");
            DPA[1] = new DriverPropertyInfo("password", "guest");

            DPA[2] = new DriverPropertyInfo("trace", "off");
            DPA[3] = new DriverPropertyInfo("logonuser", "guest");
            DPA[4] = new DriverPropertyInfo("logonpassword", "guest");

        }

        return DPA;
    }

    public boolean jdbcCompliant() {
        return true;
    }

    /**
     * Rejoins all properties as "key=value" pairs, each followed by jobAttributeSeparator, and runs
     * them through processTags. An empty set returns early, so the trailing-separator trim below
     * always has at least one character to drop.
     */
    void processInfo(Properties info) throws SQLException {

        Enumeration names;

        String infoString = "";

        names = info.propertyNames();

        if (names.hasMoreElements() == false) {

            return;

        }

        while (names.hasMoreElements()) {

            Object key = names.nextElement();
            String val = info.getProperty(key.toString());

            // a separator inside a value is escaped with a backslash, so the value stays whole
            infoString += key + "="
                    + String.valueOf(val).replace(jobAttributeSeparator, "\\" + jobAttributeSeparator)
                    + jobAttributeSeparator;
        }

        // The final separator is cut off; for a single property user=a:b the text passed on is
        // "user=a\:b".
        processTags(infoString.substring(0, infoString.length() - 1), info);

    }

    /**
     * Applies "name=value" entries split on the current separator, storing recognized names in
     * driver fields or in info. For "trace=on:fetchSize=100" the first pass reads trace=on, the
     * second reads fetchSize=100 with no separator left, and the loop ends.
     */
    void processTags(String str, Properties info) throws SQLException {

        String n = "";
        String v = "";
        int nextEntry, nextValue;

        if (str.equals("")) {
            return;
        }

        try {

            while (true) {

                // findJobColon skips separators preceded by a backslash.
                nextEntry = findJobColon(str);

                if (nextEntry == -1) {

                    // A last entry with no '=' ends the loop without an error.
                    nextValue = str.indexOf('=', 0);

                    if (nextValue == -1) {
                        break;
                    }

                    n = str.substring(0, nextValue);
                    v = str.substring(nextValue + 1, str.length());
                } else {

                    // The '=' is searched in the whole remaining text, so an entry without one
                    // before the separator makes a substring call throw and ends as a syntax
                    // error.
                    nextValue = str.indexOf('=', 0);
                    n = str.substring(0, nextValue);
                    v = str.substring(nextValue + 1, nextEntry);

                    str = str.substring(nextEntry + 1, str.length());
                }

                // a separator escaped with a backslash belongs to the value
                v = v.replace("\\" + jobAttributeSeparator, jobAttributeSeparator);

                if (n.equals("trace")) {

                    if (v.equals("on")) {
                        tracing = true;
                    } else if (v.equals("frame")) {
                        tracing = true;
                        // The "frame" value creates one shared trace frame and reuses it on later
                        // connects.
                        if (jobTrace.jtf == null) {
                            jobTrace.jtf = new jobTraceFrame();
                        }

                    } else if (v.equals("off")) {
                        tracing = false;

                        try {
                            DriverManager.setLogStream(null);
                        } catch (Exception E) {
                        }
                        try {
                            // Only NoSuchMethodError is caught here.
                            DriverManager.setLogWriter(null);
                        } catch (NoSuchMethodError Nme) {
                        }

                    } else {
                        throw new SQLException(errorPrefix + "Invalid value '" + v
                                + "' for :trace connection attribute " + "'on' or 'off'");
                    }

                } else if (n.equals("traceFile")) {

                    // The file name is decoded after splitting, so "%3A" lets a path hold a colon
                    // without splitting on the ":" separator.
                    String fn = replaceSpecial(v, "%3A", ":");
                    tracing = true;

                    try {
                        DriverManager.setLogStream(new PrintStream(new FileOutputStream(fn)));
                    } catch (Exception E) {
                        System.err.println(E.getMessage());
                    }
                    try {
                        DriverManager.setLogWriter(new PrintWriter(new FileOutputStream(fn)));
                    } catch (Exception E) {
                        System.err.println(E.getMessage());
                    }

                } else if (n.equals("user")) {

                    // user and password go into the Properties object given to connect, which
                    // jobConnection reads them from.
                    info.remove("user");
                    info.put("user", v);

                } else if (n.equals("password")) {

                    info.remove("password");
                    info.put("password", v);

                } else if (n.equals("logonuser")) {

                    logonuser = v;

                } else if (n.equals("logonpassword")) {

                    logonpassword = v;

                } else if (n.equals("fetchSize")) {

                    // A non-numeric value throws NumberFormatException, which the catch below
                    // turns into a syntax error.
                    fetchSize = new Integer(v).intValue();

                } else if (n.equals("chunkSize")) {

                    chunkSize = new Integer(v).intValue();

                } else if (n.equals("limit")) {

                    limit = new Integer(v).intValue();

                } else if (n.equals("queryTimeout")) {

                    queryTimeout = new Integer(v).intValue();

                } else if (n.equals("socketTimeout")) {

                    socketTimeout = new Integer(v).intValue();

                } else if (n.equals("multi")) {

                    if (v.equals("on")) {
                        jobTrace.multi = true;
                    }

                } else if (n.equals("clearText")) {

                    if (v.equals("on")) {
                        jobTrace.clearText = true;
                    }

                } else if (n.equals("addBatch")) {

                    if (v.equals("off")) {
                        addBatch = false;
                    }

                } else if (n.equals("unicode")) {

                    if (v.equals("on")) {
                        unicodeFlag = 1;
                    }

                    if (v.equals("off")) {
                        unicodeFlag = 0;
                    }

                    if (v.equals("all")) {
                        unicodeFlag = 2;
                    }

                } else if (n.equals("unicode_count")) {

                    try {
                        unicodeCount = Short.parseShort(v);
                    } catch (NumberFormatException nfe) {
                        throw new SQLException(
                                "Unable to parse integer (unicode_count=" + v + ")", "HY000");
                    }

                } else if (n.equals("debug")) {

                    // Any value other than "off" turns debugging on.
                    jobTrace.debug = true;

                    if (v.equals("off")) {
                        jobTrace.debug = false;
                    }
                } else if (n.equals("mb")) {

                    // The value is in megabytes, so maxMemory is about value times 1,000,000. For
                    // example, "1.5" gives 1500000.
                    maxMemory = (int) (new Float(v).floatValue() * 1000000.0F);

                } else if (database.equals("")) {

                    // Unrecognized names are passed on only when a database is known; with
                    // database "mydsn", DBQ=x makes it "mydsn;DBQ=x".
                    throw new SQLException(
                            "Need to specify DSN when specifying ODBC Driver specific attribute "
                                    + n + "=" + v);
                } else {
                    database += ";" + n + "=" + v;
                }

                // nextEntry of -1 means the entry just handled was the last.
                if (nextEntry == -1) {
                    break;
                }
            }
        } catch (Exception E) {

            // Every exception in the loop, including the SQLExceptions raised above for bad
            // values, is replaced by this one, naming the text not yet consumed.
            throw new SQLException("Syntax Error in jdbc url at  '" + str + "'", "HY000");
        }
    }

    /**
     * Replaces each occurrence of target with replace, scanning left to right without
     * rescanning the replaced text.
     */
    String replaceSpecial(String from, String target, String replace) {

        int nextSpecial = 0;
        int whereNow = 0;

        String result = "";

        int specLen = target.length();
        nextSpecial = from.indexOf(target, whereNow);

        // "my%20dsn" with target "%20" and replace " " gives "my dsn"; text after the last match
        // is appended on return.
        while (nextSpecial >= 0 && whereNow < from.length()) {

            result += from.substring(whereNow, nextSpecial) + replace;

            whereNow = nextSpecial + specLen;
            nextSpecial = from.indexOf(target, whereNow);
        }

        return result + from.substring(whereNow);
    }

    int findUnescapedColon(String from) {

        int otherColon = -1;

        int nextColon = 0;

        nextColon = from.indexOf(':', 0);

        if (nextColon == -1) {
            return nextColon;
        } else if (from.substring(nextColon - 1, nextColon).equals("\\")) {
            otherColon = from.substring(nextColon + 1, 0).indexOf(':', 0);
            if (otherColon > 0) {
                return nextColon + findUnescapedColon(from.substring(nextColon + 1, 0));
            } else {
                return -1;
            }
        } else {
            return nextColon;
        }
    }

    int findJobColon(String from) {

        int otherColon = -1;

        int colon = 0;

        colon = from.indexOf(jobAttributeSeparator, 0);

        if (colon == -1) {
            return colon;
        } else if (colon > 0
                && from.substring(colon - 1, colon).equals("\\")) {
            // The search resumes after an escaped separator and the offset is added back: for
            // "password=a\:b:trace=on" the escaped colon at 11 is skipped and 13 is returned.
            otherColon = findJobColon(from.substring(colon + 1));
            if (otherColon >= 0) {
                return colon + 1 + otherColon;
            } else {
                return -1;
            }
        } else {
            return colon;
        }
    }

    static public SQLException extendChain(SQLException c, SQLException n) {

        // A null n leaves the chain as it was.
        if (n == null) {
            return c;
        }

        SQLException last = c;

        // Walks to the last link so n is appended at the end and no existing link is replaced.
        for (SQLException scan = c; scan != null; scan = scan.getNextException()) {
            last = scan;
        }

        last.setNextException(n);

        // The head is returned, so callers can throw the whole chain.
        return c;
    }

    static public SQLException extendChain(SQLException e, String s) {

        SQLException last = e;

        for (SQLException scan = e; scan != null; scan = scan.getNextException()) {

            last = scan;

        }

        // The new link copies the SQL state and vendor code of the last link and carries the
        // "[JOB] " prefix.
        last.setNextException(new SQLException(errorPrefix + s, last.getSQLState(), last
                .getErrorCode()));

        return e;
    }

    public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException {
        // Always throws, since no parent logger is provided.
        throw new java.sql.SQLFeatureNotSupportedException("JDBC 3.0 Method not implemented");
    }
}
