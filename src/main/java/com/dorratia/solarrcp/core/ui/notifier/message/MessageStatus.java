/*
 * Adds a title to an Eclipse Status. MessageNotificationItem shows the title as the label and the
 * status message as the description.
 */
package com.dorratia.solarrcp.core.ui.notifier.message;

import org.eclipse.core.runtime.Status;

public class MessageStatus extends Status
{
	private String title;
	
	
	public MessageStatus( int severity, String pluginId, String title, String message )
	{
		// Severity, plugin id and message go to Status; only the title is kept here.
		super( severity, pluginId, message );
		this.title = title;
	}
	

	public String getTitle()
	{
		return title;
	}
		
	
	public void setTitle( String title )
	{
		this.title = title;
	}
}
