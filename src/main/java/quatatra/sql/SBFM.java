/*
 * Decodes blocks of result rows delivered by the server and serves column values from them as
 * bytes, strings or ints. An instance works in one of two modes. In column-info mode, blocks come
 * synchronously from job_getColumnInfoArray. In table-data mode, an SBFMWorker thread fetches each
 * block with job_getNewBlock into the shadow fields, and getNewBlock swaps them in after joining
 * it. next() moves a 1-based cursor through the rows of the current block and pulls a new block
 * when the cursor runs out. A block's last row is assembled once into lastRow, and any columns it
 * lacks are fetched through the result set.
 */
package quatatra.sql;

import quatatra.rpc.Stub;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Manipulates result table blocks that are delivered from the server,
 * either as column info arrays or as result table data.
 */

public class SBFM {
	/**
	 * Pending fetch thread. It is non-null between starting a fetch or prefetch and getNewBlock
	 * joining it.
	 */
	SBFMWorker worker_thread;

	Stub rpc;

	/**
	 * When true, multi-byte integers in the blocks are read big-endian, otherwise little-endian.
	 * The value is copied from the packet at construction.
	 */
	boolean swapBytes = false;

	boolean columnInfo = false;

	/**
	 * 1-based number of the first column-info row in the current block. getData advances it by
	 * readColumn each time the cursor moves past the block.
	 */
	int columnInfoRow = 1;

	Statement stmt;

	ResultSet rs;

	public long hStmt = 0;

	/**
	 * Items longer than this many bytes hold only this prefix in the block; the rest is fetched
	 * through the result set.
	 */
	public int JOB_MAX_LENGTH = 32768;

	/**
	 * In table-data mode, the number of columns of the block's last row that the block holds:
	 * columnCount means the row is complete, and 0 makes next() stop instead of fetching. In
	 * column-info mode it acts as the number of rows in the block.
	 */
	public int readColumn = 0;

	/**
	 * The shadow fields receive a fetched block while a worker runs. getNewBlock copies them into
	 * the live fields after join, so the live fields change only on the calling thread.
	 */
	public int readColumnShadow = 0;

	public int rowCount = 0;

	public int rowCountShadow = 0;

	/**
	 * In column-info mode, the highest start row getNewBlock may request; while it stays -1, every
	 * request is refused.
	 */
	public int rowCountTotal = -1;

	/**
	 * 1-based row within the current block; 0 before the first next().
	 */
	int cursor = 0;

	/**
	 * For row r > 1, holds the 4-byte offset of that row's start in tableDataBlock at position
	 * 4*(r-2).
	 */
	public byte[] startPositionsBlock;

	public byte[] startPositionsBlockShadow;

	/**
	 * Per-row cache of offsets read from startPositionsBlock, indexed by row-1; a negative entry
	 * means not yet read.
	 */
	public int[] startPositionOffset;

	public int[] startPositionOffsetShadow;

	/**
	 * Each row starts with columnCount 4-byte header ints followed by the item bytes; see
	 * getItemStart.
	 */
	public byte[] tableDataBlock;

	public byte[] tableDataBlockShadow;

	/**
	 * One flag per item, with 1 meaning SQL NULL, indexed by (cursor-1)*columnCount plus the
	 * column, less one when nextColumn is 1.
	 */
	public byte[] wasNulls;

	public byte[] wasNullsShadow;

	public boolean wasNull = false;

	/**
	 * First column number requested for the current block; 0 is stored as 1.
	 */
	int nextColumn = 1;

	public jobResultSetMetaData rsmd;

	public int columnCount = 3;

	/**
	 * Set while the current row is the block's last row cached in lastRow; next() clears it.
	 */
	boolean processingLastColumn = false;

	/**
	 * Value of readColumn when lastRow was filled. getItemStart shifts header lookups by this many
	 * entries while processingLastColumn is set.
	 */
	int readColumnSaved = 0;

	// values of the last row of a block, indexed by column
	byte[][] lastRow = new byte[1024][];

	/**
	 * NULL flags matching lastRow, also indexed from 1 by column, so columns up to 1023 fit.
	 */
	boolean[] lastWasNulls = new boolean[1024];

