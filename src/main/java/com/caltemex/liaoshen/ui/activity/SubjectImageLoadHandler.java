/*
 * Adds the topic header image to the activity's list once its bitmap loads, sized to the full
 * screen width with the image's aspect ratio kept.
 */
package com.caltemex.liaoshen.ui.activity;

import android.graphics.Bitmap;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.caltemex.liaoshen.AppContext;

import org.kymjs.kjframe.bitmap.BitmapCallBack;

class SubjectImageLoadHandler extends BitmapCallBack {
    final SubjectActivity activity;
    final ImageView imageView;//话题图片

    SubjectImageLoadHandler(SubjectActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }
    @Override
    public void onSuccess(Bitmap t) {
        super.onSuccess(t);
        //为了保持头图比例与图片内容匹配，这里要做一些等比处理
        int screenWidth = AppContext.screenWidth;
        int imgWidth = t.getWidth();
        int imgHeight = t.getHeight();
        // Multiplying before dividing keeps integer precision. For a 1080 px screen and an 800x600
        // image, 1080*600/800 = 810. A bitmap of zero width would throw ArithmeticException here.
        int headerHeight = screenWidth * imgHeight / imgWidth;//按比例压缩
        AbsListView.LayoutParams params  = new AbsListView.LayoutParams(screenWidth, headerHeight);
        imageView.setLayoutParams(params);
        activity.listView.addHeaderView(imageView);
    }
}
