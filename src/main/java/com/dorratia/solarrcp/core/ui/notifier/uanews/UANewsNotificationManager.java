/*
 * Polls a news server on a background job, turns relevant feed items into notification items and
 * shows them in a popup on the UI thread. Each run calls retrieveNotifications, which builds a
 * request URL with version and license parameters. It parses the XML with an XStream restricted to
 * the feed types and adds the items isNewsToShow accepts to a synchronized pending set. The job
 * then posts a UI runnable that records tokens from the previous popup when its return code is
 * CANCEL. The runnable drops pending items whose token was recorded and calls showPopup, which
 * copies, sorts and clears the set. The job reschedules itself hourly until canceled.
 */
package com.dorratia.solarrcp.core.ui.notifier.uanews;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.basic.DateConverter;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;
import com.dorratia.solarrcp.core.env.ProductPrefs;
import com.dorratia.solarrcp.core.ui.notifier.AbstractNotificationItem;
import com.dorratia.solarrcp.core.ui.notifier.uanews.internal.UANewsNotificationItem;
import com.dorratia.solarrcp.core.ui.notifier.uanews.internal.UANewsPopup;
import com.dorratia.solarrcp.core.utils.RcpEnvUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.PlatformUI;

/**
 * News manager which downloads news from the news server.
 * 
 *
 */
public class UANewsNotificationManager
{
    // The news site
	private static String defaultUrl = "http://news.example/notification/update.php";
		
    /**
     * Base address. retrieveNotifications appends query parameters to it on every fetch, and uses
     * it bare if the composed address does not parse.
     */
    private URL url = null;

    /**
     * Most recent popup. showPopup closes it before opening the next, and the job's UI runnable
     * reads its return code and items to record tokens.
     */
    private UANewsPopup popup = null;

    /**
     * Overwritten with each parsed feed and read only inside retrieveNotifications.
     */
    private UANews news = null;

    // pending notification items
    private final Set<AbstractNotificationItem> itemSet = new HashSet<AbstractNotificationItem>();
    
    /**
     * Synchronized view of itemSet. The job thread adds to it and the UI thread prunes, copies and
     * clears it, so both sides go through this view.
     */
    private final Set<AbstractNotificationItem> syncItemSet = Collections.synchronizedSet( itemSet );

    // store the news that has been shown
    private final WeakHashMap<Object, Object> shownTokens = new WeakHashMap<Object, Object>();

    /**
     * Built by configureXStream in every constructor, before any fetch.
     */
    private XStream xstream;
    
    
    /**
     * License key
     */
    private String license;
    

    // Define a job that will retrieve the notification and display the popup notifier
    private final Job job = new Job( "Retrieving Notification" )
    {
        protected IStatus run( IProgressMonitor monitor )
        {
            try
            {
                // Runs on the job's worker thread, which keeps network access and parsing off the
                // UI thread.
                retrieveNotifications();
                
                // UI work is posted only while the platform runs and the display exists and is not
                // disposed. Otherwise this run only fetches and then reschedules.
                if ( Platform.isRunning() && PlatformUI.getWorkbench() != null && PlatformUI.getWorkbench().getDisplay() != null && !PlatformUI.getWorkbench().getDisplay().isDisposed() )
                {
                    // asyncExec queues the runnable on the UI thread and returns at once, so the
                    // job finishes without waiting for the popup.
                    PlatformUI.getWorkbench().getDisplay().asyncExec( new Runnable()
                    {
                        public void run()
                        {
                            // remember the tokens of the notifications that were just shown
                            if ( popup != null && popup.getReturnCode() == Window.CANCEL )
                            {
                                // A CANCEL return code on the previous popup makes its items count
                                // as seen.
                                for ( AbstractNotificationItem item : popup.getItems() )
                                {
                                    if ( item.getToken() != null )
                                    {
                                        // Used as a set with null values. Keys are held weakly, so
                                        // an entry lasts only while its token object is still
                                        // referenced elsewhere.
                                        shownTokens.put( item.getToken(), null );
                                    }
                                }
                            }
                            
                            // do not show any notification the user has been shown already
                            for ( Iterator<AbstractNotificationItem> iterator = syncItemSet.iterator(); iterator.hasNext(); )
                            {
	                            AbstractNotificationItem item = iterator.next();
	                            
	                            // Removing through the iterator removes from the backing set.
	                            // Items with no token are never dropped here.
	                            if ( item.getToken() != null && shownTokens.containsKey( item.getToken() ) )
	                            {
	                                iterator.remove();
	                            }
                            }

                            // The class-level lock covers the size check and showPopup together.
                            // retrieveNotifications locks the instance instead.
                            synchronized ( UANewsNotificationManager.class )
                            {
                                if ( syncItemSet.size() > 0 )
                                {
                                    showPopup();
                                }
                            }
                        }
                    } );
                }
            }
            finally
            {
                // Run the job every 60 mins, until stopNotification cancels it
                if ( !monitor.isCanceled() )
                {
                    // The finally block reschedules even if retrieveNotifications throws; 3600000
                    // ms is 60 × 60 × 1000. A canceled monitor skips this, so stopNotification or
                    // a restart ends the loop.
                    schedule( 3600000L );
                }
            }

            // Reports CANCEL when the job was canceled during this run, and OK otherwise.
            if ( monitor.isCanceled() )
            {
                return Status.CANCEL_STATUS;
            }

            return Status.OK_STATUS;
        }
    };

    
    
