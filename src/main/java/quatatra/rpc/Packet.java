/*
 * Frames request and reply packets over a socket: each packet is a 4-byte big-endian length header
 * followed by the payload, and both directions share one byte buffer and the position bpos. To
 * write, callers use clear() to reserve the header, append values with the write and push methods,
 * then call send(), which fills in the header and leaves bpos ready for the next packet. To read,
 * next() loads one packet, and the read methods consume it through bpos, most of them calling
 * next() again once the position reaches packetLength. swapBytes picks big- or little-endian order
 * for several multi-byte payload values, while the header is always big-endian. Most methods
 * synchronize on the instance because the buffer and position are shared.
 */
package quatatra.rpc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.sql.SQLException;

/**
 * Send and receive packets of data to a TCP socket
 */
public class Packet
{
    //Java does not allow unsigned types, so unsigned variables are 
    //converted to signed variables of the next greatest size

	public boolean TRACING= false; // trace the packets induvidually

	 
    /**
     * Source of incoming packets, used by next().
     */
    DataInputStream sin;
    DataOutputStream sout;
    public Socket socket;

    byte packetSequence;
    /**
     * Size of the length header that clear() reserves and send() fills at buffer[0..3].
     */
    public final int HEADERLENGTH=4;
    /**
     * Upper bound next() accepts for a packet length; next() also checks the 4103-byte buffer,
     * which is the smaller of the two.
     */
    public final int MAXBUFFER= 65535;
    /**
     * Limit in bytes for readLenMemory; 0 or any negative value turns the check off.
     */
    public int maxMemory = 0; // memory allocation limit
    /**
     * Read cursor after next(), write cursor after clear() or send(); every read and write method
     * advances it.
     */
    public int bpos;  // current buffer position
    /**
     * Payload size of the packet last loaded by next(), header excluded.
     */
    public int packetLength;
    
	/**
	 * Write-side limit for sendByteArray, which fills the buffer up to this index before sending a
	 * part.
	 */
	public final int NETWORK_BUFFER_SIZE = 4096;
    /**
     * send() stores a zero at buffer[bpos], so a buffer filled to NETWORK_BUFFER_SIZE writes that
     * zero at index 4096, inside these 4103 bytes.
     */
    byte[] buffer = new byte[4103];


    /**
     * When true, read2Bytes, read3Bytes, read4Bytes, pushInt32, write2Bytes and write4Bytes(value,
     * position, t) use big-endian order; otherwise they use little-endian.
     */
    public boolean swapBytes = false;

    /**
     * Leaves the streams and socket null; next() and send() need the streams, so they fail until
     * those fields are set.
     */
    public Packet(){}

    public Packet(DataInputStream sin, DataOutputStream sout, Socket socket){
        super();
        this.sin= sin;
        this.sout= sout;
        this.socket= socket;
    }
    public Packet(DataInputStream sin, DataOutputStream sout, Socket socket, boolean swapBytes){
        super();
        this.sin= sin;
        this.sout= sout;
        this.swapBytes= swapBytes;
        this.socket= socket;
    }

    /**
     * Clear the buffer before writing a packet, but leave the
     * position free for the packet header
     */
    synchronized void clear(){
        // Skips the header slot that send() later fills with the payload length, so building a
        // packet must start after clear() or a previous send().
        bpos=HEADERLENGTH;
    }

    synchronized int currentPos(){
        return bpos;
    }

    /**
     * Writes n into the first howMany bytes; buffer[0] is set even when howMany is 0.
     */
    synchronized void fillBuffer(byte n, int howMany){
        int i;
        buffer[0]= n;
        for (i=0; i< howMany; i++){
            buffer[i]= n;
        }
    }

    /**
     * True for a one-byte packet whose only byte is 0xFE.
     */
    synchronized boolean isLastDataPacket(){
    	return packetLength == 1 && ub(buffer[0]) == 0xFE;
    }
    
