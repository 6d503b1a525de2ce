/*
 * Calls rotateLeft on the injected ImageRotator for every action event and ignores the event
 * itself, so any rotation state lives in the rotator.
 */
package image.scan.transformer.controller.actionlistener.view;

import image.scan.transformer.controller.ImageRotator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class RotateLeftListener implements ActionListener {
	
	private final ImageRotator imageRotator;

	public RotateLeftListener(ImageRotator imageRotator) {
		this.imageRotator = imageRotator;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.imageRotator.rotateLeft();
	}
}
