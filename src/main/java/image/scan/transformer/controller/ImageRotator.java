/*
 * Holds the current rotation of the displayed image, which is set directly or stepped left or
 * right, with listeners receiving the current rotation.
 */
package image.scan.transformer.controller;

import image.scan.transformer.view.impl.ImageRotation;

import org.jetbrains.annotations.NotNull;

public interface ImageRotator {

    @NotNull
    ImageRotation getRotation();

    void setRotation(@NotNull ImageRotation rotation);

    void rotateLeft();

    void rotateRight();

    void addRotationListener(@NotNull RotationListener rotationListener);

    void removeRotationListener(@NotNull RotationListener rotationListener);

    public static interface RotationListener {
        void rotated(@NotNull ImageRotation currentRotation);
    }
}
