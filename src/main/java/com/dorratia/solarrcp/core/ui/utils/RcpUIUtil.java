package com.dorratia.solarrcp.core.ui.utils;

import com.dorratia.base.swt.dialogs.UAErrorDialog;
import com.dorratia.base.swt.dialogs.UAMessageDialog;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.FormColors;

/**
 * RCP界面相关的一些详细信息
 * 
 * 
 */
public class RcpUIUtil {
	
	/**
	 * Created lazily on first use and shared by the whole application. Callers must never dispose
	 * it; only dispose() here releases it.
	 */
	private static Clipboard clipboard;
	
	/** FormColors 颜色对象，只做一次初始化，且尽量不要Dispose() */
	private static FormColors formColors;

	/**
	 * 获取全局的剪贴板数据对象
	 * 
	 * @see Clipboard
	 * @return 全局的剪贴板数据对象，不允许Dispose()
	 */
	public static Clipboard getClipboard() {
		if (clipboard == null) {
			// Needs a running workbench, because the display is taken from PlatformUI.
			clipboard = new Clipboard(PlatformUI.getWorkbench().getDisplay());
		}
		return clipboard;
	}
	
	/**
	 * Get text content in clipboard.
	 * 
	 * @return text content in clipboard
	 */
	public static String getClipboardContent() {
		// Returns null when the clipboard holds no text.
		return (String) getClipboard().getContents(TextTransfer.getInstance());
	}
	
	/**
	 * Copy text to clipboard.
	 * 
	 * @param text
	 *            text to be copied
	 */
	public static void copyToClipboard(String text) {
		getClipboard().setContents(new Object[] { text },
				new Transfer[] { TextTransfer.getInstance() });
	}

	/**
	 * Gets the primary running {@link IWorkbenchWindow}. 
	 * 
	 * @return The primary running IWorkbenchWindow
	 */
	public static IWorkbenchWindow getPrimaryWorkbenchWindow() {
		IWorkbenchWindow[] windows = PlatformUI.getWorkbench()
				.getWorkbenchWindows();
		// Returns the first window, which is not necessarily the active one. Returns null when no
		// windows are open.
		if (windows.length > 0) {
			return windows[0];
		}
		return null;
	}
	
	/**
	 * Gets the shell of the primary workbench window.
	 * The first running {@link IWorkbenchWindow} corresponds to the primary app
	 * window.
	 * 
	 * @see #getPrimaryWorkbenchWindow()
	 * @return The running workbench's primary shell.
	 */
	public static Shell getPrimaryShell() {
		IWorkbenchWindow window = getPrimaryWorkbenchWindow();
		if (window != null) {
			return window.getShell();
		}
		return null;
	}

	/**
	 * Gets the current context's {@link IWorkbenchWindow}. The first running 
	 * {@link IWorkbenchWindow} will be returned if no current context exists.
	 * 
	 * @return the current workbench window
	 */
	public static IWorkbenchWindow getWindow() {
		// Prefers the active window, which is null when no workbench window has focus, and falls
		// back to the first open window.
		IWorkbenchWindow window = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		if (window != null) {
			return window;
		} else {
			IWorkbenchWindow[] windows = PlatformUI.getWorkbench()
					.getWorkbenchWindows();
			if (windows.length > 0) {
				return windows[0];
			}
		}
		return null;
	}
	
	/**
	 * Get current active shell.
	 * 
	 * @return shell
	 */
	public static Shell getActiveShell() {
		IWorkbenchWindow window = getWindow();
		if (window != null) {
			return window.getShell();
		}
		return null;
	}
	
	/**
	 * get Eclipse FormColor object. This method will return a singleton
	 * instance.
	 * 
	 * @param display
	 *            {@link Display}
	 * @return
	 */
	public static FormColors getFormColors(Display display) {
		// The first caller's display fixes the instance, and later display arguments are ignored.
		// markShared marks it as shared with other users.
		if (formColors == null) {
			formColors = new FormColors(display);
			formColors.markShared();
		}
		return formColors;
	}
	
