/*
 * Saves the warped image of the selected view as a JPEG or a single-page PDF. actionPerformed
 * shows a save dialog and, for a warp view, runs the image through a FileOutputPreparator with the
 * current rotation, paper format and quality. It then passes the dialog result, the image and the
 * lowercased description of the chosen filter to save. save appends a missing extension and asks
 * before overwriting, and writeFile picks the encoder from the description's first letters, jpg or
 * pdf. Other views are ignored.
 */
package image.scan.transformer.controller.actionlistener.file;

import image.scan.transformer.controller.ImageRotator;
import image.scan.transformer.controller.actionlistener.file.impl.FileOutputPreparatorImpl;
import image.scan.transformer.model.image.format.MutablePaperFormatModel;
import image.scan.transformer.model.image.format.Orientation;
import image.scan.transformer.model.image.format.PaperFormatModel;
import image.scan.transformer.model.image.format.PaperFormatVisitor;
import image.scan.transformer.model.image.format.impl.A4;
import image.scan.transformer.model.image.format.impl.A5;
import image.scan.transformer.model.quality.MutableQualityModel;
import image.scan.transformer.model.quality.Quality;
import image.scan.transformer.view.EditView;
import image.scan.transformer.view.ImageView;
import image.scan.transformer.view.MutableViewSelectionModel;
import image.scan.transformer.view.View;
import image.scan.transformer.view.WarpView;
import image.scan.transformer.view.impl.ImageRotation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.pdfbox.exceptions.COSVisitorException;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.edit.PDPageContentStream;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDJpeg;
import org.jetbrains.annotations.NotNull;

public final class FileOutputActionListener implements ActionListener {

    private final Log log = LogFactory.getFactory().getInstance(getClass());

    private final MutableViewSelectionModel viewSelectionModel;
    private final MutablePaperFormatModel paperFormatModel;
    private final ImageRotator imageRotator;
    private final MutableQualityModel qualityModel;
    private final JFileChooser jFileChooser;

    public FileOutputActionListener(MutableViewSelectionModel viewSelectionModel, MutablePaperFormatModel paperFormatModel, ImageRotator imageRotator,
            MutableQualityModel qualityModel) {
        super();
        this.viewSelectionModel = viewSelectionModel;
        this.paperFormatModel = paperFormatModel;
        this.imageRotator = imageRotator;
        this.qualityModel = qualityModel;

        // The chooser is created once, so the last folder and filter carry over between saves.
        jFileChooser = new JFileChooser();
        jFileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.isDirectory() || f.getName().toLowerCase().endsWith(".jpg");
            }

