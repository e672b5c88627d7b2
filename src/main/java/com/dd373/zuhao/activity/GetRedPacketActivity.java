/*
 * Shows a red-packet activity screen. onCreate reads an activity id from the intent and loads the
 * activity, whose packet state drives the claim button and whose packets are split into two groups
 * by field. Each non-empty group goes to its own condition endpoint, and isZu and isOrder record
 * when each side has answered or had nothing to ask. judgeList builds the list only once both are
 * set, copying matching conditions into the packets. Claiming posts every packet field id and
 * reloads the activity on success; each request sends code 4001 to a token refresh and 4002 to
 * real-name authentication.
 */
package com.dd373.zuhao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.adapter.GetRedPacketAdapter;
import com.dd373.zuhao.auth.activity.RealNameAuthenticationActivity;
import com.dd373.zuhao.bean.GetActivePacketBean;
import com.dd373.zuhao.bean.GetPacketEnableBean;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.activity.MyRedPacketActivity;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.GlideUtils;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttp;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.TokenUtil;
import com.dd373.zuhao.view.ListViewChangeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//领红包
public class GetRedPacketActivity extends BaseActivity {

    private ListViewChangeView lvRedPacket;
    private GetRedPacketAdapter adapter;
    private ImageView ivHeader;
    private TextView tvRedPacketTitle;
    private TextView tvGetRedPacket;
    private LinearLayout llRedPacket;
    private TextView tvDes;
    private LinearLayout llDes;
    private LinearLayout llNoData;
    /**
     * Copy of the last loaded packet state, read by the click listener: 2 claims, 3 opens the
     * user's packets, and 1 or any other value does nothing.
     */
    private int redPacketState;
    private ImageView ivTitle;
    /**
     * Filled from the "activeId" extra in onCreate and reused for every reload and for the claim
     * request.
     */
    private String activeId = "";
    /**
     * Last loaded activity, null until the first successful load; getPacketEnable, judgeList and
     * getPackets all read its packet list, so they only run after a load with result 0.
     */
    private GetActivePacketBean bean = null;
    private LinearLayout llContent;
    /**
     * Completion flags for the two condition requests; judgeList does nothing until both are true.
     */
    private boolean isZu = false;
    private boolean isOrder = false;
    /**
     * Condition results per group, merged into listAllData by judgeList; replaced rather than
     * appended on each load.
     */
    private List<GetPacketEnableBean> listZuData = new ArrayList<>();
    private List<GetPacketEnableBean> listOrderData = new ArrayList<>();
    private List<GetPacketEnableBean> listAllData = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_get_red_packet);
        activeId = getIntent().getStringExtra("activeId");
        initView();

        // Registers this screen with AppManager; the adapter's position-0 click later calls
        // finishFindPwdActivity on the same manager before finishing.
        AppManager.getAppManager().addFindPwdActivity(this);

        // Runs after initView so the response callbacks find every view already bound.
        getRedPacket(activeId);
    }

    private void initView() {
        ivHeader = (ImageView) findViewById(R.id.iv_header);
        tvRedPacketTitle = (TextView) findViewById(R.id.tv_red_packet_title);
        lvRedPacket = (ListViewChangeView) findViewById(R.id.lv_red_packet);
        tvGetRedPacket = (TextView) findViewById(R.id.tv_get_red_packet);
        llRedPacket = (LinearLayout) findViewById(R.id.ll_red_packet);
        tvDes = (TextView) findViewById(R.id.tv_des);
        llDes = (LinearLayout) findViewById(R.id.ll_des);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        ivTitle = (ImageView) findViewById(R.id.iv_title);


        // The button's meaning depends on redPacketState, which is set only after a load, so taps
        // before the first response do nothing.
        tvGetRedPacket.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (redPacketState == 2) {
                    getPackets();
                } else if (redPacketState == 3) {
                    MyRedPacketActivity.getDefault(context);
                }

            }
        });
    }

    /**
     * Static launcher; the activeId passed here is the one onCreate reads back.
     */
    public static void getDefault(Context context, String activeId) {
        Intent intent = new Intent();
        intent.setClass(context, GetRedPacketActivity.class);
        intent.putExtra("activeId", activeId);
        context.startActivity(intent);
    }

    /**
     * Form GET carrying ActiveId and the hb token. Codes: 0 renders the activity, 1 shows the
     * empty layout, 4001 refreshes the token, 4002 opens real-name authentication, anything else
     * toasts the server message.
     */
    private void getRedPacket(final String activeId) {
        Map<String, String> map = new HashMap<>();
        map.put("ActiveId", activeId);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getHbToken(),
                UrlModel.BASE_URL_HB, UrlModel.GET_ACTIVE_PACKETS_LIST, map, new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String result, String message, String data) {
                        if ("0".equals(result)) {
                            bean = GsonUtils.get().toObject(data, GetActivePacketBean.class);
                            GlideUtils.setImage(context, ivHeader, bean.getBackImg());
                            ivTitle.setVisibility(View.VISIBLE);
                            // A null or empty packet list skips the condition requests and falls
                            // through to the no-data layout.
                            if (bean.getActivePackets() != null && bean.getActivePackets().size() > 0) {
                                llNoData.setVisibility(View.GONE);
                                llRedPacket.setVisibility(View.VISIBLE);
                                tvGetRedPacket.setVisibility(View.VISIBLE);
                                // Stored for the click listener; a state outside 1 to 3 leaves the
                                // button's text and enabled state as they were.
                                redPacketState = bean.getPacketState();
                                if (bean.getPacketState() == 1) {
                                    tvGetRedPacket.setEnabled(false);
                                    tvGetRedPacket.setClickable(false);
                                    tvGetRedPacket.setText("即将开始");
                                } else if (bean.getPacketState() == 2) {
                                    tvGetRedPacket.setEnabled(true);
                                    tvGetRedPacket.setClickable(true);
                                    tvGetRedPacket.setText("一键领取");
                                } else if (bean.getPacketState() == 3) {
                                    tvGetRedPacket.setEnabled(true);
                                    tvGetRedPacket.setClickable(true);
                                    tvGetRedPacket.setText("查看红包");
                                }

                                // Rules arrive as HTML; an empty or null string hides the whole
                                // description block.
                                if (TextUtils.isEmpty(bean.getRules())) {
                                    llDes.setVisibility(View.GONE);
                                } else {
                                    llDes.setVisibility(View.VISIBLE);
                                    tvDes.setText(Html.fromHtml(bean.getRules()));
                                }
                                // Condition lookup starts only here, after bean is assigned and
                                // has at least one packet, so judgeList can rely on both.
                                getPacketEnable();
                            } else {
                                llDes.setVisibility(View.GONE);
                                llRedPacket.setVisibility(View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        } else if ("4001".equals(result)) {
                            // Refresh with token kind 5: on result 0 the same load is retried with
                            // the same activeId; otherwise the login screen is brought forward
                            // with type 1.
                            TokenUtil.getChildToken(context, 5, new MyOkhttpGet.ReqCallBack() {
                                @Override
                                public void onReqSuccess(String result, String message, String data) {
                                    if (result.equals("0")) {
                                        getRedPacket(activeId);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(context, LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        intent.putExtra("type", 1);
                                        context.startActivity(intent);
                                    }
                                }

                                @Override
                                public void onReqFailed(String errorMsg) {

                                }
                            });
                        } else if ("1".equals(result)) {
                            // Result 1 is rendered exactly like an activity with no packets.
                            llDes.setVisibility(View.GONE);
                            llRedPacket.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        } else if (result.equals("4002")) {
                            Intent intent = new Intent();
                            intent.setClass(context, RealNameAuthenticationActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShort(context, message);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        // Transport failure only toasts; the screen keeps whatever it showed
                        // before.
                        ToastUtil.showShort(context, errorMsg);
                    }
                });
    }

    /**
     * Resets both flags and both lists so a reload after claiming starts fresh. Example: packets A
     * with the platform label, and B and C with other fields, give listZu [A] and listOrder [B,
     * C], so two requests are sent. If every packet has the platform label, listOrder is empty,
     * isOrder is set at once, and judgeList waits for the zu response.
     */
    private void getPacketEnable() {
        isZu = false;
        isOrder = false;
        listZuData = new ArrayList<>();
        listOrderData = new ArrayList<>();
        Map<String, String> mapZu = new HashMap<>();
        Map<String, String> mapOrder = new HashMap<>();
        JSONArray listZu = new JSONArray();
        JSONArray listOrder = new JSONArray();
        for (int i = 0; i < bean.getActivePackets().size(); i++) {
            // An exact match on the platform label sends a packet to the zu request; any other
            // field value goes to the order request.
            if (bean.getActivePackets().get(i).getPacketField().equals("租号平台")) {
                listZu.put(bean.getActivePackets().get(i).getPacketFieldId());
            } else {
                listOrder.put(bean.getActivePackets().get(i).getPacketFieldId());
            }
        }
        // An empty group is marked done immediately, so judgeList does not wait for a request that
        // is never sent. Because the caller ensures a non-empty packet list, at least one request
        // always goes out.
        if (listZu.length() == 0) {
            isZu = true;
            judgeList();
        } else {
            getZuList(listZu);
        }
        if (listOrder.length() == 0) {
            isOrder = true;
            judgeList();
        } else {
            getOrderList(listOrder);
        }
    }

    /**
     * Posts the array of field ids as the body to the zuhao condition endpoint; on result 0 it
     * stores the parsed list, sets isZu and lets judgeList check whether the order side is
     * finished too.
     */
    private void getZuList(final JSONArray listZu) {
        MyOkhttp.Okhttp(context, UrlModel.BASE_URL_ZUHAO + UrlModel.GET_RED_ENVELOPE_CONDITION, listZu, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String data, String result, String message) {
                if ("0".equals(result)) {
                    listZuData = GsonUtils.get().toList(data, GetPacketEnableBean.class);
                    isZu = true;
                    judgeList();
                } else if (result.equals("4001")) {
                    // Refresh with token kind 6; on result 0 the same id array is requested again.
                    TokenUtil.getChildToken(context, 6, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String result, String message, String data) {
                            if (result.equals("0")) {
                                getZuList(listZu);
                                judgeList();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {

                        }
                    });
                } else if (result.equals("4002")) {
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(context, message);
                }
            }
        });
    }

    /**
     * Mirror of getZuList against the order endpoint, setting isOrder instead of isZu.
     */
    private void getOrderList(final JSONArray listOrder) {
        MyOkhttp.Okhttp(context, UrlModel.BASE_URL_ORDER + UrlModel.GET_RED_ENVELOPE_CONDITION_ORDER, listOrder, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String data, String result, String message) {
                if ("0".equals(result)) {
                    listOrderData = GsonUtils.get().toList(data, GetPacketEnableBean.class);
                    isOrder = true;
                    judgeList();
                } else if (result.equals("4001")) {
                    // Same kind-6 refresh as the zu side; on result 0 the same order ids are
                    // resent.
                    TokenUtil.getChildToken(context, 6, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String result, String message, String data) {
                            if (result.equals("0")) {
                                getOrderList(listOrder);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {

                        }
                    });
                } else if (result.equals("4002")) {
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(context, message);
                }
            }
        });
    }

    /**
     * Runs once per finished side but acts only when both are done. For each packet, every merged
     * entry whose RedPacketId equals the packet's field id overwrites its range, so the last match
     * wins: entries [X:c1, X:c2] for packet X leave range c2. Packets with no match keep their
     * previous range.
     */
    private void judgeList() {
        if (isZu && isOrder) {
            listAllData = new ArrayList<>();
            if (listZuData != null && listZuData.size() > 0) {
                listAllData.addAll(listZuData);
            }
            if (listOrderData != null && listOrderData.size() > 0) {
                listAllData.addAll(listOrderData);
            }
            for (int i = 0; i < bean.getActivePackets().size(); i++) {
                for (int j = 0; j < listAllData.size(); j++) {
                    if (bean.getActivePackets().get(i).getPacketFieldId().equals(listAllData.get(j).getRedPacketId())) {
                        bean.getActivePackets().get(i).setRange(listAllData.get(j).getConditions());
                    }
                }
            }

            // A fresh adapter on each completed pass, so a reload replaces the list instead of
            // adding to it.
            adapter = new GetRedPacketAdapter(context, bean.getActivePackets());
            lvRedPacket.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            lvRedPacket.invalidate();

            // Position 0 closes this screen through AppManager and sets UserBean's click position
            // to 1; any other position opens the row's url in CommonWebActivity.
            adapter.SetOnClickListener(new GetRedPacketAdapter.OnClickListener() {
                @Override
                public void onClick(int pos, String url) {
                    if (pos == 0) {
                        AppManager.getAppManager().finishFindPwdActivity();
                        UserBean.setClickPos(1);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, CommonWebActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Builds {"ActiveId": id, "PacketFieldIdList": [all field ids]} from every loaded packet,
     * whether or not a condition matched. It is reachable only from state 2, which is set only
     * after bean is loaded.
     */
    private void getPackets() {
        JSONArray jsonPackets = new JSONArray();
        JSONObject jsonbj = new JSONObject();
        try {
            jsonbj.put("ActiveId", activeId);
            for (int i = 0; i < bean.getActivePackets().size(); i++) {
                jsonPackets.put(bean.getActivePackets().get(i).getPacketFieldId());
            }
            jsonbj.put("PacketFieldIdList", jsonPackets);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // As in the condition callbacks, the second callback argument carries the result code,
        // here named resultBean.
        MyOkhttp.Okhttp(context, UserBean.getHbToken(), UrlModel.BASE_URL_HB + UrlModel.GET_RED_PACKETS, jsonbj, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String result, String resultBean, String message) {
                if ("0".equals(resultBean)) {
                    ToastUtil.showShort(context, "红包领取成功");
                    // After a successful claim the activity is reloaded, so the state and button
                    // text come from the server again, for example switching to the view-packets
                    // label.
                    getRedPacket(activeId);
                } else if (resultBean.equals("4001")) {
                    // Refresh with token kind 5; on result 0 the claim is rebuilt and resent from
                    // the current bean.
                    TokenUtil.getChildToken(context, 5, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String result, String message, String data) {
                            if (result.equals("0")) {
                                getPackets();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {

                        }
                    });
                } else if (resultBean.equals("4002")) {
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(context, message);
                }
            }
        });
    }

}
