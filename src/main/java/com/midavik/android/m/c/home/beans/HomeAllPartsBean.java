/*
 * Models the full home page response: visitor header info, operation cards, sub tabs, the job list
 * and the job status. Gson fills the fields. operationList goes through OperationListTypeAdapter,
 * which reads each element's datatype string and looks it up in the lazily built operation map to
 * pick a concrete IJobBaseBean class. getClassMap holds the matching lookup for job list cards and
 * is read by HomeJobListBean's adapter. Elements whose datatype is missing, empty or unregistered
 * are dropped rather than failing the parse.
 */
package com.midavik.android.m.c.home.beans;

import android.text.TextUtils;

import com.midavik.android.m.c.home.beans.base.IJobBaseBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.dortefen.hrg.utils.json.JsonUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @description 首页完整结构
 */
public class HomeAllPartsBean implements Serializable {

	private static final long serialVersionUID = -3472005384953518354L;

	public VisitorHomeHeadInfo visitorHeaderInfo;
	/**
	 * 用于运营推荐
	 */
	@JsonAdapter(HomeAllPartsBean.OperationListTypeAdapter.class)
	public List<IJobBaseBean> operationList;
	/**
	 * 外层滑动tab
	 */
	public List<HomeJobSubTabItem> subTab;
	/**
	 * 列表信息
	 */
	public HomeJobListBean jobList;
	/**
	 * 职位状态
	 */
	@SerializedName("jobStatus")
	public HomeJobStatus jobStatus;

	/**
	 * Both maps start null and are built on the first call to their getter, then reused for every
	 * later lookup.
	 */
	private static Map<String, Class<? extends IJobBaseBean>> classMap = null;

	private static Map<String, Class<? extends IJobBaseBean>> classOperationMap = null;

	public static Map<String, Class<? extends IJobBaseBean>> getClassOperationMap() {
		if(classOperationMap == null){
			classOperationMap = new HashMap<>();
			// brandOperation is the single entry, so any other datatype in operationList is
			// skipped.
			classOperationMap.put(HeaderConstant.TYPE_BRAND_OPERATION, HomeBandOperationBean.class);
		}
		return classOperationMap;

	}


	public static Map<String, Class<? extends IJobBaseBean>> getClassMap() {
		if(classMap == null){
			classMap = new HashMap<>();
			// recommend, recall and sup all map to HomeJobItemBean, so those three card types
			// parse into the same class.
			classMap.put(ListConstant.TYPE_RECOMMEND, HomeJobItemBean.class);
			classMap.put(ListConstant.TYPE_RECALL, HomeJobItemBean.class);
			classMap.put(ListConstant.TYPE_SUP, HomeJobItemBean.class);
			classMap.put(ListConstant.TYPE_BANNER, HomeJobBannerItemBean.class);
			classMap.put(ListConstant.TYPE_INSTRUCTION, JobInstructionBean.class);
		}
		return classMap;

	}

	/**
	 * Returns the first key in the object's key order, or null when the object has no keys; any
	 * further keys are ignored.
	 */
	public static String getOnlyOneKey(JsonObject jsonObject){
		Iterator<String> keys = jsonObject.keySet().iterator();
		if(keys.hasNext()){
			return keys.next();
		}

		return null;
	}

    /**
     * Builds operationList by parsing each array element into the class registered for its
     * datatype in the operation map.
     */
    static class OperationListTypeAdapter implements JsonDeserializer<List<IJobBaseBean>> {
		@Override
		public List<IJobBaseBean> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws
				JsonParseException {
			// Starts empty and is returned even when the array has no elements, so an empty array
			// gives an empty list.
			List<IJobBaseBean> filters = new ArrayList<>();
			JsonArray results = json.getAsJsonArray();
			if(results != null && results.size() > 0){
				for(int i = 0;i < results.size();i++){
					JsonElement m = results.get(i);
					if(m != null){
						JsonObject jsonObject = m.getAsJsonObject();
						// An element with no datatype, or a JSON null one, is skipped. For
						// example, {"datatype":"brandOperation"} passes, while
						// {"datatype":"banner"} is dropped at the map check below because banner
						// is registered only in the list map.
						if(jsonObject != null && jsonObject.get("datatype") != null && !jsonObject.get("datatype").isJsonNull()){
							String type = jsonObject.get("datatype").getAsString();
							if(!TextUtils.isEmpty(type) && HomeAllPartsBean.getClassOperationMap().containsKey(type)){
								IJobBaseBean bean = JsonUtils.fromJson(jsonObject, getClassOperationMap().get(type));
								// Null results are left out, so the list holds only parsed beans.
								if(bean != null){
									filters.add(bean);
								}
							}
						}
					}
				}

			}
			return filters;
		}
	}

	/**
	 * 首页头部运营数据类型
	 */
	public interface HeaderConstant {
		String TYPE_VISITOR_HEAD_BANNER = "visitorHeadBanner";
		/**
		 * This is the key registered in getClassOperationMap and returned by
		 * HomeBandOperationBean.getType.
		 */
		String TYPE_BRAND_OPERATION = "brandOperation";
	}

	/**
	 * 首页列表数据类型
	 */
	public interface ListConstant {
		String TYPE_RECOMMEND = "recommend";
		String TYPE_RECALL = "recall";
		String TYPE_SUP = "sup";
		String TYPE_BANNER = "banner";
		String TYPE_INSTRUCTION = "instruction";
	}
}
