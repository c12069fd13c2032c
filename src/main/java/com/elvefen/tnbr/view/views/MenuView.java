/*
 * Builds the main menu screen as one shared instance. Its buttons push other views onto
 * MainActivity, start single or split-screen games, open the more-games link and toggle sound.
 * Navigation buttons share the inherited isActiveButton flag: a tap clears it so that repeated
 * taps are ignored, and onVisibilityChange sets it again. getInstance builds the view once and
 * shows the like-it and free-version prompts, while reCreateInstance builds a fresh view without
 * them. The first game started from each instance bumps the LikeItDialog start counter.
 */
package com.elvefen.tnbr.view.views;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.elvefen.tnbr.FreeVersionLimits;
import com.elvefen.tnbr.Settings;
import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.SoundManager;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.millennialmedia.BannerView;
import com.elvefen.tnbr.model.achievement.AchievementManager;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.dialog.LikeItDialog;

public class MenuView extends BaseView {

    private static MenuView instance;

    /**
     * Guards incGameStartAmt so that only the first game started from this instance is counted; a
     * view made by reCreateInstance starts with it true again.
     */
    private boolean isNewStartGame = true;
    /**
     * Field initializers run after the super constructor call, so these lookups see what that call
     * set up from R.layout.menu, and they finish before the body wires the listeners.
     */
    private final ImageView menuAreaVoiceImageView = (ImageView) findViewById(R.id.menu_area_voice);
    private final Button soundOnButton = (Button) findViewById(R.id.menu_sound_on);
    private final Button soundOffButton = (Button) findViewById(R.id.menu_sound_off);

