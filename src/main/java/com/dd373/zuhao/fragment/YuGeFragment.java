/*
 * Runs a customer-service chat as a chain of asynchronous steps: a consult token, then an
 * imservice token, then the user's dialog record, then the robot's profile, and only then the hub
 * connection. The hub connection's start reveals the input bar. Each hub frame is parsed in
 * receiveMessage and turned by showMessage into a row map whose "type" key tells YGChatAdapter
 * which layout to draw. User actions (sending, picking a question, asking for a person, rating)
 * add rows the same way through addRow. The ids and tokens pass between steps through UserBean,
 * and onDestroy closes the dialog and the socket.
 */
package com.dd373.zuhao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.my.adapter.EmojisAdapter;
import com.dd373.zuhao.my.adapter.YGChatAdapter;
import com.dd373.zuhao.my.bean.ChangePeopleBean;
import com.dd373.zuhao.my.bean.CommentBean;
import com.dd373.zuhao.my.bean.MainUserFirstVisitBean;
import com.dd373.zuhao.my.bean.ReceiverMsgBean;
import com.dd373.zuhao.my.bean.RobotBean;
import com.dd373.zuhao.my.bean.RobotHelloBean;
import com.dd373.zuhao.my.bean.SendMessageDTO;
import com.dd373.zuhao.my.utils.ChatInputUtils;
import com.dd373.zuhao.my.utils.EmojiManageUtils;
import com.dd373.zuhao.my.utils.SignalRUtils;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttp;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.WebSocket;

/**
 * 商家咨询: the customer-service conversation. The robot greets with its related questions, answers
 * a picked question with the questions related to it, and on request hands the dialog to a person
 * of the chosen business type; the user may end the dialog and rate the service. Messages go
 * through the imservice hub (SendMessageDTO out, ReceiverMsgBean in), the rest through the consult
 * server.
 */
public class YuGeFragment extends BaseFragment implements ChatInputUtils.Sender {

    /**
     * Hub name given to SignalRUtils.connect and sent as H in every outgoing call.
     */
    private static final String HUB = "MessageHub";
    /**
     * SenderType of a message from a person of customer service; the robot's messages carry
     * another one. ContentType of an image message; text messages carry another one.
     */
    private static final int SENDER_PEOPLE = 3;
    private static final int CONTENT_IMAGE = 2;

