/*
 * Adds operations that add and remove views to ViewModel.
 */
package image.scan.transformer.view;

import org.jetbrains.annotations.NotNull;

public interface MutableViewModel extends ViewModel{
    void addView(@NotNull View view) ;
    void removeView(@NotNull View view);
}
