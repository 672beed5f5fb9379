/*
 * Cocos2d-x activity that drives the GameAgent singleton. onCreate builds the agent with
 * GameAgent.init once the engine activity is set up. The later resume, pause and destroy callbacks
 * reach the agent through getInstance, so they depend on that earlier init.
 */
package com.dorletor.agent.activity;

import android.os.Bundle;

import com.dorletor.agent.GameAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: hands its lifecycle on to the game agent.
 */
public class MainActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameAgent.init(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameAgent.getInstance().resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		GameAgent.getInstance().pause();
	}

	@Override
	protected void onDestroy() {
		GameAgent.getInstance().destroy();
		super.onDestroy();
	}
}
