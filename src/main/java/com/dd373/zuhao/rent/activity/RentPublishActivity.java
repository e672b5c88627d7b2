/*
 * Collects the fields of a rental account listing (title, description, pictures, login method,
 * deposit, minimum rent time and rent limit) and hands them on, as the JSON text of rentData, to
 * RentPublishAccountActivity. The isEditText extra chooses the mode: editing loads an existing
 * listing through getShopDetail and fills the form in initData, while publishing reads the game,
 * route and ids from intent extras and builds the route label with routeAddText. Pictures picked
 * in the gallery come back through onActivityResult and are uploaded one after another by
 * upLoadFile, which rebuilds the comma-joined ImageUrls value in rentData. The next button runs
 * checkContent and show, which ask the server to check the title and then any non-empty
 * description before the next screen opens. Every request except the picture upload reads code "0"
 * as success, answers "4001" by fetching a new token and retrying, and opens real-name
 * authentication on "4002".
 */
package com.dd373.zuhao.rent.activity;

import android.Manifest;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.auth.activity.RealNameAuthenticationActivity;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.rent.adapter.GridNetImageAdapter;
import com.dd373.zuhao.rent.bean.GameRouteListBean;
import com.dd373.zuhao.rent.view.FullyGridLayoutManager;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.HighLightKeyWordUtil;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.StringUtil;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.okUtil.MyOkhttp;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.TokenUtil;
import com.dd373.zuhao.view.PopWindow;
import com.jhonjson.dialoglib.mydialog.MyDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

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
 * Relies on the inherited context field and on showLoading and dimissLoading. getGameLoginType,
 * getTradeInfo and checkContent show the loading indicator before their request and hide it in the
 * response callback, and the picture upload keeps it up across the whole chain of files. Many
 * fields below are read and written by asynchronous callbacks, so their values depend on which
 * responses have already arrived.
 */
public class RentPublishActivity extends BaseActivity {

    private TextView mTvTitle;
    private ImageView mIvBack;
    private View mViewHeaderLine;
    private TextView mTvReSelect;
    private TextView mTvShopTitleSelect;
    private TextView mTvShopDesSelect;
    private TextView mTvShopPictureSelect;
    private TextView mTvLoginTypeSelect;
    private TextView mTvShopCashPledgeSelect;
    private TextView mTvShopRentTimeSelect;
    private TextView mTvShopRentLimitSelect;
    private TextView mTvShopTitleName;
    private TextView mTvShopDesName;
    private TextView mTvShopPictureName;
    private TextView mTvRoute;
    private RecyclerView mRlvPicture;
    private TextView mTvLoginTypeName;
    private TextView mTvLoginType;
    private TextView mTvShopCashPledgeName;
    private EditText mEtShopCashPledge;
    private TextView mTvShopCashPledgeCompany;
    private TextView mTvShopRentTimeName;
    private EditText mEtShopRentTime;
    private TextView mTvShopRentTimeCompany;
    private TextView mTvShopRentLimitName;
    private EditText mEtShopRentLimit;
    private TextView mTvShopLimitCompany;
    private TextView mTvDoNext;
    private LinearLayout mLlTip;
    private LinearLayout mLlGameType;
    private LinearLayout mLlShopTitle;
    private LinearLayout mLlShopDes;
    private LinearLayout mLlShopRentTime;
    private LinearLayout mLlShopRentLimit;
    private LinearLayout mLlLoginType;
    private LinearLayout mLlShopPicture;
    private LinearLayout mLlShopCashPledge;
    private EditText mEtShopTitle;
    private EditText mEtShopDes;
    private ImageView mIvTipMore;
    private TextView mTvTio;
    private GridNetImageAdapter adapter;
    /**
     * Upper bound on pictures. It is the adapter's select limit, and picSelect lets the gallery
     * pick only the remaining slots, so with 3 pictures already in selectList the picker allows 10
     * - 3 = 7 more.
     */
    private int maxSelectNum = 10;
    private ImageView ivLoginType;
    /**
     * Picture library theme used when previewing the selected images from the grid.
     */
    private int themeId = R.style.picture_default_style;
    /**
     * Game id from the "gameId" extra. It is sent with the description-hint and login-type
     * requests and is written into rentData as GameId when the next button is pressed.
     */
    private String gameId = "";
    /**
     * Route text from the "name" extra. When isHistory is set it may hold several route steps
     * separated by "/", which onCreate splits before adding them to the label.
     */
    private String name = "";
    private int routeType = 0;
    private List<GameRouteListBean> routeListBeans = new ArrayList<>();
    /**
     * Set from the "gameOtherId" extra when publishing and from the listing's GameOtherId when
     * editing, then written back into rentData as GameOtherId on next.
     */
    private String gameOtherId = "";
    private String gameName = "";
    /**
     * Starts empty. routeAddText appends each step to it with the separator "    >    ", and the
     * full string is what the route label shows.
     */
    private String stringRoute = "";//拼接游戏路线名称
    /**
     * Pictures shown in the grid, in order. Entries flagged with setNetImage(true) come from the
     * loaded listing and are reused as URLs by upLoadFile, while entries returned by the gallery
     * are uploaded. Its size also feeds every next-button check.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * "-1" means no choice yet and keeps the next button disabled in the title watcher and after
     * uploads. "0", "1" and "2" are the values selectDialogShow offers for the device login,
     * password and one-key options.
     */
    private String loginType = "-1";//账号登录方式
    /**
     * Index into selectList of the picture upLoadFile handles next. onActivityResult resets it to
     * 0, so the whole list is walked again after every pick.
     */
    private int upLoadImgPos = 0;
    private JSONArray upLoadArray = new JSONArray();
    private boolean isUpLoad = false;
    /**
     * Holds the LoginType value 1 to 4 returned by getGameLoginType, and stays -1 until that
     * response arrives. selectDialogShow offers password only for 1, device only for 2, both for 3
     * and one-key only for 4. initData uses -1 to decide whether the config still has to be
     * fetched.
     */
    private int gameLoginType = -1;//游戏方配置的可发布账号登录方式
    /**
     * From the "isEditText" extra; true when an existing listing is being edited. It decides the
     * onCreate path, whether re-select is shown, whether ImageIds is trimmed on delete and how
     * getGameLoginType treats the saved login type. It is also passed on to the next screen.
     */
    private boolean isEditText = false;
    /**
     * Accumulates the listing. In edit mode it is replaced by the parsed detail response, so keys
     * this screen never edits travel on unchanged. The image handlers rewrite ImageUrls and
     * ImageIds, and the next button writes the form fields before checkContent sends its JSON text
     * forward.
     */
    private JSONObject rentData = new JSONObject();
    /**
     * Comma-joined picture URLs being rebuilt by upLoadFile. Each step appends "," plus a URL, and
     * the leading comma is stripped once the last picture is done.
     */
    private String imgUrls = "";
    /**
     * Raw text from getTradeInfo. The tip dialog shows it in full through setH5Message, while the
     * inline tip label shows it after StringUtil.removeJsLabel.
     */
    private String shopTip = "";//交易提示
    /**
     * Set to 1, 2, 3 and 4 when getShopDetail, checkContent, getGameLoginType and getTradeInfo
     * start.
     */
    private int current = 0;
    private String refreshToken;
    public JSONArray childArray = new JSONArray();
    /**
     * When true, onCreate splits name on "/" to rebuild a multi-step route.
     */
    private boolean isHistory = false;//是否从历史记录跳转
    /**
     * Route label passed to the next screen as the "gameInfoLink" extra: the name extra when
     * publishing, the listing's GameInfo when editing.
     */
    private String gameInfoLink="";

