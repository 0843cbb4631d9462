/*
 * Implements the client end of a socket-based remote procedure call link and gives JDBC-style
 * operations on a remote server. The constructors open the socket with connect() and then run
 * negotiate(), which reads the server's greeting frames, sends a fixed parameter string and loads
 * the server's function list into functionTable through ImportFunc. After that, callRemote looks
 * functions up by name, writes their arguments into the shared Packet, sends it and decodes the
 * typed reply. The job_* and set* methods use fixed ordinals and a hand-written frame layout
 * instead. Every exchange goes through one Packet, so request and reply must stay paired; most
 * methods hold the packet's lock across both halves.
 */
package quatatra.rpc;

import quatatra.sql.SBFM;
import quatatra.sql.jobConnection;
import quatatra.sql.jobDriver;
import quatatra.sql.jobTrace;

import java.awt.Choice;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Random;

/**
 * Holds one connection's socket, Packet, imported function table and protocol flags; a new
 * instance is needed per connection because negotiate runs only from the constructors.
 */
public  class Client   {


  public String host;
  public int port;
  public String dsn;
  /**
   * Maps a remote function name to its parsed Function; ImportFunc fills it and callRemote reads
   * it, and a later entry with the same name replaces an earlier one.
   */
  public Hashtable functionTable = new Hashtable(100);
  /**
   * These three UI fields are static, so every Client shares them and each constructor that sets
   * them overwrites the values for all instances.
   */
  public static TextArea output=null ;
  public static Choice dsnChoice=null ;
  public static TextField sqlText=null ;


   /**
    * Shared request/reply buffer for the socket; its monitor is the lock that keeps one request
    * and its reply together when threads share a Client.
    */
   public Packet packet;
   public Socket s;
   /**
    * Handle sent with jdbc_getWarnings, jdbc_getStatusCode and jdbc_getVendorCode when callRemote
    * or raiseException fetch server-side error details.
    */
   public long jobHandle;
 
    String data;
    byte[] mem;
    /**
     * Output-buffer size that callRemote announces for every string [out] argument; the job_*
     * methods send their own limits instead.
     */
    int MAXDATALEN= 1024;
    /**
     * Markers for the function-list exchange: ImportFunc expects the start marker first and reads
     * entries until the end marker; the exec marker opens every call frame.
     */
    public String RPC_STARTFUNC="A";
    public String RPC_FUNC="B";
    public String RPC_ENDFUNC="C"; 
    public String RPC_EXEC_FUNC="D";
    /**
     * First byte every reply frame must carry; RPCStartIFrame checks it.
     */
    public byte RPC_START_IFRAME= 68;  

    public boolean TRACING = false;
    public boolean MULTI = false;
    Object [] returnParams = new java.lang.Object[10];
   public Stub rpc;
    boolean generateStub=false;     
 String traceMessage ="";
 /**
  * Counts the reconnect attempts left; it is never reset, so the limit covers the object's whole
  * life and not each connect() call.
  */
 int retryCount = 10;
 public short unicodeFlag = 0;
 /**
  * Set by negotiate from the server's version flags; faze returns text unchanged while this stays
  * false.
  */
 public boolean encryption = false;    
public SQLException browseException=null;
/**
 * When non-null, callRemote chains new server errors onto this connection's existing exception
 * chain, and close() closes it before the socket.
 */
jobConnection jobCon=null;
 public String version ="1.7.9" ;

              

    /**
     * Connects and negotiates first, then applies socketTimeout, so the handshake and function
     * import run with the timeout 0 that connect() sets.
     */
    public Client(String host, int  port,TextArea outputBox, Choice dsnChoice,TextField sqlText , int socketTimeout) throws rpcException, SQLException{
      this.host=host;
      this.port=port;
      this.output=outputBox;
      this.dsnChoice =dsnChoice;
      this.sqlText =sqlText;
            
         // negotiate needs the packet that connect() creates, so this order cannot be swapped.
         connect();
	 negotiate();
        
	

        try{
            // A failure here is reported as SQLException with SQLState 08S01, the same state the
            // other methods use for link failures.
            packet.socket.setSoTimeout(socketTimeout);
            jobTrace.debug("Socket Timeout value is set to" +packet.socket.getSoTimeout());
        }catch(Exception  e){throw new SQLException(  e.getMessage(),"08S01");}

    }

    /**
     * TRACING and generateStub are set before connect() and negotiate() because ImportFunc, called
     * from negotiate, checks generateStub when it decides whether to write Stub.java.
     */
    public Client(String host, int  port,boolean TRACING,boolean generateStub) throws rpcException, SQLException{
       this.host=host;
      this.port=port;
     this.output=output;
     this.generateStub = generateStub;
  this.TRACING = TRACING;
        connect();
	 negotiate();
             }


    /**
     * Like the first constructor but also stores dsn, which getURL puts into the connection URL.
     */
    public Client(String dsn, String host, int  port,TextArea outputBox , int socketTimeout) throws rpcException, SQLException {
      this.dsn=dsn;
      this.host=host;
      this.port=port;
      this.output=outputBox;  
        connect();
	 negotiate();  // Negotiate reads the magic number
          
        try{
            packet.socket.setSoTimeout(socketTimeout);
            jobTrace.debug("Socket Timeout value is set to" +packet.socket.getSoTimeout());
        }catch(Exception  e){
            throw new SQLException(  e.getMessage(),"08S01");
        }
    }
 


    /**
     * Turns a message into an IOException so dumpCode's checks can stop the write with one call.
     */
    private static void abort(String errorStr) throws IOException {
	
            throw new IOException(errorStr);
    }


    /**
     * Decodes bytes as ISO-8859-1 through byteArray2StringISO, so each byte becomes exactly one
     * character.
     */
    public String byteArray2String(byte[] in) throws SQLException {
      return byteArray2StringISO(in);
    }

