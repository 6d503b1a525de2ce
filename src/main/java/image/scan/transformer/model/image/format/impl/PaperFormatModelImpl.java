package image.scan.transformer.model.image.format.impl;

import image.scan.transformer.controller.ImageRotator;
import image.scan.transformer.model.image.format.MutablePaperFormatModel;
import image.scan.transformer.model.image.format.Orientation;
import image.scan.transformer.model.image.format.PaperFormat;
import image.scan.transformer.model.image.format.PaperFormatModel;
import image.scan.transformer.model.quality.MutableQualityModel;
import image.scan.transformer.model.quality.Quality;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;

/**
 * Einfache Implementierung eines 'MutablePaperFormatModel'.
 * <p>
 * Aufgaben:<br>
 * - Initialisiert eine Papierausrichtung mit 'VERTICAL'<br>
 * - Initialisiert ein Papierformat mit 'A4'<br>
 * - Halten der aktuellen Papierausrichtung<br>
 * - Halten des aktuellen Papierformats<br>
 * - Setzten, Notifizieren einer neuen Papierausrichtung<br>
 * - Setzten, Notifizieren eines neuen Papierformats<br>
 * - Hinzufügen, Entfernen eines neuen PaperFormatterListeners<br>
 * - Retournieren der aktuellen Papierausrichtung<br>
 * - Retournieren des aktuellen Papierformats<br>
 * - Retournieren der Papierbreite<br>
 * - Retournieren der Papierhoehe
 *
 * @see ImageRotator
 * @see MutableQualityModel
 * @see Quality
 */
public final class PaperFormatModelImpl implements MutablePaperFormatModel {

    private final Collection<PaperFormatModel.PaperFormatterListener> paperFormatterListeners;
    private PaperFormat paperFormat;
    private Orientation orientation;
    private final MutableQualityModel qualityModel;


    /**
     * Instanziert ein neues PaperFormatModel mit 'MutableQualityModel' und 'ImageRotator'.
     *
     * @param imageRotator Schnittstelle zum x-fach aendern des aktuellen Rotationsverhaltens im aktuellen Bild.
     * @param qualityModel Schnittstelle zum Beobachten und Aendern des aktuellen Qualitytyps.
     */
    public PaperFormatModelImpl(final ImageRotator imageRotator, final MutableQualityModel qualityModel) {
        // In this copy-on-write set a listener registered twice is kept once. Each loop runs over
        // a snapshot, so listeners may add or remove listeners during an event without a
        // ConcurrentModificationException.
        this.paperFormatterListeners = new CopyOnWriteArraySet<>();
        this.qualityModel = qualityModel;

        this.orientation = Orientation.VERTICAL;
        // The model starts as portrait A4 bound to the given rotator, and no event is sent for
        // these initial values.
        this.paperFormat = new A4Impl<>(imageRotator);
    }

    /**
     * Setzt eine neue Schablone, nach welcher ein neues Bild gerendert wird.
     * <p>
     * Es wird nach dieser Veraenderung der Schablone immer ein Event ausgesendet!<br>
     * Dem paperFormatterListener wird dieser zusammen mit der neuen 'PaperFormat' Schablone ungefragt uebergeben.
     *
     * @param paperFormat Schablone nach welcher ein neues Bild gerendert wird.
     */
    @Override
    public void setPaperFormat(@NotNull final PaperFormat paperFormat) {
        // The field is set before notifying, so listeners calling getPaperFormat already see the
        // new format. Listeners are notified even when the same format is set again.
        this.paperFormat = paperFormat;
        // Notify all PaperFormatterListener
        for (final PaperFormatModel.PaperFormatterListener listener : this.paperFormatterListeners) {
            listener.paperFormatChanged(paperFormat);
        }
    }

    /**
     * Setzt eine Ausrichtung (vertical = portrait / horizontal = landscape).
     * <p>
     * Es wird nach dieser Veraenderung der Ausrichtung immer ein Event ausgesendet!<br>
     * Dem paperFormatterListener wird dieser zusammen mit der neuen 'Orientation' ungefragt uebergeben.
     *
     * @param orientation Zielausrichtung
     */
    @Override
    public void setOrientation(@NotNull final Orientation orientation) {
        // Same order as setPaperFormat: the value is stored first, and listeners are notified even
        // if it did not change.
        this.orientation = orientation;
        // Notify all PaperFormatterListener
        for (final PaperFormatModel.PaperFormatterListener listener : this.paperFormatterListeners) {
            listener.orientationChanged(orientation);
        }
    }

    @Override
    public double getWidth() {
        // Quality is read on every call, so the size follows later quality changes without an
        // event from this model.
        final Quality quality = qualityModel.getQuality();

        // HORIZONTAL swaps width and height on top of the swap the format makes for rotation. For
        // A4 at 72 PPI with rotation NORTH and HORIZONTAL, the width is 842. With any other
        // rotation the two swaps cancel and the width is 595.
        switch (this.orientation) {
            case VERTICAL:
                return this.paperFormat.getWidth(quality);
            case HORIZONTAL:
                return this.paperFormat.getHeight(quality);
            default:
                // Any Orientation other than VERTICAL or HORIZONTAL throws here.
                throw new IllegalStateException("orientation unkown");
        }
    }

    @Override
    public double getHeight() {
        final Quality quality = qualityModel.getQuality();

        // The same double swap applies as in getWidth, with the roles of width and height
        // reversed.
        switch (this.orientation) {
            case VERTICAL:
                return this.paperFormat.getHeight(quality);
            case HORIZONTAL:
                return this.paperFormat.getWidth(quality);
            default:
                throw new IllegalStateException("orientation unkown");
        }
    }

    @Override
    public PaperFormat getPaperFormat() {
        return this.paperFormat;
    }

    @NotNull
    @Override
    public Orientation getOrientation() {
        return this.orientation;
    }

    @Override
    public void addPaperFormatterListener(@NotNull final PaperFormatModel.PaperFormatterListener listener) {
        this.paperFormatterListeners.add(listener);
    }

    @Override
    public void removePaperFormatterListener(@NotNull final PaperFormatModel.PaperFormatterListener listener) {
        this.paperFormatterListeners.remove(listener);
    }
}
