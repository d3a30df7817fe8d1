/*
 * Event pointer recording a user id and a role code, both read from app state when constructed
 * fresh.
 */
package com.midavik.android.common.pushpoint.pointer;

import android.text.TextUtils;

import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.SPUtil;

import org.json.JSONObject;

public class EnterPointer extends IPointer{
	
	public static final String USER_ID = "userId";
	public static final String ROLE = "role";
	
	public String userId;
	public String role;
	
	public EnterPointer(int id, int pointType, String content) {
		super(id, pointType, content);
	}
	
	public EnterPointer() {
		super(ENTER_POINT);
		// An empty user id is sent as "0".
		userId = UserInstance.getUserInstance().getuId();
		if(TextUtils.isEmpty(userId)){
			userId = "0";
		}
		// Only whether the stored role is empty matters: empty gives "0", otherwise "1" when the
		// job client is selected and "2" if not.
		role = SPUtil.getRole();
		if(!TextUtils.isEmpty(role)){
			if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
				role = "1";
			} else {
				role = "2";
			}
		}else{
			role = "0";
		}
	}

	@Override
	protected void buildContent(JSONObject json) throws Exception {
		json.put(USER_ID, userId);
		json.put(ROLE, role);
	}
}