    private TextView mTvTitle;
    private EditText mEtContent;
    private RecyclerView mRvList;
    private RecyclerView mRvEmoji;
    private LinearLayout mLlComment;
    private YGChatAdapter adapter;
    /**
     * Rows shown by YGChatAdapter, one map per row; only addRow appends to it.
     */
    private ArrayList<Map<String, String>> arrayList = new ArrayList<>();
    private RobotBean robotBean;
    /**
     * Null until the hub starts, and send does nothing while it is null; volatile so a write from
     * the hub callback is seen by send and onDestroy on any thread.
     */
    private volatile WebSocket webSocket;
    /**
     * Set in onDestroy so that a connection which opens afterwards is closed at once in onStart.
     */
    private volatile boolean destroyed;
    /**
     * The robot's first message is its greeting; later ones answer a question.
     */
    private boolean isHello = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_yu_ge, container, false);
        initView();
        // Starts the chain at the consult API; each step's success triggers the next step.
        getUserToken(UrlModel.BASE_URL_CONSULT_API);
        return rootView;
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mRvEmoji = (RecyclerView) findViewById(R.id.rv_emoji);
        mLlComment = (LinearLayout) findViewById(R.id.ll_comment);

        adapter = new YGChatAdapter(context, arrayList);
        mRvList.setLayoutManager(new LinearLayoutManager(context));
        mRvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new YGChatAdapter.onItemListener() {
            @Override
            public void selectClick(int id, String content) {
                // Picking one of the robot's questions sends its text as an ordinary user message.
                send(content, false);
            }

            @Override
            public void selectClicks(int id, String content, String zoneId) {
                // The content argument is passed on to transferPeople as the business type id.
                transferPeople(content);
            }

            @Override
            public void solveClick(int position) {
            }

            @Override
            public void unsolveClick(int position) {
                // Marking an answer unhelpful adds a type-5 row, the same offer of a person that
                // showMessage adds when the robot has no answer.
                Map<String, String> map = new HashMap<>();
                map.put("type", "5");
                addRow(map);
            }

            @Override
            public void historyClick() {
            }

            @Override
            public void changePeopleClick() {
                // Asking for a person first lists the business types; the transfer happens only
                // when the user picks one.
                getBusinessType();
            }
        });

        EmojisAdapter emojisAdapter = new EmojisAdapter(context);
        mRvEmoji.setLayoutManager(new GridLayoutManager(context, 6));
        mRvEmoji.setAdapter(emojisAdapter);
        emojisAdapter.setOnItemClickListener(new EmojisAdapter.onItemListener() {
            @Override
            public void onItemClick(int position) {
                // Inserts the emoji's display text at the cursor instead of appending it at the
                // end.
                mEtContent.getText().insert(mEtContent.getSelectionStart(), EmojiManageUtils.getDisplayText(position));
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // This fragment is passed as the ChatInputUtils.Sender whose send(content, isImage) it
        // implements.
        ChatInputUtils.init(getActivity(), rootView, this);
        findViewById(R.id.tv_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDialog();
            }
        });
        // The tv_good, tv_middle and tv_bad buttons send appraise values 1, 2 and 3.
        findViewById(R.id.tv_good).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment(1);
            }
        });
        findViewById(R.id.tv_middle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment(2);
            }
        });
        findViewById(R.id.tv_bad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment(3);
            }
        });
    }

    /**
     * The consult token, then the imservice token, each from its own server for the main token.
     */
    private void getUserToken(final String moudle) {
        MyOkhttpGet.getInstance(context);
        // Uses the main token to get this module's own token; moudle both picks the server and
        // tells the callback which step this is.
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getToken(), moudle, UrlModel.USER_USER_CENTER_GET_USER_TOKEN, new HashMap<String, String>(), new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String message, String body) {
                // A non-zero code stops the chain with a toast and is not retried.
                if (!code.equals("0")) {
                    ToastUtil.showShort(context, message);
                } else if (moudle.equals(UrlModel.BASE_URL_CONSULT_API)) {
                    UserBean.setConsultToken(body);
                    getUserToken(UrlModel.BASE_URL_IMSERVICE);
                } else {
                    UserBean.setImserviceToken(body);
                    userFirstVisit();
                }
            }

            @Override
            public void onReqFailed(String message) {
                ToastUtil.showShort(context, message);
            }
        });
    }

    /**
     * Opens (or finds) the user's dialog: its id and the customer's id and name go into UserBean.
     */
    private void userFirstVisit() {
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getConsultToken(), UrlModel.BASE_URL_CONSULT, UrlModel.USER_MESSAGE_API_USER_FIRST_VISIT, new HashMap<String, String>(), new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String message, String body) {
                if (code.equals("0")) {
                    MainUserFirstVisitBean bean = GsonUtils.get().toObject(body, MainUserFirstVisitBean.class);
                    // A blocked user gets a toast and the chain stops here, so the hub never opens
                    // and the input bar stays hidden.
                    if (bean.isIsBlack()) {
                        ToastUtil.showShort(context, "您暂时无法咨询客服");
                        return;
                    }
                    UserBean.setCustomerId(bean.getCustomerId());
                    UserBean.setDialogId(bean.getDialogId());
                    UserBean.setCustomerName(bean.getCustomerName());
                    getBasicInfo();
                } else {
                    ToastUtil.showShort(context, message);
                }
            }

            @Override
            public void onReqFailed(String message) {
                ToastUtil.showShort(context, message);
            }
        });
    }

    /**
     * The robot's name and service, then the hub.
     */
    private void getBasicInfo() {
        MyOkhttpGet.requestGetByAsynWithFormOnly(context, UserBean.getConsultToken(), UrlModel.GET_BASIC_INFO, "", new HashMap<String, String>(), new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String message, String body) {
                if (code.equals("0")) {
                    // robotBean is set before the hub connects, so showMessage and send can rely
                    // on it once messages flow.
                    robotBean = GsonUtils.get().toObject(body, RobotBean.class);
                    mTvTitle.setText(robotBean.getNickName());
                    SignalRUtils.connect(context, UrlModel.IMSERVICE_NEGOTIATE, UrlModel.IMSERVICE_START_WEBSOCKETS, HUB, UserBean.getImserviceToken(), new SignalRUtils.HubListener() {
                        @Override
                        public void onStart(WebSocket socket) {
                            // The socket is stored before the destroyed check; if the fragment was
                            // already destroyed, it is closed with the normal-closure code 1000
                            // and the input bar is left hidden.
                            webSocket = socket;
                            if (destroyed) {
                                socket.close(1000, null);
                                return;
                            }
                            // The input bar appears only here, so the user cannot type before a
                            // socket exists.
                            findViewById(R.id.ll_input).setVisibility(View.VISIBLE);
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
                ToastUtil.showShort(context, message);
            }
        });
    }

    private void receiveMessage(String text) {
        try {
            // Each frame is a JSON object whose M array holds the call payloads; a frame without M
            // gives null and shows nothing.
            JSONArray calls = new JSONObject(text).optJSONArray("M");
            for (int i = 0; calls != null && i < calls.length(); i++) {
                ReceiverMsgBean bean = GsonUtils.get().toObject(calls.getString(i), ReceiverMsgBean.class);
                // Each call's A list can carry several messages, and they are shown in order.
                for (ReceiverMsgBean.ABean message : bean.getA()) {
                    showMessage(message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A person's message is a text or image row. The robot's message with related questions is the
     * greeting (type 0), or else an answer (type 3) followed by its questions, if any (type 4); without
     * them the robot has no answer (type 2) and offers a person (type 5).
     */
    private void showMessage(ReceiverMsgBean.ABean message) {
        Map<String, String> map = new HashMap<>();
        map.put("time", message.getCreateTime());
        // Messages from a person become type 8 for an image and 7 for anything else, labelled with
        // the sender's name.
        if (message.getSenderType() == SENDER_PEOPLE) {
            map.put("type", message.getContentType() == CONTENT_IMAGE ? "8" : "7");
            map.put("userName", message.getSenderName());
            map.put("title", message.getContent());
            addRow(map);
            return;
        }
        // Any other sender type is treated as the robot.
        map.put("roboteName", robotBean.getNickName());
        if (TextUtils.isEmpty(message.getAdditionContent())) {
            map.put("type", "2");
            map.put("content", message.getContent());
            addRow(map);
            Map<String, String> change = new HashMap<>();
            change.put("type", "5");
            addRow(change);
            return;
        }
        RobotHelloBean.RelatedQuestionBean question = GsonUtils.get().toObject(message.getAdditionContent(), RobotHelloBean.class).getRelatedQuestion();
        List<Map<String, String>> options = new ArrayList<>();
        // Only the first two related questions are read; null ones are skipped and the keys stay
        // consecutive, so a null question1 with question2 set gives one option with key 1.
        for (String value : new String[]{question.getQuestion1(), question.getQuestion2()}) {
            if (value != null) {
                Map<String, String> option = new HashMap<>();
                option.put("key", options.size() + 1 + "");
                option.put("value", value);
                options.add(option);
            }
        }
        // isHello is cleared only by a robot message that carries related questions, so an earlier
        // robot message without them does not use up the greeting.
        if (isHello) {
            isHello = false;
            map.put("type", "0");
            map.put("title", message.getContent());
            // The options go in as the text of List.toString() rather than JSON, so the adapter
            // has to parse that form.
            map.put("content", options.toString());
            addRow(map);
        } else {
            map.put("type", "3");
            map.put("isShow", "1");
            map.put("content", message.getContent());
            addRow(map);
            if (!options.isEmpty()) {
                // The related row copies the answer row's name, time and isShow and replaces only
                // type and content.
                Map<String, String> related = new HashMap<>(map);
                related.put("type", "4");
                related.put("content", options.toString());
                addRow(related);
            }
        }
    }

    private void addRow(Map<String, String> map) {
        arrayList.add(map);
        // Only the new row is notified, and the list scrolls to it so the latest message stays in
        // view.
        adapter.notifyItemInserted(arrayList.size() - 1);
        mRvList.scrollToPosition(arrayList.size() - 1);
    }

    /**
     * Sends a text (contentType 1) or an image address (CONTENT_IMAGE) into the dialog and shows it
     * as the user's row.
     */
    @Override
    public void send(String content, boolean isImage) {
        int contentType = isImage ? CONTENT_IMAGE : 1;
        // Before the hub starts, the input is dropped: nothing is sent and no row is added.
        if (webSocket == null) {
            return;
        }
        // The same local timestamp goes into the outgoing message and into the user's row.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        SendMessageDTO.ABean message = new SendMessageDTO.ABean();
        message.setAppType(robotBean.getAppType());
        message.setServiceType(robotBean.getServiceType());
        message.setDialogId(UserBean.getDialogId());
        message.setSenderId(UserBean.getCustomerId());
        message.setSenderName(UserBean.getCustomerName());
        // SenderType 1 is used for the customer's own messages, against SENDER_PEOPLE 3 for a
        // person of customer service.
        message.setSenderType(1);
        message.setContentType(contentType);
        message.setContent(content);
        message.setCreateTime(time);
        message.setSerialNumber(UUID.randomUUID().toString());
        List<SendMessageDTO.ABean> list = new ArrayList<>();
        list.add(message);
        SendMessageDTO dto = new SendMessageDTO();
        // One hub call: H is the hub, M the method name, and A the argument list holding this
        // single message, serialized with Gson.
        dto.setH(HUB);
        dto.setM("SendMessage");
        dto.setA(list);
        webSocket.send(new Gson().toJson(dto));

        Map<String, String> map = new HashMap<>();
        // The user's own row is added right away, without waiting for any reply; type 9 is an
        // image and type 1 is text.
        map.put("type", contentType == CONTENT_IMAGE ? "9" : "1");
        map.put("roboteName", UserBean.getCustomerName());
        map.put("time", time);
        map.put("title", content);
        addRow(map);
    }

    /**
     * The business types a person can be asked for, as a category row (type 6).
     */
    private void getBusinessType() {
        MyOkhttpGet.requestGetByAsynWithFormOnly(context, UserBean.getConsultToken(), UrlModel.GET_BUSINESS_TYPE_CONFIG_LIST, "", new HashMap<String, String>(), new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String message, String body) {
                if (code.equals("0")) {
                    List<Map<String, String>> options = new ArrayList<>();
                    // Each business type becomes an option keyed by its id and labelled with its
                    // business name.
                    for (ChangePeopleBean.StatusDataBean.ResultDataBean type : GsonUtils.get().toList(body, ChangePeopleBean.StatusDataBean.ResultDataBean.class)) {
                        Map<String, String> option = new HashMap<>();
                        option.put("key", type.getId());
                        option.put("value", type.getBusinessName());
                        options.add(option);
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "6");
                    // Stored in the same List.toString() text form that showMessage uses for
                    // questions.
                    map.put("content", options.toString());
                    addRow(map);
                } else {
                    ToastUtil.showShort(context, message);
                }
            }

            @Override
            public void onReqFailed(String message) {
                ToastUtil.showShort(context, message);
            }
        });
    }

    /**
     * Hands the dialog to a person of the business type; the person's messages then come through
     * the hub.
     */
    private void transferPeople(String businessTypeId) {
        Map<String, String> map = new HashMap<>();
        map.put("DialogId", UserBean.getDialogId());
        map.put("BusinessTypeId", businessTypeId);
        MyOkhttpGet.requestGetByAsynWithFormOnly(context, UserBean.getConsultToken(), UrlModel.TRANSFER_PEOPLE, "", map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String message, String body) {
                // A successful transfer adds no row of its own.
                if (!code.equals("0")) {
                    ToastUtil.showShort(context, message);
                }
            }

            @Override
            public void onReqFailed(String message) {
                ToastUtil.showShort(context, message);
            }
        });
    }

    /**
     * The user ends the dialog; the rating bar is shown.
     */
    private void endDialog() {
        Map<String, String> map = new HashMap<>();
        map.put("DialogId", UserBean.getDialogId());
        MyOkhttpGet.requestGetByAsynWithFormOnly(context, UserBean.getConsultToken(), UrlModel.BASE_URL_CONSULT, UrlModel.APPRAISE_API_DIALOG_END_BY_USER, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String message, String body) {
                if (code.equals("0")) {
                    // The rating bar appears only after the server confirms that the dialog has
                    // ended.
                    mLlComment.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showShort(context, message);
                }
            }

            @Override
            public void onReqFailed(String message) {
                ToastUtil.showShort(context, message);
            }
        });
    }

    /**
     * appraise: 1 好评, 2 中评, 3 差评; shown as a rating row (type 10).
     */
    private void comment(final int appraise) {
        CommentBean bean = new CommentBean();
        bean.setAppraiseReselt(appraise);
        try {
            // The bean goes to a JSONObject through Gson's text; if that conversion fails, it is
            // logged and nothing is sent.
            MyOkhttp.Okhttp(context, UserBean.getConsultToken(), UrlModel.BASE_URL_CONSULT + UrlModel.APP_RAISE_RESULT, new JSONObject(new Gson().toJson(bean)), new MyOkhttp.CallBack() {
                @Override
                public void onRequestComplete(String data, String code, String msg) {
                    if (code.equals("0")) {
                        // On success the rating bar hides, and a type-10 row records the chosen
                        // rating.
                        mLlComment.setVisibility(View.GONE);
                        Map<String, String> map = new HashMap<>();
                        map.put("type", "10");
                        map.put("commentId", appraise + "");
                        addRow(map);
                    } else {
                        ToastUtil.showShort(context, msg);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to ChatInputUtils, with this fragment as the Sender that
        // receives any resulting input.
        ChatInputUtils.onActivityResult(getActivity(), requestCode, resultCode, data, this);
    }

    /**
     * Leaving the screen closes the dialog and the hub.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set first, so a hub connection that completes later closes itself in onStart.
        destroyed = true;
        Map<String, String> map = new HashMap<>();
        map.put("DialogId", UserBean.getDialogId());
        // A null callback is passed, so the reply is not used here.
        MyOkhttpGet.requestGetByAsynWithFormOnly(context, UserBean.getConsultToken(), UrlModel.DIALOG_OVER, "", map, null);
        if (webSocket != null) {
            // 1000 is the WebSocket normal-closure code.
            webSocket.close(1000, null);
        }
    }
}