    /**
     * Traced wrapper: when TRACING is on it prints the call with each parameter labelled by
     * trcNames, which must be at least as long as params, then delegates and prints the result.
     */
    public Object callRemote (String TRC_NAME,String JDBC_NAME, String rmt, Object[] params,String[] trcNames) throws SQLException {
         if (TRACING){

             jobTrace.print( "*"+TRC_NAME+"."+JDBC_NAME+" : ("+rmt+") ");
             for (int i=0;i<params.length;i++) {
                      jobTrace.print(" "+trcNames[i]+"="+params[i]);
                      if (i!=(params.length-1)) jobTrace.print(",");

                             } 
             jobTrace.println(""); 
        } 
	Object  rc =  callRemote (rmt,params);

         if (TRACING)
jobTrace.println("<-- "+JDBC_NAME+" : "+rc);

       return rc;
    }



    /**
     * Generic call: finds the Function by name, writes the exec marker, ordinal and typed inputs,
     * announces buffer sizes for string outputs, sends, then reads the ordinal echo, the outputs
     * and a final status. With status 0 the result is the Short status when argsCountOut is 1, the
     * single value when it is 2, and otherwise an Object[] whose slot 0 stays null and slots 1..
     * hold the outputs.
     */
    public Object callRemote (String rmt, Object[] params) throws SQLException{

	// The recursive error-detail calls below run while this lock is held; Java monitors are
	// reentrant, so the same thread enters again.
	synchronized (packet){

      // rmt must be a name loaded by ImportFunc; an unknown name gives a null func and the next
      // line fails with NullPointerException.
      Function func=(Function) functionTable.get(rmt);
      // argsCountOut includes the trailing status, so more than one means at least one real output
      // value.
      boolean hasOutParam=(func.argsCountOut>1);
      Object [] objArray=new Object [func.argsCountOut] ; 

      packet.clear();
      packet.writeStringNoNull(RPC_EXEC_FUNC);
      packet.write2Bytes(func.ordinal());

      	// Each params[i] must have the Java type matching its code: String for 100, Short for 16,
      	// Long for 32; a type code outside these three writes nothing for that argument.
      	for (int i=0;i<func.argsCountIn();i++){

                             	switch (((Integer) func.argTypesIn.elementAt(i)).intValue()) {
		    case 100: /* char*    */ {
                       String value  =(String) params[i];       
                        // mygetBytes adds a zero terminator, so "abc" goes out as the bytes 97,
                        // 98, 99, 0.
                        packet.sendByteArray(mygetBytes(value));
			break;
                             }
		    case  16: { /* int16 	    */
                               Short value  =(Short) params[i];
                               packet.write2Bytes(value.shortValue());
                     	       break;
		                                        }

		    case  32: { /* int32	    */
                                Long value  =(Long) params[i];
                                packet.pushInt32(value);            
 
			break;
		}

			    }
                   }

 
         // The server gets only a buffer limit for string outputs; other output types send nothing
         // here.
         for(int i=0;i<func.argsCountOut();i++){
              switch (((Integer) func.argTypesOut.elementAt(i)).intValue()) {
                  case 100: packet.pushInt32(MAXDATALEN);
                  break;
              
                }
          }

            RPCPostFrame();

	 try {    // go read in the result.
	  // Rejects a reply whose first byte is not RPC_START_IFRAME, then drops the echoed ordinal.
	  RPCStartIFrame();
	  RPCPopInt16("ordinal");

      		Object retVal  ="Return Value not set";
      		// Reads argsCountOut - 1 values because the last output slot is the status read
      		// afterwards; with argsCountOut 3 this reads two values into objArray[1] and
      		// objArray[2].
      		for (int i=0;i<func.argsCountOut()-1;i++){
                      switch (((Integer) func.argTypesOut.elementAt(i)).intValue()) {
			case  16: { short rc= (short) RPCPopInt16("Return int2  for "+rmt);
				retVal = new Short(rc);
				jobTrace.print(" |"+i+": "+rc);
				break;}
			case  32: { long rc= RPCPopInt32("Return int4  for "+rmt);
				// Casting to int before boxing restores the sign: a wire value read as 4294967295
				// becomes -1.
				retVal = new Long((int) rc); // int4 outputs are signed
				jobTrace.print(" |"+i+": "+rc);
				break;}
			case 100: {
              			// String outputs arrive as a 32-bit length followed by that many bytes.
              			long length = RPCPopInt32("MAXDATALEN");
 	      			retVal =  packet.readLenString(length);                         
                  		break;
               			}
		  	 }
		  	 if (hasOutParam) objArray[i+1] = retVal;
      }

 
      
         jobTrace.println(""); // for the col and param returns
          // The status comes after all output values, so it must be read last.
          Short  rc = new Short((short) RPCPopInt16("return Status  for "+rmt));
      
           // Zero is success; any other status fetches error details from the server before
           // returning or throwing.
           if (rc.shortValue() == 0) { switch (func.argsCountOut()){
                     case 1: return rc;
                     case 2: return retVal;
                     default:  return objArray; }   
             }else{ // something went wrong
  		SQLException NEW_ROOT=null;
		  // Pulls one server message per pass and chains them; the loop ends by throwing once the
		  // server returns an empty or null message after at least one exception has been built.
		  while (true){
		   String msg = (String) callRemote ("jdbc_getWarnings",new Object [] { new Long(jobHandle) } ) ;
		    // On the first pass NEW_ROOT is null, so an empty first message still goes on to build
		    // an exception with default texts.
		    if (((msg == null) || (msg.length() ==0)) && (NEW_ROOT != null)) throw  NEW_ROOT;
                       String statusCode = (String) callRemote ("jdbc_getStatusCode",new Object [] { new Long(jobHandle) } ) ;
                       long vendorCode  = ((Long)  callRemote ("jdbc_getVendorCode",new Object [] { new Long(jobHandle) })).longValue() ;
 	                // Status 1 or 100 leaves the loop after the details are fetched, and the
 	                // method returns the normal result below instead of throwing.
 	                if (rc.shortValue() == 1 || rc.shortValue() == 100) break;
     		         if (msg == null) msg = "Failed to get error message";
	                 if (statusCode == null) statusCode = "00000";
                          SQLException NEW_SUB=new SQLException(msg,statusCode,(int)  vendorCode);
  			  // With a connection present, each new exception is added to the connection's chain
  			  // and that chain becomes the root, so errors collect across calls.
  			  if (jobCon != null) {
                         
                            NEW_ROOT = jobDriver.extendChain(jobCon.getExceptions(),NEW_SUB);
                           continue;
                         }
                         if (null != NEW_ROOT) 
                         { 
                            SQLException ROOT=jobDriver.extendChain(NEW_ROOT,NEW_SUB);
                            NEW_ROOT=ROOT;
                            continue;
                         }
                         NEW_ROOT = NEW_SUB;
			 
                 }

             // Reached only through the break for status 1 or 100; the result is chosen as in the
             // success branch.
             switch (func.argsCountOut()){
                     case 1: jobTrace.println( "[out] none"  );return rc;
                     case 2: jobTrace.print( "value: "+retVal  );return retVal;
                     default:jobTrace.println( "[out]"  );  return objArray; 
              }
            } 
                             
        } catch (rpcException e) { throw new SQLException(  e.getMessage(),"08S01"); }  
      }
    }