            @Override
            public String getDescription() {
                return "JPG - JPG Format";
            }
        });
        jFileChooser.setAcceptAllFileFilterUsed(false);
        // The filter set last, PDF, is the one selected when the dialog first opens.
        jFileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.isDirectory() || f.getName().toLowerCase().endsWith(".pdf");
            }

            @Override
            public String getDescription() {
                return "PDF - PDF Dokument";
            }
        });
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The selected file is read whatever the result is; save checks the result itself, so
        // cancel leads to no write.
        final int result = jFileChooser.showSaveDialog(null);
        final File file = jFileChooser.getSelectedFile();

        if (file != null) {
            View selectedView = viewSelectionModel.getSelectedView();
            // Nothing is saved when no view is selected.
            if (selectedView != null) {
                selectedView.accept(new View.ViewVisitor<Void>() {

                    @Override
                    public Void visit(@NotNull EditView view) {
                        return null;
                    }

                    @Override
                    public Void visit(@NotNull WarpView view) {
                        BufferedImage bufferedOutFile = view.getWarpedImage();
                        // Rotation, paper format and quality are applied before encoding, so the
                        // saved file can differ from the displayed image.
                        bufferedOutFile = prepareOutputFile(bufferedOutFile, imageRotator);
                        FileFilter fileFilter = jFileChooser.getFileFilter();
                        fileFilter.accept(file);

                        // Example: the JPG filter yields "jpg - jpg format" and the PDF filter
                        // "pdf - pdf dokument"; only the leading three letters are tested later.
                        final String format = fileFilter.getDescription().toLowerCase();

                        save(result, jFileChooser, bufferedOutFile, format);

                        return null;
                    }

                    @Override
                    public Void visit(@NotNull ImageView view) {
                        return null;
                    }
                });
            }
        }
    }

    /**
     * Returns true on cancel and after a completed write. Returns false when overwriting is
     * refused, when writing fails, or when the result is neither approve nor cancel.
     */
    private boolean save(int result, JFileChooser chooser, BufferedImage bufferedImage, final String format) {
        if (result == JFileChooser.CANCEL_OPTION) {
            return true;
        } else if (result == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            File outFile = file;

            try {
                // If resolving the canonical path fails, outFile stays the file as chosen, with no
                // extension added.
                outFile = createOutputFileName(file, format);
            } catch (IOException e) {
                log.debug("IOException", e);
            }
            if (outFile.exists()) {
                int answer = JOptionPane.showConfirmDialog(null, "Datei überschreiben?", "Dateiname existiert bereits", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                // Only the OK answer lets the write go ahead; Cancel and closing the prompt stop it.
                if (answer != JOptionPane.OK_OPTION) {
                    return false;
                }
            }
            return writeFile(bufferedImage, outFile, format);
        }
        return false;
    }

    /**
     * The result is false when writing fails; the user is then told that the file was not saved.
     */
    private boolean writeFile(BufferedImage bufferedImage, File outFile, final String format) {
        // The format is lowercased again here, so callers may pass it in any case.
        if (format.toLowerCase().startsWith("pdf")) {
            try {
                saveAsPdf(bufferedImage, outFile);
            } catch (COSVisitorException e) {
                log.debug("COSVisitorException", e);
                fileCouldNotBeSavedErrorMessage();
                return false;
            } catch (IOException e) {
                log.debug("IOException", e);
                fileCouldNotBeSavedErrorMessage();
                return false;
            }
        } else if (format.toLowerCase().startsWith("jpg")) {
            try {
                int w = bufferedImage.getWidth();
                int h = bufferedImage.getHeight();
                // copy into a plain RGB image before writing it as JPEG
                BufferedImage bufferedImageTemp = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);

                // getRGB and setRGB pass pixels as default sRGB ARGB values, so the copy loses any
                // alpha channel and ends up with a uniform RGB layout.
                for (int x = 0; x < w; ++x) {
                    for (int y = 0; y < h; ++y) {
                        bufferedImageTemp.setRGB(x, y, bufferedImage.getRGB(x, y));
                    }
                }

                ImageIO.write(bufferedImageTemp, "jpg", outFile);
            } catch (IOException e1) {
                log.debug("IOException", e1);
                fileCouldNotBeSavedErrorMessage();
                return false;

            }
        }
        return true;
    }

    /**
     * Builds a one-page document and writes it to outFile. The document is closed in finally even
     * when adding the image or saving throws.
     */
    private void saveAsPdf(BufferedImage bufferedImage, File outFile) throws IOException, COSVisitorException {
        PDDocument pdDocument = null;
        try {
            pdDocument = new PDDocument();
            // The paper format picks the initial page size, A4 or A5, but the media and crop boxes
            // set below replace it with the image's pixel size.
            PDRectangle format = (PDRectangle) paperFormatModel.getPaperFormat().accept(new PaperFormatVisitor<PDRectangle>() {

                @Override
                public PDRectangle visit(@NotNull A5 paperFormat) {
                    return PDPage.PAGE_SIZE_A5;
                }

                @Override
                public PDRectangle visit(@NotNull A4 paperFormat) {
                    return PDPage.PAGE_SIZE_A4;
                }
            });
            PDPage pdPage = new PDPage(format);
            pdDocument.addPage(pdPage);
            // The box corners come from the image: a 2480 x 3508 image gives lower-left (0, 3508)
            // and upper-right (2480, 0).
            PDRectangle pageSize = new PDRectangle();
            pageSize.setLowerLeftX(0);
            pageSize.setLowerLeftY(bufferedImage.getHeight());
            pageSize.setUpperRightX(bufferedImage.getWidth());
            pageSize.setUpperRightY(0);
            pdPage.setMediaBox(pageSize);
            pdPage.setCropBox(pageSize);
            // The image is embedded JPEG-encoded and drawn at the page origin.
            PDJpeg pdImage = new PDJpeg(pdDocument, bufferedImage);

            PDPageContentStream contentStream = new PDPageContentStream(pdDocument, pdPage);
            contentStream.drawImage(pdImage, 0, 0);
            // The content stream is closed before save so that its drawing is written into the
            // page.
            contentStream.close();

            pdDocument.save(outFile.getAbsolutePath());
        } finally {
            if (pdDocument != null) {
                pdDocument.close();
            }
        }
    }

    private BufferedImage scaleImageByQuality(BufferedImage img, PaperFormatModel paperFormatModel, Quality quality, PDRectangle mediaBox) {
        double dpi = 0;
        double pdfDimension = 0;

        if (paperFormatModel.getOrientation().equals(Orientation.VERTICAL))
            pdfDimension = mediaBox.getWidth();
        else
            pdfDimension = mediaBox.getHeight();

        AffineTransform at = new AffineTransform();
        double width = img.getWidth(null);
        double height = img.getHeight(null);

        double ratioWidth = pdfDimension / width;
        at.scale(ratioWidth, ratioWidth);
        AffineTransformOp scaleOp = new AffineTransformOp(at, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
        img = scaleOp.filter(img, null);
        return img;
    }

    /**
     * A new FileOutputPreparatorImpl is made on each call, and the rotation is read from the
     * rotator at save time.
     */
    private BufferedImage prepareOutputFile(BufferedImage bufferedOutFile, ImageRotator imageRotator) {
        ImageRotation rotation = imageRotator.getRotation();
        final FileOutputPreparator fileOutputPreparator = new FileOutputPreparatorImpl();
        return fileOutputPreparator.prepareOutputFile(bufferedOutFile, rotation, paperFormatModel, qualityModel);
    }

    /**
     * Shown for every failed write; the message says the file could not be saved and may already
     * be open in another program.
     */
    private void fileCouldNotBeSavedErrorMessage() {
        JOptionPane.showMessageDialog(null,
                "Die Datei konnte nicht gespeichert"
                + " werden. Eventuell ist sie bereits in einem anderen Programm ge" + "öffnet.",
                "Fehler beim Speichern", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * With the accept-all filter off, format always starts with jpg or pdf, so one of the branches
     * sets outFile.
     */
    private File createOutputFileName(File file, final String format) throws IOException {
        // Example: a chosen file named page with format jpg becomes its canonical path plus .jpg.
        // Page.PDF with format pdf is kept unchanged because the extension check ignores case.
        File outFile = null;

        if (format.toLowerCase().startsWith("jpg")) {
            if (!file.getName().toLowerCase().endsWith(".jpg")) {
                String name = file.getCanonicalPath() + ".jpg";
                outFile = new File(name);
            } else
                outFile = file;
        } else if (format.toLowerCase().startsWith("pdf")) {
            if (!file.getName().toLowerCase().endsWith(".pdf")) {
                String name = file.getCanonicalPath() + ".pdf";
                outFile = new File(name);
            } else
                outFile = file;
        }
        return outFile;
    }
}
