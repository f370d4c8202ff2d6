package com.ralrinor.faceshadow.user;

import android.content.Intent;
import android.os.Bundle;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.user.login.LoginActivity;
import com.ralrinor.faceshadow.user.regist.RegisterActivity;

import app.util.StatusBarUtils;

/**
 * Landing screen when the device holds no login record: on to login or to register.
 */
public class LoginOrRegisterActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_or_register);
        StatusBarUtils.setLightStatusBar(this, true);
        findViewById(R.id.button_login).setOnClickListener(v ->
                startActivity(new Intent(LoginOrRegisterActivity.this, LoginActivity.class)));
        findViewById(R.id.text_register).setOnClickListener(v ->
                startActivity(new Intent(LoginOrRegisterActivity.this, RegisterActivity.class)));
    }
}
