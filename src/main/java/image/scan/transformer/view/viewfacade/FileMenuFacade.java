/*
 * Exposes the file menu's print, page setup, open and save-as items.
 */
package image.scan.transformer.view.viewfacade;

import javax.swing.JMenuItem;

public interface FileMenuFacade extends MenuFacade {
    JMenuItem getFilePrintMenuItem();

    JMenuItem getFilePageSetupMenuItem();

    JMenuItem getOpenMenuItem();

    JMenuItem getSaveAsMenuItem();
}
