/*
 * Turns a list of Talk objects into display rows; each public variant differs only in the filter
 * that decides which talks are skipped. Every kept talk becomes a TalkMessageVo and goes to one of
 * three buckets: pinned, unfit or normal. Each bucket is sorted newest first. The first list of
 * the returned Triple is the complete screen list: pinned rows, a gap row, normal rows, a gap row,
 * then unfit rows, with each gap present only when its bucket is non-empty.
 */
package com.midavik.android.m.c.im.view.talk;

import com.midavik.android.m.c.im.refer.ReferBean;
import com.midavik.android.m.c.im.refer.ReferJsonParser;
import com.midavik.android.m.c.im.utils.IMLog;
import com.midavik.android.m.c.im.utils.ImUtils;
import com.midavik.android.m.c.im.vo.TalkMessageVo;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.talk.Talk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.Triple;

public class TalkAssembleHelper {

    /**
     * The filter never skips, so every non-null talk is considered.
     */
    public static Triple<List<TalkMessageVo>, List<TalkMessageVo>, List<TalkMessageVo>> onChatListChanged(
            List<Talk> talkList) {
        return onNormalChatListChanged(talkList, new ITalkFilter() {
            @Override
            public boolean needFilter(Talk talk) {
                return false;
            }
        });
    }

    /**
     * Type 1 marks a separator row between sections; it carries no talk.
     */
    private static TalkMessageVo createGapMessage() {
        TalkMessageVo gapMessage = new TalkMessageVo();
        gapMessage.setType(1);
        return gapMessage;
    }

    /**
     * Skips every talk for which ImUtils.isNewHelloChat is false.
     */
    public static Triple<List<TalkMessageVo>, List<TalkMessageVo>, List<TalkMessageVo>> onChatListChangedForNew(
            List<Talk> talkList) {
        return onNormalChatListChanged(talkList, new ITalkFilter() {
            @Override
            public boolean needFilter(Talk talk) {
                return !ImUtils.isNewHelloChat(talk);
            }
        });
    }

    /**
     * Skips every talk for which ImUtils.isChattingChat is false.
     */
    public static Triple<List<TalkMessageVo>, List<TalkMessageVo>, List<TalkMessageVo>> onChatListChangedForChatting(
            List<Talk> talkList) {
        return onNormalChatListChanged(talkList, new ITalkFilter() {
            @Override
            public boolean needFilter(Talk talk) {
                return !ImUtils.isChattingChat(talk);
            }
        });
    }

    public static Triple<List<TalkMessageVo>, List<TalkMessageVo>, List<TalkMessageVo>> onNormalChatListChanged(
            List<Talk> talkList, ITalkFilter filter) {
        IMLog.logD("TalkListViewModel", "onChatListChangedForChatting talkList.size:%d",
                talkList == null ? 0 : talkList.size());
        // Null or empty input yields three fresh empty lists, never null.
        if (talkList == null || talkList.isEmpty()) {
            return new Triple<>(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        }
        List<TalkMessageVo> itemList = new ArrayList<>();
        List<TalkMessageVo> topList = new ArrayList<>();
        List<TalkMessageVo> unfitList = new ArrayList<>();
        Talk talk;
        boolean isUnfit;
        UserInfo info;
        String refer;
        ReferBean referBean = null;
        TalkMessageVo talkMessageVo;
        for (int i = 0; i < talkList.size(); i++) {
            talk = talkList.get(i);
            if (talk == null || filter.needFilter(talk)) {
                continue;
            }
            talkMessageVo = new TalkMessageVo();
            talkMessageVo.talk = talk;
            isUnfit = ImUtils.isUnfit(talk);
            talkMessageVo.isUnfit = isUnfit;
            talkMessageVo.setTime(talk.getTalkUpdateTime());
            // Silent talks leave unreadNumber at TalkMessageVo's own value, so they show no count
            // from mNoReadMsgCount.
            if (!talk.isSilent()) {
                talkMessageVo.unreadNumber = ((int) talk.mNoReadMsgCount);
            }
            if (talk.getLastMessage() != null) {
                refer = talk.getLastMessage().getRefer();
                // referBean is declared outside the loop, but this try either assigns it or sets
                // it to null, so no value carries over from an earlier talk.
                try {
                    referBean = ReferJsonParser.parser(refer);
                } catch (Exception e) {
                    IMLog.logE("TalkListViewModel", String.format("refer:%s-->error:%s", refer, e));
                    e.printStackTrace();
                    referBean = null;
                }

                // A last message whose refer has no invitation drops the talk, unless mTalkType is
                // 19, which keeps it as a type 2 row with no referBean.
                if (referBean == null || referBean.getInvitation() == null) {
                    IMLog.logD("TalkListViewModel", "onChatListChangedForChatting refer:%s", refer);
                    if (talk.mTalkType == 19) {
                        talkMessageVo.setType(2);

                    } else {
                        continue;
                    }
                } else {
                    talkMessageVo.referBean = referBean;
                    talkMessageVo.refer = refer;
                }
            } else {
                // The same rule as above applies when there is no last message.
                if (talk.mTalkType == 19) {
                    talkMessageVo.setType(2);
                } else {
                    continue;
                }

            }
            info = talk.mTalkOtherUserInfo;
            if (info != null) {
                talkMessageVo.portrait = info.avatar;
                talkMessageVo.source = info.getSource();
            }
            // The pinned check comes first, so a pinned talk that is also unfit lands in topList.
            if (info != null && info.isStickPost) {
                topList.add(talkMessageVo);
            } else if (isUnfit) {
                unfitList.add(talkMessageVo);
            } else {
                itemList.add(talkMessageVo);
            }
        }

        TalkMessageVoComparator comparator = new TalkMessageVoComparator();
        Collections.sort(itemList, comparator);
        if (topList.size() > 0) {
            Collections.sort(topList, comparator);
            // Example: with normal rows C and D and pinned rows A and B, addAll at 0 gives A,B,C,D
            // and the gap at index 2 gives A,B,gap,C,D.
            itemList.addAll(0, topList);
            TalkMessageVo gapMessage = createGapMessage();
            itemList.add(topList.size(), gapMessage);
        }
        if (unfitList.size() > 0) {
            Collections.sort(unfitList, comparator);
            TalkMessageVo gapMessage = createGapMessage();
            // Continuing the example, an unfit row E appends gap and E, giving A,B,gap,C,D,gap,E.
            itemList.add(itemList.size(), gapMessage);
            itemList.addAll(itemList.size(), unfitList);
        }
        IMLog.logD("TalkListViewModel", "onChatListChangedForChatting itemList.size:%d;topList:%s;unfitList:%s;",
                itemList.size(), topList.size(), unfitList.size());
        // The second and third lists are the sorted pinned and unfit buckets, whose entries are
        // already also inside the first list.
        return new Triple<>(itemList, topList, unfitList);
    }

    /**
     * Returning true skips the talk.
     */
    private interface ITalkFilter {
        boolean needFilter(Talk talk);
    }

    /**
     * Orders by time, newest first: times 100 and 200 give Long.compare(200, 100) = 1, so the 100
     * row sorts after the 200 row; a null on either side counts as equal.
     */
    private static class TalkMessageVoComparator implements Comparator<TalkMessageVo> {
        @Override
        public int compare(TalkMessageVo talkMessageVo, TalkMessageVo other) {
            if (talkMessageVo == null || other == null) {
                return 0;
            }
            long nextTime = other.getTime();
            long lastTime = talkMessageVo.getTime();
            return Long.compare(nextTime, lastTime);
        }
    }
}
