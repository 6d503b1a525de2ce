package image.scan.transformer.view;

import image.scan.transformer.model.click.RasterModel;

import java.awt.Graphics;
import java.awt.Point;

import org.jetbrains.annotations.NotNull;

/**
 * A view in which a polygon of click points can be drawn and dragged.
 */
public interface EditView extends View {


    void paintPolygon(@NotNull Graphics g, int width, int height) ;

    /**
     * Only a drag begun with the first mouse button moves click points.
     */
    boolean dragClickPosition(int x, int y, @NotNull Point point, int mouseButton ) ;

    RasterModel getClickModel();

    void dragStop();
}
