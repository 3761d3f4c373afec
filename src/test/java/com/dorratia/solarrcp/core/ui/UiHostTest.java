/*
 * Host tests for UI helpers on a fresh shell, disposed after each test. They check ViewerPane's
 * text, image and toolbar, whose control is the pane's top centre. They check that a FormToolTip's
 * title and body show in the child shell it opens. They also check icon lookup in UiImages, which
 * gives null for an unknown name.
 */
package com.dorratia.solarrcp.core.ui;

import static com.dorratia.solarrcp.core.HostTestRunner.texts;
import static com.dorratia.solarrcp.core.HostTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dorratia.solarrcp.core.ui.tooltip.FormToolTip;
import com.dorratia.solarrcp.core.ui.viewers.ViewerPane;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

public class UiHostTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own shell.
	 */
	private final Shell shell = new Shell();

	@After
	public void disposeShell() {
		shell.dispose();
	}

	@Test
	public void viewerPaneShowsTextImageAndToolbar() {
		ViewerPane pane = new ViewerPane(shell, SWT.NONE);
		Image image = UiImages.getIcon("host-test");
		pane.setText("订单");
		pane.setImage(image);
		// Action is abstract, hence the empty anonymous subclass; update(true) then builds its one
		// tool item.
		pane.getToolBarManager().add(new Action("刷新") {
		});
		pane.getToolBarManager().update(true);

		assertEquals("订单", pane.getText());
		assertSame(image, pane.getImage());
		assertSame(pane.getTopCenter(), pane.getToolBarManager().getControl());
		assertEquals(1, pane.getToolBarManager().getControl().getItemCount());
	}

	@Test
	public void formToolTipShowsTitleAndBody() {
		shell.open();
		FormToolTip tip = new FormToolTip(shell, SWT.NONE, true) {
			protected String getTitle() {
				return "提示";
			}

			protected Composite createToolTipArea(Event event, Composite parent) {
				new Label(parent, SWT.NONE).setText("正文");
				return parent;
			}
		};
		tip.show(new Point(0, 0));

		// waitFor runs the event loop until the tip's shell is the only child shell, or two
		// seconds pass.
		assertTrue(waitFor(() -> shell.getShells().length == 1, 2000));
		assertTrue(texts(shell.getShells()[0]).containsAll(java.util.List.of("提示", "正文")));
		tip.hide();
	}

	@Test
	public void iconsComeFromBesideUiImages() {
		// "host-test" is a 16-pixel-wide icon; an unknown name gives null rather than an
		// exception.
		assertEquals(16, UiImages.getIcon("host-test").getBounds().width);
		assertNull(UiImages.getIcon("no-such-icon"));
	}
}
