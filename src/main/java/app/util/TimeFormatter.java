/*
 * Turns epoch-millisecond times into localized text: relative phrases for differences under three
 * weeks, formatted dates beyond that, hour-minute-second clocks, ages in whole years and a name
 * picked by month-day range. Strings and patterns come from resources reached through
 * ChatApplication. formatRelativeTime falls through to formatDate, getZodiacSign tests ranges with
 * isDateInRange, and the static overloads forward to the shared INSTANCE. drawItems separately
 * paints the paragraphs of a text layout result onto a canvas, stacked top to bottom.
 */
package app.util;

import android.content.Context;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import app.user.UserManager;
import decoration.Decoration;
import geometry.Bounds;
import geometry.Position;
import graphics.DrawCanvas;
import graphics.TextShadow;
import shapes.BoundsFactory;
import shapes.SizeFactory;
import formatting.FormatUtils;
import textlayout.LayoutResult;
import textlayout.ParagraphEntry;
import textlayout.ParagraphGroup;
import units.SizeUnits;

public final class TimeFormatter {
	public static final TimeFormatter INSTANCE = new TimeFormatter();
	public static final int[] ATTRS_BORDER = {
		R.attr.b4, R.attr.b5, R.attr.b6
	};
	public static final int[] ATTRS_PADDING = {
		R.attr.tm, R.attr.yu, R.attr.yv
	};
	public static final int[] ATTRS_DIVIDER = {
		R.attr.aa, R.attr.n5, R.attr.ov
	};
	public static final int[] ATTRS_TEXT_STYLE = {
		R.attr.t_, R.attr.ta, R.attr.tb, R.attr.tc, 
        R.attr.td, R.attr.te, R.attr.tf, R.attr.tg, 
        R.attr.th, R.attr.ti, R.attr.tj, R.attr.tk, 
        R.attr.tl
	};
	public static final int[] ATTRS_ICON = {
		R.attr.ss, R.attr.a5f
	};
	public static final int[] ATTRS_MARGIN = {
		R.attr.z5, R.attr.z6, R.attr.z7, R.attr.z8
	};
	public static final int[] ATTRS_LAYOUT = {
		R.attr.mz, R.attr.n0, R.attr.q6, R.attr.q7, 
        R.attr.q8, R.attr.q9, R.attr.q_, R.attr.zt, 
        R.attr.zu, R.attr.zv, R.attr.zw, R.attr.a1k, 
        R.attr.a4e, R.attr.a4f, R.attr.a4g
	};
	public static final int[] ATTRS_TINT = {
		R.attr.sg
	};

	/**
	 * Paints the paragraph entries in list order, moving the canvas down by each paragraph's
	 * height after painting it; entries 20 and 30 tall are therefore drawn at y 0 and y 20.
	 */
	public static final void drawItems(DrawCanvas canvas, LayoutResult node) {
		float scaleWidth = SizeUnits.widthOf(node.size);
		ParagraphGroup style = node.paragraphs;
		// Clip only when the text overflows its box and the overflow mode asks for clipping
		boolean overflows = scaleWidth < style.width || style.didExceedMaxLines
				|| SizeUnits.heightOf(node.size) < node.paragraphs.height;
		boolean needsClip = overflows && node.input.overflow == 1;
		if (needsClip) {
			float cullWidth = SizeUnits.widthOf(node.size);
			float cullHeight = SizeUnits.heightOf(node.size);
			Position.Companion companion = Position.Companion;
			// The clip rectangle starts at the origin and spans the node's full width and height,
			// so anything painted beyond them is cut off.
			Bounds clipBounds = BoundsFactory.of(Position.ZERO, SizeFactory.pack(cullWidth, cullHeight));
			// Paired with the restore in finally, so the clip is removed even if painting throws.
			canvas.save();
			canvas.clipRect(clipBounds, 1);
		}
		try {
			ParagraphGroup group = node.paragraphs;
			long color = node.input.appearance.color;
			TextShadow shadow = node.input.appearance.shadow;
			Decoration decoration = node.input.appearance.decoration;
			// Throws NullPointerException before anything is painted when the layout has no
			// paragraph group.
			Objects.requireNonNull(group);
			// This inner save and restore undo the accumulated translations, leaving the canvas
			// origin as the caller had it.
			canvas.save();
			List<ParagraphEntry> list = group.entries;
			int size = list.size();
			for (int i2 = 0; i2 < size; i2++) {
				ParagraphEntry entry = list.get(i2);
				entry.paragraph.paint(canvas, color, shadow, decoration);
				canvas.translate(0.0F, entry.paragraph.getHeight());
			}
			canvas.restore();
		} finally {
			if (needsClip) {
				canvas.restore();
			}
		}
	}

