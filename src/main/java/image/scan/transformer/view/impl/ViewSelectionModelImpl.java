/*
 * Tracks which single View is selected and tells registered selection listeners when that changes.
 * setSelectedView stores the new view and then fires viewSelected with the old and new views;
 * getSelectedView returns null until the first selection.
 */
package image.scan.transformer.view.impl;

import image.scan.transformer.view.MutableViewModel;
import image.scan.transformer.view.MutableViewSelectionModel;
import image.scan.transformer.view.View;
import image.scan.transformer.view.ViewSelectionModel;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;

public final class ViewSelectionModelImpl implements MutableViewSelectionModel {
    public ViewSelectionModelImpl(MutableViewModel viewModel) {
        this.viewSelectionListeners = new CopyOnWriteArraySet<ViewSelectionModel.ViewSelectionListener>();
        this.view = null;
    }

    private final Collection<ViewSelectionModel.ViewSelectionListener> viewSelectionListeners;
    private View view;

    /**
     * A null argument or a view equal to the current one is ignored, so listeners fire only on a
     * real change: selecting A twice fires once, with old view null.
     */
    public void setSelectedView(@NotNull View view) {
        View oldView = this.view;
        if (view != null && !view.equals(this.view)) {
            this.view = view;
            fireViewSelected(oldView, view);
        }
    }

    private void fireViewSelected(View oldView, View newView) {
        // The copy-on-write set iterates over a snapshot, so a listener may add or remove
        // listeners during notification without a ConcurrentModificationException.
        for (ViewSelectionModel.ViewSelectionListener listener : viewSelectionListeners) {
            listener.viewSelected(oldView, newView);
        }
    }

    public View getSelectedView() {
        return view;
    }

    public void addViewSelectionListener(@NotNull ViewSelectionModel.ViewSelectionListener listener) {
        viewSelectionListeners.add(listener);
    }

    public void removeViewSelectionListener(@NotNull ViewSelectionModel.ViewSelectionListener listener) {
        viewSelectionListeners.remove(listener);
    }
}
