/*
 * Assembles the menu facades and the toolbar from one PhotoScannerModel and returns them bundled
 * in a MenuFacadeModelImpl. buildMenuFacade reads the sub-models and creates each action listener
 * once. It hands the same instances to the menu facades and the toolbar, so a menu item and the
 * matching toolbar button share one listener object. It then registers a view selection listener
 * that switches two groups of components: a no-transform group enabled for an EditView and a
 * transform group enabled for a WarpView. Finally initButtons disables both groups and the toolbar
 * rotate buttons as the starting state.
 */
package image.scan.transformer.view.viewfacade.impl;

import image.scan.transformer.controller.ImageRotator;
import image.scan.transformer.controller.actionlistener.DonationActionListener;
import image.scan.transformer.controller.actionlistener.edit.StopTransformActionListener;
import image.scan.transformer.controller.actionlistener.edit.TransformActionListener;
import image.scan.transformer.controller.actionlistener.edit.color.ContrastColorFilterActionListener;
import image.scan.transformer.controller.actionlistener.file.FileOpenerActionListener;
import image.scan.transformer.controller.actionlistener.file.FileOutputActionListener;
import image.scan.transformer.controller.actionlistener.file.PreferencesActionListener;
import image.scan.transformer.controller.actionlistener.option.A4PaperFormatActionListener;
import image.scan.transformer.controller.actionlistener.option.A5PaperFormatActionListener;
import image.scan.transformer.controller.actionlistener.option.HorizontalOrientationActionListener;
import image.scan.transformer.controller.actionlistener.option.HundretFiftyPPIActionListener;
import image.scan.transformer.controller.actionlistener.option.SeventyTwoPPIActionListener;
import image.scan.transformer.controller.actionlistener.option.ThreeHundretPPIActionListener;
import image.scan.transformer.controller.actionlistener.option.VerticalOrientationActionListener;
import image.scan.transformer.controller.actionlistener.printer.FilePageSetupAction;
import image.scan.transformer.controller.actionlistener.printer.FilePrintActionListener;
import image.scan.transformer.controller.actionlistener.raster.RasterCoarseActionListener;
import image.scan.transformer.controller.actionlistener.raster.RasterRefineActionListener;
import image.scan.transformer.controller.actionlistener.view.RotateLeftListener;
import image.scan.transformer.controller.actionlistener.view.RotateRightListener;
import image.scan.transformer.controller.actionlistener.view.ZoomActionListener;
import image.scan.transformer.model.PhotoScannerModel;
import image.scan.transformer.model.click.MutableRasterModel;
import image.scan.transformer.model.image.MutableImageModel;
import image.scan.transformer.model.image.format.MutablePaperFormatModel;
import image.scan.transformer.model.localizer.Localizer;
import image.scan.transformer.model.printer.PageFormatModel;
import image.scan.transformer.model.quality.MutableQualityModel;
import image.scan.transformer.model.zoom.MutableZoomModel;
import image.scan.transformer.view.EditView;
import image.scan.transformer.view.ImageView;
import image.scan.transformer.view.MutableViewModel;
import image.scan.transformer.view.MutableViewSelectionModel;
import image.scan.transformer.view.View;
import image.scan.transformer.view.ViewComponent;
import image.scan.transformer.view.ViewSelectionModel;
import image.scan.transformer.view.WarpView;
import image.scan.transformer.view.viewfacade.EditMenuFacade;
import image.scan.transformer.view.viewfacade.MenuFacadeModel;
import image.scan.transformer.view.viewfacade.MenuFacadeModelFactory;
import image.scan.transformer.view.viewfacade.ToolBarFacade;
import image.scan.transformer.view.viewfacade.ToolsMenuFacade;
import image.scan.transformer.view.viewfacade.ViewMenuFacade;

