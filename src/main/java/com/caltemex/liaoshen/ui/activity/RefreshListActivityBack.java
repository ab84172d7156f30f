package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.PageBean;

/**
 * 加载列表（旧版）：the RefreshListBack* helpers' type name for RefreshListActivity, which holds
 * everything they use.
 */
public abstract class RefreshListActivityBack<E extends NetBean, L extends PageBean>
		extends RefreshListActivity<E, L> {
}