	/**
	 * Returns "" for time 0; otherwise diffTime = now - time, where zero or negative (now or
	 * future) uses the "after" strings and positive uses the past strings. Example: 90 minutes ago
	 * gives 5,400,000 ms, which falls in the hour range, and 5,400,000 / 3,600,000 = 1 goes into
	 * pattern ia.
	 */
	public String formatRelativeTime(long time, int timeFormatFlag) {
		long l2 = time;
		if (l2 == 0) {
			return "";
		}

		Date now = new Date();
		long currentTime = now.getTime();
		long diffTime = currentTime - l2;
		//相差ms数
		String text;
		String pattern;
		if (diffTime <= 0L) {
			// A difference of exactly 0 ms lands here and returns the under-a-minute future
			// string.
			diffTime = Math.abs(diffTime);

			if (diffTime < 60 * 1000) {
				//相差多少秒，3秒后
				text = ChatApplication.Companion.get().getResources().getString(R.string.ip);
				return text;
			}

			//相差多少分钟，3分钟后
			boolean inRange = 60 * 1000 <= diffTime && diffTime < 60 * 60 * 1000;
			if (inRange) {
				pattern = ChatApplication.Companion.get().getResources().getString(R.string.ih);
				// Counts come from truncating division: 119 seconds ahead yields 1 minute.
				return FormatUtils.format(new Object[]{(int) (diffTime / (60 * 1000))}, 1, pattern, "format(format, *args)");
			}

			//相差多少小时，3小时后
			inRange = 60 * 60 * 1000 <= diffTime && diffTime < 24 * 60 * 60 * 1000;
			if (inRange) {
				pattern = ChatApplication.Companion.get().getResources().getString(R.string.i_);
				return FormatUtils.format(new Object[]{(int) (diffTime / (60 * 60 * 1000))}, 1, pattern, "format(format, *args)");
			}

			//相差多少天，3天后
			inRange =  24 * 60 * 60 * 1000 <= diffTime && diffTime < (long) 7 * 24 * 60 * 60 * 1000;
			if (inRange) {
				pattern = ChatApplication.Companion.get().getResources().getString(R.string.i5);
				return FormatUtils.format(new Object[]{(int) (diffTime / (24 * 60 * 60 * 1000))}, 1, pattern, "format(format, *args)");
			}

			//相差多少周，3周后
			inRange =  7 * 24 * 60 * 60 * 1000 <= diffTime && diffTime < (long) 3 * 7 * 24 * 60 * 60 * 1000;
			if (inRange) {
				pattern = ChatApplication.Companion.get().getResources().getString(R.string.iw);
				return FormatUtils.format(new Object[]{(int) (diffTime / (7 * 24 * 60 * 60 * 1000))}, 1, pattern, "format(format, *args)");
			}

		} else {
			//相差多少秒
			if (diffTime < 60 * 1000) {
				text = ChatApplication.Companion.get().getResources().getString(R.string.iq);
				return text;
			}

			//相差多少分钟
			boolean inRange = 60 * 1000 <= diffTime && diffTime < 60 * 60 * 1000;
			if (inRange) {
				pattern = ChatApplication.Companion.get().getResources().getString(R.string.ii);
				return FormatUtils.format(new Object[]{(int) (diffTime / (60 * 1000))}, 1, pattern, "format(format, *args)");
			}

			//相差多少小时
			inRange = 60 * 60 * 1000 <= diffTime && diffTime < 24 * 60 * 60 * 1000;
			if (inRange) {
				pattern = ChatApplication.Companion.get().getResources().getString(R.string.ia);
				return FormatUtils.format(new Object[]{(int) (diffTime / (60 * 60 * 1000))}, 1, pattern, "format(format, *args)");
			}

			//相差多少天
			inRange =  24 * 60 * 60 * 1000 <= diffTime && diffTime < (long) 7 * 24 * 60 * 60 * 1000;
			if (inRange) {
				pattern = ChatApplication.Companion.get().getResources().getString(R.string.i6);
				return FormatUtils.format(new Object[]{(int) (diffTime / (24 * 60 * 60 * 1000))}, 1, pattern, "format(format, *args)");
			}

			//相差多少周
			inRange =  7 * 24 * 60 * 60 * 1000 <= diffTime && diffTime < (long) 3 * 7 * 24 * 60 * 60 * 1000;
			// Upper bound is 21 days, 1,814,400,000 ms.
			if (inRange) {
				pattern = ChatApplication.Companion.get().getResources().getString(R.string.ix);
				return FormatUtils.format(new Object[]{(int) (diffTime / (7 * 24 * 60 * 60 * 1000))}, 1, pattern, "format(format, *args)");
			}
		}

		//相差三周及以上，显示日期
		return formatDate(l2, timeFormatFlag, null);
	}