    private MenuView(boolean recreating) {
        super(Shared.context(), R.layout.menu);

        // Only a first build shows the like-it and free-version prompts; reCreateInstance passes
        // true to skip them.
        if (!recreating) {
            initAndInvokeDialogs();
        }

        Button button = (Button) findViewById(R.id.menu_new_game);
        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cleared before acting, so a second tap before the view's visibility changes does
                // nothing; onVisibilityChange sets it back.
                if (isActiveButton) {
                    isActiveButton = false;
                    startNewGame();
                }
            }
        });

        button = (Button) findViewById(R.id.menu_split_screen_mod);
        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isActiveButton) {
                    isActiveButton = false;
                    // Free builds send the player to SplitBuyView instead of starting a game, and
                    // the flag stays cleared until the menu's visibility changes again.
                    if (Settings.getInstance().isFree()) {
                        MainActivity.getInstance().pushView(SplitBuyView.getInstance());
                        return;
                    }
                    startNewSplitGame();
                }
            }
        });

        button = (Button) findViewById(R.id.menu_help);
        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isActiveButton) {
                    isActiveButton = false;
                    MainActivity.getInstance().pushView(HelpView.getInstance());
                }
            }
        });

        button = (Button) findViewById(R.id.menu_stats);
        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isActiveButton) {
                    isActiveButton = false;
                    MainActivity.getInstance().pushView(HighScoresView.getInstance());
                }
            }
        });

        button = (Button) findViewById(R.id.menu_more);
        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // This handler does not check isActiveButton, so each tap starts another
                // ACTION_VIEW intent for the link from Settings.
                Uri uri = Uri.parse(Settings.getInstance().getMoreGamesLink());
                Shared.context().startActivity((new Intent(Intent.ACTION_VIEW, uri)));
            }
        });

        button = (Button) findViewById(R.id.menu_about);
        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isActiveButton) {
                    isActiveButton = false;
                    MainActivity.getInstance().pushView(AboutView.getInstance());
                }
            }
        });

        button = (Button) findViewById(R.id.menu_like_it);
        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity.getInstance().likeIt();
            }
        });

        soundOnButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The current enabled state is passed to turnSound. The buttons are then swapped
                // directly rather than reread from SoundManager, and GONE frees this button's
                // layout space, unlike the INVISIBLE used by updateSoundButtonsVisibility.
                SoundManager.getInstance().turnSound(SoundManager.getInstance().isSoundEnabled());
                soundOffButton.setVisibility(View.VISIBLE);
                soundOnButton.setVisibility(View.GONE);
            }
        });

        soundOffButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // This is the button shown while sound is disabled, so after turnSound it swaps
                // back to soundOnButton and asks for the menu music.
                SoundManager.getInstance().turnSound(SoundManager.getInstance().isSoundEnabled());
                soundOnButton.setVisibility(View.VISIBLE);
                soundOffButton.setVisibility(View.GONE);
                SoundManager.getInstance().playMenuMusic();
            }
        });

        button = (Button) findViewById(R.id.menu_goals);
        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isActiveButton) {
                    isActiveButton = false;
                    MainActivity.getInstance().pushView(GoalsView.getInstance());
                }
            }
        });

        button = (Button) findViewById(R.id.menu_buy);
        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity.getInstance().receiveFullVersion();
            }
        });

        if (Settings.getInstance().isFree()) {
        }

        // At this point button still refers to menu_buy, so the buy button and the voice image are
        // hidden on every build, whatever isFree returned.
        menuAreaVoiceImageView.setVisibility(View.GONE);
        button.setVisibility(View.GONE);

        // Picks the initial sound button from SoundManager; the other one is made INVISIBLE, so it
        // keeps its layout space.
        updateSoundButtonsVisibility();
    }

    private void updateSoundButtonsVisibility() {
        if (SoundManager.getInstance().isSoundEnabled()) {
            soundOnButton.setVisibility(View.VISIBLE);
            soundOffButton.setVisibility(View.INVISIBLE);
        } else {
            soundOffButton.setVisibility(View.VISIBLE);
            soundOnButton.setVisibility(View.INVISIBLE);
        }
    }

    private void initAndInvokeDialogs() {
        LikeItDialog.invoke();
        FreeVersionLimits.showNotification();
    }

    private void startNewGame() {
        MainActivity.getInstance().runSingleGame();
        // Only the single-game path updates achievements; both paths share incGameStartAmt.
        AchievementManager.getInstance().update();
        incGameStartAmt();
    }

    private void incGameStartAmt() {
        if (isNewStartGame) {
            isNewStartGame = false;
            LikeItDialog.incGameStartAmt();
        }
    }

    private void startNewSplitGame() {
        MainActivity.getInstance().runSplitScreenGame();

        incGameStartAmt();
    }

    /**
     * Builds the shared menu on first use, which also shows the startup prompts; later calls
     * return the same view.
     */
    public static MenuView getInstance() {
        if (instance == null) {
            instance = new MenuView(false);
        }
        return instance;
    }

    /**
     * Replaces the shared menu without the startup prompts; the new instance's isNewStartGame is
     * true again, so its first game is counted.
     */
    public static MenuView reCreateInstance() {
        instance = new MenuView(true);
        return instance;
    }

    @Override
    public void onVisibilityChange(boolean isVisible) {
        super.onVisibilityChange(isVisible);
        if (isVisible) {
            if (SoundManager.getInstance().isSoundEnabled()) {
                SoundManager.getInstance().playMenuMusic();
            }
        }
        // When banners are enabled, the banner is made visible on both show and hide if it isn't
        // already, but the single-mode parameters are applied only when the menu appears.
        if (Settings.isBannerEnabled()) {
            if (!BannerView.getInstance().isVisible()) {
                BannerView.getInstance().updateVisibility(View.VISIBLE);
            }
            if (isVisible) {
                BannerView.getInstance().setSingleModeParams();
            }
        }

        // Runs on both show and hide: it re-enables the navigation buttons and resyncs the sound
        // buttons with SoundManager.
        isActiveButton = true;
        updateSoundButtonsVisibility();
    }

    @Override
    protected void close() {
        // Closing the menu goes to MainActivity's close-app prompt.
        MainActivity.getInstance().askForClosingApp();
    }
}
