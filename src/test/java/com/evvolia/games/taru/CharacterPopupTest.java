package com.evvolia.games.taru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evvolia.games.taru.item.Item;
import com.evvolia.games.taru.managers.BaseManager;
import com.evvolia.games.taru.map.WorldMap;
import com.evvolia.games.taru.start.StartGame;
import com.evvolia.games.taru.ui.Dialog;
import com.evvolia.games.taru.ui.PopupCharacter;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The character popup opened from the world map's status button, driven by touches at its own bounds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = StartGame.BitmapSurfaceView.class)
public class CharacterPopupTest {
	static final float[][] B = PopupCharacter.BOUNDS;
	static final int ATK = 17;
	AdventuresOfTaruTest t = new AdventuresOfTaruTest();

	@After public void stop() { t.stop(); }

	/** The world map's status button, then the popup's item tab. */
	void openItemTab() throws Exception {
		t.tap(WorldMap.BOUNDS[WorldMap.WORLD_STATUS_MENU]);
		t.until(() -> t.state() == BaseManager.STATE_STATUS_MENU);
		t.tap(B[PopupCharacter.UI_CHAR_TAB_ITEM]);
	}

	/** The item tab, then a touch on item (the first shows the long-press hint). */
	void selectInItemTab(Item item) throws Exception {
		openItemTab();
		t.tap(cell(BaseManager.mTaru.getItemIndex(item)));
		answer(22, Dialog.DIALOG_UI_BUTTON_2);
	}

	/** Waits for the popup's dialog, taps its button and waits till it has closed. */
	void answer(int dialog, int button) throws Exception {
		t.until(() -> BaseManager.mCharPopup.isDialog(dialog));
		t.tap(Dialog.BOUND_DIALOG[button]);
		t.until(() -> !BaseManager.mCharPopup.isOpenDialog());
	}

	/** The item list's cell for list index i, five to a row. */
	static float[] cell(int i) {
		float[] c = B[PopupCharacter.UI_CHAR_ITEM];
		float dx = (c[2] - c[0] + PopupCharacter.GAPS_ITEM[0]) * (i % 5), dy = (c[3] - c[1] + PopupCharacter.GAPS_ITEM[1]) * (i / 5);
		return new float[] { c[0] + dx, c[1] + dy, c[2] + dx, c[3] + dy };
	}

	@Test
	public void equipByLongPressDragThenSaveAndExit() throws Exception {
		t.toWorldMap();
		Item badge = BaseManager.mTaru.addItem(119), old = BaseManager.mTaru.getSlotItem(3);
		int atk = BaseManager.mTaru.mItems.getEquipItemValue(ATK);
		selectInItemTab(badge);
		t.longDrag(cell(BaseManager.mTaru.getItemIndex(badge)), B[PopupCharacter.UI_CHAR_SLOT_ACCSSR], 800);	// the item follows the finger
		answer(25, Dialog.DIALOG_UI_BUTTON_2);              // first equip: the hint on time-limited equipment
		assertSame(badge, BaseManager.mTaru.getSlotItem(3));
		assertEquals(-1, old.getSlot());
		atk += (int) badge.getEffectValue(ATK, 1) - (int) old.getEffectValue(ATK, 1);  // same set: its bonus stays
		assertEquals(atk, BaseManager.mTaru.mItems.getEquipItemValue(ATK));

		File save = t.game.mAct.getFileStreamPath(AdventuresOfTaru.SAVE_FILE);
		assertFalse(save.exists());
		t.tap(B[PopupCharacter.UI_TAB_OPTION]);
		t.tap(B[PopupCharacter.UI_OPTION_SAVE_EXIT]);
		answer(4, Dialog.DIALOG_UI_BUTTON_1);
		t.until(() -> t.game.mAct.isFinishing());
		assertTrue(save.isFile());
	}

	@Test
	public void equippedItemDraggedToTheBinIsDeleted() throws Exception {
		t.toWorldMap();
		Item accessory = BaseManager.mTaru.getSlotItem(3);
		assertTrue(BaseManager.mTaru.getItemList().contains(accessory));
		openItemTab();
		t.longDrag(B[PopupCharacter.UI_CHAR_SLOT_ACCSSR], B[PopupCharacter.UI_CHAR_ITEM_TRASH], 800);
		answer(0, Dialog.DIALOG_UI_BUTTON_1);
		assertEquals(null, BaseManager.mTaru.getSlotItem(3));
		assertFalse(BaseManager.mTaru.getItemList().contains(accessory));
	}

	@Test
	public void usingHealingItemRaisesHp() throws Exception {
		t.toWorldMap();
		BaseManager.mTaru.setHPRate(-0.75f);
		int hp = BaseManager.mTaru.getHP();
		Item bean = BaseManager.mTaru.getItem(3);
		assertEquals(49, bean.getItemIndex());
		selectInItemTab(bean);
		t.tap(B[PopupCharacter.UI_CHAR_ITEM_USE_ON]);
		t.until(() -> BaseManager.mCharPopup.isDialog(3));
		assertEquals(1, bean.getItemCount());
		assertTrue(BaseManager.mTaru.getHP() > hp);
	}

	@Test
	public void optionLabelsToggleTheirOwnSetting() throws Exception {
		t.toWorldMap();
		t.tap(WorldMap.BOUNDS[WorldMap.WORLD_STATUS_MENU]);
		t.until(() -> t.state() == BaseManager.STATE_STATUS_MENU);
		t.tap(B[PopupCharacter.UI_TAB_OPTION]);
		boolean music = BaseManager.mOption.isPlayMusic(), sound = BaseManager.mOption.isPlaySound();
		int label = 0;	// the control that the music label is drawn on
		while (PopupCharacter.RSRCS[label] != R.drawable.popup_txt_bgm_off) label++;
		t.tap(B[label]);
		t.game.pump(100);
		assertEquals(!music, BaseManager.mOption.isPlayMusic());
		assertEquals(sound, BaseManager.mOption.isPlaySound());
		assertTrue(t.shows(B[label], music ? R.drawable.popup_txt_bgm_off : R.drawable.popup_txt_bgm_on));
	}
}
