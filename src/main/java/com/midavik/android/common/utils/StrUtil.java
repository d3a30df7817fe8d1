/*
 * Static helpers for an Android UI and session layer. They style TextView text with color spans,
 * no-underline spans and icons scaled to the line height, test and filter strings, and pull a
 * value out of cookie strings. They also rewrite JSON nulls as empty strings and move login data
 * and stored preferences into SPUtil. The methods share no fields; the login savers and
 * copyToSPUtil use ServiceProvider.getApplication() as their Context. copyToSPUtil reads four
 * SharedPreferences groups and passes each value to an SPUtil setter, falling back to "", 0 or
 * true when a key is absent.
 */
package com.midavik.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dortefen.wand.spi.android.ServiceProvider;
import com.midavik.android.m.util.widget.NoUnderlineSpan;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class holds no fields.
 */
public class StrUtil {

	/**
	 * 通过给出的起始结束点，设定TextView目标文本颜色
	 * @param str
	 * @param startIndex
	 * @param endindex
	 * @param color
	 * @return
	 */
	public static SpannableStringBuilder setTvColor(String str, int startIndex, int endindex, int color) {
		// The indices are character offsets into str, and indices outside its length make setSpan
		// throw; SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge uncolored.
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
		spannableStringBuilder.setSpan(new ForegroundColorSpan(color), startIndex, endindex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableStringBuilder;
	}

	/**
	 * @Description: 判断给定字符串是否空白串。 空白串是指由空格、制表符、回车符、换行符组成的字符串 若输入字符串为null、"null"或空字符串，返回true
	 * @param input
	 *            字符串
	 * @return boolean
	 */
	public static boolean isEmpty(String input) {
		// Trims before comparing, so "  NULL " and " \t" both count as empty.
		return input == null || input.trim().equalsIgnoreCase("null") || (input.trim()).length() < 1 || input.equals("");
	}

	/**
	 * 构建时间戳请求标记
	 * @param tag
	 * @return
	 */
	public static String buildTransaction(String tag) {
		// Appends the current epoch milliseconds, so two calls with the same tag in the same
		// millisecond return the same string.
		return tag == null ? String.valueOf(System.currentTimeMillis()) : tag + System.currentTimeMillis();
	}

	/**
	 * 去掉页内文本下划线
	 * @param textView
	 */
	public static void setNoUnderlineText(TextView textView) {
		// Only text already held as a Spannable can be changed in place; other text is left
		// untouched.
		if (textView.getText() instanceof Spannable) {
			Spannable spannable = (Spannable) textView.getText();
			// One span covers the whole text, and INCLUSIVE_EXCLUSIVE extends it to text later
			// inserted at the start but not at the end.
			spannable.setSpan(new NoUnderlineSpan(), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

	}

	/**
	 * 获取okHttp cookie定制key值的value值
	 * @param list
	 * @param key
	 * @return
	 */
	public static String getOKHttpCookie(List<String> list, String key) {
		String PPS = "";
		if (list != null) {
			for (String item : list) {
				// PPS is overwritten on every match, so the last matching item in the list wins,
				// and "" is returned when none match or list is null.
				if (item.indexOf(key) >= 0) {
					// The + 1 skips the character after the key, the '=' in key=value, so for
					// "PPS=abc; path=/" start points at 'a'.
					int start = item.indexOf(key) + key.length() + 1;
					int end = item.indexOf("; ", start);
					// Without a following "; " the value runs to the end of the item.
					if (end < 0) {
						end = item.length();
					}
					PPS = item.substring(start, end - 1);
				}
			}
		}
		return PPS;
	}

	/**
	 * 去掉字符串中的特殊符号
	 * @param str
	 * @return
	 */
	public static String StringFilter(String str) throws PatternSyntaxException {
		// The character class lists ASCII and full-width punctuation; characters outside it, such
		// as letters, digits and spaces, pass through.
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		// The pattern is compiled on every call, and a null str makes matcher throw
		// NullPointerException.
		return m.replaceAll("").trim();
	}

	/**
	 * 文本变化icon
	 * @param context
	 * @param view
	 * @param text
	 * @param resId
	 */
	public static void setTextWithIcon(final Context context, final TextView view, String text, final int resId) {
		// Every img tag in text gets the same resId drawable whatever its src, because the source
		// argument is never read.
		view.setText(Html.fromHtml(text, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				int lineHeight = view.getLineHeight();
				Drawable d = context.getResources().getDrawable(resId);
				// Keeps the drawable's aspect ratio: a 40x20 icon with line height 30 is bounded
				// to 60x30.
				float scale = (float) d.getIntrinsicWidth() / d.getIntrinsicHeight();
				d.setBounds(0, 0, (int) (lineHeight * scale), lineHeight);
				return d;
			}
		}, null));
	}

	/**
	 * 为Textview的左侧设置icon
	 * @param view
	 * @param drawable
	 */
	public static void setTextLeftDrawable(TextView view, Drawable drawable) {
		// Icon height is five sixths of the line height: line height 48 gives 40, and a 20x10
		// drawable then gets bounds 80x40.
		int lineHeight = (int) (view.getLineHeight() * 5 / 6.0);
		float scale = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
		drawable.setBounds(0, 0, (int) (lineHeight * scale), lineHeight);
		// setCompoundDrawables draws with the bounds set above rather than the intrinsic size, so
		// setBounds must come first; the top, right and bottom drawables are cleared.
		view.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * 保存登录信息至SPUtil
	 */
	public static void saveLoginInfo(String PPS, String uId, String uName,
	                                 String userMobile, String userGender, boolean isAutoTalkFlag,
	                                 String photoPath, int mCvcount, String newImToken) {
		// Pps取唯一标识 deviceId
		if (!TextUtils.isEmpty(PPS)) {
			// A PPS of "a=1" is stored as "a=1;deviceID=" followed by the value DeviceUtil.getIMEI
			// returns.
			PPS = PPS + ";" + "deviceID=" + DeviceUtil.getIMEI(ServiceProvider.getApplication());
			SPUtil.putPPS(PPS);// pps
		}
		// Null or empty strings are skipped so earlier stored values stay; the auto-talk flag and
		// cv count are always written, since primitives have no empty case.
		if (!TextUtils.isEmpty(uId))
			SPUtil.putUId(uId);//userId
		if (!TextUtils.isEmpty(uName))
			SPUtil.putUName(uName);// userName
		if (!TextUtils.isEmpty(userMobile))
			SPUtil.putUserMobile(userMobile);//userMobile
		if (!TextUtils.isEmpty(newImToken))
			SPUtil.putNewImToken(newImToken);//newImToken
		if (!TextUtils.isEmpty(userGender))
			SPUtil.putGender(userGender);// 用户性别.
		SPUtil.putAutoTalkFlag(isAutoTalkFlag);//是否自动招呼
		if (!TextUtils.isEmpty(photoPath))
			SPUtil.putuPhotoPath(photoPath);// phonePath
		SPUtil.putCvcount(mCvcount);
	}

	/**
	 * 保存企业登录信息至SPUtil
	 * @param comName
	 * @param comId
	 * @param talkFlag
	 * @param nickName
	 * @param photoPath
	 * @param position
	 * @param Bps
	 * @param uId
	 * @param uName
	 * @param userMobile
	 * @param mKeyHasJob
	 * @param newImToken
	 */
	public static void saveCompanyLoginInfo(String comName, String comId, String talkFlag, String nickName
			, String photoPath, String position, String Bps, String uId, String uName, String userMobile, boolean mKeyHasJob, String newImToken) {
		// As in saveLoginInfo, blank strings leave existing values in place and mKeyHasJob is
		// always written.
		if (!TextUtils.isEmpty(comName))
			SPUtil.putCompany(comName);//comName
		if (!TextUtils.isEmpty(comId))
			SPUtil.putComId(comId);//comId
		if (!TextUtils.isEmpty(talkFlag))
			SPUtil.putTalkFlag(talkFlag);//talkFlag
		if (!TextUtils.isEmpty(nickName))
			SPUtil.putNickName(nickName);//nickName
		if (!TextUtils.isEmpty(photoPath))
			SPUtil.putuPhotoPath(photoPath);// photoPath
		if (!TextUtils.isEmpty(position))
			SPUtil.putPosition(position);// position
		// Bps gets the same ";deviceID=" suffix that saveLoginInfo adds to PPS.
		if (!TextUtils.isEmpty(Bps)) {
			Bps = Bps + ";" + "deviceID=" + DeviceUtil.getIMEI(ServiceProvider.getApplication());
			SPUtil.putBps(Bps);//Bps
		}
		if (!TextUtils.isEmpty(userMobile))
			SPUtil.putUserMobile(userMobile);//userMobile
		if (!TextUtils.isEmpty(uId))
			SPUtil.putUId(uId);//userId
		if (!TextUtils.isEmpty(uName))
			SPUtil.putUName(uName);// userName
		if (!TextUtils.isEmpty(newImToken))
			SPUtil.putNewImToken(newImToken);//newImToken
		SPUtil.putKeyHasJob(mKeyHasJob);
	}

	/**
	 * 判断薪资是否为空
	 * @param salary
	 * @return
	 */
	public static boolean isEmptySalary(String salary) {
		// "0" counts as no salary, as do null and "".
		return ("0".equals(salary) || TextUtils.isEmpty(salary));
	}

	/**
	 * 把json中的null值替换为空字符串
	 */
	public static JSONObject removeNull(JSONObject res) {
		// Returns null when the text cannot be parsed again, since the JSONException is caught and
		// only printed.
		JSONObject json = null;
		final String REAL_NULL = ":null";
		final String BLANK = ":\"\"";
		try {
			//防止null被解析
			String content = res instanceof org.json.JSONObject ? NBSJSONObjectInstrumentation.toString(res) : res.toString();
			// replaceNullValues edits the object parsed from res's text, not res itself.
			json = NBSJSONObjectInstrumentation.init(content);
			replaceNullValues(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Walks objects and arrays depth-first: {"a":null,"b":[{"c":null}]} becomes
	 * {"a":"","b":[{"c":""}]}. Nulls sitting directly in an array stay, because only object
	 * members are replaced.
	 */
	private static void replaceNullValues(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject obj = (JSONObject) value;
			Iterator<String> keys = obj.keys();
			while (keys.hasNext()) {
				String name = keys.next();
				Object child = obj.opt(name);
				if (child == JSONObject.NULL) {
					// Replacing the value of an existing key leaves the key set unchanged, so the
					// keys iterator stays valid.
					obj.put(name, "");
				} else {
					replaceNullValues(child);
				}
			}
		} else if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			for (int i = 0; i < array.length(); i++) {
				replaceNullValues(array.opt(i));
			}
		}
	}


	/**
	 * 用来存储各种SP值到单例SPUtil中
	 */
	public static void copyToSPUtil(){
		//-------------params:
		SharedPreferences paramsSharedPreferences = CreateSPUtil.getParamsSharedPreferences(ServiceProvider.getApplication());
		// Every read supplies a default, so SPUtil always receives a value: "" for strings, 0 for
		// counts and true for first-time flags.
		SPUtil.putRole(paramsSharedPreferences.getString("role", ""));// Role

		// The version code comes from DeviceUtil, not from the params file, and is passed again
		// below as a number through putVersion.
		SPUtil.putVersionCode(DeviceUtil.getVersionCode() + "");// 用来存储的，上次使用的versionCode
		SPUtil.putRefTime(paramsSharedPreferences.getString("rt", ""));

		SPUtil.putDeliveryfeedbackNewest(paramsSharedPreferences.getString("deliveryfeedback_newest", ""));// 最新的MsgId
		SPUtil.putDeliveryNewest(paramsSharedPreferences.getString("delivery_newest", ""));// 最新的MsgId
		SPUtil.putEnterpriseinviteNewest(paramsSharedPreferences.getString("enterpriseinvite_newest", ""));// 最新的MsgId

		SPUtil.putParamJobId(paramsSharedPreferences.getString("jobId", ""));
		SPUtil.putParamComId(paramsSharedPreferences.getString("comId", ""));
		SPUtil.putLat(paramsSharedPreferences.getString("lat", ""));
		SPUtil.putLon(paramsSharedPreferences.getString("lon", ""));
		SPUtil.putCityCode(paramsSharedPreferences.getString("cityCode", ""));
		SPUtil.putCuserPhoto(paramsSharedPreferences.getString("cuser_photo", ""));

		SPUtil.putImeikey(paramsSharedPreferences.getString("imeikey", ""));
		SPUtil.putIsFirstStopJobKey(paramsSharedPreferences.getBoolean("is_first_stop_job", true));// 第一次进入停招
		SPUtil.putIsFirstCommunicate(paramsSharedPreferences.getBoolean("is_first_communicate", true));

		//首次安装
		SPUtil.putParamkeyIsFirstInstall(paramsSharedPreferences.getBoolean("isFirstInstall", true));
		//客服聊天首次使用
		SPUtil.putIsFirstClientChat(paramsSharedPreferences.getBoolean("isFirstClientChat", true));
		SPUtil.putIsSplashed(paramsSharedPreferences.getBoolean("isSplashed", true));
		SPUtil.putXGCheckState(paramsSharedPreferences.getBoolean("XGCheckState", true));
		SPUtil.putIsFirstEnterSubscript(paramsSharedPreferences.getBoolean("isFirstEnterSubscript", true));


		//未读数
		SPUtil.putPointType("POINT_0", paramsSharedPreferences.getInt("POINT_0", 0));
		// Unread counts are copied only for the fixed keys POINT_0 to POINT_4, POINT_20, POINT_21
		// and POINT_40 to POINT_42, under the same names in SPUtil.
		SPUtil.putPointType("POINT_1", paramsSharedPreferences.getInt("POINT_1", 0));
		SPUtil.putPointType("POINT_2", paramsSharedPreferences.getInt("POINT_2", 0));
		SPUtil.putPointType("POINT_3", paramsSharedPreferences.getInt("POINT_3", 0));
		SPUtil.putPointType("POINT_4", paramsSharedPreferences.getInt("POINT_4", 0));
		SPUtil.putPointType("POINT_20", paramsSharedPreferences.getInt("POINT_20", 0));
		SPUtil.putPointType("POINT_21", paramsSharedPreferences.getInt("POINT_21", 0));

		SPUtil.putPointType("POINT_40", paramsSharedPreferences.getInt("POINT_40", 0));
		SPUtil.putPointType("POINT_41", paramsSharedPreferences.getInt("POINT_41", 0));
		SPUtil.putPointType("POINT_42", paramsSharedPreferences.getInt("POINT_42", 0));

		SPUtil.putDeliveryfeedbackCount(paramsSharedPreferences.getInt("deliveryfeedback_count", 0));
		SPUtil.putEnterpriseinviteCount(paramsSharedPreferences.getInt("enterpriseinvite_count", 0));
		//-------------------------------------------------------------

		SPUtil.putVersion(DeviceUtil.getVersionCode());
		// crashTime is 0 when it was never stored.
		SPUtil.putCrashTime(paramsSharedPreferences.getLong("crashTime", 0));
		//-------------subscript:
		SharedPreferences subscriptSharedPreferences = CreateSPUtil.getSubscriptSharedPreferences(ServiceProvider.getApplication());
		// The subscript file supplies the city, job, salary and industry strings.
		SPUtil.putSubCityName(subscriptSharedPreferences.getString("subCityName", ""));
		SPUtil.putTempJobName(subscriptSharedPreferences.getString("tempJobName", ""));
		SPUtil.putCityName(subscriptSharedPreferences.getString("cityName", ""));//city名
		SPUtil.putJobName(subscriptSharedPreferences.getString("jobName", ""));
		SPUtil.putSalaryName(subscriptSharedPreferences.getString("salaryName", ""));//薪资
		SPUtil.putIndustryId(subscriptSharedPreferences.getString("industryName", ""));//行业
		//-------------------------
		//-------------userInfo:
		SharedPreferences userSharedPreferences = CreateSPUtil.getUserSharedPreferences(ServiceProvider.getApplication());
		// This group overwrites values that saveLoginInfo and saveCompanyLoginInfo also set, so
		// calling this afterwards replaces them with the file's values, empty ones included.
		SPUtil.putUName(userSharedPreferences.getString("uName", ""));// userName
		SPUtil.putUId(userSharedPreferences.getString("uId", ""));// userId
		SPUtil.putComId(userSharedPreferences.getString("comId", ""));// comId
		SPUtil.putTalkFlag(userSharedPreferences.getString("talkFlag", ""));// talkFlag
		SPUtil.putPPS(userSharedPreferences.getString("PPS", ""));// Pps
		SPUtil.putBps(userSharedPreferences.getString("bps", ""));// Bps
		SPUtil.putUserMobile(userSharedPreferences.getString("userMobile", ""));// userMobile
		SPUtil.putToken(userSharedPreferences.getString("token", ""));// userToken
		SPUtil.putCompany(userSharedPreferences.getString("company", ""));// comName
		SPUtil.putNickName(userSharedPreferences.getString("nickName", ""));// userNickName
		SPUtil.putuPhotoPath(userSharedPreferences.getString("photoPath", ""));// userPhotoPath
		SPUtil.putPosition(userSharedPreferences.getString("position", ""));// userPosition
		//----------------------------
		//-------------redDot
		SharedPreferences redDotSharedPreferences = CreateSPUtil.getRedDotSharedPreferences(ServiceProvider.getApplication());
		// The red-dot jobId goes to putJobId, while the params file's jobId goes to putParamJobId,
		// so the two stay apart.
		SPUtil.putCompanyId(redDotSharedPreferences.getString("companyId", ""));//companyId
		SPUtil.putJobId(redDotSharedPreferences.getString("jobId", ""));//jobId
		SPUtil.putWebView(redDotSharedPreferences.getString("webView", ""));//webview
		SPUtil.putMessageFragment(redDotSharedPreferences.getString("messageFragment", ""));
		//-------------------------
	}
}
