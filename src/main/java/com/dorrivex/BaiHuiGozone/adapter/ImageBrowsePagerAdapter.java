/*
 * Pages a fixed list of prebuilt views in a ViewPager, with an optional loop mode. In loop mode
 * each page's image is filled from a shared bitmap map when the page is created and emptied when
 * it is destroyed. Every page view must then hold an ImageView with id 100 whose tag is the map
 * key, and the two edge pages borrow the key of the real page they mirror. getItemPosition makes
 * the pager rebuild all pages after notifyDataSetChanged.
 */
package com.dorrivex.BaiHuiGozone.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;

public class ImageBrowsePagerAdapter extends PagerAdapter{
    /**
     * The caller's list is kept by reference, so clearCach empties it for the caller as well.
     */
    private List<View> mListViews;
    /**
     * Bitmaps keyed by the tag of each page's id-100 ImageView, filled through addBitmapList.
     */
    private HashMap<String, Bitmap>  bm_map;
    
    private boolean isLoopSlide;
    
    
    public ImageBrowsePagerAdapter(List<View> mListView) {
    	this.mListViews = mListView;//构造方法，参数是页卡，以及对应的View List
    	bm_map=new HashMap<String, Bitmap>();
    	isLoopSlide =false;
    }
    
    
    @Override
    public int getCount() {
        return mListViews.size();//返回页卡的数量
    }
    
    @SuppressLint("NewApi")
	@Override
    public Object instantiateItem(ViewGroup container, int position) {
    	if(!isLoopSlide){
    		container.addView(mListViews.get(position), 0);//添加页卡
    	}else{
    	   ImageView img=(ImageView) mListViews.get(position).findViewById(100);
    	   ImageView cache_img;
 		   // With loop sliding, the first page takes its bitmap from the last real page and the
 		   // last page from the first real page. For five pages, position 0 reads from page 3 and
 		   // position 4 reads from page 1.
 		   if(position==0){
       		  cache_img = (ImageView) mListViews.get(mListViews.size() - 2).findViewById(100);
       	   }else if(position == mListViews.size() - 1){
       		  cache_img = (ImageView) mListViews.get(1).findViewById(100);
       	   }else{
       		  cache_img = (ImageView) mListViews.get(position).findViewById(100);
       		 
       	  }
 		    
 		  // The mirrored image's tag must be set, or toString throws; a key with no stored bitmap
 		  // yields null and leaves the image blank.
 		  Bitmap bm=bm_map.get(cache_img.getTag().toString());
		  img.setImageBitmap(bm);
          container.addView(mListViews.get(position));
    	}
    	
    	
        return mListViews.get(position);//返回该View
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    	 ImageView img=(ImageView) mListViews.get(position).findViewById(100);
         container.removeView(mListViews.get(position));//删除页卡
         if(isLoopSlide){
         	// The bitmap reference is dropped only in loop mode, the same mode in which
         	// instantiateItem sets it.
         	img.setImageBitmap(null);
         }
       
    }

    @Override
    public int getItemPosition(Object object) { 
    	// POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged.
    	return POSITION_NONE;
    }
  
    
    @Override
    public boolean isViewFromObject(View view, Object ob) {
        return view == ob;
    }


	public boolean isLoopSlide() {
		return isLoopSlide;
	}


	public void setLoopSlide(boolean isLoopSlide) {
		this.isLoopSlide = isLoopSlide;
	}
	
	
	public void  addBitmapList(String key,Bitmap bm){
		// The first bitmap stored for a key wins; later ones for the same key are ignored.
		if(!bm_map.containsKey(key)){
			bm_map.put(key, bm);
		}
		
	}
	
	
	public void  clearCach(){
		mListViews.clear();
		bm_map.clear();
	}
  

}
