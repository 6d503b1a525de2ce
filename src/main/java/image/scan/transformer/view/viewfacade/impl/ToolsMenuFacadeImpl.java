/*
 * Fills a correction menu supplied by the caller with two localized submenus. The color correction
 * submenu holds the contrast item, and the raster submenu holds refine and coarse items bound to
 * Ctrl+Plus and Ctrl+Minus. Each item runs a listener passed to the constructor. The color
 * correction submenu starts disabled, and a listener on the view selection model switches it: a
 * WarpView enables it, an EditView disables it again, and an ImageView or a null view leaves it
 * unchanged.
 */
package image.scan.transformer.view.viewfacade.impl;

import image.scan.transformer.model.click.MutableRasterModel;
import image.scan.transformer.model.localizer.Localizer;
import image.scan.transformer.view.EditView;
import image.scan.transformer.view.ImageView;
import image.scan.transformer.view.MutableViewSelectionModel;
import image.scan.transformer.view.View;
import image.scan.transformer.view.ViewSelectionModel;
import image.scan.transformer.view.WarpView;
import image.scan.transformer.view.viewfacade.ToolsMenuFacade;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ToolsMenuFacadeImpl extends MenuFacadeSupport implements ToolsMenuFacade {

	private final JMenuItem contrastCorrectionMenuItem;

	/**
	 * After construction, this submenu is the only component whose enabled state this class
	 * changes.
	 */
	private final JMenu colorCorrectionMenu;

	private final JMenu correctionMenu;

	private final JMenu rasterMenu;

	public ToolsMenuFacadeImpl(JMenu correctionMenu, ActionListener contrastCorrectionListener, MutableViewSelectionModel viewSelectionModel, MutableRasterModel rasterModel, ActionListener refineButtonListener, ActionListener coarseButtonListener) {
		super();
		this.correctionMenu = correctionMenu;
		this.colorCorrectionMenu = new JMenu();
		Localizer.getInstance().localizeMenuAndInstallChangeListener(this.colorCorrectionMenu, "photoscanner.optionmenu.toolsMenu.colorCorrection.title");
		this.contrastCorrectionMenuItem = new JMenuItem();
		Localizer.getInstance().localizeMenuAndInstallChangeListener(this.contrastCorrectionMenuItem, "photoscanner.optionmenu.toolsMenu.colorCorrection.contrast.title");
		// Must run after both the contrast item and the color correction submenu exist, because it
		// adds the item to the submenu and then the submenu to the correction menu.
		addColorCorrectionMenuItem(correctionMenu, contrastCorrectionListener);
		this.rasterMenu = new JMenu();
		Localizer.getInstance().localizeMenuAndInstallChangeListener(this.rasterMenu, "photoscanner.optionmenu.toolsMenu.raster.title");
		JMenuItem refineButton = new JMenuItem();
		Localizer.getInstance().localizeMenuAndInstallChangeListener(refineButton, "photoscanner.optionmenu.toolsMenu.raster.refine");
		refineButton.addActionListener(refineButtonListener);
		correctionMenu.add(refineButton);
		JMenuItem coarseButton = new JMenuItem();
		setAccelerator(refineButton, KeyEvent.VK_PLUS);
		setAccelerator(coarseButton, KeyEvent.VK_MINUS);
		Localizer.getInstance().localizeMenuAndInstallChangeListener(coarseButton, "photoscanner.optionmenu.toolsMenu.raster.coarse");
		coarseButton.addActionListener(coarseButtonListener);
		this.rasterMenu.add(refineButton);
		this.rasterMenu.add(coarseButton);
		correctionMenu.add(this.rasterMenu);
		// Disables color correction before any view is selected, so it stays off until a WarpView
		// is selected.
		initMenuItems();
		// Registered last, so every menu the listener touches already exists when the listener is
		// added.
		viewSelectionModel.addViewSelectionListener(createViewSelectionListener());
	}

	@Override
	public JMenuItem getContrastCorrectionMenuItem() {
		return this.contrastCorrectionMenuItem;
	}

	/**
	 * Returns the raster submenu as a JMenuItem, which JMenu extends.
	 */
	@Override
	public JMenuItem getRasterMenuItem() {
		return this.rasterMenu;
	}

	@Override
	public JMenu getMenu() {
		return this.correctionMenu;
	}

	private void addColorCorrectionMenuItem(JMenu correctionMenu, ActionListener contrastCorrectionListener) {
		// Menupunkt Farbkorrektur
		this.contrastCorrectionMenuItem.addActionListener(contrastCorrectionListener);
		this.colorCorrectionMenu.add(this.contrastCorrectionMenuItem);
		correctionMenu.add(this.colorCorrectionMenu);

	}

	private void initMenuItems() {
		colorCorrectionMenu.setEnabled(false);
	}

	private ViewSelectionModel.ViewSelectionListener createViewSelectionListener() {
		return new ViewSelectionModel.ViewSelectionListener() {
			@Override
			public void viewSelected(@Nullable View oldView, @Nullable View newView) {
				// A null new view changes nothing.
				if (newView != null) {
					newView.accept(new View.ViewVisitor<Void>() {
						@Override
						public Void visit(@NotNull EditView editView) {
							// Reuses the startup state, so switching back to an edit view disables
							// color correction again.
							initMenuItems();
							return null;
						}

						@Override
						public Void visit(@NotNull WarpView warpView) {
							colorCorrectionMenu.setEnabled(true);
							return null;
						}

						@Override
						public Void visit(@NotNull ImageView imageView) {
							return null;
						}
					});
				}
			}
		};
	}

}
