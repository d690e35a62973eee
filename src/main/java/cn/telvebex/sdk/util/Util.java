/*
 * Static helpers for an Android SDK covering connectivity, SIM checks, files and streams, dates,
 * bitmaps, server responses and dialogs; the class keeps no mutable state of its own. Connectivity
 * checks walk ConnectivityManager.getAllNetworkInfo and match networks through getAPType, which
 * pulls the extra-info value out of a NetworkInfo's text. Server payloads enter through
 * getObjectFromXml(byte[]), which sends key=value text to getObjectFromStr, text mentioning
 * gameplayer to getGamePalyerFromStr and anything else to an XML parser, each yielding an Object.
 * Dialog helpers build non-cancelable AlertDialogs whose buttons forward to View.OnClickListener
 * callbacks, and the file helpers copy, read, save and delete, with copyStream closing both
 * streams it is given.
 */
package cn.telvebex.sdk.util;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.telvebex.sdk.response.Response;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Util
{
	private static final boolean DEVELOPMENT_LOGGING_ENABLED = false;
	private static final String TAG = "Util";

	/**
	 * A network counts as active while it is connected or still connecting; every other state
	 * gives false.
	 */
	public static boolean activeNetwork(NetworkInfo.State state)
	{
		return (state == NetworkInfo.State.CONNECTED) || (state == NetworkInfo.State.CONNECTING);
	}

	/**
	 * Recurses through the tree, creating each target directory before copying its children into
	 * it, so a directory's contents land inside a directory that already exists. A source that is
	 * not a directory is copied as one file.
	 */
	public static void copyDirectory(File source, File target)
		throws IOException
	{
		if (source.isDirectory())
		{
			// mkdir creates one level only, which suffices because recursion creates parents
			// before children.
			if (!target.exists())
				target.mkdir();
			String[] names = source.list();
			int i = 0;
			while (true)
			{
				if (i >= names.length)
					return;
				copyDirectory(new File(source, names[i]), new File(target, names[i]));
				i++;
			}
		}
		copyFile(source, target);
	}

	public static void copyFile(File source, File target)
		throws IOException
	{
		copyStream(new FileInputStream(source), new FileOutputStream(target));
	}

	/**
	 * Copies in 16 KB chunks until read returns zero or less, then closes both streams, so the
	 * caller gives up ownership of them. For example, a 40000-byte input is written as 16384,
	 * 16384 and 7232 bytes.
	 */
	public static void copyStream(InputStream in, OutputStream out)
		throws IOException
	{
		byte[] buffer = new byte[16384];
		while (true)
		{
			int i = in.read(buffer);
			if (i <= 0)
			{
				in.close();
				out.close();
				return;
			}
			out.write(buffer, 0, i);
		}
	}

	public static void createSymbolic(String target, String linkPath)
	{
		// each path is one argument, whatever spaces it holds
		run("ln", "-s", target, linkPath);
	}

	/**
	 * Deletes children depth-first before the entry itself, because a directory can only be
	 * deleted once it is empty.
	 */
	public static void deleteFiles(File file)
	{
		if (file.isDirectory())
		{
			String[] names = file.list();
			int i = names.length;
			for (int j = 0; j < i; ++j)
			{
				deleteFiles(new File(file, names[j]));
			}
		}
		file.delete();
	}

	/**
	 * Returns the first entry whose activity belongs to the given package name, or null for an
	 * empty name, a null or empty list, or no match. Entries usually come from getLocalApps.
	 */
	public static ResolveInfo findApp(String paramString, List paramList)
	{
		ResolveInfo localResolveInfo = null;
		if ((!TextUtils.isEmpty(paramString)) && (paramList != null) && (paramList.size() != 0))
		{
			Iterator localIterator = paramList.iterator();
			while (localIterator.hasNext())
			{
				ResolveInfo localObject = (ResolveInfo)localIterator.next();
				if (!paramString.equals(localObject.activityInfo.packageName))
					continue;
				localResolveInfo = localObject;
				break;
			}
		}
		return localResolveInfo;
	}

	/**
	 * Replaces numbered placeholders by position, so format("{0}-{1}", "a", "b") gives "a-b".
	 * Replacements run in index order, so text inserted for {0} that itself holds {1} is replaced
	 * on the next pass. With no arguments the pattern comes back unchanged.
	 */
	public static String format(String pattern, String... args)
	{
		if (args != null)
		{
			if (args.length != 0)
			{
				int i = 0;
				while (true)
				{
					if (i >= args.length)
						return pattern;
					pattern = pattern.replace("{" + i + "}", args[i]);
					i++;
				}
			}
		}
		return pattern;
	}

	/**
	 * Extracts the value after "extra" in the NetworkInfo's string form, up to the next comma, and
	 * trims it; null means no such field was found.
	 */
	public static String getAPType(NetworkInfo networkInfo)
	{
		String text = "";
		String apType = null;
		if ((networkInfo != null) && (!text.equals(networkInfo)))
		{
			text = networkInfo.toString();
			String lowerText = text.toLowerCase();
			int i = lowerText.indexOf("extra");
			if (i != -1)
			{
				// The start skips seven characters past the match, covering "extra" and the two
				// characters after it, and the end is the first comma found from the match
				// onwards.
				apType = text.substring(i + 7, i + text.substring(i).indexOf(",")).trim();
			}
		}
		return apType;
	}

	/**
	 * Returns the extra-info value of the first connected network in the order the system lists
	 * them, or null when none is connected or the service is missing.
	 */
	public static String getAvailableNetwork(Context context)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null)
		{
			Log.w("Network", "couldn't get connectivity manager");
		}
		else
		{
			NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
			if (networks != null)
			{
				int i = 0;
				while (true)
				{
					if (i >= networks.length)
						break;
					if (networks[i].getState() == NetworkInfo.State.CONNECTED)
					{
						Log.v("Network", "network [" + networks[i].getExtraInfo() + "] is available");
						return getAPType(networks[i]);
					}
					i++;
				}
			}
		}
		Log.v("Network", "network is not available");
		return null;
	}

	/**
	 * Returns null for null input or anything decoding throws on; decodeByteArray also returns
	 * null for bytes it cannot decode.
	 */
	public static final Bitmap getBitmapFromBytes(byte[] bytes)
	{
		Bitmap bitmap = null;
		if (bytes != null)
		{
			try
			{
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
			catch (Exception localException)
			{
			}
		}
		return bitmap;
	}

	/**
	 * Encodes the resource as PNG; PNG is lossless, so the quality argument of 100 has no effect
	 * on the output.
	 */
	public static final byte[] getBytesFromBitmapRes(Context context, int resId)
	{
		Bitmap localBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
		Bitmap.CompressFormat localCompressFormat = Bitmap.CompressFormat.PNG;
		localBitmap.compress(localCompressFormat, 100, localByteArrayOutputStream);
		return localByteArrayOutputStream.toByteArray();
	}

	/**
	 * Same PNG encoding for an already-loaded bitmap, with null passed through as null.
	 */
	public static final byte[] getBytesFromBitmapRes(Bitmap bitmap)
	{
		byte[] arrayOfByte;
		if (bitmap == null)
			arrayOfByte = null;
		else
		{
			ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
			Bitmap.CompressFormat localCompressFormat = Bitmap.CompressFormat.PNG;
			bitmap.compress(localCompressFormat, 100, localByteArrayOutputStream);
			arrayOfByte = localByteArrayOutputStream.toByteArray();
		}
		return arrayOfByte;
	}

	public static byte[] getBytesFromBitmapRes(BitmapDrawable drawable)
	{
		return getBytesFromBitmapRes(drawable.getBitmap());
	}

	/**
	 * Only text longer than ten characters is reparsed with the long format and reformatted in the
	 * Chinese normal format; shorter or unparseable text is returned unchanged.
	 */
	public static final String getCnDate(String dateText)
	{
		if ((!TextUtils.isEmpty(dateText)) && (dateText.length() > 10))
		{
			Date date = getDate(dateText);
			if (date != null)
				dateText = Const.DATE_NORMAL_CN.format(date);
		}
		return dateText;
	}

	/**
	 * Returns null instead of throwing when the text does not start with a date in the long
	 * format.
	 */
	public static final Date getDate(String text)
	{
		try
		{
			return Const.DATE_LONG.parse(text);
		}
		catch (ParseException localParseException)
		{
		}
		return null;
	}

	/**
	 * Each call builds a new formatter, so callers do not share one SimpleDateFormat, which is not
	 * thread-safe.
	 */
	public static DateFormat getDateFormat(String pattern)
	{
		return new SimpleDateFormat(pattern);
	}

	public static DisplayMetrics getDisplayMetrics(Context context)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/**
	 * A null date becomes the empty string rather than an exception.
	 */
	public static final String getFormatDate(Date date)
	{
		String str;
		if (date == null)
			str = "";
		else
			str = Const.DATE_LONG.format(date);
		return str;
	}

	/**
	 * Does no parsing: the whole text becomes the message of a Response with status 0.
	 */
	public static Object getGamePalyerFromStr(String text)
	{
		try
		{
			Response localResponse = new Response();
			localResponse.setStatus(0);
			localResponse.setMessage(text);
			return localResponse;
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
		return null;
	}

	/**
	 * getSubscriberId may return null when the subscriber ID is unavailable; callers such as
	 * isChinaMobileSimCard treat an empty result as no match.
	 */
	public static String getIMSI(Context context)
	{
		return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
	}

	/**
	 * A null action defaults to ACTION_MAIN and a null category to CATEGORY_DEFAULT, so the
	 * category check below always passes and a category is always added.
	 */
	public static Intent getIntent(String action, String category, ComponentName component, Uri data)
	{
		if (action == null)
			action = Intent.ACTION_MAIN;
		if (category == null)
			category = Intent.CATEGORY_DEFAULT;
		Intent localIntent = new Intent(action);
		if (category != null)
			localIntent.addCategory(category);
		if (component != null)
			localIntent.setComponent(component);
		if (data != null)
			localIntent.setData(data);
		return localIntent;
	}

	/**
	 * Lists every activity answering ACTION_MAIN with no category filter; the list is the kind
	 * findApp searches.
	 */
	public static List getLocalApps(Context context)
	{
		return context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN), 0);
	}

	/**
	 * Parses carriage-return separated key=value lines. Any line containing hRet sets hRet and any
	 * line containing status sets the message, each to the text after the first '=', and later
	 * lines overwrite earlier ones. For "hRet=0\rstatus=1800" the result has status 0 and message
	 * "1800"; any hRet other than exactly "0" gives status -1.
	 */
	public static Object getObjectFromStr(String text)
	{
		Object result = null;
		try
		{
			String[] lines = text.split("\r");
			int status = -1;
			String message = "";
			String hRet = "";
			for (int i = 0; i < lines.length; i++){
				if (lines[i].contains("hRet"))
				{
					// A line without '=' gives indexOf -1, so substring(0) keeps the whole line.
					hRet = lines[i].substring(lines[i].indexOf("=") + 1);
				}
				if (!lines[i].contains("status")) {
					continue;
				}
				message = lines[i].substring(lines[i].indexOf("=") + 1);
			}
			status = -1;
			if ("0".equals(hRet)){
				status = 0;
			}
			Response localResponse = new Response();
			localResponse.setStatus(status);
			localResponse.setMessage(message);
			result = localResponse;
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
		return result;
	}

	/**
	 * Any failure in loading or parsing the XML resource gives null.
	 */
	public static Object getObjectFromXml(Context context, int xmlResId)
	{
		try
		{
			return new XmlResourceParser(context.getResources().getXml(xmlResId)).parse();
		}
		catch (Exception localException)
		{
			localException.getMessage();
		}
		return null;
	}

	/**
	 * The text is decoded with the platform default charset and trimmed before it is routed. Text
	 * containing hRet is checked first, then gameplayer, and only text matching neither, including
	 * empty text, reaches the XML pull parser. Null bytes or parser errors give null.
	 */
	public static Object getObjectFromXml(byte[] bytes)
	{
		Object result = null;
		try
		{
			String text = new String(bytes).trim();
			log("Util", "Response.xml=" + text);
			if ((TextUtils.isEmpty(text)) || (!text.contains("hRet")))
			{
				if ((TextUtils.isEmpty(text)) || (!text.contains("gameplayer")))
				{
					XmlPullParser localXmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
					localXmlPullParser.setInput(new StringReader(text));
					return new XmlResourceParser(localXmlPullParser).parse();
				}
				return getGamePalyerFromStr(text);
			}
			result = getObjectFromStr(text);
		}
		catch (Exception localException)
		{
			log("Util", localException.getMessage());
			localException.printStackTrace();
		}
		return result;
	}

	/**
	 * Converts cents to units as a float, so 150 gives "1.5" and 100 gives "1.0".
	 */
	public static String getPrice(int cents)
	{
		String str;
		try
		{
			str = String.valueOf(Float.valueOf(cents).floatValue() / 100F);
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
			str = "0";
		}
		return str;
	}

	/**
	 * A null or non-numeric string makes Float.valueOf throw, which is caught and turned into "0";
	 * "250" gives "2.5".
	 */
	public static String getPrice(String cents)
	{
		String str;
		try
		{
			Float localFloat = Float.valueOf(cents);
			str = String.valueOf(localFloat.floatValue() / 100F);
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
			str = "0";
		}
		return str;
	}

	/**
	 * Same rule as getCnDate, but the output uses the short format.
	 */
	public static final String getShortDate(String dateText)
	{
		if ((!TextUtils.isEmpty(dateText)) && (dateText.length() > 10))
		{
			Date date = getDate(dateText);
			if (date != null)
				dateText = Const.DATE_SHORT.format(date);
		}
		return dateText;
	}

	/**
	 * The soft reference lets the garbage collector reclaim the bitmap under memory pressure; its
	 * referent is null from the start if decoding failed.
	 */
	public static final SoftReference getSoftBitmapReference(byte[] paramArrayOfByte)
	{
		Bitmap localBitmap = getBitmapFromBytes(paramArrayOfByte);
		return new SoftReference(localBitmap);
	}

	/**
	 * Cuts text longer than maxLength and may append "...", so the result can exceed maxLength:
	 * "abcdef" with 4 and true gives "abcd...". Null, empty or short text comes back unchanged.
	 */
	public static final String getSubString(String text, int maxLength, boolean withEllipsis)
	{
		if ((!TextUtils.isEmpty(text)) && (text.length() > maxLength))
		{
			if (withEllipsis)
				text = text.substring(0,maxLength) + "...";
			else
				text = text.substring(0, maxLength);
		}
		return text;
	}

	/**
	 * Reads the system setting with a default of 0, so a missing setting counts as off.
	 */
	public static boolean isAirplaneModeOn(Context context)
	{
		return Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0;
	}
	/**
	 * 是否同时连接了WIFI与其他网络
	 */
	public static boolean isAvailableMultiNetworks(Context context)
	{
		// Both flags must end true: one connected Wi-Fi network and at least one other connected
		// network of any type.
		boolean otherConnected = false;
		boolean wifiConnected = false;
		boolean bothConnected = true;
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null)
		{
			NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
			if (networks != null)
				for (int i = 0; i<networks.length; i++)
					if (networks[i].getState() == NetworkInfo.State.CONNECTED){
						if(networks[i].getType()==ConnectivityManager.TYPE_WIFI){
							log("Network", "network [" + Const.Network.WIFI + "] is available");
							wifiConnected = true; //type=1 是WIFI信息
						}else{
							log("Network", "network [" + networks[i].getExtraInfo() + "] is available");
							otherConnected = true;
						}
					}
		}else {
			wifiConnected = false;
			otherConnected = false;
		}
		if (!wifiConnected || !otherConnected)
			bothConnected = false;
		return bothConnected;
	}

	/**
	 * 可用SIM卡
	 * 是否是中国移动SIM卡
	 */
	public static boolean isChinaMobileSimCard(Context context)
	{
		// Starts from whether the SIM is ready, and the IMSI check can only clear the result,
		// never set it. The listed codes are matched anywhere in the IMSI, not only at its start.
		boolean chinaMobile = isSimcardAvailable(context);
		String imsi = getIMSI(context);
		if (TextUtils.isEmpty(imsi))
			chinaMobile = false;
		else if ((imsi.indexOf("46000") < 0) && (imsi.indexOf("46002") < 0) && (imsi.indexOf("46007") < 0))
			chinaMobile = false;
		return chinaMobile;
	}

	/**
	 * Returns false for any context.
	 */
	public static boolean isLowMemory(Context context)
	{
		return false;
	}


	/**
	 * Boolean.parseBoolean yields true only for "true" in any letter case; a missing or empty
	 * resource string leaves the result false.
	 */
	public static boolean isLowVersion()
	{
		boolean lowVersion = false;
		String value;
		if (!TextUtils.isEmpty(value = ResourcesUtil.getRString("gc_billing_islow_version")))
			lowVersion = Boolean.parseBoolean(value);
		return lowVersion;
	}

	/**
	 * 是否同时使用WIFI与GPRS，是则提示打开无线设置
	 */
	public static boolean isMultiNetworks(final Context context){
		// Returns true when the dialog was shown. The positive button opens the wireless settings
		// screen, and the negative listener is null, so cancel only closes the dialog.
		boolean dialogShown = false;
		if (Util.isAvailableMultiNetworks(context)){
			Util.showConfirmDialog(context,
				context.getString(ResourcesUtil.getString("gc_network_multi_networks")),
				new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						try{
							context.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
						}catch (Exception ex){
							ex.printStackTrace();
						}
					}},null);
			dialogShown = true;
		}
		return dialogShown;
	}

	/**
	 * TextUtils.equals treats two nulls as equal, so a null apType matches a connected network
	 * whose getAPType is null.
	 */
	public static boolean isNetworkAvailable(Context context, String apType)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null)
		{
			Log.w("Network", "couldn't get connectivity manager");
			return false;
		}
		NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
		if (networks != null)
		{
			for (int i = 0; i < networks.length; i++)
			{
				if ((networks[i].getState() != NetworkInfo.State.CONNECTED) || (!TextUtils.equals(apType, getAPType(networks[i]))))
					continue;
				Log.v("Network", "network " + apType + " is available");
				return true;
			}
		}
		Log.v("Network", "network " + apType + " is not available");
		return false;
	}

	/**
	 * 是否有网络
	 */
	public static boolean isNetworkConnected(Context context)
	{
		// The log call does nothing, though its argument, including the GameBase call, is still
		// evaluated.
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		boolean connected = ((networkInfo != null) && (networkInfo.isConnected()));
		if (connected)
			log("Network", "network [" + GameBase.getCurrentNetwork() + "] is connected.");
		return connected;
	}

	/**
	 * 可用SIM卡
	 */
	public static boolean isSimcardAvailable(Context context)
	{
		// Only SIM_STATE_READY counts; absent, locked or unknown states all give false.
		return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * Any difference between canonical and absolute path gives true, which also covers a symlinked
	 * parent directory or "." and ".." segments; an IOException leaves the result false.
	 */
	public static boolean isSymblic(File file)
	{
		boolean symbolic = false;
		try
		{
			String canonicalPath = file.getCanonicalPath();
			if (!canonicalPath.equals(file.getAbsolutePath()))
				symbolic = true;
		}
		catch (IOException localIOException)
		{
		}
		return symbolic;
	}

	/**
	 * 判断是否是11位数字的手机号码
	 */
	public static boolean isValidChinaMobile(String number)
	{
		// Accepts exactly eleven ASCII digits and nothing else, such as spaces or a leading plus
		// sign.
		return Pattern.compile("^\\d{11}$").matcher(number).matches();
	}

	/**
	 * The body is empty, so messages passed here go nowhere, unlike the direct Log.v and Log.w
	 * calls elsewhere in the class.
	 */
	public static void log(String tag, String message)
	{

	}

	/**
	 * Reads an asset completely in 512-byte chunks and decodes it with the platform default
	 * charset. Any I/O error is printed and null returned, and both streams are closed in every
	 * case.
	 */
	public static String readFile(Context context, String assetName)
	{
		String text = null;
		InputStream in = null;
		ByteArrayOutputStream out = null;
		try
		{
			in = context.getAssets().open(assetName);
			out = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			while (true)
			{
				int i = in.read(buffer);
				if (i < 0)
					break;
				out.write(buffer, 0, i);
			}
			text = new String(out.toByteArray());
		}
		catch (FileNotFoundException localFileNotFoundException)
		{
			localFileNotFoundException.printStackTrace();
		}
		catch (IOException localIOException)
		{
			localIOException.printStackTrace();
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException localIOException3)
				{
					localIOException3.printStackTrace();
				}
			}
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException localIOException2)
				{
					localIOException2.printStackTrace();
				}
			}
		}
		return text;
	}

	/**
	 * Class.getResourceAsStream resolves a name without a leading '/' relative to this class's
	 * package; copyStream closes the stream once it has read it to the end.
	 */
	public static byte[] readFiles(String resourceName)
		throws IOException
	{
		InputStream in = Util.class.getResourceAsStream(resourceName);
		// available() and a single read may give less than the whole resource
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copyStream(in, out);
		return out.toByteArray();
	}

	/**
	 * Allocates exactly the file's length, and readFully fills the whole array or throws
	 * EOFException if the file is shorter.
	 */
	public static byte[] readWholeFile(String path)
		throws IOException
	{
		File file = new File(path);
		int i = (int)file.length();
		InputStream in = new FileInputStream(file);
		byte[] bytes = new byte[i];
		try
		{
			new DataInputStream(in).readFully(bytes);
		}
		finally
		{
			in.close();
		}
		return bytes;
	}

	/**
	 * exec receives the arguments as an array, so no shell parses them. The call does not wait for
	 * the process, and a failure to start it is swallowed.
	 */
	public static void run(String... command)
	{
		try
		{
			Runtime.getRuntime().exec(command);
			return;
		}
		catch (Exception localException)
		{
			localException.getMessage();
		}
	}

	/**
	 * Creates any missing parent directories first so the stream can open, then overwrites an
	 * existing file.
	 */
	public static void saveFile(byte[] data, String path)
		throws IOException
	{
		File file = new File(path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try
		{
			out.write(data);
		}
		finally
		{
			out.close();
		}
	}

	public static AlertDialog showAlertDialog(Context context, String message, View.OnClickListener listener)
	{
		return showAlertDialog(context, message, null, listener);
	}

	/**
	 * A null message becomes the four-character string "null". The dialog is not cancelable, so
	 * only the button dismisses it, and the listener receives a null view.
	 */
	public static AlertDialog showAlertDialog(final Context context, String message, String unused, final View.OnClickListener listener)
	{
		if (message == null)
			message = String.valueOf(message);
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
		DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (listener != null)
					listener.onClick(null);
			}
		};
		AlertDialog localAlertDialog = localBuilder.setTitle(ResourcesUtil.getString("gc_billing_dialog_information")).setMessage(message).setCancelable(false).setPositiveButton(ResourcesUtil.getString("gc_billing_dialog_sure"), okListener).create();
		localAlertDialog.show();
		return localAlertDialog;
	}

	/**
	 * @param positiveTextId 确定按钮文字
	 * @param negativeTextId 取消按钮文字
	 * @param positiveListener 确定按钮点击
	 * @param negativeListener 取消按钮点击
	 */
	public static AlertDialog showConfirmDialog(final Context context, String message, int positiveTextId, int negativeTextId,final  View.OnClickListener positiveListener,final  View.OnClickListener negativeListener)
	{
		if (message == null)
			message = String.valueOf(message);
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
		AlertDialog localAlertDialog = localBuilder.setTitle(ResourcesUtil.getString("gc_billing_dialog_information")).setMessage(message).setCancelable(false).setPositiveButton(positiveTextId, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (positiveListener != null)
					positiveListener.onClick(null);
			}
		}).setNegativeButton(negativeTextId, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (negativeListener != null)
					negativeListener.onClick(null);
			}
		}).create();

		localAlertDialog.show();
		return localAlertDialog;
	}

	/**
	 * @param positiveListener 对话框 确定事件
	 * @param negativeListener 对话框 取消事件
	 */
	public static AlertDialog showConfirmDialog(Context context, String message, View.OnClickListener positiveListener, View.OnClickListener negativeListener)
	{
		return showConfirmDialog(context, message, ResourcesUtil.getString("gc_billing_dialog_sure"), ResourcesUtil.getString("gc_billing_dialog_clear"), positiveListener, negativeListener);
	}

	/**
	 * Three buttons, labelled from ResourcesUtil ids, each forwarding to its own optional listener
	 * with a null view.
	 */
	public static AlertDialog showConfirmDialog(final Context context, String message, final View.OnClickListener positiveListener, final View.OnClickListener neutralListener, final View.OnClickListener negativeListener)
	{
		if (message == null)
			message = String.valueOf(message);
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);

		AlertDialog localAlertDialog = localBuilder.setTitle(ResourcesUtil.getString("gc_billing_dialog_information")).setMessage(message).setCancelable(false).setPositiveButton(ResourcesUtil.getString("gc_billing_dialog_positive"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (positiveListener != null) {
					positiveListener.onClick(null);
				}
			}
		}).setNeutralButton(ResourcesUtil.getString("gc_billing_dialog_neutral"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (neutralListener != null)
				{
					neutralListener.onClick(null);
				}
			}
		}).setNegativeButton(ResourcesUtil.getString("gc_billing_dialog_cancel"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (negativeListener != null)
				{
					negativeListener.onClick(null);
				}
			}
		}).create();
		localAlertDialog.show();
		return localAlertDialog;
	}

	public static final void showMessage(Context context, int textId)
	{
		showMessage(context, textId, Toast.LENGTH_SHORT, false);
	}

	public static final void showMessage(Context context, int textId, int duration)
	{
		showMessage(context, textId, duration, false);
	}

	/**
	 * When centered is true the toast's gravity is set to centre with zero offsets, after show has
	 * been called.
	 */
	public static final void showMessage(Context context, int textId, int duration, boolean centered)
	{
		Toast localToast = Toast.makeText(context, textId, duration);
		localToast.show();
		if (centered)
			localToast.setGravity(Gravity.CENTER, 0, 0);
	}

	public static final void showMessage(Context context, String text)
	{
		showMessage(context, text, Toast.LENGTH_SHORT);
	}

	public static final void showMessage(Context context, String text, int duration)
	{
		Toast.makeText(context, text, duration).show();
	}

	/**
	 * A null context is ignored, and a null action falls back to ACTION_MAIN with the default
	 * category through getIntent. Failures such as no matching activity are printed, not thrown.
	 */
	public static void startActivity(Context context, String action)
	{
		if ( context != null)
		{
			Intent localIntent = null;
			try
			{
				localIntent = getIntent(action, null, null, null);
				context.startActivity(localIntent);
			}
			catch (Exception localException)
			{
				localException.printStackTrace();
			}
		}
	}

	/**
	 * Reads in 4 KB chunks until read returns zero or less. The input stream is left open, unlike
	 * copyStream, and closing a ByteArrayOutputStream has no effect.
	 */
	public static final byte[] toByteArray(InputStream in)
		throws IOException
	{
		byte[] buffer = new byte[4096];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		while (true)
		{
			int i = in.read(buffer);
			if (i <= 0)
			{
				out.close();
				return out.toByteArray();
			}
			out.write(buffer, 0, i);
		}
	}
}
