/*
 * Holds the values entered on the first job-posting form and runs the interactions that fill them:
 * wheel dialogs for degree, experience, salary and work type, and chooser screens for job
 * category, skill category, work area and posting area. Click methods open a dialog or start an
 * activity for a result. The perform*Result methods read a returned intent, update the fields and
 * set the text of the given TextView. performNextClick checks the fields, shows or hides the
 * caution views and calls the presenter only when nothing required is missing. setCaution and
 * setPaymentBean must be called before the salary, posting-area and next-step methods, which use
 * those fields without null checks.
 */
package com.midavik.android.b.logic.module.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.midavik.android.b.job.PostJobFirstActivity;
import com.midavik.android.b.job.PostJobFirstPresenter;
import com.midavik.android.b.job.WorkAreaActivity;
import com.midavik.android.common.activity.CommonChooseActivity;
import com.midavik.android.common.creater.DataCreateFactory;
import com.midavik.android.common.model.BaseModel;
import com.midavik.android.common.model.FirstModel;
import com.midavik.android.common.model.SecondModel;
import com.midavik.android.common.utils.BussinessDialogUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.m.bean.LocationBean;
import com.midavik.android.m.json.PreparePostJobJson;
import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;
import com.midavik.android.m.listener.OnSingleWheelWithIdOkClickListener;
import com.midavik.android.m.main.ChrApplication;
import com.midavik.android.m.newdb.LocationDBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页互动逻辑交互处理
 */

public class PostJobFirstInteract {
    /**
     * Job title; set from outside through setJobName and only checked for emptiness in
     * performNextClick.
     */
    private String jobName;

    /**
     * Shown label and id of the chosen degree, kept as a pair: the wheel callback in
     * performDegreeRequireClick updates both together, and the label is also passed to the wheel
     * as its preset value.
     */
    private String defaultDegree = "本科";
    private String degreeId = "5";

    /**
     * Null until the experience wheel is confirmed, so performNextClick flags experience as
     * missing until then; workExpId starts at "-1" and is replaced together with the label.
     */
    private String defaultWorkExp;
    private String workExpId = "-1";

    /**
     * Whole salary amounts as decimal strings, multiples of 1000 when set by the salary wheel,
     * e.g. "8000"; they must parse as integers or performSalaryRangeClick throws
     * NumberFormatException.
     */
    String minSalary, maxSalary;

    /**
     * Category labels and their comma-separated id lists as returned by the chooser screen; the
     * click methods send only the last id of each list back as the preselected item.
     */
    private String defaultJobType, defaultSkillType, jobTypeIds, skillTypeIds;

    /**
     * Label and id of the work type, preset to a default pair and replaced together by
     * performWorkTypeClick.
     */
    private String defaultWorkType = "全职";
    private String workTypeId = "1";

    /**
     * Free-text address that goes with workPlaceBeans; performNextClick requires both.
     */
    private String workPlaceDetail;
    /**
     * Current posting-area selection, one entry per chosen city with its province;
     * performPayResult empties and refills this list in place.
     */
    List<PreparePostJobJson.DataBean.JobInfoBean.PayPlaceBean> payPlace;
    private PreparePostJobJson.DataBean.JobInfoBean.WorkPlaceBean workPlaceBeans;
    /**
     * When non-empty, performNextClick accepts an empty payPlace for an unpaid posting, and
     * performPostAreaClick opens nothing in the unpaid case.
     */
    private List<PreparePostJobJson.DataBean.LastPayPlaceBean> lastPayPlace;
    /**
     * Says whether posting is paid and carries the selectable provinces and cities; read without a
     * null check by performPostAreaClick and performNextClick.
     */
    PreparePostJobJson.DataBean.PaymentBean paymentBean;

    /**
     * Caution labels under each form field; performSalaryRangeClick and performNextClick change
     * their visibility, so setCaution must run first.
     */
    private TextView postJobFirstJobNameCaution, postJobFirstWorkExperienceCaution, postJobFirstSalaryRangeCaution, postJobFirstJobCategrayCaution, postJobFirstWorkAreaCaution, postJobFirstPostAreaCaution;

