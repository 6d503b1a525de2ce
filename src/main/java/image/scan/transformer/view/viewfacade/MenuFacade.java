/*
 * Base for menu facades: each supplies the JMenu it wraps.
 */
package image.scan.transformer.view.viewfacade;

import javax.swing.JMenu;

public interface MenuFacade {
    JMenu getMenu();
}
