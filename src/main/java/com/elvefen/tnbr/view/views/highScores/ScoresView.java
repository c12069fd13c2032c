/*
 * Shows a ranked high-score list read from the HighScoreTable sorted cursor. update copies up to
 * MAX_AMT_OF_RECORDS rows, as name and score strings, into a fixed list of per-place vectors.
 * dispatchDraw draws each filled row as a right-aligned place label, the name and the score in
 * fixed columns. update runs in the constructor and can be called again to reload; each draw
 * reflects the last successful load.
 */
package com.elvefen.tnbr.view.views.highScores;

import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.elvefen.tnbr.ScaleFactor;
import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.model.HighScores;
import com.elvefen.tnbr.model.sqlite.HighScoreTable;
import com.elvefen.tnbr.view.GameFont;

import java.util.Vector;

public class ScoresView extends ViewGroup {
    private static final int RECORDS_PER_LINE = 2;
    private static final String PLACE_DELIM = ".";

    private static final int LEFT_NUMBER_MARGIN = ScaleFactor
            .getWidthDependingScaledValue(110);
    private static final int LEFT_NAME_MARGIN = ScaleFactor.getWidthDependingScaledValue(10);
    private static final int LEFT_SCORE_MARGIN = ScaleFactor.getWidthDependingScaledValue(450);
    
    private static final int TEXT_SIZE = ScaleFactor.getHeightDependingScaledValue(24);
    /**
     * Rows are TEXT_SIZE plus half of it apart: with TEXT_SIZE 24, MARGIN is 36, so rows sit at
     * START_Y_POSITION, +36, +72.
     */
    private static final int MARGIN_BETWEEN_LINES = TEXT_SIZE / 2;
    
    private static final int MARGIN = TEXT_SIZE + MARGIN_BETWEEN_LINES;
    
    private static final Typeface TYPE_FACE = GameFont.getInstance().getTypeface();
    private static final int START_Y_POSITION = ScaleFactor.getHeightDependingScaledValue(90) + TEXT_SIZE;

    /**
     * Holds one inner vector per place; an empty inner vector marks the end of the loaded rows.
     */
    private Vector<Vector<String>> result = new Vector<Vector<String>>(HighScores.MAX_AMT_OF_RECORDS);
    private String[] places;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startYPosition;
    private int viewWidth;
    private int viewHeight;
    
    public ScoresView(int viewWidth, int viewHeight){
        super(Shared.context());
    	this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        places = new String[HighScores.MAX_AMT_OF_RECORDS];
        initPlaces();
        initResultHolder();
        update();                
    }

    private void initResultHolder() {
        for(int i = 0; i < HighScores.MAX_AMT_OF_RECORDS; i++){
            result.addElement(new Vector<String>(RECORDS_PER_LINE));
        }
        
    }

    private void initPlaces(){
        for(int i = 0; i < places.length; i++){
            // Builds the labels "1.", "2.", and so on, so index i is shown as place i + 1.
            places[i] = String.valueOf(i+1) + PLACE_DELIM;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        paint.setColor(Color.WHITE);
        paint.setTypeface(TYPE_FACE);
        paint.setTextSize(TEXT_SIZE);
        startYPosition = START_Y_POSITION;
        for(int i = 0; i < HighScores.MAX_AMT_OF_RECORDS && i <= places.length-1; i++){
            Vector<String> row = result.elementAt(i);
            // Rows fill from index 0 without gaps, so the first empty row means there are no more
            // scores.
            if(row.isEmpty()) break;
            String userName = row.elementAt(0);
            String score = row.elementAt(1);
            // The place label ends at LEFT_NUMBER_MARGIN, so "9." and "10." line up on their right
            // edge.
            canvas.drawText(places[i], LEFT_NUMBER_MARGIN - (int)paint.measureText(places[i]), startYPosition + MARGIN*i, paint);
            canvas.drawText(userName, LEFT_NUMBER_MARGIN + LEFT_NAME_MARGIN, startYPosition + MARGIN*i, paint);
            canvas.drawText(score, LEFT_NUMBER_MARGIN + LEFT_SCORE_MARGIN, startYPosition + MARGIN*i, paint);
        }
    }
    
    public void update() {
    	Cursor cursor = HighScoreTable.getInstance().getAllSorted();
    	// With a null cursor nothing is cleared, and the previous rows stay on screen.
    	if (cursor != null) {
    		// Reading starts from the current position, so the cursor is moved to the first row
    		// before it is copied.
    		if(!cursor.isFirst()) cursor.moveToFirst();
    		// Clearing must come first because loadDataFromCursor appends; without it, a reload
    		// would add names and scores behind the old ones.
    		clearResults();
    		if(cursor.getCount() != 0) {
    			loadDataFromCursor(cursor);
    		}
    		// The data has been copied into result, so the cursor can be closed.
    		cursor.close();
    	}
    }
    
    private void loadDataFromCursor(Cursor cursor) {
    	// Extra cursor rows beyond the number of places are ignored. Column 0 is read as the name
    	// and column 1 as an int score.
    	for(int i = 0; i < cursor.getCount() && i <= places.length-1; i++){
            String userName = cursor.getString(0);
            String score = String.valueOf(cursor.getInt(1));

            result.elementAt(i).addElement(userName);
            result.elementAt(i).addElement(score);

            cursor.moveToNext();
        }
    }

	private void clearResults() {
		for(int i = 0; i < HighScores.MAX_AMT_OF_RECORDS; i++){
    		// The size check keeps the loop safe if result holds fewer rows than
    		// MAX_AMT_OF_RECORDS.
    		if(i < result.size()) result.elementAt(i).clear();
		}
	}
}
