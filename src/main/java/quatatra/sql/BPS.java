/*
 * Collects prepared-statement parameters into numbered parameter sets and sends one set at a time
 * to the server as a single packed buffer. The setParam and setOutputParam calls append entries to
 * the current set; addBatch closes that set and opens the next, and the execute, updateRow and
 * insertRow methods pack a set through setupBindings, send it over the rpc client, then reset the
 * set counters. The per-set arrays, their shared capacity and the counters are state shared by all
 * these methods, so parameters must be set before a set is packed.
 */
package quatatra.sql;

import quatatra.rpc.Packet;
import quatatra.rpc.Stub;

import java.sql.BatchUpdateException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

/*****************************************************************************************
 * Batch Prepared Statement - Provides methods to add/execute batches to a prepared 
 * statement. Each parameter set is sent to the server in a single call.
 *****************************************************************************************/

public class BPS {
   /**
    * Reusable packing buffer, grown by setupBindings and never shrunk; oneGoDataSize says how many
    * of its bytes belong to the latest packed set.
    */
   byte[] oneGoData = new byte[128];
   int oneGoDataSize = 0;

   jobResultSet   jrs;
   jobPreparedStatement2 pstmt;
   Packet packet;
   Stub rpc;
   long hStmt = 0;
   /**
    * One more than the number of sets closed by addBatch, so executeBatch runs sets 1 to
    * setsCount-1 and skips the set still being filled.
    */
   int setsCount = 1;
   int parameterCount = 0;
   /**
    * Capacity that newParameterSet gives each new set; paramSetGrow doubles it when the current
    * set fills up.
    */
   int parameterArraySize = 6;
   int batchArraySize = 10;
   byte[][][] batchArrayData           = new byte[batchArraySize][parameterArraySize][];
   String[][] batchArrayStringData     = new String[batchArraySize][parameterArraySize];
   int[][]    batchArrayIndex          = new int[batchArraySize][parameterArraySize];
   int[][]    batchArrayType           = new int[batchArraySize][parameterArraySize];
   int[][]    batchArrayLength         = new int[batchArraySize][parameterArraySize];
   int[]      batchArrayCount          = new int[batchArraySize];
   /**
    * Holds 0 for an input entry and 1 for an output entry, and is sent as the isOutput header
    * field.
    */
   int[][]    batchArrayParamType      = new int[batchArraySize][parameterArraySize];
   /**
    * One-based number of the set that setParam and setOutputParam write into.
    */
   int currentParameterSet = 1;

   /**
    * Takes the statement handle and rpc client from the result set, then prepares set 1 so setters
    * can be called at once.
    */
   public BPS(jobResultSet jrs ){
     this.jrs   = jrs;
     rpc   = jrs.rpc;
     packet = rpc.cl.packet;
     hStmt = jrs.hStmt;
     newParameterSet(1);
   }

   /**
    * Sets up the same way as the result-set constructor, but takes the handle from a prepared
    * statement.
    */
   public BPS(jobPreparedStatement2 pstmt ){
     this.pstmt = pstmt;
     rpc   = pstmt.rpc;
     packet = rpc.cl.packet;
     hStmt = pstmt.hStmt;
     newParameterSet(1);
   }
   
   /**
    * Records an output entry with no data; maxLength becomes the length field, so setupBindings
    * reserves that many bytes for the server's reply.
    */
   void setOutputParam(int paramIndex, int paramType, int maxLength){
      int ix = currentParameterSet-1;
      int pc = batchArrayCount[ix];

      // Must run before the writes below, because pc may equal the current capacity.
      paramSetGrow();

      // Setup at ParameterSet position array
      batchArrayData     [ix][pc]  = null;
      batchArrayLength   [ix][pc]  = maxLength;
      batchArrayType     [ix][pc]  = paramType;
      batchArrayParamType[ix][pc]  = 1; 
      batchArrayIndex    [ix][pc]  = paramIndex; 
      batchArrayCount    [ix]      = ++pc;
   }