    /**
     * Raise an exception from the stored SQLException data on the server
     */

    public SQLException raiseException(short code) throws SQLException {
        // Negative codes mean the server holds error data, so its message, SQLSTATE and vendor
        // code are fetched with the current jobHandle; the exception is returned, not thrown, so
        // callers write "throw raiseException(code)".
        if (code < (short) 0) {
            Object[] p = new Object[] {
                    new Long(jobHandle) };
            String msg = (String) callRemote("jdbc_getWarnings", p);

	    String sqlstate = (String) callRemote("jdbc_getStatusCode",
    	        new Object[] { new Long(jobHandle)});
	    long vendorCode = ((Long) callRemote("jdbc_getVendorCode", p)).longValue();
            return new SQLException(msg, sqlstate, (int) vendorCode);
        }

        // Non-negative codes yield a generic exception with SQLState 08S01 and the code in the
        // text.
        return new SQLException("[JOB] Exception raised possibly in error for statusCode"+ " = " + code,"08S01");


    }


    /**
     * Closes the JDBC connection first, if set, then the socket; any failure becomes SQLException
     * 08S01.
     */
    public void  close() throws SQLException {  
         try {
            if(jobCon != null)jobCon.close();
            s.close();  }
         
	catch (Exception  e) { throw new SQLException("[JOB] Failed to close socket "+ e.getMessage(),"08S01"); }
     
     }


    /**
     * Opens the socket, wraps its streams in a new Packet and turns on TCP_NODELAY so small
     * request frames go out without delay; failures become rpcException.
     */
    public  void connect() throws rpcException, SQLException{
        try {

	    s =new Socket(host,port);
            // Timeout 0 makes reads wait without limit until a constructor sets a real timeout
            // after negotiation.
            s.setSoTimeout(0);
            jobTrace.println( "Connected to "+s.getInetAddress()+":"+s.getPort());
	   DataInputStream in= new DataInputStream(s.getInputStream());
           DataOutputStream out= new DataOutputStream(s.getOutputStream());
 	   packet = new Packet (in,out,s);
	   s.setTcpNoDelay(true);
           s.getTcpNoDelay();
         }  catch  (UnknownHostException e) {
		throw new rpcException("unknown host: "+e.getMessage());
            }catch (rpcException e){

                  // Only an rpcException whose message is longer than 18 characters and begins
                  // with "Connection refused" is retried, while retryCount is above zero.
                  if(e.getMessage().length() > 18){
                     if (e.getMessage().substring(0,18).equals("Connection refused")){
                            if( retryCount > 0){ 

                                   try{
		                         System.out.println("Active Count: " + Thread.currentThread().toString());
                                         int c=Thread.activeCount();
                                          Thread.currentThread().activeCount();
                                          // Waits 100 ms per active thread, so with 5 active
                                          // threads it sleeps 500 ms before trying again.
                                          Thread.currentThread().sleep(c*100);

                                   }catch(Exception  inner){
                                    System.err.println( "failed call to sleep in current thread " + inner.getMessage());

                                   }

		                   System.err.println( "Attempt to reconnect" + retryCount);
                                   // Retries by recursion; with the starting value of 10 there are
                                   // at most ten extra attempts before the last rpcException is
                                   // rethrown.
                                   retryCount--;
                                   connect();
                                   return;
                            }
                     }
                  }
                  throw new rpcException(e.getMessage());
                                    
             }catch (Exception  e) {
               throw new rpcException(e.getMessage());
             }
        }


    /**
     * Appends to the given text area, or prints to standard output when it is null.
     */
    public static void drop(TextArea theOutput,String buffer){
     if(theOutput != null){
         theOutput.appendText(buffer);

    }else{
          System.out.print(buffer);

      }
   }

