/*
 * Downloads one file with several threads, each fetching its own byte range over HTTP and writing
 * it into a shared file, and can resume from progress stored through FileService. The constructor
 * probes the file size and loads saved progress. download then preallocates the file, resets
 * progress that does not match the thread count, starts a thread per unfinished block and polls
 * every 0.9 seconds until all finish or one fails. The threads share the data map, the
 * downloadSize total and the stopped flag with the polling loop. On success the progress rows are
 * deleted and the video record is marked finished.
 */
package com.aldetra.tax.dao.smart.impl;

import android.content.Context;

import com.android.developerbase.common.util.FileUtil;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.dao.FileService;
import com.aldetra.tax.dao.FlvVideoDao;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 多线程断点下载：按线程数把文件分块，用 HTTP Range 请求分别下载到 FileUtil.savePath 下的文件，
 * 各线程进度记在 FileService 中，视频记录的状态记在 FlvVideoDao 中（下载中 / 下载完成）
 */
public class SmartFileDownloader {
	private static final int TIMEOUT = 10 * 1000;

	private Context context;
	private FileService fileService;
	private String flvId;
	private String downloadUrl;
	private File saveFile;
	/** 文件总长度 */
	private int fileSize = 0;
	/** 已下载长度 */
	private int downloadSize = 0;
	/** 每条线程下载的长度 */
	private int block;
	/**
	 * One slot per thread; a slot stays null when its block is already complete.
	 */
	private DownloadThread[] threads;
	/** 线程id(从1开始) -> 已下载长度 */
	private Map<Integer, Integer> data = new ConcurrentHashMap<Integer, Integer>();
	/**
	 * Written by download on failure and read by every DownloadThread, hence volatile.
	 */
	private volatile boolean stopped = false;

