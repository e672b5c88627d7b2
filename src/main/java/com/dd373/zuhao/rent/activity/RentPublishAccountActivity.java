/*
 * Collects the game-account part of a rental listing, either for a new listing or for an edit of
 * an existing one. Account, password, phone and QQ are filled from a JSON string passed in the
 * intent, and three server lists for the game (account form fields, product attributes and rental
 * offers) are fetched and turned into rows. Every row and input writes into the shared rentData
 * JSONObject, whose FormValues, Attributes and Activitys arrays are reset by the fetch callbacks
 * and then refilled with one entry per row, so rows are built only after their array is reset.
 * Each edit reruns judgeBtn to enable or disable the next button, and that button validates again
 * before it opens RentPublishRentActivity, either directly when editing or after asking the server
 * whether the account is already published. Image fields go through PictureSelector, and
 * onActivityResult starts a chained upload that joins the resulting URLs with "|" into the field's
 * Value.
 */
package com.dd373.zuhao.rent.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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
import com.dd373.zuhao.rent.bean.GameFormImageBean;
import com.dd373.zuhao.rent.bean.GameGetActivityBean;
import com.dd373.zuhao.rent.bean.GameGetFormsBean;
import com.dd373.zuhao.rent.bean.GameShopFormBean;
import com.dd373.zuhao.rent.view.FullyGridLayoutManager;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.HighLightKeyWordUtil;
import com.dd373.zuhao.util.LoadingUtil;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.StringUtil;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttp;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.TokenUtil;
import com.dd373.zuhao.view.PopMoreSelectionWindow;
import com.dd373.zuhao.view.PopSelectionWindow;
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
 * context, showLoading and dimissLoading are not declared in this class, so they come from
 * BaseActivity or its ancestors. The fetch methods below call showLoading before their request and
 * dimissLoading in both their success and failure callbacks; getContacts only dismisses.
 */
