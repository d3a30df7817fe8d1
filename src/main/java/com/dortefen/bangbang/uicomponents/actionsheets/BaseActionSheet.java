/*
 * Base for action sheets shown at the bottom of the screen in an OutsideClickDialog. The
 * constructor creates the dialog, pins its window to the bottom-left corner at offset zero, and
 * installs fixed cancel, dismiss, show and key listeners. Those listeners forward to fields filled
 * later by the chainable setters, so the setters work whether called before or after show.
 * Subclasses fill the dialog in builder() and use mDisplay to size their content; callers then
 * chain settings and call show or dismiss.
 */
package com.dortefen.bangbang.uicomponents.actionsheets;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.dortefen.bangbang.uicomponents.R;

public abstract class BaseActionSheet {
	
	protected Context mContext;
    protected OutsideClickDialog mDialog;
    
    private DialogInterface.OnDismissListener mOnDismissListener;
    
    private DialogInterface.OnShowListener mOnShowListener;
    
    private DialogInterface.OnCancelListener mOnCancelListener;

	private DialogInterface.OnKeyListener mOnKeyListener;
	
    protected Display mDisplay;
    
    /**
     * Called when the dialog reports a touch outside its window; while null, such touches trigger
     * nothing from this class.
     */
    private DialogClickTouchInterface mOnClickTouchListener = null;
    
    public void setOnClickTouchListener(DialogClickTouchInterface onClickTouchListener){
    	this.mOnClickTouchListener=onClickTouchListener;
    }

	public BaseActionSheet(Context context) {
		this(context, R.style.ActionSheetDialogStyle);
	}

	public BaseActionSheet(Context context, int resStyle) {
		mContext = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Kept so subclasses can size the sheet to the screen, for example by using the display
		// width as its minimum width.
		mDisplay = windowManager.getDefaultDisplay();
		mDialog = new OutsideClickDialog(mContext, resStyle){
			@Override
			protected void onTouchOutside() {
				if (mOnClickTouchListener != null) {
					mOnClickTouchListener.onClickTouchListener();
				}
			}
		};
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				if (mOnCancelListener != null) {
					mOnCancelListener.onCancel(dialog);
				}
			}
		});
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mOnDismissListener != null) {
					mOnDismissListener.onDismiss(dialog);
				}
			}
		});
		mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				if (mOnShowListener != null) {
					mOnShowListener.onShow(dialog);
				}
			}
		});
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// With no key listener set, returning false leaves keys such as back to the
				// dialog's default handling.
				if (mOnKeyListener != null) {
					return mOnKeyListener.onKey(dialog, keyCode, event);
				}
				return false;
			}
		});
		Window window = mDialog.getWindow();
		// Bottom gravity together with the zero x and y below places the sheet flush against the
		// bottom edge of the screen.
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT);  
		// 一定要重新设置, 才能覆盖默认效果
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		window.setAttributes(lp);
	}

	public void show() {
		if (mDialog != null) {
			mDialog.show();
		}
	}
	
	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	/**
	 * Implementations set the dialog's content view; ListActionSheet does this and returns itself
	 * so calls can be chained.
	 */
	public abstract BaseActionSheet builder();

	/**
	 * 创建actionsheet时touch外部是否可以取消
	 * 
	 * @param isCanceled
	 * @return this
	 */
	public BaseActionSheet setCanceledOnTouchOutside(boolean isCanceled) {
		if (mDialog != null) {
			mDialog.setCanceledOnTouchOutside(isCanceled);
		}
		return this;
	}

	public BaseActionSheet setCancelable(boolean cancelable) {
		if (mDialog != null) {
			mDialog.setCancelable(cancelable);
		}
		return this;
	}

	public BaseActionSheet setOnDismissListener(DialogInterface.OnDismissListener listener) {
		mOnDismissListener = listener;
		return this;
	}
	
	public BaseActionSheet setOnShowListener(DialogInterface.OnShowListener listener) {
		mOnShowListener = listener;
		return this;
	}
	
	public BaseActionSheet setOnCancelListener(DialogInterface.OnCancelListener listener) {
		mOnCancelListener = listener;
		return this;
	}
	
	public BaseActionSheet setOnKeyListener(DialogInterface.OnKeyListener listener) {
		mOnKeyListener = listener;
		return this;
	}
	
	/**
	 * The value is a pixel size or a LayoutParams constant such as MATCH_PARENT, and it replaces
	 * the window's current height.
	 */
	public BaseActionSheet setDialogHeight(int height){
		Window window = mDialog.getWindow();
		// 一定要重新设置, 才能覆盖默认效果
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.height =height;
		window.setAttributes(lp);
		return this;
	}
	

	public interface DialogClickTouchInterface {
		void onClickTouchListener();
	}
	
}