	/**
	 * Column-info mode: fetches the first block synchronously, starting at row nextColumn (1).
	 * columnCount keeps its default of 3.
	 */
	public SBFM(Stub rpc, Statement stmt, ResultSet rs) throws SQLException {
		this.stmt = stmt;
		this.rs = rs;
		this.rpc = rpc;
		swapBytes = rpc.cl.packet.swapBytes;
		columnInfo = true;
		rpc.cl.job_getColumnInfoArray(this, ((jobStatement) stmt).hStmt,
				nextColumn);
	}

	/**
	 * Table-data mode: no block is fetched until next() is first called. The cast requires the
	 * metadata to be a jobResultSetMetaData.
	 */
	public SBFM(Stub rpc, Statement stmt, ResultSet rs, int columnCount)
			throws SQLException {
		this.stmt = stmt;
		this.rs = rs;
		this.rpc = rpc;
		swapBytes = rpc.cl.packet.swapBytes;
		this.columnCount = columnCount;
		rowCount = 0;
		rsmd = (jobResultSetMetaData) this.rs.getMetaData();
	}

	/**
	 * Interrupts a pending prefetch thread when this object is collected.
	 */
	protected void finalize() throws Throwable {
		if (worker_thread != null) {
			worker_thread.interrupt();
			worker_thread = null;
		}
		super.finalize();
	}

	/**
	 * Finds the row's start offset, then decodes the item; row 1 is always at 0. Example: row 3
	 * reads the int at startPositionsBlock[4..7]. Column-info mode does not cache the offset.
	 */
	public byte[] getBytesTable(int row, int column, byte[] tableDataBlock)
			throws SQLException {
		int offset = 0;
		if (row > 1) {
			if (columnInfo) {
				offset = (int) readInt4(startPositionsBlock, 4 * (row - 2));
			} else {
				offset = startPositionOffset[row - 1];
				if (offset < 0) {
					offset = (int) readInt4(startPositionsBlock,
							4 * (row - 2));
					startPositionOffset[row - 1] = offset;
				}
			}
		}
		return getBytes(column, offset, tableDataBlock);
	}

	/**
	 * Same row lookup as getBytesTable, decoding the item as a String.
	 */
	public String getStringTable(int row, int column, byte[] tableDataBlock)
			throws SQLException {
		int offset = 0;
		if (row > 1) {
			if (columnInfo) {
				offset = (int) readInt4(startPositionsBlock, 4 * (row - 2));
			} else {
				offset = startPositionOffset[row - 1];
				if (offset < 0) {
					offset = (int) readInt4(startPositionsBlock,
							4 * (row - 2));
					startPositionOffset[row - 1] = offset;
				}
			}
		}
		return getStrings(column, offset, tableDataBlock);
	}

	/**
	 * Same row lookup as getBytesTable, decoding the item as an int.
	 */
	public int getIntTable(int row, int column, byte[] tableDataBlock)
			throws SQLException, Exception {
		int offset = 0;
		if (row > 1) {
			if (columnInfo) {
				offset = (int) readInt4(startPositionsBlock, 4 * (row - 2));
			} else {
				offset = startPositionOffset[row - 1];
				if (offset < 0) {
					offset = (int) readInt4(startPositionsBlock,
							4 * (row - 2));
					startPositionOffset[row - 1] = offset;
				}
			}
		}
		return getInts(column, offset, tableDataBlock);
	}

