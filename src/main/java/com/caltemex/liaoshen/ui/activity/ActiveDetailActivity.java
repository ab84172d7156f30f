/*
 * Shows one activity's detail content inside a web view. readIntentExtras takes the activity id
 * from the launching intent. initViews then sets up retry handling and a JavaScript bridge, and
 * loadContent posts a request for the content, which ActiveInfoCallback handles. The web view is
 * resumed, paused and released along with the screen's own lifecycle.
 */
package com.caltemex.liaoshen.ui.activity;

import android.webkit.WebView;
import android.widget.TextView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.Active;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.webview.ActiveAJI;
import com.caltemex.liaoshen.webview.JsBridgeChromeClient;
import com.caltemex.liaoshen.webview.LswbWebView;
import com.caltemex.liaoshen.webview.NewsWebListener;
import com.caltemex.liaoshen.widget.EmptyLayout;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 活动详情Activity
 */
public class ActiveDetailActivity extends SimpleBackActivity implements NewsWebListener {

	/**
	 * Name under which the chrome client exposes ActiveAJI to page scripts; pages must call the
	 * bridge by this exact name.
	 */
	public static final String JS_INTERFACE_NAME = "AJI";

	public static final String EXTRA_ACTIVE_ID = "active_id";

	public static final String TAG = ActiveDetailActivity.class.getSimpleName();

	@org.kymjs.kjframe.ui.BindView(id = R.id.wv_active_webview)
	LswbWebView webView;

	@org.kymjs.kjframe.ui.BindView(id = R.id.el_active_loading)
	EmptyLayout emptyLayout;
	
	Active.ActiveBean activeBean;

	/**
	 * Stays 0 until readIntentExtras runs; Bundle.getInt also yields 0 when the extra is absent.
	 */
	private int activeId = 0;

    public EmptyLayout getEmptyLayout() {
        return emptyLayout;
    }

    public WebView getWebView() {
        return webView;
    }

    public int getActiveId() {
        return activeId;
    }

    public void setActiveId(int activeId) {
        this.activeId = activeId;
    }

	@Override
	protected void applyTitle(TextView tvTitle) {
		tvTitle.setText("活动");
	}

	@Override
	public NetBean getNetBean() {
		return activeBean;
	}

	/**
	 * 从值传递栈中读取传递值
	 */
	@Override
	public void readIntentExtras() {
		super.readIntentExtras();
        // Requires the launching intent to carry extras, since getExtras() is dereferenced
        // directly.
        activeId = getIntent().getExtras().getInt(EXTRA_ACTIVE_ID);
	}

	/**
	 * 初始化视图并加载活动内容
	 */
	@Override
	public void initViews() {
		super.initViews();
        // A tap on the empty or error layout is handed to ActiveDetailRetryListener together with
        // this activity.
        emptyLayout.setOnLayoutClickListener(new ActiveDetailRetryListener(this));
		// Passes no page client, only a chrome client that carries the bridge, so page-level load
		// events are not observed here.
		LswbWebView.configureSettings(webView, null, new JsBridgeChromeClient(JS_INTERFACE_NAME, ActiveAJI.class));
		// Relies on readIntentExtras having already set activeId, since the request is sent at
		// once.
		loadContent();
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_actvie_detail);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LswbWebView.resume(webView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LswbWebView.pause(webView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LswbWebView.release(webView);
	}

	public void loadContent() {
		HttpParams params = new HttpParams();
        // Anonymous users send only the id; user_id is added just when a login exists.
        if (AppContext.getInstance().isLoggedIn()) {
            params.put("user_id", AppContext.getInstance().getLoginUserId());
        }
		params.put("id", getActiveId());
		// The response is parsed as Active and handed to ActiveInfoCallback, which gets both this
		// screen and the base activity reference.
		getHttpHelper().post("https://api-ssl.newsportal.example/v2/index.php/activity/get_content", params,
				new ActiveInfoCallback(this, activity, Active.class));
	}
}
