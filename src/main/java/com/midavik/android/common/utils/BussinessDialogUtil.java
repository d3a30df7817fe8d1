/*
 * Builds the option lists for wheel-style pickers from local database queries and hands them to
 * DialogUtil. When the user confirms, it turns the chosen row back into database ids for the
 * caller's listener. The work-experience and degree pickers query on the calling thread and map
 * the picked position straight to a FilterBean id. The three-level area pickers build aligned
 * province, city and area name lists on a worker thread while a progress indicator shows, then
 * post to the context's main looper to close it and open the dialog. The salary picker builds its
 * tiers in memory. The company-type picker loads rows on a worker thread before showing a
 * cancelable list.
 */
package com.midavik.android.common.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.midavik.android.common.model.BaseModel;
import com.midavik.android.m.bean.FilterBean;
import com.midavik.android.m.bean.LocationBean;
import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;
import com.midavik.android.m.listener.OnSingleWheelOkClickListener;
import com.midavik.android.m.listener.OnSingleWheelWithIdOkClickListener;
import com.midavik.android.m.listener.OnThirdWheelOkClickListener;
import com.midavik.android.m.listener.OnThirdWheelWithIdOkClickListener;
import com.midavik.android.m.listener.OnThirdWheelWithIdsOkClickListener;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.midavik.android.m.newdb.FilterDBManager;
import com.midavik.android.m.newdb.LocationDBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers and no fields, so no state is kept between calls.
 */
public class BussinessDialogUtil {
	// 工作经验
	public static void workExperience(Context ctx, String intentName, final OnSingleWheelWithIdOkClickListener listener1) {
		// The bean list is captured as final so the confirm callback can read it later. Names are
		// added in the same order, so wheel row i matches filterBeans index i.
		final List<FilterBean> filterBeans = FilterDBManager.getInstance(ServiceProvider.getApplication()).queryWorkTime();
		final List<String> strings = new ArrayList<String>();
		for (int i = 0; i < filterBeans.size(); i++) {
			strings.add(filterBeans.get(i).name);
		}
		DialogUtil.singleWheelDialog(ctx, "工作经验", strings, intentName, new OnSingleWheelOkClickListener() {
			@Override
			public void onSingleWheelOkClick(int position, String selectedTxt) {
				if (listener1 != null) {
					// The position indexes filterBeans directly, which relies on the wheel
					// reporting an index inside the list built above.
					listener1.onSingleWheelOkClick(position, selectedTxt, filterBeans.get(position).id);
				}
			}
		});
	}

	// 工作学历
	public static void degree(Context ctx, String intentName, final OnSingleWheelWithIdOkClickListener listener1) {
		// Uses the same position-to-id mapping as workExperience, but with the
		// queryEducationNoquan rows.
		final List<FilterBean> filterBeans = FilterDBManager.getInstance(ServiceProvider.getApplication()).queryEducationNoquan();
		final List<String> strings = new ArrayList<String>();
		for (int i = 0; i < filterBeans.size(); i++) {
			strings.add(filterBeans.get(i).name);
		}
		DialogUtil.singleWheelDialog(ctx, "工作学历", strings, intentName, new OnSingleWheelOkClickListener() {
			@Override
			public void onSingleWheelOkClick(int position, String selectedTxt) {
				if (listener1 != null) {
					listener1.onSingleWheelOkClick(position, selectedTxt, filterBeans.get(position).id);
				}
			}
		});
	}