	public byte[] getBytes(int column, int offset, byte[] tableDataBlock)
			throws SQLException {
		// Length is the next item's start minus this one's. Example: header ints 5, 9, 12 give
		// item 1 at 0..5, item 2 at 5..9 and item 3 at 9..12 of the data.
		int itemStart = getItemStart(column, offset, tableDataBlock);
		int itemLength = getItemStart(column + 1, offset, tableDataBlock)
				- itemStart;
		int i, j;
		byte bytes[] = new byte[itemLength];
		wasNull = false;
		// A zero-length item is either empty or NULL, and wasNulls tells which. Column-info mode
		// never sets wasNull.
		if (itemLength == 0) {
			// Example: cursor 2, columnCount 3, column 1 and nextColumn 1 give 1*3+1-1 = 3.
			int idx = ((cursor - 1) * columnCount + column - (nextColumn == 1 ? 1
					: 0));
			if (!columnInfo && wasNulls.length > idx && wasNulls[idx] == 1) {
				jobTrace.debug("Item :" + column + " was Null");
				wasNull = true;
			}
			return bytes;
		}
		// The block holds only the first JOB_MAX_LENGTH bytes; the remainder comes from the result
		// set and is appended after them.
		if (itemLength > JOB_MAX_LENGTH) {
			for (i = 0; i < JOB_MAX_LENGTH; i++) {
				bytes[i] = tableDataBlock[itemStart++];
			}
			byte[] res;
			short cType;
			cType = rsmd.getCType(column);
			jobTrace.debug("cType= " + cType);
			res = ((jobResultSet) rs).getData(column, cType);
			jobTrace.debug("rest 2 length " + res.length + "bytes[JOB_MAX_LENGTH-1] "
					+ bytes[JOB_MAX_LENGTH - 1]
					+ "bytes[JOB_MAX_LENGTH-2]" + bytes[JOB_MAX_LENGTH - 2]);
			j = JOB_MAX_LENGTH;
			jobTrace.debug("j: " + j + "bytes.length " + bytes.length);
			// Trailing zero bytes of the prefix are overwritten by the appended data. Two zeros
			// are dropped unless cType is -2; otherwise one is dropped when unicodeFlag is 0.
			// Example: a prefix ending 0,0 with cType 1 resumes at JOB_MAX_LENGTH-2.
			if (bytes[JOB_MAX_LENGTH - 2] == 0
					&& bytes[JOB_MAX_LENGTH - 1] == 0 && cType != -2)
				j = JOB_MAX_LENGTH - 2;
			else if (bytes[JOB_MAX_LENGTH - 1] == 0
					&& ((jobResultSet) rs).unicodeFlag == 0)
				j = JOB_MAX_LENGTH - 1;

			// bytes is sized from itemLength. Data beyond it ends the copy through the caught
			// exception, and if res is shorter the tail stays zero.
			try {
				for (int jj = 0; jj < res.length; jj++) {
					bytes[j] = res[jj];
					j++;
				}
			} catch (Exception ex) {

			}
			jobTrace.debug("I: " + j);
		} else
			System.arraycopy(tableDataBlock, itemStart, bytes, 0, itemLength);
		return bytes;
	}

	/**
	 * Same decoding as getBytes, but returns a String in the platform default charset. Empty and
	 * NULL items both yield an empty string, so wasNull separates them.
	 */
	public String getStrings(int column, int offset, byte[] tableDataBlock)
			throws SQLException {
		int itemStart = getItemStart(column, offset, tableDataBlock);
		int itemLength = getItemStart(column + 1, offset, tableDataBlock)
				- itemStart;
		int i, j;
		wasNull = false;
		if (itemLength == 0) {
			int idx = ((cursor - 1) * columnCount + column - (nextColumn == 1 ? 1
					: 0));

			if (!columnInfo && wasNulls.length > idx && wasNulls[idx] == 1) {
				jobTrace.debug("Item :" + column + " was Null");
				wasNull = true;
			}
			return new String("");
		}
		if (itemLength > JOB_MAX_LENGTH) {
			byte[] bytes = new byte[itemLength];

			for (i = 0; i < JOB_MAX_LENGTH; i++) {
				bytes[i] = tableDataBlock[itemStart++];
			}
			short cType;
			byte[] res;
			cType = rsmd.getCType(column);
			jobTrace.debug("cType= " + cType);
			res = ((jobResultSet) rs).getData(column, cType);
			jobTrace.debug("rest 2 length " + res.length + "bytes[JOB_MAX_LENGTH-1] "
					+ bytes[JOB_MAX_LENGTH - 1]
					+ "bytes[JOB_MAX_LENGTH-2]" + bytes[JOB_MAX_LENGTH - 2]);
			j = JOB_MAX_LENGTH;
			jobTrace.debug("j: " + j + "bytes.length " + bytes.length);
			if (bytes[JOB_MAX_LENGTH - 2] == 0
					&& bytes[JOB_MAX_LENGTH - 1] == 0 && cType != -2)
				j = JOB_MAX_LENGTH - 2;
			else if (bytes[JOB_MAX_LENGTH - 1] == 0
					&& ((jobResultSet) rs).unicodeFlag == 0)
				j = JOB_MAX_LENGTH - 1;
			try {
				for (int jj = 0; jj < res.length; jj++) {
					bytes[j] = res[jj];
					j++;
				}
			} catch (Exception ex) {

			}
			return new String(bytes);
		} else {

			return new String(tableDataBlock, itemStart, itemLength);
		}
	}