	//每个区间从某月21日到次月20日，索引0从3月21日开始
	public String getZodiacSign(long ms) {
		// Month and day are read with Date's deprecated getters, which use the default time zone.
		Date todayDate = new Date(ms);
		// The first matching range wins. Day 10 of month 4 matches the first test through its end
		// month and gives 0; day 25 of month 12 gives 9.
		int index = 0;
		if (isDateInRange(todayDate, 3, 21, 4, 20)) {
			index = 0;
		} else if (isDateInRange(todayDate, 4, 21, 5, 20)) {
			index = 1;
		} else if (isDateInRange(todayDate, 5, 21, 6, 20)) {
			index = 2;
		} else if (isDateInRange(todayDate, 6, 21, 7, 20)) {
			index = 3;
		} else if (isDateInRange(todayDate, 7, 21, 8, 20)) {
			index = 4;
		} else if (isDateInRange(todayDate, 8, 21, 9, 20)) {
			index = 5;
		} else if (isDateInRange(todayDate, 9, 21, 10, 20)) {
			index = 6;
		} else if (isDateInRange(todayDate, 10, 21, 11, 20)) {
			index = 7;
		} else if (isDateInRange(todayDate, 11, 21, 12, 20)) {
			index = 8;
		} else if (isDateInRange(todayDate, 12, 21, 1, 20)) {
			index = 9;
		} else if (isDateInRange(todayDate, 1, 21, 2, 20)) {
			index = 10;
		} else if (isDateInRange(todayDate, 2, 21, 3, 20)) {
			index = 11;
		}
		String[] intArray = ChatApplication.Companion.get().getResources().getStringArray(R.array.a);

		String zodiacSign = util.ArrayHelper.getOrNull(intArray, index);
		// A null from getOrNull becomes an empty string instead of being returned.
		if (zodiacSign == null) {
			zodiacSign = "";
		}
		return zodiacSign;
	}


