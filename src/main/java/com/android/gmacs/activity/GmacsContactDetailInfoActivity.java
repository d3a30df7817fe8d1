/*
 * Shows one contact, identified by the userid and usersource extras, and keeps the screen in step
 * through EventBus. onCreate registers and then requests the profile. The Contact, StarEvent and
 * AddContactMsgEvent handlers ignore other users, while a RemarkEvent about anyone refetches the
 * profile.
 */
package com.android.gmacs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.event.AddContactMsgEvent;
import com.android.gmacs.event.RemarkEvent;
import com.android.gmacs.event.StarEvent;
import com.android.gmacs.logic.ContactLogic;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.msg.data.IMTipMsg;
import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.message.Message;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联系人详情：名字、备注，星标，菜单里备注、举报、删除（或添加为联系人），以及发消息。
 * 本类不用匿名类：GmacsContactDetailInfoActivity$N 是各自的类文件。
 */
public class GmacsContactDetailInfoActivity extends Activity {
    String userId;
    int userSource;
    /**
     * Null until the server's Contact for this user arrives.
     */
    Contact userInfo;
    /**
     * Mirrors the last StarEvent for this contact; false until one arrives.
     */
    boolean mStar;
    private TextView tvName;
    private TextView tvRemark;
    private Button btnStar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gmacs_activity_contact_detail);
        userId = getIntent().getStringExtra("userid");
        userSource = getIntent().getIntExtra("usersource", 0);
        tvName = findViewById(R.id.gmacs_contact_name);
        tvRemark = findViewById(R.id.gmacs_contact_remark);
        btnStar = findViewById(R.id.gmacs_contact_star);
        btnStar.setOnClickListener(new GmacsContactDetailInfoActivity$2(this));
        // The more and add buttons share the GmacsContactDetailInfoActivity$1 listener type, told
        // apart by the boolean passed in.
        findViewById(R.id.gmacs_contact_more).setOnClickListener(new GmacsContactDetailInfoActivity$1(this, true));
        findViewById(R.id.gmacs_contact_add).setOnClickListener(new GmacsContactDetailInfoActivity$1(this, false));
        // Only id and source are passed, so the chat screen titles itself with the id until it
        // loads the profile.
        findViewById(R.id.gmacs_contact_chat).setOnClickListener(v -> {
            Intent intent = new Intent(this, GmacsChatActivity.class);
            intent.putExtra("userid", userId);
            intent.putExtra("usersource", userSource);
            startActivity(intent);
        });
        EventBus.getDefault().register(this);
        // The reply arrives as a Contact event, handled by onGetOtherUserInfo.
        ContactLogic.getInstance().getUserInfo(userId, userSource);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetOtherUserInfo(Contact contact) {
        // Contact events are shared with other screens, so profiles of other users are ignored.
        if (!userId.equals(contact.getId()) || userSource != contact.getSource()) {
            return;
        }
        userInfo = contact;
        tvName.setText(contact.getNameToShow());
        // A contact without a remark object shows an empty remark line.
        tvRemark.setText(contact.remark == null ? "" : contact.remark.remark_info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStarEvent(StarEvent event) {
        if (userId.equals(event.userId) && userSource == event.userSource) {
            mStar = event.isStar;
            // The button offers the opposite action: it reads unstar while the contact is starred.
            btnStar.setText(mStar ? R.string.unstar : R.string.star);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemark(RemarkEvent event) {
        // A RemarkEvent about any user refetches this contact's profile.
        ContactLogic.getInstance().getUserInfo(userId, userSource);
    }

    /**
     * 加为联系人后，在会话里插一条提示。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddContactMsg(AddContactMsgEvent event) {
        if (!userId.equals(event.userId) || userSource != event.userSource) {
            return;
        }
        // The sender is the logged-in user and the receiver this contact, so the tip lands in
        // their normal one-to-one talk; GmacsContactDetailInfoActivity$3 receives the insert
        // result.
        Message.MessageUserInfo self = new Message.MessageUserInfo();
        self.mUserId = ClientManager.getInstance().getUserId();
        self.mUserSource = ClientManager.getInstance().getSource();
        Message.MessageUserInfo other = new Message.MessageUserInfo();
        other.mUserId = userId;
        other.mUserSource = userSource;
        IMTipMsg tip = new IMTipMsg();
        tip.mText = getString(R.string.contact_added);
        MessageManager.getInstance().insertLocalMessage(Gmacs.TalkType.TALKTYPE_NORMAL.getValue(), self, other, "", tip, true,
                new GmacsContactDetailInfoActivity$3(this));
    }
}