	/**
	 * Skips leading spaces, accepts at most one sign, then reads digits, stopping at the first
	 * non-digit after a digit. Example: " -42x" gives -42 and ".5" gives 0, while "abc" and "+-1"
	 * throw.
	 */
	private int intFromBytes(byte[] bytes, int offset, int length)
			throws Exception {
		if (length == 0)
			return 0;
		int result = 0;
		int i;
		int multiplier = 1;
		boolean signSeen = false;

		boolean digitSeen = false;
		for (i = 0; i < length; i++) {
			if (bytes[i + offset] >= '0' && bytes[i + offset] <= '9') {
				result = (result * 10) + (bytes[i + offset] - '0');
				digitSeen = true;
			} else {
				if (digitSeen) {
					return result * multiplier;
				}
				if (bytes[i + offset] == '.')
					return 0;
				if (bytes[i + offset] == ' ')
					continue;
				if (bytes[i + offset] == '-') {
					if (signSeen)
						throw new Exception(
								"value cannot be read as an int ");
					signSeen = true;

					multiplier = -1;
				} else if (bytes[i + offset] == '+') {
					if (signSeen)
						throw new Exception(
								"value cannot be read as an int ");
					signSeen = true;

					multiplier = 1;
				} else
					throw new Exception("value cannot be read as an int ");
			}
		}
		return result * multiplier;
	}

	/**
	 * Returns 0 for empty or NULL items, and wasNull separates them. Long items are reassembled as
	 * in getBytes before parsing.
	 */
	public int getInts(int column, int offset, byte[] tableDataBlock)
			throws SQLException, Exception {
		int itemStart = getItemStart(column, offset, tableDataBlock);
		int itemLength = getItemStart(column + 1, offset, tableDataBlock)
				- itemStart;
		int i, j;
		wasNull = false;
		if (itemLength == 0) {
			int idx = ((cursor - 1) * columnCount + column - (nextColumn == 1 ? 1
					: 0));

			if (!columnInfo && wasNulls.length > idx && wasNulls[idx] == 1) {
				jobTrace.debug("Item :" + column + " was Null");
				wasNull = true;
			}
			return 0;
		}
		if (itemLength > JOB_MAX_LENGTH) {
			byte[] bytes = new byte[itemLength];

			for (i = 0; i < JOB_MAX_LENGTH; i++) {
				bytes[i] = tableDataBlock[itemStart++];
			}
			short cType;
			byte[] res;
			cType = rsmd.getCType(column);
			jobTrace.debug("cType= " + cType);
			res = ((jobResultSet) rs).getData(column, cType);

			jobTrace.debug("rest 2 length " + res.length + "bytes[JOB_MAX_LENGTH-1] "
					+ bytes[JOB_MAX_LENGTH - 1]
					+ "bytes[JOB_MAX_LENGTH-2]" + bytes[JOB_MAX_LENGTH - 2]);
			j = JOB_MAX_LENGTH;
			jobTrace.debug("j: " + j + "bytes.length " + bytes.length);
			if (bytes[JOB_MAX_LENGTH - 2] == 0
					&& bytes[JOB_MAX_LENGTH - 1] == 0 && cType != -2)
				j = JOB_MAX_LENGTH - 2;
			else if (bytes[JOB_MAX_LENGTH - 1] == 0
					&& ((jobResultSet) rs).unicodeFlag == 0)
				j = JOB_MAX_LENGTH - 1;
			try {
				for (int jj = 0; jj < res.length; jj++) {
					bytes[j] = res[jj];
					j++;
				}
			} catch (Exception ex) {
			}
			return intFromBytes(bytes, 0, itemLength);
		} else
			return intFromBytes(tableDataBlock, itemStart, itemLength);
	}

