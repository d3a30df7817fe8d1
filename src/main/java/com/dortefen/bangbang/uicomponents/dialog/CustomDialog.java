/*
 * A Dialog whose show() first asks DialogUtils.checkDialogCanShow about its context and returns
 * without showing when that check fails. The nested Builder collects an icon, a title, a message,
 * their gravities, a layout and up to three button labels with listeners. create() inflates the
 * layout, or reuses a supplied view, and looks up child views by fixed ids, filling or hiding each
 * one it finds. It wires each button to dismiss the dialog before calling its listener, then sets
 * the window width from a dimension resource.
 */
package com.dortefen.bangbang.uicomponents.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.R;
import com.dortefen.bangbang.uicomponents.utils.DialogUtils;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        if (!DialogUtils.checkDialogCanShow(getContext())) {
            return;
        }
        super.show();
    }

    public static class Builder {
        /**
         * The Activity serves for resolving string ids, getting the inflater, theming the dialog
         * and reading the width dimension in create().
         */
        private Activity mContext;
        private int mIcon;
        private View customView;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private CharSequence mNeutralText;
        private DialogInterface.OnClickListener mPositiveClickListener;
        private DialogInterface.OnClickListener mNegativeClickListener;
        private DialogInterface.OnClickListener mNeutralClickListener;
        /**
         * Values of 0 or below are replaced by R.style.custom_alert_style in create().
         */
        private int alertTheme = 0;
        private CharSequence mTitle;
        private CharSequence mMessage;
        /**
         * This layout is inflated only when no view was given through setLayout(View).
         */
        private int layoutId = R.layout.dialog_vertical_view;

        /**
         * A gravity of 0 means the layout's own gravity is left untouched.
         */
        private int mTitleGravity;
        private int mMessageGravity;

        public Builder(Activity context) {
            mContext = context;
            // The positive button therefore shows with this label even if setPositiveButton is
            // never called; passing a null String to setPositiveButton hides it.
            mPositiveText = "确定";
        }

        public Builder setIcon(int icon) {
            mIcon = icon;
            return this;
        }

        public Builder setTitle(int title) {
            mTitle = mContext.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setTitleGravity(int gravity) {
            mTitleGravity = gravity;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            mMessageGravity = gravity;
            return this;
        }

        public Builder setMessage(int message) {
            mMessage = (String) mContext.getText(message);
            return this;
        }

        /**
         * A supplied view takes priority over any layout id; only the child views it contains with
         * the expected ids get filled.
         */
        public Builder setLayout(View v) {
            customView = v;
            return this;
        }

        public Builder setLayout(int id) {
            layoutId = id;
            return this;
        }

        public Builder setPositiveButton(int btn, OnClickListener listener) {
            mPositiveText = (String) mContext.getText(btn);
            mPositiveClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String btn, OnClickListener listener) {
            mPositiveText = btn;
            mPositiveClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int btn, OnClickListener listener) {
            mNegativeText = (String) mContext.getText(btn);
            mNegativeClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String btn, OnClickListener listener) {
            mNegativeText = btn;
            mNegativeClickListener = listener;
            return this;
        }

        public Builder setNeutralButton(int btn, OnClickListener listener) {
            mNeutralText = (String) mContext.getText(btn);
            mNeutralClickListener = listener;
            return this;
        }

        public Builder setNeutralButton(String btn, OnClickListener listener) {
            mNeutralText = btn;
            mNeutralClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // For example, the default of 0 becomes R.style.custom_alert_style.
            if (alertTheme <= 0) {
                alertTheme = R.style.custom_alert_style;
            }
            final CustomDialog dialog = new CustomDialog(mContext, alertTheme);
            if (customView == null) {
                customView = layoutInflater.inflate(layoutId, null);
            }

            // Each lookup may return null when the layout lacks that id; the whole block is then
            // skipped, so a layout can leave out any part.
            ImageView imageView = customView.findViewById(R.id.im_alert_icon);
            if (imageView != null) {
                if (mIcon == 0) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setImageResource(mIcon);
                    imageView.setVisibility(View.VISIBLE);
                }
            }

            TextView titleText = customView.findViewById(R.id.im_alert_title);
            if (titleText != null) {
                // A title made only of whitespace, such as "  ", counts as absent and hides the
                // text view.
                if (mTitle != null && mTitle.toString().trim().length() != 0) {
                    titleText.setText(mTitle);
                    if (mTitleGravity != 0) {
                        titleText.setGravity(mTitleGravity);
                    }
                } else {
                    titleText.setVisibility(View.GONE);
                }
            }

            View titleView = customView.findViewById(R.id.im_alert_title_layout);
            if (titleView != null) {
                // The container is hidden only when there is no icon and the title is null or
                // empty, so a whitespace-only title hides the text but keeps the container
                // visible.
                if (mIcon == 0 && TextUtils.isEmpty(mTitle)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                }
            }

            View neutralView = customView.findViewById(R.id.im_alert_neutral);
            if (neutralView != null) {
                // The neutral button needs non-empty text, so "" hides it; the positive and
                // negative buttons check only for null, so "" still shows them with no label.
                if (!TextUtils.isEmpty(mNeutralText)) {
                    if (neutralView instanceof TextView) {
                        ((TextView) neutralView).setText(mNeutralText);
                    }
                    neutralView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before the listener runs and whether or not
                            // a listener was set; the listener receives the dialog and
                            // BUTTON_NEUTRAL.
                            dialog.dismiss();
                            if (mNeutralClickListener != null) {
                                mNeutralClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEUTRAL);
                            }
                        }
                    });
                } else {
                    neutralView.setVisibility(View.GONE);
                    // The divider next to the neutral button is hidden along with it.
                    View neutralLine = customView
                            .findViewById(R.id.im_alert_neutral_line);
                    if (neutralLine != null)
                        neutralLine.setVisibility(View.GONE);
                }
            }

            View positiveView = customView.findViewById(R.id.im_alert_positive);
            if (positiveView != null) {
                if (mPositiveText != null) {
                    positiveView.setVisibility(View.VISIBLE);
                    if (positiveView instanceof TextView) {
                        ((TextView) positiveView).setText(mPositiveText);
                    }
                    positiveView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The same order applies here: dismiss first, then call the listener
                            // with the dialog and BUTTON_POSITIVE.
                            dialog.dismiss();
                            if (mPositiveClickListener != null) {
                                mPositiveClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_POSITIVE);
                            }
                        }
                    });
                } else {
                    positiveView.setVisibility(View.GONE);
                    View line = customView.findViewById(R.id.im_alert_positive_line);
                    if (line != null)
                        line.setVisibility(View.GONE);
                }
            }

            View negativeView = customView.findViewById(R.id.im_alert_negative);
            if (negativeView != null) {
                if (mNegativeText != null) {
                    negativeView.setVisibility(View.VISIBLE);
                    if (negativeView instanceof TextView) {
                        ((TextView) negativeView).setText(mNegativeText);
                    }
                    negativeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (mNegativeClickListener != null) {
                                mNegativeClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                            }
                        }
                    });
                } else {
                    negativeView.setVisibility(View.GONE);
                    View line = customView.findViewById(R.id.im_alert_neutral_line);
                    if (line != null)
                        line.setVisibility(View.GONE);
                }
            }

            TextView messageText = (TextView) customView
                    .findViewById(R.id.im_alert_message);
            if (messageText != null) {
                // Only a null message hides the view; an empty message leaves an empty text view
                // visible.
                if (mMessage != null) {
                    messageText.setText(mMessage);

                    if (mMessageGravity != 0) {
                        TextView message = customView.findViewById(R.id.im_alert_message);
                        message.setGravity(mMessageGravity);
                    }

                } else {
                    messageText.setVisibility(View.GONE);
                }
            }

            dialog.setContentView(customView);
            // getDimension returns the alert_dialog_width resource in pixels, which is truncated
            // to int. The attributes are set after setContentView, and only the width changes.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = (int) mContext.getResources().getDimension(R.dimen.alert_dialog_width);
            dialog.getWindow().setAttributes(params);

            return dialog;
        }
    }
}