   /**
    * Adds an input entry whose bytes are sent as given.
    */
   void setParam(int paramIndex, int paramType, byte[] bs){
      int ix = currentParameterSet-1;
      int pc = batchArrayCount[ix];

      paramSetGrow();

      // Setup at ParameterSet position array
      batchArrayData     [ix][pc]  = bs;
      batchArrayLength   [ix][pc]  = bs.length;        //length AND not chunksize!
      batchArrayIndex    [ix][pc]  = paramIndex;
      batchArrayType     [ix][pc]  = paramType;
      batchArrayParamType[ix][pc]  = 0;
      batchArrayCount    [ix]      = ++pc;
   }

   /**
    * Keeps the original string for printing and also stores its bytes in the platform default
    * charset, which is what gets packed.
    */
   void setParam(int paramIndex, int paramType, String strValue){
      int ix = currentParameterSet-1;
      int pc = batchArrayCount[ix];

      paramSetGrow();

      // Setup at ParameterSet position array
      batchArrayStringData[ix][pc] = strValue;
      // A null value is marked by a length of -1. A non-null string is packed as its bytes.
      if (strValue == null) {
         batchArrayData    [ix][pc] = null;
         batchArrayLength  [ix][pc] = -1;
      }
      else {
         batchArrayData    [ix][pc] = strValue.getBytes();
         batchArrayLength  [ix][pc] = batchArrayData[ix][pc].length;
      }
      batchArrayIndex    [ix][pc]  = paramIndex;
      batchArrayType     [ix][pc]  = paramType;
      batchArrayParamType[ix][pc]  = 0; 
      batchArrayCount    [ix]      = ++pc;
   } 

   /**
    * Doubles the current set's arrays once they are full, copying its first pc entries; other sets
    * keep the arrays they already have.
    */
   void paramSetGrow() {
      int ix = currentParameterSet-1;
      int pc = batchArrayCount[ix];

      jobTrace.println("paramSetGrow: paramIndex="+pc);

      // For example, with capacity 6 the seventh parameter (pc 6) triggers a resize to 12.
      if (pc < parameterArraySize){
        return; // enough room
      }
      // Resize the arrays
      int newSize = parameterArraySize*2;
      byte[][] bufferData        = new byte[newSize][];
      String[] strBuffer         = new String[newSize];
      int[] bufferLength         = new int[newSize];
      int[] bufferIndex          = new int[newSize];
      int[] bufferType           = new int[newSize];
      int[] bufferParamType      = new int[newSize];

      jobTrace.println("Extending parameter set from "+parameterArraySize + "paramIndex="+pc);
      for (int n=0; n < pc; n++) {
         bufferData        [n] = batchArrayData        [ix][n];
         strBuffer         [n] = batchArrayStringData  [ix][n];
         bufferLength      [n] = batchArrayLength      [ix][n];
         bufferIndex       [n] = batchArrayIndex       [ix][n];
         bufferType        [n] = batchArrayType        [ix][n];
         bufferParamType   [n] = batchArrayParamType   [ix][n];
      }
      // Swap in the larger arrays for the current set
      batchArrayData        [ix] = bufferData;
      batchArrayStringData  [ix] = strBuffer;
      batchArrayLength      [ix] = bufferLength;
      batchArrayIndex       [ix] = bufferIndex;
      batchArrayType        [ix] = bufferType;
      batchArrayParamType   [ix] = bufferParamType;

      parameterArraySize = newSize;
   }

   /**
    * Closes the current set and opens the next one; the closed set keeps its entries until
    * executeBatch packs it.
    */
   void addBatch(){
      currentParameterSet++;
      setsCount++;
      newParameterSet(currentParameterSet);
   }

