/*
 * Builds the help menu with a manual item (key code H) and an about item (key code I), each
 * localized under its own resource key. Both listeners are created here from the frame, and the
 * about listener also gets the version text. Only the menu itself is exposed, so outside code
 * cannot reach the items to toggle or rewire them.
 */
package image.scan.transformer.view.viewfacade.impl;

import image.scan.transformer.controller.actionlistener.help.AboutListener;
import image.scan.transformer.controller.actionlistener.help.HelpListener;
import image.scan.transformer.model.localizer.Localizer;
import image.scan.transformer.view.viewfacade.HelpMenuFacade;

import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public final class HelpMenuFacadeImpl extends MenuFacadeSupport implements
		HelpMenuFacade {

	private final JMenu helpMenu;

    public HelpMenuFacadeImpl(final JFrame frame, final String versionInfo) {

        this.helpMenu = new JMenu();

        final Localizer localizer = Localizer.getInstance();

        localizer.localizeMenuAndInstallChangeListener(this.helpMenu,
                "photoscanner.helpmenu.title");

        final JMenuItem manualMenuItem = new JMenuItem();

        localizer.localizeMenuAndInstallChangeListener(manualMenuItem,
                "photoscanner.helpmenu.manual");

        // Both listeners receive the same frame that was passed to the constructor.
        final HelpListener helpListener = new HelpListener(frame);

        setAccelerator(manualMenuItem, KeyEvent.VK_H);

        manualMenuItem.addActionListener(helpListener);

        this.helpMenu.add(manualMenuItem);

        final JMenuItem aboutMenuItem = new JMenuItem();

        localizer.localizeMenuAndInstallChangeListener(aboutMenuItem,
                "photoscanner.helpmenu.about");

        // versionInfo reaches only the about listener; it is not kept in a field.
        final AboutListener aboutListener = new AboutListener(frame, versionInfo);

        setAccelerator(aboutMenuItem, KeyEvent.VK_I);

        aboutMenuItem.addActionListener(aboutListener);

        this.helpMenu.add(aboutMenuItem);

    }

	public final JMenu getMenu() {

		return this.helpMenu;
	}

}
