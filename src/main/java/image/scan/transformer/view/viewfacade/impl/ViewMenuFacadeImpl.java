/*
 * Builds the localized view menu with three items, whole image, rotate right and rotate left. Each
 * item runs a listener passed to the constructor and has a Ctrl shortcut. The constructor creates
 * and localizes the items, then createViewMenu wires them and adds them to the menu, so the
 * getters return the same items that appear in the menu.
 */
package image.scan.transformer.view.viewfacade.impl;

import image.scan.transformer.model.localizer.Localizer;
import image.scan.transformer.view.viewfacade.ViewMenuFacade;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public final class ViewMenuFacadeImpl extends MenuFacadeSupport implements ViewMenuFacade {

	private final JMenu viewMenu;

	private final JMenuItem rotateLeftMenuItem;

	private final JMenuItem rotateRightMenuItem;

	private final JMenuItem zoomAllMenuItem;

	/**
	 * Listeners arrive in the order zoom, right, left, but createViewMenu takes zoom, left, right.
	 * The call below passes them in its order, so match them by name whenever either parameter
	 * list changes.
	 */
	public ViewMenuFacadeImpl(ActionListener zoomAllMenuListener, ActionListener rotateRightMenuItemListener, ActionListener rotateLeftMenuItemListener) {
		super();
		// Each component is created with a fixed German label and then handed to the localizer
		// with its resource key.
		this.viewMenu = new JMenu("Ansicht");
		Localizer localizer = Localizer.getInstance();
		localizer.localizeMenuAndInstallChangeListener(this.viewMenu, "photoscanner.optionmenu.viewMenu.title");
		this.rotateLeftMenuItem = new JMenuItem("Rotiere nach links");
		localizer.localizeMenuAndInstallChangeListener(this.rotateLeftMenuItem, "photoscanner.optionmenu.viewMenu.rotateLeft");
		this.rotateRightMenuItem = new JMenuItem("Rotiere nach rechts");
		localizer.localizeMenuAndInstallChangeListener(this.rotateRightMenuItem, "photoscanner.optionmenu.viewMenu.rotateRight");
		this.zoomAllMenuItem = new JMenuItem("Ganzes Bild");
		localizer.localizeMenuAndInstallChangeListener(this.zoomAllMenuItem, "photoscanner.optionmenu.viewMenu.viewAll");
		createViewMenu(zoomAllMenuListener, rotateLeftMenuItemListener, rotateRightMenuItemListener);
	}

	@Override
	public JMenu getMenu() {
		return this.viewMenu;
	}

	@Override
	public JMenuItem getRotateLeftMenuItem() {
		return this.rotateLeftMenuItem;
	}

	@Override
	public JMenuItem getRotateRightMenuItem() {
		return this.rotateRightMenuItem;
	}

	@Override
	public JMenuItem getZoomAllMenuItem() {
		return this.zoomAllMenuItem;
	}

	/**
	 * Adds the items in the order whole image, rotate right, rotate left, with the shortcuts
	 * Ctrl+A, Ctrl+R and Ctrl+L.
	 */
	private void createViewMenu(ActionListener zoomAllMenuListener, ActionListener rotateLeftMenuItemListener, ActionListener rotateRightMenuItemListener) {
		setAccelerator(this.zoomAllMenuItem, KeyEvent.VK_A);
		this.zoomAllMenuItem.addActionListener(zoomAllMenuListener);
		this.viewMenu.add(zoomAllMenuItem);
		// Rotierung nach rechts
		setAccelerator(this.rotateRightMenuItem, KeyEvent.VK_R);
		this.rotateRightMenuItem.addActionListener(rotateRightMenuItemListener);
		this.viewMenu.add(rotateRightMenuItem);
		// Rotierung nach links
		setAccelerator(this.rotateLeftMenuItem, KeyEvent.VK_L);
		this.rotateLeftMenuItem.addActionListener(rotateLeftMenuItemListener);
		this.viewMenu.add(rotateLeftMenuItem);
	}

}
