/*
 * Opens the printer page-setup dialog seeded with the page format held by PageFormatModel and
 * stores the dialog's result back in that model.
 */
package image.scan.transformer.controller.actionlistener.printer;

import image.scan.transformer.model.printer.PageFormatModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

public final class FilePageSetupAction implements ActionListener {
	
	private final PageFormatModel formatModel;

	
	public FilePageSetupAction(PageFormatModel formatModel) {
		this.formatModel = formatModel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {		
		// pageDialog returns the passed format if the user cancels, or a new one otherwise, so the
		// model always receives a format.
		PageFormat format = PrinterJob.getPrinterJob().pageDialog(formatModel.getPageFormat());
		formatModel.setPageFormat(format);
	}
}
