/*
 * Single access point to every menu facade and the toolbar facade; each getter is declared never
 * to return null.
 */
package image.scan.transformer.view.viewfacade;

import org.jetbrains.annotations.NotNull;

public interface MenuFacadeModel {
    @NotNull
    EditMenuFacade getEditMenuFacade();

    @NotNull
    FileMenuFacade getFileMenuFacade();

    @NotNull
    OptionMenuFacade getOptionMenuFacade();

    @NotNull
    HelpMenuFacade getHelpMenuFacade();
    
    @NotNull
    ViewMenuFacade getViewMenuFacade();
    
    @NotNull
    ToolsMenuFacade getToolMenuFacade();
    
    @NotNull
    ToolBarFacade getToolBarFacade();
}
