/*
 * Builds, configures and shows the app's dialogs and overlays: message dialogs with one to three
 * buttons, a shared loading indicator, bottom wheel pickers with one to three linked columns, list
 * pickers, text input, rating, update, advertisement and label dialogs. A typical helper inflates
 * a layout into a Dialog or AppDialog, looks up child views by id, binds text and click listeners,
 * sets the cancel rules, and then shows the dialog through VdsAgent.showDialog. Date and database
 * pickers first build parallel lists, a parent list plus one child list per parent entry, and then
 * hand them to doubleWheelDialog or singleWheelDialog. Static fields hold the loading dialog and
 * the drop-down list window, so their show and close calls pair up across separate calls.
 */
package com.midavik.android.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.midavik.android.b.listener.QuickAnswerSaveListener;
import com.midavik.android.b.listener.QuickAnswerSendListener;
import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.db.ComSizeBeanDao;
import com.midavik.android.common.db.SalaryBeanDao;
import com.midavik.android.common.dbmodel.ComSizeBean;
import com.midavik.android.common.dbmodel.SalaryBean;
import com.midavik.android.common.model.BaseModel;
import com.midavik.android.common.widget.CanBackLinearLayout;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.FilterBean;
import com.midavik.android.m.bean.LocationBean;
import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;
import com.midavik.android.m.listener.OnDoubleWheelWithIdOkClickListener;
import com.midavik.android.m.listener.OnItemClickListener;
import com.midavik.android.m.listener.OnSingleWheelOkClickListener;
import com.midavik.android.m.listener.OnSingleWheelWithIdOkClickListener;
import com.midavik.android.m.listener.OnTextConfirmListener;
import com.midavik.android.m.listener.OnThirdWheelOkClickListener;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.midavik.android.m.newdb.FilterDBManager;
import com.midavik.android.m.newdb.LocationDBManager;
import com.midavik.android.m.util.widget.AppDialog;
import com.midavik.android.m.util.widget.MidavikWheelView;
import com.midavik.android.m.util.widget.CustomProgress;
import com.growingio.android.sdk.agent.VdsAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dortefen.client_core.utils.AndroidUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Every method and field here is static, so callers use the class directly. Two pieces of shared
 * state live in it: the loading dialog, and the drop-down list with its animation.
 */
public class DialogUtil {
    /**
     * Created by the first showProgress call and reused by later ones until closeProgress sets it
     * back to null. At most one loading dialog is tracked at a time, and it keeps the Context it
     * was created with until then.
     */
    private static CustomProgress mCustomProgress; // 进度

    /**
     * 初始化onebtn/twobtn/threebtn
     * 
     * @param flag
     * @param contentText
     * @return
     */
    public static Dialog initDialog(Context context, String contentText, int flag, boolean isCanCancel,
            boolean isCanTouch) {
        Dialog dialogInstance = new Dialog(context, R.style.MyDialog);
        // Only flag values 1, 2 and 3 pick a layout. Any other value leaves the dialog without a
        // content view, and contentText is then never shown. No button listeners are set here, so
        // the caller must find the buttons by id and wire them.
        if (flag == 1) {
            dialogInstance.setContentView(R.layout.dialog_one_btn);
            TextView tvContent = (TextView) dialogInstance.findViewById(R.id.tvContent);
            tvContent.setText(contentText);
        } else if (flag == 2) {
            dialogInstance.setContentView(R.layout.dialog_two_btn);
            TextView tvContent = (TextView) dialogInstance.findViewById(R.id.tvContent);
            tvContent.setText(contentText);
        } else if (flag == 3) {
            dialogInstance.setContentView(R.layout.dialog_three_btn);
            TextView tvContent = (TextView) dialogInstance.findViewById(R.id.tvContent);
            tvContent.setText(contentText);
        }
        dialogInstance.setCancelable(isCanCancel);
        dialogInstance.setCanceledOnTouchOutside(isCanTouch);
        return dialogInstance;
    }

    /**
     * 带两个操作按钮的对话框,使用默认按钮文本
     *
     * @param context
     * @param contentText
     * @param left
     *            左边按钮的操作监听，比如取消选项
     * @param right
     *            右边按钮的操作监听，比如确定选项
     */
    public static Dialog initDialogWithTwoButtons(Context context, String contentText, View.OnClickListener left,
                                                  View.OnClickListener right, boolean isCanCancel, boolean isCanTouch) {
        // Null button texts keep the labels that the two-button layout defines. The third text and
        // the checkbox listener are null because only flag 3 uses them.
        return initDialog(context, contentText, 2, null, null, null, left, right, null, isCanCancel, isCanTouch);
    }

    /**
     * 带两个操作按钮的对话框
     * 
     * @param context
     * @param contentText
     * @param leftText
     * @param rightText
     * @param left
     *            左边按钮的操作监听，比如取消选项
     * @param right
     *            右边按钮的操作监听，比如确定选项
     * @param isCanCancel
     * @param isCanTouch
     * @return
     */
    public static Dialog initDialogWithTwoButtons(Context context, String contentText, String leftText,
            String rightText, View.OnClickListener left, View.OnClickListener right, boolean isCanCancel,
            boolean isCanTouch) {
        // Delegates to the general builder with flag 2, so threeStr and the checkbox listener are
        // passed as null and ignored.
        return initDialog(context, contentText, 2, leftText, rightText, null, left, right, null, isCanCancel,
                isCanTouch);
    }

    /**
     * 带两个操作按钮的对话框
     *
     * @param context
     * @param contentText
     * @param leftText
     * @param rightText
     * @param left
     * @param right
     * @param isCanCancel
     * @param isCanTouch
     * @return
     */
    public static Dialog initDialogWithTwoButtons(Context context, CharSequence contentText, String leftText,
            String rightText, View.OnClickListener left, View.OnClickListener right, boolean isCanCancel,
            boolean isCanTouch) {
        // Same steps as the flag-2 path of the general builder, but the content is a CharSequence,
        // so spans on a SpannableString stay on the message instead of being flattened into a
        // String.
        Dialog dialogInstance = new Dialog(context, R.style.MyDialog);
        dialogInstance.setContentView(R.layout.dialog_two_btn);
        TextView tvContent = (TextView) dialogInstance.findViewById(R.id.tvContent);
        tvContent.setText(contentText);

        Button btnLeft = (Button) dialogInstance.findViewById(R.id.btnLeft);
        Button btnRight = (Button) dialogInstance.findViewById(R.id.btnRight);

        // A null or empty label keeps the layout's text. The listeners are set as given, not
        // wrapped, so nothing here dismisses the dialog on a click; each listener must close the
        // dialog itself if it should.
        if (!StrUtil.isEmpty(leftText)) {
            btnLeft.setText(leftText);
        }
        if (left != null) {
            btnLeft.setOnClickListener(left);
        }
        if (!StrUtil.isEmpty(rightText)) {
            btnRight.setText(rightText);
        }
        if (right != null) {
            btnRight.setOnClickListener(right);
        }
        dialogInstance.setCancelable(isCanCancel);
        dialogInstance.setCanceledOnTouchOutside(isCanTouch);
        return dialogInstance;
    }

    /**
     * 初始化onebutton/twobutton/threebutton
     * 
     * @param context
     * @param contentId
     *            对话框内容
     * @param flag
     *            1,一个按钮 2,两个按钮 3,三个按钮
     * @param left_id
     *            左边按钮
     * @param right_id
     *            右边按钮
     * @param cb
     *            复选框文字
     * @param left
     *            左边按钮点击事件
     * @param right_id2
     *            右边按钮点击事件
     * @param cb_id2
     *            复选框选中状态监听
     * @return
     */
    public static Dialog initDialog(Context context, int contentId, int flag, int left_id, int right_id, int cb,
                                    View.OnClickListener left, View.OnClickListener right_id2,
                                    CompoundButton.OnCheckedChangeListener cb_id2, boolean isCanCancel, boolean isCanTouch) {
        // Every id is resolved with getString before delegating, so each id must be a valid string
        // resource. For example, passing 0 for an unused checkbox text makes getString throw
        // Resources.NotFoundException.
        return initDialog(context, context.getString(contentId), flag, context.getString(left_id),
                context.getString(right_id), context.getString(cb), left, right_id2, cb_id2, isCanCancel, isCanTouch);
    }

