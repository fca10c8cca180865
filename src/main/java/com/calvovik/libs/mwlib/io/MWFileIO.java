/*
 * Static helpers for local file work: making a directory or an empty file, deleting, type checks,
 * copying one file onto another, and reading or writing a whole file as a byte array. I/O
 * exceptions are caught and printed rather than thrown, so callers learn of trouble only from the
 * returned boolean, null or array contents. Progress is logged through MWLog.DEBUG.
 */
package com.calvovik.libs.mwlib.io;

import com.calvovik.libs.mwlib.system.MWLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MWFileIO {
	public static File makeDirectory(String pathName) {
		File targetDirectory = new File(pathName);

		if (!targetDirectory.exists()) {
			// mkdir creates only the last path element and its boolean result is not checked, so
			// the returned File may not exist when a parent directory is missing.
			targetDirectory.mkdir();
			MWLog.DEBUG("File not Exists");
		} else {
			MWLog.DEBUG("File Exists");
		}
		
		return targetDirectory;
	}
	
	/**
	 * Returns null when pathName is not an existing directory; otherwise returns the File for
	 * fileName whether it already existed, was just created, or creation failed.
	 */
	public static File makeFile(File pathName, String fileName) {
		File targetFile = null;
		boolean isSuccess = false;
		
		if(pathName.isDirectory()) {
			targetFile = new File(pathName, fileName);
			if (targetFile != null && !targetFile.exists()) {
				MWLog.DEBUG("File not Exists");
				
				try {
					isSuccess = targetFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					MWLog.DEBUG("File Create : " + isSuccess);
				}
			} else {
				MWLog.DEBUG("File Exists");
			}
		}
		
		return targetFile;
	}
	
	public static boolean deleteFile(File file) {
		boolean isSuccess = false;
		if(file != null && file.exists()) {
			// The boolean from delete() is not consulted, so a true result means only that the
			// file existed before the call.
			file.delete();			
			MWLog.DEBUG("File Deleted");
			isSuccess = true;
		}
		
		return isSuccess;
	}
	
	public static boolean isFile(File file){
		if(file != null && file.isFile()){
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isDirectory(File file) {
		if(file != null && file.isDirectory()){
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean copyFile(File src, File dst) {
        boolean isSuccess = false;
        MWLog.DEBUG(src.getAbsolutePath() + " >> " + dst.getAbsolutePath());
        
        if(src != null && src.exists()) {
			// FileOutputStream creates dst or truncates it; try-with-resources closes both streams
			// even when a read or write throws, and any exception leaves the result false.
			try (FileInputStream inputStream = new FileInputStream(src);
			     FileOutputStream outputStream = new FileOutputStream(dst)) {
			    byte[] buffer = new byte[1024];
			    int read;

			    // Copies in 1024-byte chunks, writing only the count each read returned, until
			    // read reports end of stream with -1.
			    while ((read = inputStream.read(buffer, 0, buffer.length)) != -1)
			        outputStream.write(buffer, 0, read);
			    
			    MWLog.DEBUG("파일복사 완료");
			    isSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        
        return isSuccess;
	}
	
	public static byte[] readFile(String pathName, String fileName){
        String url = pathName + File.separator + fileName;

        File f = new File(url);
        // File.length() is 0 for a missing file, so a missing file yields an empty array once the
        // FileNotFoundException below is logged.
        int fileSize = (int)f.length();
        byte[] b = new byte[fileSize];

        try (InputStream fis = new FileInputStream(url)) {
            int pos = 0;
            // never ask for more bytes than the buffer can hold
            int size = Math.min(1024, b.length);

            // The loop stops when a zero-length request returns 0. For 2500 bytes: read 1024 (pos
            // 1024), read 1024 (pos 2048), read 452 (pos 2500), then size becomes 0 and read
            // returns 0. Short reads only advance pos by what arrived, and an early end of stream
            // returns -1, which also ends the loop.
            while((size= fis.read(b, pos, size))>0) {
                pos += size;                    
                int temp = b.length - pos;
                size = (temp<1024)?temp:1024;
            }                         
            MWLog.DEBUG("[읽기] 완료 bytes.length : " + b.length);
        } catch (FileNotFoundException e) {
        	MWLog.DEBUG("[읽기] 파일이 없음");            
            e.printStackTrace();
        } catch (IOException e) {
        	MWLog.DEBUG("[읽기] 오류");
            e.printStackTrace();
        }
        // After a read error the array is still returned, holding the bytes read so far followed
        // by zeros.
        return b;
    }
    
	public static void saveFile(byte[] b, String pathName, String fileName){
        String url = pathName + File.separator + fileName;

        // The old file is removed first; the stream then creates the file anew and writes all of b
        // in one call.
        deleteFile(new File(url));
        try (OutputStream fos = new FileOutputStream(url)) {
            fos.write(b);
            MWLog.DEBUG("[쓰기] 완료 bytes.length : " + b.length);
        } catch (FileNotFoundException e) {
        	MWLog.DEBUG("[쓰기] 파일이 없음");
            e.printStackTrace();
        } catch (IOException e) {
        	MWLog.DEBUG("[쓰기] 오류");
            e.printStackTrace();
        }
    }
}
