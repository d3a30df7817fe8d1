/*
 * Public entry point for contact operations, shared as a lazily created singleton. Each request
 * method encodes its arguments as a protobuf message, hands the bytes to NativeObject.callAsync
 * under a "Contacts.<operation>" name, and returns without waiting. The matching callback object
 * receives the native completion and posts a task to the Client; that task turns the error code
 * into a NativeError, decodes any result payload, and calls the caller's interface. Per-user
 * operations carry the id and source through the callback object so the answer can be matched to
 * its request.
 */
package com.dalsarix.gmacs;

import com.dalsarix.gmacs.proto.CommonPB;
import com.dalsarix.gmacs.proto.ContactsPB;

import java.util.List;

public class Contacts {
    /**
     * contacts is null whenever the native call reports a nonzero error or its payload fails to
     * parse.
     */
    public interface GetContactsCb {
        void done(CommonPB.NativeError err, List<CommonPB.ContactInfo> contacts);
    }

    public void getContactsAsync(GetContactsCb cb) {
        // The operation takes no arguments, so an empty protobuf message is sent as the request
        // body.
        CommonPB.Empty.Builder builder = CommonPB.Empty.newBuilder();

        //async call
        NativeObject nobj = NativeObject.getInstance();
        nobj.callAsync("Contacts.GetContactsAsync",
                builder.build().toByteArray(),
                new GetContactsCallback(this, cb));
    }

    /**
     * user is null on failure; the id and source are those given to getUserInfoAsync, letting the
     * caller match the answer to its request.
     */
    public interface GetUserInfoCb {
        void done(CommonPB.NativeError err, CommonPB.ContactInfo user, String userCommonId, int userCommonSource);
    }

    /**
     * The same UserInfoCommonParams shape is used by the other per-user calls and nested in
     * ReportUserParam; protobuf-generated setters reject null, so a null id throws
     * NullPointerException here, before any native call.
     */
    public void getUserInfoAsync(String userCommonId, int userCommonSource, GetUserInfoCb cb) {
        CommonPB.UserInfoCommonParams userInfoCommonParams = CommonPB.UserInfoCommonParams.newBuilder().setUserId(userCommonId).setUserSource(userCommonSource).build();

        //async call
        NativeObject nobj = NativeObject.getInstance();
        nobj.callAsync("Contacts.GetUserInfoAsync",
                userInfoCommonParams.toByteArray(),
                new GetUserInfoCallback(this, cb, userCommonId, userCommonSource));
    }

    /**
     * onlineInfo is null when the native call fails or the result cannot be parsed.
     */
    public interface GetUserOnlineInfoCb {
        void done(CommonPB.NativeError err, ContactsPB.UserOnlineInfo onlineInfo, String userCommonId, int userCommonSource);
    }

    public void getUserOnlineInfoAsync(String userCommonId, int userCommonSource, GetUserOnlineInfoCb cb) {
        CommonPB.UserInfoCommonParams userInfoCommonParams = CommonPB.UserInfoCommonParams.newBuilder().setUserId(userCommonId).setUserSource(userCommonSource).build();

        //async call
        NativeObject nobj = NativeObject.getInstance();
        nobj.callAsync("Contacts.GetUserOnlineInfoAsync",
                userInfoCommonParams.toByteArray(),
                new GetUserOnlineInfoCallback(this, cb, userCommonId, userCommonSource));
    }

    /**
     * This interface and the similar ones below carry no result data of their own, only the
     * NativeError plus the echoed id and source.
     */
    public interface DelContactCb {
        void done(CommonPB.NativeError err, String userCommonId, int userCommonSource);
    }

