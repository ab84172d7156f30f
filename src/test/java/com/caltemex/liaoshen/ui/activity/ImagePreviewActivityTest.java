/*
 * Checks that the image preview opens on the tapped image from two callers: the article page
 * through NewsActivity's openImages bridge call, and a browser page through BrowserActivity's
 * generic invoke command. In both cases the preview is built from the intent the host screen
 * started, so the image list and starting index arrive exactly as the host passed them.
 */
package com.caltemex.liaoshen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.caltemex.liaoshen.AppTest;
import com.caltemex.liaoshen.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import uk.co.senab.photoview.PhotoView;

/** J16: the page opens its images; the preview pages through them from the tapped one. */
public class ImagePreviewActivityTest extends AppTest {

    /**
     * Three urls, so the pager holds 3 pages and indexes 1 and 2 are both valid starting points.
     */
    static final JSONArray IMAGES = new JSONArray().put("http://static.newsapp.example/img/a.png")
            .put("http://static.newsapp.example/img/b.png").put("http://static.newsapp.example/img/c.png");

    @Test
    public void pagesFromTheTappedImageAndClosesOnATap() throws Exception {
        NewsActivity news = openArticle(101);
        // Index 1 is the tapped image; the pager must start there rather than on the first one.
        callBridge(news.webView, "openImages", IMAGES, 1);
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                shadowOf(news).getNextStartedActivity()).setup().get();
        ViewPager pager = preview.findViewById(R.id.vp_image_preview);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // A tap on the first PhotoView found in the pager's view tree closes the preview.
        NewsActivityTest.find(pager, PhotoView.class, 0).performClick();
        assertTrue(preview.isFinishing());

        // the browser page's form, through the browser's bridge
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BrowserActivity.class).putExtra(BrowserActivity.EXTRA_BROWSER_URL, BrowserActivityTest.PAGE)).setup().get();
        // The browser bridge takes a command name and a JSON object; curImgId 2 must become the
        // pager's current item.
        callBridge(browser.webView, "invoke", "showImagePreview", new JSONObject().put("curImgId", 2).put("srcList", IMAGES));
        ViewPager third = Robolectric.buildActivity(ImagePreviewActivity.class, shadowOf(browser).getNextStartedActivity())
                .setup().get().findViewById(R.id.vp_image_preview);
        assertEquals(2, third.getCurrentItem());
    }
}