    /**
     * Loads one packet into buffer and resets bpos; stream failures become rpcException.
     */
    synchronized void next() throws rpcException, SQLException {
        // 4 byte header holding the big-endian packet length
        byte[] header = new byte[HEADERLENGTH];
        try {
            sin.readFully(header,0,HEADERLENGTH);
        } catch (IOException ex){
            throw new rpcException(ex.getMessage());
        }

        try {
            // Example: header 00 00 01 02 gives 258. If header[0] is 0x80 or more, the int sum
            // overflows and turns negative, which leads to the error branch below.
            packetLength = 256*256*256*ub(header[0])
                +256*256*ub(header[1])
                +256*ub(header[2])
                +ub(header[3]);

            // A negative length never passes this test because it is not greater than either
            // bound. Before throwing, the bytes that are available get dumped to stdout.
            if (packetLength > MAXBUFFER || packetLength > buffer.length){
                packetLength=sin.read(buffer, 0, Math.min(MAXBUFFER, buffer.length));
                showBuffer(packetLength);
                throw new rpcException("Too Large Packet from server");
            }

            if (packetLength < 0){
                // The bytes after a negative header are read as a zero-terminated message from
                // buffer[0], at most 1000 characters, and raised as an SQLException.
                sin.read(buffer,0,1000); //get error message
                bpos = 0;
                String message= readLenString(1000);
                throw new SQLException(message);
            }

            // Blocks until the whole payload is read; bpos is then reset so readers start at the
            // first payload byte.
            sin.readFully(buffer,0,packetLength);
            if (TRACING) {
            }

            bpos = 0;
            
            
            if (TRACING) {
	            for(int i=0; i< packetLength; i++){
	            	System.out.println(i+buffer[i] +"XX : " + ub(buffer[i]) + "  : "  );
	            	if ( buffer[i] > 30 ) {
	            		System.out.println( buffer[i]);
	            	} else {
	            		System.out.println("");
	            	}
	            }
            }
        }

        catch(IOException ex){
            throw new rpcException(ex.getMessage());
        }
    }

    // long to allow for unsigned values
    synchronized void pushInt32(long value) {
      // Swapped mode writes big-endian via write4BytesSwap; the default writes the least
      // significant byte first.
      if (swapBytes) {
          write4BytesSwap(value);
          return;
      }
      // good old signed (ok 3 out of 4 are not treated as signed)
      if(value < 0) {
        // Java's % gives a non-positive remainder for negatives, so adding 256 brings it into byte
        // range, and floorDiv rounds toward minus infinity. Example: -1 writes FF FF FF FF.
        writeByte((byte) (value % 256 + 256));
        value = Math.floorDiv(value, 256);
        writeByte((byte) (value % 256 + 256));
        value = Math.floorDiv(value, 256);
        writeByte((byte) (value % 256 + 256));
        value = Math.floorDiv(value, 256);
        writeByte((byte) (value % 256 + 256));
      } else {
        // Each byte is value % 256 taken before the next divide. Example: 258 writes 02 01 00 00.
        buffer[bpos++] = ub2( (short) (value % 256));
        value /= 256;
        buffer[bpos++] = ub((short) (value % 256));
        value /= 256;
        buffer[bpos++] = ub((short) (value % 256));
        value /= 256;
        buffer[bpos++] = ub((short) (value));
      }
    }

    /**
     * Operands evaluate left to right, so the two bpos++ read consecutive bytes. Example:
     * little-endian 01 02 gives 513.
     */
    synchronized int read2Bytes() throws rpcException, SQLException {
        if (bpos>=packetLength){
            next();
        }
        if (swapBytes){
           return ub(buffer[bpos++])*256+ ub(buffer[bpos++]);
        } else {
            return ub(buffer[bpos++])+ ub(buffer[bpos++]) * 256;
        }
    }

    /**
     * Same result as read2Bytes.
     */
    synchronized int read2Bytes_print() throws rpcException, SQLException {
        if (bpos>=packetLength){
            next();
        }
        if (swapBytes){
           return ub(buffer[bpos++])*256+ ub(buffer[bpos++]);
        } else {
            return ub(buffer[bpos++])+ ub(buffer[bpos++]) * 256;
        }
    }

    /**
     * Example: bytes 01 02 03 give 0x030201 in little-endian order and 0x010203 when swapBytes is
     * set.
     */
    synchronized int read3Bytes() throws rpcException, SQLException {
    	int result;
        if (bpos>=packetLength){
            next();
        }
        if (swapBytes) {
            result= 256*256 * ub(buffer[bpos++]) + ub(buffer[bpos++]) * 256 + ub(buffer[bpos++]);
        } else {
            result= ub(buffer[bpos++]) + ub(buffer[bpos++]) * 256 + 256*256 * ub(buffer[bpos++]);
        }
        return result;
    }

