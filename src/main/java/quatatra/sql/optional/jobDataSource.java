/*
 * Opens JDBC connections to a quatatra server, either from bean-style properties (server name,
 * port, database, user, password, logon user and logon password) or from an explicit URL. Every
 * request goes to one shared jobDriver instance that the static initializer creates. The
 * getConnection overloads narrow step by step: the no-argument form takes the stored user and
 * password, the two-argument form puts them into Properties with null replaced by "", and the
 * protected form builds the URL and calls the driver. Calling setUrl or setURL switches both
 * getUrl and connection building to the explicit URL for the rest of the object's life, because
 * nothing clears the flag. getReference stores the state as string addresses that
 * jobDataSourceFactory reads back.
 */
package quatatra.sql.optional;

import quatatra.sql.jobConnectionProperties;
import quatatra.sql.jobDriver;

import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.sql.DataSource;

/**
 * DataSource that opens connections through jobDriver.
 * Does not support pooled connections
 * 
 */
public class jobDataSource extends jobConnectionProperties implements DataSource, Serializable {

    protected java.io.PrintWriter logWriter = null;

    protected String databaseName = null;
    protected String hostName = null;
    protected String password = null;
    protected String logonpassword = null;
    protected String url = null;
    protected String user = null;
    protected String logonuser = null;
    /**
     * Set only by setUrl; once true, getUrl and getConnection(Properties) skip URL composition and
     * use the url field as given.
     */
    protected boolean explicitUrl = false;
    /**
     * Port number of the sql interface.
     */
    protected int port = 8831;

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getDatabaseName() {
        // Returns "" rather than null, so getUrl and getReference never concatenate or store a
        // null database name.
        return databaseName != null ? databaseName : "";
    }

    public void setURL(String url) {
        setUrl(url);
    }

    public String getURL() {
        return getUrl();
    }

    public void setUrl(String url) {
        this.url = url;
        explicitUrl = true;
    }

    public String getUrl() {
        if (!explicitUrl) {
            String rc = "jdbc:quatatra://" + getServerName() + ":" + getPort() + "/" + getDatabaseName();
            if (logonuser != null) {
                rc += ":logonuser=" + logonuser;
            }

            if (logonpassword != null) {
                rc += ":logonpassword=" + logonpassword;
            }
            // Unlike the URL built for connecting, this string also carries password and user,
            // appended after the logon pair.
            if (password != null) {
                rc += ":password=" + password;
            }
            if (user != null) {
                rc += ":user=" + user;
            }
            return rc;
        } else {
            return url;
        }
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }

    public void setPortNumber(int port) {
        setPort(port);
    }

    public int getPortNumber() {
        return getPort();
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }

    public void setLogonuser(String logonuser) {
        setLogonUser(logonuser);
    }

    public String getLogonuser() {
        return getLogonUser();
    }

