package com.elvefen.tnbr.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.elvefen.tnbr.view.PushableView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The view stack of ViewManagementActivity: no duplicates, no re-push of the top, the view
 * below shown again on close, and the app closed with the last view. One method, because the
 * stack is static.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewStackTest {

	/** The activity with exit caught instead of ending the process. */
	public static class StackActivity extends ViewManagementActivity {
		int exits;

		@Override
		protected boolean confirmedAppClose() {
			exits++;
			return false;
		}
	}

	static class Page extends View implements PushableView {
		final StringBuilder events = new StringBuilder();

		Page(Context context) {
			super(context);
		}

		public void onPushed() {
			events.append('P');
		}

		public void onClosed() {
			events.append('C');
		}

		public void onVisibilityChange(boolean shown) {
			events.append(shown ? '+' : '-');
		}
	}

	@Test
	public void stackRules() {
		StackActivity activity = Robolectric.buildActivity(StackActivity.class).setup().get();
		Page a = new Page(activity);
		Page b = new Page(activity);
		Page c = new Page(activity);

		activity.pushView(a);
		activity.pushView(b);
		activity.pushView(b);
		assertEquals("P+-", a.events.toString());
		assertEquals("pushing the top again does nothing", "P+", b.events.toString());
		assertEquals(View.VISIBLE, b.getVisibility());
		assertNull("hidden views leave the layout", a.getParent());

		activity.pushView(c);
		activity.pushView(a);
		assertTrue(activity.isOnTop(a));
		activity.closeView(a);
		assertTrue("a was moved up, not pushed twice", activity.isOnTop(c));
		assertEquals(View.VISIBLE, c.getVisibility());

		activity.closeView(b);
		assertTrue("closing a lower view keeps the top", activity.isOnTop(c));
		assertEquals(0, activity.exits);
		activity.closeView(c);
		assertFalse(activity.isOnTop(c));
		assertEquals("closing the last view exits", 1, activity.exits);
	}
}
