package com.dorrivex.BaiHuiGozone.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;

/**
 * Activity with the shared header bar of base_head_layout (title, back button) above the
 * screen's own layout, as BaseHeadFragment does for fragments.
 */
public class BaseHeadActivity extends BaseActivity {
    protected Context mContext;
    private ImageButton mLeftImageButton;
    private TextView mTitle;

    /**
     * 把界面布局放到头部下面的内容区域
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.base_head_layout);
        // The header views are looked up before the content is added, so an id in the screen's
        // own layout cannot shadow them.
        mLeftImageButton = (ImageButton) findViewById(R.id.leftImageButton);
        mTitle = (TextView) findViewById(R.id.title);
        FrameLayout contentArea = (FrameLayout) findViewById(R.id.contentArea);
        getLayoutInflater().inflate(layoutResID, contentArea);
    }

    /**
     * 显示标题
     */
    public void showTitle(String s) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(s);
    }

    /**
     * 显示返回按钮
     */
    public void showBackButton(View.OnClickListener li) {
        mLeftImageButton.setVisibility(View.VISIBLE);
        mLeftImageButton.setImageResource(R.drawable.ic_arrow_left);
        mLeftImageButton.setOnClickListener(li);
    }
}