    /**
     * 初始化oneButton/twoButton/threeButton
     * @param context
     * @param contentText
     * @param flag 1,一个按钮 2,两个按钮 3,三个按钮
     * @param cancleStr 取消按钮内容
     * @param confirmStr 确认按钮内容
     * @param threeStr   复选框内容
     * @param left 左边按钮点击事件
     * @param right 右边按钮点击事件
     * @param cb_id2   复选按钮点击事件
     * @param isCanCancel
     * @param isCanTouch
     * @return
     */
    public static Dialog initDialog(Context context, String contentText, int flag, String cancleStr,
            String confirmStr, String threeStr, View.OnClickListener left, View.OnClickListener right,
            CompoundButton.OnCheckedChangeListener cb_id2, boolean isCanCancel, boolean isCanTouch) {

        // flag picks the layout. In the flag 1 layout, the only button takes cancleStr and left,
        // and confirmStr, threeStr, right and cb_id2 are ignored. Flag 2 binds the left and right
        // buttons. Flag 3 adds the checkbox text and its check listener. Any other flag gives a
        // dialog with no content view.
        Dialog dialogInstance = new Dialog(context, R.style.MyDialog);
        if (flag == 1) {
            dialogInstance.setContentView(R.layout.dialog_one_btn);
            TextView tvContent = (TextView) dialogInstance.findViewById(R.id.tvContent);
            tvContent.setText(contentText);

            // The single button has the id btnConfirm, yet it receives the left-side text and
            // listener. Callers of flag 1 must therefore pass their confirm action as left.
            Button btnLeft = (Button) dialogInstance.findViewById(R.id.btnConfirm);
            if (!StrUtil.isEmpty(cancleStr)) {
                btnLeft.setText(cancleStr);
            }
            if (left != null) {
                btnLeft.setOnClickListener(left);
            }

        } else if (flag == 2) {
            dialogInstance.setContentView(R.layout.dialog_two_btn);
            TextView tvContent = (TextView) dialogInstance.findViewById(R.id.tvContent);
            tvContent.setText(contentText);

            Button btnLeft = (Button) dialogInstance.findViewById(R.id.btnLeft);
            Button btnRight = (Button) dialogInstance.findViewById(R.id.btnRight);

            if (!StrUtil.isEmpty(cancleStr)) {
                btnLeft.setText(cancleStr);
            }
            // Listeners are attached unwrapped in every branch, so a click only runs the caller's
            // code. Dismissing is up to that listener.
            if (left != null) {
                btnLeft.setOnClickListener(left);
            }
            if (!StrUtil.isEmpty(confirmStr)) {
                btnRight.setText(confirmStr);
            }
            if (right != null) {
                btnRight.setOnClickListener(right);
            }
        } else if (flag == 3) {
            dialogInstance.setContentView(R.layout.dialog_three_btn);
            TextView tvContent = (TextView) dialogInstance.findViewById(R.id.tvContent);
            tvContent.setText(contentText);

            Button btnLeft = (Button) dialogInstance.findViewById(R.id.btnLeft);
            Button btnRight = (Button) dialogInstance.findViewById(R.id.btnRight);
            // checkBox1 exists only in the three-button layout, which is why it is looked up only
            // in this branch.
            CheckBox cb = (CheckBox) dialogInstance.findViewById(R.id.checkBox1);

            if (!StrUtil.isEmpty(cancleStr)) {
                btnLeft.setText(cancleStr);
            }
            if (left != null) {
                btnLeft.setOnClickListener(left);
            }
            if (!StrUtil.isEmpty(confirmStr)) {
                btnRight.setText(confirmStr);
            }
            if (right != null) {
                btnRight.setOnClickListener(right);
            }

            if (!StrUtil.isEmpty(threeStr)) {
                cb.setText(threeStr);
            }
            if (cb_id2 != null) {
                cb.setOnCheckedChangeListener(cb_id2);
            }
        }

        // The same cancel rules apply whatever flag was chosen, including a flag that matched no
        // layout.
        dialogInstance.setCancelable(isCanCancel);
        dialogInstance.setCanceledOnTouchOutside(isCanTouch);
        return dialogInstance;
    }

    /**
     * 判断进度条是否已经显示
     * 
     * @return
     */

    public static boolean isShowingProgress() {
        // Returns false before the first showProgress and after closeProgress has cleared the
        // field.
        if (mCustomProgress != null) {
            return mCustomProgress.isShowing();
        } else {
            return false;
        }
    }

    /**
     * 默认显示加载对话框
     * 
     * @param context
     */
    public static void showProgress(Context context) {
        // A null context is ignored. The first call creates the dialog with no message. Later
        // calls only re-show the existing one, which keeps its earlier message and its earlier
        // Context even when a different context is passed.
        if (context != null) {
            if (mCustomProgress == null) {
                mCustomProgress = CustomProgress.show(context, null, false, null);
            } else {
                mCustomProgress.show();
            }
        }
    }

    /**
     * 显示加载对话框
     * 
     * @param context
     * @param str
     */
    public static void showProgress(Context context, String str) {
        // Unlike the overload above, this one does not check context for null. An existing dialog
        // gets the new message and is shown again.
        if (mCustomProgress == null) {
            mCustomProgress = CustomProgress.show(context, str, false, null);
        } else {
            mCustomProgress.setMessage(str);
            mCustomProgress.show();
        }
    }

    /**
     * 显示加载对话框
     * 
     * @param context
     * @param resId
     */
    public static void showProgress(Context context, int resId) {
        // The context is used to resolve resId, so it must be non-null here.
        showProgress(context, context.getString(resId));
    }

