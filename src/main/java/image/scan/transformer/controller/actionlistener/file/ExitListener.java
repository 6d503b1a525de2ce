/*
 * Ends the Java process with status 0 whenever its action fires, without any prompt.
 */
package image.scan.transformer.controller.actionlistener.file;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ExitListener implements ActionListener {


	@Override
	public void actionPerformed(ActionEvent e) {
		System.exit(0);
	}
	
}
