/*
 * Drives the whole game Activity through StartGame to check the licence refusal at launch, coin
 * and premium purchases on both billing paths, and the game-center login. Each test sets a SIM
 * operator with sim, starts the game past the consent screen, then pumps frames with until or
 * tapUntil while it polls game state, the dialogs ShadowDialog recorded and the "result" lines
 * StartGame logs. Whether a purchase is paid is switched by static test flags on BillingService
 * and IBillSocket.Stub, and the carrier host by a system property. stop resets all three and ends
 * the game, so none of this leaks into the next test.
 */
package com.evvolia.games.taru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.managers.GameManager;
import com.evvolia.games.taru.managers.WorldMapManager;
import com.evvolia.games.taru.map.WorldMap;
import com.evvolia.games.taru.start.StartGame;
import com.evvolia.games.taru.telecom.TelecomUtil;
import com.google.iap.BillingService;
import com.google.iap.act.actGoogleInApp;
import com.lguplus.common.bill.IBillSocket;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Carrier licence check, purchases (Google and LG U+) and T store Game Center, through the Activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = {StartGame.BitmapSurfaceView.class, LicencePayTest.ImplicitBind.class})
public class LicencePayTest {
	// JUnit builds a new instance for every test, so each test launches and ends its own game.
	StartGame game = new StartGame();

