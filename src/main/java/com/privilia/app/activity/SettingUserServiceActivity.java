/*
 * Shows the support number and, on tap, opens the dialer with whatever text the view holds.
 */
package com.privilia.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.dao.EventKey;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置-客服电话，点击拨号
 */
@ContentView(R.layout.activity_setting_user_service)
public class SettingUserServiceActivity extends BaseActivity {

    @ViewInject(R.id.user_service_phone)
    private TextView mPhone;

    @Override
    protected String setTitleContent() {
        return "联系客服";
    }

    @Override
    protected void initListener() {
        mPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitEvent(EventKey.ME_5SETTING_4CUSTOMER_DIAL);
                // ACTION_DIAL only fills in the number for the user to confirm, so no call
                // permission is needed. Changing the text of mPhone in the layout changes the
                // number dialed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhone.getText())));
            }
        });
    }

    @Override
    protected void initData() {
        mTitleBar.setSettingButtonVisibility(View.INVISIBLE);
    }
}