public class RentPublishAccountActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvMore;
    private LinearLayout mLlAccount;
    private LinearLayout mLlOption;
    private LinearLayout mLlActivity;
    private LinearLayout mLlContact;
    private TextView mTvDoNext;
    private EditText mEtAccountInput;
    private ImageView mIvAccountClear;
    private EditText mEtPwdInput;
    private ImageView mIvPwdClear;
    private EditText mEtPwdAgainInput;
    private ImageView mIvPwdAgainClear;
    private EditText mEtPhoneInput;
    private ImageView mIvPhoneClear;
    private EditText mEtQqInput;
    private ImageView mIvQqClear;
    private TextView mTvActivityInput;

    /**
     * Raw JSON text from the "rentObject" intent extra. It is read once in onCreate and parsed
     * into rentData, and it is not used after that.
     */
    private String rentObject = ""; //传过来的租号数据
    /**
     * Cap on images per upload field. It is given to each grid adapter as its maximum, and
     * picSelect subtracts the images already chosen: with 2 already in the field, the picker
     * allows 3 more.
     */
    private int maxSelectNum = 5;// 最大图片选择数量 int
    private int themeId = R.style.picture_default_style;// 样式
    /**
     * FldGuid of the upload field whose add button was tapped last. The picker result only carries
     * the request code 188, so onActivityResult uses this to decide which field and which
     * FormValues entry the new images belong to.
     */
    private String clickId = "";// 点击的View
    /**
     * One GameFormImageBean per upload row, appended by addUplaodView. Each pairs the field's
     * FldGuid with the LocalMedia list its grid shows, and onActivityResult looks entries up by
     * clickId to append newly picked images.
     */
    private List<GameFormImageBean> selectImage = new ArrayList<>();// 筛选图片集合
    /**
     * Last form-field list from getForms. In edit mode its beans receive the stored values before
     * addView builds rows from them.
     */
    private List<GameGetFormsBean> rentFormBean = new ArrayList<>();
    /**
     * Offer list from getGameAvtivity. The activity row's click handler reads it again to build
     * the selectable offers when rentData has no Activitys yet.
     */
    private List<GameGetActivityBean> rentActivityBean = new ArrayList<>();
    /**
     * Whole listing payload shared by every row. It holds the intent data plus GameAccount,
     * GamePassword, Phone, QQ and the FormValues, Attributes and Activitys arrays, and its
     * toString() is what the next activity receives as "rentData".
     */
    private JSONObject rentData = new JSONObject();//需要上传的数据
    /**
     * Index into the list being uploaded. onActivityResult resets it to 0 before each run and
     * upLoadFile advances it by one per finished item.
     */
    private int upLoadImgPos = 0;// 上传图片当前操作的下标
    /**
     * Accumulator for uploaded URLs, each prefixed with "|". The leading "|" is stripped once the
     * last item is done, and the joined result becomes the field's Value.
     */
    private String imgUrls = ""; //最终地址
    /**
     * Taken from the "isEditText" extra. When true, the stored values are shown in the rows,
     * GameOtherId is sent with the form request, the button starts enabled, and the next click
     * skips the re-publish check.
     */
    private boolean isEditText = false;             // 是否是编辑
    public JSONArray childArray = new JSONArray();
    /**
     * Route text built piece by piece by routeAddText, starting empty so the first piece gets no
     * separator.
     */
    private String stringRoute = "";
    /**
     * Game path text from the "gameInfoLink" extra. It is shown in tvRoute and forwarded unchanged
     * to RentPublishRentActivity.
     */
    private String gameInfoLink = "";
    private TextView tvRoute;
    private TextView tvReSelect;
    private LinearLayout mllAttribute;
    /**
     * Attribute list from getShopType. Each bean becomes one row in mllAttribute and one entry in
     * rentData's Attributes array.
     */
    private List<GameShopFormBean> rentShopFormBean;

    /**
     * Order matters here: initView and initEvent run before the fields are filled, so the
     * TextWatchers are already attached and every setText below triggers judgeBtn and the
     * clear-icon visibility.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_publish_account);
        // The activity is registered through AppManager's addFindPwdActivity. The re-select button
        // in initView calls finishFindPwdActivity before it finishes this activity.
        AppManager.getAppManager().addFindPwdActivity(context);
        // 初始化界面
        initView();
        // 控件监听事件
        initEvent();
        // 获取租号内容
        rentObject = getIntent().getStringExtra("rentObject");
        // Defaults to false when the extra is absent, so a caller that passes nothing gets the
        // new-listing behaviour.
        isEditText = getIntent().getBooleanExtra("isEditText", false);
        gameInfoLink = getIntent().getStringExtra("gameInfoLink");

        // If rentObject is not valid JSON, the exception is only printed and rentData keeps the
        // empty object it was initialised with, so every optString below yields "".
        try {
            rentData = new JSONObject(rentObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (rentData != null) {
            // Both password boxes get the stored password, so in edit mode the equality check on
            // the next click passes without retyping.
            mEtAccountInput.setText(rentData.optString("GameAccount"));
            mEtPwdInput.setText(rentData.optString("GamePassword"));
            mEtPwdAgainInput.setText(rentData.optString("GamePassword"));
            mEtPhoneInput.setText(rentData.optString("Phone"));
            mEtQqInput.setText(rentData.optString("QQ"));
        }
        // For a new listing the saved contacts are fetched and may overwrite the phone and QQ just
        // set, and the button starts disabled. In edit mode it is enabled right away, after the
        // setText calls above have already run judgeBtn.
        if (!isEditText) {
            mTvTitle.setText("发布帐号");
            getContacts();
            mTvDoNext.setEnabled(false);
            tvReSelect.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setText("编辑帐号");
            mTvDoNext.setEnabled(true);
            tvReSelect.setVisibility(View.GONE);
        }
        // gameInfoLink is split on the separator of four spaces, ">" and four spaces. Each piece
        // is fed to routeAddText, which rebuilds the joined text with highlighted separators: "A
        // >    B" gives calls with "A" and then "B". Text without the separator is shown as it is.
        if (gameInfoLink.contains("    >    ")) {
            String[] split = gameInfoLink.split("    >    ");
            for (int i = 0; i < split.length; i++) {
                routeAddText(split[i]);
            }
        } else {
            tvRoute.setText(gameInfoLink);
        }
        // 获取帐号表单
        getForms(rentData.optString("GameId"));
        // The three requests run asynchronously and independently, each with its own reset of one
        // rentData array. They can finish in any order, because each one only touches its own
        // array and its own container view.
        getShopType(rentData.optString("GameId"));
        // 获取商品游戏优惠列表
        getGameAvtivity(rentData.optString("GameId"));
    }

    /**
     * Joins pieces with the separator only between them and resets tvRoute after every piece, so
     * after the last call the view shows the full route. HighLightKeyWordUtil colours the
     * separator occurrences with color_text_9.
     */
    private void routeAddText(String string) {
        if (stringRoute.equals("")) {
            stringRoute = string;
        } else {
            stringRoute = stringRoute + "    >    " + string;
        }
        tvRoute.setText(HighLightKeyWordUtil.getHighLightKeyWord(R.color.color_text_9, stringRoute, "    >    "));
        tvRoute.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 获取联系方式
     */
    private void getContacts() {
        // getInstance is called for its effect before the static request method; every request in
        // this class follows the same two-step pattern. The result fills the contact fields for a
        // new listing.
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO,
                UrlModel.AJAX_SHOP_GET_USER_CONTACTS, "", new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String result_code, String result_msg, String result_data) {
                        dimissLoading();
                        // On code "0" result_data is parsed as an object. optString turns a JSON
                        // null into the text "null", so that text is treated as empty and clears
                        // the box instead of showing "null".
                        if (result_code.equals("0")) {
                            try {
                                JSONObject optJSONObject = new JSONObject(result_data);
                                String qq = optJSONObject.optString("QQ");
                                String phone = optJSONObject.optString("Phone");
                                if (!TextUtils.isEmpty(qq) && !qq.equals("null")) {
                                    mEtQqInput.setText(qq);
                                } else {
                                    mEtQqInput.setText("");
                                }
                                if (!TextUtils.isEmpty(phone) && !phone.equals("null")) {
                                    mEtPhoneInput.setText(phone);
                                } else {
                                    mEtPhoneInput.setText("");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (result_code.equals("4001")) {
                            //重新获取token 重新判断
                            TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                                @Override
                                public void onReqSuccess(String result_code, String result_msg, String result_data) {
                                    // Runs after a 4001 reply once TokenUtil has refreshed the
                                    // token. Success repeats the whole getContacts call; any other
                                    // code opens LoginActivity with type 1 and the
                                    // reorder-to-front flag. A failed refresh request does
                                    // nothing.
                                    if (result_code.equals("0")) {
                                        getContacts();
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
                        } else if (result_code.equals("4002")) {
                            //进入实名认证页
                            Intent intent = new Intent();
                            // Code 4002 sends the user to RealNameAuthenticationActivity, and the
                            // contact fields stay as they are.
                            intent.setClass(context, RealNameAuthenticationActivity.class);
                            startActivity(intent);
                        } else {
                            // Any other code only shows the server's message as a toast.
                            ToastUtil.showShort(context, result_msg);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        // A network failure only hides the loading state; the phone and QQ boxes
                        // keep whatever onCreate put there.
                        dimissLoading();
                    }
                });
    }

    /**
     * 查询帐号表单
     *
     * @param gameId 游戏id
     */
    private void getForms(String gameId) {
        // Fetches the account form fields for the game and rebuilds mLlOption. In edit mode the
        // request also carries the GameOtherId from the passed data.
        showLoading();
        Map<String, String> map = new HashMap<>();
        if (isEditText) {
            map.put("GameOtherId", rentData.optString("GameOtherId"));
        }
        map.put("GameId", gameId);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO,
                UrlModel.AJAX_SHOP_GET_FORMS, map, new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String result_code, String result_msg, String result_data) {
                        if (result_code.equals("0")) {
                            // The parsed list replaces rentFormBean. An empty list skips
                            // everything below, so existing rows and the FormValues array are left
                            // as they were.
                            rentFormBean = GsonUtils.get().toList(result_data, GameGetFormsBean.class);
                            if (rentFormBean.size() > 0) {
                                // 移除掉当前渲染的数据
                                if (mLlOption.getChildCount() != 0) {
                                    // Clears rows from an earlier load, so a repeated call does
                                    // not stack a second set of rows under the first.
                                    mLlOption.removeAllViews();
                                }
                                // For a new listing FormValues simply becomes a fresh empty array,
                                // which addView fills with one entry per field.
                                if (!isEditText) {
                                    JSONArray array = new JSONArray();
                                    try {
                                        rentData.put("FormValues", array);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // In edit mode the stored entries are copied into the beans
                                    // before the array is reset: each stored Key is matched
                                    // against every bean's FldGuid. Stored {Key:"g1",Value:"x"}
                                    // gives the bean with FldGuid "g1" the value "x", which
                                    // addView then puts into the new entry and the row displays.
                                    JSONArray rentInfoArryay = rentData.optJSONArray("FormValues");
                                    if (rentInfoArryay != null && rentInfoArryay.length() > 0) {
                                        for (int i = 0; i < rentInfoArryay.length(); i++) {
                                            for (int j = 0; j < rentFormBean.size(); j++) {
                                                if (rentInfoArryay.optJSONObject(i).optString("Key").equals(rentFormBean.get(j).getFldGuid())) {
                                                    rentFormBean.get(j).setValue(rentInfoArryay.optJSONObject(i).optString("Value"));
                                                }
                                            }
                                        }
                                    }
                                    // A fresh array is needed because addView appends to whatever
                                    // FormValues holds; reusing the stored one would leave the old
                                    // entries next to the new ones.
                                    JSONArray array = new JSONArray();
                                    try {
                                        rentData.put("FormValues", array);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Rows are built in server order, each appending one FormValues
                                // entry. Lookups elsewhere still match on Key rather than on
                                // position.
                                for (int i = 0; i < rentFormBean.size(); i++) {
                                    addView(rentFormBean.get(i));
                                }
                            }
                        } else if (result_code.equals("4001")) {
                            //重新获取token 重新判断
                            TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                                @Override
                                public void onReqSuccess(String result_code, String result_msg, String result_data) {
                                    if (result_code.equals("0")) {
                                        getForms(gameId);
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
                        } else if (result_code.equals("4002")) {
                            //进入实名认证页
                            Intent intent = new Intent();
                            intent.setClass(context, RealNameAuthenticationActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShort(context, result_msg);
                        }
                        // The loading state is dismissed after every reply code, including after
                        // the login or authentication screen has been started.
                        dimissLoading();
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        dimissLoading();
                    }
                });
    }


    /**
     * 根据游戏Id查询商品表单
     *
     * @param gameId 游戏id
     */
    private void getShopType(String gameId) {
        // Same flow as getForms for product attributes, except that no GameOtherId is sent and
        // rows go into mllAttribute.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("GameId", gameId);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO,
                UrlModel.AJAX_SHOP_GET_SHOP_ATTRIBUTE_TYPE, map, new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String result_code, String result_msg, String result_data) {
                        if (result_code.equals("0")) {
                            // An empty list leaves mllAttribute and the Attributes array
                            // untouched.
                            rentShopFormBean = GsonUtils.get().toList(result_data, GameShopFormBean.class);
                            if (rentShopFormBean.size() > 0) {
                                if (mllAttribute.getChildCount() != 0) {
                                    mllAttribute.removeAllViews();
                                }
                                // A new listing starts with an empty Attributes array, which
                                // addAttributeTextView fills with one entry per attribute.
                                if (!isEditText) {
                                    JSONArray array = new JSONArray();
                                    try {
                                        rentData.put("Attributes", array);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // In edit mode the stored values are read from the
                                    // "AppAttributes" key and matched by Key against each bean's
                                    // ID; the matching bean takes the stored Value. Attributes is
                                    // then reset and rebuilt from the beans.
                                    JSONArray rentInfoArryay = rentData.optJSONArray("AppAttributes");
                                    if (rentInfoArryay != null && rentInfoArryay.length() > 0) {
                                        for (int i = 0; i < rentInfoArryay.length(); i++) {
                                            for (int j = 0; j < rentShopFormBean.size(); j++) {
                                                if (rentInfoArryay.optJSONObject(i).optString("Key").equals(rentShopFormBean.get(j).getID())) {
                                                    rentShopFormBean.get(j).setValue(rentInfoArryay.optJSONObject(i).optString("Value"));
                                                }
                                            }
                                        }
                                    }
                                    JSONArray array = new JSONArray();
                                    try {
                                        rentData.put("Attributes", array);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Each call appends one Attributes entry and one row, so
                                // Attributes ends with exactly one entry per attribute in the
                                // server list.
                                for (int i = 0; i < rentShopFormBean.size(); i++) {
                                    addAttributeTextView(rentShopFormBean.get(i));
                                }
                            }
                        } else if (result_code.equals("4001")) {
                            //重新获取token 重新判断
                            TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                                @Override
                                public void onReqSuccess(String result_code, String result_msg, String result_data) {
                                    if (result_code.equals("0")) {
                                        getShopType(gameId);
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
                        } else if (result_code.equals("4002")) {
                            //进入实名认证页
                            Intent intent = new Intent();
                            intent.setClass(context, RealNameAuthenticationActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShort(context, result_msg);
                        }
                        dimissLoading();
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        dimissLoading();
                    }
                });
    }

    /**
     * 根据游戏id查询游戏优惠
     *
     * @param gameId 游戏id
     */
    private void getGameAvtivity(String gameId) {
        // Fetches the game's rental offers. The activity row is shown only when at least one offer
        // comes back.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("GameId", gameId);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO,
                UrlModel.AJAX_SHOP_GET_GAME_ACTIVITY, map, new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String result_code, String result_msg, String result_data) {
                        if (result_code.equals("0")) {
                            rentActivityBean = GsonUtils.get().toList(result_data, GameGetActivityBean.class);
                            if (rentActivityBean.size() > 0) {
                                mLlActivity.setVisibility(View.VISIBLE);
                            } else {
                                mLlActivity.setVisibility(View.GONE);
                            }
                            // For a new listing Activitys becomes an empty array; the activity row
                            // builds its entries on first click.
                            if (!isEditText) {
                                JSONArray array = new JSONArray();
                                try {
                                    rentData.put("Activitys", array);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                //编辑数据进来  判断数据里的的优惠
                                JSONArray records = rentData.optJSONArray("Activitys");
                                // In edit mode a selectable array is built from enabled offers
                                // only, each starting unselected. BuyCount 3 and AddCount 1 give
                                // the title "租3送1". Disabled offers are skipped, so this array can
                                // be shorter than rentActivityBean.
                                JSONArray array = new JSONArray();
                                try {
                                    if (rentActivityBean.size() > 0) {
                                        for (int i = 0; i < rentActivityBean.size(); i++) {
                                            JSONObject jsonObject = new JSONObject();
                                            if (rentActivityBean.get(i).isEnabled()) {
                                                String title = String.format("租%s送%s", rentActivityBean.get(i).getBuyCount(), rentActivityBean.get(i).getAddCount());
                                                jsonObject.put("isSelect", false);  // 是否选择 true 选择
                                                jsonObject.put("title", title);  // 商品优惠描述
                                                jsonObject.put("AddCount", rentActivityBean.get(i).getAddCount());  //送多少
                                                jsonObject.put("BuyCount", rentActivityBean.get(i).getBuyCount());  //租多少
                                                jsonObject.put("Id", rentActivityBean.get(i).getID());  //优惠的id
                                                array.put(jsonObject);
                                            }
                                        }
                                        // Each stored record marks every entry with the same
                                        // BuyCount and AddCount as selected, and that entry's
                                        // title is appended after a "/". Matching is by the two
                                        // counts, not by Id.
                                        if (records != null && records.length() != 0) {
                                            String title = "";
                                            for (int i = 0; i < records.length(); i++) {
                                                for (int j = 0; j < array.length(); j++) {
                                                    if (records.optJSONObject(i).optString("BuyCount").equals(array.optJSONObject(j).optString("BuyCount"))
                                                            && records.optJSONObject(i).optString("AddCount").equals(array.optJSONObject(j).optString("AddCount"))) {
                                                        array.optJSONObject(j).put("isSelect", true);
                                                        try {
                                                            records.optJSONObject(i).put("Id", rentActivityBean.get(j).getID());
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                        title = title + "/" + array.optJSONObject(j).optString("title");
                                                    }
                                                }
                                            }
                                            // Drops the leading "/": "/租3送1/租5送2" becomes
                                            // "租3送1/租5送2". With no match the label is set to "".
                                            String substring = "";
                                            if (!TextUtils.isEmpty(title)) {
                                                substring = title.substring(1);
                                            }
                                            mTvActivityInput.setText(substring);
                                            // Activitys is replaced by the rebuilt array, so the
                                            // picker opens with the selection computed here. When
                                            // the server returns no offers, the passed Activitys
                                            // array stays as it came.
                                            rentData.put("Activitys", array);
                                        } else {
                                            rentData.put("Activitys", array);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (result_code.equals("4001")) {
                            //重新获取token 重新判断
                            TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                                @Override
                                public void onReqSuccess(String result_code, String result_msg, String result_data) {
                                    if (result_code.equals("0")) {
                                        getGameAvtivity(gameId);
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
                        } else if (result_code.equals("4002")) {
                            //进入实名认证页
                            Intent intent = new Intent();
                            intent.setClass(context, RealNameAuthenticationActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShort(context, result_msg);
                        }
                        dimissLoading();
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        dimissLoading();
                    }
                });
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Looks up the views of activity_rent_publish_account; every other method relies on these
        // fields being set, so this must run before initEvent and before any fetch.
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvMore = (ImageView) findViewById(R.id.iv_more);
        mLlAccount = (LinearLayout) findViewById(R.id.ll_account);
        mLlOption = (LinearLayout) findViewById(R.id.ll_option);
        mLlActivity = (LinearLayout) findViewById(R.id.ll_activity);
        mLlContact = (LinearLayout) findViewById(R.id.ll_contact);
        mTvDoNext = (TextView) findViewById(R.id.tv_do_next);
        mEtAccountInput = (EditText) findViewById(R.id.et_account_input);
        mIvAccountClear = (ImageView) findViewById(R.id.iv_account_clear);
        mEtPwdInput = (EditText) findViewById(R.id.et_pwd_input);
        mIvPwdClear = (ImageView) findViewById(R.id.iv_pwd_clear);
        mEtPwdAgainInput = (EditText) findViewById(R.id.et_pwd_again_input);
        mIvPwdAgainClear = (ImageView) findViewById(R.id.iv_pwd_again_clear);
        mllAttribute = (LinearLayout) findViewById(R.id.ll_attribute);
        mEtPhoneInput = (EditText) findViewById(R.id.et_phone_input);
        mIvPhoneClear = (ImageView) findViewById(R.id.iv_phone_clear);
        mEtQqInput = (EditText) findViewById(R.id.et_qq_input);
        mIvQqClear = (ImageView) findViewById(R.id.iv_qq_clear);
        mTvActivityInput = (TextView) findViewById(R.id.tv_activity_input);
        tvRoute = findViewById(R.id.tv_route);
        tvReSelect = findViewById(R.id.tv_re_select);
        // Re-select first calls AppManager's finishFindPwdActivity and then finishes this screen.
        tvReSelect.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AppManager.getAppManager().finishFindPwdActivity();
                finish();
            }
        });
    }

    /**
     * 控件监听事件
     */
    private void initEvent() {
        // 清空QQ
        mIvQqClear.setOnClickListener(new NoDoubleClickListener() {
            // Each clear icon empties its box with setText(""). This fires that box's TextWatcher,
            // which hides the icon again and reruns judgeBtn.
            @Override
            protected void onNoDoubleClick(View v) {
                mEtQqInput.setText("");
            }
        });
        // 清空密码
        mIvPwdClear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mEtPwdInput.setText("");
            }
        });
        // 清空确认密码
        mIvPwdAgainClear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mEtPwdAgainInput.setText("");
            }
        });
        // 清空联系电话
        mIvPhoneClear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mEtPhoneInput.setText("");
            }
        });
        // 清空游戏账号
        mIvAccountClear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mEtAccountInput.setText("");
            }
        });
        // 返回上一页
        mIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Back only finishes the screen; nothing in rentData is sent anywhere.
                finish();
            }
        });
        // 下一步
        mTvDoNext.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Captured before validation. The required-field check below reads Value from
                // these entries, which the row TextWatchers and pickers keep up to date.
                JSONArray rentArray = rentData.optJSONArray("FormValues");
                // 赋值数据---------------------------- 查询Tag 地址
                JSONArray rentAttyArray = rentData.optJSONArray("Attributes");
                // For typed attributes (types 1 and 2) the current trimmed text is copied from the
                // row found by its tag, which addAttributeTextView set to the same ID as Key. This
                // strips surrounding spaces that the TextWatcher stored, and any lowercase "id"
                // key is removed.
                if (rentAttyArray != null && rentAttyArray.length() > 0) {
                    for (int i = 0; i < rentAttyArray.length(); i++) {
                        int type = rentAttyArray.optJSONObject(i).optInt("type");
                        switch (type) {
                            case 1:
                            case 2:
                                String string = rentAttyArray.optJSONObject(i).optString("Key");
                                View childAt = mllAttribute.findViewWithTag(string);
                                EditText et_input = childAt.findViewById(R.id.et_input);
                                String trim = et_input.getText().toString().trim();
                                try {
                                    rentAttyArray.optJSONObject(i).put("Value", trim);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (rentAttyArray.optJSONObject(i).has("id")) {
                                    rentAttyArray.optJSONObject(i).remove("id");
                                }
                                break;
                        }
                    }
                }

                // Checks run in a fixed order and only the first failure is reported: account,
                // password, confirmation, equal passwords, phone, QQ.
                String account = mEtAccountInput.getText().toString().trim();
                String pwd = mEtPwdInput.getText().toString().trim();
                String agaPwd = mEtPwdAgainInput.getText().toString().trim();
                String phone = mEtPhoneInput.getText().toString().trim();
                String qq = mEtQqInput.getText().toString().trim();
                if (account.length() < 1) {
                    ToastUtil.showShort(context, "请输入正确的游戏帐号");
                } else if (pwd.length() < 1) {
                    ToastUtil.showShort(context, "请输入正确的游戏密码");
                } else if (agaPwd.length() < 1) {
                    ToastUtil.showShort(context, "请输入正确的游戏确认密码");
                } else if (!pwd.equals(agaPwd)) {
                    ToastUtil.showShort(context, "请确保两次输入密码一致");
                } else {
                    //电话判断
                    if (phone.length() <= 10 || phone.length() >= 21) {
                        ToastUtil.showShort(context, "联系电话格式不正确");
                    } else if (!phone.startsWith("0") && !phone.startsWith("1")) {
                        ToastUtil.showShort(context, "联系电话格式不正确");
                    } else {
                        // QQ must have 5 to 15 characters: lengths 4 and 16 are rejected, 5 and 15
                        // accepted.
                        if (qq.length() <= 4 || qq.length() >= 16) {
                            ToastUtil.showShort(context, "联系QQ格式不正确");
                        } else {
                            // Account, password and contact values are written to rentData only
                            // after every format check above has passed.
                            try {
                                rentData.put("GameAccount", account);
                                rentData.put("GamePassword", pwd);
                                rentData.put("Phone", phone);
                                rentData.put("QQ", qq);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Every required FormValues entry with an empty Value stops the click
                            // with a message chosen by type: types 3 and 18 ask for an upload, 4
                            // and 5 for a choice, and the other listed types for input. Types not
                            // listed pass silently.
                            if (rentArray != null && rentArray.length() > 0) {
                                for (int i = 0; i < rentArray.length(); i++) {
                                    if (rentArray.optJSONObject(i).optBoolean("isMust")) { // 如果是必填项
                                        if (TextUtils.isEmpty(rentArray.optJSONObject(i).optString("Value"))) { // 如果值判定为空
                                            switch (rentArray.optJSONObject(i).optInt("type")) {
                                                case 1:
                                                case 2:
                                                case 6:
                                                case 7:
                                                case 8:
                                                case 9:
                                                case 10:
                                                case 11:
                                                case 12:
                                                case 13:
                                                case 14:
                                                case 15:
                                                case 16:
                                                case 17:
                                                case 19:
                                                case 20:
                                                case 21:
                                                case 22:
                                                case 23:
                                                case 24:
                                                    ToastUtil.showShort(context, "请输入" + rentArray.optJSONObject(i).optString("title"));
                                                    return;
                                                case 3:
                                                case 18:
                                                    ToastUtil.showShort(context, "请上传" + rentArray.optJSONObject(i).optString("title"));
                                                    return;
                                                case 4:
                                                case 5:
                                                    ToastUtil.showShort(context, "请选择" + rentArray.optJSONObject(i).optString("title"));
                                                    return;
                                            }
                                        }
                                    }
                                }
                            }

                            // Every attribute with an empty Value stops the click. Types 0 and 3
                            // ask for a choice and 1 and 2 for input; type 4 entries are not
                            // caught here, although judgeBtn already counts them.
                            if (rentAttyArray != null && rentAttyArray.length() > 0) {
                                for (int i = 0; i < rentAttyArray.length(); i++) {
                                    if (TextUtils.isEmpty(rentAttyArray.optJSONObject(i).optString("Value"))) {
                                        switch (rentAttyArray.optJSONObject(i).optInt("type")) {
                                            case 0:
                                            case 3:
                                                ToastUtil.showShort(context, "请选择" + rentAttyArray.optJSONObject(i).optString("title"));
                                                return;
                                            case 1:
                                            case 2:
                                                ToastUtil.showShort(context, "请输入" + rentAttyArray.optJSONObject(i).optString("title"));
                                                return;
                                        }
                                    }
                                }
                            }

                            // Editing goes straight on with the payload, the edit flag and the
                            // route text; a new listing first runs isRePublish, which opens the
                            // same screen only if the account is not already published.
                            if (isEditText) {
                                Intent intent = new Intent();
                                intent.setClass(context, RentPublishRentActivity.class);
                                intent.putExtra("rentData", rentData.toString());
                                intent.putExtra("isEditText", isEditText);
                                intent.putExtra("gameInfoLink", gameInfoLink);
                                startActivity(intent);
                            } else {
                                // 判断是否可以发布账号
                                isRePublish();
                            }
                        }
                    }
                }
            }
        });
        // 选择活动
        mLlActivity.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // When Activitys already holds entries, that same array is reused so earlier
                // isSelect flags survive, and each entry gets a "show" key copied from its title.
                // Otherwise a new array is built from the enabled offers and stored before the
                // popup opens.
                JSONArray array = new JSONArray();
                JSONArray records = rentData.optJSONArray("Activitys");
                if (records != null && rentData.optJSONArray("Activitys").length() != 0) {
                    array = rentData.optJSONArray("Activitys");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                array.optJSONObject(i).put("show", array.optJSONObject(i).optString("title"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    try {
                        for (int i = 0; i < rentActivityBean.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            if (rentActivityBean.get(i).isEnabled()) {
                                String title = String.format("租%s送%s", rentActivityBean.get(i).getBuyCount(), rentActivityBean.get(i).getAddCount());
                                jsonObject.put("isSelect", false);  // 是否选择 true 选择
                                jsonObject.put("title", title);  // 商品优惠描述
                                jsonObject.put("show", title);  // 商品优惠描述
                                jsonObject.put("AddCount", rentActivityBean.get(i).getAddCount());  //送多少
                                jsonObject.put("BuyCount", rentActivityBean.get(i).getBuyCount());  //租多少
                                jsonObject.put("Id", rentActivityBean.get(i).getID());  //优惠的id
                                array.put(jsonObject);
                            }
                        }
                        rentData.put("Activitys", array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Uses the four-argument popDialog, which creates a PopMoreSelectionWindow and
                // shows it at the bottom before setData is chained on the returned window.
                popDialog(v, "优惠活动", "(可多选)", 1).setData(array, 1, new PopMoreSelectionWindow.OnClick() {
                    @Override
                    public void sureOnClick(JSONArray array) {
                        // Selected titles are joined with "/" and the leading one is cut: picks
                        // "租3送1" and "租5送2" give "租3送1/租5送2". The returned array becomes Activitys
                        // whether or not anything was picked, and the label may end up empty.
                        String title = "";
                        try {
                            if (array != null && array.length() != 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    if (array.optJSONObject(i).optBoolean("isSelect")) {
                                        title = title + "/" + array.optJSONObject(i).optString("title");
                                    }
                                }
                                if (title.length() > 0) { // 截取掉第一个 "/"
                                    title = title.substring(1);
                                }
                                rentData.put("Activitys", array);
                            } else {
                                rentData.put("Activitys", array);
                            }
                        } catch (JSONException e) {
                            e.getStackTrace();
                        }
                        mTvActivityInput.setText(title);
                    }
                });
            }
        });
        // 游戏账号输入框
        mEtAccountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the clear icon only while the box has text. judgeBtn reruns on every
                // change, because these three fields feed judgeAccount.
                if (editable.toString().length() > 0) {
                    mIvAccountClear.setVisibility(View.VISIBLE);
                } else {
                    mIvAccountClear.setVisibility(View.GONE);
                }
                judgeBtn();
            }
        });
        // 游戏密码输入框
        mEtPwdInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    mIvPwdClear.setVisibility(View.VISIBLE);
                } else {
                    mIvPwdClear.setVisibility(View.GONE);
                }
                judgeBtn();
            }
        });
        // 游戏确认密码输入框
        mEtPwdAgainInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    mIvPwdAgainClear.setVisibility(View.VISIBLE);
                } else {
                    mIvPwdAgainClear.setVisibility(View.GONE);
                }
                judgeBtn();
            }
        });
        // 电话输入框
        mEtPhoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    mIvPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    mIvPhoneClear.setVisibility(View.GONE);
                }
                judgeBtn();
            }
        });
        // QQ输入框
        mEtQqInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    mIvQqClear.setVisibility(View.VISIBLE);
                } else {
                    mIvQqClear.setVisibility(View.GONE);
                }
                judgeBtn();
            }
        });

    }

    /**
     * 判断商品是否能发布
     */
    private void isRePublish() {
        // Asks the server whether this GameAccount is already published for GameId. Both values
        // were written to rentData by the next click just before this call.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("GameAccount", rentData.optString("GameAccount"));
        map.put("GameId", rentData.optString("GameId"));
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO,
                UrlModel.AJAX_SHOP_IS_ACCOUNT_RE_PUBLISH, map, new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String result_code, String result_msg, String result_data) {
                        if (result_code.equals("0")) {
                            // Boolean.parseBoolean returns true only for "true" in any letter
                            // case. So "true" blocks with a toast and keeps the user here, while
                            // "false" or any other text opens RentPublishRentActivity.
                            if (Boolean.parseBoolean(result_data)) {
                                ToastUtil.showShort(context, "该商品已发布,请不要重复发布");
                            } else {
                                //设置发布帐号游戏数据
                                Intent intent = new Intent();
                                intent.setClass(context, RentPublishRentActivity.class);
                                intent.putExtra("rentData", rentData.toString());
                                intent.putExtra("isEditText", isEditText);
                                intent.putExtra("gameInfoLink", gameInfoLink);
                                startActivity(intent);
                            }
                        } else if (result_code.equals("4001")) {
                            //重新获取token 重新判断
                            TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                                @Override
                                public void onReqSuccess(String result_code, String result_msg, String result_data) {
                                    if (result_code.equals("0")) {
                                        // After a successful token refresh the check is repeated
                                        // with the same rentData, so nothing needs to be filled in
                                        // again.
                                        isRePublish();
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
                        } else if (result_code.equals("4002")) {
                            //进入实名认证页
                            Intent intent = new Intent();
                            intent.setClass(context, RealNameAuthenticationActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShort(context, result_msg);
                        }
                        dimissLoading();
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        // Unlike the fetches, a failed check also shows the error text, because
                        // the user pressed the button and is waiting for the next screen.
                        dimissLoading();
                        ToastUtil.showShort(context, errorMsg);
                    }
                });
    }

    /**
     * 弹框设置
     */
    private PopMoreSelectionWindow popDialog(View v, String title, String moreTitle, int sale) {
        // The window is shown before it is returned, so callers chain setData on a visible window.
        // The sale value goes to the constructor, and setData receives its mode again separately.
        PopMoreSelectionWindow popSelectionWindow = new PopMoreSelectionWindow(context, sale);
        popSelectionWindow.setTitle(title);
        popSelectionWindow.setMoreTitle(moreTitle);
        popSelectionWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        return popSelectionWindow;
    }

    /**
     * 弹框设置
     */
    private PopSelectionWindow popDialog(View v, String title, String moreTitle) {
        // Variant without a mode argument, creating a PopSelectionWindow; only the type 4
        // attribute row uses it.
        PopSelectionWindow popSelectionWindow = new PopSelectionWindow(context);
        popSelectionWindow.setTitle(title);
        popSelectionWindow.setMoreTitle(moreTitle);
        popSelectionWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        return popSelectionWindow;
    }

    /**
     * 根据表单类型渲染界面
     *
     * @param gameFormsBean
     */
    private void addView(GameGetFormsBean gameFormsBean) {
        // Builds the FormValues entry for one field. Stored Value loses every occurrence of the
        // unit text: value "100级" with unit "级" becomes "100". An empty unit leaves the value as
        // it is.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isMust", gameFormsBean.isFldRequire());
            jsonObject.put("Key", gameFormsBean.getFldGuid());
            jsonObject.put("type", gameFormsBean.getFldType());
            jsonObject.put("title", gameFormsBean.getFldName());
            jsonObject.put("Value", gameFormsBean.getValue().replace(gameFormsBean.getUnit(), ""));
            jsonObject.put("Id", "");
            // The entry is appended before the row exists, so the row's TextWatcher, picker and
            // upload code can find it by Key. getForms puts the fresh array in place before
            // calling here.
            rentData.optJSONArray("FormValues").put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Types 3 and 18 get an image grid, 4 and 5 a picker row, 22 an input row from
        // addInputAddView, and the other listed types a text row. A type outside the switch still
        // gets its FormValues entry but no row.
        switch (gameFormsBean.getFldType()) {
            case 1:
                addTextView(gameFormsBean);
                break;
            case 2:
                addTextView(gameFormsBean);
                break;
            case 3:
                addUplaodView(gameFormsBean);
                break;
            case 4:
                addTextNoInputView(gameFormsBean);
                break;
            case 5:
                addTextNoInputView(gameFormsBean);
                break;
            case 6:
                addTextView(gameFormsBean);
                break;
            case 7:
                addTextView(gameFormsBean);
                break;
            case 8:
                addTextView(gameFormsBean);
                break;
            case 9:
                addTextView(gameFormsBean);
                break;
            case 10:
                addTextView(gameFormsBean);
                break;
            case 11:
                addTextView(gameFormsBean);
                break;
            case 12:
                addTextView(gameFormsBean);
                break;
            case 13:
                addTextView(gameFormsBean);
                break;
            case 14:
                addTextView(gameFormsBean);
                break;
            case 15:
                addTextView(gameFormsBean);
                break;
            case 16:
                addTextView(gameFormsBean);
                break;
            case 17:
                addTextView(gameFormsBean);
                break;
            case 18:
                addUplaodView(gameFormsBean);
                break;
            case 19:
                addTextView(gameFormsBean);
                break;
            case 20:
                addTextView(gameFormsBean);
                break;
            case 21:
                addTextView(gameFormsBean);
                break;
            case 22:
                addInputAddView(gameFormsBean);
                break;
            case 23:
                addTextView(gameFormsBean);
                break;
            case 24:
                addTextView(gameFormsBean);
                break;
        }
        // Rerun after each field, so the button tracks the required entries as they are added,
        // including edit-mode values already present in the new entry.
        judgeBtn();
    }

    /**
     * 添加商品属性
     *
     * @param shopAttributes
     */
    private void addAttributeTextView(GameShopFormBean shopAttributes) {

        // Form types 0, 3 and 4 use the no-input layout with a TextView, and the others use the
        // text layout with an EditText. Exactly one of input and tvInput is set, and later code
        // picks by the same types.
        LinearLayout layout;
        EditText input;
        TextView tvInput;
        if (shopAttributes.getFormType() == 0 || shopAttributes.getFormType() == 3 || shopAttributes.getFormType() == 4) {
            layout = (LinearLayout) View.inflate(context, R.layout.view_rent_publish_text_no_input, null);
            tvInput = layout.findViewById(R.id.et_input);
            input = null;
        } else {
            layout = (LinearLayout) View.inflate(context, R.layout.view_rent_publish_text, null);
            input = layout.findViewById(R.id.et_input);
            tvInput = null;
        }


        TextView tvMust = layout.findViewById(R.id.tv_must);
        TextView tvTitle = layout.findViewById(R.id.tv_title);
        ImageView ivClear = layout.findViewById(R.id.iv_clear);
        TextView tvUnit = layout.findViewById(R.id.tv_unit);
        ImageView ivTip = layout.findViewById(R.id.iv_default_tip_icon);
        ImageView ivArrow = layout.findViewById(R.id.iv_login_arrow_right);

        // Every attribute entry gets isMust true. judgeAttributes therefore needs every attribute
        // to hold a value, not only some.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isMust", true);
            jsonObject.put("Key", shopAttributes.getID());
            jsonObject.put("title", shopAttributes.getTypeName());
            jsonObject.put("type", shopAttributes.getFormType());
            jsonObject.put("unit", shopAttributes.getUnit());
            jsonObject.put("Value", shopAttributes.getValue());
            // For picker types in edit mode, the stored Value is first matched against option
            // names to find its Id. If no name matches, it is treated as an option ID: Value "12"
            // with an option of ID "12" named "Gold" becomes Value "Gold", Id "12".
            if (isEditText) {
                if (shopAttributes.getFormType() == 0 || shopAttributes.getFormType() == 3 || shopAttributes.getFormType() == 4) {
                    // 先按名称匹配，匹配不到再按id匹配
                    int count = 0;
                    for (int i = 0; i < shopAttributes.getShopAttributeTypeValues().size(); i++) {
                        if (shopAttributes.getValue().equals(shopAttributes.getShopAttributeTypeValues().get(i).getTypeName())) {
                            jsonObject.put("Id", shopAttributes.getShopAttributeTypeValues().get(i).getID());
                            count++;
                        }
                    }
                    if (count == 0) {
                        for (int i = 0; i < shopAttributes.getShopAttributeTypeValues().size(); i++) {
                            if (shopAttributes.getValue().equals(shopAttributes.getShopAttributeTypeValues().get(i).getID())) {
                                jsonObject.put("Value", shopAttributes.getShopAttributeTypeValues().get(i).getTypeName());
                                jsonObject.put("Id", shopAttributes.getShopAttributeTypeValues().get(i).getID());
                            }
                        }
                    }
                }
                // 回显已填写的内容
                String value = shopAttributes.getValue();
                if (shopAttributes.getFormType() == 0 || shopAttributes.getFormType() == 3 || shopAttributes.getFormType() == 4) {
                    if (TextUtils.isEmpty(shopAttributes.getUnit())) {
                        tvUnit.setVisibility(View.GONE);
                        // Type 4 values stored with "、" between choices are shown with commas, the
                        // same separator the type 4 picker writes back.
                        if (shopAttributes.getFormType() == 4 && value.contains("、")) {
                            value = value.replaceAll("、", ",");
                        }
                        // The unit label is hidden when there is no unit; otherwise the unit text
                        // is cut from the displayed value and shown beside it.
                        tvInput.setText(value);
                    } else {
                        tvUnit.setVisibility(View.VISIBLE);
                        tvUnit.setText(shopAttributes.getUnit());
                        tvInput.setText(value.replace(shopAttributes.getUnit(), ""));
                    }
                } else {
                    if (TextUtils.isEmpty(shopAttributes.getUnit())) {
                        tvUnit.setVisibility(View.GONE);
                        input.setText(value);
                    } else {
                        tvUnit.setVisibility(View.VISIBLE);
                        tvUnit.setText(shopAttributes.getUnit());
                        input.setText(value.replace(shopAttributes.getUnit(), ""));
                    }
                }
            } else {
                // A new listing starts with an empty Id; the pickers fill it once a choice is
                // made.
                jsonObject.put("Id", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The entry is appended even if a put above failed, so Attributes still gets exactly one
        // entry per attribute.
        rentData.optJSONArray("Attributes").put(jsonObject);

        // The tag is the attribute ID, equal to the entry's Key. The next button uses it to find
        // this row's EditText.
        layout.setTag(shopAttributes.getID());
        tvMust.setVisibility(View.VISIBLE);
        tvTitle.setText(shopAttributes.getTypeName());
        switch (shopAttributes.getFormType()) {
            case 0:
            case 3:
                // Types 0 and 3 are single-choice pickers. The hint is only set for new listings,
                // because edit mode already shows the stored text.
                if (!isEditText) {
                    tvInput.setHint("请选择");
                }
                ivArrow.setVisibility(View.VISIBLE);
                layout.setClickable(true);
                if (!TextUtils.isEmpty(shopAttributes.getDescribeInfo())) {
                    ivTip.setVisibility(View.VISIBLE);
                } else {
                    ivTip.setVisibility(View.GONE);
                }
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the option list built below is handed to the popup; listColors and
                        // listTitles do not reach it.
                        List<Integer> listColors = new ArrayList<Integer>();
                        List<String> listTitles = new ArrayList<String>();
                        for (int i = 0; i < shopAttributes.getShopAttributeTypeValues().size(); i++) {
                            int color = R.color.color_text_3;
                            listColors.add(color);
                            listTitles.add(shopAttributes.getShopAttributeTypeValues().get(i).getTypeName());
                        }
                        // The current choice is looked up in Attributes by Key at click time, so
                        // reopening the picker pre-selects whatever was chosen last.
                        JSONArray jsonArray = new JSONArray();
                        JSONArray rentAttyArray = rentData.optJSONArray("Attributes");
                        String value = "";
                        if (rentAttyArray.length() > 0) {
                            for (int i = 0; i < rentAttyArray.length(); i++) {
                                if (shopAttributes.getID().equals(rentAttyArray.optJSONObject(i).optString("Key"))) {
                                    value = rentAttyArray.optJSONObject(i).optString("Value");
                                }
                            }
                        }
                        try {
                            for (int i = 0; i < shopAttributes.getShopAttributeTypeValues().size(); i++) {
                                JSONObject itemObject = new JSONObject();
                                String show = shopAttributes.getShopAttributeTypeValues().get(i).getTypeName();
                                String id = String.valueOf(shopAttributes.getShopAttributeTypeValues().get(i).getID());
                                itemObject.put("show", show);
                                itemObject.put("id", id);
                                itemObject.put("key", shopAttributes.getID());
                                // An option is pre-selected when its name equals the stored Value
                                // exactly, which is why edit mode converts IDs to names above.
                                if (value.equals(show)) {
                                    itemObject.put("isSelect", true);
                                } else {
                                    itemObject.put("isSelect", false);
                                }
                                itemObject.put("isMust", true);
                                itemObject.put("title", shopAttributes.getTypeName());
                                itemObject.put("type", shopAttributes.getFormType());
                                jsonObject.put("unit", shopAttributes.getUnit());
                                jsonArray.put(itemObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // On confirm, the last entry flagged isSelect wins. Its name and ID go
                        // into the Attributes entry with the same Key, and the row text updates.
                        // If nothing is selected, result stays an empty object without "id" and
                        // nothing changes.
                        popDialog(layout, shopAttributes.getTypeName(), "", 2).setData(jsonArray, 2, new PopMoreSelectionWindow.OnClick() {
                            @Override
                            public void sureOnClick(JSONArray jsonArray) {
                                try {
                                    if (jsonArray.length() > 0) {
                                        JSONObject result = new JSONObject();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            if (jsonArray.optJSONObject(i).optBoolean("isSelect")) {
                                                result = jsonArray.optJSONObject(i);
                                            }
                                        }
                                        if (result != null && result.has("id")) {
                                            for (int i = 0; i < rentAttyArray.length(); i++) {
                                                if (rentAttyArray.optJSONObject(i).optString("Key").equals(result.optString("key"))) {
                                                    rentAttyArray.optJSONObject(i).put("Value", result.optString("show"));
                                                    rentAttyArray.optJSONObject(i).put("Id", result.optString("id"));
                                                    //修改内容
                                                    tvInput.setText(result.optString("show"));
                                                }
                                            }
                                        }
                                    }
                                    // Attributes is put back under the same key, and judgeBtn
                                    // reruns so the button reflects the new choice.
                                    rentData.put("Attributes", rentAttyArray);
                                    judgeBtn();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
                break;
            case 1:
                // Type 1 is numeric input limited to 100 characters. The hint uses DescribeInfo
                // when present and a generic prompt otherwise, and only for new listings.
                if (!isEditText) {
                    if (TextUtils.isEmpty(shopAttributes.getDescribeInfo())) {
                        input.setHint("请输入");
                    } else {
                        input.setHint(shopAttributes.getDescribeInfo());
                    }
                }
                ivTip.setVisibility(View.GONE);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                layout.setClickable(false);
                ImageView finalIvClear = ivClear;
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The untrimmed text goes into Value on every change; the next button
                        // trims it again for types 1 and 2 before validating.
                        String trim = editable.toString();
                        if (trim.length() > 0) {
                            finalIvClear.setVisibility(View.VISIBLE);
                        } else {
                            finalIvClear.setVisibility(View.GONE);
                        }
                        JSONArray rentArray = rentData.optJSONArray("Attributes");
                        for (int i = 0; i < rentArray.length(); i++) {
                            if (rentArray.optJSONObject(i).optString("Key").equals(shopAttributes.getID())) {
                                try {
                                    rentArray.optJSONObject(i).put("Value", trim);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        judgeBtn();
                    }
                });
                break;
            case 2:
                // Type 2 is free input. When StringUtil.isNumeric accepts the unit, the unit is
                // used as the maximum length: unit "20" allows at most 20 characters, and the
                // label is hidden below.
                if (!isEditText) {
                    if (TextUtils.isEmpty(shopAttributes.getDescribeInfo())) {
                        input.setHint("请输入");
                    } else {
                        input.setHint(shopAttributes.getDescribeInfo());
                    }
                }
                ivTip.setVisibility(View.GONE);
                ivArrow.setVisibility(View.GONE);
                if (StringUtil.isNumeric(shopAttributes.getUnit())) {
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                    input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(shopAttributes.getUnit()))});
                }
                layout.setClickable(false);
                ImageView finalIvClear1 = ivClear;
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String trim = editable.toString();
                        if (trim.length() > 0) {
                            finalIvClear1.setVisibility(View.VISIBLE);
                        } else {
                            finalIvClear1.setVisibility(View.GONE);
                        }
                        JSONArray rentArray = rentData.optJSONArray("Attributes");
                        for (int i = 0; i < rentArray.length(); i++) {
                            if (rentArray.optJSONObject(i).optString("Key").equals(shopAttributes.getID())) {
                                try {
                                    rentArray.optJSONObject(i).put("Value", trim);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        judgeBtn();
                    }
                });
                break;
            case 4:
                // Type 4 is a multiple-choice picker. It uses the three-argument popDialog, so the
                // PopSelectionWindow does the selecting.
                if (!isEditText) {
                    tvInput.setHint("请选择");
                }
                ivArrow.setVisibility(View.VISIBLE);
                layout.setClickable(true);
                if (!TextUtils.isEmpty(shopAttributes.getDescribeInfo())) {
                    ivTip.setVisibility(View.VISIBLE);
                } else {
                    ivTip.setVisibility(View.GONE);
                }
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Integer> listColors = new ArrayList<Integer>();
                        List<String> listTitles = new ArrayList<String>();
                        for (int i = 0; i < shopAttributes.getShopAttributeTypeValues().size(); i++) {
                            int color = R.color.color_text_3;
                            listColors.add(color);
                            listTitles.add(shopAttributes.getShopAttributeTypeValues().get(i).getTypeName());
                        }
                        JSONArray jsonArray = new JSONArray();
                        JSONArray rentAttyArray = rentData.optJSONArray("Attributes");
                        String value = "";
                        if (rentAttyArray.length() > 0) {
                            for (int i = 0; i < rentAttyArray.length(); i++) {
                                if (shopAttributes.getID().equals(rentAttyArray.optJSONObject(i).optString("Key"))) {
                                    value = rentAttyArray.optJSONObject(i).optString("Value");
                                }
                            }
                        }
                        try {
                            for (int i = 0; i < shopAttributes.getShopAttributeTypeValues().size(); i++) {
                                JSONObject itemObject = new JSONObject();
                                String show = shopAttributes.getShopAttributeTypeValues().get(i).getTypeName();
                                String id = String.valueOf(shopAttributes.getShopAttributeTypeValues().get(i).getID());
                                itemObject.put("show", show);
                                itemObject.put("id", id);
                                itemObject.put("key", shopAttributes.getID());
                                // The stored Value is normalised to commas, and an option is
                                // selected if any comma-separated part equals its name: Value
                                // "A、B" becomes "A,B", and options A and B open already checked.
                                if (value.contains("、")) {
                                    value = value.replaceAll("、", ",");
                                }
                                if (value.contains(",")) {
                                    String[] split = value.split(",");
                                    if (split.length > 1) {
                                        int num = 0;
                                        for (int j = 0; j < split.length; j++) {
                                            if (split[j].equals(show)) {
                                                num++;
                                            }
                                        }
                                        if (num > 0) {
                                            itemObject.put("isSelect", true);
                                        } else {
                                            itemObject.put("isSelect", false);
                                        }
                                    } else if (split.length == 1) {
                                        if (split[0].equals(show)) {
                                            itemObject.put("isSelect", true);
                                        } else {
                                            itemObject.put("isSelect", false);
                                        }
                                    } else {
                                        itemObject.put("isSelect", false);
                                    }
                                } else {
                                    if (value.equals(show)) {
                                        itemObject.put("isSelect", true);
                                    } else {
                                        itemObject.put("isSelect", false);
                                    }
                                }
                                itemObject.put("isMust", true);
                                itemObject.put("title", shopAttributes.getTypeName());
                                itemObject.put("type", shopAttributes.getFormType());
                                jsonObject.put("unit", shopAttributes.getUnit());
                                jsonArray.put(itemObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // On confirm, every checked option is collected. Names and IDs are joined
                        // with "," into Value and Id for the matching Key: picks A(1) and B(2)
                        // give Value "A,B" and Id "1,2".
                        popDialog(layout, shopAttributes.getTypeName(), "").setData(jsonArray, 2, new PopSelectionWindow.OnClick() {
                            @Override
                            public void sureOnClick(JSONArray jsonArray) {
                                try {
                                    if (jsonArray.length() > 0) {
                                        JSONArray result = new JSONArray();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            if (jsonArray.optJSONObject(i).optBoolean("isSelect")) {
                                                result.put(jsonArray.optJSONObject(i));
                                            }
                                        }
                                        if (result.length() > 0) {
                                            String id = "";
                                            String type = "";
                                            for (int i = 0; i < rentAttyArray.length(); i++) {
                                                // The Key comes from the first selected option; all
                                                // options of this popup carry the same key, the
                                                // attribute ID.
                                                if (result.optJSONObject(0).has("key")) {
                                                    if (rentAttyArray.optJSONObject(i).optString("Key").equals(result.optJSONObject(0).optString("key"))) {
                                                        for (int j = 0; j < result.length(); j++) {
                                                            type = type + "," + result.optJSONObject(j).optString("show");
                                                            id = id + "," + result.optJSONObject(j).optString("id");
                                                        }
                                                        if (type.startsWith(",")) {
                                                            type = type.substring(1);
                                                        }
                                                        if (id.startsWith(",")) {
                                                            id = id.substring(1);
                                                        }
                                                        rentAttyArray.optJSONObject(i).put("Value", type);
                                                        rentAttyArray.optJSONObject(i).put("Id", id);
                                                        //修改内容
                                                        tvInput.setText(type);
                                                    }
                                                }
                                            }
                                        } else {
                                            // With nothing checked, the entry's Value and Id are
                                            // emptied and the row returns to its hint, so
                                            // judgeAttributes reports it as missing again.
                                            for (int i = 0; i < rentAttyArray.length(); i++) {
                                                if (shopAttributes.getID().equals(rentAttyArray.optJSONObject(i).optString("Key"))) {
                                                    rentAttyArray.optJSONObject(i).put("Value", "");
                                                    rentAttyArray.optJSONObject(i).put("Id", "");
                                                    //修改内容
                                                    tvInput.setText("");
                                                    tvInput.setHint("请选择");
                                                }
                                            }
                                        }
                                    }
                                    rentData.put("Attributes", rentAttyArray);
                                    judgeBtn();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
                break;
        }
        // The clear icon empties the row's input with setText(""), which in turn reaches the
        // TextWatcher that updates Value.
        EditText finalEtInput = input;
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalEtInput.setText("");
            }
        });
        // A numeric unit is treated as a length limit, not a label, so it is hidden; any other
        // unit is shown as text beside the value.
        if (TextUtils.isEmpty(shopAttributes.getUnit())) {
            tvUnit.setVisibility(View.GONE);
        } else {
            if (StringUtil.isNumeric(shopAttributes.getUnit())) {
                tvUnit.setVisibility(View.GONE);
                tvUnit.setInputType(InputType.TYPE_CLASS_NUMBER);
                tvUnit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(shopAttributes.getUnit()))});
            } else {
                tvUnit.setText(shopAttributes.getUnit());
                tvUnit.setVisibility(View.VISIBLE);
            }
        }
        // The tip icon opens a non-cancelable dialog with DescribeInfo; the button only closes it.
        ivTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String show = shopAttributes.getDescribeInfo();
                new MyDialog(context).setCancelable(false).setMessage(show).setMessageColor(R.color.color_text_9).setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setPositiveButtonColor(R.color.color_common_plate).setPositiveButtonBackGround(R.drawable.shape_theme_bottom_button_select).builder().show();
            }
        });
        // judgeBtn runs before the row is added, because the entry was already appended to
        // Attributes above.
        judgeBtn();
        mllAttribute.addView(layout);
    }

    /**
     * 选填界面
     *
     * @param gameFormsBean
     */
    private void addTextView(GameGetFormsBean gameFormsBean) {
        // Builds a text input row for one form field. The tag FldGuid lets onActivityResult-style
        // lookups and the entry search match this row to its FormValues entry.
        LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.view_rent_publish_text, null);
        TextView tvMust = layout.findViewById(R.id.tv_must);
        TextView tvTitle = layout.findViewById(R.id.tv_title);
        EditText etInput = layout.findViewById(R.id.et_input);
        ImageView ivClear = layout.findViewById(R.id.iv_clear);
        TextView tvUnit = layout.findViewById(R.id.tv_unit);
        ImageView ivTip = layout.findViewById(R.id.iv_default_tip_icon);
        ImageView ivArrow = layout.findViewById(R.id.iv_login_arrow_right);
        layout.setTag(gameFormsBean.getFldGuid());
        // Edit mode fills the box before the TextWatcher is attached, so this setText does not
        // rewrite Value; the entry already got the stored value in addView.
        if (isEditText) {
            if (TextUtils.isEmpty(gameFormsBean.getUnit())) {
                tvUnit.setVisibility(View.GONE);
                etInput.setText(gameFormsBean.getValue());
            } else {
                tvUnit.setVisibility(View.VISIBLE);
                tvUnit.setText(gameFormsBean.getUnit());
                etInput.setText(StringUtil.replaceText(gameFormsBean.getValue()));
            }
        }
        // INVISIBLE, unlike GONE, keeps the marker's space, so titles of optional and required
        // rows stay aligned.
        if (gameFormsBean.isFldRequire()) {
            tvMust.setVisibility(View.VISIBLE);
        } else {
            tvMust.setVisibility(View.INVISIBLE);
        }

        etInput.setHint(gameFormsBean.getFldDesc());
        ivArrow.setVisibility(View.GONE);
        layout.setClickable(false);
        // Input type and maximum length follow the field type: for example, type 7 allows 30
        // characters of text, type 10 up to 19 digits and type 12 up to 11 digits. Types without a
        // case here, such as 19 and 23, keep the layout's settings.
        switch (gameFormsBean.getFldType()) {
            case 1:
                etInput.setInputType(InputType.TYPE_CLASS_TEXT);
                etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                break;
            case 2:
                // Type 2 masks the text as a password while it is typed.
                etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                break;
            case 6:
                etInput.setInputType(InputType.TYPE_CLASS_TEXT);
                etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                break;
            case 7:
                etInput.setInputType(InputType.TYPE_CLASS_TEXT);
                etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                break;
            case 8:
                etInput.setInputType(InputType.TYPE_CLASS_TEXT);
                etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                break;
            case 9:
                etInput.setInputType(InputType.TYPE_CLASS_TEXT);
                etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                break;
            case 10:
                etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
                break;
            case 11:
                etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                break;
            case 12:
                etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
            case 13:
                etInput.setInputType(InputType.TYPE_CLASS_TEXT);
                etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
            case 14:
                etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                break;
            case 15:
                etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                break;
            case 16:
                etInput.setInputType(InputType.TYPE_CLASS_TEXT);
                etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                break;
            case 17:
                etInput.setInputType(InputType.TYPE_CLASS_TEXT);
                etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                break;

            case 20:
                etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                break;
            case 21:
                etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                break;
            case 24:
                etInput.setInputType(InputType.TYPE_CLASS_TEXT);
                etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                break;
        }
        tvTitle.setText(gameFormsBean.getFldName());

        //说明
        String show = "";
        // The tip is the text before the separator string in getCheckInfo: "Tip" followed by the
        // separator and "rest" gives "Tip". The split limit of 3 yields at most three parts, of
        // which only the first is used. An empty first part or no separator hides the tip icon.
        if (gameFormsBean.getCheckInfo().contains("зы")) {
            String[] split = gameFormsBean.getCheckInfo().split("зы", 3);
            if (TextUtils.isEmpty(split[0])) {
                ivTip.setVisibility(View.GONE);
            } else {
                ivTip.setVisibility(View.VISIBLE);
                show = split[0];
            }
        } else {
            ivTip.setVisibility(View.GONE);
        }


        // Each change writes the untrimmed text into the FormValues entry with this field's Key
        // and reruns judgeBtn, so a required field counts as filled as soon as it has one
        // character.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String trim = editable.toString();
                if (trim.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
                JSONArray rentArray = rentData.optJSONArray("FormValues");
                for (int i = 0; i < rentArray.length(); i++) {
                    if (rentArray.optJSONObject(i).optString("Key").equals(gameFormsBean.getFldGuid())) {
                        try {
                            rentArray.optJSONObject(i).put("Value", trim);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                judgeBtn();
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etInput.setText("");
            }
        });

        if (TextUtils.isEmpty(gameFormsBean.getUnit())) {
            tvUnit.setVisibility(View.GONE);
        } else {
            tvUnit.setVisibility(View.VISIBLE);
            tvUnit.setText(gameFormsBean.getUnit());
        }

        // The tip text is copied into a separate variable because show is reassigned above and so
        // cannot be captured by the click listener.
        String finalShow = show;
        ivTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MyDialog(context).setCancelable(false).setMessageColor(R.color.color_text_6)
                        .setH5Message(finalShow).setPositiveButton(getResources().getString(R.string.rent_i_know), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                        .setPositiveButtonColor(R.color.color_common_plate)
                        .setPositiveButtonBackGround(R.drawable.shape_theme_bottom_button_select)
                        .builder()
                        .show();
            }
        });


        mLlOption.addView(layout);
    }

    /**
     * 选择类表单界面
     *
     * @param gameFormsBean
     */
    private void addTextNoInputView(GameGetFormsBean gameFormsBean) {
        // Builds a single-choice row for types 4 and 5. The row's text is only changed by the
        // picker, never typed.
        LinearLayout ll = (LinearLayout) View.inflate(context, R.layout.view_rent_publish_text_no_input, null);
        TextView tvMust = ll.findViewById(R.id.tv_must);
        TextView tvTitle = ll.findViewById(R.id.tv_title);
        TextView etInput = ll.findViewById(R.id.et_input);
        ImageView ivClear = ll.findViewById(R.id.iv_clear);
        TextView tvUnit = ll.findViewById(R.id.tv_unit);
        ImageView ivTip = ll.findViewById(R.id.iv_default_tip_icon);
        ImageView ivArrow = ll.findViewById(R.id.iv_login_arrow_right);

        ll.setTag(gameFormsBean.getFldGuid());
        if (isEditText) {
            // Edit mode shows the stored value; the FormValues entry already holds the same value
            // from addView.
            etInput.setText(gameFormsBean.getValue());
        }
        if (gameFormsBean.isFldRequire()) {
            tvMust.setVisibility(View.VISIBLE);
        } else {
            tvMust.setVisibility(View.INVISIBLE);
        }
        ivArrow.setVisibility(View.VISIBLE);
        ll.setClickable(true);
        tvTitle.setText(gameFormsBean.getFldName());
        etInput.setHint("请选择");

        String show = "";
        if (gameFormsBean.getCheckInfo().contains("зы")) {
            String[] split = gameFormsBean.getCheckInfo().split("зы", 3);
            if (TextUtils.isEmpty(split[0])) {
                ivTip.setVisibility(View.GONE);
            } else {
                show = split[0];
                ivTip.setVisibility(View.VISIBLE);
            }
        } else {
            ivTip.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(gameFormsBean.getUnit())) {
            tvUnit.setVisibility(View.GONE);
        } else {
            tvUnit.setVisibility(View.VISIBLE);
            tvUnit.setText(gameFormsBean.getUnit());
        }


        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选项来自表单描述，以 | 分隔
                if (!TextUtils.isEmpty(gameFormsBean.getFldDesc())) {
                    // The options come from FldDesc split on "|" and trimmed: "A | B|C" gives A, B
                    // and C. Text without "|" gives one option, and an empty FldDesc makes the
                    // click do nothing.
                    JSONArray jsonArray = new JSONArray();
                    JSONArray rentAttyArray = rentData.optJSONArray("FormValues");
                    String value = "";
                    // The current Value is read from FormValues at click time, so the option equal
                    // to it opens already selected.
                    if (rentAttyArray.length() > 0) {
                        for (int i = 0; i < rentAttyArray.length(); i++) {
                            if (gameFormsBean.getFldGuid().equals(rentAttyArray.optJSONObject(i).optString("Key"))) {
                                value = rentAttyArray.optJSONObject(i).optString("Value");
                            }
                        }
                    }
                    try {

                        if (gameFormsBean.getFldDesc().contains("|")) {
                            String[] split = gameFormsBean.getFldDesc().split("\\|");
                            for (int i = 0; i < split.length; i++) {
                                JSONObject jsonObject = new JSONObject();
                                String show = split[i].trim();
                                jsonObject.put("key", gameFormsBean.getFldGuid());
                                jsonObject.put("show", show);
                                if (value.equals(show)) {
                                    jsonObject.put("isSelect", true);
                                } else {
                                    jsonObject.put("isSelect", false);
                                }
                                jsonArray.put(jsonObject);
                            }
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            String show = gameFormsBean.getFldDesc();
                            jsonObject.put("key", gameFormsBean.getFldGuid());
                            jsonObject.put("show", show);
                            if (value.equals(show)) {
                                jsonObject.put("isSelect", true);
                            } else {
                                jsonObject.put("isSelect", false);
                            }
                            jsonArray.put(jsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // On confirm, the last option flagged isSelect becomes the entry's Value and
                    // the row text. With none selected, result stays an empty object without "key"
                    // and the old value is kept.
                    popDialog(ll, gameFormsBean.getFldName(), "", 2).setData(jsonArray, 2, new PopMoreSelectionWindow.OnClick() {
                        @Override
                        public void sureOnClick(JSONArray jsonArray) {
                            try {
                                if (jsonArray.length() > 0) {
                                    JSONObject result = new JSONObject();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        if (jsonArray.optJSONObject(i).optBoolean("isSelect")) {
                                            result = jsonArray.optJSONObject(i);
                                        }
                                    }
                                    if (result != null && result.has("key")) {
                                        for (int i = 0; i < rentAttyArray.length(); i++) {
                                            if (rentAttyArray.optJSONObject(i).optString("Key").equals(result.optString("key"))) {
                                                rentAttyArray.optJSONObject(i).put("Value", result.optString("show"));
                                                //修改内容
                                                etInput.setText(result.optString("show"));
                                            }
                                        }
                                    }
                                }
                                // FormValues is put back under its key and judgeBtn reruns, so a
                                // required choice can enable the button.
                                rentData.put("FormValues", rentAttyArray);
                                judgeBtn();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });

        String finalShow = show;
        ivTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MyDialog(context).setCancelable(false).setMessageColor(R.color.color_text_6)
                        .setH5Message(finalShow).setPositiveButton(getResources().getString(R.string.rent_i_know), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                        .setPositiveButtonColor(R.color.color_common_plate)
                        .setPositiveButtonBackGround(R.drawable.shape_theme_bottom_button_select)
                        .builder()
                        .show();
            }
        });

        mLlOption.addView(ll);
    }

    /**
     * 添加图片
     *
     * @param gameFormsBean
     */
    private void addUplaodView(GameGetFormsBean gameFormsBean) {
        // Builds an image grid row for types 3 and 18. Its LocalMedia list is shared through a
        // GameFormImageBean in selectImage, so onActivityResult can find and extend it later.
        LinearLayout view = (LinearLayout) View.inflate(context, R.layout.view_rent_publish_upload, null);
        TextView tvMust = view.findViewById(R.id.tv_must);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivClear = view.findViewById(R.id.iv_clear);
        TextView tvUnit = view.findViewById(R.id.tv_unit);
        ImageView ivTip = view.findViewById(R.id.iv_default_tip_icon);
        ImageView ivArrow = view.findViewById(R.id.iv_login_arrow_right);
        RecyclerView rlvPicture = view.findViewById(R.id.rlv_picture);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        view.setTag(gameFormsBean.getFldGuid());
        tvTitle.setText(gameFormsBean.getFldName());
        List<LocalMedia> selectList = new ArrayList<>();
        GameFormImageBean gameFormImageBean = new GameFormImageBean();
        // 图片选择
        GridNetImageAdapter adapter = new GridNetImageAdapter(context, new GridNetImageAdapter.onAddPicClickListener() {
            // The tapped field is remembered in clickId before the picker opens. The picker is
            // limited to the images still allowed, maxSelectNum minus the images already in this
            // field.
            @Override
            public void onAddPicClick() {
                // 获取点击的id
                clickId = gameFormsBean.getFldGuid();
                // 显示选择图片
                picSelect(PictureMimeType.ofImage(), maxSelectNum, gameFormImageBean.getSelectes().size());
            }
        });
        // In edit mode the stored Value is split on "|" into media marked as network images:
        // "u1|u2" gives two items. upLoadFile later reuses these paths instead of sending the
        // files again.
        if (isEditText) {
            String value = gameFormsBean.getValue();
            if (!TextUtils.isEmpty(value)) {
                if (value.contains("|")) {
                    String[] imgList = value.split("\\|");
                    for (int i = 0; i < imgList.length; i++) {
                        LocalMedia media = new LocalMedia();
                        media.setPath(imgList[i]);
                        media.setNetImage(true);
                        selectList.add(media);
                    }
                } else {
                    LocalMedia media = new LocalMedia();
                    media.setPath(value);
                    media.setNetImage(true);
                    selectList.add(media);
                }
            }
            adapter.setList(selectList);
            adapter.notifyDataSetChanged();
        }

        String show = "";
        if (gameFormsBean.getCheckInfo().contains("зы")) {
            String[] split = gameFormsBean.getCheckInfo().split("зы", 3);
            if (TextUtils.isEmpty(split[0])) {
                ivTip.setVisibility(View.GONE);
            } else {
                show = split[0];
                ivTip.setVisibility(View.VISIBLE);
            }
        } else {
            ivTip.setVisibility(View.GONE);
        }
        tvTip.setText(gameFormsBean.getFldDesc());
        String finalShow = show;
        ivTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MyDialog(context).setCancelable(false).setMessageColor(R.color.color_text_6)
                        .setH5Message(finalShow).setPositiveButton(getResources().getString(R.string.rent_i_know), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                        .setPositiveButtonColor(R.color.color_common_plate)
                        .setPositiveButtonBackGround(R.drawable.shape_theme_bottom_button_select)
                        .builder()
                        .show();
            }
        });
        // The bean is registered in selectImage, which onActivityResult searches by FldGuid for
        // the field named in clickId.
        gameFormImageBean.setFldGuid(gameFormsBean.getFldGuid());
        gameFormImageBean.setSelectes(selectList);
        selectImage.add(gameFormImageBean);
        if (gameFormsBean.isFldRequire()) {
            tvMust.setVisibility(View.VISIBLE);
        } else {
            tvMust.setVisibility(View.INVISIBLE);
        }
        // 图片添加
        rlvPicture.setLayoutManager(new FullyGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        rlvPicture.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridNetImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // A tap previews the item by media kind: 1 opens the image preview over the whole
                // list, 2 plays a video path and 3 an audio path.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(context).themeStyle(themeId).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(context).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(context).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }

            @Override
            public void onDelClick(int p) {
                // Removes the p-th URL from the "|"-joined Value of this field's FormValues entry.
                try {
                    JSONArray array = rentData.optJSONArray("FormValues");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            if (array.optJSONObject(i).optString("Key").equals(gameFormsBean.getFldGuid())) {
                                String value = array.optJSONObject(i).optString("Value");
                                if (TextUtils.isEmpty(value)) {
                                    array.optJSONObject(i).put("Value", "");
                                } else {
                                    if (value.contains("|")) {
                                        String[] split = value.split("\\|");
                                        List<String> arrayList = new ArrayList<String>();
                                        for (int j = 0; j < split.length; j++) {
                                            arrayList.add(split[j]);
                                        }
                                        String values = "";
                                        // Removing position p from the split list rebuilds the
                                        // joined string: "a|b|c" with p 1 gives "a|c". When one
                                        // item remains, it is stored without a separator, and a
                                        // Value with no "|" becomes "".
                                        arrayList.remove(p);
                                        if (arrayList.size() == 1) {
                                            values = arrayList.get(0);
                                        } else {
                                            for (int j = 0; j < arrayList.size(); j++) {
                                                values = values + "|" + arrayList.get(j);
                                            }
                                            values = values.substring(1, values.length());
                                        }
                                        array.optJSONObject(i).put("Value", values);
                                    } else {
                                        array.optJSONObject(i).put("Value", "");
                                    }
                                    judgeBtn();
                                }
                                // Only the first entry with this Key is edited; the loop ends
                                // there.
                                return;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // 申请权限
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(context);
                } else {
                    Toast.makeText(context, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        mLlOption.addView(view);
    }

    /**
     * 添加输入框 并且每个输入框可以添加
     *
     * @param gameFormsBean
     */
    private void addInputAddView(GameGetFormsBean gameFormsBean) {
        // Builds the input row for type 22. Like addTextView, it writes typed text into the
        // FormValues entry with the same Key, but it sets no input type or length filter.
        LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.view_rent_publish_editext, null);
        TextView tvMust = layout.findViewById(R.id.tv_must);
        TextView tvTitle = layout.findViewById(R.id.tv_title);
        ImageView ivClear = layout.findViewById(R.id.iv_clear);
        TextView tvUnit = layout.findViewById(R.id.tv_unit);
        ImageView ivTip = layout.findViewById(R.id.iv_default_tip_icon);
        ImageView ivArrow = layout.findViewById(R.id.iv_login_arrow_right);
        EditText etInput = layout.findViewById(R.id.et_input);
        // The stored value is set before the TextWatcher is attached, so it is shown without being
        // written back into FormValues.
        if (isEditText) {
            etInput.setText(gameFormsBean.getValue());
        }
        if (gameFormsBean.isFldRequire()) {
            tvMust.setVisibility(View.VISIBLE);
        } else {
            tvMust.setVisibility(View.INVISIBLE);
        }
        tvTitle.setText(gameFormsBean.getFldName());
        etInput.setHint(gameFormsBean.getFldDesc());
        String show = "";
        if (gameFormsBean.getCheckInfo().contains("зы")) {
            String[] split = gameFormsBean.getCheckInfo().split("зы", 3);
            if (TextUtils.isEmpty(split[0])) {
                ivTip.setVisibility(View.GONE);
            } else {
                ivTip.setVisibility(View.VISIBLE);
                show = split[0];
            }
        } else {
            ivTip.setVisibility(View.GONE);
        }
        layout.setTag(gameFormsBean.getFldGuid());
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The untrimmed text is stored on every change and judgeBtn reruns, matching the
                // text rows.
                String trim = editable.toString();
                if (trim.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
                JSONArray rentArray = rentData.optJSONArray("FormValues");
                for (int i = 0; i < rentArray.length(); i++) {
                    if (rentArray.optJSONObject(i).optString("Key").equals(gameFormsBean.getFldGuid())) {
                        try {
                            rentArray.optJSONObject(i).put("Value", trim);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                judgeBtn();
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etInput.setText("");
            }
        });

        String finalShow = show;
        ivTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MyDialog(context).setCancelable(false).setMessageColor(R.color.color_text_6)
                        .setH5Message(finalShow).setPositiveButton(getResources().getString(R.string.rent_i_know), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                        .setPositiveButtonColor(R.color.color_common_plate)
                        .setPositiveButtonBackGround(R.drawable.shape_theme_bottom_button_select)
                        .builder()
                        .show();
            }
        });

        mLlOption.addView(layout);
    }

    /**
     * 图片选择 可以多选
     *
     * @param mimeType  选择模式
     * @param maxNum    最大选择量
     * @param selectNum 已选择量
     */
    private void picSelect(int mimeType, int maxNum, int selectNum) {
        // Opens the gallery for several images with camera access. The limit is what is left:
        // maxNum 5 and selectNum 2 allow 3 more. The request code 188 is the one onActivityResult
        // handles.
        PictureSelector.create(context)
                .openGallery(mimeType)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxNum - selectNum)   // 最大图片选择数量 int
                .minSelectNum(1)    // 最小选择数量 int
                .imageSpanCount(4)  // 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)   // 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true) // 是否可预览图片
                .previewVideo(false)        // 是否可预览视频 true or false
                .enablePreviewAudio(false)  // 是否可播放音频 true or false
                .isCamera(true)             // 是否显示拍照按钮 true or false
                .isZoomAnim(true)           // 图片列表点击 缩放效果
                .imageFormat(".png")   // 拍照保存图片格式后缀
                .enableCrop(false)          // 是否裁剪 true or false
                .compress(false)            // 是否压缩 true or false
                .synOrAsy(true)             //同步true或异步false 压缩
                .glideOverride(160, 160)    // glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度 int
                .withAspectRatio(1, 1)      // 裁剪比例 int
                .hideBottomControls(false)  // 是否显示uCrop工具栏 true or false
                .isGif(true)               // 是否显示gif图片 true or false
                .freeStyleCropEnabled(true) // 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)    // 是否圆形裁剪 true or false
                .showCropFrame(false)       // 是否显示裁剪矩形边框 true or false
                .showCropGrid(false)        // 是否显示裁剪矩形网格 true or false
                .openClickSound(false)      // 是否开启点击声音 true or false
                .videoMinSecond(3)                  // 显示多少秒以内的视频or音频也可适用 int
                .videoMaxSecond(0)                  // 显示多少秒以内的视频or音频也可适用 int
                .recordVideoSecond(30)              //录制视频秒数 int
                .classType(0)
                .forResult(188);        //结果回调onActivityResult code
    }

    /**
     * 返回图片地址
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only successful picker results are handled; a cancelled pick leaves the grid and
        // FormValues unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 找到当前点击的表单在 FormValues 中的位置
                    int po = 0;
                    JSONArray jsonArray = rentData.optJSONArray("FormValues");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (jsonArray.optJSONObject(i).optString("Key").equals(clickId)) {
                                po = i;
                            }
                        }
                    }
                    // The new picks are appended to the field's list and the grid refreshes. The
                    // cursor and URL accumulator are then reset, and the whole list, old network
                    // images included, is passed through upLoadFile again.
                    for (int i = 0; i < selectImage.size(); i++) {
                        if (selectImage.get(i).getFldGuid().equals(clickId)) {
                            //  之前选择的内容
                            selectImage.get(i).getSelectes().addAll(PictureSelector.obtainMultipleResult(data));
                            View view = mLlOption.findViewWithTag(selectImage.get(i).getFldGuid());
                            RecyclerView viewById = view.findViewById(R.id.rlv_picture);
                            GridNetImageAdapter adapter = (GridNetImageAdapter) viewById.getAdapter();
                            adapter.setList(selectImage.get(i).getSelectes());
                            adapter.notifyDataSetChanged();
                            //   开启加载对话框
                            LoadingUtil.createLoadingDialog(context, "");
                            //  上传文件
                            upLoadImgPos = 0;
                            imgUrls = "";
                            upLoadFile(selectImage.get(i).getSelectes(), po);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 上传图片到服务器中
     *
     * @param selectList 需要上传的图片集合
     */
    private void upLoadFile(List<LocalMedia> selectList, int po) {
        // Walks the list recursively from upLoadImgPos, so it needs a non-empty list and a reset
        // cursor. Network images just add their path. [net u1, local f2] builds "|u1", then
        // "|u1|u2" after the upload, and ends as Value "u1|u2" for entry po.
        if (selectList.get(upLoadImgPos).isNetImage()) {
            imgUrls = imgUrls + "|" + selectList.get(upLoadImgPos).getPath();
            // 对下次上传文件的位置进行移位操作
            int i = upLoadImgPos + 1;
            upLoadImgPos = i;
            if (upLoadImgPos < selectList.size()) {
                upLoadFile(selectList, po);
            } else {
                //   多张图片上传完成
                if (imgUrls.startsWith("|")) {
                    imgUrls = imgUrls.substring(1);
                }
                JSONArray jsonArray = rentData.optJSONArray("FormValues");
                try {
                    // The joined string replaces the entry's whole Value, so earlier URLs survive
                    // only because network images were added to imgUrls on the way.
                    jsonArray.optJSONObject(po).put("Value", imgUrls);
                    judgeBtn();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //  不需要再请求关闭对话框
                LoadingUtil.closeDialog();
            }
        } else {
            // Local files are sent one at a time to the upload endpoint with the fileInfoType form
            // value. The next file starts only from this callback, so uploads never overlap.
            Map<String, String> map = new HashMap<>();
            map.put("fileInfoType", "5");
            MyOkhttp.Okhttp(context, UrlModel.BASE_URL_NEW_UPLOAD + UrlModel.UPLOAD_UPLOAD_FILE, map, selectList.get(upLoadImgPos), new MyOkhttp.CallBack() {
                @Override
                public void onRequestComplete(String response, String code, String message) {
                    if (code.equals("0")) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The response decides which URL is kept: AuthorizeFileUrl when
                            // IsAuthorize is true, FileUrl otherwise.
                            if (jsonObject.optBoolean("IsAuthorize")) {
                                imgUrls = imgUrls + "|" + jsonObject.optString("AuthorizeFileUrl");
                            } else {
                                imgUrls = imgUrls + "|" + jsonObject.optString("FileUrl");
                            }
                            // 对下次上传文件的位置进行移位操作
                            int i = upLoadImgPos + 1;
                            upLoadImgPos = i;
                            if (upLoadImgPos < selectList.size()) {
                                upLoadFile(selectList, po);
                            } else {
                                //   多张图片上传完成
                                if (imgUrls.startsWith("|")) {
                                    imgUrls = imgUrls.substring(1);
                                }
                                rentData.optJSONArray("FormValues").optJSONObject(po).put("Value", imgUrls);
                                judgeBtn();
                                //  不需要再请求关闭对话框
                                LoadingUtil.closeDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed response stops the chain and closes the dialog without
                            // changing the entry's Value.
                            LoadingUtil.closeDialog();
                        }
                    } else {
                        // A failed upload stops the chain. The FormValues entry keeps its previous
                        // Value, and the URLs gathered so far stay in imgUrls until the next pick
                        // resets them. Media beyond the URLs in that Value are dropped from the
                        // list, so the grid shows only what will be submitted.
                        ToastUtil.showShort(context, message);
                        JSONObject formValue = rentData.optJSONArray("FormValues").optJSONObject(po);
                        String stored = formValue.optString("Value");
                        // The number of kept items equals the URL count in the stored Value:
                        // "u1|u2" keeps 2, so a list of 4 is trimmed back to its first 2.
                        int keep = TextUtils.isEmpty(stored) ? 0 : stored.split("\\|").length;
                        while (selectList.size() > keep) {
                            selectList.remove(selectList.size() - 1);
                        }
                        View view = mLlOption.findViewWithTag(formValue.optString("Key"));
                        RecyclerView rlvPicture = view.findViewById(R.id.rlv_picture);
                        rlvPicture.getAdapter().notifyDataSetChanged();
                        LoadingUtil.closeDialog();
                    }
                }
            });
        }
    }

    /**
     * 判断 按钮是否可以点击
     */
    private void judgeBtn() {
        // 判断游戏帐号相关
        if (judgeAccount() && judgeForm() && judgeAttributes() && judgeInfo()) {
            // The four checks run in order and stop at the first false, so each call touches only
            // the checks it needs to.
            mTvDoNext.setEnabled(true);
        } else {
            mTvDoNext.setEnabled(false);
        }
    }

    /**
     * 判断帐号信息
     *
     * @return 是否完成
     */
    private boolean judgeAccount() {
        // Only asks whether account and both passwords are non-empty after trimming; matching
        // passwords are checked by the next click.
        String account = mEtAccountInput.getText().toString().trim();
        String pwd = mEtPwdInput.getText().toString().trim();
        String agaPWd = mEtPwdAgainInput.getText().toString().trim();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(agaPWd)) {
            return true;
        }
        return false;
    }

    /**
     * 判断表单内容是否填写完全
     *
     * @return 是否完成
     */
    private boolean judgeForm() {
        // Counts required FormValues entries and how many of them have a Value. With 3 required
        // and 2 filled, it returns false. With no FormValues key, the empty array makes both
        // counts 0 and the result true.
        JSONArray jArray = new JSONArray();
        if (rentData.has("FormValues")) {
            jArray = rentData.optJSONArray("FormValues");
        }
        int count = 0; //应该填写的必填
        int value = 0; //实际填写的数量
        if (jArray.length() > 0) {
            for (int i = 0; i < jArray.length(); i++) {
                if (jArray.optJSONObject(i).optBoolean("isMust")) {
                    count++;
                    if (!TextUtils.isEmpty(jArray.optJSONObject(i).optString("Value"))) {
                        value++;
                    }
                }
            }
        }
        if (count == value) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断商品属性是否填写完全
     *
     * @return 是否完成
     */
    private boolean judgeAttributes() {
        // Required entries and filled entries are counted separately. Every attribute entry is
        // created with isMust true, so the counts match only when all attributes are filled: 2
        // attributes with one empty give 2 and 1, so false.
        JSONArray jArray = new JSONArray();
        if (rentData.has("Attributes")) {
            jArray = rentData.optJSONArray("Attributes");
        }
        int count = 0; //应该填写的必填
        int value = 0; //实际填写的数量
        if (jArray.length() > 0) {
            for (int i = 0; i < jArray.length(); i++) {
                if (jArray.optJSONObject(i).optBoolean("isMust")) {
                    count++;
                }
                if (!TextUtils.isEmpty(jArray.optJSONObject(i).optString("Value"))) {
                    value++;
                }
            }
        }

        if (count == value) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断手机号，QQ
     *
     * @return 是否完成
     */
    private boolean judgeInfo() {
        String phone = mEtPhoneInput.getText().toString().trim();
        String qq = mEtQqInput.getText().toString().trim();
        // The phone must have exactly 11 characters and QQ at least one. This is stricter than the
        // next click, which accepts phones of 11 to 20 characters.
        if (phone.length() == 11 && qq.length() > 0) {
            return true;
        }
        return false;
    }
}
