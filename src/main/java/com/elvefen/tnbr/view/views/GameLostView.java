/*
 * Shows the results of a finished run. A Stats object is handed in with setStats, and each time
 * the view becomes visible a runnable on the UI thread plays the game-lost music and fills the
 * labels. The labels show score, counts, best pep time, distance, island number and, when the
 * score is in the top ten, its rank. createInstance makes the single instance, getInstance returns
 * it (null until createInstance has run), and reCreateInstance replaces it while keeping the
 * current stats. Both buttons end by closing the view and updating achievements.
 */
package com.elvefen.tnbr.view.views;

import android.view.View;
import android.widget.Button;

import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.SoundManager;
import com.elvefen.tnbr.controller.SceneController;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.model.HighScores;
import com.elvefen.tnbr.model.Stats;
import com.elvefen.tnbr.model.achievement.AchievementManager;
import com.elvefen.tnbr.model.sqlite.HighScoreTable;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.views.scalable.MyTextView;

public class GameLostView extends BaseView {

	private final MyTextView scoreTextView = (MyTextView) findViewById(R.id.gamelost_score);
	private final MyTextView rankTextView = (MyTextView) findViewById(R.id.gamelost_rank);
	private final MyTextView perfectGlidesTextView = (MyTextView) findViewById(R.id.gamelost_perfect_glides);
	private final MyTextView flownInTheCloudsTextView = (MyTextView) findViewById(R.id.gamelost_flown_in_the_clouds);
	private final MyTextView longestPepTextView = (MyTextView) findViewById(R.id.gamelost_longest_pep);
	private final MyTextView starsCollectedTextView = (MyTextView) findViewById(R.id.gamelost_stars_collected);
	private final MyTextView distanceFlownTextView = (MyTextView) findViewById(R.id.gamelost_distance_flown);
	private final MyTextView islandTextView = (MyTextView) findViewById(R.id.gamelost_island);

	private final Button menuButton = (Button) findViewById(R.id.gamelost_menu_button);
	private final Button playAgainButton = (Button) findViewById(R.id.gamelost_play_again_button);

	private static GameLostView instance;

	/**
	 * Must be set before the view becomes visible, because updateRunnable reads from it directly.
	 */
	private Stats stats;

	private GameLostView(){
		super(Shared.context(), R.layout.game_lost);
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		playAgainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the level and then goes straight to closeView, so this path skips the
				// menu push that close performs.
				SceneController.getInstance().execStartLevel();
				closeView();
			}
		});
	}

	/**
	 * Used by reCreateInstance. It builds fresh widgets and keeps only the previous stats
	 * reference, and a null argument gives a view whose stats are unset.
	 */
	public GameLostView(GameLostView gameLostView){
		this();
		if (gameLostView != null){
			stats = gameLostView.stats;
		}
	}

	public void setStats(Stats stats) {
		this.stats = stats;
	}

	@Override
	public void onPushed() {
		super.onPushed();
	}

	@Override
	public void onClosed() {
		super.onClosed();
	}
	@Override
	public void onVisibilityChange(boolean isVisible) {
		super.onVisibilityChange(isVisible);
		if (isVisible) {
			// Posted with runOnUiThread so the label updates happen on the UI thread. If the
			// caller is already on that thread, the runnable runs at once.
			MainActivity.getInstance().runOnUiThread(updateRunnable);
		}
	}

	public static void createInstance(){
		if (instance == null){
			instance = new GameLostView();
		}
	}

	public static GameLostView reCreateInstance(){
		// Passing the old instance carries its stats over. If none exists yet, the new view starts
		// with stats unset.
		return instance = new GameLostView(instance);
	}

	public static GameLostView getInstance() {
		return instance;
	}

	private final Runnable updateRunnable = new Runnable() {
		public void run() {
			SoundManager.getInstance().playGameLostMusic();
			scoreTextView.setTextWithSpaceFix(String.valueOf(stats.getScore()));
			perfectGlidesTextView.setTextWithSpaceFix(String.valueOf(stats.getPerfectGlidesAmt()));
			flownInTheCloudsTextView.setTextWithSpaceFix(String.valueOf(stats.getCloudTouchesAmt()));
			longestPepTextView.setTextWithSpaceFix(String.valueOf(stats.getBestPepModeTime()) + "s");
			starsCollectedTextView.setTextWithSpaceFix(String.valueOf(stats.getCollectedStarsAmt()));
			distanceFlownTextView.setTextWithSpaceFix(stats.getDistance().toString());

			// A single space is shown when the score earns no rank.
			String rankText = " ";
			// The score is cast to int for both lookups. The shown rank is the insert index plus
			// one, so an index of 0 displays as RANK NO. 1.
			if (HighScoreTable.getInstance().isInTopTen((int)stats.getScore())){
				int index = HighScores.getInstance().getCountInsertIndex((int)stats.getScore());
				rankText = "RANK NO. " + String.valueOf(index + 1);
			}
			rankTextView.setTextWithSpaceFix(rankText);

			islandTextView.setTextWithSpaceFix(String.valueOf(stats.getIslandNum()));
		}
	};

	@Override
	protected void close(){
		// Pushes the menu view first, then closes this one and updates achievements.
		MainActivity.getInstance().pushView(MenuView.getInstance());
		closeView();
	}

	protected void closeView() {
		super.close();
		// Achievements are updated after the view is removed, on both the menu path and the
		// play-again path.
		AchievementManager.getInstance().update();
	}

}
