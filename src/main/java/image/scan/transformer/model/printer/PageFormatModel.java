package image.scan.transformer.model.printer;

import java.awt.print.PageFormat;

import org.jetbrains.annotations.NotNull;

/**
 * The representation of the current page format, used for printing documents and previewing them.
 */
public interface PageFormatModel {

  /**
   * Returns the format to be used for printing.
   *
   * @return page format
   */
  public PageFormat getPageFormat();

  /**
   * Sets the page format used for printing.
   *
   * @param aPageFormat a page format, cannot be null.
   */
  public void setPageFormat(@NotNull final PageFormat aPageFormat);
}
