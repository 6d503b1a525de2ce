/*
 * Stand-in for the grid warp of Java Advanced Imaging (JAI), whose jar is not served. A regular
 * grid of destination cells, each corner holding the source position it maps to.
 */
package javax.media.jai;

public class WarpGrid {

    private final int xStart;
    private final int xStep;
    private final int xNumCells;
    private final int yStart;
    private final int yStep;
    private final int yNumCells;
    private final float[] warpPositions;

    /**
     * warpPositions holds (x, y) source positions for the (xNumCells + 1) * (yNumCells + 1) grid
     * corners in row-major order.
     */
    public WarpGrid(int xStart, int xStep, int xNumCells, int yStart, int yStep, int yNumCells,
                    float[] warpPositions) {
        this.xStart = xStart;
        this.xStep = xStep;
        this.xNumCells = xNumCells;
        this.yStart = yStart;
        this.yStep = yStep;
        this.yNumCells = yNumCells;
        this.warpPositions = warpPositions;
    }

    /**
     * The source position of destination point (x, y), interpolated bilinearly between the
     * corners of its cell; outside the grid the nearest cell's mapping is extended.
     */
    float[] mapDestPoint(double x, double y) {
        int i = cell(x, xStart, xStep, xNumCells);
        int j = cell(y, yStart, yStep, yNumCells);
        double fx = (x - xStart - (double) i * xStep) / xStep;
        double fy = (y - yStart - (double) j * yStep) / yStep;
        int rowLength = xNumCells + 1;
        int p00 = 2 * (j * rowLength + i);
        int p10 = p00 + 2;
        int p01 = p00 + 2 * rowLength;
        int p11 = p01 + 2;
        float[] result = new float[2];
        for (int k = 0; k < 2; k++) {
            double top = warpPositions[p00 + k] + fx * (warpPositions[p10 + k] - warpPositions[p00 + k]);
            double bottom = warpPositions[p01 + k] + fx * (warpPositions[p11 + k] - warpPositions[p01 + k]);
            result[k] = (float) (top + fy * (bottom - top));
        }
        return result;
    }

    private static int cell(double value, int start, int step, int numCells) {
        int cell = (int) Math.floor((value - start) / step);
        return Math.max(0, Math.min(numCells - 1, cell));
    }
}
