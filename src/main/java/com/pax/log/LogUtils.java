/*
 * Static helpers shared by the loggers: they turn a stack frame into a short Class.method(L:line)
 * label, pick the calling frame either at a fixed depth or just past registered wrapper classes,
 * and turn throwables and arbitrary objects into strings.
 */
package com.pax.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Locale;

/**
 * <h3>Class description / 功能描述：</h3><br>
 * just for format the callerstacktrace info;
 */
public class LogUtils {
	private LogUtils() {
	}

	public static String formatCallerStackTrace(StackTraceElement stack) {
		if (stack == null) {
			return "";
		}

		String caller_className = stack.getClassName();
		String caller_class = caller_className.substring(caller_className.lastIndexOf(".") + 1);
		String caller_method = stack.getMethodName();

		int caller_line = stack.getLineNumber();
		StringBuffer sb = new StringBuffer(caller_class);
		sb.append(".").append(caller_method).append("(L:").append(caller_line).append(")");
		return sb.toString();
	}

	/**
	 * 生成带栈相差的标签
	 *
	 * @param tag
	 * @return
	 */
	public static String generateTag(String tag, String prefix, StackTraceElement element) {
		// Result is tag, prefix and caller joined by spaces, each empty part left out: tag NET,
		// prefix P gives NET P Foo.bar(L:42).
		String caller = formatCallerStackTrace(element);
		String callerTag = null;
		if (!isEmpty(prefix)) {
			callerTag = prefix + " " + caller;
		} else {
			callerTag = caller;
		}
		//if tag is not blank value,then add tag on caller string .
		if (!isEmpty(tag)) {
			callerTag = tag + " " + callerTag;
		}
		return callerTag;
	}

	public static boolean isAndroid() {
		try {
			Class.forName("android.os.Build");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	public static boolean isEmpty(CharSequence str) {
		return null == str || str.length() == 0;
	}

	public static String getStackTraceString(Throwable tr) {
		if (tr == null) {
			return "";
		}
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		tr.printStackTrace(pw);
		pw.close();
		return sw.toString();
	}

	/**
	 * log调用者和其外层记录不同类的第一个StackTraceElement
	 *
	 * @param pool
	 * @param callstack
	 * @param startLevel
	 * @return
	 */
	public static StackTraceElement getCaller(CallerFilter pool, StackTraceElement[] callstack, int startLevel) {
		if (callstack == null || callstack.length <= startLevel || pool == null || pool.getClassNames() == null) {
			return null;
		}
		// scanned records whether the previous frame was registered, so only an unregistered frame
		// directly after a registered one is returned; with frames PaxLog.d then App.run and
		// PaxLog registered, App.run is returned, and null if no such pair exists.
		boolean scanned = false;
		for (int i = startLevel; i < callstack.length; i++) {
			StackTraceElement e = callstack[i];
			ArrayList<String> list = pool.getClassNames();
			int count = list.size();
			boolean isInList = false;
			for (int j = 0; j < count; j++) {
				String clazz = list.get(j);
				if (e.getClassName().equals(clazz)) {
					isInList = true;
					break;
				}
			}
			//第一个不在登记列表中的类
			if (scanned && !isInList) {
				return e;
			}
			scanned = isInList;
		}
		return null;
	}

	public static StackTraceElement getCallerStackTraceElement(int CALLER_LEVEL) {
		StackTraceElement[] stack = new Throwable().getStackTrace();
		int hierarchyDepth = CALLER_LEVEL;

		// Frame 0 is this method, so 1 is its caller; a depth past the end is clamped to the last
		// frame.
		if (hierarchyDepth >= stack.length) {
			hierarchyDepth = stack.length - 1;
		}
		return stack[hierarchyDepth];
	}

	public static StackTraceElement getCallerStackTraceElement(int CALLER_LEVEL, CallerFilter pool) {
		if (pool.isDisabled()) {
			// One more frame is added since this overload sits between the caller and the
			// fixed-depth lookup.
			return getCallerStackTraceElement(CALLER_LEVEL + 1);
		} else {
			final StackTraceElement[] stack = new Throwable().getStackTrace();
			int hierarchyDepth = CALLER_LEVEL;

			if (hierarchyDepth >= stack.length) {
				hierarchyDepth = stack.length - 1;
			}
			return getCaller(pool, stack, hierarchyDepth);
		}
	}

	/**
	 * get nonnull string . the para must be a String or charSequence
	 *
	 * @param log the object attempt to change string
	 * @return return String object no matter log is String or CharSequence
	 */
	public static String getNonNullString(Object log) {
		String msg;
		// Null and empty text both give an empty string; other objects use String.valueOf.
		if (log instanceof CharSequence) {
			CharSequence text = (CharSequence) log;
			boolean isEmpty = isEmpty(text);
			msg = isEmpty ? "" : text.toString();
		} else {
			msg = (log == null) ? "" : String.valueOf(log);
		}
		return msg;
	}
}
