package quatatra.sql;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.TextArea;

/**
 * Window opened by trace=frame; jobTrace appends every trace line to it. Closing the window
 * disposes it and lets a later trace=frame open a new one.
 */
public class jobTraceFrame extends Frame {

	TextArea text = new TextArea("", 30, 100, TextArea.SCROLLBARS_BOTH);

public jobTraceFrame() {
	super("Quatatra JDBC Trace");
	setLayout(new BorderLayout());
	text.setEditable(false);
	add(text, BorderLayout.CENTER);

	this.addWindowListener(new java.awt.event.WindowAdapter() {
		public void windowClosing(java.awt.event.WindowEvent e) {
			// Only the frame jobTrace currently writes to is unhooked, so closing an older window
			// leaves a newer one receiving lines.
			if (jobTrace.jtf == jobTraceFrame.this)
				jobTrace.jtf = null;
			dispose();
		}
	});

	// pack sizes the window to the 30-row, 100-column text area before it is shown.
	pack();
	setVisible(true);
}

public void append(String s) {
	text.append(s);
}
}
