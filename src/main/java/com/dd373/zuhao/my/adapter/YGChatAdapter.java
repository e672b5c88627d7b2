/*
 * Shows a chat transcript in which each row is a map of string fields, and the row's "type" field
 * picks one of its layouts. getItemViewType turns the type code into a view type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills that
 * holder from the same map. Rows that offer choices parse their "content" string with
 * getChangeToList and hand the result to a nested SelectAdapter. Clicks go to one onItemListener
 * after passing through doubleClick, whose lastTime and currentType are shared by all rows. The
 * solve and unsolve buttons write "isShow" back into the row map, so a later rebind keeps the
 * answered state.
 */
package com.dd373.zuhao.my.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.PictureGalleryActivity;
import com.dd373.zuhao.my.utils.CustomLinearLayoutManager;
import com.dd373.zuhao.my.utils.EmojiManageUtils;
import com.dd373.zuhao.util.GlideUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天机器人 Adapter
 */

public class YGChatAdapter extends RecyclerView.Adapter {

    
    /**
     * Used to inflate layouts, read color resources, replace emoticons, load images and open the
     * picture gallery.
     */
    private Context context;
    /**
     * Stored by reference, not copied, so the "isShow" writes below change the caller's own maps.
     * Every row needs a "type" entry, because getItemViewType and the greeting branch call methods
     * on it. Type 3 rows also need "isShow" and type 10 rows need "commentId".
     */
    private ArrayList<Map<String, String>> arrayList;
    /**
     * Passed as the third argument of every EmojiManageUtils.replaceEmoticons call in this
     * adapter.
     */
    private float scale = 0.9f;
    
    public YGChatAdapter(Context context, ArrayList<Map<String, String>> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type i comes from getItemViewType. Type code "4" therefore arrives here as 0
        // and shares the greeting layout, and "20" arrives as 1.
        switch (i) {
            case 0://机器人打招呼
                View holder = LayoutInflater.from(context).inflate(R.layout.robotehello, viewGroup, false);
                return new RoboteHolder(holder);
            case 1://单独文字
                View holder1 = LayoutInflater.from(context).inflate(R.layout.sendmessage, viewGroup, false);
                return new SendStringHolder(holder1);
            case 2://机器人问题
                View holder2 = LayoutInflater.from(context).inflate(R.layout.errorcallback, viewGroup, false);
                return new RobotProblemHolder(holder2);
            case 3://机器人解决
                View holder3 = LayoutInflater.from(context).inflate(R.layout.successcallback, viewGroup, false);
                return new RobotSolveHolder(holder3);
            case 5://转人工
                View view1 = LayoutInflater.from(context).inflate(R.layout.changepeople, viewGroup, false);
                return new ChangePeopleHolder(view1);
            case 6://选择分类列表
                View view2 = LayoutInflater.from(context).inflate(R.layout.selectpeople, viewGroup, false);
                return new SelectPeopleHolder(view2);
            case 7://人工客服问题(文字)
                View view3 = LayoutInflater.from(context).inflate(R.layout.rengong_string, viewGroup, false);
                return new RenGongStringHolder(view3);
            case 8://人工客服问题（图文）
                View view4 = LayoutInflater.from(context).inflate(R.layout.rengong_image, viewGroup, false);
                return new RenGongImageHolder(view4);
            case 9://发送的图片
                View view5 = LayoutInflater.from(context).inflate(R.layout.sendimg, viewGroup, false);
                return new SendImageHolder(view5);
            case 10://评价
                View view6 = LayoutInflater.from(context).inflate(R.layout.comment, viewGroup, false);
                return new CommentHolder(view6);
        }
        // Reached only for a view type that has no case above. getItemViewType never returns 4, so
        // no case is needed for it.
        return null;
    }

