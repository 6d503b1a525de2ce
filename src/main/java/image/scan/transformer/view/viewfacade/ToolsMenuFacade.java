/*
 * Exposes the tools menu's contrast correction and raster items.
 */
package image.scan.transformer.view.viewfacade;

import javax.swing.JMenuItem;

public interface ToolsMenuFacade extends MenuFacade {
    JMenuItem getContrastCorrectionMenuItem();
    JMenuItem getRasterMenuItem();
}
