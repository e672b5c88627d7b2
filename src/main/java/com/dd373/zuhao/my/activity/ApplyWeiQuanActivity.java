/*
 * Lets a buyer file an appeal on an order. The screen shows the order passed in the launching
 * intent, loads the allowed appeal reasons, collects uploaded pictures or videos plus a note of at
 * most 200 characters, and then posts the appeal. The order arrives as one of two bean types,
 * chosen by whether the "types" extra is present, and the requests and navigation branch on that
 * same test. Picked media go from the picker result into a chain of one-at-a-time uploads. The
 * returned URLs build up in upLoadArray, which also backs the image grid and becomes the GamePic
 * field on submit. The submit button is switched on where the code sees both a confirmed reason
 * and at least one upload, and off otherwise.
 */
package com.dd373.zuhao.my.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.auth.activity.RealNameAuthenticationActivity;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.adapter.MyGridImageAdapter;
import com.dd373.zuhao.my.bean.AppealReasonListBean;
import com.dd373.zuhao.my.bean.BuyOrderDetailBean;
import com.dd373.zuhao.my.bean.BuyShopListBean;
import com.dd373.zuhao.my.utils.CommonUtils;
import com.dd373.zuhao.my.utils.MathUtil;
import com.dd373.zuhao.my.view.MenuLayout;
import com.dd373.zuhao.my.view.PopWin;
import com.dd373.zuhao.rent.view.FullyGridLayoutManager;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.GlideUtils;
import com.dd373.zuhao.util.LoadingUtil;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttp;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.TokenUtil;
import com.jhonjson.dialoglib.mydialog.MyDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.stx.xhb.xbanner.OnDoubleClickListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请维权
 */
public class ApplyWeiQuanActivity extends BaseActivity {

