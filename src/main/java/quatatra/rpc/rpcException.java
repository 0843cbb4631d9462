/*
 * IOException for RPC failures: the string constructor adds a fixed prefix, and the Exception
 * constructor copies the message and logs it through jobTrace.
 */
package quatatra.rpc;

import quatatra.sql.jobTrace;

import java.io.IOException;

/**
 * Simple exception class for rpc communications
 */
public class rpcException extends IOException{


    public rpcException(){
        super();
    }

    public rpcException(Exception e){
        super(e.getMessage());
        jobTrace.debug(e.getMessage());
    }

    public rpcException(String e){
        super("[JOB] RPC Exception: "+e);
    }
}
