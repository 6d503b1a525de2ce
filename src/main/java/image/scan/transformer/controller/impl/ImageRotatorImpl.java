/*
 * Holds an image's current rotation and steps it through the fixed cycle NORTH, EAST, SOUTH, WEST,
 * notifying registered listeners after each step. rotateLeft and rotateRight find the current
 * rotation in that cycle and move to the neighbouring entry, wrapping at both ends. setRotation
 * replaces the value without notifying anyone.
 */
package image.scan.transformer.controller.impl;

import image.scan.transformer.controller.ImageRotator;
import image.scan.transformer.view.impl.ImageRotation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;

/**
 * The default implementation of {@link image.scan.transformer.controller.ImageRotator}
 */
public final class ImageRotatorImpl implements ImageRotator {

  private final ArrayList<ImageRotation> imageRotations;

  /**
   * A copy-on-write set stores a listener added twice only once, and each notification iterates a
   * snapshot, so a listener may add or remove listeners from inside its callback.
   */
  private final Collection<RotationListener> rotationListeners = new CopyOnWriteArraySet<RotationListener>();

  private ImageRotation rotation;

  public ImageRotatorImpl(ImageRotation rotation) {
    this.rotation = rotation;
    imageRotations = new ArrayList<ImageRotation>();
    imageRotations.add(ImageRotation.NORTH);
    imageRotations.add(ImageRotation.EAST);
    imageRotations.add(ImageRotation.SOUTH);
    imageRotations.add(ImageRotation.WEST);
  }

  @NotNull
  public ImageRotation getRotation() {
    return rotation;
  }

  public void setRotation(@NotNull ImageRotation rotation) {
    this.rotation = rotation;
  }

  /**
   * If the current rotation is not one of the four cycle entries, no index matches, so the
   * rotation stays as it is and no listener is called.
   */
  public void rotateLeft() {
    final int size = imageRotations.size();
    for (int i = 0; i < size; i++) {
      final ImageRotation imageRotation = imageRotations.get(i);
      if (imageRotation.equals(rotation)) {
        // Java's % keeps the sign of the dividend, so for NORTH at index 0 this gives -1; the
        // branch below then computes (0 + 4 - 1) % 4 = 3, which is WEST.
        int prevIndex = (i - 1) % size;
        if(prevIndex<0) {
          prevIndex = (i + size  - 1 ) % size;
        }
        rotation = imageRotations.get(prevIndex);
        notifyImageRotated();
        break;
      }
    }
  }

  private void notifyImageRotated() {
    for (final RotationListener rotationListener : rotationListeners) {
      rotationListener.rotated(rotation);
    }
  }

  public void rotateRight() {
    final int size = imageRotations.size();
    for (int i = 0; i < size; i++) {
      final ImageRotation rotationStep = imageRotations.get(i);
      if (rotationStep.equals(rotation)) {
        // Wraps past the end: WEST at index 3 gives (3 + 1) % 4 = 0, which is NORTH.
        final int nextIndex = (i + 1) % size;
        rotation = imageRotations.get(nextIndex);
        notifyImageRotated();
        break;
      }
    }
  }

  public void addRotationListener(@NotNull RotationListener rotationListener) {
    rotationListeners.add(rotationListener);
  }

  public void removeRotationListener(@NotNull RotationListener rotationListener) {
    rotationListeners.remove(rotationListener);
  }
}
