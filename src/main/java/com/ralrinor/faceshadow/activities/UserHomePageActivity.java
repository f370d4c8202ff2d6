/*
 * Shows a user's home page by placing FragmentMine, built for the userId from the intent, into
 * R.id.layout_container. start() is the entry point that puts the id into the extras.
 */
package com.ralrinor.faceshadow.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;


import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.home.FragmentMine;

import app.util.ToastUtils;
import app.util.StatusBarUtils;
import androidx.fragment.app.FragmentTransaction;

public class UserHomePageActivity extends AppCompatActivity {

    public String userId;

    public static void start(Activity activity, String userId) {
        Intent intent = new Intent(activity, UserHomePageActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home_page);
        StatusBarUtils.setTranslucent(this, false);

        userId = getIntent().getStringExtra("userId");
        if (userId == null) {
            ToastUtils.show("页面数据出错");
            finish();
        }

        // On recreation the FragmentManager restores the earlier fragment by itself. Adding one
        // here again would stack a second copy in the container.
        if (savedInstanceState == null) {
            showFragment();
        }
    }

    /**
     * Runs on a fresh onCreate only; after recreation the restored fragment is kept. Each run
     * builds a new FragmentMine for the current userId.
     */
    private void showFragment() {


        FragmentMine fragmentMine = FragmentMine.newInstance(userId, true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_container, fragmentMine);
        // commit() is asynchronous. The fragment is attached on a later pass of the main thread,
        // not before onCreate returns.
        transaction.commit();
    }

    @Override
    public void onResume() {

        super.onResume();

    }
}
