/*
 * Resolves urls whose scheme equals MATCH_SCHEME to Activity classes in mRouteTable and starts
 * them. A caller first runs one of the init methods, which sets mBaseContext and drops invalid
 * keys. Opening then builds an ActivityRoute, and match finds a table key with the same host,
 * segment count and literal segments. It builds an Intent carrying typed path values, query
 * parameters, route extras and the full url under KEY_URL. The open-type switch picks a plain
 * start or startActivityForResult from an Activity, a support Fragment or a platform Fragment, and
 * the public open methods report failure as false instead of throwing.
 */
package com.midavik.android.common.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import cn.campusapp.router.exception.InvalidRoutePathException;
import cn.campusapp.router.exception.RouteNotFoundException;
import cn.campusapp.router.route.ActivityRoute;
import cn.campusapp.router.route.IRoute;
import cn.campusapp.router.router.BaseRouter;
import cn.campusapp.router.router.IActivityRouteTableInitializer;
import cn.campusapp.router.utils.UrlUtils;

import com.midavik.android.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 *  Activity 路由：把 url 匹配到路由表中的 Activity，生成 Intent 并启动。
 *
 *
 */
public class ChrActivityRouter extends BaseRouter {

	private static final String TAG = "Router";
	/**
	 * Single shared instance returned by getSharedRouter; the route table and base context live on
	 * it, so routes registered through it are seen by every caller that uses it.
	 */
	static ChrActivityRouter mSharedActivityRouter = new ChrActivityRouter();
	/**
	 * Static, so setMatchScheme changes the scheme accepted by canOpenTheUrl for every instance,
	 * not only the one it is called on.
	 */
	private static String MATCH_SCHEME = "activity";
	/**
	 * Extra key under which match stores the full original url; it is written last, so no path,
	 * query or extra value can overwrite it.
	 */
	public static final String KEY_URL = "key_and_activity_router_url";

	static {
		// Sets the inherited static route type; canOpenTheRoute compares against it by exact
		// class, so a subclass of ActivityRoute is not accepted.
		CAN_OPEN_ROUTE = ActivityRoute.class;
	}

	public static ChrActivityRouter getSharedRouter() {
		return mSharedActivityRouter;
	}

	Context mBaseContext;
	/**
	 * Maps route keys, a host plus literal and :x{name} segments, to Activity classes; filled by
	 * an initializer and pruned of invalid keys.
	 */
	Map<String, Class<? extends Activity>> mRouteTable = new HashMap<String, Class<? extends Activity>>();

	/**
	 * mBaseContext must be set before any open call, because match builds every Intent from it and
	 * a null-context launch starts through it.
	 */
	public void init(Context base, IActivityRouteTableInitializer initializer) {
		mBaseContext = base;
		initActivityRouterTable(initializer);
	}
	/**
	 * Validates keys already placed in mRouteTable directly, without an initializer.
	 */
	public void init(Context base) {
		mBaseContext = base;
		verifyRouterKey(mRouteTable.keySet().iterator());
	}


	public void initActivityRouterTable(IActivityRouteTableInitializer initializer) {
		initializer.initRouterTable(mRouteTable);
		verifyRouterKey(mRouteTable.keySet().iterator());
	}

	/**
	 * Removing through the iterator lets invalid keys be dropped while walking the key set without
	 * a ConcurrentModificationException; a dropped key's Activity can no longer be reached.
	 */
	private void verifyRouterKey(Iterator<String> iterator) {
		while(iterator.hasNext()) {
			String key = iterator.next();
			if (!isActivityRuleValid(key)) {
				Timber.e(new InvalidRoutePathException(key),"");
				// remove the key
				iterator.remove();
			}
		}
	}


