/*
 * Presents seven help pages stacked in one layout with only one visible at a time, moved through
 * by next and back buttons, plus an interactive button view that is shown only on the first page.
 * The state is slideNumber together with the visibility of the pages, the two buttons and the
 * interactive view. reCreateInstance calls getInstance first, so an instance always exists, then
 * builds fresh widgets and copies that state across so the same page stays showing.
 */
package com.elvefen.tnbr.view.views;

import android.view.View;
import android.widget.Button;

import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.view.views.help.HelpBasedView;
import com.elvefen.tnbr.view.views.help.HelpBonusesView;
import com.elvefen.tnbr.view.views.help.HelpDontTouchView;
import com.elvefen.tnbr.view.views.help.HelpInteractiveButtonView;
import com.elvefen.tnbr.view.views.help.HelpInteractiveView;
import com.elvefen.tnbr.view.views.help.HelpNestsView;
import com.elvefen.tnbr.view.views.help.HelpPepModeView;
import com.elvefen.tnbr.view.views.help.HelpTornadoHauntingView;
import com.elvefen.tnbr.view.views.help.HelpTouchView;

public class HelpView extends BaseView {

	private static HelpView instance;

	/**
	 * Index in helpViews of the visible page. The button handlers keep it between 0 and
	 * helpViews.length - 1.
	 */
	private int slideNumber = 0;
	/**
	 * Pages are created during field initialization, before the constructor body adds them as
	 * children. Array order is slide order.
	 */
	protected HelpBasedView[] helpViews = new HelpBasedView[] {
			new HelpInteractiveView(),
			new HelpTouchView(), new HelpDontTouchView(),
			new HelpTornadoHauntingView(), new HelpBonusesView(),
			new HelpPepModeView(), new HelpNestsView() };

	private HelpInteractiveButtonView helpInteractiveButtonView;
	protected Button nextButton;
	protected Button backButton;

	private HelpView() {
		super(Shared.context(), R.layout.help);

		addAllViews(helpViews);
		helpInteractiveButtonView = new HelpInteractiveButtonView();
		// Added after the pages, so it draws above them.
		addView(helpInteractiveButtonView);

		final Button closeButton = (Button) findViewById(R.id.close_button);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				close();
			}
		});

		nextButton = (Button) findViewById(R.id.next_button);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// On the last page, next leaves the pages alone. Otherwise it hides the current
				// page, advances the index and shows the new page. Back becomes visible because
				// any advance leaves page 0.
				if (slideNumber != helpViews.length - 1) {
					backButton.setVisibility(View.VISIBLE);
					helpViews[slideNumber].setVisibility(View.INVISIBLE);
					++slideNumber;
					helpViews[slideNumber].setVisibility(View.VISIBLE);
				}
				// With seven pages, moving from index 5 to 6 hides next, since 6 is the last
				// index.
				if (slideNumber == helpViews.length - 1) {
					nextButton.setVisibility(View.INVISIBLE);
					backButton.setVisibility(View.VISIBLE);
				}
				// The interactive button is shown only on page 0.
				if (slideNumber != 0) {
					helpInteractiveButtonView.setVisibility(View.INVISIBLE);
				}
			}
		});

		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Works like next in reverse, and on page 0 nothing moves.
				if (slideNumber != 0) {
					nextButton.setVisibility(View.VISIBLE);
					helpViews[slideNumber].setVisibility(View.INVISIBLE);
					--slideNumber;
					helpViews[slideNumber].setVisibility(View.VISIBLE);
				}
				// Returning to page 0 restores its layout: back hidden, and both next and the
				// interactive button shown.
				if (slideNumber == 0) {
					backButton.setVisibility(View.INVISIBLE);
					nextButton.setVisibility(View.VISIBLE);
					helpInteractiveButtonView.setVisibility(View.VISIBLE);
				}
			}
		});
		// The view starts on page 0, so back starts hidden.
		backButton.setVisibility(View.INVISIBLE);
	}

	private HelpView(HelpView helpView){
		// this() rebuilds every widget first. Copying by index then relies on both instances
		// having the same number of pages.
		this();
		if (helpView != null){
			for (int i = 0; i < helpViews.length; ++i){
				helpViews[i].setVisibility(helpView.helpViews[i].getVisibility());
			}
			nextButton.setVisibility(helpView.nextButton.getVisibility());
			backButton.setVisibility(helpView.backButton.getVisibility());
			helpInteractiveButtonView.setVisibility(helpView.helpInteractiveButtonView.getVisibility());
			slideNumber = helpView.slideNumber;
		}
	}
	private void addAllViews(HelpBasedView[] helpViews) {
		for (int i = 0; i < helpViews.length; ++i) {
			addView(helpViews[i]);
			helpViews[i].setVisibility(View.INVISIBLE);
		}
		// After every page has been hidden, page 0 is shown, which matches slideNumber's starting
		// value.
		helpViews[0].setVisibility(View.VISIBLE);
	}

	@Override
	public void onVisibilityChange(boolean isVisible) {
		super.onVisibilityChange(isVisible);
		if (isVisible) {
			// The interactive button view refreshes each time this screen becomes visible.
			helpInteractiveButtonView.update();
		}
	}

	public static HelpView reCreateInstance() {
		return instance = new HelpView(getInstance());
	}

	public static HelpView getInstance() {
		if (instance == null) {
			instance = new HelpView();
		}
		return instance;
	}
}