    /**
     * Writes the generated stub methods, wrapped in a class header and footer, to fName; an
     * existing file is replaced only after the user types Y or y on standard input, and each
     * failed check throws IOException through abort.
     */
    public static void dumpCode(String fName, String code) throws IOException {



            // Opens the Stub class and its constructor; the generated method code is written after
            // it and classFooter closes the class.
            String classHeader =
                "/*                              \n" +
                " * Easy RPC                                            \n" +
                " *                                                     \n" +
                " * Client RPC stubs generated during function import   \n" +
                " *                                                     \n" +
                " * $Id: Client.java,v 1.66 2004/03/23 12:56:04 jdoe Exp jdoe $                                                \n" +
                " *                                                     \n" +
                " * (c)                                                 \n" +
                " *                                                     \n" +
                " *                                               \n" +
                " *                                                     \n" +
                " */                                                    \n" +
                "package quatatra.rpc;                                  \n" +
                "import java.sql.SQLException;\n" +
                "\n\n" +
                " /** \n" +
                "     * an array of strings which specifies the name of the JDBC method  \n" +
                "     * corresponding to the remote call about to be made                \n" +
                "     * and the names of the input arguments.                            \n" +
                "     */ \n" +
                " public class Stub {                                    \n" +
                "       public Client cl;                    \n" +
                "    public String [] trace = new String[20]; \n" +
                "                                                       \n" +
                "  public Stub (Client cl) {                            \n" +
                "   this.cl=cl;                                         \n" +
                " trace[0] = " + "\"" + "No Trace Info" + "\"" + ";                                  \n" +
                "  }                                                    \n";


        String classFooter =
			"  } " + "\n" ;

	    File destination = new File(fName);
	
	

	    //  Check if destination file is accessible
	    if (destination.exists()) {
	        	// An existing file must be writable before the overwrite prompt is shown.
	        	if (!destination.canWrite())
    			abort("FileCopy: destination file is unwriteable: " + fName);


    			// Blocks on standard input, so generating stubs needs a console.
    			System.out.print("Overwrite existing file " + fName + "? (Y/N): ");
    			System.out.flush();
    			BufferedReader in = new BufferedReader(new InputStreamReader(
    					System.in));
    			String response = in.readLine();
    			if (!response.equals("Y") && !response.equals("y"))
    				abort("FileCopy: existing file was not overwritten.");
               } else {
    			String parent = destination.getParent();
	
    			// A bare file name has no parent, so the working directory is checked instead.
    			if (parent == null) parent = System.getProperty("user.dir");
	
    			File pdir = new File(parent);
	
    			if (!pdir.exists())
    				abort("FileCopy: destination directory doesn't exist: " + parent);
	
    			if (pdir.isFile())
    				abort("FileCopy: destination is not a directory: " + parent);
	
    			if (!pdir.canWrite())
    				abort("FileCopy: destination directory is unwriteable: " + parent);
            }

          // The writer is closed in finally even when a write fails; an exception from close
          // itself is ignored.
          FileWriter output = null;
	  try {
	     output = new FileWriter(destination);
             output.write(classHeader);

	     output.write(code,0, code.length());
	     output.write(classFooter);
         } finally {
	   if (output != null) try {
		output.close();
	     } catch (IOException e) { };
       }
	}

    /**
     * Calls ordinal 11 for the next column's metadata block, announcing 4000 bytes for each of the
     * two output strings, and stores the column number, start-position block and table data in
     * sbfm before checking the status.
     */
    public byte[]  job_getColumnInfoArray (SBFM sbfm, long  hStmt, int nextColumn) throws SQLException
      {
           synchronized (packet){
           RPCStartOFrame();
           RPCPushStringNoNull(RPC_EXEC_FUNC,"<RPC_EXEC_FUNC>"); 
           RPCPushInt16((short) 11,"<Ordinal>");
           RPCPushInt32(hStmt,"hStmt");            // Push Stmt handle
           RPCPushInt16((short)nextColumn,"nextColumn"); // Push column to grab
           // The two limits are sent in the order the server returns the blocks: start positions,
           // then table data.
           RPCPushInt32(4000,"MAXDATALEN for [out] string startPositions");
           RPCPushInt32(4000,"MAXDATALEN for [out] string tableData ");
           RPCPostFrame();
	   try {    // go read in the result.
	       RPCStartIFrame();
               RPCPopInt16("ordinal");
               
               // The server may report a different column than requested, so the returned number
               // is kept.
               sbfm.readColumn = RPCPopInt16("readColumn");
               long size = RPCPopInt32("MAXDATALEN");  
               sbfm.startPositionsBlock= packet.readLenMemory((int)size);
               // Each start position takes 4 bytes, so a 400-byte block gives 100 rows.
               sbfm.rowCount = (int) (size/4L);
               // The column count is fixed at 6 here, not read from the reply.
               sbfm.columnCount =6;
               
               size = RPCPopInt32("MAXDATALEN");            
               sbfm.tableDataBlock= packet.readLenMemory((int)size);
                 
               jobTrace.debug("RowCount: "+ sbfm.rowCount +"Length of tablDataBlock: "+size);
                
                // A negative status is raised only after sbfm was filled, so sbfm holds this
                // reply's blocks even when an exception follows.
                short retStatus = (short) RPCPopInt16("return Status for job_getColumnInfoArray");// get status value 
                if (retStatus < (short) 0) {
	                throw raiseException(retStatus);
	                 }
               return sbfm.tableDataBlock;
	} catch (rpcException e) { throw new SQLException(  e.getMessage(),"08S01"); }
      
      }}



    /**
     * Finds the byte offset of an item: for tab 1 it is the row's 4-byte slot after
     * startPositionOffset; for later tabs a 32-bit offset read from mem is added. For example,
     * offset 0, row 3 and tab 3 give 12 plus the int at byte 4.
     */
    private int getItemStart(SBFM sbfm, int rowIndex, int tabIndex,int startPositionOffset,byte[] mem) {
        	int tabStartPosition;

		if (tabIndex == 1)
		    tabStartPosition = startPositionOffset + rowIndex * 4;
		else {
		    tabStartPosition = startPositionOffset + rowIndex * 4;
		    // Tab n uses the (n-2)th 4-byte entry after startPositionOffset as its extra offset.
		    int tabOffset = (int) sbfm.readInt4(mem,startPositionOffset + (tabIndex - 2) * 4);


		    tabStartPosition += tabOffset;
		    
		}
		return tabStartPosition;
	    }






