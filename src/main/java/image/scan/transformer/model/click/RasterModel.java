package image.scan.transformer.model.click;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Read side of the click raster. The list runs row by row, with columns rising inside each row.
 * Listeners are added with addRasterModelListener and removed with removeClickModelListener, which
 * takes the same listener type.
 */
public interface RasterModel {

    /**
     * Get all rastermodels in row major order, so it's possible to iterate through them.
     *
     * @return the raster positions in row major order.
     */
    @NotNull
    List<RasterPosition> getRasterInRowMajorOrder();

    /**
     * Add a rastermodellistener so changes can be published to the view.
     *
     * @param listener which is fired on changes.
     */
    void addRasterModelListener(@NotNull RasterModelListener listener);

    /**
     * Remove a clickmodellistener.
     *
     * @param listener which is removed.
     */
    void removeClickModelListener(@NotNull RasterModelListener listener);

    /**
     * Interface for fire-changes to the views. eg one Pipeline-Listener for the ClickModel
     */
    public interface RasterModelListener {

        /**
         * The Rastermodel was refined.
         */
        void refined();

        /**
         * The Rastermodel was coarsed.
         */
        void coarsed();

        /**
         * The Rastermodel was cleared.
         */
        void cleared();
    }
}
