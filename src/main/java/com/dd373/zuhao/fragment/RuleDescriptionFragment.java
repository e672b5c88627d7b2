/*
 * Shows an activity's rule text, which arrives as HTML, in a single TextView. The constructor
 * stores the text in the fragment's arguments, onCreate reads it back into ruleRemark, and
 * onCreateView renders it once the view is found.
 */
package com.dd373.zuhao.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd373.zuhao.R;

import io.reactivex.annotations.Nullable;

/**
 * 规则说明
 */
@SuppressLint("ValidFragment")
public class RuleDescriptionFragment extends BaseFragment {
    private TextView mTvRule;

    /**
     * Read in onCreate from the arguments, where the constructor puts the rule text, so a fragment
     * that the system makes again gets it back.
     */
    private String ruleRemark = "";

    public RuleDescriptionFragment() {
    }

    @SuppressLint("ValidFragment")
    public RuleDescriptionFragment(String ruleRemark) {
        Bundle arguments = new Bundle();
        arguments.putString("ruleRemark", ruleRemark);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ruleRemark = getArguments().getString("ruleRemark");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rule_mark, container, false);
        initView(rootView);
        // Html.fromHtml turns the markup into styled text, so tags appear as formatting rather
        // than as literal characters.
        mTvRule.setText(Html.fromHtml(ruleRemark));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initView(View view) {
        mTvRule = view.findViewById(R.id.tv_rule);
    }
}
