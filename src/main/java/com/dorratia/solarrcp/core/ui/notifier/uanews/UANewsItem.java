/*
 * One entry of the feed as mapped by XStream. Title, content, link and date are child elements,
 * while category and importance are attributes on the item element. Category and importance are
 * kept as raw strings and converted to enums on each getter call. A default replaces the result
 * when the conversion yields null.
 */
package com.dorratia.solarrcp.core.ui.notifier.uanews;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.dorratia.solarrcp.core.ui.notifier.uanews.internal.UANewsCategory;
import com.dorratia.solarrcp.core.ui.notifier.uanews.internal.UANewsImportance;

import java.util.Date;

/**
 * A UANews represents one item of the feed.  A title, a description, category, link and a publish date,
 * all optional.
 *
 */
@XStreamAlias( "item" )
public class UANewsItem
{
    @XStreamAlias("title")
    private String title;
    
    @XStreamAlias("content")
    private String content;
    
    /**
     * Read from an XML attribute rather than a child element, as importance below is too.
     */
    @XStreamAsAttribute
    @XStreamAlias("category")
    private String category;
    
    @XStreamAsAttribute
    @XStreamAlias( "importance" )
    private String importance;
    
    @XStreamAlias("link")
    private String link;
    
    @XStreamAlias("date")
    private Date publishDate;

    /**
     * Importance is not a parameter, so an item built here has null importance and getImportance
     * reports NORMAL.
     */
    public UANewsItem( String title, String content, String category, Date publishDate, String link )
    {
        this.title = title;
        this.content = content;
        this.category = category;
        this.publishDate = publishDate;
        this.link = link;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle( String title )
    {
        this.title = title;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent( String content )
    {
        this.content = content;
    }

    /**
     * When fromString returns null for the stored string, GENERAL_NEWS is returned, so this getter
     * never returns null.
     */
    public UANewsCategory getCategory()
    {
    	UANewsCategory cat = UANewsCategory.fromString( category );
    	
    	if( cat == null )
    	{
    		cat = UANewsCategory.GENERAL_NEWS;
    	}
    	
        return cat;
    }

    
    /**
     * Same fallback pattern: a null result becomes NORMAL, which UANewsNotificationManager filters
     * by publish date.
     */
    public UANewsImportance getImportance()
    {
    	UANewsImportance imp = UANewsImportance.fromString( importance );
    	
    	if( imp == null )
    	{
    		imp = UANewsImportance.NORMAL;
    	}
    	
        return imp;
    }

    public Date getPublishDate()
    {
        return publishDate;
    }

    
    public void setPublishDate( Date publishDate )
    {
        this.publishDate = publishDate;
    }

    
    public String getLink()
    {
        return link;
    }


    public void setLink( String link )
    {
        this.link = link;
    }
    
    
}
