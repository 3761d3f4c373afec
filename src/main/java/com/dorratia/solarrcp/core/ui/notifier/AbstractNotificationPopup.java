package com.dorratia.solarrcp.core.ui.notifier;

import com.dorratia.base.swt.ui.UAFonts;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * A small popup without trim at the bottom-right of the display: a title row with an image, the
 * title and a close control, and below it the area that the subclass builds. It closes itself a
 * few seconds after opening unless the mouse is over it; closed by the user or by the time-out it
 * leaves the return code CANCEL.
 */
public abstract class AbstractNotificationPopup extends Window {

	/** how long the popup stays open, in ms */
	private static final int DELAY_CLOSE = 8000;

	/** the time between two steps of fading, in ms */
	private static final int FADE_STEP_TIME = 40;

	/** how much the alpha changes in one step of fading */
	private static final int FADE_STEP_ALPHA = 25;

	/**
	 * The width is fixed; the height follows the content and is capped at the display height.
	 */
	private static final int WIDTH = 400;

	/** the space between the popup and the edges of the display */
	private static final int PADDING_EDGE = 5;

	private final Display display;

	private boolean fadingEnabled = false;

	private boolean closing = false;

	/** the alpha of the shell while fading */
	private int alpha;

	/**
	 * Reschedules itself while the cursor is inside the shell. For example, if the mouse leaves 1
	 * s after a check, the popup closes up to 7 s later.
	 */
	private final Runnable closeJob = new Runnable() {
		public void run() {
			Shell shell = getShell();
			if (shell == null || shell.isDisposed()) {
				return;
			}
			// wait while the user looks at the popup
			if (shell.getBounds().contains(display.getCursorLocation())) {
				// Passing the same runnable again reschedules it rather than adding a second
				// timer.
				display.timerExec(DELAY_CLOSE, this);
			} else {
				setReturnCode(CANCEL);
				close();
			}
		}
	};

	public AbstractNotificationPopup(Display display) {
		// No trim, always on top and no focus, so text being typed in the workbench is not
		// interrupted.
		this(display, SWT.NO_TRIM | SWT.ON_TOP | SWT.NO_FOCUS | SWT.TOOL);
	}

	public AbstractNotificationPopup(Display display, int style) {
		// A null parent makes the popup a top-level shell that no workbench window owns.
		super((Shell) null);
		setShellStyle(style);
		this.display = display;
	}

	/**
	 * Builds the area below the title row.
	 * 
	 * @param parent the composite to fill
	 */
	protected abstract void createContentArea(Composite parent);

	/**
	 * @return the text of the title row
	 */
	protected abstract String getPopupShellTitle();

	/**
	 * @param maximumHeight the height the image may have at the most
	 * @return the largest of the default window images no taller than maximumHeight, or null
	 */
	protected Image getPopupShellImage(int maximumHeight) {
		Image result = null;
		for (Image image : getDefaultImages()) {
			int height = image.getBounds().height;
			// Picks the tallest image within the limit. With default heights 16, 32 and 48 and a
			// limit of 16 the result is 16; with only 32 and 48 it is null and no image is shown.
			if (height <= maximumHeight && (result == null || height > result.getBounds().height)) {
				result = image;
			}
		}
		return result;
	}

	/**
	 * @return the colour of the title text
	 */
	protected Color getTitleForeground() {
		return display.getSystemColor(SWT.COLOR_TITLE_FOREGROUND);
	}

	/**
	 * Fades the popup in on open and out on close.
	 */
	public void setFadingEnabled(boolean fadingEnabled) {
		this.fadingEnabled = fadingEnabled;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(getPopupShellTitle());
		newShell.setBackground(display.getSystemColor(SWT.COLOR_LIST_BACKGROUND));
	}

