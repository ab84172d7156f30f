/*
 * Builds its progress bar and message view in code, with no layout file, and switches them by
 * type. setErrorType shows or hides the spinner and sets the text, and onClick passes taps on to
 * the caller's listener only in the two error types. errorType and pendingMessage are the state
 * those methods share. showMessage, setState and setErrorTypeAndText are plain aliases of the
 * two-argument setErrorType.
 */
package com.caltemex.liaoshen.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A cover laid over a screen's content while it loads or when loading failed. Types: 1 network
 * error (tap to retry), 2 loading, 3 no data or server error (tap to retry), 4 hidden. It starts
 * in the loading state.
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private final ProgressBar progressBar;
    private final TextView messageView;
    private OnClickListener layoutClickListener;
    /**
     * The last type set, including unknown values, which count as neither error type for taps.
     */
    private int errorType;
    /** Text set by setErrorMessage, used by the next setErrorType(int) instead of the default. */
    private String pendingMessage;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(Color.GRAY);
        messageView.setGravity(Gravity.CENTER);
        // Converts 12dp to pixels; for example, a density of 2.0 gives 24px of padding on every
        // side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        messageView.setPadding(pad, pad, pad, pad);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Registering itself makes the whole cover clickable, so taps never reach the content
        // below, even while loading. A caller's setOnClickListener would replace this listener, so
        // callers use setOnLayoutClickListener instead.
        super.setOnClickListener(this);
        // Runs last, after both child views exist, to give the initial loading state.
        setErrorType(NETWORK_LOADING);
    }

    public void setErrorType(int type) {
        // The pending text is used once: setErrorMessage("x") followed by setErrorType(NODATA)
        // shows x, and a second setErrorType(NODATA) shows the default again.
        String text = pendingMessage;
        pendingMessage = null;
        setErrorType(type, text);
    }

    /** Switches to the given type; an empty text shows the type's default text. */
    public void setErrorType(int type, String text) {
        // The two-argument form leaves pendingMessage alone, so a pending text still waits for the
        // next one-argument call.
        errorType = type;
        switch (type) {
            case NETWORK_ERROR:
                show(false, text, "网络异常，点击重新加载");
                break;
            case NETWORK_LOADING:
                show(true, text, "加载中...");
                break;
            case NODATA:
                show(false, text, "暂无数据，点击重新加载");
                break;
            // Hiding changes neither the spinner nor the text; the next visible type sets both.
            case HIDE_LAYOUT:
                setVisibility(View.GONE);
                break;
        }
    }

    private void show(boolean loading, String text, String defaultText) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Null or zero-length text falls back to the type's default.
        messageView.setText(text == null || text.length() == 0 ? defaultText : text);
        setVisibility(View.VISIBLE);
    }

    public void showMessage(int type, String text) {
        setErrorType(type, text);
    }

    public void setState(int type, String text) {
        setErrorType(type, text);
    }

    public void setErrorTypeAndText(int type, String text) {
        setErrorType(type, text);
    }

    /** Shows the text now and keeps it for the next setErrorType(int). */
    public void setErrorMessage(String text) {
        pendingMessage = text;
        // Only the text changes here; the type, spinner and visibility stay as they are.
        messageView.setText(text);
    }

    public void dismiss() {
        setErrorType(HIDE_LAYOUT);
    }

    /** The listener fires on a tap in the error states (1 and 3). */
    public void setOnLayoutClickListener(OnClickListener listener) {
        layoutClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps while loading, or in any other type, are consumed and dropped.
        if ((errorType == NETWORK_ERROR || errorType == NODATA) && layoutClickListener != null) {
            layoutClickListener.onClick(v);
        }
    }
}
