/*
 * Opens an order's chat through a chain of requests, each started from the previous one's success.
 * The chain runs: group info with the rent token (refreshing it and retrying on 4001), then the
 * user's implus token, then the stored history, then a hub connection. On the socket the screen
 * first asks for a check sign; the first frame carrying a result R is taken as that sign and used
 * to join the group, and only then can send work. Incoming ReceiveMeaaage and ReceiveMsgRead calls
 * update list, the adapter's backing list, for this group only. Each hub call uses the next
 * invocationId.
 */
package com.dd373.zuhao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.entity.GetWindowUserCheckSign;
import com.dd373.zuhao.entity.HistoryMsgByBusinessIdBean;
import com.dd373.zuhao.entity.JoinDialogGroup;
import com.dd373.zuhao.entity.ReceiveMeaaageBean;
import com.dd373.zuhao.entity.ReceiveMsgReadBean;
import com.dd373.zuhao.entity.SendAndReceiveBean;
import com.dd373.zuhao.entity.SendMeaaageBean;
import com.dd373.zuhao.fragment.adapter.PreSaleChatAdapter;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.activity.OrderDetailActivity;
import com.dd373.zuhao.my.adapter.MessageEmojisAdapter;
import com.dd373.zuhao.my.utils.ChatInputUtils;
import com.dd373.zuhao.my.utils.EmojiManageUtilsChat;
import com.dd373.zuhao.my.utils.SignalRUtils;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.TokenUtil;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.WebSocket;

/**
 * An order's chat with our customer service: the group of the order (intent extras orderId, state,
 * type "buy"/"sell"), its history, and text, emoji and image messages through the implus hub.
 */
public class MessageChatWindowActivity extends BaseActivity implements ChatInputUtils.Sender {

    /**
     * Put into the H field of every invocation and passed to SignalRUtils.connect.
     */
    private static final String HUB = "ChatHub";

