/*
 * Holds the seven menu and toolbar facades handed in at construction and gives each back through
 * its own getter, so callers reach every part of the menu bar through one object. Nothing is built
 * or changed here: every field is final and set once, and each getter returns the same instance it
 * was given.
 */
package image.scan.transformer.view.viewfacade.impl;

import image.scan.transformer.view.viewfacade.EditMenuFacade;
import image.scan.transformer.view.viewfacade.FileMenuFacade;
import image.scan.transformer.view.viewfacade.HelpMenuFacade;
import image.scan.transformer.view.viewfacade.MenuFacadeModel;
import image.scan.transformer.view.viewfacade.OptionMenuFacade;
import image.scan.transformer.view.viewfacade.ToolBarFacade;
import image.scan.transformer.view.viewfacade.ToolsMenuFacade;
import image.scan.transformer.view.viewfacade.ViewMenuFacade;

import org.jetbrains.annotations.NotNull;

final class MenuFacadeModelImpl implements MenuFacadeModel {

	private final FileMenuFacade fileMenuFacade;

	private final EditMenuFacade editMenuFacade;
	
	private final ViewMenuFacade viewMenuFacade;

	private final OptionMenuFacade optionMenuFacade;

	private final ToolsMenuFacade toolsMenuFacade;

	private final HelpMenuFacade helpMenuFacade;

	private final ToolBarFacade toolBarFacade;

	/**
	 * Arguments are stored exactly as passed. The tools facade arrives as toolMenuFacade, is kept
	 * in toolsMenuFacade and is returned by getToolMenuFacade, so keep all three in step when
	 * renaming.
	 */
	public MenuFacadeModelImpl(FileMenuFacade fileMenuFacade, EditMenuFacade editMenuFacade, ViewMenuFacade viewMenuFacade, OptionMenuFacade optionMenuFacade, ToolsMenuFacade toolMenuFacade, HelpMenuFacade helpMenuFacade, ToolBarFacade toolBarFacade) {
		this.fileMenuFacade = fileMenuFacade;
		this.editMenuFacade = editMenuFacade;
		this.viewMenuFacade = viewMenuFacade;
		this.optionMenuFacade = optionMenuFacade;
		this.toolsMenuFacade = toolMenuFacade;
		this.helpMenuFacade = helpMenuFacade;
		this.toolBarFacade = toolBarFacade;
	}

	@NotNull
	@Override
	public EditMenuFacade getEditMenuFacade() {
		return this.editMenuFacade;
	}
	
	@NotNull
	@Override
	public FileMenuFacade getFileMenuFacade() {
		return this.fileMenuFacade;
	}

	@NotNull
	@Override
	public OptionMenuFacade getOptionMenuFacade() {
		return this.optionMenuFacade;
	}

	@NotNull
	@Override
	public HelpMenuFacade getHelpMenuFacade() {
		return this.helpMenuFacade;
	}

	@NotNull
	@Override
	public ToolBarFacade getToolBarFacade() {
		return this.toolBarFacade;
	}

	@NotNull
	@Override
	public ViewMenuFacade getViewMenuFacade() {
		return this.viewMenuFacade;
	}

	@NotNull
	@Override
	public ToolsMenuFacade getToolMenuFacade() {
		return this.toolsMenuFacade;
	}

}