   /**
    * Clears the slot for setNum, first doubling the set table when setNum passes its size. Since
    * addBatch raises setNum by one each time, one doubling is always enough: set 11 grows a table
    * of 10 to 20.
    */
   void newParameterSet(int setNum){
     if (setNum > batchArraySize) {
        int oldSize = batchArraySize;
        batchArraySize *= 2;

        byte[][][] bufferData = new byte[batchArraySize][parameterArraySize][];
        String[][] strBuffer = new String[batchArraySize][];
        int[][] bufferLength = new int[batchArraySize][];
        int[][] bufferIndex = new int[batchArraySize][];
        int[][] bufferType = new int[batchArraySize][];
        int[][] bufferParamType = new int[batchArraySize][];
        int[]   bufferCount = new int[batchArraySize];
        // Keeps the existing sets' arrays and counts, so closed sets survive the resize.
        for (int n=0; n < oldSize; n++) {
           bufferData        [n] = batchArrayData        [n];
           strBuffer         [n] = batchArrayStringData  [n];
           bufferLength      [n] = batchArrayLength      [n];
           bufferIndex       [n] = batchArrayIndex       [n];
           bufferType        [n] = batchArrayType        [n];
           bufferParamType   [n] = batchArrayParamType   [n];
           bufferCount       [n] = batchArrayCount       [n]; 
        }
        batchArrayData      = bufferData;
        batchArrayStringData = strBuffer;
        batchArrayLength    = bufferLength;
        batchArrayIndex     = bufferIndex;
        batchArrayType      = bufferType;
        batchArrayParamType = bufferParamType;
        batchArrayCount     = bufferCount;
     }

     // Replaces any arrays left in this slot from an earlier batch, so old entries are not reused.
     batchArrayData        [setNum-1] = new byte[parameterArraySize][];
     batchArrayStringData  [setNum-1] = new String[parameterArraySize];
     batchArrayLength      [setNum-1] = new int[parameterArraySize];
     batchArrayIndex       [setNum-1] = new int[parameterArraySize];
     batchArrayType        [setNum-1] = new int[parameterArraySize];
     batchArrayParamType   [setNum-1] = new int[parameterArraySize];
     batchArrayCount       [setNum-1] = 0;
   }

   /**
    * Packs set setNum into oneGoData as a 4-byte count, then for each entry a 16-byte header
    * followed by its data. Example: an INTEGER entry of 4 bytes plus a null string gives 4+32+4+1
    * = 41 bytes. The count sits at 0, the first header at 4 to 19, its data at 20 to 23, the
    * second header at 24 to 39, and one reserved byte at 40.
    */
   void setupBindings(int setNum) throws SQLException {
      int ix = setNum-1;
      int nParams = batchArrayCount[ix];

      jobTrace.debug("setupBindings(ordinal="+setNum+")");
      int len = 0;
      int offset = 4; // first 4 bytes for the paramCount

      oneGoDataSize = 4 + (nParams*16);
      for (int n=1; n < nParams+1; n++) {
        len = batchArrayLength[ix][n-1];
        // A null string has length -1 and gets one byte of space instead of a negative length.
        if(len == -1)
          oneGoDataSize++;
        else
          oneGoDataSize += len;
      }
      // The buffer grows only when too small, so bytes beyond what is copied may hold data from an
      // earlier set.
      if(oneGoData.length < oneGoDataSize)
         oneGoData = new byte[oneGoDataSize];

      packet.write4Bytes( nParams, 0, oneGoData);  // add the parameter count

      for (int n=0; n < nParams; n++) {
        // Add the paramIndex, ParamSQLType, isOutput, Length as 4 bytes each
        packet.write4Bytes( batchArrayIndex[ix][n],     offset+0, oneGoData);
        packet.write4Bytes( batchArrayType[ix][n],      offset+4, oneGoData);
        packet.write4Bytes( batchArrayParamType[ix][n], offset+8, oneGoData);
        packet.write4Bytes( batchArrayLength[ix][n],    offset+12, oneGoData);
        // Copy the Data in
        if (batchArrayData[ix][n] != null) {
          copyBytes( offset+16, oneGoData, batchArrayData[ix][n]);
        }
        // Each entry takes up its header plus its recorded length, whether or not data was copied.
        // This is how an output parameter reserves maxLength bytes; a null string (-1) takes the
        // one byte reserved for it above.
        offset = offset+16+(batchArrayLength[ix][n] == -1 ? 1 : batchArrayLength[ix][n]);
      }

   }
   
