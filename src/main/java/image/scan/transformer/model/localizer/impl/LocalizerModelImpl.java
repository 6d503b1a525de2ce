package image.scan.transformer.model.localizer.impl;

import image.scan.transformer.model.localizer.LocalizerModel;

import java.util.Collection;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Model for locale related data.
 *
 * <p>NOTE: Call the setLocale method whenever you need to change the locale. Always use the ResourceBundle from the
 * LocalizerModel when getting localized strings; it is not enough to keep an old reference, since the ResourceBundle
 * object is replaced on every locale change.</p>
 *
 */
public final class LocalizerModelImpl implements LocalizerModel {

  /**
   * Base name of the resource bundle that contains all localized keys.
   */
  private static final String BASE_NAME = "localization.photoscanner";

  /**
   * The listener on localization changes.
   */
  private final Collection<LocalizerModel.Listener> listeners;

  /**
   * The current locale.
   */
  private Locale locale;

  /**
   * The current resource bundle, depending on the locale (changes if locale changes).
   */
  private ResourceBundle localization;

  public LocalizerModelImpl() {
    // A set, so adding the same listener twice registers it once. Iteration works on a snapshot,
    // so listeners may add or remove listeners during notification without an exception.
    this.listeners = new CopyOnWriteArraySet<>();
    // default locale
    this.locale = new Locale("en", "EN");
    // The bundle is loaded here, so a missing base bundle fails at construction with
    // MissingResourceException.
    this.localization = ResourceBundle.getBundle(BASE_NAME, locale);
  }

  @NotNull
  @Override
  public ResourceBundle getLocalizedResourceBundle() {
    return this.localization;
  }

  @Override
  public void setLocale(@NotNull final Locale aLocale, final Locale aDefaultLocale) {

    // The bundle follows aLocale, but the JVM and Swing defaults follow aDefaultLocale, so the two
    // can differ. aDefaultLocale must be non-null, because Locale.setDefault throws
    // NullPointerException on null.
    this.locale = aLocale;
    // set the default locale for the JVM and Swing components
    Locale.setDefault(aDefaultLocale);
    JComponent.setDefaultLocale(aDefaultLocale);
    // reload resource bundle
    this.localization = ResourceBundle.getBundle(BASE_NAME, aLocale);
    // inform all listeners
    for (final LocalizerModel.Listener listener : this.listeners) {
      // Listeners run only after the new bundle is in place, so their lookups see the new locale.
      // They run on every call, even when the locale is unchanged.
      listener.localeChanged();
    }
  }

  @NotNull
  @Override
  public Locale getLocale() {
    return this.locale;
  }

  @Override
  public void addListener(@NotNull final LocalizerModel.Listener aListener) {
    this.listeners.add(aListener);
  }

  @Override
  public void removeListener(@NotNull final LocalizerModel.Listener aListener) {
    this.listeners.remove(aListener);
  }
}