	/**
	 * 判断合法性时，用关键字符":"做判断
	 * 格式为 :x{flag}，flag即key，x 为可选的 b/i/f/l/d/s 之一，表示value类型，
	 */
	@Deprecated
	public static boolean isActivityRuleValid(String key){
		// Example: :i{id} and :{name} pass, :x{id} fails because x is not a type letter, and
		// :i{user-id} fails because only letters and digits are allowed inside the braces.
		Pattern pattern = Pattern.compile(":[biflds]?\\{[a-zA-Z0-9]+\\}");
		List<String> segs = UrlUtils.getPathSegments(key);
		List<String> keyList = new ArrayList<>();
		for (String seg : segs) {
			// Literal segments are never checked; only placeholder segments must fit the pattern.
			if (!seg.startsWith(":")) continue;
			if(!pattern.matcher(seg).matches()){
				LogUtil.e("lz", "The key format not match:" + "seg" + seg);
				Timber.e("The key format not match : %s", seg);
				return false;
			}

			// Duplicates are judged on the whole segment text, so :i{id} twice fails while :i{id}
			// and :s{id} differ as strings and both pass.
			if(keyList.contains(seg)){
				LogUtil.e("lz", "The key is duplicated:" + "seg" + seg);
				Timber.e("The key is duplicated : %s", seg);
				return false;
			}

			keyList.add(seg);
		}
		return true;
	}

	@Override
	public IRoute getRoute(String url) {
		return new ActivityRoute.Builder(this)
				.setUrl(url)
				.build();
	}

	public boolean canOpenTheRoute(IRoute route) {
		return CAN_OPEN_ROUTE.equals(route.getClass());
	}

	@Override
	public boolean canOpenTheUrl(String url) {
		// True only when the url's scheme equals MATCH_SCHEME exactly, which is activity unless
		// setMatchScheme changed it.
		return TextUtils.equals(UrlUtils.getScheme(url), MATCH_SCHEME);
	}

	public String getMatchScheme() {
		return MATCH_SCHEME;
	}

	public void setMatchScheme(String scheme) {
		MATCH_SCHEME = scheme;
	}

	public Class<? extends IRoute> getCanOpenRoute() {
		return CAN_OPEN_ROUTE;
	}


	@Override
	public boolean open(IRoute route) {
		boolean result = false;
		if (route instanceof ActivityRoute) {
			ActivityRoute activityRoute = (ActivityRoute) route;
			try {
				// Open type 0 starts normally from the route's Activity, 1 starts for result from
				// that Activity, 2 from a support Fragment and 3 from a platform Fragment; any
				// other value is logged and returns false.
				switch (activityRoute.getOpenType()) {
				case 0:
					// If the route has no Activity, this reaches the null-context branch and
					// starts from mBaseContext in a new task.
					open(activityRoute, activityRoute.getActivity());
					result = true;
					break;

				case 1:
					openForResult(activityRoute, activityRoute.getActivity(),
                            activityRoute.getRequestCode());
					result = true;
					break;

				case 2:
					openForResult(activityRoute, activityRoute.getSupportFragment(),
                            activityRoute.getRequestCode());
					result = true;
					break;

				case 3:
					openForResult(activityRoute, activityRoute.getFragment(),
                            activityRoute.getRequestCode());
					result = true;
					break;
				default:
					Timber.w("Error Open Type");
					result = false;
					break;
				}
			} catch (Exception e) {
				// A RouteNotFoundException for an unmatched url, or any failure while starting,
				// ends here and leaves result false.
				Timber.e(e,"Url route not specified: %s", route.getUrl());
			}
		}
		return result;
	}

	@Override
	public boolean open(String url) {
		// A null context makes the launch go through mBaseContext with FLAG_ACTIVITY_NEW_TASK.
		return open(null, url);
	}

	@Override
	public boolean open(final Context context, String url) {
		IRoute route = getRoute(url);
		if (route instanceof ActivityRoute) {
			final ActivityRoute activityRoute = (ActivityRoute) route;
			try {
				// Any exception, including no matching key, is logged and turned into false
				// instead of propagating.
				open(activityRoute, context);
				return true;
			} catch (Exception e) {
				Timber.e(e, "Url route not specified: %s", route.getUrl());
			}
		}
		return false;
	}

