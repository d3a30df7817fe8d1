/*
 * Routes deep-link and push URLs to screens of the app. A parsed Uri enters through processUrl,
 * which checks the scheme. Links with the midavik scheme are split by host into customer, business
 * and common branches; after login checks, each branch hands the whole URL to DisPatcher. Links
 * with http or https go to an external ACTION_VIEW intent. For a pushed URL, filterPushUrl uses
 * the stored role, the selected client and the flags set by intoCMainPage/outCMainPage and
 * intoBMainPage/outBMainPage to choose one of three paths: post the URL as an event to an open
 * main page, relay it through BlankActivity, or process it in place. BlankActivity intents carry a
 * boolean extra set by putUrlDetected, and detectUrl reads that extra to choose between processUrl
 * and filterPushUrl.
 */
package com.midavik.android.common.instance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.midavik.android.b.me.JobManageActivity;
import com.midavik.android.b.me.NewCommunicateSettingActivity;
import com.midavik.android.b.me.PersonalInfoActivity;
import com.midavik.android.b.message.MessageResumeManagerActivity;
import com.midavik.android.b.recommend.B_ResultListActivity;
import com.midavik.android.b.resume.ResumeDetailActivity;
import com.midavik.android.b.resume.ResumeSingleton;
import com.midavik.android.common.activity.MidavikWebViewActivity;
import com.midavik.android.common.dispatcher.DisPatcher;
import com.midavik.android.common.event.PostEventManager;
import com.midavik.android.common.url.UrlMapping;
import com.midavik.android.common.utils.IntentUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.XUtil;
import com.midavik.android.m.detail.CompanyDetailActivity;
import com.midavik.android.m.detail.JobDetailActivity;
import com.midavik.android.m.find.ResultListActivity;
import com.midavik.android.m.main.BlankActivity;
import com.midavik.android.m.main.MainActivity;
import com.midavik.android.m.me.cv.MineResumeListActivity;
import com.midavik.android.m.me.cv.MineResumeNormalEditActivity;
import com.midavik.android.m.message.MessageAttentionActivity;
import com.midavik.android.m.message.MessageDeliverActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Lazily created singleton. All callers reach the same URL mapping table and the same two
 * main-page flags through getInstance, so a flag set by one screen changes how filterPushUrl
 * routes pushes for everyone.
 */
public class UrlManager {
	/**
	 * Assigned on the first getInstance call and never cleared here, so it lives as long as the
	 * class stays loaded.
	 */
	private static UrlManager instance;

	/**
	 * Key of the boolean intent extra written by putUrlDetected and read by isByActivityStart and
	 * detectUrl. The key is the string value shown, not the constant's name. When the extra is
	 * true, detectUrl sends the intent data straight to processUrl and skips filterPushUrl.
	 */
	public final static String NOTBY_ACTIVITY_START = "BY_ACTIVITY_START";
	/**
	 * Schema for deep-linking to the app, e.g.:
	 * <pre><code>midavik://business</code></pre>
	 */
	private static final String SCHEME_MIDAVIK = "midavik";

	/**
	 * Both http and https are handed unchanged to an implicit ACTION_VIEW intent in
	 * processUrlScheme.
	 */
	private static final String SCHEME_HTTP = "http";

	private static final String SCHEME_HTTPS = "https";

	/**
	 * Host values matched in processUrlHost. Each force variant goes to the same path handler as
	 * its plain host. filterPushUrl does not parse hosts; it searches the raw URL for the
	 * substring "force.".
	 */
	private static final String HOST_BUSSINESS = "business";
	private static final String HOST_CUSTOMER = "customer";
	private static final String HOST_COMMON = "common";
	private static final String HOST_FORCE_BUSSINESS = "force.business";
	private static final String HOST_FORCE_CUSTOMER = "force.customer";

	/**
	 * The business and customer path sets share values such as /webview and /message, so the host,
	 * not the path, decides which side a link belongs to.
	 */
	private static final String PATH_B_WEBVIEW = "/webview";
	private static final String PATH_B_RECOMMEND = "/recommend";
	private static final String PATH_B_CVSEARCH = "/cvsearch";
	private static final String PATH_B_CVDETAIL = "/cvdetail";
	private static final String PATH_B_MESSAGE = "/message";
	private static final String PATH_B_CVMANAGE = "/cvmanage";
	private static final String PATH_B_USEREDIT = "/useredit";
	private static final String PATH_B_JOBMANAGE = "/jobmanage";
	private static final String PATH_B_COMPANYDETAIL = "/companydetail";
	private static final String PATH_B_JOBDETAIL = "/jobdetail";
	private static final String PATH_B_COMMUCONFIG = "/commuconfig";

