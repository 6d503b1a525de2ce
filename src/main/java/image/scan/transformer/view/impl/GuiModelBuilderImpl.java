/*
 * Assembles the Swing content of the main window from parts that are already built. The menu bar
 * takes the six menus from the menu facade model, and the main panel holds the view component in
 * the centre with the zoom slider below it. The menus are read from the facades once, in the
 * constructor, so each buildGui call reuses the same JMenu instances.
 */
package image.scan.transformer.view.impl;

import image.scan.transformer.view.GuiModel;
import image.scan.transformer.view.GuiModelBuilder;
import image.scan.transformer.view.ViewComponent;
import image.scan.transformer.view.viewfacade.MenuFacadeModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

public final class GuiModelBuilderImpl implements GuiModelBuilder {
    private final JMenu fileMenuFacadeMenu;
    private final JMenu editMenuFacadeMenu;
    private final JMenu viewMenuFacadeMenu;
    private final JMenu optionMenuFacadeMenu;
    private final JMenu helpMenuFacadeMenu;
    private final JMenu toolMenuFacadeMenu;
    private final ViewComponent viewComponent;
    private final Component zoomSliderComponent;

    public GuiModelBuilderImpl(final MenuFacadeModel menuFacadeModel,
                               final ViewComponent viewComponent, final Component zoomSliderComponent) {
        this.fileMenuFacadeMenu = menuFacadeModel.getFileMenuFacade().getMenu();
        this.editMenuFacadeMenu = menuFacadeModel.getEditMenuFacade().getMenu();
        this.viewMenuFacadeMenu = menuFacadeModel.getViewMenuFacade().getMenu();
        this.optionMenuFacadeMenu = menuFacadeModel.getOptionMenuFacade().getMenu();
        this.helpMenuFacadeMenu = menuFacadeModel.getHelpMenuFacade().getMenu();
        this.toolMenuFacadeMenu = menuFacadeModel.getToolMenuFacade().getMenu();
        this.viewComponent = viewComponent;
        this.zoomSliderComponent = zoomSliderComponent;
    }

    @Override
    public GuiModel buildGui() {
        final JMenuBar menuBar = buildMenuBar();
        final JPanel mainPanel = buildMainPanel();

        return new GuiModelImpl(menuBar, mainPanel);
    }

    private JPanel buildMainPanel() {
        final JPanel mainPanel = new JPanel(new BorderLayout());

        // The view component is cast to an AWT Component, so it must be a Swing or AWT component;
        // any other implementation throws ClassCastException here.
        mainPanel.add((Component) viewComponent, BorderLayout.CENTER);
        mainPanel.add(zoomSliderComponent, BorderLayout.SOUTH);

        mainPanel.setBackground(Color.lightGray);

        return mainPanel;
    }

    private JMenuBar buildMenuBar() {
        final JMenuBar menuBar = new JMenuBar();

        // This call order sets the left-to-right order of the menus, with the tool menu placed
        // before the help menu.
        menuBar.add(fileMenuFacadeMenu);
        menuBar.add(editMenuFacadeMenu);
        menuBar.add(viewMenuFacadeMenu);
        menuBar.add(optionMenuFacadeMenu);
        menuBar.add(toolMenuFacadeMenu);
        menuBar.add(helpMenuFacadeMenu);

        return menuBar;
    }
}
