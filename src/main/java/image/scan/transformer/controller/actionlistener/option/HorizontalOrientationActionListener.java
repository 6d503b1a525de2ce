/*
 * Sets the paper format model's orientation to horizontal when the action fires, but only while an
 * edit view is selected; in warp and image views the visitor returns without changes. Only the
 * orientation is set here, and this listener does not rebuild the paper format itself.
 */
package image.scan.transformer.controller.actionlistener.option;

import image.scan.transformer.model.image.format.MutablePaperFormatModel;
import image.scan.transformer.model.image.format.Orientation;
import image.scan.transformer.view.EditView;
import image.scan.transformer.view.ImageView;
import image.scan.transformer.view.MutableViewSelectionModel;
import image.scan.transformer.view.View;
import image.scan.transformer.view.WarpView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jetbrains.annotations.NotNull;

public final class HorizontalOrientationActionListener implements ActionListener {

    private final MutableViewSelectionModel viewSelectionModel;
    private final MutablePaperFormatModel paperFormatModel;

    public HorizontalOrientationActionListener(MutableViewSelectionModel viewSelectionModel, MutablePaperFormatModel paperFormatModel) {

        this.viewSelectionModel = viewSelectionModel;
        this.paperFormatModel = paperFormatModel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        this.viewSelectionModel.getSelectedView().accept(new View.ViewVisitor<Void>() {
            @Override
            public Void visit(@NotNull EditView editView) {

                // The A4 and A5 listeners read this value when they build a new format, so
                // choosing horizontal first makes the next format choice use it.
                HorizontalOrientationActionListener.this.paperFormatModel.setOrientation(Orientation.HORIZONTAL);

                return null;
            }

            @Override
            public Void visit(@NotNull WarpView warpView) {
                return null;
            }

            @Override
            public Void visit(@NotNull ImageView imageView) {
                return null;
            }
        });
    }
}
