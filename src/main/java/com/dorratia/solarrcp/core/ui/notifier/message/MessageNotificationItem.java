/*
 * Adapts a MessageStatus so the message popup can show it. The status title becomes the label, its
 * message becomes the description, and its severity picks the icon. The item has no date and no
 * adapter, and it compares equal to every other item.
 */
package com.dorratia.solarrcp.core.ui.notifier.message;

import com.dorratia.base.swt.ui.UAUI;
import com.dorratia.solarrcp.core.ui.notifier.AbstractNotificationItem;
import com.dorratia.solarrcp.core.ui.utils.RcpUIUtil;

import java.util.Date;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;

public class MessageNotificationItem extends AbstractNotificationItem
{
	/**
	 * Must be non-null once the popup reads the item, because getLabel, getDescription and the
	 * icon lookup all dereference it.
	 */
	private MessageStatus status;
	
		
	public MessageNotificationItem( MessageStatus status  )
	{
		this.status = status;
	}

	
	public MessageStatus getMessage()
	{
		return status;
	}


	public void setMessage( MessageStatus status )
	{
		this.status = status;
	}
	
	
	public Object getAdapter( Class c )
	{
		return null;
	}

	/**
	 * Returning 0 makes all items equal, so the stable Collections.sort in MessagePopupUtil keeps
	 * them in the order they were given.
	 */
	@Override
	public int compareTo( AbstractNotificationItem item )
	{
		return 0;
	}


	@Override
	public String getDescription()
	{
		return status.getMessage();
	}


	@Override
	public Date getDate()
	{		
		return null;
	}

	
	@Override
	public String getLabel()
	{
		return status.getTitle();
	}

	
	@Override
	public Image getNotificationKindImage()
	{
		Image image = null;
		
		// OK and CANCEL use UAUI icon files, and WARNING and ERROR use shared workbench images.
		// Any other severity, such as IStatus.INFO, falls to the info image.
		switch( status.getSeverity() )
		{
			case IStatus.OK:
			{
				image = UAUI.getIcon( "button-ok.png" );
			}break;
			
			case IStatus.CANCEL:
			{
				image = UAUI.getIcon( "progress_stop.gif" );
			}break;
			
			case IStatus.WARNING:
			{
				image = RcpUIUtil.getEclipseImage( ISharedImages.IMG_OBJS_WARN_TSK );
			}break;
			
			case IStatus.ERROR:
			{
				image = RcpUIUtil.getEclipseImage( ISharedImages.IMG_OBJS_ERROR_TSK );
			}break;
			
			default:
			{
				image = RcpUIUtil.getEclipseImage( ISharedImages.IMG_OBJS_INFO_TSK );
			}break;
		}
				
		return image;		
	}
}
