package com.elvefen.tnbr.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.start.Phone;
import com.elvefen.tnbr.view.views.AboutView;
import com.elvefen.tnbr.view.views.MenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The about screen: it shows the support e-mail, web and music texts, and its back button
 * and BACK close it to the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void aboutShowsItsTextsAndClosesToTheMenu() throws Exception {
		Phone.start();
		assertTrue(Phone.tap("menu_about"));
		Phone.pass(0.3);
		assertTrue(Phone.topView() instanceof AboutView);
		assertEquals("support@games.example", text(R.id.emailLinkTextLabel));
		assertEquals("E-mail:", text(R.id.emailTextLabel));
		assertEquals("Web:", text(R.id.webTextLabel));
		assertEquals("Music:", text(R.id.musicTextLabel));
		assertTrue(!text(R.id.webLinkTextLabel).isEmpty() && !text(R.id.musicLinkTextLabel).isEmpty());

		assertTrue(Phone.tap("back_button"));
		Phone.pass(0.3);
		assertTrue(Phone.topView() instanceof MenuView);

		assertTrue(Phone.tap("menu_about"));
		Phone.pass(0.3);
		assertTrue(Phone.topView() instanceof AboutView);
		Phone.back();
		Phone.pass(0.3);
		assertTrue(Phone.topView() instanceof MenuView);
	}

	/** A text of the top view, if it is shown. */
	private static String text(int id) {
		TextView view = Phone.topView().findViewById(id);
		assertTrue(view.isShown());
		return view.getText().toString();
	}
}
