/*
 * Holds the current quality, starting at Quality.HUNDRET_FIFTY, and setQuality passes each new
 * value to every registered listener in the calling thread. Listeners sit in a copy-on-write set,
 * so a duplicate registration is kept once and notification iterates over a snapshot taken when
 * the loop starts.
 */
package image.scan.transformer.model.quality.impl;

import image.scan.transformer.model.quality.MutableQualityModel;
import image.scan.transformer.model.quality.Quality;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;

public final class QualityModelImpl implements MutableQualityModel {
    private final Collection<Listener> listeners;
    private Quality quality;

    public QualityModelImpl() {
        quality = Quality.HUNDRET_FIFTY;
        listeners = new CopyOnWriteArraySet<>();
    }

    @Override
    public void setQuality(@NotNull final Quality quality) {
        // Stored before notifying, so a listener that reads getQuality sees the new value; setting
        // an unchanged value still notifies every listener.
        this.quality = quality;
        for (final Listener listener : this.listeners) {
            listener.qualityChanged(quality);
        }
    }

    @NotNull
    @Override
    public Quality getQuality() {
        return this.quality;
    }

    @Override
    public void addListener(@NotNull final Listener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void removeListener(@NotNull final Listener listener) {
        this.listeners.remove(listener);
    }
}
