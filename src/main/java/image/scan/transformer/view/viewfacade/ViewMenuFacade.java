/*
 * Exposes the view menu's rotate left, rotate right and zoom-all items.
 */
package image.scan.transformer.view.viewfacade;

import javax.swing.JMenuItem;

public interface ViewMenuFacade extends MenuFacade {
    JMenuItem getRotateLeftMenuItem();
    
    JMenuItem getRotateRightMenuItem();
    
    JMenuItem getZoomAllMenuItem();
}