	public boolean wasNull() {
		return wasNull;
	}

	/**
	 * Reads the 2-byte count at the start of a block, in the byte order chosen by swapBytes.
	 */
	public int getCount(byte[] bytes) {
		return readInt2(bytes, 0);

	}

	/**
	 * Item 1 begins right after the columnCount header ints; item n > 1 begins at the end offset
	 * stored in header int n-2. Example: base 100, columnCount 3 and header int 0 = 5 put item 2
	 * at 100+12+5 = 117.
	 */
	public int getItemStart(int item, int base, byte[] tableDataBlock) {
		if (item == 1)
			return base + columnCount * 4;
		else {
			int pointer = base + 4 * (item - 2);
			if (processingLastColumn)
				pointer += readColumnSaved * 4;
			return base + columnCount * 4
					+ (int) readInt4(tableDataBlock, pointer);
		}
	}

	/**
	 * Returns header int item-1, which getItemStart treats as that item's end offset relative to
	 * the row's data.
	 */
	public int getItemLength(int item, int base, byte[] tableDataBlock) {
		return (int) readInt4(tableDataBlock, base + 4 * (item - 1));
	}

	int readInt2(byte[] b, int pos) {
		int v1;
		if (swapBytes) {
			v1 = ub((short) b[pos++]);
			return (ub((short) b[pos++]) + 256 * v1);
		} else {
			v1 = ub((short) b[pos++]);
			return (v1 + 256 * ub((short) b[pos++]));
		}
	}

	/**
	 * Example: bytes 01 00 00 00 give 1 when swapBytes is false and 16777216 when it is true.
	 */
	public long readInt4(byte[] b, int pos) {
		if (swapBytes)
			return (16777216 * ub((short) b[pos]) + 65536
					* ub((short) b[pos + 1]) + 256 * ub((short) b[pos + 2]) + ub((short) b[pos + 3]));
		else
			return (ub((short) b[pos]) + 256 * ub((short) b[pos + 1])
					+ 65536 * ub((short) b[pos + 2]) + 16777216 * ub((short) b[pos + 3]));
	}

	/**
	 * Maps a signed byte to 0..255; for example, -1 becomes 255.
	 */
	int ub(short b) {
		return (b < 0) ? (256 + b) : b;
	}

	public String byteArray2String(byte[] b) {
		return new String(b);
	}

	/**
	 * The first call fetches the first block. The cursor advances within the block; once it
	 * reaches rowCount it resets to 1, and the next block is fetched unless readColumn is 0.
	 */
	public boolean next() throws SQLException {
		if (rowCount == 0) {
			getNewBlock(0);
		}
		if (processingLastColumn) {
			processingLastColumn = false;
		}
		// With readColumn 0, next() stops when the cursor is one short of rowCount, so the block's
		// last row is not returned.
		if (readColumn == 0 & cursor + 1 == rowCount) {
			return false;
		}
		if (cursor < rowCount) {
			cursor++;
			return true;
		}// implicit else branch
		cursor = 1;
		if (readColumn == 0) {
			return false;
		} else {
			readColumn = 0;
			return getNewBlock(readColumn);
		}
	}

