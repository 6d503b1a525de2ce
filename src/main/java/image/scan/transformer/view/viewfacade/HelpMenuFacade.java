/*
 * Help menu facade; it adds nothing beyond MenuFacade's getMenu.
 */
package image.scan.transformer.view.viewfacade;

public interface HelpMenuFacade extends MenuFacade {
}
