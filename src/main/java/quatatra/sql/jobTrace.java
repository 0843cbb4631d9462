package quatatra.sql;

import java.sql.DriverManager;
import java.sql.ResultSet;

/**
 * Static trace of the driver. Trace lines go to DriverManager's log while tracing is on; debug
 * lines only when debug is true. Every line also goes to jtf when a trace frame is open.
 */
public class jobTrace {

	public static boolean debug = false;      // debug=on
	public static boolean clearText = false;  // clearText=on: no encryption of the connection
	public static boolean multi = false;      // multi=on
	public static jobTraceFrame jtf = null;   // trace=frame

	/**
	 * Off until setTracing(true); print, println, enter, error and the return helpers write
	 * nothing before that.
	 */
	static boolean tracing = false;
	/**
	 * Text collected by print, put in front of the next whole line whichever method writes it,
	 * then cleared.
	 */
	static String partLine = "";

	public static synchronized void setTracing(boolean on) {
		tracing = on;
	}

	// One whole line, with any text left by print in front of it.
	static synchronized void line(String s) {
		String l = partLine + s;
		partLine = "";
		DriverManager.println(l);
		// jtf is read once because the frame's close handler may set it to null from the AWT
		// thread between the check and the append.
		jobTraceFrame f = jtf;
		if (f != null)
			f.append(l + "\n");
	}

	/**
	 * Nothing is written until a whole line follows, e.g. print("a") then println("b") gives the
	 * line "ab".
	 */
	public static synchronized void print(String s) {
		if (tracing)
			partLine += s;
	}

	public static void println(String s) {
		if (tracing)
			line(s);
	}

	public static void debug(String s) {
		if (debug)
			line(s);
	}

	public static void error(String s) {
		if (tracing)
			line("*** ERROR: " + s);
	}

	public static void enter(String o, String m) {
		if (tracing)
			line("*" + o + "." + m);
	}

	public static void enter(String o, String m, String args) {
		if (tracing)
			line("*" + o + "." + m + " (" + args + ")");
	}

	/**
	 * With m null only the value is traced: returnInt(3) gives "<-- 3", returnString("x", "y")
	 * gives "<-- x : y".
	 */
	static void ret(String m, Object rc) {
		if (tracing)
			line("<-- " + (m == null ? "" : m + " : ") + rc);
	}

	public static void returnVoid() { ret(null, "void"); }
	public static void returnVoid(String m) { ret(m, "void"); }
	public static void returnNull(String m) { ret(m, null); }
	public static boolean returnBool(boolean rc) { ret(null, rc); return rc; }
	public static boolean returnBool(String m, boolean rc) { ret(m, rc); return rc; }
	public static int returnInt(int rc) { ret(null, rc); return rc; }
	public static int returnInt(String m, int rc) { ret(m, rc); return rc; }
	public static long returnLong(long rc) { ret(null, rc); return rc; }
	public static float returnFloat(String m, float rc) { ret(m, rc); return rc; }
	public static double returnDouble(String m, double rc) { ret(m, rc); return rc; }
	public static String returnString(String rc) { ret(null, rc); return rc; }
	public static String returnString(String m, String rc) { ret(m, rc); return rc; }
	public static Object returnObject(Object rc) { ret(null, rc); return rc; }
	public static ResultSet returnRS(ResultSet rc) { ret(null, rc); return rc; }
}