	private static final String PATH_C_WEBVIEW = "/webview";
	private static final String PATH_C_RECOMMEND = "/recommend";
	private static final String PATH_C_JOBSEARCH = "/jobsearch";
	private static final String PATH_C_MESSAGE = "/message";
	private static final String PATH_C_POSTFEEDBACK = "/postfeedback";
	private static final String PATH_C_ENTERPRISEINVITE = "/enterpriseinvite";
	private static final String PATH_C_COMPANY = "/company";
	private static final String PATH_C_JOB = "/job";
	private static final String PATH_C_DISCOVER = "/discover";
	private static final String PATH_C_CVLIST = "/cvlist";
	private static final String PATH_C_CVEDIT = "/cvedit";
	private static final String PATH_C_CVCREATE = "/cvcreate";

	//cvdetail
	private static final String PARAM_B_CVID = "id";
	/**
	 * Query key read (as source) in processUrlBCvdetail; the id key above is shared with the other
	 * detail handlers.
	 */
	private static final String PARAM_B_CVSOURCE = "source";

	//webview
	private static final String PARAM_B_URL = "url";

	//cvsearch
	private static final String PARAM_B_KEYWORD = "keyword";
	/**
	 * The business search parameters are forwarded as raw strings to B_ResultListActivity, with no
	 * parsing.
	 */
	private static final String PARAM_B_CITYID = "cityid";
	private static final String PARAM_B_PID = "pid";
	private static final String PARAM_B_EXPID = "expid";
	private static final String PARAM_B_DEGREEID = "degreeid";
	private static final String PARAM_B_REFRESHID = "refreshid";

	//jobmanage
	private static final String PARAM_B_TYPE = "type";

	//companydetail
	private static final String PARAM_B_COMID = "id";

	//jobdetail
	private static final String PARAM_B_JOBID = "id";

	//customer webview
	private static final String PARAM_C_URL = "url";

	//customer jobSearch
	private static final String PARAM_C_KEYWORD = "keyword";
	/**
	 * cityid and salaryid are parsed to int in startCJobSearch and fall back to -1 when missing or
	 * not numeric.
	 */
	private static final String PARAM_C_CITYID = "cityid";
	private static final String PARAM_C_SALARYID = "salaryid";
	/**
	 * industryid may hold a comma pair, in which case startCJobSearch keeps only the second part.
	 */
	private static final String PARAM_C_INDUSTRYID = "industryid";

	//selected cv and jd
	private static final String PARAM_C_CVID = "id";
	/**
	 * Several parameters share the query key id. Each handler reads only the one it needs, so they
	 * never clash within one link.
	 */
	private static final String PARAM_C_JOBID = "id";
	/**
	 * When present and non-empty, this value replaces the logged-in user's id in
	 * processUrlCCvedit.
	 */
	private static final String PARAM_C_UID = "uid";
	private static final String PARAM_C_COMID = "id";

	/**
	 * Charset for the extra URLDecoder pass applied to the nested url parameter of the webview
	 * links.
	 */
	private static final String CHARSET = "UTF-8";

	/**
	 * Filled once by initUrlMapping in the constructor. processUrlBPath asks it whether a business
	 * URL needs login, using the full URL string.
	 */
	private UrlMapping urlMapping = new UrlMapping();
	
	/**
	 * 是否进入了C入口
	 * */
	boolean hasCustomerMainPage;
	
	/**
	 * 进入C入口主页
	 * */
	public void intoCMainPage(){
		// While this flag is true, filterPushUrl posts customer pushes and common links to
		// postPushToCustomerEvent instead of starting activities.
		hasCustomerMainPage = true;
	}
	
	/**
	 * 退出C入口主页
	 * */
	public void outCMainPage(){
		// Must be called when the customer main page goes away. Otherwise filterPushUrl keeps
		// sending pushes to the customer event instead of relaying them through BlankActivity.
		hasCustomerMainPage = false;
	}
	