    /**
     * Calls ordinal 10 to fetch the next data block into sbfm's Shadow fields, with start
     * positions, data and null flags, so the current block stays untouched while the new one
     * arrives.
     */
    public byte[]  job_getNewBlock (SBFM sbfm, long  hStmt, int nextColumn) throws SQLException
      {
           synchronized (packet){
           jobTrace.println("Call job_getNewBlock"+nextColumn);
           RPCStartOFrame();
           RPCPushStringNoNull(RPC_EXEC_FUNC,"<RPC_EXEC_FUNC>"); 
           RPCPushInt16((short) 10,"<Ordinal>");
           RPCPushInt32(hStmt,"hStmt");            // Push Stmt handle
           RPCPushInt16((short)nextColumn,"nextColumn"); // Push column to grab
           // Each of the three output strings is allowed 128 * 1024 = 131072 bytes.
           RPCPushInt32(128L *1024L ,"MAXDATALEN for [out] string startPositions");
           RPCPushInt32(128L *1024L ,"MAXDATALEN for [out] string tableData ");
           RPCPushInt32(128L *1024L ,"MAXDATALEN for [out] string wasNull ");

           RPCPostFrame();
	   try {    // go read in the result.
	       RPCStartIFrame();
               RPCPopInt16("ordinal");
               
               // Replies arrive in request order: column, start positions, table data, null flags,
               // then status.
               sbfm.readColumnShadow = RPCPopInt16("readColumn");
               long size = RPCPopInt32("MAXDATALEN");  
               sbfm.startPositionsBlockShadow= packet.readLenMemory((int)size);
               sbfm.rowCountShadow = (int) (size/4L);
              // rowCount will be used to allocate memory for 
              // startPositionOffset -- exact allocation not required
               size = RPCPopInt32("MAXDATALEN");            
               sbfm.tableDataBlockShadow = packet.readLenMemory((int)size);
                         
               size = RPCPopInt32("MAXDATALEN");            
               sbfm.wasNullsShadow = packet.readLenMemory((int)size);
               short retStatus = (short) RPCPopInt16("return Status for job_getNewBlock");// get status value 
               // One more entry than rows, each set to -1 before any offsets are computed.
               sbfm.startPositionOffsetShadow = new int[sbfm.rowCountShadow+1];
               for (int i = 0; i <= sbfm.rowCountShadow; i++) {
			    sbfm.startPositionOffsetShadow[i] = -1;
	       }

               // The status is checked only after every block and the offset array are stored.
               if (retStatus < (short) 0) {
	                throw raiseException(retStatus);
	                 }
               return sbfm.tableDataBlockShadow;
	} catch (rpcException e) { throw new SQLException(  e.getMessage(),"08S01"); }

      }}



    /**
     * Calls ordinal 4 for one cell's data, with the given length sent as the limit for both
     * outputs, and returns an array holding the data bytes and, as a Long, the second length the
     * server sends.
     */
    public Object[]  getDataXLOK (long  hStmt, int col, short row, long len) throws SQLException
      {
           synchronized (packet){
           packet.clear();
           packet.writeStringNoNull(RPC_EXEC_FUNC); // execute function
           // Writes the frame straight to packet; this is the same layout RPCStartOFrame and the
           // push helpers build.
           packet.write2Bytes(4); // ordinal

           packet.pushInt32(hStmt); // Stmt handle
           packet.write2Bytes(col); // col
           packet.write2Bytes(row); // row
           RPCPushInt32(len,"MAXDATALEN for [out] string value");
           RPCPushInt32(len,"MAXDATALEN for [out] string value");
           
           packet.send();
        
	   try {    // go read in the result.
	            packet.next();  // get start of frame return packet
                    // The start byte is read but not compared with RPC_START_IFRAME, and the
                    // ordinal echo is skipped.
                    packet.readByte();
                    packet.read2Bytes();
                 
                    // The data bytes are kept in the shared mem field as well as returned.
                    long size = packet.read4Bytes();
                    mem= packet.readLenMemory((int)size);

                    // This second length is returned to the caller; no bytes follow it before the
                    // status.
                    size = packet.read4Bytes();
                    
                    short retStatus = (short) packet.read2Bytes();// get status value 
                    if (retStatus < (short) 0) {
	                throw raiseException(retStatus);}
                    return new Object [] {mem,new Long(size)}  ;
	} catch (rpcException e) { throw new SQLException(  e.getMessage(),"08S01"); }
      
      }}


    public  String getURL() { return "jdbc:quatatra://"+ host + ":" + port +"/"+dsn;};

    /**
     * Reads packets until RPC_ENDFUNC, parsing each into a Function stored by name; the first
     * packet must be RPC_STARTFUNC, and every failure, including that check, is wrapped in
     * rpcException.
     */
    public void ImportFunc() throws rpcException
    {
       String the_rpc_code_string="";
       jobTrace.debug("Client: importing functions");
       try {
	    data= packet.readPacket();
	    jobTrace.debug("Start func "+ data);
            String func="";
	
	    // Without the start marker nothing is imported and the caller gets an exception.
	    if (RPC_STARTFUNC.equals(data))
            {
	        data= packet.readPacket();
		while (!RPC_ENDFUNC.equals(data))
                {
                    Function function =new Function(data);
                    // Stored under function.name(), the key callRemote looks up.
                    functionTable.put( function.name() , function);
                     // create the stubs on the fly
                    if (generateStub) the_rpc_code_string += function.toStub(true);   
	            data= packet.readPacket();
               }
          // Stub generation errors are only traced, so the import still succeeds when Stub.java
          // cannot be written.
          if (generateStub) try { dumpCode("Stub.java",the_rpc_code_string); } catch (IOException e) { jobTrace.debug(e.getMessage()); }
            } else { 
            	// abort everything here 
              jobTrace.debug("error"+RPC_STARTFUNC);
              throw new rpcException("function import did not start with "+RPC_STARTFUNC);
            }
        }catch(Exception rpce) {
                throw new rpcException(rpce);
        }
    }



