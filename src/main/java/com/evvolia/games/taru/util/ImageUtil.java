/*
 * Caches bitmaps decoded from app resources in a shared static list, where each entry is keyed by
 * resource id plus a width and height scale; mResources must be set before anything is decoded.
 * createScaledBitmap works out the scale from DrawUtil.rateW/rateH, the caller's rate and
 * rateImage. It then looks for a cached entry, decodes and resizes on a miss, and caches the
 * result. clearBitmaps recycles the cached bitmaps and removes their entries, and
 * getBitmapLastIndex lets a caller free only entries added after a given point.
 */
package com.evvolia.games.taru.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * 이미지 관련 자원 관리 및 처리 클래스
 * @category utility
 *
 */
public class ImageUtil {

	// 리소스객체
	public static Resources mResources = null;
	// 비트맵캐시 리스트
	public static Vector<BitmapInfo> mBMPList = new Vector<BitmapInfo>();
	// 비트맵옵션
	private static BitmapFactory.Options mBmpOption = null;
	
	public static float rateImage = 1.0f;

	public ImageUtil() {
	}
	/**
	 * The width is multiplied by DrawUtil.rateW and rateImage; for example, 100 px with rateW 1.5
	 * and rateImage 1.0 gives 150.0.
	 */
	public static float getImageWidth(Bitmap bmp) {
		float size = (float)bmp.getWidth();
		size = DrawUtil.rateW * size * rateImage;
		return size;
	}
	public static float getImageHeight(Bitmap bmp) {
		float size = (float)bmp.getHeight();
		size = DrawUtil.rateH * size * rateImage;
		return size;
	}
	
	/**
	 * 배율적용된 이미지의 사이즈를 가져옴.
	 * @param bmp
	 * @param isWidth true:이미지 넓이, false:이미지 높이
	 * @return
	 */
	public static float getImageSize(Bitmap bmp, boolean isWidth) {
		return isWidth ? getImageWidth(bmp) : getImageHeight(bmp);
	}