import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MenuFacadeModelBuilderImpl implements
		MenuFacadeModelFactory {

	private final Log log = LogFactory.getFactory().getInstance(this.getClass());

	/**
	 * Only passed on to the help menu facade, where it reaches the about listener.
	 */
	private final String versionInfo;

	public MenuFacadeModelBuilderImpl(String versionInfo) {

		this.versionInfo = versionInfo;

	}

	/**
	 * Each call builds a fresh set of components and listeners and registers new selection
	 * listeners, one here and one in the file menu facade, on the model's view selection model.
	 */
	@NotNull
	public MenuFacadeModel buildMenuFacade(
			@NotNull final PhotoScannerModel photoScannerModel,
			@NotNull final ViewComponent viewComponent,
			@NotNull final JFrame frame, @NotNull final JFileChooser fileChooser) {

		// All models come from the one PhotoScannerModel, so every listener built below works on
		// the same shared state.
		final MutableViewSelectionModel viewSelectionModel = photoScannerModel
				.getMutableViewSelectionModel();

		final MutablePaperFormatModel paperFormatModel = photoScannerModel
				.getPaperFormatModel();

		final ImageRotator imageRotator = photoScannerModel.getImageRotator();

		final MutableImageModel imageModel = photoScannerModel
				.getMutableImageModel();

		final MutableRasterModel rasterModel = photoScannerModel
				.getRasterModel();

		final MutableViewModel viewModel = photoScannerModel
				.getMutableViewModel();

		final MutableZoomModel zoomModel = photoScannerModel
				.getMutableZoomModel();

		final PageFormatModel pageFormatModel = photoScannerModel
				.getPageFormatModel();

		// The open listener receives most of the models, including zoom and raster, and is shared
		// by the file menu and the toolbar.
		final FileOpenerActionListener fileOpenListener = new FileOpenerActionListener(
				fileChooser, imageModel, viewModel, viewSelectionModel,
				rasterModel, paperFormatModel, imageRotator, zoomModel);

		// The orientation listeners both take the view selection model and the paper format model;
		// unlike the A4 and A5 listeners, they get no rotator.
		final HorizontalOrientationActionListener horizontalOrientationTransformation = new HorizontalOrientationActionListener(
				viewSelectionModel, paperFormatModel);

		final VerticalOrientationActionListener verticalOrientationTransformation = new VerticalOrientationActionListener(
				viewSelectionModel, paperFormatModel);

		// The A4 and A5 listener instances are passed both to the transform listener and to the
		// transformation menu facade, so both use the same objects.
		final A4PaperFormatActionListener a4PaperFormatTransformation = new A4PaperFormatActionListener(
				viewSelectionModel, paperFormatModel, imageRotator);

		final A5PaperFormatActionListener a5PaperFormatTransformation = new A5PaperFormatActionListener(
				viewSelectionModel, paperFormatModel, imageRotator);

		// The quality model is shared by the three PPI listeners, the transform listener, the file
		// output listener and the transformation facade.
		final MutableQualityModel qualityModel = photoScannerModel
				.getQualityModel();

		final SeventyTwoPPIActionListener seventyTwoPPITransformation = new SeventyTwoPPIActionListener(
				qualityModel);

		final HundretFiftyPPIActionListener hundretFiftyPPITransformation = new HundretFiftyPPIActionListener(
				qualityModel);

		final ThreeHundretPPIActionListener threeHundretPPITransformation = new ThreeHundretPPIActionListener(
				qualityModel);

		final TransformActionListener transformActionListener = new TransformActionListener(
				viewSelectionModel, paperFormatModel, frame, qualityModel,
				a4PaperFormatTransformation, a5PaperFormatTransformation);

		// The stop-transform listener is shared by the edit menu and the toolbar.
		final StopTransformActionListener stopTransformActionListener = new StopTransformActionListener(
				viewComponent, viewSelectionModel, rasterModel, viewModel);

		final FileOutputActionListener fileOutputActionListener = new FileOutputActionListener(
				viewSelectionModel, paperFormatModel, imageRotator,
				qualityModel);

		// The zoom listener works on the view component and the rotate listeners work on the image
		// rotator; each is shared between the view menu and the toolbar.
		final ZoomActionListener zoomActionListener = new ZoomActionListener(
				viewComponent);

		final RotateRightListener rotateRightListener = new RotateRightListener(
				imageRotator);

		final RotateLeftListener rotateLeftListener = new RotateLeftListener(
				imageRotator);

		// The donation listener goes only to the toolbar.
		final DonationActionListener donationActionListener = new DonationActionListener();

		final ContrastColorFilterActionListener contrastColorFilter =

		new ContrastColorFilterActionListener(viewSelectionModel, frame);

		// The raster refine and coarse listeners both act on the raster model and go only to the
		// tools menu facade.
		final RasterRefineActionListener rasterRefineListener = new RasterRefineActionListener(
				rasterModel);

		final RasterCoarseActionListener rasterCoarseListener = new RasterCoarseActionListener(
				rasterModel);

		final PreferencesActionListener preferencesActionListener = new PreferencesActionListener(
				frame, frame);

		// The print and page setup listeners receive the same page format model instance.
		final FilePrintActionListener filePrintActionListener = new FilePrintActionListener(
				viewSelectionModel, pageFormatModel, viewComponent,
				paperFormatModel);

		final FilePageSetupAction filePageSetupAction = new FilePageSetupAction(
				pageFormatModel);

		// The file menu facade also gets the view selection model and installs its own selection
		// listener for save-as, page setup and print, separate from the one below.
		final FileMenuFacadeImpl fileMenuFacade = new FileMenuFacadeImpl(
				viewSelectionModel, fileOpenListener, fileOutputActionListener,
				filePrintActionListener, filePageSetupAction,
				preferencesActionListener);

		final EditMenuFacadeImpl editMenuFacade = new EditMenuFacadeImpl(
				transformActionListener, stopTransformActionListener);

		final ViewMenuFacadeImpl viewMenuFacade = new ViewMenuFacadeImpl(
				zoomActionListener, rotateRightListener, rotateLeftListener);

		// Unlike the other menus, the tools menu is created and localized here and then handed to
		// its facade.
		final JMenu toolsMenu = new JMenu();

		Localizer.getInstance().localizeMenuAndInstallChangeListener(toolsMenu,
				"photoscanner.optionmenu.toolsMenu.title");

		final ToolsMenuFacadeImpl toolsMenuFacade = new ToolsMenuFacadeImpl(
				toolsMenu, contrastColorFilter, viewSelectionModel,
				rasterModel, rasterRefineListener, rasterCoarseListener);

		// The transformation facade gets the rotator, paper format and quality models along with
		// their option listeners.
		final TransformationMenuFacadeImpl transformationMenuFacade = new TransformationMenuFacadeImpl(
				viewSelectionModel, imageRotator, paperFormatModel,
				verticalOrientationTransformation,
				horizontalOrientationTransformation, qualityModel,
				seventyTwoPPITransformation, hundretFiftyPPITransformation,
				threeHundretPPITransformation, a4PaperFormatTransformation,
				a5PaperFormatTransformation);

		final HelpMenuFacadeImpl helpMenuFacade = new HelpMenuFacadeImpl(
				frame, this.versionInfo);

		// The toolbar receives ten listeners, nine of them the same instances already given to
		// menu items.
		final ToolBarFacadeImpl toolBarFacadeImpl = new ToolBarFacadeImpl(
				fileOpenListener, transformActionListener,
				stopTransformActionListener, rotateLeftListener,
				rotateRightListener, zoomActionListener, filePrintActionListener,
				fileOutputActionListener, contrastColorFilter,
                donationActionListener);

		// On each selection event with a non-null view, the visitor picks the state by view type;
		// a null view or an ImageView changes nothing.
		viewSelectionModel.addViewSelectionListener(new ViewSelectionModel.ViewSelectionListener() {

			public void viewSelected(@Nullable View oldView,
					@Nullable View newView) {

				if (newView != null) {

					// Both groups are rebuilt from the facades' getters on every event rather than
					// cached.
					final Collection<JComponent> notransformStateComponents = MenuFacadeModelBuilderImpl.this
							.getNoTransformStateComponents(editMenuFacade,
									toolBarFacadeImpl, toolsMenuFacade);

					final Collection<JComponent> transformStateComponents = MenuFacadeModelBuilderImpl.this
							.getTransformStateComponents(editMenuFacade,
									toolBarFacadeImpl, viewMenuFacade);

					newView.accept(new View.ViewVisitor<Void>() {

						// For an EditView, the rotate buttons and menu items are enabled, the
						// no-transform group is enabled and the transform group is disabled; for
						// example, the transform button turns on and the stop-transform button
						// turns off.
						public Void visit(@NotNull final EditView view) {

							final JMenuItem rotateLeftMenuItem = viewMenuFacade
									.getRotateLeftMenuItem();

							final JMenuItem rotateRightMenuItem = viewMenuFacade
									.getRotateRightMenuItem();

							toolBarFacadeImpl.getRotateLeftButton().setEnabled(
									true);

							toolBarFacadeImpl.getRotateRightButton()
									.setEnabled(true);

							rotateLeftMenuItem.setEnabled(true);

							rotateRightMenuItem.setEnabled(true);

							for (final JComponent stateComponent : notransformStateComponents) {

								stateComponent.setEnabled(true);
							}

							for (final JComponent stateComponent : transformStateComponents) {

								stateComponent.setEnabled(false);
							}

							return null;
						}

						// For a WarpView, the two groups swap and the rotate menu items are
						// enabled. The toolbar rotate buttons keep whatever state they had, which
						// is disabled if no EditView has been selected since initButtons ran.
						public Void visit(@NotNull final WarpView view) {

							final JMenuItem rotateLeftMenuItem = viewMenuFacade
									.getRotateLeftMenuItem();

							final JMenuItem rotateRightMenuItem = viewMenuFacade
									.getRotateRightMenuItem();

							rotateLeftMenuItem.setEnabled(true);

							rotateRightMenuItem.setEnabled(true);

							// Each loop sets one fixed value, so the order of components inside
							// each set does not matter.
							for (final JComponent stateComponent : notransformStateComponents) {

								stateComponent.setEnabled(false);
							}

							for (final JComponent stateComponent : transformStateComponents) {

								stateComponent.setEnabled(true);
							}

							return null;
						}

						public Void visit(@NotNull final ImageView view) {

							return null;
						}

					});

				}

			}
		});

		// Runs after the listener is registered and gives the starting state, with both groups and
		// the toolbar rotate buttons off; the rotate menu items are not touched here.
		MenuFacadeModelBuilderImpl.this.initButtons(editMenuFacade,
				toolBarFacadeImpl, viewMenuFacade, toolsMenuFacade);

		// The result bundles the seven facades; the enabled-state wiring lives only in the
		// selection listeners installed above.
		return new MenuFacadeModelImpl(fileMenuFacade, editMenuFacade,
				viewMenuFacade, transformationMenuFacade, toolsMenuFacade,
				helpMenuFacade, toolBarFacadeImpl);
	}

	/**
	 * The transform group holds the stop-transform menu item and button, the save-as, print and
	 * color correction buttons, and the zoom-all menu item.
	 */
	private Collection<JComponent> getTransformStateComponents(
			EditMenuFacade editMenuFacade, ToolBarFacade toolBarFacadeImpl,
			ViewMenuFacade viewMenuFacade) {

		final JMenuItem undoMenuItem = editMenuFacade
				.getStopTransformMenuItem();

		final JButton stopTransformButton = toolBarFacadeImpl
				.getStopTransformButton();

		final JButton saveAsButton = toolBarFacadeImpl.getSaveAsButton();

		final JButton printButton = toolBarFacadeImpl.getPrintButton();

		final JButton colorCorrectionButton = toolBarFacadeImpl
				.getColorCorrectionButton();

		final JMenuItem zoomAllMenuItem = viewMenuFacade.getZoomAllMenuItem();

		// A set, so a component returned by two getters is toggled only once per loop.
		Collection<JComponent> transformStateComponents = new HashSet<JComponent>();

		transformStateComponents.add(undoMenuItem);

		transformStateComponents.add(stopTransformButton);

		transformStateComponents.add(saveAsButton);

		transformStateComponents.add(printButton);

		transformStateComponents.add(colorCorrectionButton);

		transformStateComponents.add(zoomAllMenuItem);

		return transformStateComponents;
	}

	/**
	 * The no-transform group holds the transform menu item, the transform button and the raster
	 * menu item.
	 */
	private Collection<JComponent> getNoTransformStateComponents(
			final EditMenuFacade editMenuFacade,
			ToolBarFacade toolBarFacadeImpl, ToolsMenuFacade toolsMenuFacade) {

		final JMenuItem transformMenuItem = editMenuFacade
				.getTransformMenuItem();

		final JButton transformButton = toolBarFacadeImpl.getTransformButton();

		final JMenuItem rasterViewMenuItem = toolsMenuFacade
				.getRasterMenuItem();

		final Collection<JComponent> notransformStateComponents = new CopyOnWriteArraySet<JComponent>();

		notransformStateComponents.add(transformMenuItem);

		notransformStateComponents.add(transformButton);

		notransformStateComponents.add(rasterViewMenuItem);

		return notransformStateComponents;
	}

	/**
	 * Puts the components in their pre-selection state; both groups end up disabled, so the two
	 * loops could run in either order.
	 */
	private void initButtons(final EditMenuFacade editMenuFacade,
			final ToolBarFacade toolBarFacade, ViewMenuFacade viewMenuFacade,
			ToolsMenuFacade toolsMenuFacade) {

		final JButton rotateLeftButton = toolBarFacade.getRotateLeftButton();

		final JButton rotateRightButton = toolBarFacade.getRotateRightButton();

		rotateLeftButton.setEnabled(false);

		rotateRightButton.setEnabled(false);

		final Collection<JComponent> noTransformStateComponents = this
				.getNoTransformStateComponents(editMenuFacade, toolBarFacade,
						toolsMenuFacade);

		final Collection<JComponent> transformStateComponents = this
				.getTransformStateComponents(editMenuFacade, toolBarFacade,
						viewMenuFacade);

		for (JComponent component : transformStateComponents) {

			component.setEnabled(false);
		}

		for (JComponent component : noTransformStateComponents) {

			component.setEnabled(false);
		}

	}

}