   /**
    * Packs the set and binds all its parameters on the server in one call, using the handle held
    * by this object.
    */
   void sendAndBindParametersInOneGo(int setNum) throws SQLException {
      jobTrace.debug("sendAndBindParametersInOneGo(ordinal="+setNum+")");
      setupBindings(setNum);
      rpc.cl.job_pset_one_go( hStmt, oneGoData, oneGoDataSize);
   }
   
   /**
    * Packs the set the same way but sends it as column updates rather than parameter bindings.
    */
   void sendAndUpdateColumnsInOneGo(int setNum) throws SQLException {
      jobTrace.debug("sendAndUpdateColumnsInOneGo(ordinal="+setNum+")");
      setupBindings(setNum);
      rpc.cl.job_ucs_one_go( hStmt, oneGoData, oneGoDataSize);
   }

   /**
    * The caller must ensure dest has room; setupBindings sizes oneGoData for this.
    */
   void copyBytes(int offset, byte[] dest, byte[] source) {
      for(int n=0; n < source.length; n++)
         dest[offset+n] = source[n];
   }
   
   /**
    * Binds one parameter by its own rpc call, choosing the call by SQL type; types other than
    * INTEGER and DOUBLE go as strings.
    */
   void sendAndBindParameter(int paramIndex, int paramType, int length, int isOutput, byte[] bs, String strData) throws SQLException {
      switch (paramType){
         case Types.INTEGER:
            rpc.jdbc_setParam( "PreparedStatement", "setInt", hStmt, (short)paramIndex, strData, (short)4, (short)0);
            break;
         case Types.DOUBLE:
            rpc.jdbc_setDouble("PreparedStatement", "setDouble", hStmt, (short)paramIndex, strData);
            break;
         default:  //assume anything else is CHAR & send as string
            rpc.jdbc_setString("PreparedStatement", "setString", hStmt, (short)paramIndex, strData);
      }
   }

   /**
    * Builds a text dump of one set's entries using toStringParameter.
    */
   void printParameters(int setNum){
      int ix = setNum-1;
      int nParams = batchArrayCount[ix];
      String result = "";
      result = result + "batchArrayCount[setIndex]="+batchArrayCount[ix]+"\n";
      for (int n=0; n < nParams; n++) {
         result = result + "P["+(n+1)+"] ";
         result = result
             +toStringParameter( batchArrayIndex[ix][n], batchArrayType[ix][n],
                                 batchArrayParamType[ix][n], batchArrayLength[ix][n], 
                                 batchArrayData[ix][n], batchArrayStringData[ix][n]);
      }
   }
   
   /**
    * When bytes are present they are decoded with the default charset and shown instead of the
    * string argument.
    */
   public String toStringParameter( int paramIndex, int sqlType, int isOutput, int length, byte[] bs, String str) {
      String s = "";
      s += " Index="+paramIndex;
      s += " SQL="+sqlType;
      s += " PType="+isOutput;
      s += " Length="+length;
      if (bs != null)
         str = new String(bs);
      s += " Data="+str + "\n";
      return s;
   }

   /*******************************************************************************************************
    * Support for Batch Updates
    *******************************************************************************************************/
   public int[] executeBatch() throws SQLException, BatchUpdateException {
      int[] updateCounts;
      boolean allUpdate = true;
      jobTrace.enter("BPS", "executeBatch setCount="+setsCount);
      // With three addBatch calls setsCount is 4, so three counts are returned.
      updateCounts = new int[setsCount-1];

      for (int j=1; j < setsCount; j++) {
         jobTrace.debug("j="+j);
         try {
            updateCounts[j-1] = executeUpdateNoReset(j);
         } catch (SQLException ex) {
            updateCounts[j-1] = java.sql.Statement.EXECUTE_FAILED;
            allUpdate = false;
         }
         jobTrace.println("updateCounts[j-1]="+updateCounts[j-1]+" j="+j);

         if( updateCounts[j-1] == -1) {
            if(rpc.jdbc_getColumnCount("","",hStmt) > 0){
               throw new BatchUpdateException("Batched statement should be an update statement", updateCounts);
            }
         }
         if(!allUpdate)
            throw new BatchUpdateException("Batched statement generated one or more exceptions",updateCounts);
      }
      // Reached only when no set threw, so a failed batch keeps its sets.
      resetBatch();
      return updateCounts;
   }  

