/*
 * Shows a consent dialog whose body is a long HTML text, built once in a static initializer,
 * converted to styled text in onCreate, and given tap targets on specific bracketed document
 * titles. Each title is found by a literal regex over the converted text and wrapped in a
 * ClickableSpan that reports to the UserProtocolClickListener passed to the constructor. The agree
 * and disagree buttons dismiss the dialog and then report onAccept or onDeny. The listener and
 * link color are fixed at construction, views exist only after onCreate runs setContentView, and
 * the back key does not close the dialog.
 */
package com.midavik.android.m.c.launch.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.dortefen.client_framework.base.RxDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements OnClickListener itself so one handler serves both buttons, which it tells apart by
 * view id.
 */
public class UserPrivacyDialog extends RxDialog implements View.OnClickListener {

    /**
     * HTML source for the dialog body, assigned at the end of the static block so it is ready
     * before any instance exists. Link titles written inside it must match the literal patterns in
     * onCreate character for character, or they stay plain colored text with no tap action.
     */
    private static final String content;

    static{
        // Paragraphs are separated by p and br tags rather than newlines, because Html.fromHtml
        // treats a raw newline like ordinary whitespace; the embedded \n characters below
        // therefore do not start new lines in the shown text.
        StringBuilder strBuilder = new StringBuilder();
        //第一段
        strBuilder.append("<p>")
                .append("我们依据相关法律制定了<font color='#ff3131'>《英才直聘隐私政策》</font>和<font color='#ff3131'>《英才直聘使用协议》</font>，请您在点击同意之前仔细阅读并充分理解相关条款，")
                .append("<font color='#333333'>")
                .append("<b>")
                .append("其中重点条款已经加粗或划线的方式向您重点提示，方便您了解自己的权利")
                .append("</b>")
                .append("</font>")
                .append("。平台的资质和协议，在<font color='#333333'><b>“我的-关于我们-资质介绍”</b></font>里可查询。")
                .append("</p>");
        //第二段
        strBuilder.append("<p>")
                .append("根据《常见类型移动互联网应用程序必要个人信息范围规定》，本APP属于求职招聘类型，基本功能服务为求职招聘信息交换服务，必需个人信息为:")
                .append("注册用户移动电话号码及求职者提供的简历。")
                .append("请您在使用我们的服务前仔细阅读《英才直聘APP使用协议》及《英才直聘APP个人信息保护政策》。")
                .append("</p>");
        //第三段
        strBuilder.append("<p>")
                .append("为了以简单、清晰、易懂的方式让您了解英才直聘是如何收集和使用您的个人信息情况，我们拟定了如下摘要，供您快速了解。")
                .append("</p>");
        //第一章
        strBuilder.append("<p>")
                .append("<font color='#333333'><b>")
                .append("一、我们如何收集和使用您的个人信息")
                .append("</b></font>")
                .append("<br>")
                .append("为了确保相关业务功能的正常实现，我们需要根据具体的使用场景调用对应的必需权限，并在调用前向您弹窗询问，具体的权限调用说明请见下表：")
                .append("<font color='#ff3131'>《英才直聘权限明细表》</font>")
                .append("</p>");
        //第二章
        strBuilder.append("<p>").append(
                "<font color='#333333'><b>二、您在使用我们的产品功能时收集的信息</b></font>").append("<br>");

        // Each permission entry has the same shape: a bold colored label, the description, then a
        // br that separates it from the next entry.
        strBuilder.append("<font color='#333333'><b>【注册信息】收集个人信息的类型：</b></font>")
                .append("您需要向我们提供您准备使用的用户名及您本人的手机号码，我们将通过发送短信验证码的方式来验证您的身份是否有效。\n")
                .append("使用场景及目的：您注册、登录英才直聘APP的账户。")
                .append("<br>");

        strBuilder.append("<font color='#333333'><b>【位置】收集个人信息的类型：</b></font>")
                .append("位置信息。您可以在移动设备的系统中关闭定位服务停止我们对您所在位置信息的收集，但可能因此无法使用我们基于地理位置为您提供的服务，或者无法达到相关服务的预期效果。\n")
                .append("使用场景及目的： 我们会收集和使用您的位置信息以便为您推荐周边的招聘信息，我们会使用有关技术获取您的位置信息。")
                .append("<br>");

        strBuilder.append("<font color='#333333'><b>【相机】收集个人信息的类型：</b></font>")
                .append("访问您的摄像头。您可以自行选择开启或关闭摄像头的授权，一旦关闭您将可能无法上传图片、视频，但不会影响您使用浏览等基本功能。\n")
                .append("使用场景及目的： 为了方便您通过摄像头进行拍照与视频拍摄，访问您的相机可用于视频通话、扫一扫、简历头像上传、人脸识别、认证服务等功能。")
                .append("<br>");

        strBuilder.append("<font color='#333333'><b>【麦克风】收集个人信息的类型：</b></font>")
                .append("访问您的麦克风。您可以自行选择开启或关闭麦克风的授权。")
                .append("使用场景及目的：为了使您可以使用麦克风与英才直聘App的招聘者进行语音通话或向其发送语音消息。")
                .append("<br>");

        strBuilder.append("<font color='#333333'><b>【您使用过程中主动提供的信息】</b></font>")
                .append("<br>")
                .append("使用场景及目的：在您使用我们提供的产品/服务过程中，我们根据您使用的特定场景可能会收集您提供的个人信息，以实现您所需要使用的功能。").append("\n")
                .append("收集个人信息的类型：我们会根据具体的场景请求您提供对应的信息，该类信息主要为您根据自己的意愿自行填写的个人信息，我们会严格依法保护您的个人信息。")
                .append("例如您在投递简历的时候，自主创建并填写的简历信息。")
                .append("此外，如果您愿意额外补充您的简历头像、居住城市、微信号和邮箱，将有助于我们为您提供更加个性化的服务，")
                .append("但如果您不提供该等信息，不会影响您使用我们产品/服务的基本功能。")
                .append("<br>");
        // The privacy title here is another tap target for onPrivacyClick, and the list title at
        // the end of this block is the only text the personal-info pattern matches.
        strBuilder.append("<font color='#333333'><b>【其他】</b></font>")
                .append("<br>")
                .append("除法律另有规定外，我们仅会在实现目的所必需的最短时间内留存您的相关个人信息。")
                .append("如您希望详细了解我们所收集的具体各项个人信息及对应的场景，请查阅概要后的")
                .append("<font color='#ff3131'>《英才直聘隐私政策》</font>")
                .append("正文。").append("\n")
                .append("对于我们收集的个人信息清单明细，您可以点击查看：")
                .append("<font color='#ff3131'>《英才直聘APP收集个人信息的清单》</font>");

            strBuilder.append("</p>");
        //第三章
        strBuilder.append("<p>")
                .append("<font color='#333333'><b>三、我们如何共享您的个人信息</b></font>")
                .append("<br>")
                .append("我们不会与英才直聘APP以外的任何公司、组织和个人分享您的个人信息，但以下情况除外：")
                .append("在获得明确同意的情况下；")
                .append("根据法律法规的规定和行政、司法机构的要求；")
                .append("与我们的关联公司共享；")
                .append("与授权合作伙伴共享：仅为实现本隐私政策中声明的目的，我们的某些服务将由授权合作伙伴提供。我们可能会与合作伙伴共享您的某些个人信息，以提供更好的客户服务和用户体验。").append("\n")
                .append("对我们与之共享个人信息的公司、组织和个人，我们会与其签署严格的保密协议，要求他们按照我们的说明、本隐私政策以及其他任何相关的保密和安全措施来处理个人信息。").append("\n")
                .append("对于我们使用的第三方的软件工具开发包（“SDK”），您可以点击")
                .append("<font color='#ff3131'>《英才直聘APP接入的第三方SDK信息》</font>")
                .append("。")
                .append("</p>");
        //第四章
        strBuilder.append("<p>")
                .append("<font color='#333333'><b>四、我们如何管理您的个人信息</b></font>")
                .append("<br>")
                .append("您有权管理您的个人信息，包括查询、更正和删除您的账号信息、搜索记录，改变您授权同意的范围或撤回授权，以及注销您的账号。您可以通过我们的App中提供的功能设置进行上述操作。").append("\n")
                .append("如果您无法通过上述方式进行管理，您可以通过我们以下提供的联系方式联系我们，我们将在15天内回复您的要求。")
                .append("</p>");
        //第五章
        strBuilder.append("<p>")
                .append("<font color='#333333'><b>五、未成年人保护</b></font>")
                .append("<br>")
                .append("由于本平台是连接候选人与用人者的信息平台，根据国家劳动相关法律法规以及平台用户协议，您必须是十六周岁以上方可注册平台账号。如果您是以自己劳动收入为主要生活来源的十六周岁以上的未成年人，则您有完全民事行为能力，您与平台之间的关系完全适用本隐私政策。")
                .append("如果您不是以自己的劳动收入为主要来源的十六周岁以上的未成年人，您仍然需要在监护人同意及监督下使用我们的产品。")
                .append("平台会在受到法律允许、监护人明确同意或者保护未成年人所必需的情况下收集、使用或公开披露您的个人信息。")
                .append("</p>");
        //第六章
        strBuilder.append("<p>")
                .append("<font color='#333333'><b>六、您如何联系我们</b></font>")
                .append("<br>")
                .append("您可以通过以下任一方式与我们取得联系，我们将在15天内答复您的请求：").append("\n")
                .append("1、联系地址：示例企业；注册地址：示例市示例区示例路1号；常用办公地址：示例市示例区示例路2号").append("\n")
                .append("2、联系电话：4000000000").append("\n")
                .append("3、联系邮箱：个人信息保护专用邮箱：privacy@mail.example；违法信息/未成年人举报邮箱：report@mail.example").append("\n")
                .append("4、中央网信办违法和不良信息举报中心的官方网址为：https://www.12377.cn")
                .append("<p>");
        // The closing notice names the privacy title twice; because the privacy matcher loops over
        // every match, each occurrence becomes its own span with the same callback.
        strBuilder.append("<p>")
                .append("提示您注意：当您点击“同意”时，视为您已阅读并同意")
                .append("<font color='#ff3131'>《英才直聘隐私政策》</font>")
                .append("及上述的所有内容，您同意")
                .append("<font color='#ff3131'>《英才直聘隐私政策》</font>")
                .append("及上述内容仅代表您已了解应用提供的功能，以及功能运行所需的必需个人信息，并不代表您已同意我们可以收集非必需个人信息，非必需个人信息会根据您使用过程中的授权情况单独征求您的同意；当您点击“拒绝”时，英才直聘将无法向您提供完整服务功能，但您仍可进行部分基础信息的浏览。")
                .append("英才直聘将为您的合法权益保驾护航。")
                .append("</p>");
        content = strBuilder.toString();
    }