    /**
     * No license, so the lic parameter is left out of requests.
     */
    public UANewsNotificationManager( URL url )
    {
        this( url, null );
    }
    
    
    
    /**
     * The argument ran is stored as license and sent as the lic query parameter. The ran parameter
     * in requests comes from ProductPrefs instead.
     */
    public UANewsNotificationManager( URL url, String ran )
    {
        this.url = url;
        this.license = ran;
        
        configureXStream();
    }

    
    
    public UANewsNotificationManager( String url )
    {
        this( url, null );
    }

    
    public UANewsNotificationManager( String url, String ran )
    {
        try
        {
        	// License is set before the address is parsed, so it is kept even when the address is
        	// malformed.
        	this.license = ran;
        	
            this.url = new URL( url );
        }
        catch ( MalformedURLException e )
        {
        	try
        	{
        		// A malformed address falls back to defaultUrl. The inner catch leaves url
        		// unchanged if that also fails.
        		this.url = new URL( defaultUrl );
        	}
        	catch ( MalformedURLException e1 )
        	{
        	}       	
        }
        
        configureXStream();
    }

    
    private void configureXStream()
    {
        // DomDriver parses the whole stream into a DOM before XStream maps it.
        xstream = new XStream( new DomDriver() );
        // inside OSGi, XStream's own bundle can't see the feed classes
        xstream.setClassLoader( UANews.class.getClassLoader() );
        
        // Everything is denied by default; then null, primitives and exactly the five types a feed
        // needs are allowed. ArrayList is needed because the implicit items list is built as one.
        // XML naming any other type makes fromXML throw, and retrieveNotifications catches that.
        xstream.addPermission( NoTypePermission.NONE );
        xstream.addPermission( NullPermission.NULL );
        xstream.addPermission( PrimitiveTypePermission.PRIMITIVES );
        xstream.allowTypes( new Class[] { UANews.class, UANewsItem.class, String.class, Date.class, ArrayList.class } );
        
        // Dates are read first as date and time to the second, then as one of the three day-only
        // patterns. A day-only value yields the start of that day.
        String dateString = "yyyy-MM-dd HH:mm:ss";
        
        String[] patterns = { "yyyy-MM-dd", "yyyy/MM/dd", "MMM d, yyyy" };
        
        xstream.registerConverter( new DateConverter( dateString, patterns ) );
            
        // Registers the uanews, item and field aliases plus the attribute and implicit-collection
        // mappings. Without these, the feed's element names would not map to the classes.
        xstream.processAnnotations( UANews.class );
        xstream.processAnnotations( UANewsItem.class );
    }


    
    /**
     * Start the notification service.
     * 
     * @param delay delay time in ms
     */
    public void startNotification( long delay )
    {
        // cancel returns false while the job is running. That run then sees its monitor canceled
        // and skips rescheduling, and join waits for it to end. An interrupt during join is
        // ignored and scheduling continues.
        if ( !job.cancel() )
        {
            try
            {
                job.join();
            }
            catch ( InterruptedException e )
            {
            }
        }
        
        // A system job is hidden from the progress UI. delay is the time in milliseconds before
        // the first run.
        job.setSystem( true );
        job.schedule( delay );
    }

    
    /**
     * Stop the notification service.
     */
    public void stopNotification()
    {
        // Cancels a pending run. A running one finishes but does not reschedule.
        job.cancel();
    }

    
    