	/**
	 * As on a phone: an implicit service Intent (the LG U+ billing and licence apps' binds) is refused only
	 * for apps that target Android 5 or later; Robolectric refuses it for every app.
	 */
	@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
	public static class ImplicitBind extends ShadowContextImpl {
		/**
		 * Lets implicit binds through when the app targets below Lollipop, which the carrier
		 * billing and licence binds need; at or above it the stock check still runs.
		 */
		@Implementation @Override
		protected void validateServiceIntent(Intent service) {
			if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP)
				super.validateServiceIntent(service);
		}
	}

	// The licence check and the billing choice read this operator, so it must be set before the
	// step that reads it: before start for the launch-time licence check, after start when only
	// the purchase should see it.
	static void sim(String operator) {
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
	}

	// The tap at 353,155 is in 800x480 design space, and one pump lets it take effect before the
	// test goes on.
	void start() throws Exception {
		game.launch();
		game.command("tap 353 155");	// consent
		game.pump(0);
	}

	// Pumps 100 ms at a time for at most 100 rounds, about 10 s of game time. It never fails on
	// its own, so callers assert the condition afterwards.
	void until(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) game.pump(100);
	}

	/** The dialog shown last. */
	static Dialog shown() {
		// Throws if no dialog has been shown yet, so call it only after a step that opens one.
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		return dialogs.get(dialogs.size() - 1);
	}

	// Bounds are left, top, right, bottom, and the tap goes to their centre: {100, 50, 300, 150}
	// taps 200, 100.
	void tap(float[] b) throws Exception {
		game.command("tap " + (b[0] + b[2]) / 2 + " " + (b[1] + b[3]) / 2);
	}

	/** Taps until the game shows it took the tap: a frame may come between the touch and its effect. */
	void tapUntil(float[] b, BooleanSupplier done) throws Exception {
		// At most 50 taps with a 200 ms pump after each, and the test fails if done still does not
		// hold.
		for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
			tap(b);
			game.pump(200);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The world map in the given state, as the title or a battle hands over to it. */
	BaseManager worldMap(int state) {
		// Holding the managers' lock keeps the game thread from running or swapping managers
		// between the change and the read, so the returned manager is the one just installed.
		synchronized (game.mAct.mManagers) {
			game.mAct.changeManager(BaseManager.MANAGER_ID_WORLD_MAP, -1, state);
			return game.mAct.mManager;
		}
	}

	/**
	 * The Google purchase screen that the start runs for the game, its success dialog confirmed when paid: true when
	 * the result it hands back to the game (the first logged since ShadowLog was cleared) is RESULT_OK.
	 */
	boolean google(boolean paid) throws Exception {
		if (paid) {
			// Only a paid purchase shows the success dialog. The test waits for the purchase
			// screen to be called and the dialog to show, then confirms it.
			until(() -> game.mCalled != null && shown().isShowing());	// after 1 s
			((AlertDialog) shown()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		// Callers must clear ShadowLog before the purchase starts, or an older result line would
		// be read as this one.
		until(() -> !results().isEmpty());
		// The line must begin "result -1 of " followed by actGoogleInApp's class name, -1 being
		// Activity.RESULT_OK; any other code reads as unpaid.
		return results().get(0).msg.startsWith("result " + Activity.RESULT_OK + " of " + actGoogleInApp.class.getName());
	}

	static List<ShadowLog.LogItem> results() {
		// Keeps the StartGame tag's lines that begin "result ", in the order they were logged.
		return ShadowLog.getLogsForTag("StartGame").stream().filter(l -> l.msg.startsWith("result ")).collect(Collectors.toList());
	}

	@Test
	public void refusedLicenceShowsItsDialogAndTheTitleNeverComes() throws Exception {
		sim(TelecomUtil.OPERATOR_SK);
		start();
		// Three seconds of pumping gives the licence check time to answer. The game must then
		// still be on its notice state and must never have started.
		game.pump(3000);
		AlertDialog dialog = (AlertDialog) shown();
		assertTrue(dialog.isShowing());
		assertEquals("SKT 인증", shadowOf(dialog).getTitle().toString());
		assertFalse(game.mAct.mIsStart);
		assertTrue(game.mAct.mManager.isState(GameManager.STATE_NOTICE));
		// Confirming the refusal dialog is the only way out, and it finishes the Activity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		game.pump(0);
		assertTrue(game.mAct.isFinishing());
	}

	@Test
	public void coinPackByGoogle() throws Exception {
		start();
		// Coins are read before any purchase, so the test can show that the unpaid attempt changes
		// nothing.
		BaseManager world = worldMap(WorldMapManager.STATE_TALK_PAY_COIN);
		long coins = BaseManager.mTaru.getCoins();
		ShadowLog.clear();
		// Pack index 1: on success exactly PAY_AMOUNTS[1] coins are added.
		TelecomUtil.openPay(1);
		assertFalse(google(false));
		assertEquals(coins, BaseManager.mTaru.getCoins());
		assertTrue(world.isState(WorldMapManager.STATE_TALK_PAY_COIN));
		// Only with the paid flag set does the purchase succeed. The map then leaves the pay talk
		// for STATE_WORLD.
		BillingService.setPaidForTest(true);
		ShadowLog.clear();
		TelecomUtil.openPay(1);
		assertTrue(google(true));
		assertEquals(coins + TelecomUtil.PAY_AMOUNTS[1], BaseManager.mTaru.getCoins());
		assertTrue(world.isState(WorldMapManager.STATE_WORLD));
	}

	@Test
	public void coinPackByLguPlus() throws Exception {
		// Points the carrier bill client at the loopback host; stop clears the property.
		System.setProperty("taru.lgu.host", "127.0.0.1");
		start();
		sim(TelecomUtil.OPERATOR_LG);	// the phone's SIM at purchase time
		BaseManager world = worldMap(WorldMapManager.STATE_TALK_PAY_COIN);
		long coins = BaseManager.mTaru.getCoins();
		TelecomUtil.openPay(0);
		// One pump lets openPay put up its progress dialog.
		game.pump(0);
		Dialog progress = shown();
		assertTrue(progress.isShowing());
		// When unpaid, the closing of the progress dialog is the only sign that the answer came,
		// so coins and state are checked after it.
		until(() -> !progress.isShowing());	// the bill server's answer, after the charge's 1 s timer
		assertEquals(coins, BaseManager.mTaru.getCoins());
		assertTrue(world.isState(WorldMapManager.STATE_TALK_PAY_COIN));
		IBillSocket.Stub.setPaidForTest(true);
		TelecomUtil.openPay(0);
		// When paid, the test waits for the coin count itself to change, then checks that it rose
		// by PAY_AMOUNTS[0] and that the confirmation dialog is shown last.
		until(() -> BaseManager.mTaru.getCoins() != coins);
		assertEquals(coins + TelecomUtil.PAY_AMOUNTS[0], BaseManager.mTaru.getCoins());
		assertTrue(world.isState(WorldMapManager.STATE_WORLD));
		assertEquals("[结算确定]", shadowOf((AlertDialog) shown()).getTitle().toString());
	}

	@Test
	public void premiumFromTheWorldMap() throws Exception {
		start();
		BaseManager world = worldMap(WorldMapManager.STATE_WORLD);
		// The pump lets the first talk open, so that back closes it and the premium button takes
		// touches.
		game.pump(1500);
		game.command("key back");	// the new game's first talk
		game.pump(300);
		long coins = BaseManager.mTaru.getCoins();
		int water = BaseManager.mTaru.getMuanDanMul();
		// The unpaid pass runs first on the same map. The totals after the loop then prove that
		// only the paid pass granted anything.
		for (boolean paid : new boolean[]{false, true}) {
			BillingService.setPaidForTest(paid);
			tapUntil(BaseManager.mWorldMap.getTouchBounds(WorldMap.WORLD_BTN_PREMIUM), () -> world.isState(WorldMapManager.STATE_PREMIUM_POPUP));
			tapUntil(BaseManager.mWorldMap.getTouchBounds(WorldMap.WORLD_PREMIUM_POPUP_BTN_PAY), () -> world.isDialog(18));
			// dialog 18's "yes"
			ShadowLog.clear();
			// The log is cleared before this tap because the "yes" starts the purchase whose
			// result google reads.
			tapUntil(com.evvolia.games.taru.ui.Dialog.BOUND_DIALOG[com.evvolia.games.taru.ui.Dialog.DIALOG_UI_BUTTON_1], () -> !world.isDialog(18));
			assertEquals(paid, google(paid));
			until(() -> world.isState(WorldMapManager.STATE_WORLD));
			assertTrue(world.isState(WorldMapManager.STATE_WORLD));
			assertEquals(paid, BaseManager.mIsPremium);
		}
		// Premium grants PAY_AMOUNTS[7] coins and 10 water, once.
		assertEquals(coins + TelecomUtil.PAY_AMOUNTS[7], BaseManager.mTaru.getCoins());
		assertEquals(water + 10, BaseManager.mTaru.getMuanDanMul());
	}

	@Test
	public void gameCenterAsksForLoginOnAnSkSim() throws Exception {
		start();
		sim(TelecomUtil.OPERATOR_SK);
		// The SK operator is set after start, so only the game-center step on the way to the title
		// sees it.
		until(() -> game.mAct.mTStoreGC != null);	// 262144 on the way to the title
		game.pump(0);
		Dialog login = shown();
		assertEquals("LoginDialog", login.getClass().getSimpleName());
		assertTrue(login.isShowing());
		until(() -> !login.isShowing());	// it closes itself after 3 s
		until(() -> game.mAct.mManager.isState(GameManager.STATE_TITLE));
		// From the title, the sky entry leads to the main menu, and its game-center entry shows a
		// dialog; the test checks that dialog's message.
		tap(GameManager.BOUND_TITLES[GameManager.TITLE_SKY]);
		until(() -> game.mAct.mManager.isState(GameManager.STATE_MAIN_MENU));
		tap(GameManager.BOUND_TITLES[GameManager.TITLE_SKGC]);	// 524288
		game.pump(300);
		AlertDialog none = (AlertDialog) shown();
		assertTrue(none.isShowing());
		assertEquals("没有游戏中心。要下载吗？", shadowOf(none).getMessage().toString());
	}

	@After
	public void stop() {
		// The paid flags and the property are static and outlive this instance, so they are reset
		// even when a test fails.
		BillingService.setPaidForTest(false);
		IBillSocket.Stub.setPaidForTest(false);
		System.clearProperty("taru.lgu.host");
		game.end();
	}
}
