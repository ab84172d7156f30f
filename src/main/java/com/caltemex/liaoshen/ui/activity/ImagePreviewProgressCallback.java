package com.caltemex.liaoshen.ui.activity;

import android.view.View;
import android.widget.ProgressBar;

import org.kymjs.kjframe.a.a;

class ImagePreviewProgressCallback extends a {
    final ProgressBar progressBar;
    final  ImagePreviewActivity.ImagePreviewHolder adapter;
    ImagePreviewProgressCallback(ImagePreviewActivity.ImagePreviewHolder adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }
    /**
     * progressBar shows on a() and hides on b(); a(Exception) leaves it as a() set it.
     */
    @Override
    public void a() {
        super.a();
        progressBar.setVisibility(View.VISIBLE);
    }
    @Override
    public void a(Exception e) {

    }

    @Override
    public void b() {
        super.b();
        progressBar.setVisibility(View.GONE);
    }

}
