package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 开屏页._Activity 基类
 * 主要封装"开屏广告""开屏广告(Vivo SDK)"页面的一些共性方法与流程
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 暂时忽略getLayoutRes()返回为0时的逻辑,具体可按照实际业务情况而定
        if (getLayoutRes() != 0) {
            setContentView(getLayoutRes());
        }
        // initView runs first and by default calls loadAd, so an ad load starts before
        // initAdParams is called.
        initView();
        initAdParams();
    }

    /**
     * 获取布局文件. 具体可按照实际业务情况而定,在这里设置res layout目录
     *
     * @return 布局文件ID
     */
    protected abstract int getLayoutRes();

    /**
     * 初始化广告加载参数. 由子类实现
     */
    protected abstract void initAdParams();

    protected void startActivity(Class<? extends Activity> cls) {
        Intent intent = new Intent(BaseActivity.this, cls);
        startActivity(intent);
    }


    protected void showTip(String msg) {
    }

    protected void initView() {
        // 默认就执行一次loadAd()
        loadAd();
    }

    protected void loadAd() {
    }

    protected void showAd() {
    }

    /**
     * Routes the load and show buttons to loadAd and showAd; any other view id is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_load) {
            loadAd();
        } else if (id == R.id.btn_show) {
            showAd();
        }
    }
}
