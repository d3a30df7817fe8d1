/*
 * Base for event pointers serialized to a three-part JSON body: a device section, a point section
 * with the activity trail, extension value and cell position, and an actionData section each
 * subclass fills through buildContent. A pointer is either created fresh with its type, capturing
 * the time and activity stack, or restored by createPointer from a stored id, type and JSON
 * string. getJsonObject builds the body once and caches it in bodyJson, which toString also reads.
 */
package com.midavik.android.common.pushpoint.pointer;

import com.midavik.android.common.utils.ActivityStackManager;
import com.midavik.android.common.utils.Constants;
import com.midavik.android.common.utils.XUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

public abstract class IPointer {

	/**
	 * Type codes createPointer uses to choose the subclass when restoring a pointer.
	 */
	public static final int BASE_POINT = 1;
    public static final int RECOMMED_POINT = 2;
    public static final int ENTER_POINT = 3;
    public static final int OUT_POINT = 4;
    public static final int INPAGE_POINT = 5;
	public static final int OUTPAGE_POINT = 6;
    
    public static final String DEVICE_ID = "deviceID";
    public static final String APP_VERSION = "appVersion";
    public static final String TIME = "time";
    public static final String CHANNEL_ID = "channelId";
    public static final String TRAIL = "trail";
    public static final String EXTION = "extion";
    public static final String CELL = "cellPosition";
    public static final String DEVICE = "device";
    public static final String POINT = "point";
    public static final String ACTION_DATA = "actionData";
    
    public int id;
    public long currentTime;
    public int pointType;
    /**
     * Cached body; once set, getJsonObject returns it as is, so fields changed afterwards are not
     * reflected.
     */
    protected JSONObject bodyJson;

    public String activityStacks;
    
    public IPointer(int id, int pointType, String content) {
        this.id = id;
        this.pointType = pointType;
        currentTime = System.currentTimeMillis();
        // If the helper throws, the exception is printed and bodyJson stays null, so getJsonObject
        // later builds a body from this pointer's fields instead.
        createByContent(content);
    }

    public IPointer(int pointType) {
        this.pointType = pointType;
        this.currentTime = System.currentTimeMillis();
        // Fresh pointers leave id at 0.
        this.activityStacks = ActivityStackManager.getStacksList();
    }
    
    /**
     * BasePointer and RecommendPointer override this with their cell, so the value appears in both
     * point and actionData.
     */
    protected int getCell() {
        return 0;
    }

    public void createByContent(String content) {
        try {
            bodyJson = NBSJSONObjectInstrumentation.init(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    protected void createExtion(JSONObject json) throws Exception {
        json.put(EXTION, "");
    }

    protected void createStacks(JSONObject json) throws Exception {
        // The trail is read again when the body is built, so it reflects the stack at that moment,
        // not the activityStacks captured in the constructor.
        json.put(TRAIL, ActivityStackManager.getStacksList());
    }

    public JSONObject getJsonObject() {
        if (bodyJson != null) {
            return bodyJson;
        }

        bodyJson = new JSONObject();

        try {
            JSONObject device = new JSONObject();
            device.put(DEVICE_ID, XUtil.Phone().deviceId());
            device.put(APP_VERSION, XUtil.Packet().versionCode());
            // The time sent is when the body is built, not currentTime.
            device.put(TIME, System.currentTimeMillis());
            device.put(CHANNEL_ID, Constants.UMengChannel);
            bodyJson.put(DEVICE, device);
            
            JSONObject point = new JSONObject();
            createStacks(point);
            createExtion(point);
            point.put(CELL, getCell());
            bodyJson.put(POINT, point);
            
            JSONObject actionData = new JSONObject();
            buildContent(actionData);
            bodyJson.put(ACTION_DATA, actionData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bodyJson == null) {
            bodyJson = new JSONObject();
        }
        return bodyJson;
    }

    protected abstract void buildContent(JSONObject json) throws Exception;

    @Override
    public String toString() {
        String json;
        JSONObject jsonObject = getJsonObject();

        if (!(jsonObject instanceof JSONObject)) {
            json = jsonObject.toString();
        } else {
            json = NBSJSONObjectInstrumentation.toString(jsonObject);
        }

        // A fresh EnterPointer prints as its JSON followed by /0/EnterPointer.
        return json + "/" + id + "/" + getClass().getSimpleName();
    }

    public static IPointer createPointer(int id, int pointType, String content) {
        IPointer iPointer = null;
        switch (pointType) {
            case BASE_POINT:
                iPointer = new BasePointer(id, pointType, content);
                break;
            case RECOMMED_POINT:
                iPointer = new RecommendPointer(id, pointType, content);
                break;
            case ENTER_POINT:
            	iPointer = new EnterPointer(id, pointType, content);
            	break;
            case OUT_POINT:
            	iPointer = new OutPointer(id, pointType, content);
            	break;
            case INPAGE_POINT:
            	iPointer = new InPagePointer(id, pointType, content);
            	break;
            case OUTPAGE_POINT:
            	iPointer = new OutPagePointer(id, pointType, content);
            	break;
            // Unknown type codes return null.
            default:
                break;
        }

        if (iPointer != null) {
            iPointer.id = id;
            iPointer.pointType = pointType;
        }

        return iPointer;
    }
}
