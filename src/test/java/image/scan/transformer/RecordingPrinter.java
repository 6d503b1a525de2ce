/*
 * Gives the print dialogs a single print service that records pages instead of printing them.
 * Lookup returns INSTANCE for every query and as the default. A job made by createPrintJob casts
 * the doc's print data to a Pageable. render then draws each page onto a white image and appends
 * that image and its page format to the static pages and pageFormats lists. Every job shares those
 * lists, and nothing here clears them, so pages from earlier prints stay in them. Media is the
 * only attribute category offered.
 */
package image.scan.transformer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.PrinterName;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

/**
 * A print service of the tests' own, found by Java's print dialogs through
 * META-INF/services/javax.print.PrintServiceLookup: it offers A4, A5 and Legal paper and renders
 * every page it is sent into an image, as a printer would put it on paper.
 */
public final class RecordingPrinter implements PrintService {

    /**
     * The one service that every lookup returns and that every job names as its own.
     */
    static final RecordingPrinter INSTANCE = new RecordingPrinter();

    /**
     * Rendered pages in print order across all jobs; the image at index i of pages goes with the
     * format at index i of pageFormats.
     */
    static final List<BufferedImage> pages = new ArrayList<>();
    static final List<PageFormat> pageFormats = new ArrayList<>();

    /**
     * Only service-formatted flavors are offered, so print data arrives as a Printable or Pageable
     * object, not as a byte stream.
     */
    private static final DocFlavor[] FLAVORS = {DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE};
    private static final MediaSizeName[] PAPERS = {MediaSizeName.ISO_A4, MediaSizeName.ISO_A5, MediaSizeName.NA_LEGAL};

    /**
     * Answers every lookup with INSTANCE, whatever flavor or attributes are asked for.
     */
    public static final class Lookup extends PrintServiceLookup {
        @Override
        public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
            return new PrintService[] {INSTANCE};
        }

        @Override
        public PrintService[] getPrintServices() {
            return new PrintService[] {INSTANCE};
        }

        /**
         * An empty array means that no multi-doc service is offered.
         */
        @Override
        public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
            return new MultiDocPrintService[0];
        }

        @Override
        public PrintService getDefaultPrintService() {
            return INSTANCE;
        }
    }

    /**
     * Renders the pages of a pageable until its printable says there are no more.
     */
    private static void render(Pageable pageable) throws PrinterException {
        // At most 10 pages are rendered; a pageable with more is cut off at that point without an
        // error. getPageFormat and getPrintable are called for an index before print says whether
        // that page exists, so the pageable is asked about the index just past its last page.
        for (int index = 0; index < 10; index++) {
            PageFormat format = pageable.getPageFormat(index);
            // The image is the page format's size in points, truncated to whole pixels; a page of
            // 595.3 x 841.9 points gives a 595 x 841 image.
            BufferedImage page = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = page.createGraphics();
            // Each page starts white, like paper, so anything the printable leaves undrawn reads
            // as white.
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, page.getWidth(), page.getHeight());
            int result = pageable.getPrintable(index).print(g, format, index);
            g.dispose();
            // The image for the first missing page is dropped here, so pages holds only pages that
            // were drawn.
            if (result == Printable.NO_SUCH_PAGE) {
                return;
            }
            pages.add(page);
            pageFormats.add(format);
        }
    }

    @Override
    public String getName() {
        return "Recording printer";
    }

    @Override
    public DocPrintJob createPrintJob() {
        return new DocPrintJob() {
            @Override
            public PrintService getPrintService() {
                return INSTANCE;
            }

            @Override
            public PrintJobAttributeSet getAttributes() {
                return new HashPrintJobAttributeSet();
            }

            @Override
            public void addPrintJobListener(PrintJobListener listener) {
            }

            @Override
            public void removePrintJobListener(PrintJobListener listener) {
            }

            @Override
            public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
            }

            @Override
            public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
            }

            // A doc whose data is only a Printable fails the cast to Pageable. That
            // ClassCastException, like any failure inside render, is rethrown as a PrintException.
            @Override
            public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
                try {
                    render((Pageable) doc.getPrintData());
                } catch (Exception e) {
                    throw new PrintException(e);
                }
            }
        };
    }

    @Override
    public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    @Override
    public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    /**
     * A new set is built on each call, and it holds only the printer name.
     */
    @Override
    public PrintServiceAttributeSet getAttributes() {
        PrintServiceAttributeSet attributes = new HashPrintServiceAttributeSet();
        attributes.add(new PrinterName(getName(), null));
        return attributes;
    }

    /**
     * Any category other than PrinterName gives null, since the set holds nothing else.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
        return (T) getAttributes().get(category);
    }

    @Override
    public DocFlavor[] getSupportedDocFlavors() {
        return FLAVORS.clone();
    }

    @Override
    public boolean isDocFlavorSupported(DocFlavor flavor) {
        return Arrays.asList(FLAVORS).contains(flavor);
    }

    @Override
    public Class<?>[] getSupportedAttributeCategories() {
        return new Class<?>[] {Media.class};
    }

    @Override
    public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
        return category == Media.class;
    }

    /**
     * A4 is the default paper; every other category has no default.
     */
    @Override
    public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
        return category == Media.class ? MediaSizeName.ISO_A4 : null;
    }

    @Override
    public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
        return category == Media.class ? PAPERS.clone() : null;
    }

    /**
     * Any value not among the three papers, including every attribute that is not a paper, is
     * reported as unsupported, whatever the flavor.
     */
    @Override
    public boolean isAttributeValueSupported(Attribute value, DocFlavor flavor, AttributeSet attributes) {
        return Arrays.asList(PAPERS).contains(value);
    }

    /**
     * Returning null reports no unsupported attributes, so every request is accepted as it is.
     */
    @Override
    public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
        return null;
    }

    /**
     * No UI factory is offered, so the dialogs show only their standard panels.
     */
    @Override
    public ServiceUIFactory getServiceUIFactory() {
        return null;
    }
}
