package com.dorrivex.BaiHuiGozone.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述:一行标题在上，可左右滑动的页面在下；点标题或滑动都会切换到对应的页面
 */
public class ViewPagerIndicatorView extends LinearLayout {

    private List<TextView> mTitles = new ArrayList<>();
    private ViewPager mViewPager;

    public ViewPagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 按 map 的顺序，key 为标题，value 为页面
     */
    public void setupLayout(Map<String, View> map) {
        LinearLayout titleRow = new LinearLayout(getContext());
        titleRow.setOrientation(HORIZONTAL);
        titleRow.setBackgroundColor(Color.WHITE);
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        final List<View> pages = new ArrayList<>();
        for (Map.Entry<String, View> entry : map.entrySet()) {
            final int index = pages.size();
            TextView title = new TextView(getContext());
            title.setText(entry.getKey());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(16);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            title.setPadding(0, padding, 0, padding);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            titleRow.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mTitles.add(title);
            pages.add(entry.getValue());
        }

        mViewPager = new ViewPager(getContext());
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTitle(position);
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        selectTitle(0);
    }

    /**
     * 选中的标题变色
     */
    private void selectTitle(int position) {
        for (int i = 0; i < mTitles.size(); i++) {
            mTitles.get(i).setTextColor(getResources().getColor(i == position ? R.color.red1 : R.color.font_gray1));
        }
    }
}
