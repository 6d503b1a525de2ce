package image.scan.transformer.model.image.format.impl;

import image.scan.transformer.controller.ImageRotator;
import image.scan.transformer.model.image.format.PaperFormatVisitor;
import image.scan.transformer.model.quality.Quality;
import image.scan.transformer.view.impl.ImageRotation;

import java.awt.Point;

import org.jetbrains.annotations.NotNull;

/**
 * Einfache Klasse zum Beschreiben von internationalen A4 Papierformaten.
 * <p>
 * Aufgaben:<br>
 * - Retournieren von A4 Maßen
 *
 * @param <T> Typ der Rueckgabe (Typ des PaperFormatVisitors).
 * @see ImageRotator
 * @see Quality
 */
@SuppressWarnings("Duplicates")
final class A4Impl<T> implements A4<T> {

    /**
     * Each point holds the portrait size in pixels, with x as the short side and y as the long
     * side.
     */
    private final Point SEVENTY_TWO_PPI; // 72 PPI
    private final Point HUNDRET_FIFTY_PPI; // 150 PPI
    private final Point THREE_HUNDRET_PPI; // 300 PPI
    private final ImageRotator imageRotator;

    /**
     * Instanziiert ein neues PaperFormat A4.
     * <p>
     * Dieses Format besitzt in jeder Aufloesung seine Point-Repraesentation.
     *
     * @param imageRotator Abfrage nach der aktuellen Rotation der Seite.
     */
    public A4Impl(@NotNull final ImageRotator imageRotator) {
        this.imageRotator = imageRotator;
        this.SEVENTY_TWO_PPI = new Point();
        this.HUNDRET_FIFTY_PPI = new Point();
        this.THREE_HUNDRET_PPI = new Point();

        // These are 210 x 297 mm at the given pixels per inch, rounded. For example, 210 / 25.4 *
        // 72 = 595.3 gives 595, and 297 / 25.4 * 300 = 3507.9 gives 3508.
        this.SEVENTY_TWO_PPI.setLocation(595, 842);
        this.HUNDRET_FIFTY_PPI.setLocation(1240, 1754);
        this.THREE_HUNDRET_PPI.setLocation(2480, 3508);
    }

    @Override
    public double getHeight(@NotNull final Quality quality) {
        final Point dimension = this.getDimension(quality);
        // NORTH and SOUTH keep the portrait size, and every other rotation swaps the two sides. At
        // 72 PPI a rotated page therefore reports height 595 and width 842.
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

        // A null quality throws NullPointerException here. Any quality without its own case falls
        // back to the 72 PPI size.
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

        // A new Point is returned on every call, so callers cannot change the stored sizes.
        return new Point(x, y);
    }

    /**
     * Get vertical or horizontal.
     *
     * @param rotation Current rotation.
     * @return True: If Orientation is vertical, else False.
     */
    private boolean isRotationVertical(final ImageRotation rotation) {
        // A null rotation throws NullPointerException.
        return rotation.equals(ImageRotation.NORTH) || rotation.equals(ImageRotation.SOUTH);
    }
}
