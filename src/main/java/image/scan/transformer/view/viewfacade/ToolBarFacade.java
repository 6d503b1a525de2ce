/*
 * Exposes the toolbar and its buttons for opening, saving, transforming, stopping, rotating,
 * printing, color correction and donation; it does not extend MenuFacade.
 */
package image.scan.transformer.view.viewfacade;

import javax.swing.JButton;
import javax.swing.JToolBar;

public interface ToolBarFacade {
        
    JToolBar getToolBar();
        
    JButton getColorCorrectionButton();
    
    JButton getFileOpenButton();
    
    JButton getSaveAsButton();

    JButton getTransformButton();
    
    JButton getStopTransformButton();

    JButton getRotateLeftButton();
            
    JButton getRotateRightButton();
                
    JButton getPrintButton();
    
    JButton getDonationButton();
        
}
