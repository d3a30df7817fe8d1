/*
 * Turns a text field's long press into a small popup with one paste label drawn just above the
 * field, in place of the built-in selection behaviour. init wires the long-click listener, and
 * showPopUp builds and places a new popup on each press. Tapping the popup calls doPasteAction,
 * which inserts the clipboard's first text item at the cursor, and then dismisses the popup.
 */
package com.midavik.android.m.c.im.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.midavik.android.m.R;
import com.dortefen.hrg.utils.ui.ScreenUtils;
import com.dortefen.permission.ClipboardManagerProxy;

public class PasteEditText extends AppCompatEditText {

    public PasteEditText(Context context) {
        super(context);
        init();
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Every constructor calls this. Returning true from the long-click listener consumes the
     * press, so the default selection and action mode do not start alongside the popup.
     */
    private void init() {
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopUp();
                return true;
            }
        });
        setTextIsSelectable(false);
    }

    private void showPopUp() {
        LinearLayout ll = new LinearLayout(getContext());

        TextView copy = new TextView(getContext());
        copy.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        copy.setText("粘贴");
        copy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.5f);
        copy.setTextColor(Color.WHITE);
        copy.setGravity(Gravity.CENTER);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.setPadding(0, ScreenUtils.dp2px(8), 0, 0);
        ll.addView(copy);
        ll.setBackgroundResource(R.drawable.selector_chat_bubble_copy);
        final int w = ScreenUtils.dp2px(57);
        final int h = ScreenUtils.dp2px(41);
        final PopupWindow popupWindow = new PopupWindow(ll, w, h);
        // Making the popup focusable and outside-touchable, and giving it a non-null background,
        // lets a touch outside it or the back key dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Subtracting the popup height h puts the popup's bottom edge on the field's top edge;
        // with the field at y = 500 and h = 82 px, the popup is drawn at y = 418.
        popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, location[0], location[1] - h);
        ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                doPasteAction();
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Does nothing when there is no clip, when the clip has no items, or when the first item has
     * no text; a null getText makes toString throw, and the catch absorbs it. Otherwise the text
     * is inserted at the selection start, so any selected text is kept rather than replaced.
     */
    private void doPasteAction() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipboardManagerProxy.getPrimaryClip(clipboard);
        if (clipData == null || clipData.getItemCount() <= 0) {
            return;
        }
        String text;
        try {
            text = clipData.getItemAt(0).getText().toString();
        } catch (NullPointerException e) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            return;
        }

        int start = getSelectionStart();
        getText().insert(start, text);
    }
}
