/*
 * Shows a full-screen, dimmed consent popup over an activity with the welcome text, whose two
 * linked ranges open AgreementActivity for the user agreement and the privacy page. Tapping agree
 * stores isFirst as "0", dismisses the popup and then calls the OnAgreementListener; tapping
 * refuse stores "1", dismisses it, finishes the activity and ends the process. The constructor
 * builds and wires everything, so the caller only has to show the window.
 */
package org.cocos2dx.javascript.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huanzhi.tqxx.R;

import org.cocos2dx.javascript.AgreementActivity;
import org.cocos2dx.javascript.utils.SPUtils;

public class GuidePopWindow extends PopupWindow implements View.OnClickListener {

    private View mMenuView;
    private final TextView tv_msg;
    private final ImageView agree;
    private final ImageView refuse;

    private Activity context;
    private String adNativeAd = "Native";

    /**
     * Called once agree is tapped, after the popup has been dismissed.
     */
    private OnAgreementListener agreementListener;
    public GuidePopWindow(Activity activity, View view, OnAgreementListener agreementListener) {
        super(activity);
        //初始化
        this.context = activity;
        this.agreementListener = agreementListener;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            mMenuView =  inflater.inflate(R.layout.dialog_guide, null);
        }
        tv_msg = mMenuView.findViewById(R.id.tv_msg);
        agree = mMenuView.findViewById(R.id.agree);
        refuse = mMenuView.findViewById(R.id.refuse);
        SpannableString spannableString = new SpannableString(activity.getString(R.string.welcome_msg));
        // Each span starts AgreementActivity with the extra agreement set to "user" or "privacy"
        // to pick the page.
        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity,AgreementActivity.class);
                intent.putExtra("agreement","user");
                activity.startActivity(intent);
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity,AgreementActivity.class);
                intent.putExtra("agreement","privacy");
                activity.startActivity(intent);
            }
        };
        // Offsets are fixed character indexes into welcome_msg: 37 to 44 form the user link and 46
        // to 51 the privacy link, with index 45 left plain; editing the string means moving these
        // numbers, and an end past the string length throws.
        spannableString.setSpan(userSpan, 37, 45, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan,  46, 52, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The same two ranges get the blue link color.
        spannableString.setSpan(new ForegroundColorSpan(0xFF127DD3),37,45,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xFF127DD3),46,52,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tv_msg.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        tv_msg.setMovementMethod(LinkMovementMethod.getInstance());

        agree.setOnClickListener(this);
        refuse.setOnClickListener(this);


        // 设置弹窗的View
        this.setContentView(mMenuView);
        // 设置弹窗的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹窗的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // With clipping off the window may extend past the screen bounds it would otherwise be
        // held inside.
        this.setClippingEnabled(false);
        // Not focusable, so key events such as Back keep going to the activity instead of to the
        // popup.
        this.setFocusable(false);
        // The translucent black background covers the whole popup, since width and height match
        // the parent.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // The dim flag is set on the activity's own window and is not cleared by this class.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agree:
                SPUtils.saveSP(context,"isFirst","0");
                dismiss();
                agreementListener.onCommonListener();
                break;
            case R.id.refuse:
                SPUtils.saveSP(context,"isFirst","1");
                dismiss();
                // finish alone leaves the process running; System.exit(0) ends it right after.
                context.finish();
                System.exit(0);
                break;
            default:
                break;
        }
    }

    public interface OnAgreementListener {
        void onCommonListener();
    }

}