    /**
     * Combines four bytes, least significant first unless swapBytes is set.
     */
    synchronized long read4Bytes() throws rpcException, SQLException {
        long result;
        if (bpos >= packetLength) {
            next();
        }
        if (swapBytes) {
            result = ub(buffer[bpos++]) * 256 * 256 * 256 + ub(buffer[bpos++]) * 256 * 256 + ub(buffer[bpos++]) * 256 + ub(buffer[bpos++]);
        } else {
            result =   ub(buffer[bpos++]) + ub(buffer[bpos++]) * 256 + 256 * 256 * ub(buffer[bpos++]) + 256 * 256 * 256 * ub(buffer[bpos++]);
        }
        return result;
    }

    /**
     * Read one byte from the buffer and update the
     * buffer position
     */
    synchronized byte readByte() throws rpcException, SQLException {
        if (bpos >= packetLength) {
            next();
        }
        return buffer[bpos++];
    }

    /**
     * Decodes a length-encoded integer, where the first byte is either the value itself or a
     * marker.
     */
    synchronized long readLength() throws rpcException, SQLException {
        long result;
        if (bpos >= packetLength) {
            next();
        }
        // 0xfb means 0; 0xfc, 0xfd and 0xfe are followed by 2, 3 or 4 bytes in swapBytes order.
        // Example: FC 10 01 little-endian gives 0x10 + 0x01*256 = 272. Any other byte, 0xff
        // included, is its own value.
        switch(ub(buffer[bpos])) {
            case 0xfb:
                bpos++;
                result = 0;
                break;
            case 0xfc:
                bpos++;
                result = read2Bytes();
                break;
            case 0xfd:
                bpos++;
                result =  read3Bytes();
                break;
            case 0xfe:
                bpos++;
                result = read4Bytes();
                break;
            default:
                result = ub(buffer[bpos++]);
        }
        return result;
    }

    /**
     * Returns memRequired bytes starting at bpos, continuing into later packets when the current
     * one runs out.
     */
    synchronized byte[] readLenMemory(int memRequired) throws rpcException, SQLException {
		byte[] memory;
		int remaining = 0;
		int maxCopy;
		int nextPart;
		int offset = 0;

		// A maxMemory of 0 turns the limit off; the exception is printed before it is thrown.
		if (maxMemory > 0 && memRequired > maxMemory){
			rpcException ex= new rpcException("Data available from the server is "+memRequired+" bytes\n"+
					                    " This exceeeds the maximum amount set at "+maxMemory+" bytes\n"+
					                   " You can change this limit by adding \":mb=<float>\" to set the limit to <float> number of Mega Bytes.");
			ex.printStackTrace();
			throw ex;
		}
		
		if (memRequired < 0){
			throw new rpcException("Invalid data length from server: "+memRequired);
		}

		memory = new byte[0];

		if (memRequired == 0) {
			return memory;
		}

		memory = new byte[memRequired];
		// The whole block lies inside the current packet.
		if (memRequired <= (packetLength - bpos)) {
			System.arraycopy(buffer,bpos,memory,0,memRequired);
			bpos += memRequired;
			return memory;
		}
		// Not enough bytes in current packet copy what we have
		remaining = (packetLength - bpos);
		System.arraycopy(buffer, bpos, memory, offset, remaining);
		bpos += remaining;
		
		offset = offset + remaining;
		// get the next packet and copy
		while (offset < memRequired) {
			// Each next() resets bpos to 0, so copying starts at buffer[0] and bpos ends after the
			// bytes taken. Example: 5000 bytes wanted with 1000 left, then a 4100-byte packet,
			// gives 4000 bytes from it and bpos stops at 4000.
			next();
			if (memRequired - offset > packetLength)
			{
				maxCopy = packetLength;
				nextPart=maxCopy;
			}
			else
			{
				maxCopy = memRequired - offset;
				nextPart = memRequired-offset;
			}

			System.arraycopy(buffer,0, memory, offset, maxCopy);
			bpos += nextPart;
			offset = offset + nextPart;
		}

	return memory;
  }