	/**
	 * Column-info mode pages by rows: once cursor passes readColumn, columnInfoRow advances by
	 * readColumn and that block is fetched. Example: columnInfoRow 1, readColumn 10 and cursor 11
	 * request row 11.
	 */
	public byte[] getData(int column, short cType) throws SQLException {
		if (columnInfo) {
			jobTrace.debug("readColumn: " + readColumn + "cursor " + cursor);
			if (cursor > readColumn) {
				columnInfoRow = columnInfoRow + readColumn;
				jobTrace.debug("XXXcalling getNewBlock()" + columnInfoRow);
				getNewBlock(columnInfoRow);
				cursor = 1;
			}
		}
		if (rowCount == 0) {
			throw new SQLException("ResultSet.next() has not been called",
					"2400");
		}
		// The first read on a block's last row caches it in lastRow: the readColumn columns held
		// in the block and, for a partial row, the rest fetched through the result set with
		// fetchSize set to 0 and then restored. Later reads of that row come from lastRow.
		if (!processingLastColumn && cursor == rowCount && 0 < readColumn
				&& readColumn <= columnCount && !columnInfo) {
			for (int i = 1; i <= readColumn; i++) {
				lastRow[i] = getBytesTable(cursor, i, tableDataBlock);
				lastWasNulls[i] = wasNull;
			}
			readColumnSaved = readColumn;
			processingLastColumn = true;
			if (readColumn != columnCount) {
				int fetchSizeSaved = ((jobResultSet) rs).fetchSize;
				((jobResultSet) rs).fetchSize = 0;
				for (int i = 1; i <= (columnCount - readColumnSaved); i++) {
					lastRow[i + readColumnSaved] = ((jobResultSet) rs)
							.getData(i + readColumnSaved, rsmd
									.getCType(i + readColumnSaved));
					jobTrace.debug("i= " + i + " readColumnSaved= "
							+ readColumnSaved + "rs.wasNull= " + rs.wasNull());
					lastWasNulls[i + readColumnSaved] = rs.wasNull();
				}
				((jobResultSet) rs).fetchSize = fetchSizeSaved;
			}
			wasNull = lastWasNulls[column];
			return lastRow[column];
		} else if (processingLastColumn) {
			wasNull = lastWasNulls[column];
			return lastRow[column];
		}
		return getBytesTable(cursor, column, tableDataBlock);
	}

	/**
	 * Same paging and last-row caching as getData, returning the value as a String.
	 */
	public String getDataAsString(int column, short cType) throws SQLException {
		if (columnInfo) {
			jobTrace.debug("readColumn: " + readColumn + "cursor " + cursor);
			if (cursor > readColumn) {
				columnInfoRow = columnInfoRow + readColumn;
				jobTrace.debug("XXXcalling getNewBlock()" + columnInfoRow);
				getNewBlock(columnInfoRow);
				cursor = 1;
			}
		}
		if (rowCount == 0) {
			throw new SQLException("ResultSet.next() has not been called",
					"2400");
		}
		if (!processingLastColumn && cursor == rowCount && 0 < readColumn
				&& readColumn <= columnCount && !columnInfo) {
			for (int i = 1; i <= readColumn; i++) {
				lastRow[i] = getBytesTable(cursor, i, tableDataBlock);
				lastWasNulls[i] = wasNull;
			}
			readColumnSaved = readColumn;
			processingLastColumn = true;
			if (readColumn != columnCount) {
				int fetchSizeSaved = ((jobResultSet) rs).fetchSize;
				((jobResultSet) rs).fetchSize = 0;
				for (int i = 1; i <= (columnCount - readColumnSaved); i++) {
					lastRow[i + readColumnSaved] = ((jobResultSet) rs)
							.getData(i + readColumnSaved, rsmd
									.getCType(i + readColumnSaved));
					jobTrace.debug("i= " + i + " readColumnSaved= "
							+ readColumnSaved + "rs.wasNull= " + rs.wasNull());
					lastWasNulls[i + readColumnSaved] = rs.wasNull();
				}
				((jobResultSet) rs).fetchSize = fetchSizeSaved;
			}
			wasNull = lastWasNulls[column];
			return new String(lastRow[column]);
		} else if (processingLastColumn) {
			wasNull = lastWasNulls[column];
			return new String(lastRow[column]);
		} else if (columnInfo) {
			return new String(getBytesTable(cursor, column, tableDataBlock));
		}
		return getStringTable(cursor, column, tableDataBlock);
	}