    /**
     * 关闭加载对话框
     * 
     */
    public static void closeProgress() {
        // The dialog is dismissed and the field cleared only while it is showing. A dialog that
        // exists but is hidden keeps its reference and is reused by the next showProgress. If
        // dismiss throws, the exception is printed and the field is still cleared, so the next
        // show creates a new dialog.
        if (mCustomProgress != null && mCustomProgress.isShowing()) {
            try {
                mCustomProgress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCustomProgress = null;
        }
    }

    /**
     * 老的3轮数据对话框
     * 
     * @param title
     * @param list1
     * @param list2
     * @param list3
     */
    public static Dialog thirdWheelDialog(Context context, final String title, final List<String> list1,
            final List<List<String>> list2, final List<List<List<String>>> list3, String str1, String str2,
            String str3, OnThirdWheelOkClickListener onThirdWheelOkClickListener) {
        // Delegates with a null dismiss listener, so only the wheels' own cleanup runs when this
        // dialog closes.
        return thirdWheelDialog(context, title, list1, list2, list3, str1, str2, str3, onThirdWheelOkClickListener,
                null);
    }
    /**
     * 老的3轮数据对话框
     * 
     * @param title
     * @param list1
     * @param list2
     * @param list3
     */
    public static Dialog thirdWheelDialog(Context context, final String title, final List<String> list1,
            final List<List<String>> list2, final List<List<List<String>>> list3, String str1, String str2,
            String str3, final OnThirdWheelOkClickListener onThirdWheelOkClickListener,
            final DialogInterface.OnDismissListener dismissListener) {
        // Precondition: list2.get(0) and list3.get(0).get(0) are read right away, so list1, list2,
        // list2's first entry, list3 and list3's first entry all need data. list2 is indexed in
        // step with list1, and list3 in step with list2.
        final Dialog dialog = new AppDialog(context, R.layout.dialog_third_wheel, -1, -2, R.style.mystyle,
                Gravity.BOTTOM);
        TextView titleTX = (TextView) dialog.findViewById(R.id.third_wheel_title);
        final MidavikWheelView wheel1 = (MidavikWheelView) dialog.findViewById(R.id.third_wheel_left);
        final MidavikWheelView wheel2 = (MidavikWheelView) dialog.findViewById(R.id.third_wheel_middle);
        final MidavikWheelView wheel3 = (MidavikWheelView) dialog.findViewById(R.id.third_wheel_right);
        Button cancleBT = (Button) dialog.findViewById(R.id.third_wheel_cancle);
        Button confirmBT = (Button) dialog.findViewById(R.id.third_wheel_confirm);

        // setOnDismissListener keeps only the last listener, so this one is replaced by the
        // listener set further down. That later listener forwards to dismissListener, so the
        // caller is called once per dismissal.
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }

        titleTX.setText(title);
        wheel1.setData(list1);
        wheel1.notifyDataSetChanged();
        // Each wheel's tag holds its selected index as an Integer. The selection handlers and the
        // delayed restore read and write it with (Integer) casts, so only Integers may be stored
        // there.
        wheel1.setTag(0);

        wheel2.setData(list2.get(0));
        wheel2.notifyDataSetChanged();
        wheel2.setTag(0);

        wheel3.setData(list3.get(0).get(0));
        wheel3.notifyDataSetChanged();
        wheel3.setTag(0);

        cancleBT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirmBT.setOnClickListener(new ThirdWheelOkClickListener(dialog, onThirdWheelOkClickListener, wheel1,
                wheel2, wheel3, list1, list2, list3));

        // Choosing a left entry reloads the middle column from list2.get(pos) and the right column
        // from list3.get(pos).get(0), then highlights their first rows. This keeps the three
        // columns consistent, and both child lists must be non-empty for getItem(0).
        // The wheel reports from its timer thread, so the columns are refilled on the UI thread;
        // each wheel's tag holds its selected position.
        wheel1.setOnSelectItemListener(new MidavikWheelView.OnSelectItemListener() {

            @Override
            public void onSelectItem(final int pos, String selectedData) {
                wheel1.post(new Runnable() {

                    @Override
                    public void run() {
                wheel1.setTag(pos);
                wheel2.setData(list2.get(pos));
                wheel2.notifyDataSetChanged();
                wheel2.setTag(0);

                wheel3.setData(list3.get(pos).get(0));
                wheel3.notifyDataSetChanged();
                wheel3.setTag(0);
                    }
                });
            }
        });

        wheel2.setOnSelectItemListener(new MidavikWheelView.OnSelectItemListener() {

            @Override
            public void onSelectItem(final int pos, String selectedData) {
                wheel2.post(new Runnable() {

                    @Override
                    public void run() {
                wheel2.setTag(pos);
                // The middle wheel reads the left wheel's tag for the outer index. For example,
                // left tag 1 and middle pos 3 load list3.get(1).get(3) into the right column and
                // reset the right tag to 0.
                wheel3.setData(list3.get((Integer) wheel1.getTag()).get(pos));
                wheel3.notifyDataSetChanged();
                wheel3.setTag(0);
                    }
                });
            }
        });

        wheel3.setOnSelectItemListener(new MidavikWheelView.OnSelectItemListener() {

            @Override
            public void onSelectItem(int pos, String selectedData) {
                // Only the tag changes here and no other column depends on the right wheel, so no
                // UI-thread post is needed.
                wheel3.setTag(pos);
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // This listener runs however the dialog closes: cancel button, back key, outside tap or
        // confirm. It stops each wheel's task through cancleTask and then forwards to the caller's
        // listener.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                wheel1.cancleTask();
                wheel2.cancleTask();
                wheel3.cancleTask();
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });
        // The declared type is Dialog and the value is non-null, so the instanceof test is always
        // true here and the dialog is shown through VdsAgent.showDialog. The same pattern recurs
        // in the methods below.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }

        // Initial values are applied 300 ms after showing. A null or empty str1 selects row 0.
        // Otherwise the first exact equals match is selected and tagged. If nothing matches,
        // neither selection nor tag changes, so the tag keeps its setup value of 0.
        wheel1.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (StrUtil.isEmpty(str1)) {
                    wheel1.setTag(0);
                    wheel1.setSelection(0);
                } else {
                    int i = 0;
                    while (i < list1.size()) {
                        if (str1.equals(list1.get(i))) {
                            wheel1.setSelection(i);
                            wheel1.setTag(i);
                            break;
                        }
                        i++;
                    }
                }

                /**
                 * Keep the second column and third column linked
                 */

                int pos1 = WheelUtil.getLeftPosition(list1, str1);
                // The middle column is refilled from list2.get(pos1), where pos1 comes from
                // WheelUtil.getLeftPosition and not from the loop above. pos1 must be a valid
                // index into list2.
                wheel2.setData(list2.get(pos1));
                wheel2.notifyDataSetChanged();

                // Same rule as the left column. An empty str2 selects 0, and a value not found in
                // list2.get(pos1) leaves the middle tag at whatever the earlier code set.
                if (StrUtil.isEmpty(str2)) {
                    wheel2.setTag(0);
                    wheel2.setSelection(0);
                } else {
                    int i = 0;
                    while (i < list2.get(pos1).size()) {
                        if (str2.equals(list2.get(pos1).get(i))) {
                            wheel2.setSelection(i);
                            wheel2.setTag(i);
                            break;
                        }
                        i++;
                    }
                }

                // pos2 is computed from the whole list2 and str2. list3.get(pos1).get(pos2) must
                // exist, or this delayed runnable throws IndexOutOfBoundsException on the UI
                // thread.
                int pos2 = WheelUtil.getMiddlePosition(list2, str2);
                wheel3.setData(list3.get(pos1).get(pos2));
                wheel3.notifyDataSetChanged();

                if (StrUtil.isEmpty(str3)) {
                    wheel3.setTag(0);
                    wheel3.setSelection(0);
                } else {
                    int i = 0;
                    while (i < list3.get(pos1).get(pos2).size()) {
                        if (str3.equals(list3.get(pos1).get(pos2).get(i))) {
                            wheel3.setSelection(i);
                            wheel3.setTag(i);
                            break;
                        }
                        i++;
                    }
                }

            }
        }, 300);

        // Returns a dialog that is already showing. The restore runnable is still queued at this
        // point and runs 300 ms later.
        return dialog;
    }

    /**
     * 老的2轮数据对话框
     * 
     * @param title
     * @param list1
     * @param list2
     */
    public static Dialog doubleWheelDialog(Context context, final CharSequence title, final List<String> list1,
            final List<List<String>> list2, String str1, String str2,
            final OnDoubleWheelOkClickListener onDoubleWheelOkClickListener) {
        // list2 may be null or empty. In that case the right wheel keeps no data, the linkage
        // below is skipped, and confirm reads list2 by the wheels' tags. When list2 is non-empty
        // it must have one entry per list1 entry.
        final Dialog dialog = new AppDialog(context, R.layout.dialog_double_wheel, -1, -2, R.style.mystyle,
                Gravity.BOTTOM);
        // All views are looked up on the dialog itself, so the layout must contain every one of
        // these ids. Otherwise the following setText or setData calls hit null.
        TextView titleTX = (TextView) dialog.findViewById(R.id.double_wheel_title);
        final MidavikWheelView wheel1 = (MidavikWheelView) dialog.findViewById(R.id.double_wheel_left);
        final MidavikWheelView wheel2 = (MidavikWheelView) dialog.findViewById(R.id.double_wheel_right);
        Button cancleBT = (Button) dialog.findViewById(R.id.double_wheel_cancle);
        Button confirmBT = (Button) dialog.findViewById(R.id.double_wheel_confirm);

        titleTX.setText(title);
        wheel1.setData(list1);
        wheel1.notifyDataSetChanged();
        wheel1.setTag(0);

        if (list2 != null && list2.size() > 0) {
            wheel2.setData(list2.get(0));
        }
        // notifyDataSetChanged and the tag reset run even when list2 gave the right wheel no data,
        // so the tag is 0 in every case.
        wheel2.notifyDataSetChanged();
        wheel2.setTag(0);

        cancleBT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Each handler below is a separate class that receives, through its constructor, every
        // value it uses: the dialog, the callback, the wheels and the lists.
        confirmBT.setOnClickListener(new DialogUtil$11(dialog, onDoubleWheelOkClickListener, wheel1, wheel2, list1,
                list2));

        // The left wheel's handler receives wheel2 and list2 so it can refill the right column.
        // The right wheel's handler receives only its own wheel.
        wheel1.setOnSelectItemListener(new DialogUtil$12(wheel1, wheel2, list2));

        wheel2.setOnSelectItemListener(new DialogUtil$13(wheel2));

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // This method takes no external dismiss listener, so the only action bound to dismissal
        // here is the handler built from the two wheels.
        dialog.setOnDismissListener(new DialogUtil$14(wheel1, wheel2));
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }

        // Restoring the right column only happens when list2 has data.
        if (list2 != null && list2.size() > 0) {
            // The handler receives both saved strings, both lists and both wheels, and runs 300 ms
            // after showing, matching the timing of the three-column picker.
            wheel1.postDelayed(new DialogUtil$15(str1, list1, wheel1, list2, wheel2, str2), 300);
        }

        return dialog;
    }

    /**
     * 老的1个数据对话框
     * 
     * @param title
     * @param list
     */
    public static Dialog singleWheelDialog(Context context, final String title, final List<String> list, String value,
            final OnSingleWheelOkClickListener onSingleWheelOkClickListener) {

        // Delegates with a null dismiss listener.
        return singleWheelDialog(context, title, list, value, onSingleWheelOkClickListener, null);
    }

    /**
     * 老的1个数据对话框
     * 
     * @param title
     * @param list
     */
    public static Dialog singleWheelDialog(Context context, final String title, final List<String> list, String value,
            final OnSingleWheelOkClickListener onSingleWheelOkClickListener,
            final DialogInterface.OnDismissListener dismissListener) {
        // The list must not be null, because setData receives it directly and the confirm and
        // restore handlers are built from it.
        final Dialog dialog = new AppDialog(context, R.layout.dialog_single_wheel_old, -1, -2, R.style.mystyle,
                Gravity.BOTTOM);
        TextView titleTX = (TextView) dialog.findViewById(R.id.single_wheel_title);
        final MidavikWheelView wheel = (MidavikWheelView) dialog.findViewById(R.id.single_wheel_wheel);
        Button cancleBT = (Button) dialog.findViewById(R.id.single_wheel_cancle);
        Button confirmBT = (Button) dialog.findViewById(R.id.single_wheel_confirm);

        titleTX.setText(title);
        wheel.setData(list);
        wheel.notifyDataSetChanged();
        wheel.setTag(0);

        // Replaced by the composite listener set further down. That listener forwards to
        // dismissListener, so the caller still sees each dismissal once.
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }

        cancleBT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirmBT.setOnClickListener(new DialogUtil$17(dialog, onSingleWheelOkClickListener, wheel, list));

        wheel.setOnSelectItemListener(new DialogUtil$18(wheel));

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // setOnDismissListener keeps only the last listener, so this composite runs the wheel's
        // own listener first and the caller's second, and both see every dismissal.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            // Built once per dialog around this wheel, so repeated dismissals reuse the same inner
            // listener.
            private final DialogInterface.OnDismissListener wheelListener = new DialogUtil$19(wheel);

            @Override
            public void onDismiss(DialogInterface d) {
                wheelListener.onDismiss(d);
                if (dismissListener != null) {
                    dismissListener.onDismiss(d);
                }
            }
        });

        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }

        // The value to restore is applied 300 ms after showing, by a runnable built from value,
        // list and wheel.
        wheel.postDelayed(new DialogUtil$20(value, list, wheel), 300);

        return dialog;
    }

    // 图片输入后点击确定或者取消关闭
    public static void showImageViewDialogWithCancle(Context context,
                                                     OnTextConfirmListener onTextConfirmListener, String mobile) {
        // canShowDialog returns false for a null context or a destroyed BaseAppUpdateActivity. In
        // that case no dialog is built, and the caller's listener is never called.
        if (!canShowDialog(context)) {
            return;
        }
        final Dialog dialog = new AppDialog(context, R.style.AppDialogWithInput, R.layout.dialog_image_edit, -1, -2,
                R.style.mystyle, Gravity.CENTER);
        final ImageView image = (ImageView) dialog.findViewById(R.id.iamge_edit_image);
        // The image is loaded with no-cache options, keyed only by the mobile string, and the same
        // placeholder drawable fills all three image-option slots.
        ImageLoader.getInstance().displayImage(
                "https://app.recruit.example/createCv/getCvImgCode?mobile=" + mobile, image,
                BitmapUtil.buildDisplayImageOptionsWithNoCache(R.drawable.image_code_place_holder,
                        R.drawable.image_code_place_holder, R.drawable.image_code_place_holder));
        dialog.getWindow().setWindowAnimations(0);
        TextView titleT = (TextView) dialog.findViewById(R.id.image_edit_title);
        final EditText inputET = (EditText) dialog.findViewById(R.id.image_edit_input);
        inputET.clearFocus();
        // Tapping the image repeats the same no-cache load, so each tap requests a new code image
        // into the same view.
        image.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageLoader.getInstance().displayImage(
                        "https://app.recruit.example/createCv/getCvImgCode?mobile=" + mobile, image,
                        BitmapUtil.buildDisplayImageOptionsWithNoCache(R.drawable.image_code_place_holder,
                                R.drawable.image_code_place_holder, R.drawable.image_code_place_holder));

            }
        });
        Button cancleBT = (Button) dialog.findViewById(R.id.image_edit_cancle);
        Button confirmBT = (Button) dialog.findViewById(R.id.iamge_edit_confirm);

        titleT.setText("填写图片验证码");
        cancleBT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirmBT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The input is trimmed, so spaces only counts as empty and shows a toast while the
                // dialog stays open. Otherwise the keyboard is hidden, the dialog is dismissed,
                // and only then is the callback given the trimmed text.
                String text = inputET.getText().toString().trim();

                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showShortToast("输入验证码不能为空");
                } else {
                    // 收起软键盘
                    ((InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputET
                            .getWindowToken(), 0);

                    dialog.dismiss();
                    onTextConfirmListener.onTextConfirm(text);
                }
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    public static void showChooseSwitchClient(Context context, String first,String second,
                                              View.OnClickListener firstclickListener,View.OnClickListener secondclickListener) {
        // No canShowDialog check is made here, so a null or destroyed context reaches the
        // AppDialog constructor.
        final Dialog dialog = new AppDialog(context, R.layout.dialog_select_client, -1, -2, R.style.mystyle,
                Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(0);
        TextView firstClient = (TextView) dialog.findViewById(R.id.dialog_select_frist);
        TextView secondClient = (TextView) dialog.findViewById(R.id.dialog_select_second);
        ImageView error = (ImageView) dialog.findViewById(R.id.dialog_select_error);
        firstClient.setText(first);
        secondClient.setText(second);
        // The error icon only dismisses. The two option rows dismiss first and then pass the
        // clicked TextView to their listener, so both listeners must be non-null.
        error.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        firstClient.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                firstclickListener.onClick(v);
            }
        });
        secondClient.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                secondclickListener.onClick(v);

            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * 老的select数据对话框
     * 
     * @param list
     * @param onItemClickListener
     * @param firstValue
     * @param secondValue
     */
    public static Dialog showSelectDialogWithCancle(Context context, final List<String> list,
                                                  final OnItemClickListener onItemClickListener, final String firstValue, final String secondValue) {
        // Returns the shown dialog. Each row dismisses the dialog before calling the listener.
        final Dialog dialog = new AppDialog(context);
        dialog.setContentView(R.layout.dialog_select_item_with_cancle);

        Window dialogWindow = dialog.getWindow();
        // Window attributes are changed in place and then written back with setAttributes: full
        // width, height fitting the content, anchored to the bottom, with the mystyle window
        // animation.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置高度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置Gravity
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画
        dialogWindow.setAttributes(lp);

        // The layout is set a second time after the window changes. The views looked up below come
        // from this second inflation, so they are the ones shown.
        dialog.setContentView(R.layout.dialog_select_item_with_cancle);
        TextView cancleTX = (TextView) dialog.findViewById(R.id.dialog_select_cancle);
        cancleTX.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        LinearLayout selectContent = (LinearLayout) dialog.findViewById(R.id.dialog_select_content);
        // 动态创建item，并且监听
        int topadding = ScreenUtil.dip2px(context, 12f);

        // Rows are 18sp centred TextViews with 12dp vertical padding, converted to px by
        // ScreenUtil. Each row's tag is its index. A 1 px divider goes only between rows, so 3
        // entries give row, divider, row, divider, row. An empty list shows only the cancel row.
        for (int i = 0; i < list.size(); i++) {

            TextView itemTX = new TextView(context);
            itemTX.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            itemTX.setTextColor(Color.parseColor("#555555"));
            itemTX.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            itemTX.setGravity(Gravity.CENTER);
            itemTX.setPadding(0, topadding, 0, topadding);
            itemTX.setTag(i);
            itemTX.setText(list.get(i));
            itemTX.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the listener runs. The index comes from the
                    // view's tag, not from the loop variable.
                    dialog.dismiss();
                    onItemClickListener.onItemClick((Integer) view.getTag());
                }
            });

            selectContent.addView(itemTX);

            if (i != list.size() - 1) {
                View divide = new View(context);
                divide.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
                divide.setBackgroundColor(Color.parseColor("#dddddd"));

                selectContent.addView(divide);
            }
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
        return dialog;
    }

    /**
     * 老的select数据对话框
     * 
     * @param list
     * @param onSingleWheelWithIdOkClickListener
     * @param firstValue
     * @param secondValue
     */
    public static void showSelectDialogWithCancle(Context context, final List<BaseModel> list,
                                                  final OnSingleWheelWithIdOkClickListener onSingleWheelWithIdOkClickListener,
                                                  final String firstValue, final String secondValue) {
        // Same bottom list as the String overload, but the rows show BaseModel.name and the
        // callback also receives that entry's id. The overload returns nothing, so the caller
        // cannot dismiss this dialog from outside.
        final Dialog dialog = new AppDialog(context);
        dialog.setContentView(R.layout.dialog_select_item_with_cancle);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置高度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置Gravity
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画
        dialogWindow.setAttributes(lp);

        dialog.setContentView(R.layout.dialog_select_item_with_cancle);
        TextView cancleTX = (TextView) dialog.findViewById(R.id.dialog_select_cancle);
        cancleTX.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        LinearLayout selectContent = (LinearLayout) dialog.findViewById(R.id.dialog_select_content);
        // 动态创建item，并且监听
        int topadding = ScreenUtil.dip2px(context, 12f);

        for (int i = 0; i < list.size(); i++) {

            TextView itemTX = new TextView(context);
            itemTX.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            itemTX.setTextColor(Color.parseColor("#555555"));
            itemTX.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            itemTX.setGravity(Gravity.CENTER);
            itemTX.setPadding(0, topadding, 0, topadding);
            itemTX.setTag(i);
            itemTX.setText(list.get(i).name);
            itemTX.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    // name and id are read from list at click time by the tagged index. Changes
                    // made to list after showing therefore change what is passed, and a shorter
                    // list would throw here.
                    int position = (Integer) v.getTag();
                    onSingleWheelWithIdOkClickListener.onSingleWheelOkClick(position, list.get(position).name, list.get(position).id);

                }
            });

            selectContent.addView(itemTX);

            if (i != list.size() - 1) {
                View divide = new View(context);
                divide.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
                divide.setBackgroundColor(Color.parseColor("#dddddd"));

                selectContent.addView(divide);
            }
        }

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * 老的select数据对话框
     * 
     * @param context
     * @param list
     * @param onItemClickListener
     */
    public static Dialog showSelectDialogWithCancle(Context context, final List<String> list,
                                                  final OnItemClickListener onItemClickListener) {
        // Delegates with null first and second values.
        return showSelectDialogWithCancle(context, list, onItemClickListener, null, null);
    }

    /**
     * 老的select数据对话框
     * 
     * @param context
     * @param list
     * @param onSingleWheelWithIdOkClickListener
     */
    public static void showSelectDialogWithCancle(Context context, final List<BaseModel> list,
                                                  final OnSingleWheelWithIdOkClickListener onSingleWheelWithIdOkClickListener) {
        // Delegates with null first and second values.
        showSelectDialogWithCancle(context, list, onSingleWheelWithIdOkClickListener, null, null);
    }

    /**
     * 老的输入框对话框
     * 
     * @param title
     * @param value
     * @param tip
     * @param onTextConfirmListener
     */
    public static void showSingleEditDialog(Context context, final String title, final String value, final String tip,
                                            final OnTextConfirmListener onTextConfirmListener) {
        // Supplies the default hint text and count -1, so no length filter is installed.
        showSingleEditDialog(context, title, value, "15个字以内", tip, -1, onTextConfirmListener);
    }

    /**
     * 老的输入框对话框
     * 
     * @param title
     * @param value
     * @param tip
     * @param onTextConfirmListener
     */
    public static void showSingleEditDialog(Context context, final String title, final String value, String hint,
                                            final String tip, final OnTextConfirmListener onTextConfirmListener) {
        // Delegates with count -1, so the input length is not limited.
        showSingleEditDialog(context, title, value, hint, tip, -1, onTextConfirmListener);
    }
    public static boolean canShowDialog(Context context) {
        // Any Context that is not a BaseAppUpdateActivity passes this check whenever it is
        // non-null, including activities of other types that are finishing.
        if (context == null
                || (context instanceof BaseAppUpdateActivity && ((BaseAppUpdateActivity) context).isDestroy())) {
            return false;
        }
        return true;
    }

    /**
     * 老的输入框对话框
     * 
     * @param title
     * @param value
     * @param hint
     * @param tip
     * @param count
     *            最大输入长度，不大于0时不限制
     * @param onTextConfirmListener
     */
    public static void showSingleEditDialog(Context context, final String title, final String value, String hint,
                                            final String tip, int count, final OnTextConfirmListener onTextConfirmListener) {
        // Unlike several helpers here, this method makes no canShowDialog check before building
        // the dialog.
        final Dialog dialog = new AppDialog(context, R.style.AppDialogWithInput, R.layout.dialog_single_edit, -1, -2,
                R.style.mystyle, Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(0);
        TextView titleT = (TextView) dialog.findViewById(R.id.single_edit_title);
        final EditText inputET = (EditText) dialog.findViewById(R.id.single_edit_input);
        Button cancleBT = (Button) dialog.findViewById(R.id.single_edit_cancle);
        Button confirmBT = (Button) dialog.findViewById(R.id.single_edit_confirm);

        titleT.setText(title);
        inputET.setHint(hint);
        // A preset value is written in with the cursor placed after its last character, so typing
        // appends.
        if (!TextUtils.isEmpty(value)) {
            inputET.setText(value);
            inputET.setSelection(value.length());
        }

        // The filter is installed after setText, so a preset value longer than count stays whole,
        // and only later edits are held to count characters. For example, count 10 with a
        // 12-character preset keeps all 12, and new typing is rejected until the text is 9 or
        // fewer characters.
        if (count > 0) {
            inputET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        }

        cancleBT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirmBT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The text is not trimmed, so input made only of spaces passes the empty check and
                // reaches the callback as is. Empty input shows tip and keeps the dialog open.
                String text = inputET.getText().toString();

                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showShortToast(tip);
                } else {
                    // 收起软键盘
                    ((InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputET
                            .getWindowToken(), 0);

                    dialog.dismiss();
                    onTextConfirmListener.onTextConfirm(text);
                }
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * 两个按钮的对话框
     *
     * @param context
     * @param message
     * @param first
     * @param second
     * @param leftClickListener
     * @param rightClickListener
     */
    public static void showTwoButtonDialog(Context context, CharSequence message, String first, String second,
            final View.OnClickListener leftClickListener, final View.OnClickListener rightClickListener) {
        // Nothing is shown when canShowDialog fails. Each button dismisses and then calls its own
        // listener, so both listeners must be non-null.
        if (!canShowDialog(context)) {
            return;
        }
        final Dialog dialog = new AppDialog(context, R.layout.dialog_two_button, -1, -2, R.style.mystyle,
                Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(0);
        TextView messageT = (TextView) dialog.findViewById(R.id.two_button_message);
        Button cancleBT = (Button) dialog.findViewById(R.id.two_button_cancle);
        Button confirmBT = (Button) dialog.findViewById(R.id.two_button_confirm);

        cancleBT.setText(first);
        confirmBT.setText(second);
        messageT.setText(message);

        cancleBT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                leftClickListener.onClick(v);
            }
        });

        confirmBT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rightClickListener.onClick(v);
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * 版本更新一个按钮的dialog
     * 
     * @param context
     * @param title
     * @param message
     * @param unicode
     *            按钮文字
     * @param clickListener
     */
    public static void showOneUpdateDialog(Context context, String title, String message, String unicode,
            final OnClickListener clickListener) {
        // The dialog can be closed neither by back nor by an outside tap, so the button is the
        // only way out. It dismisses and then calls clickListener.
        if (!canShowDialog(context)) {
            return;
        }
        final Dialog dialog = new AppDialog(context, R.layout.dialog_versionupdate_button, -1, -2, R.style.mystyle,
                Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(0);
        TextView titleT = (TextView) dialog.findViewById(R.id.dialogupdate_tv_title);
        TextView contentT = (TextView) dialog.findViewById(R.id.dialogupdate_tv_message);
        Button confirmBT = (Button) dialog.findViewById(R.id.dialogupdate_btn);

        titleT.setText(title);
        contentT.setText(message);
        confirmBT.setText(unicode);

        confirmBT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clickListener.onClick(v);
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * 版本更新两个个按钮的dialog
     * 
     * @param context
     * @param title
     * @param message
     * @param first
     * @param second
     * @param leftClickListener
     * @param rightClickListener
     */

    public static void showTwoUpdateDialog(Context context, String title, String message, String first, String second,
            final OnClickListener leftClickListener, final OnClickListener rightClickListener) {
        // Also blocks back and outside taps, so only the two buttons close it. Each dismisses and
        // then calls its own listener.
        if (!canShowDialog(context)) {
            return;
        }
        final Dialog dialog = new AppDialog(context, R.layout.dialog_versionupdate_twobutton, -1, -2, R.style.mystyle,
                Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(0);
        TextView titleT = (TextView) dialog.findViewById(R.id.dialogupdate_tv_title);
        TextView messageT = (TextView) dialog.findViewById(R.id.dialogupdate_tv_message);
        Button cancleBT = (Button) dialog.findViewById(R.id.dialogupdate_cancel_btn);
        Button confirmBT = (Button) dialog.findViewById(R.id.dialogupdate_confrim_btn);

        titleT.setText(title);
        messageT.setText(message);
        cancleBT.setText(first);
        confirmBT.setText(second);

        cancleBT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                leftClickListener.onClick(v);
            }
        });

        confirmBT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rightClickListener.onClick(v);
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * Cancelable by back and by outside tap. Closing that way skips clickListener, which runs only
     * from the button.
     */
    public static void showOneButtonDialog(Context context, CharSequence message, String confirm,
            final OnClickListener clickListener) {
        if (!canShowDialog(context)) {
            return;
        }
        final Dialog dialog = new AppDialog(context, R.layout.dialog_one_button, -1, -2, R.style.mystyle,
                Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(0);
        TextView messageT = (TextView) dialog.findViewById(R.id.one_button_message);
        Button confirmBT = (Button) dialog.findViewById(R.id.one_button_confirm);

        confirmBT.setText(confirm);
        messageT.setText(message);

        confirmBT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clickListener.onClick(v);
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * 可指定能否取消的单按钮Dialog
     * 
     * @param context
     * @param message
     * @param confirm
     * @param isCanCelable
     * @param clickListener
     */
    public static void showOneButtonDialog(Context context, CharSequence message, String confirm,
            boolean isCanCelable, final OnClickListener clickListener) {
        // Same as the overload above, except that isCanCelable sets both the back-key and the
        // outside-tap cancel rules.
        if (!canShowDialog(context)) {
            return;
        }
        final Dialog dialog = new AppDialog(context, R.layout.dialog_one_button, -1, -2, R.style.mystyle,
                Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(0);
        TextView messageT = (TextView) dialog.findViewById(R.id.one_button_message);
        Button confirmBT = (Button) dialog.findViewById(R.id.one_button_confirm);

        confirmBT.setText(confirm);
        messageT.setText(message);

        confirmBT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clickListener.onClick(v);
            }
        });

        dialog.setCancelable(isCanCelable);
        dialog.setCanceledOnTouchOutside(isCanCelable);

        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * 评分Dialog
     * 
     * @param context
     * @param skipListener
     *            跳过监听
     * @param okListener
     *            确定按钮监听
     */
    public static void showScoreDialog(final Context context, final OnClickListener skipListener,
            final OnClickListener okListener) {
        if (!canShowDialog(context)) {
            return;
        }
        final Dialog dialog = new AppDialog(context, R.layout.dialog_give_score, -1, -2, R.style.mystyle,
                Gravity.BOTTOM);
        RatingBar score = (RatingBar) dialog.findViewById(R.id.dialog_give_score_score);
        Button confirmBT = (Button) dialog.findViewById(R.id.dialog_give_score_ok);

        // The confirm button follows the rating: it is disabled at 0 and enabled for any nonzero
        // rating. Its state before the first change comes from the layout.
        score.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                confirmBT.setEnabled(rating == 0 ? false : true);
            }
        });

        confirmBT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The float rating is cut to an int. For example, 0.5 gives 0 and calls
                // skipListener, while 3.5 gives 3 and calls okListener. The listeners get only the
                // clicked view, not the score, and the dialog is dismissed after the callback
                // returns.
                int mChooseScore = (int) score.getRating();

                if (mChooseScore == 0) {
                    skipListener.onClick(v);
                } else {
                    okListener.onClick(v);
                }

                dialog.dismiss();
            }
        });

        // The cancel listener has an empty body, so closing by back or an outside tap calls
        // neither skipListener nor okListener.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * 城市选择滚轮
     * 
     * @param context
     * @param title
     *            对话框标题
     * @param wheel1Position
     *            第一个滚轮的显示值
     * @param wheel2Position
     *            第二个滚轮的显示值
     * @param onDoubleWheelWithIdOkClickListener
     *            滚轮值改变监听
     */

    public static void showCityWheel(Context context, String title, String wheel1Position, String wheel2Position,
            OnDoubleWheelWithIdOkClickListener onDoubleWheelWithIdOkClickListener) {
        // Builds parallel lists: one name per province, and at the same index the list of its
        // cities from queryAllCityNoquan, so subCityNameList.get(i) belongs to
        // rootCityNameList.get(i). getInstance is called on each pass.
        List<LocationBean> rootCityList = LocationDBManager.getInstance(context).queryAllProvinces();
        List<String> rootCityNameList = new ArrayList<String>();
        List<List<String>> subCityNameList = new ArrayList<List<String>>();
        for (LocationBean rootCity : rootCityList) {
            rootCityNameList.add(rootCity.pName);
            List<LocationBean> subCityList = LocationDBManager.getInstance(context).queryAllCityNoquan(rootCity.pName);
            List<String> subCityNameList_ = new ArrayList<String>();
            for (LocationBean subCity : subCityList) {
                subCityNameList_.add(subCity.cName);
            }
            subCityNameList.add(subCityNameList_);
        }
        // The dialog returned by doubleWheelDialog is not kept. The id-aware callback is reached
        // through a DoubleWheelWithIdForwardListener built from the context and the city names.
        doubleWheelDialog(context, title, rootCityNameList, subCityNameList, wheel1Position, wheel2Position,
                new DoubleWheelWithIdForwardListener(context, subCityNameList, onDoubleWheelWithIdOkClickListener));
    }

    /**
     * 出生日期选择滚轮
     * 
     * @param context
     * @param wheel1Position
     *            第一个滚轮的显示值
     * @param wheel2Position
     *            第二个滚轮的显示值
     * @param onOkClickListener
     *            滚轮值改变监听
     */
    public static void showBirthWheel(Context context, String wheel1Position, String wheel2Position,
            OnDoubleWheelOkClickListener onOkClickListener) {
        // Calendar.MONTH is zero-based, hence the + 1. With current year Y and month 3, the years
        // run from Y-100 to Y, which is 101 entries. Each earlier year gets 1月 to 12月, while year
        // Y gets only 1月 to 3月, so no later month of the current year can be picked.
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        int currentMonth = cal.get(Calendar.MONTH) + 1;

        List<String> yearList = new ArrayList<String>();
        List<List<String>> monthList = new ArrayList<List<String>>();
        for (int i = currentYear - 100; i < currentYear + 1; i++) {
            yearList.add(i + "年");
            List<String> month = new ArrayList<String>();
            if (i != currentYear) {
                for (int j = 1; j < 13; j++) {
                    month.add(j + "月");
                }
            } else {
                for (int j = 1; j < currentMonth + 1; j++) {
                    month.add(j + "月");
                }
            }
            monthList.add(month);
        }

        doubleWheelDialog(context, "出生年月", yearList, monthList, wheel1Position, wheel2Position, onOkClickListener);
    }

    /**
     * 工作时间选择滚轮
     * 
     * @param context
     * @param wheel1Position
     *            第一个滚轮的显示值
     * @param wheel2Position
     *            第二个滚轮的显示值
     * @param onOkClickListener
     *            滚轮值改变监听
     */
    public static void showWorkTimeWheel(boolean isOntheJob,Context context, String wheel1Position, String wheel2Position,
            OnDoubleWheelOkClickListener onOkClickListener) {
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        int currentMonth = cal.get(Calendar.MONTH) + 1;

        List<String> yearList = new ArrayList<String>();
        List<List<String>> monthList = new ArrayList<List<String>>();
        // Years Y-40 to Y give 41 entries, with the current year capped at the current month as in
        // showBirthWheel.
        for (int i = currentYear - 40; i < currentYear + 1; i++) {
            yearList.add(i + "年");
            List<String> month = new ArrayList<String>();
            if (i != currentYear) {
                for (int j = 1; j < 13; j++) {
                    month.add(j + "月");
                }
            } else {
                for (int j = 1; j < currentMonth + 1; j++) {
                    month.add(j + "月");
                }
            }
            monthList.add(month);
            // 为暂无经验添加选项
            if (i == currentYear) {
                yearList.add("暂无经验");
                List<String> wuJingyan = new ArrayList<String>();
                wuJingyan.add("");
                monthList.add(wuJingyan);
            }
        }

        // The title depends on isOntheJob. The lists are the same either way.
        doubleWheelDialog(context, isOntheJob? "参加工作时间": "工作年份", yearList, monthList, wheel1Position, wheel2Position,
                onOkClickListener);
    }

    /**
     * 入职时间滚轮
     *
     * @param context
     * @param wheel1Position
     *            第一个滚轮的显示值
     * @param wheel2Position
     *            第二个滚轮的显示值
     * @param onOkClickListener
     *            滚轮值改变监听
     */
    public static void startJobTimeWheel(Context context, String wheel1Position, String wheel2Position,
                                    OnDoubleWheelOkClickListener onOkClickListener) {
        // Same 41-year range and current-month cap as the work-time wheel, but without an extra
        // trailing entry, so both lists have 41 entries.
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        int currentMonth = cal.get(Calendar.MONTH) + 1;

        List<String> yearList = new ArrayList<String>();
        List<List<String>> monthList = new ArrayList<List<String>>();
        for (int i = currentYear - 40; i < currentYear + 1; i++) {
            yearList.add(i + "年");
            List<String> month = new ArrayList<String>();
            if (i != currentYear) {
                for (int j = 1; j < 13; j++) {
                    month.add(j + "月");
                }
            } else {
                for (int j = 1; j < currentMonth + 1; j++) {
                    month.add(j + "月");
                }
            }
            monthList.add(month);
        }

        doubleWheelDialog(context, "入职时间", yearList, monthList, wheel1Position, wheel2Position,
                onOkClickListener);
    }

    /**
     * 入学日期选择滚轮
     *
     * @param context
     * @param wheel1Position
     *            第一个滚轮的显示值
     * @param wheel2Position
     *            第二个滚轮的显示值
     * @param onOkClickListener
     *            滚轮值改变监听
     */
    public static void startSchoolTimeWheel(Context context, String wheel1Position, String wheel2Position,
                                    OnDoubleWheelOkClickListener onOkClickListener) {
        // Same year and month lists as startJobTimeWheel. Only the title differs.
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        int currentMonth = cal.get(Calendar.MONTH) + 1;

        List<String> yearList = new ArrayList<String>();
        List<List<String>> monthList = new ArrayList<List<String>>();
        for (int i = currentYear - 40; i < currentYear + 1; i++) {
            yearList.add(i + "年");
            List<String> month = new ArrayList<String>();
            if (i != currentYear) {
                for (int j = 1; j < 13; j++) {
                    month.add(j + "月");
                }
            } else {
                for (int j = 1; j < currentMonth + 1; j++) {
                    month.add(j + "月");
                }
            }
            monthList.add(month);
        }

        doubleWheelDialog(context, "入学时间", yearList, monthList, wheel1Position, wheel2Position,
                onOkClickListener);
    }

    /**
     * 开始日期滚轮
     *
     * @param context
     * @param wheel1Position
     *            第一个滚轮的显示值
     * @param wheel2Position
     *            第二个滚轮的显示值
     * @param onOkClickListener
     *            滚轮值改变监听
     */
    public static void startTimeWheel(Context context, String wheel1Position, String wheel2Position,
                                    OnDoubleWheelOkClickListener onOkClickListener) {
        // Same year and month lists as startJobTimeWheel, shown under a start-date title.
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        int currentMonth = cal.get(Calendar.MONTH) + 1;

        List<String> yearList = new ArrayList<String>();
        List<List<String>> monthList = new ArrayList<List<String>>();
        for (int i = currentYear - 40; i < currentYear + 1; i++) {
            yearList.add(i + "年");
            List<String> month = new ArrayList<String>();
            if (i != currentYear) {
                for (int j = 1; j < 13; j++) {
                    month.add(j + "月");
                }
            } else {
                for (int j = 1; j < currentMonth + 1; j++) {
                    month.add(j + "月");
                }
            }
            monthList.add(month);
        }

        doubleWheelDialog(context, "开始日期", yearList, monthList, wheel1Position, wheel2Position,
                onOkClickListener);
    }

    /**
     * 获得时间滚轮
     *
     * @param context
     * @param wheel1Position
     *            第一个滚轮的显示值
     * @param wheel2Position
     *            第二个滚轮的显示值
     * @param onOkClickListener
     *            滚轮值改变监听
     */
    public static void getTimeWheel(Context context, String wheel1Position, String wheel2Position,
                                    OnDoubleWheelOkClickListener onOkClickListener) {
        // Same year and month lists as startJobTimeWheel, shown under an obtained-time title.
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        int currentMonth = cal.get(Calendar.MONTH) + 1;

        List<String> yearList = new ArrayList<String>();
        List<List<String>> monthList = new ArrayList<List<String>>();
        for (int i = currentYear - 40; i < currentYear + 1; i++) {
            yearList.add(i + "年");
            List<String> month = new ArrayList<String>();
            if (i != currentYear) {
                for (int j = 1; j < 13; j++) {
                    month.add(j + "月");
                }
            } else {
                for (int j = 1; j < currentMonth + 1; j++) {
                    month.add(j + "月");
                }
            }
            monthList.add(month);
        }

        doubleWheelDialog(context, "获得时间", yearList, monthList, wheel1Position, wheel2Position,
                onOkClickListener);
    }

    /**
     * 毕业时间滚轮
     *
     * @param context
     * @param wheel1Position
     *            第一个滚轮的显示值
     * @param wheel2Position
     *            第二个滚轮的显示值
     * @param onOkClickListener
     *            滚轮值改变监听
     */
    public static void endSchoolTimeWheel(Context context, String wheel1Position, String wheel2Position,
            OnDoubleWheelOkClickListener onOkClickListener) {
        Calendar cal = Calendar.getInstance();
        // The range is moved ten years ahead. With current year Y, the loop runs from (Y+10)-50 =
        // Y-40 to Y+10, 51 entries, each with all 12 months and no current-month cap.
        int currentYear = cal.get(Calendar.YEAR) + 10;

        List<String> yearList = new ArrayList<String>();
        List<List<String>> monthList = new ArrayList<List<String>>();
        for (int i = currentYear - 50; i < currentYear + 1; i++) {
            yearList.add(i + "年");
            List<String> month = new ArrayList<String>();
            for (int j = 1; j < 13; j++) {
                month.add(j + "月");
            }
            monthList.add(month);
        }

        doubleWheelDialog(context, "毕业时间", yearList, monthList, wheel1Position, wheel2Position,
                onOkClickListener);
    }

    /**
     * 离职时间
     * 
     * @param context
     * @param wheel1Position
     *            第一个滚轮的显示值
     * @param wheel2Position
     *            第二个滚轮的显示值
     * @param onOkClickListener
     *            滚轮值改变监听
     */
    public static void endJobTimeWheel(Context context, String wheel1Position, String wheel2Position,
            OnDoubleWheelOkClickListener onOkClickListener) {
        // Builds the same 41 capped years as the start-time wheels and then appends one trailing
        // entry with a single empty month. The lists stay aligned at 42 entries.
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        int currentMonth = cal.get(Calendar.MONTH) + 1;

        List<String> yearList = new ArrayList<String>();
        List<List<String>> monthList = new ArrayList<List<String>>();
        for (int i = currentYear - 40; i < currentYear + 1; i++) {
            yearList.add(i + "年");
            List<String> month = new ArrayList<String>();
            if (i != currentYear) {
                for (int j = 1; j < 13; j++) {
                    month.add(j + "月");
                }
            } else {
                for (int j = 1; j < currentMonth + 1; j++) {
                    month.add(j + "月");
                }
            }
            monthList.add(month);
            // 最后一年之后添加至今选项
            if (i == currentYear) {
                yearList.add("至今");
                List<String> zhijin = new ArrayList<String>();
                zhijin.add("");
                monthList.add(zhijin);
            }
        }

        doubleWheelDialog(context, "离职时间", yearList, monthList, wheel1Position, wheel2Position, onOkClickListener);
    }

    /**
     * 结束时间滚轮
     *
     * @param context
     * @param wheel1Position
     *            第一个滚轮的显示值
     * @param wheel2Position
     *            第二个滚轮的显示值
     * @param onOkClickListener
     *            滚轮值改变监听
     */
    public static void endTimeWheel(Context context, String wheel1Position, String wheel2Position,
                                    OnDoubleWheelOkClickListener onOkClickListener) {
        // Same lists as endJobTimeWheel, including the trailing entry, shown under an end-date
        // title.
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        int currentMonth = cal.get(Calendar.MONTH) + 1;

        List<String> yearList = new ArrayList<String>();
        List<List<String>> monthList = new ArrayList<List<String>>();
        for (int i = currentYear - 40; i < currentYear + 1; i++) {
            yearList.add(i + "年");
            List<String> month = new ArrayList<String>();
            if (i != currentYear) {
                for (int j = 1; j < 13; j++) {
                    month.add(j + "月");
                }
            } else {
                for (int j = 1; j < currentMonth + 1; j++) {
                    month.add(j + "月");
                }
            }
            monthList.add(month);
            // 最后一年之后添加至今选项
            if (i == currentYear) {
                yearList.add("至今");
                List<String> zhijin = new ArrayList<String>();
                zhijin.add("");
                monthList.add(zhijin);
            }
        }

        doubleWheelDialog(context, "结束日期", yearList, monthList, wheel1Position, wheel2Position, onOkClickListener);
    }

    /**
     * 学历选择滚轮
     * 
     * @param context
     * @param wheelPosition
     *            滚轮的显示值
     * @param onSingleWheelWithIdOkClickListener
     *            滚轮选择监听
     */
    public static void degreeWheel(Context context, String wheelPosition,
            final OnSingleWheelWithIdOkClickListener onSingleWheelWithIdOkClickListener) {
        // The names shown come from one queryEducationNoquan call, while the id on confirm comes
        // from a second call indexed by the chosen position. Both calls must return the same order
        // and length for the id to match the name.
        List<FilterBean> degreeList = FilterDBManager.getInstance(context).queryEducationNoquan();
        List<String> degreeName = new ArrayList<String>();
        for (FilterBean degree : degreeList) {
            degreeName.add(degree.name);
        }
        singleWheelDialog(context, "学历", degreeName, wheelPosition, new OnSingleWheelOkClickListener() {

            @Override
            public void onSingleWheelOkClick(int position, String wheel1Position) {
                onSingleWheelWithIdOkClickListener.onSingleWheelOkClick(position, wheel1Position,
                        FilterDBManager.getInstance(context).queryEducationNoquan().get(position).id);

            }
        });
    }

    /**
     * 薪资范围选择
     * 
     * @param context
     * @param wheelPosition
     *            滚轮的显示值
     * @param onSingleWheelWithIdOkClickListener
     *            滚轮选择监听
     */
    public static void salaryWheel(Context context, String wheelPosition,
            final OnSingleWheelWithIdOkClickListener onSingleWheelWithIdOkClickListener) {
        // Same two-query pattern as degreeWheel, using querySalaryNoquan for both the names and
        // the id lookup.
        List<FilterBean> salaryList = FilterDBManager.getInstance(context).querySalaryNoquan();
        List<String> salaryName = new ArrayList<String>();
        for (FilterBean salary : salaryList) {
            salaryName.add(salary.name);
        }
        singleWheelDialog(context, "薪资", salaryName, wheelPosition, new OnSingleWheelOkClickListener() {

            @Override
            public void onSingleWheelOkClick(int salaryPosition, String wheel1Position) {
                onSingleWheelWithIdOkClickListener.onSingleWheelOkClick(salaryPosition, wheel1Position,
                        FilterDBManager.getInstance(context).querySalaryNoquan().get(salaryPosition).id);

            }
        });
    }

    /**
     * 薪资范围选择
     *
     * @param context
     * @param wheelPosition
     *            滚轮的显示值
     * @param listener
     *            滚轮选择监听
     */
    public static void salaryNewWheel(Context context, String wheelPosition,
                                      final OnSingleWheelOkClickListener listener) {
        // The names come from SalaryBeanDao. The listener receives only the position and the text,
        // with no id.
        List<SalaryBean> salaryList = new SalaryBeanDao().queryAll();
        List<String> salaryName = new ArrayList<String>();
        for (SalaryBean salary : salaryList) {
            salaryName.add(salary.salary);
        }
        singleWheelDialog(context, "薪资", salaryName, wheelPosition, listener);
    }

    /**
     * 公司性质选择
     * 
     * @param context
     * @param wheelPosition
     *            滚轮的显示值
     * @param onSingleWheelWithIdOkClickListener
     *            滚轮选择监听
     */
    public static void companyTypeWheel(Context context, String wheelPosition,
            OnSingleWheelWithIdOkClickListener onSingleWheelWithIdOkClickListener) {
        // Delegates with a null dismiss listener.
        companyTypeWheel(context, wheelPosition, onSingleWheelWithIdOkClickListener, null);
    }

    public static void companyTypeWheel(Context context, String wheelPosition,
            OnSingleWheelWithIdOkClickListener onSingleWheelWithIdOkClickListener,
            final DialogInterface.OnDismissListener dismissListener) {
        // Same two-query pattern as degreeWheel, using queryCompanyNoquan. The optional dismiss
        // listener is passed through to singleWheelDialog.
        List<FilterBean> companyTypeList = FilterDBManager.getInstance(context).queryCompanyNoquan();
        List<String> companyTypeName = new ArrayList<String>();
        for (FilterBean companyType : companyTypeList) {
            companyTypeName.add(companyType.name);
        }
        singleWheelDialog(context, "公司性质", companyTypeName, wheelPosition, new OnSingleWheelOkClickListener() {

            @Override
            public void onSingleWheelOkClick(int companyTypePosition, String wheel1Position) {
                onSingleWheelWithIdOkClickListener.onSingleWheelOkClick(companyTypePosition, wheel1Position,
                        FilterDBManager.getInstance(context).queryCompanyNoquan().get(companyTypePosition).id);

            }
        }, dismissListener);

    }

    /**
     * 公司规模选择
     * 
     * @param context
     * @param wheelPosition
     *            滚轮的显示值
     * @param onSingleWheelWithIdOkClickListener
     *            滚轮选择监听
     */
    public static void companySizeWheel(Context context, String wheelPosition,
            OnSingleWheelWithIdOkClickListener onSingleWheelWithIdOkClickListener) {
        // Delegates with a null dismiss listener.
        companySizeWheel(context, wheelPosition, onSingleWheelWithIdOkClickListener, null);
    }

    public static void companySizeWheel(Context context, String wheelPosition,
            OnSingleWheelWithIdOkClickListener onSingleWheelWithIdOkClickListener,
            final DialogInterface.OnDismissListener dismissListener) {
        ComSizeBeanDao comSizeBeanDao = new ComSizeBeanDao();
        // The list from this single query is kept and captured by the callback, so the id comes
        // from the same list as the displayed names.
        final List<ComSizeBean> comSizeList = comSizeBeanDao.queryAll();
        List<String> ComSizeName = new ArrayList<String>();
        for (ComSizeBean comSizeBean : comSizeList) {
            ComSizeName.add(comSizeBean.name);
        }
        singleWheelDialog(context, "公司规模", ComSizeName, wheelPosition, new OnSingleWheelOkClickListener() {

            @Override
            public void onSingleWheelOkClick(int position, String wheel1Position) {
                onSingleWheelWithIdOkClickListener.onSingleWheelOkClick(position, wheel1Position, comSizeList.get(position).id);

            }
        }, dismissListener);

    }

    /**
     * 快速回复
     *
     * @param context
     * @param hint
     * @param onQuickAnswerSaveListener
     * @param onQuickAnswerSendListener
     */
    public static void showQuickAnswer(Context context, String hint,
                                       final QuickAnswerSaveListener onQuickAnswerSaveListener,
                                       final QuickAnswerSendListener onQuickAnswerSendListener) {
        // Builds the dialog without a canShowDialog check, with a window animation style of 0.
        final Dialog dialog = new AppDialog(context, R.layout.dialog_b_quick_answer, -1, -2, 0, Gravity.CENTER);

        final EditText inputET = (EditText) dialog.findViewById(R.id.dialog_b_quick_answer_input);
        final TextView countTip = (TextView) dialog.findViewById(R.id.dialog_b_quick_answer_count_tip);
        TextView cancleTX = (TextView) dialog.findViewById(R.id.dialog_b_quick_answer_cancle);
        TextView saveTX = (TextView) dialog.findViewById(R.id.dialog_b_quick_answer_save);

        // A non-empty hint is placed into the field as editable text, not as a hint, and the
        // counter is set to its length over 200. For example, a 12-character hint shows 12/200.
        // With no hint, the counter keeps the layout's text until the first edit.
        if (!TextUtils.isEmpty(hint)) {
            inputET.setText(hint);
            countTip.setText(hint.length() + "/" + 200);
        }

        // Both actions hide the keyboard and dismiss first. The cancel action then passes the
        // current text to the save listener, and the save action passes it to the send listener.
        cancleTX.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 收起软键盘
                ((InputMethodManager) inputET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(inputET.getWindowToken(), 0);

                dialog.dismiss();
                onQuickAnswerSaveListener.onQuickAnswerSaveListener(inputET.getText().toString());
            }
        });

        saveTX.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 收起软键盘
                ((InputMethodManager) inputET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(inputET.getWindowToken(), 0);

                dialog.dismiss();
                onQuickAnswerSendListener.onQuickAnswerSendListener(inputET.getText().toString());
            }
        });

        inputET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The counter is refreshed after every change. 200 is only the displayed maximum; no
            // input filter is installed here.
            @Override
            public void afterTextChanged(Editable s) {
                String text = inputET.getText().toString();
                countTip.setText(text.length() + "/" + 200);
            }

        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * 根据图片显示提示信息对话框
     * 
     * @param context
     * @param imageId
     */
    public static void showImageDialog(Context context, int imageId) {
        if (!canShowDialog(context)) {
            return;
        }
        // Uses the context-only AppDialog constructor and then sets an inflated view as the
        // content.
        final AppDialog dialog = new AppDialog(context);
        View dialog_view = View.inflate(context, R.layout.dialog_image_tip, null);
        ImageView imageIV = (ImageView) dialog_view.findViewById(R.id.job_manage_dialog_image_iv);
        imageIV.setImageResource(imageId);
        imageIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialog_view);
        // Returning true for every back-key event consumes it, and outside taps are disabled, so
        // tapping the image is the only way to close. This dialog is shown with dialog.show(), not
        // VdsAgent.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 发布状态提示面板dialog
     * 
     * @param context
     * @param id
     * @param name
     * @param type
     * @param key
     * @param number
     */
    public static void showNoPostJob(Context context, final String id, final String name, final String type,
            final String key, final String number) {
        if (!canShowDialog(context)) {
            return;
        }
        final AppDialog dialog = new AppDialog(context);
        View dialog_view = View.inflate(context, R.layout.dialog_nopostjob_tip, null);
        ImageView closeIv = (ImageView) dialog_view.findViewById(R.id.nopostjob_dialog_close_iv);
        TextView phoneTv = (TextView) dialog_view.findViewById(R.id.nopostjob_dialog_phone_tv);
        // The touch listener returns true for every event, which consumes it, and it calls
        // AndroidUtil.call with number only on ACTION_UP, so each finished tap makes one call
        // attempt.
        phoneTv.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;

                case MotionEvent.ACTION_UP:
                    AndroidUtil.call(number, v.getContext());
                    break;
                }
                return true;
            }
        });

        // The close icon dismisses the dialog. The client log is written only when both type and
        // key are non-empty.
        closeIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!StrUtil.isEmpty(type) && !StrUtil.isEmpty(key)) {
                    LegoUtil.writeClientLog(type, key);
                }
            }
        });

        dialog.setContentView(dialog_view);
        // Back is consumed and outside taps are disabled, so the close icon is the only way to
        // dismiss.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shared between showSelectWindowUpToDown and closeSelectWindowUpToDown. Only the most
     * recently shown list is kept, so the close call acts on that list alone.
     */
    static TranslateAnimation translateAnimation;
    static ListView listView;

    public static void showSelectWindowUpToDown(Context context, LinearLayout lltopView, ArrayList<HashMap<String,
            String>> datas,
            AdapterView.OnItemClickListener onItemClickListener, String current) {
        // The layout root must be a ListView. It replaces the static reference on each call.
        listView = (ListView) View.inflate(context, R.layout.select_window_up_to_down, null);
        // SimpleAdapter copies each map's item value into the row's text view, and getView then
        // recolours the row whose item equals current.
        SimpleAdapter adapter = new SimpleAdapter(context, datas, R.layout.select_window_uptodown_item, new String[] {
                "item" }, new int[] { R.id.select_list_item_tv }) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View itemView = super.getView(position, convertView, parent);
                TextView itemTv = (TextView) itemView.findViewById(R.id.select_list_item_tv);
                // 高亮当前选中项
                if (current != null && current.equals(datas.get(position).get("item"))) {
                    itemTv.setTextColor(Color.parseColor("#fd4b5b"));
                } else {
                    itemTv.setTextColor(Color.parseColor("#555555"));
                }
                return itemView;
            }
        };
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(onItemClickListener);
        // The list is added to lltopView and slides in from one full height above its place to its
        // place over 300 ms.
        lltopView.addView(listView);
        translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0F,
                TranslateAnimation.RELATIVE_TO_SELF, 0F, TranslateAnimation.RELATIVE_TO_SELF, -1F,
                TranslateAnimation.RELATIVE_TO_SELF, 0F);
        translateAnimation.setDuration(300);
        listView.startAnimation(translateAnimation);
    }

    public static void closeSelectWindowUpToDown() {
        // The list slides up by its own height over 300 ms, and setFillAfter holds it there. The
        // list is not removed from lltopView here, and the listener's callbacks are empty.
        translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        // Does nothing when no list has been shown yet.
        if (listView != null) {
            listView.startAnimation(translateAnimation);
        }
    }

    // 广告页， type 2 职位内链，其余为外链
    public static void showAdWindow(Activity activity, String url, String link, final int type) {
        // Adds a full-screen translucent overlay through the application's WindowManager as
        // TYPE_SYSTEM_ALERT, which needs the SYSTEM_ALERT_WINDOW permission. Without it, addView
        // throws. Every close path calls removeView on the same baseView.
        final WindowManager windowManager = (WindowManager) ServiceProvider.getApplication().getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
        final LayoutInflater mLayoutInflater = (LayoutInflater) ServiceProvider.getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final CanBackLinearLayout baseView = (CanBackLinearLayout) mLayoutInflater.inflate(R.layout.dialog_ad_page, null);
        // The back listener of CanBackLinearLayout removes the overlay from the window manager,
        // because this view is not inside a Dialog that back could close.
        baseView.setBackListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                windowManager.removeView(baseView);
            }
        });

        final RelativeLayout container = (RelativeLayout) baseView.findViewById(R.id.dialog_ad_container);
        ImageView adIV = (ImageView) baseView.findViewById(R.id.dialog_ad_iv);
        final Button skipBT = (Button) baseView.findViewById(R.id.dialog_ad_skip);
        skipBT.setText("跳过 3s");

        ImageLoader.getInstance().displayImage(url, adIV);

        // A tap on the ad opens job details with link as the job id when type is 2. Any other type
        // opens MainActivity carrying the skip code and link. The overlay is then removed.
        container.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (type == 2) {
                    Intent intent = new Intent(activity, com.midavik.android.m.detail.JobDetailActivity.class);
                    Bundle data = new Bundle();
                    data.putString(Constants.Job.KEY_JOB_ID, link);
                    intent.putExtras(data);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, com.midavik.android.m.main.MainActivity.class);
                    intent.putExtra(Constants.SKIP_CODE, Constants.JUMPTOWECHAT);
                    intent.putExtra(Constants.JUMPTOWECHAT, link);
                    activity.startActivity(intent);
                }
                windowManager.removeView(baseView);
            }
        });

        skipBT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                windowManager.removeView(baseView);
            }
        });

        // 倒计时，结束后关闭广告页
        skipBT.postDelayed(new Runnable() {

            // Seconds left on the skip countdown, counted down by the runnable below.
            private int remaining = 3;

            @Override
            public void run() {

                // A removed view has no window token, so the countdown stops once skip, back or an
                // ad tap has already taken the overlay down.
                if (baseView.getWindowToken() == null) {
                    return;
                }
                // Worked timeline: at 1 s, remaining goes from 3 to 2 and the text shows 2s; at 2
                // s, it shows 1s; at 3 s, remaining is 1 and the overlay is removed. The runnable
                // is posted before addView.
                if (remaining <= 1) {
                    windowManager.removeView(baseView);
                } else {
                    skipBT.setText("跳过 " + --remaining + "s");
                    skipBT.postDelayed(this, 1000);
                }
            }
        }, 1000);

        windowManager.addView(baseView, mLayoutParams);
    }

    /**
     * 提交退出对话框
     */
    public static void showLogoutDialog(Context context) {
        // Cannot be closed by back or outside tap. The confirm button only dismisses, and no
        // callback is run.
        final Dialog dialog = new AppDialog(context, R.layout.dialog_logout, -1, -2, 0, Gravity.CENTER);
        Button confirmBT = (Button) dialog.findViewById(R.id.logout_confirm);
        confirmBT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * 以富文本方式呈现
     * 
     * @param context
     * @param message
     * @param first
     * @param second
     * @param leftClickListener
     * @param rightClickListener
     */
    public static void showTwoButtonDialog(Context context, SpannableStringBuilder message, String first,
            SpannableStringBuilder second, OnClickListener leftClickListener, OnClickListener rightClickListener) {
        // Spans are kept on the message and on the right button's text, while the left text is a
        // plain String. Both listeners must be non-null, because each button dismisses and then
        // calls its own listener.
        if (!canShowDialog(context)) {
            return;
        }
        final Dialog dialog = new AppDialog(context, R.layout.dialog_two_button, -1, -2, R.style.mystyle,
                Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(0);
        TextView messageT = (TextView) dialog.findViewById(R.id.two_button_message);
        Button cancleBT = (Button) dialog.findViewById(R.id.two_button_cancle);
        Button confirmBT = (Button) dialog.findViewById(R.id.two_button_confirm);

        cancleBT.setText(first);
        confirmBT.setText(second);
        messageT.setText(message);

        cancleBT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                leftClickListener.onClick(v);
            }
        });

        confirmBT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rightClickListener.onClick(v);
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * 活动弹框
     *
     * @param context
     *            上下文
     * @param url
     *            图片地址
     * @param clickListener
     *            监听回调
     */
    public static void showActivePopup(final Context context, String url, final String title, final OnClickListener clickListener) {
        if (!canShowDialog(context)) {
            return;
        }
        final Dialog dialog = new AppDialog(context, R.layout.new_dialog_active_popup, -1, -2, R.style.mystyle, Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(0);
        ImageView imgIV = (ImageView) dialog.findViewById(R.id.dialog_active_popup_img);
        ImageView closeIV = (ImageView) dialog.findViewById(R.id.dialog_active_popup_close);

        imgIV.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clickListener.onClick(v);
            }
        });
        closeIV.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dismiss listener has an empty body.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // The image is loaded with rounded corners of 5dp, converted to px with the application
        // context. Back and outside taps are disabled, so only the close icon or an image tap
        // closes the popup.
        ImageLoader.getInstance().displayImage(url, imgIV, BitmapUtil.buildDisplayImageOptionsWithRound(ScreenUtil.dip2px(ServiceProvider.getApplication(), 5)));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * 全屏对话框
     * 
     * @param view
     * @return
     */
    public static Dialog showFullScreenDialog(View view) {
        // The dialog uses the view's own context and cannot be cancelled, so back does not close
        // it. The caller must keep the returned dialog and dismiss it. Zero decor padding plus
        // MATCH_PARENT width and height let the view fill the window.
        Dialog fullScreendialog = new Dialog(view.getContext(), R.style.full_screen);
        fullScreendialog.setContentView(view);
        fullScreendialog.setCancelable(false);
        Window dialogWindow = fullScreendialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        if (!(fullScreendialog instanceof Dialog)) {
            fullScreendialog.show();
        } else {
            VdsAgent.showDialog(fullScreendialog);
        }
        return fullScreendialog;
    }

    public static void showAddLabelDialog(final Context context, final addLabelListener rewardTagsAddLabelListener, final List<String> labels) {
        // Builds a plain Dialog, not an AppDialog, with the content inflated from the layout.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.dialog_add_label, null);

        final EditText keyWordET = (EditText) view.findViewById(R.id.dialog_add_label_keyword);
        TextView cancleTX = (TextView) view.findViewById(R.id.dialog_add_label_cancel);
        TextView okTX = (TextView) view.findViewById(R.id.dialog_add_label_ok);

        cancleTX.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        okTX.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty input is rejected. If the input has a space, it is rejected when the space
                // is at index 0 and trimmed otherwise. For example, ab c with a trailing space
                // becomes ab c, a leading space is rejected, and ab passes unchanged.
                String keyWord = keyWordET.getText().toString();
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtil.showShortToast("关键词不能为空");
                    return;
                }
                int trim = 0;
                if ((trim = keyWord.indexOf(" ")) != -1) {
                    if (trim == 0) {
                        ToastUtil.showShortToast("第一个字符不能为空格");
                        return;
                    } else {
                        keyWord = keyWord.trim();
                    }
                }

                // The duplicate check runs on the trimmed keyword with an exact match. A null
                // labels list skips it. The callback runs before the dialog is dismissed.
                if (labels != null && labels.contains(keyWord)) {
                    ToastUtil.showShortToast("关键词已存在");
                    return;
                }

                rewardTagsAddLabelListener.onOkClickListener(keyWord);
                dialog.dismiss();

            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Back can cancel, but outside taps cannot.
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is set to 80 percent of the screen width, cut to an int. For example, a 1080
        // px screen gives 864. It is written into the window's attributes object before showing.
        lp.width = (int) (ScreenUtil.getScreenW(context) * 0.8);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * 点击回调
     *
     */
    public interface addLabelListener {

        /**
         * Receives the keyword after it has passed the empty, leading-space and duplicate checks,
         * already trimmed when it contained a space.
         */
        void onOkClickListener(String keyword);
    }
}
