/*
 * Wraps one UANewsItem so the news popup can show it as a notification item. The date, label and
 * description are read from the wrapped news item on each call, the kind icon is picked from its
 * category, and open passes its link to BrowserUtil.openLinkExternal. The wrapped item is the only
 * state, setDate ignores its argument, and getAdapter offers nothing.
 */
package com.dorratia.solarrcp.core.ui.notifier.uanews.internal;

import com.dorratia.base.swt.ui.UAUI;
import com.dorratia.base.swt.web.BrowserUtil;
import com.dorratia.solarrcp.core.Activator;
import com.dorratia.solarrcp.core.ui.notifier.AbstractNotificationItem;
import com.dorratia.solarrcp.core.ui.notifier.uanews.UANewsItem;

import java.util.Date;

import org.eclipse.swt.graphics.Image;

/**
 * 每条新闻在弹出窗口显示的样式
 * 
 *
 */
@SuppressWarnings("rawtypes")
public class UANewsNotificationItem extends AbstractNotificationItem {

	// 对应的新闻数据
	private UANewsItem newsItem;
	
	/**
	 * 创建一个弹出窗口显示的新闻条目
	 * @param newsItem
	 */
	public UANewsNotificationItem(UANewsItem newsItem) {
		super();
		// Kept as given, with no null check; every getter below dereferences it, so the news item
		// must be non-null.
		this.newsItem = newsItem;
	}

	/**
	 * 不提供任何适配器
	 */
	public Object getAdapter(Class adapter) {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.dorratia.solarrcp.core.ui.notifier.AbstractNotificationItem#getDate()
	 */
	@Override
	public Date getDate() {
		return newsItem.getPublishDate();
	}

	/* (non-Javadoc)
	 * @see com.dorratia.solarrcp.core.ui.notifier.AbstractNotificationItem#getDescription()
	 */
	@Override
	public String getDescription() {
		return newsItem.getContent();
	}

	/* (non-Javadoc)
	 * @see com.dorratia.solarrcp.core.ui.notifier.AbstractNotificationItem#getLabel()
	 */
	@Override
	public String getLabel() {
		return newsItem.getTitle();
	}

	/* (non-Javadoc)
	 * @see com.dorratia.solarrcp.core.ui.notifier.AbstractNotificationItem#getNotificationImage()
	 */
	@Override
	public Image getNotificationImage() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.dorratia.solarrcp.core.ui.notifier.AbstractNotificationItem#getNotificationKindImage()
	 */
	@Override
	public Image getNotificationKindImage() {
		Image rt = null;
		UANewsCategory category = newsItem.getCategory();
		// The category must be non-null, because switching on a null enum throws
		// NullPointerException before default is reached.
		switch(category){
		case GENERAL_NEWS:
			rt = UAUI.getIcon("information.png");
			break;
		case NEW_PRODUCT:
			rt = UAUI.getIcon("new.png");
			break;
		case NEW_RELEASE:
			// Update, patch, sales and company icons come from Activator.getImage, while general
			// and product icons come from UAUI.getIcon.
			rt = Activator.getImage("software-update-available.png");
			break;
		case URGENT_PATCH:
			rt = Activator.getImage("software-update-urgent.png");
			break;
		case SALES_CAMPAIGN:
			rt = Activator.getImage("advertisment.png");
			break;
		case COMPANY_NEWS:
			rt = Activator.getImage("newspaper.png");
			break;
		// Each of the six current constants has its own case, so this branch runs only for a
		// constant not listed here and falls back to the general-news icon.
		default:
			rt = UAUI.getIcon("information.png");
			break;
		}
		
		return rt;
	}

	/* (non-Javadoc)
	 * @see com.dorratia.solarrcp.core.ui.notifier.AbstractNotificationItem#open()
	 */
	@Override
	public void open() {
		BrowserUtil.openLinkExternal(newsItem.getLink());
	}

	/* (non-Javadoc)
	 * @see com.dorratia.solarrcp.core.ui.notifier.AbstractNotificationItem#setDate(java.util.Date)
	 */
	@Override
	public void setDate(Date date) {

	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(AbstractNotificationItem o) {
		// Every pair compares equal, so a stable sort such as Collections.sort keeps the items in
		// their input order.
		return 0;
	}

}