	/**
	 * 连接下载地址取得文件大小，并读出上次未完成的进度；连接失败时文件大小为0，download 时报错
	 */
	public SmartFileDownloader(Context context, String flvId, String downloadUrl, int threadNum) {
		this.context = context;
		this.flvId = flvId;
		this.downloadUrl = downloadUrl;
		this.fileService = new FileService(context);
		this.threads = new DownloadThread[threadNum];
		try {
			File fileSaveDir = new File(FileUtil.savePath);
			if (!fileSaveDir.exists()) {
				fileSaveDir.mkdirs();
			}
			HttpURLConnection conn = openConnection();
			conn.connect();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				fileSize = conn.getContentLength();
			}
			conn.disconnect();
			saveFile = new File(fileSaveDir, getFileName());
			Map<Integer, Integer> logdata = fileService.getData(downloadUrl);
			// Saved progress is reused only when it has one entry per thread and the partial file
			// still exists. Otherwise data stays empty and download starts over from zero.
			if (logdata.size() == threadNum && saveFile.exists()) {
				data.putAll(logdata);
				for (int len : data.values()) {
					downloadSize += len;
				}
			}
			if (fileSize > 0) {
				// Ceiling division: 10 bytes over 3 threads gives a block of 4, so the ranges are
				// 0–3, 4–7 and 8–9.
				block = (fileSize % threadNum) == 0 ? fileSize / threadNum : fileSize / threadNum + 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private HttpURLConnection openConnection() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(Constant.getServerUrl() + downloadUrl).openConnection(); // 服务器给出的是路径
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod("GET");
		return conn;
	}

	private String getFileName() {
		// Drops any query string and keeps the last path segment, so "/v/a.flv?x=1" becomes
		// "a.flv"; a blank result falls back to the video id.
		String name = downloadUrl;
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		name = name.substring(name.lastIndexOf('/') + 1);
		if (name.trim().length() == 0) {
			name = flvId;
		}
		return name;
	}

	/**
	 * 文件大小（字节）
	 */
	public int getFileSize() {
		return fileSize;
	}

	/**
	 * Synchronized because several download threads add to the total at once, and += on an int is
	 * not atomic.
	 */
	private synchronized void append(int size) {
		downloadSize += size;
	}

	private void update(int threadId, int pos) {
		// Keeps the in-memory map and the database row in step, so a restart resumes from the last
		// written buffer.
		data.put(threadId, pos);
		fileService.update(downloadUrl, threadId, pos);
	}

	/**
	 * 开始下载，阻塞到下载完成；期间约每0.9秒通过 listener 报告已下载的长度。
	 * 下载失败或所在线程被中断时抛出异常
	 */
	public int download(SmartDownloadProgressListener listener) throws Exception {
		// The size is zero or below when the constructor could not reach the server, got a non-200
		// reply or had no content length. download stops here before any video record is created.
		if (fileSize <= 0 || saveFile == null) {
			throw new IOException("无法获取文件大小");
		}
		new FlvVideoDao(context).insert(flvId, downloadUrl, FlvVideoDao.Downing, saveFile.getAbsolutePath());
		// Setting the full length up front lets each thread seek to its own offset and write out
		// of order.
		RandomAccessFile randOut = new RandomAccessFile(saveFile, "rw");
		randOut.setLength(fileSize);
		randOut.close();
		// Progress that does not cover every thread is discarded: each thread id from 1 gets 0,
		// and the old rows are replaced with fresh ones.
		if (data.size() != threads.length) {
			data.clear();
			downloadSize = 0;
			for (int i = 0; i < threads.length; i++) {
				data.put(i + 1, 0);
			}
			fileService.delete(downloadUrl);
			fileService.save(downloadUrl, data);
		}
		for (int i = 0; i < threads.length; i++) {
			int startPos = block * i;
			// The last block is cut at the file end; with size 10 and block 4, thread 3 covers
			// bytes 8 to 9.
			int endPos = Math.min(block * (i + 1), fileSize) - 1;
			int downLength = data.get(i + 1);
			// A block whose saved length already reaches its end gets no thread. For example,
			// start 4, end 7 and length 4 give 8, which is past 7.
			if (startPos + downLength <= endPos) {
				threads[i] = new DownloadThread(i + 1, startPos, endPos, downLength);
				threads[i].start();
			} else {
				threads[i] = null;
			}
		}
		try {
			boolean notFinish = true;
			while (notFinish) {
				// The loop polls every 900 ms; a thread that finished before the first check
				// simply counts as done.
				Thread.sleep(900);
				notFinish = false;
				for (DownloadThread thread : threads) {
					if (thread != null && !thread.isFinish()) {
						notFinish = true;
					}
					// A single failed thread aborts the whole download.
					if (thread != null && thread.isFailed()) {
						throw new IOException("下载失败");
					}
				}
				if (notFinish && listener != null) {
					listener.onDownloadSize(downloadSize);
				}
			}
		} catch (Exception e) {
			// 失败或被中断：停止所有下载线程
			stopped = true;
			throw e;
		}
		// Once every block is done, the resume rows are no longer needed, so they are removed and
		// the record is marked finished.
		fileService.delete(downloadUrl);
		new FlvVideoDao(context).update(flvId, FlvVideoDao.FinishDown);
		if (listener != null) {
			listener.onDownloadSize(downloadSize);
		}
		return downloadSize;
	}

	/**
	 * 下载 [startPos, endPos] 中尚未下载的部分
	 */
	private final class DownloadThread extends Thread {
		private int threadId;
		private int startPos;
		private int endPos;
		private int downLength;
		private volatile boolean finish = false;
		private volatile boolean failed = false;

		DownloadThread(int threadId, int startPos, int endPos, int downLength) {
			this.threadId = threadId;
			this.startPos = startPos;
			this.endPos = endPos;
			this.downLength = downLength;
		}

		@Override
		public void run() {
			HttpURLConnection http = null;
			RandomAccessFile threadFile = null;
			InputStream in = null;
			try {
				int from = startPos + downLength;
				http = openConnection();
				// The range end is inclusive, so this requests exactly the rest of this thread's
				// block.
				http.setRequestProperty("Range", "bytes=" + from + "-" + endPos);
				in = http.getInputStream();
				// 服务器不支持 Range 时返回整个文件，跳过本段之前的内容
				if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
					long toSkip = from;
					// skip may drop fewer bytes than asked, so the loop repeats until all bytes
					// before this block are gone.
					while (toSkip > 0) {
						long skipped = in.skip(toSkip);
						if (skipped <= 0) {
							throw new IOException("skip failed");
						}
						toSkip -= skipped;
					}
				}
				threadFile = new RandomAccessFile(saveFile, "rw");
				threadFile.seek(from);
				byte[] buffer = new byte[8192];
				// remain caps each read so a thread never writes past its block, even when the
				// server sends the whole file.
				int remain = endPos - from + 1;
				int len;
				while (!stopped && remain > 0
						&& (len = in.read(buffer, 0, Math.min(buffer.length, remain))) != -1) {
					threadFile.write(buffer, 0, len);
					downLength += len;
					remain -= len;
					// Progress is saved after every buffer, so an interruption loses at most one
					// buffer, at the cost of one database update per read.
					update(threadId, downLength);
					append(len);
				}
				// Running out of data before the block is full counts as a failure, unless the
				// stop came from download.
				if (remain > 0 && !stopped) {
					throw new IOException("连接中断");
				}
				// finish is also set when stopped ended the loop; by then download has already
				// thrown.
				finish = true;
			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
			} finally {
				try {
					if (threadFile != null) threadFile.close();
					if (in != null) in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (http != null) http.disconnect();
			}
		}

		boolean isFinish() {
			return finish;
		}

		boolean isFailed() {
			return failed;
		}
	}
}
