/*
 * A view of one image handle that paints into a given width and height and accepts View.Listener
 * registrations. accept lets a ViewVisitor pick its visit overload for edit, warp or image views
 * and returns that overload's result.
 */
package image.scan.transformer.view;

import image.scan.transformer.model.image.ImageHandle;

import java.awt.Graphics;

import org.jetbrains.annotations.NotNull;

public interface View {
    @NotNull
    ImageHandle getImageHandle();

    void addListener(@NotNull View.Listener listener);

    void removeListener(@NotNull View.Listener listener);

    void updateView() ;

    void paint(@NotNull Graphics g, int width, int height);

    <T> T accept(@NotNull ViewVisitor<T> visitor);

    public interface Listener {
        void viewUpdated(View view);
    }
    public interface ViewVisitor<T> {
        T visit(@NotNull EditView view);

        T visit(@NotNull WarpView view);

        T visit(@NotNull ImageView view);
    }

}