  /**
   * Reads from bpos until a zero byte or packetLength bytes, casting each byte to a char; a zero
   * byte that ends the text is not consumed. readPacket calls it right after next(), when bpos is
   * 0.
   */
  synchronized String readLenString() throws UnsupportedEncodingException {
  	long len = packetLength;
  	if(len == 0) {
  		return new String("");
  	}
  	StringBuffer sb = new StringBuffer((int) len);
    for(int i = 0; i < len; i++) {
  		if(buffer[bpos] == 0) {
  			break;
  		}
  		sb.append((char) buffer[bpos++]);
  	}
  	return sb.toString();
  }

  /**
   * Reads a field of len bytes, passing each through ub so chars stay in 0..255. A zero byte ends
   * the text early, but bpos still jumps to the end of the field, so the next read starts after
   * it. A len of 0 returns an empty string without moving bpos.
   */
  synchronized String readLenString(long len) {
    int endStop = bpos + (int) len;
    if(len == 0 ) {
      return new String("");
    }
    StringBuffer sb = new StringBuffer((int) len);
    for(int i = 0; i < len; i++) {
      if(buffer[bpos] == 0) {
        bpos = endStop;
        break;
      }
      char c = (char) ub(buffer[bpos++]);
      sb.append(c);
    }
    return sb.toString();
  }

    /**
     * Skips n bytes; going through readByte lets the skip cross into the next packet.
     */
    synchronized void readNBytes(int n) throws rpcException, SQLException {
        for (int i= 0; i< n; i++){
            readByte();
        }
    }

    /**
     * Loads a new packet and returns its text, with rpcException mapped to SQLException.
     */
    public synchronized String readPacket() throws SQLException {
    	try {
        	next();
    	} catch(rpcException e) {
            throw new SQLException("Socket Communication Error : "+e.getMessage());
    	}
    	try { 
    		return readLenString();
    	} catch (UnsupportedEncodingException e) {
    		throw new SQLException( e.getMessage() );
    	}
    }

    /**
     * Reads a zero-terminated string at bpos and moves past the terminator; it never calls next()
     * and scans until it finds a zero byte.
     */
    synchronized String readString(){
        StringBuffer sb= new StringBuffer();
        int p= bpos;
        while (buffer[p] != 0){
            sb.append((char) buffer[p++]);
        }
        bpos= p+1;
        return sb.toString();
    }


    synchronized void resetPacketSequence()
    {
    	packetSequence = -1;
    }

    synchronized void send() throws SQLException
    {
      try {
        // length includes the header slot, so the payload size is length - HEADERLENGTH. Example:
        // clear() and three writeByte calls leave bpos at 7; the header becomes 00 00 00 03 and 7
        // bytes go out.
        int length = bpos;

        // This zero sits just past the data and is not among the bytes written to the socket.
        buffer[bpos] = 0;
        bpos = 0;
        // write4Bytes fills buffer[0..3] big-endian and leaves bpos at HEADERLENGTH, so the next
        // packet can be built without clear().
        write4Bytes(length - HEADERLENGTH);

        if (TRACING) {
            for(int i=0; i< length; i++){
            	System.out.println(i +" : " +ub(buffer[i]) + "  : "  );
            	if ( buffer[i] > 30 ) {
            		System.out.println( buffer[i]);
            	} else {
            		System.out.println("");
            	}
            }
        }
        sout.write(buffer, 0, length);
        sout.flush();
      }
      catch(IOException ex) {
  		throw new SQLException("Socket Communication Error : "+ex.getMessage());
      }
    }

