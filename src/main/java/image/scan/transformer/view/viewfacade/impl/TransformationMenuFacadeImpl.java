/*
 * Builds the localized options menu with three submenus, alignment, format and quality, and keeps
 * their enabled state and orange highlighting in step with the models. At construction every
 * option is disabled. A view selection listener enables them all when an EditView is selected and
 * disables them again for a WarpView. Orange marks the active choice and black the others. The
 * quality items follow QualityModel, and the format and alignment items follow the paper format
 * model's listener. The first alignment highlight comes from the rotator's current rotation. The
 * menu items only fire the listeners passed in, so the models are changed elsewhere.
 */
package image.scan.transformer.view.viewfacade.impl;

import image.scan.transformer.controller.ImageRotator;
import image.scan.transformer.model.image.format.FormatType;
import image.scan.transformer.model.image.format.MutablePaperFormatModel;
import image.scan.transformer.model.image.format.Orientation;
import image.scan.transformer.model.image.format.PaperFormat;
import image.scan.transformer.model.image.format.PaperFormatModel;
import image.scan.transformer.model.image.format.PaperFormatVisitor;
import image.scan.transformer.model.image.format.impl.A4;
import image.scan.transformer.model.image.format.impl.A5;
import image.scan.transformer.model.localizer.Localizer;
import image.scan.transformer.model.quality.Quality;
import image.scan.transformer.model.quality.QualityModel;
import image.scan.transformer.view.EditView;
import image.scan.transformer.view.ImageView;
import image.scan.transformer.view.MutableViewSelectionModel;
import image.scan.transformer.view.View;
import image.scan.transformer.view.ViewSelectionModel;
import image.scan.transformer.view.WarpView;
import image.scan.transformer.view.impl.ImageRotation;
import image.scan.transformer.view.viewfacade.OptionMenuFacade;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TransformationMenuFacadeImpl extends MenuFacadeSupport implements OptionMenuFacade {

	private final JMenuItem verticalMenuItem;

	private final JMenuItem horizontalMenuItem;

	private final JMenu transformationMenu;

	/**
	 * The quality submenu that holds the three PPI items. It is enabled and disabled together with
	 * them.
	 */
	private final JMenu qualityMenuItem;

	private final JMenu alignmentMenu;

	private final JMenuItem seventyTwoPPI;

	private final JMenuItem hundretFiftyPPI;

	private final JMenuItem threeHundretPPI;

	private final JMenu formatMenu;

	/**
	 * Holds only the A4 and A5 items. A HashSet is enough because each item is colored on its own,
	 * whatever the iteration order.
	 */
	private final Collection<JMenuItem> formatMenuItems = new HashSet<JMenuItem>();

	/**
	 * The rotator is read once, for the first alignment highlight. Later alignment highlights come
	 * only from orientationChanged.
	 */
	public TransformationMenuFacadeImpl(MutableViewSelectionModel viewSelectionModel, ImageRotator rotator, MutablePaperFormatModel paperFormatModel, ActionListener verticalMenuItemListener, ActionListener horizontalMenuItemListener, QualityModel qualityModel, ActionListener seventyTwoMenuItemListener, ActionListener hundretFiftyMenuItemListener, ActionListener threeHundretMenuItemListener, ActionListener a4FormatListener, ActionListener a5FormatListener) {
		this.transformationMenu = new JMenu();
		Localizer localizer = Localizer.getInstance();
		localizer.localizeMenuAndInstallChangeListener(this.transformationMenu, "photoscanner.optionmenu.title");
		this.qualityMenuItem = new JMenu();
		localizer.localizeMenuAndInstallChangeListener(this.qualityMenuItem, "photoscanner.optionmenu.quality");
		this.seventyTwoPPI = new JMenuItem();
		localizer.localizeMenuAndInstallChangeListener(this.seventyTwoPPI, "photoscanner.optionmenu.seventyTwoPPI");
		this.hundretFiftyPPI = new JMenuItem();
		localizer.localizeMenuAndInstallChangeListener(this.hundretFiftyPPI, "photoscanner.optionmenu.hundretFiftyPPI");
		this.threeHundretPPI = new JMenuItem();
		localizer.localizeMenuAndInstallChangeListener(this.threeHundretPPI, "photoscanner.optionmenu.threeHundretPPI");
		this.alignmentMenu = new JMenu();
		localizer.localizeMenuAndInstallChangeListener(this.alignmentMenu, "photoscanner.optionmenu.alignmentMenu.title");
		this.verticalMenuItem = new JMenuItem();
		localizer.localizeMenuAndInstallChangeListener(this.verticalMenuItem, "photoscanner.optionmenu.alignmentMenu.vertical");
		this.horizontalMenuItem = new JMenuItem();
		localizer.localizeMenuAndInstallChangeListener(this.horizontalMenuItem, "photoscanner.optionmenu.alignmentMenu.horizontal");
		this.formatMenu = new JMenu("Format");
		localizer.localizeMenuAndInstallChangeListener(this.formatMenu, "photoscanner.optionmenu.formatMenu.title");
		// The item text must stay the exact enum name, because paperFormatChanged maps each item
		// back with FormatType.valueOf(getText()). Localized or renamed text would make valueOf
		// throw IllegalArgumentException.
		JMenuItem a4Format = new JMenuItem(FormatType.A4.name());
		a4Format.addActionListener(a4FormatListener);
		JMenuItem a5Format = new JMenuItem(FormatType.A5.name());
		a5Format.addActionListener(a5FormatListener);
		this.formatMenu.add(a4Format);
		this.formatMenu.add(a5Format);
		formatMenuItems.add(a4Format);
		formatMenuItems.add(a5Format);
		// The submenus go into the menu in the order alignment, format, quality.
		buildOptionMenu(this.transformationMenu, rotator, verticalMenuItemListener, horizontalMenuItemListener, seventyTwoMenuItemListener, hundretFiftyMenuItemListener, threeHundretMenuItemListener);
		// Starts with every option disabled. Only selecting an EditView enables them.
		initMenuItems();
		viewSelectionModel.addViewSelectionListener(createViewSelectionListener());
		paperFormatModel.addPaperFormatterListener(createPaperFormatterListener());
		// Colors the quality items from the current quality, so the highlight is correct before
		// the first qualityChanged call.
		setActivityColors(qualityModel.getQuality());
		qualityModel.addListener(new QualityModel.Listener() {
			@Override
			public void qualityChanged(@NotNull Quality quality) {
				setActivityColors(quality);
			}
		});
	}

	/**
	 * Turns one PPI item orange and the other two black. For example, HUNDRET_FIFTY makes the 150
	 * item orange and the 72 and 300 items black.
	 */
	private void setActivityColors(Quality quality) {
		switch (quality) {
			case SEVENTY_TWO:
				highlightMenuItem(seventyTwoPPI);
				dehighlightMenuItem(hundretFiftyPPI);
				dehighlightMenuItem(threeHundretPPI);
				break;
			case HUNDRET_FIFTY:
				dehighlightMenuItem(seventyTwoPPI);
				highlightMenuItem(hundretFiftyPPI);
				dehighlightMenuItem(threeHundretPPI);
				break;
			case THREE_HUNDRET:
				dehighlightMenuItem(seventyTwoPPI);
				dehighlightMenuItem(hundretFiftyPPI);
				highlightMenuItem(threeHundretPPI);
				break;
		}
	}

	private void dehighlightMenuItem(JMenuItem item) {
		item.setForeground(Color.BLACK);
	}

	private PaperFormatModel.PaperFormatterListener createPaperFormatterListener() {
		return new PaperFormatModel.PaperFormatterListener<FormatType>() {

			@Override
			public void paperFormatChanged(@NotNull PaperFormat<FormatType> paperFormat) {
				// The visitor maps the concrete format to its FormatType: an A4 instance gives
				// FormatType.A4, and an A5 instance gives FormatType.A5.
				FormatType typeToHighlight = paperFormat.accept(new PaperFormatVisitor<FormatType>() {
					@Override
					public FormatType visit(@NotNull A4 a4) {
						return FormatType.A4;
					}

					@Override
					public FormatType visit(@NotNull A5 a5) {
						return FormatType.A5;
					}
				});
				// Every format item is recolored, so after a change to A5 the A5 item is orange
				// and the A4 item is black.
				for (JMenuItem menuItem : formatMenuItems) {
					if (FormatType.valueOf(menuItem.getText()).equals(typeToHighlight)) {
						highlightMenuItem(menuItem);
					} else {
						dehighlightMenuItem(menuItem);
					}
				}
			}

			@Override
			public void orientationChanged(@NotNull Orientation orientation) {
				// HORIZONTAL makes the horizontal item orange and the vertical one black. Any
				// other orientation does the reverse.
				if (orientation.equals(Orientation.HORIZONTAL)) {
					highlightMenuItem(getHorizontalMenuItem());
					getVerticalMenuItem().setForeground(Color.black);
				} else {
					getHorizontalMenuItem().setForeground(Color.black);
					highlightMenuItem(getVerticalMenuItem());
				}
			}
		};
	}

	private void highlightMenuItem(JMenuItem item) {
		item.setForeground(Color.ORANGE);
		
	}

	private ViewSelectionModel.ViewSelectionListener createViewSelectionListener() {
		return new ViewSelectionModel.ViewSelectionListener() {
			@Override
			public void viewSelected(@Nullable View oldView, @Nullable View newView) {
				if (newView != null) {
					newView.accept(new View.ViewVisitor<Void>() {

						@Override
						public Void visit(@NotNull EditView editView) {
							// An edit view enables each item and each submenu one by one, undoing
							// every setEnabled(false) in initMenuItems.
							getHorizontalMenuItem().setEnabled(true);
							getVerticalMenuItem().setEnabled(true);
							seventyTwoPPI.setEnabled(true);
							hundretFiftyPPI.setEnabled(true);
							threeHundretPPI.setEnabled(true);
							formatMenu.setEnabled(true);
							alignmentMenu.setEnabled(true);
							qualityMenuItem.setEnabled(true);
							return null;
						}

						@Override
						public Void visit(@NotNull WarpView transformationResultView) {
							// The warp view returns to the startup state, with all options
							// disabled.
							initMenuItems();
							return null;
						}

						@Override
						public Void visit(@NotNull ImageView imageView) {
							// An ImageView leaves the enabled state unchanged.
							return null;
						}
					});
				}
			}
		};
	}

	/**
	 * Disables the individual items as well as their submenus, which matters because the alignment
	 * items also carry Ctrl shortcuts.
	 */
	private void initMenuItems() {
		getHorizontalMenuItem().setEnabled(false);
		getVerticalMenuItem().setEnabled(false);
		formatMenu.setEnabled(false);
		seventyTwoPPI.setEnabled(false);
		hundretFiftyPPI.setEnabled(false);
		threeHundretPPI.setEnabled(false);
		alignmentMenu.setEnabled(false);
		qualityMenuItem.setEnabled(false);
	}

	@Override
	public JMenu getMenu() {
		return this.transformationMenu;
	}

	@Override
	public JMenuItem getVerticalMenuItem() {
		return this.verticalMenuItem;
	}

	@Override
	public JMenuItem getHorizontalMenuItem() {
		return this.horizontalMenuItem;
	}

	@Override
	public JMenu getQualityMenuItem() {
		return this.qualityMenuItem;
	}

	/**
	 * The call order sets the submenu order in the options menu: alignment, then format, then
	 * quality.
	 */
	private void buildOptionMenu(JMenu optionMenu, ImageRotator imageRotator, ActionListener verticalMenuItemListener, ActionListener horizontalMenuItemListener, ActionListener seventyTwoMenuItemListener, ActionListener hundretFiftyMenuItemListener, ActionListener threeHundretMenuItemListener) {
		addAlignmentMenu(optionMenu, imageRotator, verticalMenuItemListener, horizontalMenuItemListener);
		addFormatMenu(optionMenu, this.formatMenu);
		addQualityMenu(optionMenu, seventyTwoMenuItemListener, hundretFiftyMenuItemListener, threeHundretMenuItemListener);
	}

	private void addFormatMenu(JMenu optionsMenu, JMenu formatMenu) {
		optionsMenu.add(formatMenu);
	}

	private void addQualityMenu(JMenu optionsMenu, ActionListener seventyTwoMenuItemListener, ActionListener hundretFiftyMenuItemListener, ActionListener threeHundretMenuItemListener) {
		// Menupunkt Qualität
		this.qualityMenuItem.addActionListener(seventyTwoMenuItemListener);
		optionsMenu.add(this.qualityMenuItem);
		// The items appear in the order 72, 150, 300 PPI.
		this.qualityMenuItem.add(seventyTwoPPI);
		// The 72 PPI listener is also added to the quality submenu itself.
		this.seventyTwoPPI.addActionListener(seventyTwoMenuItemListener);
		this.qualityMenuItem.add(hundretFiftyPPI);
		this.hundretFiftyPPI.addActionListener(hundretFiftyMenuItemListener);
		this.qualityMenuItem.add(threeHundretPPI);
		this.threeHundretPPI.addActionListener(threeHundretMenuItemListener);
	}

	private void addAlignmentMenu(JMenu optionsMenu, ImageRotator imageRotator, ActionListener verticalMenuItemListener, ActionListener horizontalMenuItemListener) {
		// Menu für Ausrichtung
		setAccelerator(verticalMenuItem, KeyEvent.VK_0);
		this.verticalMenuItem.addActionListener(verticalMenuItemListener);
		this.alignmentMenu.add(verticalMenuItem);
		setAccelerator(horizontalMenuItem, KeyEvent.VK_1);
		this.horizontalMenuItem.addActionListener(horizontalMenuItemListener);
		this.alignmentMenu.add(horizontalMenuItem);
		optionsMenu.add(this.alignmentMenu);
		// A NORTH or SOUTH rotation highlights the vertical item, and any other rotation
		// highlights the horizontal one. The other item keeps its default color until the first
		// orientationChanged call.
		ImageRotation rotation = imageRotator.getRotation();
		if (rotation.equals(ImageRotation.NORTH) || rotation.equals(ImageRotation.SOUTH)) {
			highlightMenuItem(this.verticalMenuItem);
		} else {
			highlightMenuItem(this.horizontalMenuItem);
		}
	}

}
