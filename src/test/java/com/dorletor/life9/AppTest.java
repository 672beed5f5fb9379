/*
 * Robolectric tests that launch AppActivity and check what reaches the game. The GameJNI stub logs
 * every call under the tag GameJNI, and game() reads those logs back. launch() resets the static
 * PayManager flag and GameAgent's static mGameAgent, so each test starts from a fresh agent. exec
 * sends a task and then lets the main looper run briefly. bool and string build task JSON for the
 * boolean and string task entry points.
 */
package com.dorletor.life9;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import com.dorletor.agent.GameAgent;
import com.dorletor.agent.taskhandler.AdTaskHandler;
import com.dorletor.agent.taskhandler.CommonTaskHandler;
import com.dorletor.agent.taskhandler.PayTaskHandler;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import kengsdk.dorletor.agent.taskhandler.rules.RuleHandler;
import kengsdk.dorletor.pay.manager.PayManager;

import org.apache.commons.io.FileUtils;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private static final String PKG = "com.dorletor.keng9.qianxun.gp1";

	private final android.app.Application app = RuntimeEnvironment.getApplication();

	private final SharedPreferences prefs = app.getSharedPreferences("kengsdk", Context.MODE_PRIVATE);

	// starts the app as the launcher does, with a new GameAgent
	private ActivityController<AppActivity> launch() throws Exception {
		ShadowLog.stream = System.out;
		// PayManager is a static singleton, so a paid flag set by one test would carry into the
		// next without this reset.
		PayManager.getInstance().setPaid(false);
		Field agent = GameAgent.class.getDeclaredField("mGameAgent");
		agent.setAccessible(true);
		// Setting the static mGameAgent to null through reflection lets this launch create a new
		// agent instead of reusing one left by an earlier test.
		agent.set(null, null);
		// setup() runs create, start and resume with the launcher intent for PKG.
		return Robolectric.buildActivity(AppActivity.class, app.getPackageManager().getLaunchIntentForPackage(PKG)).setup();
	}

	// what reached the game
	private List<String> game() {
		// Messages keep the order they were logged in, so the list assertions also check order.
		return ShadowLog.getLogsForTag("GameJNI").stream().map(l -> l.msg).collect(Collectors.toList());
	}

	private void exec(String json) {
		GameAgent.execTask(json);
		// Idling the main looper for 50 ms lets work posted to it by the task run before the
		// assertions.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private boolean bool(String func) {
		// func goes in unquoted, which org.json's parser accepts; callers can append further
		// members after the name, as the checkApp cases do.
		return GameAgent.execBooleanTask("{'func':" + func + "}");
	}

	private String string(String func) {
		// Every string task gets param.key 'notice', so getOnlneData reads the 'notice' preference
		// set in stringTasks.
		return GameAgent.execStringTask("{'func':" + func + ",'param':{'key':'notice'}}");
	}

	private void putMetaData(String key, String value) {
		// Edits the shadow package's meta-data in place, so later meta-data reads in the same test
		// see the value.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(PKG).applicationInfo.metaData.putString(key, value);
	}

	@Test
	public void start() throws Exception {
		AppActivity activity = launch().get();
		assertTrue(app instanceof Application);
		assertTrue(RuleHandler.getRule("isInitAndGame") && RuleHandler.getRule("isInitUnicom"));
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// At the default music volume the game gets setSoundOff 0; otherChannelAndSoundOn sets the
		// volume to 5 and gets setSoundOff 1.
		assertEquals(List.of("setSoundOff 0"), game());
	}

	@Test
	public void otherChannelAndSoundOn() throws Exception {
		Field rules = RuleHandler.class.getDeclaredField("rules");
		rules.setAccessible(true);
		((Map<?, ?>) rules.get(null)).clear();
		putMetaData("UMENG_CHANNEL", "other");
		app.onCreate();
		assertTrue(RuleHandler.getRule("isDisableThirdPartyExit"));
		assertFalse(RuleHandler.getRule("isInitAndGame") || RuleHandler.getRule("isInitUnicom"));
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		// The volume is set before launch because the sound state is sent while the activity is
		// created.
		launch();
		assertEquals(List.of("setSoundOff 1"), game());
	}

	@Test
	public void commonStartActivity() throws Exception {
		AppActivity activity = launch().get();
		exec("{'group':'common','func':'startActivity','param':{'className':'com.dorletor.life9.AppActivity'}}");
		assertEquals(AppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// An unknown class name leaves no started activity, and exec returns without the
		// ClassNotFoundException reaching the test.
		exec("{'group':'common','func':'startActivity','param':{'className':'no.Such'}}");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void adShowVideo() throws Exception {
		launch();
		exec("{'group':'ad','func':'showVideo','param':{}}");
		assertTrue(game().contains("videoAdCallBack true"));
		// With no active network, the ad stub's showVideo takes its error path, which ends in the
		// toast checked below.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		exec("{'group':'ad','func':'showVideo','param':{}}");
		assertEquals("抱歉，暂时无法领取奖励", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pay() throws Exception {
		ActivityController<AppActivity> controller = launch();
		// The PayManager stub answers unpaid, so each pay request reported to the game gives
		// unpaid.
		String pay = "{'group':'pay','func':'pay','param':{'id':3}}", unpaid = "postPay {\"isSuccess\":false,\"id\":3}";
		exec(pay);
		assertEquals(List.of("setSoundOff 0", unpaid), game());
		// in the background: reported on the next resume, once
		controller.pause();
		exec(pay);
		// The pay made while paused is held, then sent at the first resume; the second pause sets
		// payId back to -1, so the second resume sends nothing. That gives two unpaid messages in
		// all.
		controller.resume().pause().resume();
		assertEquals(List.of("setSoundOff 0", unpaid, unpaid), game());
		PayManager.getInstance().setPaid(true);
		exec(pay);
		// Index 3 follows the sound message and the two unpaid reports.
		assertEquals("postPay {\"isSuccess\":true,\"id\":3}", game().get(3));
		controller.pause().stop().destroy();
		// After destroy, this request ends in the toast below rather than in a postPay message.
		exec(pay);
		assertEquals("抱歉，暂时不支持支付", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void booleanTasks() throws Exception {
		launch();
		assertTrue(bool("isNetworkAvailable"));
		assertFalse(bool("isCN"));
		// isCN follows the default locale, so switching it to China flips the answer.
		Locale.setDefault(Locale.CHINA);
		assertTrue(bool("isCN"));
		assertFalse(bool("isRefusedToURL"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(bool("initShareIcon"));
		// initShareIcon copies the bundled res/icon.png to external storage, which must be mounted
		// first; the bytes are compared exactly.
		File icon = new File(Environment.getExternalStorageDirectory(), "com.dorletor.life9/icon.png");
		assertArrayEquals(app.getAssets().open("res/icon.png").readAllBytes(), FileUtils.readFileToByteArray(icon));
		// The isReview preference is where the online-parameter stub reads from, and it turns
		// isAudit true.
		prefs.edit().putString("isReview", "true").commit();
		assertTrue(bool("isAudit"));
		// The packageName object rides along as a second member; the app's own installed package
		// passes and an unknown one fails.
		assertTrue(bool("checkApp,'packageName':{'packageName':'" + PKG + "'}"));
		assertFalse(bool("checkApp,'packageName':{'packageName':'no.such'}"));
		assertFalse(bool("unknown"));
		// Malformed JSON gives false rather than an exception.
		assertFalse(GameAgent.execBooleanTask("{func"));
	}

	@Test
	public void stringTasks() throws Exception {
		launch();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		prefs.edit().putString("notice", "hello").commit();
		String[] funcs = {"getDeviceId", "getSDCardRootPath", "getVersionCode", "getVersionName", "getChannel",
				"getInterstitialKey", "getBannerKey", "getUMAPPKey", "getPayChannel", "getOnlneData", "getPkgName", "unknown"};
		String[] answers = {"a1b2", Environment.getExternalStorageDirectory().getPath(), "1", "1.0", "play",
				"interstitial-key", "banner-key", "umeng-app-key", "play", "hello", PKG, null};
		for (int i = 0; i < funcs.length; i++) {
			// The func name is the assertion message, so a failure names the task that broke.
			assertEquals(funcs[i], answers[i], string(funcs[i]));
		}
		putMetaData("UNSHARE", "true");
		// With UNSHARE set to true, getPkgName appends .unshare to the package name.
		assertEquals(PKG + ".unshare", string("getPkgName"));
	}

	@Test
	public void recommendWall() throws Exception {
		String list = "{\"apps\":[{\"packageName\":\"com.example.game\"}]}";
		prefs.edit().putString("recommend", list).commit();
		launch();
		// Right after launch only the sound message has arrived, and the recommend callback has
		// not come yet.
		assertEquals(1, game().size());
		// The recommend callback is awaited in real time with a sleep, not by idling the looper.
		Thread.sleep(6500);
		assertTrue(game().contains("getRecommendAppCallback " + list));
	}

	@Test
	public void feedbackAndLifecycle() throws Exception {
		ActivityController<AppActivity> controller = launch();
		// tickling with uemngSync sends umengFeedback {} to the game.
		GameAgent.getInstance().tickling("uemngSync");
		assertTrue(game().contains("umengFeedback {}"));
		// Checks only that a result with a null Intent goes through without throwing.
		controller.get().onActivityResult(1, 0, null);
		controller.pause().stop().destroy();
		// Destroying the activity clears each task handler's static instance.
		assertNull(CommonTaskHandler.getInstance());
		assertNull(AdTaskHandler.getInstance());
		assertNull(PayTaskHandler.getInstance());
	}
}
