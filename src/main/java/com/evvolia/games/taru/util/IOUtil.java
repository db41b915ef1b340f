/*
 * Reads and writes whole strings in the app's private file storage, using the platform default
 * charset both ways. Saving writes a ".tmp" file first and renames it over the target, while a
 * null string deletes the target. Both methods print and swallow exceptions, so callers get no
 * failure signal beyond an empty load result.
 */
package com.evvolia.games.taru.util;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class IOUtil {
	
	/**
	 * A single read of at most 10240 bytes; longer files come back cut short, and an empty file
	 * makes read return -1, the String constructor throw, and the method return "".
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
	 * A null saveData just removes the old file; otherwise the data is written to a temporary
	 * file that then replaces the old one.
	 */
	public static void saveDataFile(Activity act,String filepath,String saveData){
		
		FileOutputStream fos = null;
		try{
			
			File f = act.getFileStreamPath(filepath);
			
			if(saveData == null){
				if(f!=null && f.isFile()){
					f.delete();
				}
			
				return;
			}

			fos = act.openFileOutput(filepath + ".tmp",Context.MODE_PRIVATE);
			fos.write( saveData.getBytes() );
			fos.close();
			// Nulling the stream keeps the finally block from closing it a second time.
			fos = null;
			
			File tmp = act.getFileStreamPath(filepath + ".tmp");
			// renameTo may refuse to replace an existing file, so the old file is deleted and the
			// rename tried once more.
			if(!tmp.renameTo(f)){
				if(f!=null && f.isFile()){
					f.delete();
				}
				tmp.renameTo(f);
			}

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