    /**
     * Sets up the views and starts the requests for the chosen mode; all results arrive in
     * callbacks after this method returns.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_publish);
        // Registers this screen in AppManager's find-pwd list; the re-select button later calls
        // finishFindPwdActivity on that list.
        AppManager.getAppManager().addFindPwdActivity(context);
        isEditText = getIntent().getBooleanExtra("isEditText", false);
        gameId = getIntent().getStringExtra("gameId");
        // initView must run before initEvent and before any request, because the listeners and
        // response callbacks use the views it looks up.
        initView();
        initEvent();
        // Edit mode starts the detail request. startshow waits until that request succeeds, so the
        // text watchers are attached only after initData has filled the fields, and its setText
        // calls do not trigger them.
        if (isEditText) {
            getDesHint();
            mTvTitle.setText("编辑帐号");
            // Next starts enabled when editing. The watchers and the login-type handling can
            // disable it later as fields change.
            mTvDoNext.setEnabled(true);
            getShopDetail(getIntent().getStringExtra("shopId"));
        } else {
            mTvTitle.setText(getResources().getString(R.string.rent_publish_account));
            getDesHint();
            // Publishing attaches the watchers at once, before any field holds text.
            startshow();
            // The game, route and ids are read from extras only when publishing; when editing they
            // come from the detail response.
            gameName = getIntent().getStringExtra("gameName");
            name = getIntent().getStringExtra("name");
            routeType = getIntent().getIntExtra("routeType", 0);
            gameOtherId = getIntent().getStringExtra("gameOtherId");
            // Unchecked cast of the serializable extra to the route list.
            routeListBeans = (List<GameRouteListBean>) getIntent().getSerializableExtra("routeListBeans");
            // When publishing, the route label passed forward is the raw name extra, with any "/"
            // separators left as they are.
            gameInfoLink = name;
            isHistory = getIntent().getBooleanExtra("isHistory", false);
            // For history entries a "/"-separated name is split and each step is appended, so
            // "A/B" shows as "A    >    B". A name without "/", and every non-history name, is
            // added as a single step.
            if(isHistory){
                if(name.contains("/")){
                    String routeName[] = name.split("/");
                    for (int j = 0; j < routeName.length; j++) {
                        routeAddText(routeName[j]);
                    }
                }else{
                    routeAddText(name);
                }
            }else{
                routeAddText(name);
            }
            // Type 0 fetches the game's login config without opening the picker, so a game with a
            // single login method gets its login type fixed at once.
            getGameLoginType(gameId, 0);
        }
        // The trade tip is fetched in both modes.
        getTradeInfo();
    }

    /**
     * Asks the server for the game's description placeholder, sending gameId as ID. On code "0"
     * with non-empty data, the result becomes the hint of the description field. Other codes and
     * transport failures are ignored.
     */
    private void getDesHint() {
        Map<String, String> map = new HashMap<>();
        map.put("ID", gameId);
        // The instance returned here is discarded; the request goes through the static call that
        // follows.
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_SHOP_GET_SHOP_PUBLISH_GAME_DESCRIBE, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                if (code.equals("0")) {
                    if(!TextUtils.isEmpty(data)){
                        mEtShopDes.setHint(data);
                    }
                } else if (code.equals("4001")) {
                    // Requests a new token. On code "0" this same request is repeated; otherwise
                    // LoginActivity is opened with type 1 and FLAG_ACTIVITY_REORDER_TO_FRONT,
                    // which brings an existing login screen forward instead of stacking a new one.
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {
                                getDesHint();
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
                    // The server code "4002" opens real-name authentication and leaves this screen
                    // as it is.
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    /**
     * Loads the listing with the given ShopId for editing. On code "0", initData fills the form
     * and startshow then attaches the field listeners.
     */
    private void getShopDetail(String shopId) {
        current = 1;
        Map<String, String> map = new HashMap<>();
        map.put("ShopId", shopId);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_SELLER_GET_SHOP_DETAILS, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                if (code.equals("0")) {
                    initData(data);
                    startshow();
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {
                                // After a new token, the same shopId is requested again.
                                getShopDetail(shopId);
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
                    // Any other code, and a transport failure below, shows the server's message as
                    // a toast.
                    ToastUtil.showShort(context, msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showShort(context, errorMsg);
            }
        });
    }

    /**
     * Copies a listing detail response into rentData and the form. If the text does not parse,
     * rentData keeps its previous object, and every optString below falls back to "".
     */
    private void initData(String data) {
        try {
            rentData = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        gameOtherId = rentData.optString("GameOtherId");
        String title = rentData.optString("Title");
        mEtShopTitle.setText(title);
        String description = rentData.optString("Description");
        mEtShopDes.setText(description);
        String imageUrls = rentData.optString("ImageUrls");
        // Each comma-separated URL becomes a LocalMedia flagged as a network image, so upLoadFile
        // later reuses its path instead of uploading it. "u1,u2" yields two entries and "u1"
        // yields one.
        if (!TextUtils.isEmpty(imageUrls)) {
            if (imageUrls.contains(",")) {
                String imgUrl[] = imageUrls.split(",");
                for (int i = 0; i < imgUrl.length; i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(imgUrl[i]);
                    localMedia.setNetImage(true);
                    selectList.add(localMedia);
                }
            } else {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(imageUrls);
                localMedia.setNetImage(true);
                selectList.add(localMedia);
            }
        }
        adapter.setList(selectList);
        adapter.notifyDataSetChanged();
        // loginType must be set before the login config response is handled, because the edit
        // branch of getGameLoginType compares it with the game's config.
        loginType = rentData.optString("LoginType");
        // A value of -1 means the login config has not been fetched yet. In edit mode onCreate
        // does not request it, so it is fetched here with the listing's GameId.
        if (gameLoginType == -1) {
            getGameLoginType(rentData.optString("GameId"), 0);
        }
        // The key is spelled ForegiftAmonut, the same key the next button writes back. A stored
        // "0" is shown as an empty field.
        String foregiftAmount = rentData.optString("ForegiftAmonut");//押金
        if (foregiftAmount.equals("0")) {
            foregiftAmount = "";
        }
        mEtShopCashPledge.setText(foregiftAmount);
        // A minimum time of "0" is shown as an empty field too.
        String minTime = rentData.optString("MinTime");
        if (minTime.equals("0")) {
            minTime = "";
        }
        mEtShopRentTime.setText(minTime);
        // An empty or "0" rent limit leaves the field empty.
        String minRentTime = rentData.optString("MinRentTime");//限制租时
        if (TextUtils.isEmpty(minRentTime)) {
            minRentTime = "";
        }else{
            if("0".equals(minRentTime)){
                minRentTime = "";
            }
        }
        mEtShopRentLimit.setText(minRentTime);
        // A route stored with the "    >    " separator is split and re-added step by step, so
        // routeAddText rebuilds both stringRoute and the highlighted label; "A    >    B" yields
        // the steps "A" and "B". A single-step route is set as plain text, and stringRoute stays
        // empty.
        gameInfoLink = rentData.optString("GameInfo");//游戏路线
        if(gameInfoLink.contains("    >    ")){
            String routeName[] = gameInfoLink.split("    >    ");
            for (int j = 0; j < routeName.length; j++) {
                routeAddText(routeName[j]);
            }
        }else{
            mTvRoute.setText(gameInfoLink);
        }
    }

    /**
     * Looks up every view and sets up the picture grid, its click and delete handlers, and the
     * storage permission request.
     */
    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mViewHeaderLine = (View) findViewById(R.id.view_header_line);
        mTvReSelect = (TextView) findViewById(R.id.tv_re_select);
        mLlGameType = (LinearLayout) findViewById(R.id.ll_game_type);
        mTvTio = (TextView) findViewById(R.id.tv_tio);
        mIvTipMore = (ImageView) findViewById(R.id.iv_tip_more);
        mLlTip = (LinearLayout) findViewById(R.id.ll_tip);
        mTvShopTitleSelect = (TextView) findViewById(R.id.tv_shop_title_select);
        mTvShopTitleName = (TextView) findViewById(R.id.tv_shop_title_name);
        mEtShopTitle = (EditText) findViewById(R.id.et_shop_title);
        mLlShopTitle = (LinearLayout) findViewById(R.id.ll_shop_title);
        mTvShopDesSelect = (TextView) findViewById(R.id.tv_shop_des_select);
        mTvShopDesName = (TextView) findViewById(R.id.tv_shop_des_name);
        mEtShopDes = (EditText) findViewById(R.id.et_shop_des);
        mLlShopDes = (LinearLayout) findViewById(R.id.ll_shop_des);
        mTvShopPictureSelect = (TextView) findViewById(R.id.tv_shop_picture_select);
        mTvShopPictureName = (TextView) findViewById(R.id.tv_shop_picture_name);
        mRlvPicture = (RecyclerView) findViewById(R.id.rlv_picture);
        mLlShopPicture = (LinearLayout) findViewById(R.id.ll_shop_picture);
        mTvLoginTypeSelect = (TextView) findViewById(R.id.tv_login_type_select);
        mTvLoginTypeName = (TextView) findViewById(R.id.tv_login_type_name);
        mTvLoginType = (TextView) findViewById(R.id.tv_login_type);
        mLlLoginType = (LinearLayout) findViewById(R.id.ll_login_type);
        mTvShopCashPledgeSelect = (TextView) findViewById(R.id.tv_shop_cash_pledge_select);
        mTvShopCashPledgeName = (TextView) findViewById(R.id.tv_shop_cash_pledge_name);
        mEtShopCashPledge = (EditText) findViewById(R.id.et_shop_cash_pledge);
        mTvShopCashPledgeCompany = (TextView) findViewById(R.id.tv_shop_cash_pledge_company);
        mLlShopCashPledge = (LinearLayout) findViewById(R.id.ll_shop_cash_pledge);
        mTvShopRentTimeSelect = (TextView) findViewById(R.id.tv_shop_rent_time_select);
        mTvShopRentTimeName = (TextView) findViewById(R.id.tv_shop_rent_time_name);
        mEtShopRentTime = (EditText) findViewById(R.id.et_shop_rent_time);
        mTvShopRentTimeCompany = (TextView) findViewById(R.id.tv_shop_rent_time_company);
        mLlShopRentTime = (LinearLayout) findViewById(R.id.ll_shop_rent_time);
        mTvShopRentLimitSelect = (TextView) findViewById(R.id.tv_shop_rent_limit_select);
        mTvShopRentLimitName = (TextView) findViewById(R.id.tv_shop_rent_limit_name);
        mEtShopRentLimit = (EditText) findViewById(R.id.et_shop_rent_limit);
        mTvShopLimitCompany = (TextView) findViewById(R.id.tv_shop_limit_company);
        mLlShopRentLimit = (LinearLayout) findViewById(R.id.ll_shop_rent_limit);
        mTvDoNext = (TextView) findViewById(R.id.tv_do_next);
        mTvRoute = (TextView) findViewById(R.id.tv_route);
        ivLoginType = (ImageView) findViewById(R.id.iv_login_type);

        mEtShopTitle.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mEtShopDes.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mEtShopCashPledge.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mEtShopRentTime.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mEtShopRentLimit.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Four pictures per row in a vertical grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        mRlvPicture.setLayoutManager(manager);
        // The adapter calls onAddPicClickListener from its add cell, which opens the gallery
        // through picSelect.
        adapter = new GridNetImageAdapter(context, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        mRlvPicture.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridNetImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // Tapping a picture previews it by mime kind: 1 opens the image previewer over the
                // whole list, starting at the tapped position; 2 plays it as a video and 3 as
                // audio. Other values do nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 图片
                            PictureSelector.create(context).themeStyle(themeId).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 视频
                            PictureSelector.create(context).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 音频
                            PictureSelector.create(context).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }

            // Trims rentData's ImageUrls to match a deleted picture, taking the grid position as
            // the URL's index in that comma list. Example: "a,b,c" with position 1 becomes the
            // list [a, c], which is joined as ",a,c" and cut to "a,c".
            @Override
            public void onDelClick(int position) {
                String urls = rentData.optString("ImageUrls");
                String editPhotoId = rentData.optString("ImageIds");
                String returnUrls = "";
                String returnEditPhotoId = "";
                if (!urls.equals("")) {
                    if (urls.contains(",")) {
                        String urlArray[] = urls.split(",");
                        List<String> tempList = new ArrayList<>();
                        for (int i = 0; i < urlArray.length; i++) {
                            tempList.add(urlArray[i]);
                        }
                        // remove(int) removes by index, not by value.
                        tempList.remove(position);
                        // With one URL left it is used as is; otherwise each URL is prefixed with
                        // a comma and the first character is dropped.
                        if (tempList.size() == 1) {
                            returnUrls = tempList.get(0);
                        } else {
                            for (int i = 0; i < tempList.size(); i++) {
                                returnUrls = returnUrls + "," + tempList.get(i);
                            }
                            returnUrls = returnUrls.substring(1, returnUrls.length());
                        }
                    } else {
                        // Deleting the only URL empties ImageUrls and disables next.
                        returnUrls = "";
                        mTvDoNext.setEnabled(false);
                    }
                    try {
                        rentData.put("ImageUrls", returnUrls);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no stored URLs the next button is disabled as well.
                    mTvDoNext.setEnabled(false);
                }
                // ImageIds is trimmed the same way, with the same position. Only an edited listing
                // has ImageIds.
                if (isEditText) {
                    // An empty ImageIds is left alone and a single id is cleared. A longer list
                    // drops the entry at the same position, so "i1,i2,i3" with position 0 becomes
                    // "i2,i3".
                    if (!editPhotoId.equals("")) {
                        if (editPhotoId.contains(",")) {
                            String editPhotoIdArray[] = editPhotoId.split(",");
                            List<String> tempList = new ArrayList<>();
                            for (int j = 0; j < editPhotoIdArray.length; j++) {
                                tempList.add(editPhotoIdArray[j]);
                            }
                            tempList.remove(position);
                            if (tempList.size() == 1) {
                                returnEditPhotoId = tempList.get(0);
                            } else {
                                for (int j = 0; j < tempList.size(); j++) {
                                    returnEditPhotoId = returnEditPhotoId + "," + tempList.get(j);
                                }
                                returnEditPhotoId = returnEditPhotoId.substring(1, returnEditPhotoId.length());
                            }
                        } else {
                            returnEditPhotoId = "";
                        }
                        try {
                            rentData.put("ImageIds", returnEditPhotoId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Asks for write access to external storage. When it is granted, the picture library's
        // cache directory is cleared; otherwise a toast shows the permission message. Errors and
        // completion are ignored.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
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

    /**
     * Shows the re-select button only when publishing, and attaches the watchers and focus
     * handlers that check and normalise the form fields. It is called once: from onCreate when
     * publishing, or after the detail request when editing.
     */
    private void startshow() {
        if (isEditText) {
            mTvReSelect.setVisibility(View.GONE);
        } else {
            mTvReSelect.setVisibility(View.VISIBLE);
        }

        mEtShopTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only with a non-empty title, at least one picture and a chosen
                // login type; this watcher does not look at the other fields.
                if (s.toString().length() > 0 && selectList.size() > 0 && !"-1".equals(loginType)) {
                    mTvDoNext.setEnabled(true);
                } else {
                    mTvDoNext.setEnabled(false);
                }
            }
        });

        mEtShopTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the title loses focus, a trimmed length under 15, empty included, only
                // shows a warning; the next button repeats the check for non-empty titles.
                if (!hasFocus) {
                    String inputTitle = mEtShopTitle.getText().toString().trim();
                    if (TextUtils.isEmpty(inputTitle) || inputTitle.length() < 15) {
                        ToastUtil.showShort(RentPublishActivity.this, "最少需要输入15个字");
                    }
                }
            }
        });

        mEtShopDes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The description is optional, so only a non-empty text under 15 characters warns.
                if (!hasFocus) {
                    String inputTitle = mEtShopDes.getText().toString().trim();
                    if (!TextUtils.isEmpty(inputTitle)) {
                        if (inputTitle.length() < 15) {
                            ToastUtil.showShort(RentPublishActivity.this, "最少需要输入15个字");
                        }
                    }
                }
            }
        });

        // Keeps the deposit a non-negative amount of at most 1000 with no more than two decimals.
        // Each rewrite removes this watcher, sets the text, moves the cursor to the end, adds the
        // watcher back and returns, so the setText call does not run this method again.
        mEtShopCashPledge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // Empty input returns here, before Float.parseFloat, which rejects an empty
                // string.
                if (temp.equals("")) {
                    mEtShopCashPledge.removeTextChangedListener(this);
                    mEtShopCashPledge.setText("");
                    mEtShopCashPledge.setSelection("".length());
                    mEtShopCashPledge.addTextChangedListener(this);
                    return;
                }
                // A leading dot gets a zero in front, so "." becomes "0.".
                if (temp.startsWith(".")) {
                    mEtShopCashPledge.removeTextChangedListener(this);
                    mEtShopCashPledge.setText("0.");
                    mEtShopCashPledge.setSelection("0.".length());
                    mEtShopCashPledge.addTextChangedListener(this);
                    return;
                }
                // A leading zero not followed by a dot is dropped, so "05" becomes "5" while "0.5"
                // is kept.
                if (temp.startsWith("0")) {
                    if (temp.length() > 1) {
                        String temp2 = temp.substring(1, 2);
                        if (!temp2.equals(".")) {
                            String temp3 = temp.substring(1, temp.length());
                            mEtShopCashPledge.removeTextChangedListener(this);
                            mEtShopCashPledge.setText(temp3);
                            mEtShopCashPledge.setSelection(temp3.length());
                            mEtShopCashPledge.addTextChangedListener(this);
                            return;
                        }
                    }
                }
                if (temp.startsWith("00")) {
                    mEtShopCashPledge.removeTextChangedListener(this);
                    mEtShopCashPledge.setText("0");
                    mEtShopCashPledge.setSelection("0".length());
                    mEtShopCashPledge.addTextChangedListener(this);
                    return;
                }
                // If the text splits into three or more dot-separated parts, its last character is
                // removed.
                if (temp.contains(".")) {
                    String temp1[] = temp.split("\\.");
                    if (temp1.length > 2) {
                        String temp2 = temp.substring(0, temp.length() - 1);
                        mEtShopCashPledge.removeTextChangedListener(this);
                        mEtShopCashPledge.setText(temp2);
                        mEtShopCashPledge.setSelection(temp2.length());
                        mEtShopCashPledge.addTextChangedListener(this);
                        return;
                    } else {
                        // More than two decimals lose the last digit, so "12.345" becomes "12.34".
                        if (temp1.length == 2) {
                            if (temp1[1].length() > 2) {
                                String temp3 = temp1[1].substring(0, temp1[1].length() - 1);
                                mEtShopCashPledge.removeTextChangedListener(this);
                                temp = temp1[0] + "." + temp3;
                                mEtShopCashPledge.setText(temp);
                                mEtShopCashPledge.setSelection(temp.length());
                                mEtShopCashPledge.addTextChangedListener(this);
                                return;
                            }
                        }
                    }
                }

                // A value below 0 is reset to "0" with a toast.
                if (Float.parseFloat(temp) < 0f) {
                    temp = "0";
                    mEtShopCashPledge.removeTextChangedListener(this);
                    mEtShopCashPledge.setText(temp);
                    mEtShopCashPledge.setSelection(temp.length());
                    mEtShopCashPledge.addTextChangedListener(this);
                    ToastUtil.showShort(context, getResources().getString(R.string.rent_cash_limit));
                    return;
                }
                // Amounts above 1000 are clamped, so "1500" becomes "1000" with a toast.
                if (Float.parseFloat(temp) > 1000f) {
                    temp = "1000";
                    mEtShopCashPledge.removeTextChangedListener(this);
                    mEtShopCashPledge.setText(temp);
                    mEtShopCashPledge.setSelection(temp.length());
                    mEtShopCashPledge.addTextChangedListener(this);
                    ToastUtil.showShort(context, getResources().getString(R.string.rent_cash_high_limit));
                    return;
                }
            }
        });

        // On any focus change, gained or lost, a trailing dot is removed, so "12." becomes "12".
        // This setText keeps the watcher attached, so the watcher checks the trimmed value again.
        mEtShopCashPledge.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String temp = mEtShopCashPledge.getText().toString().trim();
                if (temp.endsWith(".")) {
                    temp = temp.substring(0, temp.length() - 1);
                    mEtShopCashPledge.setText(temp);
                    mEtShopCashPledge.setSelection(temp.length());
                }
            }
        });

        // Keeps the minimum rent time a whole number from 1 to 5, read with Integer.parseInt.
        mEtShopRentTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                if (temp.equals("")) {
                    mEtShopRentTime.removeTextChangedListener(this);
                    mEtShopRentTime.setText("");
                    mEtShopRentTime.setSelection("".length());
                    mEtShopRentTime.addTextChangedListener(this);
                    return;
                }
                // A leading zero before another digit is dropped, so "03" becomes "3".
                if (temp.startsWith("0")) {
                    if (temp.length() > 1) {
                        String temp2 = temp.substring(1, 2);
                        if (!temp2.equals(".")) {
                            String temp3 = temp.substring(1, temp.length());
                            mEtShopRentTime.removeTextChangedListener(this);
                            mEtShopRentTime.setText(temp3);
                            mEtShopRentTime.setSelection(temp3.length());
                            mEtShopRentTime.addTextChangedListener(this);
                            return;
                        }
                    }
                }
                // Anything outside 1 to 5, zero included, is replaced by 5 with a toast, so "0"
                // and "7" both become "5".
                if (Integer.parseInt(temp) < 1 || Integer.parseInt(temp) > 5) {
                    temp = "5";
                    mEtShopRentTime.removeTextChangedListener(this);
                    mEtShopRentTime.setText(temp);
                    mEtShopRentTime.setSelection(temp.length());
                    mEtShopRentTime.addTextChangedListener(this);
                    ToastUtil.showShort(context, getResources().getString(R.string.rent_limit));
                    return;
                }
            }
        });

        // As for the deposit, a trailing dot is removed on any focus change.
        mEtShopRentTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String temp = mEtShopRentTime.getText().toString().trim();
                if (temp.endsWith(".")) {
                    temp = temp.substring(0, temp.length() - 1);
                    mEtShopRentTime.setText(temp);
                    mEtShopRentTime.setSelection(temp.length());
                }
            }
        });

        // Keeps the rent limit a whole number no larger than 999; an empty field is allowed.
        mEtShopRentLimit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                if (temp.equals("")) {
                    mEtShopRentLimit.removeTextChangedListener(this);
                    mEtShopRentLimit.setText("");
                    mEtShopRentLimit.setSelection("".length());
                    mEtShopRentLimit.addTextChangedListener(this);
                    return;
                }
                // "012" becomes "12".
                if (temp.startsWith("0")) {
                    if (temp.length() > 1) {
                        String temp2 = temp.substring(1, 2);
                        if (!temp2.equals(".")) {
                            String temp3 = temp.substring(1, temp.length());
                            mEtShopRentLimit.removeTextChangedListener(this);
                            mEtShopRentLimit.setText(temp3);
                            mEtShopRentLimit.setSelection(temp3.length());
                            mEtShopRentLimit.addTextChangedListener(this);
                            return;
                        }
                    }
                }
                // A negative value is reset to "0" without a toast, and the upper-bound check
                // below still runs.
                if (Integer.parseInt(temp) < 0) {
                    temp = "0";
                    mEtShopRentLimit.removeTextChangedListener(this);
                    mEtShopRentLimit.setText(temp);
                    mEtShopRentLimit.setSelection(temp.length());
                    mEtShopRentLimit.addTextChangedListener(this);
                }
                // "1200" becomes "999" with a toast.
                if (Integer.parseInt(temp) > 999) {
                    temp = "999";
                    mEtShopRentLimit.removeTextChangedListener(this);
                    mEtShopRentLimit.setText(temp);
                    mEtShopRentLimit.setSelection(temp.length());
                    mEtShopRentLimit.addTextChangedListener(this);
                    ToastUtil.showShort(context, getResources().getString(R.string.rent_high_limit));
                    return;
                }
            }
        });

        // A trailing dot is removed on any focus change, as for the other number fields.
        mEtShopRentLimit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String temp = mEtShopRentLimit.getText().toString().trim();
                if (temp.endsWith(".")) {
                    temp = temp.substring(0, temp.length() - 1);
                    mEtShopRentLimit.setText(temp);
                    mEtShopRentLimit.setSelection(temp.length());
                }
            }
        });

    }

    /**
     * Wires the header, tip, login-type and next buttons.
     */
    private void initEvent() {
        mIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        // Re-select closes every screen registered in AppManager's find-pwd list, this one
        // included, and then finishes this one; the button is hidden while editing.
        mTvReSelect.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AppManager.getAppManager().finishFindPwdActivity();
                finish();
            }
        });

        // Shows the full trade tip as HTML in a dialog built with setCancelable(false); the
        // positive button's own handler does nothing.
        mIvTipMore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                MyDialog myDialog = new MyDialog(RentPublishActivity.this.context);
                myDialog.setCancelable(false).setTitle("温馨提示")
                        .setTitleColor(R.color.color_text_3)
                        .setMessageColor(R.color.color_text_6)
                        .setTitleStyleBold().setH5Message(shopTip)
                        .setPositiveButton(getResources().getString(R.string.rent_i_know), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .setPositiveButtonColor(R.color.color_common_plate)
                        .setPositiveButtonBackGround(R.drawable.shape_theme_bottom_button_select).builder().show();
            }
        });

        // Tapping the login row fetches the game's config again with type 1, so the picker opens
        // once the response is handled. When publishing, the row is made unclickable for games
        // that allow only one login method.
        mLlLoginType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getGameLoginType(gameId, 1);
            }
        });

        // Validates the text fields, copies them into rentData and starts the two-step content
        // check.
        mTvDoNext.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String title = mEtShopTitle.getText().toString().trim();
                String description = mEtShopDes.getText().toString().trim();
                String minTime = mEtShopRentTime.getText().toString().trim();
                String foregiftAmount = mEtShopCashPledge.getText().toString().trim();
                String minRentTime = mEtShopRentLimit.getText().toString().trim();
                // A non-empty title or description under 15 characters blocks the step with a
                // toast. Empty values pass here: checkContent rejects an empty title and skips the
                // server check for an empty description.
                if (!TextUtils.isEmpty(title)) {
                    if (title.length() < 15) {
                        ToastUtil.showShort(RentPublishActivity.this, "商品标题最少15个字");
                        return;
                    }
                }
                if (!TextUtils.isEmpty(description)) {
                    if (description.length() < 15) {
                        ToastUtil.showShort(RentPublishActivity.this, "商品描述最少15个字");
                        return;
                    }
                }
                // Writing the fields into rentData overwrites any values loaded in edit mode,
                // while keys such as ImageUrls and ImageIds keep what the image handlers set.
                try {
                    rentData.put("Title", title);
                    rentData.put("Description", description);
                    rentData.put("LoginType", loginType + "");
                    rentData.put("GameId", gameId);
                    rentData.put("GameOtherId", gameOtherId);
                    rentData.put("MinTime", minTime);
                    rentData.put("ForegiftAmonut", foregiftAmount);
                    rentData.put("MinRentTime", minRentTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Starts with type 1, which checks the title first.
                checkContent(rentData.optString("Title"), rentData.optString("Description"), 1);
            }
        });
    }

    /**
     * Appends a route step to stringRoute, with the "    >    " separator after the first step,
     * and shows the result through HighLightKeyWordUtil with the separator as keyword and
     * color_text_9; adding "A" then "B" gives "A    >    B".
     */
    private void routeAddText(String str) {
        if (stringRoute.equals("")) {
            stringRoute = str;
        } else {
            stringRoute = stringRoute + "    >    " + str;
        }
        mTvRoute.setText(HighLightKeyWordUtil.getHighLightKeyWord(R.color.color_text_9, stringRoute, "    >    "));
        mTvRoute.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 图片选择
     *
     * @param mimeType   选择图片或者视频
     * @param selectSize 图片上传的个数
     */
    private void picSelect(int mimeType, int selectSize) {
        // 进入相册
        PictureSelector.create(context)
                .openGallery(mimeType)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(selectSize - selectList.size())// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .synOrAsy(true)//同步（true）或异步（false）压缩
                .glideOverride(160, 160)// glide 加载宽高
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .videoMinSecond(3)
                .videoMaxSecond(0)
                .recordVideoSecond(30)// 录制视频秒数
                .classType(0)
                .forResult(188);
    }

    /**
     * Opens the gallery for images only, with maxSelectNum as the limit that picSelect reduces by
     * the pictures already chosen.
     */
    private GridNetImageAdapter.onAddPicClickListener onAddPicClickListener = new GridNetImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            picSelect(PictureMimeType.ofImage(), maxSelectNum);
        }
    };

    /**
     * First step of a content check that runs up to twice. Type 1 sends the title, and when the
     * server accepts it, show calls back with type 2 for the description. An empty title stops
     * with a toast. With type 2, an empty description skips the request and opens
     * RentPublishAccountActivity directly.
     */
    private void checkContent(final String title, final String content, final int type) {
        current = 2;
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showShort(context, "请输入商品标题");
            return;
        }
        if (type == 2) {
            if (TextUtils.isEmpty(content)) {
                Intent intent = new Intent();
                intent.setClass(context, RentPublishAccountActivity.class);
                intent.putExtra("rentObject", rentData.toString());
                intent.putExtra("isEditText", isEditText);
                intent.putExtra("gameInfoLink", gameInfoLink);
                startActivity(intent);
                return;
            }
        }
        // The request body is {"Content": text}, holding the title for type 1 and the description
        // for type 2.
        final JSONObject object = new JSONObject();
        try {
            if(type==1){
                object.put("Content", title);
            }else{
                object.put("Content", content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading shown here is hidden by show's callback.
        showLoading();
        show(title, content, type, object);
    }

    /**
     * Posts the content check and acts on the reply. Data read as true advances, from the title to
     * the description check or from the description to the next screen, which gets rentData as
     * JSON text plus isEditText and gameInfoLink. False shows the title or description message for
     * the given type.
     */
    private void show(final String title, final String content, final int type, final JSONObject object) {
        MyOkhttp.Okhttp(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO + UrlModel.AJAX_SHOP_CHECK_CONTENT, object, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String data, String code, String msg) {
                if (code.equals("0")) {
                    if (!TextUtils.isEmpty(data)) {
                        // Boolean.parseBoolean accepts "true" in any letter case and treats every
                        // other text as false; empty data does nothing.
                        if (Boolean.parseBoolean(data)) {
                            if (type == 1) {
                                checkContent(title,content,2);
                            } else if (type == 2) {
                                Intent intent = new Intent();
                                intent.setClass(context, RentPublishAccountActivity.class);
                                intent.putExtra("rentObject", rentData.toString());
                                intent.putExtra("isEditText", isEditText);
                                intent.putExtra("gameInfoLink", gameInfoLink);
                                startActivity(intent);
                            }

                        } else {
                            if (type == 1) {
                                ToastUtil.showShort(context, getResources().getString(R.string.rent_title_illegal));
                            } else {
                                ToastUtil.showShort(context, getResources().getString(R.string.rent_des_illegal));
                            }
                        }
                    }
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {
                                // After a new token, the same body is posted again with the same
                                // type.
                                show(title, content, type, object);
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
                    ToastUtil.showShort(context, msg); }
                // The loading indicator is hidden whatever code came back.
                dimissLoading();
            }
        });
    }

    /**
     * 获取游戏登录方式配置
     * type 0：不显示popupwindow,1：显示
     */
    private void getGameLoginType(final String gameId, final int type) {
        // Fetches the game's login config and sets up the login row from it. Type 0 only updates
        // the row; type 1 also opens the picker wherever the row stays clickable.
        current = 3;
        showLoading();
        Map<String, String> map = new HashMap<>();
        // When editing, the listing's GameOtherId is sent too, so rentData must already hold the
        // detail response.
        if (isEditText) {
            map.put("GameOtherId", rentData.optString("GameOtherId"));
        }
        map.put("GameId", gameId);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_SHOP_GET_GAME_LOGIN_TYPE_CONFIG, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                if (code.equals("0")) {
                    try {
                        JSONObject object = new JSONObject(data);
                        // optInt yields 0 when LoginType is missing, and no branch below handles
                        // 0.
                        gameLoginType = object.optInt("LoginType");
                        // When editing, the saved loginType is kept only if the config still
                        // offers it: device ("0") with config 2 or 3, password ("1") with 1 or 3,
                        // one-key ("2") with 4. Otherwise the label is cleared and loginType is
                        // reset to "-1"; for example, saved "1" with config 2 clears the choice.
                        // In these branches the row stays clickable with its arrow shown.
                        if (isEditText) {
                            switch (loginType) {
                                case "-1":
                                    mTvLoginType.setText("");
                                    mLlLoginType.setClickable(true);
                                    loginType = -1 + "";
                                    ivLoginType.setVisibility(View.VISIBLE);
                                    if (type == 1) {
                                        selectDialogShow(mLlLoginType, gameLoginType);
                                    }
                                    break;
                                case "0":
                                    if (gameLoginType == 1) {
                                        mTvLoginType.setText("");
                                        mLlLoginType.setClickable(true);
                                        loginType = -1 + "";
                                        ivLoginType.setVisibility(View.VISIBLE);
                                        if (type == 1) {
                                            selectDialogShow(mLlLoginType, gameLoginType);
                                        }
                                    } else if (gameLoginType == 2) {
                                        mTvLoginType.setText(getResources().getString(R.string.rent_account_login_by_device));
                                        mLlLoginType.setClickable(true);
                                        ivLoginType.setVisibility(View.VISIBLE);
                                        if (type == 1) {
                                            selectDialogShow(mLlLoginType, gameLoginType);
                                        }
                                    } else if (gameLoginType == 3) {
                                        mTvLoginType.setText(getResources().getString(R.string.rent_account_login_by_device));
                                        mLlLoginType.setClickable(true);
                                        ivLoginType.setVisibility(View.VISIBLE);
                                        if (type == 1) {
                                            selectDialogShow(mLlLoginType, gameLoginType);
                                        }
                                    } else if (gameLoginType == 4) {
                                        mTvLoginType.setText("");
                                        mLlLoginType.setClickable(true);
                                        loginType = -1 + "";
                                        ivLoginType.setVisibility(View.VISIBLE);
                                        if (type == 1) {
                                            selectDialogShow(mLlLoginType, gameLoginType);
                                        }
                                    }
                                    break;
                                case "1":
                                    if (gameLoginType == 1) {
                                        mTvLoginType.setText(getResources().getString(R.string.rent_account_password));
                                        mLlLoginType.setClickable(true);
                                        ivLoginType.setVisibility(View.VISIBLE);
                                        if (type == 1) {
                                            selectDialogShow(mLlLoginType, gameLoginType);
                                        }
                                    } else if (gameLoginType == 2) {
                                        mTvLoginType.setText("");
                                        mLlLoginType.setClickable(true);
                                        loginType = -1 + "";
                                        ivLoginType.setVisibility(View.VISIBLE);
                                        if (type == 1) {
                                            selectDialogShow(mLlLoginType, gameLoginType);
                                        }
                                    } else if (gameLoginType == 3) {
                                        mTvLoginType.setText(getResources().getString(R.string.rent_account_password));
                                        mLlLoginType.setClickable(true);
                                        ivLoginType.setVisibility(View.VISIBLE);
                                        if (type == 1) {
                                            selectDialogShow(mLlLoginType, gameLoginType);
                                        }
                                    } else if (gameLoginType == 4) {
                                        mTvLoginType.setText("");
                                        mLlLoginType.setClickable(true);
                                        loginType = -1 + "";
                                        ivLoginType.setVisibility(View.VISIBLE);
                                        if (type == 1) {
                                            selectDialogShow(mLlLoginType, gameLoginType);
                                        }
                                    }
                                    break;
                                case "2":
                                    if (gameLoginType == 1) {
                                        mTvLoginType.setText("");
                                        mLlLoginType.setClickable(true);
                                        loginType = -1 + "";
                                        ivLoginType.setVisibility(View.VISIBLE);
                                        if (type == 1) {
                                            selectDialogShow(mLlLoginType, gameLoginType);
                                        }
                                    } else if (gameLoginType == 2) {
                                        mTvLoginType.setText("");
                                        mLlLoginType.setClickable(true);
                                        loginType = -1 + "";
                                        ivLoginType.setVisibility(View.VISIBLE);
                                        if (type == 1) {
                                            selectDialogShow(mLlLoginType, gameLoginType);
                                        }
                                    } else if (gameLoginType == 3) {
                                        mTvLoginType.setText("");
                                        mLlLoginType.setClickable(true);
                                        loginType = -1 + "";
                                        ivLoginType.setVisibility(View.VISIBLE);
                                        if (type == 1) {
                                            selectDialogShow(mLlLoginType, gameLoginType);
                                        }
                                    } else if (gameLoginType == 4) {
                                        mTvLoginType.setText(getResources().getString(R.string.rent_account_one_key_login));
                                        mLlLoginType.setClickable(true);
                                        ivLoginType.setVisibility(View.VISIBLE);
                                        if (type == 1) {
                                            selectDialogShow(mLlLoginType, gameLoginType);
                                        }
                                    }
                                    break;
                            }
                            // After this, next is enabled only with a title longer than one
                            // character, a non-empty login label and at least one picture.
                            if (mEtShopTitle.getText().toString().trim().length() > 1 && mTvLoginType.getText().toString().trim().length() > 0 && selectList.size() > 0) {
                                mTvDoNext.setEnabled(true);
                            } else {
                                mTvDoNext.setEnabled(false);
                            }
                        } else {
                            if (gameLoginType == 1) {
                                mTvLoginType.setText(getResources().getString(R.string.rent_account_password));
                                mLlLoginType.setClickable(false);
                                loginType = 1 + "";
                                ivLoginType.setVisibility(View.INVISIBLE);
                            } else if (gameLoginType == 2) {
                                mTvLoginType.setText(getResources().getString(R.string.rent_account_login_by_device));
                                mLlLoginType.setClickable(false);
                                loginType = 0 + "";
                                ivLoginType.setVisibility(View.INVISIBLE);
                            } else if (gameLoginType == 3) {
                                mLlLoginType.setClickable(true);
                                loginType = -1 + "";
                                ivLoginType.setVisibility(View.VISIBLE);
                                if (type == 1) {
                                    selectDialogShow(mLlLoginType, gameLoginType);
                                }
                            } else if (gameLoginType == 4) {
                                mTvLoginType.setText(getResources().getString(R.string.rent_account_one_key_login));
                                mLlLoginType.setClickable(false);
                                loginType = 2 + "";
                                ivLoginType.setVisibility(View.INVISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {
                                // Retries with the same game id and type after a new token.
                                getGameLoginType(gameId,type);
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
                    ToastUtil.showShort(context, msg);
                }
                // Hidden after every code; onReqFailed hides it too.
                dimissLoading();
            }
            @Override
            public void onReqFailed(String errorMsg) {
                dimissLoading();
            }
        });
    }

    /**
     * Builds a bottom picker of the login methods allowed by the config type and marks the current
     * loginType as selected. Each option carries isSelect, title and the loginType string it sets.
     */
    private void selectDialogShow(View view, int type) {
        final PopWindow popWindow = new PopWindow(context);
        popWindow.setTitle(getResources().getString(R.string.rent_account_login_type));
        final JSONArray array = new JSONArray();
        try {
            JSONObject object1 = new JSONObject();
            JSONObject object2 = new JSONObject();
            JSONObject object3 = new JSONObject();
            object1.put("isSelect", false);
            object1.put("title", getResources().getString(R.string.rent_account_login_by_device));
            object1.put("loginType", "0");
            object2.put("isSelect", false);
            object2.put("title", getResources().getString(R.string.rent_account_password));
            object2.put("loginType", "1");
            object3.put("isSelect", false);
            object3.put("title", getResources().getString(R.string.rent_account_one_key_login));
            object3.put("loginType", "2");
            if ("1".equals(loginType)) {
                object2.put("isSelect", true);
            } else if ("0".equals(loginType)) {
                object1.put("isSelect", true);
            } else if ("2".equals(loginType)) {
                object3.put("isSelect", true);
            }
            // 1 offers password, 2 device, 3 device then password, and 4 one-key; any other type
            // leaves the list empty.
            switch (type) {
                case 1:
                    array.put(object2);
                    break;
                case 2:
                    array.put(object1);
                    break;
                case 3:
                    array.put(object1);
                    array.put(object2);
                    break;
                case 4:
                    array.put(object3);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        popWindow.setData(array, new PopWindow.OnClick() {
            @Override
            public void sureOnClick(int position) {
                // A position of -1 leaves loginType unchanged. Otherwise the position indexes the
                // array built above, so for type 3 position 1 picks password.
                if (position != -1) {
                    loginType = array.optJSONObject(position).optString("loginType");
                    mTvLoginType.setText(array.optJSONObject(position).optString("title"));
                    // Next uses the same rule as getGameLoginType: a title longer than one
                    // character, a login label and at least one picture.
                    if (mEtShopTitle.getText().toString().trim().length() > 1 && mTvLoginType.getText().toString().trim().length() > 0 && selectList.size() > 0) {
                        mTvDoNext.setEnabled(true);
                    } else {
                        mTvDoNext.setEnabled(false);
                    }
                }
            }

            @Override
            public void cancelClick() {
                // Cancelling re-evaluates the next button with the same rule.
                if (mEtShopTitle.getText().toString().trim().length() > 1 && mTvLoginType.getText().toString().trim().length() > 0 && selectList.size() > 0) {
                    mTvDoNext.setEnabled(true);
                } else {
                    mTvDoNext.setEnabled(false);
                }
            }
        });

        // The picker is shown at the bottom, anchored to the given view.
        popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Handles the gallery result requested with code 188 in picSelect; other codes and cancelled
     * picks are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188://相册
                    upLoadImgPos = 0;
                    // New picks are appended to the existing pictures. The whole list is then
                    // walked again from index 0 with imgUrls cleared, so ImageUrls is rebuilt in
                    // grid order; network images are reused without uploading.
                    selectList.addAll(PictureSelector.obtainMultipleResult(data));
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    // The loading shown here is hidden when upLoadFile finishes the last picture
                    // or stops on an error.
                    showLoading();
                    imgUrls = "";
                    upLoadFile();
                    break;
            }
        }
    }

    /**
     * Handles the picture at upLoadImgPos and recurses to the next index: directly for a network
     * image, or from the upload callback for a local file, so files go up one at a time in list
     * order. Example: a network "a" followed by two uploads returning "u1" and "u2" builds
     * ",a,u1,u2", which is stored as "a,u1,u2".
     */
    private void upLoadFile() {
        if (selectList.get(upLoadImgPos).isNetImage()) {
            imgUrls = imgUrls + "," + selectList.get(upLoadImgPos).getPath();
            upLoadImgPos = upLoadImgPos + 1;
            if (upLoadImgPos < selectList.size()) {
                upLoadFile();//递归调用循环
            } else {
                try {
                    // ImageIds is emptied rather than rebuilt, so after any new pick rentData
                    // carries the pictures only as URLs.
                    rentData.put("ImageUrls", "");
                    rentData.put("ImageIds", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (imgUrls.startsWith(",")) {
                    imgUrls = imgUrls.substring(1);
                }
                try {
                    rentData.put("ImageUrls", imgUrls);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // When the last entry is a network image, next needs only non-empty URLs and a
                // non-empty title.
                if (!TextUtils.isEmpty(imgUrls) && mEtShopTitle.getText().toString().trim().length() > 0) {
                    mTvDoNext.setEnabled(true);
                } else {
                    mTvDoNext.setEnabled(false);
                }
                dimissLoading();
            }
        } else {
            // Local files are posted with fileInfoType 5 to the upload endpoint.
            Map<String, String> map = new HashMap<>();
            map.put("fileInfoType", "5");
            MyOkhttp.Okhttp(context, UrlModel.BASE_URL_NEW_UPLOAD + UrlModel.UPLOAD_UPLOAD_FILE, map, selectList.get(upLoadImgPos), new MyOkhttp.CallBack() {
                @Override
                public void onRequestComplete(String data, String code, String msg) {
                    if (code.equals("0")) {
                        try {
                            JSONObject object = new JSONObject(data);
                            // When IsAuthorize is true the AuthorizeFileUrl is kept; otherwise the
                            // FileUrl is kept.
                            if (object.optBoolean("IsAuthorize")) {
                                imgUrls = imgUrls + "," + object.optString("AuthorizeFileUrl");
                            } else {
                                imgUrls = imgUrls + "," + object.optString("FileUrl");
                            }
                            upLoadImgPos = upLoadImgPos + 1;
                            if (upLoadImgPos < selectList.size()) {
                                upLoadFile();//递归调用循环
                            } else {
                                try {
                                    rentData.put("ImageUrls", "");
                                    rentData.put("ImageIds", "");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (imgUrls.startsWith(",")) {
                                    imgUrls = imgUrls.substring(1, imgUrls.length());
                                }
                                // This put sits in the outer try, so its JSONException is handled
                                // by the catch below.
                                rentData.put("ImageUrls", imgUrls);
                                // After an upload finishes the list, next also requires a chosen
                                // login type.
                                if (!TextUtils.isEmpty(imgUrls) && mEtShopTitle.getText().toString().trim().length() > 0 && !"-1".equals(loginType)) {
                                    mTvDoNext.setEnabled(true);
                                } else {
                                    mTvDoNext.setEnabled(false);
                                }
                                dimissLoading();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dimissLoading();
                        }
                    } else {
                        // On an upload error, the grid is cut back to as many pictures as
                        // rentData's ImageUrls lists, dropping the unfinished ones from the end.
                        // With "a,b" stored and five pictures in the list, the last three are
                        // removed; an empty ImageUrls empties the list.
                        ToastUtil.showShort(context, msg);
                        String stored = rentData.optString("ImageUrls");
                        int keep = TextUtils.isEmpty(stored) ? 0 : stored.split(",").length;
                        while (selectList.size() > keep) {
                            selectList.remove(selectList.size() - 1);
                        }
                        adapter.notifyDataSetChanged();
                        dimissLoading();
                    }
                }
            });
        }
    }

    /**
     * 获取交易提示
     */
    public void getTradeInfo() {
        // Fetches the trade tip with Cate 5. Non-empty data shows the tip row, keeps the raw text
        // in shopTip for the dialog and shows it through StringUtil.removeJsLabel; empty data
        // hides the row. Other codes and transport failures show a toast, and the loading is
        // hidden in both callbacks.
        current = 4;
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("Cate", "5");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_SHOP_GET_ZUHAO_TRADE_INFO, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                if (code.equals("0")) {
                    if (data.equals("")) {
                        mLlTip.setVisibility(View.GONE);
                    } else {
                        mLlTip.setVisibility(View.VISIBLE);
                        shopTip = data;
                        mTvTio.setText(StringUtil.removeJsLabel(data));
                    }
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {
                                // After a new token the tip is requested again.
                                getTradeInfo();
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
                    ToastUtil.showShort(context, msg);
                }
                dimissLoading();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showShort(context, errorMsg);
                dimissLoading();
            }
        });
    }
}
