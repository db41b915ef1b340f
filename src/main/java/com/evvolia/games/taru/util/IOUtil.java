package com.evvolia.games.taru.util;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class IOUtil {
	
	/**
	 * Reads once into a 10 KB buffer, so anything beyond that is not read. Returns "" on any
	 * failure.
	 */
	public static String loadDataFile(Activity act,String filePath){
		String buff = "";
		FileInputStream fis = null;
		
		try{
		
			fis = act.openFileInput(filePath);
			byte[] readBuffer = new byte[1024 * 10];
			int len = fis.read(readBuffer);
			buff = new String(readBuffer,0,len);
			
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			if(fis != null){
				try{
					fis.close();
				}catch (Exception e){
				}
			}
		}
		
		return buff;
	}
	
	/**
	 * The old file is deleted first, so a null saveData just removes it.
	 */
	public static void saveDataFile(Activity act,String filepath,String saveData){
		
		FileOutputStream fos = null;
		try{
			
			File f = act.getFileStreamPath(filepath);
			if(f!=null && f.isFile()){
				f.delete();
			}
			
			if(saveData == null){
			
				return;
			}

			fos = act.openFileOutput(filepath,Context.MODE_PRIVATE);
			fos.write( saveData.getBytes() );

		}catch (Exception e){

			e.printStackTrace();
		}finally{
			if(fos != null){
				try{
					fos.close();
				}catch (Exception e){
				}
			}
		}
		
	}
}