    public void delContactAsync(String userCommonId, int userCommonSource, DelContactCb cb) {
        CommonPB.UserInfoCommonParams userInfoCommonParams = CommonPB.UserInfoCommonParams.newBuilder().setUserId(userCommonId).setUserSource(userCommonSource).build();

        //async call
        NativeObject nobj = NativeObject.getInstance();
        nobj.callAsync("Contacts.DelContactAsync",
                userInfoCommonParams.toByteArray(),
                new DelContactCallback(this, cb, userCommonId, userCommonSource));
    }

    public interface AddContactCb {
        void done(CommonPB.NativeError err, String userCommonId, int userCommonSource);
    }

    /**
     * The outcome reaches cb through AddContactCallback and then AddContactTask, never directly
     * from this method.
     */
    public void addContactAsync(String userCommonId, int userCommonSource, AddContactCb cb) {
        CommonPB.UserInfoCommonParams userInfoCommonParams = CommonPB.UserInfoCommonParams.newBuilder().setUserId(userCommonId).setUserSource(userCommonSource).build();

        //async call
        NativeObject nobj = NativeObject.getInstance();
        nobj.callAsync("Contacts.AddContactAsync",
                userInfoCommonParams.toByteArray(),
                new AddContactCallback(this, cb, userCommonId, userCommonSource));
    }

    public interface StarCb {
        void done(CommonPB.NativeError err, String userCommonId, int userCommonSource);
    }

    /**
     * starAsync and unStarAsync send the identical message and differ only in the native method
     * name and callback type.
     */
    public void starAsync(String userCommonId, int userCommonSource, StarCb cb) {
        CommonPB.UserInfoCommonParams userInfoCommonParams = CommonPB.UserInfoCommonParams.newBuilder().setUserId(userCommonId).setUserSource(userCommonSource).build();

        //async call
        NativeObject nobj = NativeObject.getInstance();
        nobj.callAsync("Contacts.StarAsync",
                userInfoCommonParams.toByteArray(),
                new StarCallback(this, cb, userCommonId, userCommonSource));
    }

    public interface UnStarCb {
        void done(CommonPB.NativeError err, String userCommonId, int userCommonSource);
    }

    public void unStarAsync(String userCommonId, int userCommonSource, UnStarCb cb) {
        CommonPB.UserInfoCommonParams userInfoCommonParams = CommonPB.UserInfoCommonParams.newBuilder().setUserId(userCommonId).setUserSource(userCommonSource).build();

        //async call
        NativeObject nobj = NativeObject.getInstance();
        nobj.callAsync("Contacts.UnStarAsync",
                userInfoCommonParams.toByteArray(),
                new UnStarCallback(this, cb, userCommonId, userCommonSource));
    }

    public interface AttentionCb {
        void done(CommonPB.NativeError err, String userCommonId, int userCommonSource);
    }

    /**
     * attentionAsync and unAttentionAsync likewise share one request shape and differ in the
     * native name and callback.
     */
    public void attentionAsync(String userCommonId, int userCommonSource, AttentionCb cb) {
        CommonPB.UserInfoCommonParams userInfoCommonParams = CommonPB.UserInfoCommonParams.newBuilder().setUserId(userCommonId).setUserSource(userCommonSource).build();

        //async call
        NativeObject nobj = NativeObject.getInstance();
        nobj.callAsync("Contacts.AttentionAsync",
                userInfoCommonParams.toByteArray(),
                new AttentionCallback(this, cb, userCommonId, userCommonSource));
    }

    public interface UnAttentionCb {
        void done(CommonPB.NativeError err, String userCommonId, int userCommonSource);
    }

    public void unAttentionAsync(String userCommonId, int userCommonSource, UnAttentionCb cb) {
        CommonPB.UserInfoCommonParams userInfoCommonParams = CommonPB.UserInfoCommonParams.newBuilder().setUserId(userCommonId).setUserSource(userCommonSource).build();

        //async call
        NativeObject nobj = NativeObject.getInstance();
        nobj.callAsync("Contacts.UnAttentionAsync",
                userInfoCommonParams.toByteArray(),
                new UnAttentionCallback(this, cb, userCommonId, userCommonSource));
    }

