/*
 * Drives a multi-page company registration flow for a screen behind CompanyRegistView. Each submit
 * method checks its fields locally, shows a progress dialog and sends one request through
 * ApiUtils. On success it copies the values into the shared userInfoContainer, writes that
 * container to per-user preferences and tells the view to move on. initUserInfo merges incoming
 * data with the cached copy and picks the starting page through fixCurrentPage. The constructor
 * starts an IP location lookup that can prefill the company location, plus a background thread
 * that builds the province/city/area picker lists.
 */
package com.midavik.android.b.logic.companyinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.midavik.android.b.logic.module.ComIndustry;
import com.midavik.android.b.logic.module.ComLocation;
import com.midavik.android.b.logic.module.Company;
import com.midavik.android.b.logic.module.UserInfo;
import com.midavik.android.b.logic.module.container.UserInfoContainer;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBack;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonOK;
import com.midavik.android.common.http.ResponseHelper;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.BaseSPUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.LogSave;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.LocationBean;
import com.midavik.android.m.bean.LocationIpBean;
import com.midavik.android.m.main.ChrApplication;
import com.midavik.android.m.newdb.LocationDBManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CompanyRegistPresenter {

    /**
     * Shared state that every submit callback writes into and that setLocalUserInfo persists. It
     * stays null until initUserInfo, getCompany or getUserInfo sets it, and the submit methods
     * dereference it, so one of those must run first.
     */
    public UserInfoContainer userInfoContainer;
    /**
     * Captured once at construction and appended to the preferences file name, so the cache read
     * and written here belongs to the user who was current when the presenter was created.
     */
    private String userId;
    CompanyRegistView companyRegistView;
    /**
     * When true, submitCompanyDetail skips its warning dialog and saves straight away. It becomes
     * true only when the user taps the first dialog button. A successful submitCompanyInfo with a
     * changed name sets it back to false, so the warning returns for the new name.
     */
    boolean comfirmDialogIsShowed;

    /**
     * The implementation must also be an Activity, because every dialog, progress indicator and
     * the dialer are started by casting it; any other type fails with ClassCastException at the
     * first such call.
     */
    public interface CompanyRegistView {
        public void setSinglePage(boolean isSinglePage);

        public int getCurrentPage();

        public void setCurrentPage(int pageIndex);

        public void submitSuccess();

        public void submitFinshed();

        public void back();
    }

    /**
     * Both init calls are asynchronous (a network callback and a new thread), so the constructor
     * returns before the location prefill or the picker lists exist.
     */
    public CompanyRegistPresenter(CompanyRegistView companyRegistView) {
        userId = UserInstance.getUserInstance().getuId();
        this.companyRegistView = companyRegistView;
        initLocation();
        initLocationsData();
    }

    /**
     * 完善个人信息
     *
     * @param name
     * @param post
     */
    public void submitPersonalInfo(final String name, final String post) {
        // A failed check shows its own toast and sends nothing, so no progress dialog is left
        // open.
        if (checkPersonalInfo(name, post)) {
            DialogUtil.showProgress((Activity) companyRegistView);
            ApiUtils.getQyDomainService().updateBusinessInfo(name, post).enqueue(new CHrCallBackV2<CommonOK>() {
                @Override
                public void onSuccess(Response<CommonOK> response, CommonOK commonOK) {
                    DialogUtil.closeProgress();
                    if (ResponseHelperV2.successToast(commonOK)) {
                        // Name and post reach the shared container and the cache only after the
                        // server accepts them, so a failed request leaves the cached state as it
                        // was.
                        userInfoContainer.userInfo.nickname = name;
                        userInfoContainer.userInfo.position = post;
                        setLocalUserInfo(userInfoContainer);
                        companyRegistView.submitSuccess();
                    } else {
                        ResponseHelper.toastMessage();
                    }
                }

                @Override
                public void onFail(Call<CommonOK> call, Throwable t) {
                    DialogUtil.closeProgress();
                    ResponseHelper.toastMessage();
                }
            });
        }
    }

    /**
     * 保存公司信息
     *
     * @param comName
     * @param sizeId
     * @param typeId
     * @param industy
     * @param id
     */
    public void submitCompanyInfo(final String comName, final int sizeId, final int typeId, final int industy,
                                  final int id) {
        if (checkCompanyInfo(comName, sizeId, typeId, industy, id)) {
            // The new name is written into the container before the request and is not restored on
            // failure. oldComName keeps the earlier value so onSuccess can tell whether the name
            // changed.
            final String oldComName = userInfoContainer.company.comName;
            userInfoContainer.company.comName = comName;
            DialogUtil.showProgress((Activity) companyRegistView);
            ApiUtils.getQyDomainService()
                    .setCompanyInfo(comName, sizeId, typeId, industy + "," + id).enqueue(new CHrCallBackV2<CommonOK>() {
                @Override
                public void onSuccess(Response<CommonOK> response, CommonOK commonOK) {
                    DialogUtil.closeProgress();
                    if (ResponseHelperV2.success(commonOK)) {
                        // A different name clears the flag, so the next submitCompanyDetail shows
                        // the name warning again.
                        if (!comName.equals(oldComName)) {
                            comfirmDialogIsShowed = false;
                        }
                        userInfoContainer.company.comName = comName;
                        userInfoContainer.company.sizeId = sizeId;
                        userInfoContainer.company.typeId = typeId;
                        // get(0) relies on comIndustry holding at least one entry, which
                        // getCompany guarantees when it creates the list. Here id is stored as
                        // induId and industy as bigId.
                        userInfoContainer.company.comIndustry.get(0).induId = id;
                        userInfoContainer.company.comIndustry.get(0).bigId = industy;
                        setLocalUserInfo(userInfoContainer);
                        companyRegistView.submitSuccess();
                    } else {
                        // For code 4 the user is offered a dialog whose only action calls
                        // submitFinshed instead of seeing a toast.
                        if (commonOK.code() == 4) {
                            showGotoCompleteDialog();
                        } else {
                            ResponseHelper.toastMessage(commonOK.message());
                        }
                    }
                }

                @Override
                public void onFail(Call<CommonOK> call, Throwable t) {
                    DialogUtil.closeProgress();
                    ResponseHelper.toastMessage();
                }
            });
        }
    }

    /**
     * 验证公司信息
     *
     * @param comName
     * @param sizeId
     * @param typeId
     * @param induId
     * @param bigId
     */
    public void checkCompany(final String comName, final int sizeId, final int typeId, final int induId, final int bigId) {
        // Runs the same field checks that submitCompanyInfo repeats later, but sends only the name
        // to the server. The other values are carried through the callback unchanged.
        if (checkCompanyInfo(comName, sizeId, typeId, induId, bigId)) {
            DialogUtil.showProgress((Activity) companyRegistView);
            ApiUtils.getQyDomainService().checkCompanyName(comName).enqueue(new CHrCallBackV2<CommonOK>() {
                @Override
                public void onSuccess(Response<CommonOK> response, CommonOK commonOK) {
                    DialogUtil.closeProgress();
                    if (ResponseHelperV2.success(commonOK)) {
                        // showConfirmCompanyDialog submits at once. induId lands in
                        // submitCompanyInfo's industy parameter and bigId in its id parameter.
                        showConfirmCompanyDialog(comName, sizeId, typeId, induId, bigId);
                    } else {
                        // Code 500 opens the dialog offering to dial the support line instead of a
                        // plain toast.
                        if (commonOK.code() == 500) {
                            showPhoneDialog();
                        } else {
                            ResponseHelper.toastMessage(commonOK.message());
                        }
                    }
                }

                @Override
                public void onFail(Call<CommonOK> call, Throwable t) {
                    DialogUtil.closeProgress();
                    ResponseHelper.toastMessage();
                }
            });
        }
    }

    /**
     * 公司地址
     *
     * @param proId
     * @param cityId
     * @param areaId
     * @param detail
     * @param summary
     */
    public void submitCompanyDetail(final int proId, final int cityId, final int areaId, final String detail, final String summary) {
        // Only proId is validated among the location ids; cityId and areaId are sent as given.
        if (checkCompanyDetailInfo(proId, detail, summary)) {
            // Set in memory before the dialog, so it stays even if the user goes back. It reaches
            // the cache only after a successful save in submitCompanyDetailForNext.
            userInfoContainer.company.comAddr = detail;

            SpannableStringBuilder ssb = new SpannableStringBuilder("公司全称保存后无法修改哦~\n" + userInfoContainer.company.comName);
            SpannableStringBuilder gotoPhone = new SpannableStringBuilder("保存");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
            if (!TextUtils.isEmpty(userInfoContainer.company.comName)) {
                // The red span covers just the name after the fixed prefix, e.g. a 14-character
                // prefix and a 6-character name give the range 14 to 20. It is skipped when the
                // name is empty.
                ssb.setSpan(foregroundColorSpan, "公司全称保存后无法修改哦~\n".length(), "公司全称保存后无法修改哦~\n".length() + userInfoContainer.company.comName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Range 0 to 2 covers both characters of the save button label.
            gotoPhone.setSpan(foregroundColorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (comfirmDialogIsShowed) {
                submitCompanyDetailForNext(proId, cityId, areaId, detail, summary);
            } else {
                LegoUtil.writeClientLog("ccomdetail", "save");
                DialogUtil.showTwoButtonDialog((Activity) companyRegistView,
                        ssb,
                        "去修改",
                        gotoPhone,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LegoUtil.writeClientLog("ccomdetail", "savecancel");
                                // Setting the flag before going back is what makes the next
                                // submitCompanyDetail skip this dialog.
                                comfirmDialogIsShowed = true;
                                companyRegistView.back();
                                PBIManager.updatePoint(new PBIPointer(PBIConstant.COMPANY_STEP3).putPBI(PBIConstant.COMPANY_STEP3_DCANCAEL));
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LegoUtil.writeClientLog("ccomdetail", "saveconfirm");
                                // Confirming does not set comfirmDialogIsShowed, so a later call
                                // to submitCompanyDetail shows the dialog again.
                                submitCompanyDetailForNext(proId, cityId, areaId, detail, summary);
                                PBIManager.updatePoint(new PBIPointer(PBIConstant.COMPANY_STEP3).putPBI(PBIConstant.COMPANY_STEP3_DSAVE));
                            }
                        });
            }
        }
    }

    /**
     * Performs the actual address save without any checks; callers validate first through
     * submitCompanyDetail.
     */
    final void submitCompanyDetailForNext(final int proId, final int cityId, final int areaId, final String detail, final String summary) {
        LogSave.getInstance().writeLog("PID: " + proId + " CID:" + cityId + " AID:" + areaId);
        DialogUtil.showProgress((Activity) companyRegistView);
        ApiUtils.getQyDomainService()
                .setCompAddrInfo(proId + "," + cityId + "," + areaId, detail, summary).enqueue(new CHrCallBackV2<CommonOK>() {
            @Override
            public void onSuccess(Response<CommonOK> response, CommonOK commonOK) {
                DialogUtil.closeProgress();
                if (ResponseHelperV2.success(commonOK)) {
                    // Only the ids are updated here; provName, cityName and distName in
                    // comLocation keep whatever they held before.
                    userInfoContainer.company.comLocation.provId = proId;
                    userInfoContainer.company.comLocation.cityId = cityId;
                    userInfoContainer.company.comLocation.distId = areaId;
                    userInfoContainer.company.comAddr = detail;
                    userInfoContainer.company.comDesc = summary;
                    setLocalUserInfo(userInfoContainer);
                    companyRegistView.submitSuccess();
                } else {
                    // Code 4 is handled the same way as in submitCompanyInfo, offering to skip
                    // ahead via submitFinshed.
                    if (commonOK.code() == 4) {
                        showGotoCompleteDialog();
                    } else {
                        ResponseHelper.toastMessage(commonOK.message());
                    }
                }
            }

            @Override
            public void onFail(Call<CommonOK> call, Throwable t) {
                DialogUtil.closeProgress();
                ResponseHelper.toastMessage();
            }
        });
    }

    final void showConfirmCompanyDialog(final String comName, final int sizeId, final int typeId, final int induId, final int bigId) {
        // No confirmation dialog is shown; the company info is submitted directly
        submitCompanyInfo(comName, sizeId, typeId, induId, bigId);
    }

    /**
     * Shown when the server rejects a company name in checkCompany. It logs the event, then offers
     * cancel or a call to support.
     */
    final void showPhoneDialog() {
        LegoUtil.writeClientLog("ccomdetail", "sensitive");
        SpannableStringBuilder ssb = new SpannableStringBuilder("公司全称含有保护名\n或敏感词不可使用，请联系客服\n4001234567");
        SpannableStringBuilder gotoPhone = new SpannableStringBuilder("拨打电话");
        // Range 0 to 4 covers all four characters of the call button label.
        gotoPhone.setSpan(new ForegroundColorSpan(Color.RED), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogUtil.showTwoButtonDialog((Activity) companyRegistView,
                ssb,
                "取消",
                gotoPhone,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LegoUtil.writeClientLog("ccomdetail", "senamend");
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LegoUtil.writeClientLog("ccomdetail", "sencancel");
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call. FLAG_ACTIVITY_NEW_TASK starts it as a separate task.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ((Activity) companyRegistView).startActivity(intent);
                    }
                }
        );
    }

    final void showGotoCompleteDialog() {
        // The single button calls submitFinshed, letting the view leave the flow instead of
        // resubmitting.
        DialogUtil.showOneButtonDialog((Activity) companyRegistView, "你已在其他客户端完成了企业信息创建，将为您跳过相关流程", "跳过", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                companyRegistView.submitFinshed();
            }
        });
    }


    /**
     * Never returns null. Each missing level (container, company, industry list, location) is
     * created on demand, so callers and the initLocation callback can write fields directly.
     */
    public Company getCompany() {
        if (userInfoContainer == null) {
            userInfoContainer = new UserInfoContainer();
        }
        if (userInfoContainer.company == null) {
            userInfoContainer.company = new Company();
        }
        if (userInfoContainer.company.comIndustry == null) {
            userInfoContainer.company.comIndustry = new ArrayList<>();
            // A new list gets one empty entry, which submitCompanyInfo later writes into through
            // get(0).
            userInfoContainer.company.comIndustry.add(new ComIndustry());
        }
        if (userInfoContainer.company.comLocation == null) {
            userInfoContainer.company.comLocation = new ComLocation();
        }
        return userInfoContainer.company;
    }

    /**
     * Same lazy creation as getCompany, but only for the container and userInfo.
     */
    public UserInfo getUserInfo() {
        if (userInfoContainer == null) {
            userInfoContainer = new UserInfoContainer();
        }
        if (userInfoContainer.userInfo == null) {
            userInfoContainer.userInfo = new UserInfo();
        }
        return userInfoContainer.userInfo;
    }

    /**
     * A user counts as present only when its id is non-empty.
     */
    public boolean hasUserInfo(UserInfo userInfo) {
        return userInfo != null && !TextUtils.isEmpty(userInfo.id);
    }

    public boolean hasCompanyInfo(Company company) {
        return company != null && !TextUtils.isEmpty(company.comId);
    }

    /**
     * Chooses the page from the server data and the view's current page. Examples: user only at
     * page 0 goes to 1. Company only at page 0 goes to 3 in single-page mode. Neither goes to 0.
     * User without company at page 3 goes back to 1. Both at page 4 stays at 4.
     */
    public void fixCurrentPage(UserInfoContainer userInfoContainer) {

        boolean hasUser = hasUserInfo(userInfoContainer.userInfo);
        boolean hasCompany = hasCompanyInfo(userInfoContainer.company);
        int currentPage = companyRegistView.getCurrentPage();

        // Single-page mode is set only here and never turned off by this method.
        if (hasCompany && !hasUser) {
            companyRegistView.setSinglePage(true);
        }

        // Branches are tested in order, so with both user and company at page 0 the first branch
        // wins and the page becomes 1, not 3.
        if (hasUser && currentPage <= 0) {
            companyRegistView.setCurrentPage(1);
        } else if (hasCompany && currentPage <= 2) {
            companyRegistView.setCurrentPage(3);
        } else if (!hasUser) {
            companyRegistView.setCurrentPage(0);
        } else if (!hasCompany) {
            companyRegistView.setCurrentPage(1);
        } else {
            companyRegistView.setCurrentPage(currentPage);
        }
    }

    /**
     * Merges the incoming container with the cached copy. Every field that is null, empty or zero
     * in the argument is filled from the cache, so incoming values always win. The result becomes
     * the shared container.
     */
    public void initUserInfo(UserInfoContainer userInfoContainer1) {

        if (userInfoContainer1 == null) {
            userInfoContainer1 = new UserInfoContainer();
        }

        // Called before the nulls below are replaced; hasUserInfo and hasCompanyInfo accept null
        // parts.
        fixCurrentPage(userInfoContainer1);

        if (userInfoContainer1.userInfo == null) {
            userInfoContainer1.userInfo = new UserInfo();
        }

        if (userInfoContainer1.company == null) {
            userInfoContainer1.company = new Company();
        }

        // The cached copy gets the same null defaults, so every read below can dereference company
        // safely.
        UserInfoContainer userInfoContainer = getLocalUserInfo();

        if (userInfoContainer == null) {
            userInfoContainer = new UserInfoContainer();
        }
        if (userInfoContainer.company == null) {
            userInfoContainer.company = new Company();
        }

        if (userInfoContainer.userInfo == null) {
            userInfoContainer.userInfo = new UserInfo();
        }

        if (TextUtils.isEmpty(userInfoContainer1.company.comAddr)) {
            userInfoContainer1.company.comAddr = userInfoContainer.company.comAddr;
        }

        if (TextUtils.isEmpty(userInfoContainer1.company.comDesc)) {
            userInfoContainer1.company.comDesc = userInfoContainer.company.comDesc;
        }

        if (userInfoContainer1.company.comIndustry == null) {
            // The cached list is taken by reference and may itself be null, in which case
            // getCompany later creates one with a single entry.
            userInfoContainer1.company.comIndustry = userInfoContainer.company.comIndustry;
        }
        if (userInfoContainer1.company.comLocation == null) {
            userInfoContainer1.company.comLocation = userInfoContainer.company.comLocation;
        }

        if (TextUtils.isEmpty(userInfoContainer1.company.comName)) {
            userInfoContainer1.company.comName = userInfoContainer.company.comName;
        }

        // Zero counts as unset, e.g. an incoming sizeId of 0 and a cached 3 give 3.
        if (userInfoContainer1.company.sizeId == 0) {
            userInfoContainer1.company.sizeId = userInfoContainer.company.sizeId;
        }

        if (userInfoContainer1.company.typeId == 0) {
            userInfoContainer1.company.typeId = userInfoContainer.company.typeId;
        }

        if (TextUtils.isEmpty(userInfoContainer1.company.sizeName)) {
            userInfoContainer1.company.sizeName = userInfoContainer.company.sizeName;
        }

        if (TextUtils.isEmpty(userInfoContainer1.company.typeName)) {
            userInfoContainer1.company.typeName = userInfoContainer.company.typeName;
        }

        this.userInfoContainer = userInfoContainer1;
    }

    public UserInfoContainer getLocalUserInfo() {
        try {
            // Reads the whole container as one JSON string from the preferences file keyed by
            // userId.
            UserInfoContainer userInfoContainer = JSON.parseObject(BaseSPUtil.getString("B_USERINFO_NAME" + userId, "B_USERINFO_KEY", ""), UserInfoContainer.class);
            if (userInfoContainer != null) {
                return userInfoContainer;
            }
            return null;
        } catch (Exception e) {
        }
        return null;
    }

    public void setLocalUserInfo(UserInfoContainer userInfoContainer) {
        if (userInfoContainer != null) {
            // Overwrites the single stored JSON string with the whole container; a null argument
            // leaves the stored value untouched.
            BaseSPUtil.putString("B_USERINFO_NAME" + userId, "B_USERINFO_KEY", JSON.toJSONString(userInfoContainer));
        }
    }

    /**
     * Checks stop at the first empty field, so at most one toast appears; name is checked before
     * post.
     */
    public boolean checkPersonalInfo(String name, String post) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(ChrApplication.getContext(), "请输入姓名");
        } else if (TextUtils.isEmpty(post)) {
            ToastUtil.showShortToast(ChrApplication.getContext(), "请输入担任岗位");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Returns false with a toast when the name is empty; no other rule is applied.
     */
    public boolean checkCompanyName(String comName) {
        if (TextUtils.isEmpty(comName)) {
            ToastUtil.showShortToast(ChrApplication.getContext(), "请选择公司行业");
            return false;
        }
        return true;
    }


    /**
     * Checks run in the order name, size, type, industry and stop at the first failure. Zero means
     * not chosen, and both industry ids must be non-zero.
     */
    public boolean checkCompanyInfo(String comName, int sizeId, int typeId, int induId, int id) {
        if (TextUtils.isEmpty(comName)) {
            ToastUtil.showShortToast(ChrApplication.getContext(), "请输入公司全称");
        } else if (sizeId == 0) {
            ToastUtil.showShortToast(ChrApplication.getContext(), "请选择公司规模");
        } else if (typeId == 0) {
            ToastUtil.showShortToast(ChrApplication.getContext(), "请选择公司性质");
        } else if (id == 0 || induId == 0) {
            ToastUtil.showShortToast(ChrApplication.getContext(), "请选择公司行业");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Checks run in the order region, address, description, with one toast at most.
     */
    public boolean checkCompanyDetailInfo(int proId, String detail, String summary) {
        if (proId == 0) {
            ToastUtil.showShortToast(ChrApplication.getContext(), "请选择所在地区");
        } else if (TextUtils.isEmpty(detail)) {
            ToastUtil.showShortToast(ChrApplication.getContext(), "请输入详细地址");
        } else if (TextUtils.isEmpty(summary)) {
            ToastUtil.showShortToast(ChrApplication.getContext(), "请输入公司介绍");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Looks up the device's region by IP and may prefill the company location; it runs once, from
     * the constructor.
     */
    public void initLocation() {
        ApiUtils.getAppConfigService().getLocationIp().enqueue(new CHrCallBack<LocationIpBean>() {
            @Override
            public void onSuccess(Response<LocationIpBean> response, LocationIpBean locationIpBean) {
                if  (ResponseHelper.success(locationIpBean)) {
                    // The body is read again from the response before its ids are used.
                    locationIpBean = response.body();
                    if (locationIpBean != null) {
                        String pid = locationIpBean.pid;
                        String cid = locationIpBean.id;
                        // Both province and city ids are needed for the database lookup; otherwise
                        // nothing changes.
                        if (!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(cid)) {
                            LocationBean mQueryCity = LocationDBManager.getInstance(ChrApplication.getContext()).queryCity(pid, cid);
                            if (mQueryCity != null) {
                                ComLocation comLocation = getCompany().comLocation;
                                // All six fields are replaced together when any one id is still
                                // zero, so names always match ids. For example, provId 5 with
                                // cityId 0 is fully overwritten.
                                if (comLocation.provId ==0 || comLocation.cityId == 0 || comLocation.distId ==0) {
                                    comLocation.provId = mQueryCity.pId;
                                    comLocation.cityId = mQueryCity.cId;
                                    comLocation.distId = mQueryCity.aId;
                                    comLocation.provName = mQueryCity.pName;
                                    comLocation.cityName = mQueryCity.cName;
                                    comLocation.distName = mQueryCity.aName;
                                }

                            }
                        }
                    }
                }
            }

            // A failed lookup is ignored, and the location keeps its current values.
            @Override
            public void onFail(Call<LocationIpBean> call, Throwable t) {

            }
        });
    }

    /**
     * Parallel picker lists indexed alike: pStrs.get(i) is a province, cStrs.get(i).get(j) one of
     * its cities, and aStrs.get(i).get(j) that city's area names.
     */
    public List<String> pStrs;
    public List<List<String>> cStrs;
    public List<List<List<String>>> aStrs;

    /**
     * Builds the picker data on a background thread, starting new lists each time. pStrs, cStrs and
     * aStrs get one entry per province with cities, in query order. aStrs holds, per province, one list of area names
     * for each city.
     */
    private void initLocationsData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                pStrs = new ArrayList<>();
                cStrs = new ArrayList<>();
                aStrs = new ArrayList<>();

                List<LocationBean> provinceslist = LocationDBManager.getInstance(ChrApplication.mContext)
                        .queryAllProvincess();
                // With no provinces in the database the three lists stay empty.
                if (provinceslist == null || provinceslist.isEmpty()) {
                    return;
                }

                for (int i = 0; i < provinceslist.size(); i++) {
                    List<List<String>> asst = new ArrayList<List<String>>();
                    LocationBean mProvinceBean = provinceslist.get(i);
                    List<LocationBean> mCityList = LocationDBManager.getInstance(ChrApplication.mContext).queryAllCityNoquans(mProvinceBean.pName);
                    // Provinces without cities are skipped entirely, and all three lists are
                    // appended together below, so indexes stay aligned.
                    if (mCityList != null && !mCityList.isEmpty()) {
                        List<String> cStr = new ArrayList<String>();

                        for (int j = 0; j < mCityList.size(); j++) {
                            List<String> aStr = new ArrayList<String>();
                            LocationBean mCityBean = mCityList.get(j);
                            cStr.add(mCityBean.cName);

                            List<LocationBean> mAreaList = LocationDBManager.getInstance(ChrApplication.mContext).queryLocationAreas(mCityBean.cName);
                            if (mAreaList != null && !mAreaList.isEmpty()) {
                                List<String> areaStr = new ArrayList<>();
                                for (int k = 0; k < mAreaList.size(); k++) {
                                    LocationBean mAreaBean = mAreaList.get(k);
                                    areaStr.add(mAreaBean.aName);
                                    aStr.add(mAreaBean.aName);
                                }
                            }
                            // Each city adds an area list even when it has no areas, keeping cStr
                            // and asst the same length.
                            asst.add(aStr);
                        }
                        cStrs.add(cStr);
                        pStrs.add(mProvinceBean.pName);
                        aStrs.add(asst);
                    }
                }
            }
        }).start();
    }
}
