package quatatra.sql;

import quatatra.rpc.Stub;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.MouseListener;

public class jobBrowse extends java.awt.Dialog implements MouseListener{
	
	private Panel ivjContentsPane = null;
	public String attributeName;
	public String inCS = "No DSN Selected";
	public String outCS;
	public Stub rpc;

	private java.awt.Button ivjButton1 = null;
	private java.awt.Choice ivjChoice1 = null;
	private java.awt.Label ivjLabel1 = null;
	private java.awt.Label ivjLabel2 = null;
	private java.awt.Label ivjLabel3 = null;
	private java.awt.Label ivjLabel4 = null;
	private java.awt.TextField ivjTextField1 = null;
	private java.awt.TextField ivjTextField2 = null;
	private java.awt.TextField ivjTextField21 = null;
	private java.awt.Label ivjLabel5 = null;
	private java.awt.TextField ivjTextField3 = null;
	boolean stopped = false;
	
	public long jobHandle = 0;
	
	
/**
 * jobBrowse constructor comment.
 * @param parent java.awt.Frame
 */
public jobBrowse(java.awt.Frame parent) {
	super(parent);
	initialize();
}

/**
 * Creates the modal browse-connect dialog and fills it from the DSN list
 * and the supplied logon values.
 */
public jobBrowse(Frame parent, Stub stub, long jHandle, String dsnList, 
		String UID, String PWD, String aUID, String aPWD) throws java.sql.SQLException {
	super(parent, "Quatatra JDBC-ODBC Bridge Browse Connect", true);
		
	rpc = stub;
	jobHandle = jHandle;
	
	// This resizes the parent frame, not the dialog.
	parent.setSize(200, 400);
	
	// initialize must run before loadChoices. The getters are lazy, so both orders create the same
	// components, but the listener and layout are set up only in initialize.
	initialize();
	
	inCS = "No DSN Selected";
	loadChoices(getChoice1(), dsnList, UID, PWD, aUID, aPWD);
	
	// Closing the window marks the dialog as stopped, so the caller can tell a cancel from a
	// connect through wasItStopped.
	this.addWindowListener(new java.awt.event.WindowAdapter() {
		public void windowClosing(java.awt.event.WindowEvent e) {
			stopped = true;
			dispose();
		}
	});

	// pack runs after the choices and fields are filled, so the dialog size fits their contents.
	pack();

}
/**
 * Returns true only when the user closed the window instead of connecting.
 */
public boolean wasItStopped() {
	return stopped;
}
/**
 * jobBrowse constructor comment.
 * @param parent java.awt.Frame
 * @param title java.lang.String
 */
public jobBrowse(Frame parent, String title) {
	// This constructor does not call initialize, so callers such as main must call it themselves
	// before showing the dialog.
	super(parent,title);

}
/**
 * jobBrowse constructor comment.
 * @param parent java.awt.Frame
 * @param title java.lang.String
 * @param modal boolean
 */
public jobBrowse(Frame parent, String title, boolean modal) {
	super(parent,title,modal);

}
/**
 * jobBrowse constructor comment.
 * @param parent java.awt.Frame
 * @param modal boolean
 */
public jobBrowse(Frame parent, boolean modal) {
	super(parent,modal);

}
/**
 * Authenticates, then connects to the selected DSN and stores the resulting
 * connection string.
 */
public void button1_MousePressed2(java.awt.event.MouseEvent mouseEvent) throws java.sql.SQLException {
	
	String aUID = getTextField21().getText();
	String aPWD = getTextField3().getText();
	String UID = getTextField1().getText();
	String PWD = getTextField2().getText();

	// Authentication runs before the browse connect, so an SQLException here stops the method
	// before inCS is used for the connect or rpc.cl.dsn changes.
	rpc.s_wauthenticate("", "", aUID, aPWD);	
	
	// Builds the connection string from the attribute and the selected item. Example:
	// attributeName "DSN", item "x", UID "u", PWD "p" give "DSN=x;UID=u;PWD=p". With an empty UID
	// the string stays "DSN=x;" and no PWD is added.
	inCS = attributeName + 
		   "=" +
		   getChoice1().getItem(getChoice1().getSelectedIndex()) +
		   ";";

	if(!UID.equals(""))
	inCS += "UID=" + UID + ";PWD=" + PWD;
	// The string goes through faze with true before it is sent, and the reply goes through faze
	// with false before it is stored as rpc.cl.dsn.
	String s = rpc.job_browseConnect("browse", "connect", jobHandle, rpc.cl.faze(inCS,true));
	
	rpc.cl.dsn = rpc.cl.faze(s, false);

	// Disposing the modal dialog returns control to the code that showed it. This happens only on
	// success, because the exceptions above skip it.
	dispose();

}
public void choice1_ItemEvent() {
}
/**
 * connEtoC2:  (MouseListener.mousePressed(java.awt.event.MouseEvent) --> jobBrowse.button1_MousePressed2(Ljava.awt.event.MouseEvent;)V)
 * @param arg1 java.awt.event.MouseEvent
 */
private void connEtoC2(java.awt.event.MouseEvent arg1) throws java.sql.SQLException {
	this.button1_MousePressed2(arg1);
}
/**
 * Gets the button1 property (java.awt.Button) value.
 * @return The button1 property value.
 */
private java.awt.Button getButton1() {
	if (ivjButton1 == null) {
		try {
			ivjButton1 = new java.awt.Button();
			ivjButton1.setName("Button1");
			ivjButton1.setLabel("Connect");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButton1;
}
/**
 * Gets the choice1 property (java.awt.Choice) value.
 * @return The choice1 property value.
 */
public java.awt.Choice getChoice1() {
	if (ivjChoice1 == null) {
		try {
			ivjChoice1 = new java.awt.Choice();
			ivjChoice1.setName("Choice1");
			ivjChoice1.setFont(new java.awt.Font("dialog", java.awt.Font.BOLD, 12));
			ivjChoice1.setForeground(java.awt.SystemColor.textHighlight);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjChoice1;
}
/**
 * Return the ContentsPane property value.
 * @return java.awt.Panel
 */
private Panel getContentsPane() {
	GridBagConstraints constraintsButton1;GridBagConstraints constraintsChoice1;GridBagConstraints constraintsLabel1;GridBagConstraints constraintsLabel2;GridBagConstraints constraintsTextField1;GridBagConstraints constraintsLabel3;GridBagConstraints constraintsTextField2;GridBagConstraints constraintsLabel4;GridBagConstraints constraintsTextField21;GridBagConstraints constraintsLabel5;GridBagConstraints constraintsTextField3;

	// The getContentsPane calls inside this block return the panel that was just assigned, so they
	// do not recurse. Rows 0 to 4 pair a label in column 0 with an input in column 1, and the
	// Connect button is placed in row 5.
	if (ivjContentsPane == null) {
		try {
			ivjContentsPane = new Panel();
			ivjContentsPane.setName("ContentsPane");
			ivjContentsPane.setLayout(new GridBagLayout());
			constraintsButton1 = new GridBagConstraints();
			constraintsChoice1 = new GridBagConstraints();
			constraintsLabel1 = new GridBagConstraints();
			constraintsLabel2 = new GridBagConstraints();
			constraintsTextField1 = new GridBagConstraints();
			constraintsLabel3 = new GridBagConstraints();
			constraintsTextField2 = new GridBagConstraints();
			constraintsLabel4 = new GridBagConstraints();
			constraintsTextField21 = new GridBagConstraints();
			constraintsLabel5 = new GridBagConstraints();
			constraintsTextField3 = new GridBagConstraints();
			

			constraintsButton1.gridx = 0; constraintsButton1.gridy = 5;
			constraintsButton1.gridwidth = 1; constraintsButton1.gridheight = 1;
			constraintsButton1.anchor = GridBagConstraints.CENTER;
			constraintsButton1.weightx = 0.0;
			constraintsButton1.weighty = 0.0;
			getContentsPane().add(getButton1(), constraintsButton1);

			constraintsChoice1.gridx = 1; constraintsChoice1.gridy = 0;
			constraintsChoice1.gridwidth = 1; constraintsChoice1.gridheight = 1;
			constraintsChoice1.fill = GridBagConstraints.HORIZONTAL;
			constraintsChoice1.anchor = GridBagConstraints.WEST;
			constraintsChoice1.weightx = 0.0;
			constraintsChoice1.weighty = 0.0;
			getContentsPane().add(getChoice1(), constraintsChoice1);

			constraintsLabel1.gridx = 0; constraintsLabel1.gridy = 0;
			constraintsLabel1.gridwidth = 1; constraintsLabel1.gridheight = 1;
			constraintsLabel1.anchor = GridBagConstraints.WEST;
			constraintsLabel1.weightx = 0.0;
			constraintsLabel1.weighty = 0.0;
			getContentsPane().add(getLabel1(), constraintsLabel1);

			constraintsLabel2.gridx = 0; constraintsLabel2.gridy = 1;
			constraintsLabel2.gridwidth = 1; constraintsLabel2.gridheight = 1;
			constraintsLabel2.anchor = GridBagConstraints.WEST;
			constraintsLabel2.weightx = 0.0;
			constraintsLabel2.weighty = 0.0;
			getContentsPane().add(getLabel2(), constraintsLabel2);

			constraintsTextField1.gridx = 1; constraintsTextField1.gridy = 1;
			constraintsTextField1.gridwidth = 1; constraintsTextField1.gridheight = 1;
			constraintsTextField1.fill = GridBagConstraints.HORIZONTAL;
			constraintsTextField1.anchor = GridBagConstraints.CENTER;
			constraintsTextField1.weightx = 0.0;
			constraintsTextField1.weighty = 0.0;
			getContentsPane().add(getTextField1(), constraintsTextField1);

			constraintsLabel3.gridx = 0; constraintsLabel3.gridy = 2;
			constraintsLabel3.gridwidth = 1; constraintsLabel3.gridheight = 1;
			constraintsLabel3.anchor = GridBagConstraints.WEST;
			constraintsLabel3.weightx = 0.0;
			constraintsLabel3.weighty = 0.0;
			getContentsPane().add(getLabel3(), constraintsLabel3);

			constraintsTextField2.gridx = 1; constraintsTextField2.gridy = 2;
			constraintsTextField2.gridwidth = 1; constraintsTextField2.gridheight = 1;
			constraintsTextField2.fill = GridBagConstraints.HORIZONTAL;
			constraintsTextField2.anchor = GridBagConstraints.CENTER;
			constraintsTextField2.weightx = 0.0;
			constraintsTextField2.weighty = 0.0;
			getContentsPane().add(getTextField2(), constraintsTextField2);

			constraintsLabel4.gridx = 0; constraintsLabel4.gridy = 3;
			constraintsLabel4.gridwidth = 1; constraintsLabel4.gridheight = 1;
			constraintsLabel4.anchor = GridBagConstraints.WEST;
			constraintsLabel4.weightx = 0.0;
			constraintsLabel4.weighty = 0.0;
			getContentsPane().add(getLabel4(), constraintsLabel4);

			
			constraintsTextField21.gridx = 1; constraintsTextField21.gridy = 3;
			constraintsTextField21.gridwidth = 1; constraintsTextField21.gridheight = 1;
			constraintsTextField21.fill = GridBagConstraints.HORIZONTAL;
			constraintsTextField21.anchor = GridBagConstraints.CENTER;
			constraintsTextField21.weightx = 0.0;
			constraintsTextField21.weighty = 0.0;
			getContentsPane().add(getTextField21(), constraintsTextField21);

			constraintsLabel5.gridx = 0; constraintsLabel5.gridy = 4;
			constraintsLabel5.gridwidth = 1; constraintsLabel5.gridheight = 1;
			constraintsLabel5.anchor = GridBagConstraints.WEST;
			constraintsLabel5.weightx = 0.0;
			constraintsLabel5.weighty = 0.0;
			getContentsPane().add(getLabel5(), constraintsLabel5);

			constraintsTextField3.gridx = 1; constraintsTextField3.gridy = 4;
			constraintsTextField3.gridwidth = 1; constraintsTextField3.gridheight = 1;
			constraintsTextField3.fill = GridBagConstraints.HORIZONTAL;
			constraintsTextField3.anchor = GridBagConstraints.CENTER;
			constraintsTextField3.weightx = 0.0;
			constraintsTextField3.weighty = 0.0;
			getContentsPane().add(getTextField3(), constraintsTextField3);
			
			
			



		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjContentsPane;
}
/**
 * Gets the label1 property (java.awt.Label) value.
 * @return The label1 property value.
 */
private java.awt.Label getLabel1() {
	if (ivjLabel1 == null) {
		try {
			ivjLabel1 = new java.awt.Label();
			ivjLabel1.setName("Label1");
			ivjLabel1.setFont(new java.awt.Font("dialog", java.awt.Font.BOLD, 12));
			ivjLabel1.setText("Available DSNs");
			ivjLabel1.setForeground(java.awt.SystemColor.textHighlight);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel1;
}
/**
 * Gets the label2 property (java.awt.Label) value.
 * @return The label2 property value.
 */
private java.awt.Label getLabel2() {
	if (ivjLabel2 == null) {
		try {
			ivjLabel2 = new java.awt.Label();
			ivjLabel2.setName("Label2");
			ivjLabel2.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
			ivjLabel2.setText("DB User ID");
			ivjLabel2.setForeground(java.awt.SystemColor.textHighlight);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel2;
}
/**
 * Gets the label3 property (java.awt.Label) value.
 * @return The label3 property value.
 */
private java.awt.Label getLabel3() {
	if (ivjLabel3 == null) {
		try {
			ivjLabel3 = new java.awt.Label();
			ivjLabel3.setName("Label3");
			ivjLabel3.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
			ivjLabel3.setText("DB Password");
			ivjLabel3.setForeground(java.awt.SystemColor.textHighlight);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel3;
}
/**
 * Gets the label4 property (java.awt.Label) value.
 * @return The label4 property value.
 */
private java.awt.Label getLabel4() {
	if (ivjLabel4 == null) {
		try {
			ivjLabel4 = new java.awt.Label();
			ivjLabel4.setName("Label4");
			ivjLabel4.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
			ivjLabel4.setText("Logon");
			ivjLabel4.setForeground(java.awt.SystemColor.textHighlight);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel4;
}
/**
 * Gets the label5 property (java.awt.Label) value.
 * @return The label5 property value.
 */
private java.awt.Label getLabel5() {
	if (ivjLabel5 == null) {
		try {
			ivjLabel5 = new java.awt.Label();
			ivjLabel5.setName("Label5");
			ivjLabel5.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
			ivjLabel5.setText("Password");
			ivjLabel5.setForeground(java.awt.SystemColor.textHighlight);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel5;
}
/**
 * Gets the textField1 property (java.awt.TextField) value.
 * @return The textField1 property value.
 */
private java.awt.TextField getTextField1() {
	if (ivjTextField1 == null) {
		try {
			ivjTextField1 = new java.awt.TextField();
			ivjTextField1.setName("TextField1");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextField1;
}
/**
 * Gets the textField2 property (java.awt.TextField) value.
 * @return The textField2 property value.
 */
private java.awt.TextField getTextField2() {
	if (ivjTextField2 == null) {
		try {
			ivjTextField2 = new java.awt.TextField();
			ivjTextField2.setName("TextField2");
			ivjTextField2.setEchoChar('*');
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextField2;
}
/**
 * Gets the textField21 property (java.awt.TextField) value.
 * @return The textField21 property value.
 */
private java.awt.TextField getTextField21() {
	if (ivjTextField21 == null) {
		try {
			ivjTextField21 = new java.awt.TextField();
			ivjTextField21.setName("TextField21");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextField21;
}
/**
 * Gets the textField3 property (java.awt.TextField) value.
 * @return The textField3 property value.
 */
private java.awt.TextField getTextField3() {
	if (ivjTextField3 == null) {
		try {
			ivjTextField3 = new java.awt.TextField();
			ivjTextField3.setName("TextField3");
			ivjTextField3.setEchoChar('*');
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextField3;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable e) {

	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	System.out.println(e.getMessage());
	e.printStackTrace(System.out);
}
/**
 * Registers the dialog as listener of the connect button.
 */
private void initConnections() {

	// The dialog itself handles the button's mouse events, and only mousePressed acts on them.
	getButton1().addMouseListener(this);
}
/**
 * Initialize the class.
 */
private void initialize() {
	setName("jobBrowse");
	setLayout(new BorderLayout());
	setSize(334, 272);
	add(getContentsPane(), "Center");
	initConnections();
	
}
/**
 * Loads the choices from a browse result without logon values.
 */
public void loadChoices(Choice choice, String s) {
	loadChoices(choice, s, null, null, null, null);
}
/**
 * Parses a browse result of the form "name[:label]={a,b,...}" into the
 * choice list and fills in the logon fields that were supplied.
 */
public void loadChoices(Choice choice, String s, String UID, String PWD, 
		String aUID, String aPWD) {

	int i = 1;
	int j = -1;
	int size = s.length();
	int k = s.indexOf("=");
	int colon = s.indexOf(":");
	String attribute = null;
	// With a colon, the label text runs from after the colon up to '='. Without one, the name
	// itself is used as the label.
	if(colon > 0) {
		attributeName = s.substring(0, colon);
		attribute = s.substring(colon + 1, k);
	} else if(k > 0) {
		attributeName = s.substring(0, k);
		attribute = attributeName;
	}

	// Label1 keeps "Available DSNs" when the result has neither ':' nor '='.
	if(attribute != null) {
		getLabel1().setText(attribute);
	}

	// Parses entries starting two characters past '=', which skips "={". Each comma ends an entry,
	// and the last entry stops one character before the end, dropping the closing '}'. Example:
	// "DSN={x,y}" has size 9 and k 3, so i starts at 5, "x" is taken from 5 to 6, i becomes 7, and
	// "y" is taken from 7 to 8.
	for(i = k + 2; i < size;) {
		// indexOf returns -1 once no comma is left after i, which moves the loop to the
		// final-entry branch.
		j = s.indexOf(",", i);
		if(j > 0) {
			String a = s.substring(i, j);
			choice.add(a);
			jobTrace.println(a);
			i = j + 1;
		} else {
			String a = s.substring(i, size - 1);
			choice.add(a);
			jobTrace.println(a);
			i = size;
		}
	}
	
	// A UID of "nobody" leaves the DB User ID field empty. Any other non-null value is shown.
	if(UID != null && !UID.equals("nobody"))
		getTextField1().setText(UID);
		
	if(PWD != null)
		getTextField2().setText(PWD);
		
	if(aUID != null)
		getTextField21().setText(aUID);
	
	if(aPWD != null)
		getTextField3().setText(aPWD);
	
	jobTrace.println("Choices are loaded");
	
}
/**
 * Main method for starting the application.
 * @param args java.lang.String[]
 */
public static void main(String args[]) {
	Frame parent = new Frame("Quatatra JDBC-ODBC Bridge Browse Connect");
	
	jobBrowse aC = 
		new jobBrowse(parent, 
					  "Quatatra JDBC-ODBC Bridge Browse Connect");
	aC.setSize(300, 500);
	// The title-only constructor leaves rpc unset and loads no choices, so this path only shows
	// the layout.
	aC.initialize();
	aC.show();
}
/**
 * Invoked when the mouse button has been clicked (pressed
 * and released) on a component.
 */
public void mouseClicked(java.awt.event.MouseEvent evt) {}
/**
 * Invoked when the mouse enters a component.
 */
public void mouseEntered(java.awt.event.MouseEvent evt) {}
/**
 * Invoked when the mouse exits a component.
 */
public void mouseExited(java.awt.event.MouseEvent evt) {}
/**
 * Invoked when a mouse button has been pressed on a component.
 */
public void mousePressed(java.awt.event.MouseEvent evt) {
	// Only presses on the Connect button are handled. browseException is cleared first, so after
	// the dialog closes it holds only this attempt's SQLException, or null on success. The dialog
	// closes in both cases.
	if (evt.getSource() == getButton1()) {
		rpc.cl.browseException = null;
		try {
			connEtoC2(evt);
		} catch(java.sql.SQLException e) {
			rpc.cl.browseException = e;
			dispose();
		}
	}
}
/**
 * Invoked when a mouse button has been released on a component.
 */
public void mouseReleased(java.awt.event.MouseEvent evt) {}
public void newMethod(String proc, Stub rpc) {
	
}
/**
 * Invoked when a window has been activated.
 */
public void windowActivated(java.awt.event.WindowEvent e) {}
/**
 * Invoked when a window has been closed.
 */
public void windowClosed(java.awt.event.WindowEvent e) {}
/**
 * Invoked when the user attempts to close the window
 * from the window's system menu.
 */
public void windowClosing(java.awt.event.WindowEvent e) {}
/**
 * Invoked when a window has been deactivated.
 */
public void windowDeactivated(java.awt.event.WindowEvent e) {}
/**
 * Invoked when a window has been deiconified.
 */
public void windowDeiconified(java.awt.event.WindowEvent e) {}
/**
 * Invoked when a window has been iconified.
 */
public void windowIconified(java.awt.event.WindowEvent e) {}
/**
 * Invoked the first time a window is made visible.
 */
public void windowOpened(java.awt.event.WindowEvent e) {}
/**
 * Sends a fixed "No DSN Selected" connection string for this job. Any exception from the call is
 * ignored.
 */
public void reportError() {
	try {
		rpc.jdbc_getConnection("Driver", "connection", jobHandle,
								"DSN=No DSN Selected;");
	} catch(Exception e) {
	}
}
}
