/*
 * Returns the selected view from a warp view to an edit view when triggered. A visitor on the
 * selected view acts only on WarpView. It builds an edit view from the same image handle, wired to
 * the view component's zoom model and rotator and to the raster model. It then swaps the new view
 * into the view model, selects it and resets rotation to NORTH. Edit views, image views and an
 * empty selection leave everything unchanged.
 */
package image.scan.transformer.controller.actionlistener.edit;

import image.scan.transformer.model.click.MutableRasterModel;
import image.scan.transformer.model.image.ImageHandle;
import image.scan.transformer.view.EditView;
import image.scan.transformer.view.ImageView;
import image.scan.transformer.view.MutableViewModel;
import image.scan.transformer.view.MutableViewSelectionModel;
import image.scan.transformer.view.View;
import image.scan.transformer.view.ViewComponent;
import image.scan.transformer.view.WarpView;
import image.scan.transformer.view.impl.EditViewFactoryImpl;
import image.scan.transformer.view.impl.ImageRotation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jetbrains.annotations.NotNull;

public final class StopTransformActionListener implements ActionListener {

    private final ViewComponent viewComponent;
    private final MutableViewSelectionModel viewSelectionModel;
    private final MutableRasterModel clickModel;
    private final MutableViewModel viewModel;

    public StopTransformActionListener(
            ViewComponent viewComponent,
            MutableViewSelectionModel viewSelectionModel,
            MutableRasterModel clickModel,
            MutableViewModel viewModel) {

        this.viewComponent = viewComponent;
        this.viewSelectionModel = viewSelectionModel;
        this.clickModel = clickModel;
        this.viewModel = viewModel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        final View selectedView = viewSelectionModel.getSelectedView();
        if( selectedView != null ) {
            selectedView.accept(new View.ViewVisitor<Void>() {

                @Override
                public Void visit(@NotNull EditView imageView) {
                    // nothing to do here ... there is no edit visualization to stop
                    return null;
                }

                @Override
                public Void visit(@NotNull WarpView warpView) {
                    ImageHandle imageHandle = warpView.getImageHandle();

                    // The new edit view reuses the warp view's image handle, so the same image
                    // comes back in edit mode.
                    View newView = new EditViewFactoryImpl(
                            viewComponent.getZoomModel(),
                            clickModel,
                            viewComponent.getImageRotator()).createView(imageHandle);
                    // The old view is removed before the new one is added and selected, so this
                    // step never leaves both views for the image in the view model.
                    viewModel.removeView(selectedView);
                    viewModel.addView(newView);
                    viewSelectionModel.setSelectedView(newView);
                    // Rotation goes back to NORTH after the swap, so the edit view starts
                    // unrotated.
                    viewComponent.getImageRotator().setRotation(ImageRotation.NORTH);
                    return null;
                }

                @Override
                public Void visit(@NotNull ImageView imageView) {
                    return null;
                }
            });
        }

    }
}
