/*
 * Main screen with a bottom bar of three tabs (run, order and more), each showing its own fragment
 * in frame_content. After the layout is set, the bar views are looked up, click listeners are
 * attached, and the run tab opens as the default. Each tap builds a fresh fragment and replaces
 * whatever is in the container, so fragment state does not carry over between switches. It then
 * sets the selected flags that drive how the bar looks.
 */
package com.dorrivex.BaiHuiGozone.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.ui.fragment.MoreFragment;
import com.dorrivex.BaiHuiGozone.ui.fragment.OrderFragment;
import com.dorrivex.BaiHuiGozone.ui.fragment.RunFragment;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLayoutRun, mLayoutOrder, mLayoutMore;
    private ImageView mImageRun, mImageOrder, mImageMore;
    private TextView mTextRun, mTextOrder, mTextMore;
    private RunFragment mRunFragment;
    private OrderFragment mOrderFragment;
    private MoreFragment mMoreFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 共用布局里的 FragmentTabHost 属于另一版主界面，没有标签页，挂上窗口就会出错
        View tabHost = findViewById(android.R.id.tabhost);
        ((ViewGroup) tabHost.getParent()).removeView(tabHost);
        //-------控件-----
        initView();
        // Listeners are attached only after initView has looked up the views they are set on.
        // Swapping the two calls would dereference null fields.
        assignView();
        
        // Shows the run tab when the screen first opens.
        clickRun();
       
    }
    private void initView(){
    mLayoutRun = (LinearLayout) findViewById(R.id.layout_run);
    mLayoutOrder = (LinearLayout) findViewById(R.id.layout_order);
    mLayoutMore = (LinearLayout) findViewById(R.id.layout_more);
    mImageRun = (ImageView) findViewById(R.id.image_run);
    mImageOrder = (ImageView) findViewById(R.id.image_order);
    mImageMore = (ImageView) findViewById(R.id.image_more);
    mTextRun = (TextView) findViewById(R.id.text_run);
    mTextOrder = (TextView) findViewById(R.id.text_order);
    mTextMore = (TextView) findViewById(R.id.text_more);
    }
    private void assignView(){
    
    mLayoutRun.setOnClickListener(this);
    mLayoutOrder.setOnClickListener(this);
    mLayoutMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three tab layouts are ignored.
        switch(v.getId()){
        case R.id.layout_run:
            clickRun();
            break;
        case R.id.layout_order:
            clickOrder();
            break;
        case R.id.layout_more:
            clickMore();
            break;
        }

    }

    /**
     * Replaces the container's fragment with a new RunFragment; the commit is applied
     * asynchronously. It clears selection on the order and more views and selects the run layout
     * and icon. The run label's selected flag is left as it was.
     */
    private void clickRun() {
        mRunFragment = new RunFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_content, mRunFragment);
        fragmentTransaction.commit();
        mLayoutOrder.setSelected(false);
        mImageOrder.setSelected(false);
        mTextOrder.setSelected(false);
        
        mLayoutMore.setSelected(false);
        mImageMore.setSelected(false);
        mTextMore.setSelected(false);
        
        mLayoutRun.setSelected(true);
        mImageRun.setSelected(true);
        
    }

    /**
     * Shows a new OrderFragment. It marks the order layout, icon and label selected and clears all
     * three on the run and more tabs.
     */
    private void clickOrder() {
        mOrderFragment = new OrderFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_content, mOrderFragment);
        fragmentTransaction.commit();
        
        mLayoutOrder.setSelected(true);
        mImageOrder.setSelected(true);
        mTextOrder.setSelected(true);
        
        mLayoutMore.setSelected(false);
        mImageMore.setSelected(false);
        mTextMore.setSelected(false);
        
        mLayoutRun.setSelected(false);
        mImageRun.setSelected(false);
        mTextRun.setSelected(false);
    }

    /**
     * Works like clickOrder for the more tab: a new MoreFragment replaces the container, and only
     * the more tab's views end up selected.
     */
    private void clickMore() {
        mMoreFragment = new MoreFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_content, mMoreFragment);
        fragmentTransaction.commit();
        
        mLayoutMore.setSelected(true);
        mImageMore.setSelected(true);
        mTextMore.setSelected(true);
        
        mLayoutOrder.setSelected(false);
        mImageOrder.setSelected(false);
        mTextOrder.setSelected(false);
        
        mLayoutRun.setSelected(false);
        mImageRun.setSelected(false);
        mTextRun.setSelected(false);
        
    }
    @Override
    protected void onDestroy() {
        
        super.onDestroy();
    }
    
	}
