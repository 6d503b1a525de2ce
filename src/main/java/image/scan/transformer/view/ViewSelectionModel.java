/*
 * Tracks which view, if any, is selected, so the getter may return null. Selection listeners
 * receive both the previous and the new view, and either may be null.
 */
package image.scan.transformer.view;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ViewSelectionModel {

    @Nullable
    View getSelectedView() ;

    void addViewSelectionListener(@NotNull ViewSelectionListener listener);

    void removeViewSelectionListener(@NotNull ViewSelectionListener listener);

    interface ViewSelectionListener {
        void viewSelected(@Nullable View oldView, @Nullable View newView) ;
    }
}
