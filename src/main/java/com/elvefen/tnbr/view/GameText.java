/*
 * Fixed English strings for score labels and help screens, held as interface constants and so
 * implicitly public, static and final. Each help entry is an array of lines, one string per line,
 * with sentences running on across elements. RANK ends in a space so a number can follow it
 * directly.
 */
package com.elvefen.tnbr.view;

public interface GameText {
	String CLOUDTOUCHES = "FLOWN IN THE CLOUDS";
	String COINS_COLLECTED = "STARS COLLECTED";
	String FLIED_DISTANCE = "DISTANCE FLOWN";
	String ISLAND = "ISLAND";
	String LONGEST_PEP = "LONGEST PEP";
	String PERFECT_GLIDES = "PERFECT GLIDES";
	String RANK = "RANK NO. ";
	String S = "s";
	String SCORE_TEXT = "SCORE";
	String SPACE = " ";

	String[] INTERACTIVE_HELP = {"How to play teacher", "Shows a hint when you should ", "touch the screen to slide on a hill"};

	String[] HELP_TOUCH = {"Touch the screen to dive.", "The bird will receive extra speed ", "to move downward."};
	String[] HELP_DONT_TOUCH = {"Release the screen ", "- and the bird is quickly sliding", "up on hill."};
	String[] HELP_TORNADO = {"Distance from the tornado is displayed", "as progress-bar at the bottom of the screen."};
	String[] HELP_BONUSES = {"(Slide perfectly on a hill)"};
	String[] HELP_PEP_MODE = {"Do three perfect glides in a row to reach", "into pep mode. All Points earned ", "being in pep mode multiplied by 2.", "Pep mode lasts as long as you keep making", "perfect glides."};
	String[] HELP_YOUR_NEST = {"All points are multiplied by score", "multiplier. You can increase your", "score multiplier by completing", "goals and upgrading your nest."};
}