    public void setLogonUser(String logonuser) {
        this.logonuser = logonuser;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLogonPassword(String logonpassword) {
        this.logonpassword = logonpassword;
    }

    public String getLogonUser() {
        return logonuser;
    }

    public void setServerName(String hostName) {
        this.hostName = hostName;
    }

    public String getServerName() {
        return (hostName != null ? hostName : "");
    }

    public void setLogWriter(PrintWriter out) throws SQLException {
        this.logWriter = out;
    }

    public PrintWriter getLogWriter() {
        return logWriter;
    }

    public void setLoginTimeout(int seconds) throws SQLException {
    }

    public int getLoginTimeout() throws SQLException {
        return 0;
    }

    // -----------------------------------------------------
    // javax.sql.DataSource implementation

    /**
     * Attempt to make Connection to database.
     * 
     * @see javax.sql.DataSource#getConnection()
     */
    public java.sql.Connection getConnection() throws SQLException {
        // Passes the stored fields, which may be null; the next overload turns null into "".
        return getConnection(user, password);
    }

    /**
     * Attempt to make Connection to database.
     * 
     * @see javax.sql.DataSource#getConnection(String, String)
     */
    public Connection getConnection(String username, String password) throws SQLException {
        // Credentials reach the driver through these Properties under the keys "user" and
        // "password", not through the URL.
        Properties p = new Properties();
        if (username == null) {
            username = "";
        }
        if (password == null) {
            password = "";
        }
        p.put("user", username);
        p.put("password", password);
        return getConnection(p);
    }

    /**
     * Get a database / server connection.
     * 
     * @return a Connection to the connection described by this descriptor.
     * @throws java.sql.SQLException
     *                if the URL cannot be built or the connection fails.
     * 
     */
    protected java.sql.Connection getConnection(Properties info) throws SQLException {
        String url;
        if (!explicitUrl) {
            StringBuffer urlb = new StringBuffer("jdbc:quatatra://");

            // Checks the raw field, so null is rejected but an empty server name set explicitly is
            // accepted.
            if (this.hostName == null) {
                throw new SQLException("Unable to create a DataSource connection without serverName property or absolute URL");
            }

            urlb.append(this.hostName);
            urlb.append(":");
            urlb.append(port);
            urlb.append("/");
            // Tested only after host and port are appended, but it still throws before anything is
            // sent to the driver.
            if (this.databaseName == null) {
                throw new SQLException("Unable to create a DataSource connection without databaseName property or absolute URL");
            }

            urlb.append(this.databaseName);
            if (logonuser != null) {
                urlb.append(":logonuser=");
                urlb.append(logonuser);
            }
            if (logonpassword != null) {
                urlb.append(":logonpassword=");
                urlb.append(logonpassword);
            }
            url = urlb.toString();
        } else {
            /* Use explicit url */
            url = this.url;
        }
        // The composed URL holds only the logon pair; user and password travel in info.
        return jobDriver.connect(url, info);
    }

    public void setPropertiesViaRef(Reference ref) throws SQLException {
        // Delegates to the inherited jobConnectionProperties initializer. The factory calls this
        // after all its setters have run.
        super.initializeFromRef(ref);
    }

    public Reference getReference() throws NamingException {
        String driverFactoryName = "quatatra.sql.optional.jobDataSourceFactory";

        // ref is used to store the data source's state
        // for retrieval by the FactoryClass's getObjectInstance method
        Reference ref = new Reference(getClass().getName(), driverFactoryName, null);

        // store the data source's state in the ref

        ref.add(new StringRefAddr("user", getUser()));
        // password and logonpassword are read directly from the fields and may be null, while
        // serverName and databaseName go through getters that yield "". The "url" entry always
        // holds getUrl's result, but the factory applies it only when "explicitUrl" is "true".
        ref.add(new StringRefAddr("password", password));
        ref.add(new StringRefAddr("logonuser", getLogonUser()));
        ref.add(new StringRefAddr("logonpassword", logonpassword));
        ref.add(new StringRefAddr("serverName", getServerName()));
        ref.add(new StringRefAddr("port", "" + getPort()));
        ref.add(new StringRefAddr("databaseName", getDatabaseName()));
        ref.add(new StringRefAddr("url", getUrl()));
        ref.add(new StringRefAddr("explicitUrl", String.valueOf(explicitUrl)));

        return ref;

    }

    /**
     * Static, so every instance shares the one driver created when the class is loaded.
     */
    protected static jobDriver jobDriver = null;

    static {
        try {
            // Any failure aborts class initialization with a RuntimeException, so the data source
            // cannot be used at all.
            jobDriver = (jobDriver) Class.forName("quatatra.sql.jobDriver").newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Can not load Driver class quatatra.sql.jobDriver");
        }
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        throw new SQLException("JDBC 3.0 Method not implemented");
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        throw new SQLException("JDBC 3.0 Method not implemented");
    }

    public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException {
        throw new java.sql.SQLFeatureNotSupportedException("JDBC 3.0 Method not implemented");
    }
}
