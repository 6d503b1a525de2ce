package image.scan.transformer.model.localizer;

import java.util.Locale;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

/**
 * Model for all locale related data.
 */
public interface LocalizerModel {

  /**
   * Receives no arguments, so a listener must read the new locale or bundle from the model itself.
   * Implementations may call it even when the locale value did not change.
   */
  @FunctionalInterface
  public static interface Listener {

    void localeChanged();
  }

  /**
   * Returns the locale sensitive resource bundle determined by the current locale.
   *
   * @return locale sensitive resource bundle for the current locale, cannot be null.
   */
  @NotNull
  public ResourceBundle getLocalizedResourceBundle();

  /**
   * Sets the current locale.
   *
   * @param aLocale          not null locale
   * @param aDefaultLocale   not null default locale
   */
  public void setLocale(@NotNull Locale aLocale, final Locale aDefaultLocale);

  /**
   * Returns the current locale.
   *
   * @return not null locale.
   */
  @NotNull
  public Locale getLocale();

  /**
   * Adds a listener that is informed whenever the current locale changes.
   *
   * @param aListener listener, cannot be null
   */
  public void addListener(@NotNull LocalizerModel.Listener aListener);


  /**
   * Removes the listener from those that want to be informed of the change of the current locale.
   *
   * @param aListener listener, cannot be null
   */
  public void removeListener(@NotNull LocalizerModel.Listener aListener);
}
