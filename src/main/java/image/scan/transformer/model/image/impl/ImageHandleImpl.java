package image.scan.transformer.model.image.impl;

import image.scan.transformer.model.image.ImageHandle;

import java.awt.Image;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class ImageHandleImpl implements ImageHandle {

    private final UUID uniqueName;
    private final Image image;

    public ImageHandleImpl(final Image image) {
        this.image = image;
        // The name is random per instance. Equality and hash use only this name, so two handles
        // wrapping the same image are never equal.
        this.uniqueName = UUID.randomUUID();
    }


    /**
     * Retourniert den eindeutigen Namen des Bildes.
     *
     * @return UUID des Bildes
     */
    @NotNull
    @Override
    public UUID getName() {
        return this.uniqueName;
    }

    /**
     * Retourniert das gehaltene Bild.
     *
     * @return das Bild
     */
    public Image getImage() {
        return this.image;
    }

    /**
     * Zwei Handles sind gleich, wenn ihr eindeutiger Name gleich ist.
     *
     * @param o zu vergleichendes Objekt
     * @return true, wenn die Namen uebereinstimmen
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageHandleImpl that = (ImageHandleImpl) o;

        return uniqueName != null ? uniqueName.equals(that.uniqueName) : that.uniqueName == null;
    }

    @Override
    public int hashCode() {
        // The hash matches equals, so handles can be stored in sets and found with contains.
        return uniqueName != null ? uniqueName.hashCode() : 0;
    }
}
