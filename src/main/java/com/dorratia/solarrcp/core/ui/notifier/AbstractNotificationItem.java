package com.dorratia.solarrcp.core.ui.notifier;

import java.util.Date;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.graphics.Image;

/**
 * One entry of a notification popup: a label with an optional description, an image for its kind
 * and a date.
 */
public abstract class AbstractNotificationItem implements Comparable<AbstractNotificationItem>, IAdaptable {

	/**
	 * compareTo and getAdapter are not implemented here, so every concrete item must supply them.
	 */
	public abstract String getLabel();

	public abstract String getDescription();

	public abstract Date getDate();

	/**
	 * @return the image that tells the kind of the notification
	 */
	public abstract Image getNotificationKindImage();

	/**
	 * @return the image shown on the item's link, none by default
	 */
	public Image getNotificationImage() {
		// Items without a link image need not override this.
		return null;
	}

	/**
	 * Called when the user follows the item's link; does nothing by default.
	 */
	public void open() {
	}

	/**
	 * Ignores the date, so getDate is unaffected unless a subclass overrides this too.
	 */
	public void setDate(Date date) {
	}

	/**
	 * @return the token under which a shown notification is remembered, none by default
	 */
	public Object getToken() {
		return null;
	}
}