	/**
	 * Display all preference pages in the workbench.
	 * 
	 * @param parent
	 *            parent shell for the dialog. if null, messages will be sent to
	 *            stdout.
	 */
	public static void displayAllPrefPages(Shell parent) {
		IPreferenceNode[] nodes = PlatformUI.getWorkbench()
				.getPreferenceManager().getRootSubNodes();
		StringBuffer buf = new StringBuffer();

		for (IPreferenceNode node : nodes) {
			buf.append("ID: " + node.getId() + "; ");
			buf.append("Label: " + node.getLabelText() + "\n");
		}

		// A null parent prints the list to standard output instead of opening a dialog.
		if (parent == null) {
			System.out.println(buf.toString());
		} else {
			UAMessageDialog.openInformation(parent, "Available Pref Pages",
					null, buf.toString());
		}
	}
	
	/**
	 * Get eclipse shared image.
	 * 
	 * @param imageKey
	 *            keys to eclipse shared images
	 * @return eclipse shared image
	 */
	public static Image getEclipseImage(String imageKey) {
		return PlatformUI.getWorkbench().getSharedImages().getImage(imageKey);
	}
	
	/**
	 * Get eclipse shared image descriptor for the given key
	 * 
	 * @param imageKey
	 *            {@link ISharedImages}
	 * @return the image descriptor for the given key
	 */
	public static ImageDescriptor getEclipseImageDescriptor(String imageKey) {
		return PlatformUI.getWorkbench().getSharedImages()
				.getImageDescriptor(imageKey);
	}
	
	/**
	 * get active {@link IWorkbenchPage}.
	 * 
	 * @return IWorkbenchPage
	 */
	public static IWorkbenchPage getActivePage() {
		// Null when no window is active, for example while a non-workbench shell has focus.
		IWorkbenchPage page = null;
		IWorkbenchWindow window = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		if (window != null) {
			page = window.getActivePage();
		}
		return page;
	}

	/**
	 * get active IWorkbenchPartSite
	 * 
	 * @return IWorkbenchPartSite
	 */
	public static IWorkbenchPartSite getActivePartSite() {
		IWorkbenchPage page = getActivePage();
		if (page != null) {
			IWorkbenchPart part = page.getActivePart();
			if (part != null) {
				return part.getSite();
			}
		}
		return null;
	}

	/**
	 * Get active perspective id. if it is not available, null should be
	 * returned.
	 * 
	 * @return perspective id
	 */
	public static String getPerspectiveId() {
		String perspectiveId = null;
		IWorkbenchPage page = getActivePage();
		if (page != null) {
			IPerspectiveDescriptor descriptor = page.getPerspective();
			if (descriptor != null) {
				perspectiveId = descriptor.getId();
			}
		}
		return perspectiveId;
	}
	
	/**
	 * 释放资源。请在应用程序退出前调用。
	 */
	public static void dispose() {
		
		// Both fields are set back to null so the lazy getters would rebuild them if called after
		// dispose. Colors already handed out become invalid.
		if (formColors != null) {
			formColors.dispose();
			formColors = null;
		}
		if (clipboard != null) {
			clipboard.dispose();
			clipboard = null;
		}
		
	}
	

	/**
	 * Shows an error dialog for the given exception.
	 * 
	 * @param shell the shell with which to display the error dialog.
	 * @param pluginID the plugin which caused the problem (e.g. org.myapp.core).
	 * @param msg the first text passed to the dialog
	 * @param sub the second text passed to the dialog
	 * @param errMsg the message of the error status
	 * @param e the exception
	 */
	public static void showException(Shell shell, String pluginID, String msg, String sub, String errMsg, Throwable e){
		// 构造错误状态对象
		IStatus status = new Status(IStatus.ERROR, pluginID,errMsg, e);
		UAErrorDialog.openError(shell, msg, sub , status);
	}
	
	
}
