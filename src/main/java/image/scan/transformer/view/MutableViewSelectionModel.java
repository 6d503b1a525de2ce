/*
 * Adds a way to set the selected view to ViewSelectionModel.
 */
package image.scan.transformer.view;

import org.jetbrains.annotations.NotNull;

public interface MutableViewSelectionModel extends ViewSelectionModel {

    void setSelectedView(@NotNull View view) ;
}
