/*
 * Shows a pause screen with buttons to resume, restart, quit to the main menu and toggle sound,
 * kept as one static instance. Restart and quit each open a yes/no dialog, and the yes listener
 * performs the action and then closes this view. isActiveButton gates resume: restart and quit
 * clear it, and every time the view becomes visible it is set again. Of the two sound buttons only
 * one is shown, and it is synced with SoundManager at construction and on each visibility change.
 * getInstance returns null until createInstance or reCreateInstance has run.
 */
package com.elvefen.tnbr.view.views;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.elvefen.tnbr.Settings;
import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.SoundManager;
import com.elvefen.tnbr.controller.SceneController;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.millennialmedia.BannerView;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.dialog.CustomDialog;

public class SplitPauseView extends BaseView {
    private static SplitPauseView instance;
    private static final String MENU_QUESTION = "Exit to main menu?\nCurrent game progress will be lost.";
    private static final String NEW_GAME_QUESTION = "Start new game?\nCurrent game progress will be lost.";
    /**
     * Field initializers run after super(...) returns, so these lookups happen once BaseView has
     * been built with the split_pause layout id.
     */
    private final Button closeButton = (Button) findViewById(R.id.close_split_button);
    private final Button resumeButton = (Button) findViewById(R.id.resume_split_button);
    private final Button restartButton = (Button) findViewById(R.id.restart_split_button);
    private final Button soundOnButton = (Button) findViewById(R.id.menu_sound_on);
    private final Button soundOffButton = (Button) findViewById(R.id.menu_sound_off);
    /**
     * Yes-handler for the quit question: pushes the menu view first, then closes this pause view.
     */
    private final DialogInterface.OnClickListener menuChoice = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            MainActivity.getInstance().pushView(MenuView.getInstance());
            SplitPauseView.this.close();
        }
    };
    /**
     * Yes-handler for the restart question: asks the scene controller to start the level, then
     * closes the pause view.
     */
    private final DialogInterface.OnClickListener newGameChoice = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            SceneController.getInstance().execStartLevel();
            SplitPauseView.this.close();
        }
    };

    public SplitPauseView() {
        super(Shared.context(), R.layout.split_pause);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag before asking means a later resume tap does nothing until
                // onVisibilityChange(true) sets it again, even if the dialog is dismissed.
                SplitPauseView.this.isActiveButton = false;
                SplitPauseView.this.quitToMainMenu();
            }
        });
        this.resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resume acts only while the flag is set, so it is ignored after a quit or restart
                // tap until the view is shown again.
                if (SplitPauseView.this.isActiveButton) {
                    SplitPauseView.this.close();
                    // Split-mode banner parameters are applied after closing, and only when
                    // Settings reports banners enabled.
                    SplitPauseView.this.updateBannerParamsIfNeeded();
                }
            }
        });
        this.restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplitPauseView.this.isActiveButton = false;
                CustomDialog.yesNoDialog(SplitPauseView.NEW_GAME_QUESTION, SplitPauseView.this.newGameChoice, SplitPauseView.this.cancelChoice);
            }
        });
        this.soundOnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current enabled state to turnSound, then swaps the pair directly,
                // hiding the tapped button with GONE so it takes no layout space.
                SoundManager.getInstance().turnSound(SoundManager.getInstance().isSoundEnabled());
                SplitPauseView.this.soundOffButton.setVisibility(View.VISIBLE);
                SplitPauseView.this.soundOnButton.setVisibility(View.GONE);
            }
        });
        this.soundOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the on button: the off button is hidden and the on button shown after
                // the same turnSound call.
                SoundManager.getInstance().turnSound(SoundManager.getInstance().isSoundEnabled());
                SplitPauseView.this.soundOnButton.setVisibility(View.VISIBLE);
                SplitPauseView.this.soundOffButton.setVisibility(View.GONE);
            }
        });
        // Initial choice of which sound button to show follows SoundManager's current state.
        updateSoundButtonsVisibility();
    }

    /**
     * The argument is not read; this only runs the public constructor, so reCreateInstance always
     * gets a freshly built view.
     */
    private SplitPauseView(SplitPauseView copy) {
        this();
    }

    private void updateBannerParamsIfNeeded() {
        if (Settings.isBannerEnabled()) {
            BannerView.getInstance().setSplitModeParams();
        }
    }

    /**
     * Nothing changes unless yes is chosen, which runs menuChoice.
     */
    public void quitToMainMenu() {
        CustomDialog.yesNoDialog(MENU_QUESTION, this.menuChoice, this.cancelChoice);
    }

    @Override
    protected void onBackButton() {
        // Back asks the same quit question as the close button, but leaves isActiveButton as it
        // is.
        quitToMainMenu();
    }

    @Override
    public void onVisibilityChange(boolean visible) {
        super.onVisibilityChange(visible);
        // Showing the view re-enables resume and stops music; the sound buttons are refreshed
        // whether the view is shown or hidden.
        if (visible) {
            this.isActiveButton = true;
            SoundManager.getInstance().stopMusic();
        }
        updateSoundButtonsVisibility();
    }

    /**
     * Exactly one button of the pair is visible; the other is INVISIBLE, so it still keeps its
     * layout space.
     */
    private void updateSoundButtonsVisibility() {
        boolean isSoundEnabled = SoundManager.getInstance().isSoundEnabled();
        if (isSoundEnabled) {
            this.soundOnButton.setVisibility(View.VISIBLE);
            this.soundOffButton.setVisibility(View.INVISIBLE);
            return;
        }
        this.soundOffButton.setVisibility(View.VISIBLE);
        this.soundOnButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Creates the view only on the first call; later calls keep the existing instance.
     */
    public static void createInstance() {
        if (instance == null) {
            instance = new SplitPauseView();
        }
    }

    /**
     * Always replaces the stored instance with a new view, even when none existed and
     * getInstance() passes null.
     */
    public static SplitPauseView reCreateInstance() {
        instance = new SplitPauseView(getInstance());
        return instance;
    }

    public static SplitPauseView getInstance() {
        return instance;
    }
}
