/*
 * Parses a '!'-separated function attribute record into an ordinal, a name, and separate input and
 * output lists of parameter types and names. It then renders Java source text for a client method
 * that calls the remote function. The constructor fills the four vectors and the two counts.
 * toStub and toStubX read them to emit a method body that packs the inputs into an args array and
 * calls cl.callRemote by function name, or cl.callRemoteX by ordinal with int type code arrays.
 * idlType2Java and idlType2Object turn the internal codes into primitive and wrapper type names
 * for the generated text.
 */
package quatatra.rpc;

import quatatra.sql.jobTrace;

import java.util.StringTokenizer;
import java.util.Vector;

public class Function {
	public String functionName;
	short		  Ordinal;
	int			  argsCountIn;
	int			  argsCountOut;
	/**
	 * Only the initial capacity of the four vectors; they still grow past 20 parameters.
	 */
	int           PARAM_INFO_VECTOR_SIZE = 20;
	Vector argTypesIn        = new Vector(PARAM_INFO_VECTOR_SIZE);
	Vector argTypesOut       = new Vector(PARAM_INFO_VECTOR_SIZE);
	Vector argNamesIn        = new Vector(PARAM_INFO_VECTOR_SIZE);
	Vector argNamesOut       = new Vector(PARAM_INFO_VECTOR_SIZE);

	/**
	 * Internal type codes stored in the vectors; toStubX writes them as decimal int literals (16,
	 * 32, 100, 128) into the generated type arrays.
	 */
	final int IDLINT2         = 0x10;
	final int IDLINT4         = 0x20;
	final int IDLMEM          = 0x64;
	final int IDLFLOAT        = 0x80;

	/*
		Creates a new Function from a '!' separated function attribute record.
	*/
	public Function(String s) {
		String nextToken = "";

		StringTokenizer st = new StringTokenizer(s,"!",false);
		// The first token is the ordinal: each 'B' becomes '0' before decimal parsing and
		// narrowing to short, so "B12" gives 12; a non-numeric token throws NumberFormatException
		// and a record with fewer than two tokens throws NoSuchElementException.
		String ssOrdinal = st.nextToken().replace('B','0');
		Ordinal = (short)((new Integer(ssOrdinal)).intValue());

		functionName = st.nextToken();

		// Each parameter takes exactly three tokens (type, ordinal, name); an incomplete trailing
		// group makes nextToken throw NoSuchElementException.
		while (st.hasMoreTokens()) {  // Every Loop is 1 input/output parameter definition
			nextToken = st.nextToken();  // Parm Type

			// The type token is parsed as decimal, so an int2 input must appear in the record as
			// 1025 (0x0401) and a float output as 1664 (0x0680).
			int idlType = (new Integer(nextToken)).intValue();

			// The parameter ordinal is read and discarded; vector order follows record order
			// instead.
			nextToken = st.nextToken();  // Parm Ordinal

			nextToken = st.nextToken();  // Parm Name

			// Input codes (0x04xx, 0x0380) and output codes (0x08xx, 0x0680) map to the same
			// internal codes; type and name are appended together so index i of a type vector
			// matches index i of its name vector.
			switch (idlType) {
				case 0x0401: // int2 input
					argTypesIn.addElement(new Integer(IDLINT2));
					argNamesIn.addElement(nextToken);
					break;
				case 0x0402: // int4 input
					argTypesIn.addElement(new Integer(IDLINT4));
					argNamesIn.addElement(nextToken);
					break;
				case 0x0404: // memo input
					argTypesIn.addElement(new Integer(IDLMEM));
					argNamesIn.addElement(nextToken);
					break;
				case 0x0380: // float input
					argTypesIn.addElement(new Integer(IDLFLOAT));
					argNamesIn.addElement(nextToken);
					break;
				case 0x0801:  // int2 output
					argTypesOut.addElement(new Integer(IDLINT2));
					argNamesOut.addElement(nextToken);
					break;
				case 0x0802:  // int4 output
					argTypesOut.addElement(new Integer(IDLINT4));
					argNamesOut.addElement(nextToken);
					break;
				case 0x0804: // memo output
					argTypesOut.addElement(new Integer(IDLMEM));
					argNamesOut.addElement(nextToken);
					break;
				case 0x0680: // float output
					argTypesOut.addElement(new Integer(IDLFLOAT));
					argNamesOut.addElement(nextToken);
					break;
				default: // Unknown Type
					// Unknown codes are only logged, so the parameter is dropped from both lists
					// and from the counts.
					jobTrace.debug("default");
			}
		}
		// Counts are cached here; the accessors below hand out the vectors themselves, so later
		// changes through them do not update these counts.
		argsCountIn  = argTypesIn.size();
		argsCountOut = argTypesOut.size();
	}
	public Vector argNamesIn()  { return argNamesIn;  }
	public Vector argNamesOut() { return argNamesOut; }
	public int    argsCountIn() { return argsCountIn;  }
	public int    argsCountOut(){ return argsCountOut; }
	public Vector argTypesIn()  { return argTypesIn;  }
	public Vector argTypesOut() { return argTypesOut; }
	/**
	 * Supplies primitive type names for the generated parameter list; IDLINT4 maps to long, and an
	 * unknown code throws rpcException.
	 */
	String idlType2Java(int inIdlType) throws rpcException {
		String retType = "";
		switch (inIdlType) {
			case IDLINT2 :
			  retType = "short";
			  break;
			case IDLINT4 :
			  retType = "long";
			  break;
			case IDLMEM :
			  retType = "String";
			  break;
			case IDLFLOAT :
			  retType = "float";
			  break;
			default :
			  throw new rpcException("Invalid IDLTYPE " + argTypesOut.elementAt(0)
									 + " in Function toStub()");
		}
		return retType;
	}
	/**
	 * Supplies wrapper class names used in the generated "new Xxx( name)" initializers and as the
	 * cast type for a two-output result.
	 */
	String idlType2Object(int inIdlType) throws rpcException {
		String retType = "";
		switch (inIdlType) {
			case IDLINT2 :
			  retType = "Short";
			  break;
			case IDLINT4 :
			  retType = "Long";
			  break;
			case IDLMEM :
			  retType = "String";
			  break;
			case IDLFLOAT :
			  retType = "Float";
			  break;
			default :
			  throw new rpcException("Invalid IDLTYPE " + argTypesOut.elementAt(0)
									 + " in Function toStub()");
		}
		return retType;
	}