   /**
    * Maps 0 to true and every other value to false.
    */
   public boolean int2bool(int i){
     if (i==0) return true;
     else
     return false;
   }


  /**
   * Collects text while TRACING is on; LogTrcMsgStrln writes it out and empties the buffer.
   */
  public void LogTrcMsgStr(String message) {
      if(TRACING)
         traceMessage += message;
 
   }


  
  /**
   * Sends the buffered text plus message to the DriverManager log writer and resets the buffer,
   * only when TRACING is on.
   */
  public void LogTrcMsgStrln(String message) {

    if(TRACING){
         DriverManager.println(  traceMessage +(message));
         traceMessage ="";
      }
    }


    /**
     * Prints name.methodName(arg1, arg2, ...) with commas between arguments only.
     */
    public void Trace(String name, String methodName , Object [] args){
        
        if (TRACING){                                                 
                 jobTrace.print( "*"+name+"."+methodName+" (");
                for (int i=0;i<args.length;i++)  
                   if(i != args.length-1)
                         jobTrace.print(args[i]+ ", ");
                   else
                         jobTrace.print(args[i]+"");
        jobTrace.println( ")");
        }

     }

   
    /**
     * Returns rc unchanged and prints it first when TRACING is on.
     */
    public Object Return(String rpc, Object rc){


     if (TRACING){
            jobTrace.println( rpc + " returning = "+rc);
      }
      return rc;
   }
    
 public void runClient() {
      };


    /**
     * Negotiate the RPC connection
     * 1. Read magic number, version string and parameter string
     * 2. Send parameter string (SERVICE:VALUE^ ...etc)
     * 3. Import the remote functions
     * 4. Set whether swapBytes is required
     */

    public void negotiate() throws rpcException, SQLException { 
    // Runs the handshake in order: greeting frame, version frame, parameter frame, send
    // parameters, import functions, then set the packet's byte order.
    boolean swapBytes  = false;

    try
    {
        // The first read is the first sign that the peer speaks this protocol, so a failure here
        // is reported as a bad connection.
        packet.next();
    }
    catch (Exception e)
    {
        // Got a bad connect - check port number
        if (this.s.getPort() == 8031)
        {
            // Adds a hint about the port only when the socket is on 8031.
            throw new rpcException(e.getMessage()+
                "\nPort " + this.s.getPort() + " is not the " +
                    "port for the JOB server: Please check the " +
                    "port and try");
        }
        else
        {
            throw new rpcException(e.getMessage());
        }
    }

    try {
	// First string: logged for tracing only.
	data = packet.readLenString();
    } catch (java.io.UnsupportedEncodingException e) {
    	throw new SQLException(e.getMessage());
    }

    jobTrace.debug("Magic number: " +  data);

    packet.next();

    try {
	data = packet.readLenString();
    } catch (java.io.UnsupportedEncodingException e) {
    	throw new SQLException(e.getMessage());
    }
    jobTrace.debug("Version: " +  data);
   
    // Characters 4 to 7 of the version string are the flag field; a version shorter than 8
    // characters makes substring throw StringIndexOutOfBoundsException.
    String flags = data.substring(4,8) ; 
    jobTrace.debug("bit "+ flags);
    

    // faze output is turned on only for flags 2001 or 2002, and never while jobTrace.clearText is
    // set.
    if ((flags.equals("2001") || flags.equals("2002")) && !jobTrace.clearText){
         encryption=true;
    }


   
    // Third string: parameters that decide whether bytes must be swapped.
    packet.next();     
    try {
	data = packet.readLenString();
    } catch (java.io.UnsupportedEncodingException e) {
    	throw new SQLException(e.getMessage());
    }
    jobTrace.debug( "receives the parameter string: " +data);
    jobTrace.debug( data +  data.indexOf("AIX") + "Index: " + data.indexOf("SunOS"));

     
 
    // The byte two places after "6:" decides the swap; if "6:" is missing, pIndex is -1 and the
    // byte at index 1 is checked.
    int pIndex = data.indexOf("6:"); // parameter index to check host type
	
	  // Java VMs whose vendor starts with 'M' are treated as big endian
	 int bigendian=0;
     	try{
        	// A missing vendor property or any failure while reading it is treated as the
        	// big-endian case.
        	String vendor =  System.getProperty( "java.vendor" ) ;
                
           	if ((vendor != null) && vendor.charAt(0) =='M'){
		     bigendian=1;
             		 }    
        }catch (Exception  vEx){
		bigendian=1;
		}
      
	if (bigendian!=0) // Big Endian
	{

 		  try {
             	      // In both branches a question mark (byte 63) there means no swap and any
             	      // other byte means swap.
             	      byte b=data.getBytes("US-ASCII")[pIndex+2];
                       if (b==63) // a question mark
                       { 
                         swapBytes=false;
                        }else
                        {
                          swapBytes=true;

                        }
                 }catch (java.io.UnsupportedEncodingException e){
                        byte b = data.getBytes()[pIndex+2];
                        if (b==63) // a question mark
                       { 
                         swapBytes=false;
                        }else
                        {
                          swapBytes=true;

                        }
                       } 
	}else	 // use Little Endian
	{                     
		 try{     
		      byte b=data.getBytes("US-ASCII")[pIndex+2]; 
                      if (b==63) // a question mark
                      { 
                       swapBytes=false;
                      }else
                      {
                         swapBytes=true;
   
                      }
            }catch (java.io.UnsupportedEncodingException e){
    	        throw new SQLException(e.getMessage());
                }catch (Exception e){ // ment for the java.lang.ArrayIndexOutOfBoundsException 
                    // Out-of-range and other runtime failures get one more try with the platform
                    // default encoding.
                    byte b= data.getBytes()[pIndex+2]; 
                      if (b==63) // a question mark
                      { 
                       swapBytes=false;
                      }else
                      {
                         swapBytes=true;
   
                      }

                         
                }	
         }
    // Clears the buffer so the outgoing parameter frame holds only the string below.
    packet.clear();

        
    // build the initial parameter string


    String parameterString ="01:Linux^02:2.0.33^03:i686^04:4^10:4^";   
    
    // Uses writeString and not writeStringNoNull, so the string is sent in writeString's format.
    packet.writeString(parameterString);
    
    
  
     packet.send();
  
     jobTrace.debug( "Sent Parameter String: " + parameterString);


     // Functions are imported before swapBytes is applied, so the import frames are read with the
     // packet's earlier byte order.
     ImportFunc();
    
     // From here on every packet read or write uses the byte order found above.
     packet.swapBytes=swapBytes;
     }



