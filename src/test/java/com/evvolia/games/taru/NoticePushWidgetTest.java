/*
 * Checks three ways the app reaches the player outside a game session. NoticeService posts a
 * notification once an evil force is full, GCMIntentService handles registration and push
 * messages, and the home-screen widget has a start button. Robolectric does not run started
 * services by itself, so started takes the recorded start Intent, and the test builds and starts
 * the service from it. notification then pumps the game until the expected notification is posted.
 * The registration post goes to a local HttpServer whose URL is passed in a system property.
 */
package com.evvolia.games.taru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evvolia.games.taru.creatures.Taru;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.map.BaseMap;
import com.evvolia.games.taru.service.NoticeService;
import com.evvolia.games.taru.start.StartGame;
import com.google.android.gcm.GCMRegistrar;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The evil-force notice after a pause, GCM registration and push, the home-screen widget. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = StartGame.BitmapSurfaceView.class)
public class NoticePushWidgetTest {
	/**
	 * Its pump runs the main looper even in tests that never launch it. stop ends it only if it
	 * was launched and is still alive.
	 */
	StartGame game = new StartGame();

	@Test
	public void filledEvilForceGivesNoticeAfterPause() throws Exception {
		game.launch();
		game.command("tap 353 155");
		game.command("wait 1000");
		// The first stage's evil force began to fill, as after its battle, a full charge ago.
		BaseManager.mTaru.clearEForce(0);
		// clearEForce runs first, so the subtraction starts from the value it leaves.
		BaseManager.mTaru.mEForces[0] -= Taru.getMaxEforce(0);
		// The game is ended first, and pump(0) runs the end, so the service checks the saved state
		// as it stands after the game closes.
		game.end();
		game.pump(0);
		// startCommand(0, 1) passes no flags and start id 1.
		Robolectric.buildService(NoticeService.class, started(NoticeService.class)).create().startCommand(0, 1);
		Notification n = notification(NoticeService._ID, null);
		assertEquals(NoticeService.NOTICE_CONTENT + BaseMap.MAP_NAME[0], n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(AdventuresOfTaru.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void registrationPostsDeviceIdAndPushGivesNotification() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		final BlockingQueue<String> posts = new LinkedBlockingQueue<String>();
		// Port 0 lets the system pick a free port, which is read back for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/gcm/gcmClientReg", ex -> {
			// The body is decoded as EUC-KR, and 200 with length -1 answers with no body.
			posts.add(new String(ex.getRequestBody().readAllBytes(), "EUC-KR"));
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		server.start();
		System.setProperty("taru.push.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/gcm/gcmClientReg");
		try {
			GCMRegistrar.register(app, GCMIntentService.PROJECT_ID);
			deliver();
			// Waits up to 10 s for the registration post.
			String post = posts.poll(10, TimeUnit.SECONDS);
			String id = GCMRegistrar.getRegistrationId(app);
			assertFalse(id.isEmpty());
			// The id must sit between & separators, as a whole field of the form body.
			assertTrue(post, post.contains("&deviceid=" + id + "&"));

			// The message "New+stage" must show as "New stage", so the service decodes
			// form-encoded text.
			app.sendBroadcast(push().putExtra("title", "Taru").putExtra("msg", "New+stage"));
			deliver();
			Notification n = notification(0, null);
			assertEquals("New stage", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			assertEquals(AdventuresOfTaru.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

			// With a site extra the notification opens that page in a view Intent. Passing the
			// first notification makes the wait accept only a new object.
			app.sendBroadcast(push().putExtra("title", "Taru").putExtra("msg", "Event").putExtra("site", "http://127.0.0.1/event"));
			deliver();
			Intent open = shadowOf(notification(0, n).contentIntent).getSavedIntent();
			assertEquals(Intent.ACTION_VIEW, open.getAction());
			assertEquals(Uri.parse("http://127.0.0.1/event"), open.getData());
		} finally {
			server.stop(0);
			System.clearProperty("taru.push.url");
		}
	}

	@Test
	public void widgetClickStartsGame() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// createWidget inflates R.layout.widget for the provider, and clicking its btn view must
		// start AdventuresOfTaru.
		int id = widgets.createWidget(evvoliaWidget.class, R.layout.widget);
		widgets.getViewFor(id).findViewById(R.id.btn).performClick();
		assertEquals(AdventuresOfTaru.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@After
	public void stop() {
		// mAct is null in tests that never launched the game, and a game already ended is
		// destroyed.
		if (game.mAct != null && !game.mAct.isDestroyed()) game.end();
	}

	static Intent push() {
		// The package is set so that only this app's receiver gets the push.
		return new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(RuntimeEnvironment.getApplication().getPackageName());
	}

	/** The next recorded start of the service cls. */
	static Intent started(Class<?> cls) {
		// Drains the recorded service starts until one matches cls. The starts it skips are
		// consumed, and it returns null when none match.
		Intent i;
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
			if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
		return null;
	}

	/** Runs the GCM broadcast receiver's start of GCMIntentService. */
	void deliver() throws Exception {
		// The pump lets the broadcast reach the receiver that records the service start.
		game.pump(0);
		Robolectric.buildService(GCMIntentService.class, started(GCMIntentService.class)).create().startCommand(0, 1);
	}

	/** Waits up to 10 s for notification id to be posted, other than old. */
	Notification notification(int id, Notification old) throws Exception {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// 200 rounds of 50 ms make the 10 s. The comparison is by identity, so a repost under the
		// same id counts only as a new object.
		for (int i = 0; i < 200 && (shadowOf(nm).getNotification(id) == null || shadowOf(nm).getNotification(id) == old); i++) game.pump(50);
		Notification n = shadowOf(nm).getNotification(id);
		assertTrue(n != null && n != old);
		return n;
	}
}
