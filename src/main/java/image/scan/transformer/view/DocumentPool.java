/*
 * Removes views from the pool and exposes it as one Swing component.
 */
package image.scan.transformer.view;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public interface DocumentPool {
    void removeDocument(@NotNull View view) ;

    @NotNull
    JComponent toComponent() ;
}
