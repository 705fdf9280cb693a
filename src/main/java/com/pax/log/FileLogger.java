/*
 * Writes log lines to files under a configured directory. Each level method captures the caller's
 * file, line and method on the calling thread and hands formatting and writing to one background
 * thread. That thread names the file, renames it to a numbered backup when it would exceed
 * maxFileSize, appends the line, then deletes the oldest files. init must set logPath first, or
 * every line is dropped.
 */
package com.pax.log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FileLogger {
	/**
	 * Gives eight digits of year, month and day, appended to the prefix to make one file per day;
	 * these formatters are used only on the writer thread.
	 */
	private final SimpleDateFormat DATE_FORMAT_FILE_NAME = new SimpleDateFormat("yyyyMMdd", Locale.US);
	private final SimpleDateFormat dateFormatLog = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
	private static final String VERBOSE = "V";
	private static final String DEBUG = "D";
	private static final String INFO = "I";
	private static final String WARN = "W";
	private static final String ERROR = "E";
	private CallerFilter pool;

	//日志保存的最大天数：过多少天删除。默认保存N天的文件,小于0时说明不进行清理工作；
	private int maxDay = 30;
	//日志保存的磁盘大小：超过多少MB则删除最老的文件.默认文件日志文件大小不超过100M，小于0时说明不进行清理工作；
	private int maxSize = 100 * 1024 * 1024;
	//日志文件的最大值：超过文件最大值就使用备份日志文件
	private int maxFileSize = 5 * 1024 * 1024;
	//备份日志文件的起始序号
	private int fileBackUpIndex = 1;
	/**
	 * Name of the last file written; when the computed name changes, such as on a new day, the
	 * backup index restarts at 1.
	 */
	private String lastFileName = null;
	//日志文件名前缀
	private String filenamePrefix = "log";
	private String logPath = null;
	private static final String FILE_NAME_SUFFIX = ".log";
	private static final int DEFAULT_MAX_DAY = 30;
	private static final int DEFAULT_MAX_SIZE = 100 * 1024 * 1024;
	private static final int DEFAULT_MAX_FILE_SIZE = 5 * 1024 * 1024;
	private static final String DEFAULT_FILE_NAME_PREFIX = "log";
	//logging in single file ;
	private boolean singleFile = false;

	private boolean isPrintStack = true;
	private int hierarchyLevel; //the level of stack hierarchy
	/**
	 * A single thread runs writes in submission order and serializes access to lastFileName,
	 * fileBackUpIndex and the formatters. It ends after a second with nothing to write, so it
	 * keeps no finished process alive.
	 */
	private ExecutorService executorService = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

	public void registerLog(CallerFilter pool) {
		this.pool = pool;
	}

	/**
	 * supply the method to change the callerstacktrace hierarchy
	 * @param hierarchyLevel
	 *
	 */
	public void setCallerStackTraceHierarchy(int hierarchyLevel) {
		this.hierarchyLevel = hierarchyLevel;
	}

	public void init(String logPath, String prefix, boolean singleFile) {
		this.logPath = logPath;
		filenamePrefix = LogUtils.isEmpty(prefix) ? "" : prefix;
		this.singleFile = singleFile;
	}

	public void setPrintStack(boolean isPrintStack) {
		this.isPrintStack = isPrintStack;
	}

	/**
	 * Negative values are ignored, so the limit stays; 0 is accepted and turns off age-based
	 * deletion, since clearLogs tests maxDay > 0.
	 */
	public void setMaxDay(int maxDay) {
		if (maxDay >= 0) {
			this.maxDay = maxDay;
		}
	}

	public void setMaxSize(int maxSize) {
		if (maxSize >= 0) {
			this.maxSize = maxSize; //单位B
		}
	}

	public void setMaxFileSize(int maxFileSize) {
		if (maxFileSize >= 0) {
			this.maxFileSize = maxFileSize; //单位B
		}
	}

	/**
	 * 消息日志
	 */
	public void v(String tag, String msg) {
		writeToFile(VERBOSE, tag, msg);
	}

	public void d(String tag, String msg) {
		writeToFile(DEBUG, tag, msg);
	}

	public void i(String tag, String msg) {
		writeToFile(INFO, tag, msg);
	}

	public void w(String tag, String msg) {
		writeToFile(WARN, tag, msg);
	}

	/**
	 * 错误日志
	 */
	public void e(String tag, String msg) {
		writeToFile(ERROR, tag, msg);
	}

	public void exception(Throwable ex) {
		writeToFile(ERROR, "Exception:", LogUtils.getStackTraceString(ex));
	}


	private void writeToFile(final String logType, final String tag, final String msg) {
		//called from
		final StackTraceElement[] callstack = new Throwable().getStackTrace();
		//获取打印log的来源（类名，方法名,行号）
		//因为业务封装在二三级中，真正需要获取的是打印log给界面的位置，所以+2
		int hierachy = hierarchyLevel + 2;
		// Frame 0 is this method and frame 1 the level method such as d, so hierarchyLevel + 2 is
		// the code that called that level method.
		StackTraceElement line;
		//如果没有启用栈顶容异常错误过滤，就无条件使用固定的层次来算
		if (pool == null || pool.isDisabled()) {
			line = callstack[hierachy];
		} else {
			// getCaller can return null; the fixed hierarchy is then used instead.
			line = LogUtils.getCaller(pool, callstack, hierachy);
			if (line == null) {
				line = callstack[hierachy];
			}
		}
		// The caller details are read here, on the calling thread, because the writer thread's own
		// stack holds none of them.
		final String fileName = line.getFileName(); // 文件名
		final int lineNumber = line.getLineNumber(); // 行数
		final String methodName = line.getMethodName();// 方法名
		final long threadId = Thread.currentThread().getId(); //线程ID
		// Tasks queue without bound and run one at a time, so lines reach the file in the order
		// they were logged.
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				doWriteToFile(logType, tag, msg, fileName, lineNumber, methodName, threadId);
			}
		});
	}

	private void doWriteToFile(String logType, String tag, String msg, String fileName, int lineNumber,
							   String methodName, long threadId) {
		if (LogUtils.isEmpty(logPath)) {
			System.err.println("logPath is empty\uff0c\u672a\u521d\u59cb\u5316LogToFile");
			return;
		}
		String filename;
		// With prefix log, singleFile gives log.log; otherwise the name is the prefix, eight date
		// digits and .log, so a new file starts each day.
		if (singleFile) {
			if (LogUtils.isEmpty(filenamePrefix)) {
				filenamePrefix = DEFAULT_FILE_NAME_PREFIX;
			}
			filename = filenamePrefix + FILE_NAME_SUFFIX;
		} else {
			String date = DATE_FORMAT_FILE_NAME.format(new Date());
			filename = filenamePrefix + date + FILE_NAME_SUFFIX;
		}

		if (!filename.equals(lastFileName)) {
			lastFileName = filename;
			// 初始化备份日志索引号
			fileBackUpIndex = 1;
		}

		String logContent;
		if (isPrintStack) {
			// Gives lines such as [time] D Foo.java[42](run)[7]TAG msg, with no space between the
			// thread id and the tag.
			logContent = String.format(Locale.ENGLISH, "[%s] %s %s[%s](%s)[%s]%s %s\n",
					dateFormatLog.format(new Date()), logType, fileName, String.valueOf(lineNumber),
					methodName, threadId, tag, msg);
		} else {
			logContent = LogUtils.isEmpty(tag) ? String.format(Locale.ENGLISH, "[%s] %s\n", dateFormatLog.format(new Date()), msg)
					: String.format(Locale.ENGLISH, "[%s] %s %s\n", dateFormatLog.format(new Date()), tag, msg);
		}

		File file = new File(logPath);
		if (!file.exists()) {
			boolean result = file.mkdirs();
			System.out.println("Create Log Parent Path :" + result);
		}
		String logFilename = logPath + File.separator + filename;

		//如果当前日志文件大于预定最大值（maxFileSize），则使用备份日志
		if (maxFileSize > 0 && com.pax.log.utils.FileUtils.getFileSize(logFilename) + logContent.length() >= maxFileSize) {
			// If no backup name could be taken, the line is dropped and cleanup is skipped.
			if (!backUpLogFile(logFilename)) {
				return;
			}
		}

		FileOutputStream out = null;
		BufferedWriter writer = null;
		try {
			// Append mode creates the file if it is absent, which is how a fresh file begins after
			// a rename; the writer uses the platform default charset.
			out = new FileOutputStream(logFilename, true);
			writer = new BufferedWriter(new OutputStreamWriter(out));
			writer.write(logContent);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != writer) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (null != out) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// check and clear old log file
		clearLogs(file);
	}

	/**
	 * Renames the current file to a free name with _i before the last .log, such as log.log to
	 * log_1.log, scanning from fileBackUpIndex and skipping names that exist; the index found is
	 * kept so the next rotation starts there.
	 */
	private boolean backUpLogFile(String filename) {
		for (int i = fileBackUpIndex; i < Integer.MAX_VALUE; i++) {
			StringBuilder sb = new StringBuilder(filename);
			int index = sb.lastIndexOf(FILE_NAME_SUFFIX);
			if (index > 0) {
				sb.insert(index, "_" + i);
			} else {
				sb.append("_").append(i);
			}

			File destFile = new File(sb.toString());
			if (destFile.exists()) {
				continue;
			}

			File sourceFile = new File(filename);
			boolean tmpResult = sourceFile.renameTo(destFile);
			System.out.println(tmpResult + " : Renaming file " + sourceFile + " to " + destFile);
			if (tmpResult) { // 重命名 备份日志成功

				fileBackUpIndex = i;
				return true;
			}
		}
		System.out.println("BackUp Log File result: false");
		return false;
	}

	/**
	 * 清理日志文件，按最大删除天数和最大容量 两个维度进行清理
	 * @param fileDir
	 */
	private void clearLogs(File fileDir) {
		// Files come oldest first, by last-modified time; null when the directory is empty or
		// cannot be listed.
		List<File> files = getOldFile(fileDir.listFiles());
		boolean result;
		if (null != files) {
			for (int i = 0; i < files.size(); i++) {
				File file = files.get(i);
				if (file.isFile()) {
					//有一个文件达到要求，就退出；因为接下来的文件都是满足条件的
					long lastModified = file.lastModified();
					long currentTimeMillis = System.currentTimeMillis();
					long diffMills = currentTimeMillis - lastModified;

					// maxDay 30 gives 30 x 86400000 = 2592000000 ms; the directory size is
					// recomputed each pass, so deletions stop once it falls below maxSize, and the
					// first file that fails both tests ends the loop.
					if ((maxDay > 0 && diffMills >= maxDay * 86400000L)
							|| (maxSize > 0 && getDirectorySize(fileDir) >= maxSize)) {
						result = file.delete();
						System.out.println(file + " delete result: " + result);
					} else {
						break;
					}
				}
			}
		}
	}

	/**
	 * 返回按最后修改时间正序排列的所有文件
	 *
	 * @param files 所要排序的文件组
	 * @return
	 */
	public static List<File> getOldFile(File[] files) {
		// Arrays.asList wraps the given array, so sorting also reorders the caller's array; ties
		// keep their order.
		if (files == null || files.length == 0) {
			return null;
		}

		List<File> fileList = Arrays.asList(files);

		Collections.sort(fileList, new Comparator<File>() {
			@Override
			public int compare(File file, File newFile) {
				if (file.lastModified() < newFile.lastModified()) {
					return -1;
				} else if (file.lastModified() == newFile.lastModified()) {
					return 0;
				} else {
					return 1;
				}
			}
		});

		return fileList;
	}

	/**
	 * Counts only regular files directly inside dir; files in subdirectories are not included.
	 */
	private long getDirectorySize(File dir) {
		long total = 0;
		if (dir != null && dir.isDirectory()) {
			for (File child : dir.listFiles()) {
				if (child.isFile()) {
					total += child.length();
				}
			}
		}
		return total;
	}
}
