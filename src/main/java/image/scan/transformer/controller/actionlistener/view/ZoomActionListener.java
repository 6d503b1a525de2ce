/*
 * Asks the view component to scaleToWindowSize on every action event and ignores the event's
 * details, so the sizing logic lives entirely in the component.
 */
package image.scan.transformer.controller.actionlistener.view;

import image.scan.transformer.view.ViewComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ZoomActionListener implements ActionListener {
	
	private final ViewComponent viewComponent;

	public ZoomActionListener(ViewComponent viewComponent) {
		this.viewComponent = viewComponent;
	}

	@Override
	public void actionPerformed(ActionEvent e) {		
		viewComponent.scaleToWindowSize();
	}
}
