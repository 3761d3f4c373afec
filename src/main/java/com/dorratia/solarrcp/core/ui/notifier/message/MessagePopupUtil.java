/*
 * Turns one or more MessageStatus objects into notification items. It then opens a non-blocking,
 * fading MessageNotificationPopup on the workbench display.
 */
package com.dorratia.solarrcp.core.ui.notifier.message;

import com.dorratia.solarrcp.core.ui.notifier.AbstractNotificationItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.ui.PlatformUI;

public final class MessagePopupUtil
{
	
	public static void showPopup( MessageStatus status )
	{
		// Wraps the single status in a one-element list so both entry points share one path.
		List<MessageStatus> statuses = new ArrayList<MessageStatus>( 1 );
		
		statuses.add( status );
		
		MessagePopupUtil.showPopup( statuses );
	}
	
	
	public static void showPopup( List<MessageStatus> statuses  )
	{
		// Null or empty input opens nothing.
		if( statuses == null || statuses.size() == 0 )
		{
			return;
		}
		
		List<AbstractNotificationItem> items = new ArrayList<AbstractNotificationItem>();
		
		for( MessageStatus status : statuses )
		{
			items.add( new MessageNotificationItem( status ) );
		}
		
        MessageNotificationPopup popup = new MessageNotificationPopup( PlatformUI.getWorkbench().getDisplay() );

        popup.setFadingEnabled( true );

        // Every MessageNotificationItem compares as equal, so this stable sort leaves the items in
        // input order.
        Collections.sort( items );

        popup.setContents( items );

        // open returns without waiting for the popup to close.
        popup.setBlockOnOpen( false );
        popup.open();	
	}
	
}
