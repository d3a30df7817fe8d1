/*
 * Loads a recruiter's job lists page by page through the Retrofit service and pushes the results
 * into a single JobManagerView. One shared instance is kept, so the list caches, paging state and
 * privacy flags persist across screens. getJobManagerList keeps one list for a status tab.
 * getJobManagerHireList keeps two parallel lists, one with and one without the leading all-resumes
 * entry, which getLoadJobHireList can replay from cache without a network call. The view is
 * attached with setJobManagerView and detached with onDestroy, and the network callbacks check
 * that it is still attached before reporting.
 */
package com.midavik.android.b.me;

import android.content.Context;

import com.midavik.android.b.job.PostJobSettingPersenter;
import com.midavik.android.b.logic.module.JobManager;
import com.midavik.android.b.recommend.RecommendFragment;
import com.midavik.android.common.event.PostEventManager;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 职位
 */
public class JobManagerPresenter {
    /**
     * Label written over the first bean's jobName on page 1 of the hire list; that same entry is
     * the one dropped for NOSHOW.
     */
    public static final String JOBHIREFRIST = "全部简历";
    /**
     * Target of all results; it becomes null after onDestroy, and the network callbacks check for
     * null before using it.
     */
    JobManagerView jobManagerView;
    /**
     * Lazily created single instance, shared by every caller of getJobManagerInstance.
     */
    private static JobManagerPresenter jobManagerPresenter;

    private JobManagerPresenter() {

    }

    boolean privacy;

    /**
     * Returns the shared instance, creating it on the first call; the privacy argument overwrites
     * the flag on every call, so the latest caller's value applies to all later responses,
     * including requests already in flight.
     */
    public static JobManagerPresenter getJobManagerInstance(boolean privacy) {
        if (jobManagerPresenter == null) {
            jobManagerPresenter = new JobManagerPresenter();

        }
        jobManagerPresenter.privacy = privacy;
        return jobManagerPresenter;
    }

    /**
     * List for getJobManagerList; it is recreated on page 1 and appended to on later pages, so
     * page 1 must be loaded first.
     */
    List<JobManagerBean> jobManagerBeanList;
    List<JobManagerBean> jobManagerBeanHireShowList = new ArrayList<JobManagerBean>();// 所有的简历（带全部简历）数据源
    /**
     * Both hire lists hold the same bean instances; the NOSHOW list differs only by lacking the
     * first entry of page 1.
     */
    List<JobManagerBean> jobManagerBeanHireNoShowList = new ArrayList<JobManagerBean>();// 所有的简历（不带全部简历）数据源

    /**
     * Set only by getJobManagerList, but also sent to the view by loadJobHireList when it replays
     * the hire list.
     */
    int hireNextPage;// 下一页page
    /**
     * Set from each successful or privileged hire-list response; loadJobHireList uses it to decide
     * whether to report that no further pages exist.
     */
    boolean hasHireNextPage;// 是否有下一页

    public void onDestroy() {
        jobManagerView = null;
    }

    public void setJobManagerView(JobManagerView jobManagerView) {
        this.jobManagerView = jobManagerView;
    }

    /**
     * Passed through unchanged to the view; the presenter never branches on it.
     */
    public enum ListviewLoadStyle {
        LISTVIEW_REFERSH, LISTVIEW_PULLUP, LISTVIEW_NORMAL
    }

