/*
 * A fragment that supplies its layout to BaseFragment through initView and loads no data in
 * initData.
 */
package com.privilia.app.fragment.rim;

import com.privilia.app.R;
import com.privilia.app.fragment.BaseFragment;

public class RimFragment extends BaseFragment {

	@Override
	protected int initView() {
		return R.layout.fragment_rim;
	}

	@Override
	protected void initData() {
	}

}
