/*
 * Builds the content of the news popup from a list of notification items that setItems must supply
 * before the popup creates its content area. Each of the first five items becomes a two-column
 * row: a category icon, then a bold hyperlink with the item's label, and, when the item has a
 * non-blank description, a wrapped text line spanning both columns below. Clicking a link calls
 * the item's open method, and hovering turns the link blue. The title colour comes from the single
 * FormColors instance shared through RcpUIUtil.
 */
package com.dorratia.solarrcp.core.ui.notifier.uanews.internal;

import com.dorratia.base.swt.ui.UAFonts;
import com.dorratia.base.swt.widgets.ScalingHyperlink;
import com.dorratia.solarrcp.core.ui.notifier.AbstractNotificationItem;
import com.dorratia.solarrcp.core.ui.notifier.AbstractNotificationPopup;
import com.dorratia.solarrcp.core.ui.utils.RcpUIUtil;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.IFormColors;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;

/**
 * 显示最新新闻的弹出窗口的视觉样式
 * 
 */
public class UANewsPopup extends AbstractNotificationPopup {

	// 窗口内容
	private List<AbstractNotificationItem> items= null;

	/**
	 * 构造函数
	 * @param display
	 */
	public UANewsPopup(Display display) {
		super(display);
	}

	/** (non-Javadoc)
	 * @see com.dorratia.solarrcp.core.ui.notifier.AbstractNotificationPopup#createContentArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void createContentArea(Composite composite) {
		// 只显示前面几个
		int maxDisplayNum = 5;
		// The loop still visits every item but adds rows only while fewer than five exist; with
		// eight items, rows are built for items one to five. A null list throws
		// NullPointerException here, so setItems must run first.
		int displayedNum = 0;
		for(AbstractNotificationItem item : items){
			if(displayedNum<maxDisplayNum){
				addItemArea(composite,item);
				displayedNum++;
			}
		}
	}

	/** (non-Javadoc)
	 * @see com.dorratia.solarrcp.core.ui.notifier.AbstractNotificationPopup#getPopupShellImage(int)
	 */
	@Override
	protected Image getPopupShellImage(int maximumHeight) {
		return super.getPopupShellImage(maximumHeight);
	}

	/** (non-Javadoc)
	 * @see com.dorratia.solarrcp.core.ui.notifier.AbstractNotificationPopup#getPopupShellTitle()
	 */
	@Override
	protected String getPopupShellTitle() {
		return "示例科技 -- 最新资讯";
	}

	/**
	 * 设置弹出窗口的内容
	 * @param items
	 */
	public void setItems(List<AbstractNotificationItem> items){
		this.items = items;
	}

	
	/**
	 * Uses the forms title colour for the popup title.
	 * <p>
	 * 
	 * {@inheritDoc}
	 */
	@Override
	protected Color getTitleForeground() {
		// RcpUIUtil creates its FormColors on first use with the display passed in and returns
		// that same instance afterwards.
		return RcpUIUtil.getFormColors(Display.getDefault()).getColor(IFormColors.TITLE);
	}

	public List<AbstractNotificationItem> getItems() {
		return items;
	}
	
	/**
	 * 添加一条新闻：图标、链接以及可选的描述
	 * @param parent
	 * @param item
	 * 
	 */
	private void addItemArea(final Composite parent,final AbstractNotificationItem item) {
		
		// 总共有两列
		Composite itemContainer = new Composite(parent, SWT.NO_FOCUS);
    // The two columns may differ in width: the icon takes the first and the link the second.
    GridLayout gl_itemContainer = new GridLayout(2, false);
    // The row fills the popup's width and takes extra horizontal space but never extra height, so
    // rows stack at their natural height.
    final GridData gd_itemContainer = new GridData(SWT.FILL,SWT.TOP, true, false);
    itemContainer.setLayoutData(gd_itemContainer);
    itemContainer.setLayout(gl_itemContainer);
    // Copying the parent's background keeps each row, and below it the icon, link and body, the
    // same colour as the popup.
    itemContainer.setBackground(parent.getBackground());
		
		
	  // 新闻信息对应的图标
	  Label itemImage = new Label(itemContainer,SWT.NO_FOCUS);
		itemImage.setBackground(parent.getBackground());
		itemImage.setImage(item.getNotificationKindImage());
		
    final ScalingHyperlink link = new ScalingHyperlink(itemContainer, SWT.BEGINNING | SWT.NO_FOCUS);
    link.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
    link.setText(item.getLabel());
    link.setFont(UAFonts.BOLD);
    // News items return null here, so their links show text only.
    link.setImage(item.getNotificationImage());
    link.setBackground(parent.getBackground());
    link.addHyperlinkListener(new HyperlinkAdapter() {
      public void linkActivated(HyperlinkEvent e) {
      	// The item is captured as a final parameter, so each link opens the item it was built for.
      	item.open();
      }
    });
    link.addMouseTrackListener(new MouseTrackAdapter() {
      public void mouseEnter(MouseEvent e) {
        link.setForeground(link.getDisplay().getSystemColor(SWT.COLOR_BLUE));
      }
      public void mouseExit(MouseEvent e) {
        // Leaving always sets black, whatever colour the link had before the mouse entered.
        link.setForeground(link.getDisplay().getSystemColor(SWT.COLOR_BLACK));
      }
    });
    
    String desc = null;
    if(item.getDescription()!=null)
    	desc = item.getDescription();
    // A description of only whitespace, such as "  ", is treated like a missing one, and no body
    // label is created.
    if ((desc != null) && !desc.trim().equals("")) {
      final Label body = new Label(itemContainer, SWT.NO_FOCUS | SWT.WRAP);
      body.setText(desc);
      body.setBackground(parent.getBackground());
      GridData gd_body = new GridData(SWT.FILL, SWT.TOP, true, false);
      // Spanning both columns puts the body on its own row under the icon and link instead of in
      // the icon column.
      gd_body.horizontalSpan = 2;
      body.setLayoutData(gd_body);
    }
    
    // Lays out the new row and all its descendants again so the added children get their sizes.
    itemContainer.layout(true, true);
	}

}
