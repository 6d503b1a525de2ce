/*
 * Builds a vertical Swing panel of thumbnails for views that carry a warped image. Views already
 * in the view model get thumbnails at construction, and each view the selection model later
 * reports as selected is offered again. A visitor pulls the image out, so only warp views qualify,
 * and a set of views keeps each one from getting a second panel.
 */
package image.scan.transformer.view.impl;

import image.scan.transformer.view.DocumentPool;
import image.scan.transformer.view.EditView;
import image.scan.transformer.view.ImageView;
import image.scan.transformer.view.MutableViewModel;
import image.scan.transformer.view.View;
import image.scan.transformer.view.ViewSelectionModel;
import image.scan.transformer.view.WarpView;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DocumentPoolImpl implements DocumentPool {
    private final JPanel poolPanel;
    private final MutableViewModel viewModel;
    private final ViewSelectionModel viewSelectionModel;
    /**
     * Views already shown as thumbnails, compared by their equals and hashCode.
     */
    private final Set<View> viewsWithThumbnail = new HashSet<View>();

    public DocumentPoolImpl(final MutableViewModel viewModel, final ViewSelectionModel viewSelectionModel) {
        this.viewModel = viewModel;
        this.viewSelectionModel = viewSelectionModel;
        this.poolPanel = new JPanel();
        final JLabel textLabel = new JLabel("blubbbblubbbblubbbblubbbblubbb");
        this.poolPanel.add(textLabel);

        // Built with the panel it lays out; the label, added first, stays on top and the
        // thumbnails stack below it in the order they are added.
        final BoxLayout boxLayout = new BoxLayout(this.poolPanel, BoxLayout.Y_AXIS);
        this.poolPanel.setLayout(boxLayout);
        for (final View view : viewModel.getViews()) {
            addNewViewAndRepaint(view);
        }

        // Registered after the initial loop, so later selections are the only other source of
        // thumbnails.
        viewSelectionModel.addViewSelectionListener(new MyListener());
    }

    private void addNewViewAndRepaint(final View view) {
        final BufferedImage warpedImage = view.accept(new MyViewVisitor());
        // Only warp views produce an image; edit and image views return null and get no thumbnail.
        // A view that already has its thumbnail gets no second one.
        if (warpedImage != null && viewsWithThumbnail.add(view)) {
            final MyJPanel panel = new MyJPanel(new BorderLayout(), warpedImage);
            this.poolPanel.add(panel);
            // Revalidate redoes the layout for the added child, and repaint draws it.
            this.poolPanel.revalidate();
            this.poolPanel.repaint();
        }
    }

    @Override
    public void removeDocument(@NotNull final View view) {
        // Only the view model changes here; the view's thumbnail panel and its set entry are left
        // as they are.
        this.viewModel.removeView(view);
    }

    @NotNull
    @Override
    public JComponent toComponent() {
        return this.poolPanel;
    }

    /**
     * A warp view whose warped image is still null gets no panel and is not recorded, so a later
     * selection can still add it once the image is set.
     */
    private class MyViewVisitor implements View.ViewVisitor<BufferedImage> {
        @Override
        public BufferedImage visit(@NotNull final EditView view) {
            return null;
        }

        @Override
        public BufferedImage visit(@NotNull final WarpView view) {
            return view.getWarpedImage();
        }

        @Override
        public BufferedImage visit(@NotNull final ImageView view) {
            return null;
        }
    }

    private class MyListener implements ViewSelectionModel.ViewSelectionListener {
        @Override
        public void viewSelected(@Nullable final View oldView, @Nullable final View newView) {
            // The first selection of a view with a warped image appends its thumbnail panel;
            // earlier panels stay.
            if (newView != null) {
                addNewViewAndRepaint(newView);
            }
        }
    }

    /**
     * Paints a fixed image scaled to the pool's current width on every paint, so thumbnails follow
     * resizing of the pool.
     */
    private class MyJPanel extends JPanel {
        private final BufferedImage image;

        MyJPanel(final BorderLayout layout, final BufferedImage image) {
            super(layout);
            this.image = image;
        }

        @Override
        public void paintComponent(final Graphics g) {
            final AffineTransform at = new AffineTransform();
            // Drawing goes through a copy that is disposed afterwards, leaving the Graphics passed
            // in by Swing as it was.
            final Graphics2D g2d = (Graphics2D) g.create();
            // One factor for both axes keeps the aspect ratio: with a 200 px wide pool and a 1000
            // x 1400 image, the scale is 0.2 and the image is drawn at 200 x 280.
            final double scale = (double) DocumentPoolImpl.this.poolPanel.getWidth() / this.image.getWidth();
            // Before layout the pool width is 0, so the scale is 0 and nothing is drawn until a
            // later paint.
            at.scale(scale, scale);
            g2d.drawImage(this.image, at, null);
            g2d.dispose();
        }
    }
}
