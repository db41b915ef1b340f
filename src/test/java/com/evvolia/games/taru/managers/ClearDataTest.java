/*
 * Drives Taru's clear record for stage 2 from a sandbox battle. clear builds a run from damage,
 * combo and kills and submits it with setStageClear, whose result tells whether the stored record
 * was replaced. The tests check the current run's score, rank and gift box, the rule for replacing
 * the record, and that the own and server records come back unchanged through IOUtilBinary's save
 * and load.
 */
package com.evvolia.games.taru.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evvolia.games.taru.TaruSandbox;
import com.evvolia.games.taru.creatures.Taru;
import com.evvolia.games.taru.util.IOUtilBinary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stage clear record as Taru keeps it through a run, a clear and a save. */
@RunWith(RobolectricTestRunner.class)
public class ClearDataTest {
	Activity act;
	BattleManager bm;
	Taru taru;

	@Before
	public void setUp() {
		act = TaruSandbox.setUp(null);
		bm = TaruSandbox.battle(act, 2);
		taru = BaseManager.mTaru;
	}

	/** A run: damage taken, the longest combo and monsters killed, then a boss clear of stage 2. */
	boolean clear(int damage, int combo, int kills) {
		// Each run starts with initPosition, since the tests submit several runs in a row on the
		// same Taru.
		taru.initPosition();
		taru.setDamage(damage);
		// Each addCombo call counts as one combo, giving the 100 points a combo in the score sums
		// below.
		for (int i = 0; i < combo; i++) taru.addCombo(10);
		// Each addExp(0, true) call counts as one kill, 100 points each.
		for (int i = 0; i < kills; i++) taru.addExp(0, true);
		return taru.setStageClear(2, true);
	}

	@Test
	public void rankAndGiftBoxComeFromTheScore() {
		// 10000 control points - 100*5 + 40 combo*100 + 25 kills*100 = 16000
		clear(100, 40, 25);
		ClearData run = taru.getCurrentClearData();
		assertEquals(16000, run.getTotalDatas());
		assertEquals(2, run.getClearRank());
		// Rank 2 earns gift item 20.
		assertEquals(20, bm.getStageClearItem());	// the advanced gift box
		assertEquals(2, taru.getClearDatas().elementAt(2).getClearRank());
	}

	@Test
	public void damageScoreStopsAtZeroAndABetterRunReplacesTheRecord() {
		// 3000 damage would be -5000 control points: the score is the 10 kills' 1000 only
		clear(3000, 0, 10);
		assertEquals(1000, taru.getCurrentClearData().getTotalDatas());
		assertEquals(ClearData.RANK_MAX, taru.getCurrentClearData().getClearRank());
		assertEquals(-1, bm.getStageClearItem());	// no gift box
		// a better rank replaces the record, a worse one and a tie in time and score do not
		assertTrue(clear(0, 100, 100));
		assertEquals(30000, taru.getClearDatas().elementAt(2).getTotalDatas());
		assertFalse(clear(0, 0, 0));
		// An equal run in time and score does not replace the record, so its rank stays 0.
		assertFalse(clear(0, 100, 100));
		assertEquals(0, taru.getClearDatas().elementAt(2).getClearRank());
	}

	@Test
	public void clearRecordsSurviveASaveAndLoad() {
		clear(0, 20, 30);
		taru.setClearDataServer(2, 3, 120, "01012345678", 1, 61000, 24000);
		taru.setClearDataServer(4, 0, 7, "01099998888", 2, 90000, 15000);
		// The save calls run in this order: start, the leading byte, Taru's data, the end, then
		// the file write. On load, getDataSize must seek to the Taru block before setLoadData
		// reads it.
		IOUtilBinary.startIO();
		IOUtilBinary.setSaveHighData((byte)'p');
		taru.setSaveData();
		IOUtilBinary.setSaveHighEnd();
		IOUtilBinary.saveDataFile(act, "cleardata_test.dat");

		assertTrue(IOUtilBinary.loadDataFile(act, "cleardata_test.dat") > 0);
		IOUtilBinary.getDataSize(IOUtilBinary.getLoadIndex(IOUtilBinary.LOAD_TARU));
		Taru loaded = new Taru();
		loaded.setLoadData();
		for (int stage = 0; stage < 5; stage++) {
			assertEquals(taru.isClearStage(stage), loaded.isClearStage(stage));
			// Server records exist only for stages 2 and 4, so null must match null for the other
			// stages.
			ClearData server = taru.getClearDatasServer().elementAt(stage);
			ClearData loadedServer = loaded.getClearDatasServer().elementAt(stage);
			assertEquals(server == null, loadedServer == null);
			if (server != null) assertEquals(server.getClearInfo(true), loadedServer.getClearInfo(true));
		}
		ClearData mine = loaded.getClearDatas().elementAt(2);
		assertEquals(taru.getClearDatas().elementAt(2).getClearInfo(false), mine.getClearInfo(false));
		assertEquals(taru.getClearDatas().elementAt(2).getBonusItemIndex(), mine.getBonusItemIndex());
		// The own record's text ends with the 3 and 120 given to stage 2's server record.
		assertTrue(mine.getClearInfo(false).endsWith("3/120名"));
	}
}
