/*
 * Home screen that switches between a login form and an image banner depending on whether the
 * stored USERCODE preference is blank. onResume makes that choice each time the screen returns; a
 * successful LoginTask hides the form and opens SynDataDialog with the stored UPDATETIME, and the
 * dialog's onCallback shows the banner. showBanner reads up to three image preferences into
 * IndexAdapter. Every touch also passes through a GestureDetector, and a single tap while the form
 * is hidden opens MainActivity.
 */
package com.ralmetix.bycloudbuffet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jude.rollviewpager.RollPagerView;
import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.adapter.IndexAdapter;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.db.SysParamsDB;
import com.ralmetix.bycloudbuffet.dialog.SynDataDialog;
import com.ralmetix.bycloudbuffet.enu.SynDataEnum;
import com.ralmetix.bycloudbuffet.interf.ICallback;
import com.ralmetix.bycloudbuffet.interf.LoadDataCallBack;
import com.ralmetix.bycloudbuffet.net.requestTask.LoginTask;
import com.ralmetix.bycloudbuffet.util.DateUtils;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;
import com.ralmetix.bycloudbuffet.util.StringUtils;

import java.util.ArrayList;

/**
 * 首页：未登录时显示登录框，登录后同步数据并轮播广告图；点击进入点餐，长按打开服务菜单
 */
public class IndexActivity extends BaseActivity {

    private RollPagerView indexRollPagerView;
    private LinearLayout loginLinearLayout;
    private EditText accountEditText, passwordEditText;
    private SysParamsDB sysParamsDB;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        indexRollPagerView = (RollPagerView) findViewById(R.id.indexRollPagerView);
        loginLinearLayout = (LinearLayout) findViewById(R.id.loginLinearLayout);
        accountEditText = (EditText) findViewById(R.id.accountEditText);
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        Button loginButton = (Button) findViewById(R.id.loginButton);
        sysParamsDB = new SysParamsDB(this);
        // Passed to BaseActivity's addDataBase, and the same instance is handed to LoginTask
        // below.
        addDataBase(sysParamsDB);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps are ignored while the login form is visible, so entering credentials never
                // opens the ordering screen.
                if (loginLinearLayout.getVisibility() != View.VISIBLE) {
                    startActivity(new Intent(IndexActivity.this, MainActivity.class));
                }
                // Returning false leaves the event unconsumed by the detector; dispatchTouchEvent
                // passes it on to the views regardless.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume rather than once in onCreate, so a USERCODE that becomes blank
        // brings the form back when the user returns here.
        if (StringUtils.isBlank(SharedPreferencesUtil.getString("USERCODE", ""))) {
            loginLinearLayout.setVisibility(View.VISIBLE);
            indexRollPagerView.setVisibility(View.GONE);
        } else {
            showBanner();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Feeding the detector here, before the views handle the event, lets a tap anywhere in the
        // window count, including on the pager.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void login() {
        String account = accountEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        // Both fields were trimmed, so input made only of spaces counts as empty.
        if (StringUtils.isBlank(account) || StringUtils.isBlank(password)) {
            showToastMsg(this, "请输入账号和密码");
            return;
        }
        // On success the form is hidden before the sync dialog opens; onPreLoad and onFail do
        // nothing, so a failed login leaves the form showing with no message from this screen.
        new LoginTask(account, password, DateUtils.getTimeStamp("yyyy-MM-dd HH:mm:ss"), this, sysParamsDB, new LoadDataCallBack() {
            @Override
            public void onSuccess(Object... objects) {
                loginLinearLayout.setVisibility(View.GONE);
                new SynDataDialog(IndexActivity.this, SharedPreferencesUtil.getString("UPDATETIME", ""), new ICallback() {
                    @Override
                    public void onProcess(SynDataEnum load, Object... objects) {
                    }

                    @Override
                    public void onCallback(Object... objects) {
                        // The banner appears only through onCallback; onProcess and onEnd are
                        // ignored.
                        showBanner();
                    }

                    @Override
                    public void onEnd(Object... objects) {
                    }
                }).show();
            }

            @Override
            public void onPreLoad(Object... objects) {
            }

            @Override
            public void onFail(Object... objects) {
            }
        }).execute();
    }

    private void showBanner() {
        // Hides the form itself because onResume also calls this method while the form may be
        // showing.
        loginLinearLayout.setVisibility(View.GONE);
        indexRollPagerView.setVisibility(View.VISIBLE);
        ArrayList<String> imgs = new ArrayList<String>();
        // Keys img1, img2 and img3 are read in order and blank ones are skipped; with only img1
        // and img3 set the pager gets two pages.
        for (int i = 1; i <= 3; i++) {
            String img = SharedPreferencesUtil.getString("img" + i, "");
            if (StringUtils.isNotBlank(img)) {
                imgs.add(img);
            }
        }
        if (imgs.isEmpty()) {
            // A single blank entry keeps the adapter from receiving an empty list, so the pager
            // still has one page.
            imgs.add("");
        }
        indexRollPagerView.setAdapter(new IndexAdapter(this, imgs));
    }
}