	public static Bitmap createBitmap(int rId) {
		return createBitmap(rId, null);
	}
	/**
	 * A miss is decoded at its natural size and cached under scale 1,1, yet bounds gets the scaled
	 * size from getImageWidth/getImageHeight, keeping its left and top.
	 */
	public static Bitmap createBitmap(int rId, RectF bounds) {
		Bitmap bitmap = getBitmap(rId);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(mResources, rId);
			addBitmapInfo(rId, bitmap);
		}
		if (bounds != null) {
			float width = getImageWidth(bitmap);
			float height = getImageHeight(bitmap);
			bounds.set(bounds.left, bounds.top, bounds.left + width, bounds.top + height);
		}
		return bitmap;
	}
	public static Bitmap createScaledBitmap(int rId) {
		return createScaledBitmap(rId, 1.0f, null, false);
	}
	public static Bitmap createScaledBitmap(int rId, float rate) {
		return createScaledBitmap(rId, rate, null, false);
	}
	public static Bitmap createScaledBitmap(int rId, boolean isSameRateWH) {
		return createScaledBitmap(rId, 1.0f, null, isSameRateWH);
	}
	public static Bitmap createScaledBitmap(int rId, float rate, boolean isSameRateWH) {
		return createScaledBitmap(rId, rate, null, isSameRateWH);
	}
	public static Bitmap createScaledBitmap(int rId, RectF bounds) {
		return createScaledBitmap(rId, 1.0f, bounds, false);
	}
	public static Bitmap createScaledBitmap(int rId, float rate, RectF bounds) {
		return createScaledBitmap(rId, rate, bounds, false);
	}
	public static Bitmap createScaledBitmap(int rId, RectF bounds, boolean isSameRateWH) {
		return createScaledBitmap(rId, 1.0f, bounds, isSameRateWH);
	}
	/**
	 * 이미지객체를 가져옴(저장되어 있다면 그걸 가져옴)
	 * @param rId
	 * @param rate
	 * @param isSameRateWH 배율적용을 W,H를 같은 같은배율로 처리여부(false면 비율적용처리됨)
	 * @return
	 */
	public static Bitmap createScaledBitmap(int rId, float rate, RectF bounds, boolean isSameRateWH) {
		// Resource id 0 returns null before any cache lookup or decode.
		if (rId == 0) return null;
	
		Bitmap bitmap = null;
		
		// Example: rateW 2.0 with rate 0.5 and rateImage 1.0 gives 1.0, which shares the cache key
		// used by createBitmap(int).
		float rateW = DrawUtil.rateW * rate * rateImage;
		// With isSameRateWH, the width scale is used for both axes, so the image keeps its aspect
		// ratio.
		float rateH = isSameRateWH ? rateW : (DrawUtil.rateH * rate * rateImage);

		// A cache hit needs exact float equality on both rates, so even slightly different rates
		// decode a new copy.
		bitmap = getBitmap(rId, rateW, rateH);
		if (bitmap == null) {
			try {
				bitmap = createBitmap(rId, rateW, rateH);
			} catch (Throwable e) {
				e.printStackTrace();
				GameUtil.logE("createScaledBitmap : \n" + e.getMessage());
				clearBitmaps();
				bitmap = createBitmap(rId, rateW, rateH);
			}
			addBitmapInfo(rId, bitmap, rateW, rateH);
		}
		// The bitmap's pixel size is used here because it is already scaled, unlike the path in
		// createBitmap(int, RectF).
		float width = bitmap.getWidth();
		float height = bitmap.getHeight();
		if (bounds != null) {
			bounds.set(bounds.left, bounds.top, bounds.left + width, bounds.top + height);
		}
		return bitmap;
	}
	/**
	 * 이미지객체 생성하여 가져옴
	 * @param rId
	 * @param rateW
	 * @param rateH
	 * @return
	 */
	private static Bitmap createBitmap(int rId, float rateW, float rateH) {
		if (mBmpOption == null) {
			mBmpOption = new BitmapFactory.Options();
			mBmpOption.inSampleSize = 1;
			mBmpOption.inPurgeable = true;
			mBmpOption.inDither = true;	// 고화질 유지시도
		}
		Bitmap bitmap = createBitmapStream(rId);
		// If both rates are 1.0, the decoded bitmap is returned as is. Otherwise each side is
		// truncated by the int cast (101 × 1.5 = 151.5 becomes 151), and the unscaled source is
		// recycled.
		if (rateW != 1.0f || rateH != 1.0f) {
			// 배율 처리
			float width = bitmap.getWidth() * rateW;
			float height = bitmap.getHeight() * rateH;
			Bitmap scaledBMP = Bitmap.createScaledBitmap(bitmap,
				(int)width, (int)height, true);
			bitmap.recycle();
			bitmap = scaledBMP;
		}
		return bitmap;
	}

	/**
	 * 스트림을 통한 Bitmap 객체 가져오기
	 * @param rsrcId
	 * @return
	 */
	private static Bitmap createBitmapStream(int rsrcId) {
		// The stream is closed in finally, even when decoding throws.
		InputStream is = mResources.openRawResource(rsrcId);
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {}
		}
		return bitmap;
	}
	//-----------------------------------------------
	// static
	//-----------------------------------------------

	public static Bitmap getBitmap(int rId) {
		return getBitmap(rId, 1.0f, 1.0f);
	}
	
	/**
	 * The search is linear and the first match wins; addBitmapInfo does not check for duplicates,
	 * so the same key can appear more than once.
	 */
	public static Bitmap getBitmap(int rId, float rateW, float rateH) {
		Bitmap bitmap = null;
		int size = mBMPList.size();
		for (int i = 0; i < size; i++) {
			BitmapInfo bmpInfo = mBMPList.elementAt(i);
			bitmap = bmpInfo.getBMP(rId, rateW, rateH);
			if (bitmap != null) {
				// 캐싱된 비트맵을 찾음
				break;
			}
		}
		return bitmap;
	}
	public static void addBitmapInfo(int rId, Bitmap bitmap) {
		addBitmapInfo(rId, bitmap, 1.0f, 1.0f);
	}
	public static void addBitmapInfo(int rId, Bitmap bitmap,
			float rateW, float rateH) {
		BitmapInfo bitmapInfo = new BitmapInfo(rId, bitmap, rateW, rateH);
		mBMPList.add(bitmapInfo);
	}
	public static int getBitmapLastIndex() {
		return mBMPList.size() - 1;
	}
	/**
	 * The ranged call recycles every entry before clear(), so no bitmap is dropped from the list
	 * without being recycled.
	 */
	public static void clearBitmaps() {
		clearBitmaps(0);
		mBMPList.clear();
	}
	public static void clearBitmaps(int startIndex) {
		clearBitmaps(startIndex, mBMPList.size() - 1);
	}
	public static void clearBitmaps(int startIndex, int endIndex) {
		GameUtil.logD("--- clearBitmaps Before---------------");
		GameUtil.checkHeap();

		// The bounds are clamped to the list, so an empty list gives endIndex -1 and the loop does
		// nothing.
		if (startIndex < 0) startIndex = 0;
		int size = mBMPList.size();
		if (endIndex >= size) endIndex = size - 1;

		// Removing from the end backwards keeps the remaining lower indexes valid while elements
		// are deleted.
		for (int i = endIndex; i >= startIndex; i--) {
			BitmapInfo bmpInfo = mBMPList.elementAt(i);
			bmpInfo.clearBMP();
			mBMPList.removeElementAt(i);
		}
		System.gc();	// GC to work
		
		GameUtil.logD("==== clearBitmaps After================");
		GameUtil.checkHeap();
	}

	//-----------------------------------------------
	// innerData
	//-----------------------------------------------

	static class BitmapInfo {
		int mRsrcId = 0;
		Bitmap mBMP = null;
		float mRateW = 1.0f;
		float mRateH = 1.0f;
		BitmapInfo(int rsrcId, Bitmap bitmap) {
			mRsrcId = rsrcId;
			mBMP = bitmap;
		}
		BitmapInfo(int rsrcId, Bitmap bitmap, float rateW, float rateH) {
			mRsrcId = rsrcId;
			mBMP = bitmap;
			mRateW = rateW;
			mRateH = rateH;
		}
		Bitmap getBMP(int rsrcId){
			if (mRsrcId == rsrcId) {
				return mBMP;
			} else {
				return null;
			}
		}
		Bitmap getBMP(int rsrcId, float rateW, float rateH) {
			if ((mRsrcId == rsrcId) &&
					(mRateW == rateW) && (mRateH == rateH)) {
				return mBMP;
			} else {
				return null;
			}
		}
		/**
		 * A recycled bitmap can no longer be drawn by anyone still holding a reference, so callers
		 * must not keep bitmaps past clearBitmaps.
		 */
		void clearBMP() {
			mRsrcId = 0;
			if (mBMP != null) {
				mBMP.recycle();
				mBMP = null;
			}
		}
	}
}
