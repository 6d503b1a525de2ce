package image.scan.transformer.view.impl;

import image.scan.transformer.model.image.ImageHandle;
import image.scan.transformer.view.MutableViewModel;
import image.scan.transformer.view.View;
import image.scan.transformer.view.ViewModel;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jetbrains.annotations.NotNull;

/**
 * Holds the open views and notifies model listeners when views are added or removed. Views live in
 * a plain HashSet, while listeners are kept separately.
 */
public final class ViewModelImpl implements MutableViewModel {
    private final Log log = LogFactory.getFactory().getInstance(getClass());

    public ViewModelImpl() {
        log.debug("Create new ViewModel");
        this.views = new HashSet<View>();
        // Copy-on-write lets a listener add or remove listeners while being notified, and a
        // listener registered twice is kept once.
        this.listeners = new CopyOnWriteArraySet<Listener>();
    }

    private final Collection<View> views;
    private final Collection<Listener> listeners;

    /**
     * Returns all {@link image.scan.transformer.view.View views} in the Model.
     *
     * @return a non <code>null</code> (possibly empty) <code>Collection</code>.
     */
    @NotNull
    public Collection<View> getViews() {
        // Read-only but live: later add and remove calls show through this collection.
        return Collections.unmodifiableCollection(views);
    }

    /**
     * Linear scan that returns the first view whose handle equals the argument, or null if there
     * is none. HashSet iteration order is unspecified.
     */
    public View getView(@NotNull ImageHandle imageHandle) {
        for (View view : views) {
            if (view.getImageHandle().equals(imageHandle)) {
                return view;
            }
        }
        return null;
    }

    /**
     * Registers a {@link ViewModel.Listener listener} to receive notification of changes to the <i>ViewModel</i>.
     * <p/>
     * <p>In the case that a <i>Listener</i> requires notification about changes to a particular
     * {@link View view}, they should implement
     * {@link View.Listener View.Listener} and register with that
     * <i>View</i>.</p>
     *
     * @param listener the <i>Listener</i> to add.
     */
    public void addListener(@NotNull Listener listener) {
        listeners.add(listener);
    }

    /**
     * Removes a {@link ViewModel.Listener listener} from receiving notifications of changes to the <i>ViewModel</i>.
     *
     * @param listener the <i>Listener</i> to remove.
     */
    public void removeListener(@NotNull Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Adds a new <i>View</i> to, and notifies all listeners of the change to, the Model.
     *
     * @param view the new <i>View</i> to add.
     */
    public void addView(@NotNull View view) {
        // Listeners are notified even when the set already held this view.
        views.add(view);
        for (Listener listener : listeners) {
            listener.viewAdded(view);
        }
    }

    /**
     * Removes a <i>View</i> from, and notifies all listeners of the change to, the Model.
     *
     * @param view the <i>View</i> to remove.
     */
    public void removeView(@NotNull View view) {
        // Listeners are notified even when the view was not present.
        views.remove(view);
        for (Listener listener : listeners) {
            listener.viewRemoved(view);
        }
    }
}
