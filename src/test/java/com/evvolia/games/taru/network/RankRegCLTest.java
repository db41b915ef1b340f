package com.evvolia.games.taru.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvolia.games.taru.TaruSandbox;
import com.evvolia.games.taru.creatures.Taru;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.util.GameUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ranking server calls of a test build (GameUtil.IS_STORE false) against a server on this
 * machine. RankRegCL's key and connect states are blank, so only what ends the same every run is
 * checked: the fuel price call posts once and yields no price; the clear submissions send nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RankRegCLTest {
	/**
	 * Every request gets the same answer, with a result of 300, so the handler never looks at what
	 * was asked.
	 */
	static final String REPLY = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
			+ "<soap:Body><GetGameItemValueResponse xmlns=\"http://ranking.example/\"><GetGameItemValueResult>300</GetGameItemValueResult>"
			+ "</GetGameItemValueResponse></soap:Body></soap:Envelope>";
	/**
	 * Written on the server's thread and read on the test's thread, hence a copy-on-write list.
	 */
	final List<String> requests = new CopyOnWriteArrayList<String>();
	/**
	 * Released by the first handled request, so the test can wait up to 10 seconds for the post.
	 */
	final CountDownLatch posted = new CountDownLatch(1);
	HttpServer server;
	String url;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port; the URL below uses the port it chose.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// Reads the whole body until end of stream before answering.
			for (int b; (b = in.read()) != -1; ) body.write(b);
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n"
					+ exchange.getRequestHeaders().getFirst("SOAPAction") + "\n"
					+ exchange.getRequestHeaders().getFirst("Content-Type") + "\n" + body.toString("UTF-8"));
			byte[] reply = REPLY.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			// Passing the reply's length sends a fixed-length response rather than a chunked one.
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
			// Counted down only after the request is recorded and the reply is closed, so once
			// await returns, requests already holds the first request.
			posted.countDown();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/WebRanking/RankService.asmx";
		System.setProperty("taru.rank.url", url);	// read once, when RankRegCL loads
		TaruSandbox.setUp(null);
		// A new Taru, so the fuel cost and clear data start from a new player's values.
		BaseManager.mTaru = new Taru();
		GameUtil.IS_STORE = false;
	}

	@After
	public void tearDown() {
		GameUtil.IS_STORE = true;
		server.stop(0);
	}

	@Test
	public void testBuildPostsThePriceCallAndSendsNoClears() throws Exception {
		Field test = RankRegCL.class.getDeclaredField("END_POINT_URL_TEST");
		test.setAccessible(true);
		assertEquals(url, test.get(null));	// else an earlier test in this sandbox loaded RankRegCL (see runOrder in pom.xml)

		// The cost before the call; updateCostFuel must return it unchanged when no price comes
		// back.
		int cost = BaseManager.mTaru.getCostFuel();
		assertEquals(cost, BaseManager.mTaru.updateCostFuel());
		// Fails if no request arrives within 10 seconds.
		assertTrue(posted.await(10, TimeUnit.SECONDS));
		String request = requests.get(0);
		// The request line, then the quoted SOAPAction, then the Content-Type, each on its own
		// line in the order the handler records them.
		assertTrue(request, request.startsWith("POST /WebRanking/RankService.asmx\n\"http://ranking.example/GetGameItemValue\"\ntext/xml"));
		assertTrue(request, request.contains("Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""));
		assertTrue(request, request.contains("<GetGameItemValue xmlns=\"http://ranking.example/\"><p_strGameid>YOUR_GAME_ID</p_strGameid></GetGameItemValue>"));

		BaseManager.mTaru.updateClearDatas();	// each RegTrauRank fails on the blank key
		for (int stage = 0; stage < 5; stage++)
			assertNull(BaseManager.mTaru.getClearDatasServer().elementAt(stage));
		// Still only the price call: the clear submissions sent no request.
		assertEquals(1, requests.size());
	}
}
