/*
 * Shows notification items in a popup, one row per item, with at most five rows. Callers pass the
 * list through setContents before the popup is opened, because createContentArea reads it when
 * building the rows. Each row has the item's kind icon and a bold hyperlink with the item's label
 * and image. Clicking the link calls open on the item, and the link turns blue while hovered. A
 * non-blank description wraps on a line beneath.
 */
package com.dorratia.solarrcp.core.ui.notifier.message;

import com.dorratia.base.swt.ui.UAFonts;
import com.dorratia.base.swt.widgets.ScalingHyperlink;
import com.dorratia.solarrcp.core.ui.notifier.AbstractNotificationItem;
import com.dorratia.solarrcp.core.ui.notifier.AbstractNotificationPopup;
import com.dorratia.solarrcp.core.ui.utils.RcpUIUtil;
import com.dorratia.solarrcp.core.utils.RcpEnvUtil;

import java.util.List;

import org.eclipse.core.runtime.IProduct;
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

public class MessageNotificationPopup extends AbstractNotificationPopup {

    // at most this many items are shown in one popup
    private static final int MAX_NOTIFICATIONS_DISPLAY = 5;

    /**
     * Null until setContents is called; the same list object is kept and returned by
     * getNotifications.
     */
    private List<AbstractNotificationItem> items = null;
    private String title;
    
    public MessageNotificationPopup(Display display) {
        super(display);
        
        // A fixed base title, followed by " - " and the product name when RcpEnvUtil reports a
        // product.
        title = "信息窗";
        IProduct product = RcpEnvUtil.getProduct();
        if ( product != null ) 
        {
            title += " - " + product.getName();
        }
    }

    /**
     * Unlike the one-argument constructor, this one leaves title unset, so getPopupShellTitle
     * returns null.
     */
    public MessageNotificationPopup(Display display, int style) {
        super(display, style);
    }

    
    
    protected void createContentArea( Composite composite )
    {
    	// The loop visits every item but adds rows only while count is below five. With seven
    	// items, rows are built for the first five and the last two are ignored.
    	int count = 0;
    	
        for (AbstractNotificationItem item : items) 
        {
            if (count < MAX_NOTIFICATIONS_DISPLAY) 
            {
                addItemRow(composite, item);
                ++count;
            }
        }        
    }


    /**
     * Only delegates to the superclass, passing maximum through unchanged.
     */
    protected Image getPopupShellImage( int maximum )
	{
		return super.getPopupShellImage( maximum );
	}

	
	protected String getPopupShellTitle()
    {
        return title;
    }
	
	
    public void setContents( List<AbstractNotificationItem> items )
    {
        this.items = items;
    }

    
    
    
    /**
     * The title colour comes from the forms colour set for the default display, using the TITLE
     * key.
     */
    @Override
    protected Color getTitleForeground()
    {
        return RcpUIUtil.getFormColors(Display.getDefault()).getColor(IFormColors.TITLE);
    }


    public List<AbstractNotificationItem> getNotifications() 
    {
        return items;
    }

    
    
    
    //
    //  私有函数
    //
    private void addItemRow( Composite composite, final AbstractNotificationItem item ) 
    {
        
        Composite itemComposite = new Composite(composite, SWT.NO_FOCUS);
        
        // Two columns: the icon goes in the first and the hyperlink in the second. The description
        // label spans both columns to form a second row.
        GridLayout layout = new GridLayout(2, false);
        
        itemComposite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
        itemComposite.setLayout(layout);
        // Each child copies the parent background so the rows blend with the popup.
        itemComposite.setBackground(composite.getBackground());

 
        Label iconLabel = new Label(itemComposite, SWT.NO_FOCUS);
        iconLabel.setBackground(composite.getBackground());
        
        iconLabel.setImage(item.getNotificationKindImage());

        final ScalingHyperlink hyperlink = new ScalingHyperlink(itemComposite, SWT.BEGINNING | SWT.NO_FOCUS );

        hyperlink.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

        hyperlink.setText(item.getLabel());
        hyperlink.setFont( UAFonts.BOLD );
        hyperlink.setImage(item.getNotificationImage());
        hyperlink.setBackground( composite.getBackground() );

        hyperlink.addHyperlinkListener(new HyperlinkAdapter() 
        {
            public void linkActivated( HyperlinkEvent e ) 
            {
            	item.open();
            }
        });

        // Hover feedback only: blue on enter and black on exit, whatever colour the link had
        // before hovering.
        hyperlink.addMouseTrackListener(new MouseTrackAdapter() 
        {
            public void mouseEnter( MouseEvent e ) 
            {
                    hyperlink.setForeground(hyperlink.getDisplay().getSystemColor(SWT.COLOR_BLUE));
            }

            public void mouseExit( MouseEvent e ) 
            {
                hyperlink.setForeground(hyperlink.getDisplay().getSystemColor(SWT.COLOR_BLACK));
            }
        });

        String text = null;

        if ( item.getDescription() != null ) 
        {
            text = item.getDescription();
        }

        // A description that is null or only whitespace adds no label, so the row stays a single
        // line. For example, "  " trims to empty and is skipped.
        if ( text != null && !text.trim().equals("") ) 
        {
            Label label = new Label(itemComposite, SWT.WRAP | SWT.NO_FOCUS);
            label.setText(text);
            label.setBackground(composite.getBackground());

            GridData data = new GridData(SWT.FILL, SWT.TOP, true, false);
            // The description sits alone on the next grid row across both columns.
            data.horizontalSpan = 2;
            label.setLayoutData(data);
        }

        // Lays out the row and all nested composites once every child has been added.
        itemComposite.layout(true, true);
    }
    
}
