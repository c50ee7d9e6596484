/*
 * Shows the user certification tip screen under a titled header and binds its commit button, to
 * which this class attaches no listener.
 */
package com.calrato.autoline.module.ui.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.ui.custom.StateButton;

public class UserCertTipActivity extends BaseActivity {

    @BindView(R.id.user_cert_tip_commit)
    StateButton commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_cert_tip);
        ButterKnife.bind(this);
        baseHeader("用户认证");
    }
}
