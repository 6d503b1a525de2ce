/*
 * Builds the application toolbar once, in the constructor, by passing the ten action listeners to
 * a ToolBarBuilderImpl and keeping both the builder and the JToolBar it returns. getToolBar hands
 * back that single toolbar. Each button getter asks the builder, so the buttons given out are the
 * ones the builder holds for the toolbar it built. Callers can use these buttons to enable or
 * disable actions without knowing how the bar is laid out.
 */
package image.scan.transformer.view.viewfacade.impl;

import image.scan.transformer.view.ToolBarBuilder;
import image.scan.transformer.view.impl.ToolBarBuilderImpl;
import image.scan.transformer.view.viewfacade.ToolBarFacade;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

public final class ToolBarFacadeImpl implements ToolBarFacade {

	/**
	 * Kept after construction because every button getter delegates to it.
	 */
	private final ToolBarBuilder toolBarBuilder;

	private final JToolBar toolBar;

	public ToolBarFacadeImpl(ActionListener fileOpenListener, ActionListener transformListener, ActionListener stopTransformListener, ActionListener rotateLeftListener, ActionListener rotateRightListener, ActionListener zoomListener, ActionListener printListener, ActionListener saveAsListener, ActionListener colorCorrectionListener, ActionListener donationListener) {
		// The builder takes color correction, save as and print in the reverse order of this
		// constructor. When either signature changes, keep each position matching the builder's
		// own parameter list.
		this.toolBarBuilder = new ToolBarBuilderImpl(fileOpenListener, transformListener, stopTransformListener, rotateLeftListener, rotateRightListener, zoomListener, colorCorrectionListener, saveAsListener, printListener, donationListener);
		// Called only here. Later getToolBar calls return this same toolbar and never build
		// another one.
		this.toolBar = toolBarBuilder.buildToolBar();
	}

	@Override
	public JToolBar getToolBar() {
		return this.toolBar;
	}

	@Override
	public JButton getFileOpenButton() {
		return this.toolBarBuilder.getFileOpenButton();
	}

	@Override
	public JButton getSaveAsButton() {
		return this.toolBarBuilder.getSaveAsButton();
	}

	@Override
	public JButton getTransformButton() {
		return this.toolBarBuilder.getTransformButton();
	}

	@Override
	public JButton getStopTransformButton() {
		return this.toolBarBuilder.getStopTransformButton();
	}

	@Override
	public JButton getRotateLeftButton() {
		return this.toolBarBuilder.getRotateLeftButton();
	}

	@Override
	public JButton getRotateRightButton() {
		return this.toolBarBuilder.getRotateRightButton();
	}

	@Override
	public JButton getPrintButton() {
		return this.toolBarBuilder.getPrintButton();
	}

	@Override
	public JButton getDonationButton() {
		return this.toolBarBuilder.getDonationButton();
	}

	@Override
	public JButton getColorCorrectionButton() {
		return toolBarBuilder.getColorCorrectionButton();
	}

}
