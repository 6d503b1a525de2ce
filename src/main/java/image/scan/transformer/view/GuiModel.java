/*
 * Supplies the three Swing parts of the interface: the menu bar, main panel and pool panel.
 */
package image.scan.transformer.view;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

import org.jetbrains.annotations.NotNull;

public interface GuiModel {
    @NotNull
    JMenuBar getMenuBar() ;
    @NotNull
    JComponent getMainPanel() ;
    @NotNull
    JComponent getPoolPanel() ;
}
