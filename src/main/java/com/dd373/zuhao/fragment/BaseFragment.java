package com.dd373.zuhao.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dd373.zuhao.util.LoadingUtil;

/**
 * Base of the fragments: rootView is the view made in onCreateView, context the hosting screen.
 */
public class BaseFragment extends Fragment {
    protected View rootView;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void showLoading() {
        LoadingUtil.createLoadingDialog(context, "");
    }

    public void dimissLoading() {
        LoadingUtil.closeDialog();
    }

    /**
     * Looks in rootView, so it works inside onCreateView once rootView is set.
     */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