    /**
     * Clear the pending notification items.
     */
    private void clearItems()
    {
        // Called by showPopup only after the pending items have been copied into the popup.
        syncItemSet.clear();
    }
    

    /**
     * Showing up the popup.
     */
    public void showPopup()
    {
        // Only one popup is kept, so the previous one is closed first.
        if ( popup != null )
        {
            popup.close();
        }
        
        popup = new UANewsPopup( PlatformUI.getWorkbench().getDisplay() );

        popup.setFadingEnabled( true );

        // Copies the pending set so the popup keeps its items after the set is cleared below.
        ArrayList<AbstractNotificationItem> newItems = new ArrayList<AbstractNotificationItem>(syncItemSet);

        Collections.sort( newItems );

        popup.setItems( newItems );

        // After clearing, a later fetch starts with an empty set. These items come back only if
        // they are fetched again and not filtered out by token.
        clearItems();

        popup.setBlockOnOpen( false );
        // open does not block, because setBlockOnOpen(false) was set.
        popup.open();
    }

    
    /**
     * Retrieve the news from the news site.
     */
    public synchronized void retrieveNotifications()
    {
        InputStream openStream = null;
        
        try
        {
            URLConnection newsConnection = null;
            
            try
            {
                // From base address B and product version V, builds B/?ver=V. It then appends
                // &ran=R and &lic=L when those values are non-null, adding each value as given.
                URL connectUrl = new URL( url.toString() + "/?ver=" + RcpEnvUtil.getProductVersion() );
                String ran = ProductPrefs.getInstance().getRan();
                
                if ( ran != null )
                {
                	connectUrl = new URL( connectUrl.toString() + "&ran=" + ran );
                }
                
                if ( license != null )
                {
                	connectUrl = new URL( connectUrl.toString() + "&lic=" + license );
                }
                
            	newsConnection = connectUrl.openConnection();
            }
            catch ( MalformedURLException e )
            {
            	// If the composed address does not parse, the bare base address is used with no
            	// parameters.
            	newsConnection = url.openConnection();
            }
            
            // Both connecting and reading give up after 10 seconds and raise an IOException, which
            // the outer catch swallows.
            newsConnection.setConnectTimeout( 10000 );
            newsConnection.setReadTimeout( 10000 );

            openStream = newsConnection.getInputStream();
            
            // Read before parsing; this is the cutoff isNewsToShow compares publish dates against.
            long lastShowedTime = ProductPrefs.getInstance().getTimeNewsShowed();
            
            try
            {
                // Any failure while parsing or filtering is swallowed, and items added before the
                // failure stay pending.
                news = ( UANews ) xstream.fromXML( openStream );
                
                for ( UANewsItem item : news.getItems() )
                {
                    if( isNewsToShow( item, lastShowedTime ) )
                    {
                        // Items accumulate across fetches until showPopup clears the set.
                        syncItemSet.add( new UANewsNotificationItem( item ) );
                    }
                }
                
                // newsShowed is called whenever anything is pending, which can include items left
                // over from earlier fetches.
                if ( syncItemSet.size() > 0 )
                {
                    ProductPrefs.getInstance().newsShowed();
                }
            }
            catch ( Exception e )
            {
            }
            finally
            {
                // Closing here covers both a good parse and a swallowed failure. A close error
                // goes to the outer IOException catch.
                openStream.close();
            }            
        }
        catch ( IOException e )
        {
        }
    }
    
    
    private boolean isNewsToShow( UANewsItem item, long lastShowedTime )
    {
        // getImportance never returns null, so this switch always has a value. HIGH is always
        // shown. MIDDLE and NORMAL are shown only when published strictly after lastShowedTime:
        // with a cutoff of 1000 ms, a publish time of 1000 is skipped and 1001 passes. Any other
        // importance reaches the final return true.
        switch( item.getImportance() )
        {
            case HIGH:
            {
                return true;
            }
            
            case MIDDLE:
            case NORMAL:
            {
                return item.getPublishDate().getTime() > lastShowedTime;
            }
        }
        
        return true;
    }
}
