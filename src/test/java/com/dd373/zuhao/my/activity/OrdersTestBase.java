package com.dd373.zuhao.my.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd373.zuhao.BackendTestBase;
import com.dd373.zuhao.R;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the order screens' tests: own copies of the seed's records, buttons found by their text. */
abstract class OrdersTestBase extends BackendTestBase {

    /** A new record copied from a seed record of the shared array: its own ID (tests don't meet), made now (first in the lists). */
    static JsonObject copy(String array, String id) {
        JsonObject record = backend.store.record(array, id).deepCopy();
        record.addProperty("ID", backend.store.nextId(array));
        record.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        backend.store.data.getAsJsonArray(array).add(record);
        return record;
    }

    /** A new user with no orders, logged in; the user's UserId. */
    static String logInNewUser() throws Exception {
        JsonObject user = new JsonObject();
        user.addProperty("UserId", String.valueOf(10001 + backend.store.data.getAsJsonArray("users").size()));
        user.addProperty("UserName", "user" + user.get("UserId").getAsString());
        user.addProperty("Password", "pw123456");
        backend.store.data.getAsJsonArray("users").add(user);
        logIn(user.get("UserName").getAsString(), "pw123456");
        return user.get("UserId").getAsString();
    }

    /** Pulls the list up at its end, as the finger asks for the next page. */
    static void pullUp(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = (View) list.getParent();
        long now = SystemClock.uptimeMillis();
        for (int[] event : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, event[0], 100, event[1], 0));
        }
    }

    /**
     * A copy of the seed order whose buyer or seller (side "BuyerId" / "SellerId") is a new user, logged in, on a copy of
     * its listing that is deleted: no list of listings that other tests read shows it or counts the order.
     */
    static JsonObject order(String id, String side) throws Exception {
        JsonObject order = copy("rentOrders", id);
        JsonObject listing = copy("listings", order.get("ShopID").getAsString());
        listing.addProperty("Deleted", true);
        order.add("ShopID", listing.get("ID"));
        order.addProperty(side, logInNewUser());
        return order;
    }

    /** The order screen as the lists open it. */
    static OrderDetailActivity detail(String orderId, String type) {
        Intent intent = new Intent().putExtra("orderId", orderId).putExtra("type", type);
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    /** The view of the group (or below it) that shows this text, or null. */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The showing dialog with this text, or null. */
    static Dialog dialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Clicks the positive button of the dialog on top. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.mydialog_positive).performClick();
    }
}
