package com.dd373.zuhao.my.activity;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.CommonWebActivity;
import com.dd373.zuhao.bean.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.dd373.zuhao.activity.CommonWebActivityTest.cashier;
import static com.dd373.zuhao.my.activity.OrderSureActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaySuccessActivityTest extends BackendTestBase {

    @Test
    public void paidReturnCountsDownToOrderDetail() throws Exception {
        logIn("zhangsan", "zs123456");
        CommonWebActivity cashier = cashier("5003");
        WebView web = cashier.findViewById(R.id.web);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ddrent://product?OrderId=5003"));
        assertTrue(cashier.isFinishing());
        PaySuccessActivity activity = Robolectric.buildActivity(PaySuccessActivity.class, shadowOf(cashier).getNextStartedActivity()).setup().get();
        TextView message = activity.findViewById(R.id.tv_message);
        // Either 5 or 4 seconds is accepted, because a tick may already have passed before the
        // text is read.
        await(() -> "5秒后自动进入订单详情界面".equals(message.getText().toString()) || "4秒后自动进入订单详情界面".equals(message.getText().toString()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // `idleFor` advances the looper's clock by the whole countdown without real waiting, which
        // lets the delayed start of the detail screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName() + " 5003 buy", detail.getComponent().getClassName() + " "
                + detail.getStringExtra("orderId") + " " + detail.getStringExtra("type"));
        tap(activity.findViewById(R.id.btn_shop_list));
        assertTrue(activity.isFinishing());
        assertEquals(1, UserBean.getClickPos());
    }
}
