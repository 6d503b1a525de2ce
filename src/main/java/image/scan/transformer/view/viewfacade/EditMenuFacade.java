/*
 * Exposes the edit menu's items for starting and stopping a transform.
 */
package image.scan.transformer.view.viewfacade;

import javax.swing.JMenuItem;

public interface EditMenuFacade extends MenuFacade {
    JMenuItem getTransformMenuItem();

    JMenuItem getStopTransformMenuItem();
}
