package quatatra.sql;

/**
 * Holds a byte array; setObject sends it as setBytes would.
 */
public class Bytes {

	/**
	 * The array is kept as given, not copied.
	 */
	byte[] bytes;

	public Bytes(byte[] b) {
		bytes = b;
	}

	public byte[] getBytes() {
		return bytes;
	}
}
