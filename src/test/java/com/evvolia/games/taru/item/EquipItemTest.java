/*
 * Builds a fresh Taru in the sandbox, gives it one full equipment set with addEquipSet, and checks
 * the set bonus. The bonus counts only while all three slots hold that set's pieces and each piece
 * still has wearing time.
 */
package com.evvolia.games.taru.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvolia.games.taru.TaruSandbox;
import com.evvolia.games.taru.creatures.Taru;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.util.GameUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Equipment sets on Taru's slots 1-3 and the equipment's wearing time. */
@RunWith(RobolectricTestRunner.class)
public class EquipItemTest {
	// the taru set gives +20 to effect 513 (the item drop attribute)
	static final int SET = EquipItem.SET_ITEM_HERO51, EFFECT = 513;
	Taru taru;
	Items items;
	EquipItem[] set = new EquipItem[3];	// head, costume, accessory
	EquipItem accessory;

	@Before
	public void setUp() {
		TaruSandbox.setUp(null);
		taru = BaseManager.mTaru = new Taru();
		items = taru.mItems;
		assertTrue(taru.addEquipSet(SET, 0));
		for (int i = 0; i < 3; i++)
			set[i] = (EquipItem)items.getItemList().elementAt(items.getItemList().size() - 3 + i);
		accessory = set[2];
	}

	void wear() {
		for (int i = 0; i < 3; i++)
			assertTrue(taru.setItemSlot(set[i], taru.getItemIndex(set[i]), i + 1));
	}

	@Test
	public void aWholeSetWornGivesItsBonus() {
		wear();
		assertEquals(SET, items.getSetItemIndex());
		assertEquals(20f, items.getSetItemValue(EFFECT), 0f);
		assertEquals(0f, items.getSetItemValue(33), 0f);	// defence is not this set's effect
		// With the set worn, applySetItemEffect(EFFECT, 5, 5) gives 25, the set's 20 added to 5.
		// When the set is broken, the same call returns 5.
		assertEquals(25f, items.applySetItemEffect(EFFECT, 5, 5), 0f);
	}

	@Test
	public void aMissingOrOtherPieceBreaksTheSet() {
		wear();
		// Per the -1 asserted next, this accessory belongs to another set, so wearing it in slot 3
		// breaks the set.
		EquipItem other = new EquipItem(EquipItem.SET_ITEMS[0][EquipItem.SET_ITEM_ACCSSR][0]);
		taru.addItem(other);
		assertTrue(taru.setItemSlot(other, taru.getItemIndex(other), 3));
		assertEquals(-1, items.getSetItemIndex());
		assertEquals(5f, items.applySetItemEffect(EFFECT, 5, 5), 0f);
		// With slot 3 emptied there is still no set.
		items.removeItemSlot(3);
		assertEquals(-1, items.getSetItemIndex());
	}

	@Test
	public void wearingTimeRunsOutAndARepairRestoresIt() {
		wear();
		long max = accessory.getMaxEquipTime();
		assertEquals(max, accessory.mRemainTime);
		// 90 minutes worn
		accessory.mEquipTime -= 90 * 60 * 1000L;
		BaseManager.doCheckEquipItem();
		assertEquals(max - 90 * 60 * 1000L, accessory.mRemainTime, 1000);
		long left = accessory.mRemainTime;
		// For example, 30 minutes left gives "0H\n\r30M": whole hours, then the remaining whole
		// minutes.
		assertEquals((left / GameUtil.HOUR_MS) + "H\n\r" + ((left % GameUtil.HOUR_MS) / 60000) + "M", accessory.getEquipTimeStr());
		assertEquals(SET, items.getSetItemIndex());
		// worn past its time: nothing left, no longer counted, sold for 10
		accessory.mEquipTime -= max;
		BaseManager.doCheckEquipItem();
		assertEquals(0, accessory.mRemainTime);
		assertEquals("0S", accessory.getEquipTimeStr());
		assertFalse(accessory.isValidItem());
		assertEquals(-1, items.getSetItemIndex());
		assertEquals(10, accessory.getItemPrice(false));
		// a sure repair gives the full time back and the clock runs again
		assertTrue(taru.repairItem(accessory, true));
		assertEquals(max, accessory.mRemainTime);
		assertTrue(accessory.mEquipTime > 0);
		assertEquals(SET, items.getSetItemIndex());
	}
}
