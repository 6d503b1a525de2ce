/*
 * Switches the paper format to A5 when the action fires, but only while an edit view is selected.
 * The selected view is dispatched through a visitor, and the warp and image view branches return
 * without changes. The new format is built from the rotator and the model's current orientation,
 * so choosing A5 keeps the orientation already chosen.
 */
package image.scan.transformer.controller.actionlistener.option;

import image.scan.transformer.controller.ImageRotator;
import image.scan.transformer.model.image.format.FormatType;
import image.scan.transformer.model.image.format.MutablePaperFormatModel;
import image.scan.transformer.model.image.format.PaperFormat;
import image.scan.transformer.model.image.format.impl.FormatFactoryImpl;
import image.scan.transformer.view.EditView;
import image.scan.transformer.view.ImageView;
import image.scan.transformer.view.MutableViewSelectionModel;
import image.scan.transformer.view.View;
import image.scan.transformer.view.WarpView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jetbrains.annotations.NotNull;

public final class A5PaperFormatActionListener implements ActionListener {

    private final MutableViewSelectionModel viewSelectionModel;
    private final MutablePaperFormatModel paperFormatModel;
    private final ImageRotator imageRotator;

    public A5PaperFormatActionListener(MutableViewSelectionModel viewSelectionModel, MutablePaperFormatModel paperFormatModel, ImageRotator imageRotator) {

        this.viewSelectionModel = viewSelectionModel;
        this.paperFormatModel = paperFormatModel;
        this.imageRotator = imageRotator;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {

        // The view is read at click time, so the same listener acts or does nothing depending on
        // which view is selected at that moment.
        this.viewSelectionModel.getSelectedView().accept(new View.ViewVisitor<Void>() {
            @Override
            public Void visit(@NotNull EditView editView) {

                // Orientation is read before setPaperFormat, so a vertical model passes VERTICAL
                // into the factory; a new factory instance is created on each click.
                PaperFormat paperFormat = new FormatFactoryImpl().createPaperFormat(FormatType.A5, A5PaperFormatActionListener.this.imageRotator, A5PaperFormatActionListener.this.paperFormatModel.getOrientation());

                A5PaperFormatActionListener.this.paperFormatModel.setPaperFormat(paperFormat);

                return null;

            }

            @Override
            public Void visit(@NotNull WarpView warpView) {
                // Ignored outside the edit view; the model keeps its previous format.
                return null;
            }

            @Override
            public Void visit(@NotNull ImageView imageView) {
                return null;
            }
        });
    }
}