    /**
     * Raw "type" extra; it is not interpreted here, only passed on to OrderDetailActivity and
     * CheckWeiQuanActivity.
     */
    private String type;
    private double allmoneys;
    private EditText mEtContent;
    private TextView mTvWeiquanCourse;
    private TextView mTvX, mTvOrderDetail, mTvAll;
    private TextView mTvOnePrice;
    private TextView mTvShopId;
    private TextView mTvState;
    private RelativeLayout mRlAlls;
    private LinearLayout mLlAll;
    /**
     * Reasons loaded by getAppealReason; index i here matches index i in booleans, and the popup
     * uses both lists together.
     */
    private List<AppealReasonListBean> resultData;
    private ImageView mIvBuyMuneBlack;
    private ImageView mIvBackBlack;
    private RelativeLayout mRlOrderTitleBlack;
    private TextView mTvGameTitle, mTvGameDes;
    private RecyclerView mIvList;
    private Button mBtnCommit;
    private MenuLayout mMenuLayout;
    private String refreshToken;
    private ImageView mIvShopPicture;
    private MyGridImageAdapter adapter;
    /**
     * The media chosen in the most recent picker batch only; upLoadFile walks it by upLoadImgPos.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Every picked item kept across batches, for full-screen preview; upload failures and grid
     * deletions trim it so it stays in line with upLoadArray.
     */
    private List<LocalMedia> selectLists = new ArrayList<>();
    /**
     * Upper limit on uploads; the picker is told the remainder after subtracting what is already
     * in upLoadArray.
     */
    private int maxSelectNum = 5;
    private int themeId = R.style.picture_default_style;
    private int isclick = 0;
    /**
     * Index into selectList of the next file to upload; reset to 0 for each new batch and advanced
     * once per successful upload.
     */
    private int upLoadImgPos = 0;
    /**
     * Server URLs of uploaded files, in upload order; shared with the grid adapter and joined into
     * GamePic on submit.
     */
    private JSONArray upLoadArray = new JSONArray();
    /**
     * Set true only when the last file of a batch uploads successfully; upLoadFile returns it.
     */
    private boolean isUpLoad = false;
    /**
     * Set to 2 before loading reasons and to 1 before committing.
     */
    private int current = 0;
    /**
     * Key of the reason confirmed in the popup; sent as ReasonId.
     */
    private String reasonId;
    private TextView mTvWeiquan;
    public JSONArray childArray = new JSONArray();
    private BuyShopListBean.PageResultBean bean;
    private BuyOrderDetailBean beanb;
    /**
     * One selection flag per reason, built all-false after reasons load; the popup's cancel
     * handler keeps at most one flag true.
     */
    private ArrayList<Boolean> booleans;
    private LinearLayout mRlSelectWeiquan;
    /**
     * Non-null means the order came in as a BuyOrderDetailBean (beanb); null means a
     * BuyShopListBean.PageResultBean (bean).
     */
    private String types;
    private TextView mTvXx;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before setContent and getAppealReason, because it reads the extras
        // that decide which bean is set and finds the views they fill.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_weiquan);
        initView();
        setContent();
        AppManager.getAppManager().addFindPwdActivity(context);
        // The loading dialog opened here is closed by either callback of getAppealReason.
        LoadingUtil.createLoadingDialog(context, "");
        getAppealReason();
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int starts, int before, int count) {

                // The length check uses trimmed text but truncation cuts the raw text. If 250
                // characters are pasted, the first 200 are kept and the cursor goes to the end.
                // The setText call fires this listener again, but the text is now 200 or fewer
                // characters, so there is no loop.
                if (s.toString().trim().length() > 200) {
                    mEtContent.setText(s.toString().substring(0, 200));
                    mEtContent.setSelection(200);
                    ToastUtil.showShort(context, "最多输入200个字符");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 获取维权原因
     */
    private void getAppealReason() {
        // The order id comes from whichever bean initView filled, keyed on the same types test.
        current = 2;
        Map<String, String> map = new HashMap<>();
        if (types != null) {
            map.put("OrderId", beanb.getID());
        } else {
            map.put("OrderId", bean.getID());
        }
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_BUYER_APPEAL_REASONS, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String result) {
                // Code "0" means success. "4001" refreshes the token and retries, "4002" sends the
                // user to real-name verification, and any other code shows the server message.
                if (code.equals("0")) {
                    // Each reason gets a false flag, so the popup opens with nothing selected; a
                    // null parse result leaves booleans unbuilt.
                    resultData = GsonUtils.get().toList(result, AppealReasonListBean.class);
                    if (resultData != null) {
                        booleans = new ArrayList<>();
                        for (int i = 0; i < resultData.size(); i++) {
                            booleans.add(false);
                        }
                    }
                } else if (code.equals("4001")) {
                    // On a successful token refresh the same request is repeated; otherwise the
                    // login screen is brought forward with type 1.
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String codes, String msgs, String result) {
                            if (codes.equals("0")) {
                                getAppealReason();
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
                } else if (code.equals("4002")) {
                    // Code 4002 leads to the real-name verification screen instead of showing the
                    // reasons.
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(context, msg);
                }
                // The dialog closes on every response branch, including 4001 before the retried
                // request finishes.
                LoadingUtil.closeDialog();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showShort(context, errorMsg);
                LoadingUtil.closeDialog();
            }
        });
    }

    private void CommitAppeal() {
        // No loading dialog is shown for the submit request.
        current = 1;
        StringBuffer stringBuffer = new StringBuffer();
        // Each URL gets a trailing comma, so ["a","b"] becomes "a,b,"; an empty upLoadArray sends
        // an empty string.
        for (int i = 0; i < upLoadArray.length(); i++) {
            stringBuffer.append(upLoadArray.optString(i) + ",");
        }
        // The body carries the order id from the active bean, the joined picture URLs, the trimmed
        // note and the confirmed reasonId (null if none was chosen).
        JSONObject jsonObject = new JSONObject();
        try {
            if (types != null) {
                jsonObject.put("OrderId", beanb.getID());
            } else {
                jsonObject.put("OrderId", bean.getID());
            }
            jsonObject.put("GamePic", stringBuffer.toString());
            jsonObject.put("ReasonContent", mEtContent.getText().toString().trim());
            jsonObject.put("ReasonId", reasonId);

        } catch (JSONException e) {
            e.getStackTrace();
        }

        // Response codes follow getAppealReason's scheme, except that unlisted codes show a fixed
        // message saying the order's state does not allow an appeal.
        MyOkhttp.Okhttp(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO + UrlModel.AJAX_BUYER_CREATE_APPEAL, jsonObject, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String result, String code, String errorMsg) {
                if (code.equals("0")) {
                    // Boolean.parseBoolean is true only for "true" in any letter case; any other
                    // result leaves the screen as it is without feedback.
                    boolean Data = Boolean.parseBoolean(result);
                    if (Data) {
                        ToastUtil.showShort(context, "申请成功");
                        Intent intent = new Intent(context, CheckWeiQuanActivity.class);

                        // The gamequfu and logoName extras, when non-empty, overwrite the bean's
                        // game info and platform so that the next screen shows the same text this
                        // one did.
                        if (types != null) {
                            if (!TextUtils.isEmpty(getIntent().getStringExtra("gamequfu"))) {
                                beanb.setGameInfo(getIntent().getStringExtra("gamequfu"));
                            }
                            if (!TextUtils.isEmpty(getIntent().getStringExtra("logoName"))) {
                                beanb.setGamePlatform(getIntent().getStringExtra("logoName"));
                            }
                            intent.putExtra("bean", beanb);
                        } else {
                            if (!TextUtils.isEmpty(getIntent().getStringExtra("gamequfu"))) {
                                bean.setGameInfo(getIntent().getStringExtra("gamequfu"));
                            }
                            if (!TextUtils.isEmpty(getIntent().getStringExtra("logoName"))) {
                                bean.setGamePlatform(getIntent().getStringExtra("logoName"));
                            }
                            intent.putExtra("bean", bean);
                        }
                        intent.putExtra("type", type);
                        intent.putExtra("types", types);
                        startActivity(intent);
                        // Result code 113 is set just before finishing, so the caller that started
                        // this screen for a result receives it.
                        setResult(113);
                        finish();
                    }
                } else if (code.equals("4001")) {
                    // After a successful token refresh, the user must confirm in a dialog before
                    // CommitAppeal runs again. Cancelling drops the submission.
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String codes, String msgs, String result) {
                            if (codes.equals("0")) {
                                MyDialog myDialog = new MyDialog(context).setCancelable(false)
                                        .setMessageColor(R.color.color_text_9)
                                        .setTitle("您确定要申请维权吗？")
                                        .setTitleStyleBold()
                                        .setTitleColor(R.color.color_text_3)
                                        .setMessage("每笔订单只能发起一次维权")
                                        .setMessageColor(R.color.color_text_6)
                                        .setMessageSize(getResources().getDimensionPixelSize(R.dimen.dp_14))
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                CommitAppeal();
                                            }
                                        })
                                        .setPositiveButtonColor(R.color.color_common_plate)
                                        .setPositiveButtonBackGround(R.drawable.shape_theme_bottom_right_button_select)
                                        .setNegativeButtonBackGround(R.drawable.shape_theme_bottom_left_button_white)
                                        .setNegativeButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }).builder();
                                myDialog.show();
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

                } else if (code.equals("4002")) {
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    // Fixed message for any other response code: the order's current state does
                    // not allow an appeal.
                    ToastUtil.showShort(context, "当前订单状态不能提交维权");
                }
            }
        });
    }

    /**
     * 维权原因
     */
    private void showPopupWindow() {
        //设置灰色背景
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is dimmed to 70% while the popup is open; the dismiss listener sets alpha
        // back to 1.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        // The popup gets the live resultData and booleans lists, so flags changed in cancelOnClick
        // are seen the next time it opens.
        PopWin popupWin = new PopWin(ApplyWeiQuanActivity.this, null, 0, resultData, booleans, 1);
        popupWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }

        });

        //show到底部
        popupWin.showAtLocation(mRlAlls, Gravity.BOTTOM, 0, 0);

        // The popup reports a click on a row through cancelOnClick and a confirmation through
        // sureOnClick.
        popupWin.setOnClick(new PopWin.OnClick() {
            @Override
            public void cancelOnClick(int pos) {
                // A pos of -1 clears every flag.
                if (pos == -1) {
                    for (int i = 0; i < booleans.size(); i++) {
                        booleans.set(i, false);
                    }
                } else {
                    // Any other pos makes the selection exclusive. For example, pos 2 among four
                    // reasons gives false, false, true, false.
                    for (int i = 0; i < booleans.size(); i++) {
                        if (pos == i) {
                            booleans.set(i, true);
                        } else {
                            booleans.set(i, false);
                        }
                    }
                }
            }

            @Override
            public void sureOnClick(int pos) {
                // pos indexes resultData directly; the shown value becomes the label, and the key
                // is what submission sends.
                mTvWeiquan.setText(resultData.get(pos).getValue());
                mTvWeiquan.setTextColor(getResources().getColor(R.color.color_text_3));
                reasonId = resultData.get(pos).getKey();
                // Confirming a reason turns the submit button on only when a file is uploaded.
                if (upLoadArray.length() > 0) {
                    mBtnCommit.setEnabled(true);
                    mBtnCommit.setBackgroundResource(R.drawable.shape_common_button);
                } else {
                    mBtnCommit.setEnabled(false);
                    mBtnCommit.setBackgroundResource(R.drawable.shape_common_button_enable);
                }
            }
        });
    }


    @SuppressLint("WrongViewCast")
    private void initView() {
        // The extras decide everything below. If "types" is present, "bean" is cast to
        // BuyOrderDetailBean; otherwise it is cast to BuyShopListBean.PageResultBean. Only the
        // matching field is filled.
        types = getIntent().getStringExtra("types");
        type = getIntent().getStringExtra("type");
        if (types != null) {
            beanb = (BuyOrderDetailBean) getIntent().getSerializableExtra("bean");
        } else {
            bean = (BuyShopListBean.PageResultBean) getIntent().getSerializableExtra("bean");
        }
        mIvBackBlack = findViewById(R.id.iv_back_black);
        mIvBuyMuneBlack = findViewById(R.id.iv_buy_mune_black);
        mRlOrderTitleBlack = findViewById(R.id.rl_order_title_black);
        mTvState = findViewById(R.id.tv_state);
        mTvAll = findViewById(R.id.tv_all);
        mTvOrderDetail = findViewById(R.id.tv_order_detail);
        mRlAlls = findViewById(R.id.rl_alls);
        mLlAll = findViewById(R.id.ll_all);
        mTvX = findViewById(R.id.tv_x);
        mMenuLayout = findViewById(R.id.menu_layout);
        mTvWeiquanCourse = findViewById(R.id.tv_weiquan_course);
        mTvWeiquan = findViewById(R.id.tv_weiquan);
        mRlSelectWeiquan = findViewById(R.id.rl_select_weiquan);
        mTvXx = findViewById(R.id.tv_xx);
        mIvList = findViewById(R.id.iv_list);
        mBtnCommit = findViewById(R.id.btn_commit);
        mIvShopPicture = findViewById(R.id.iv_shop_picture);
        mTvGameTitle = findViewById(R.id.tv_game_title);
        mTvGameDes = findViewById(R.id.tv_game_des);
        mTvOnePrice = findViewById(R.id.tv_one_price);
        mTvShopId = findViewById(R.id.tv_shop_id);
        mLlAll = findViewById(R.id.ll_all);
        // Opens the shop detail screen for the order's shop and keeps this screen open.
        mLlAll.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ShopDetailActivity.class);
                if (types != null) {
                    intent.putExtra("shopId", beanb.getShopID());
                } else {
                    intent.putExtra("shopId", bean.getShopID());
                }
                startActivity(intent);
            }
        });
        // The order-number text and the game title both open the order's detail screen and finish
        // this one.
        mTvOrderDetail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                if (types != null) {
                    intent.putExtra("orderId", beanb.getID());
                } else {
                    intent.putExtra("orderId", bean.getID());
                }
                intent.putExtra("type", type);
                startActivity(intent);
                finish();
            }
        });
        mTvGameTitle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                if (types != null) {
                    intent.putExtra("orderId", beanb.getID());
                } else {
                    intent.putExtra("orderId", bean.getID());
                }
                intent.putExtra("type", type);
                startActivity(intent);
                finish();
            }
        });
        // The submit button calls CommitAppeal directly, with no confirmation dialog; the dialog
        // appears only on the token-refresh path.
        mBtnCommit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                CommitAppeal();
            }
        });
        mIvBackBlack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        mIvBuyMuneBlack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mMenuLayout.showLinelayout();
            }
        });
        mRlSelectWeiquan.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showPopupWindow();
            }
        });
        mEtContent = findViewById(R.id.et_content);
        // Four-column grid; the adapter shares upLoadArray itself, so appending to it and calling
        // notifyDataSetChanged is enough to refresh.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        mIvList.setLayoutManager(manager);
        // The adapter calls onAddPicClickListener for its add slot and stops offering more than
        // maxSelectNum items.
        adapter = new MyGridImageAdapter(context, onAddPicClickListener);
        adapter.setList(upLoadArray);
        adapter.setSelectMax(maxSelectNum);
        mIvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (upLoadArray.length() > 0) {
                    //预览图片
                    String urlStr = "";
                    if (upLoadArray.optString(position).contains("http")) {
                        urlStr = upLoadArray.optString(position);
                    } else {
                        urlStr = "https:" + upLoadArray.optString(position);
                    }
                    // Preview opens only when the computed media type is 1, at the same position
                    // in selectLists, which relies on selectLists and upLoadArray staying in line.
                    int mediaTypes = PictureMimeType.pictureToVideo(urlStr);
                    if (mediaTypes == 1) {
                        //查看图片
                        PictureSelector.create(context)
                                .themeStyle(themeId)//xml设置主题
                                .openExternalPreview(position, selectLists);
                    }
                }
            }

            @Override
            public void onItemClickDelete(int position, int mediaTypes) {
                //删除
                selectLists.remove(position);
                upLoadImgPos--;
                // After a deletion, submit stays on only while uploads remain and the reason label
                // differs from the apple_course string resource.
                if (upLoadArray.length() > 0 && !mTvWeiquan.getText().equals(getResources().getString(R.string.apple_course))) {
                    mBtnCommit.setEnabled(true);
                    mBtnCommit.setBackgroundResource(R.drawable.shape_common_button);
                } else {
                    mBtnCommit.setEnabled(false);
                    mBtnCommit.setBackgroundResource(R.drawable.shape_common_button_enable);
                }
            }
        });

        // Asks for external storage write access once the screen is built.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // If granted, the picture library's cache folder is cleared; if denied, a
                        // notice is shown and nothing else changes.
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(context);
                        } else {
                            Toast.makeText(context,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();


                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setContent() {
        // Both branches fill the same views from the bean that initView set. They differ in the
        // payment getter and the icon source: beanb reads its icon from its shop info, while bean
        // has its own icon URL.
        if (types != null) {
            mTvShopId.setText(beanb.getID());
            // saveTwoNum(..., 2) formats the paid amount with two decimals for display.
            String price = MathUtil.saveTwoNum(beanb.getActualPayment(), 2);
            mTvOnePrice.setText(price);
            mTvState.setText(beanb.getState());
            // If a gamequfu extra is present, logoName must be present too, since equals is called
            // on it. The platform tag then comes from logoName and the description from gamequfu.
            if (getIntent().getStringExtra("gamequfu") != null) {
                if (getIntent().getStringExtra("logoName").equals("苹果")) {
                    CommonUtils.setStringTitle(context, mTvGameTitle, "苹果", beanb.getTitle());
                } else if (getIntent().getStringExtra("logoName").equals("安卓")) {
                    CommonUtils.setStringTitle(context, mTvGameTitle, "安卓", beanb.getTitle());
                } else {

                    mTvGameTitle.setText(beanb.getTitle());
                }
                mTvGameDes.setText(getIntent().getStringExtra("gamequfu"));
            } else {
                // Without the extras, the bean's own platform decides the title: "苹果" or "安卓" adds
                // that tag through CommonUtils.setStringTitle, and anything else shows the plain
                // title.
                if (beanb.getGamePlatform().equals("苹果")) {
                    CommonUtils.setStringTitle(context, mTvGameTitle, "苹果", beanb.getTitle());
                } else if (beanb.getGamePlatform().equals("安卓")) {
                    CommonUtils.setStringTitle(context, mTvGameTitle, "安卓", beanb.getTitle());
                } else {

                    mTvGameTitle.setText(beanb.getTitle());
                }

                mTvGameDes.setText(beanb.getGameInfo());
            }
            // The icon is drawn with a 0.5 border width and a 10 corner value in the plate-border
            // color.
            String ShopPicture = beanb.getShopInfo().getGameIconUrl();
            GlideUtils.setImageWithLine(context, mIvShopPicture, ShopPicture, 0.5f, 10f, R.color.color_plate_border);
        } else {
            mTvShopId.setText(bean.getID());
            String price = MathUtil.saveTwoNum(bean.getActualPayMoney(), 2);
            mTvOnePrice.setText(price);
            mTvState.setText(bean.getState());
            if (getIntent().getStringExtra("gamequfu") != null) {
                if (getIntent().getStringExtra("logoName").equals("苹果")) {
                    CommonUtils.setStringTitle(context, mTvGameTitle, "苹果", bean.getTitle());
                } else if (getIntent().getStringExtra("logoName").equals("安卓")) {
                    CommonUtils.setStringTitle(context, mTvGameTitle, "安卓", bean.getTitle());
                } else {
                    mTvGameTitle.setText(bean.getTitle());
                }
                mTvGameDes.setText(getIntent().getStringExtra("gamequfu"));
            } else {
                if (bean.getGamePlatform().equals("苹果")) {
                    CommonUtils.setStringTitle(context, mTvGameTitle, "苹果", bean.getTitle());
                } else if (bean.getGamePlatform().equals("安卓")) {
                    CommonUtils.setStringTitle(context, mTvGameTitle, "安卓", bean.getTitle());
                } else {

                    mTvGameTitle.setText(bean.getTitle());
                }

                mTvGameDes.setText(bean.getGameInfo());
            }
            // The list-bean branch reads the icon URL straight from the bean.
            String ShopPicture = bean.getGameIconUrl();
            GlideUtils.setImageWithLine(context, mIvShopPicture, ShopPicture, 0.5f, 10f, R.color.color_plate_border);
        }
    }

    /**
     * 添加图片返回
     */
    private MyGridImageAdapter.onAddPicClickListener onAddPicClickListener = new MyGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the gallery for both images and videos, up to maxSelectNum.
            picSelect(PictureMimeType.ofAll(), maxSelectNum);//ofAll()可以选择图片和视频
        }
    };

    //相册配置
    private void picSelect(int type, int maxSelectNumber) {

        // The picker is told how many more items are allowed: with maxSelectNumber 5 and 2 already
        // uploaded, at most 3 more. At least 1 must be picked. The result comes back to
        // onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(context)
                .openGallery(type)
                .maxSelectNum(maxSelectNumber - upLoadArray.length())
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                .enableCrop(false)
                .compress(false)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)
                .videoMinSecond(3)//视频大于3s
                .videoMaxSecond(0)
                .recordVideoSecond(30)//录制视频秒数
                .classType(0)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful picker result starts uploading; a cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Each batch restarts the upload index at 0 and shows a loading dialog, which
                    // upLoadFile closes when the chain ends or fails.
                    upLoadImgPos = 0;
                    showLoading();
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // selectList is replaced with this batch only, while selectLists collects
                    // every batch, so the upload chain covers just the new files.
                    selectLists.addAll(selectList);
                    upLoadFile();


                    break;
            }
        }
    }

    /**
     * 文件上传
     */
    private boolean upLoadFile() {
        // Uploads selectList[upLoadImgPos] as a "fileInfoType" 5 file. Each successful callback
        // starts the next file, so uploads run one at a time and upLoadArray keeps the picked
        // order.
        isUpLoad = false;
        Map<String, String> map = new HashMap<String, String>();
        map.put("fileInfoType", "5");
        MyOkhttp.Okhttp(context, UrlModel.BASE_URL_NEW_UPLOAD + UrlModel.UPLOAD_UPLOAD_FILE, map, selectList.get(upLoadImgPos), new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String result, String code, String errorMsg) {
                if (code.equals("0")) {
                    // The index is advanced before parsing, so it counts files the server has
                    // accepted.
                    upLoadImgPos++;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String news = "";
                        // The server's IsAuthorize flag chooses between AuthorizeFileUrl and
                        // FileUrl as the stored URL.
                        if (jsonObject.optBoolean("IsAuthorize")) {
                            news = jsonObject.optString("AuthorizeFileUrl");
                        } else {
                            news = jsonObject.optString("FileUrl");
                        }
                        upLoadArray.put(news);
                        // If more files remain, the next upload starts; the grid and button are
                        // refreshed only after the last one.
                        if (upLoadImgPos < selectList.size()) {
                            upLoadFile();
                            isUpLoad = false;
                        } else {
                            // The adapter's list is reset and redrawn, and submit is enabled only
                            // if uploads exist and the reason label is no longer the "请选择维权原因"
                            // prompt.
                            adapter.setList(upLoadArray);
                            adapter.notifyDataSetChanged();
                            isUpLoad = true;
                            if (upLoadArray.length() > 0 && !mTvWeiquan.getText().equals("请选择维权原因")) {
                                mBtnCommit.setEnabled(true);
                                mBtnCommit.setBackgroundResource(R.drawable.shape_common_button);
                            } else {
                                mBtnCommit.setEnabled(false);
                                mBtnCommit.setBackgroundResource(R.drawable.shape_common_button_enable);
                            }
                            LoadingUtil.closeDialog();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        LoadingUtil.closeDialog();
                    }
                } else {
                    // On failure, the selectLists entries for this batch's files that were not
                    // uploaded are removed. For example, with 2 earlier items and a batch of 3
                    // that fails at index 1, the range 3 to 5 is cleared, leaving 3 entries to
                    // match the 3 URLs.
                    selectLists.subList(selectLists.size() - selectList.size() + upLoadImgPos, selectLists.size()).clear();
                    adapter.setList(upLoadArray);
                    adapter.notifyDataSetChanged();
                    // Files uploaded before the failure stay in upLoadArray, so submit can still
                    // be enabled if a reason is chosen.
                    boolean canCommit = upLoadArray.length() > 0 && !mTvWeiquan.getText().equals("请选择维权原因");
                    mBtnCommit.setEnabled(canCommit);
                    mBtnCommit.setBackgroundResource(canCommit ? R.drawable.shape_common_button : R.drawable.shape_common_button_enable);
                    ToastUtil.showShort(context, errorMsg);
                    LoadingUtil.closeDialog();
                }
            }
        });
        // This returns isUpLoad as it stands when the call returns; onActivityResult ignores the
        // value.
        return isUpLoad;
    }
}
