/*
 * Option menu facade: vertical and horizontal items plus a quality submenu, a JMenu.
 */
package image.scan.transformer.view.viewfacade;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public interface OptionMenuFacade extends MenuFacade {

    JMenuItem getVerticalMenuItem();

    JMenuItem getHorizontalMenuItem();

    JMenu getQualityMenuItem();
}