    /**
     * Time in milliseconds of the last click that doubleClick let through.
     */
    private long lastTime;
    /**
     * Code of the click source seen last. The value -1 matches no code used in this file, so the
     * first click of any kind is accepted.
     */
    private int currentType = -1;
    /**
     * Returns true, meaning the click is dropped, only when the same code as the previous click
     * arrives within 2000 ms of the last accepted one. A different code is always accepted and
     * becomes current. Example: code 0 at t=0 is accepted; code 0 at t=1500 is dropped and
     * lastTime is not moved; code 0 at t=2500 is accepted because 2500 > 2000. The state belongs
     * to the adapter, not to a row, so the same kind of button tapped on two rows counts as a
     * repeat.
     */
    public boolean doubleClick(int type) {
        if (currentType == type) {
            // 如果2秒内点击无效
            if (System.currentTimeMillis() - lastTime > 2000) {
                lastTime = System.currentTimeMillis();
                return false;
            } else {
                return true;
            }
        } else {
            currentType = type;
            lastTime = System.currentTimeMillis();
            return false;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Switches on the view type recomputed from the row, so the cast in each case matches the
        // holder that onCreateViewHolder built for that type.
        switch (getItemViewType(position)) {
            case 0://机器人打招呼
                RoboteHolder roboteHolder = (RoboteHolder) holder;
                roboteHolder.mTvRobotName.setText(arrayList.get(position).get("roboteName"));
                roboteHolder.mTvTime.setText(arrayList.get(position).get("time"));
                // Rows of type "4" use the greeting layout but hide the title. Other greeting rows
                // show the title with emoticons replaced.
                if (arrayList.get(position).get("type").equals("4")) {
                    roboteHolder.mTvTitle.setVisibility(View.GONE);
                }else {

                    // The &#160; entity is turned into a plain space before emoticon replacement,
                    // so it is not shown as literal text.
                    String content = arrayList.get(position).get("title").replaceAll("&#160;", " ");
                    roboteHolder.mTvTitle.setVisibility(View.VISIBLE);
                    roboteHolder.mTvTitle.setText(EmojiManageUtils.replaceEmoticons(context, content, scale, 0));
                }

                // A new SelectAdapter and a new layout manager are built on every bind, from the
                // option maps parsed out of the row's "content".
                SelectAdapter adapter = new SelectAdapter(context, getChangeToList(arrayList.get(position).get("content")));
                adapter.setOnItemClickListener(new SelectAdapter.onItemListener() {
                    @Override
                    public void onItemClick(int index, String s) throws InterruptedException {
                        // Codes 0 and 1 keep the two callback paths apart. A tap through
                        // onItemClick followed by one through onItemClicks is therefore not
                        // dropped as a repeat.
                        if (mOnItemListener != null && !doubleClick(0)) {
                            mOnItemListener.selectClick(index, s);

                        }
                    }

                    @Override
                    public void onItemClicks(int index, String text, String num) throws InterruptedException {
                        if (mOnItemListener != null && !doubleClick(1)) {
                            mOnItemListener.selectClicks(index, text, num);
                        }

                    }
                });
                if (arrayList.get(position).get("type").equals("6")) {
                    GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 2);
                    roboteHolder.mRvList.setLayoutManager(linearLayoutManager);
                    roboteHolder.mRvList.setAdapter(adapter);
                } else {
                    // Other greeting rows lay their options out in a single vertical column.
                    CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    roboteHolder.mRvList.setLayoutManager(linearLayoutManager);
                    roboteHolder.mRvList.setAdapter(adapter);
                }
                break;
            case 1:// 单独文字
                SendStringHolder sendStringHolder = (SendStringHolder) holder;
                sendStringHolder.mTvRobotName.setText(arrayList.get(position).get("roboteName"));
                sendStringHolder.mTvTime.setText(arrayList.get(position).get("time"));
                String content = arrayList.get(position).get("title").replaceAll("&#160;", " ");

                sendStringHolder.mTvContent.setText(EmojiManageUtils.replaceEmoticons(context, content, scale, 0));
                // LinkMovementMethod lets link spans in the replaced text respond to taps.
                sendStringHolder.mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 2://机器人的问题
                RobotProblemHolder robotProblemHolder = (RobotProblemHolder) holder;
                robotProblemHolder.mTvRobotName.setText(arrayList.get(position).get("roboteName"));
                robotProblemHolder.mTvTime.setText(arrayList.get(position).get("time"));
                // View types 2 and 3 read their text from "content", not from "title".
                String content2 = arrayList.get(position).get("content").replaceAll("&#160;", " ");
                robotProblemHolder.mTvTitle.setText(EmojiManageUtils.replaceEmoticons(context, content2, scale, 0));
                robotProblemHolder.mTvTitle.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 3: //机器人解决
                RobotSolveHolder robotSolveHolder = (RobotSolveHolder) holder;
                // An "isShow" of "1" shows the pair of answer buttons in mLlFalse. Any other
                // value, including the "2" written after a click, shows mTvTrue instead.
                if (arrayList.get(position).get("isShow").equals("1")) {
                    robotSolveHolder.mLlFalse.setVisibility(View.VISIBLE);
                    robotSolveHolder.mTvTrue.setVisibility(View.GONE);
                } else {
                    robotSolveHolder.mLlFalse.setVisibility(View.GONE);
                    robotSolveHolder.mTvTrue.setVisibility(View.VISIBLE);
                }
                robotSolveHolder.mTvRobotName.setText(arrayList.get(position).get("roboteName"));
                robotSolveHolder.mTvTime.setText(arrayList.get(position).get("time"));
                String content3 = arrayList.get(position).get("content").replaceAll("&#160;", " ");
                robotSolveHolder.mTvTitle.setText(EmojiManageUtils.replaceEmoticons(context, content3, scale, 0));
                robotSolveHolder.mTvTitle.setMovementMethod(LinkMovementMethod.getInstance());
                // Listeners are set again on every bind and capture the position passed to this
                // bind, so they update the row the holder currently shows.
                robotSolveHolder.mTvSolve.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemListener != null) {
                            try {
                                // Code 2 marks the solved button. Here the listener is called
                                // before "isShow" changes, while the unsolved path below updates
                                // the map first.
                                if (!doubleClick(2)) {
                                    mOnItemListener.solveClick(position);
                                    arrayList.get(position).put("isShow", "2");
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // The buttons are swapped for the reply view even when no listener is set
                        // or the click was dropped. The map is updated only on the accepted path,
                        // so a rebind of such a row shows the buttons again.
                        robotSolveHolder.mLlFalse.setVisibility(View.GONE);
                        robotSolveHolder.mTvTrue.setVisibility(View.VISIBLE);
                    }
                });
                robotSolveHolder.mTvUnsolve.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemListener != null) {
                            try {
                                // Code 3 marks the unsolved button, kept apart from the solved
                                // button's code 2.
                                if (!doubleClick(3)) {
                                    arrayList.get(position).put("isShow", "2");
                                    mOnItemListener.unsolveClick(position);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        robotSolveHolder.mLlFalse.setVisibility(View.GONE);
                        robotSolveHolder.mTvTrue.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case 5: //转人工点击
                ChangePeopleHolder changePeopleHolder = (ChangePeopleHolder) holder;
                changePeopleHolder.mTvChange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemListener != null){
                            // Code 4 guards the hand-off button on its own, apart from all option
                            // taps.
                            if (!doubleClick(4)) {
                                mOnItemListener.changePeopleClick();
                            }
                        }
                    }
                });
                break;

            case 6:
                SelectPeopleHolder selectPeopleHolder = (SelectPeopleHolder) holder;
                // Fixed prompt asking the user to pick a question category. This row ignores
                // "title".
                selectPeopleHolder.mTvTitle.setText("您好，需要您选择问题类型哦~");
                // Parses options the same way as the greeting row, but with codes 5 and 6, so
                // these taps are filtered separately from the greeting's 0 and 1.
                SelectAdapter adapter1 = new SelectAdapter(context, getChangeToList(arrayList.get(position).get("content")));
                adapter1.setOnItemClickListener(new SelectAdapter.onItemListener() {
                    @Override
                    public void onItemClick(int index, String s) throws InterruptedException {
                        if (mOnItemListener != null) {
                            if (!doubleClick(5)) {
                                mOnItemListener.selectClick(index, s);
                            }
                        }
                    }

                    @Override
                    public void onItemClicks(int index, String text, String num) throws InterruptedException {
                        if (mOnItemListener != null) {
                            if (!doubleClick(6)) {
                                mOnItemListener.selectClicks(index, text, num);
                            }
                        }
                    }
                });
                // Categories always show in a two-column grid.
                GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 2);
                selectPeopleHolder.mRvList.setLayoutManager(linearLayoutManager);
                selectPeopleHolder.mRvList.setAdapter(adapter1);
                break;
                //人工客服问题
            case 7:
                RenGongStringHolder renGongStringHolder = (RenGongStringHolder) holder;
                // Human-agent rows (view types 7 and 8) show the "userName" field where other rows
                // show "roboteName".
                renGongStringHolder.mTvRobotName.setText(arrayList.get(position).get("userName"));
                renGongStringHolder.mTvTime.setText(arrayList.get(position).get("time"));
                String content4 = arrayList.get(position).get("title").replaceAll("&#160;", " ");
                renGongStringHolder.mTvContent.setText(EmojiManageUtils.replaceEmoticons(context, content4, scale, 0));
                renGongStringHolder.mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 8:
                RenGongImageHolder holder1 = (RenGongImageHolder) holder;
                holder1.mTvRobotName.setText(arrayList.get(position).get("userName"));
                holder1.mTvTime.setText(arrayList.get(position).get("time"));
                // Here "title" holds the image location. It is loaded into the thumbnail and also
                // wrapped in a one-item LocalMedia list for the gallery.
                GlideUtils.setImage(context, holder1.mIvImg, arrayList.get(position).get("title"));
                final List<LocalMedia> list = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(arrayList.get(position).get("title"));
                list.add(localMedia);
                holder1.mIvImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes start index 0 and the single-image list built during this bind.
                        PictureGalleryActivity.getDef(context, 0, list);
                    }
                });

                break;
            case 9://发送图片
                SendImageHolder holder2 = (SendImageHolder) holder;
                holder2.mTvRobotName.setText(arrayList.get(position).get("roboteName"));
                holder2.mTvTime.setText(arrayList.get(position).get("time"));
                GlideUtils.setImage(context, holder2.mIvImg, arrayList.get(position).get("title"));
                final List<LocalMedia> list1 = new ArrayList<>();
                LocalMedia localMedia1 = new LocalMedia();
                localMedia1.setPath(arrayList.get(position).get("title"));
                list1.add(localMedia1);
                holder2.mIvImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PictureGalleryActivity.getDef(context, 0, list1);
                    }
                });
                break;
            case 10:
                CommentHolder holder3 = (CommentHolder) holder;
                String comment = "";
                // A "commentId" of "1" shows the positive rating label and "2" the neutral one.
                // Any other value falls through to the negative label, and each label gets its own
                // color resource.
                if (arrayList.get(position).get("commentId").equals("1")) {
                    comment = "好评";
                    holder3.mTvComment.setTextColor(context.getResources().getColor(R.color.hp_com));
                } else if (arrayList.get(position).get("commentId").equals("2")) {
                    comment = "中评";
                    holder3.mTvComment.setTextColor(context.getResources().getColor(R.color.zp_com));
                } else {
                    comment = "差评";
                    holder3.mTvComment.setTextColor(context.getResources().getColor(R.color.cp_com));
                }
                holder3.mTvComment.setText(comment);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Maps the row's "type" string to a view type. "0" and "4" share 0, "1" and "20" share 1, and
     * the other listed codes keep their own number.
     */
    @Override
    public int getItemViewType(int position) {
        switch (arrayList.get(position).get("type")) {
            case "0":
            case "4":
                return 0;
            case "1"://普通文字
            case "20"://普通文字
                return 1;
            case "2"://机器人问题
                return 2;
            case "3"://机器人解决
                return 3;
            case "5":
                return 5;
            case "6":
                return 6;
            case "7":
                return 7;
            case "8":
                return 8;
            case "9":
                return 9;
            case "10":
                return 10;
        }
        // Any unlisted code falls back to RecyclerView.Adapter's default view type 0, so it is
        // bound as a greeting row.
        return super.getItemViewType(position);
    }

    /**
     * 机器人打招呼显示问题列表holder
     */
    class RoboteHolder extends RecyclerView.ViewHolder {
        private TextView mTvRobotName, mTvTime, mTvTitle, mTvTip;
        private RecyclerView mRvList;

        public RoboteHolder(View itemView) {
            super(itemView);
            mTvRobotName = (TextView) itemView.findViewById(R.id.tv_robot_name);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mRvList = (RecyclerView) itemView.findViewById(R.id.rv_list);
            mTvTip = (TextView) itemView.findViewById(R.id.tv_tip);
        }
    }

    /**
     * 发送文字内容显示的holder
     */
    class SendStringHolder extends RecyclerView.ViewHolder {
        private TextView mTvRobotName, mTvTime, mTvContent;

        public SendStringHolder(View itemView) {
            super(itemView);
            mTvRobotName = (TextView) itemView.findViewById(R.id.tv_robot_name);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    /*
     发送图片内容显示的holder
     */
    class SendImageHolder extends RecyclerView.ViewHolder {
        private TextView mTvRobotName, mTvTime;
        /**
         * Used by view type 9; onBindViewHolder loads the image into mIvImg and opens the gallery
         * when it is tapped.
         */
        private ImageView mIvImg;

        public SendImageHolder(View itemView) {
            super(itemView);
            mTvRobotName = (TextView) itemView.findViewById(R.id.tv_robot_name);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mIvImg = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }


    /**
     * 机器人问题holder
     */
    class RobotProblemHolder extends RecyclerView.ViewHolder {
        private TextView mTvRobotName, mTvTime, mTvTitle;

        public RobotProblemHolder(View itemView) {
            super(itemView);
            mTvRobotName = (TextView) itemView.findViewById(R.id.tv_robot_name);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * 机器人能否解决holder
     */
    class RobotSolveHolder extends RecyclerView.ViewHolder {
        /**
         * mLlFalse holds the solve and unsolve buttons, and mTvTrue takes its place once the
         * question is answered. onBindViewHolder and both click handlers switch between the two.
         */
        private TextView mTvRobotName, mTvTime, mTvTitle, mTvSolve, mTvUnsolve, mTvTrue;
        private LinearLayout mLlFalse;

        public RobotSolveHolder(View itemView) {
            super(itemView);
            mTvRobotName = (TextView) itemView.findViewById(R.id.tv_robot_name);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvSolve = (TextView) itemView.findViewById(R.id.tv_solve);
            mTvUnsolve = (TextView) itemView.findViewById(R.id.tv_un_solve);
            mTvTrue = (TextView) itemView.findViewById(R.id.tv_true);
            mLlFalse = (LinearLayout) itemView.findViewById(R.id.ll_false);
        }
    }


    /**
     * 转人工的item
     */
    class ChangePeopleHolder extends RecyclerView.ViewHolder {

        /**
         * The only view bound for this row. Its click calls changePeopleClick on the listener.
         */
        private TextView mTvChange;

        public ChangePeopleHolder(View view) {
            super(view);
            mTvChange = (TextView) view.findViewById(R.id.tv_change);
        }
    }

    /**
     * 选择问题类型的item
     */

    class SelectPeopleHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private RecyclerView mRvList;

        public SelectPeopleHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            // Receives a new grid-based SelectAdapter on every bind of a type 6 row.
            mRvList = (RecyclerView) itemView.findViewById(R.id.rv_list);
        }
    }

    /**
     * 人工客服的问题描述(文字)
     */
    class RenGongStringHolder extends RecyclerView.ViewHolder {
        private TextView mTvRobotName, mTvTime, mTvContent;

        public RenGongStringHolder(View itemView) {
            super(itemView);
            mTvRobotName = (TextView) itemView.findViewById(R.id.tv_robot_name);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * 人工客服的问题描述（图文）
     */
    class RenGongImageHolder extends RecyclerView.ViewHolder {
        private TextView mTvRobotName, mTvTime;
        private ImageView mIvImg;

        public RenGongImageHolder(View itemView) {
            super(itemView);
            mTvRobotName = (TextView) itemView.findViewById(R.id.tv_robot_name);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mIvImg = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }

    /**
     * 评价问题
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        private TextView mTvComment;

        public CommentHolder(View itemView) {
            super(itemView);
            mTvComment = (TextView) itemView.findViewById(R.id.tv_comment);
        }
    }

    /**
     * 把"{key=value, ...}"形式的字符串转换成List集合
     */
    public static ArrayList<Map<String, String>> getChangeToList(String str) {
        ArrayList<Map<String, String>> mapArrayList = new ArrayList<>();
        // Each pass parses one "{...}" block, then cuts the string just after that block's "}", so
        // the loop ends once no "{" is left. Empty input, or input without "{", gives an empty
        // list. Example: "{id=1, name=A}{id=2, name=B}" yields two maps, {id=1, name=A} followed
        // by {id=2, name=B}.
        while (str.indexOf("{") != -1) {

                Map<String, String> map = new HashMap<String, String>();
                String s = str.substring(str.indexOf("{") + 1, str.indexOf("}"));

                // Parts are split on every comma and then trimmed, so a value that contains a
                // comma becomes a separate part. Each part must contain "=", or the substring call
                // below throws.
                String[] split = s.split(",");
                for (int i = 0; i < split.length; i++) {
                    String s1 = split[i].trim();
                    // The key ends at the first "=", so "url=a=b" stores key "url" with value
                    // "a=b". If a key repeats within one block, its last value is kept.
                    map.put(s1.substring(0, s1.indexOf("=")), s1.substring(s1.indexOf("=") + 1, s1.length()));
                }
                mapArrayList.add(map);
                str = str.substring(str.indexOf("}")+1);

        }

        return mapArrayList;

    }

    /**
     * Null until setOnItemClickListener is called. Each click handler checks it before calling.
     */
    private onItemListener mOnItemListener;

    public void setOnItemClickListener(onItemListener onItemClickListener) {
        this.mOnItemListener = onItemClickListener;
    }


    /**
     * Callbacks raised by the chat rows. Where InterruptedException is declared, the solve
     * handlers catch it, while the option handlers let it propagate to SelectAdapter's own
     * listener methods.
     */
    public interface onItemListener {

        void selectClick(int id, String content) throws InterruptedException;

        /**
         * Receives the index, text and number that SelectAdapter reports through onItemClicks.
         */
        void selectClicks(int id, String content, String zoneId) throws InterruptedException;

        /**
         * position is the adapter position captured when the row was bound.
         */
        void solveClick(int position) throws InterruptedException;

        void unsolveClick(int position) throws InterruptedException;

        void historyClick();

        void changePeopleClick();
    }
}
