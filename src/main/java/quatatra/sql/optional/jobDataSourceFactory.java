/*
 * Rebuilds a jobDataSource from the JNDI Reference written by jobDataSource.getReference. It
 * returns null for references naming any other class, creates the object reflectively, applies
 * each stored string address through its setter, and finally passes the whole reference to
 * setPropertiesViaRef.
 */
package quatatra.sql.optional;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

public class jobDataSourceFactory implements ObjectFactory {

    protected final String dataSourceClassName = "quatatra.sql.optional.jobDataSource";

    /**
     * Creates an instance of the jobDataSource according to the Reference; used to deserialize a data source.
     */
    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment) throws Exception {
        Reference ref = (Reference) obj;
        String className = ref.getClassName();
        // Returning null tells the JNDI lookup that this factory does not handle the object.
        if ((className == null) || !(className.equals(dataSourceClassName))) {
            return null; // we can't do anything with this
        }

        jobDataSource ds;
        try {
            ds = (jobDataSource) Class.forName(className).newInstance();
        } catch (Exception e) {
            // this is a fatal internal error and should never
            // be seen by the client
            throw new RuntimeException("Unable to create DataSource of class '" + className + "'" + ", reason: " + e.toString());
        }

        // Used only when the "port" content is null; otherwise the string is parsed, and a
        // non-numeric value throws NumberFormatException out of this method.
        int port = 8031;
        String value = (String) ref.get("port").getContent();
        if (value != null) {
            port = Integer.parseInt(value);
        }
        ds.setPort(port);

        value = (String) ref.get("user").getContent();
        if (value != null) {
            ds.setUser(value);
        }

        value = (String) ref.get("password").getContent();
        if (value != null) {
            ds.setPassword(value);
        }

        value = (String) ref.get("logonuser").getContent();
        if (value != null) {
            ds.setLogonUser(value);
        }

        value = (String) ref.get("logonpassword").getContent();
        if (value != null) {
            ds.setLogonPassword(value);
        }

        value = (String) ref.get("serverName").getContent();
        if (value != null) {
            ds.setServerName(value);
        }

        value = (String) ref.get("databaseName").getContent();
        if (value != null) {
            ds.setDatabaseName(value);
        }

        value = (String) ref.get("explicitUrl").getContent();
        // Boolean.valueOf ignores case, so "TRUE" also counts. Calling setUrl sets explicitUrl
        // again on the new object; without it, the stored URL is dropped and rebuilt from the
        // parts set above.
        if (value != null && Boolean.valueOf(value).booleanValue()) {
            ds.setUrl((String) ref.get("url").getContent());
        }

        // Runs last, so values applied by initializeFromRef take effect after the setter calls
        // above.
        ds.setPropertiesViaRef(ref);

        return ds;
    }

}
