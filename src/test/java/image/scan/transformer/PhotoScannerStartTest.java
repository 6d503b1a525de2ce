/*
 * Checks the main window as WindowTestSupport starts it: its title, its size as built, its menus
 * in order, and what its toolbar holds, including which of two buttons can be pressed at first.
 */
package image.scan.transformer;

import static org.assertj.core.api.Assertions.assertThat;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import org.assertj.swing.edt.GuiActionRunner;
import org.junit.jupiter.api.Test;

class PhotoScannerStartTest extends WindowTestSupport {

    @Test
    void startOpensTheMainWindowWithMenusAndToolbar() {
        window.requireTitle("Photo Scanner");
        // The window manager may trim the shown frame by its decorations; as built, it is 800 x 620.
        Dimension size = GuiActionRunner.execute(() -> new PhotoScanner().getSize());
        assertThat(size).isEqualTo(new Dimension(800, 620));

        // The titles are read on the event thread in menu bar order, so containsExactly checks
        // their order as well as their names.
        List<String> menus = GuiActionRunner.execute(() -> {
            JMenuBar bar = frame.getJMenuBar();
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                titles.add(bar.getMenu(i).getText());
            }
            return titles;
        });
        assertThat(menus).containsExactly("File", "Edit", "View", "Options", "Tools", "Help");

        JToolBar toolBar = window.toolBar().target();
        // getComponentCount counts every child of the toolbar, whatever its kind, not only
        // buttons.
        assertThat(GuiActionRunner.execute(toolBar::getComponentCount)).isEqualTo(9);
        toolBarButton("fileopen").requireEnabled();
        toolBarButton("transform").requireDisabled();
    }
}
