/*
 * Shows a job-discovery screen: a banner carousel, up to six hot job keywords with an icon, and a
 * list of articles, all taken from one FindContainer. The filters (keyword, city, industry) are
 * read from preferences and the local city and industry databases by loadSubcriptConfig, and
 * getFind sends them to the server. Results go through mHandler to loadSuccess or loadFailed,
 * which switch between the content, error and no-data views. A cached container from ACacheUtil is
 * shown first, and it is kept on screen when a later request fails. Taps on keywords, the icon and
 * the articles open a result list or a web page.
 */
package com.midavik.android.m.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midavik.android.common.ar.view.ARIdentifyActivity;
import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.instance.ShowActiviePopupInstance;
import com.midavik.android.common.instance.ShowAdInstance;
import com.midavik.android.common.instance.ShowSystemTipInstance;
import com.midavik.android.common.instance.UrlManager;
import com.midavik.android.common.listener.OnActivePopupListener;
import com.midavik.android.common.listener.OnSystemTipListener;
import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.ACacheUtil;
import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.ScreenUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.common.webview.BaseH5Activity;
import com.midavik.android.common.widget.banner.BannerViewPager;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.CommonListAdapter;
import com.midavik.android.m.base.ActionBarFragment;
import com.midavik.android.m.bean.LocationBean;
import com.midavik.android.m.bean.NewIndustryBean;
import com.midavik.android.m.listener.OnTabClickListener;
import com.midavik.android.m.main.ChrApplication;
import com.midavik.android.m.model.Article;
import com.midavik.android.m.model.OperationalAds;
import com.midavik.android.m.model.Position;
import com.midavik.android.m.model.container.FindContainer;
import com.midavik.android.m.newdb.LocationDBManager;
import com.midavik.android.m.newdb.NewIndustryDBManager;
import com.midavik.android.m.recommend.MoreCityActivity;
import com.midavik.android.m.util.widget.MidaVikListView;
import com.midavik.android.m.util.widget.MaterialDesignPtrFrameLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class FindFragment extends ActionBarFragment implements ViewTreeObserver.OnPreDrawListener, OnActivePopupListener, OnSystemTipListener, OnTabClickListener {
    private static final int LOAD_SUCCESS = 0;
    private static final int LOAD_FAILED=1;
    private static final int LOAD_FIND=2;
    private BannerViewPager bannerViewPager;
    private MidaVikListView newsListView;
    private NewsAdapter newsAdapter;
    /**
     * Stored as "fId,cId" of the matched industry row; set only by loadSubcriptConfig and passed
     * unchanged to getFind.
     */
    String industryId;
    String cityId;
    private String city;
    int salaryId;
    String keyword;
    private String industry;
    private String salary;
    private MaterialDesignPtrFrameLayout find_ad_fragment;
    Activity activity;
    ScrollView find_scrollview;
    private LinearLayout find_ad_container;
    private LinearLayout find_hot_job_container;
    private ImageView find_hot_job_img;
    private TextView find_hot_job_name;
    private LinearLayout find_hot_job_logo;
    private TextView find_hot_job1;
    private TextView find_hot_job2;
    private TextView find_hot_job3;
    private TextView find_hot_job4;
    private TextView find_hot_job5;
    private TextView find_hot_job6;
    /**
     * Set at the end of onViewCreated setup, so onHiddenChanged touches newsListView only after
     * initView has created it.
     */
    private boolean viewCreated;
    /**
     * Static, so one value is shared by every instance; onResume reads it to decide whether the
     * red point appears.
     */
    public static boolean hasRedPoint=false;
    private View find_error;
    private View find_system_tip;
    private TextView find_system_tip_tv;
    private TextView find_error_system_tip_tv;
    private View find_error_system_tip;
    private View find_nodata;
    private View find_nodata_system_tip;
    private TextView find_nodata_system_tip_tv;
    /**
     * Last container shown, from cache or network; null means nothing is shown yet, and both
     * callbacks of getFind use that to choose between LOAD_SUCCESS and LOAD_FAILED.
     */
    FindContainer findContainer;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so the
     * view updates in loadSuccess and loadFailed run on that thread, not on the network
     * callback's.
     */
    Handler mHandler=new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_SUCCESS:
                    loadSuccess();
                    break;
                case LOAD_FAILED:
                    loadFailed();
                    break;
                case LOAD_FIND:
                    getFind(keyword, cityId, industryId, salaryId);
                    break;
                default:
                    break;
            }
        };
        };
    /**
     * Each call starts a new request with the current filter fields; the int salaryId becomes a
     * string by appending "", so 0 is sent as "0".
     */
    final void getFind(String keyword, String cityId,String industryId,int salaryId) {
        ApiUtils.getQyApiService().getFindV2(keyword,cityId,industryId,salaryId+"").enqueue(new CHrCallBackV2<CommonNet<FindContainer>>() {
            @Override
            public void onSuccess(Response<CommonNet<FindContainer>> response, CommonNet<FindContainer> content) {
                // On success the new container replaces the old one and is cached, so the next
                // initData can show it before the network answers.
                if(ResponseHelperV2.successWithData(content)){
                    FindContainer tempFindContainer=content.data;
                    // Keeps the articles already shown when the new response has none. For
                    // example, a cached container with 5 articles and a response with an empty
                    // list leaves 5 articles on screen, while the banners and hot jobs come from
                    // the response.
                    if(findContainer!=null&&(tempFindContainer.articleList==null||tempFindContainer.articleList.size()==0)){
                        List<Article> articleList = findContainer.articleList;
                        findContainer=content.data;
                        findContainer.articleList=articleList;
                    }else {
                        findContainer=content.data;
                    }
                    ACacheUtil.putFindContainer(findContainer);
                    mHandler.sendEmptyMessage(LOAD_SUCCESS);
                }else {
                    // A failed response with a container already on screen still reports success,
                    // so the old content stays and the refresh spinner is closed.
                    if (findContainer != null) {
                        mHandler.sendEmptyMessage(LOAD_SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(LOAD_FAILED);
                    }
                }

            }

            @Override
            public void onFail(Call<CommonNet<FindContainer>> call, Throwable t) {
                // The same rule holds on a network failure: the error page appears only when
                // nothing has been shown yet.
                if (findContainer != null) {
                    mHandler.sendEmptyMessage(LOAD_SUCCESS);
                } else {
                    mHandler.sendEmptyMessage(LOAD_FAILED);
                }
            }
        });
    }
    /**
     * Binds Article rows to item_layout_news_content; tag chips are built per row and limited to
     * the width left beside the image.
     */
    public class NewsAdapter extends CommonListAdapter<Article> {
        private LayoutInflater layoutInflater;
        /**
         * Computed once from the first row and reused for every later row; 0 means not yet
         * measured.
         */
        private int tagsParentWidth = 0;
        public NewsAdapter(Context context) {
            this.layoutInflater = LayoutInflater.from(context);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The Holder stored in the view's tag keeps recycled rows from repeating the
            // findViewById lookups.
            Holder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_layout_news_content, null);
                holder = new Holder();
                holder.newsTagsParent = (LinearLayout) convertView.findViewById(R.id.news_tags_parent);
                holder.newsTime = (TextView) convertView.findViewById(R.id.news_time);
                holder.newsTitle = (TextView) convertView.findViewById(R.id.news_title);
                holder.newsImage = (ImageView) convertView.findViewById(R.id.news_image);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            Article news = getItem(position);
            holder.newsTitle.setText(news.articleTitle);
            holder.newsTime.setText(news.lastTime);
            ImageLoader.getInstance().displayImage((news.picUrl), holder.newsImage);
            // Must run before contentBuilder, because the tag layout measures against
            // tagsParentWidth.
            initTagsParentWidth(convertView,holder.newsImage,holder.newsTagsParent);
            contentBuilder(holder.newsTagsParent,news.articleTags);

            return convertView;
        }
        /**
         * Width available for tags is the screen width minus the row's side padding minus the
         * image's width and padding. For example, a 1080 screen, row padding 30+30 and an image
         * 300 wide with padding 10+10 give 1080-60-320 = 700. A reported screen width of 0 is
         * replaced by 1000.
         */
        private void initTagsParentWidth(View convertView, View newsImage, View newsTagsParent) {
            if (tagsParentWidth == 0) {
                //获取屏幕宽度
                int w = activity.getWindowManager().getDefaultDisplay().getWidth();
                if(w==0)w=1000;
                //去掉四周的间隙
                w=w- convertView.getPaddingLeft()- convertView.getPaddingRight();
                //减去图片的宽度
                w=w-(newsImage.getLayoutParams().width+newsImage.getPaddingLeft()+newsImage.getPaddingRight());
                tagsParentWidth=w;
            }

        }

        /**
         * Takes at most the first three comma-separated tags and adds each one that still fits in
         * the remaining width.
         */
        private void contentBuilder(LinearLayout newsTagsParent, String articleTags) {
            // Recycled rows still hold the previous article's chips, so they are cleared before
            // any new ones are added.
            newsTagsParent.removeAllViews();
            if (!TextUtils.isEmpty(articleTags)) {
                String[] tags = articleTags.split(",");
                if (tags != null && tags.length != 0) {
                    int count = tags.length > 3 ? 3 : tags.length;
                    int usedW=0;
                    for (int i = 0; i < count; i++) {
                        TextView tv = (TextView) layoutInflater.inflate(R.layout.item_layout_news_tags, null);
                        tv.setText(tags[i]);
                        //动态计算tv需要占用的宽度，包括边框、padding等
                        tv.measure(View.MeasureSpec.makeMeasureSpec(tagsParentWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(tagsParentWidth, View.MeasureSpec.AT_MOST));
                        int twidth=tv.getMeasuredWidth()+tv.getPaddingLeft();
                        // A tag that does not fit is skipped, not used to stop the loop, so a
                        // shorter later tag can still be placed. With 700 available and widths
                        // 300, 500 and 200, the first is added (300 used), the second is skipped
                        // since 500 > 400, and the third is added (500 used). A zero width is
                        // skipped too.
                        if(twidth==0||twidth>tagsParentWidth-usedW) {
                            //放不下，跳过该标签
                            continue;
                        }
                        usedW+=twidth;
                        newsTagsParent.addView(tv);
                    }
                }
            }
        }

        public class Holder {
            public TextView newsTitle;
            public TextView newsTime;
            public TextView content;
            public ImageView newsImage;
            public LinearLayout newsTagsParent;
        }
    }
    /**
     * Shows the cached container at once, if there is one, so the screen is filled before getFind
     * returns.
     */
    private void initData(){
        findContainer=ACacheUtil.getFindContainer();
        if(findContainer!=null){
            showSuccessPage();
        }
    }
    /**
     * Color.parseColor throws IllegalArgumentException when colors is not a parseable color string
     * such as "#FF6600", so that field must hold a valid value.
     */
    private void initPositionIcon(FindContainer.HotPositionIcon hotPositionIcon) {
        ImageLoader.getInstance().displayImage(hotPositionIcon.icon, find_hot_job_img,
                BitmapUtil.buildDisplayImageOptions(R.drawable.industry_logo_load_fail,
                        R.drawable.industry_logo_load_fail, R.drawable.industry_logo_load_fail));
        find_hot_job_name.setText(hotPositionIcon.name);
        find_hot_job_name.setTextColor(Color.parseColor(hotPositionIcon.colors));

    }
    /**
     * Each keyword fills the text view at the same index. Views beyond the list size are hidden.
     * A list longer than six fills the six views with its first six keywords.
     */
    private void initPostions(final List<Position> positions) {
        if(positions==null||positions.size()==0){
            find_hot_job_container.setVisibility(View.GONE);
        }else {
            find_hot_job_container.setVisibility(View.VISIBLE);
            TextView[] hotJobs={find_hot_job1,find_hot_job2,find_hot_job3,find_hot_job4,find_hot_job5,find_hot_job6};
            for(int i=0;i<hotJobs.length;i++){
                // All six views keep their place in the layout because INVISIBLE is used, not
                // GONE.
                hotJobs[i].setVisibility(i<positions.size()?View.VISIBLE:View.INVISIBLE);
            }
            if(positions.size()==1){
                find_hot_job1.setText(positions.get(0).keyWord);
            }else if(positions.size()==2){
                find_hot_job1.setText(positions.get(0).keyWord);
                find_hot_job2.setText(positions.get(1).keyWord);
            }else if(positions.size()==3){
                find_hot_job1.setText(positions.get(0).keyWord);
                find_hot_job2.setText(positions.get(1).keyWord);
                find_hot_job3.setText(positions.get(2).keyWord);
            }else if(positions.size()==4){
                find_hot_job1.setText(positions.get(0).keyWord);
                find_hot_job2.setText(positions.get(1).keyWord);
                find_hot_job3.setText(positions.get(2).keyWord);
                find_hot_job4.setText(positions.get(3).keyWord);
            }else if(positions.size()==5){
                find_hot_job1.setText(positions.get(0).keyWord);
                find_hot_job2.setText(positions.get(1).keyWord);
                find_hot_job3.setText(positions.get(2).keyWord);
                find_hot_job4.setText(positions.get(3).keyWord);
                find_hot_job5.setText(positions.get(4).keyWord);
            }else if(positions.size()>=6){
                find_hot_job1.setText(positions.get(0).keyWord);
                find_hot_job2.setText(positions.get(1).keyWord);
                find_hot_job3.setText(positions.get(2).keyWord);
                find_hot_job4.setText(positions.get(3).keyWord);
                find_hot_job5.setText(positions.get(4).keyWord);
                find_hot_job6.setText(positions.get(5).keyWord);
            }
        }

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Held for the adapter, the inflaters and the web-page launches; the cast assumes the host
        // is an Activity.
        activity=(Activity)context;
    }

    /**
     * The tapped hot-job TextView's own text, set earlier by initPostions, becomes the search
     * keyword, together with the current city.
     */
    private void intentResultListActivity(View view) {
        TextView textView=(TextView)view;
        Intent intent=new Intent(getActivity(), ResultListActivity.class);
        intent.putExtra("keyword",textView.getText().toString());
        intent.putExtra("city", city);
        startActivity(intent);
    }

    /**
     * Empty or null arguments leave their extra out, so the icon tap passes no industryId at all.
     */
    private void intentResultListActivity(String industryId,String keyword) {
        Intent intent=new Intent(getActivity(), ResultListActivity.class);
        if(!TextUtils.isEmpty(keyword)) {
            intent.putExtra("keyword",keyword);
        }
        if(!TextUtils.isEmpty(industryId)){
            intent.putExtra("industryId", industryId);
        }
        intent.putExtra("city",city);
        startActivity(intent);
    }

    /**
     * Request code for the city picker; onActivityResult acts only on this code with RESULT_OK.
     */
    private final static int REQUEST_FIND_SEARCH = 0;
    /**
     * Ratio of banner height to screen width used in initView.
     */
    private static final float SCALEH=0.31574073f;
    @Override
    @Instrumented
    public void onClick(View v) {
        // The three tracking calls run before the switch, and onClickEventExit runs last, so every
        // tracked click is bracketed no matter which case runs.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.back:
                LegoUtil.writeClientLog("find","city");
                Intent moreCityIntent=new Intent(getActivity(), MoreCityActivity.class);
                startActivityForResult(moreCityIntent, REQUEST_FIND_SEARCH);
                break;
            case R.id.search_text:
                LegoUtil.writeClientLog("find","search");
                Intent intent=new Intent(getActivity(), KeywordListActivity.class);
                intent.putExtra("city", city);
                startActivity(intent);
                break;
            case R.id.find_hot_job_logo:
                LegoUtil.writeClientLog("find","hotjobsicon");
                // Joins all hot keywords with single spaces and then drops the trailing space. For
                // example, "A" and "B" build "A B " and then "A B"; an empty list gives "".
                StringBuilder keywords=new StringBuilder();
                for(Position position :findContainer.hotPosition){
                    keywords.append(position.keyWord+" ");
                }
                if(keywords.length()>0){
                    keywords.deleteCharAt(keywords.length()-1);
                }
                intentResultListActivity(null,keywords.toString());
                break;
            case R.id.find_hot_job1:
                LegoUtil.writeClientLog("find","hotjobs-click0");
                intentResultListActivity(v);
                break;
            case R.id.find_hot_job2:
                LegoUtil.writeClientLog("find","hotjobs-click1");
                intentResultListActivity(v);
                break;
            case R.id.find_hot_job3:
                LegoUtil.writeClientLog("find","hotjobs-click2");
                intentResultListActivity(v);
                break;
            case R.id.find_hot_job4:
                LegoUtil.writeClientLog("find","hotjobs-click3");
                intentResultListActivity(v);
                break;
            case R.id.find_hot_job5:
                LegoUtil.writeClientLog("find","hotjobs-click4");
                intentResultListActivity(v);
                break;
            case R.id.find_hot_job6:
                LegoUtil.writeClientLog("find","hotjobs-click5");
                intentResultListActivity(v);
                break;
            case R.id.find_error:
                LegoUtil.writeClientLog("nonet","refresh");
                reload(v);
                break;
            case R.id.news_footer_more:
                LegoUtil.writeClientLog("find","morearticle");
                // Header and footer open the same moreArticle page, only when the container has a
                // non-empty link; without one the tap is logged and nothing opens.
                if(findContainer!=null&&!TextUtils.isEmpty(findContainer.moreArticle)) {
                    BaseH5Activity.startWebViewActivity(activity, findContainer.moreArticle, "find2", "back", "find2", "share");
                }
                break;
            case R.id.news_header_more:

                LegoUtil.writeClientLog("find","more");
                if(findContainer!=null&&!TextUtils.isEmpty(findContainer.moreArticle)) {
                    BaseH5Activity.startWebViewActivity(activity, findContainer.moreArticle, "find2", "back", "find2", "share");
                }
                break;
        }
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode==REQUEST_FIND_SEARCH){
                // The picked city is saved as the sub-city name before loadSubcriptConfig, which
                // reads it back from preferences, so cityId and the title both follow the new
                // choice before the request is sent.
                city=data.getStringExtra("cityName");
                setCityId(city);
                setBackText(city+" ");
                SPUtil.putSubCityName(city);
                loadSubcriptConfig();
                getFind(keyword,cityId,industryId,salaryId);
            }
            super.onActivityResult(requestCode, resultCode, data);

        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration here pairs with unregister in onDestroy, which keeps changeTabEventBus
        // receiving events for the whole life of the fragment.
        EventBus.getDefault().register(this);
        setContentViewResourceId(R.layout.fragment_find);
        super.onCreate(savedInstanceState);
    }

    public void initView(View view) {
        find_scrollview = (ScrollView) view.findViewById(R.id.find_scrollview);
        // The banner's view is added at index 0 of the ad container below, so it sits above the
        // rest of that container.
        bannerViewPager = new BannerViewPager(activity);
        find_system_tip = activity.getLayoutInflater().inflate(R.layout.common_system_tip, null);
        find_system_tip_tv =(TextView) find_system_tip.findViewById(R.id.tv_system_tip);
        find_error = view.findViewById(R.id.find_error);
        find_error_system_tip = find_error.findViewById(R.id.find_error_system_tip);
        find_error_system_tip_tv =(TextView) find_error_system_tip.findViewById(R.id.tv_system_tip);
        find_nodata = view.findViewById(R.id.find_nodata);
        find_nodata_system_tip = find_nodata.findViewById(R.id.find_nodata_system_tip);
        // The no-data tip text is looked up inside the no-data tip's view.
        find_nodata_system_tip_tv =(TextView) find_nodata_system_tip.findViewById(R.id.tv_system_tip);

        find_ad_fragment = (MaterialDesignPtrFrameLayout) view.findViewById(R.id.find_ad_fragment);
        find_ad_container = (LinearLayout) view.findViewById(R.id.find_ad_container);
        find_ad_container.addView(bannerViewPager.getContentView(),0);
        ViewGroup.LayoutParams lp=find_ad_container.getLayoutParams();
       // The height follows the screen width. For example, 1080 wide gives 1080 × 0.31574073 =
       // 340.9999..., and the cast truncates that to 340 pixels.
       lp.height=(int)(ScreenUtil.getScreenW(ChrApplication.mContext)*SCALEH);

        find_hot_job_container = (LinearLayout) view.findViewById(R.id.find_hot_job_container);
        find_hot_job_name = (TextView) view.findViewById(R.id.find_hot_job_name);
        find_hot_job_logo = (LinearLayout) view.findViewById(R.id.find_hot_job_logo);
        find_hot_job_img = (ImageView) view.findViewById(R.id.find_hot_job_img);
        find_hot_job1 = (TextView) view.findViewById(R.id.find_hot_job1);
        find_hot_job2 = (TextView) view.findViewById(R.id.find_hot_job2);
        find_hot_job3 = (TextView) view.findViewById(R.id.find_hot_job3);
        find_hot_job4 = (TextView) view.findViewById(R.id.find_hot_job4);
        find_hot_job5 = (TextView) view.findViewById(R.id.find_hot_job5);
        find_hot_job6 = (TextView) view.findViewById(R.id.find_hot_job6);
        find_error.setOnClickListener(this);

        find_hot_job_logo.setOnClickListener(this);
        find_hot_job1.setOnClickListener(this);
        find_hot_job2.setOnClickListener(this);
        find_hot_job3.setOnClickListener(this);
        find_hot_job4.setOnClickListener(this);
        find_hot_job5.setOnClickListener(this);
        find_hot_job6.setOnClickListener(this);
        // The action bar's right button, labelled "AR" at the end of initView and shown only when
        // the AR switch is on, opens the AR identify screen.
        setEditListener(new View.OnClickListener(){

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                WmdaAgent.onViewClick(v);
                startActivity(new Intent(getActivity(),ARIdentifyActivity.class));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        newsListView = (MidaVikListView) view.findViewById(R.id.news_list);
        newsListView.setListViewSlide(false);
        View header = LayoutInflater.from(activity).inflate(R.layout.item_layout_news_header, null, false);
        newsListView.addHeaderView(header);
        View footer = LayoutInflater.from(activity).inflate(R.layout.item_layout_news_footer, null, false);
        newsListView.addFooterView(footer);
        newsListView.setAdapter(newsAdapter = new NewsAdapter(activity));
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                WmdaAgent.onItemClick(parent, view, position, id);
                LegoUtil.writeClientLog("find","article"+position);
                // The header takes list position 0, so position 1 is article 0. The footer's
                // position, one past the last article, fails the bounds check and opens nothing.
                int i=position-1;
                if(i>=0&&i<findContainer.articleList.size()) {
                    BaseH5Activity.startWebViewActivity(activity, findContainer.articleList.get(i).detailLink, "article", "back", "article", "share");
                    PBIManager.updatePoint(new PBIPointer(PBIConstant.FIND).
                            putPBI(PBIConstant.FIND_ARTICLE, i, findContainer.articleList.get(i).articleId, PBIConstant.DATA_C_ARTICLE));
                }
                NBSEventTraceEngine.onItemClickExit();

            }
        });

        // Header and footer clicks go to onClick; the switch acts on them only when their ids are
        // news_header_more or news_footer_more.
        header.setOnClickListener(this);
        footer.setOnClickListener(this);
        find_scrollview.setFocusable(false);
        setEditVisible(SPUtil.getARSwitch());
       setEditText("AR");
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView must run before the pull handler and the loads below, since they use the views
        // it looks up.
        showActionBar(ShowStyle.LTEXT_MSEARCHTEXT_REDIT, "", 0);
        initView(view);
        find_ad_fragment.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the scroll view is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, find_scrollview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads the filters first, so changes made on other screens are sent
                // with the new request.
                loadSubcriptConfig();
                getFind(keyword, cityId, industryId, salaryId);
            }
        });
        viewCreated=true;
        // Filters are loaded before initData and getFind so the request carries the current city
        // and keyword, while the cached container is drawn at once.
        loadSubcriptConfig();
        initData();
        getFind(keyword,cityId,industryId,salaryId);
        // All three tip views report here before drawing so onPreDraw can set their text gravity.
        find_error_system_tip.getViewTreeObserver().addOnPreDrawListener(this);
        find_nodata_system_tip.getViewTreeObserver().addOnPreDrawListener(this);
        find_system_tip.getViewTreeObserver().addOnPreDrawListener(this);
        ShowActiviePopupInstance.getInstance().register(this);


        ShowSystemTipInstance.getInstance().register(this,2);
        super.onViewCreated(view, savedInstanceState);

    }
    @Override
    public void onResume() {
        LegoUtil.writeClientLog("find","show");
        if(!isHidden()){
            loadSubcriptConfig();
            // The red point is shown only when the ad config holds a non-empty arList and
            // hasRedPoint is true; in every other case it is hidden.
            if(ShowAdInstance.getInstance().getConfigJson()!=null
                    &&ShowAdInstance.getInstance().getConfigJson().data!=null
                    &&ShowAdInstance.getInstance().getConfigJson().data.arList!=null
                    &&ShowAdInstance.getInstance().getConfigJson().data.arList.size()>0) {
                if(hasRedPoint) {
                    setPointVisible(true);
                }else {
                    setPointVisible(false);
                }
            }else{
                setPointVisible(false);
            }
        }
        super.onResume();
    }

    /**
     * 加载订阅条件
     */
    final void loadSubcriptConfig() {
        // cityId and industryId change only when their database lookup finds a row; otherwise they
        // keep their earlier values.
        keyword=SPUtil.getJobName();
        city=SPUtil.getSubCityName();
        if(TextUtils.isEmpty(city)){
            // An empty sub-city name falls back to the general city name.
            city=SPUtil.getCityName();
        }
        setBackText(city+" ");
        LocationBean cityLocation = LocationDBManager.getInstance(ChrApplication.mContext).queryLocationsByName(city);
        if(cityLocation!=null){
            cityId=cityLocation.cId+"";
        }
        salary=SPUtil.getSalaryName();
        industry=SPUtil.getIndustryId();
        NewIndustryBean newIndustryBeenI = NewIndustryDBManager.getInstance(ChrApplication.mContext).queryIndustryByName(industry);
        if(newIndustryBeenI!=null){
            // For example, a row with fId 3 and cId 12 gives "3,12".
            industryId=newIndustryBeenI.fId+","+newIndustryBeenI.cId;
        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Shown again after being hidden, the fragment only rereads the filters; it does not send
        // a new request here.
        if (!hidden&&viewCreated) {
            LegoUtil.writeClientLog("find","show");
            newsListView.setFocusable(false);
            loadSubcriptConfig();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Retries with whatever filters the fields hold now; used by the error page's tap.
     */
    public void reload(View view) {
        getFind(keyword,cityId,industryId,salaryId);
    }
    /**
     * Reached only through LOAD_SUCCESS; a null container here shows the no-data page instead of
     * content. The refresh spinner is closed in both cases.
     */
    protected void loadSuccess() {
        if(findContainer==null) {
            find_error.setVisibility(View.GONE);
            find_nodata.setVisibility(View.VISIBLE);
            LegoUtil.writeClientLog("findfail","show");
            find_ad_fragment.setVisibility(View.GONE);
        }else {
            showSuccessPage();
        }
        find_ad_fragment.refreshComplete();

    }

    /**
     * The article list is replaced only when the container has one, so a null list leaves the
     * earlier rows on screen.
     */
    private void showSuccessPage() {
        find_ad_fragment.setVisibility(View.VISIBLE);
        find_error.setVisibility(View.GONE);
        find_nodata.setVisibility(View.GONE);
        initAds(findContainer.operationalAds);
        initPostions(findContainer.hotPosition);
        FindContainer.HotPositionIcon hotPositionIcon=findContainer.hotPositionIcon;
        if(hotPositionIcon!=null) {
            initPositionIcon(hotPositionIcon);
        }
        if(findContainer.articleList!=null) {
            newsAdapter.setList(findContainer.articleList);
        }
    }

    /**
     * With content already on screen a failure changes nothing visible; only the refresh spinner
     * is closed.
     */
    protected void loadFailed() {
        if(findContainer==null) {
            LegoUtil.writeClientLog("nonet","show");
            find_error.setVisibility(View.VISIBLE);

            find_nodata.setVisibility(View.GONE);
            find_ad_fragment.setVisibility(View.GONE);
            LegoUtil.writeClientLog("findfail","show");
        }
        find_ad_fragment.refreshComplete();
    }


    /**
     * Banner images are shown in list order, so a click position maps straight to the same index
     * in findContainer.operationalAds, read at click time.
     */
    public void initAds(List<OperationalAds> banners) {
        if (banners!=null&&banners.size()!=0) {
            ArrayList<String> urls=new ArrayList<String>();
            for(OperationalAds banner:banners){
                urls.add(banner.imgurl);
            }
            bannerViewPager.setPictureUrls(urls);
            bannerViewPager.getContentView().setVisibility(View.VISIBLE);
            bannerViewPager.setOnItemClickListener(new BannerViewPager.ViewPagerItemListener() {
                @Override
                public void onViewPagerItemClick(int position) {
                    LegoUtil.writeClientLog("find","Advertisement-click"+position);
                    PBIManager.updatePoint(
                            new PBIPointer(PBIConstant.FIND).putPBI(PBIConstant.FIND_BANNER, position, findContainer.operationalAds.get(position).adurl, PBIConstant.DATA_C_BANNER));
                    UrlManager.getInstance().filterPushUrl(getActivity(), findContainer.operationalAds.get(position).adurl, false);
                }
            });
        } else {
            bannerViewPager.getContentView().setVisibility(View.GONE);
        }
    }
    /**
     * cityId changes only when the location lookup returns a row; loadSubcriptConfig, called right
     * after in onActivityResult, sets it again from the saved city.
     */
    private void setCityId(String city) {
        if(StrUtil.isEmpty(city)) {
            LocationBean cityLocation = LocationDBManager.getInstance(ChrApplication.mContext).queryLocationsByName(city);
            if (cityLocation != null) {
                cityId = cityLocation.cId + "";
            }
        }
    }

    @Override
    public boolean onPreDraw() {
        find_system_tip_tv.getViewTreeObserver().removeOnPreDrawListener(this);
        if (find_system_tip_tv.getLineCount() <= 1&&find_error_system_tip_tv.getLineCount() <= 1&&find_nodata_system_tip_tv.getLineCount() <= 1) {
            find_system_tip_tv.setGravity(Gravity.CENTER);
            find_error_system_tip_tv.setGravity(Gravity.CENTER);
            find_nodata_system_tip_tv.setGravity(Gravity.CENTER);
        } else {
            find_system_tip_tv.setGravity(Gravity.NO_GRAVITY);
            find_error_system_tip_tv.setGravity(Gravity.NO_GRAVITY);
            find_nodata_system_tip_tv.setGravity(Gravity.NO_GRAVITY);
        }
        return true;
    }
    @Override
    public void onShow(String message) {

        // Index 0 puts the tip above the banner that initView added earlier.
        find_ad_container.addView(find_system_tip,0);
        find_system_tip.setVisibility(View.VISIBLE);
        find_error_system_tip.setVisibility(View.VISIBLE);
        find_nodata_system_tip.setVisibility(View.VISIBLE);

        // The same message goes to all three tips, so it shows whichever page is visible: content,
        // error or no data.
        find_error_system_tip_tv.setText(message);
        find_nodata_system_tip_tv.setText(message);
        find_system_tip_tv.setText(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTabEventBus(EventManager.ScrollViewEvent event) {
        LogUtil.i("lz", "changeTabEventBus");
        // Scrolls only when the target offset is below defaultDestance (600).
        if(mYDestance<defaultDestance){
            find_scrollview.smoothScrollTo(0, mYDestance);
        }
    }
    private int mYDestance;
    private int defaultDestance=600;

    @Override
    public void onShow(int position, String title, String subTitle) {
        // Only positions 0 and 2 open the active popup; other positions are ignored.
        if (position == 2 ||position==0) {
            DialogUtil.showActivePopup(getActivity(), title, subTitle, null);
        }
    }

    @Override
    public void onTabClick() {
        // Each tab click registers this fragment again with the popup instance, as onViewCreated
        // does at setup.
        ShowActiviePopupInstance.getInstance().register(this);
    }
}
