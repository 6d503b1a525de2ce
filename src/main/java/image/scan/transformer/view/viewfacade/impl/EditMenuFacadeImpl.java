/*
 * Builds the edit menu with two items, transform and stop-transform, wiring each to a listener
 * passed in by the caller and giving them key codes T and Z. The menu and both items are
 * registered with the shared Localizer under their own resource keys. The getters expose the items
 * so other code can enable or disable them.
 */
package image.scan.transformer.view.viewfacade.impl;

import image.scan.transformer.model.localizer.Localizer;
import image.scan.transformer.view.viewfacade.EditMenuFacade;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public final class EditMenuFacadeImpl extends MenuFacadeSupport implements
		EditMenuFacade {

	private final JMenu editMenu;

	private final JMenuItem transformItem;

	private final JMenuItem stopTransformItem;

	public EditMenuFacadeImpl(ActionListener transformActionListener,
			ActionListener stopTransformActionListener) {

		final Localizer localizer = Localizer.getInstance();

		this.editMenu = new JMenu();

		// Both items must exist before createEditMenu runs, since that method reads these fields
		// to attach listeners and add the items to the menu.
		this.transformItem = new JMenuItem();

		this.stopTransformItem = new JMenuItem();

		this.createEditMenu(transformActionListener, stopTransformActionListener);

		localizer.localizeMenuAndInstallChangeListener(this.editMenu,
				"photoscanner.editmenu.edit");

		localizer.localizeMenuAndInstallChangeListener(this.transformItem,
				"photoscanner.editmenu.transform");

		localizer.localizeMenuAndInstallChangeListener(this.stopTransformItem,
				"photoscanner.editmenu.undoTransform");

	}

	public final JMenu getMenu() {

		return this.editMenu;
	}

	public final JMenuItem getTransformMenuItem() {

		return this.transformItem;
	}

	public final JMenuItem getStopTransformMenuItem() {

		return this.stopTransformItem;
	}

	/**
	 * Adds transform first and stop-transform second, which fixes their order in the menu.
	 */
	private void createEditMenu(ActionListener transformActionListener,
			ActionListener stopTransformActionListener) {

		final JMenuItem transformMenuItem = this.transformItem;
		setAccelerator(transformMenuItem, KeyEvent.VK_T);
		transformMenuItem.addActionListener(transformActionListener);
		this.editMenu.add(transformMenuItem);

		final JMenuItem stopTransformMenuItem = this.stopTransformItem;
		setAccelerator(stopTransformMenuItem, KeyEvent.VK_Z);

		stopTransformMenuItem.addActionListener(stopTransformActionListener);
		this.editMenu.add(stopTransformMenuItem);

	}

}