    /**
     * Stores the six caution views; later validations reuse these same instances rather than
     * looking the views up again.
     */
    public void setCaution(TextView postJobFirstJobNameCaution,
                           TextView postJobFirstWorkExperienceCaution,
                           TextView postJobFirstSalaryRangeCaution,
                           TextView postJobFirstJobCategrayCaution,
                           TextView postJobFirstWorkAreaCaution,
                           TextView postJobFirstPostAreaCaution) {
        this.postJobFirstJobNameCaution = postJobFirstJobNameCaution;
        this.postJobFirstWorkExperienceCaution = postJobFirstWorkExperienceCaution;
        this.postJobFirstSalaryRangeCaution = postJobFirstSalaryRangeCaution;
        this.postJobFirstJobCategrayCaution = postJobFirstJobCategrayCaution;
        this.postJobFirstWorkAreaCaution = postJobFirstWorkAreaCaution;
        this.postJobFirstPostAreaCaution = postJobFirstPostAreaCaution;
    }

    public List<PreparePostJobJson.DataBean.JobInfoBean.PayPlaceBean> getPayPlace() {
        return payPlace;
    }

    public void setPayPlace(List<PreparePostJobJson.DataBean.JobInfoBean.PayPlaceBean> payPlace) {
        this.payPlace = payPlace;
    }

    public PreparePostJobJson.DataBean.JobInfoBean.WorkPlaceBean getWorkPlaceBeans() {
        return workPlaceBeans;
    }