    /**
     * Encodes with the platform default charset and appends a zero byte; "abc" becomes 97, 98, 99,
     * 0.
     */
    byte [] mygetBytes(String s){
         byte [] input =s.getBytes();
          byte [] output =new byte[input.length + 1];
          for (int j=0;j<input.length;j++) output[j]= input[j];
          output[input.length] =(byte) 0; // null terminate the string
          return output;
     
      }

    /**
     * Calls ordinal 5 to send raw bytes for one column of a statement; the reply is read only for
     * its status and a negative status raises.
     */
    public void setBytes (long  hStmt, short col, byte[] bytes) throws SQLException {
          synchronized (packet){
          packet.clear();
          packet.writeStringNoNull(RPC_EXEC_FUNC); // execute function
          packet.write2Bytes(5); // ordinal
          packet.pushInt32(hStmt); // Stmt handle
          packet.write2Bytes(col); // col
          packet.sendByteArray(bytes);
          packet.send();
        
	  try {    // go read in the result.
	            // Reply layout: start byte, ordinal echo, status.
	            packet.next();  // get start of frame return packet
                    packet.readByte();
                    packet.read2Bytes();
                    short retStatus = (short) packet.read2Bytes();// get status value 
	            if (retStatus < (short) 0) {
		       throw raiseException(retStatus);
                    }
	} catch (rpcException e) { throw new SQLException(  e.getMessage(),"08S01"); }
}}


 /**
  * Calls ordinal 6 like setBytes, with location sent as a 16-bit value before the bytes, so a
  * location above 32767 is cut to 16 bits.
  */
 public void setLOB (long  hStmt, short col, byte[] bytes, int location) throws SQLException {
           synchronized (packet){
           packet.clear();
           packet.writeStringNoNull(RPC_EXEC_FUNC); // execute function
           packet.write2Bytes(6); // ordinal
           packet.pushInt32(hStmt); // Stmt handle
           packet.write2Bytes(col); // col
           packet.write2Bytes((short)location); // location
          
           packet.sendByteArray(bytes);
           packet.send();
           try {    // go read in the result.
	           packet.next();  // get start of frame return packet
                   packet.readByte();
                   packet.read2Bytes();
                   short retStatus = (short) packet.read2Bytes();// get status value 
	           if (retStatus < (short) 0) {
		      throw raiseException(retStatus);}
	} catch (rpcException e) { throw new SQLException(  e.getMessage(),"08S01"); }
}}

   /**
    * Packs the first elems lengths as 4-byte values into one byte array and sends it with ordinal
    * 13; elems must not exceed lengths.length, and 3 lengths give a 12-byte array.
    */
   public void shipLengths (long  hStmt, int[] lengths,int elems) throws SQLException {
                // convert the lengths to bytes

          byte[] cBytes =new byte[4*elems];
           for (int z=0;z<elems;z++){
             // write4Bytes puts lengths[z] at byte z*4 of cBytes and returns the array.
             cBytes=packet.write4Bytes(lengths[z],z*4,cBytes);
          }

            packet.clear();
            packet.writeStringNoNull(RPC_EXEC_FUNC); // execute function
            packet.write2Bytes(13); // ordinal
 
            packet.pushInt32(hStmt); // Stmt handle
   
            packet.sendByteArray( cBytes );

            packet.send();
        
	  try {    // go read in the result.
	    packet.next();  // get start of frame return packet
            packet.readByte();
            packet.read2Bytes();
                    short retStatus = (short) packet.read2Bytes();// get status value 
	    if (retStatus < (short) 0) {
		throw raiseException(retStatus);}
	} catch (rpcException e) { throw new SQLException(  e.getMessage(),"08S01"); }

}


    /**
     * Calls ordinal 15 with the statement handle and the first size bytes of bytes in one frame,
     * then raises on a negative status.
     */
    public void job_pset_one_go (long  hStmt, byte[] bytes, int size) throws SQLException {
           synchronized (packet){
            packet.clear();
            packet.writeStringNoNull(RPC_EXEC_FUNC); // execute function
            packet.write2Bytes(15); // ordinal
             
            packet.pushInt32(hStmt); // Stmt handle

            // Sends size bytes, not bytes.length, so the caller may pass a larger buffer.
            packet.sendByteArray( bytes, size);
 

            packet.send();
        
	  try {    // go read in the result.
	    packet.next();  // get start of frame return packet
            packet.readByte();
            packet.read2Bytes();
            short retStatus = (short) packet.read2Bytes();// get status value 
	    if (retStatus < (short) 0) {
		throw raiseException(retStatus);}
	} catch (rpcException e) { throw new SQLException(  e.getMessage(),"08S01"); }

 }}