	/**
	 * 是否进入了B入口
	 * */
	boolean hasBusinessMainPage;
	
	/**
	 * 进入B入口入口主页
	 * */
	public void intoBMainPage(){
		// While this flag is true, filterPushUrl posts business pushes to postPushToBusinessEvent.
		// For common links it also takes precedence over the customer flag.
		hasBusinessMainPage = true;
	}
	
	/**
	 * 退出B入口入口主页
	 * */
	public void outBMainPage(){
		// Counterpart of intoBMainPage. Leaving the flag set keeps business pushes on the event
		// route.
		hasBusinessMainPage = false;
	}

	/**
	 * Private, so getInstance is the only way to obtain an instance; the mapping table is
	 * initialised exactly once, here.
	 */
	private	UrlManager() {
		urlMapping.initUrlMapping();
	}

	/**
	 * Creates the instance on the first call; every later call returns that same object and its
	 * state.
	 */
	public static UrlManager getInstance() {
		if (instance == null) {
			instance = new UrlManager();
		}

		return instance;
	}

	/**
	 * Used by processUrlBPath through getInstance to check login requirements.
	 */
	public UrlMapping getUrlMapping() {
		return urlMapping;
	}

	/**
	 * Entry point for a parsed link. A null uri is only logged, and nothing is launched.
	 */
	public void processUrl(Activity activity, Uri uri) {
		if (uri != null) {
			processUrlScheme(activity, uri);
		} else {
			LogUtil.e("uri is empty");
		}
	}

	/**
	 * Compares the scheme exactly as Uri returns it, using equals against the three constants. Any
	 * other scheme, including null, ends in the invalid-scheme log.
	 */
	private void processUrlScheme(Activity activity, Uri uri) {
		String scheme = uri.getScheme();
		LogUtil.e("SCHEME="+scheme);

		// Runs before the scheme check, so the app is brought to the front for every link, even
		// one whose scheme is then rejected.
		XUtil.Packet().bringToFront();

		if (SCHEME_MIDAVIK.equals(scheme)) {
			processUrlHost(activity, uri);
		} else if (SCHEME_HTTP.equals(scheme)) {
			// The link leaves the app: the system resolves the implicit VIEW intent, for example
			// to a browser. Starting from an Activity means no NEW_TASK flag is set here, unlike
			// the http branch of filterPushUrl.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(uri);
			activity.startActivity(intent);
		} else if (SCHEME_HTTPS.equals(scheme)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(uri);
			activity.startActivity(intent);
		} else {
			LogUtil.e("SCHEME invalidate");
		}
	}

	/**
	 * An empty host is logged. An unknown host falls to the default branch, so the link is
	 * silently ignored.
	 */
	private void processUrlHost(final Activity activity, final Uri uri) {
		String host = uri.getHost();
		LogUtil.e("host="+host);

		if (!TextUtils.isEmpty(host)) {
			SelectClientInstance.getSelectClientInstance().isSelectJobClient();
			switch (host) {
			// customer and force.customer reach the same handler, so the force prefix makes no
			// difference once the link arrives here.
			case HOST_CUSTOMER :
				processUrlCPath(activity, uri);
				break;
			case HOST_FORCE_CUSTOMER :
				processUrlCPath(activity, uri);
				break;
			case HOST_BUSSINESS :
				processUrlBPath(activity, uri);
				break;
			case HOST_FORCE_BUSSINESS :
				processUrlBPath(activity, uri);
				break;
			case HOST_COMMON :
				processUrlCommonPath(activity, uri);
				break;
			default:
				break;
			}
		} else {
			LogUtil.e("host is empty");
		}
	}

	/**
	 * Customer links open only when the customer side is logged in; otherwise nothing happens and
	 * nothing is logged. The whole URL string, not just its path, goes to DisPatcher, which picks
	 * the target.
	 */
	private void processUrlCPath(Activity activity, Uri uri) {
		final boolean customerlogined = UserInstance.getUserInstance().isCLogin();
		if (customerlogined) {
			LogUtil.e("path="+uri.getPath());
			DisPatcher.open(activity, uri.toString());
		}
	}

	private void processUrlFCPath(Activity activity, Uri uri) {
	}

