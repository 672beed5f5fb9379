/*
 * Registers startup rules by distribution channel. The play, jidi, NANV_MM_logo and wo channels
 * enable isInitAndGame and isInitUnicom. Every other channel gets isDisableThirdPartyExit instead.
 * Channel names are matched exactly.
 */
package com.dorletor.life9;

import kengsdk.dorletor.agent.activity.GameApplication;
import kengsdk.dorletor.agent.taskhandler.rules.RuleHandler;
import kengsdk.dorletor.agent.util.Utils;

public class Application extends GameApplication {
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		if(Utils.getChannel(this).equals("play") || Utils.getChannel(this).equals("jidi") || 
				Utils.getChannel(this).equals("NANV_MM_logo") || Utils.getChannel(this).equals("wo")){
			RuleHandler.addRule("isInitAndGame", true);
			RuleHandler.addRule("isInitUnicom", true);
		}else{
			//其他渠道禁用第三方退出
			RuleHandler.addRule("isDisableThirdPartyExit", true);
		}
	}
}