    /**
     * 获取职位列表
     */
    public void getJobManagerList(final int status, final int page, final ListviewLoadStyle listviewLoadStyle, final ShowStyle showStyle) {
        // While no view is attached, nothing is requested.
        if (jobManagerView != null) {
            Call<JobManager> call = ApiUtils
                    .getQyDomainService()
                    .getJobManagerList(page + "", status + "");
            call.enqueue(new MidaVikCallBack<JobManager>() {

                @Override
                public void onSuccess(Call<JobManager> call, Response<JobManager> response) {
                    JobManager jobmanager = response.body();
                    // Responses for a status the view has since left are dropped, so switching
                    // tabs in the middle of a request cannot show another tab's jobs.
                    if ((jobManagerView != null && jobManagerView.getStatus() == status)) {
                        if (jobmanager.code == 0) {
                            if (page == 1) {
                                jobManagerBeanList = new ArrayList<JobManagerBean>();
                            }
                            // The next page is the requested page plus one only if more data
                            // exists: page 2 with hasNextPage gives 3, while page 2 on the last
                            // page stays 2.
                            hireNextPage = page;
                            if (jobmanager.data.hasNextPage) {
                                hireNextPage++;
                            }
                            jobManagerBeanList.addAll(jobmanager.data.jobList);

                            // For NOSHOW, the first bean of page 1 is dropped; if that leaves the
                            // list empty, the view gets netStatusNodata and neither the success
                            // call nor the end-of-data call.
                            if (page == 1) {
                                switch (showStyle) {
                                    case NOSHOW:
                                        if (!jobManagerBeanList.isEmpty()) {
                                            jobManagerBeanList.remove(0);
                                        }
                                        if (jobManagerBeanList.isEmpty()) {
                                            jobManagerView.netStatusNodata();
                                            return;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            jobManagerView.netStatusSuccess(jobManagerBeanList, listviewLoadStyle, hireNextPage);
                            if (!jobmanager.data.hasNextPage) {
                                jobManagerView.netStatusSuccessNoNextData();
                            }
                        } else if (jobmanager.code == -3) {
                            jobManagerView.netStatusNoPrivacy();
                        } else {
                            jobManagerView.netStatusFailed(listviewLoadStyle);
                            jobManagerView.showNetMsg(jobmanager.msg);
                        }

                    }

                }

                @Override
                public void onFail(Call<JobManager> call, Throwable t) {
                    if (jobManagerView != null) {
                        jobManagerView.showNetMsg("访问网络失败!");
                        jobManagerView.netStatusFailed(listviewLoadStyle);
                    }

                }

            });
        }
    }

    /**
     * Set when a hire-list response returns -3, and nothing here resets it; from then on,
     * getLoadJobHireList refuses cached replays unless privacy is set.
     */
    boolean isPrivacy = false;// 刷新中止标志是否有隐私权限

    /**
     * 获取职位在招列表
     */
    public void getJobManagerHireList(final int status, final int page, final ListviewLoadStyle listviewLoadStyle, final ShowStyle showStyle) {
        if (jobManagerView != null) {
            Call<JobManager> call = ApiUtils
                    .getQyDomainService()
                    .getJobManagerList(page + "", status + "");
            call.enqueue(new MidaVikCallBack<JobManager>() {

                @Override
                public void onSuccess(Call<JobManager> call, Response<JobManager> response) {
                    JobManager jobmanager = response.body();
                    // Unlike getJobManagerList, this has no status check, and the next page number
                    // is kept only locally and passed to the view.
                    if (jobManagerView != null) {
                        if (jobmanager.code == 0) {
                            // A refresh replaces both lists before appending, so earlier pages are
                            // discarded.
                            if (page == 1) {
                                // 刷新
                                resetJobHireList();
                            }
                            int nextPage = page;
                            // hasHireNextPage is stored for later replays; nextPage follows the
                            // same plus-one rule as getJobManagerList.
                            hasHireNextPage = jobmanager.data.hasNextPage;
                            if (hasHireNextPage) {
                                nextPage = nextPage + 1;
                            }

                            if (jobmanager.data != null) {

                                // Only page 1's first bean is renamed, and because the same object
                                // goes into both lists, the new name also appears in the SHOW
                                // list.
                                if (!jobmanager.data.jobList.isEmpty() && jobmanager.data.jobList.size() > 0 && page == 1) {
                                    jobmanager.data.jobList.get(0).jobName = JOBHIREFRIST;
                                }
                                // 包含全部简历列表
                                jobManagerBeanHireShowList.addAll(jobmanager.data.jobList);
                                // 非全部简历列表
                                jobManagerBeanHireNoShowList.addAll(jobmanager.data.jobList);
                            }

                            // Example: page 1 with three jobs leaves SHOW with three and NOSHOW
                            // with two; a following page 2 with two jobs brings them to five and
                            // four.
                            if (page == 1) {
                                if (!jobManagerBeanHireNoShowList.isEmpty()) {
                                    jobManagerBeanHireNoShowList.remove(0);
                                }
                                if (jobManagerBeanHireNoShowList.size() > 0) {
                                    // Tells RecommendFragment, through its static field, that at
                                    // least one job besides the leading entry exists; this method
                                    // only ever sets the field to true.
                                    RecommendFragment.cathedJoblist = true;// 有在招职位列表
                                }

                            }

                            // SHOW delivers the list that includes the renamed first bean; NOSHOW
                            // reports netStatusNodata when nothing is left and then skips the
                            // end-of-data call.
                            switch (showStyle) {
                                case SHOW:
                                    jobManagerView.netStatusSuccess(jobManagerBeanHireShowList, listviewLoadStyle, nextPage);
                                    break;
                                case NOSHOW:
                                    if (jobManagerBeanHireNoShowList.isEmpty()) {
                                        jobManagerView.netStatusNodata();
                                        return;
                                    }
                                    jobManagerView.netStatusSuccess(jobManagerBeanHireNoShowList, listviewLoadStyle, nextPage);
                                    break;
                                default:
                                    break;
                            }

                            if (!hasHireNextPage) {
                                jobManagerView.netStatusSuccessNoNextData();
                            }
                        } else if (jobmanager.code == -3) {
                            // A -3 records the permission state. When the instance was obtained
                            // with privacy true, the page is still processed like a success, but
                            // the first bean is not renamed and the RecommendFragment flag is not
                            // set.
                            isPrivacy = true;
                            if (privacy) {
                                if (page == 1) {
                                    // 刷新
                                    resetJobHireList();
                                }
                                int nextPage = page;
                                hasHireNextPage = jobmanager.data.hasNextPage;
                                if (hasHireNextPage) {
                                    nextPage = nextPage + 1;
                                }

                                // 包含全部简历列表
                                jobManagerBeanHireShowList.addAll(jobmanager.data.jobList);
                                // 非全部简历列表
                                jobManagerBeanHireNoShowList.addAll(jobmanager.data.jobList);

                                if (page == 1 && !jobManagerBeanHireNoShowList.isEmpty()) {
                                    jobManagerBeanHireNoShowList.remove(0);
                                }

                                switch (showStyle) {
                                    case SHOW:
                                        jobManagerView.netStatusSuccess(jobManagerBeanHireShowList, listviewLoadStyle, nextPage);
                                        break;
                                    case NOSHOW:
                                        if (jobManagerBeanHireNoShowList.isEmpty()) {
                                            jobManagerView.netStatusNodata();
                                            return;
                                        }
                                        jobManagerView.netStatusSuccess(jobManagerBeanHireNoShowList, listviewLoadStyle, nextPage);
                                        break;
                                    default:
                                        break;
                                }

                                if (!hasHireNextPage) {
                                    jobManagerView.netStatusSuccessNoNextData();
                                }
                            } else {
                                // Without privacy, the view is told that permission is lacking,
                                // and the lists stay as they were.
                                jobManagerView.netStatusNoPrivacy();
                            }
                        } else {
                            // Any other code reports failure for this load style and shows the
                            // server's message.
                            jobManagerView.netStatusFailed(listviewLoadStyle);
                            jobManagerView.showNetMsg(jobmanager.msg);
                        }

                    }

                }

                @Override
                public void onFail(Call<JobManager> call, Throwable t) {
                    if (jobManagerView != null) {
                        jobManagerView.showNetMsg("访问网络失败!");
                        jobManagerView.netStatusFailed(listviewLoadStyle);
                    }

                }

            });
        }
    }

    /**
     * 重置职位列表
     */
    public void resetJobHireList() {
        // New lists are assigned instead of clearing the old ones, so a list already handed to the
        // view is not emptied underneath it.
        jobManagerBeanHireShowList = new ArrayList<JobManagerBean>();
        jobManagerBeanHireNoShowList = new ArrayList<JobManagerBean>();

    }

    /**
     * 移除职位列表
     *
     * @param jobManagerBean 要移除的职位
     */
    public void removeJobHireList(JobManagerBean jobManagerBean) {
        // Matches by jobId and removes only the first match in each list; the event is posted once
        // if either list changed, and a null argument does nothing.
        if (jobManagerBean != null) {
            boolean removed = false;
            // 包含全部简历列表
            for (int i = 0; i < jobManagerBeanHireShowList.size(); i++) {
                if (jobManagerBeanHireShowList.get(i).jobId.equals(jobManagerBean.jobId)) {
                    // 移除成功
                    jobManagerBeanHireShowList.remove(jobManagerBeanHireShowList.get(i));
                    removed = true;
                    break;
                }
            }
            // 非全部简历列表
            for (int i = 0; i < jobManagerBeanHireNoShowList.size(); i++) {
                if (jobManagerBeanHireNoShowList.get(i).jobId.equals(jobManagerBean.jobId)) {
                    //移除成功
                    jobManagerBeanHireNoShowList.remove(jobManagerBeanHireNoShowList.get(i));
                    removed = true;
                    break;
                }
            }
            if (removed) {
                PostEventManager.postAlterJobStatusSuccessEvent();
            }

        }

    }

    /**
     * 获取职位在招列表
     *
     * @return 获取职位在招列表(没有全部简历)
     */
    public List<JobManagerBean> getJobManagerBeanHireShowList() {
        // Returns the live NOSHOW list itself, not a copy, so a caller's changes affect later
        // replays.
        return jobManagerBeanHireNoShowList;
    }

    /**
     * 显示模式
     */
    public enum ShowStyle {
        SHOW, // 显示全部简历
        NOSHOW // 不显示全部简历
    }

    /**
     * Replays the cached hire lists. With privacy set, the cache is used; without it, a -3 seen
     * earlier makes the view reset its loading state instead. That branch calls the view directly,
     * so only call this while a view is attached.
     */
    public void getLoadJobHireList(ShowStyle showStyle) {
        if (privacy) {
            loadJobHireList(showStyle);
        } else {
            if (isPrivacy) {
                jobManagerView.netResetStatusLoading();
            } else {
                loadJobHireList(showStyle);
            }

        }

    }

    /**
     * An empty NOSHOW list counts as no cache for either style, so the view is told to reset its
     * loading state; otherwise the chosen list is sent with LISTVIEW_NORMAL and hireNextPage.
     */
    private void loadJobHireList(ShowStyle showStyle) {
        if (jobManagerView != null) {
            if (jobManagerBeanHireNoShowList.isEmpty()) {
                jobManagerView.netResetStatusLoading();
            } else {
                switch (showStyle) {
                    case SHOW:
                        jobManagerView.netStatusSuccess(jobManagerBeanHireShowList, ListviewLoadStyle.LISTVIEW_NORMAL, hireNextPage);
                        break;
                    case NOSHOW:
                        if (jobManagerBeanHireNoShowList.isEmpty()) {
                            jobManagerView.netStatusNodata();
                            return;
                        }
                        jobManagerView.netStatusSuccess(jobManagerBeanHireNoShowList, ListviewLoadStyle.LISTVIEW_NORMAL, hireNextPage);
                        break;
                    default:
                        break;
                }

                // Ends paging when the last hire-list response had no next page.
                if (!hasHireNextPage) {
                    jobManagerView.netStatusSuccessNoNextData();
                }
            }

        }

    }

    /**
     * 获取职位的设置，公共api,业务只实现所要的回调
     *
     * @param postJobListener 设置结果回调
     */
    public void getPostJobSetting(PostJobSettingPersenter.PostJobListener postJobListener, Context context) {
        // Creates a new settings presenter on each call and sets the listener before the request,
        // so the result has a receiver.
        PostJobSettingPersenter jobSettingPersenter = new PostJobSettingPersenter(context);
        jobSettingPersenter.setPostJobListener(postJobListener);
        jobSettingPersenter.getPostJobSetting();
    }
}