    public interface AddBlackListCb {
        void done(CommonPB.NativeError err, String userCommonId, int userCommonSource);
    }

    /**
     * addBlackListAsync and deleteBlackListAsync send the same UserInfoCommonParams to two
     * different native methods.
     */
    public void addBlackListAsync(String userCommonId, int userCommonSource, AddBlackListCb cb) {
        CommonPB.UserInfoCommonParams userInfoCommonParams = CommonPB.UserInfoCommonParams.newBuilder().setUserId(userCommonId).setUserSource(userCommonSource).build();

        //async call
        NativeObject nobj = NativeObject.getInstance();
        nobj.callAsync("Contacts.AddBlackListAsync",
                userInfoCommonParams.toByteArray(),
                new AddBlackListCallback(this, cb, userCommonId, userCommonSource));
    }

    public interface DeleteBlackListCb {
        void done(CommonPB.NativeError err, String userCommonId, int userCommonSource);
    }

    public void deleteBlackListAsync(String userCommonId, int userCommonSource, DeleteBlackListCb cb) {
        CommonPB.UserInfoCommonParams userInfoCommonParams = CommonPB.UserInfoCommonParams.newBuilder().setUserId(userCommonId).setUserSource(userCommonSource).build();

        //async call
        NativeObject nobj = NativeObject.getInstance();
        nobj.callAsync("Contacts.DeleteBlackListAsync",
                userInfoCommonParams.toByteArray(),
                new DeleteBlackListCallback(this, cb, userCommonId, userCommonSource));
    }

    /**
     * isBlacked is 0 on failure as well as when the native result says 0; unlike the other
     * per-user callbacks, the id and source are not echoed back.
     */
    public interface IsBlackedCb {
        void done(CommonPB.NativeError err, int isBlacked);
    }

    public void isBlackedAsync(String userCommonId, int userCommonSource, IsBlackedCb cb) {
        CommonPB.UserInfoCommonParams userInfoCommonParams = CommonPB.UserInfoCommonParams.newBuilder().setUserId(userCommonId).setUserSource(userCommonSource).build();

        //async call
        NativeObject nobj = NativeObject.getInstance();
        nobj.callAsync("Contacts.IsBlackedAsync",
                userInfoCommonParams.toByteArray(),
                new IsBlackedCallback(this, cb));
    }

    /**
     * targetId and targetSource are the values passed to remarkAsync, returned unchanged.
     */
    public interface RemarkCb {
        void done(CommonPB.NativeError err, String targetId, int targetSource);
    }

    /**
     * All four values go into one RemarkParam; any null string among targetId, guestName and
     * postData makes the protobuf builder throw before the call is sent.
     */
    public void remarkAsync(String targetId, int targetSource, String guestName, String postData, RemarkCb cb) {

        ContactsPB.RemarkParam param = ContactsPB.RemarkParam.newBuilder().setTargetId(targetId).setTargetSource(targetSource).setGuestName(guestName).setPostData(postData).build();
        NativeObject nobj = NativeObject.getInstance();
        nobj.callAsync("Contacts.RemarkAsync", param.toByteArray(), new RemarkCallback(this, cb, targetId, targetSource));
    }


    public interface RemarkLocalCb {
        void done(CommonPB.NativeError err, String targetId, int targetSource);
    }

    /**
     * Sends the same RemarkParam as remarkAsync; only the native method name and the callback
     * classes differ.
     */
    public void remarkLocalAsync(String targetId, int targetSource, String guestName, String postData, RemarkLocalCb cb) {

        ContactsPB.RemarkParam param = ContactsPB.RemarkParam.newBuilder().setTargetId(targetId).setTargetSource(targetSource).setGuestName(guestName).setPostData(postData).build();
        NativeObject nobj = NativeObject.getInstance();
        nobj.callAsync("Contacts.RemarkLocalAsync", param.toByteArray(), new RemarkLocalCallback(this, cb, targetId, targetSource));
    }


