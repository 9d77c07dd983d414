/*
 * File helpers based on the app's external files folder: they create folders, read and write UTF-8
 * text, delete or measure files and folder trees, format byte counts, open a file in a viewer app,
 * and queue downloads with the system DownloadManager. getFolder and download take their Context
 * from Athena.MANAGER, so the application must be registered there first.
 */
package com.synobex.android.athena.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.synobex.android.athena.base.Athena;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 文件工具类
 *
 */
public class FileUtils {

	private FileUtils() {
	}

	/**
	 * 应用在外部存储中的文件夹（不存在则创建），路径以 "/" 结尾，可直接拼接文件名，
	 * e.g. getFolder("Cache") + "a.jpg".
	 * @param name 文件夹名
	 */
	public static String getFolder(String name) {
		File folder = new File(Athena.MANAGER.getApplication().getExternalFilesDir(null), name);
		// mkdirs does nothing when the folder already exists, so repeated calls return the same
		// path.
		folder.mkdirs();
		return folder.getPath() + "/";
	}

	/**
	 * 读取文本文件（UTF-8），不存在或读取失败时返回null
	 */
	public static String readStringFromFile(String path) {
		try {
			InputStream in = new FileInputStream(path);
			// The buffer is sized from the file length before reading. The loop fills it until it
			// is full or the stream ends, and only the bytes actually read are decoded.
			byte[] bytes = new byte[(int) new File(path).length()];
			int read = 0;
			while (read < bytes.length) {
				int n = in.read(bytes, read, bytes.length - read);
				// A negative count means end of stream, e.g. when the file shrank after its length
				// was taken.
				if (n < 0) {
					break;
				}
				read += n;
			}
			in.close();
			return new String(bytes, 0, read, "UTF-8");
		} catch (IOException e) {
			L.e(e.toString());
			return null;
		}
	}

	/**
	 * 保存文本到文件（UTF-8，覆盖原内容）
	 * @return 成功返回true
	 */
	public static boolean saveStringToFile(String path, String content) {
		try {
			// Parent folders are created first. A null content throws NullPointerException, which
			// is not an IOException and so is not caught here.
			new File(path).getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(path);
			out.write(content.getBytes("UTF-8"));
			out.close();
			return true;
		} catch (IOException e) {
			L.e(e.toString(), e);
			return false;
		}
	}

	/**
	 * 删除一个文件
	 * @return 删除成功返回true
	 */
	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/**
	 * 删除文件；若是文件夹则删除其中的全部文件和子文件夹，deleteThisPath为true时连同它自己
	 * @param path 文件或文件夹路径
	 * @param deleteThisPath 文件夹本身是否删除
	 */
	public static void deleteFolderFile(String path, boolean deleteThisPath) {
		File file = new File(path);
		// listFiles returns null for a plain file or a missing path, so recursion stops there and
		// that file is deleted. The recursive call always passes true, so each subfolder is
		// removed once it is empty.
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				deleteFolderFile(f.getPath(), true);
			}
		}
		// A folder is deleted only after its children, because File.delete fails on a folder that
		// still has entries.
		if (files == null || deleteThisPath) {
			file.delete();
		}
	}

	/**
	 * 文件或文件夹（含子文件夹）的字节数，不存在为0
	 */
	public static long getFolderSize(String path) {
		File file = new File(path);
		File[] files = file.listFiles();
		// A plain file or missing path lands here; length() of a missing file is 0.
		if (files == null) {
			return file.length();
		}
		long size = 0;
		for (File f : files) {
			size += getFolderSize(f.getPath());
		}
		return size;
	}

	/**
	 * 字节数转可读文本，1024进位，至多两位小数，e.g. 0 "0B", 1536 "1.5KB", 1048576 "1MB"
	 */
	public static String getFormatSize(double size) {
		String[] units = {"B", "KB", "MB", "GB", "TB"};
		int unit = 0;
		// 1536 is divided once to 1.5, giving "1.5KB". The bound stops at TB, so 2048 TB is shown
		// as "2048TB".
		while (size >= 1024 && unit < units.length - 1) {
			size /= 1024;
			unit++;
		}
		return new DecimalFormat("0.##").format(size) + units[unit];
	}

	/**
	 * 用能打开该类型的应用打开文件
	 */
	public static void openFile(Context context, String path) {
		File file = new File(path);
		String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), mimeType == null ? "*/*" : mimeType);
		// NEW_TASK is required when context is not an Activity, such as the application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 通过系统DownloadManager下载到 savePath + fileName，通知栏显示进度与完成
	 * @param savePath 以 "/" 结尾的文件夹
	 * @param description 通知栏中的说明
	 * @return DownloadManager的下载id
	 */
	public static long download(String url, String savePath, String fileName, String mimeType, String description) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// savePath is concatenated directly with fileName, so it must end in "/", as getFolder's
		// result does.
		request.setDestinationUri(Uri.fromFile(new File(savePath + fileName)));
		request.setMimeType(mimeType);
		request.setTitle(fileName);
		request.setDescription(description);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		Context context = Athena.MANAGER.getApplication();
		// The returned id is how DownloadManager identifies this download in later queries.
		return ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
	}
}
