/*
 * Base activity that shows a subclass's content layout inside an ActionBarAdapter and switches
 * that screen between loading, content, network-error and no-data states. Subclasses supply the
 * content, title and edit resource ids and a show style. onCreate hands these to the adapter and
 * wires the back button to finish the activity. A status change goes to sendLoadMessage, which
 * posts it to mHandler; the handler calls the matching process method, and each default process
 * method calls the show method that forwards to the adapter. The adapter is only created in
 * onCreate, so the show methods and listener setters need onCreate to have run first.
 */
package com.midavik.android.m.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.midavik.android.common.activity.BaseAppUpdateActivity;

public abstract class NewActionBarFragmentActivity extends BaseAppUpdateActivity {
  /**
   * These codes travel as Message.what through mHandler; subclasses pass one of them to
   * sendLoadMessage.
   */
  protected static final int LOAD_STATUS_FAILED = 2;
  protected static final int LOAD_STATUS_LOADING = 0;
  protected static final int LOAD_STATUS_NODATA = 3;
  protected static final int LOAD_STATUS_SUCCESS = 1;
  private ActionBarAdapter actionBarAdapter;
  /**
   * Built with the no-argument constructor, so it is bound to the looper of the thread that
   * creates the activity, normally the main thread, and every status switch runs there.
   */
  private Handler mHandler = new Handler()
  {
    public void handleMessage(Message msg)
    {
      // Any other code is dropped.
      switch (msg.what)
      {
        case LOAD_STATUS_LOADING:
          NewActionBarFragmentActivity.this.processNetLoading();
          break;
        case LOAD_STATUS_SUCCESS:
          NewActionBarFragmentActivity.this.processNormal();
          break;
        case LOAD_STATUS_FAILED:
          NewActionBarFragmentActivity.this.processNetError();
          break;
        case LOAD_STATUS_NODATA:
          NewActionBarFragmentActivity.this.processNoData();
          break;
        // Codes outside the four LOAD_STATUS values change nothing on screen.
        default:
          break;
      }
      super.handleMessage(msg);
    }
  };

  protected abstract int getContentResId();

  protected abstract int getEditResId();

  protected abstract ActionBarAdapter.ShowStyle getShowStyle();

  protected abstract int getTitleResId();

  /**
   * The adapter must exist before setContentView and the setters use it. The back listener is
   * registered last through setBackOnClickListener, which also depends on actionBarAdapter already
   * being set.
   */
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.actionBarAdapter = new ActionBarAdapter(this, getContentResId());
    setContentView(this.actionBarAdapter.getView());
    this.actionBarAdapter.setShowStyle(getShowStyle());
    this.actionBarAdapter.setTitleResId(getTitleResId());
    this.actionBarAdapter.setEditResId(getEditResId());

    setBackOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        NewActionBarFragmentActivity.this.finish();
      }
    });
  }

  protected void showNetError() {
    this.actionBarAdapter.showNetError();
  }

  protected void showNoData() {
    this.actionBarAdapter.showNoData();
  }

  protected void showNormal() {
    this.actionBarAdapter.showNormal();
  }

  protected void showNetLoading() {
    this.actionBarAdapter.showNetLoading();
  }

  /**
   * Overridable hooks run by mHandler; by default each one only calls the matching show method.
   */
  protected void processNetError() {
    showNetError();
  }

  protected void processNoData() {
    showNoData();
  }

  protected void processNormal() {
    showNormal();
  }

  protected void processNetLoading() {
    showNetLoading();
  }

  /**
   * For example, sendLoadMessage(LOAD_STATUS_FAILED), whose value is 2, reaches processNetError on
   * the handler's thread rather than running at once.
   */
  protected void sendLoadMessage(int status) {
    this.mHandler.sendEmptyMessage(status);
  }

  protected void setSearchOnClickListener(View.OnClickListener listener) {
    this.actionBarAdapter.setSearchOnClickListener(listener);
  }

  /**
   * onCreate calls this with a listener that finishes the activity; subclasses can call it again
   * with their own listener.
   */
  protected void setBackOnClickListener(View.OnClickListener listener) {
    this.actionBarAdapter.setBackOnClickListener(listener);
  }

  protected void setEditOnClickListener(View.OnClickListener listener) {
    this.actionBarAdapter.setEditOnClickListener(listener);
  }

  protected void setReloadOnClickListener(View.OnClickListener listener) {
    this.actionBarAdapter.setReloadOnClickListener(listener);
  }
}
