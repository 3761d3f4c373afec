/*
 * Root of the news feed XML read by XStream. The uanews element holds its item elements directly,
 * with no wrapping list element, and they fill items.
 */
package com.dorratia.solarrcp.core.ui.notifier.uanews;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * The news feed is composed of a set of news items.
 *
 */

@XStreamAlias( "uanews" )
public class UANews
{
    @XStreamImplicit( itemFieldName = "item" )
    private List<UANewsItem> items = new ArrayList<UANewsItem>();

    public List<UANewsItem> getItems()
    {
        return items;
    }
    
    
    /**
     * Returns 0 rather than failing when items is null.
     */
    public int count()
    {
        if ( items != null )
        {
            return items.size();
        }
        
        return 0;
    }
}
