/*
 * Runs the world map and an NPC store through the full Activity. It uses an AdventuresOfTaruTest
 * instance for its helpers, so toWorldMap, tap, until, longDrag and field all act on that
 * instance's game. The flight test checks fuel against the straight-line distance to the landing.
 * The store test first drags an item to the bag one coin short, then with exactly its price.
 */
package com.evvolia.games.taru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.evvolia.games.taru.AdventuresOfTaruTest.field;

import com.evvolia.games.taru.creatures.Taru;
import com.evvolia.games.taru.item.Item;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.managers.GameManager;
import com.evvolia.games.taru.managers.WorldMapManager;
import com.evvolia.games.taru.map.WorldMap;
import com.evvolia.games.taru.start.StartGame;
import com.evvolia.games.taru.ui.Dialog;
import com.evvolia.games.taru.ui.PopupStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The world map (flight on fuel, back to the title) and an NPC store's equipment buy, through the Activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = StartGame.BitmapSurfaceView.class)
public class WorldMapStoreTest {
	/** Its start, poll and tap helpers, on its own game. */
	final AdventuresOfTaruTest t = new AdventuresOfTaruTest();

	/**
	 * Ending the helper's game also ends this test's game.
	 */
	@After public void stop() { t.stop(); }

	@Test
	public void fliesToStageOnFuelThenBackToTitle() throws Exception {
		t.toWorldMap();
		WorldMap map = BaseManager.mWorldMap;
		// The position is cloned because the live array moves with Taru during the flight.
		float[] from = ((float[]) field(map, "mTaruPosition")).clone(), to = WorldMap.POS_LANDINGS[0];
		t.tap(WorldMap.BOUNDS[WorldMap.WORLD_STAGE_FOREST]);
		t.until(() -> t.state() == WorldMapManager.STATE_TARU_MOVE && map.isInUi(WorldMap.WORLD_STAGE_FOREST));
		// one litre a step of MOVE_DST_TARU, landing within half a step
		int steps = Math.round((float) Math.hypot(to[0] - from[0], to[1] - from[1]) / WorldMap.MOVE_DST_TARU);
		assertEquals(Taru.BASE_FUEL - steps, BaseManager.mTaru.getFuel());
		float[] at = (float[]) field(map, "mTaruPosition");
		assertEquals(to[0], at[0], WorldMap.MOVE_DST_TARU / 2);
		assertEquals(to[1], at[1], WorldMap.MOVE_DST_TARU / 2);
		// Back opens the dialog that asks to return to the title, button 1 confirms it, and the
		// manager must turn into a GameManager before the title state is awaited.
		t.game.command("key back");
		assertTrue(t.manager().isDialog(Dialog.DIALOG_BACK_TITLE));
		t.tap(Dialog.BOUND_DIALOG[Dialog.DIALOG_UI_BUTTON_1]);
		t.until(() -> t.manager() instanceof GameManager);
		t.until(GameManager.STATE_TITLE);
	}

	@Test
	public void storeSellsEquipmentOnlyForItsPrice() throws Exception {
		t.toWorldMap();
		// Taru starts at the NPCs' landing, so the touch opens Kaorin's store at once
		t.tap(WorldMap.BOUNDS[WorldMap.WORLD_NPC2]);
		t.until(() -> t.state() == WorldMapManager.STATE_STORE);
		PopupStore store = (PopupStore) field(t.manager(), "mStorePopup");
		// This NPC's store is store 1.
		assertEquals(1, store.getCurrentStore());
		t.tap(PopupStore.BOUNDS[PopupStore.UI_MENU_STORE_INN]);
		t.until(() -> store.isState(PopupStore.STATE_IN_STORE_DIALOG));
		t.tap(PopupStore.BOUNDS[PopupStore.UI_DIALOG_FRAME]);
		t.until(() -> (int) field(store, "mState") == PopupStore.STATE_IN_STORE);
		float[] item = PopupStore.BOUNDS[PopupStore.UI_STORE_ITEM], bag = PopupStore.BOUNDS[PopupStore.UI_ITEM_LIST_BOX];
		t.tap(item);
		// Tapping the item opens the buy hint, which button 2 closes before the drag.
		t.until(() -> store.isDialog(Dialog.DIALOG_HINT_STORE_ITEM_BUY));
		t.tap(Dialog.BOUND_DIALOG[Dialog.DIALOG_UI_BUTTON_2]);
		t.until(() -> !store.isOpenDialog());
		Item sold = store.getSelectedItem();
		int price = sold.getItemPrice(true), count = BaseManager.mTaru.getItemList().size();
		assertTrue(price > 0);

		// One coin short: the drag must bring up the lack-of-coin dialog and leave coins and bag
		// unchanged.
		BaseManager.mTaru.mItems.mCoins = price - 1;
		// The hold runs 300 ms past TIME_LONG_TOUCH, so the store reads it as a long touch and not
		// a tap.
		t.longDrag(item, bag, PopupStore.TIME_LONG_TOUCH + 300);
		t.until(() -> store.isDialog(Dialog.DIALOG_LACK_COIN));
		assertEquals(price - 1, BaseManager.mTaru.getCoins());
		assertEquals(count, BaseManager.mTaru.getItemList().size());
		t.tap(Dialog.BOUND_DIALOG[Dialog.DIALOG_UI_BUTTON_2]);
		t.until(() -> !store.isOpenDialog());

		// Exactly the price: coins fall to 0 and the bag gains one item with the same index as the
		// one sold.
		BaseManager.mTaru.mItems.mCoins = price;
		t.longDrag(item, bag, PopupStore.TIME_LONG_TOUCH + 300);
		t.until(() -> BaseManager.mTaru.getItemList().size() == count + 1);
		assertEquals(0, BaseManager.mTaru.getCoins());
		Item bought = store.getSelectedItem();
		assertEquals(sold.getItemIndex(), bought.getItemIndex());
		assertTrue(BaseManager.mTaru.getItemList().contains(bought));
	}
}