	/**
	 * Taken together, the two empty branches mean a business link opens when the mapping says it
	 * needs no login, or when both the stored B main login flag and the live B login are true. For
	 * example, a link needing login with the stored flag true but isBLogin false lands in the
	 * second branch and is dropped.
	 */
	private void processUrlBPath(Activity activity, Uri uri) {
		final boolean paramkeyBMainlogined = SPUtil.getParamkeyBMainLogin();
		// links are ignored while login state does not allow opening them
		if (!paramkeyBMainlogined && getInstance().getUrlMapping().isUrlBusinessNeedLogin(uri.toString())) {
		} else if (getInstance().getUrlMapping().isUrlBusinessNeedLogin(uri.toString()) && !UserInstance.getUserInstance().isBLogin()) {
		} else {
			LogUtil.e("path="+uri.getPath());
			DisPatcher.open(activity, uri.toString());
		}
	}

	/**
	 * Common links skip every login check and go straight to DisPatcher.
	 */
	private void processUrlCommonPath(Activity activity, Uri uri) {
		DisPatcher.open(activity, uri.toString());
	}

	private void processUrlFBPath(Activity activity, Uri uri) {
	}

	/**
	 * C端协议
	 * */
	private void processUrlCWebView(final Activity activity, Uri uri) {
		String tempUrl = uri.getQueryParameter(PARAM_C_URL);
		String url = "";
		if (!TextUtils.isEmpty(tempUrl)) {
			try {
				url = URLDecoder.decode(tempUrl, CHARSET);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		LogUtil.e("url="+url);
		if (!TextUtils.isEmpty(url)) {
			startCWebView(activity, url);
		} else {
			LogUtil.e("url is empty");
		}
	}

	/**
	 * The link's parameters are ignored; the customer main screen opens on tab 0.
	 */
	private void processUrlCRecommend(Activity activity, Uri uri) {
		startCRecommend(activity);
	}

	/**
	 * Each missing parameter arrives as null and is handled inside startCJobSearch.
	 */
	private void processUrlCJobSearch(Activity activity, Uri uri) {
		startCJobSearch(activity, uri.getQueryParameter(PARAM_C_KEYWORD), uri.getQueryParameter(PARAM_C_CITYID),uri.getQueryParameter(PARAM_C_SALARYID)
				, uri.getQueryParameter(PARAM_C_INDUSTRYID));
	}

	private void processUrlCMessage(Activity activity, Uri uri) {
		startCMessage(activity);
	}

	private void processUrlCPostfeedback(Activity activity, Uri uri) {
		startCPostfeedback(activity);
	}

	private void processUrlCEnterpriseinvite(Activity activity, Uri uri) {
		startCEnterpriseinvite(activity);
	}

	/**
	 * A company link without an id is only logged; no screen opens.
	 */
	private void processUrlCCompany(Activity activity, Uri uri) {
		String id = uri.getQueryParameter(PARAM_C_COMID);
		if (!TextUtils.isEmpty(id)) {
			startCCompany(activity, id);
		} else {
			LogUtil.e("comId is empty");
		}
	}

	private void processUrlCJob(Activity activity, Uri uri) {
		String id = uri.getQueryParameter(PARAM_C_JOBID);
		if (!TextUtils.isEmpty(id)) {
			startCJob(activity, id);
		} else {
			LogUtil.e("jobId is empty");
		}
	}

	private void processUrlCDiscover(Activity activity, Uri uri) {
		startCDiscover(activity);
	}

	private void processUrlCCvlist(Activity activity, Uri uri) {
		startCCvlist(activity);
	}

	/**
	 * The uid chosen here defaults to the logged-in user's id. A non-empty uid parameter overrides
	 * it, but only the cv id decides whether anything opens.
	 */
	private void processUrlCCvedit(Activity activity, Uri uri) {
		String id = uri.getQueryParameter(PARAM_C_CVID);
		String uid = UserInstance.getUserInstance().getuId();
		String tempuid = uri.getQueryParameter(PARAM_C_UID);
		if (!TextUtils.isEmpty(tempuid)) {
			uid = tempuid;
		}
		if (!TextUtils.isEmpty(id)) {
			startCCvedit(activity, id, uid);
		} else {
			LogUtil.e("cvid is empty");
		}
	}

	private void processUrlCCvcreate(Activity activity, Uri uri) {
		startCCvcreate(activity);
	}

	/**
	 * B端协议
	 * */
	private void processUrlBWebView(Activity activity, Uri uri) {
		String tempUrl = uri.getQueryParameter(PARAM_B_URL);
		String url = "";
		if (!TextUtils.isEmpty(tempUrl)) {
			try {
				url = URLDecoder.decode(tempUrl, CHARSET);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(url)) {
			startBWebView(activity, url);
		} else {
			LogUtil.e("url is empty");
		}
	}

	private void processUrlBRecommend(Activity activity, Uri uri) {
		startBRecommend(activity);
	}

	/**
	 * All six values go through as strings, and null for any that are absent.
	 */
	private void processUrlBCvsearch(Activity activity, Uri uri) {
		startBCvsearch(activity, uri.getQueryParameter(PARAM_B_KEYWORD), uri.getQueryParameter(PARAM_B_CITYID)
				, uri.getQueryParameter(PARAM_B_PID), uri.getQueryParameter(PARAM_B_EXPID), uri.getQueryParameter(PARAM_B_DEGREEID), uri.getQueryParameter(PARAM_B_REFRESHID));
	}

	/**
	 * Only the id decides whether the resume detail opens; an empty id is just logged.
	 */
	private void processUrlBCvdetail(Activity activity, Uri uri) {
		String cvId = uri.getQueryParameter(PARAM_B_CVID);
		uri.getQueryParameter(PARAM_B_CVSOURCE);
		if (!TextUtils.isEmpty(cvId)) {
			startBCvdetail(activity, cvId);
		} else {
			LogUtil.e("id is empty");
		}
	}

	private void processUrlBMessage(Activity activity, Uri uri) {
		startBMessage(activity);
	}

	private void processUrlBCvmanage(Activity activity, Uri uri) {
		startBCvmanager(activity);
	}

	private void processUrlBUseredit(Activity activity, Uri uri) {
		startBUseredit(activity);
	}

	/**
	 * type may be null; it is passed to JobManageActivity unchanged.
	 */
	private void processUrlBJobmanage(Activity activity, Uri uri) {
		String type = uri.getQueryParameter(PARAM_B_TYPE);
		startBJobmanage(activity, type);
	}

	/**
	 * Opens the business company detail with no id, unlike the customer company link.
	 */
	private void processUrlBCompanydetail(Activity activity, Uri uri) {
		startBCompanydetail(activity);
	}

	private void processUrlBJobdetail(Activity activity, Uri uri) {
		String jobId = uri.getQueryParameter(PARAM_B_JOBID);
		if (!TextUtils.isEmpty(jobId)) {
			startBJobdetail(activity, jobId);
		} else {
			LogUtil.e("id is empty");
		}
	}

	private void processUrlBCommuconfig(Activity activity, Uri uri) {
		startBCommuconfig(activity);
	}

	/**
	 * C端start
	 * */
	private void startCWebView(Activity activity, String url) {
		LogUtil.i("lz", "activity == " + (activity==null));
		if (activity == null || activity.isFinishing()) {
			return ;
		}

		Intent intent = new Intent(activity, MidavikWebViewActivity.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}

	private void startCRecommend(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return ;
		}

		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("tab", 0);
		activity.startActivity(intent);
	}

	private void startCJobSearch(Activity activity, String keyword, String cityid, String salaryid, String industryid) {
		if (activity == null || activity.isFinishing()) {
			return ;
		}

		Intent intent = new Intent(activity, ResultListActivity.class);
		intent.putExtra("keyword", keyword);
		// Each numeric extra defaults to -1. Integer.parseInt throws on null and on non-numeric
		// text, and the catch covers both. For example, cityid "12" gives 12, while "abc" or a
		// missing cityid gives -1.
		int cityId = -1;
		try {
			cityId = Integer.parseInt(cityid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		intent.putExtra("cityid", cityId);
		int salaryId = -1;
		try {
			salaryId = Integer.parseInt(salaryid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The extra keys differ in case (cityid versus salaryId and industryId), so the receiving
		// screen must read these exact names.
		intent.putExtra("salaryId", salaryId);
		if (!TextUtils.isEmpty(industryid)) {
			// split never returns null. "3,15" gives two parts, so "15" is stored; "15" gives one
			// part and "1,2,3" gives three, so in both cases the whole string is stored unchanged.
			String[] industryidArray = industryid.split(",");
			if (industryidArray!=null && industryidArray.length == 2) {
				intent.putExtra("industryId", industryidArray[1]);
			} else {
				intent.putExtra("industryId", industryid);
			}
		}

		activity.startActivity(intent);
	}

	private void startCMessage(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return ;
		}

		// Same customer MainActivity as the recommend link, selected by a different tab index (2
		// here, 0 and 1 elsewhere).
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("tab", 2);
		activity.startActivity(intent);
	}

	private void startCPostfeedback(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return ;
		}

		Intent intent = new Intent(activity, MessageDeliverActivity.class);
		activity.startActivity(intent);
	}

	private void startCEnterpriseinvite(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return ;
		}

		Intent intent = new Intent(activity, MessageAttentionActivity.class);
		activity.startActivity(intent);
	}

	private void startCCompany(Activity activity, String id) {
		if (activity == null || activity.isFinishing()) {
			return ;
		}

		Intent intent = new Intent(activity, CompanyDetailActivity.class);
		intent.putExtra("id", id);
		activity.startActivity(intent);
	}

	private void startCJob(Activity activity, String id) {
		if (activity == null || activity.isFinishing()) {
			return ;
		}

		Intent intent = new Intent(activity, JobDetailActivity.class);
		intent.putExtra("id", id);
		activity.startActivity(intent);
	}

	private void startCDiscover(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return ;
		}

		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("tab", 1);
		activity.startActivity(intent);
	}

	private void startCCvlist(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return ;
		}

		Intent intent = new Intent(activity, MineResumeListActivity.class);
		activity.startActivity(intent);
	}

	private void startCCvedit(Activity activity, String id, String uid) {
		if (activity == null || activity.isFinishing()) {
			return ;
		}

		Intent intent = new Intent(activity, MineResumeNormalEditActivity.class);
		intent.putExtra("id", id);
		activity.startActivity(intent);
	}

	private void startCCvcreate(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return ;
		}

		// Creating a CV has its own launcher in IntentUtil rather than an explicit intent here.
		IntentUtil.startCreateCV(activity);
	}

	/**
	 * B端start
	 * */
	private void startBWebView(Activity activity, String url) {
		if (activity == null || activity.isFinishing()) {
			return ;
		}

		Intent intent = new Intent(activity, MidavikWebViewActivity.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}

	private void startBRecommend(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return ;
		}

		// The business main activity is named in full because the imported MainActivity is the
		// customer one.
		Intent intent = new Intent(activity, com.midavik.android.b.main.MainActivity.class);
		intent.putExtra("tab", 0);
		activity.startActivity(intent);
	}

	private void startBCvsearch(Activity activity, String keyword, String cityid, String pid, String expid, String degreeid, String refreshid) {
		if (activity == null || activity.isFinishing()) {
			return ;
		}

		// Unlike the customer search, the ids stay strings, and null extras are put as they are.
		Intent intent = new Intent(activity, B_ResultListActivity.class);
		intent.putExtra("keyword", keyword);
		intent.putExtra("cityid", cityid);
		intent.putExtra("pid", pid);
		intent.putExtra("expid", expid);
		intent.putExtra("degreeid", degreeid);
		intent.putExtra("refreshid", refreshid);
		activity.startActivity(intent);
	}

	private void startBCvdetail(Activity activity, String id) {
		if (activity == null || activity.isFinishing()) {
			return ;
		}

		Intent intent = new Intent(activity, ResumeDetailActivity.class);
		intent.putExtra("id", id);
		// The source reaches the resume detail through shared ResumeSingleton state, not the
		// intent. It is always set to "2" here, whatever the link's source parameter holds.
		ResumeSingleton.getInstance().setSource("2");
		activity.startActivity(intent);
	}

	private void startBMessage(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return ;
		}

		Intent intent = new Intent(activity, com.midavik.android.b.main.MainActivity.class);
		intent.putExtra("tab", 1);
		activity.startActivity(intent);
	}

