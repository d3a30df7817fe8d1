/*
 * Version-check response handling and local refresh of the app's reference data. createJson parses
 * the raw body on a worker thread, reads the update level and URL, then posts to the given
 * Handler, which fills the title, content and display frequency and calls one listener method
 * chosen by the level. loadDatabase runs loadData on another worker thread under a class-wide
 * lock. loadData reads each named section of the same parsed jsonObject, replaces the stored copy
 * in the file cache, a DAO table, a DB manager or shared preferences, records that section's
 * version on a VersionBean, and saves the bean at the end. loadData depends on jsonObject already
 * being set, so createJson's parse must finish before loadDatabase is called on an instance built
 * from a string.
 */
package com.midavik.android.common.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.midavik.android.common.db.AboutUsBeanDao;
import com.midavik.android.common.db.ComSizeBeanDao;
import com.midavik.android.common.db.LevelBeanDao;
import com.midavik.android.common.db.SalaryBeanDao;
import com.midavik.android.common.db.SkillBeanDao;
import com.midavik.android.common.db.UserAgreementDao;
import com.midavik.android.common.dbmodel.VersionBean;
import com.midavik.android.common.listener.OnAppUpdateListener;
import com.midavik.android.common.sharedpref.ShareConstant;
import com.midavik.android.common.sharedpref.ShareLite;
import com.midavik.android.common.utils.FileCache;
import com.midavik.android.common.utils.FileUtil;
import com.midavik.android.common.utils.LogSave;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.m.bean.LevelJson;
import com.midavik.android.m.bean.NewIndustryJson;
import com.midavik.android.m.bean.NewPositionJson;
import com.midavik.android.m.bean.SkillJson;
import com.midavik.android.m.json.AboutUSJson;
import com.midavik.android.m.json.BHotJobJson;
import com.midavik.android.m.json.CHotJobJson;
import com.midavik.android.m.json.CompanySizeJson;
import com.midavik.android.m.json.FilterJson;
import com.midavik.android.m.json.HotKeyWordJson;
import com.midavik.android.m.json.HotLocationJson;
import com.midavik.android.m.json.IndustryJson;
import com.midavik.android.m.json.LocationJson;
import com.midavik.android.m.json.NewFilterJson;
import com.midavik.android.m.json.PositionJson;
import com.midavik.android.m.json.QuestionJson;
import com.midavik.android.m.json.SalaryJson;
import com.midavik.android.m.json.UserAgreementJson;
import com.midavik.android.m.json.WelfareJson;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.midavik.android.m.newdb.FilterDBManager;
import com.midavik.android.m.newdb.HotKeyWordDBManager;
import com.midavik.android.m.newdb.HotLocationDBManager;
import com.midavik.android.m.newdb.IndustryDBManager;
import com.midavik.android.m.newdb.LocationDBManager;
import com.midavik.android.m.newdb.NewIndustryDBManager;
import com.midavik.android.m.newdb.NewPositionDBManager;
import com.midavik.android.m.newdb.PositionDBManager;
import com.midavik.android.m.newdb.WelfareBaseDBManager;
import com.midavik.android.m.newdb.newfilter.NewFilterDBManager;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONObject;

public class VersionModel {
    public int code = -1;
    public String msg;
    public String rt;

    /**
     * Read with optInt, so a missing or non-numeric "updateLevel" gives 0, which takes the
     * no-update branch in createJson.
     */
    public int updateLevel;//1、强制更新；2、提示更新；其他数字：无需更新
    public String lastAppURL;//最新APP的地址
    public String updateContent;//更新内容
    public String updateTitle;//更新标题
    /**
     * Filled on the Handler's thread from "displayFrequency"; 0 when the key is absent.
     */
    public int updateTime;//提示显示频率

    /**
     * Raw response text; only createJson parses it, and an empty or null value leaves jsonObject
     * untouched.
     */
    public String bodyJson;
    /**
     * Shared by createJson and loadData. It stays null after the String constructor until
     * createJson parses bodyJson, and it holds an empty object after the no-arg constructor, in
     * which case loadData finds no sections.
     */
    JSONObject jsonObject;

    public VersionModel(String json) {
        this.bodyJson = json;
    }

    public VersionModel() {
        jsonObject = new JSONObject();
    }

