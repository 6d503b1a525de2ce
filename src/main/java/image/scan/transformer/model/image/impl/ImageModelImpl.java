package image.scan.transformer.model.image.impl;

import image.scan.transformer.model.image.ImageHandle;
import image.scan.transformer.model.image.ImageModel;
import image.scan.transformer.model.image.MutableImageModel;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;

/**
 * Einfache Implementation des ImageModel Interfaces
 * Aufgaben:<br>
 * - Halten der importierten Bilder in einer Collection.<br>
 * - Hinzufuegen, Entfernen eines Bildes.<br>
 * - Retournieren der importierten Bilder.<br>
 * - Registrieren bzw. Deregistrieren aller imageModelListeners.<br>
 * - Senden von Veraenderungen in der Imagecollection.<br>
 */

public final class ImageModelImpl implements MutableImageModel {

    private final Collection<ImageModel.ImageModelListener> imageModelListeners;
    private final Collection<ImageHandle> images;

    /**
     * Instanziert ein neues ImageModel ohne jegliche Parameter.
     * <p>
     * - initialisiert die Bilder in einem Set.
     * - initialisiert die Collection aller ImageModelListener.
     */
    public ImageModelImpl() {
        this.imageModelListeners = new CopyOnWriteArraySet<>();
        // The copy-on-write set keeps insertion order and drops equal handles, so a handle added
        // twice is stored once.
        this.images = new CopyOnWriteArraySet<>();
    }

    @Override
    public void addImage(@NotNull final ImageHandle handle) {
        // imageAdded is fired even when the handle was already present.
        this.images.add(handle);
        this.fireImageAdded(handle);
    }

    private void fireImageAdded(final ImageHandle handle) {
        // The loop iterates a snapshot, so listeners may register or unregister while an event is
        // sent.
        for (final ImageModel.ImageModelListener listener : this.imageModelListeners) {
            listener.imageAdded(handle);
        }
    }

    @Override
    public void removeImage(@NotNull final ImageHandle handle) {
        // imageRemoved is fired even when the handle was not present.
        this.images.remove(handle);
        this.fireImageRemoved(handle);
    }

    private void fireImageRemoved(final ImageHandle handle) {
        for (final ImageModel.ImageModelListener listener : this.imageModelListeners) {
            listener.imageRemoved(handle);
        }
    }

    @Override
    public Collection<ImageHandle> getImages() {
        // This is a read-only view, not a copy, so it reflects later adds and removes.
        return Collections.unmodifiableCollection(this.images);
    }

    @Override
    public void addImageModelListener(@NotNull final ImageModel.ImageModelListener listener) {
        this.imageModelListeners.add(listener);
    }

    @Override
    public void removeImageModelListener(@NotNull final ImageModel.ImageModelListener listener) {
        this.imageModelListeners.remove(listener);
    }
}
