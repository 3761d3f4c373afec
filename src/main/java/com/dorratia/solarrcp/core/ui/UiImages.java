package com.dorratia.solarrcp.core.ui;

import com.dorratia.base.swt.image.AdvancedImageManager;

import org.eclipse.swt.graphics.Image;

/**
 * Provides access to icons.
 * 
 */
public class UiImages {

	/** the resource manager to load the icons */
	private static AdvancedImageManager imageManager;
	
	/** singleton instance */
	private static UiImages instance = null;

	/**
	 * Creates the AdvancedImageManager instance for icons.
	 */
	private UiImages() {
		// The manager is static but assigned by the constructor, so it exists only after the first
		// getIcon call.
		imageManager = new AdvancedImageManager(getClass());
	}
	
	/**
	 * Instanciates the UiImages.
	 */
	private static void init(){
		instance = new UiImages();
	}  
	
	/** 
	 * Returns an SWT icon image instance for the specified icon identifier.
	 * Loads the default icon size 16x16.
	 * 
	 * @param identifier	the icon identifier without size and extension information
	 * @return				the SWT Image instance
	 */
	public static Image getIcon(String identifier){
		// Defaults to release identifier "1.0" and size 16.
		return getIcon("1.0", identifier, 16);
	}

	/**
	 * Returns an SWT icon image instance for the specified icon identifier.
	 * 
	 * @param galileoReleaseId	the release identifier passed to the image manager
	 * @param identifier		the icon identifier without size and extension information
	 * @param size				indicates the icon size (e.g. 16)
	 * @return					the SWT Image instance
	 */
	public static Image getIcon(String galileoReleaseId, String identifier, int size){

		// Not synchronized; concurrent first calls can each create a manager, the last assignment
		// wins.
		if(instance == null){
			init();
		}
		return imageManager.getIcon(galileoReleaseId, identifier, size);
	}
}