    /**
     * Same exchange as job_pset_one_go but with ordinal 16.
     */
    public void job_ucs_one_go (long  hStmt, byte[] bytes, int size) throws SQLException {
           synchronized (packet){
            packet.clear();
            packet.writeStringNoNull(RPC_EXEC_FUNC); // execute function
            packet.write2Bytes(16); // ordinal
             
            packet.pushInt32(hStmt); // Stmt handle

            packet.sendByteArray( bytes, size);
 

            packet.send();
        
	  try {    // go read in the result.
	    packet.next();  // get start of frame return packet
            packet.readByte();
            packet.read2Bytes();
            short retStatus = (short) packet.read2Bytes();// get status value 
	    if (retStatus < (short) 0) {
		throw raiseException(retStatus);}
	} catch (rpcException e) { throw new SQLException(  e.getMessage(),"08S01"); }

 }}


 

    /**
     * Closes only the socket, unlike close(), which closes jobCon first.
     */
    public void stop() throws SQLException{
     try{
      s.close() ;       	
     }catch (Exception  e) {throw new SQLException(  e.getMessage(),"08S01"); }
     }



	/**
	 * Push and pop helpers wrap the Packet calls; argName only labels the call site and is never
	 * written to the wire.
	 */
	void RPCPushInt16(short i,String argName) {
	    packet.write2Bytes(i);
	}

	
	void RPCPushInt32(long i,String argName) {
	    packet.pushInt32(i);
	}
		
	void RPCPushString(String s,String argName) {
	    packet.writeString(s);
	}
		
	void RPCPushStringNoNull(String s,String argName) {
	    packet.writeStringNoNull(s);
	}
		

	/**
	 * Reads the next reply frame and checks its first byte; a mismatch throws RPC_ERROR_BAD_START,
	 * so the reply is not read further.
	 */
	void RPCStartIFrame() throws rpcException, SQLException{
               // do mandatory check for start byte
               packet.next();
		byte b = packet.readByte();
		

		if (b!=RPC_START_IFRAME){
			throw new rpcException("RPC_ERROR_BAD_START");
		}
	}
		
	int RPCPopInt16(String argName) throws rpcException, SQLException {
                     return packet.read2Bytes();
	}
	
	long RPCPopInt32(String argName) throws rpcException, SQLException {
                     return packet.read4Bytes();
	}

	/**
	 * Starts a request by clearing the buffer; RPCPostFrame then sends everything pushed in
	 * between.
	 */
	void RPCStartOFrame() {
	   packet.clear();
           
	}

	

	void RPCPostFrame() throws SQLException{
              packet.send();
                
	}

    /**
     * Scrambles text for the wire when encryption is on: each byte is XORed with a mask that
     * doubles from 1 up to 64 and then starts over; encoding adds a random byte in 1..121 after
     * each result and puts XX in front, and decoding skips every second byte.
     */
    public String faze(String text, boolean encode) throws SQLException {
        Random rndm = new Random();
        byte mask = 1;
        int outIndex = 0;
        jobTrace.debug("DEFAULT ENCODING is: " + getDefaultEncoding());
        // Without encryption the text is returned unchanged, so callers may call this
        // unconditionally.
        if (!encryption) return text;

        byte[] input = text.getBytes();
        byte[] output;
        // Encoding doubles the length for the padding bytes; decoding halves it, so "AB" encodes
        // to four bytes before the prefix.
        if (encode)
            output = new byte[input.length * 2];
        else
            output = new byte[input.length / 2];

        jobTrace.debug("faze(" + text + ")");
        for (int inIndex = 0; inIndex < input.length; inIndex++) {
            jobTrace.debug("in[" + inIndex + "]=" + input[inIndex] + " a=" + mask);
            // With mask 1, 'A' (65) becomes 64; with mask 2, 'B' (66) becomes 64 as well.
            output[outIndex] = (byte) (input[inIndex] ^ mask);
            // A zero result is replaced by the original byte, so the output never contains a zero
            // byte.
            if (output[outIndex] == 0) output[outIndex] = input[inIndex];
            jobTrace.debug("out[" + outIndex + "]=" + output[outIndex]);
            outIndex++;
            if (encode) {
                // insert a random padding byte after every encoded byte
                int rnd = rndm.nextInt() % 120;
                // rnd is in -119..119, so pad after the sign flip is in 0..120 and padByte in
                // 1..121, never zero.
                byte pad = (byte) ((byte) rnd - 1);
                if (pad < 0) pad = (byte) (-1 * pad);
                byte padByte = (byte) (pad + 1);
                jobTrace.debug("RAND: " + rnd + "BYTE " + padByte);
                output[outIndex] = padByte;
                outIndex++;
            } else {
                // skip the padding byte
                inIndex++;
            }
            mask <<= 1;
            // Shifting 64 left makes the byte -128, so the mask returns to 1 and repeats 1, 2, 4
            // through 64.
            if (mask == -128) mask = 1;
        }
        // ISO-8859-1 turns each output byte into one character, so the string length equals the
        // byte count before the prefix.
        String result = byteArray2StringISO(output);
        if (encode) result = "XX" + result;
        return result;
    }

    /**
     * ISO-8859-1 maps each byte to the character with the same value; if that charset is missing
     * the platform default is used.
     */
    public String byteArray2StringISO(byte[] in) throws SQLException {
        try {
            jobTrace.debug("Using ISO8859_1");
            return new String(in, "ISO8859_1");
        } catch (UnsupportedEncodingException e) {
            return new String(in);
        }
    }

    /**
     * An InputStreamReader made without a charset reports the platform default, which this returns
     * as a name for tracing.
     */
    public String getDefaultEncoding() {
        byte[] dummy = new byte[2];
        ByteArrayInputStream stream = new ByteArrayInputStream(dummy);
        return new InputStreamReader(stream).getEncoding();
    }
}
