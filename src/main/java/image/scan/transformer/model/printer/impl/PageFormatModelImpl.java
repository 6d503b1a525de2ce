package image.scan.transformer.model.printer.impl;

import image.scan.transformer.model.printer.PageFormatModel;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;

import org.jetbrains.annotations.NotNull;

/**
 * The model for the current page format to be used for printing (preview).
 */
public final class PageFormatModelImpl implements PageFormatModel {

  private PageFormat pageFormat;

  public PageFormatModelImpl() {
    // Starts from the printer's default page, then extends its imageable area to the whole sheet.
    this.pageFormat = PrinterJob.getPrinterJob().defaultPage();
    this.pageFormat = setNoBorders(this.pageFormat);
  }

  @Override
  public PageFormat getPageFormat() {
    return this.pageFormat;
  }

  /**
   * Sets the given page format, with its imageable area extended to the whole paper.
   *
   * @param imageDrawedPageFormat printed page format object, cannot be null.
   */
  @Override
  public void setPageFormat(@NotNull final PageFormat imageDrawedPageFormat) {
    // The given object is changed in place and stored without a copy, so the caller's PageFormat
    // loses its margins too.
    this.pageFormat = setNoBorders(imageDrawedPageFormat);
  }

  /**
   * Extends the imageable area of the given page format to the whole paper.
   *
   * @param format not null printer page format.
   * @return the same page format object
   */
  private PageFormat setNoBorders(final PageFormat format) {

    // getPaper returns a copy, so the changed paper must be set back on the format or the change
    // is lost. For example, an A4 sheet of 595 x 842 points gets the imageable area 0, 0, 595,
    // 842.
    final Paper paper = format.getPaper();
    // set area that is printable for physical size
    paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
    // update the paper with the new areas
    format.setPaper(paper);

    return format;
  }
}
