/*
 * Acts as the launch gate that shows the privacy and user-agreement consent panel until consent is
 * stored. onCreate reads the agreePrivacy flag from the INSTALL_CONFIG preferences and, if it is
 * set, goes straight to MainActivity. Otherwise it shows the panel, wires focus colours and clicks
 * for the two document links, a custom checkbox image and a confirm button. The select field is
 * shared by the checkbox listeners and the confirm handler. Only confirming with the box checked
 * saves the flag, so later launches skip the panel.
 */
package com.ixvonex.run.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvonex.run.R;
import com.ralredor.tvcore.ui.BaseActivity;
import com.ixvonex.run.utils.SPUtil;

public class SplashActivity extends BaseActivity {

    /**
     * Preferences file name that holds the agreePrivacy flag read on every launch.
     */
    public static final String SP_NAME ="INSTALL_CONFIG";
    private FrameLayout mAdContainerFrame;
    private LinearLayout llAgree;
    private ImageView imCheckBox;
    private TextView tvUserRule,tvPrivacy,tvSure;
    /**
     * Checkbox state kept only in memory; it starts unchecked on each showing of the panel.
     */
    private boolean select= false;
    SPUtil spHelper;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mAdContainerFrame = findViewById(R.id.frame_ad_container);

        spHelper = new SPUtil(this, SP_NAME);

        llAgree = (LinearLayout)findViewById(R.id.ll_agree) ;
        boolean agree = spHelper.getBoolean("agreePrivacy",false);
        // When consent is already stored, none of the panel views are looked up or wired, and the
        // activity finishes at once.
        if (agree){
            gotoMain();
        }else{
            llAgree.setVisibility(View.VISIBLE);

            imCheckBox = findViewById(R.id.im_checkbox);
            tvUserRule = findViewById(R.id.tv_user_rule);
            tvPrivacy= findViewById(R.id.tv_privacy);
            tvSure=findViewById(R.id.tv_sure);
            tvUserRule.setText("<<用户协议>>");
            tvPrivacy.setText("<<隐私政策>>");
            // Underline is added to the existing paint flags, so anti-aliasing is kept.
            tvUserRule.getPaint().setFlags(tvUserRule.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvPrivacy.getPaint().setFlags(tvPrivacy.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // Both links switch between a highlight colour when focused and the dimmed white
            // colour otherwise, showing D-pad focus.
            tvUserRule.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus){
                        tvUserRule.setTextColor(getResources().getColor(R.color.privacy_select_color));
                    }else{
                        tvUserRule.setTextColor(getResources().getColor(R.color.white_70));
                    }
                }
            });
            tvPrivacy.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus){
                        tvPrivacy.setTextColor(getResources().getColor(R.color.privacy_select_color));
                    }else{
                        tvPrivacy.setTextColor(getResources().getColor(R.color.white_70));
                    }
                }
            });

            // The image is picked from two flags, checked and focused, giving four variants; for
            // example, unchecked and focused shows ic_gou_not_select_and_focus.
            imCheckBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus){
                        if(select==false){
                            imCheckBox.setImageResource(R.mipmap.ic_gou_not_select_and_focus);
                        }else{
                            imCheckBox.setImageResource(R.mipmap.ic_gou_select_and_focus);
                        }
                    }else{
                        if(select==false){
                            imCheckBox.setImageResource(R.mipmap.ic_gou_not_select_and_not_focus);
                        }else{
                            imCheckBox.setImageResource(R.mipmap.ic_gou_select_and_not_focus);
                        }
                    }
                }
            });
            // A click flips select and always shows a focused variant; the focus listener swaps in
            // the unfocused variant when focus leaves.
            imCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(select==false){
                        imCheckBox.setImageResource(R.mipmap.ic_gou_select_and_focus);
                        select=true;
                    }else{
                        select =false;
                        imCheckBox.setImageResource(R.mipmap.ic_gou_not_select_and_focus);
                    }
                }
            });

            tvPrivacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SplashActivity.this,PrivacyActivity.class));
                }
            });
            tvUserRule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SplashActivity.this,RulesActivity.class));
                }
            });

            // The consent flag is written only when the box is checked; otherwise a toast asks for
            // agreement and nothing is saved, so the panel shows again next launch.
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (select){
                        spHelper.putBoolean("agreePrivacy",true);
                        gotoMain();
                    }else{
                        Toast.makeText(SplashActivity.this,"请先同意隐私政策和用户协议",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Initial focus goes to the checkbox, and its focus listener sets the focused
            // unchecked image.
            imCheckBox.requestFocus();
        }
    }


    /**
     * Finishing here removes the splash from the back stack, so Back in MainActivity does not
     * return to the consent panel.
     */
    public void gotoMain(){
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
