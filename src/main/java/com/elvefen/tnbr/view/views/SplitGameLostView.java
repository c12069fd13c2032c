/*
 * Result screen for split mode, split into two halves rotated 90 and 270 degrees. setPedestal and
 * setTimes must be called first. When the view becomes visible, updateRunnable runs on the UI
 * thread, marks each half won or lost from the pedestal's first place, and draws a pedestal image
 * with both birds and their times. That image is then rotated and scaled into both halves. If no
 * pedestal is set, the halves are left as they are.
 */
package com.elvefen.tnbr.view.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvefen.tnbr.ScaleFactor;
import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.controller.SceneController;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.modes.split.model.Pedestal;
import com.elvefen.tnbr.view.GameFont;
import com.elvefen.tnbr.view.activity.MainActivity;

public class SplitGameLostView extends BaseView {
    /**
     * Offsets in unscaled pixels from the pedestal image's top-left corner inside the 600x250
     * bitmap. Birds are centred on the x offset and stand on the y offset.
     */
    private static final int FIRST_PLACE_OFFSET_X = 106;
    private static final int FIRST_PLACE_OFFSET_Y = 0;

    private static final int SECOND_PLACE_OFFSET_X = 190;
    private static final int SECOND_PLACE_OFFSET_Y = 55;

    /**
     * Time text anchors: the first time ends 45 px right of the pedestal's left edge, and the
     * second starts 30 px left of its right edge.
     */
    private static final int FIRST_TIME_OFFSET_X = 45;
    private static final int FIRST_TIME_OFFSET_Y = 25;

    private static final int SECOND_TIME_OFFSET_X = -30;
    private static final int SECOND_TIME_OFFSET_Y = 85;

    private static final int TIME_TEXT_COLOR = Color.WHITE;
    /**
     * Unscaled size, because the finished pedestal bitmap is scaled as a whole afterwards.
     */
    private static final int TIME_TEXT_SIZE = 20;

    private static SplitGameLostView instance;
    private final Button closeButton = (Button) findViewById(R.id.close_split_lost_button);
    private final Button restartButton = (Button) findViewById(R.id.restart_split_lost_button);
    /**
     * Finishing order for the last match; when it is null, the update does nothing.
     */
    private Pedestal pedestal;
    /**
     * Two finish times read at indices 0 and 1, formatted as tenths of a second.
     */
    private int[] times;

