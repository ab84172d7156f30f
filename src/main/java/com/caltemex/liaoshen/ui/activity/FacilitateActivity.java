/*
 * Shows a grid of facility entries loaded from the server under the title QUERY_LABEL. initWidget
 * turns off dragging on the KJDragGridView and attaches listeners to the empty layout and to grid
 * item clicks. It then calls loadFacilities, which sends a GET and passes this activity, the
 * context and FacilitateList as the response class to the callback. The facilities list starts out
 * empty.
 */
package com.caltemex.liaoshen.ui.activity;

import android.widget.TextView;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.FacilitateList;
import com.caltemex.liaoshen.widget.EmptyLayout;
import com.caltemex.liaoshen.widget.KJDragGridView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class FacilitateActivity extends SimpleBackActivity {

    public static final String QUERY_LABEL = "查询";

    @BindView(id = R.id.query_gridview)
    KJDragGridView gridView;
    @BindView(id = R.id.query_emptylayout)
    EmptyLayout emptyLayout;

    org.kymjs.kjframe.widget.KJAdapter adapter;
    List<FacilitateList.FacilitateBean> facilities = new ArrayList<FacilitateList.FacilitateBean>();


    public FacilitateActivity() {
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_facilitate);
    }

    @Override
    protected void initTitle(TextView titleView) {
        titleView.setText(QUERY_LABEL);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Dragging is off, so the grid behaves as a plain grid and items cannot be reordered.
        gridView.setDragEnable(false);
        emptyLayout.setOnLayoutClickListener(new FacilitateBackClickListener(this));
        gridView.setOnItemClickListener(new FacilitateItemClickListener(this));

        // Loading starts only after both listeners are attached.
        loadFacilities();
    }


    public void loadFacilities() {
        // The GET has no parameters; the callback receives FacilitateList as the response class.
        getHttpHelper().get("https://api.newsapp.example/v2/index.php/convenience",
                new FacilitateLoadCallback(this, aty, FacilitateList.class));
    }
}
