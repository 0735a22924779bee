/*
 * Shows the about screen: a version line plus links to the terms of service, the privacy policy
 * and a contact page. The two policy links get a region- and language-specific URL from
 * buildPolicyUrl and pass it with a title to CertaintyCalculatorStayTerrible.startWithTitle. The
 * contact link passes UrlConfig.WEB_URL plus app/contact. Leaving the screen goes through finish,
 * which sets the slide-right exit transition and then calls onExit.
 */
package com.star.saganovel.ui.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.baselibrary.util.ActivityAnimUtils;
import com.baidu.baselibrary.util.AppRestartUtils;
import com.lanvalix.novelverse.view.base.VariousImprovementDesertDepartment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.saganovel.R;

import app.reader.DateFormatUtils;
import app.reader.LocaleUtils;

import api.ApiConfig;

import web.UrlConfig;
import com.star.saganovel.successfulImprovement.energy.CertaintyCalculatorStayTerrible;

public class AboutUsActivity extends VariousImprovementDesertDepartment implements View.OnClickListener {

    ImageView logoIcon;
    TextView versionText;
    TextView userPactView;
    TextView userSecrecyView;
    TextView contactUsView;


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        ((View) findViewById(R.id.about_back)).setOnClickListener(this::onBackClick);

        logoIcon = findViewById(R.id.logo_icon);
        versionText = (TextView) findViewById(R.id.version_code);
        userPactView = (TextView) findViewById(R.id.user_pact);
        userSecrecyView = (TextView) findViewById(R.id.user_secrecy);
        contactUsView = (TextView) findViewById(R.id.tv_contact_us);

        // The version line is the pp_version string, a space, then the version name; SetTextI18n
        // is suppressed because of this concatenation.
        versionText.setText(getString(R.string.pp_version) + " " + DateFormatUtils.getVersionName());
        userPactView.setOnClickListener(this);
        userSecrecyView.setOnClickListener(this);
        contactUsView.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each handled id opens one page. Any other id matches no case, yet afterClick and click
        // tracking below still run for every click.
        switch (v.getId()) {
            case R.id.user_pact:
                String url = buildPolicyUrl(false);
                CertaintyCalculatorStayTerrible.startWithTitle(AboutUsActivity.this, url, getString(R.string.terms_service));
                break;
            case R.id.user_secrecy:
                String url2 = buildPolicyUrl(true);
                CertaintyCalculatorStayTerrible.startWithTitle(AboutUsActivity.this, url2, getString(R.string.privacy_policy));
                break;
            case R.id.tv_contact_us:
                CertaintyCalculatorStayTerrible.Companion.startWithUrl(AboutUsActivity.this,
                        UrlConfig.WEB_URL + "app/contact");
                break;
        }
        afterClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void onExit(){

    }

    public void afterClick(){

    }

    @Override
    public void finish() {
        super.finish();
        // The transition is overridden right after super.finish() so this exit animation replaces
        // the default one. The empty onExit runs last.
        ActivityAnimUtils.overrideTransition(this, R.anim.anim_none, R.anim.push_right_out);
        onExit();
    }

    @Override
    protected void onBack() {
        // This override only calls onExit; it does not call finish itself.
        onExit();
    }

    private String buildPolicyUrl(boolean isPrivacy) {
        // For example, area "US" and language "en" give baseUrl +
        // "static/pt/us/en/privacy_policy.html" when isPrivacy is true, or the same path ending in
        // terms_of_service.html when it is false.
        String area = AppRestartUtils.getArea(AboutUsActivity.this).toLowerCase(java.util.Locale.ROOT);
        String lang = LocaleUtils.getLanguage();
        String fileName = isPrivacy ? "privacy_policy.html" : "terms_of_service.html";
        return ApiConfig.baseUrl + "static/pt/" + area + "/" + lang + "/" + fileName;
    }
}