    /**
     * Writes a length prefix and then the bytes, sending each full buffer; the last part stays in
     * the buffer for the caller's send().
     */
    public synchronized void sendByteArray(byte[] data) throws SQLException {
        int dataLen = data.length;
        int offset = 0;
        int maxCopy;

        pushInt32(dataLen);
        if (NETWORK_BUFFER_SIZE - bpos >= dataLen) {
            for(int i = 0; i < dataLen; i++) {
                buffer[bpos++] = data[i];
            }
        } else {
            maxCopy = NETWORK_BUFFER_SIZE - bpos;
            for(int i = 0; i < maxCopy; i++) {
                buffer[bpos++] = data[i];
            }

            offset += maxCopy;

			// The buffer is full at NETWORK_BUFFER_SIZE; send() resets bpos to HEADERLENGTH, so
			// each later full part carries 4092 data bytes.
			send();

			// send full buffers while more than one buffer's worth remains
            while ((dataLen - offset) > (NETWORK_BUFFER_SIZE - HEADERLENGTH)) {
                maxCopy = NETWORK_BUFFER_SIZE;
                while (bpos < maxCopy) {
                    buffer[bpos]   = data[offset];
                    bpos++;
					offset++;
                }
                send();
    		}
    		// Example: with bpos at 10 after the prefix and 10000 bytes, 4086 go in the first send
    		// and 4092 in the second, and 1822 remain with bpos at 1826.
    		while (offset < dataLen) {
    			buffer[bpos++]   = data[offset++];
    		}
		}
    }

    /**
     * Same as sendByteArray, but for the first limit bytes of data. The fit test is strict and the
     * loop runs while more than NETWORK_BUFFER_SIZE bytes remain, so the tail kept in the buffer
     * can reach 4096 bytes, with bpos up to 4100.
     */
    public synchronized void sendByteArray(byte[] data, int limit) throws SQLException {
        int dataLen = limit;
        int offset = 0;
        int maxCopy;

        pushInt32(dataLen);
        if (NETWORK_BUFFER_SIZE - bpos > dataLen) {
            for(int i = 0; i < dataLen; i++) {
                buffer[bpos++] = data[i];
            }
        } else {
            maxCopy = NETWORK_BUFFER_SIZE - bpos;
            for(int i = 0; i < maxCopy; i++) {
                buffer[bpos++] = data[i];
            }

            offset += maxCopy;

			send();

			// send full buffers while more than one buffer's worth remains
            while ((dataLen - offset) > (NETWORK_BUFFER_SIZE)) {
                maxCopy = NETWORK_BUFFER_SIZE;
                while (bpos < maxCopy) {
                    buffer[bpos]   = data[offset];
                    bpos++;
					offset++;
                }
                send();
    		}
    		while (offset < dataLen) {
    			buffer[bpos++]   = data[offset++];
    		}
		}
    }

    synchronized void setPos(int p){
        bpos=p;
    }

    /**
     * Dumps the first len bytes, printing those above 30 as characters, each line with its index
     * and unsigned value.
     */
    synchronized void showBuffer(int len){
        for(int i=0;i<len; i++){
        	if ( buffer[i] > 30 ) {
        		System.out.print((char)buffer[i]);
        	} else {
        		System.out.print("");
        	}
            System.out.println( "     ;"+ i +" : " +ub(buffer[i]) + "  : "  );
        }
    }
    // change the negative two's complement signed bytes read from
    // buffer to "unsigned" integers
    // were it gte 128 it must be an unsigned number
    synchronized public int ub (byte b){
        // Example: (byte)0xF0 is -16 and becomes 240.
        return ( b < 0 ? 256 + b : b);
    }
    /**
     * Narrows a short in -256..255 to a byte, so 200 is stored as 0xC8.
     */
    synchronized byte ub (short b){
        return (byte)( b < 0 ? b+256 : b);
    }
    /**
     * Same conversion as ub(short), without synchronization.
     */
    byte ub2 (short b){
        return (byte)( b < 0 ? b+256 : b);
    }

    /**
     * For negatives, % and / round toward zero, so 255 is added to the high part. Example: -1
     * gives first -1 and second 255, stored as FF FF.
     */
    synchronized void write2Bytes(int value) {
        int first = (value % 256);
        int second = (value / 256);
        if (value < 0)
            second += 255;
        if (swapBytes) {
            writeByte( (byte)(second));
            writeByte( (byte)(first));
        } else {
            writeByte( (byte)(first));
            writeByte( (byte)(second));
        }
    }

    /**
     * Writes three bytes, most significant first, whatever swapBytes says, filling backwards from
     * bpos+2 and leaving bpos 3 further on. Example: 0x010203 stores 01 02 03.
     */
    synchronized void write3Bytes(int value){
        bpos += 2;
        buffer[bpos--]= ub((short)(value % 256));
        buffer[bpos--]= ub((short)((value / 256) %256));
        buffer[bpos]= ub((short)(value / (256*256)));
        bpos += 3;
    }

