package image.scan.transformer.model.click.impl;

import image.scan.transformer.model.click.RasterPosition;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * Create a factory which creates a list of clicks, which looks like a grid.
 */
final public class RasterFactoryImpl implements RasterFactory {

    @Override
    @NotNull
    public Collection<RasterPosition> createClicks(final int n, final int width, final int height) {
        // The border is 5% of the shorter side, so 800x600 gives a delta of 30.
        final int delta = computeOffset(width, height);
        final Collection<RasterPosition> clicks = new ArrayList<RasterPosition>();

        // Points span the inner area: for width 800, delta 30 and n 3, x is 30, 400 and 770.
        final int widthWithoutDelta = width - (2 * delta);
        final int heightWithoutDelta = height - (2 * delta);
        // i is the row and j the column, so the points come out in row-major order.
        int i = 0;
        while (i < n) {
            int j = 0;
            while (j < n) {
                /**
                 * Create a clickpoint, which has a offset to the background-border, the x-Position is
                 * computed by width * hit column / (number of columns - 1) + offset.
                 */
                clicks.add(new RasterPositionImpl(widthWithoutDelta * j / (n - 1) + delta,
                        heightWithoutDelta * i / (n - 1) + delta, j, i));
                j++;
            }
            i++;
        }
        return clicks;

    }

    /**
     * Compute the image border delta.
     *
     * @param w taken image width.
     * @param h taken image height.
     *
     * @return the delta for left/top borders.
     */
    private int computeOffset(final int w, final int h) {
        final int delta;
        // Integer division truncates, so a 59-pixel side gives a delta of 2.
        if (w < h) {
            delta = (w * 5 / 100);
        } else {
            delta = (h * 5 / 100);
        }
        return delta;
    }
}