    private static final String content1 = "<p>我们将一如既往坚守使命,做人人信赖的招聘服务平台。在您使用我们的服务前务必仔细阅读《隐私政策》《使用协议》，对于重点内容，我们已在协议中做重点标注。</p>"+
            "<p>您同意本弹窗内容相应设备权限并不会默认开启，我们会在您使用到相应业务服务功能时，我们会以弹窗的形式明确向您获取定位、相机、相册、麦克风、通知等权限，征得您的同意后开启。同时，我们会按照法律规定收集必需信息。</p>"+
            "<p>提示您注意：当您点击“同意”时，视为您已阅读并同意英才直聘《隐私政策》及上述的所有内容。</p>";
    private TextView mTitle;
    private TextView mContent;
    private TextView mAgreeBtn;
    private TextView mDisAgreeBtn;
    /**
     * Resolved once in the constructor and read by every span's updateDrawState, so all five kinds
     * of link draw in the same color.
     */
    private final int mSuperLinkColor;
    private Context mContext;
    /**
     * May be null; each callback site checks it, so the buttons still dismiss the dialog when no
     * listener was given.
     */
    private UserProtocolClickListener mListener;


    /**
     * themeResId goes straight to the base dialog, and the context must resolve
     * R.color.color_FF3131 here, before the dialog is created.
     */
    public UserPrivacyDialog(Context context, int themeResId, UserProtocolClickListener listener) {
        super(context, themeResId);
        mContext = context;
        mListener = listener;
        mSuperLinkColor = context.getResources().getColor(R.color.color_FF3131);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up only after setContentView inflates the layout; a findViewById
        // call before it would return null.
        setContentView(R.layout.dialog_use_privacy);
        mTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mContent = (TextView) findViewById(R.id.tv_dialog_content);
        mAgreeBtn = (TextView) findViewById(R.id.tv_dialog_agree_btn);
        mDisAgreeBtn = (TextView) findViewById(R.id.tv_dialog_disagree_btn);
        mAgreeBtn.setOnClickListener(this);
        mDisAgreeBtn.setOnClickListener(this);
        // The HTML is converted to Spanned and copied into a mutable builder, because setSpan
        // needs mutable text and the regex offsets must be taken on the same tag-free characters
        // the spans are attached to.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(Html.fromHtml(content));
        // Each pattern is a literal title with no regex metacharacters, so it finds exact
        // occurrences only; a title written with extra characters, such as one that adds APP, is
        // not matched.
        Matcher matcherPr = Pattern.compile("《英才直聘使用协议》").matcher(spannableString);
        setProtocolClickableSpan(spannableString, matcherPr);

        Matcher matcher = Pattern.compile("《英才直聘隐私政策》").matcher(spannableString);
        setPrivacyClickableSpan(spannableString, matcher);

        Matcher matcherSuper = Pattern.compile("《英才直聘权限明细表》").matcher(spannableString);
        setPermissionClickableSpan(spannableString, matcherSuper);

        Matcher matcherDeposit = Pattern.compile("《英才直聘APP收集个人信息的清单》").matcher(spannableString);
        setPersonalInfoClickableSpan(spannableString, matcherDeposit);

        Matcher matcherCheck = Pattern.compile("《英才直聘APP接入的第三方SDK信息》").matcher(spannableString);
        setThirdSDKClickableSpan(spannableString, matcherCheck);

        // All spans are attached before setText, so the text handed to the view already carries
        // every link.
        mContent.setText(spannableString);
        // Without LinkMovementMethod the TextView does not route touches to ClickableSpan.onClick,
        // so the titles would be colored but do nothing.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 使用协议
     */
    private void setProtocolClickableSpan(final SpannableStringBuilder ss, final Matcher matcher) {
        // Each find() continues after the previous match, so every occurrence of the title gets
        // its own span; with no match the loop body never runs and the text is left as it was.
        while (matcher.find()) {
            try {
                final int start = matcher.start();
                final int end = matcher.end();
                // setSpan only attaches markup and does not change the text length, so offsets
                // from later matches stay valid while the loop is still running.
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The field is read at tap time, not when the span is built, so the tap
                        // goes to whatever listener is set then.
                        if (mListener!=null) {
                            mListener.onUseProtocolClick();
                        }
                    }

                    // Replaces the default ClickableSpan look, which underlines in the theme link
                    // color: the title is drawn in mSuperLinkColor with no underline or shadow.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(mSuperLinkColor);
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 隐私政策跳转
     */
    private void setPrivacyClickableSpan(final SpannableStringBuilder ss, final Matcher matcher) {
        // Same scheme as the protocol spans, but the privacy title appears in several paragraphs,
        // so this loop attaches several spans, all calling onPrivacyClick.
        while (matcher.find()) {
            try {
                final int start = matcher.start();
                final int end = matcher.end();
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (mListener!=null) {
                            mListener.onPrivacyClick();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(mSuperLinkColor);
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
            }
        }
    }
    /**
     * 权限页面
     */
    private void setPermissionClickableSpan(final SpannableStringBuilder ss, final Matcher matcher) {
        // Matches the permission table title in the first chapter; a tap goes to
        // onPermissionClick.
        while (matcher.find()) {
            try {
                final int start = matcher.start();
                final int end = matcher.end();
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (mListener!=null) {
                            mListener.onPermissionClick();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(mSuperLinkColor);
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 个人信息详情页
     */
    private void setPersonalInfoClickableSpan(final SpannableStringBuilder ss, final Matcher matcher) {
        // Matches the personal information list title in the second chapter; a tap goes to
        // onPersonalInfoClick.
        while (matcher.find()) {
            try {
                final int start = matcher.start();
                final int end = matcher.end();
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (mListener!=null) {
                            mListener.onPersonalInfoClick();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(mSuperLinkColor);
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
            }
        }
    }
    /**
     * 第三方SDK信息页面
     */
    private void setThirdSDKClickableSpan(final SpannableStringBuilder ss, final Matcher matcher) {
        // Matches the third-party SDK title in the third chapter; a tap goes to onThirdSDKClick.
        while (matcher.find()) {
            try {
                final int start = matcher.start();
                final int end = matcher.end();
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (mListener!=null) {
                            mListener.onThirdSDKClick();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(mSuperLinkColor);
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, so the callback is made with the
        // dialog already closing and it can open another screen or dialog.
        if (v.getId()==R.id.tv_dialog_agree_btn) {
            dismiss();
            if (mListener!=null) {
                mListener.onAccept();
            }
        } else if (v.getId()==R.id.tv_dialog_disagree_btn) {
            dismiss();
            if (mListener!=null) {
                mListener.onDeny();
            }
        }
    }

    /**
     * An empty body that skips super means the back key does not dismiss the dialog; the user has
     * to press one of the two buttons.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Two callbacks answer the agree and disagree buttons and the other five answer taps on the
     * linked titles; all are invoked from click handling in this dialog.
     */
    public interface UserProtocolClickListener{
        void onAccept();
        void onDeny();
        void onUseProtocolClick();
        void onPrivacyClick();
        void onPermissionClick();
        void onPersonalInfoClick();
        void onThirdSDKClick();
    }
}