    /**
     * Big-endian whatever swapBytes says; send() uses this for the header, and bpos advances by 4.
     */
    synchronized void write4Bytes(long value){
        bpos += 3;
        buffer[bpos--]= ub((short)(value % 256));
        value /= 256;
        buffer[bpos--]= ub((short)(value % 256));
        value /= 256;
        buffer[bpos--]= ub((short)(value % 256));
        value /= 256;
        buffer[bpos]= ub((short)(value));
        bpos += 4;
    }

     /**
      * Same big-endian layout as write4Bytes, with a floorDiv branch for negatives. Example: -2
      * stores FF FF FF FE.
      */
     synchronized void write4BytesSwap(long value) {
        if (value < 0) {
            bpos += 3;
            buffer[bpos--]= (byte)(value % 256 + 256);
            value = Math.floorDiv(value, 256);
            buffer[bpos--]= (byte)(value % 256 + 256);
            value = Math.floorDiv(value, 256);
            buffer[bpos--]= (byte)(value % 256 + 256);
            value = Math.floorDiv(value, 256);
            buffer[bpos]= (byte)((value)%256 + 256);
            bpos += 4;
        } else {
        bpos += 3;
        buffer[bpos--]= ub((short)(value % 256));
        value /= 256;
        buffer[bpos--]= ub((short)(value % 256));
        value /= 256;
        buffer[bpos--]= ub((short)(value % 256));
        value /= 256;
        buffer[bpos]= ub((short)(value));
        bpos += 4;
        }
    }

    /**
     * Writes big-endian into writeTo at position without touching bpos, and returns the same
     * array.
     */
    synchronized byte[] write4BytesSwap(long value, int position, byte[] writeTo) {
        int dest;
        if (value < 0) {
            dest = position + 3;
            writeTo[dest--]= (byte)(value % 256 + 256);
            value = Math.floorDiv(value, 256);
            writeTo[dest--]= (byte)(value % 256 + 256);
            value = Math.floorDiv(value, 256);
            writeTo[dest--]= (byte)(value % 256 + 256);
            value = Math.floorDiv(value, 256);
            writeTo[dest--]= (byte)((value%256) + 256);
        } else {
        dest = position + 3;
        writeTo[dest--]= ub((short)(value % 256));
        value /= 256;
        writeTo[dest--]= ub((short)(value % 256));
        value /= 256;
        writeTo[dest--]= ub((short)(value % 256));
        value /= 256;
        writeTo[dest--]= ub((short)(value));
        dest += 4;
        }
        return writeTo;
    }

    /**
     * Writes into t at position without touching bpos, little-endian unless swapBytes hands off to
     * the big-endian variant. Example: 258 gives 02 01 00 00.
     */
    public synchronized byte[] write4Bytes(long value, int position, byte[] t) {
        if (swapBytes) {
            return write4BytesSwap(value,position,t);
        }
        if (value < 0) {
            // negative numbers
            t[position++] = (byte)(value %256 + 256);
            value = Math.floorDiv(value, 256);
            t[position++] = (byte)(value % 256 + 256);
            value = Math.floorDiv(value, 256);
            t[position++] = (byte)(value%256 + 256);
            value = Math.floorDiv(value, 256);
            t[position++]= (byte)(value % 256 + 256);
        } else {
			t[position++]= ub((short)(value % 256));
			value /= 256;
			t[position++]= ub((short)(value % 256));
			value /= 256;
			t[position++] = ub((short)(value % 256));
			value /= 256;
			t[position++] = ub((short)(value));
        }
        return t;
    }

    synchronized void writeByte(byte b) {
        buffer[bpos++] = b;
    }

    /**
     * Each char keeps only its low 8 bits, followed by the zero terminator that readString looks
     * for.
     */
    synchronized void writeString(String s) {
        int leng = s.length();
        for(int i = 0; i < leng; i++) {
            buffer[bpos++] = (byte) s.charAt(i);
        }
        buffer[bpos++] = 0;
    }

    /**
     * Same byte conversion as writeString, with no zero terminator.
     */
    synchronized void writeStringNoNull(String s) {
        int leng = s.length();
        for(int i = 0; i < leng; i++) {
            buffer[bpos++] = (byte) s.charAt(i);
        }
    }
}
