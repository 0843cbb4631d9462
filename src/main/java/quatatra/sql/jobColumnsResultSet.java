package quatatra.sql;

import quatatra.rpc.Stub;

import java.sql.SQLException;

/**
 * This resultset is identical to the jobResultSet, but maps JDBC data types 9, 10 and 11 into 91, 92
 * and 93 respectively.
 */
public class jobColumnsResultSet extends jobResultSet
{
  jobResultSet rs;
  int data_type_column;

  jobColumnsResultSet(Stub r, jobStatement s, int dataTypeColumn) throws SQLException
  {
   super(r,s,true);
   data_type_column=dataTypeColumn;
  }

  public String getString(int i) throws SQLException
  {
    // Only the column given as data_type_column is rewritten; a null value there throws
    // NullPointerException.
    String s=super.getString(i);
    if(i==data_type_column){
     if(s.equals("9"))
      s="91";
     else if (s.equals("10"))
      s="92";
     else if (s.equals("11"))
      s="93";
    }
    return s;
  }

}
