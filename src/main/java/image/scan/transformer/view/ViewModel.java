/*
 * Read access to the current views, either all at once or looked up by image handle, where getView
 * may return null when no view matches. Listeners are told of views added and removed.
 */
package image.scan.transformer.view;

import image.scan.transformer.model.image.ImageHandle;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ViewModel {
    @NotNull
    Collection<View> getViews() ;
    @Nullable
    View getView(@NotNull ImageHandle imageHandle) ;
    void addListener(@NotNull Listener listener) ;
    void removeListener(@NotNull Listener listener) ;

    public interface Listener {
        void viewAdded(@NotNull View view) ;
        void viewRemoved(@NotNull View view) ;
    }

}