	@Override
	protected Control createContents(Composite parent) {
		Composite outer = createComposite(parent, 1, SWT.FILL);

		// Three columns: image, title and close mark, in the order the labels are created.
		Composite titleArea = createComposite(outer, 3, SWT.TOP);
		Label imageLabel = new Label(titleArea, SWT.NO_FOCUS);
		imageLabel.setBackground(parent.getBackground());
		imageLabel.setImage(getPopupShellImage(16));

		Label titleLabel = new Label(titleArea, SWT.NO_FOCUS);
		titleLabel.setBackground(parent.getBackground());
		// The title takes up the spare width, which pushes the close mark to the right edge.
		titleLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		titleLabel.setText(getPopupShellTitle());
		titleLabel.setFont(UAFonts.BOLD);
		titleLabel.setForeground(getTitleForeground());

		Label closeLabel = new Label(titleArea, SWT.NO_FOCUS);
		closeLabel.setBackground(parent.getBackground());
		closeLabel.setText("\u00d7");
		closeLabel.addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent e) {
				// Sets the same CANCEL as the time-out, so a caller cannot tell the two apart.
				setReturnCode(CANCEL);
				close();
			}
		});

		// This composite fills the remaining space, so the subclass content lies below the title
		// row.
		createContentArea(createComposite(outer, 1, SWT.FILL));
		return outer;
	}

	private Composite createComposite(Composite parent, int columns, int verticalAlignment) {
		Composite composite = new Composite(parent, SWT.NO_FOCUS);
		composite.setLayout(new GridLayout(columns, false));
		// Only a filling composite grabs vertical space, so the title row keeps its natural
		// height.
		composite.setLayoutData(new GridData(SWT.FILL, verticalAlignment, true, verticalAlignment == SWT.FILL));
		composite.setBackground(parent.getBackground());
		return composite;
	}

	@Override
	protected Point getInitialSize() {
		// Called after create(), so the shell exists. Content 900 px tall on a 768 px client area
		// gives a height of 768.
		int height = getShell().computeSize(WIDTH, SWT.DEFAULT).y;
		return new Point(WIDTH, Math.min(height, display.getClientArea().height));
	}

	@Override
	protected Point getInitialLocation(Point initialSize) {
		Rectangle area = display.getClientArea();
		// For a client area of 1920 x 1040 at 0,0 and a size of 400 x 120, the popup goes to 1515,
		// 915.
		return new Point(area.x + area.width - initialSize.x - PADDING_EDGE,
				area.y + area.height - initialSize.y - PADDING_EDGE);
	}

	/**
	 * Shows the popup without taking the focus and returns at once.
	 */
	@Override
	public int open() {
		// A closed popup has a disposed shell, so opening it again builds a new one.
		if (getShell() == null || getShell().isDisposed()) {
			create();
		}
		// Starts fully transparent when fading, and fully opaque otherwise.
		alpha = fadingEnabled ? 0 : 255;
		getShell().setAlpha(alpha);
		getShell().setVisible(true);
		if (fadingEnabled) {
			fade(true);
		}
		// The close delay counts from open, so the fade-in's 440 ms (11 steps of 40 ms) is part of
		// the 8000 ms.
		display.timerExec(DELAY_CLOSE, closeJob);
		return OK;
	}

	@Override
	public boolean close() {
		// Cancels the pending close job, so a close by the user is not followed by a second one
		// from the timer.
		display.timerExec(-1, closeJob);
		Shell shell = getShell();
		// The first close with fading only starts the fade-out and returns true while the shell is
		// still open. A second close during the fade disposes the shell at once.
		if (fadingEnabled && !closing && shell != null && !shell.isDisposed()) {
			closing = true;
			fade(false);
			return true;
		}
		return super.close();
	}

	/**
	 * Steps the alpha of the shell on the display's timer; fading out ends by closing the popup.
	 */
	private void fade(final boolean in) {
		display.timerExec(FADE_STEP_TIME, new Runnable() {
			public void run() {
				Shell shell = getShell();
				// Fade-in stops as soon as closing begins, so only the fade-out changes alpha,
				// starting wherever the fade-in left it.
				if (shell == null || shell.isDisposed() || (in && closing)) {
					return;
				}
				// Fading out from 255 goes 230, 205 … 5, 0: eleven steps of 40 ms.
				alpha = in ? Math.min(255, alpha + FADE_STEP_ALPHA) : Math.max(0, alpha - FADE_STEP_ALPHA);
				shell.setAlpha(alpha);
				if (alpha > 0 && alpha < 255) {
					display.timerExec(FADE_STEP_TIME, this);
				} else if (!in) {
					// Calls Window.close directly, because this class's close would start another
					// fade-out.
					AbstractNotificationPopup.super.close();
				}
			}
		});
	}
}