    /**
     * users is null when the call fails or the result payload is malformed.
     */
    public interface GetPublicAccountListCb {
        void done(CommonPB.NativeError err, List<CommonPB.UserInfo> users);
    }

    /**
     * Only the source is sent; no user id is involved in this request.
     */
    public void getPublicAccountListAsync(int targetSource, GetPublicAccountListCb cb) {

        ContactsPB.GetPublicAccountListParam param = ContactsPB.GetPublicAccountListParam.newBuilder().setTargetSource(targetSource).build();
        NativeObject nobj = NativeObject.getInstance();
        nobj.callAsync("Contacts.GetPublicAccountListAsync", param.toByteArray(), new GetPublicAccountListCallback(this, cb));
    }

    /**
     * menuData is the string from GetPAFunctionConfResult, or null on failure; the target id and
     * source are echoed from the request.
     */
    public interface GetPAFunctionConfCb {
        void done(CommonPB.NativeError err, String menuData, String targetId, int targetSource);
    }

    public void getPAFunctionConfAsync(String targetId, int targetSource, GetPAFunctionConfCb cb) {

        CommonPB.UserInfoCommonParams params = CommonPB.UserInfoCommonParams.newBuilder().setUserId(targetId).setUserSource(targetSource).build();

        NativeObject nobj = NativeObject.getInstance();
        nobj.callAsync("Contacts.GetPAFunctionConfAsync", params.toByteArray(), new GetPAFunctionConfCallback(this, cb, targetId, targetSource));
    }

    /**
     * done() takes no arguments, so a listener learns only that something changed and has to fetch
     * the new state itself, for example with getContactsAsync.
     */
    public interface ContactsChangeCb {
        void done();
    }

    /**
     * Registration goes through callAsync with an empty message; each notification reaches cb
     * through ContactsChangeCallback and ContactsChangeTask.
     */
    public void regContactsChangeCb(ContactsChangeCb cb) {
        CommonPB.Empty.Builder builder = CommonPB.Empty.newBuilder();

        //async call
        NativeObject nobj = NativeObject.getInstance();
        nobj.callAsync("Contacts.RegContactsChangeCb",
                builder.build().toByteArray(),
                new ContactsChangeCallback(this, cb));
    }

    /**
     * success is false and text null on failure; otherwise both come from ReportUserResult, and
     * reportId and reportSource echo the request.
     */
    public interface ReportUserCb {
        void done(CommonPB.NativeError err, boolean success, String text, String reportId, int reportSource);
    }

    /**
     * The user identity is built first and then nested inside ReportUserParam together with the
     * report text.
     */
    public void reportUserAsync(String reportId, int reportSource, String reportInfo, ReportUserCb cb) {

        CommonPB.UserInfoCommonParams userInfoCommonParams = CommonPB.UserInfoCommonParams.newBuilder().setUserId(reportId).setUserSource(reportSource).build();

        ContactsPB.ReportUserParam param = ContactsPB.ReportUserParam.newBuilder().setUserCommon(userInfoCommonParams).setReportInfo(reportInfo).build();
        NativeObject nobj = NativeObject.getInstance();
        nobj.callAsync("Contacts.ReportUserAsync", param.toByteArray(), new ReportUserCallback(this, cb, reportId, reportSource));
    }

    /**
     * The private constructor leaves getInstance as the only way to obtain a Contacts.
     */
    private Contacts() {
    }

    /**
     * Holder idiom: INSTANCE is created when LazyHolder is first initialized, which happens on the
     * first getInstance call, and the JVM's class-initialization rules make that creation
     * thread-safe without explicit locking.
     */
    private static class LazyHolder {
        private static final Contacts INSTANCE = new Contacts();
    }

    public static Contacts getInstance() {
        return Contacts.LazyHolder.INSTANCE;
    }
}
