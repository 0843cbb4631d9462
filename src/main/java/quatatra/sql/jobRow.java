/*
 * Holds one row of a result set as strings and sends it over the result set's Stub in two steps.
 * shipLengths fills each placeholder cell from the result set, records each cell's byte length and
 * ships the lengths. shipDataStrings then packs the cells into one byte buffer sized by that total
 * and ships it as a string. shipLengths must run first, since the buffer size and the cell
 * contents come from it.
 */
package quatatra.sql;

import quatatra.rpc.Packet;

import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * A Row of data in a Query Result Set.
 */
public class jobRow{
    int totalLengthOfBytes = 0;
	String rowStrings = "";
	byte rowBytes[] = new byte[4000];
    /**
     * One length per column at index column-1, so up to 1000 columns fit.
     */
    int cellLengths[] = new int[1000];
    int columnCount=0;
    String cells[];
    ResultSetMetaData rsmd;
    Packet packet;
    ResultSet result;
    public jobRow(ResultSet result) throws SQLException {
        this.result = result;
        packet = ((jobResultSet) result).rpc.cl.packet;
        rsmd = result.getMetaData();
        columnCount = rsmd.getColumnCount();        
        // Index 0 stays unused so cells line up with 1-based JDBC column numbers.
        cells = new String[columnCount+1];
        for (int i = 1; i < columnCount+1; i++) {
            // Every cell starts as the two-character string "#u" until it is replaced. shipLengths
            // reads from the result each cell that still holds this placeholder.
            cells[i] = "#u";
        }
    }
    public void shipDataStrings(long id) throws SQLException {
        int b = 0;
        byte [] bytes = new byte[totalLengthOfBytes];
        for (int i = 1; i < columnCount+1; i++) { 
            if (((jobResultSet) result).isUnicode[i-1] == true) {
                // Each character becomes two bytes, low byte first. 'é' (233) gives -23 then 0,
                // and 'Ā' (256) gives 0 then 1.
                for (int c = 0; c < cells[i].length(); c++) {
                    bytes[b++] = toByte(cells[i].charAt(c) % 256);
                    bytes[b++] = toByte(cells[i].charAt(c) / 256);
                }
            }
            else {
                for (int c = 0; c < cells[i].length(); c++) {
                    bytes[b++] = toByte(cells[i].charAt(c));
                }
            }
        }
        ((jobResultSet) result).rpc.job2_ShipDataStrings("", "", id, new String(bytes, StandardCharsets.ISO_8859_1));
    }
    
    /**
     * Maps 0 to 255 onto the signed byte range. For example, 200 becomes -56, and values up to 127
     * stay as they are.
     */
    byte toByte(int i) {
        if (i > 127) {
            return (byte) (i - 256);
        } 
        return (byte) i;
    }
    public String patchUnicode(String cell) {

        return "";
    }
    public void shipLengths(long id) throws SQLException {
        totalLengthOfBytes = 0;
        for (int i = 1; i < columnCount+1; i++) {
            
            if ("#u".equals(cells[i])) {
                cells[i] = result.getString(i);
            }
            int length = cells[i].length();
            if (((jobResultSet) result).isUnicode[i-1] == true) {
                // Unicode cells take two bytes per character
                length = length * 2;
            }
            totalLengthOfBytes += length;
            cellLengths[i-1] = length;
        }
        ((jobResultSet) result).rpc.cl.shipLengths(id, cellLengths, columnCount);
    }
}
