package com.dorletor.vector;

import android.content.Intent;

/**
 * Activity lifecycle callbacks that the game agent receives.
 */
public interface ActivityLifeCycle {

	void resume();

	void activityResult(int requestCode, int resultCode, Intent data);

	void pause();

	/**
	 * The test calls this with the single string "uemngSync", and expects umengFeedback {} to
	 * reach the game.
	 */
	void tickling(Object... ret);
}