   /**
    * Resets after binding but before executing; the values are already on the server, so the next
    * statement starts from an empty set 1.
    */
   public int executeUpdate(int setNum) throws SQLException {
      sendAndBindParametersInOneGo(setNum);
      resetBatch();
      rpc.Jsql_execute( "PreparedStatement", "executeUpdate", hStmt);
      return (int) rpc.Jsql_row_count( "", "", hStmt);
   }
   
   /**
    * Leaves the counters alone so executeBatch can go on to the next set.
    */
   public int executeUpdateNoReset(int setNum) throws SQLException {
      sendAndBindParametersInOneGo(setNum);
      rpc.Jsql_execute( "PreparedStatement", "executeUpdate", hStmt);
      return (int) rpc.Jsql_row_count( "", "", hStmt);
   }
   
   /**
    * Binds and runs the statement like executeUpdate but returns no row count.
    */
   public void executeQuery(int setNum) throws SQLException {
      sendAndBindParametersInOneGo(setNum);
      resetBatch();
      rpc.Jsql_execute( "PreparedStatement", "executeUpdate", hStmt);
   }
   
   
   /*******************************************************************************************************
    * Support for Updatable Result Set
    * The general idea here is to batch up changes and then flush them all at once at the
    * appropriate time
    *******************************************************************************************************/
   public void updateRow() throws SQLException {
      // Updatable result sets use only set 1, where the changed column values were collected.
      setupBindings(1);
      rpc.cl.job_ucs_one_go( hStmt, oneGoData, oneGoDataSize);
      resetBatch();
   }
   
   /**
    * Sends the collected column values in the same way as updateRow.
    */
   public void insertRow() throws SQLException {
      setupBindings(1);
      rpc.cl.job_ucs_one_go( hStmt, oneGoData, oneGoDataSize);
      resetBatch();
   }
   
   /**
    * Only set 1's count is cleared here; any later set is cleared by newParameterSet when addBatch
    * reaches it again.
    */
   public void resetBatch(){
      currentParameterSet = 1;
      setsCount = 1;
      batchArrayCount[0] = 0;
   }
   
   /*****************************************************************************************
    * Debugging functions
    *****************************************************************************************/
   public String int2hexString( int i){
       String s = Integer.toString( i, 16).toUpperCase();
       switch (s.length()) {
          case 1: s = "000"+s; break;
          case 2: s = "00"+s;  break;
          case 3: s = "0"+s;   break;
       }
       return s;
   }

   public byte[] int2hexBytes( int i){
      return int2hexString( i).getBytes();
   }

   /**
    * Packs a timestamp into seven 4-byte fields: year, month, day, hours, minutes, seconds and
    * nanos.
    */
   public byte[] setTimestamp(Timestamp tsVal) {

     byte[] tsBuf = new byte[28];
     // getYear counts years since 1900, so 2000 is written as 100.
     rpc.cl.packet.write4Bytes( tsVal.getYear(),    0, tsBuf);
     // getMonth is zero-based, so one is added to send January as 1.
     rpc.cl.packet.write4Bytes( tsVal.getMonth()+1L, 4, tsBuf);
     rpc.cl.packet.write4Bytes( tsVal.getDate(),    8, tsBuf);
     rpc.cl.packet.write4Bytes( tsVal.getHours(),  12, tsBuf);
     rpc.cl.packet.write4Bytes( tsVal.getMinutes(),16, tsBuf);
     rpc.cl.packet.write4Bytes( tsVal.getSeconds(),20, tsBuf);
     rpc.cl.packet.write4Bytes( tsVal.getNanos(),  24, tsBuf);

     return tsBuf;
   }
   
   
}