	protected void open(ActivityRoute route, Context context) throws RouteNotFoundException {
		Intent intent = match(route);

		if (intent == null) {
			throw new RouteNotFoundException(route.getUrl());
		} else {
			if (context == null) {
				// Starting an Activity from a non-Activity context requires a new task, so the
				// flag is set on this branch only.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mBaseContext.startActivity(intent);
			} else {
				context.startActivity(intent);
			}

			// -1 means no animation was set; both ids and the route's Activity are required, and
			// the transition is applied after startActivity so it affects this launch.
			if (route.getInAnimation() != -1
                    && route.getOutAnimation() != -1
					&& route.getActivity() != null) {
				route.getActivity().overridePendingTransition(
						route.getInAnimation(), route.getOutAnimation());
			}
		}
	}


	protected void openForResult(ActivityRoute route, Activity context, int requestCode) throws RouteNotFoundException {
		Intent intent = match(route);
		if (intent == null) {
			throw new RouteNotFoundException(route.getUrl());
		}else{
			// Here the transition override comes before the launch, and it needs the route's own
			// Activity, which may differ from context.
			if (route.getInAnimation() != -1
                    && route.getOutAnimation() != -1
					&& route.getActivity() != null) {
				route.getActivity().overridePendingTransition(
						route.getInAnimation(), route.getOutAnimation());
			}
			context.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * Same flow as the Activity overload, but the result is delivered to this support Fragment.
	 */
	protected void openForResult(ActivityRoute route, Fragment context, int requestCode) throws RouteNotFoundException {
		Intent intent = match(route);
		if (intent == null) {
			throw new RouteNotFoundException(route.getUrl());
		}else{
			if (route.getInAnimation() != -1
                    && route.getOutAnimation() != -1
					&& route.getActivity() != null) {
				route.getActivity().overridePendingTransition(
						route.getInAnimation(), route.getOutAnimation());
			}
			context.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * Platform Fragment counterpart of the support-Fragment overload, selected by open type 3.
	 */
	protected void openForResult(ActivityRoute route, android.app.Fragment context, int requestCode) throws RouteNotFoundException {
		Intent intent = match(route);
		if (intent == null) {
			throw new RouteNotFoundException(route.getUrl());
		}else{
			if (route.getInAnimation() != -1
                    && route.getOutAnimation() != -1
					&& route.getActivity() != null) {
				route.getActivity().overridePendingTransition(
						route.getInAnimation(), route.getOutAnimation());
			}
			context.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * 当url 的host、段数或非":"开头的段与路由key不同时，会过滤掉，需特别注意
	 * */
	@Nullable
	private String findMatchedRoute(ActivityRoute url) {
		// 需要校验host和段数是否相等，且不以":"开头的段必须与Key的相等
		List<String> originSegs = url.getPath();
		// Only keys whose host equals the url's host and whose segment count matches are compared,
		// and placeholders match any value. Example: key segments [detail, :i{id}] match url
		// segments [detail, 42] but not [list, 42] or [detail, 42, x].
		Iterator<String> realKeyNodes = mRouteTable.keySet().iterator();
		// The first matching key in HashMap iteration order is returned, so when two keys fit one
		// url the choice does not follow insertion order.
		while (realKeyNodes.hasNext()) {
			String key = realKeyNodes.next();
			List<String> segs = UrlUtils.getPathSegments(key);
			if (TextUtils.equals(UrlUtils.getHost(key),url.getHost()) && originSegs.size() == segs.size()) {


				boolean isHostAndParamsMatch = true;
				for (int i = 0; i < segs.size(); i++) {
					if (segs.get(i).startsWith(":")) continue;

					if (!TextUtils.equals(segs.get(i), originSegs.get(i))) {
						isHostAndParamsMatch = false;
						break;
					}
				}

				if (isHostAndParamsMatch) return key;
			}
		}
		return null;
	}

	private Intent setKeyValueInThePath(String key, String originUrl, Intent i) {
		List<String> realKeyNodes = UrlUtils.getPathSegments(key);
		List<String> originUrlNodes = UrlUtils.getPathSegments(originUrl);

		// Both segment lists are indexed by the same position, which relies on findMatchedRoute
		// having required equal segment counts for this key.
		for (int j = 0; j < realKeyNodes.size(); j++) {
			String keyNode = realKeyNodes.get(j);

			String paramKey;
			if (keyNode.startsWith(":")) {
				// The name lies between the braces and the type letter is the second character.
				// Example: :i{id} with url segment 42 puts the int 42 under id, while :{id} has
				// '{' there and falls to the string default.
				paramKey = keyNode.substring(keyNode.indexOf("{") + 1, keyNode.indexOf("}"));
				switch (keyNode.charAt(1)) {
					case 'i':
						try {
							// An unparsable segment, for example abc here, is logged and the extra
							// is still written, with 0.
							int flag = Integer.parseInt(originUrlNodes.get(j));
							i.putExtra(paramKey, flag);
						} catch (Exception e) {
							Log.e(TAG, "解析整形类型失败 " + originUrlNodes.get(j), e);
							i.putExtra(paramKey, 0);
						}
						break;


					case 'd':
						try {
							double flag = Double.parseDouble(originUrlNodes.get(j));
							i.putExtra(paramKey, flag);
						} catch (Exception e) {
							Log.e(TAG, "解析double类型失败 " + originUrlNodes.get(j), e);
							i.putExtra(paramKey, 0d);
						}
						break;

					case 'b':
						LogUtil.e("lz","boolean");
						try {
							boolean flag = Boolean.parseBoolean(originUrlNodes.get(j));

							LogUtil.i("lz","flag:::"+flag);

							i.putExtra(paramKey, flag);
						} catch (Exception e) {
							Log.e("lz", "解析Boolean类型失败 " + originUrlNodes.get(j), e);
							i.putExtra(paramKey, true);
						}
						break;

					case 'l':
						try {
							long flag = Long.parseLong(originUrlNodes.get(j));
							i.putExtra(paramKey, flag);
						} catch (Exception e) {
							Log.e(TAG, "解析长整形失败 " + originUrlNodes.get(j), e);
							i.putExtra(paramKey, 0L);
						}
						break;

					case 'f':
						try {
							float flag = Float.parseFloat(originUrlNodes.get(j));
							i.putExtra(paramKey, flag);
						} catch (Exception e) {
							Log.e(TAG, "解析浮点类型失败 " + originUrlNodes.get(j), e);
							i.putExtra(paramKey, 0f);
						}
						break;

					case 'c':
						try {
							// 只校验该段能否取到字符，成功时不写入参数
							originUrlNodes.get(j).charAt(0);
						} catch (Exception e) {
							Log.e(TAG, "解析Character类型失败" + originUrlNodes.get(j), e);
							i.putExtra(paramKey, ' ');
						}
						break;
					default:
						// Untyped and s-typed placeholders end here and pass the raw segment text
						// as a String extra.
						i.putExtra(paramKey, originUrlNodes.get(j));
				}
			}
		}
		return i;
	}

	private Intent setOptionParams(String originUrl, Intent i) {
		// Each query parameter becomes a String extra; because this runs after
		// setKeyValueInThePath, a name equal to a path placeholder overwrites that typed value.
		HashMap<String,String> opts = UrlUtils.getParameters(originUrl);
		for(String key:opts.keySet()){
			i.putExtra(key, opts.get(key));
		}
		return i;
	}

	private Intent setExtras(Bundle extras, Intent i) {
		// Route extras are applied last of the three, so they override path and query values that
		// share a key.
		i.putExtras(extras);
		return i;
	}

	@Nullable
	private Intent match(ActivityRoute route) {
		// A null key means no table entry fits the url; callers turn the null Intent into
		// RouteNotFoundException.
		String matchedkey = findMatchedRoute(route);
		Intent i = null;
		if (matchedkey == null) {
			return i;
		}

		Class<?> cls = mRouteTable.get(matchedkey);
		// Built on mBaseContext, so init must have run; the context that launches it is chosen
		// later by the caller.
		i = new Intent(mBaseContext, cls);

		// set the key and value
		i = setKeyValueInThePath(matchedkey, route.getUrl(), i);
		// set the optional params
		i = setOptionParams(route.getUrl(), i);
		// set the extra
		i = setExtras(route.getExtras(), i);

		i.putExtra(KEY_URL,route.getUrl());

		return i;
	}

	public static String getKeyUrl(){
		return KEY_URL;
	}

}