    /**
     * Returns at once; the work happens on a new thread. Because the lock is the Class object
     * rather than this instance, loads started from different VersionModel objects also run one
     * after another, so their clear-then-insert steps on the same tables never interleave.
     */
    public void loadDatabase() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //这里只能是个同步锁，同步锁，同步锁，保证执行下面这个方法同一时刻获得锁的线程只能有一个，其余会阻塞
                synchronized (VersionModel.class) {
                    loadData();
                }
            }
        }).start();
    }

    /**
     * Both the parse and the callback run asynchronously; the caller learns the result only
     * through the listener posted to handler.
     */
    public void createJson(final Handler handler, final OnAppUpdateListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(bodyJson)) {
                    try {
                        // If parsing throws, the exception is swallowed: jsonObject keeps its
                        // earlier value, and updateLevel stays at its default 0, so the listener
                        // later gets onNoNeedUpdate.
                        jsonObject = NBSJSONObjectInstrumentation.init(bodyJson);
                        updateLevel = jsonObject.optInt("updateLevel");
                        lastAppURL = jsonObject.optString("lastAppURL");
                    } catch (Exception e) {
                    }
                }
                // Guarantees a non-null object for the optString calls in the posted runnable and
                // for loadData, even when the body was empty or failed to parse.
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                // Without both a handler and a listener nothing is reported, though jsonObject has
                // still been set for loadData.
                if (handler != null && listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // These three fields are filled on the Handler's thread just before
                            // the callback, so the listener always sees them set; missing keys
                            // yield empty strings or 0.
                            updateTitle = jsonObject.optString("latestVersion");
                            updateContent = jsonObject.optString("featureWord");
                            updateTime = jsonObject.optInt("displayFrequency");
                            // Example: a body of {"updateLevel":2} gives onTipUpdate; 1 gives
                            // onForceUpdate; any other value, including 0 from a missing key,
                            // gives onNoNeedUpdate.
                            if (updateLevel == 1) {
                                listener.onForceUpdate(VersionModel.this);
                            } else if (updateLevel == 2) {
                                listener.onTipUpdate(VersionModel.this);
                            } else {
                                listener.onNoNeedUpdate(VersionModel.this);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Each section below has a public parsed object and a private raw JSONObject. The parsed
     * object stays null unless loadData found that section in the response.
     */
    public AboutUSJson aboutUSJson;
    private JSONObject aboutUS;

    public LevelJson levelJson;
    private JSONObject level;

    public SkillJson skillJson;
    private JSONObject proskill;

    public BHotJobJson bHotJobJson;
    private JSONObject bHotJob;

    public CHotJobJson cHotJobJson;
    private JSONObject cHotJob;

    public QuestionJson questionJson;
    private JSONObject question;

    /**
     * Only the raw object is kept; its "data" string goes straight into shared preferences.
     */
    private JSONObject auth;

    public WelfareJson welfareJson;
    private JSONObject welfare;

    public FilterJson filterJson;
    private JSONObject filterDB;

    public NewFilterJson newFilterJson;
    private JSONObject newFilterDB;


    public HotKeyWordJson hotKeyWordJson;
    private JSONObject hotKeyWordDB;

    public HotLocationJson hotLocationJson;
    private JSONObject hotLocationDB;
    public IndustryJson industryJson;
    private JSONObject industryDB;
    public PositionJson positionJson;
    private JSONObject positionDB;

    public SalaryJson salaryJson;
    private JSONObject salaryDB;
    /**
     * No parsed field; loadData binds it into a local NewSalaryModel instead.
     */
    private JSONObject newSalary;

    public UserAgreementJson userAgreementJson;
    private JSONObject userAgreement;

    public CompanySizeJson companySizeJson;
    private JSONObject size;

    public LocationJson locationJson;
    private JSONObject locationDB;

    public NewIndustryJson newIndustryJson;
    private JSONObject newIndustry;

    public NewPositionJson newPositionJson;
    private JSONObject newPosition;

    /**
     * Must run after jsonObject is set; if it is still null, every optJSONObject call throws, each
     * block's catch logs it, and only the saved bean is written. Each section has its own try, so
     * one bad section does not stop the others. A version is copied onto the bean only after that
     * section's data is handled, so a failed or missing section keeps its previously saved
     * version.
     */
    final void loadData() {
        //下面用来存入数据库
        Context context = ServiceProvider.getApplication();
        // Starting from the saved bean keeps the versions of sections absent from this response; a
        // new bean is used only when none was stored.
        VersionBean bean = FileUtil.getVersionBean();
        if(bean==null){
            bean=new VersionBean();
        }
        try {
            // optJSONObject returns null for a missing or non-object key, so the whole section is
            // skipped and the cached data stays as it was.
            bHotJob = jsonObject.optJSONObject("bHotJob");
            if (bHotJob != null) {
                bHotJobJson = new BHotJobJson();
                bHotJobJson.parseJson(bHotJob);
                if (bHotJobJson.bHotJobList != null && bHotJobJson.bHotJobList.size() > 0) {
                    // Saved only when the list has entries, yet the version at the next step is
                    // recorded even for an empty list.
                    FileCache.save(context, bHotJobJson.bHotJobList, "B_search_native_hotwords");
                }
                bean.bHotJob = bHotJobJson.version;
            }
        } catch (Exception e) {
            LogUtil.e("VERSIONDB_ERROR", "bHotJob:" + e.getMessage());
        }

        try {
            newSalary = jsonObject.optJSONObject("newSalary");
            LogUtil.i("lz","newsalary==null"+(newSalary==null));
            if(newSalary!=null){
                // Serialises the section back to text so fastjson can bind it to NewSalaryModel.
                String test = newSalary instanceof JSONObject ? NBSJSONObjectInstrumentation.toString( newSalary ) : newSalary.toString();
                NewSalaryModel salaryModel = JSON.parseObject(test, NewSalaryModel.class);
                LogUtil.i("lz","data:"+(null != salaryModel && null != salaryModel.data ? salaryModel.data.size() : 0));
                if(null != salaryModel && null != salaryModel.data && salaryModel.data.size() > 0){
                    // Replaces the "JOBSALARY" cache only when the parsed data has at least one
                    // entry.
                    FileCache.save(context,salaryModel.data, "JOBSALARY");
                }
                // Reads the cache back only to log its size. An exception here or at the version
                // step is caught below and leaves bean.newSalary unchanged.
                ArrayList d=(ArrayList) FileCache.load(context,"JOBSALARY");
                LogUtil.i("lz","data:"+d.size());
                bean.newSalary = salaryModel.version;
            }
        }catch (Exception e){
            // Logged at info level under the "lz" tag, not under VERSIONDB_ERROR like the other
            // sections.
            LogUtil.i("lz","newsalart error:"+e.toString());
        }

        try {
            // Same flow as bHotJob, but it uses a different cache key, so the two hot-job lists
            // are stored separately.
            cHotJob = jsonObject.optJSONObject("cHotJob");
            if (cHotJob != null) {
                cHotJobJson = new CHotJobJson();
                cHotJobJson.parseJson(cHotJob);
                if (cHotJobJson.cHotJobList != null && cHotJobJson.cHotJobList.size() > 0) {
                    FileCache.save(context, cHotJobJson.cHotJobList, "search_native_hotwords");
                }
                bean.cHotJob = cHotJobJson.version;
            }
        } catch (Exception e) {
            LogUtil.e("VERSIONDB_ERROR", "cHotJob:" + e.getMessage());
        }

        try {
            question = jsonObject.optJSONObject("question");
            if (question != null) {
                questionJson = new QuestionJson();
                questionJson.parseJson(question);
                // Unlike the hot-job sections, the version is recorded only when the list is
                // non-empty.
                if (questionJson.defaultQuestionList != null && questionJson.defaultQuestionList.size() > 0) {
                    FileCache.save(context, questionJson.defaultQuestionList, "intelligent_default_question");
                    bean.question = questionJson.version;
                }
            }
        } catch (Exception e) {
            LogUtil.e("VERSIONDB_ERROR", "intelligent_default_question:" + e.getMessage());
        }

        try {
            aboutUS = jsonObject.optJSONObject("aboutUS");
            if (aboutUS != null) {
                aboutUSJson = new AboutUSJson();
                aboutUSJson.parseJson(aboutUS);
                if (aboutUSJson.aboutList != null && aboutUSJson.aboutList.size() > 0) {
                    AboutUsBeanDao dao = new AboutUsBeanDao();
                    // The table is emptied before the insert. If the insert throws, the catch
                    // leaves bean.aboutUS at its old value.
                    dao.clearTable();
                    dao.insert(aboutUSJson.aboutList);
                    bean.aboutUS = aboutUSJson.version;
                    LogSave.getInstance().writeLog("aboutUS_FINISH");
                    LogUtil.e("AboutUSDBManager", "AboutUSDBManager");
                }
            }
        } catch (Exception e) {
            LogUtil.e("VERSIONDB_ERROR", "AboutUSDBManager:" + e.getMessage());
        }

        try {
            auth = jsonObject.optJSONObject("auth");
            if (auth != null) {
                // No emptiness check: a section with no "data" key stores an empty string, and
                // "version" is recorded either way.
                String authStr = auth.optString("data");
                bean.auth = auth.optString("version");
                ShareLite.put(ShareConstant.AUTH_STR, authStr);
            }
        } catch (Exception e) {
            LogUtil.e("VERSIONDB_ERROR", "authDBManager:" + e.getMessage());
        }


        try {
            welfare = jsonObject.optJSONObject("welfare");
            if (welfare != null) {
                welfareJson = new WelfareJson();
                welfareJson.parseJson(welfare);
                if (welfareJson.welfareBeanList != null && welfareJson.welfareBeanList.size() > 0) {
                    WelfareBaseDBManager.getInstance(context).clear();
                    WelfareBaseDBManager.getInstance(context).addMulti(welfareJson.welfareBeanList);
                    bean.welfare = welfareJson.version;
                    LogUtil.e("WelfareBaseDBManager", "WelfareBaseDBManager");
                    LogSave.getInstance().writeLog("WelfareBaseDBManager_FINISH");
                }
            }
        } catch (Exception e) {
            LogUtil.e("VERSIONDB_ERROR", "WelfareDBManager:" + e.getMessage());
        }

        try {
            filterDB = jsonObject.optJSONObject("filterDB");
            // Written before the null check, so this log entry appears even when the response has
            // no filterDB section.
            LogSave.getInstance().writeLog("filterDB_START");
            if (filterDB != null) {
                filterJson = new FilterJson();
                filterJson.parseJson(filterDB);
                if (filterJson.filterList != null && filterJson.filterList.size() > 0) {
                    FilterDBManager.getInstance(context).clear();
                    FilterDBManager.getInstance(context).addMulti(filterJson.filterList);
                    bean.filterDB = filterJson.version;
                    LogUtil.e("FilterDBManager", "FilterDBManager");
                }
            }
        } catch (Exception e) {
            LogUtil.e("VERSIONDB_ERROR", "FilterDBManager:" + e.getMessage());
        }

        try {
            // The JSON key is "newFilter", not the field's name.
            newFilterDB = jsonObject.optJSONObject("newFilter");
            if (newFilterDB != null) {
                newFilterJson = new NewFilterJson();
                newFilterJson.parseJson(newFilterDB);
                if (newFilterJson.newFilterBeanList != null && newFilterJson.newFilterBeanList.size() > 0) {
                    // Each section backed by a DB manager follows the same pattern: clear first,
                    // then add the whole list, then record the version.
                    NewFilterDBManager.getInstance(context).clear();
                    NewFilterDBManager.getInstance(context).addMulti(newFilterJson.newFilterBeanList);
                    bean.newFilter = newFilterJson.version;
                }
            }
        } catch (Exception e) {
            LogUtil.e("VERSIONDB_ERROR", "NewFilterDBManager:" + e.getMessage());
        }

        try {
            hotKeyWordDB = jsonObject.optJSONObject("hotKeyWordDB");
            if (hotKeyWordDB != null) {
                hotKeyWordJson = new HotKeyWordJson();
                hotKeyWordJson.parseJson(hotKeyWordDB);
                if (hotKeyWordJson.hotKeyWordList != null && hotKeyWordJson.hotKeyWordList.size() > 0) {
                    HotKeyWordDBManager.getInstance(context).clear();
                    HotKeyWordDBManager.getInstance(context).addMulti(hotKeyWordJson.hotKeyWordList);
                    bean.hotKeyWordDB = hotKeyWordJson.version;
                    LogUtil.e("HotKeyWordDBManager", "HotKeyWordDBManager");
                }
            }
        } catch (Exception e) {
            LogUtil.e("VERSIONDB_ERROR", "HotKeyWordDBManager:" + e.getMessage());
        }
        try {
            // A failure here is logged with the same "LocationDBManager" label as the locationDB
            // section below.
            hotLocationDB = jsonObject.optJSONObject("hotLocationDB");
            if (hotLocationDB != null) {
                hotLocationJson = new HotLocationJson();
                hotLocationJson.parseJson(hotLocationDB);
                if (hotLocationJson.hotLocationList != null && hotLocationJson.hotLocationList.size() > 0) {
                    HotLocationDBManager.getInstance(context).clear();
                    HotLocationDBManager.getInstance(context).addMulti(hotLocationJson.hotLocationList);
                    bean.hotLocationDB = hotLocationJson.version;
                }
            }
        } catch (Exception e) {
            LogUtil.e("VERSIONDB_ERROR", "LocationDBManager:" + e.getMessage());
        }
        try {
            industryDB = jsonObject.optJSONObject("industryDB");
            if (industryDB != null) {
                industryJson = new IndustryJson();
                industryJson.parseJson(industryDB);
                if (industryJson.industryList != null && industryJson.industryList.size() > 0) {
                    IndustryDBManager.getInstance(context).clear();
                    IndustryDBManager.getInstance(context).addMulti(industryJson.industryList);
                    bean.industryDB = industryJson.version;
                    LogUtil.e("IndustryDBManager", "IndustryDBManager");
                }
            }
        } catch (Exception e) {
            LogUtil.e("VERSIONDB_ERROR", "IndustryDBManager:" + e.getMessage());
        }

        try {
            positionDB = jsonObject.optJSONObject("positionDB");
            if (positionDB != null) {
                positionJson = new PositionJson();
                positionJson.parseJson(positionDB);
                if (positionJson.positionList != null && positionJson.positionList.size() > 0) {
                    PositionDBManager.getInstance(context).clear();
                    PositionDBManager.getInstance(context).addMulti(positionJson.positionList);
                    bean.positionDB = positionJson.version;
                    LogUtil.e("PositionDBManager", "PositionDBManager");
                }
            }
        } catch (Exception e) {
            LogUtil.e("VERSIONDB_ERROR", "PositionDBManager:" + e.getMessage());
        }

        try {
            proskill = jsonObject.optJSONObject("proskill");
            if (proskill != null) {
                skillJson = new SkillJson();
                skillJson.parseJson(proskill);
                if (skillJson.newSkillList != null && skillJson.newSkillList.size() > 0) {
                    SkillBeanDao dao = new SkillBeanDao();
                    dao.clearTable();
                    dao.insert(skillJson.newSkillList);
                    bean.proSkill = skillJson.version;
                }
            }
        } catch (Exception e) {
            LogUtil.e("VERSIONDB_ERROR", "SkillDBManager:" + e.getMessage());
        }

        try {
            level = jsonObject.optJSONObject("level");
            if (level != null) {
                levelJson = new LevelJson();
                levelJson.parseJson(level);
                if (levelJson.newLevelList != null && levelJson.newLevelList.size() > 0) {
                    LevelBeanDao dao = new LevelBeanDao();
                    dao.clearTable();
                    dao.insert(levelJson.newLevelList);
                    bean.level = levelJson.version;
                }
            }
        } catch (Exception e) {
            LogUtil.e("VERSIONDB_ERROR", "LevelDBManager:" + e.getMessage());
        }

        try {
            salaryDB = jsonObject.optJSONObject("salaryDB");
            if (salaryDB != null) {
                // Like newSalary, this section is bound with fastjson from text rather than
                // through a parseJson method.
                String test = salaryDB instanceof JSONObject ? NBSJSONObjectInstrumentation.toString( salaryDB ) : salaryDB.toString();
                salaryJson = JSON.parseObject(test, SalaryJson.class);
                if (salaryJson.data != null && salaryJson.data.size() > 0) {
                    SalaryBeanDao dao = new SalaryBeanDao();
                    dao.clearTable();
                    // Rows are inserted in the form returned by convertSalary, not the bound data
                    // list itself.
                    dao.insert(salaryJson.convertSalary());
                    bean.salaryDB = salaryJson.version;
                    LogUtil.e("SalaryDBManager", "SalaryDBManager");
                }
            }
        } catch (Exception e) {
            LogUtil.e("VERSIONDB_ERROR", "SalaryDBManager:" + e.getMessage());
        }

        try {
            userAgreement = jsonObject.optJSONObject("userAgreement");
            if (userAgreement != null) {
                userAgreementJson = new UserAgreementJson();
                userAgreementJson.parseJson(userAgreement);
                if (userAgreementJson.userAgreementList != null && userAgreementJson.userAgreementList.size() > 0) {
                    if (userAgreementJson.userAgreementList != null) {
                        UserAgreementDao dao = new UserAgreementDao();
                        // Replaces the whole agreement table; the version is recorded only after a
                        // non-empty list is stored.
                        dao.clearTable();
                        dao.insert(userAgreementJson.userAgreementList);
                    }
                    bean.userAgreement = userAgreementJson.version;
                    LogUtil.e("userAgreement", "userAgreement");
                }
            }
        } catch (Exception e) {
            LogUtil.e("VERSIONDB_ERROR", "userAgreement:" + e.getMessage());
        }

        try {
            size = jsonObject.optJSONObject("size");
            if (size != null) {
                companySizeJson = new CompanySizeJson();
                companySizeJson.parseJson(size);
                // The list field on CompanySizeJson is itself named companySizeJson.
                if (companySizeJson.companySizeJson != null && companySizeJson.companySizeJson.size() > 0) {
                    if (companySizeJson.companySizeJson != null) {
                        ComSizeBeanDao dao = new ComSizeBeanDao();
                        dao.clearTable();
                        dao.insert(companySizeJson.companySizeJson);
                    }
                    bean.size = companySizeJson.version;
                    LogUtil.e("SizeBaseDBManager", "SizeBaseDBManager");
                }
            }
        } catch (Exception e) {
            LogUtil.e("VERSIONDB_ERROR", "SizeBaseDBManager:" + e.getMessage());
        }
        try {
            locationDB = jsonObject.optJSONObject("locationDB");
            if (locationDB != null) {
                locationJson = new LocationJson();
                locationJson.parseJson(locationDB);
                if (locationJson.locationList != null && locationJson.locationList.size() > 0) {
                    // This manager is cleared and filled through clears and addMultisAll rather
                    // than clear and addMulti.
                    LocationDBManager.getInstance(context).clears();
                    LocationDBManager.getInstance(context).addMultisAll(locationJson.locationList);
                    bean.locationDB = locationJson.version;
                    LogUtil.e("LocationDBManager", "LocationDBManager");
                }
            }
        } catch (Exception e) {
            LogUtil.e("VERSIONDB_ERROR", "LocationDBManager:" + e.getMessage());
        }

        try {
            // Keys "newIndustry" and "newPosition" feed separate managers from "industryDB" and
            // "positionDB", so old and new catalogs are stored side by side.
            newIndustry = jsonObject.optJSONObject("newIndustry");
            if (newIndustry != null) {
                newIndustryJson = new NewIndustryJson();
                newIndustryJson.parseJson(newIndustry);
                if (newIndustryJson.newIndustryBeanList != null && newIndustryJson.newIndustryBeanList.size() > 0) {
                    NewIndustryDBManager.getInstance(context).clear();
                    NewIndustryDBManager.getInstance(context).addMulti(newIndustryJson.newIndustryBeanList);
                    bean.newIndustry = newIndustryJson.version;
                    LogUtil.e("NewInustryDBManager", "NewInustryDBManager");
                }
            }
        } catch (Exception e) {
            LogUtil.e("VERSIONDB_ERROR", "NewInustryDBManager:" + e.getMessage());
        }

        try {
            newPosition = jsonObject.optJSONObject("newPosition");
            if (newPosition != null) {
                newPositionJson = new NewPositionJson();
                newPositionJson.parseJson(newPosition);
                if (newPositionJson.newPositionList != null && newPositionJson.newPositionList.size() > 0) {
                    // Same clear-then-addMulti replacement as the other manager-backed sections.
                    NewPositionDBManager.getInstance(context).clear();
                    NewPositionDBManager.getInstance(context).addMulti(newPositionJson.newPositionList);
                    bean.newPosition = newPositionJson.version;
                    LogUtil.e("NewPositionDBManager", "NewPositionDBManager");
                }
            }
        } catch (Exception e) {
            LogUtil.e("VERSIONDB_ERROR", "NewPositionDBManager:" + e.getMessage());
        }
        try {
            // Runs even if every section failed, so the bean saved then holds only the earlier
            // versions plus whatever this pass updated.
            FileUtil.saveVersionBean(bean);
            LogUtil.e("VersionDBManager", "RESPONSE:" + bean.toString());
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.e("VERSIONDB_ERROR", "VersionDBManager:" + e.getMessage());
        }
    }
}
