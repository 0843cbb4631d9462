/*
 * Provides an empty protected hook for reading settings from a JNDI Reference.
 */
package quatatra.sql;

import java.sql.SQLException;

import javax.naming.Reference;

public class jobConnectionProperties{

     protected void initializeFromRef(Reference ref) throws SQLException {
    }   
   
}
