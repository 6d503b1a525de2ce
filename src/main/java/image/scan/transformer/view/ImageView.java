/*
 * Marker type that lets a ViewVisitor tell plain image views apart.
 */
package image.scan.transformer.view;

public interface ImageView extends View {
}