    public SplitGameLostView() {
        super(Shared.context(), R.layout.split_game_lost);
        // The background is rotated once per half so each player sees it upright. The static
        // matrices are already set, since class initialisation runs before any constructor.
        Bitmap bm = ScaleFactor.scaleAndRotateBitmap(R.drawable.screens_background, r90);
        ((LinearLayout) findViewById(R.id.split_game_lost_bg1)).setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
        bm = ScaleFactor.scaleAndRotateBitmap(R.drawable.screens_background, r270);
        ((LinearLayout) findViewById(R.id.split_game_lost_bg2)).setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
        // Leaves without a confirm dialog and disables the buttons until the view is shown again.
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                isActiveButton = false;
                quitToMainMenu();
            }
        });

        // Restarts the level before closing this screen.
        restartButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                isActiveButton = false;
                SceneController.getInstance().execStartLevel();
                close();
            }
        });
    }

    /**
     * Carries over the pedestal and the times array reference, so both views share the same array.
     */
    public SplitGameLostView(SplitGameLostView copy) {
        this();
        if (copy != null) {
            pedestal = copy.pedestal;
            times = copy.times;
        }
    }

    public void setPedestal(Pedestal pedestal) {
        this.pedestal = pedestal;
    }

    /**
     * Static rotation matrices for the two halves, used both for backgrounds and for the pedestal
     * image.
     */
    private static Matrix r90 = new Matrix();

    static {
        r90.postRotate(90);
    }

    private static Matrix r270 = new Matrix();

    static {
        r270.postRotate(270);
    }

    @Override
    public void onVisibilityChange(boolean isVisible) {
        super.onVisibilityChange(isVisible);
        if (isVisible) {
            // Posted through runOnUiThread so the ImageView updates happen on the UI thread.
            MainActivity.getInstance().runOnUiThread(updateRunnable);
        }
    }

    /**
     * Returns a 600x250 bitmap with the pedestal centred horizontally and resting on the bottom
     * edge. For a 400x150 pedestal, drawX is 100 and drawY is 100.
     */
    private Bitmap createPedestalBitmap(Bitmap firstBird,
                                        Bitmap secondBird,
                                        int firstTime,
                                        int secondTime) {
        Bitmap bitmap = Bitmap.createBitmap(600, 250, Bitmap.Config.ARGB_8888);
        Bitmap pedestalBitmap = BitmapFactory.decodeResource(Shared.context().getResources(), R.drawable.pedestal);
        Paint paint = new Paint();
        paint.setTypeface(GameFont.getInstance().getTypeface());
        paint.setTextSize(TIME_TEXT_SIZE);
        paint.setColor(TIME_TEXT_COLOR);
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(bitmap);
        int drawX = (bitmap.getWidth() - pedestalBitmap.getWidth()) / 2;
        int drawY = bitmap.getHeight() - pedestalBitmap.getHeight();
        canvas.drawBitmap(pedestalBitmap, drawX, drawY, paint);
        canvas.drawBitmap(firstBird,
                drawX + FIRST_PLACE_OFFSET_X - firstBird.getWidth() / 2,
                drawY + FIRST_PLACE_OFFSET_Y - firstBird.getHeight(), paint);
        canvas.drawBitmap(secondBird,
                drawX + SECOND_PLACE_OFFSET_X - secondBird.getWidth() / 2,
                drawY + SECOND_PLACE_OFFSET_Y - secondBird.getHeight(), paint);
        // Tenths are split into seconds and one decimal digit; 123 becomes "12.3s". The first time
        // is right-aligned by subtracting its measured width.
        String time = String.valueOf(firstTime / 10) + "." +  firstTime % 10 + "s";
        canvas.drawText(time, drawX - paint.measureText(time) + FIRST_TIME_OFFSET_X,  drawY + FIRST_TIME_OFFSET_Y, paint);
        time = String.valueOf(secondTime / 10) + "." +  secondTime % 10 + "s";
        canvas.drawText(time, drawX + pedestalBitmap.getWidth() + SECOND_TIME_OFFSET_X,  drawY + SECOND_TIME_OFFSET_Y, paint);
        return bitmap;
    }

    private final Runnable updateRunnable = new Runnable() {
        public void run() {
            if (pedestal != null) {
                Bitmap bm;
                Bitmap firstBird;
                Bitmap secondBird;
                // If place 0 prints as "hero", half 1 shows won and half 2 lost, and hero_0_1 is
                // drawn in first place. Otherwise the images and sprites are swapped.
                if (pedestal.getPlace(0).toString().equals("hero")) {
                    bm = ScaleFactor.scaleAndRotateBitmap(R.drawable.won, r90);
                    ((ImageView) findViewById(R.id.split_game_lost_status1)).setImageBitmap(bm);
                    bm = ScaleFactor.scaleAndRotateBitmap(R.drawable.lost, r270);
                    ((ImageView) findViewById(R.id.split_game_lost_status2)).setImageBitmap(bm);
                    firstBird = BitmapFactory.decodeResource(Shared.context().getResources(), R.drawable.hero_0_1);
                    secondBird = BitmapFactory.decodeResource(Shared.context().getResources(), R.drawable.hero2_0_1);
                } else {
                    bm = ScaleFactor.scaleAndRotateBitmap(R.drawable.lost, r90);
                    ((ImageView) findViewById(R.id.split_game_lost_status1)).setImageBitmap(bm);
                    bm = ScaleFactor.scaleAndRotateBitmap(R.drawable.won, r270);
                    ((ImageView) findViewById(R.id.split_game_lost_status2)).setImageBitmap(bm);
                    secondBird = BitmapFactory.decodeResource(Shared.context().getResources(), R.drawable.hero_0_1);
                    firstBird = BitmapFactory.decodeResource(Shared.context().getResources(), R.drawable.hero2_0_1);
                }
                // The smaller time always goes beside first place and the larger beside second,
                // whichever index each came from.
                Bitmap pedestalImage = createPedestalBitmap(firstBird, secondBird,
                        Math.min(times[0], times[1]), Math.max(times[0], times[1]));
                // The same pedestal image is rotated 90 degrees for half 1 and 270 for half 2.
                // Each copy is then scaled by the bitmap scale factor.
                bm = Bitmap.createBitmap(pedestalImage, 0, 0, pedestalImage.getWidth(), pedestalImage.getHeight(), r90, true);
                bm = Bitmap.createScaledBitmap(bm, ScaleFactor.getBitmapDependingScaledValue(bm.getWidth()), ScaleFactor.getBitmapDependingScaledValue(bm.getHeight()), true);
                ((ImageView) findViewById(R.id.split_game_lost_pedestal1)).setImageBitmap(bm);
                bm = Bitmap.createBitmap(pedestalImage, 0, 0, pedestalImage.getWidth(), pedestalImage.getHeight(), r270, true);
                bm = Bitmap.createScaledBitmap(bm, ScaleFactor.getBitmapDependingScaledValue(bm.getWidth()), ScaleFactor.getBitmapDependingScaledValue(bm.getHeight()), true);
                ((ImageView) findViewById(R.id.split_game_lost_pedestal2)).setImageBitmap(bm);
            }
        }
    };


    /**
     * Builds a fresh view that keeps the old pedestal and times; a null previous instance yields
     * an empty one.
     */
    public static SplitGameLostView reCreateInstance() {
        return instance = new SplitGameLostView(getInstance());
    }

    public static void createInstance() {
        if (instance == null) {
            instance = new SplitGameLostView();
        }
    }

    /**
     * Returns null until createInstance or reCreateInstance has run.
     */
    public static SplitGameLostView getInstance() {
        return instance;
    }

    protected void onBackButton() {
        quitToMainMenu();
    }

    /**
     * Pushes the menu and closes immediately, with no confirmation step.
     */
    private void quitToMainMenu() {
        MainActivity.getInstance().pushView(MenuView.getInstance());
        close();
    }

    /**
     * Stores the caller's array itself; it must hold at least two entries before the view is shown
     * with a pedestal set.
     */
    public void setTimes(int[] times) {
        this.times = times;
    }
}
