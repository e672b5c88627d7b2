/*
 * Feeds a RecyclerView of pre-sale chat history from a list of HistoryMsgByBusinessIdBean items,
 * with one row per item. getItemViewType turns each item's type string into a row kind from 1 to
 * 7. onCreateViewHolder then inflates the matching layout and holder, and onBindViewHolder fills
 * that holder from the item at the same position. Text rows pass the message through
 * EmojiManageUtilsChat or Html.fromHtml. Image rows load addresses through GlideUtils and open
 * PictureGalleryActivity when tapped. Time labels go through getTime, which shortens today's
 * timestamps to the time of day.
 */
package com.dd373.zuhao.fragment.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.PictureGalleryActivity;
import com.dd373.zuhao.entity.HistoryMsgByBusinessIdBean;
import com.dd373.zuhao.my.utils.EmojiManageUtilsChat;
import com.dd373.zuhao.util.GlideUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PreSaleChatAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, stored exactly as the constructor receives it. getItemCount, getItemViewType
     * and every bind read it directly, so any code that changes it must then call the adapter's
     * notify methods.
     */
    private List<HistoryMsgByBusinessIdBean> resultData;
    private Context context;
    /**
     * Passed as the scale argument to every EmojiManageUtilsChat.replaceEmoticons call in this
     * adapter, so changing it affects all text rows at once.
     */
    private float scale = 0.9f;

    /**
     * context inflates layouts and fetches the clipboard service. The image-tap handlers cast it
     * to Activity, so it must be an Activity whenever rows of kind 4 or 6 can be tapped.
     */
    public PreSaleChatAdapter(Context context, List<HistoryMsgByBusinessIdBean> resultData) {
        this.context = context;
        this.resultData = resultData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Stays null for a view type outside 1 to 7. getItemViewType below only returns values 1
        // to 7, so the default branch is never reached through this adapter.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 1:
                //用户自己发的文本
                view = LayoutInflater.from(context).inflate(R.layout.user_send_text, parent, false);
                holder = new UserSendTextHolder(view);
                break;
            case 2:
                //机器人自动回复
                view = LayoutInflater.from(context).inflate(R.layout.system_message, parent, false);
                holder = new SystemMessageHolder(view);
                break;
            case 3:
                //我们客服欢迎消息
                view = LayoutInflater.from(context).inflate(R.layout.customer_service_wel, parent, false);
                holder = new CustomerServiceWelHolder(view);
                break;
            case 4:
                //用户发的图片
                view = LayoutInflater.from(context).inflate(R.layout.user_send_img, parent, false);
                holder = new UserSendImgHolder(view);
                break;
            case 5:
                //我们客服发的文本
                view = LayoutInflater.from(context).inflate(R.layout.return_text_message, parent, false);
                holder = new ReturnMessageHolder(view);
                break;
            case 6:
                //我们客服发的图片
                view = LayoutInflater.from(context).inflate(R.layout.return_img_message, parent, false);
                holder = new ReturnImgHolder(view);
                break;
            case 7:
                //我们客服发的文本和图片
                view = LayoutInflater.from(context).inflate(R.layout.return_text_img_message, parent, false);
                holder = new ReturnTextImgHolder(view);
                break;
            default:
                break;
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Recomputes the row kind from the item rather than reading it from the holder. Both come
        // from getItemViewType, so the cast in each case matches the holder that
        // onCreateViewHolder built for that kind.
        switch (getItemViewType(position)) {
            case 1:
                //用户自己发的消息
                final UserSendTextHolder userSendTextHolder = (UserSendTextHolder) holder;

                // getImage() supplies the avatar address. The content is getMsgContent() passed
                // through replaceEmoticons with bottom-aligned image spans.
                GlideUtils.setImage(context, userSendTextHolder.ivImage, resultData.get(position).getImage());
                userSendTextHolder.tvContent.setText(EmojiManageUtilsChat.replaceEmoticons(context, resultData.get(position).getMsgContent(), scale, ImageSpan.ALIGN_BOTTOM));

                // If the timestamp cannot be parsed, the stack trace is printed and tvTime keeps
                // whatever text it already had. Binding still goes on to fill the remaining
                // fields.
                try {
                    userSendTextHolder.tvTime.setText(getTime(resultData.get(position).getCreateDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                userSendTextHolder.tvName.setText(resultData.get(position).getSenderNickname());

                // Only a state of exactly "1" shows the read label; any other value shows unread.
                // getState() must not be null here.
                if (resultData.get(position).getState().equals("1")) {
                    userSendTextHolder.tvState.setText("已读");
                } else {
                    userSendTextHolder.tvState.setText("未读");
                }

                // LinkMovementMethod makes clickable spans inside the content respond to taps.
                userSendTextHolder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                // The copy button is hidden again on every bind because holders are reused.
                // Without this, a button revealed by a long press on an earlier row would still
                // show on the new one.
                userSendTextHolder.ivCopy.setVisibility(View.GONE);

                userSendTextHolder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        userSendTextHolder.ivCopy.setVisibility(View.VISIBLE);
                        // Returning false leaves the long press unconsumed, so the TextView's own
                        // long-press handling still runs after the copy button appears.
                        return false;
                    }
                });

                // On tap, copies the raw message text of the item at the position captured when
                // this row was bound, as plain text with no label. It then hides the button again.
                userSendTextHolder.ivCopy.setOnClickListener(new View.OnClickListener() {
                    private ClipData clipData;

                    @Override
                    public void onClick(View v) {
                        //获取剪贴板管理器：
                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 创建普通字符型ClipData

                        clipData = ClipData.newPlainText(null, resultData.get(position).getMsgContent());
                        // 将ClipData内容放到系统剪贴板里。
                        clipboardManager.setPrimaryClip(clipData);
                        userSendTextHolder.ivCopy.setVisibility(View.GONE);
                    }
                });

                // Tapping elsewhere in the row (rlAll) hides a visible copy button without copying
                // anything.
                userSendTextHolder.rlAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userSendTextHolder.ivCopy.setVisibility(View.GONE);
                    }
                });
                break;
            case 2:
                //机器人自动回复消息
                final SystemMessageHolder systemMessageHolder = (SystemMessageHolder) holder;


                // Robot replies use the same long-press, copy and dismiss flow as case 1, but they
                // show no avatar and no read state.
                systemMessageHolder.tvContent.setText(EmojiManageUtilsChat.replaceEmoticons(context, resultData.get(position).getMsgContent(), scale, ImageSpan.ALIGN_BOTTOM));
                try {
                    systemMessageHolder.tvTime.setText(getTime(resultData.get(position).getCreateDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                systemMessageHolder.tvName.setText(resultData.get(position).getSenderNickname());
                systemMessageHolder.ivCopy.setVisibility(View.GONE);
                systemMessageHolder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        systemMessageHolder.ivCopy.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
                systemMessageHolder.ivCopy.setOnClickListener(new View.OnClickListener() {
                    private ClipData clipData;

                    @Override
                    public void onClick(View v) {
                        //获取剪贴板管理器：
                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 创建普通字符型ClipData

                        clipData = ClipData.newPlainText(null, resultData.get(position).getMsgContent());
                        // 将ClipData内容放到系统剪贴板里。
                        clipboardManager.setPrimaryClip(clipData);
                        systemMessageHolder.ivCopy.setVisibility(View.GONE);
                    }
                });

                systemMessageHolder.rlAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        systemMessageHolder.ivCopy.setVisibility(View.GONE);
                    }
                });

                break;
            case 3:
                //客服欢迎消息
                final CustomerServiceWelHolder customerServiceWelHolder = (CustomerServiceWelHolder) holder;
                // Welcome rows only set the message content. Name, time and copy handling are not
                // part of this holder.
                customerServiceWelHolder.tvContent.setText(EmojiManageUtilsChat.replaceEmoticons(context, resultData.get(position).getMsgContent(), scale, ImageSpan.ALIGN_BOTTOM));

                break;
            case 4:
                //用户自己发的图片消息
                final UserSendImgHolder userSendImgHolder = (UserSendImgHolder) holder;

                // For image rows, getMsgContent() holds the picture address, while getImage()
                // holds the sender's avatar.
                GlideUtils.setImage(context, userSendImgHolder.ivImgHead, resultData.get(position).getImage());
                GlideUtils.setImage(context, userSendImgHolder.ivImg, resultData.get(position).getMsgContent());

                try {
                    userSendImgHolder.tvTime.setText(getTime(resultData.get(position).getCreateDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                userSendImgHolder.tvName.setText(resultData.get(position).getSenderNickname());
                // Wraps the picture address in a one-item LocalMedia list and opens the gallery at
                // index 0. The cast of context to Activity happens only when this tap occurs.
                userSendImgHolder.ivImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<LocalMedia> medias = new ArrayList<>();
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(resultData.get(position).getMsgContent());
                        medias.add(localMedia);
                        // Index 0 selects the only entry in medias, which is the picture that was
                        // tapped.
                        PictureGalleryActivity.getDef((Activity) context, 0, medias);
                    }
                });

                // Uses the same rule as case 1: only the state "1" counts as read.
                if (resultData.get(position).getState().equals("1")) {
                    userSendImgHolder.tvState.setText("已读");
                } else {
                    userSendImgHolder.tvState.setText("未读");
                }

                break;
            case 5:
                //我们客服发的纯文本消息
                final ReturnMessageHolder returnMessageHolder = (ReturnMessageHolder) holder;

                GlideUtils.setImage(context, returnMessageHolder.ivImg, resultData.get(position).getImage());
                // Content that starts with "<a" is treated as an HTML link and rendered through
                // Html.fromHtml. For example, a link wrapping the word Order shows just Order as a
                // tappable link. Any other content gets emoji replacement instead.
                if (resultData.get(position).getMsgContent().startsWith("<a")) {
                    returnMessageHolder.tvContent.setText(Html.fromHtml(resultData.get(position).getMsgContent()));
                    returnMessageHolder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    returnMessageHolder.tvContent.setText(EmojiManageUtilsChat.replaceEmoticons(context, resultData.get(position).getMsgContent(), scale, ImageSpan.ALIGN_BOTTOM));
                }

                try {
                    returnMessageHolder.tvTime.setText(getTime(resultData.get(position).getCreateDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                returnMessageHolder.tvName.setText(resultData.get(position).getSenderNickname());

                // Set after both branches, so links and clickable spans respond whichever
                // rendering was chosen.
                returnMessageHolder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                returnMessageHolder.ivCopy.setVisibility(View.GONE);

                returnMessageHolder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        returnMessageHolder.ivCopy.setVisibility(View.VISIBLE);

                        return false;
                    }
                });

                returnMessageHolder.ivCopy.setOnClickListener(new View.OnClickListener() {
                    private ClipData clipData;

                    @Override
                    public void onClick(View v) {
                        //获取剪贴板管理器：
                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 创建普通字符型ClipData
                        if (resultData.get(position).getMsgContent().startsWith("<a")) {
                            // For HTML content, the copied text is Html.fromHtml(...).toString().
                            // This means the tags are dropped and the clipboard holds the visible
                            // text rather than the markup.
                            clipData = ClipData.newPlainText(null, Html.fromHtml(resultData.get(position).getMsgContent()).toString());
                        } else {
                            clipData = ClipData.newPlainText(null, resultData.get(position).getMsgContent());
                        }

                        // 将ClipData内容放到系统剪贴板里。
                        clipboardManager.setPrimaryClip(clipData);
                        returnMessageHolder.ivCopy.setVisibility(View.GONE);
                    }
                });

                returnMessageHolder.rlAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        returnMessageHolder.ivCopy.setVisibility(View.GONE);
                    }
                });
                break;
            case 6:
                //我们客服发的图片消息
                final ReturnImgHolder returnImgHolder = (ReturnImgHolder) holder;

                GlideUtils.setImage(context, returnImgHolder.ivImgHead, resultData.get(position).getImage());
                // Agent image rows have no copy button and no read state. Tapping the picture
                // opens the same one-image gallery as case 4.
                GlideUtils.setImage(context, returnImgHolder.ivImg, resultData.get(position).getMsgContent());
                try {
                    returnImgHolder.tvTime.setText(getTime(resultData.get(position).getCreateDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                returnImgHolder.tvName.setText(resultData.get(position).getSenderNickname());
                returnImgHolder.ivImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<LocalMedia> medias = new ArrayList<>();
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(resultData.get(position).getMsgContent());
                        medias.add(localMedia);
                        PictureGalleryActivity.getDef((Activity) context, 0, medias);
                    }
                });
                break;
            case 7:
                //我们客服发的图文消息
                final ReturnTextImgHolder returnTextImgHolder = (ReturnTextImgHolder) holder;
                // A combined message is one string holding the text followed by the image address.
                // The image part is located by searching for the host marker below.
                String allText = resultData.get(position).getMsgContent();

                // If the marker is absent, the whole string is treated as text and the image view
                // is hidden in the else branch.
                if (allText.contains("publicimg.shop.example/")) {
                    int imgIndex = allText.indexOf("publicimg.shop.example/");
                    // The text part ends two characters before the image host marker: they are the
                    // "//" that begins the image address. With the marker found at index 10, text
                    // is the characters at 0 to 7. The marker must sit at index 2 or later for this
                    // substring to be valid.
                    String text = allText.substring(0, imgIndex - 2);
                    returnTextImgHolder.ivImg.setVisibility(View.VISIBLE);
                    // The image address runs from the "//" just before the marker to the end of
                    // the string. With the marker at index 10, this is the substring from index 8
                    // onward.
                    GlideUtils.setImage(context, returnTextImgHolder.ivImg, allText.substring(imgIndex - 2));

                    // The text part gets the same choice as case 5: HTML when it starts with "<a",
                    // emoji replacement otherwise. Unlike case 5, there is no copy button.
                    if (text.startsWith("<a")) {
                        returnTextImgHolder.tvContent.setText(Html.fromHtml(text));
                        returnTextImgHolder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        returnTextImgHolder.tvContent.setText(EmojiManageUtilsChat.replaceEmoticons(context, text, scale, ImageSpan.ALIGN_BOTTOM));
                    }
                } else {
                    // Without an image, emoji replacement is applied to the whole string and no
                    // HTML check is made.
                    returnTextImgHolder.tvContent.setText(EmojiManageUtilsChat.replaceEmoticons(context, allText, scale, ImageSpan.ALIGN_BOTTOM));
                    // INVISIBLE, rather than GONE, keeps the image's space in the layout.
                    // Resetting visibility on each bind matters because a reused holder may have
                    // shown an image before.
                    returnTextImgHolder.ivImg.setVisibility(View.INVISIBLE);
                }


                // The timestamp, name and parse-failure handling are the same as in the other rows
                // and run whether or not an image was found.
                try {
                    returnTextImgHolder.tvTime.setText(getTime(resultData.get(position).getCreateDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                returnTextImgHolder.tvName.setText(resultData.get(position).getSenderNickname());
                break;
            default:
                break;
        }
    }

    /**
     * Returns the same list the adapter reads, not a copy. Changes made through it show only after
     * the matching notify call.
     */
    public List<HistoryMsgByBusinessIdBean> getData() {
        return this.resultData;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so none of the bind code runs.
        return resultData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the item's type string one-to-one onto view types 1 to 7. The type must not be
        // null, because a switch on a null String throws.
        switch (resultData.get(position).getType()) {
            case "1":
                return 1;
            case "2":
                return 2;
            case "3":
                return 3;
            case "4":
                return 4;
            case "5":
                return 5;
            case "6":
                return 6;
            case "7":
                return 7;
            default:
                break;
        }


        // Any other type is shown as customer service's text.
        return 5;
    }


    //获得当前年月日，格式为yyyy-MM-dd
    private String getCurrentTime() {
        // Builds today's date as yyyy-MM-dd using the default Calendar's time zone. getTime
        // searches for this string inside message timestamps.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // 获取当前年份
        int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
        int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        int mHour = c.get(Calendar.HOUR_OF_DAY);//时
        int mMinute = c.get(Calendar.MINUTE);//分
        int mSecond = c.get(Calendar.SECOND);//秒
        String month = "";
        String day = "";

        // Month and day are padded to two digits. For example, month 3 and day 5 become "03" and
        // "05", giving a string such as "Y-03-05".
        if (mMonth < 10) {
            month = "0" + mMonth;
        } else {
            month = "" + mMonth;
        }
        if (mDay < 10) {
            day = "0" + mDay;
        } else {
            day = "" + mDay;
        }

        // The year is not padded. The hour, minute and second read above do not appear in the
        // result.
        return mYear + "-" + month + "-" + day;
    }

    /**
     * Shows only the time of day for timestamps that contain today's date, and returns any other
     * timestamp unchanged. If today is Y-03-05, "Y-03-05 14:05:09" becomes "14:05:09", while an
     * earlier day's timestamp keeps its full text. The argument must not be null.
     */
    private String getTime(String string) throws ParseException {
        // Uses contains rather than startsWith, so today's date is matched anywhere in the string.
        // The reformatting only happens when the date matches.
        if (string.contains(getCurrentTime())) {
            string = dealDateFormat(string);

        }
        return string;
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss改成HH:mm:ss
     */
    private static String dealDateFormat(String oldDate) throws ParseException {
        // SimpleDateFormat.parse(String) reads the yyyy-MM-dd HH:mm:ss pattern from the start of
        // the string and ignores any text after the seconds. It throws ParseException when the
        // start does not match, and each bind case catches that exception.
        Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(oldDate);
        // Formatting the parsed Date as HH:mm:ss keeps only the 24-hour time, so "Y-03-05
        // 14:05:09" yields "14:05:09".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        Date date2 = date1;
        String newDateStr = simpleDateFormat.format(date2);
        String finalDateStr = newDateStr;

        return finalDateStr;

    }


    //用户自己发的文字类型
    class UserSendTextHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are found once, when the holder is built from user_send_text, and are
         * rewritten by case 1 every time the holder is reused.
         */
        private TextView tvName;
        private TextView tvTime;
        private ImageView ivImage;
        private TextView tvContent;
        private TextView tvState;
        private ImageView ivCopy;
        private RelativeLayout rlAll;

        /**
         * findViewById returns null when the inflated layout has no view with that id, so the ids
         * here must match user_send_text.
         */
        public UserSendTextHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvState = itemView.findViewById(R.id.tv_state);
            ivCopy = itemView.findViewById(R.id.iv_copy);
            rlAll = itemView.findViewById(R.id.rl_all);
            ivImage = itemView.findViewById(R.id.iv_img);
        }
    }

    //机器人自动回复类型
    class SystemMessageHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvTime;
        private TextView tvContent;
        private ImageView ivCopy;
        private RelativeLayout rlAll;

        /**
         * Looks up the views of system_message. There is no avatar view, which is why case 2 loads
         * no image.
         */
        public SystemMessageHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivCopy = itemView.findViewById(R.id.iv_copy);
            rlAll = itemView.findViewById(R.id.rl_all);
        }
    }

    //客服欢迎消息类型
    class CustomerServiceWelHolder extends RecyclerView.ViewHolder {

        private TextView tvContent;

        /**
         * Only tv_content is looked up from customer_service_wel; it is the single field that case
         * 3 fills.
         */
        public CustomerServiceWelHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }

    //用户自己发的图片消息类型
    class UserSendImgHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvTime;
        private ImageView ivImg;
        private TextView tvState;
        private ImageView ivImgHead;


        /**
         * In this holder, iv_img is the sent picture and iv_img_head is the sender's avatar,
         * matching how case 4 loads them.
         */
        public UserSendImgHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvState = itemView.findViewById(R.id.tv_state);
            ivImgHead = itemView.findViewById(R.id.iv_img_head);

        }
    }

    //客服发的纯文本类型
    class ReturnMessageHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvTime;
        private TextView tvContent;
        private ImageView ivCopy;
        private RelativeLayout rlAll;
        private ImageView ivImg;

        /**
         * Here iv_img is the agent's avatar, not a picture: case 5 loads getImage() into it.
         */
        public ReturnMessageHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivCopy = itemView.findViewById(R.id.iv_copy);
            rlAll = itemView.findViewById(R.id.rl_all);
            ivImg = itemView.findViewById(R.id.iv_img);
        }
    }

    //客服发的图片类型
    class ReturnImgHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvTime;
        private ImageView ivImg;
        private ImageView ivImgHead;

        /**
         * Same id roles as the user image holder: iv_img is the picture and iv_img_head is the
         * avatar.
         */
        public ReturnImgHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivImg = itemView.findViewById(R.id.iv_img);
            ivImgHead = itemView.findViewById(R.id.iv_img_head);

        }
    }

    //客服发的图片和文字类型
    class ReturnTextImgHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvTime;
        private ImageView ivImg;
        private TextView tvContent;

        /**
         * iv_img holds the embedded image for case 7, whose visibility is set on every bind.
         */
        public ReturnTextImgHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }

}
