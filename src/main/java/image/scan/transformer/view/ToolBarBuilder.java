/*
 * Builds a JToolBar and gives separate access to nine buttons, ranging from file open and save-as
 * to rotation, printing and donation.
 */
package image.scan.transformer.view;

import javax.swing.JButton;
import javax.swing.JToolBar;

public interface ToolBarBuilder {
    JToolBar buildToolBar() ;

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