    private TextView mTvTitle;
    private EditText mEtContent;
    private RecyclerView mRvList;
    private RecyclerView mRvEmoji;
    private String orderId;
    /**
     * Only passed back to OrderDetailActivity when the order line is tapped.
     */
    private String type;
    /**
     * The user's token on the implus server.
     */
    private String token;
    /**
     * Set when group info succeeds; getHistory, the hub callbacks and send all read it, so none of
     * them may run before that.
     */
    private SendAndReceiveBean groupBean;
    /**
     * Given by the hub for this window; a message goes out only with it.
     */
    private String checkSign;
    private int invocationId;
    /**
     * volatile because the hub callback writes it while onDestroy reads it.
     */
    private volatile WebSocket webSocket;
    /**
     * Lets a socket that opens after onDestroy be closed at once instead of staying open.
     */
    private volatile boolean destroyed;
    /**
     * The same list object backs the adapter; add to it only through addRow, or follow the change
     * with a notify.
     */
    private List<HistoryMsgByBusinessIdBean> list = new ArrayList<>();
    private PreSaleChatAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_chat_window);
        AppManager.getAppManager().addFindPwdActivity(context);
        orderId = getIntent().getStringExtra("orderId");
        type = getIntent().getStringExtra("type");
        initView();
        // Each step of the chain that stops the chain dismisses this loading dialog.
        showLoading();
        getGroupInfo();
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mEtContent = findViewById(R.id.et_content);
        mRvList = findViewById(R.id.rv_list);
        mRvEmoji = findViewById(R.id.rv_emoji);
        ((TextView) findViewById(R.id.tv_order_id)).setText("订单编号：" + orderId);
        ((TextView) findViewById(R.id.tv_state)).setText(getIntent().getStringExtra("state"));

        adapter = new PreSaleChatAdapter(context, list);
        mRvList.setLayoutManager(new LinearLayoutManager(context));
        mRvList.setAdapter(adapter);

        MessageEmojisAdapter emojisAdapter = new MessageEmojisAdapter(context);
        // Six emojis per row.
        mRvEmoji.setLayoutManager(new GridLayoutManager(context, 6));
        mRvEmoji.setAdapter(emojisAdapter);
        emojisAdapter.setOnItemClickListener(new MessageEmojisAdapter.onItemListener() {
            @Override
            public void onItemClick(int position) {
                // Inserts the emoji's display text at the cursor rather than appending it.
                mEtContent.getText().insert(mEtContent.getSelectionStart(), EmojiManageUtilsChat.getDisplayText(position));
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The order screen closed itself when it opened this one, so the order line leads back
        // to it.
        findViewById(R.id.ll_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("type", type);
                startActivity(intent);
                // Finishing here leaves only the order screen open, not both screens.
                finish();
            }
        });
        // This activity is the Sender, so typed text and picked images come back through send;
        // picker results are routed in via onActivityResult.
        ChatInputUtils.init(context, getWindow().getDecorView(), this);
    }

    /**
     * The order's chat group: its id, the user (Send) and the other side (Receive), and whether
     * the user may write in it.
     */
    private void getGroupInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("OrderId", orderId);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.GET_CURRENT_USER_CHAT_GROUP_INFO, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String message, String body) {
                // Codes arrive as strings, and "0" means success.
                if (code.equals("0")) {
                    groupBean = GsonUtils.get().toObject(body, SendAndReceiveBean.class);
                    mTvTitle.setText(groupBean.getReceive().getUserNickname());
                    getUserToken();
                } else if (code.equals("4001")) {
                    // On 4001 the rent token is refreshed and getGroupInfo runs again from the
                    // start. Any other refresh result opens login with type 1; REORDER_TO_FRONT
                    // brings an existing login screen forward instead of stacking a new one.
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String message, String body) {
                            if (code.equals("0")) {
                                getGroupInfo();
                            } else {
                                dimissLoading();
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onReqFailed(String message) {
                            dimissLoading();
                        }
                    });
                } else {
                    dimissLoading();
                    ToastUtil.showShort(context, message);
                }
            }

            @Override
            public void onReqFailed(String message) {
                dimissLoading();
                ToastUtil.showShort(context, message);
            }
        });
    }

    private void getUserToken() {
        // Uses the main account token from UserBean.getToken, not the rent token; the body
        // returned is the implus token used for history and for the hub.
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getToken(), UrlModel.BASE_URL_IMPLUS, UrlModel.USER_USER_CENTER_GET_USER_TOKEN, new HashMap<String, String>(), new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String message, String body) {
                if (code.equals("0")) {
                    token = body;
                    getHistory();
                } else {
                    dimissLoading();
                    ToastUtil.showShort(context, message);
                }
            }

            @Override
            public void onReqFailed(String message) {
                dimissLoading();
                ToastUtil.showShort(context, message);
            }
        });
    }

    /**
     * The group's stored messages, then the hub for new ones.
     */
    private void getHistory() {
        Map<String, String> map = new HashMap<>();
        map.put("BusinessId", orderId);
        map.put("GroupId", groupBean.getGroupId());
        MyOkhttpGet.requestGetByAsynWithForm(context, token, UrlModel.BASE_URL_IMPLUS, UrlModel.HISTORY_MSG_BY_BUSINESS_ID, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String message, String body) {
                // This is the last HTTP step, so loading ends here whatever the code.
                dimissLoading();
                if (code.equals("0")) {
                    // Appended after any rows already present, then the view scrolls to the
                    // newest.
                    list.addAll(GsonUtils.get().toList(body, HistoryMsgByBusinessIdBean.class));
                    adapter.notifyDataSetChanged();
                    mRvList.scrollToPosition(list.size() - 1);
                    // The hub connects only after the history is loaded, so live messages appear
                    // below the stored ones.
                    SignalRUtils.connect(context, UrlModel.NEGOTIATE, UrlModel.START_WEBSOCKETS, HUB, token, new SignalRUtils.HubListener() {
                        @Override
                        public void onStart(WebSocket socket) {
                            webSocket = socket;
                            // If the screen has already closed, the socket is closed with the
                            // normal-closure code 1000 and nothing is sent.
                            if (destroyed) {
                                socket.close(1000, null);
                                return;
                            }
                            GetWindowUserCheckSign call = new GetWindowUserCheckSign();
                            call.setH(HUB);
                            call.setM("GetWindowUserCheckSign");
                            call.setI(invocationId++);
                            // The arguments are the group id and the user's own mark.
                            call.setA(Arrays.asList(groupBean.getGroupId(), groupBean.getSend().getUserMark()));
                            webSocket.send(new Gson().toJson(call));
                        }

                        @Override
                        public void onMessage(String text) {
                            receiveMessage(text);
                        }
                    });
                } else {
                    ToastUtil.showShort(context, message);
                }
            }

            @Override
            public void onReqFailed(String message) {
                dimissLoading();
                ToastUtil.showShort(context, message);
            }
        });
    }

    /**
     * The hub's answer to GetWindowUserCheckSign is this window's check sign, with which the
     * group is joined and messages can be sent. Its calls bring the other side's messages, and read receipts that set the
     * state of the reader's received messages (a sender's, by SenderMark).
     */
    private void receiveMessage(String text) {
        try {
            JSONObject frame = new JSONObject(text);
            // Only the first result frame becomes the check sign; later frames with R, such as
            // replies to join or send, are ignored once the sign is set.
            if (frame.has("R") && checkSign == null) {
                checkSign = frame.optString("R");
                JoinDialogGroup call = new JoinDialogGroup();
                call.setH(HUB);
                call.setM("JoinDialogGroup");
                call.setI(invocationId++);
                call.setA(Arrays.asList(groupBean.getGroupId(), checkSign));
                webSocket.send(new Gson().toJson(call));
                // The input bar appears only after the sign arrives, and only if the group allows
                // chatting.
                findViewById(R.id.ll_input).setVisibility(groupBean.isCanChatting() ? View.VISIBLE : View.GONE);
            }
            // One frame can carry both R and M, so both parts are handled.
            JSONArray calls = frame.optJSONArray("M");
            for (int i = 0; calls != null && i < calls.length(); i++) {
                // Each call is read twice: as raw text for Gson to map onto a bean, and as a
                // JSONObject to read its method name M.
                String call = calls.getString(i);
                String method = calls.getJSONObject(i).optString("M");
                if (method.equals("ReceiveMeaaage")) {
                    for (ReceiveMeaaageBean.ABean message : GsonUtils.get().toObject(call, ReceiveMeaaageBean.class).getA()) {
                        // Messages for other groups on the same connection are skipped.
                        if (message.getGroupId().equals(groupBean.getGroupId())) {
                            addReceive(message);
                        }
                    }
                } else if (method.equals("ReceiveMsgRead")) {
                    for (ReceiveMsgReadBean.ABean read : GsonUtils.get().toObject(call, ReceiveMsgReadBean.class).getA()) {
                        if (read.getGroupId().equals(groupBean.getGroupId())) {
                            for (HistoryMsgByBusinessIdBean bean : list) {
                                if (read.getSenderMark().equals(bean.getSenderMark())) {
                                    // State arrives as a number and is stored as text.
                                    bean.setState(read.getState() + "");
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed frame is logged, and the rest of that frame is skipped.
            e.printStackTrace();
        }
    }

    /**
     * Customer service's message: an image ("//" address), text with an image, or text.
     */
    private void addReceive(ReceiveMeaaageBean.ABean message) {
        HistoryMsgByBusinessIdBean bean = new HistoryMsgByBusinessIdBean();
        String content = message.getContent();
        // Checked in order: content starting with "//" → "6"; otherwise content containing the
        // image host → "7"; anything else → "5". So a "//" address that also contains the host
        // still gives "6".
        bean.setType(content.startsWith("//") ? "6" : content.contains("publicimg.shop.example/") ? "7" : "5");
        bean.setGroupId(message.getGroupId());
        bean.setSenderMark(message.getSenderMark());
        bean.setSenderNickname(message.getSendNickname());
        bean.setReceiveMark(message.getReceiveMark());
        bean.setMsgContent(content);
        bean.setMsgNum(message.getMsgNum() + "");
        bean.setState(message.getState() + "");
        bean.setCreateDate(message.getCreateDate());
        addRow(bean);
    }

    private void addRow(HistoryMsgByBusinessIdBean bean) {
        list.add(bean);
        // Notifies only the one new row instead of refreshing the whole list.
        adapter.notifyItemInserted(list.size() - 1);
        mRvList.scrollToPosition(list.size() - 1);
    }

    /**
     * Sends a text (shown as type "1") or an image address (type "4") to the group and shows it as
     * the user's unread message.
     */
    @Override
    public void send(String content, boolean isImage) {
        // Before the group is joined there is no check sign, and send does nothing, not even
        // adding a local row.
        if (checkSign == null) {
            return;
        }
        SendMeaaageBean.ABean message = new SendMeaaageBean.ABean();
        message.setBusinessId(orderId);
        message.setGroupId(groupBean.getGroupId());
        message.setSenderCheckSign(checkSign);
        message.setSenderMark(groupBean.getSend().getUserMark());
        message.setReceiveMark(groupBean.getReceive().getUserMark());
        message.setContent(content);
        message.setNeedSave(true);
        SendMeaaageBean call = new SendMeaaageBean();
        call.setH(HUB);
        call.setM("SendMeaaage");
        call.setI(invocationId++);
        call.setA(Arrays.asList(message));
        // webSocket is set by now, because checkSign is only ever assigned from a socket message.
        webSocket.send(new Gson().toJson(call));

        HistoryMsgByBusinessIdBean bean = new HistoryMsgByBusinessIdBean();
        bean.setType(isImage ? "4" : "1");
        bean.setGroupId(groupBean.getGroupId());
        bean.setSenderMark(groupBean.getSend().getUserMark());
        bean.setSenderNickname(groupBean.getSend().getUserNickname());
        bean.setReceiveMark(groupBean.getReceive().getUserMark());
        bean.setMsgContent(content);
        // "0" marks the message as sent but unread; a ReceiveMsgRead carrying the user's mark
        // later updates it.
        bean.setState("0");
        // Local device time, formatted as yyyy-MM-dd HH:mm:ss.
        bean.setCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        addRow(bean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results go to ChatInputUtils, which sends them through this activity's send.
        ChatInputUtils.onActivityResult(context, requestCode, resultCode, data, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroyed is set first, so a socket that arrives later closes itself in onStart; a
        // socket already known is closed here.
        destroyed = true;
        if (webSocket != null) {
            webSocket.close(1000, null);
        }
    }
}
