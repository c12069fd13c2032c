/*
 * Singleton pause screen that shows the current run's stats or, after a toggle, a canvas-drawn
 * list of goals. When the view becomes visible, onVisibilityChange stops the music, re-enables the
 * buttons and fills the stat text views from the scene's stats. setScene must therefore be called
 * with a non-null scene before the view is shown. The goals and stats buttons flip
 * showAchievements, hide or show the stat widgets and invalidate the view, and dispatchDraw paints
 * the goals on top when the flag is set. New game and main menu each ask through a yes/no dialog;
 * a yes starts a level or pushes the menu, closes this view and updates achievements.
 */
package com.elvefen.tnbr.view.views;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.elvefen.tnbr.ScaleFactor;
import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.SoundManager;
import com.elvefen.tnbr.controller.SceneController;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.model.achievement.AchievementManager;
import com.elvefen.tnbr.model.iScene;
import com.elvefen.tnbr.view.DisplayResolution;
import com.elvefen.tnbr.view.GameFont;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.dialog.CustomDialog;
import com.elvefen.tnbr.view.painter.GoalsDescriptionPainter;
import com.elvefen.tnbr.view.views.scalable.MyTextView;

/**
 * This window is shown when the game is paused during gameplay.
 * <p>
 * Here's all the stats there are:
 * <li> score
 * <li> longest pep mode time
 * <li> current island number
 * <li> collected stars amount
 * <li> perfect glides
 * <li> distance flown
 * <li> clouds touched
 */
public class PauseView extends BaseView {
    /**
     * Texts for the two confirm dialogs; each tells the player that answering yes discards the
     * current run.
     */
    private static final String NEW_GAME_QUESTION = "Start new game?\nCurrent game progress will be lost.";
    private static final String MENU_QUESTION = "Exit to main menu?\nCurrent game progress will be lost.";
    private static final String GOALS_LABEL = "GOALS";
    /**
     * The one shared pause screen. It is null until createInstance runs, and reCreateInstance
     * swaps it for a fresh view.
     */
    private static PauseView instance;
    /**
     * All sizes and positions below are scaled from the screen height, so the layout keeps its
     * proportions on different displays.
     */
    private static final int TEXT_SIZE_TABLE = ScaleFactor.getHeightDependingScaledValue(28);
    private static final int TEXT_SIZE = ScaleFactor.getHeightDependingScaledValue(22);
    protected static final Typeface TYPE_FACE = GameFont.getInstance().getTypeface();
    private static final int GOALS_LABEL_Y_MARGIN = ScaleFactor.getHeightDependingScaledValue(10);
    /**
     * Base y for the goals heading: 60 scaled units plus one table text height, so the heading's
     * baseline leaves room for its glyphs under the gap. dispatchDraw adds GOALS_LABEL_Y_MARGIN to
     * it.
     */
    private static final int SCORE_Y_POSITION = ScaleFactor.getHeightDependingScaledValue(60) + TEXT_SIZE_TABLE;
    private static final int LEFT_MARGIN = ScaleFactor.getHeightDependingScaledValue(100);
    /**
     * Goal descriptions start two table text heights below SCORE_Y_POSITION, which leaves a row
     * clear under the heading.
     */
    private static final int ACHIEVEMENT_DESCRIPTION_Y_POSITION = SCORE_Y_POSITION + TEXT_SIZE_TABLE * 2;

    /**
     * Java runs these initializers right after the BaseView constructor returns and before
     * initButtons. The lookups therefore happen after R.layout.pause has been handed to the
     * superclass.
     */
    private final MyTextView scoreTextView= (MyTextView) findViewById(R.id.scoreLabel);
    private final MyTextView longestPepTextView= (MyTextView) findViewById(R.id.longestPepLabel);
    private final MyTextView flownInTheCloudsTextView= (MyTextView) findViewById(R.id.flownInTheCloudsLabel);
    private final MyTextView startsCollectedTextView= (MyTextView) findViewById(R.id.startsCollectedLabel);
    private final MyTextView perfectGlidesTextView= (MyTextView) findViewById(R.id.perfectGlidesLabel);
    private final MyTextView distanceFlownTextView= (MyTextView) findViewById(R.id.distanceFlownLabel);
    private final MyTextView islandTextView= (MyTextView) findViewById(R.id.islandLabel);
    private final MyTextView scoreTextLabelView = (MyTextView) findViewById(R.id.scoreTextLabel);
    private final MyTextView longestPepTextLabelView = (MyTextView) findViewById(R.id.longestPepTextLabel);
    private final MyTextView flownInTheCloudsTextLabelView = (MyTextView) findViewById(R.id.flownInTheCloudsTextLabel);
    private final ImageView pauseCloudTouchesImageView = (ImageView) findViewById(R.id.pauseCloudTouchesImage);
    private final MyTextView startsCollectedTextLabelView = (MyTextView) findViewById(R.id.startsCollectedTextLabel);
    private final MyTextView perfectGlidesTextLabelView = (MyTextView) findViewById(R.id.perfectGlidesTextLabel);
    private final ImageView perfectGlidesImageView = (ImageView) findViewById(R.id.perfectGlidesImage);
    private final MyTextView distanceFlownTextLabelView = (MyTextView) findViewById(R.id.distanceFlownTextLabel);
    private final MyTextView islandTextLabelView = (MyTextView) findViewById(R.id.islandTextLabel);

