/*
 * Builds a GuiModel holding the menu bar and the panels.
 */
package image.scan.transformer.view;

public interface GuiModelBuilder {
     GuiModel buildGui() ;
}