	/**
	 * 选择所有地址(ids) 异步
	 *
	 * @param ctx
	 * @param pStr
	 * @param cStr
	 * @param aStr
	 * @param listener
	 */
	public static void areaNewWheel(final Context ctx, final String intentTitle, final String pStr, final String cStr, final String aStr,
			final OnThirdWheelWithIdsOkClickListener listener) {
		// The progress indicator is shown on the calling thread before the database work moves to
		// a background thread; it is closed on the main thread just before the dialog opens, or
		// when there is nothing to show.
		DialogUtil.showProgress(ctx);
		// The nested loops run one city query per province and one area query per city, so the
		// scan is done off the calling thread.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// These lists are final because the Runnable posted to the main looper reads them
				// after the loops finish.
				final List<String> provinceNameList = new ArrayList<String>();
				final List<List<String>> cityNameLists = new ArrayList<List<String>>();
				final List<List<List<String>>> areaNameLists = new ArrayList<List<List<String>>>();

				List<LocationBean> provinceList = LocationDBManager.getInstance(
						ServiceProvider.getApplication()).queryAllProvincess();
				if (provinceList != null && !provinceList.isEmpty()) {
					// Each province with cities adds one entry to provinceNameList, cityNameLists
					// and areaNameLists, so those lists stay aligned by province index.
					for (int i = 0; i < provinceList.size(); i++) {
						List<List<String>> areaList = new ArrayList<List<String>>();
						LocationBean pInfo = provinceList.get(i);
						List<LocationBean> citys = LocationDBManager.getInstance(ServiceProvider.getApplication())
								.queryAllCityNoquans(pInfo.pName);
						// A province whose city query returns null or empty is skipped entirely.
						// It never appears in the wheel, so wheel positions can differ from
						// provinceList indices.
						if (citys != null && !citys.isEmpty()) {
							List<String> cityNameList = new ArrayList<String>();
							for (int j = 0; j < citys.size(); j++) {
								List<String> aNameList = new ArrayList<String>();
								LocationBean cInfo = citys.get(j);
								cityNameList.add(cInfo.cName);
								List<LocationBean> areas = LocationDBManager.getInstance(
										ServiceProvider.getApplication()).queryLocationAreas(
										cInfo.cName);
								// A city without areas still adds an empty name list below. This
								// keeps areaList the same length as cityNameList.
								if (areas != null && !areas.isEmpty()) {
									List<String> aIdList = new ArrayList<String>();
									for (int k = 0; k < areas.size(); k++) {
										LocationBean aInfo = areas.get(k);
										aIdList.add(aInfo.aName);
										aNameList.add(aInfo.aName);
									}
								}
								areaList.add(aNameList);
							}
							cityNameLists.add(cityNameList);
							provinceNameList.add(pInfo.pName);
							areaNameLists.add(areaList);
						}
					}
				}

				// If no province had cities, all three lists are empty. In that case only the
				// progress indicator is closed, no dialog opens and the listener is never called.
				if (provinceNameList != null && !provinceNameList.isEmpty()
						&& cityNameLists != null && !cityNameLists.isEmpty()
						&& areaNameLists != null && !areaNameLists.isEmpty()) {
					// A Handler on ctx's main looper moves dialog creation back to the UI thread,
					// because this code runs on the worker thread.
					new Handler(ctx.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							DialogUtil.closeProgress();
							DialogUtil.thirdWheelDialog(ctx, intentTitle, provinceNameList, cityNameLists, areaNameLists,
									pStr, cStr, aStr, new OnThirdWheelOkClickListener() {
										@Override
										public void onThirdWheelOkClick(int pPos, String pStr, int cPos, String cStr, int aPos, String aStr) {
											if (listener != null) {
												// The ids sent to the listener come from the row
												// found by the chosen area name, not from the wheel
												// positions. This lookup runs on the main thread
												// inside the click.
												LocationBean locationBean = LocationDBManager.getInstance(
														ServiceProvider.getApplication()).queryLocationsByAName(aStr);
												// Unlike the other area pickers, this one passes
												// province, city and area ids in the places the
												// others use for wheel positions.
												listener.onThirdWheelWithIdOkClick(locationBean.pId, pStr, locationBean.cId, cStr, locationBean.aId, aStr);
											}
										}
									});
						}
					});
				} else {
					new Handler(ctx.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							DialogUtil.closeProgress();
						}
					});
				}
			}
		});
		thread.start();
	}

	/**
	 * 选择所有地址(id) 异步
	 *
	 * @param ctx
	 * @param pStr
	 * @param cStr
	 * @param aStr
	 * @param listener
	 */
	public static void areaWheel(final Context ctx, final String intentTitle, final String pStr, final String cStr, final String aStr, final OnThirdWheelWithIdOkClickListener listener) {
		// Same flow as areaNewWheel but with queryAllProvinces and queryAllCityNoquan. The
		// listener receives wheel positions plus only the area id.
		DialogUtil.showProgress(ctx);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				final List<String> provinceNameList = new ArrayList<String>();
				final List<List<String>> cityNameLists = new ArrayList<List<String>>();
				final List<List<List<String>>> areaNameLists = new ArrayList<List<List<String>>>();

				List<LocationBean> provinceList = LocationDBManager.getInstance(
						ServiceProvider.getApplication()).queryAllProvinces();
				if (provinceList != null && !provinceList.isEmpty()) {
					for (int i = 0; i < provinceList.size(); i++) {
						List<List<String>> areaList = new ArrayList<List<String>>();
						LocationBean pInfo = provinceList.get(i);
						List<LocationBean> citys = LocationDBManager.getInstance(ServiceProvider.getApplication())
								.queryAllCityNoquan(pInfo.pName);
						if (citys != null && !citys.isEmpty()) {
							List<String> cityNameList = new ArrayList<String>();
							for (int j = 0; j < citys.size(); j++) {
								List<String> aNameList = new ArrayList<String>();
								LocationBean cInfo = citys.get(j);
								cityNameList.add(cInfo.cName);
								List<LocationBean> areas = LocationDBManager.getInstance(
										ServiceProvider.getApplication()).queryLocationAreas(
										cInfo.cName);
								if (areas != null && !areas.isEmpty()) {
									List<String> aIdList = new ArrayList<String>();
									for (int k = 0; k < areas.size(); k++) {
										LocationBean aInfo = areas.get(k);
										aIdList.add(aInfo.aName);
										aNameList.add(aInfo.aName);
									}
								}
								areaList.add(aNameList);
							}
							cityNameLists.add(cityNameList);
							provinceNameList.add(pInfo.pName);
							areaNameLists.add(areaList);
						}
					}
				}

				if (provinceNameList != null && !provinceNameList.isEmpty()
						&& cityNameLists != null && !cityNameLists.isEmpty()
						&& areaNameLists != null && !areaNameLists.isEmpty()) {
					new Handler(ctx.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							DialogUtil.closeProgress();
							DialogUtil.thirdWheelDialog(ctx, intentTitle, provinceNameList, cityNameLists, areaNameLists,
									pStr, cStr, aStr, new OnThirdWheelOkClickListener() {
										@Override
										public void onThirdWheelOkClick(int pPos, String pStr, int cPos, String cStr, int aPos, String aStr) {
											if (listener != null) {
												int aId = LocationDBManager.getInstance(
														ServiceProvider.getApplication()).queryLocationsByAName(aStr).aId;
												// pPos, cPos and aPos index the filtered name lists
												// built above, not provinceList or the city query
												// results.
												listener.onThirdWheelWithIdOkClick(pPos, pStr, cPos, cStr, aPos, aStr, aId);
											}
										}
									});
						}
					});
				} else {
					new Handler(ctx.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							DialogUtil.closeProgress();
						}
					});
				}
			}
		});
		thread.start();
	}


	/**
	 * 选择所有地址(name)
	 *
	 * @param ctx
	 * @param pNames
	 * @param cNames
	 * @param aNames
	 * @param intentTitle
	 * @param pInitStr
	 * @param cInitStr
	 * @param aInitStr
	 * @param listener1   可为空
	 */
	public static void areaWheelLocation(final Context ctx, List<String> pNames, List<List<String>> cNames, List<List<List<String>>> aNames, final String intentTitle, final String pInitStr, final String cInitStr, final String aInitStr, final OnThirdWheelWithIdOkClickListener listener1) {
		// Delegates to the full overload with no dismiss listener.
		areaWheelLocation(ctx, pNames, cNames, aNames, intentTitle, pInitStr, cInitStr, aInitStr, listener1, null);
	}

	public static void areaWheelLocation(final Context ctx, List<String> pNames, List<List<String>> cNames, List<List<List<String>>> aNames, final String intentTitle, final String pInitStr, final String cInitStr, final String aInitStr, final OnThirdWheelWithIdOkClickListener listener1, final DialogInterface.OnDismissListener onDismissListener) {
		// When the caller supplies all three lists non-empty, they are shown at once on the
		// calling thread, with no progress indicator and no database scan.
		if (pNames != null && !pNames.isEmpty()
				&& cNames != null && !cNames.isEmpty()
				&& aNames != null && !aNames.isEmpty()) {
			DialogUtil.thirdWheelDialog(ctx, intentTitle, pNames, cNames, aNames,
					pInitStr, cInitStr, aInitStr, new OnThirdWheelOkClickListener() {
						@Override
						public void onThirdWheelOkClick(int pPos, String pStr, int cPos, String cStr, int aPos, String aStr) {
							if (listener1 != null) {
								LocationBean aInfo = LocationDBManager.getInstance(ServiceProvider.getApplication()).queryLocationsByAName(aStr);
								listener1.onThirdWheelWithIdOkClick(pPos, pStr, cPos, cStr, aPos, aStr, aInfo.aId);
							}
						}
					}, onDismissListener);
		} else {
			// Fallback path: it builds the lists with areaNewWheel's queries, but reports
			// positions plus the area id as areaWheel does.
			DialogUtil.showProgress(ctx);
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					final List<String> provinceNameList = new ArrayList<String>();
					final List<List<String>> cityNameLists = new ArrayList<List<String>>();
					final List<List<List<String>>> areaNameLists = new ArrayList<List<List<String>>>();

					List<LocationBean> provinceList = LocationDBManager.getInstance(
							ServiceProvider.getApplication()).queryAllProvincess();
					if (provinceList != null && !provinceList.isEmpty()) {
						for (int i = 0; i < provinceList.size(); i++) {
							List<List<String>> areaList = new ArrayList<List<String>>();
							LocationBean pInfo = provinceList.get(i);
							List<LocationBean> citys = LocationDBManager.getInstance(ServiceProvider.getApplication())
									.queryAllCityNoquans(pInfo.pName);
							if (citys != null && !citys.isEmpty()) {
								List<String> cityNameList = new ArrayList<String>();
								for (int j = 0; j < citys.size(); j++) {
									List<String> aNameList = new ArrayList<String>();
									LocationBean cInfo = citys.get(j);
									cityNameList.add(cInfo.cName);
									List<LocationBean> areas = LocationDBManager.getInstance(
											ServiceProvider.getApplication()).queryLocationAreas(
											cInfo.cName);
									if (areas != null && !areas.isEmpty()) {
										List<String> aIdList = new ArrayList<String>();
										for (int k = 0; k < areas.size(); k++) {
											LocationBean aInfo = areas.get(k);
											aIdList.add(aInfo.aName);
											aNameList.add(aInfo.aName);
										}
									}
									areaList.add(aNameList);
								}
								cityNameLists.add(cityNameList);
								provinceNameList.add(pInfo.pName);
								areaNameLists.add(areaList);
							}
						}
					}

					if (provinceNameList != null && !provinceNameList.isEmpty()
							&& cityNameLists != null && !cityNameLists.isEmpty()
							&& areaNameLists != null && !areaNameLists.isEmpty()) {
						new Handler(ctx.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								DialogUtil.closeProgress();
								// The dismiss listener is forwarded here as well, so callers get
								// it whether or not the lists were supplied.
								DialogUtil.thirdWheelDialog(ctx, intentTitle, provinceNameList, cityNameLists, areaNameLists,
										pInitStr, cInitStr, aInitStr, new OnThirdWheelOkClickListener() {
											@Override
											public void onThirdWheelOkClick(int pPos, String pStr, int cPos, String cStr, int aPos, String aStr) {
												if (listener1 != null) {
													int aId = LocationDBManager.getInstance(
															ServiceProvider.getApplication()).queryLocationsByAName(aStr).aId;
													listener1.onThirdWheelWithIdOkClick(pPos, pStr, cPos, cStr, aPos, aStr, aId);
												}
											}
										}, onDismissListener);
							}
						});
					} else {
						new Handler(ctx.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								DialogUtil.closeProgress();
							}
						});
					}
				}
			});

			thread.start();
		}
	}

	/**
	 * 一级数据 + 二级资源数据
	 *
	 * @param ctx
	 * @param firstInitStr
	 * @param secondInitStr
	 * @param listener1
	 */
	public static void salaryRangeWheel(final Context ctx, String firstInitStr, String secondInitStr, OnDoubleWheelOkClickListener listener1) {
		// values and subValues grow together, one list of allowed maximums per minimum. That gives
		// 50 + 4 + 5 = 59 aligned entries.
		List<String> values = new ArrayList<>();
		List<List<String>> subValues = new ArrayList<>();
		// 0-50k
		for (int i = 1; i <= 50; i++) {
			values.add("" + i);
			List<String> subValueList = new ArrayList<>();
			for (int ii = i + 1; ii <= 2 * i; ii++) {
				subValueList.add("" + ii);
			}
			subValues.add(subValueList);
		}

		//60k-90k
		for (int i = 60; i <= 90; i = i + 10) {
			values.add("" + i);
			List<String> subValueList = new ArrayList<>();
			for (int ii = i + 10; ii <= 2 * i; ii = ii + 10) {
				subValueList.add("" + ii);
			}
			subValues.add(subValueList);
		}
		//100k-500k
		for (int i = 100; i <= 500; i = i + 100) {
			values.add("" + i);
			List<String> subValueList = new ArrayList<>();
			subValueList.add("" + 2 * i);
			subValues.add(subValueList);
		}

		// The 18-character title is the 7-character unit text, then the 4-character label at
		// indices 7 to 10, then the unit text again at 11 to 17.
		SpannableString spStr = new SpannableString("（单位：千元）月薪范围（单位：千元）");
		// The leading copy of the unit is made transparent, so it takes the same width as the
		// visible grey suffix without being seen. This balances the label in the middle.
		spStr.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), 11, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Both unit copies get a 14sp size converted to pixels, while the label keeps the dialog's
		// default size. With exclusive ends, the spans 0–7 and 11–18 cover exactly the two copies.
		int textSize = ScreenUtil.sp2px(ServiceProvider.getApplication(), 14.0F);
		spStr.setSpan(new AbsoluteSizeSpan(textSize), 11, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spStr.setSpan(new AbsoluteSizeSpan(textSize), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		DialogUtil.doubleWheelDialog(ctx, spStr, values, subValues, firstInitStr, secondInitStr, listener1);
	}

	public static void comTypeSelect(final Context ctx, final OnSingleWheelWithIdOkClickListener listener) {
		// The worker thread fills models, and only the Runnable it posts afterwards reads it, so
		// the dialog sees the finished list.
		final ArrayList<BaseModel> models = new ArrayList<BaseModel>();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// No progress indicator is shown for this load, unlike the area pickers.
				List<FilterBean> beans = FilterDBManager.getInstance(ServiceProvider.getApplication()).queryWorkTypeNoAll();
				// A null or empty result leaves models empty, and the dialog is still shown with
				// no rows.
				if (beans != null && !beans.isEmpty()) {
					for (FilterBean bean : beans) {
						BaseModel baseModel = new BaseModel();
						baseModel.name = bean.name;
						baseModel.id = bean.id;
						models.add(baseModel);
					}
				}

				new Handler(ctx.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// Runs on the main looper because the dialog must be created on the UI
						// thread. The caller's listener is passed through unchanged.
						DialogUtil.showSelectDialogWithCancle(ctx, models, listener);
					}
				});
			}
		});
		thread.start();
	}
}