    public void setWorkPlaceBeans(PreparePostJobJson.DataBean.JobInfoBean.WorkPlaceBean workPlaceBeans) {
        this.workPlaceBeans = workPlaceBeans;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getDefaultDegree() {
        return defaultDegree;
    }

    public void setDefaultDegree(String defaultDegree) {
        this.defaultDegree = defaultDegree;
    }

    public String getDegreeId() {
        return degreeId;
    }

    public void setDegreeId(String degreeId) {
        this.degreeId = degreeId;
    }

    public String getDefaultWorkExp() {
        return defaultWorkExp;
    }

    public void setDefaultWorkExp(String defaultWorkExp) {
        this.defaultWorkExp = defaultWorkExp;
    }

    public String getWorkExpId() {
        return workExpId;
    }

    public void setWorkExpId(String workExpId) {
        this.workExpId = workExpId;
    }

    public String getMinSalary() {
        return minSalary;
    }

    public void setMinSalary(String minSalary) {
        this.minSalary = minSalary;
    }

    public String getMaxSalary() {
        return maxSalary;
    }

    public void setMaxSalary(String maxSalary) {
        this.maxSalary = maxSalary;
    }

    public String getDefaultJobType() {
        return defaultJobType;
    }

    public String getDefaultSkillType() {
        return defaultSkillType;
    }

    public void setDefaultJobType(String defaultJobType) {
        this.defaultJobType = defaultJobType;
    }

    public void setDefaultSkillType(String defaultSkillType) {
        this.defaultSkillType = defaultSkillType;
    }

    public String getJobTypeIds() {
        return jobTypeIds;
    }

    public void setJobTypeIds(String jobTypeIds) {
        this.jobTypeIds = jobTypeIds;
    }

    public String getSkillTypeIds() {
        return skillTypeIds;
    }

    public void setSkillTypeIds(String skillTypeIds) {
        this.skillTypeIds = skillTypeIds;
    }

    public String getDefaultWorkType() {
        return defaultWorkType;
    }

    public void setDefaultWorkType(String defaultWorkType) {
        this.defaultWorkType = defaultWorkType;
    }

    public String getWorkTypeId() {
        return workTypeId;
    }

    public void setWorkTypeId(String workTypeId) {
        this.workTypeId = workTypeId;
    }

    public String getWorkPlaceDetail() {
        return workPlaceDetail;
    }

    public void setWorkPlaceDetail(String workPlaceDetail) {
        this.workPlaceDetail = workPlaceDetail;
    }

    public List<PreparePostJobJson.DataBean.LastPayPlaceBean> getLastPayPlace() {
        return lastPayPlace;
    }

    public void setLastPayPlace(List<PreparePostJobJson.DataBean.LastPayPlaceBean> lastPayPlace) {
        this.lastPayPlace = lastPayPlace;
    }

    public PreparePostJobJson.DataBean.PaymentBean getPaymentBean() {
        return paymentBean;
    }

    public void setPaymentBean(PreparePostJobJson.DataBean.PaymentBean paymentBean) {
        this.paymentBean = paymentBean;
    }

    /**
     * Opens a degree wheel preset to the current label; on confirm, the view text, label and id
     * (converted from int to string) change together, so the id stays in step with what the user
     * sees.
     */
    public void performDegreeRequireClick(final TextView view) {
        LegoUtil.writeClientLog("postpublish", "schooling");
        DialogUtil.degreeWheel(view.getContext(), defaultDegree, new OnSingleWheelWithIdOkClickListener() {
            @Override
            public void onSingleWheelOkClick(int index, String content, int id) {
                view.setText(content);
                setDefaultDegree(content);
                setDegreeId(id + "");
            }
        });
    }

    /**
     * Same pattern for experience; before the first confirmation the preset passed to the wheel is
     * null.
     */
    public void performWorkExperienceClick(final TextView view) {
        LegoUtil.writeClientLog("postpublish", "experience");
        BussinessDialogUtil.workExperience(view.getContext(), defaultWorkExp, new OnSingleWheelWithIdOkClickListener() {
            @Override
            public void onSingleWheelOkClick(int index, String content, int id) {
                view.setText(content);
                setDefaultWorkExp(content);
                setWorkExpId(id + "");
            }
        });
    }

    /**
     * Opens a two-column salary wheel that works in thousands, converting from the stored whole
     * amounts and back.
     */
    public void performSalaryRangeClick(final TextView view) {
        LegoUtil.writeClientLog("postpublish", "salary");

        // Hides the salary caution as soon as the wheel opens, before any value is confirmed.
        postJobFirstSalaryRangeCaution.setVisibility(View.GONE);

        // Preset of 8 and 13 (in thousands) used when either stored bound is empty.
        int minSal = 8;
        int maxSal = 13;

        if (!TextUtils.isEmpty(minSalary) && !TextUtils.isEmpty(maxSalary)) {
            // Integer division drops the remainder: "8500" becomes 8, so a bound not on a thousand
            // is rounded down in the preset.
            minSal = Integer.parseInt(minSalary) / 1000;
            maxSal = Integer.parseInt(maxSalary) / 1000;
        }
        BussinessDialogUtil.salaryRangeWheel(view.getContext(), minSal + "", maxSal + "", new OnDoubleWheelOkClickListener() {
            @Override
            public void onDoubleWheelOkClick(int position1, String content1, int position2, String content2) {
                // Wheel entries are thousands; "10" and "15" become "10000" and "15000", and the
                // view then shows "10000-15000".
                setMinSalary(Integer.parseInt(content1) * 1000 + "");
                setMaxSalary(Integer.parseInt(content2) * 1000 + "");
                view.setText(minSalary + "-" + maxSalary);
            }
        });
    }

    /**
     * Starts the job-category chooser with request code 1, preselecting the last id of the current
     * selection.
     */
    public void performJobCategaryClick(final TextView view) {
        LegoUtil.writeClientLog("postpublish", "category");
        final Context context = view.getContext();

        String str[];
        // Null and empty id lists both give null; otherwise the list is split on commas.
        str = jobTypeIds == null ? null : !TextUtils.isEmpty(jobTypeIds) ? jobTypeIds.split(",") : null;
        // Takes the last id, e.g. "12,345" gives "345"; an empty array also gives null.
        final String selectID = (str == null || str.length <= 0) ? null : str[str.length - 1];

        // The chooser data is built and the activity started inside a new thread; the view's
        // context must be an Activity or the cast throws ClassCastException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, CommonChooseActivity.class);
                intent.putExtra("third", DataCreateFactory.createData(CommonChooseActivity.ShowStyle.SHOW_B_JOB, selectID));
                intent.putExtra("showstyle", CommonChooseActivity.ShowStyle.SHOW_B_JOB);
                ((Activity) context).startActivityForResult(intent, 1);
            }
        }).start();
    }

    /**
     * Same as the job-category click but for skill categories: extra key "fourth", style
     * SHOW_C_TECHNOLOGIC, request code 100, and no client log is written.
     */
    public void performSkillCategaryClick(final TextView view) {
        final Context context = view.getContext();

        String str[];
        str = skillTypeIds == null ? null : !TextUtils.isEmpty(skillTypeIds) ? skillTypeIds.split(",") : null;
        final String selectID = (str == null || str.length <= 0) ? null : str[str.length - 1];

        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, CommonChooseActivity.class);
                intent.putExtra("fourth", DataCreateFactory.createData(CommonChooseActivity.ShowStyle.SHOW_C_TECHNOLOGIC, selectID));
                intent.putExtra("showstyle", CommonChooseActivity.ShowStyle.SHOW_C_TECHNOLOGIC);
                ((Activity) context).startActivityForResult(intent, 100);
            }
        }).start();
    }

    /**
     * 更新职位类别UI
     */
    public void performCategaryResult(Intent data, TextView view) {
        // Reads the chooser's "result_ids" and "result_names"; the ids are stored as returned, so
        // the next performJobCategaryClick preselects the last of them.
        String ids = data.getStringExtra("result_ids");
        String names = data.getStringExtra("result_names");

        view.setText(names);
        setJobTypeIds(ids);
        setDefaultJobType(names);
    }

    public void performCSkillCategaryResult(Intent data, TextView view) {
        // Skill counterpart; it updates skillTypeIds, which performSkillCategaryClick reads to
        // pick its preselected id.
        String ids = data.getStringExtra("result_ids");
        String names = data.getStringExtra("result_names");

        view.setText(names);
        setSkillTypeIds(ids);
        setDefaultSkillType(names);
    }

    public void performAreaResult(Intent data, TextView view) {
        // Names arrive as an array and ids as one comma-separated string, the same format
        // performWorkAreaClick sends.
        String[] areanames = data.getStringArrayExtra("workarea_areanames");
        String[] areaids = data.getStringExtra("workarea_areaids").split(",");

        // A new bean is assigned even when the names do not number three; it then stays empty but
        // non-null, so the work-area check in performNextClick depends only on workPlaceDetail.
        PreparePostJobJson.DataBean.JobInfoBean.WorkPlaceBean workPlaceBean = new PreparePostJobJson.DataBean.JobInfoBean.WorkPlaceBean();

        // Names and ids are taken by position: index 0 province, 1 city, 2 district.
        if (areanames != null && areanames.length == 3) {
            workPlaceBean.setProvName(areanames[0]);
            workPlaceBean.setCityName(areanames[1]);
            workPlaceBean.setDistName(areanames[2]);

            workPlaceBean.setProvId(areaids[0]);
            workPlaceBean.setCityId(areaids[1]);
            workPlaceBean.setDistId(areaids[2]);
        }

        workPlaceBeans = workPlaceBean;
        setWorkPlaceBeans(workPlaceBeans);
        setWorkPlaceDetail(data.getStringExtra("workarea_detail"));

        // Shows city, district and detail text joined without separators.
        view.setText(workPlaceBean.getCityName() + workPlaceBean.getDistName() + workPlaceDetail);
    }

    /**
     * 更新岗位地点
     */
    public void performPayResult(Intent data, TextView view) {
        // Reads the chooser's tree of provinces and cities; its selected cities become the new
        // posting-area list.
        SecondModel secondModel = (SecondModel) data.getSerializableExtra("second");
        StringBuilder sb = new StringBuilder();

        // With no returned model or no provinces, payPlace is left unchanged but the view is
        // cleared to an empty string.
        if (secondModel != null && secondModel.firstModels != null && !secondModel.firstModels.isEmpty()) {
            if (payPlace == null) {
                payPlace = new ArrayList<>();
            }

            // Clears the existing list object in place, so a list handed to setPayPlace is emptied
            // and refilled rather than replaced.
            payPlace.clear();

            for (int i = 0; i < secondModel.firstModels.size(); i++) {
                FirstModel firstModel = secondModel.firstModels.get(i);
                for (int j = 0; j < firstModel.models.size(); j++) {
                    BaseModel baseModel = (BaseModel) firstModel.models.get(j);
                    // Only selected cities become entries; each copies its province's id and name,
                    // so two cities in one province give two entries with the same province.
                    if (baseModel.isSelect) {
                        PreparePostJobJson.DataBean.JobInfoBean.PayPlaceBean payPlaceBean = new PreparePostJobJson.DataBean.JobInfoBean.PayPlaceBean();
                        payPlaceBean.setProvId(firstModel.id + "");
                        payPlaceBean.setProvName(firstModel.name);
                        payPlaceBean.setCityId(baseModel.id + "");
                        payPlaceBean.setCityName(baseModel.name);
                        payPlace.add(payPlaceBean);
                    }
                }
            }

            // Joins city names with a full-width comma, e.g. cities A and B show as "A，B" with no
            // trailing separator.
            for (int i = 0; i < payPlace.size(); i++) {
                sb.append(payPlace.get(i).getCityName());
                if (i < payPlace.size() - 1) {
                    sb.append("，");
                }
            }
        }
        view.setText(sb.toString());
    }

    /**
     * The work-type wheel gets no preset; the confirmed label and id replace the defaults
     * together.
     */
    public void performWorkTypeClick(final TextView view) {
        LegoUtil.writeClientLog("postpublish", "postnatrue");
        BussinessDialogUtil.comTypeSelect(view.getContext(), new OnSingleWheelWithIdOkClickListener() {
            @Override
            public void onSingleWheelOkClick(int index, String content, int id) {
                view.setText(content);
                setWorkTypeId(id + "");
                setDefaultWorkType(content);
            }
        });
    }

    /**
     * Opens the work-area screen with request code 2, passing the current selection in the format
     * performAreaResult reads back.
     */
    public void performWorkAreaClick(PostJobFirstActivity activity) {
        LegoUtil.writeClientLog("postpublish", "area");
        Intent intent = new Intent(activity, WorkAreaActivity.class);
        String[] areanames = null;

        StringBuilder sb = new StringBuilder();

        // With no area chosen yet, the names extra is null and the ids extra is an empty string;
        // otherwise ids are sent as "provId,cityId,distId".
        if (workPlaceBeans != null) {
            sb.append(workPlaceBeans.getProvId()).append(",").append(workPlaceBeans.getCityId()).append(",").append(workPlaceBeans.getDistId());
            areanames = new String[]{workPlaceBeans.getProvName(), workPlaceBeans.getCityName(), workPlaceBeans.getDistName()};
        }

        intent.putExtra("workarea_areanames", areanames);
        intent.putExtra("workarea_areaids", sb.toString());
        intent.putExtra("workarea_detail", workPlaceDetail);

        activity.startActivityForResult(intent, 2);
    }

    /**
     * Opens the posting-area chooser with request code 3 and a "second" extra, the same key
     * performPayResult reads, preselecting the cities in payPlace.
     */
    public void performPostAreaClick(final PostJobFirstActivity activity) {
        LegoUtil.writeClientLog("postpublish", "pubarea");

        // Paid posting: the chooser always opens and also gets the remaining job points as
        // "totalnum".
        if (paymentBean.isPayment()) {
            Intent intent = new Intent(activity, CommonChooseActivity.class);
            // convertLastPayPlaceBean reshapes payPlace so convertSecondModel can mark matching
            // city ids as selected.
            intent.putExtra("second", convertSecondModel(paymentBean, convertLastPayPlaceBean(payPlace)));
            intent.putExtra("showstyle", CommonChooseActivity.ShowStyle.SHOW_B_AREA);
            intent.putExtra("totalnum", paymentBean.getResidueJobPoint() + "");
            activity.startActivityForResult(intent, 3);
        } else {
            // Unpaid posting with an earlier posting area on record opens nothing; otherwise the
            // chooser opens with the areas held in paymentBean.
            if (lastPayPlace == null || lastPayPlace.isEmpty()) {
                if (paymentBean.getPayPlaces() != null && !paymentBean.getPayPlaces().isEmpty()) {
                    Intent intent = new Intent(activity, CommonChooseActivity.class);
                    intent.putExtra("second", convertSecondModel(paymentBean, convertLastPayPlaceBean(payPlace)));
                    intent.putExtra("showstyle", CommonChooseActivity.ShowStyle.SHOW_B_AREA);
                    activity.startActivityForResult(intent, 3);
                } else {
                    // No pay places known yet: build them from the local location database
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // A progress dialog is shown on the UI thread while the province and
                            // city tables are read in this thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtil.showProgress(activity);
                                }
                            });

                            // Builds one PayPlacesBean per province and, inside it, one L2Bean per
                            // city found by that province's name.
                            List<LocationBean> locationList = LocationDBManager.getInstance(ChrApplication.mContext).queryAllProvinces();
                            List<PreparePostJobJson.DataBean.PaymentBean.PayPlacesBean> payPlacesBeanList = new ArrayList<>();

                            for (int i = 0; i < locationList.size(); i++) {
                                LocationBean pLocationBean = locationList.get(i);

                                PreparePostJobJson.DataBean.PaymentBean.PayPlacesBean payPlacesBean = new PreparePostJobJson.DataBean.PaymentBean.PayPlacesBean();
                                List<PreparePostJobJson.DataBean.PaymentBean.PayPlacesBean.L2Bean> l2BeanList = new ArrayList<>();

                                payPlacesBean.setId(pLocationBean.pId + "");
                                payPlacesBean.setName(pLocationBean.pName);

                                List<LocationBean> cityLocationList = LocationDBManager.getInstance(ChrApplication.mContext).queryAllCity(pLocationBean.pName);

                                for (int j = 0; j < cityLocationList.size(); j++) {
                                    LocationBean locationBean = cityLocationList.get(j);

                                    PreparePostJobJson.DataBean.PaymentBean.PayPlacesBean.L2Bean l2Bean = new PreparePostJobJson.DataBean.PaymentBean.PayPlacesBean.L2Bean();

                                    l2Bean.setId(locationBean.cId + "");
                                    l2Bean.setName(locationBean.cName);

                                    l2BeanList.add(l2Bean);
                                }

                                payPlacesBean.setL2(l2BeanList);
                                payPlacesBeanList.add(payPlacesBean);
                            }

                            // Stores the built list in paymentBean, so a later click takes the
                            // branch above and skips the database whenever the list is non-empty.
                            paymentBean.setPayPlaces(payPlacesBeanList);

                            Intent intent = new Intent(activity, CommonChooseActivity.class);
                            intent.putExtra("second", convertSecondModel(paymentBean, convertLastPayPlaceBean(payPlace)));
                            intent.putExtra("showstyle", CommonChooseActivity.ShowStyle.SHOW_B_AREA);
                            activity.startActivityForResult(intent, 3);

                            // Closes the progress dialog after the chooser has been started.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtil.closeProgress();
                                }
                            });
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * Checks every required field and shows or hides each caution, so all missing fields appear at
     * once rather than stopping at the first.
     */
    public void performNextClick(PostJobFirstPresenter presenter) {
        LegoUtil.writeClientLog("postpublish", "pubnext");

        boolean hasError = false;

        if (TextUtils.isEmpty(jobName)) {
            hasError = true;
            postJobFirstJobNameCaution.setVisibility(View.VISIBLE);
        } else {
            postJobFirstJobNameCaution.setVisibility(View.GONE);
        }

        // Experience counts as missing until its wheel is confirmed, since defaultWorkExp starts
        // null.
        if (TextUtils.isEmpty(defaultWorkExp)) {
            hasError = true;
            postJobFirstWorkExperienceCaution.setVisibility(View.VISIBLE);
        } else {
            postJobFirstWorkExperienceCaution.setVisibility(View.GONE);
        }

        // The salary caution is shown but does not block the next step
        if (TextUtils.isEmpty(minSalary) && TextUtils.isEmpty(maxSalary)) {
            postJobFirstSalaryRangeCaution.setVisibility(View.VISIBLE);
        } else {
            postJobFirstSalaryRangeCaution.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(defaultJobType)) {
            hasError = true;
            postJobFirstJobCategrayCaution.setVisibility(View.VISIBLE);
        } else {
            postJobFirstJobCategrayCaution.setVisibility(View.GONE);
        }

        // The work area needs both a bean and non-empty detail text.
        if (workPlaceBeans == null || TextUtils.isEmpty(workPlaceDetail)) {
            hasError = true;
            postJobFirstWorkAreaCaution.setVisibility(View.VISIBLE);
        } else {
            postJobFirstWorkAreaCaution.setVisibility(View.GONE);
        }

        // A paid posting always requires at least one chosen posting area.
        if (paymentBean.isPayment()) {
            if (payPlace == null || payPlace.isEmpty()) {
                hasError = true;
                postJobFirstPostAreaCaution.setVisibility(View.VISIBLE);
            } else {
                postJobFirstPostAreaCaution.setVisibility(View.GONE);
            }
        } else {
            // An unpaid posting needs a chosen area only when there is no earlier posting area;
            // with one, the caution is hidden regardless of payPlace.
            if (lastPayPlace == null || lastPayPlace.isEmpty()) {// 上次未选择
                if (payPlace == null || payPlace.isEmpty()) {
                    hasError = true;
                    postJobFirstPostAreaCaution.setVisibility(View.VISIBLE);
                } else {
                    postJobFirstPostAreaCaution.setVisibility(View.GONE);
                }
            } else {
                postJobFirstPostAreaCaution.setVisibility(View.GONE);
            }
        }

        // The presenter runs only when no required check failed; the salary caution alone never
        // blocks it.
        if (!hasError) {
            presenter.postJobFirst();
        }
    }

    /**
     * Builds the chooser tree from paymentBean's pay places: each province becomes a FirstModel
     * and each of its cities a BaseModel, marked selected when its id equals the city id of any
     * entry in lastPayPlaceBeans. A null bean or empty place list adds no provinces. Ids are
     * parsed as int, so a non-numeric id throws NumberFormatException.
     */
    public static SecondModel convertSecondModel(PreparePostJobJson.DataBean.PaymentBean paymentBean, List<PreparePostJobJson.DataBean.LastPayPlaceBean> lastPayPlaceBeans) {
        SecondModel secondModel = new SecondModel();

        if (paymentBean != null && paymentBean.getPayPlaces() != null && !paymentBean.getPayPlaces().isEmpty()) {
            for (int i = 0; i < paymentBean.getPayPlaces().size(); i++) {
                PreparePostJobJson.DataBean.PaymentBean.PayPlacesBean payPlacesBean = paymentBean.getPayPlaces().get(i);

                FirstModel firstModel = new FirstModel<>();

                firstModel.id = Integer.parseInt(payPlacesBean.getId());
                firstModel.name = payPlacesBean.getName();

                List<PreparePostJobJson.DataBean.PaymentBean.PayPlacesBean.L2Bean> l2BeanList = payPlacesBean.getL2();

                // A province with no cities is still added, with an empty model list.
                if (l2BeanList != null && !l2BeanList.isEmpty()) {
                    for (int j = 0; j < l2BeanList.size(); j++) {
                        PreparePostJobJson.DataBean.PaymentBean.PayPlacesBean.L2Bean l2Bean = l2BeanList.get(j);

                        BaseModel baseModel = new BaseModel();
                        boolean isSelect = false;
                        if (lastPayPlaceBeans != null && !lastPayPlaceBeans.isEmpty()) {
                            for (int k = 0; k < lastPayPlaceBeans.size(); k++) {
                                // TextUtils.equals also matches two nulls, and the scan stops at
                                // the first match; e.g. city "110" is selected if any entry has
                                // cityId "110".
                                if (TextUtils.equals(l2Bean.getId(), lastPayPlaceBeans.get(k).getCityId())) {
                                    isSelect = true;
                                    break;
                                }
                            }
                        }

                        baseModel.isSelect = isSelect;
                        baseModel.name = l2Bean.getName();
                        baseModel.id = Integer.parseInt(l2Bean.getId());

                        firstModel.models.add(baseModel);
                    }
                }

                secondModel.firstModels.add(firstModel);
            }
        }

        return secondModel;
    }

    /**
     * Copies the province and city ids and names of each entry into the last-pay-place shape; null
     * or empty input gives an empty list, never null, so callers can pass the result straight to
     * convertSecondModel.
     */
    public static List<PreparePostJobJson.DataBean.LastPayPlaceBean> convertLastPayPlaceBean(List<PreparePostJobJson.DataBean.JobInfoBean.PayPlaceBean> payPlaceBeans) {
        List<PreparePostJobJson.DataBean.LastPayPlaceBean> lastPayPlaceBeanList = new ArrayList<>();

        if (payPlaceBeans != null && !payPlaceBeans.isEmpty()) {
            for (int i = 0; i < payPlaceBeans.size(); i++) {
                PreparePostJobJson.DataBean.JobInfoBean.PayPlaceBean payPlaceBean = payPlaceBeans.get(i);

                PreparePostJobJson.DataBean.LastPayPlaceBean lastPayPlaceBean = new PreparePostJobJson.DataBean.LastPayPlaceBean();
                lastPayPlaceBean.setProvName(payPlaceBean.getProvName());
                lastPayPlaceBean.setCityName(payPlaceBean.getCityName());
                lastPayPlaceBean.setProvId(payPlaceBean.getProvId());
                lastPayPlaceBean.setCityId(payPlaceBean.getCityId());

                lastPayPlaceBeanList.add(lastPayPlaceBean);
            }
        }

        return lastPayPlaceBeanList;
    }
}