	public String name() { return functionName; }
	public short ordinal() { return Ordinal; }
	/**
	 * Vectors print through Vector.toString, so types appear as decimal codes such as [16, 100].
	 */
	public String toString (){
		StringBuffer retBuff = new StringBuffer();
		retBuff.append("functionName: "+functionName+"\n")
		.append("Ordinal     : "+Ordinal+"\n")
		.append("argsCountIn : "+argsCountIn+"\n")
		.append("argNamesIn  : "+argNamesIn+"\n")
		.append("argTypesIn  : "+argTypesIn+"\n")
		.append("argsCountOut : "+argsCountOut+"\n")
		.append("argNamesOut  : "+argNamesOut+"\n")
		.append("argTypesOut  : "+argTypesOut+"\n");
		return retBuff.toString();
	}
	public String toStub(boolean automaticConn) throws rpcException {
		String ttype;		// temporary java type
		String outtype;		// java return type
		String otype;		// Name of temporary Object to force real type
		String outffunc;	// unboxing call appended to the remote result
		String localname;
		String callLine;
		String thisArg = "";
		String otherArg = "";

		outtype = "String";
		otype = "String";
		// The first output name becomes the result variable in the generated code; with no output
		// parameters elementAt(0) throws ArrayIndexOutOfBoundsException, so the default branch
		// below is reached only for three or more outputs.
		localname = (String) argNamesOut.elementAt(0);
		String argsInit = "";
		String argNamesInit = "{ ";

		// With automaticConn the generated method takes two extra String parameters o and m and
		// passes them first to the remote call.
		if (automaticConn) {
			thisArg = "String o, String m, ";
			otherArg = "o, m, ";
		}

		// One output always yields short, whatever its type; for output rc this emits "short rc  =
		// (short)  ((Short)cl.callRemote(functionName,args,argNames)).shortValue();".
		switch (argTypesOut.size()) {
			case 1 : // One output parameter
				outtype = "short";
				otype = "Short";
				outffunc = "." + outtype + "Value(); ";
				callLine = "     " + outtype + " " + localname
						   + "  = (" + outtype +")  (("+ otype
						   +")cl.callRemote(" + otherArg + "functionName,args,argNames))" +  outffunc + "\n";
				break;
			// With two outputs the first output's type picks the return type; IDLINT4 yields "long
			// x = (long) ((Long)cl.callRemote(...)).longValue();", while String gets only ";"
			// because no unboxing is needed.
			case 2 : // Two output parameters
				String object = idlType2Object( ((Integer)argTypesOut.elementAt(0)).intValue() );
				switch ( ((Integer)argTypesOut.elementAt(0)).intValue() ) {
					case IDLINT2 :
						outtype = "short";
						break;
					case IDLINT4 :
						outtype = "long";
						break;
					case IDLMEM :
					outtype = "String";
					break;
				case IDLFLOAT :
						outtype = "float";
					break;
				default :
						throw new rpcException("Invalid IDLTYPE " + argTypesOut.elementAt(0)
							  + " in Function toStub()");
				}
				if (!outtype.equals("String"))
					outffunc = "." + outtype + "Value(); ";
				else
					outffunc = ";";
				callLine = "     " + outtype + " " + localname
						   + "  = (" + outtype +")  (("+ object
						   +")cl.callRemote(" + otherArg + "functionName,args,argNames))" +  outffunc + "\n";
				break;
			// Three or more outputs return the raw Object array under the fixed name outParams.
			default : // More than 2 output parameters: the return type will be Object []
				outtype = "Object []";
				localname = "outParams";
				callLine = "  Object [] outParams = (Object []) cl.callRemote(" + otherArg + "functionName,args,argNames); " + "\n";
				break;
		}
		String pi;
		// Parameter list of the generated method
		if (argsCountIn == 0) {
			pi = "";
			if (automaticConn) thisArg = "String o, String m ";
		} else {
			// Builds the comma-separated parameter list, e.g. "short a, String b" for an IDLINT2 a
			// and IDLMEM b.
			pi = idlType2Java( ((Integer)argTypesIn.elementAt(0)).intValue() ) + " " + argNamesIn.elementAt(0);
			for (int i = 1; i < argsCountIn(); i++) {  // Go thru Input Parameters
				// type to convert
				ttype = idlType2Java( ((Integer)argTypesIn.elementAt(i)).intValue() );
				pi += ", " + ttype + " " + argNamesIn.elementAt(i);
			}
		}
		// args and argNames are built in parallel; inputs a and b above give "new Short( a), new
		// String( b)" and { "a", "b"}.
		if (argsCountIn > 0) {
			argsInit = " new " + idlType2Object( ((Integer)argTypesIn.elementAt(0)).intValue() )
						+ "( " + argNamesIn.elementAt(0) + ")";
			argNamesInit += "\"" + argNamesIn.elementAt(0) + "\"";
		}
		for (int i = 1; i < argsCountIn(); i++) {
			argNamesInit += ", \"" + argNamesIn.elementAt(i) + "\"";
			argsInit += ", new " + idlType2Object( ((Integer)argTypesIn.elementAt(i)).intValue() )
						+ "( " + argNamesIn.elementAt(i) + ")";
		}
		argNamesInit += "}\n";
		// The return statement must be built before localname is reused, since afterwards
		// localname names the generated String local that holds the function name referenced by
		// the call line.
		callLine += "        return " + localname + ";";
		localname = "functionName";
		StringBuffer ret_buff = new StringBuffer();
		// The generated method declares throws SQLException, so the stub's enclosing class must
		// import it.
		ret_buff
		.append("\n")
		.append("    public " + outtype + " " + functionName+"("+ thisArg + pi +") throws SQLException { ")
		.append("\n")
		.append("        String  "+ localname +" = \""+ functionName +"\"; ")
		.append("\n")
		.append("        Object [] args = { "+ argsInit +" }; ")
		.append("\n")
		.append("        String [] argNames = "+ argNamesInit +";")
		.append(callLine)
		.append("\n")
		.append("    }")
		.append("\n");
		return ret_buff.toString();
	}
	/*
	Same as above except uses callRemoteX with the ordinal and argument types to make the remote call
	*/
	public String toStubX(boolean automaticConn) throws rpcException {
		String ttype;		// temporary java type
		String outtype;		// java return type
		String otype;		// Name of temporary Object to force real type
		String outffunc;	// unboxing call appended to the remote result
		String localname;
		String callLine;
		String thisArg = "";
		// otherArg is set here, but thisArg only after the switch; the resulting signature and
		// call match toStub.
		String otherArg = automaticConn ? "o, m, " : "";

		outtype = "String";
		otype = "String";
		localname = (String) argNamesOut.elementAt(0);
		String argsInit = "";

		// Same return-type rules as toStub, but the call passes the ordinal and both type arrays
		// in place of the name and argNames.
		switch (argTypesOut.size()) {
			case 1 : // One output parameter
				outtype = "short";
				otype = "Short";
				outffunc = "." + outtype + "Value(); ";
				callLine = "     " + outtype + " " + localname
						   + "  = (" + outtype +")  (("+ otype
						   +")cl.callRemoteX(" + otherArg + "ordinal,args,argTypesIn,argTypesOut))" +  outffunc + "\n";
				break;
			case 2 : // Two output parameters
				String object = idlType2Object( ((Integer)argTypesOut.elementAt(0)).intValue() );
				switch ( ((Integer)argTypesOut.elementAt(0)).intValue() ) {
					case IDLINT2 :
						outtype = "short";
						break;
					case IDLINT4 :
						outtype = "long";
						break;
					case IDLMEM :
					outtype = "String";
					break;
				case IDLFLOAT :
						outtype = "float";
					break;
				default :
						throw new rpcException("Invalid IDLTYPE " + argTypesOut.elementAt(0)
							  + " in Function toStub()");
				}
				if (!outtype.equals("String"))
					outffunc = "." + outtype + "Value(); ";
				else
					outffunc = ";";
				callLine = "     " + outtype + " " + localname
						   + "  = (" + outtype +")  (("+ object
						   +")cl.callRemoteX(" + otherArg + "ordinal,args,argTypesIn,argTypesOut))" +  outffunc + "\n";
				break;
			default : // More than 2 output parameters: the return type will be Object []
				outtype = "Object []";
				localname = "outParams";
				callLine = "  Object [] outParams = (Object []) cl.callRemoteX(" + otherArg + "ordinal,args,argTypesIn,argTypesOut); " + "\n";
				break;
		}

		if (automaticConn) {
			thisArg = "String o, String m, ";
		}

		String pi;
		// Parameter list of the generated method
		if (argsCountIn == 0) {
			pi = "";
			if (automaticConn) thisArg = "String o, String m ";
		} else {
			pi = idlType2Java( ((Integer)argTypesIn.elementAt(0)).intValue() ) + " " + argNamesIn.elementAt(0);
			for (int i = 1; i < argsCountIn(); i++) {  // Go thru Input Parameters
				// type to convert
				ttype = idlType2Java( ((Integer)argTypesIn.elementAt(i)).intValue() );
				pi += ", " + ttype + " " + argNamesIn.elementAt(i);
			}
		}
		if (argsCountIn > 0) {
			argsInit = " new " + idlType2Object( ((Integer)argTypesIn.elementAt(0)).intValue() )
						+ "( " + argNamesIn.elementAt(0) + ")";
		}
		for (int i = 1; i < argsCountIn(); i++) {
			argsInit += ", new " + idlType2Object( ((Integer)argTypesIn.elementAt(i)).intValue() )
						+ "( " + argNamesIn.elementAt(i) + ")";
		}
		// Joins input type codes with commas, e.g. IDLINT2 then IDLMEM gives "16,100"; with no
		// inputs the generated array is empty.
		String argTypesInList = "";
		for (int i = 0; i < argsCountIn; i++) {
			argTypesInList += argTypesIn.elementAt(i).toString();
			if (i != (argsCountIn - 1))
				argTypesInList += ",";
		}
		// Same join for output codes, written to the generated argTypesOut array.
		String argTypesOutList = "";
		for (int i = 0; i < argsCountOut; i++) {
			argTypesOutList += argTypesOut.elementAt(i).toString();
			if (i != (argsCountOut - 1))
				argTypesOutList += ",";
		}
		callLine += "        return " + localname + ";";
		StringBuffer ret_buff = new StringBuffer();
		// The Ordinal value is embedded as a literal, and no argument name array is emitted,
		// because callRemoteX identifies parameters by position and type.
		ret_buff.append("\n")
		.append("    public " + outtype + " " + functionName+"("+ thisArg + pi +") throws SQLException { ")
		.append("\n")
		.append("        short ordinal      = "+Ordinal+"; ")
		.append("\n")
		.append("        Object [] args     = { "+ argsInit +" }; ")
		.append("\n")
				.append("        int [] argTypesIn  = { "+ argTypesInList +" }; ")
		.append("\n")
		.append("        int [] argTypesOut = { "+ argTypesOutList +" }; ")
		.append("\n")
		.append(callLine)
		.append("\n")
		.append("    }")
		.append("\n");
		return ret_buff.toString();
	}

}
