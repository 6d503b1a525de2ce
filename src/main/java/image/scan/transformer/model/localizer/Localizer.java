/*
 * Singleton that fills Swing menu items, buttons, labels, tooltips and dialog titles with strings
 * from the current resource bundle and keeps them current. Each localize method sets the text once
 * from the key, then registers a listener on the shared LocalizerModel that repeats the same
 * lookup when localeChanged fires, so texts follow later setLocale calls. This class never removes
 * the listeners, so every registered component stays referenced by the model.
 */
package image.scan.transformer.model.localizer;

import image.scan.transformer.model.localizer.impl.LocalizerModelImpl;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;

import org.jetbrains.annotations.NotNull;

/**
 * Localizes the components of the GUI and updates their texts whenever the locale changes.
 */
public final class Localizer {

  /**
   * Created eagerly when the class loads, which also loads the default bundle through
   * LocalizerModelImpl at that moment.
   */
  private static final Localizer INSTANCE = new Localizer();

  private final LocalizerModel localizerModel;

  private Localizer() {
    localizerModel = new LocalizerModelImpl();
  }

  /**
   * Fetches the bundle from the model on every call instead of caching it, because the model
   * replaces the bundle object on each locale change; an unknown key makes
   * ResourceBundle.getString throw MissingResourceException.
   */
  public String localizeToString(@NotNull final String toLocalize) {
    return localizerModel.getLocalizedResourceBundle().getString(toLocalize);
  }

  public void localizeMenuAndInstallChangeListener(@NotNull final JMenuItem component,
      @NotNull final String localizedKey) {

    component.setText(localizeToString(localizedKey));
    // register for localization changes
    localizerModel.addListener(new LocalizerModel.Listener() {
      @Override
      public void localeChanged() {
        component.setText(localizeToString(localizedKey));
      }
    });
  }

  public void localizeButtonAndInstallChangeListener(@NotNull final AbstractButton component,
      @NotNull final String localizedKey) {

    component.setText(localizeToString(localizedKey));
    // register for localization changes
    localizerModel.addListener(new LocalizerModel.Listener() {
      @Override
      public void localeChanged() {
        component.setText(localizeToString(localizedKey));
      }
    });
  }

  public void localizeLabelAndInstallChangeListener(@NotNull final JLabel component,
      @NotNull final String localizedKey) {

    component.setText(localizeToString(localizedKey));
    // register for localization changes
    localizerModel.addListener(new LocalizerModel.Listener() {
      @Override
      public void localeChanged() {
        component.setText(localizeToString(localizedKey));
      }
    });
  }

  public void localizeDialogAndInstallChangeListener(@NotNull final JDialog component,
      @NotNull final String localizedKey) {

    component.setTitle(localizeToString(localizedKey));
    // register for localization changes
    localizerModel.addListener(new LocalizerModel.Listener() {
      @Override
      public void localeChanged() {
        component.setTitle(localizeToString(localizedKey));
      }
    });
  }

  /**
   * Sets the tooltip rather than the text, so one button can be registered here and in
   * localizeButtonAndInstallChangeListener with different keys.
   */
  public void localizeButtonToolTipAndInstallChangeListener(@NotNull final AbstractButton component,
      @NotNull final String localizedKey) {

    component.setToolTipText(localizeToString(localizedKey));
    // register for localization changes
    localizerModel.addListener(new LocalizerModel.Listener() {
      @Override
      public void localeChanged() {
        component.setToolTipText(localizeToString(localizedKey));
      }
    });
  }

  /**
   * Exposes the model so callers can call setLocale, which fires every listener installed through
   * this class.
   */
  public LocalizerModel getLocalizationModel() {
    return localizerModel;
  }

  public static Localizer getInstance() {
    return INSTANCE;
  }
}
