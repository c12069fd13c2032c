/*
 * Shows a fixed about screen from a layout, with all six labels set to one height-scaled pixel
 * size and a back button that closes the view. One shared instance is kept in a static field.
 * getInstance builds it lazily on first use, while reCreateInstance always builds a new view and
 * drops the old one without copying anything from it.
 */
package com.elvefen.tnbr.view.views;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvefen.tnbr.ScaleFactor;
import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.view.PushableView;

public class AboutView extends BaseView implements PushableView{

	/**
	 * Computed once when the class loads. setTextSize with COMPLEX_UNIT_PX takes it as raw pixels,
	 * so the TextView adds no density scaling of its own.
	 */
	private static final int TEXT_HEIGHT = ScaleFactor.getHeightDependingScaledValue(24);

	/**
	 * These field initializers run right after the superclass constructor has inflated and added
	 * the layout, so findViewById finds the inflated children.
	 */
	private final Button backButton = (Button)findViewById(R.id.back_button);
	
	private final TextView emailTextLabel = (TextView)findViewById(R.id.emailTextLabel);
	private final TextView emailLink = (TextView)findViewById(R.id.emailLinkTextLabel);
	private final TextView webTextLabel = (TextView)findViewById(R.id.webTextLabel);
	private final TextView webLinkTextLabel = (TextView)findViewById(R.id.webLinkTextLabel);
	private final TextView musicTextLabel = (TextView)findViewById(R.id.musicTextLabel);
	private final TextView musicLinkTextLabel = (TextView)findViewById(R.id.musicLinkTextLabel);

	private static AboutView instance;

	private AboutView() {
		super(Shared.context(), R.layout.about);
		emailLink.setText("support@games.example");
		emailTextLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_HEIGHT);
		emailLink.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_HEIGHT);
		webTextLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_HEIGHT);
		webLinkTextLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_HEIGHT);
		musicTextLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_HEIGHT);
		musicLinkTextLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_HEIGHT);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// close is inherited from BaseView and asks the main activity to remove this view.
				close();
			}
		});
	}

	public static AboutView getInstance() {
		if (instance == null) {
			instance = new AboutView();
		}
		return instance;
	}
	
	public static AboutView reCreateInstance() {
		return instance = new AboutView();
	}

}
