/*
 * Gives menu facades one helper that binds a key to a menu item as a Ctrl shortcut, so
 * KeyEvent.VK_A becomes Ctrl+A.
 */
package image.scan.transformer.view.viewfacade.impl;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public abstract class MenuFacadeSupport {

	protected void setAccelerator(JMenuItem item, int accelerator) {
		item.setAccelerator(KeyStroke.getKeyStroke(accelerator, KeyEvent.CTRL_MASK));
	}
	
}