	/**
	 * Like getData. Cached and column-info values are trimmed and parsed with Integer.valueOf,
	 * which throws NumberFormatException on non-integers, while block values go through
	 * intFromBytes. NULL yields 0.
	 */
	public int getDataAsInt(int column, short cType) throws SQLException,
			Exception {
		if (columnInfo) {
			jobTrace.debug("readColumn: " + readColumn + "cursor " + cursor);
			if (cursor > readColumn) {
				columnInfoRow = columnInfoRow + readColumn;
				jobTrace.debug("XXXcalling getNewBlock()" + columnInfoRow);
				getNewBlock(columnInfoRow);
				cursor = 1;
			}
		}
		if (rowCount == 0) {
			throw new SQLException("ResultSet.next() has not been called",
					"2400");
		}
		if (!processingLastColumn && cursor == rowCount && 0 < readColumn
				&& readColumn <= columnCount && !columnInfo) {
			for (int i = 1; i <= readColumn; i++) {
				lastRow[i] = getBytesTable(cursor, i, tableDataBlock);
				lastWasNulls[i] = wasNull;
			}
			readColumnSaved = readColumn;
			processingLastColumn = true;
			if (readColumn != columnCount) {
				int fetchSizeSaved = ((jobResultSet) rs).fetchSize;
				((jobResultSet) rs).fetchSize = 0;
				for (int i = 1; i <= (columnCount - readColumnSaved); i++) {
					lastRow[i + readColumnSaved] = ((jobResultSet) rs)
							.getData(i + readColumnSaved, rsmd
									.getCType(i + readColumnSaved));
					jobTrace.debug("i= " + i + " readColumnSaved= "
							+ readColumnSaved + "rs.wasNull= " + rs.wasNull());
					lastWasNulls[i + readColumnSaved] = rs.wasNull();
				}
				((jobResultSet) rs).fetchSize = fetchSizeSaved;
			}
			wasNull = lastWasNulls[column];
			if (wasNull)
				return 0;
			return Integer.valueOf(new String(lastRow[column]).trim())
					.intValue();
		} else if (processingLastColumn) {
			wasNull = lastWasNulls[column];
			if (wasNull)
				return 0;
			return Integer.valueOf(new String(lastRow[column]).trim())
					.intValue();
		} else if (columnInfo) {
			return Integer.valueOf(
					new String(getBytesTable(cursor, column, tableDataBlock))
							.trim()).intValue();
		}
		return getIntTable(cursor, column, tableDataBlock);
	}

	byte[] getLastRow(int startPos, int endPos) {
		return null;
	}

	/**
	 * Column-info mode fetches synchronously. Table-data mode joins the prefetching worker, or
	 * starts one first, rethrows any SQLException it stored, then copies its shadow fields into
	 * the live ones.
	 */
	private boolean getNewBlock(int nextColumn) throws SQLException {

		String className = "SBFM";

		this.nextColumn = nextColumn == 0 ? 1 : nextColumn;
		if (columnInfo) { // try to read via columnInfo
			// Returns false once the requested start row exceeds rowCountTotal.
			if (nextColumn > rowCountTotal)
				return false;
			jobTrace.debug(className + "job_getColumnInfoArrayXyX" + nextColumn);
			rpc.cl.job_getColumnInfoArray(this, ((jobStatement) stmt).hStmt,
					nextColumn);
			return true;
		}
		if (worker_thread == null) {
			worker_thread = new SBFMWorker(this, rpc, stmt, rs, columnCount,
					nextColumn);
			worker_thread.start();
		}
		try {
			worker_thread.join();
		} catch (InterruptedException x) {
			System.out.println("interrupted in join");
			Thread.currentThread().interrupt();
			throw new SQLException("interrupted in join", "HY008");
		}
		// Throws before the copy if the fetch failed, leaving the current block's fields
		// unchanged.
		worker_thread.threwExp();
		rowCount = rowCountShadow;
		readColumn = readColumnShadow;
		startPositionsBlock = startPositionsBlockShadow;
		tableDataBlock = tableDataBlockShadow;
		wasNulls = wasNullsShadow;
		startPositionOffset = startPositionOffsetShadow;
		worker_thread = null;

		// A block of at most one row with readColumn 0 ends the result.
		if (rowCount <= 1 && readColumn == 0) {
			// very end
			return false;
		}
		// Prefetches only when the last row is complete; a partial row is finished through the
		// result set in getData.
		if (rowCount > 0 && readColumn == columnCount) {
			// prefetch the next block in the background
			worker_thread = new SBFMWorker(this, rpc, stmt, rs, columnCount, 0);
			worker_thread.start();
		}
		return true;
	}
}
