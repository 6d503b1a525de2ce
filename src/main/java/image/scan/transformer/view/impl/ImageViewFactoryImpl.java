/*
 * Creates, for each image handle, a minimal image view. The view keeps the handle and a set of
 * listeners, and paint draws nothing. updateView notifies every registered listener, and accept
 * passes the view to the visitor's ImageView overload and returns that overload's result.
 */
package image.scan.transformer.view.impl;

import image.scan.transformer.model.image.ImageHandle;
import image.scan.transformer.view.ImageView;
import image.scan.transformer.view.View;
import image.scan.transformer.view.ViewFactory;

import java.awt.Graphics;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;

public final class ImageViewFactoryImpl implements ViewFactory {

    @Override
    public View createView(final ImageHandle handle) {
        return new MyImageView(handle);
    }


    private static class MyImageView implements ImageView {
        private final ImageHandle imageHandle;
        /**
         * A copy-on-write set drops duplicate listeners and allows listeners to be added or
         * removed while updateView is iterating.
         */
        private final Collection<Listener> listeners = new CopyOnWriteArraySet<Listener>();

        public MyImageView(final ImageHandle imageHandle) {
            this.imageHandle = imageHandle;
        }

        @NotNull
        @Override
        public ImageHandle getImageHandle() {
            return imageHandle;
        }

        @Override
        public void paint(@NotNull final Graphics graphics, final int width, final int height) {

        }

        @Override
        public void addListener(@NotNull final Listener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeListener(@NotNull final Listener listener) {
            listeners.remove(listener);
        }

        @Override
        public void updateView() {
            for (final Listener listener : listeners) {
                listener.viewUpdated(this);
            }
        }

        @Override
        public Object accept(@NotNull final ViewVisitor visitor) {
            // Unlike EditViewImpl, this returns whatever the visitor computes instead of null.
            return visitor.visit(this);
        }

    }

}
