/*
 * Holds the menu bar and main panel built by GuiModelBuilderImpl and hands them back unchanged
 * through the GuiModel accessors.
 */
package image.scan.transformer.view.impl;

import image.scan.transformer.view.GuiModel;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

final class GuiModelImpl implements GuiModel {
    private final JMenuBar menuBar;
    private final JPanel mainPanel;

    GuiModelImpl(final JMenuBar menuBar,
                        final JPanel mainPanel) {
        this.menuBar = menuBar;
        this.mainPanel = mainPanel;
    }

    @NotNull
    @Override
    public JMenuBar getMenuBar() {
        return menuBar;
    }

    @NotNull
    @Override
    public JComponent getMainPanel() {
        return mainPanel;
    }

    @NotNull
    @Override
    public JComponent getPoolPanel() {
        return null;
    }
}