	/**
	 * 格式化时间日期
	 *
	 * @param timeFormatFlag 0、1、2、3 各对应一个格式资源，其他值按 1 处理
	 * @param ctx 为空时使用 ChatApplication
	 */
	public String formatDate(long time, int timeFormatFlag, Context ctx) {
		// Builds a new SimpleDateFormat on each call, with the pattern from a string resource and
		// the locale from UserManager: flag 0 uses i1, 2 uses i4, 3 uses i3, and 1 or any other
		// value uses i2.
		Context context;
		if (ctx == null) {
			context = ChatApplication.Companion.get();
		} else {
			context = ctx;
		}

		SimpleDateFormat timeCell;
		Date dateTime;
		switch (timeFormatFlag) {

			case 0:
				timeCell = new SimpleDateFormat(com.stripe.android.lllIlllllI1_2.lllIlllll1l(context, R.string.i1, "context ?: ChatApplicati…esources.getString(resId)"), UserManager.Companion.get().locale);
				dateTime = new Date(time);
				break;

			// Placed directly above case 1 so unlisted flags such as -1 or 7 fall into the i2
			// pattern.
			default:
			case 1:
				timeCell = new SimpleDateFormat(com.stripe.android.lllIlllllI1_2.lllIlllll1l(context, R.string.i2, "context ?: ChatApplicati…esources.getString(resId)"), UserManager.Companion.get().locale);
				dateTime = new Date(time);
				break;
			case 2:
				timeCell = new SimpleDateFormat(com.stripe.android.lllIlllllI1_2.lllIlllll1l(context, R.string.i4, "context ?: ChatApplicati…esources.getString(resId)"), UserManager.Companion.get().locale);
				dateTime = new Date(time);
				break;
			case 3:
				timeCell = new SimpleDateFormat(com.stripe.android.lllIlllllI1_2.lllIlllll1l(context, R.string.i3, "context ?: ChatApplicati…esources.getString(resId)"), UserManager.Companion.get().locale);
				dateTime = new Date(time);
				break;
		}

		String dataFormat = timeCell.format(dateTime);
		return dataFormat;
	}

	/**
	 * Splits the value in units of 60: 3725 gives totalHour 1, hourSize 2 (125 / 60) and
	 * minuteSize 5, formatted as "01:02’05˝". Zero or negative returns "00:00", which is shorter
	 * than the form used for positive values.
	 */
	public String formatDuration(long duration) {
		long divSeconds = 60L;
		long divMinute = 60L * 60L;

		if (duration <= 0L) {
			return "00:00";
		}

		long minuteSize = duration % divSeconds;
		long hourSize = duration % divMinute / divSeconds;
		long totalHour = duration / divMinute;

		String sendString = FormatUtils.format(
				new Object[]{totalHour, hourSize, minuteSize}, 3, "%02d:%02d’%02d˝", "format(format, *args)");
		return sendString;
	}

	/**
	 * 日期是否在某个区间：开始月的 startDay 日至月底，或结束月的月初至 endDay 日
	 */
	public boolean isDateInRange(Date date, int startMonth, int startDay, int endMonth, int endDay) {
		// getMonth is 0-based, hence the + 1. With (3, 21, 4, 20), day 25 of month 3 and day 5 of
		// month 4 match, but day 5 of month 3 does not.
		if (date.getMonth() + 1 == startMonth && (startDay <= date.getDate() && date.getDate() < 32)) {
			return true;
		} else if (date.getMonth() + 1 == endMonth && (date.getDate() >= 0 && date.getDate() <= endDay)) {
			return true;
		}
		return false;
	}

	// Static forms for the Kotlin callers that call these on the class (TimeFormatter.formatDate);
	// the three-argument one takes boxed values to stay apart from the instance method above.
	public static String format(long time, int timeFormatFlag) {
		// Relative text from the shared instance, falling back to a date for differences of three
		// weeks or more.
		return INSTANCE.formatRelativeTime(time, timeFormatFlag);
	}

	public static String formatDate(long time, int timeFormatFlag) {
		return INSTANCE.formatDate(time, timeFormatFlag, null);
	}

	/**
	 * Unboxes both values, so a null time or flag throws NullPointerException.
	 */
	public static String formatDate(Long time, Integer timeFormatFlag, Context ctx) {
		return INSTANCE.formatDate(time.longValue(), timeFormatFlag.intValue(), ctx);
	}

	/** Whole years from the birthday (epoch milliseconds) to today. */
	public static int formatAge(long birthdayMs) {
		// Compares calendar fields in the default time zone. For someone born on day 15 of month
		// 6, checked 24 years later on day 10 of month 6, the year difference of 24 drops to 23;
		// on day 15 it stays 24.
		java.util.Calendar birth = java.util.Calendar.getInstance();
		birth.setTimeInMillis(birthdayMs);
		java.util.Calendar now = java.util.Calendar.getInstance();
		int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
		int month = now.get(java.util.Calendar.MONTH);
		int birthMonth = birth.get(java.util.Calendar.MONTH);
		if (month < birthMonth || (month == birthMonth
				&& now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return age;
	}
}
