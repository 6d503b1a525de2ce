package image.scan.transformer.model.image.format.impl;

import image.scan.transformer.controller.ImageRotator;
import image.scan.transformer.model.image.format.PaperFormatVisitor;
import image.scan.transformer.model.quality.Quality;
import image.scan.transformer.view.impl.ImageRotation;

import java.awt.Point;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("Duplicates")
final class A5Impl<T> implements A5<T> {

    /**
     * Portrait size per resolution in pixels, with x as the short side and y as the long side.
     */
    private final Point SEVENTY_TWO_PPI; // 72 PPI
    private final Point HUNDRET_FIFTY_PPI; // 150 PPI
    private final Point THREE_HUNDRET_PPI; // 300 PPI
    private final ImageRotator imageRotator;

    /**
     * Instanziiert ein neues PaperFormat A5.
     * <p>
     * Dieses Format besitzt in jeder Aufloesung seine Point-Repraesentation.
     *
     * @param imageRotator Abfrage nach der aktuellen Rotation der Seite.
     */
    public A5Impl(@NotNull final ImageRotator imageRotator) {
        this.imageRotator = imageRotator;
        // These are 148 x 210 mm at the given pixels per inch, rounded: 148 / 25.4 * 72 = 419.5
        // gives 420.
        this.SEVENTY_TWO_PPI = new Point(420, 595);
        this.HUNDRET_FIFTY_PPI = new Point(874, 1240);
        this.THREE_HUNDRET_PPI = new Point(1748, 2480);
    }

    @Override
    public double getHeight(@NotNull final Quality quality) {
        final Point dimension = this.getDimension(quality);
        // NORTH and SOUTH give the portrait size, and any other rotation swaps the sides. At 72
        // PPI a rotated page reports 420 high and 595 wide.
        if (this.isRotationVertical(this.imageRotator.getRotation())) {
            return dimension.getY();
        } else {
            return dimension.getX();
        }
    }

    @Override
    public double getWidth(@NotNull final Quality quality) {
        final Point dimension = this.getDimension(quality);
        if (this.isRotationVertical(this.imageRotator.getRotation())) {
            return dimension.getX();
        } else {
            return dimension.getY();
        }
    }

    @Override
    public T accept(final PaperFormatVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * Retourniert die Repraesentation innerhalb eines Point-Objektes des Papierformates in der gewaehlten Aufloesung.
     *
     * @param quality Gewählte Aufloesung.
     * @return Point-Objekt mit dem Papierformat.
     */
    private Point getDimension(final Quality quality) {
        final int x;
        final int y;

        // A null quality throws NullPointerException. Any quality without its own case falls back
        // to 72 PPI.
        switch (quality) {
            case SEVENTY_TWO:
                x = this.SEVENTY_TWO_PPI.x;
                y = this.SEVENTY_TWO_PPI.y;
                break;
            case HUNDRET_FIFTY:
                x = this.HUNDRET_FIFTY_PPI.x;
                y = this.HUNDRET_FIFTY_PPI.y;
                break;
            case THREE_HUNDRET:
                x = this.THREE_HUNDRET_PPI.x;
                y = this.THREE_HUNDRET_PPI.y;
                break;
            default:
                x = this.SEVENTY_TWO_PPI.x;
                y = this.SEVENTY_TWO_PPI.y;
                break;
        }

        // A fresh Point is returned each time, so the stored sizes stay unchanged.
        return new Point(x, y);
    }

    /**
     * Get vertical or horizontal.
     *
     * @param rotation Current rotation.
     * @return TRUE: If Orientation is vertical, else FALSE.
     */
    private boolean isRotationVertical(final ImageRotation rotation) {
        return rotation.equals(ImageRotation.NORTH) || rotation.equals(ImageRotation.SOUTH);
    }
}
