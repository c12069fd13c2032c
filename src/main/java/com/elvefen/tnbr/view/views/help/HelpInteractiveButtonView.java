/*
 * Switches interactive help on and off: one side holds the activate button, the other the
 * deactivate button plus a touch hint image, and only one side is visible. Clicks swap the sides
 * and call InteractiveHelp.activate or deactivate. update() sets the same visibilities from
 * InteractiveHelp.isActive(), so calling it resyncs the view with that shared state.
 */
package com.elvefen.tnbr.view.views.help;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.model.scene.InteractiveHelp;
import com.elvefen.tnbr.view.views.BaseRelativeView;

public class HelpInteractiveButtonView extends BaseRelativeView {
    /**
     * This initializer runs after super(...) returns, so the lookup sees the
     * help_interactive_button layout.
     */
    private Button activateButton = ((Button) findViewById(R.id.activate_button));
    private Button deactivateButton;
    private ImageView helpTouchImage;

    public HelpInteractiveButtonView() {
        super(Shared.context(), R.layout.help_interactive_button);
        // The listeners read deactivateButton and helpTouchImage only when clicked, and by then
        // the constructor has assigned both.
        this.activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visibility changes first, then the shared help state is switched on.
                HelpInteractiveButtonView.this.helpTouchImage.setVisibility(View.VISIBLE);
                HelpInteractiveButtonView.this.deactivateButton.setVisibility(View.VISIBLE);
                HelpInteractiveButtonView.this.activateButton.setVisibility(View.INVISIBLE);
                InteractiveHelp.activate();
            }
        });
        this.deactivateButton = (Button) findViewById(R.id.deactivate_button);
        this.deactivateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reverse of the activate click, ending with the shared help state switched off.
                HelpInteractiveButtonView.this.activateButton.setVisibility(View.VISIBLE);
                HelpInteractiveButtonView.this.deactivateButton.setVisibility(View.INVISIBLE);
                HelpInteractiveButtonView.this.helpTouchImage.setVisibility(View.INVISIBLE);
                InteractiveHelp.deactivate();
            }
        });
        this.helpTouchImage = (ImageView) findViewById(R.id.help_touch);
        // Must follow both lookups, since update touches all three views.
        update();
    }

    public void update() {
        if (InteractiveHelp.isActive()) {
            // INVISIBLE rather than GONE keeps each hidden view's space, so the layout does not
            // shift when toggling.
            this.activateButton.setVisibility(View.INVISIBLE);
            this.helpTouchImage.setVisibility(View.VISIBLE);
            this.deactivateButton.setVisibility(View.VISIBLE);
            return;
        }
        this.helpTouchImage.setVisibility(View.INVISIBLE);
        this.deactivateButton.setVisibility(View.INVISIBLE);
        this.activateButton.setVisibility(View.VISIBLE);
    }
}
