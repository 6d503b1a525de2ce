package image.scan.transformer.model.click.impl;

import image.scan.transformer.model.click.MutableRasterPosition;

/**
 * A raster point at pixel (x, y), created for the grid cell (column, row). Only x and y change
 * afterwards. Two positions are equal when all four values are equal.
 */
public final class RasterPositionImpl implements MutableRasterPosition {

    private int x;
    private int y;
    private final int column;
    private final int row;

    public RasterPositionImpl(final int x, final int y, final int column, final int row) {
        this.x = x;
        this.y = y;
        this.column = column;
        this.row = row;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getColumn() {
        return column;
    }

    @Override
    public int getRow() {
        return row;
    }

    @Override
    public void setX(final int x) {
        this.x = x;
    }

    @Override
    public void setY(final int y) {
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RasterPositionImpl that = (RasterPositionImpl) o;
        return x == that.x && y == that.y && column == that.column && row == that.row;
    }

    @Override
    public int hashCode() {
        return ((x * 31 + y) * 31 + column) * 31 + row;
    }
}
