/*
 * Robolectric tests of NpcTalk.openPay. setUp passes TaruSandbox a Handler on the main looper that
 * records each message's data Bundle, and makes a new Taru. Each test calls openPay, idles the
 * main looper so that posted messages reach the handler, then checks what the handler recorded.
 */
package com.evvolia.games.taru.telecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evvolia.games.taru.TaruSandbox;
import com.evvolia.games.taru.creatures.Taru;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.ui.NpcTalk;
import com.evvolia.games.taru.util.GameUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A purchase chosen in an NPC's pay popup goes to the Activity's handler. */
@RunWith(RobolectricTestRunner.class)
public class OpenPayTest {
	/**
	 * Filled on the main looper, and only when a test idles it.
	 */
	final List<Bundle> sent = new ArrayList<Bundle>();
	NpcTalk talk;

	@Before
	public void setUp() {
		TaruSandbox.setUp(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				sent.add(msg.getData());
			}
		});
		BaseManager.mTaru = new Taru();
		talk = new NpcTalk();
	}

	@Test
	public void aCashPurchaseIsHandedToTheActivity() {
		talk.openPay(5);	// one sweet water
		// Messages sent to the handler arrive only when the paused main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, sent.size());
		// The Bundle carries the pay action, the pay type given to openPay, and the title that
		// TelecomUtil gives that type.
		assertEquals(GameUtil.HANDLE_VALUE_PAY, sent.get(0).getInt(GameUtil.HANDLE_KEY_ACTION));
		assertEquals(5, sent.get(0).getInt(GameUtil.HANDLE_KEY_PAY_TYPE));
		assertEquals(TelecomUtil.getPayTiTle(5), sent.get(0).getString(GameUtil.HANDLE_KEY_PAY_TITLE));
	}

	@Test
	public void noMessageWithoutTheCoinsOrTheActivitysHandler() {
		talk.openPay(8);	// 100000 silver coins; a new Taru has far fewer
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, sent.size());
		BaseManager.mHandler = null;	// before the Activity has set its handler
		assertFalse(TelecomUtil.openPay(7));
	}
}
