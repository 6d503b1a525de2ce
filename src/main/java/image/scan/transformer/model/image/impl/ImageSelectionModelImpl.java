/*
 * Holds one selected image handle and accepts only handles that the image model contains at the
 * time of the call. Each accepted change is sent to every registered selection listener with both
 * the previous and the new handle.
 */
package image.scan.transformer.model.image.impl;

import image.scan.transformer.model.image.ImageHandle;
import image.scan.transformer.model.image.ImageSelectionModel;
import image.scan.transformer.model.image.MutableImageModel;
import image.scan.transformer.model.image.MutableImageSelectionModel;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;

/**
 * Einfache Implementation des ImageSelectionModels, welches nur jeweils ein Bild selektiert.
 * <p>
 * Aufgaben:<br>
 * - Setzen des aktuellen Image<br>
 * - Retournieren des aktuellen Images<br>
 * - Hinzufuegen eines SelectionListeners<br>
 * - Entfernen eines SelectionListeners<br>
 * - Benachrichtigen aller SelectionListeners ueber eine Veraenderung im Model<br>
 */
public final class ImageSelectionModelImpl implements MutableImageSelectionModel {

    /**
     * A CopyOnWriteArraySet keeps each listener once however often it is added, and notification
     * iterates over a snapshot, so a listener may add or remove listeners while it is being
     * notified.
     */
    private final Collection<ImageSelectionModel.SelectionListener> selectionListeners;
    private final MutableImageModel imageModel;

    private ImageHandle imageHandle;

    /**
     * Instanziert ein neues SelectionModel
     */
    public ImageSelectionModelImpl(final MutableImageModel imageModel) {
        this.selectionListeners = new CopyOnWriteArraySet<>();
        this.imageModel = imageModel;
    }

    @Override
    public void setSelection(@NotNull final ImageHandle imageHandle) {
        // Handles not contained in the image model are ignored and no event is sent. Containment
        // uses the handle's equals, and selecting the current handle again still fires, with old
        // and new the same.
        if (this.imageModel.getImages().contains(imageHandle)) {
            final ImageHandle previousHandle = this.imageHandle;
            this.imageHandle = imageHandle;
            this.fireSelectionChanged(previousHandle, imageHandle);
        }
    }

    @Override
    public ImageHandle getSelectedImage() {
        // Returns null until the first accepted selection.
        return this.imageHandle;
    }

    @Override
    public void addSelectionListener(@NotNull final ImageSelectionModel.SelectionListener listener) {
        this.selectionListeners.add(listener);
    }

    @Override
    public void removeSelectionListener(@NotNull final ImageSelectionModel.SelectionListener listener) {
        this.selectionListeners.remove(listener);
    }

    private void fireSelectionChanged(final ImageHandle previousHandle, final ImageHandle imageHandle) {
        for (final ImageSelectionModel.SelectionListener listener : this.selectionListeners) {
            listener.imageSelected(previousHandle, imageHandle);
        }
    }

}
