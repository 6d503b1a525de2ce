/*
 * Builds the file menu and keeps its save-as, page setup and print items in step with the selected
 * view. The constructor creates five items, localizes them, and lets createFileMenu attach the
 * caller's listeners and key codes and assemble the menu with a separate exit item. Save-as, page
 * setup and print start disabled. A listener on the view selection model disables them again when
 * an EditView is selected and enables them when a WarpView is selected. Open and preferences are
 * never disabled here.
 */
package image.scan.transformer.view.viewfacade.impl;

import image.scan.transformer.controller.actionlistener.file.ExitListener;
import image.scan.transformer.model.localizer.Localizer;
import image.scan.transformer.view.EditView;
import image.scan.transformer.view.ImageView;
import image.scan.transformer.view.View;
import image.scan.transformer.view.ViewSelectionModel;
import image.scan.transformer.view.WarpView;
import image.scan.transformer.view.viewfacade.FileMenuFacade;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileMenuFacadeImpl extends MenuFacadeSupport implements
		FileMenuFacade {

	private final JMenu fileMenu;

	private final JMenuItem openMenuItem;

	private final JMenuItem saveAsMenuItem;

	private final JMenuItem filePageSetupMenuItem;

	private final JMenuItem filePrintMenuItem;

	private final JMenuItem preferencesMenuItem;

	public FileMenuFacadeImpl(final ViewSelectionModel viewSelectionModel,
			ActionListener openActionListener,
			ActionListener saveAsActionListener,
			ActionListener printActionListener,
			ActionListener pageSetupActionListener,
			ActionListener preferencesActionListener) {

		final Localizer localizer = Localizer.getInstance();

		// The item fields are all assigned before createFileMenu is called, because that method
		// reads them instead of creating its own.
		this.openMenuItem = new JMenuItem();

		this.saveAsMenuItem = new JMenuItem();

		this.filePrintMenuItem = new JMenuItem();

		this.filePageSetupMenuItem = new JMenuItem();

		this.preferencesMenuItem = new JMenuItem();

		localizer.localizeMenuAndInstallChangeListener(this.openMenuItem,
				"photoscanner.filemenu.open");

		localizer.localizeMenuAndInstallChangeListener(this.saveAsMenuItem,
				"photoscanner.filemenu.saveAs");

		localizer.localizeMenuAndInstallChangeListener(this.filePrintMenuItem,
				"photoscanner.filemenu.print");

		localizer.localizeMenuAndInstallChangeListener(
				this.filePageSetupMenuItem, "photoscanner.filemenu.pageSetup");

		localizer.localizeMenuAndInstallChangeListener(this.preferencesMenuItem,
				"photoscanner.filemenu.preferences.title");

		this.fileMenu = this.createFileMenu(openActionListener,
				saveAsActionListener, printActionListener,
				pageSetupActionListener, preferencesActionListener);

		// Gives the menu the same starting state as a selected EditView, before any selection
		// event arrives.
		this.initImageViewFileMenu();

		viewSelectionModel
				.addViewSelectionListener(new ViewSelectionModel.ViewSelectionListener() {

					public void viewSelected(@Nullable View oldView,
							@Nullable final View newView) {

						// A null new view, or an ImageView, leaves the enabled states unchanged.
						if (newView != null) {

							newView.accept(new View.ViewVisitor<Void>() {

								public Void visit(@NotNull final EditView view) {

									FileMenuFacadeImpl.this
											.initImageViewFileMenu();

									return null;
								}

								public Void visit(@NotNull final WarpView view) {

									getSaveAsMenuItem().setEnabled(true);

									getFilePageSetupMenuItem().setEnabled(true);

									getFilePrintMenuItem().setEnabled(true);

									return null;
								}

								public Void visit(@NotNull final ImageView view) {

									return null;
								}

							});

						}

					}
				});

	}

	/**
	 * Disables save-as, page setup and print; called from the constructor and again whenever an
	 * EditView is selected.
	 */
	private void initImageViewFileMenu() {

		getSaveAsMenuItem().setEnabled(false);

		getFilePageSetupMenuItem().setEnabled(false);

		getFilePrintMenuItem().setEnabled(false);
	}

	private JMenu createFileMenu(ActionListener openActionListener,
			ActionListener saveAsActionListener,
			ActionListener printActionListener,
			ActionListener pageSetupActionListener,
			ActionListener preferencesActionListener) {

		final Localizer localizer = Localizer.getInstance();

		// The menu and the exit item are created here and kept only as locals, so the exit item is
		// reachable only through the returned menu.
		final JMenu fileMenu = new JMenu();

		final JMenuItem exitMenuItem = new JMenuItem();

		localizer.localizeMenuAndInstallChangeListener(fileMenu,
				"photoscanner.filemenu.file");

		localizer.localizeMenuAndInstallChangeListener(exitMenuItem,
				"photoscanner.filemenu.exit");

		final JMenuItem openMenuItem = this.openMenuItem;
		setAccelerator(openMenuItem, KeyEvent.VK_O);
		openMenuItem.addActionListener(openActionListener);

		final JMenuItem saveAsMenuItem = this.saveAsMenuItem;
		setAccelerator(saveAsMenuItem, KeyEvent.VK_S);
		saveAsMenuItem.addActionListener(saveAsActionListener);

		this.filePrintMenuItem.addActionListener(printActionListener);

		setAccelerator(this.filePrintMenuItem, KeyEvent.VK_P);

		this.filePageSetupMenuItem.addActionListener(pageSetupActionListener);

		// Page setup uses the plus key code; preferences, below, gets no accelerator at all.
		setAccelerator(this.filePageSetupMenuItem, KeyEvent.VK_PLUS);

		final JMenuItem preferencesMenuItem = this.preferencesMenuItem;
		preferencesMenuItem.addActionListener(preferencesActionListener);

		// Exit is the only item whose listener is made here rather than passed in by the caller.
		final ExitListener exitListener = new ExitListener();
		setAccelerator(exitMenuItem, KeyEvent.VK_Q);

		exitMenuItem.addActionListener(exitListener);

		// Menu order is open, save as, print, page setup and preferences, then a separator before
		// exit.
		fileMenu.add(openMenuItem);
		fileMenu.add(saveAsMenuItem);
		fileMenu.add(this.filePrintMenuItem);
		fileMenu.add(this.filePageSetupMenuItem);
		fileMenu.add(preferencesMenuItem);
		fileMenu.addSeparator();
		fileMenu.add(exitMenuItem);

		return fileMenu;
	}

	public final JMenu getMenu() {

		return this.fileMenu;
	}

	/**
	 * The getters return the same item instances that the view selection listener toggles, so a
	 * caller's change to their enabled state can be overridden by the next selection event.
	 */
	public final JMenuItem getFilePrintMenuItem() {

		return this.filePrintMenuItem;
	}

	public final JMenuItem getFilePageSetupMenuItem() {

		return this.filePageSetupMenuItem;
	}

	public final JMenuItem getOpenMenuItem() {

		return this.openMenuItem;
	}

	public final JMenuItem getSaveAsMenuItem() {

		return this.saveAsMenuItem;
	}
}
