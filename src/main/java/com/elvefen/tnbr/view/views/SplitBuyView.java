/*
 * Singleton screen with a close button and a buy button. Buy logs a statistics event and then asks
 * MainActivity to obtain the full version, while close just closes this view.
 */
package com.elvefen.tnbr.view.views;

import android.view.View;
import android.widget.Button;

import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.Statistics;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.view.activity.MainActivity;

public class SplitBuyView extends BaseRelativeView {
    /**
     * Event name sent to Statistics each time the buy button is pressed.
     */
    private static final String SPLIT_BUY_VIEW_CLICKED_BUY_BUTTON = "SplitBuyView_clicked_buy_button";

    private static SplitBuyView instance;

    private final Button closeButton = (Button) findViewById(R.id.close_split_button);

    private SplitBuyView() {
        super(Shared.context(), R.layout.split_buy);

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                close();
            }
        });

        // Looked up locally because only its listener needs it, unlike the closeButton field.
        Button buyButton = (Button) findViewById(R.id.split_buy);
        buyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Statistics.onEvent(SPLIT_BUY_VIEW_CLICKED_BUY_BUTTON);
                MainActivity.getInstance().receiveFullVersion();
            }
        });
    }

    /**
     * Unlike getInstance, this always replaces the stored view with a new one.
     */
    public static SplitBuyView reCreateInstance() {
        return instance = new SplitBuyView();
    }

    /**
     * Builds the view lazily on first use, so this never returns null.
     */
    public static SplitBuyView getInstance() {
        if (instance == null) {
            instance = new SplitBuyView();
        }
        return instance;
    }
}
