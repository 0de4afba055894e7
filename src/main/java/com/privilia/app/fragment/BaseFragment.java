/*
 * Subclasses supply a layout id and a setup hook, and the shared onCreateView runs them in a fixed
 * order. The navigation, toast and event helpers all go through getActivity(), so they work only
 * while the fragment is attached to an activity.
 */
package com.privilia.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privilia.app.dao.EventKey;
import com.privilia.library.widget.HintToastUtils;

import org.xutils.x;

/**
 * Base fragment: inflates initView(), injects its @ViewInject fields with xUtils, then calls
 * initData().
 */
public abstract class BaseFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(initView(), container, false);
		// Injection runs before initData(), so the hook finds its annotated view fields already
		// set.
		x.view().inject(this, view);
		initData();
		return view;
	}

	/** 布局 id */
	protected abstract int initView();

	protected abstract void initData();

	public void goIntent(Class<?> cls) {
		startActivity(new Intent(getActivity(), cls));
	}

	/** title 作为目标界面的标题 */
	public void goIntent(Class<?> cls, String title) {
		startActivity(new Intent(getActivity(), cls).putExtra("title", title));
	}

	public void goIntent(Class<?> cls, Bundle bundle) {
		// All entries of the bundle are copied into the new intent's extras.
		startActivity(new Intent(getActivity(), cls).putExtras(bundle));
	}

	public void showToast(String msg) {
		HintToastUtils.showToast(getActivity(), msg);
	}

	public void SubmitEvent(String eventKey) {
		EventKey.submitEvent(getActivity(), eventKey);
	}
}