	private void startBCvmanager(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return ;
		}

		Intent intent = new Intent(activity, MessageResumeManagerActivity.class);
		activity.startActivity(intent);
	}

	private void startBUseredit(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return ;
		}

		Intent intent = new Intent(activity, PersonalInfoActivity.class);
		activity.startActivity(intent);
	}

	private void startBJobmanage(Activity activity, String type) {
		if (activity == null || activity.isFinishing()) {
			return ;
		}

		Intent intent = new Intent(activity, JobManageActivity.class);
		intent.putExtra("type", type);
		activity.startActivity(intent);
	}

	private void startBCompanydetail(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return ;
		}

		// Named in full to avoid clashing with the imported customer CompanyDetailActivity.
		Intent intent = new Intent(activity, com.midavik.android.b.me.CompanyDetailActivity.class);
		activity.startActivity(intent);
	}

	private void startBJobdetail(Activity activity, String id) {
		if (activity == null || activity.isFinishing()) {
			return ;
		}

		Intent intent = new Intent(activity, com.midavik.android.b.me.JobDetailActivity.class);
		intent.putExtra("id", id);
		activity.startActivity(intent);
	}

	private void startBCommuconfig(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return ;
		}

		Intent intent = new Intent(activity, NewCommunicateSettingActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 处理推送url
	 * @param fromActivity
	 * If fromActivity, the URL is processed directly;
	 * otherwise a BlankActivity is opened to carry the URL.
	 * 
	 * If the matching C or B main page exists, the URL is forwarded to it as an event;
	 * otherwise the target is opened.
	 */
	public void filterPushUrl(Context context, String url, boolean fromActivity) {
		// url must be non-null: contains is called on it before any check. All routing below
		// depends on plain substring tests of the raw URL, not on parsing.
		final String role = SPUtil.getRole();
		final boolean selectJobClient = SelectClientInstance.getSelectClientInstance().isSelectJobClient();
		final boolean pushBusiness = url.contains("force.");
		final boolean pushB = url.contains("business/");
		final boolean pushC = url.contains("customer/");

		final boolean paramkeyBMainLogin = SPUtil.getParamkeyBMainLogin();
		final boolean paramkeyCMainLogin = SPUtil.getParamkeyCMainLogin();

		// With no stored role, the push content is dropped: needStartActivity gets a null url, so
		// at most the app is started.
		if (TextUtils.isEmpty(role)) {
			needStartActivity(context, null, fromActivity);
		} else if (pushC) {
			//在C状态下，有可能收到B的消息
			if (selectJobClient) {
				// Customer push while the customer client is selected. An open main page gets the
				// URL as an event with 0. Otherwise a stored C login relays it through
				// BlankActivity, and without that login it goes to needStartActivity.
				if (hasCustomerMainPage) {
					PostEventManager.postPushToCustomerEvent(url, 0);
				} else {
					if (paramkeyCMainLogin) {
						pushToBlankActivity(context, url, fromActivity);
					} else {
						needStartActivity(context, url, fromActivity);
					}
				}
			} else {
				// Customer push while the business client is selected. It is delivered, as a
				// business event with 2, only when it is a force push and the stored B main login
				// holds; every other case reduces to needStartActivity without the URL.
				if (paramkeyBMainLogin) {
					if (pushBusiness) {
						if (hasBusinessMainPage) {
							PostEventManager.postPushToBusinessEvent(url, 2);
						} else {
							if (paramkeyBMainLogin) {
								// With no business main page open, BlankActivity is started
								// without the URL, and the push travels separately as the business
								// event.
								pushToBlankActivity(context, null, fromActivity);
								PostEventManager.postPushToBusinessEvent(url, 2);
							} else {
								needStartActivity(context, null, fromActivity);
							}
						}
					} else {
						needStartActivity(context, null, fromActivity);
					}
				} else {
					needStartActivity(context, null, fromActivity);
				}
			}

		} else if (pushB) {
			// Mirror of the customer case, with the roles swapped: a business push for a selected
			// business client goes to the business event, the BlankActivity relay or
			// needStartActivity.
			if (!selectJobClient) {
				if (hasBusinessMainPage) {
					PostEventManager.postPushToBusinessEvent(url, 0);
				} else {
					if (paramkeyBMainLogin) {
						pushToBlankActivity(context, url, fromActivity);
					} else {
						needStartActivity(context, url, fromActivity);
					}
				}
			} else {
				// Business push while the customer client is selected. Only force pushes with the
				// stored C main login get through, as a customer event with 2.
				if (paramkeyCMainLogin) {
					if (pushBusiness) {
						if (hasCustomerMainPage) {
							PostEventManager.postPushToCustomerEvent(url, 2);
						} else {
							if (paramkeyCMainLogin) {
								pushToBlankActivity(context, null, fromActivity);
								PostEventManager.postPushToCustomerEvent(url, 2);
							} else {
								needStartActivity(context, null, fromActivity);
							}
						}
					} else {
						needStartActivity(context, null, fromActivity);
					}
				} else {
					needStartActivity(context, null, fromActivity);
				}
			}
		} else if (!TextUtils.isEmpty(url)) {
			// For any other non-empty URL, when the app is not running it is relayed through
			// BlankActivity so the link is handled once the app starts.
			if (!XUtil.Packet().isApplicationRunning()) {
				pushToBlankActivity(context, url, fromActivity);
			} else if (url.indexOf("midavik://common") == 0) {
				if (hasBusinessMainPage) {
					PostEventManager.postPushToBusinessEvent(url, 0);
				} else if (hasCustomerMainPage) {
					PostEventManager.postPushToCustomerEvent(url, 0);
				} else {
					DisPatcher.open(url);
				}
			} else if (url.indexOf("http:") == 0 || url.indexOf("https:") == 0) {
				// NEW_TASK is required because context may not be an Activity. A URL with any
				// other prefix is ignored in this branch.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * With fromActivity, a non-empty URL is processed at once on the activity, and a null URL does
	 * nothing. Otherwise only web pages, as judged by UrlMapping.isWebPage, keep their URL through
	 * BlankActivity; in every other case BlankActivity is started without a URL, and only when the
	 * app is not running.
	 */
	public void needStartActivity(Context context, String url, boolean fromActivity) {
		if (fromActivity) {
			if (context instanceof Activity) {
				if (!TextUtils.isEmpty(url)) {
					processUrl((Activity)context, Uri.parse(url));
				}
			}
		} else {
			if (!TextUtils.isEmpty(url) && UrlMapping.isWebPage(url)) {
				pushToBlankActivity(context, url, fromActivity);
			} else {
				if (!XUtil.Packet().isApplicationRunning()) {
					pushToBlankActivity(context, null, fromActivity);
				}
			}
		}
	}

	/**
	 * With fromActivity it behaves like needStartActivity and never starts BlankActivity.
	 * Otherwise it starts BlankActivity as a new task with CLEAR_TOP, carrying the URL as intent
	 * data, after bringing the app forward.
	 */
	public void pushToBlankActivity(Context context, String url, boolean fromActivity) {
		if (fromActivity) {
			if (context instanceof Activity) {
				if (!TextUtils.isEmpty(url)) {
					processUrl((Activity)context, Uri.parse(url));
				}
			}
		} else {
			XUtil.Packet().bringToFront();

			Intent intent = new Intent(context, BlankActivity.class);
			if (!TextUtils.isEmpty(url)) {
				intent.setData(Uri.parse(url));
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Marks the intent so that detectUrl, given this intent, sends its data straight to
			// processUrl instead of running it through filterPushUrl again.
			putUrlDetected(intent);
			context.startActivity(intent);
		}
	}

	/**
	 * Convenience overload that marks the intent with true.
	 */
	public void putUrlDetected(Intent intent) {
		putUrlDetected(intent, true);
	}

	/**
	 * Returns false when the extra is absent, which is the case for intents not built by
	 * putUrlDetected.
	 */
	public boolean isByActivityStart(Intent intent) {
		return intent.getBooleanExtra(NOTBY_ACTIVITY_START, false);
	}

	public void putUrlDetected(Intent intent, boolean detected) {
		intent.putExtra(NOTBY_ACTIVITY_START, detected);
	}

	/**
	 * Handles the data of the activity's launching intent. A null activity, null data or empty
	 * string does nothing. If the extra is true the URL goes to processUrl; otherwise it goes to
	 * filterPushUrl with fromActivity true, where neither pushToBlankActivity nor
	 * needStartActivity starts BlankActivity, so handling stays in this activity or moves to
	 * events.
	 */
	public void detectUrl(Activity activity) {
		if (activity != null) {
			Uri uri = activity.getIntent().getData();
			if (uri != null) {
				String url = uri.toString();
				if (!TextUtils.isEmpty(url)) {
					if (activity.getIntent().getBooleanExtra(NOTBY_ACTIVITY_START, false)) {
						processUrl(activity, uri);
					} else {
						filterPushUrl(activity, url, true);
					}
				}

			}
		}
	}
}
