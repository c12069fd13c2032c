/*
 * Holds three high-score panels (scores, best stats and nests) stacked over the inflated layout.
 * One tab button per panel shows that panel and hides the other two. A reset button opens a yes/no
 * dialog; confirming clears high scores and achievements and refreshes the panels, and either
 * answer re-enables the button. Whenever the screen becomes visible, the best-stats and scores
 * panels reload their data. reCreateInstance builds new panels but keeps whichever one was
 * showing.
 */
package com.elvefen.tnbr.view.views;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.model.HighScores;
import com.elvefen.tnbr.model.achievement.AchievementManager;
import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.dialog.CustomDialog;
import com.elvefen.tnbr.view.views.highScores.BestStatsView;
import com.elvefen.tnbr.view.views.highScores.NestsHighScoreView;
import com.elvefen.tnbr.view.views.highScores.ScoresView;

public class HighScoresView extends BaseRelativeView{

	/**
	 * These are fixed pixel values, not scaled; both are taken off the display width to give the
	 * panel width.
	 */
	private static final int MARGIN_RIGHT_SCORES_BUTTON = 50;
	private static final int SCORES_BUTTON_WIDTH = 166;

	protected static final String RESET_QUESTION = "Reset all scores?";

	private final Button scoresButton = (Button) findViewById(R.id.scores_button);
	private final Button statsButton = (Button) findViewById(R.id.stats_button);
	private final Button nestsButton = (Button) findViewById(R.id.nests_button);
	private final Button resetButton = (Button) findViewById(R.id.reset_button);
	private final Button menuButton = (Button) findViewById(R.id.menu_button);

	/**
	 * Runs on confirm. It clears stored scores and achievements, reloads the best-stats and scores
	 * panels, and calls postInvalidate on all three panels so the redraw is requested correctly
	 * from any thread. The nests panel is redrawn but not reloaded.
	 */
	private final DialogInterface.OnClickListener resetDialogChoice = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			HighScores.getInstance().clear();
			AchievementManager.getInstance().reset();
			bestStatsView.updateFields();
			scoresView.update();
			bestStatsView.postInvalidate();
			scoresView.postInvalidate();
			nestsView.postInvalidate();
			// Re-enables the reset button once the dialog has been answered.
			isActiveButton = true;
		}

	};
	/**
	 * False while a reset dialog is open. It defaults to false until the constructor sets it to
	 * true.
	 */
	private boolean isActiveButton;
	private final DialogInterface.OnClickListener cancelChoice = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			isActiveButton = true;
		}

	};

	protected BestStatsView bestStatsView;
	protected ScoresView scoresView;
	protected NestsHighScoreView nestsView;

	private static HighScoresView instance;

	private HighScoresView() {
		super(Shared.context(), R.layout.highscores);
		initHighScoresButtons();
		// On an 800-pixel-wide display, each panel gets 800 - 166 - 50 = 584 pixels.
		int layoutWidth = DisplayResolution.getWidth() - SCORES_BUTTON_WIDTH - MARGIN_RIGHT_SCORES_BUTTON;

		bestStatsView = new BestStatsView(layoutWidth, DisplayResolution.getHeight());
		scoresView = new ScoresView(layoutWidth, DisplayResolution.getHeight());
		nestsView = new NestsHighScoreView(layoutWidth, DisplayResolution.getHeight());
		// The scores panel is added first and left visible while the other two start hidden, so
		// scores is the default tab.
		addView(scoresView);
		addView(bestStatsView);
		addView(nestsView);
		bestStatsView.setVisibility(View.INVISIBLE);
		nestsView.setVisibility(View.INVISIBLE);

		isActiveButton = true;
	}

	/**
	 * Copies only panel visibility from the old instance, so the selected tab survives. The reset
	 * button starts active again.
	 */
	private HighScoresView(HighScoresView highScoresView){
		this();
		if (highScoresView != null){
			bestStatsView.setVisibility(highScoresView.bestStatsView.getVisibility());
			scoresView.setVisibility(highScoresView.scoresView.getVisibility());
			nestsView.setVisibility(highScoresView.nestsView.getVisibility());
		}
	}

	private void initHighScoresButtons() {
		scoresButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				scoresView.setVisibility(View.VISIBLE);
				bestStatsView.setVisibility(View.INVISIBLE);
				nestsView.setVisibility(View.INVISIBLE);
			}
		});

		statsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				bestStatsView.setVisibility(View.VISIBLE);
				scoresView.setVisibility(View.INVISIBLE);
				nestsView.setVisibility(View.INVISIBLE);
			}
		});

		nestsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				nestsView.setVisibility(View.VISIBLE);
				bestStatsView.setVisibility(View.INVISIBLE);
				scoresView.setVisibility(View.INVISIBLE);
			}
		});

		resetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clearing the flag before the dialog opens makes further taps do nothing until
				// one of the choice listeners sets it back.
				if (isActiveButton) {
					isActiveButton = false;
					CustomDialog.yesNoDialog(RESET_QUESTION,
							resetDialogChoice, cancelChoice);
				}
			}
		});

		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				close();
			}
		});
	}

	@Override
	public void onVisibilityChange(boolean isVisible) {
		super.onVisibilityChange(isVisible);
		if (isVisible) {
			// Only best stats and scores are refreshed here; the nests panel is not.
			bestStatsView.updateFields();
			scoresView.update();
		}
	}

	public static HighScoresView reCreateInstance() {
		// getInstance makes an instance first if none exists, so the copy source is never null
		// here.
		return instance = new HighScoresView(getInstance());
	}

	public static HighScoresView getInstance() {
		if (instance == null) {
			instance = new HighScoresView();
		}
		return instance;
	}
}