    private final Button resumeButton = (Button) findViewById(R.id.resume_button);
    private final Button goalsButton = (Button) findViewById(R.id.goals_button);
    private final Button statsButton = (Button) findViewById(R.id.stats_button);
    private final Button newGameButton = (Button) findViewById(R.id.new_game_button);
    private final Button menuButton = (Button) findViewById(R.id.menu_button);
    private final Button soundOnButton = (Button) findViewById(R.id.menu_sound_on);
    private final Button soundOffButton = (Button) findViewById(R.id.menu_sound_off);

    /**
     * Yes-branch of the new game dialog. It starts a level first, then closes the pause view, then
     * updates achievements.
     */
    private final DialogInterface.OnClickListener newGameChoice = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialogInterface, int i) {
            SceneController.getInstance().execStartLevel();
            close();
            runAchievementUpdate();
        }
    };

    /**
     * Yes-branch of the main menu dialog. It pushes the menu view, then closes the pause view and
     * updates achievements.
     */
    private final DialogInterface.OnClickListener menuChoice = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialogInterface, int i) {
            MainActivity.getInstance().pushView(MenuView.getInstance());
            close();
            runAchievementUpdate();
        }
    };

    /**
     * Shared by the constructor's width measurement and dispatchDraw. dispatchDraw sets colour,
     * typeface and size again on each draw, so earlier settings do not carry over.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Source of every figure shown in the stats page. It is read without a null check each time
     * the view becomes visible.
     */
    protected iScene scene;

    private int goalsLabelXPosition;

    /**
     * When true, the stat widgets are hidden, the stats button replaces the goals button, and
     * dispatchDraw paints the goals list.
     */
    protected boolean showAchievements = false;

    private GoalsDescriptionPainter goalsDescriptionPainter;

    /**
     * Private, so instances come only from createInstance and reCreateInstance.
     */
    private PauseView() {
        super(Shared.context(), R.layout.pause);
        initButtons();
        // This is the left x that centres the measured width of GOALS_LABEL, in the font and size
        // it is drawn in, on the screen's horizontal middle.
        paint.setTypeface(TYPE_FACE);
        paint.setTextSize(TEXT_SIZE_TABLE);
        goalsLabelXPosition = DisplayResolution.getHalfWidth() - (int) paint.measureText(GOALS_LABEL)/2;
        goalsDescriptionPainter = new GoalsDescriptionPainter(LEFT_MARGIN, ACHIEVEMENT_DESCRIPTION_Y_POSITION, DisplayResolution.getWidth() - LEFT_MARGIN);
    }

    /**
     * Rebuilds the screen from an earlier instance, keeping its scene and which page was showing.
     * A null copy yields a default view with no scene.
     */
    private PauseView(PauseView copy) {
        this();
        if (copy != null) {
            scene = copy.scene;
            showAchievements = copy.showAchievements;
            // this() left the stats page visible and the stats button hidden, so the goals page
            // has to be reapplied here to match the copied flag.
            if (showAchievements) {
                setElementsVisibilityStatus(View.INVISIBLE);
                goalsButton.setVisibility(View.INVISIBLE);
                statsButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setScene(iScene scene) {
        this.scene = scene;
    }

    private void initButtons() {
        resumeButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                // isActiveButton is cleared while a new game or menu dialog is pending and set
                // again on becoming visible, so resume is ignored in between.
                if (isActiveButton) {
                    close();
                }
            }
        });

        goalsButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                setElementsVisibilityStatus(View.INVISIBLE);
                showAchievements = true;
                statsButton.setVisibility(View.VISIBLE);
                goalsButton.setVisibility(View.INVISIBLE);
                // Forces a redraw so dispatchDraw picks up the changed flag and paints or removes
                // the goals list.
                invalidate();
            }
        });

        statsButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                setElementsVisibilityStatus(View.VISIBLE);
                showAchievements = false;
                goalsButton.setVisibility(View.VISIBLE);
                statsButton.setVisibility(View.INVISIBLE);
                invalidate();
            }
        });
        // The screen opens on the stats page, so only the goals button starts visible.
        statsButton.setVisibility(View.INVISIBLE);

        newGameButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                // Blocks resume until the view is shown again. What cancelChoice does with the
                // dialog is defined in the base class.
                isActiveButton = false;
                CustomDialog.yesNoDialog(
                        NEW_GAME_QUESTION,
                        newGameChoice,
                        cancelChoice);
            }
        });

        menuButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                isActiveButton = false;
                quitToMainMenu();
            }
        });

        soundOnButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                // Both sound buttons pass the current enabled state to turnSound and then swap
                // which of the two buttons is visible.
                SoundManager.getInstance().turnSound(SoundManager.getInstance().isSoundEnabled());
                soundOffButton.setVisibility(View.VISIBLE);
                soundOnButton.setVisibility(View.GONE);
            }
        });

        soundOffButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance().turnSound(SoundManager.getInstance().isSoundEnabled());
                soundOnButton.setVisibility(View.VISIBLE);
                soundOffButton.setVisibility(View.GONE);
            }
        });

        // Sets the initial sound button state from SoundManager, since the click handlers only
        // swap the buttons afterwards.
        updateSoundButtonsVisibility();
    }

    /**
     * Applies one visibility to all sixteen stat widgets: values, labels and the two icons. The
     * navigation and sound buttons are left untouched.
     */
    private void setElementsVisibilityStatus(int status) {
        scoreTextView.setVisibility(status);
        longestPepTextView.setVisibility(status);
        flownInTheCloudsTextView.setVisibility(status);
        startsCollectedTextView.setVisibility(status);
        perfectGlidesTextView.setVisibility(status);
        distanceFlownTextView.setVisibility(status);
        islandTextView.setVisibility(status);
        scoreTextLabelView.setVisibility(status);
        longestPepTextLabelView.setVisibility(status);
        flownInTheCloudsTextLabelView.setVisibility(status);
        pauseCloudTouchesImageView.setVisibility(status);
        startsCollectedTextLabelView.setVisibility(status);
        perfectGlidesTextLabelView.setVisibility(status);
        perfectGlidesImageView.setVisibility(status);
        distanceFlownTextLabelView.setVisibility(status);
        islandTextLabelView.setVisibility(status);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the goals heading and descriptions land on top of the
        // layout.
        super.dispatchDraw(canvas);
        if (showAchievements) {
            paint.setColor(Color.WHITE);
            paint.setTypeface(TYPE_FACE);
            paint.setTextSize(TEXT_SIZE_TABLE);
            canvas.drawText(GOALS_LABEL, goalsLabelXPosition, SCORE_Y_POSITION + GOALS_LABEL_Y_MARGIN, paint);
            // The heading uses the table size; the size is then dropped to TEXT_SIZE before the
            // painter draws the descriptions with the same paint.
            paint.setTextSize(TEXT_SIZE);

            goalsDescriptionPainter.drawAchievementsInformation(canvas, paint);
        }
    }

    public void onPushed() {
        super.onPushed();
    }

    public void onClosed() {
        super.onClosed();
    }

    public void onVisibilityChange(boolean isVisible) {
        super.onVisibilityChange(isVisible);
        // Stats are refreshed only on becoming visible. For example, a best pep time of 12 shows
        // as "12s".
        if(isVisible) {
            isActiveButton = true;
            SoundManager.getInstance().stopMusic();
            scoreTextView.setTextWithSpaceFix(String.valueOf(scene.getStats().getScore()));
            longestPepTextView.setTextWithSpaceFix(String.valueOf(scene.getStats().getBestPepModeTime()) + "s");
            flownInTheCloudsTextView.setTextWithSpaceFix(String.valueOf(scene.getStats().getCloudTouchesAmt()));
            startsCollectedTextView.setTextWithSpaceFix(String.valueOf(scene.getStats().getCollectedStarsAmt()));
            perfectGlidesTextView.setTextWithSpaceFix(String.valueOf(scene.getStats().getPerfectGlidesAmt()));
            distanceFlownTextView.setTextWithSpaceFix(scene.getStats().getDistance().toString());
            islandTextView.setTextWithSpaceFix(String.valueOf(scene.getStats().getIslandNum()));
        }
        // Runs on hide as well as show, so the sound buttons always match SoundManager's current
        // state.
        updateSoundButtonsVisibility();
    }

    private void updateSoundButtonsVisibility() {
        if(SoundManager.getInstance().isSoundEnabled()) {
            soundOnButton.setVisibility(View.VISIBLE);
            soundOffButton.setVisibility(View.INVISIBLE);
        } else {
            soundOffButton.setVisibility(View.VISIBLE);
            soundOnButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Creates the instance only once; later calls keep the existing view.
     */
    public static void createInstance() {
        if (instance == null) {
            instance = new PauseView();
        }
    }
    
    /**
     * Always builds a new view and copies the scene and page toggle from the old one, which may be
     * null.
     */
    public static PauseView reCreateInstance() {
        return instance = new PauseView(getInstance());
    }

    public static PauseView getInstance() {
        return instance;
    }

    private void runAchievementUpdate() {
        AchievementManager.getInstance().update();
    }

    /**
     * Public so the menu button and the back button share the same confirm dialog.
     */
    public void quitToMainMenu() {
        CustomDialog.yesNoDialog(
                MENU_QUESTION,
                menuChoice,
                cancelChoice);
    }

    protected void onBackButton() {
        quitToMainMenu();
    }
}
